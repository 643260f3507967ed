/*
 * Supplies java.beans metadata for GenericContext: a bean descriptor, two event set descriptors,
 * method descriptors and property descriptors. Each public getter fills its static field lazily,
 * running the matching generate method the first time it finds null. Every generate method first
 * calls getGenericContextBeanInfo, which loads the resource bundle that all short descriptions
 * come from and returns a shared singleton. The event, method and property generators build one
 * descriptor per try block into a map and pass it to an inherited merge helper, whose return value
 * becomes the cached array. The bean descriptor is built directly and handed to the singleton.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextPreBindingListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Beaninfo class for GenericContext.
 *
 */
public class GenericContextBeanInfo
  extends GeneratedBeanInfo
{

  /**
   * Revision string
   */
  public static String beanInfoGeneratorVersion = "$Id$";

    
  /**
   * Lazily created singleton that getGenericContextBeanInfo returns and that every generate method
   * passes to the inherited merge helpers. It is static, so an instance that calls a generate
   * method may hand over a different object than itself. Because the descriptor fields below are
   * static too, writes through the singleton and writes through any other instance land in the
   * same place.
   */
  static GenericContextBeanInfo mBeanInfo;

  /**
   * Cached bean descriptor. Null means "not built yet": getBeanDescriptor regenerates whenever it
   * finds null here, including after setBeanDescriptor(null).
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event set descriptors, assigned from the merge result at the end of
   * generateEventSetDescriptorData. They are shared by every instance because the field is static.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached method descriptors, assigned from mergeSuperclassMethodBeanInfos. They stay null until
   * getMethodDescriptors is first called, or until a generation attempt throws before that
   * assignment.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached property descriptors, assigned from mergeSuperclassPropertyBeanInfos. As with the other
   * three caches, null triggers regeneration in the matching getter.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Bundle that supplies every short description and the icon value. The generate methods read
   * this field directly rather than through _initResourceBundle, so they depend on
   * getGenericContextBeanInfo having run first. If that order is reversed, getString is called on
   * null and throws NullPointerException.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Loads the bundle on first use under the class lock. The null check sits inside the
   * synchronized method, so two threads racing here produce one getBundle call rather than two.
   * Later calls only return the existing field, unless something in the package resets it to null.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // The bundle is looked up only while the field is empty. Once set, repeated calls from each
    // generate method cost only the lock and this check.
    if(mResourceBundle == null) {
      // ResourceBundle.getBundle(String) resolves against the default locale and throws
      // MissingResourceException when no bundle is found. That exception is not caught here or in
      // getGenericContextBeanInfo, so it escapes the generate method and leaves the requested
      // cache null for a retry on the next getter call.
      mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
    }
    // Callers in this class ignore the return value and read mResourceBundle directly. The return
    // is there for any caller that wants the bundle as an expression.
    return mResourceBundle;
  }

  /**
   * Returns the shared instance used as the merge target, and guarantees the bundle is loaded
   * before the caller touches mResourceBundle. Every generate method calls this before its first
   * getString, and that ordering is what keeps mResourceBundle non-null there.
   */
  private GenericContextBeanInfo getGenericContextBeanInfo() {
    // Called before the singleton check, so the bundle is ensured even when mBeanInfo already
    // exists, for example if mResourceBundle was reset to null independently.
    _initResourceBundle ();
    // The first call creates the instance and later calls reuse it. The constructor used here is
    // the implicit no-argument one, which does no descriptor work of its own.
    if (mBeanInfo == null) {
      mBeanInfo = new GenericContextBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Generates the descriptor data for GenericContext.
   *
   */
  private void generateBeanDescriptorData ()
  {
    // Fetching the singleton here also loads the bundle, which the getString calls below need.
    GenericContextBeanInfo genericContextBI =
      getGenericContextBeanInfo ();

    // The descriptor is created for GenericContext with no customizer class. Assigning it to the
    // static field immediately means getBeanDescriptor sees it even if a later step in this method
    // throws.
    beanDescriptor = new BeanDescriptor(GenericContext.class);

    // Expert false and hidden false make the bean itself appear in ordinary, non-expert listings
    // of tools that honour these flags.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Throws MissingResourceException if the key GenericContext.shortDescription is absent. Unlike
    // the event, method and property blocks, this step has no try block, so the exception
    // propagates to getBeanDescriptor's caller; beanDescriptor has already been assigned a partly
    // filled descriptor by then.
    beanDescriptor.setShortDescription
      (mResourceBundle.getString("GenericContext.shortDescription"));
    // Stores the bundle text as the named attribute "icon" on the descriptor, where consumers can
    // read it back with getValue("icon"). A missing key fails in the same uncaught way as the
    // short description above.
    beanDescriptor.setValue
       ("icon", mResourceBundle.getString("GenericContext.icon"));

    // setBeanDescriptor writes the same static field that was assigned above, so this call stores
    // the same object again. It matters only in that the merge helper receives an instance whose
    // bean descriptor is already in place. Because getBeanDescriptor returns the static field, a
    // replacement made by the merge through setBeanDescriptor would be what callers see.
    genericContextBI.setBeanDescriptor (beanDescriptor);

    // Get superclass information, and merge in any annotations
    mergeSuperclassAttributeBeanInfos (GenericContext.class,
           genericContextBI);
  }

  /**
   * Generates the event set descriptor data for GenericContext.
   *
   */
  private void generateEventSetDescriptorData ()
  {
    // Obtains the singleton and loads the bundle before any description is read below.
    GenericContextBeanInfo genericContextBI =
      getGenericContextBeanInfo ();

    // Store event descriptors for each event set in a map, which will be
    // used to merge with superclass data.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();

    // The map collected here is keyed by event set name, so a second descriptor with the same name
    // would replace the first under put. Each try block puts only as its last step, so a failure
    // anywhere in a block leaves nothing from that block in the map.
    try {
      // The arguments are the source class, the event set name "nameContextBinding", the listener
      // interface, an empty array of listener method names, and the add and remove method names.
      // With an empty array the descriptor lists no listener methods. The add and remove methods
      // must be found on GenericContext for this listener type, otherwise java.beans throws
      // IntrospectionException and the catch below handles it.
      EventSetDescriptor nameContextBindingESD =
        new EventSetDescriptor(GenericContext.class,
                               "nameContextBinding",
                               NameContextBindingListener.class,
                               new String[] {
                               },
                               "addNameContextBindingListener",
                               "removeNameContextBindingListener"
                               );
      // The event set is left visible and non-expert. Its description key follows the pattern
      // GenericContext.<eventSetName>.shortDescription.
      nameContextBindingESD.setExpert(false);
      nameContextBindingESD.setHidden(false);
      nameContextBindingESD.setShortDescription
        (mResourceBundle.getString("GenericContext.nameContextBinding.shortDescription"));

      // getName() returns the name passed to the constructor, here "nameContextBinding", so that
      // string is the key the merge helper sees for this entry.
      propertyMap.put (nameContextBindingESD.getName(), nameContextBindingESD);
    } catch (Throwable t) {
      // Catching Throwable covers IntrospectionException from the constructor,
      // MissingResourceException from getString, and Errors such as a linkage failure. Each is
      // printed with its stack trace and the method carries on. For example, if this block fails
      // the map holds one entry, "nameContextPreBinding", and only that one is merged.
      System.err.println("Error adding event descriptor atg.nucleus.GenericContext.nameContextBinding:");
      t.printStackTrace();
    }

    // This block mirrors the one above for the pre-binding listener type. Its add and remove names
    // are resolved separately, so either event set can fail without affecting the other.
    try {
      EventSetDescriptor nameContextPreBindingESD =
        new EventSetDescriptor(GenericContext.class,
                               "nameContextPreBinding",
                               NameContextPreBindingListener.class,
                               new String[] {
                               },
                               "addNameContextPreBindingListener",
                               "removeNameContextPreBindingListener"
                               );
      nameContextPreBindingESD.setExpert(false);
      nameContextPreBindingESD.setHidden(false);
      nameContextPreBindingESD.setShortDescription
        (mResourceBundle.getString("GenericContext.nameContextPreBinding.shortDescription"));

      // This is the final put before the map goes to mergeSuperclassEventSetBeanInfos, whose
      // return value replaces eventSetDescriptors. The map therefore holds zero, one or two
      // entries depending on which blocks succeeded.
      propertyMap.put (nameContextPreBindingESD.getName(), nameContextPreBindingESD);
    } catch (Throwable t) {
      System.err.println("Error adding event descriptor atg.nucleus.GenericContext.nameContextPreBinding:");
      // After both blocks, control continues to the merge even when both failed, so an empty map
      // is still merged and its result is still cached.
      t.printStackTrace();
    }

    // Get superclass information, and merge in any annotations
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos (GenericContext.class, genericContextBI, propertyMap);
  }

  /**
   * Generates the method descriptor data for GenericContext.
   *
   */
  private void generateMethodDescriptorData ()
  {
    // Ensures the singleton and bundle exist before the 56 method blocks below. The blocks run in
    // sequence and each is independent, so the order here has no effect on the map contents.
    GenericContextBeanInfo genericContextBI =
      getGenericContextBeanInfo ();

    // Store descriptors for each method in a map, which will be
    // used to merge with superclass data.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();

    // The method map is keyed by methodSignature(...) of the resolved Method, not by the bare
    // name. Whatever string that helper yields is the identity used in the merge. If two resolved
    // methods produced the same string, the later put would replace the earlier descriptor.
    try {
      // methodReferenceFor is given the class, the method name and null for the parameter types,
      // which is how this file requests a method with no parameters; the blocks for methods with
      // parameters pass an array of type names instead. Its result is fed straight to the
      // MethodDescriptor(Method) constructor. The last argument is null in every method block,
      // whereas the property blocks pass a return type name there.
      MethodDescriptor isOptimizedForConcurrencyMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "isOptimizedForConcurrency",
                               null,
                               null)
          );
      // Hidden true marks this method as one tools that honour the flag leave out of normal
      // listings. No short description is set, which holds for every hidden method in this
      // section.
      isOptimizedForConcurrencyMD.setExpert(false);
      isOptimizedForConcurrencyMD.setHidden(true);

      // getMethod() returns the Method the descriptor was built from, so the key is derived from
      // the same reference resolved above.
      propertyMap.put (methodSignature(isOptimizedForConcurrencyMD.getMethod()),
                       isOptimizedForConcurrencyMD);
    } catch (Throwable t) {
      // A failure here only drops isOptimizedForConcurrency from the map; the next block still
      // runs. For example, if this block alone fails, 55 entries reach the merge instead of 56.
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.isOptimizedForConcurrency:");
      t.printStackTrace();
    }

    // Another no-argument method, resolved by name with null parameter types and kept hidden.
    try {
      MethodDescriptor createChildNameContextMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "createChildNameContext",
                               null,
                               null)
          );
      createChildNameContextMD.setExpert(false);
      createChildNameContextMD.setHidden(true);

      propertyMap.put (methodSignature(createChildNameContextMD.getMethod()),
                       createChildNameContextMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.createChildNameContext:");
      t.printStackTrace();
    }

    // Each method with parameters gets one ParameterDescriptor per parameter, holding only a
    // display name ("pListener" here) unless a description is also set. The descriptor array is
    // listed in the same order as the type names passed to methodReferenceFor, and that positional
    // match has to be kept when editing.
    try {
      ParameterDescriptor addNameContextPreBindingListenerParam0PD =
        new ParameterDescriptor();
      addNameContextPreBindingListenerParam0PD.setName ("pListener");
      // The parameter types are passed by fully qualified name as strings. A name that does not
      // resolve, or a parameter list that matches no method, fails inside methodReferenceFor or
      // the constructor and lands in the catch below.
      MethodDescriptor addNameContextPreBindingListenerMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "addNameContextPreBindingListener",
                               new String[] {
                                 "atg.naming.NameContextPreBindingListener",
                               },
                               null),
          new ParameterDescriptor[] {
            addNameContextPreBindingListenerParam0PD,
          });
      // This add method is visible and described, while its remove counterpart further down is
      // hidden. The two flags are set independently per block.
      addNameContextPreBindingListenerMD.setExpert(false);
      addNameContextPreBindingListenerMD.setHidden(false);
      // The description key for a method follows GenericContext.<methodName>.shortDescription.
      // Only visible methods in this section set one.
      addNameContextPreBindingListenerMD.setShortDescription
        (mResourceBundle.getString("GenericContext.addNameContextPreBindingListener.shortDescription"));

      propertyMap.put (methodSignature(addNameContextPreBindingListenerMD.getMethod()),
                       addNameContextPreBindingListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.addNameContextPreBindingListener:");
      t.printStackTrace();
    }

    // Same signature shape as the add method above. Because the key comes from the resolved
    // Method, this entry does not collide with the add method.
    try {
      ParameterDescriptor removeNameContextPreBindingListenerParam0PD =
        new ParameterDescriptor();
      removeNameContextPreBindingListenerParam0PD.setName ("pListener");
      MethodDescriptor removeNameContextPreBindingListenerMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "removeNameContextPreBindingListener",
                               new String[] {
                                 "atg.naming.NameContextPreBindingListener",
                               },
                               null),
          new ParameterDescriptor[] {
            removeNameContextPreBindingListenerParam0PD,
          });
      removeNameContextPreBindingListenerMD.setExpert(false);
      // Hidden, and so unlike the visible add method it sets no short description.
      removeNameContextPreBindingListenerMD.setHidden(true);

      propertyMap.put (methodSignature(removeNameContextPreBindingListenerMD.getMethod()),
                       removeNameContextPreBindingListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.removeNameContextPreBindingListener:");
      t.printStackTrace();
    }

    // A no-argument getter that is visible and described, unlike most getters in this section.
    try {
      MethodDescriptor getNameContextPreBindingListenersMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getNameContextPreBindingListeners",
                               null,
                               null)
          );
      getNameContextPreBindingListenersMD.setExpert(false);
      getNameContextPreBindingListenersMD.setHidden(false);
      getNameContextPreBindingListenersMD.setShortDescription
        (mResourceBundle.getString("GenericContext.getNameContextPreBindingListeners.shortDescription"));
      // Adds the named attribute "PCCexpert" with the string value "true", readable through
      // getValue("PCCexpert"). It is distinct from setExpert(false) above; the standard expert
      // flag stays false. In this section only five getters carry this attribute, and all five are
      // visible.
      getNameContextPreBindingListenersMD.setValue("PCCexpert", "true");
      propertyMap.put (methodSignature(getNameContextPreBindingListenersMD.getMethod()),
                       getNameContextPreBindingListenersMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getNameContextPreBindingListeners:");
      t.printStackTrace();
    }

    // This is the binding counterpart of the pre-binding add block, with the same visible,
    // described layout and a "pListener" parameter of the binding listener type.
    try {
      ParameterDescriptor addNameContextBindingListenerParam0PD =
        new ParameterDescriptor();
      addNameContextBindingListenerParam0PD.setName ("pListener");
      MethodDescriptor addNameContextBindingListenerMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "addNameContextBindingListener",
                               new String[] {
                                 "atg.naming.NameContextBindingListener",
                               },
                               null),
          new ParameterDescriptor[] {
            addNameContextBindingListenerParam0PD,
          });
      addNameContextBindingListenerMD.setExpert(false);
      addNameContextBindingListenerMD.setHidden(false);
      addNameContextBindingListenerMD.setShortDescription
        (mResourceBundle.getString("GenericContext.addNameContextBindingListener.shortDescription"));

      propertyMap.put (methodSignature(addNameContextBindingListenerMD.getMethod()),
                       addNameContextBindingListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.addNameContextBindingListener:");
      t.printStackTrace();
    }

    // The remove counterpart is hidden again, matching the pre-binding pair.
    try {
      ParameterDescriptor removeNameContextBindingListenerParam0PD =
        new ParameterDescriptor();
      removeNameContextBindingListenerParam0PD.setName ("pListener");
      MethodDescriptor removeNameContextBindingListenerMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "removeNameContextBindingListener",
                               new String[] {
                                 "atg.naming.NameContextBindingListener",
                               },
                               null),
          new ParameterDescriptor[] {
            removeNameContextBindingListenerParam0PD,
          });
      removeNameContextBindingListenerMD.setExpert(false);
      removeNameContextBindingListenerMD.setHidden(true);

      propertyMap.put (methodSignature(removeNameContextBindingListenerMD.getMethod()),
                       removeNameContextBindingListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.removeNameContextBindingListener:");
      t.printStackTrace();
    }

    // A visible getter carrying the "PCCexpert" attribute, like its pre-binding counterpart.
    try {
      MethodDescriptor getNameContextBindingListenersMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getNameContextBindingListeners",
                               null,
                               null)
          );
      getNameContextBindingListenersMD.setExpert(false);
      getNameContextBindingListenersMD.setHidden(false);
      getNameContextBindingListenersMD.setShortDescription
        (mResourceBundle.getString("GenericContext.getNameContextBindingListeners.shortDescription"));
      getNameContextBindingListenersMD.setValue("PCCexpert", "true");
      propertyMap.put (methodSignature(getNameContextBindingListenersMD.getMethod()),
                       getNameContextBindingListenersMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getNameContextBindingListeners:");
      t.printStackTrace();
    }

    // A no-argument method left visible with a description. If the key
    // GenericContext.doStopService.shortDescription were missing, getString would throw, the catch
    // would print the error, and doStopService would be absent from the merged result.
    try {
      MethodDescriptor doStopServiceMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "doStopService",
                               null,
                               null)
          );
      doStopServiceMD.setExpert(false);
      doStopServiceMD.setHidden(false);
      doStopServiceMD.setShortDescription
        (mResourceBundle.getString("GenericContext.doStopService.shortDescription"));

      propertyMap.put (methodSignature(doStopServiceMD.getMethod()),
                       doStopServiceMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.doStopService:");
      t.printStackTrace();
    }

    // A single String parameter named "pName". This naming recurs across the element, servlet and
    // attribute lookups below.
    try {
      ParameterDescriptor getElementParam0PD =
        new ParameterDescriptor();
      getElementParam0PD.setName ("pName");
      MethodDescriptor getElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getElement",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getElementParam0PD,
          });
      getElementMD.setExpert(false);
      getElementMD.setHidden(true);

      propertyMap.put (methodSignature(getElementMD.getMethod()),
                       getElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getElement:");
      t.printStackTrace();
    }

    // Two parameters, named "pName" and "pElement" in that order, matching the type list String
    // then Object.
    try {
      ParameterDescriptor putElementParam0PD =
        new ParameterDescriptor();
      putElementParam0PD.setName ("pName");
      ParameterDescriptor putElementParam1PD =
        new ParameterDescriptor();
      putElementParam1PD.setName ("pElement");
      MethodDescriptor putElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "putElement",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            putElementParam0PD,
            putElementParam1PD,
          });
      putElementMD.setExpert(false);
      putElementMD.setHidden(true);

      propertyMap.put (methodSignature(putElementMD.getMethod()),
                       putElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.putElement:");
      t.printStackTrace();
    }

    // Same String and Object shape as putElement. The entries stay separate because each resolves
    // to a different Method.
    try {
      ParameterDescriptor notifyAddedObjectParam0PD =
        new ParameterDescriptor();
      notifyAddedObjectParam0PD.setName ("pName");
      ParameterDescriptor notifyAddedObjectParam1PD =
        new ParameterDescriptor();
      notifyAddedObjectParam1PD.setName ("pElement");
      MethodDescriptor notifyAddedObjectMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "notifyAddedObject",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            notifyAddedObjectParam0PD,
            notifyAddedObjectParam1PD,
          });
      notifyAddedObjectMD.setExpert(false);
      notifyAddedObjectMD.setHidden(true);

      propertyMap.put (methodSignature(notifyAddedObjectMD.getMethod()),
                       notifyAddedObjectMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.notifyAddedObject:");
      t.printStackTrace();
    }

    // Besides names, these parameters get descriptions from keys of the form
    // GenericContext.<method>.param<index>.shortDescription, where the index is the zero-based
    // position. For example, param1 here is "pElement", the Object argument. A missing parameter
    // key drops the whole method descriptor, because the put comes after it in the same try block.
    try {
      ParameterDescriptor notifyRemovedObjectParam0PD =
        new ParameterDescriptor();
      notifyRemovedObjectParam0PD.setName ("pName");
      notifyRemovedObjectParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.notifyRemovedObject.param0.shortDescription"));
      ParameterDescriptor notifyRemovedObjectParam1PD =
        new ParameterDescriptor();
      notifyRemovedObjectParam1PD.setName ("pElement");
      notifyRemovedObjectParam1PD.setShortDescription
        (mResourceBundle.getString("GenericContext.notifyRemovedObject.param1.shortDescription"));
      MethodDescriptor notifyRemovedObjectMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "notifyRemovedObject",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            notifyRemovedObjectParam0PD,
            notifyRemovedObjectParam1PD,
          });
      notifyRemovedObjectMD.setExpert(false);
      notifyRemovedObjectMD.setHidden(true);

      propertyMap.put (methodSignature(notifyRemovedObjectMD.getMethod()),
                       notifyRemovedObjectMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.notifyRemovedObject:");
      t.printStackTrace();
    }

    // Follows the notifyRemovedObject layout with described parameters, under the
    // preNotifyRemovedObject key prefix.
    try {
      ParameterDescriptor preNotifyRemovedObjectParam0PD =
        new ParameterDescriptor();
      preNotifyRemovedObjectParam0PD.setName ("pName");
      preNotifyRemovedObjectParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.preNotifyRemovedObject.param0.shortDescription"));
      ParameterDescriptor preNotifyRemovedObjectParam1PD =
        new ParameterDescriptor();
      preNotifyRemovedObjectParam1PD.setName ("pElement");
      preNotifyRemovedObjectParam1PD.setShortDescription
        (mResourceBundle.getString("GenericContext.preNotifyRemovedObject.param1.shortDescription"));
      MethodDescriptor preNotifyRemovedObjectMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "preNotifyRemovedObject",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            preNotifyRemovedObjectParam0PD,
            preNotifyRemovedObjectParam1PD,
          });
      preNotifyRemovedObjectMD.setExpert(false);
      preNotifyRemovedObjectMD.setHidden(true);

      propertyMap.put (methodSignature(preNotifyRemovedObjectMD.getMethod()),
                       preNotifyRemovedObjectMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.preNotifyRemovedObject:");
      t.printStackTrace();
    }

    // This block has the same layout again under the preNotifyAddedObject prefix. Parameter text
    // is set even though the method itself is hidden.
    try {
      ParameterDescriptor preNotifyAddedObjectParam0PD =
        new ParameterDescriptor();
      preNotifyAddedObjectParam0PD.setName ("pName");
      preNotifyAddedObjectParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.preNotifyAddedObject.param0.shortDescription"));
      ParameterDescriptor preNotifyAddedObjectParam1PD =
        new ParameterDescriptor();
      preNotifyAddedObjectParam1PD.setName ("pElement");
      preNotifyAddedObjectParam1PD.setShortDescription
        (mResourceBundle.getString("GenericContext.preNotifyAddedObject.param1.shortDescription"));
      MethodDescriptor preNotifyAddedObjectMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "preNotifyAddedObject",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            preNotifyAddedObjectParam0PD,
            preNotifyAddedObjectParam1PD,
          });
      preNotifyAddedObjectMD.setExpert(false);
      preNotifyAddedObjectMD.setHidden(true);

      propertyMap.put (methodSignature(preNotifyAddedObjectMD.getMethod()),
                       preNotifyAddedObjectMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.preNotifyAddedObject:");
      t.printStackTrace();
    }

    // One-argument String lookup, hidden, with no parameter description.
    try {
      ParameterDescriptor removeElementParam0PD =
        new ParameterDescriptor();
      removeElementParam0PD.setName ("pName");
      MethodDescriptor removeElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "removeElement",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            removeElementParam0PD,
          });
      removeElementMD.setExpert(false);
      removeElementMD.setHidden(true);

      propertyMap.put (methodSignature(removeElementMD.getMethod()),
                       removeElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.removeElement:");
      t.printStackTrace();
    }

    // Hidden, and its single parameter is named "pName".
    try {
      ParameterDescriptor isElementBoundParam0PD =
        new ParameterDescriptor();
      isElementBoundParam0PD.setName ("pName");
      MethodDescriptor isElementBoundMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "isElementBound",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            isElementBoundParam0PD,
          });
      isElementBoundMD.setExpert(false);
      isElementBoundMD.setHidden(true);

      propertyMap.put (methodSignature(isElementBoundMD.getMethod()),
                       isElementBoundMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.isElementBound:");
      t.printStackTrace();
    }

    // No-argument and hidden, so resolved with null parameter types.
    try {
      MethodDescriptor listElementNamesMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "listElementNames",
                               null,
                               null)
          );
      listElementNamesMD.setExpert(false);
      listElementNamesMD.setHidden(true);

      propertyMap.put (methodSignature(listElementNamesMD.getMethod()),
                       listElementNamesMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.listElementNames:");
      t.printStackTrace();
    }

    // No-argument and hidden. It is a separate entry from listElementNames and listElement, which
    // resolve to different Methods.
    try {
      MethodDescriptor listElementsMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "listElements",
                               null,
                               null)
          );
      listElementsMD.setExpert(false);
      listElementsMD.setHidden(true);

      propertyMap.put (methodSignature(listElementsMD.getMethod()),
                       listElementsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.listElements:");
      t.printStackTrace();
    }

    // Takes one String and resolves to a Method different from the no-argument listElements above,
    // so both entries coexist in the map.
    try {
      ParameterDescriptor listElementParam0PD =
        new ParameterDescriptor();
      listElementParam0PD.setName ("pName");
      MethodDescriptor listElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "listElement",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            listElementParam0PD,
          });
      listElementMD.setExpert(false);
      listElementMD.setHidden(true);

      propertyMap.put (methodSignature(listElementMD.getMethod()),
                       listElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.listElement:");
      t.printStackTrace();
    }

    // The single parameter type is atg.nucleus.ServiceEvent, named "pEvent". This method is
    // visible and described, like doStopService.
    try {
      ParameterDescriptor startServiceParam0PD =
        new ParameterDescriptor();
      startServiceParam0PD.setName ("pEvent");
      MethodDescriptor startServiceMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "startService",
                               new String[] {
                                 "atg.nucleus.ServiceEvent",
                               },
                               null),
          new ParameterDescriptor[] {
            startServiceParam0PD,
          });
      startServiceMD.setExpert(false);
      startServiceMD.setHidden(false);
      startServiceMD.setShortDescription
        (mResourceBundle.getString("GenericContext.startService.shortDescription"));

      propertyMap.put (methodSignature(startServiceMD.getMethod()),
                       startServiceMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.startService:");
      t.printStackTrace();
    }

    // The blocks from here through getServlets describe hidden accessors. Apart from getServlet's
    // String "pName" parameter, they take no arguments.
    try {
      ParameterDescriptor getServletParam0PD =
        new ParameterDescriptor();
      getServletParam0PD.setName ("pName");
      MethodDescriptor getServletMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getServlet",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getServletParam0PD,
          });
      getServletMD.setExpert(false);
      getServletMD.setHidden(true);

      propertyMap.put (methodSignature(getServletMD.getMethod()),
                       getServletMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getServlet:");
      t.printStackTrace();
    }

    // No-argument and hidden. The property block for servletContextName later resolves the same
    // getter again, and that descriptor goes into a separate map.
    try {
      MethodDescriptor getServletContextNameMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getServletContextName",
                               null,
                               null)
          );
      getServletContextNameMD.setExpert(false);
      getServletContextNameMD.setHidden(true);

      propertyMap.put (methodSignature(getServletContextNameMD.getMethod()),
                       getServletContextNameMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getServletContextName:");
      t.printStackTrace();
    }

    // No-argument and hidden. The contextPath property further down reads through this same getter
    // name.
    try {
      MethodDescriptor getContextPathMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getContextPath",
                               null,
                               null)
          );
      getContextPathMD.setExpert(false);
      getContextPathMD.setHidden(true);

      propertyMap.put (methodSignature(getContextPathMD.getMethod()),
                       getContextPathMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getContextPath:");
      t.printStackTrace();
    }

    // No-argument and hidden. The servletNames property further down is based on the same getter.
    try {
      MethodDescriptor getServletNamesMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getServletNames",
                               null,
                               null)
          );
      getServletNamesMD.setExpert(false);
      getServletNamesMD.setHidden(true);

      propertyMap.put (methodSignature(getServletNamesMD.getMethod()),
                       getServletNamesMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getServletNames:");
      t.printStackTrace();
    }

    // No-argument and hidden, paired with the servlets property below.
    try {
      MethodDescriptor getServletsMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getServlets",
                               null,
                               null)
          );
      getServletsMD.setExpert(false);
      getServletsMD.setHidden(true);

      propertyMap.put (methodSignature(getServletsMD.getMethod()),
                       getServletsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getServlets:");
      t.printStackTrace();
    }

    // This is the first of three log overloads. It takes one String named "pMessage" and is
    // hidden.
    try {
      ParameterDescriptor logParam0PD =
        new ParameterDescriptor();
      logParam0PD.setName ("pMessage");
      MethodDescriptor logMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "log",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            logParam0PD,
          });
      logMD.setExpert(false);
      logMD.setHidden(true);

      propertyMap.put (methodSignature(logMD.getMethod()),
                       logMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.log:");
      t.printStackTrace();
    }

    // The second log overload takes Exception then String, with display names "e" and "pMessage"
    // in that order. Its description key spells out the parameter names,
    // GenericContext.log(e,pMessage).shortDescription, so it is distinct from any key for the
    // other overloads. This is the only visible log variant. The local names logParam0PD and logMD
    // are reused from the previous block, which is legal because each try block has its own scope.
    try {
      ParameterDescriptor logParam0PD =
        new ParameterDescriptor();
      logParam0PD.setName ("e");
      ParameterDescriptor logParam1PD =
        new ParameterDescriptor();
      logParam1PD.setName ("pMessage");
      MethodDescriptor logMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "log",
                               new String[] {
                                 "java.lang.Exception",
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            logParam0PD,
            logParam1PD,
          });
      logMD.setExpert(false);
      logMD.setHidden(false);
      logMD.setShortDescription
        (mResourceBundle.getString("GenericContext.log(e,pMessage).shortDescription"));

      propertyMap.put (methodSignature(logMD.getMethod()),
                       logMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.log:");
      t.printStackTrace();
    }

    // Hidden, with one String parameter named "pPath".
    try {
      ParameterDescriptor getRealPathParam0PD =
        new ParameterDescriptor();
      getRealPathParam0PD.setName ("pPath");
      MethodDescriptor getRealPathMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getRealPath",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getRealPathParam0PD,
          });
      getRealPathMD.setExpert(false);
      getRealPathMD.setHidden(true);

      propertyMap.put (methodSignature(getRealPathMD.getMethod()),
                       getRealPathMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getRealPath:");
      t.printStackTrace();
    }

    // Hidden, with one String parameter named "pFile".
    try {
      ParameterDescriptor getMimeTypeParam0PD =
        new ParameterDescriptor();
      getMimeTypeParam0PD.setName ("pFile");
      MethodDescriptor getMimeTypeMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getMimeType",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getMimeTypeParam0PD,
          });
      getMimeTypeMD.setExpert(false);
      getMimeTypeMD.setHidden(true);

      propertyMap.put (methodSignature(getMimeTypeMD.getMethod()),
                       getMimeTypeMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getMimeType:");
      t.printStackTrace();
    }

    // A visible, described getter that also carries "PCCexpert". The serverInfo property block
    // repeats all three settings.
    try {
      MethodDescriptor getServerInfoMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getServerInfo",
                               null,
                               null)
          );
     getServerInfoMD.setExpert(false);
     getServerInfoMD.setHidden(false);
     getServerInfoMD.setShortDescription
        (mResourceBundle.getString("GenericContext.getServerInfo.shortDescription"));
     getServerInfoMD.setValue("PCCexpert", "true");
      propertyMap.put (methodSignature(getServerInfoMD.getMethod()),
                       getServerInfoMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getServerInfo:");
      t.printStackTrace();
    }

    // Hidden single-String lookup. It is separate from getAttributeNames, setAttribute and
    // removeAttribute, which come later.
    try {
      ParameterDescriptor getAttributeParam0PD =
        new ParameterDescriptor();
      getAttributeParam0PD.setName ("pName");
      MethodDescriptor getAttributeMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getAttribute",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getAttributeParam0PD,
          });
      getAttributeMD.setExpert(false);
      getAttributeMD.setHidden(true);

      propertyMap.put (methodSignature(getAttributeMD.getMethod()),
                       getAttributeMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getAttribute:");
      t.printStackTrace();
    }

    // A visible getter with "PCCexpert". Its setter below is hidden as a method but is used as the
    // write method of the documentRoot property.
    try {
      MethodDescriptor getDocumentRootMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getDocumentRoot",
                               null,
                               null)
          );
     getDocumentRootMD.setExpert(false);
     getDocumentRootMD.setHidden(false);
     getDocumentRootMD.setShortDescription
        (mResourceBundle.getString("GenericContext.getDocumentRoot.shortDescription"));
     getDocumentRootMD.setValue("PCCexpert", "true");
      propertyMap.put (methodSignature(getDocumentRootMD.getMethod()),
                       getDocumentRootMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getDocumentRoot:");
      t.printStackTrace();
    }

    // The parameter type is java.io.File, named "pDocumentRoot". The method is hidden here, and
    // the same setter is resolved again as the write half of the documentRoot property.
    try {
      ParameterDescriptor setDocumentRootParam0PD =
        new ParameterDescriptor();
      setDocumentRootParam0PD.setName ("pDocumentRoot");
      MethodDescriptor setDocumentRootMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "setDocumentRoot",
                               new String[] {
                                 "java.io.File",
                               },
                               null),
          new ParameterDescriptor[] {
            setDocumentRootParam0PD,
          });
      setDocumentRootMD.setExpert(false);
      setDocumentRootMD.setHidden(true);

      propertyMap.put (methodSignature(setDocumentRootMD.getMethod()),
                       setDocumentRootMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.setDocumentRoot:");
      t.printStackTrace();
    }

    // A visible getter with "PCCexpert". It is paired with a hidden setter, like getDocumentRoot.
    try {
      MethodDescriptor getMimeTyperMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getMimeTyper",
                               null,
                               null)
          );
     getMimeTyperMD.setExpert(false);
     getMimeTyperMD.setHidden(false);
     getMimeTyperMD.setShortDescription
        (mResourceBundle.getString("GenericContext.getMimeTyper.shortDescription"));
     getMimeTyperMD.setValue("PCCexpert", "true");
      propertyMap.put (methodSignature(getMimeTyperMD.getMethod()),
                       getMimeTyperMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getMimeTyper:");
      t.printStackTrace();
    }

    // The parameter type is atg.servlet.MimeTyper, named "pMimeTyper". This Method is resolved
    // again later as the write method of the mimeTyper property.
    try {
      ParameterDescriptor setMimeTyperParam0PD =
        new ParameterDescriptor();
      setMimeTyperParam0PD.setName ("pMimeTyper");
      MethodDescriptor setMimeTyperMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "setMimeTyper",
                               new String[] {
                                 "atg.servlet.MimeTyper",
                               },
                               null),
          new ParameterDescriptor[] {
            setMimeTyperParam0PD,
          });
      setMimeTyperMD.setExpert(false);
      setMimeTyperMD.setHidden(true);

      propertyMap.put (methodSignature(setMimeTyperMD.getMethod()),
                       setMimeTyperMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.setMimeTyper:");
      t.printStackTrace();
    }

    // The parameter type here is atg.nucleus.naming.ComponentName, not String. A lookup that
    // passed java.lang.String would resolve to a different method or to none.
    try {
      ParameterDescriptor getPendingElementParam0PD =
        new ParameterDescriptor();
      getPendingElementParam0PD.setName ("pName");
      MethodDescriptor getPendingElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getPendingElement",
                               new String[] {
                                 "atg.nucleus.naming.ComponentName",
                               },
                               null),
          new ParameterDescriptor[] {
            getPendingElementParam0PD,
          });
      getPendingElementMD.setExpert(false);
      getPendingElementMD.setHidden(true);

      propertyMap.put (methodSignature(getPendingElementMD.getMethod()),
                       getPendingElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getPendingElement:");
      t.printStackTrace();
    }

    // ComponentName then Object, named "pName" and "pElement". The ComponentName comes first,
    // matching the type array order.
    try {
      ParameterDescriptor putPendingElementParam0PD =
        new ParameterDescriptor();
      putPendingElementParam0PD.setName ("pName");
      ParameterDescriptor putPendingElementParam1PD =
        new ParameterDescriptor();
      putPendingElementParam1PD.setName ("pElement");
      MethodDescriptor putPendingElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "putPendingElement",
                               new String[] {
                                 "atg.nucleus.naming.ComponentName",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            putPendingElementParam0PD,
            putPendingElementParam1PD,
          });
      putPendingElementMD.setExpert(false);
      putPendingElementMD.setHidden(true);

      propertyMap.put (methodSignature(putPendingElementMD.getMethod()),
                       putPendingElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.putPendingElement:");
      t.printStackTrace();
    }

    // Hidden, with a single ComponentName parameter.
    try {
      ParameterDescriptor removePendingElementParam0PD =
        new ParameterDescriptor();
      removePendingElementParam0PD.setName ("pName");
      MethodDescriptor removePendingElementMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "removePendingElement",
                               new String[] {
                                 "atg.nucleus.naming.ComponentName",
                               },
                               null),
          new ParameterDescriptor[] {
            removePendingElementParam0PD,
          });
      removePendingElementMD.setExpert(false);
      removePendingElementMD.setHidden(true);

      propertyMap.put (methodSignature(removePendingElementMD.getMethod()),
                       removePendingElementMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.removePendingElement:");
      t.printStackTrace();
    }

    // No-argument and hidden. The configurationLock property below reads through this getter.
    try {
      MethodDescriptor getConfigurationLockMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getConfigurationLock",
                               null,
                               null)
          );
      getConfigurationLockMD.setExpert(false);
      getConfigurationLockMD.setHidden(true);

      propertyMap.put (methodSignature(getConfigurationLockMD.getMethod()),
                       getConfigurationLockMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getConfigurationLock:");
      t.printStackTrace();
    }

    // Takes a ComponentName named "pName" and is hidden. getElementLock and clearElementLock have
    // the same parameter shape.
    try {
      ParameterDescriptor getElementLockParam0PD =
        new ParameterDescriptor();
      getElementLockParam0PD.setName ("pName");
      MethodDescriptor getElementLockMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getElementLock",
                               new String[] {
                                 "atg.nucleus.naming.ComponentName",
                               },
                               null),
          new ParameterDescriptor[] {
            getElementLockParam0PD,
          });
      getElementLockMD.setExpert(false);
      getElementLockMD.setHidden(true);

      propertyMap.put (methodSignature(getElementLockMD.getMethod()),
                       getElementLockMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getElementLock:");
      t.printStackTrace();
    }

    // Same ComponentName shape as getElementLock. The separate Method resolution keeps the two
    // entries distinct.
    try {
      ParameterDescriptor clearElementLockParam0PD =
        new ParameterDescriptor();
      clearElementLockParam0PD.setName ("pName");
      MethodDescriptor clearElementLockMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "clearElementLock",
                               new String[] {
                                 "atg.nucleus.naming.ComponentName",
                               },
                               null),
          new ParameterDescriptor[] {
            clearElementLockParam0PD,
          });
      clearElementLockMD.setExpert(false);
      clearElementLockMD.setHidden(true);

      propertyMap.put (methodSignature(clearElementLockMD.getMethod()),
                       clearElementLockMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.clearElementLock:");
      t.printStackTrace();
    }

    // The parameter display name is "uripath", and it has a param0 description key even though the
    // method is hidden.
    try {
      ParameterDescriptor getContextParam0PD =
        new ParameterDescriptor();
      getContextParam0PD.setName ("uripath");
      getContextParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.getContext.param0.shortDescription"));
      MethodDescriptor getContextMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getContext",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getContextParam0PD,
          });
      getContextMD.setExpert(false);
      getContextMD.setHidden(true);

      propertyMap.put (methodSignature(getContextMD.getMethod()),
                       getContextMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getContext:");
      t.printStackTrace();
    }

    // No-argument and hidden. The majorVersion property reads through this same getter with return
    // type "int".
    try {
      MethodDescriptor getMajorVersionMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getMajorVersion",
                               null,
                               null)
          );
      getMajorVersionMD.setExpert(false);
      getMajorVersionMD.setHidden(true);

      propertyMap.put (methodSignature(getMajorVersionMD.getMethod()),
                       getMajorVersionMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getMajorVersion:");
      t.printStackTrace();
    }

    // No-argument and hidden, paired with the minorVersion property below.
    try {
      MethodDescriptor getMinorVersionMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getMinorVersion",
                               null,
                               null)
          );
      getMinorVersionMD.setExpert(false);
      getMinorVersionMD.setHidden(true);

      propertyMap.put (methodSignature(getMinorVersionMD.getMethod()),
                       getMinorVersionMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getMinorVersion:");
      t.printStackTrace();
    }

    // "pPath" carries a param0 description. getResource and getResourceAsStream share this shape
    // but resolve separately.
    try {
      ParameterDescriptor getResourceParam0PD =
        new ParameterDescriptor();
      getResourceParam0PD.setName ("pPath");
      getResourceParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.getResource.param0.shortDescription"));
      MethodDescriptor getResourceMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getResource",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getResourceParam0PD,
          });
      getResourceMD.setExpert(false);
      getResourceMD.setHidden(true);

      propertyMap.put (methodSignature(getResourceMD.getMethod()),
                       getResourceMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getResource:");
      t.printStackTrace();
    }

    // Same one-String, described-parameter layout as getResource, under its own key prefix.
    try {
      ParameterDescriptor getResourceAsStreamParam0PD =
        new ParameterDescriptor();
      getResourceAsStreamParam0PD.setName ("pPath");
      getResourceAsStreamParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.getResourceAsStream.param0.shortDescription"));
      MethodDescriptor getResourceAsStreamMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getResourceAsStream",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getResourceAsStreamParam0PD,
          });
      getResourceAsStreamMD.setExpert(false);
      getResourceAsStreamMD.setHidden(true);

      propertyMap.put (methodSignature(getResourceAsStreamMD.getMethod()),
                       getResourceAsStreamMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getResourceAsStream:");
      t.printStackTrace();
    }

    // Also takes "pPath", but unlike the two previous blocks sets no parameter description.
    try {
      ParameterDescriptor getResourcePathsParam0PD =
        new ParameterDescriptor();
      getResourcePathsParam0PD.setName ("pPath");
      MethodDescriptor getResourcePathsMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getResourcePaths",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getResourcePathsParam0PD,
          });
      getResourcePathsMD.setExpert(false);
      getResourcePathsMD.setHidden(true);

      propertyMap.put (methodSignature(getResourcePathsMD.getMethod()),
                       getResourcePathsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getResourcePaths:");
      t.printStackTrace();
    }

    // The single parameter is named "pUrlPath" and described via the param0 key.
    try {
      ParameterDescriptor getRequestDispatcherParam0PD =
        new ParameterDescriptor();
      getRequestDispatcherParam0PD.setName ("pUrlPath");
      getRequestDispatcherParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.getRequestDispatcher.param0.shortDescription"));
      MethodDescriptor getRequestDispatcherMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getRequestDispatcher",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getRequestDispatcherParam0PD,
          });
      getRequestDispatcherMD.setExpert(false);
      getRequestDispatcherMD.setHidden(true);

      propertyMap.put (methodSignature(getRequestDispatcherMD.getMethod()),
                       getRequestDispatcherMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getRequestDispatcher:");
      t.printStackTrace();
    }

    // Hidden, with one String parameter named "pName" and no description.
    try {
      ParameterDescriptor getNamedDispatcherParam0PD =
        new ParameterDescriptor();
      getNamedDispatcherParam0PD.setName ("pName");
      MethodDescriptor getNamedDispatcherMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getNamedDispatcher",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getNamedDispatcherParam0PD,
          });
      getNamedDispatcherMD.setExpert(false);
      getNamedDispatcherMD.setHidden(true);

      propertyMap.put (methodSignature(getNamedDispatcherMD.getMethod()),
                       getNamedDispatcherMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getNamedDispatcher:");
      t.printStackTrace();
    }

    // No-argument and hidden. The attributeNames property resolves the same getter with return
    // type java.util.Enumeration.
    try {
      MethodDescriptor getAttributeNamesMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getAttributeNames",
                               null,
                               null)
          );
      getAttributeNamesMD.setExpert(false);
      getAttributeNamesMD.setHidden(true);

      propertyMap.put (methodSignature(getAttributeNamesMD.getMethod()),
                       getAttributeNamesMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getAttributeNames:");
      t.printStackTrace();
    }

    // Both parameters are described, param0 for "pName" and param1 for "pObject". A missing key
    // for either drops setAttribute from the map.
    try {
      ParameterDescriptor setAttributeParam0PD =
        new ParameterDescriptor();
      setAttributeParam0PD.setName ("pName");
      setAttributeParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.setAttribute.param0.shortDescription"));
      ParameterDescriptor setAttributeParam1PD =
        new ParameterDescriptor();
      setAttributeParam1PD.setName ("pObject");
      setAttributeParam1PD.setShortDescription
        (mResourceBundle.getString("GenericContext.setAttribute.param1.shortDescription"));
      MethodDescriptor setAttributeMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "setAttribute",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Object",
                               },
                               null),
          new ParameterDescriptor[] {
            setAttributeParam0PD,
            setAttributeParam1PD,
          });
      setAttributeMD.setExpert(false);
      setAttributeMD.setHidden(true);

      propertyMap.put (methodSignature(setAttributeMD.getMethod()),
                       setAttributeMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.setAttribute:");
      t.printStackTrace();
    }

    // Single described parameter under the removeAttribute prefix.
    try {
      ParameterDescriptor removeAttributeParam0PD =
        new ParameterDescriptor();
      removeAttributeParam0PD.setName ("pName");
      removeAttributeParam0PD.setShortDescription
        (mResourceBundle.getString("GenericContext.removeAttribute.param0.shortDescription"));
      MethodDescriptor removeAttributeMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "removeAttribute",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            removeAttributeParam0PD,
          });
      removeAttributeMD.setExpert(false);
      removeAttributeMD.setHidden(true);

      propertyMap.put (methodSignature(removeAttributeMD.getMethod()),
                       removeAttributeMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.removeAttribute:");
      t.printStackTrace();
    }

    // Hidden, with one String parameter and no description.
    try {
      ParameterDescriptor getInitParameterParam0PD =
        new ParameterDescriptor();
      getInitParameterParam0PD.setName ("pName");
      MethodDescriptor getInitParameterMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getInitParameter",
                               new String[] {
                                 "java.lang.String",
                               },
                               null),
          new ParameterDescriptor[] {
            getInitParameterParam0PD,
          });
      getInitParameterMD.setExpert(false);
      getInitParameterMD.setHidden(true);

      propertyMap.put (methodSignature(getInitParameterMD.getMethod()),
                       getInitParameterMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getInitParameter:");
      t.printStackTrace();
    }

    // No-argument and hidden. The initParameterNames property reads through it.
    try {
      MethodDescriptor getInitParameterNamesMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "getInitParameterNames",
                               null,
                               null)
          );
      getInitParameterNamesMD.setExpert(false);
      getInitParameterNamesMD.setHidden(true);

      propertyMap.put (methodSignature(getInitParameterNamesMD.getMethod()),
                       getInitParameterNamesMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.getInitParameterNames:");
      t.printStackTrace();
    }

    // The third log overload takes String then Throwable, named "pMessage" and "pThrowable". This
    // order is the reverse of the Exception overload above. It is hidden and sets no description,
    // so it needs no bundle key.
    try {
      ParameterDescriptor logParam0PD =
        new ParameterDescriptor();
      logParam0PD.setName ("pMessage");
      ParameterDescriptor logParam1PD =
        new ParameterDescriptor();
      logParam1PD.setName ("pThrowable");
      MethodDescriptor logMD =
        new MethodDescriptor
         (methodReferenceFor(GenericContext.class,
                               "log",
                               new String[] {
                                 "java.lang.String",
                                 "java.lang.Throwable",
                               },
                               null),
          new ParameterDescriptor[] {
            logParam0PD,
            logParam1PD,
          });
      logMD.setExpert(false);
      logMD.setHidden(true);

      propertyMap.put (methodSignature(logMD.getMethod()),
                       logMD);
    } catch (Throwable t) {
      // The three log blocks print the same "log:" message, so the stack trace is what tells which
      // overload failed. This is the last block before the map goes to
      // mergeSuperclassMethodBeanInfos.
      System.err.println("Error adding method descriptor atg.nucleus.GenericContext.log:");
      t.printStackTrace();
    }

    // Get superclass information, and merge in any annotations
    methodDescriptors =
      mergeSuperclassMethodBeanInfos (GenericContext.class, genericContextBI, propertyMap);
  }

  /**
   * Generates the property descriptor data for GenericContext.
   *
   */
  private void generatePropertyDescriptorData ()
  {
    // Ensures the singleton and bundle exist before the 15 property blocks below.
    GenericContextBeanInfo genericContextBI =
      getGenericContextBeanInfo ();

    // Store property descriptors in a map, which will be
    // used to merge with superclass data.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();

    // Keyed by property name through getName(), which returns the first constructor argument, such
    // as "nameContextBindingListeners". The map reaches mergeSuperclassPropertyBeanInfos after the
    // last block.
    try {
      // PropertyDescriptor(String, Method, Method) receives the resolved getter as the read method
      // and null as the write method, which makes the property read-only. Here methodReferenceFor
      // is also given the expected return type name, in this case an array of the binding listener
      // type. java.beans throws IntrospectionException if the read method does not fit a getter,
      // and the catch drops the property.
      PropertyDescriptor nameContextBindingListenersPD =
        new PropertyDescriptor
          ("nameContextBindingListeners",
           methodReferenceFor(GenericContext.class,
                              "getNameContextBindingListeners",
                              null,
                              "atg.naming.NameContextBindingListener[]"),
           null
          );
      // Every property here is declared neither bound nor constrained, so tools are told not to
      // expect property change or veto events for it.
      nameContextBindingListenersPD.setBound(false);
      nameContextBindingListenersPD.setConstrained(false);
      // No explicit editor class is set, so any editor a tool uses has to come from somewhere
      // other than this descriptor.
      nameContextBindingListenersPD.setPropertyEditorClass(null);      

      nameContextBindingListenersPD.setExpert(false);
      nameContextBindingListenersPD.setHidden(false);
      nameContextBindingListenersPD.setShortDescription
        (mResourceBundle.getString("GenericContext.nameContextBindingListeners.shortDescription"));
      // The "PCCexpert" attribute is set only on the five visible properties in this section, each
      // of which also has a description.
      nameContextBindingListenersPD.setValue("PCCexpert", "true");

      propertyMap.put (nameContextBindingListenersPD.getName(), nameContextBindingListenersPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.nameContextBindingListeners:");
      t.printStackTrace();
    }

    // A read-only Enumeration property that is hidden and undescribed. If the getter's return type
    // did not match "java.util.Enumeration", resolution would fail and the property would be
    // skipped.
    try {
      PropertyDescriptor attributeNamesPD =
        new PropertyDescriptor
          ("attributeNames",
           methodReferenceFor(GenericContext.class,
                              "getAttributeNames",
                              null,
                              "java.util.Enumeration"),
           null
          );
      attributeNamesPD.setBound(false);
      attributeNamesPD.setConstrained(false);
      attributeNamesPD.setPropertyEditorClass(null);      

      attributeNamesPD.setExpert(false);
      attributeNamesPD.setHidden(true);

      propertyMap.put (attributeNamesPD.getName(), attributeNamesPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.attributeNames:");
      t.printStackTrace();
    }

    // Read-only and hidden. The return type name is atg.nucleus.ConfigurationLock.
    try {
      PropertyDescriptor configurationLockPD =
        new PropertyDescriptor
          ("configurationLock",
           methodReferenceFor(GenericContext.class,
                              "getConfigurationLock",
                              null,
                              "atg.nucleus.ConfigurationLock"),
           null
          );
      configurationLockPD.setBound(false);
      configurationLockPD.setConstrained(false);
      configurationLockPD.setPropertyEditorClass(null);      

      configurationLockPD.setExpert(false);
      configurationLockPD.setHidden(true);

      propertyMap.put (configurationLockPD.getName(), configurationLockPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.configurationLock:");
      t.printStackTrace();
    }

    // Read-only, visible and described. It uses the same getter that the method section resolved
    // for getServerInfo.
    try {
      PropertyDescriptor serverInfoPD =
        new PropertyDescriptor
          ("serverInfo",
           methodReferenceFor(GenericContext.class,
                              "getServerInfo",
                              null,
                              "java.lang.String"),
           null
          );
      serverInfoPD.setBound(false);
      serverInfoPD.setConstrained(false);
      serverInfoPD.setPropertyEditorClass(null);      

      serverInfoPD.setExpert(false);
      serverInfoPD.setHidden(false);
      serverInfoPD.setShortDescription
        (mResourceBundle.getString("GenericContext.serverInfo.shortDescription"));
      serverInfoPD.setValue("PCCexpert", "true");

      propertyMap.put (serverInfoPD.getName(), serverInfoPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.serverInfo:");
      t.printStackTrace();
    }

    // Read-only hidden String property.
    try {
      PropertyDescriptor contextPathPD =
        new PropertyDescriptor
          ("contextPath",
           methodReferenceFor(GenericContext.class,
                              "getContextPath",
                              null,
                              "java.lang.String"),
           null
          );
      contextPathPD.setBound(false);
      contextPathPD.setConstrained(false);
      contextPathPD.setPropertyEditorClass(null);      

      contextPathPD.setExpert(false);
      contextPathPD.setHidden(true);

      propertyMap.put (contextPathPD.getName(), contextPathPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.contextPath:");
      t.printStackTrace();
    }

    // Read-only hidden Enumeration. It is distinct from servletNames below, which uses a different
    // getter.
    try {
      PropertyDescriptor servletsPD =
        new PropertyDescriptor
          ("servlets",
           methodReferenceFor(GenericContext.class,
                              "getServlets",
                              null,
                              "java.util.Enumeration"),
           null
          );
      servletsPD.setBound(false);
      servletsPD.setConstrained(false);
      servletsPD.setPropertyEditorClass(null);      

      servletsPD.setExpert(false);
      servletsPD.setHidden(true);

      propertyMap.put (servletsPD.getName(), servletsPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.servlets:");
      t.printStackTrace();
    }

    // The return type is the primitive name "int" rather than a class name.
    try {
      PropertyDescriptor majorVersionPD =
        new PropertyDescriptor
          ("majorVersion",
           methodReferenceFor(GenericContext.class,
                              "getMajorVersion",
                              null,
                              "int"),
           null
          );
      majorVersionPD.setBound(false);
      majorVersionPD.setConstrained(false);
      majorVersionPD.setPropertyEditorClass(null);      

      majorVersionPD.setExpert(false);
      majorVersionPD.setHidden(true);

      propertyMap.put (majorVersionPD.getName(), majorVersionPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.majorVersion:");
      t.printStackTrace();
    }

    // Read-only hidden String property built on getServletContextName.
    try {
      PropertyDescriptor servletContextNamePD =
        new PropertyDescriptor
          ("servletContextName",
           methodReferenceFor(GenericContext.class,
                              "getServletContextName",
                              null,
                              "java.lang.String"),
           null
          );
      servletContextNamePD.setBound(false);
      servletContextNamePD.setConstrained(false);
      servletContextNamePD.setPropertyEditorClass(null);      

      servletContextNamePD.setExpert(false);
      servletContextNamePD.setHidden(true);

      propertyMap.put (servletContextNamePD.getName(), servletContextNamePD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.servletContextName:");
      t.printStackTrace();
    }

    // Read-only hidden Enumeration built on getInitParameterNames.
    try {
      PropertyDescriptor initParameterNamesPD =
        new PropertyDescriptor
          ("initParameterNames",
           methodReferenceFor(GenericContext.class,
                              "getInitParameterNames",
                              null,
                              "java.util.Enumeration"),
           null
          );
      initParameterNamesPD.setBound(false);
      initParameterNamesPD.setConstrained(false);
      initParameterNamesPD.setPropertyEditorClass(null);      

      initParameterNamesPD.setExpert(false);
      initParameterNamesPD.setHidden(true);

      propertyMap.put (initParameterNamesPD.getName(), initParameterNamesPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.initParameterNames:");
      t.printStackTrace();
    }

    // One of only two read-write properties in this section. The write method is setMimeTyper
    // taking atg.servlet.MimeTyper and returning "void". java.beans requires the getter's return
    // type and the setter's parameter type to agree; a mismatch throws IntrospectionException and
    // the property is dropped.
    try {
      PropertyDescriptor mimeTyperPD =
        new PropertyDescriptor
          ("mimeTyper",
           methodReferenceFor(GenericContext.class,
                              "getMimeTyper",
                              null,
                              "atg.servlet.MimeTyper"),
           methodReferenceFor(GenericContext.class,
                              "setMimeTyper",
                              new String[] {
                                "atg.servlet.MimeTyper",
                              },
                              "void")
          );
      mimeTyperPD.setBound(false);
      mimeTyperPD.setConstrained(false);
      mimeTyperPD.setPropertyEditorClass(null);      

      mimeTyperPD.setExpert(false);
      mimeTyperPD.setHidden(false);
      mimeTyperPD.setShortDescription
        (mResourceBundle.getString("GenericContext.mimeTyper.shortDescription"));
      // Besides the visible flag and description, the read-write property carries "PCCexpert",
      // matching the getter's method descriptor.
      mimeTyperPD.setValue("PCCexpert", "true");

      propertyMap.put (mimeTyperPD.getName(), mimeTyperPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.mimeTyper:");
      t.printStackTrace();
    }

    // Read-only hidden Enumeration built on getServletNames.
    try {
      PropertyDescriptor servletNamesPD =
        new PropertyDescriptor
          ("servletNames",
           methodReferenceFor(GenericContext.class,
                              "getServletNames",
                              null,
                              "java.util.Enumeration"),
           null
          );
      servletNamesPD.setBound(false);
      servletNamesPD.setConstrained(false);
      servletNamesPD.setPropertyEditorClass(null);      

      servletNamesPD.setExpert(false);
      servletNamesPD.setHidden(true);

      propertyMap.put (servletNamesPD.getName(), servletNamesPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.servletNames:");
      t.printStackTrace();
    }

    // The read method uses the "is" prefix with return type "boolean", which java.beans accepts as
    // a getter for a boolean property.
    try {
      PropertyDescriptor optimizedForConcurrencyPD =
        new PropertyDescriptor
          ("optimizedForConcurrency",
           methodReferenceFor(GenericContext.class,
                              "isOptimizedForConcurrency",
                              null,
                              "boolean"),
           null
          );
      optimizedForConcurrencyPD.setBound(false);
      optimizedForConcurrencyPD.setConstrained(false);
      optimizedForConcurrencyPD.setPropertyEditorClass(null);      

      optimizedForConcurrencyPD.setExpert(false);
      optimizedForConcurrencyPD.setHidden(true);

      propertyMap.put (optimizedForConcurrencyPD.getName(), optimizedForConcurrencyPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.optimizedForConcurrency:");
      t.printStackTrace();
    }

    // The second read-write property: getDocumentRoot returns java.io.File and setDocumentRoot
    // takes one. The hidden flag on setDocumentRoot's method descriptor does not carry over to
    // this property descriptor, which is visible.
    try {
      PropertyDescriptor documentRootPD =
        new PropertyDescriptor
          ("documentRoot",
           methodReferenceFor(GenericContext.class,
                              "getDocumentRoot",
                              null,
                              "java.io.File"),
           methodReferenceFor(GenericContext.class,
                              "setDocumentRoot",
                              new String[] {
                                "java.io.File",
                              },
                              "void")
          );
      documentRootPD.setBound(false);
      documentRootPD.setConstrained(false);
      documentRootPD.setPropertyEditorClass(null);      

      documentRootPD.setExpert(false);
      documentRootPD.setHidden(false);
      documentRootPD.setShortDescription
        (mResourceBundle.getString("GenericContext.documentRoot.shortDescription"));
      documentRootPD.setValue("PCCexpert", "true");

      propertyMap.put (documentRootPD.getName(), documentRootPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.documentRoot:");
      t.printStackTrace();
    }

    // A read-only, visible, described property with "PCCexpert", typed as an array of the
    // pre-binding listener type.
    try {
      PropertyDescriptor nameContextPreBindingListenersPD =
        new PropertyDescriptor
          ("nameContextPreBindingListeners",
           methodReferenceFor(GenericContext.class,
                              "getNameContextPreBindingListeners",
                              null,
                              "atg.naming.NameContextPreBindingListener[]"),
           null
          );
      nameContextPreBindingListenersPD.setBound(false);
      nameContextPreBindingListenersPD.setConstrained(false);
      nameContextPreBindingListenersPD.setPropertyEditorClass(null);      

      nameContextPreBindingListenersPD.setExpert(false);
      nameContextPreBindingListenersPD.setHidden(false);
      nameContextPreBindingListenersPD.setShortDescription
        (mResourceBundle.getString("GenericContext.nameContextPreBindingListeners.shortDescription"));
      nameContextPreBindingListenersPD.setValue("PCCexpert", "true");

      propertyMap.put (nameContextPreBindingListenersPD.getName(), nameContextPreBindingListenersPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.nameContextPreBindingListeners:");
      t.printStackTrace();
    }

    // The last property block, read-only and hidden with primitive "int". After it the map is
    // merged and the result stored in propertyDescriptors.
    try {
      PropertyDescriptor minorVersionPD =
        new PropertyDescriptor
          ("minorVersion",
           methodReferenceFor(GenericContext.class,
                              "getMinorVersion",
                              null,
                              "int"),
           null
          );
      minorVersionPD.setBound(false);
      minorVersionPD.setConstrained(false);
      minorVersionPD.setPropertyEditorClass(null);      

      minorVersionPD.setExpert(false);
      minorVersionPD.setHidden(true);

      propertyMap.put (minorVersionPD.getName(), minorVersionPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericContext.minorVersion:");
      t.printStackTrace();
    }

    // Get superclass information, and merge in any annotations
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos (GenericContext.class, genericContextBI, propertyMap);
  }

  /**
   * Regenerates only while the static field is null. An exception escaping generation, such as a
   * missing bundle, leaves the field as it was, and the next call tries again.
   */
  public BeanDescriptor getBeanDescriptor ()
  {
    // generateBeanDescriptorData assigns the field before reading any bundle keys. If a later key
    // lookup throws, the field is already non-null, so the next call returns that partly filled
    // descriptor instead of retrying.
    if (beanDescriptor == null) {
      generateBeanDescriptorData ();
    }
    return beanDescriptor;
  }

  /**
   * Writes the static field shared by every instance. The generate method calls this on the
   * singleton, and passing null here makes the next getBeanDescriptor rebuild.
   */
  public void setBeanDescriptor (BeanDescriptor bd)
  {
    beanDescriptor = bd;
  }
  /**
   * The cache is filled once the merge result is assigned. Individual event sets that failed are
   * simply absent, and they do not cause a retry.
   */
  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData ();
    }
    return eventSetDescriptors;
  }

  /**
   * Overwrites the shared array for every instance. Null forces regeneration on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] esd)
  {
    eventSetDescriptors = esd;
  }

  /**
   * Building the method descriptors does not touch the property or event caches. Each getter
   * drives only its own generate method.
   */
  public MethodDescriptor[] getMethodDescriptors ()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData ();
    }
    return methodDescriptors;
  }

  /**
   * Overwrites the shared method descriptor cache. The generate method assigns the field directly
   * rather than through this setter.
   */
  public void setMethodDescriptors(MethodDescriptor[] md)
  {
    methodDescriptors = md;
  }

  /**
   * Same lazy pattern. The property map is built independently of the method map, even though many
   * getters are resolved in both.
   */
  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData ();
    }
    return propertyDescriptors;
  }

  /**
   * Overwrites the shared property descriptor cache; passing null causes the next
   * getPropertyDescriptors call to rebuild it from scratch.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pd)
  {
    propertyDescriptors = pd;
  }

}
