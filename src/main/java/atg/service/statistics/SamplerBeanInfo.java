/*
 * Supplies JavaBeans introspection data for the Sampler class: a bean descriptor, one event set, a
 * list of method descriptors and five property descriptors. Each public getter fills its static
 * cache on first use by calling a private generate method. That method fetches the shared instance
 * through getSamplerBeanInfo, builds descriptors whose display text comes from a resource bundle,
 * and hands them in a map to a superclass merge helper whose result becomes the cache. Because
 * getSamplerBeanInfo loads the bundle before any generate step reads it, the generate methods use
 * mResourceBundle directly. Each descriptor is built in its own try block, so a failure is printed
 * to standard error and only that descriptor is left out.
 */
package atg.service.statistics;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SamplerBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  //-------------------------------------
  // member variables
  //-------------------------------------
  static SamplerBeanInfo mBeanInfo;
  /**
   * Lazily built caches. They are static, so every instance of this class reads and writes the
   * same values, and a setter called on one instance changes what the getters of all instances
   * return.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Read without a null check by every generate method, which relies on each of them calling
   * getSamplerBeanInfo first.
   */
  static ResourceBundle mResourceBundle;
  
  //-------------------------------------
  /**
   * Synchronized accessor for class's resource bundle
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Because the method is synchronized, concurrent first callers load the bundle once. getBundle
    // throws MissingResourceException if no bundle of that name exists, leaving the field null for
    // the next attempt.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.service.statistics.StatisticsBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle, then returns the single shared instance, creating it on the first call.
   * Generated descriptors are attached to that shared instance rather than to this, so the result
   * does not depend on which instance's getter triggered generation.
   */
  private SamplerBeanInfo getSamplerBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) mBeanInfo = new SamplerBeanInfo();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData() {
    SamplerBeanInfo beanInfo = getSamplerBeanInfo();
    // Assigned to the static cache before the short description is looked up.
    beanDescriptor = new BeanDescriptor(atg.service.statistics.Sampler.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This lookup is outside any try block, so a missing key propagates out of getBeanDescriptor.
    // Since the field was already assigned above, a later call returns that partly filled
    // descriptor instead of regenerating it.
    beanDescriptor.setShortDescription(mResourceBundle.getString("Sampler.shortDescription"));
    // Named attributes stored on the descriptor, readable by tools through getValue; the feature
    // category is given an empty string.
    beanDescriptor.setValue("functionalComponentCategory", "Monitoring");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after setBeanDescriptor, so the shared instance already holds this descriptor when the
    // superclass helper receives it.
    mergeSuperclassAttributeBeanInfos(atg.service.statistics.Sampler.class, beanInfo);
  }
  
  private void generateEventSetDescriptorData() {
    SamplerBeanInfo beanInfo = getSamplerBeanInfo();
    // Keyed by event set name, so a later put with the same name would replace an earlier entry;
    // ConcurrentHashMap rejects null keys and values.
    Map eventSetByNameMap = new ConcurrentHashMap();
    EventSetDescriptor tempEventSetDescriptor = null;
    try {
    // Builds the "sample" event set for SampleListener, tied to addSampleListener and
    // removeSampleListener; the empty array names no listener methods. If the constructor cannot
    // find those methods it throws, the catch prints the error, and the map reaches the merge step
    // empty.
    tempEventSetDescriptor =
      new EventSetDescriptor(atg.service.statistics.Sampler.class, "sample", atg.service.statistics.SampleListener.class, new String[] {}, "addSampleListener", "removeSampleListener");
    tempEventSetDescriptor.setExpert(false);
    tempEventSetDescriptor.setHidden(false);
    tempEventSetDescriptor.setShortDescription(mResourceBundle.getString("Sampler.sample.shortDescription"));
    eventSetByNameMap.put(tempEventSetDescriptor.getName(), tempEventSetDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding event descriptor atg.service.statistics.Sampler.sample:");
      t.printStackTrace();
  }

  // The map is passed on whether or not the descriptor was added, and the returned array is what
  // getEventSetDescriptors hands out.
  eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.statistics.Sampler.class, beanInfo, eventSetByNameMap);
  }

  private void generateMethodDescriptorData() {
    SamplerBeanInfo beanInfo = getSamplerBeanInfo();
    // Keyed by methodSignature of each resolved Method, so an entry whose key equals an earlier
    // one replaces it.
    Map methodBySignatureMap = new ConcurrentHashMap();
    MethodDescriptor tempMethodDescriptor = null;
    // The parameter descriptor variables are reused across blocks. Each block that passes them
    // first assigns a fresh ParameterDescriptor, so no name or description carries over from an
    // earlier block. tempParamDescriptor1 is used only for the two-argument performScheduledTask.
    ParameterDescriptor tempParamDescriptor0 = null;
    ParameterDescriptor tempParamDescriptor1 = null;

    try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pNotifyListeners");
    tempParamDescriptor0.setShortDescription(mResourceBundle.getString("Sampler.sample(pNotifyListeners).param0.shortDescription"));
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "sample", new String[] {"boolean"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    // Marked hidden, yet its parameter still gets a description from the bundle.
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.sample:");
      t.printStackTrace();
  }

    try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "sample", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.sample().shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.sample:");
      t.printStackTrace();
  }

  // Two parameter descriptors, in the same order as the Scheduler and ScheduledJob type names,
  // because MethodDescriptor matches parameter descriptors to parameters by position.
  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pScheduler");
    tempParamDescriptor0.setShortDescription(mResourceBundle.getString("Sampler.performScheduledTask.param0.shortDescription"));
    tempParamDescriptor1 = new ParameterDescriptor();
    tempParamDescriptor1.setName("pJob");
    tempParamDescriptor1.setShortDescription(mResourceBundle.getString("Sampler.performScheduledTask.param1.shortDescription"));
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "performScheduledTask", new String[] {"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"}, null), new ParameterDescriptor[] {tempParamDescriptor0,tempParamDescriptor1});
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.performScheduledTask:");
      t.printStackTrace();
  }

  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pSampleSources");
    // Only a name is set on this parameter; the short description goes on the method instead.
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "setSampleSources", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.setSampleSources.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.setSampleSources:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleSources", null, null));
    tempMethodDescriptor.setExpert(false);
    // Each getter here is hidden while its matching setter stays visible, for sampleSources,
    // scheduler and schedule alike. The same pairs are described again as properties below.
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.getSampleSources:");
      t.printStackTrace();
  }

  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pScheduler");
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "setScheduler", new String[] {"atg.service.scheduler.Scheduler"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.setScheduler.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.setScheduler:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "getScheduler", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.getScheduler:");
      t.printStackTrace();
  }

  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pSchedule");
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "setSchedule", new String[] {"atg.service.scheduler.Schedule"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.setSchedule.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.setSchedule:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "getSchedule", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.getSchedule:");
      t.printStackTrace();
  }

  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pListener");
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "addSampleListener", new String[] {"atg.service.statistics.SampleListener"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.addSampleListener.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.addSampleListener:");
      t.printStackTrace();
  }

  try {
    tempParamDescriptor0 = new ParameterDescriptor();
    tempParamDescriptor0.setName("pListener");
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "removeSampleListener", new String[] {"atg.service.statistics.SampleListener"}, null), new ParameterDescriptor[] {tempParamDescriptor0});
    tempMethodDescriptor.setExpert(false);
    // Hidden, although it takes the same SampleListener parameter as the visible addSampleListener
    // above.
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.removeSampleListener:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleListenerCount", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.getSampleListenerCount.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.getSampleListenerCount:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleListeners", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(false);
    tempMethodDescriptor.setShortDescription(mResourceBundle.getString("Sampler.getSampleListeners.shortDescription"));
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.getSampleListeners:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "doStartService", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.doStartService:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "initSources", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.initSources:");
      t.printStackTrace();
  }

  try {
    tempMethodDescriptor =
      new MethodDescriptor(methodReferenceFor(atg.service.statistics.Sampler.class, "doStopService", null, null));
    tempMethodDescriptor.setExpert(false);
    tempMethodDescriptor.setHidden(true);
    methodBySignatureMap.put(methodSignature(tempMethodDescriptor.getMethod()), tempMethodDescriptor);
  } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.statistics.Sampler.doStopService:");
      t.printStackTrace();
  }

  // Same merge pattern as the event sets: whatever descriptors survived their try blocks are
  // merged, and the result becomes the methodDescriptors cache.
  methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.statistics.Sampler.class, beanInfo, methodBySignatureMap);
  }

  private void generatePropertyDescriptorData() {
    SamplerBeanInfo beanInfo = getSamplerBeanInfo();
    // Keyed by property name, so each of the five properties below occupies its own entry.
    Map propertyByNameMap = new ConcurrentHashMap();
    PropertyDescriptor tempPropertyDescriptor = null;

  try {
    tempPropertyDescriptor =
      new PropertyDescriptor("scheduler", methodReferenceFor(atg.service.statistics.Sampler.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(atg.service.statistics.Sampler.class, "setScheduler", new String[] {"atg.service.scheduler.Scheduler"},  "void"));
    tempPropertyDescriptor.setBound(false);
    tempPropertyDescriptor.setConstrained(false);
    // No custom property editor class is set for this property.
    tempPropertyDescriptor.setPropertyEditorClass(null);
    tempPropertyDescriptor.setExpert(false);
    tempPropertyDescriptor.setHidden(false);
    tempPropertyDescriptor.setShortDescription(mResourceBundle.getString("Sampler.scheduler.shortDescription"));
    propertyByNameMap.put(tempPropertyDescriptor.getName(), tempPropertyDescriptor);
  } catch (Throwable t) {
        System.err.println("Error adding property descriptor atg.service.statistics.Sampler.scheduler:");
        t.printStackTrace();
  }

  try {
    tempPropertyDescriptor =
      new PropertyDescriptor("sampleListeners", methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleListeners", null, "atg.service.statistics.SampleListener[]"), null);
    tempPropertyDescriptor.setBound(false);
    tempPropertyDescriptor.setConstrained(false);
    tempPropertyDescriptor.setPropertyEditorClass(null);
    tempPropertyDescriptor.setExpert(false);
    tempPropertyDescriptor.setHidden(false);
    tempPropertyDescriptor.setShortDescription(mResourceBundle.getString("Sampler.sampleListeners.shortDescription"));
    propertyByNameMap.put(tempPropertyDescriptor.getName(), tempPropertyDescriptor);
  } catch (Throwable t) {
        System.err.println("Error adding property descriptor atg.service.statistics.Sampler.sampleListeners:");
        t.printStackTrace();
  }

  try {
    tempPropertyDescriptor =
      new PropertyDescriptor("sampleSources", methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleSources", null, "java.lang.String[]"), methodReferenceFor(atg.service.statistics.Sampler.class, "setSampleSources", new String[] {"java.lang.String[]"},  "void"));
    tempPropertyDescriptor.setBound(false);
    tempPropertyDescriptor.setConstrained(false);
    tempPropertyDescriptor.setPropertyEditorClass(null);
    tempPropertyDescriptor.setExpert(false);
    tempPropertyDescriptor.setHidden(false);
    tempPropertyDescriptor.setShortDescription(mResourceBundle.getString("Sampler.sampleSources.shortDescription"));
    propertyByNameMap.put(tempPropertyDescriptor.getName(), tempPropertyDescriptor);
  } catch (Throwable t) {
        System.err.println("Error adding property descriptor atg.service.statistics.Sampler.sampleSources:");
        t.printStackTrace();
  }

  try {
    tempPropertyDescriptor =
      new PropertyDescriptor("sampleListenerCount", methodReferenceFor(atg.service.statistics.Sampler.class, "getSampleListenerCount", null, "int"), null);
    tempPropertyDescriptor.setBound(false);
    tempPropertyDescriptor.setConstrained(false);
    tempPropertyDescriptor.setPropertyEditorClass(null);
    tempPropertyDescriptor.setExpert(false);
    tempPropertyDescriptor.setHidden(false);
    tempPropertyDescriptor.setShortDescription(mResourceBundle.getString("Sampler.sampleListenerCount.shortDescription"));
    propertyByNameMap.put(tempPropertyDescriptor.getName(), tempPropertyDescriptor);
  } catch (Throwable t) {
        System.err.println("Error adding property descriptor atg.service.statistics.Sampler.sampleListenerCount:");
        t.printStackTrace();
  }

  try {
    tempPropertyDescriptor =
      new PropertyDescriptor("schedule", methodReferenceFor(atg.service.statistics.Sampler.class, "getSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(atg.service.statistics.Sampler.class, "setSchedule", new String[] {"atg.service.scheduler.Schedule"},  "void"));
    tempPropertyDescriptor.setBound(false);
    tempPropertyDescriptor.setConstrained(false);
    tempPropertyDescriptor.setPropertyEditorClass(null);
    tempPropertyDescriptor.setExpert(false);
    tempPropertyDescriptor.setHidden(false);
    tempPropertyDescriptor.setShortDescription(mResourceBundle.getString("Sampler.schedule.shortDescription"));
    propertyByNameMap.put(tempPropertyDescriptor.getName(), tempPropertyDescriptor);
  } catch (Throwable t) {
        System.err.println("Error adding property descriptor atg.service.statistics.Sampler.schedule:");
        t.printStackTrace();
  }

  // The merged result becomes the propertyDescriptors cache returned by getPropertyDescriptors.
  propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.statistics.Sampler.class, beanInfo, propertyByNameMap);
  }

  @Override
  public BeanDescriptor getBeanDescriptor () {
    // A null cache triggers generation, so passing null to setBeanDescriptor makes the next call
    // rebuild the descriptor.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return(beanDescriptor);
  }

  @Override
  public void setBeanDescriptor (BeanDescriptor pBeanDescriptor) {
    // Overwrites the static cache shared by all instances. generateBeanDescriptorData also calls
    // this on the shared instance after building.
    beanDescriptor = pBeanDescriptor;
  }


  @Override
  public EventSetDescriptor[] getEventSetDescriptors () {
    // Builds the event set cache on first use; if generation produced no array, the result of the
    // merge helper is returned as is.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return(eventSetDescriptors);
  }

  @Override  public void setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the shared cache. Passing null makes the next getEventSetDescriptors call
    // regenerate it.
    eventSetDescriptors = pEventSetDescriptors;
  }

  @Override  public MethodDescriptor[] getMethodDescriptors () {
    // Lazily generates the method list. Descriptors whose construction threw are absent from the
    // returned array.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return(methodDescriptors);
  }

  @Override  public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors) {
    // Replaces the shared method descriptor cache for every instance. Passing null forces
    // regeneration on the next getter call.
    methodDescriptors = pMethodDescriptors;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors () {
    // Lazily generates the property list. A property whose construction threw is missing from the
    // returned array rather than causing an exception here.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return(propertyDescriptors);
  }

  @Override  public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors) {
        // Replaces the shared property cache. Passing null makes the next getPropertyDescriptors
        // call rebuild all five properties.
        propertyDescriptors = pPropertyDescriptors;
  }
}
