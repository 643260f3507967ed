/*
 * Builds java.beans metadata for CompositeItemDescriptor: a bean descriptor, a propertiesChanged
 * event set, method descriptors and property descriptors, with the visible features given short
 * descriptions from one shared resource bundle. Each public getter checks its static cache field
 * and, only while that field is null, runs the matching generate method. The generate method fills
 * a local map, hands it with the shared instance to an inherited merge helper, and stores the
 * returned array. Every generate method first calls getCompositeItemDescriptorBeanInfo, which
 * loads the bundle that later getString calls read directly. A descriptor that cannot be built is
 * printed to standard error and left out, and the remaining descriptors are still produced.
 */
package atg.adapter.composite;

import atg.beaninfo.GeneratedBeanInfo;
import atg.repository.PropertiesChangedListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Its name is the bean class name plus BeanInfo, in the same package, which is the pattern the
 * standard Introspector uses to find explicit bean information by name. The merge helpers,
 * methodReferenceFor and methodSignature come from GeneratedBeanInfo. All cached descriptor arrays
 * are static, so every instance of this class reads and writes the same data.
 */
public class CompositeItemDescriptorBeanInfo extends GeneratedBeanInfo {
   public static String beanInfoGeneratorVersion = "$Id$";

   // Shared instance of this BeanInfo.
   static CompositeItemDescriptorBeanInfo mBeanInfo;

   // Reference to the default BeanDescriptor.
   static BeanDescriptor beanDescriptor;

   // References to the EventSetDescriptors.
   static EventSetDescriptor[] eventSetDescriptors;

   // References to the MethodDescriptors.
   static MethodDescriptor[] methodDescriptors;

   // References to the PropertyDescriptors.
   static PropertyDescriptor[] propertyDescriptors;

   // Shared ResourceBundle holding the descriptions.
   static ResourceBundle mResourceBundle;

   /**
    * Loads the description bundle once and keeps it in mResourceBundle. It is static synchronized,
    * so it locks the class object, and threads that arrive together during the first load wait
    * rather than each loading the bundle. If the bundle cannot be found, getBundle throws
    * MissingResourceException. That exception leaves the calling generate method before any of its
    * try blocks, so the field stays null and the next getter call tries the whole load again.
    */
   private static synchronized ResourceBundle _initResourceBundle()
   {
       // The null check makes every later call return the cached bundle. getBundle with only a
       // base name uses the default locale, so the locale in effect at the first call decides the
       // language of every description built afterwards.
       if (mResourceBundle == null) {
           // The base name is fully qualified. The keys read later follow two shapes:
           // CompositeItemDescriptor, the feature or method name, and shortDescription; or the
           // method name followed by param0 and shortDescription for a parameter.
           mResourceBundle = ResourceBundle.getBundle("atg.adapter.composite.CompositeBeanInfoResources");
       }
       return mResourceBundle;
     }

   /**
    * Loads the bundle, then returns the shared instance, creating it on first use. The generate
    * methods rely on the bundle step because they call mResourceBundle.getString on the static
    * field, not on a returned value. Unlike _initResourceBundle, this method is not synchronized.
    * Two threads making the first call together can each create an instance, and the later
    * assignment is the one that stays in mBeanInfo.
    */
   private CompositeItemDescriptorBeanInfo getCompositeItemDescriptorBeanInfo(){
	   // Called only for its side effect. The returned bundle is ignored because callers read the
	   // static field.
	   _initResourceBundle();

       // The instance created here may be a different object from the one whose getter started
       // generation. It is this shared instance that the generate methods pass to the merge
       // helpers and to setBeanDescriptor.
       if (mBeanInfo == null)
           mBeanInfo = new CompositeItemDescriptorBeanInfo();

       return mBeanInfo;
   }

   /**
	* Generate and save BeanDescriptor information.
	*/
   private void generateBeanDescriptorData(){
	   // Fetching the shared instance also loads the bundle, although no description is read in
	   // this method.
	   CompositeItemDescriptorBeanInfo compositeItemDescriptorBeanInfo = getCompositeItemDescriptorBeanInfo();

	   // Built from the bean class alone, so no customizer class is set. The descriptor takes its
	   // name from that class.
	   beanDescriptor = new BeanDescriptor(atg.adapter.composite.CompositeItemDescriptor.class );
			// setBeanDescriptor writes the same static field that was assigned just above. The
			// call therefore leaves beanDescriptor pointing at this new object, whichever instance
			// it is made on.
			compositeItemDescriptorBeanInfo.setBeanDescriptor( beanDescriptor );

		// Merge any information from superclass attribute BeanInfos;
			mergeSuperclassAttributeBeanInfos( atg.adapter.composite.CompositeItemDescriptor.class ,compositeItemDescriptorBeanInfo );
   }

   /**
	* Generate and save EventSetDescriptor information.
	*/
   private void generateEventSetDescriptorData() {
      	// The shared instance is needed for the merge at the end. Loading the bundle here has no
      	// effect on this method, because no description is read for the event set.
      	CompositeItemDescriptorBeanInfo compositeItemDescriptorBeanInfo = getCompositeItemDescriptorBeanInfo();

       // Local map to accumulate EventSetDescriptors.
       ConcurrentHashMap map = new ConcurrentHashMap();

       // EventSetDescriptors.

       try {
           EventSetDescriptor descriptor;
           // The constructor looks up addPropertiesChangedListener and
           // removePropertiesChangedListener on CompositeItemDescriptor and throws
           // IntrospectionException if either is missing, which the catch below reports. The empty
           // name array means the descriptor lists no listener methods of
           // PropertiesChangedListener.
           descriptor = new EventSetDescriptor(atg.adapter.composite.CompositeItemDescriptor.class, "propertiesChanged",
               PropertiesChangedListener.class,
               new String[] {
                   
               },
               "addPropertiesChangedListener", "removePropertiesChangedListener");

           // Not expert and hidden, so builder tools are told not to show this event set. It is
           // still returned by getEventSetDescriptors like any other entry.
           descriptor.setExpert(false);
           descriptor.setHidden(true);

           // Keyed by the event set name, propertiesChanged. A second entry under the same name
           // would replace this one.
           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           // Catching Throwable means even errors such as linkage failures are only printed here.
           // The merge below still runs, then with an empty map.
           System.err.println("Error adding event descriptor " + "atg.adapter.composite.CompositeItemDescriptor.propertiesChanged:");
           throwable.printStackTrace();
       }

       // The merge result, built from a map that may be empty, becomes the cached array.
       // getEventSetDescriptors regenerates only while this field is null.
       eventSetDescriptors =
           mergeSuperclassEventSetBeanInfos(atg.adapter.composite.CompositeItemDescriptor.class, compositeItemDescriptorBeanInfo,
           map);
  }

   

   /**
	* Generate and save MethodDescriptor information.
	*/
   private void generateMethodDescriptorData() {
      	// This call must come before the first try block. Every entry below that sets a
      	// description calls mResourceBundle.getString directly. Without a loaded bundle that call
      	// would throw NullPointerException, and each catch would drop its entry.
      	CompositeItemDescriptorBeanInfo compositeItemDescriptorBeanInfo = getCompositeItemDescriptorBeanInfo();

       // Local map to accumulate MethodDescriptors.
       ConcurrentHashMap map = new ConcurrentHashMap();

       // MethodDescriptors.
       try {
           // Method 0.
           ParameterDescriptor param0 = new ParameterDescriptor();
           // A parameter descriptor carries the parameter's name and its bundle description. It is
           // attached to the method descriptor below, one entry per parameter in declaration
           // order.
           param0.setName("pInitialized");
           // A missing key makes getString throw MissingResourceException. Because this happens
           // inside the try, the whole setInitialized entry is dropped, not just its parameter
           // text.
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.setInitialized.param0.shortDescription"));

           // methodReferenceFor resolves the method from the class, its name and its parameter
           // type names, here a single boolean. Every method entry in this method passes null as
           // the fourth argument, while the property entries later pass a type name or void there.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "setInitialized",
                       new String[] {
                           "boolean", //pInitialized
                       }, null),
                   new ParameterDescriptor[] {
                       param0 });

           // Hidden entries such as this one get no method-level short description, unlike the
           // visible ones. They still need their parameter key, read above.
           descriptor.setExpert(false);
           descriptor.setHidden(true);

           // Keying by methodSignature rather than by name keeps two same-named methods, such as
           // the two isInstance entries further down, as separate map entries, provided their
           // signatures give different keys. Equal keys would leave only the later entry.
           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           // The printed text names the method, and the stack trace follows it. The method is then
           // absent from the merged method descriptors, while the remaining entries are still
           // added.
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.setInitialized:");
           throwable.printStackTrace();
       }

       // A no-argument entry passes null for the parameter names and uses the one-argument
       // MethodDescriptor constructor, so it carries no parameter descriptors.
       try {
           // Method 1.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "isInitialized", 
        		   null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           // A visible entry sets its short description after the flags. If that key is missing,
           // getString throws before the put, so the descriptor built so far is discarded.
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.isInitialized.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.isInitialized:");
           throwable.printStackTrace();
       }

       // The setter is hidden here, while its getter entry, Method 3, is visible with a
       // description. Hidden entries of this kind still read a parameter key.
       try {
           // Method 2.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pExcludedPropertyDescriptors");
           // Its key follows the parameter pattern of class name, method name, param0 and
           // shortDescription. It must exist in the bundle or the entry is skipped.
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setExcludedPropertyDescriptors.param0.shortDescription"));

           // The parameter type is named as the raw java.util.Set. The same name appears again in
           // the excludedPropertyDescriptors property entry, so both places must change together.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "setExcludedPropertyDescriptors", 
        		   new String[] {
                           "java.util.Set", //pExcludedPropertyDescriptors
               }, null),
               new ParameterDescriptor[] {
                       param0});

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.setExcludedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // This getter, with the setter above, is also used to build the excludedPropertyDescriptors
       // property. Renaming either method needs updating in both generate methods.
       try {
           // Method 3.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getExcludedPropertyDescriptors",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getExcludedPropertyDescriptors.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getExcludedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // The setter is registered hidden, with a parameter description, and paired with the
       // visible getter in Method 5. This is the same arrangement as the excluded-descriptor pair.
       try {
           // Method 4.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pMappedPropertyDescriptors");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setMappedPropertyDescriptors.param0.shortDescription"));

           // Parameter type java.util.Set, the same as in the mappedPropertyDescriptors property
           // entry. That property resolves this setter again with void as its return type name.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setMappedPropertyDescriptors",
                       new String[] {
                           "java.util.Set", //pMappedPropertyDescriptors
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.setMappedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // A visible no-argument getter. Its description key is built from the method name, not from
       // the property name used later.
       try {
           // Method 5.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getMappedPropertyDescriptors",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getMappedPropertyDescriptors.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.getMappedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // Parameter and method are hidden, but the parameter key is still read. A missing key
       // therefore drops this entry just as it would a visible one.
       try {
           // Method 6.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pCompositeViewDeclaration");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setCompositeViewDeclaration.param0.shortDescription"));

           // The parameter type is given by its fully qualified name. If that configuration class
           // moves to another package, this string and the compositeViewDeclaration property entry
           // must both change.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setCompositeViewDeclaration",
                       new String[] {
                           "atg.adapter.composite.configuration.CompositeViewDeclaration", //pCompositeViewDeclaration
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setCompositeViewDeclaration:");
           throwable.printStackTrace();
       }

       // Visible read side of the compositeViewDeclaration pair. The property entry later resolves
       // it with that type name as its return type.
       try {
           // Method 7.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getCompositeViewDeclaration",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getCompositeViewDeclaration.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getCompositeViewDeclaration:");
           throwable.printStackTrace();
       }

       // Unlike most setters here, setLinkMethod is visible and has both a parameter description
       // and a method description. Both bundle keys must exist for the entry to appear.
       try {
           // Method 8.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pLinkMethod");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.setLinkMethod.param0.shortDescription"));

           // The link method is passed as a String. No matching getter is registered anywhere in
           // this class; the linkMethod property later passes null as its read method.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "setLinkMethod",
                       new String[] {
                           "java.lang.String", //pLinkMethod
               }, null),
               new ParameterDescriptor[] {
                       param0});

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.setLinkMethod.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.setLinkMethod:");
           throwable.printStackTrace();
       }

       // A visible setter that takes the creation policy as a String. It needs both a parameter
       // key and a method key.
       try {
           // Method 9.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pContributingItemCreationPolicy");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setContributingItemCreationPolicy.param0.shortDescription"));

           // The contributingItemCreationPolicy property entry registers this setter again and has
           // no read method.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setContributingItemCreationPolicy",
                       new String[] {
                           "java.lang.String", //pContributingItemCreationPolicy
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setContributingItemCreationPolicy.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setContributingItemCreationPolicy:");
           throwable.printStackTrace();
       }

       // Same shape as Method 9: a visible String setter with two bundle keys. The
       // nullContributingItemPolicy property entry also registers it without a read method.
       try {
           // Method 10.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pNullContributingItemPolicy");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setNullContributingItemPolicy.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setNullContributingItemPolicy",
                       new String[] {
                           "java.lang.String", //pNullContributingItemPolicy
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setNullContributingItemPolicy.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setNullContributingItemPolicy:");
           throwable.printStackTrace();
       }

       // The boolean queries are registered twice: here as method entries, and again as read-only
       // properties such as eagerContributingItemCreation. Each registration reads its own
       // description key.
       try {
           // Method 11.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isEagerContributingItemCreation",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isEagerContributingItemCreation.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isEagerContributingItemCreation:");
           throwable.printStackTrace();
       }

       // Same shape as Method 11: no parameters and visible. Its description key is taken from the
       // method name.
       try {
           // Method 12.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isLazyContributingItemCreation",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isLazyContributingItemCreation.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isLazyContributingItemCreation:");
           throwable.printStackTrace();
       }

       // Third creation-policy query, registered here and again as the read-only
       // noContributingItemCreation property.
       try {
           // Method 13.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isNoContributingItemCreation",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isNoContributingItemCreation.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isNoContributingItemCreation:");
           throwable.printStackTrace();
       }

       // A visible boolean query. The linkMethodDynamic property later reuses this same method as
       // its read method.
       try {
           // Method 14.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isLinkMethodDynamic",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isLinkMethodDynamic.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isLinkMethodDynamic:");
           throwable.printStackTrace();
       }

       // The partner of isLinkMethodDynamic, registered the same way and reused by the
       // linkMethodStatic property.
       try {
           // Method 15.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isLinkMethodStatic",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isLinkMethodStatic.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isLinkMethodStatic:");
           throwable.printStackTrace();
       }

       // First of the three boolean queries about the null contributing item policy, each visible
       // and each also registered as a read-only property.
       try {
           // Method 16.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isNullContributingItemPolicyError",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isNullContributingItemPolicyError.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isNullContributingItemPolicyError:");
           throwable.printStackTrace();
       }

       // This entry and the property nullContributingItemPolicyDefault read separate keys. One key
       // can be missing while the other is present, so the method can appear without the property
       // or the reverse.
       try {
           // Method 17.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isNullContributingItemPolicyDefault",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isNullContributingItemPolicyDefault.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isNullContributingItemPolicyDefault:");
           throwable.printStackTrace();
       }

       // The last null-policy query. It is registered and flagged the same way as the two before
       // it.
       try {
           // Method 18.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isNullContributingItemPolicyNull",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isNullContributingItemPolicyNull.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.isNullContributingItemPolicyNull:");
           throwable.printStackTrace();
       }

       // A hidden setter with a parameter description. The primaryItemDescriptor property entry
       // pairs it with the getter in Method 20.
       try {
           // Method 19.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pPrimaryItemDescriptor");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setPrimaryItemDescriptor.param0.shortDescription"));

           // The parameter type is the repository item descriptor interface, named in full. The
           // property entry later uses the same string.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setPrimaryItemDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pPrimaryItemDescriptor
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setPrimaryItemDescriptor:");
           throwable.printStackTrace();
       }

       // A visible getter that reads a method-level key. The hidden flag of the setter above does
       // not affect this entry.
       try {
           // Method 20.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getPrimaryItemDescriptor",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getPrimaryItemDescriptor.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getPrimaryItemDescriptor:");
           throwable.printStackTrace();
       }

       // Hidden and with no description, so this entry reads no bundle key. It can fail only when
       // the method is resolved or the descriptor is built.
       try {
           // Method 21.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                   "getContributingItemDescriptors",
                   null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getContributingItemDescriptors:");
           throwable.printStackTrace();
       }

       // The parameter is the raw java.util.Map. The contributingItemDescriptorMap property pairs
       // this setter with the getter in Method 23.
       try {
           // Method 22.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pContributingItemDescriptorMap");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setContributingItemDescriptorMap.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setContributingItemDescriptorMap",
                       new String[] {
                           "java.util.Map", //pContributingItemDescriptorMap
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setContributingItemDescriptorMap:");
           throwable.printStackTrace();
       }

       // A visible getter whose description key is built from the method name. The matching
       // property entry reads its own key.
       try {
           // Method 23.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getContributingItemDescriptorMap",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getContributingItemDescriptorMap.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getContributingItemDescriptorMap:");
           throwable.printStackTrace();
       }

       // A hidden setter with a parameter description. Both halves of the parentItemDescriptor
       // pair are hidden, and so is the property built from them.
       try {
           // Method 24.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pParentItemDescriptor");
           param0.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.setParentItemDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "setParentItemDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pParentItemDescriptor
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.setParentItemDescriptor:");
           throwable.printStackTrace();
       }

       // Hidden and without a method description, like the setter above.
       try {
           // Method 25.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getParentItemDescriptor",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getParentItemDescriptor:");
           throwable.printStackTrace();
       }

       // The first of two isInstance entries. Its parameter descriptor has only a name, so no
       // bundle lookup happens in this block.
       try {
           // Method 26.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pObj");

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "isInstance",
                       new String[] {
                           "java.lang.Object", //pObj
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.isInstance:");
           throwable.printStackTrace();
       }

       // Differs from Method 26 only in the parameter type name. Both print the same method name
       // on failure, so the stack trace is what tells them apart.
       try {
           // Method 27.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pDescriptor");

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "isInstance",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pDescriptor
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.isInstance:");
           throwable.printStackTrace();
       }

       // A hidden method with one parameter whose description is read from the bundle.
       try {
           // Method 28.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pDesc");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.getItemLink.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "getItemLink",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pDesc
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getItemLink:");
           throwable.printStackTrace();
       }

       // A hidden no-argument entry. Its method is also the read method of the hidden itemLinks
       // property.
       try {
           // Method 29.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "getItemLinks",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getItemLinks:");
           throwable.printStackTrace();
       }

       // The getCompositeRepository entry is hidden here, and so is the compositeRepository
       // property that reuses it.
       try {
           // Method 30.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getCompositeRepository",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getCompositeRepository:");
           throwable.printStackTrace();
       }

       // The view getter is hidden. The compositeRepositoryView property declares its type as
       // CompositeView in this package.
       try {
           // Method 31.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getCompositeRepositoryView",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getCompositeRepositoryView:");
           throwable.printStackTrace();
       }

       // Hidden, with a parameter key that must exist in the bundle for the entry to be kept.
       try {
           // Method 32.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pDesc");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.containsDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "containsDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pDesc
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.containsDescriptor:");
           throwable.printStackTrace();
       }

       // The property name is passed as a String. This block reads only the parameter key.
       try {
           // Method 33.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pPropertyName");
           param0.setShortDescription(
                   mResourceBundle.getString("CompositeItemDescriptor.getRepositoryPropertyDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getRepositoryPropertyDescriptor",
                       new String[] {
                           "java.lang.String", //pPropertyName
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getRepositoryPropertyDescriptor:");
           throwable.printStackTrace();
       }

       // The parameter is typed as the repository property descriptor interface rather than the
       // item descriptor interface used by the neighbouring entries.
       try {
           // Method 34.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pDesc");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.addPropertyDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "addPropertyDescriptor",
                       new String[] {
                           "atg.repository.RepositoryPropertyDescriptor", //pDesc
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.addPropertyDescriptor:");
           throwable.printStackTrace();
       }

       // A hidden no-argument entry. The propertyDescriptors property entry later resolves the
       // same method with an array return type.
       try {
           // Method 35.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getPropertyDescriptors",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // Another String-keyed lookup entry, hidden, with a parameter description.
       try {
           // Method 36.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pPropertyName");
           param0.setShortDescription(
                   mResourceBundle.getString("CompositeItemDescriptor.getCompositePropertyDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getCompositePropertyDescriptor",
                       new String[] {
                           "java.lang.String", //pPropertyName
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.getCompositePropertyDescriptor:");
           throwable.printStackTrace();
       }

       // The getPropertyNames entry is hidden here and reused by the hidden propertyNames
       // property.
       try {
           // Method 37.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getPropertyNames",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getPropertyNames:");
           throwable.printStackTrace();
       }

       // A visible getter. The defaultItemDescriptor property entry later uses this method, not
       // isDefaultItemDescriptor, as its read method.
       try {
           // Method 38.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getDefaultItemDescriptor",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.getDefaultItemDescriptor.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getDefaultItemDescriptor:");
           throwable.printStackTrace();
       }

       // A visible boolean query registered only as a method. No property entry refers to it.
       try {
           // Method 39.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "isDefaultItemDescriptor",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.isDefaultItemDescriptor.shortDescription"));

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.isDefaultItemDescriptor:");
           throwable.printStackTrace();
       }

       // Hidden, with a String parameter whose description is read from the bundle.
       try {
           // Method 40.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pName");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.getItemDescriptor.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "getItemDescriptor",
                       new String[] {
                           "java.lang.String", //pName
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getItemDescriptor:");
           throwable.printStackTrace();
       }

       // The parameter type is the repository property descriptor interface. A missing parameter
       // key drops the entry.
       try {
           // Method 41.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pDesc");
           param0.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.isLinkingProperty.param0.shortDescription"));

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "isLinkingProperty",
                       new String[] {
                           "atg.repository.RepositoryPropertyDescriptor", //pDesc
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.isLinkingProperty:");
           throwable.printStackTrace();
       }

       // The parameter descriptor has only a name, so no bundle key is read.
       try {
           // Method 42.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pItemDesc");

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "containsWrappedItemDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pItemDesc
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.containsWrappedItemDescriptor:");
           throwable.printStackTrace();
       }

       // A hidden no-argument entry. Its method is also the read method of the hidden
       // itemDescriptorNames property.
       try {
           // Method 43.

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "getItemDescriptorNames",
                       null, null));

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.getItemDescriptorNames:");
           throwable.printStackTrace();
       }

       try {
           // Method 44.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pArgs");

           // The array parameter is written in source form, java.lang.String[], as are the array
           // return types in the property entries.
           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class, "main",
                       new String[] {
                           "java.lang.String[]", //pArgs
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.main:");
           throwable.printStackTrace();
       }

       // The listener add and remove methods are also named by the propertiesChanged event set
       // built earlier. Renaming either method must be applied in both places.
       try {
           // Method 45.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pListener");

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "addPropertiesChangedListener",
                       new String[] {
                           "atg.repository.PropertiesChangedListener", //pListener
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.addPropertiesChangedListener:");
           throwable.printStackTrace();
       }

       // The counterpart of Method 45, with the same listener type and flags and no bundle lookup.
       try {
           // Method 46.
           ParameterDescriptor param0 = new ParameterDescriptor();
           param0.setName("pListener");

           MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(CompositeItemDescriptor.class,
                       "removePropertiesChangedListener",
                       new String[] {
                           "atg.repository.PropertiesChangedListener", //pListener
               }, null),
               new ParameterDescriptor[] {
                       param0
               });

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(methodSignature(descriptor.getMethod()), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding method descriptor " + "atg.adapter.composite.CompositeItemDescriptor.removePropertiesChangedListener:");
           throwable.printStackTrace();
       }

       // The merge result replaces the cached array. Because the map is keyed by signature, it
       // holds at most one descriptor per signature key when handed over.
       methodDescriptors =
           mergeSuperclassMethodBeanInfos(atg.adapter.composite.CompositeItemDescriptor.class, compositeItemDescriptorBeanInfo, map);
   }

   /**
	* Generate and save PropertyDescriptor information.
	*/
   private void generatePropertyDescriptorData() {
       // Loads the bundle first. Every visible property entry below reads its short description
       // from it.
       CompositeItemDescriptorBeanInfo compositeItemDescriptorBeanInfo = getCompositeItemDescriptorBeanInfo();

       // Local map to accumulate PropertyDescriptors.
       ConcurrentHashMap map = new ConcurrentHashMap();

       // PropertyDescriptors.

       // Property -- compositeViewDeclaration
       try {
           PropertyDescriptor descriptor;
           // The three-argument constructor takes the read and write methods directly instead of
           // deriving them from the property name. The getter is resolved with its declared return
           // type and the setter with void. The constructor throws IntrospectionException if the
           // two methods' types disagree, which the catch reports.
           descriptor = new PropertyDescriptor("compositeViewDeclaration",
                   methodReferenceFor(CompositeItemDescriptor.class, "getCompositeViewDeclaration", null,
                       "atg.adapter.composite.configuration.CompositeViewDeclaration"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setCompositeViewDeclaration",
                       new String[] {
                           "atg.adapter.composite.configuration.CompositeViewDeclaration", //pCompositeViewDeclaration
               }, "void"));

           // Not bound and not constrained, so tools are told no property change or vetoable
           // change events are fired. A null editor class leaves the editor to the default lookup
           // for the property type.
           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           // The property key is built from the property name, not the method name. It is
           // therefore separate from the keys the method entries read.
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.compositeViewDeclaration.shortDescription"));

           // Keyed by property name, so a later entry with the same name would replace this one.
           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor atg.adapter.composite.CompositeItemDescriptor.compositeViewDeclaration:");
           throwable.printStackTrace();
       }

       // Property -- itemDescriptorNames
       try {
           PropertyDescriptor descriptor;
           // A null write method makes this property read-only, declared as a String array.
           descriptor = new PropertyDescriptor("itemDescriptorNames",
                   methodReferenceFor(CompositeItemDescriptor.class, "getItemDescriptorNames", null,
                       "java.lang.String[]"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor atg.adapter.composite.CompositeItemDescriptor.itemDescriptorNames:");
           throwable.printStackTrace();
       }

       // Property -- nullContributingItemPolicyDefault
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean backed by an is-prefixed method. Passing the read method
           // explicitly means the name prefix does not have to match the property name pattern.
           descriptor = new PropertyDescriptor("nullContributingItemPolicyDefault",
                   methodReferenceFor(CompositeItemDescriptor.class, "isNullContributingItemPolicyDefault", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.nullContributingItemPolicyDefault.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.nullContributingItemPolicyDefault:");
           throwable.printStackTrace();
       }

       // Property -- compositeRepositoryView
       try {
           PropertyDescriptor descriptor;
           // Read-only and hidden, with no description, so this entry reads no bundle key.
           descriptor = new PropertyDescriptor("compositeRepositoryView",
                   methodReferenceFor(CompositeItemDescriptor.class, "getCompositeRepositoryView", null,
                       "atg.adapter.composite.CompositeView"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.compositeRepositoryView:");
           throwable.printStackTrace();
       }

       // Property -- linkMethodDynamic
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean reusing the isLinkMethodDynamic method, with its own description
           // key.
           descriptor = new PropertyDescriptor("linkMethodDynamic",
                   methodReferenceFor(CompositeItemDescriptor.class, "isLinkMethodDynamic", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.linkMethodDynamic.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.linkMethodDynamic:");
           throwable.printStackTrace();
       }

       // Property -- initialized
       try {
           PropertyDescriptor descriptor;
           // Read-write boolean built from the methods registered as Method 0 and Method 1. Both
           // must resolve, or the whole property is dropped.
           descriptor = new PropertyDescriptor("initialized",
                   methodReferenceFor(CompositeItemDescriptor.class, "isInitialized", null,
                       "boolean"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setInitialized",
                       new String[] {
                           "boolean", //pInitialized
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.initialized.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.initialized:");
           throwable.printStackTrace();
       }

       // Property -- contributingItemCreationPolicy
       try {
           PropertyDescriptor descriptor;
           // A null read method makes this property write-only. PropertyDescriptor then takes the
           // property type from the setter's String parameter.
           descriptor = new PropertyDescriptor("contributingItemCreationPolicy",
                   null,
                   methodReferenceFor(CompositeItemDescriptor.class, "setContributingItemCreationPolicy",
                       new String[] {
                           "java.lang.String", //pContributingItemCreationPolicy
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.contributingItemCreationPolicy.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.contributingItemCreationPolicy:");
           throwable.printStackTrace();
       }

       // Property -- contributingItemDescriptors
       try {
           PropertyDescriptor descriptor;
           // Read-only and hidden, typed as an array of repository item descriptors, with no
           // description key.
           descriptor = new PropertyDescriptor("contributingItemDescriptors",
                   methodReferenceFor(CompositeItemDescriptor.class, "getContributingItemDescriptors", null,
                       "atg.repository.RepositoryItemDescriptor[]"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.contributingItemDescriptors:");
           throwable.printStackTrace();
       }

       // Property -- defaultItemDescriptor
       try {
           PropertyDescriptor descriptor;
           // Read-only. Its read method is getDefaultItemDescriptor, resolved with boolean as the
           // return type name, and not the is-prefixed query from Method 39.
           descriptor = new PropertyDescriptor("defaultItemDescriptor",
                   methodReferenceFor(CompositeItemDescriptor.class, "getDefaultItemDescriptor", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.defaultItemDescriptor.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.defaultItemDescriptor:");
           throwable.printStackTrace();
       }

       // Property -- nullContributingItemPolicy
       try {
           PropertyDescriptor descriptor;
           // Write-only, like contributingItemCreationPolicy. Its type comes from the String
           // parameter of the setter.
           descriptor = new PropertyDescriptor("nullContributingItemPolicy",
                   null,
                   methodReferenceFor(CompositeItemDescriptor.class, "setNullContributingItemPolicy",
                       new String[] {
                           "java.lang.String", //pNullContributingItemPolicy
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.nullContributingItemPolicy.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.nullContributingItemPolicy:");
           throwable.printStackTrace();
       }

       // Property -- linkMethodStatic
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean reusing isLinkMethodStatic. It is visible and reads its own key.
           descriptor = new PropertyDescriptor("linkMethodStatic",
                   methodReferenceFor(CompositeItemDescriptor.class, "isLinkMethodStatic", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.linkMethodStatic.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.linkMethodStatic:");
           throwable.printStackTrace();
       }

       // Property -- nullContributingItemPolicyError
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean built the same way as nullContributingItemPolicyDefault.
           descriptor = new PropertyDescriptor("nullContributingItemPolicyError",
                   methodReferenceFor(CompositeItemDescriptor.class, "isNullContributingItemPolicyError", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.nullContributingItemPolicyError.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " +
               "atg.adapter.composite.CompositeItemDescriptor.nullContributingItemPolicyError:");
           throwable.printStackTrace();
       }

       // Property -- excludedPropertyDescriptors
       try {
           PropertyDescriptor descriptor;
           // Read-write, with the getter and setter both resolved against the raw Set. The read
           // type and the write type therefore agree, as the constructor requires.
           descriptor = new PropertyDescriptor("excludedPropertyDescriptors",
                   methodReferenceFor(CompositeItemDescriptor.class, "getExcludedPropertyDescriptors", null,
                       "java.util.Set"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setExcludedPropertyDescriptors",
                       new String[] {
                           "java.util.Set", //pExcludedPropertyDescriptors
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.excludedPropertyDescriptors.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.excludedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // Property -- mappedPropertyDescriptors
       try {
           PropertyDescriptor descriptor;
           // Same read-write Set shape as excludedPropertyDescriptors. It reads a separate
           // description key.
           descriptor = new PropertyDescriptor("mappedPropertyDescriptors",
                   methodReferenceFor(CompositeItemDescriptor.class, "getMappedPropertyDescriptors", null,
                       "java.util.Set"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setMappedPropertyDescriptors",
                       new String[] {
                           "java.util.Set", //pMappedPropertyDescriptors
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.mappedPropertyDescriptors.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.mappedPropertyDescriptors:");
           throwable.printStackTrace();
       }

       // Property -- primaryItemDescriptor
       try {
           PropertyDescriptor descriptor;
           // Visible as a property even though its setter method entry is hidden; the hidden flags
           // on method and property entries are set separately.
           descriptor = new PropertyDescriptor("primaryItemDescriptor",
                   methodReferenceFor(CompositeItemDescriptor.class, "getPrimaryItemDescriptor", null,
                       "atg.repository.RepositoryItemDescriptor"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setPrimaryItemDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pPrimaryItemDescriptor
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.primaryItemDescriptor.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.primaryItemDescriptor:");
           throwable.printStackTrace();
       }

       // Property -- itemLinks
       try {
           PropertyDescriptor descriptor;
           // Read-only and hidden, with java.util.Collection as the declared return type.
           descriptor = new PropertyDescriptor("itemLinks",
                   methodReferenceFor(CompositeItemDescriptor.class, "getItemLinks", null,
                       "java.util.Collection"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.itemLinks:");
           throwable.printStackTrace();
       }

       // Property -- contributingItemDescriptorMap
       try {
           PropertyDescriptor descriptor;
           // A visible read-write Map property built from Methods 22 and 23.
           descriptor = new PropertyDescriptor("contributingItemDescriptorMap",
                   methodReferenceFor(CompositeItemDescriptor.class, "getContributingItemDescriptorMap", null,
                       "java.util.Map"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setContributingItemDescriptorMap",
                       new String[] {
                           "java.util.Map", //pContributingItemDescriptorMap
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.contributingItemDescriptorMap.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.contributingItemDescriptorMap:");
           throwable.printStackTrace();
       }

       // Property -- eagerContributingItemCreation
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean reusing isEagerContributingItemCreation.
           descriptor = new PropertyDescriptor("eagerContributingItemCreation",
                   methodReferenceFor(CompositeItemDescriptor.class, "isEagerContributingItemCreation", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.eagerContributingItemCreation.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.eagerContributingItemCreation:");
           throwable.printStackTrace();
       }

       // Property -- nullContributingItemPolicyNull
       try {
           PropertyDescriptor descriptor;
           // The third null-policy property, built like the other two.
           descriptor = new PropertyDescriptor("nullContributingItemPolicyNull",
                   methodReferenceFor(CompositeItemDescriptor.class, "isNullContributingItemPolicyNull", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.nullContributingItemPolicyNull.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.nullContributingItemPolicyNull:");
           throwable.printStackTrace();
       }

       // Property -- propertyNames
       try {
           PropertyDescriptor descriptor;
           // Read-only and hidden, typed as a String array, with no description.
           descriptor = new PropertyDescriptor("propertyNames",
                   methodReferenceFor(CompositeItemDescriptor.class, "getPropertyNames", null,
                       "java.lang.String[]"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.propertyNames:");
           throwable.printStackTrace();
       }

       // Property -- propertyDescriptors
       try {
           PropertyDescriptor descriptor;
           // This is a property of the bean class and has no link to this class's static
           // propertyDescriptors field, although the two share a name. The declared type is an
           // array of DynamicPropertyDescriptor.
           descriptor = new PropertyDescriptor("propertyDescriptors",
                   methodReferenceFor(CompositeItemDescriptor.class, "getPropertyDescriptors", null,
                       "atg.beans.DynamicPropertyDescriptor[]"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.propertyDescriptors:");
           throwable.printStackTrace();
       }

       // Property -- linkMethod
       try {
           PropertyDescriptor descriptor;
           // Write-only, backed by the visible setLinkMethod. The property type is taken from its
           // String parameter.
           descriptor = new PropertyDescriptor("linkMethod",
                   null,
                   methodReferenceFor(CompositeItemDescriptor.class, "setLinkMethod",
                       new String[] {
                           "java.lang.String", //pLinkMethod
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString("CompositeItemDescriptor.linkMethod.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.linkMethod:");
           throwable.printStackTrace();
       }

       // Property -- compositeRepository
       try {
           PropertyDescriptor descriptor;
           // Read-only and hidden, typed as CompositeRepository in this package.
           descriptor = new PropertyDescriptor("compositeRepository",
                   methodReferenceFor(CompositeItemDescriptor.class, "getCompositeRepository", null,
                       "atg.adapter.composite.CompositeRepository"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.compositeRepository:");
           throwable.printStackTrace();
       }

       // Property -- noContributingItemCreation
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean reusing isNoContributingItemCreation.
           descriptor = new PropertyDescriptor("noContributingItemCreation",
                   methodReferenceFor(CompositeItemDescriptor.class, "isNoContributingItemCreation", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.noContributingItemCreation.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println(
               "Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.noContributingItemCreation:");
           throwable.printStackTrace();
       }

       // Property -- lazyContributingItemCreation
       try {
           PropertyDescriptor descriptor;
           // A read-only boolean reusing isLazyContributingItemCreation.
           descriptor = new PropertyDescriptor("lazyContributingItemCreation",
                   methodReferenceFor(CompositeItemDescriptor.class, "isLazyContributingItemCreation", null,
                       "boolean"), null);

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(false);
           descriptor.setShortDescription(mResourceBundle.getString(
                   "CompositeItemDescriptor.lazyContributingItemCreation.shortDescription"));

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor "
               + "atg.adapter.composite.CompositeItemDescriptor.lazyContributingItemCreation:");
           throwable.printStackTrace();
       }

       // Property -- parentItemDescriptor
       try {
           PropertyDescriptor descriptor;
           // A hidden read-write pair built from Methods 24 and 25. It has no description, so this
           // entry reads no bundle key.
           descriptor = new PropertyDescriptor("parentItemDescriptor",
                   methodReferenceFor(CompositeItemDescriptor.class, "getParentItemDescriptor", null,
                       "atg.repository.RepositoryItemDescriptor"),
                   methodReferenceFor(CompositeItemDescriptor.class, "setParentItemDescriptor",
                       new String[] {
                           "atg.repository.RepositoryItemDescriptor", //pParentItemDescriptor
               }, "void"));

           descriptor.setBound(false);
           descriptor.setConstrained(false);
           descriptor.setPropertyEditorClass(null);

           descriptor.setExpert(false);
           descriptor.setHidden(true);

           map.put(descriptor.getName(), descriptor);
       } catch (Throwable throwable) {
           System.err.println("Error adding property descriptor " + "atg.adapter.composite.CompositeItemDescriptor.parentItemDescriptor:");
           throwable.printStackTrace();
       }

       // The merged result becomes the cached property array. getPropertyDescriptors returns this
       // array until a setter replaces it.
       propertyDescriptors =
           mergeSuperclassPropertyBeanInfos(atg.adapter.composite.CompositeItemDescriptor.class, compositeItemDescriptorBeanInfo,
           map);
       }
   
   /**
	 * Returns the beanDescriptor.
	 * 
	 * @return BeanDescriptor beanDescriptor
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		// An unsynchronized lazy check. Concurrent first calls may each run
		// generateBeanDescriptorData, and the last assignment is kept.
		if (beanDescriptor == null) {
			generateBeanDescriptorData();
		}
		return beanDescriptor;
	}

	/**
	 * Sets the beanDescriptor.
	 * 
	 * @param beanDescriptor
	 *            The beanDescriptor to set
	 */
	@Override
	public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
		// Writes the static field, so the value is shared by every instance. Passing null makes
		// the next getBeanDescriptor call rebuild the descriptor.
		CompositeItemDescriptorBeanInfo.beanDescriptor = beanDescriptor;
	}

	/**
	 * Returns the eventSetDescriptors.
	 * 
	 * @return EventSetDescriptor[] eventSetDescriptors
	 */
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		// Regenerates only while the field is null. A generation that threw before assigning
		// leaves it null, so the next call retries.
		if (eventSetDescriptors == null) {
			generateEventSetDescriptorData();
		}
		// Returns the cached array itself, not a copy, so a caller that writes into it changes
		// what every later call sees.
		return eventSetDescriptors;
	}

	/**
	 * Sets the eventSetDescriptors.
	 * 
	 * @param eventSetDescriptors
	 *            The eventSetDescriptors to set
	 */
	@Override
	public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
		// Replaces the shared array for all instances. A null argument brings back lazy
		// regeneration on the next get.
		CompositeItemDescriptorBeanInfo.eventSetDescriptors = eventSetDescriptors;
	}

	/**
	 * Returns the methodDescriptors.
	 * 
	 * @return MethodDescriptor[] methodDescriptors
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		// On first use this builds every method entry in one pass. A failure in one entry is
		// printed and the remaining entries are still cached.
		if (methodDescriptors == null) {
			generateMethodDescriptorData();
		}
		return methodDescriptors;
	}

	/**
	 * Sets the methodDescriptors.
	 * 
	 * @param methodDescriptors
	 *            The methodDescriptors to set
	 */
	@Override
	public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
		// Overwrites the shared array with the array passed in. Later getMethodDescriptors calls
		// return it unchanged.
		CompositeItemDescriptorBeanInfo.methodDescriptors = methodDescriptors;
	}

	/**
	 * Returns the propertyDescriptors.
	 * 
	 * @return PropertyDescriptor[] propertyDescriptors
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Same lazy pattern as the other getters. Property generation needs the bundle, which its
		// generate method loads first.
		if (propertyDescriptors == null) {
			generatePropertyDescriptorData();
		}
		return propertyDescriptors;
	}

	/**
	 * Sets the propertyDescriptors.
	 * 
	 * @param propertyDescriptors
	 *            The propertyDescriptors to set
	 */
	@Override
	public void setPropertyDescriptors(
			PropertyDescriptor[] propertyDescriptors) {
		// Writes the static field, so the new value is seen by every instance of this BeanInfo.
		CompositeItemDescriptorBeanInfo.propertyDescriptors = propertyDescriptors;
	}

}
