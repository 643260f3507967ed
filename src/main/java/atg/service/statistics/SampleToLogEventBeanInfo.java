/*
 * Describes SampleToLogEvent to JavaBeans introspection, lazily building its bean, event set,
 * method and property descriptors and caching them in static fields shared by every instance. Each
 * getter runs its generate method only while its field is null. The generate methods load the
 * resource bundle through getSampleToLogEventBeanInfo, add the entries declared here and store
 * what the superclass merge call returns. Only acceptSample is declared locally, with no event
 * sets or properties, so those two results come wholly from the merge.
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
 * Provides information about the atg.service.statistics.SampleToLogEvent class
 */
public class SampleToLogEventBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  static SampleToLogEventBeanInfo mBeanInfo;

  static BeanDescriptor beanDescriptor;

  static EventSetDescriptor[] eventSetDescriptors;

  static MethodDescriptor[] methodDescriptors;

  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Read directly by the generate methods, so it must be loaded through _initResourceBundle before
   * any getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so the bundle is fetched once; a missing bundle throws MissingResourceException
   * out to the getter that triggered it.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if(mResourceBundle==null) {
      mResourceBundle=ResourceBundle.getBundle(
          "atg.service.statistics.StatisticsBeanInfoResources");
    }
    return mResourceBundle;
  }

  private SampleToLogEventBeanInfo getSampleToLogEventBeanInfo()
  {
    _initResourceBundle();
    // Shared instance passed to every merge call; it is created here on first need and reused
    // afterwards.
    if(mBeanInfo==null) {
      mBeanInfo=new SampleToLogEventBeanInfo();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    SampleToLogEventBeanInfo sampleToLogEventBeanInfo = getSampleToLogEventBeanInfo();

    beanDescriptor=new BeanDescriptor(SampleToLogEvent.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString(
        "SampleToLogEvent.shortDescription"));
    beanDescriptor.setValue("functionalComponentCategory","Monitoring");
    beanDescriptor.setValue("featureComponentCategory","");
    // setBeanDescriptor writes the same static field already assigned above, so the descriptor
    // stored on the shared instance and the one returned are one object.
    sampleToLogEventBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.service.statistics.SampleToLogEvent.class,sampleToLogEventBeanInfo);
  }

  private void generateEventSetDescriptorData()
  {
    SampleToLogEventBeanInfo sampleToLogEventBeanInfo = getSampleToLogEventBeanInfo();

    ConcurrentHashMap map = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.statistics.SampleToLogEvent.class, sampleToLogEventBeanInfo, map);
  }

  private void generateMethodDescriptorData()
  {
    SampleToLogEventBeanInfo sampleToLogEventBeanInfo = getSampleToLogEventBeanInfo();

    ConcurrentHashMap map = new ConcurrentHashMap();

    // Building the entry inside try means a missing acceptSample method or resource key only
    // prints to standard error; the merge below still runs, with an empty map.
    try{
      ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
      parameterDescriptor0.setName("pSampleEvent");
      parameterDescriptor0.setShortDescription(mResourceBundle.
          getString("SampleToLogEvent.acceptSample.param0.shortDescription"));
      MethodDescriptor methodDescriptor=new MethodDescriptor(
          methodReferenceFor(SampleToLogEvent.class,"acceptSample",new String[] {
		  "atg.service.statistics.SampleEvent"
          },null),new ParameterDescriptor[] {
		  parameterDescriptor0
          });
      methodDescriptor.setExpert(false);
      // Hidden, like the listener entry point in MemorySamplerBeanInfo, yet its parameter keeps a
      // description.
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
    }
    catch(Throwable t){
      System.err.println("Error adding method descriptor atg.service.statistics.SampleToLogEvent.acceptSample:");
      t.printStackTrace();
    }
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.statistics.SampleToLogEvent.class, sampleToLogEventBeanInfo, map);
  }

  private void generatePropertyDescriptorData()
  {
    SampleToLogEventBeanInfo sampleToLogEventBeanInfo = getSampleToLogEventBeanInfo();

    // No properties are declared here, so the empty map leaves the result to the merge call.
    ConcurrentHashMap map = new ConcurrentHashMap();

    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.statistics.SampleToLogEvent.class, sampleToLogEventBeanInfo, map);
  }

  public BeanDescriptor getBeanDescriptor ()
  {
    if(beanDescriptor==null){
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  public void setBeanDescriptor (BeanDescriptor beanDescriptor)
  {
    // Assigns the static cache through this, so the value applies to all instances; null forces
    // regeneration on the next getBeanDescriptor.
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
    // A failure thrown outside the try block leaves the field null, so the next call tries to
    // build it again.
    if(methodDescriptors==null){
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  public void setMethodDescriptors (MethodDescriptor[] methodDescriptors)
  {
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
