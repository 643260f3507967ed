/*
 * Describes ItemDescriptorImpl to JavaBeans introspection: one event set, a long list of methods
 * with their parameter names, and a group of read-only and read-write properties. Most of these
 * are marked hidden, and a few carry localized short descriptions. Each public getter checks a
 * static cache and, only when it is null, runs the matching generate method. That method builds
 * descriptors into a ConcurrentHashMap and hands the map, with the shared instance, to an
 * inherited merge call whose result becomes the cache. Each generate method first obtains the
 * shared instance, which also loads the resource bundle that the getString calls rely on; a
 * failure while building one descriptor is printed to standard error and skips only that
 * descriptor.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;


/******************************* Beaninfo Header *******************************/

// This class extends GeneratedBeanInfo.
/*******************************************************************************/

/**
 * Generated bean info for atg.repository.ItemDescriptorImpl.
 *
 */
public class ItemDescriptorImplBeanInfo extends GeneratedBeanInfo
{
  /****************************** Beaninfo Header *******************************/

  // Version string of the bean info generator.
  public static String beanInfoGeneratorVersion = "$Id$";

  // The single instance of this bean info class.
  static ItemDescriptorImplBeanInfo mBeanInfo;

  /******************************************************************************/
  /******************************* Bean Descriptor ******************************/
  /******************************************************************************/

  // The Bean description data and setup.
  static BeanDescriptor beanDescriptor;


  /******************************************************************************/
  /**************************** Event Set Descriptors ***************************/
  /******************************************************************************/

  // The Event Set descriptors.
  static EventSetDescriptor[] eventSetDescriptors;


  /******************************************************************************/
  /******************************* Method Descriptors ***************************/
  /******************************************************************************/

  static MethodDescriptor[] methodDescriptors;


  /******************************************************************************/
  /****************************** Property Descriptors **************************/
  /******************************************************************************/

  static PropertyDescriptor[] propertyDescriptors;


  /****************************** Beaninfo Header *******************************/

  // The resource bundle for this bean info.
  static ResourceBundle mResourceBundle;

  // Initialize the ResourceBundle for localized strings
  private static synchronized ResourceBundle _initResourceBundle() {
    // The null check means the bundle is loaded once and then reused. A later change of default
    // locale is not picked up unless the package-visible field is set back to null. Because the
    // method is static synchronized, first callers on different threads lock on the class, and
    // only the first one to enter performs the load.
    if(mResourceBundle == null) {
      // getBundle resolves the base name against the default locale and throws
      // MissingResourceException if no such bundle exists. The generate methods reach this call
      // before their try blocks, so that exception is not caught and escapes from whichever public
      // getter started generation.
      mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
    }
    // The one caller shown ignores this return value and relies on the static field having been
    // set instead.
    return mResourceBundle;
  }

  // Returns the shared bean info instance, initializing the resource bundle first
  private ItemDescriptorImplBeanInfo getItemDescriptorImplBeanInfo() {
    // The bundle is loaded here, before any descriptor is built, so mResourceBundle is non-null
    // when the generate methods call getString on it. Without this step each getString would throw
    // NullPointerException, and the per-descriptor catch would drop the descriptor and print a
    // stack trace.
    _initResourceBundle();
    // One shared instance is created lazily and kept in a static field. The generate methods pass
    // this instance, not the current one, to the merge calls, but the descriptor caches are
    // static, so both instances see the same data.
    if (mBeanInfo == null) {
      // This only creates the instance; it fills in none of the caches, which stay null until a
      // getter asks for them.
      mBeanInfo = new ItemDescriptorImplBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Called from getBeanDescriptor only while the cached descriptor is null. It describes
   * ItemDescriptorImpl by class alone, with no customizer class, so the descriptor's name is
   * derived from that class.
   */
  private void generateBeanDescriptorData() {
    // The result is unused except as the target of the setter and the merge call below. The call
    // is still what loads the resource bundle.
    ItemDescriptorImplBeanInfo beanInfo = getItemDescriptorImplBeanInfo();
    beanDescriptor = new BeanDescriptor(ItemDescriptorImpl.class);
    // setBeanDescriptor assigns the same static field the line above just set, so the field ends
    // up holding the newly created descriptor either way.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // This call runs after the descriptor is stored, so the descriptor is already in place for
    // whatever the merge reads. Its return value is discarded, and any effect it has goes through
    // the shared instance passed in.
    mergeSuperclassAttributeBeanInfos(ItemDescriptorImpl.class, beanInfo);
  }

  /**
   * Called from getEventSetDescriptors only while the cached array is null. The map is keyed by
   * event set name, so a second descriptor with an existing name would replace the first.
   */
  private void generateEventSetDescriptorData() {
    ItemDescriptorImplBeanInfo beanInfo = getItemDescriptorImplBeanInfo();
    // This is a raw-typed map, so consistent key and value types depend only on what the code
    // below puts in. ConcurrentHashMap also rejects null keys and values with
    // NullPointerException.
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();


    // Generate descriptor for propertiesChanged Event Set.
    try {
      // The EventSetDescriptor constructor finds the add and remove methods on ItemDescriptorImpl
      // by name, expecting one PropertiesChangedListener parameter, and throws
      // IntrospectionException if either is missing. The empty array names no listener methods, so
      // the descriptor lists none.
      EventSetDescriptor eventDescriptor =
        new EventSetDescriptor(ItemDescriptorImpl.class,
                               "propertiesChanged",
                               PropertiesChangedListener.class,
                               new String[] {},
                               "addPropertiesChangedListener",
                               "removePropertiesChangedListener" );
      // Not expert and hidden: both are flags on the descriptor only. The descriptor is still put
      // into the map below and passed to the merge.
      eventDescriptor.setExpert(false);
      eventDescriptor.setHidden(true);
      // getName returns the name given to the constructor, so the key is exactly
      // propertiesChanged.
      eventSetMap.put(eventDescriptor.getName(), eventDescriptor);
    } catch (Throwable t) {
      // Catching Throwable covers linkage errors as well, for example if PropertiesChangedListener
      // cannot be loaded. In that case the message and stack trace are printed and the merge below
      // runs with an empty map.
      System.err.println("Error adding event descriptor atg.repository.ItemDescriptorImpl.propertiesChanged:");
      t.printStackTrace();
    }

    // This runs whether or not the descriptor was added, and its result, not the map, becomes the
    // cache. If the merge returned null, the next getEventSetDescriptors call would run this whole
    // method again, because the getter tests only for null.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ItemDescriptorImpl.class, beanInfo, eventSetMap);
  }

  /**
   * Called from getMethodDescriptors only while the cached array is null. Each block below stands
   * alone: it builds ParameterDescriptors in declaration order, resolves the method through
   * methodReferenceFor with its parameter type names, sets flags, and stores the result under
   * methodSignature of the resolved method. Any Throwable drops only that one method.
   */
  private void generateMethodDescriptorData() {
    ItemDescriptorImplBeanInfo beanInfo = getItemDescriptorImplBeanInfo();
    // Keys come from methodSignature, not from the bare method name. A ConcurrentHashMap keeps one
    // value per key, so if two blocks produced the same key, only the later descriptor would
    // survive.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();

    // Create the method descriptor for setBeanDescriptor
    try {
      // The array length must equal the method's parameter count, and slot N must describe
      // parameter N. A wrong size would attach names to parameters that do not line up with the
      // method's.
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      // paramDesc starts as null and is then assigned so that the same variable can be reused for
      // each parameter; the multi-parameter blocks further down rely on this.
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      // Only a name is set, so this parameter has no localized short description, unlike
      // parameters whose blocks read one from the bundle.
      paramDesc.setName("pBeanDescriptor");
      paramDescs[0] = paramDesc;

      // The parameter type is named as atg.beans.DynamicBeanDescriptor, not
      // java.beans.BeanDescriptor, so the lookup targets the ItemDescriptorImpl method that takes
      // that type. No return type name is passed, which is how all method descriptors here call
      // methodReferenceFor.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setBeanDescriptor",
                                                                       new String[] {"atg.beans.DynamicBeanDescriptor"},
                                                                       null),
                                                    paramDescs);
      // Each method descriptor in this list is marked non-expert. The hidden flag is the only
      // visibility setting that varies from block to block.
      methodDesc.setExpert(false);
      // A hidden descriptor still goes into the map. Tools that read these descriptors can use the
      // flag to leave it out of their listings.
      methodDesc.setHidden(true);
      // getMethod returns the reflected method given to the constructor, so the key follows the
      // overload that was actually found, not just the name string above.
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      // This prints after any failure in the block, whether a failed lookup, a
      // NullPointerException from put, or a missing bundle key. Generation of the remaining
      // methods then continues.
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setBeanDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for getBeanDescriptor
    try {
      // No parameter array is passed, so the descriptor has no ParameterDescriptors. Null is
      // passed for the parameter type names, the same form used further down for hashCode and
      // toString, whose standard forms take no arguments.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getBeanDescriptor",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      // Hidden, like most entries here. Only the blocks that call setHidden(false) also set a
      // method-level short description.
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getBeanDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for getPropertyDescriptors
    try {
      // getPropertyDescriptors appears here as a method and again below as the read method of the
      // hidden propertyDescriptors property. The method and property maps are separate, so both
      // results contain it.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getPropertyDescriptors",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getPropertyDescriptors:");
      t.printStackTrace();
    }

    // Create the method descriptor for hasProperty
    try {
      // There is one slot for the single String parameter; the same shape recurs for every
      // one-argument method below.
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pPropertyName");
      // getString runs before the MethodDescriptor is built. If the key is missing it throws
      // MissingResourceException, the catch prints it, and the whole hasProperty descriptor is
      // left out, not just its description.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.hasProperty.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // Giving java.lang.String as the only type name selects the one-argument String overload.
      // getPropertyDescriptor and getRepositoryPropertyDescriptor below use the same pattern.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "hasProperty",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.hasProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for getPropertyNames
    try {
      // This is also the read method of the propertyNames property built in
      // generatePropertyDescriptorData, where its return type is given as java.lang.String[].
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getPropertyNames",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getPropertyNames:");
      t.printStackTrace();
    }

    // Create the method descriptor for getPropertyDescriptor
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      // The parameter has the same name as in hasProperty, but unlike there it gets no short
      // description from the bundle.
      paramDesc.setName("pPropertyName");
      paramDescs[0] = paramDesc;

      // If ItemDescriptorImpl had no getPropertyDescriptor taking a String, this lookup would fail
      // and only this block would be skipped.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getPropertyDescriptor",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getPropertyDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for getRepositoryPropertyDescriptor
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pPropertyName");
      paramDescs[0] = paramDesc;

      // This lookup uses the same String parameter shape as getPropertyDescriptor above. Because
      // each block keys its entry by methodSignature of its own resolved method, the two do not
      // replace each other unless those signatures are equal.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getRepositoryPropertyDescriptor",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getRepositoryPropertyDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for setContextMembershipProperty
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pContextMembershipProperty");
      // Bundle keys follow the pattern class.method.paramN.shortDescription, where N is the
      // zero-based position in paramDescs; here N is 0 for the only parameter.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setContextMembershipProperty.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // The parameter type matches the write method used for the contextMembershipProperty
      // property below, so the method map and the property map refer to the same setter.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setContextMembershipProperty",
                                                                       new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      // Hidden, with a parameter description but no method-level description. Compare
      // setItemDescriptorName, which is visible and described at both levels.
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setContextMembershipProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for getContextMembershipProperty
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getContextMembershipProperty",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getContextMembershipProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for isContextMembershipEnabled
    try {
      // The is prefix follows the boolean getter form. The same method serves as the read method
      // of the read-only contextMembershipEnabled property below.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "isContextMembershipEnabled",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.isContextMembershipEnabled:");
      t.printStackTrace();
    }

    // Create the method descriptor for isInstance
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pObj");
      paramDescs[0] = paramDesc;

      // The parameter type is java.lang.Object, so only the overload declared with an Object
      // parameter matches this lookup.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "isInstance",
                                                                       new String[] {"java.lang.Object"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.isInstance:");
      t.printStackTrace();
    }

    // Create the method descriptor for areInstances
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pDynamicBeanInfo");
      paramDescs[0] = paramDesc;

      // The parameter type is named as atg.beans.DynamicBeanInfo. The lookup matches only a method
      // declared with that exact parameter type.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "areInstances",
                                                                       new String[] {"atg.beans.DynamicBeanInfo"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.areInstances:");
      t.printStackTrace();
    }

    // Create the method descriptor for setItemDescriptorName
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pItemDescriptorName");
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setItemDescriptorName",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      // This is one of the few visible methods. In this list setHidden(false) always comes with a
      // method-level short description, and hidden methods never get one.
      methodDesc.setHidden(false);
      // This key is read after the MethodDescriptor already exists. If it is missing, put is never
      // reached and the descriptor built a moment ago is discarded.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setItemDescriptorName.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setItemDescriptorName:");
      t.printStackTrace();
    }

    // Create the method descriptor for getItemDescriptorName
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getItemDescriptorName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      // The getter is hidden while setItemDescriptorName above is visible. The itemDescriptorName
      // property below uses both as its read and write methods.
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getItemDescriptorName:");
      t.printStackTrace();
    }

    // Create the method descriptor for addPropertyDescriptor
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pPropertyDescriptor");
      paramDescs[0] = paramDesc;

      // This takes a RepositoryPropertyDescriptor, as does updatePropertyDescriptor next. Removal,
      // further down, is looked up with a String instead.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "addPropertyDescriptor",
                                                                       new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.addPropertyDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for updatePropertyDescriptor
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pPropertyDescriptor");
      paramDescs[0] = paramDesc;

      // The parameter name and type are the same as in addPropertyDescriptor; only the method name
      // differs, so each resolves to its own method and key.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "updatePropertyDescriptor",
                                                                       new String[] {"atg.repository.RepositoryPropertyDescriptor"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.updatePropertyDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for removePropertyDescriptor
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pPropertyName");
      paramDescs[0] = paramDesc;

      // Removal is looked up by a String named pPropertyName, not by a descriptor object as the
      // add and update blocks are.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "removePropertyDescriptor",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.removePropertyDescriptor:");
      t.printStackTrace();
    }

    // Create the method descriptor for setItemDisplayNameProperty
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pItemDisplayNameProperty");
      // This block reads two bundle keys: the parameter key here and the method key below. A
      // missing key at either read drops the whole descriptor.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setItemDisplayNameProperty.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setItemDisplayNameProperty",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // The method-level description is set only because this method is visible. The matching
      // itemDisplayNameProperty property below is visible too.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setItemDisplayNameProperty.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setItemDisplayNameProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for getItemDisplayNameProperty
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getItemDisplayNameProperty",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getItemDisplayNameProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for getDisplayNameProperty
    try {
      // getDisplayNameProperty is a separate hidden method from getItemDisplayNameProperty. Below
      // it backs the read-only displayNameProperty property, typed as a
      // RepositoryPropertyDescriptor rather than a String.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getDisplayNameProperty",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getDisplayNameProperty:");
      t.printStackTrace();
    }

    // Create the method descriptor for equals
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pObj");
      paramDescs[0] = paramDesc;

      // java.lang.Object selects equals(Object). An equals declared with a narrower parameter type
      // would be a different overload and would not match.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "equals",
                                                                       new String[] {"java.lang.Object"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.equals:");
      t.printStackTrace();
    }

    // Create the method descriptor for setRepositoryView
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pRepositoryView");
      // This parameter has a localized description even though several neighbouring setters have
      // none; which parameters are described is decided block by block.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setRepositoryView.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setRepositoryView",
                                                                       new String[] {"atg.repository.RepositoryView"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // This method is visible, as are getRepositoryView and getRepositoryViewImpl below. This
      // trio is the only visible getter-and-setter group with descriptions on every member.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setRepositoryView.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setRepositoryView:");
      t.printStackTrace();
    }

    // Create the method descriptor for getRepositoryView
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getRepositoryView",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // getRepositoryView takes no parameters, so its description is only at method level. The
      // repositoryView property below pairs it with setRepositoryView.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.getRepositoryView.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getRepositoryView:");
      t.printStackTrace();
    }

    // Create the method descriptor for getRepositoryViewImpl
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getRepositoryViewImpl",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // getRepositoryViewImpl is visible here. Below, it is the read-only repositoryViewImpl
      // property, whose read method is given the return type atg.repository.RepositoryView.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.getRepositoryViewImpl.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getRepositoryViewImpl:");
      t.printStackTrace();
    }

    // Create the method descriptor for setRepository
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pRepository");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setRepository.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setRepository",
                                                                       new String[] {"atg.repository.Repository"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // Visible and described, while getRepository below is hidden. The repository property still
      // pairs the two as its read and write methods.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setRepository.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setRepository:");
      t.printStackTrace();
    }

    // Create the method descriptor for getRepository
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getRepository",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getRepository:");
      t.printStackTrace();
    }

    // Create the method descriptor for getRepositoryImpl
    try {
      // getRepositoryImpl is hidden. Below it backs the hidden read-only repositoryImpl property,
      // typed atg.repository.RepositoryImpl.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getRepositoryImpl",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getRepositoryImpl:");
      t.printStackTrace();
    }

    // Create the method descriptor for addPropertiesChangedListener
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pListener");
      paramDescs[0] = paramDesc;

      // The event set built earlier also names this method as its add method. The event and method
      // results are separate, so it appears in both.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "addPropertiesChangedListener",
                                                                       new String[] {"atg.repository.PropertiesChangedListener"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.addPropertiesChangedListener:");
      t.printStackTrace();
    }

    // Create the method descriptor for removePropertiesChangedListener
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pListener");
      paramDescs[0] = paramDesc;

      // This is the remove counterpart. It takes the same listener type, so it resolves to the
      // remove method the event set constructor also looked up.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "removePropertiesChangedListener",
                                                                       new String[] {"atg.repository.PropertiesChangedListener"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.removePropertiesChangedListener:");
      t.printStackTrace();
    }

    // Create the method descriptor for getPropertiesChangedListeners
    try {
      // This is also the read method of the read-only propertiesChangedListeners property below,
      // typed java.util.List.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getPropertiesChangedListeners",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getPropertiesChangedListeners:");
      t.printStackTrace();
    }

    // Create the method descriptor for sendPropertiesChangedEvent (item overload)
    try {
      // Three slots are filled in order 0, 1, 2 to match RepositoryChangedItem, int and
      // java.util.Map in the type list below. Swapping two assignments would attach a name to the
      // wrong parameter.
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[3];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pItem");
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pType");
      paramDescs[1] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pProperties");
      paramDescs[2] = paramDesc;

      // The names are full type names, except int, which is written the way Class.getName spells
      // the primitive int.class. The list's order must match the declared parameter order.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "sendPropertiesChangedEvent",
                                                                       new String[] {"atg.repository.RepositoryChangedItem", "int", "java.util.Map"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      // Both sendPropertiesChangedEvent overloads print this same line, so only the stack trace
      // that follows shows which one failed.
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.sendPropertiesChangedEvent:");
      t.printStackTrace();
    }

    // Create the method descriptor for sendQueryDependencyPropertiesChangedEvent (item overload)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[3];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pItem");
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pType");
      paramDescs[1] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pProperties");
      paramDescs[2] = paramDesc;

      // This shares the item overload's parameter names and types but is looked up under a
      // different method name, so it is a distinct entry.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "sendQueryDependencyPropertiesChangedEvent",
                                                                       new String[] {"atg.repository.RepositoryChangedItem", "int", "java.util.Map"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.sendQueryDependencyPropertiesChangedEvent:");
      t.printStackTrace();
    }

    // Create the method descriptor for sendPropertiesChangedEvent (id overload)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[3];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      // This is the id overload: same name and parameter count as the item overload, but slot 0 is
      // named pId and the type list below starts with java.lang.String.
      paramDesc.setName("pId");
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pType");
      paramDescs[1] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pProperties");
      paramDescs[2] = paramDesc;

      // Only the first type differs from the item overload, so methodSignature of the two resolved
      // methods decides whether both entries survive in the map.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "sendPropertiesChangedEvent",
                                                                       new String[] {"java.lang.String", "int", "java.util.Map"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.sendPropertiesChangedEvent:");
      t.printStackTrace();
    }

    // Create the method descriptor for sendQueryDependencyPropertiesChangedEvent (id overload)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[3];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      // This mirrors the id overload of sendPropertiesChangedEvent, but is resolved against
      // sendQueryDependencyPropertiesChangedEvent.
      paramDesc.setName("pId");
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pType");
      paramDescs[1] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pProperties");
      paramDescs[2] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "sendQueryDependencyPropertiesChangedEvent",
                                                                       new String[] {"java.lang.String", "int", "java.util.Map"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.sendQueryDependencyPropertiesChangedEvent:");
      t.printStackTrace();
    }

    // Create the method descriptor for invalidateItemCache
    try {
      // This is the no-argument overload. The boolean overload that follows shares the name and
      // the error message text.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "invalidateItemCache",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.invalidateItemCache:");
      t.printStackTrace();
    }

    // Create the method descriptor for invalidateItemCache(boolean)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pGlobal");
      // The bundle key embeds the parameter list in parentheses, invalidateItemCache(pGlobal).
      // That keeps this overload's descriptions apart from other entries sharing the method name.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.invalidateItemCache(pGlobal).param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // boolean is the primitive type name, as Class.getName spells boolean.class. With one slot
      // filled, paramDescs matches the one-parameter overload.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "invalidateItemCache",
                                                                       new String[] {"boolean"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.invalidateItemCache:");
      t.printStackTrace();
    }

    // Create the method descriptor for invalidateCaches
    try {
      // This is the no-argument overload. Its boolean sibling below uses the same
      // parenthesized-key scheme as invalidateItemCache.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "invalidateCaches",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.invalidateCaches:");
      t.printStackTrace();
    }

    // Create the method descriptor for invalidateCaches(boolean)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pGlobal");
      // The key is invalidateCaches(pGlobal).param0. Renaming the parameter here would not change
      // the key, because the key string is written out separately.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.invalidateCaches(pGlobal).param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "invalidateCaches",
                                                                       new String[] {"boolean"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.invalidateCaches:");
      t.printStackTrace();
    }

    // Create the method descriptor for removeItemFromCache(String)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pId");
      // This is the one-parameter overload, with key prefix removeItemFromCache(pId). The two- and
      // three-parameter overloads each use their own prefix, so their descriptions can differ.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId).param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "removeItemFromCache",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.removeItemFromCache:");
      t.printStackTrace();
    }

    // Create the method descriptor for removeItemFromCache(String, boolean)
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[2];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pId");
      // Each slot has its own key: param0 here and param1 for pGlobal. Both getString calls must
      // succeed before the descriptor is built.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId,pGlobal).param0.shortDescription"));
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pGlobal");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId,pGlobal).param1.shortDescription"));
      paramDescs[1] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "removeItemFromCache",
                                                                       new String[] {"java.lang.String", "boolean"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.removeItemFromCache:");
      t.printStackTrace();
    }

    // Create the method descriptor for removeItemFromCache(String, boolean, boolean)
    try {
      // The three slots match String, boolean, boolean. For example, slot 2 is
      // pRemoveTransientProperties and reads the key ending in param2.shortDescription.
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[3];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pId");
      // This overload makes three getString calls in sequence; if the first key is missing, the
      // other two are never read and the descriptor is skipped.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param0.shortDescription"));
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pGlobal");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param1.shortDescription"));
      paramDescs[1] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pRemoveTransientProperties");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param2.shortDescription"));
      paramDescs[2] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "removeItemFromCache",
                                                                       new String[] {"java.lang.String", "boolean", "boolean"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      // All three removeItemFromCache blocks print this same line on failure; the stack trace
      // shows which overload failed.
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.removeItemFromCache:");
      t.printStackTrace();
    }

    // Create the method descriptor for getDependencies
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pQuery");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.getDependencies.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // The parameter type is named as atg.repository.Query; the lookup matches only a method
      // declared with that parameter type.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getDependencies",
                                                                       new String[] {"atg.repository.Query"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getDependencies:");
      t.printStackTrace();
    }

    // Create the method descriptor for setValue
    try {
      // Two slots: pName at 0 and pValue at 1, matching String and Object in the type list. Each
      // has its own paramN description key.
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[2];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pName");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setValue.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pValue");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setValue.param1.shortDescription"));
      paramDescs[1] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setValue",
                                                                       new String[] {"java.lang.String", "java.lang.Object"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setValue:");
      t.printStackTrace();
    }

    // Create the method descriptor for getValue
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pName");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.getValue.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // getValue takes only the name, so it needs one slot and one description key, param0.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getValue",
                                                                       new String[] {"java.lang.String"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getValue:");
      t.printStackTrace();
    }

    // Create the method descriptor for hasCompositeKey
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "hasCompositeKey",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.hasCompositeKey:");
      t.printStackTrace();
    }

    // Create the method descriptor for encodeCompositeKey
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      // pIdValues describes the single array parameter; the array counts as one parameter, not one
      // slot per element.
      paramDesc.setName("pIdValues");
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.encodeCompositeKey.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      // The array type is written in source form, java.lang.String[], the same spelling used for
      // the propertyNames return type below.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "encodeCompositeKey",
                                                                       new String[] {"java.lang.String[]"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.encodeCompositeKey:");
      t.printStackTrace();
    }

    // Create the method descriptor for getPluralDisplayName
    try {
      // This is also the read method of the hidden, read-only pluralDisplayName property below.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getPluralDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getPluralDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for setLoggingDebug
    try {
      ParameterDescriptor[] paramDescs = new ParameterDescriptor[1];
      ParameterDescriptor paramDesc = null;
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pLoggingDebug");
      // setLoggingDebug gets both a parameter description and, being visible, a method-level
      // description.
      paramDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setLoggingDebug.param0.shortDescription"));
      paramDescs[0] = paramDesc;

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "setLoggingDebug",
                                                                       new String[] {"boolean"},
                                                                       null),
                                                    paramDescs);
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // This is the last visible method in the list. Its getter isLoggingDebug below stays hidden,
      // yet the loggingDebug property pairs the two and is itself visible.
      methodDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.setLoggingDebug.shortDescription"));
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.setLoggingDebug:");
      t.printStackTrace();
    }

    // Create the method descriptor for isLoggingDebug
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "isLoggingDebug",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.isLoggingDebug:");
      t.printStackTrace();
    }

    // Create the method descriptor for hashCode
    try {
      // hashCode takes no arguments, which is why null is passed for the parameter types here, as
      // in the other no-argument lookups.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "hashCode",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.hashCode:");
      t.printStackTrace();
    }

    // Create the method descriptor for getNewDisplayName
    try {
      // The four display-name getters from here through getMoveToDisplayName have the same shape:
      // no parameters, hidden, and each also backs a read-only String property below.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getNewDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getNewDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for getSelectPluralDisplayName
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getSelectPluralDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getSelectPluralDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for getCreateDisplayName
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getCreateDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getCreateDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for getSelectDisplayName
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getSelectDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getSelectDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for getMoveToDisplayName
    try {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "getMoveToDisplayName",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.getMoveToDisplayName:");
      t.printStackTrace();
    }

    // Create the method descriptor for toString
    try {
      // toString takes no arguments. This is the last method put into the map before the merge.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemDescriptorImpl.class,
                                                                       "toString",
                                                                       null,
                                                                       null));
      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.ItemDescriptorImpl.toString:");
      t.printStackTrace();
    }

    // This runs after every block, however many failed, and the merged array becomes the cache. A
    // null result would make the next getMethodDescriptors call rebuild all of them.
    methodDescriptors = mergeSuperclassMethodBeanInfos(ItemDescriptorImpl.class, beanInfo, methodMap);
  }

  /**
   * Called from getPropertyDescriptors only while the cached array is null, and keyed by property
   * name. Each block passes a read method and either a write method or null; null makes the
   * property read-only. methodReferenceFor gets a return type name as its last argument: the
   * property type for getters and void for setters.
   */
  private void generatePropertyDescriptorData() {
    ItemDescriptorImplBeanInfo beanInfo = getItemDescriptorImplBeanInfo();
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();


    // Create the descriptor for the selectPluralDisplayName property.
    try {
      // PropertyDescriptor(String, Method, Method) checks the read method and throws
      // IntrospectionException if it takes arguments or returns void. The catch turns that into a
      // skipped property.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("selectPluralDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getSelectPluralDisplayName",null,"java.lang.String"),
          null);
      // Not bound and not constrained, so the descriptor promises no PropertyChange or
      // VetoableChange events. A null editor class leaves editor lookup to PropertyEditorManager.
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      // getName returns the constructor's first argument, so the key is exactly
      // selectPluralDisplayName; a later block with the same name would replace this one.
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.selectPluralDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the moveToDisplayName property.
    try {
      PropertyDescriptor propertyDesc = new PropertyDescriptor("moveToDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getMoveToDisplayName",null,"java.lang.String"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.moveToDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the repositoryImpl property.
    try {
      // The return type name given is atg.repository.RepositoryImpl, which differs from the
      // Repository type used for the repository property below.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("repositoryImpl",
          methodReferenceFor(ItemDescriptorImpl.class,"getRepositoryImpl",null,"atg.repository.RepositoryImpl"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.repositoryImpl:");
      t.printStackTrace();
    }

    // Create the descriptor for the selectDisplayName property.
    try {
      PropertyDescriptor propertyDesc = new PropertyDescriptor("selectDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getSelectDisplayName",null,"java.lang.String"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.selectDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the repositoryViewImpl property.
    try {
      // The read method is getRepositoryViewImpl with return type name
      // atg.repository.RepositoryView. There is no write method, so the property is read-only.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("repositoryViewImpl",
          methodReferenceFor(ItemDescriptorImpl.class,"getRepositoryViewImpl",null,"atg.repository.RepositoryView"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      // This property is visible and described, while the other read-only properties in this
      // method are all hidden.
      propertyDesc.setHidden(false);
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.repositoryViewImpl.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.repositoryViewImpl:");
      t.printStackTrace();
    }

    // Create the descriptor for the propertiesChangedListeners property.
    try {
      // The type name java.util.List is the interface. The lookup is for
      // getPropertiesChangedListeners declared with that return type name.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("propertiesChangedListeners",
          methodReferenceFor(ItemDescriptorImpl.class,"getPropertiesChangedListeners",null,"java.util.List"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.propertiesChangedListeners:");
      t.printStackTrace();
    }

    // Create the descriptor for the itemDescriptorName property.
    try {
      // With both methods given, PropertyDescriptor also checks that the setter takes one argument
      // compatible with the getter's return type, and throws IntrospectionException on a mismatch.
      // Here both use java.lang.String.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("itemDescriptorName",
          methodReferenceFor(ItemDescriptorImpl.class,"getItemDescriptorName",null,"java.lang.String"),
          methodReferenceFor(ItemDescriptorImpl.class,"setItemDescriptorName",new String[] {"java.lang.String"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      // Visible read-write properties read their description from a key of the form
      // class.property.shortDescription, with no method name or parameter index in it.
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.itemDescriptorName.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.itemDescriptorName:");
      t.printStackTrace();
    }

    // Create the descriptor for the loggingDebug property.
    try {
      // isLoggingDebug can act as the read method because it returns boolean. The property name
      // comes from the first argument, not from the method names.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("loggingDebug",
          methodReferenceFor(ItemDescriptorImpl.class,"isLoggingDebug",null,"boolean"),
          methodReferenceFor(ItemDescriptorImpl.class,"setLoggingDebug",new String[] {"boolean"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.loggingDebug.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.loggingDebug:");
      t.printStackTrace();
    }

    // Create the descriptor for the pluralDisplayName property.
    try {
      PropertyDescriptor propertyDesc = new PropertyDescriptor("pluralDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getPluralDisplayName",null,"java.lang.String"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.pluralDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the contextMembershipEnabled property.
    try {
      // This is read-only, with isLoggingDebug-style naming but no setter, so tools see it as a
      // property they can only read.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("contextMembershipEnabled",
          methodReferenceFor(ItemDescriptorImpl.class,"isContextMembershipEnabled",null,"boolean"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.contextMembershipEnabled:");
      t.printStackTrace();
    }

    // Create the descriptor for the contextMembershipProperty property.
    try {
      // This is read-write but hidden, unlike the visible read-write properties. The setter's
      // parameter type must be compatible with the getter's return type,
      // RepositoryPropertyDescriptor.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("contextMembershipProperty",
          methodReferenceFor(ItemDescriptorImpl.class,"getContextMembershipProperty",null,"atg.repository.RepositoryPropertyDescriptor"),
          methodReferenceFor(ItemDescriptorImpl.class,"setContextMembershipProperty",new String[] {"atg.repository.RepositoryPropertyDescriptor"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.contextMembershipProperty:");
      t.printStackTrace();
    }

    // Create the descriptor for the displayNameProperty property.
    try {
      // displayNameProperty uses getDisplayNameProperty, not getItemDisplayNameProperty, so it is
      // a separate read-only property of a different type from itemDisplayNameProperty.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("displayNameProperty",
          methodReferenceFor(ItemDescriptorImpl.class,"getDisplayNameProperty",null,"atg.repository.RepositoryPropertyDescriptor"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.displayNameProperty:");
      t.printStackTrace();
    }

    // Create the descriptor for the propertyNames property.
    try {
      // This is an array-valued property. It is described as a plain PropertyDescriptor, not an
      // IndexedPropertyDescriptor, so only the whole array is exposed.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("propertyNames",
          methodReferenceFor(ItemDescriptorImpl.class,"getPropertyNames",null,"java.lang.String[]"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.propertyNames:");
      t.printStackTrace();
    }

    // Create the descriptor for the propertyDescriptors property.
    try {
      // The property type is given as atg.beans.DynamicPropertyDescriptor[], an array of that type
      // rather than java.beans.PropertyDescriptor.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("propertyDescriptors",
          methodReferenceFor(ItemDescriptorImpl.class,"getPropertyDescriptors",null,"atg.beans.DynamicPropertyDescriptor[]"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.propertyDescriptors:");
      t.printStackTrace();
    }

    // Create the descriptor for the createDisplayName property.
    try {
      PropertyDescriptor propertyDesc = new PropertyDescriptor("createDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getCreateDisplayName",null,"java.lang.String"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.createDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the repository property.
    try {
      // This is read-write and visible. The getter is hidden in the method list above, but the
      // property's own hidden flag is false.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("repository",
          methodReferenceFor(ItemDescriptorImpl.class,"getRepository",null,"atg.repository.Repository"),
          methodReferenceFor(ItemDescriptorImpl.class,"setRepository",new String[] {"atg.repository.Repository"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      // If this key is missing, getString throws and the repository property is left out
      // altogether.
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.repository.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.repository:");
      t.printStackTrace();
    }

    // Create the descriptor for the beanDescriptor property.
    try {
      // This is a hidden read-write property whose type is atg.beans.DynamicBeanDescriptor. It
      // refers to ItemDescriptorImpl's own methods, not to this class's getBeanDescriptor.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("beanDescriptor",
          methodReferenceFor(ItemDescriptorImpl.class,"getBeanDescriptor",null,"atg.beans.DynamicBeanDescriptor"),
          methodReferenceFor(ItemDescriptorImpl.class,"setBeanDescriptor",new String[] {"atg.beans.DynamicBeanDescriptor"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.beanDescriptor:");
      t.printStackTrace();
    }

    // Create the descriptor for the newDisplayName property.
    try {
      PropertyDescriptor propertyDesc = new PropertyDescriptor("newDisplayName",
          methodReferenceFor(ItemDescriptorImpl.class,"getNewDisplayName",null,"java.lang.String"),
          null);
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(true);
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.newDisplayName:");
      t.printStackTrace();
    }

    // Create the descriptor for the repositoryView property.
    try {
      // This is read-write and visible. Its getter and setter are both visible in the method list
      // above, and their types must agree for the constructor to succeed.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("repositoryView",
          methodReferenceFor(ItemDescriptorImpl.class,"getRepositoryView",null,"atg.repository.RepositoryView"),
          methodReferenceFor(ItemDescriptorImpl.class,"setRepositoryView",new String[] {"atg.repository.RepositoryView"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.repositoryView.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.repositoryView:");
      t.printStackTrace();
    }

    // Create the descriptor for the itemDisplayNameProperty property.
    try {
      // This is the last property block. Getter and setter are both typed java.lang.String, and
      // only the setter is visible as a method above.
      PropertyDescriptor propertyDesc = new PropertyDescriptor("itemDisplayNameProperty",
          methodReferenceFor(ItemDescriptorImpl.class,"getItemDisplayNameProperty",null,"java.lang.String"),
          methodReferenceFor(ItemDescriptorImpl.class,"setItemDisplayNameProperty",new String[] {"java.lang.String"},"void"));
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      propertyDesc.setShortDescription(mResourceBundle.getString("ItemDescriptorImpl.itemDisplayNameProperty.shortDescription"));
      propertyMap.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.ItemDescriptorImpl.itemDisplayNameProperty:");
      t.printStackTrace();
    }

    // This runs after every block; the merged result replaces the cache. A null result would make
    // the next getPropertyDescriptors call rebuild the whole set.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(ItemDescriptorImpl.class, beanInfo, propertyMap);
  }


  /****************************** Beaninfo Header *******************************/

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // The bean descriptor is built only while the static field is null. After that, every call
    // from any instance returns the same object until setBeanDescriptor replaces it.
    if(beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * This writes the shared static field, not per-instance state, so a value set through one
   * instance is what every instance returns. Passing null makes the next getBeanDescriptor rebuild
   * it.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDesc) {
    ItemDescriptorImplBeanInfo.beanDescriptor = beanDesc;
  }

  /**
   * Same lazy pattern as getBeanDescriptor, over the static event set array.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // If setEventSetDescriptors stored a non-null array first, generation never runs and that
    // array is returned as given.
    if(eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * This replaces the shared event set array. A null argument makes the next
   * getEventSetDescriptors call run generation again.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDesc) {
    ItemDescriptorImplBeanInfo.eventSetDescriptors = eventSetDesc;
  }

  /**
   * The first call builds the full method list; later calls return the cached array without
   * repeating any reflective lookups.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // Only null triggers a rebuild; an empty array counts as a valid cache and is returned as is.
    if(methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * This replaces the shared method array for all instances, including the shared instance the
   * generate methods pass to the merge.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDesc) {
    ItemDescriptorImplBeanInfo.methodDescriptors = methodDesc;
  }

  /**
   * The first call runs all the property blocks; later calls return the stored array until
   * setPropertyDescriptors changes it.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // A non-null value stored through setPropertyDescriptors bypasses generation entirely, so none
    // of the property blocks above run.
    if(propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * This replaces the shared property array. Passing null makes the next getPropertyDescriptors
   * call rebuild it from the blocks above.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDesc) {
    ItemDescriptorImplBeanInfo.propertyDescriptors = propertyDesc;
  }
}
