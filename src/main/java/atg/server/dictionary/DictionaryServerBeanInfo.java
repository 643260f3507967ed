/*
 * Describes the DictionaryServer component to JavaBeans introspection: a bean descriptor, method
 * descriptors, property descriptors and event sets, with display text taken from a resource
 * bundle. Each public getter builds its descriptor set lazily on first call, then caches it in a
 * static field, so every instance of this class shares one set of results. The build methods fetch
 * the shared singleton through getDictionaryServerBeanInfo, which also loads the bundle, and then
 * hand their locally built descriptors to the GeneratedBeanInfo merge helpers. The results of
 * those helpers become the cached arrays.
 */
package atg.server.dictionary;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DictionaryServerBeanInfo extends GeneratedBeanInfo
{
  
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Cached singleton handed to the superclass merge helpers; the build methods each declare a
   * local of the same name that shadows this field.
   */
  static DictionaryServerBeanInfo mBeanInfo;

  /**
   * Initializes the resource bundle.
   */
  static java.util.ResourceBundle mResourceBundle;
  /**
   * Synchronized, so concurrent first callers load the bundle only once; every later call returns
   * the cached bundle. ResourceBundle.getBundle throws MissingResourceException if no bundle of
   * that base name exists.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle () {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.server.dictionary.DictionaryBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Creates/retrieves singleton instance.
   *
   * @return Singleton instance for this class.
   */
  private DictionaryServerBeanInfo getDictionaryServerBeanInfo () {
    // Called first so mResourceBundle is non-null before any build method reads a string from it;
    // skipping this would make those getString calls throw NullPointerException.
    _initResourceBundle();
    // Check-then-create without synchronization; once the field is set, every later call returns
    // that same instance.
    if (mBeanInfo == null ) {
      mBeanInfo = new DictionaryServerBeanInfo();
    }

    return mBeanInfo;
  }

  /**
   * Merges superclass BeanDescriptor with that generated from 
   * the element definitions.
   */
  static BeanDescriptor beanDescriptor;
  private void 
  generateBeanDescriptorData ()
  {
    // Fetching the singleton also loads the bundle, which the following getString calls depend on.
    DictionaryServerBeanInfo mBeanInfo = getDictionaryServerBeanInfo();

    beanDescriptor = new BeanDescriptor(atg.server.dictionary.DictionaryServer.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the method and property builders, this method has no try/catch, so a missing bundle
    // key propagates out of getBeanDescriptor as MissingResourceException.
    beanDescriptor.setShortDescription(mResourceBundle.getString("DictionaryServer.shortDescription"));
    // Named attributes stored on the descriptor with FeatureDescriptor.setValue; tools read them
    // back with getValue under the same key strings.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Servers");
    beanDescriptor.setValue("icon", mResourceBundle.getString("DictionaryServer.icon"));
    // The setter writes the same static field just assigned above, so getBeanDescriptor returns
    // this descriptor from now on.
    mBeanInfo.setBeanDescriptor(beanDescriptor);

    // Must run after the descriptor is stored, so the helper sees this class's own descriptor on
    // the instance it is given.
    mergeSuperclassAttributeBeanInfos(atg.server.dictionary.DictionaryServer.class, mBeanInfo); 
  }

  /**
   * Merges superclass EventSetDescriptor instances with those generated
   * from the element definitions.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  private void 
  generateEventSetDescriptorData ()
  {
    DictionaryServerBeanInfo mBeanInfo = getDictionaryServerBeanInfo();
    // Left empty, so this class adds no event sets of its own; whatever getEventSetDescriptors
    // returns comes from the merge helper.
    Map eventsData = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.server.dictionary.DictionaryServer.class, mBeanInfo, eventsData);
  }
  
  /**
   * Merges superclass MethodDescriptor instances with those generated
   * from the element definitions.
   */
  static MethodDescriptor[] methodDescriptors;
  private void 
  generateMethodDescriptorData ()
  {
    DictionaryServerBeanInfo mBeanInfo = getDictionaryServerBeanInfo();
    // Keyed by methodSignature of the reflected Method, so two descriptors for the same signature
    // would leave only the later one.
    Map methodsData = new ConcurrentHashMap();

    // Each descriptor is built in its own try block, so a missing method or missing bundle key
    // drops only that entry. The error is printed to System.err and the build goes on. For
    // example, if one of the thirteen blocks fails, twelve entries reach the merge.
    try {
      // A null parameter-type array selects the no-argument overload; the setter blocks below pass
      // the parameter type names as strings instead.
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getDatabase", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // Only the visible getters and lifecycle methods get a short description; the hidden setters
      // below are registered without one.
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getDatabase.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      // Catching Throwable also swallows Errors such as NoClassDefFoundError raised while
      // resolving the method, so introspection of the remaining members still proceeds.
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getDatabase:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getInvalidationCheckScheduler", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getInvalidationCheckScheduler.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getInvalidationCheckScheduler:");
      ignorable.printStackTrace();
    }

    try {
      ParameterDescriptor pmDesc;
      // The parameter descriptors supply display names only; each must sit at the same index as
      // the parameter type it describes in the type array passed to methodReferenceFor.
      Vector pmDescVector = new Vector();
      pmDesc = new ParameterDescriptor();
      pmDesc.setName("pInvalidationCheckScheduler");
      pmDescVector.addElement(pmDesc);


      // The two-argument MethodDescriptor constructor attaches the parameter descriptors; the
      // Vector is copied into a typed array because the constructor takes ParameterDescriptor[].
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setInvalidationCheckScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null), (ParameterDescriptor[]) pmDescVector.toArray(new ParameterDescriptor[pmDescVector.size()]));
      mDesc.setExpert(false);
      // Setters are marked hidden here, while the matching properties below stay visible, so tools
      // reach these values through the property and not as a callable method.
      mDesc.setHidden(true);
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.setInvalidationCheckScheduler:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getInvalidationCheckSchedule", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getInvalidationCheckSchedule.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getInvalidationCheckSchedule:");
      ignorable.printStackTrace();
    }

    try {
      ParameterDescriptor pmDesc;
      Vector pmDescVector = new Vector();
      pmDesc = new ParameterDescriptor();
      pmDesc.setName("pInvalidationCheckSchedule");
      pmDescVector.addElement(pmDesc);


      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setInvalidationCheckSchedule", new String[] { "atg.service.scheduler.Schedule" }, null), (ParameterDescriptor[]) pmDescVector.toArray(new ParameterDescriptor[pmDescVector.size()]));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.setInvalidationCheckSchedule:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getDictionaryLifetime", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getDictionaryLifetime.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getDictionaryLifetime:");
      ignorable.printStackTrace();
    }

    try {
      ParameterDescriptor pmDesc;
      Vector pmDescVector = new Vector();
      pmDesc = new ParameterDescriptor();
      pmDesc.setName("pDictionaryLifetime");
      pmDescVector.addElement(pmDesc);


      // The type name long is a primitive type name and not a class name, so the lookup must match
      // the primitive parameter of setDictionaryLifetime.
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setDictionaryLifetime", new String[] { "long" }, null), (ParameterDescriptor[]) pmDescVector.toArray(new ParameterDescriptor[pmDescVector.size()]));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.setDictionaryLifetime:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getStartTime", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getStartTime.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getStartTime:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getMaxDeleteCount", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.getMaxDeleteCount.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.getMaxDeleteCount:");
      ignorable.printStackTrace();
    }

    try {
      ParameterDescriptor pmDesc;
      Vector pmDescVector = new Vector();
      pmDesc = new ParameterDescriptor();
      pmDesc.setName("pMaxDeleteCount");
      pmDescVector.addElement(pmDesc);


      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setMaxDeleteCount", new String[] { "int" }, null), (ParameterDescriptor[]) pmDescVector.toArray(new ParameterDescriptor[pmDescVector.size()]));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.setMaxDeleteCount:");
      ignorable.printStackTrace();
    }

    try {
      // The lifecycle methods take no arguments and stay visible, each with its own bundle
      // description.
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "doStartService", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.doStartService.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.doStartService:");
      ignorable.printStackTrace();
    }

    try {
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "doStopService", null, null));
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.doStopService.shortDescription"));
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.doStopService:");
      ignorable.printStackTrace();
    }

    try {
      ParameterDescriptor pmDesc;
      Vector pmDescVector = new Vector();
      pmDesc = new ParameterDescriptor();
      // The order pScheduler then pJob matches the type order Scheduler then ScheduledJob in the
      // lookup below; swapping either list would mislabel the arguments.
      pmDesc.setName("pScheduler");
      // This is the only method whose parameters also carry bundle descriptions, keyed by param0
      // and param1 in declaration order.
      pmDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.performScheduledTask.param0.shortDescription"));
      pmDescVector.addElement(pmDesc);
      pmDesc = new ParameterDescriptor();
      pmDesc.setName("pJob");
      pmDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.performScheduledTask.param1.shortDescription"));
      pmDescVector.addElement(pmDesc);


      // Hidden like the setters, so it is described for introspection but not offered as a visible
      // operation.
      MethodDescriptor mDesc = new MethodDescriptor(methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null), (ParameterDescriptor[]) pmDescVector.toArray(new ParameterDescriptor[pmDescVector.size()]));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      methodsData.put(methodSignature(mDesc.getMethod()), mDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding method descriptor atg.server.dictionary.DictionaryServer.performScheduledTask:");
      ignorable.printStackTrace();
    }

    // The merged array replaces the static cache, so the thirteen lookups above run only when the
    // cache is null.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.server.dictionary.DictionaryServer.class, mBeanInfo, methodsData);
  }
  
  /**
   * Merges superclass PropertyDescriptor instances with those generated
   * from the element definitions.
   */
  static PropertyDescriptor[] propertyDescriptors;
  private void
  generatePropertyDescriptorData ()
  {
    DictionaryServerBeanInfo mBeanInfo = getDictionaryServerBeanInfo();
    // Keyed by property name, unlike the method map, which is keyed by signature.
    Map propsData = new ConcurrentHashMap();

    try {
      // Here methodReferenceFor also receives the expected return type name (int for the getter,
      // void for the setter). PropertyDescriptor throws IntrospectionException if the read and
      // write types disagree, and the catch below handles that case.
      PropertyDescriptor pDesc = new PropertyDescriptor("maxDeleteCount", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getMaxDeleteCount", null, "int"), methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setMaxDeleteCount", new String[] { "int" }, "void"));

      // Neither bound nor constrained, so tools do not expect PropertyChangeListener or
      // VetoableChangeListener support for this property.
      pDesc.setBound(false);
      pDesc.setConstrained(false);
      // No custom editor class is set, so tools fall back to their own editor lookup for the
      // property type.
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.maxDeleteCount.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.maxDeleteCount:");
      ignorable.printStackTrace();
    }

    try {
      PropertyDescriptor pDesc = new PropertyDescriptor("invalidationCheckScheduler", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getInvalidationCheckScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setInvalidationCheckScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void"));

      pDesc.setBound(false);
      pDesc.setConstrained(false);
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.invalidationCheckScheduler.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.invalidationCheckScheduler:");
      ignorable.printStackTrace();
    }

    try {
      // A null write method makes startTime read-only; the PropertyDescriptor is built from the
      // getter alone.
      PropertyDescriptor pDesc = new PropertyDescriptor("startTime", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getStartTime", null, "long"), null);

      pDesc.setBound(false);
      pDesc.setConstrained(false);
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.startTime.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.startTime:");
      ignorable.printStackTrace();
    }

    try {
      PropertyDescriptor pDesc = new PropertyDescriptor("invalidationCheckSchedule", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getInvalidationCheckSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setInvalidationCheckSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void"));

      pDesc.setBound(false);
      pDesc.setConstrained(false);
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.invalidationCheckSchedule.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.invalidationCheckSchedule:");
      ignorable.printStackTrace();
    }

    try {
      // Also read-only: only getDatabase is supplied, so tools can show the database but have no
      // setter to call.
      PropertyDescriptor pDesc = new PropertyDescriptor("database", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getDatabase", null, "atg.server.dictionary.DictionaryDatabase"), null);

      pDesc.setBound(false);
      pDesc.setConstrained(false);
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.database.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.database:");
      ignorable.printStackTrace();
    }

    try {
      // Both accessors use the primitive type long. That type must match exactly between getter
      // and setter, or the constructor rejects the pair.
      PropertyDescriptor pDesc = new PropertyDescriptor("dictionaryLifetime", methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "getDictionaryLifetime", null, "long"), methodReferenceFor(atg.server.dictionary.DictionaryServer.class, "setDictionaryLifetime", new String[] { "long" }, "void"));

      pDesc.setBound(false);
      pDesc.setConstrained(false);
      pDesc.setPropertyEditorClass(null);
      pDesc.setExpert(false);
      pDesc.setHidden(false);
      pDesc.setShortDescription(mResourceBundle.getString("DictionaryServer.dictionaryLifetime.shortDescription"));
      propsData.put(pDesc.getName(), pDesc);
    } catch (Throwable ignorable) {
      System.err.println("Error adding property descriptor atg.server.dictionary.DictionaryServer.dictionaryLifetime:");
      ignorable.printStackTrace();
    }


    // The six property blocks feed the merge; any block that failed is simply absent from
    // propsData.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.server.dictionary.DictionaryServer.class, mBeanInfo, propsData);
  }
  
  
  /**
   * Retrieves BeanDescriptor for this class.
   */
  public BeanDescriptor getBeanDescriptor () {
    // The cache is checked without locking, so two concurrent first callers may each build the
    // descriptor; each build produces an equivalent descriptor and stores it in the same field.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }

    return beanDescriptor;
  }

  /**
   * @param pBeanDesc A BeanDescriptor instance.
   */
  public void setBeanDescriptor (BeanDescriptor pBeanDesc) {
    // Stores into the shared static field, so the value is seen by every instance. Passing null
    // makes the next getBeanDescriptor call rebuild the descriptor from the bundle.
    beanDescriptor = pBeanDesc;
  }


  /**
   * Retrieves EventSetDescriptors for the target class.
   */
  public EventSetDescriptor[] getEventSetDescriptors () {
    // Built on first request; a null result from the merge would cause the merge to run again on
    // every call.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }

    return eventSetDescriptors;
  }

  /**
   * @param pDesc An array of EventSetDescriptor instances.
   */
  public void setEventSetDescriptors (EventSetDescriptor[] pDesc) {
    // Replaces the cached array for every instance; a value set before the first get means the
    // merge never runs.
    eventSetDescriptors = pDesc;
  }

  
  /**
   * Retrieves MethodDescriptors for this class.
   */
  public MethodDescriptor[] getMethodDescriptors () {
    // Builds all thirteen method entries at once on first use; later calls return the same static
    // array.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * @param pMethodDescriptors An array of MethodDescriptors for this class.
   */
  public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors) {
    // Overrides the cached method descriptors for all instances; null forces a rebuild on the next
    // get.
    methodDescriptors = pMethodDescriptors;
  }

  
  /**
   * Retrieves PropertyDescriptors for this class.
   */
  public PropertyDescriptor[] getPropertyDescriptors () {
    // Lazily builds the six property entries plus whatever the superclass merge adds, then returns
    // the cached array on later calls.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * @param pPropertyDescriptors An array of PropertyDescriptors for this class.
   */
  public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors) {
    // Shared static assignment, so it affects every instance. Setting null triggers regeneration
    // on the next getPropertyDescriptors call.
    propertyDescriptors = pPropertyDescriptors;
  }

}
