/*
 * Describes MemorySampler to JavaBeans introspection by building bean, event set, method and
 * property descriptors on first request and caching them in static fields shared by every
 * instance. Each public getter checks its static field and, while it is null, runs the matching
 * generate method. That method loads the shared resource bundle for descriptions, builds the
 * entries declared here and passes them with the class to a superclass merge call whose result is
 * stored. Setters overwrite the same static fields, so a value set on any instance is seen by all,
 * and setting null forces regeneration on the next get.
 */
package atg.service.statistics;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides information about the atg.service.statistics.MemorySampler class
 */
public class MemorySamplerBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Single shared instance handed to the merge calls and used to store the bean descriptor;
   * getMemorySamplerBeanInfo creates it on first need and reuses it afterwards.
   */
  static MemorySamplerBeanInfo mBeanInfo;

  /**
   * Static caches: null means not yet built, and each getter fills only its own field on first
   * call.
   */
  static BeanDescriptor beanDescriptor;

  static EventSetDescriptor[] eventSetDescriptors;

  static MethodDescriptor[] methodDescriptors;

  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Read directly by the generate methods for every short description, so it must be loaded
   * through _initResourceBundle before any getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so concurrent first calls fetch the bundle only once; if the bundle cannot be
   * found, getBundle throws MissingResourceException, which propagates out of whichever getter
   * triggered it.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if(mResourceBundle==null) {
      mResourceBundle=ResourceBundle.getBundle(
          "atg.service.statistics.StatisticsBeanInfoResources");
    }
    return mResourceBundle;
  }

  private MemorySamplerBeanInfo getMemorySamplerBeanInfo()
  {
    // Has to run before the generate methods touch mResourceBundle, since they read the field
    // directly and would hit a null pointer if the bundle were not yet loaded.
    _initResourceBundle();
    if(mBeanInfo==null) {
      mBeanInfo=new MemorySamplerBeanInfo();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    MemorySamplerBeanInfo memorySamplerBeanInfo = getMemorySamplerBeanInfo();

    beanDescriptor=new BeanDescriptor(MemorySampler.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // There is no catch around this lookup, so a missing key throws MissingResourceException out
    // to the caller of getBeanDescriptor; by then the static field has already been assigned on
    // the line above.
    beanDescriptor.setShortDescription(mResourceBundle.getString(
        "MemorySampler.shortDescription"));
    beanDescriptor.setValue("functionalComponentCategory","Monitoring");
    beanDescriptor.setValue("featureComponentCategory","");
    // setBeanDescriptor writes the same static field assigned above, so the descriptor stored on
    // the shared instance and the one returned are one object.
    memorySamplerBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.service.statistics.MemorySampler.class,memorySamplerBeanInfo);
  }

  private void generateEventSetDescriptorData()
  {
    MemorySamplerBeanInfo memorySamplerBeanInfo = getMemorySamplerBeanInfo();

    // No event sets are declared for this class, so the map stays empty and the result comes
    // entirely from the merge call.
    ConcurrentHashMap map = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.statistics.MemorySampler.class, memorySamplerBeanInfo, map);
  }

  private void generateMethodDescriptorData()
  {
    MemorySamplerBeanInfo memorySamplerBeanInfo = getMemorySamplerBeanInfo();

    // Keyed by methodSignature of each reflected Method, so a second entry with the same signature
    // would replace the first; ConcurrentHashMap rejects null keys and values with a
    // NullPointerException, which the surrounding catch would absorb.
    ConcurrentHashMap map = new ConcurrentHashMap();

    // Each descriptor is built in its own try block: a missing method, missing resource key or
    // other Throwable prints to standard error and drops only that entry, leaving the rest to be
    // merged.
    try{
      ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName("pSampleListSize");
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(MemorySampler.class,"setSampleListSize",new String[] {
		  "int"
          },null),new ParameterDescriptor[] {
		  parameterDescriptor0
          });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MemorySampler.setSampleListSize.shortDescription"));
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.MemorySampler.setSampleListSize:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(MemorySampler.class,"getSampleListSize",null,null));
      methodDescriptor.setExpert(false);
      // Visible entries (setSampleListSize and getSampleCount) get a resource-bundle description;
      // the hidden ones (this getter, acceptSample and doStartService) are built without one.
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.MemorySampler.getSampleListSize:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(MemorySampler.class,"getSampleCount",null,null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MemorySampler.getSampleCount.shortDescription"));
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.MemorySampler.getSampleCount:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName("pSampleEvent");
      // The parameter carries a description even though the method itself is marked hidden below.
      parameterDescriptor0.setShortDescription(mResourceBundle.
          getString("MemorySampler.acceptSample.param0.shortDescription"));
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(MemorySampler.class,"acceptSample",new String[] {
		  "atg.service.statistics.SampleEvent"
          },null),new ParameterDescriptor[] {
		  parameterDescriptor0
          });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.MemorySampler.acceptSample:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(MemorySampler.class,"doStartService",null,null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.MemorySampler.doStartService:");
      t.printStackTrace();
    }
    // Whatever entries survived the try blocks above, possibly none, are passed with the class and
    // the shared instance to the merge call, and its result becomes the cached array.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.statistics.MemorySampler.class, memorySamplerBeanInfo, map);
  }

  private void generatePropertyDescriptorData()
  {
    MemorySamplerBeanInfo memorySamplerBeanInfo = getMemorySamplerBeanInfo();

    ConcurrentHashMap map = new ConcurrentHashMap();

    try{
      PropertyDescriptor propertyDescriptor=new PropertyDescriptor("sampleCount",
          methodReferenceFor(MemorySampler.class,"getSampleCount",null,"int"),null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MemorySampler.sampleCount.shortDescription"));
      // Keyed by property name, so a repeated name would keep only the later descriptor.
      map.put(propertyDescriptor.getName(),propertyDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding property descriptor atg.service.statistics.MemorySampler.sampleCount:");
      t.printStackTrace();
    }
    try{
      // Read-write: here the last argument of each methodReferenceFor call is int for the getter
      // and void for the setter, where the method entries above pass null.
      PropertyDescriptor propertyDescriptor=new PropertyDescriptor("sampleListSize",
          methodReferenceFor(MemorySampler.class,"getSampleListSize",null,"int"),
          methodReferenceFor(MemorySampler.class,"setSampleListSize",new String[] {
		  "int"
          },"void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MemorySampler.sampleListSize.shortDescription"));
      map.put(propertyDescriptor.getName(),propertyDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding property descriptor atg.service.statistics.MemorySampler.sampleListSize:");
      t.printStackTrace();
    }
    // As with methods, each failed property entry was skipped individually, and the merge runs on
    // whatever the map holds.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.statistics.MemorySampler.class, memorySamplerBeanInfo, map);
  }

  /**
   * Lazy: the first call builds and caches the descriptor, and later calls return the cached
   * static value, even from a different instance.
   */
  public BeanDescriptor getBeanDescriptor ()
  {
    if(beanDescriptor==null){
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  public void setBeanDescriptor (BeanDescriptor beanDescriptor)
  {
    // Writes the static field through this, so the value replaces the cache for every instance;
    // passing null makes the next getBeanDescriptor rebuild it.
    this.beanDescriptor=beanDescriptor;
  }

  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    if(eventSetDescriptors==null){
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors (EventSetDescriptor[] eventSetDescriptors)
  {
    this.eventSetDescriptors=eventSetDescriptors;
  }

  public MethodDescriptor[] getMethodDescriptors ()
  {
    // If the generate method throws outside its try blocks, for example from the merge call, the
    // field stays null and the next call tries again.
    if(methodDescriptors==null){
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  public void setMethodDescriptors (MethodDescriptor[] methodDescriptors)
  {
    // Replaces the cache for all instances, not only this one.
    this.methodDescriptors=methodDescriptors;
  }

  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    if(propertyDescriptors==null){
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  public void setPropertyDescriptors (PropertyDescriptor[] propertyDescriptors)
  {
    this.propertyDescriptors=propertyDescriptors;
  }
}
// END GENERATED CODE
