/*
 * Describes the DataSourceShutdownSender interface to JavaBeans introspection, generating each
 * kind of descriptor on the first call to its getter and caching it in a static field that all
 * instances share. Its own entries are a hidden dataSourceShutdown event set and hidden method
 * descriptors for the two methods that add and remove its listeners, each with one parameter named
 * pListener. Short descriptions come from mResourceBundle, which
 * getDataSourceShutdownSenderBeanInfo loads before any generate method reads it. Each descriptor
 * is built in its own try, so a failure is logged and drops only that entry before the merge call.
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

// BeanInfo for atg.service.jdbc.DataSourceShutdownSender
public class DataSourceShutdownSenderBeanInfo extends GeneratedBeanInfo
{

  // Fields
  public static String beanInfoGeneratorVersion = 
    "$Id$";
  static DataSourceShutdownSenderBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Read without a null check by the generate methods. It is non-null there only because each of
   * them first calls getDataSourceShutdownSenderBeanInfo, which loads it.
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
  private DataSourceShutdownSenderBeanInfo getDataSourceShutdownSenderBeanInfo () {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new DataSourceShutdownSenderBeanInfo();
    }
    return mBeanInfo;
  }

  // Generate data
  private void generateBeanDescriptorData() {
    DataSourceShutdownSenderBeanInfo beanInfo = getDataSourceShutdownSenderBeanInfo ();
    beanDescriptor = new BeanDescriptor(DataSourceShutdownSender.class);

    // Set the attributes
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException for an absent key, and nothing in this method
    // catches it.
    beanDescriptor.setShortDescription(mResourceBundle.getString("DataSourceShutdownSender.shortDescription"));

    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(DataSourceShutdownSender.class, beanInfo);
  }

  private void generateEventSetDescriptorData() {
    DataSourceShutdownSenderBeanInfo beanInfo = getDataSourceShutdownSenderBeanInfo();
    ConcurrentHashMap eventSets = new ConcurrentHashMap();

    try {
      // The constructor looks up the add and remove methods by the given names on
      // DataSourceShutdownSender and throws IntrospectionException if that fails. new String[0]
      // names no listener methods, so the set records the listener type but none of its methods.
      EventSetDescriptor dataSourceShutdownESD = new EventSetDescriptor(DataSourceShutdownSender.class, "dataSourceShutdown",
      DataSourceShutdownListener.class, new String[0], "addDataSourceShutdownListener",
          "removeDataSourceShutdownListener");
      dataSourceShutdownESD.setExpert(false);
      dataSourceShutdownESD.setHidden(true);
      eventSets.put(dataSourceShutdownESD.getName(), dataSourceShutdownESD);
    } catch (Throwable t) {
      // A failed descriptor is logged and left out, and the merge below then receives an empty
      // map.
      System.err.println("Error adding event descriptor " +
          "atg.service.jdbc.DataSourceShutdownSender.dataSourceShutdown:");
      t.printStackTrace();
    }

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(DataSourceShutdownSender.class, beanInfo, eventSets);
  }

  private void generateMethodDescriptorData() {
    DataSourceShutdownSenderBeanInfo beanInfo = getDataSourceShutdownSenderBeanInfo();
    ConcurrentHashMap methods = new ConcurrentHashMap();
    // Shared by both method descriptors. Each try assigns a fresh one-element array before
    // building its MethodDescriptor, so the remove descriptor never receives the add parameter
    // array.
    ParameterDescriptor[] paramDescrips = null;

    try {
      ParameterDescriptor pListenerParamDescrip2 = new ParameterDescriptor();
      pListenerParamDescrip2.setName("pListener");
      // Both keys end in param0, the zero-based index of the single pListener parameter.
      pListenerParamDescrip2.setShortDescription(mResourceBundle.getString(
          "DataSourceShutdownSender.addDataSourceShutdownListener.param0.shortDescription"));

      paramDescrips = new ParameterDescriptor[] {
        pListenerParamDescrip2
      };
      MethodDescriptor addDataSourceShutdownListenerMD = new MethodDescriptor(methodReferenceFor(DataSourceShutdownSender.class, 
          "addDataSourceShutdownListener", new String[]{"atg.service.jdbc.DataSourceShutdownListener"}, null), paramDescrips);
    addDataSourceShutdownListenerMD.setExpert(false);
    addDataSourceShutdownListenerMD.setHidden(true);
            methods.put(methodSignature(addDataSourceShutdownListenerMD.getMethod()), addDataSourceShutdownListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
      "atg.service.jdbc.DataSourceShutdownSender.addDataSourceShutdownListener:");
      t.printStackTrace();
    }

    // Independent of the first try: if the add descriptor failed, the remove descriptor is still
    // attempted and, if it succeeds, added.
    try {
      ParameterDescriptor pListenerParamDescrip3 = new ParameterDescriptor();
      pListenerParamDescrip3.setName("pListener");
      pListenerParamDescrip3.setShortDescription(mResourceBundle.getString(
          "DataSourceShutdownSender.removeDataSourceShutdownListener.param0.shortDescription"));

      paramDescrips = new ParameterDescriptor[] {
        pListenerParamDescrip3
      };
      MethodDescriptor removeDataSourceShutdownListenerMD = new MethodDescriptor(methodReferenceFor(DataSourceShutdownSender.class, 
          "removeDataSourceShutdownListener", new String[]{"atg.service.jdbc.DataSourceShutdownListener"}, null), paramDescrips);
    removeDataSourceShutdownListenerMD.setExpert(false);
    removeDataSourceShutdownListenerMD.setHidden(true);
            methods.put(methodSignature(removeDataSourceShutdownListenerMD.getMethod()), removeDataSourceShutdownListenerMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
      "atg.service.jdbc.DataSourceShutdownSender.removeDataSourceShutdownListener:");
      t.printStackTrace();
    }

    // The map holds zero, one or two entries here, depending on which tries succeeded.
    methodDescriptors = mergeSuperclassMethodBeanInfos(DataSourceShutdownSender.class, beanInfo, methods);
  }

  private void generatePropertyDescriptorData() {
    DataSourceShutdownSenderBeanInfo beanInfo = getDataSourceShutdownSenderBeanInfo();
    // Stays empty because the sender interface contributes no properties of its own.
    ConcurrentHashMap properties = new ConcurrentHashMap();


    propertyDescriptors = mergeSuperclassPropertyBeanInfos(DataSourceShutdownSender.class, beanInfo, properties);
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
    this.eventSetDescriptors = eventSetDescriptors;
  }
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // The field is static, so this replaces the method descriptors seen through every instance.
    this.methodDescriptors = methodDescriptors;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Same static sharing as the other setters; null here makes the next getPropertyDescriptors
    // rebuild through the merge.
    this.propertyDescriptors = propertyDescriptors;
  }
}
