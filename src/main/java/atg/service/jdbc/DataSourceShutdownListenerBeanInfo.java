/*
 * Describes the DataSourceShutdownListener interface to JavaBeans introspection, building each
 * descriptor on the first call to its getter and caching it in a static field shared by all
 * instances. Its own entries are a visible bean descriptor with a localized short description and
 * a hidden method descriptor for dataSourceShutdown, whose one parameter is pEvent. Event sets and
 * properties come only from the merge calls, which receive empty maps. Short descriptions are read
 * from mResourceBundle, which getDataSourceShutdownListenerBeanInfo loads before any generate
 * method uses it.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

// BeanInfo for atg.service.jdbc.DataSourceShutdownListener
public class DataSourceShutdownListenerBeanInfo extends GeneratedBeanInfo
{

  // Fields
  public static String beanInfoGeneratorVersion = 
    "$Id$";
  static DataSourceShutdownListenerBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Read directly by the generate methods. Each of them first calls
   * getDataSourceShutdownListenerBeanInfo, which loads the bundle, so it is not null when read
   * there.
   */
  static ResourceBundle	mResourceBundle;
  private static synchronized ResourceBundle _initResourceBundle() {
    if(mResourceBundle == null) {
      mResourceBundle =
            ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }
    return mResourceBundle;
  }

  // Get BeanInfo
  private DataSourceShutdownListenerBeanInfo getDataSourceShutdownListenerBeanInfo () {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new DataSourceShutdownListenerBeanInfo();
    }
    return mBeanInfo;
  }

  // Generate data
  private void generateBeanDescriptorData() {
    DataSourceShutdownListenerBeanInfo beanInfo = getDataSourceShutdownListenerBeanInfo ();
    beanDescriptor = new BeanDescriptor(DataSourceShutdownListener.class);

    // Set the attributes
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException for an absent key, and nothing in this method
    // catches it.
    beanDescriptor.setShortDescription(mResourceBundle.getString("DataSourceShutdownListener.shortDescription"));

    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(DataSourceShutdownListener.class, beanInfo);
  }

  private void generateEventSetDescriptorData() {
    DataSourceShutdownListenerBeanInfo beanInfo = getDataSourceShutdownListenerBeanInfo();
    ConcurrentHashMap eventSets = new ConcurrentHashMap();


    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(DataSourceShutdownListener.class, beanInfo, eventSets);
  }

  private void generateMethodDescriptorData() {
    DataSourceShutdownListenerBeanInfo beanInfo = getDataSourceShutdownListenerBeanInfo();
    ConcurrentHashMap methods = new ConcurrentHashMap();
    // Declared outside the try and filled inside it with one entry, matching the single parameter
    // type given to methodReferenceFor below.
    ParameterDescriptor[] paramDescrips = null;

    try {
      ParameterDescriptor pEventParamDescrip1 = new ParameterDescriptor();
      pEventParamDescrip1.setName("pEvent");
      // The param0 key names the first, zero-based, parameter of dataSourceShutdown.
      pEventParamDescrip1.setShortDescription(mResourceBundle.getString(
          "DataSourceShutdownListener.dataSourceShutdown.param0.shortDescription"));

      paramDescrips = new ParameterDescriptor[] {
        pEventParamDescrip1
      };
      MethodDescriptor dataSourceShutdownMD = new MethodDescriptor(methodReferenceFor(DataSourceShutdownListener.class, "dataSourceShutdown",
          new String[]{"atg.service.jdbc.DataSourceShutdownEvent"}, null), paramDescrips);
    dataSourceShutdownMD.setExpert(false);
    dataSourceShutdownMD.setHidden(true);
            methods.put(methodSignature(dataSourceShutdownMD.getMethod()), dataSourceShutdownMD);
    } catch (Throwable t) {
      // Any Throwable, including a missing bundle key from getString above, is logged here and the
      // method descriptor is left out. The merge below still runs.
      System.err.println("Error adding method descriptor " +
      "atg.service.jdbc.DataSourceShutdownListener.dataSourceShutdown:");
      t.printStackTrace();
    }

    methodDescriptors = mergeSuperclassMethodBeanInfos(DataSourceShutdownListener.class, beanInfo, methods);
  }

  private void generatePropertyDescriptorData() {
    DataSourceShutdownListenerBeanInfo beanInfo = getDataSourceShutdownListenerBeanInfo();
    // Stays empty because the interface has no properties of its own, so the stored array is
    // whatever mergeSuperclassPropertyBeanInfos returns.
    ConcurrentHashMap properties = new ConcurrentHashMap();


    propertyDescriptors = mergeSuperclassPropertyBeanInfos(DataSourceShutdownListener.class, beanInfo, properties);
  }

  // Getter and setter methods
  public BeanDescriptor getBeanDescriptor() {
    // Built on the first call and cached in the static field shared by all instances; storing null
    // through the setter makes the next call build it again.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    this.beanDescriptor = beanDescriptor;
  }
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // The field is static, so this replaces the event sets seen through every instance.
    this.eventSetDescriptors = eventSetDescriptors;
  }
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    this.methodDescriptors = methodDescriptors;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    this.propertyDescriptors = propertyDescriptors;
  }
}
