/*
 * Describes DataSourceShutdownEvent to JavaBeans introspection, and builds each part lazily. Each
 * public getter checks its static field; when that field is null, it runs the matching generate
 * method, which puts this class's own descriptors in a map and stores what the matching
 * mergeSuperclass call returns. All descriptor state is static, so every instance shares one set.
 * Its own entries are a hidden, read-only dataSource property and a hidden method descriptor for
 * getDataSource, and it declares no event sets.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

// BeanInfo for atg.service.jdbc.DataSourceShutdownEvent
public class DataSourceShutdownEventBeanInfo extends GeneratedBeanInfo
{

  // Fields
  public static String beanInfoGeneratorVersion = 
    "$Id$";
  static DataSourceShutdownEventBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  static ResourceBundle	mResourceBundle;
  /**
   * Static and synchronized, so the null check and the load run under the class lock and
   * concurrent first callers load the bundle only once.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if(mResourceBundle == null) {
      mResourceBundle =
            ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }
    return mResourceBundle;
  }

  // Get BeanInfo
  private DataSourceShutdownEventBeanInfo getDataSourceShutdownEventBeanInfo () {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new DataSourceShutdownEventBeanInfo();
    }
    return mBeanInfo;
  }

  // Generate data
  private void generateBeanDescriptorData() {
    DataSourceShutdownEventBeanInfo beanInfo = getDataSourceShutdownEventBeanInfo ();
    beanDescriptor = new BeanDescriptor(atg.service.jdbc.DataSourceShutdownEvent.class);

    // Set the attributes
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);

    // The field is static, so this setter writes the same field assigned above, and beanInfo and
    // this instance see one descriptor when the merge runs.
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.service.jdbc.DataSourceShutdownEvent.class, beanInfo);
  }

  private void generateEventSetDescriptorData() {
    DataSourceShutdownEventBeanInfo beanInfo = getDataSourceShutdownEventBeanInfo();
    // Stays empty because the event class names no event sets of its own, so the stored array is
    // exactly what the merge call returns.
    ConcurrentHashMap eventSets = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.jdbc.DataSourceShutdownEvent.class, beanInfo, eventSets);
  }

  private void generateMethodDescriptorData() {
    DataSourceShutdownEventBeanInfo beanInfo = getDataSourceShutdownEventBeanInfo();
    ConcurrentHashMap methods = new ConcurrentHashMap();

    // Any Throwable while building the descriptor is printed to standard error and leaves the
    // entry out of the map. The merge below still runs, so getMethodDescriptors returns an array
    // without this entry instead of failing.
    try {
      MethodDescriptor getDataSourceMD = new MethodDescriptor(methodReferenceFor(atg.service.jdbc.DataSourceShutdownEvent.class, "getDataSource",
          null, null));
    getDataSourceMD.setExpert(false);
    getDataSourceMD.setHidden(true);
            methods.put(methodSignature(getDataSourceMD.getMethod()), getDataSourceMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
      "atg.service.jdbc.DataSourceShutdownEvent.getDataSource:");
      t.printStackTrace();
    }

    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.jdbc.DataSourceShutdownEvent.class, beanInfo, methods);
  }

  private void generatePropertyDescriptorData() {
    DataSourceShutdownEventBeanInfo beanInfo = getDataSourceShutdownEventBeanInfo();
    ConcurrentHashMap properties = new ConcurrentHashMap();

    try {
      // A null write method makes dataSource read-only under java.beans rules, with getDataSource
      // attached as its only reader.
      PropertyDescriptor dataSourcePD = new PropertyDescriptor("dataSource",
          methodReferenceFor(atg.service.jdbc.DataSourceShutdownEvent.class, "getDataSource", 
                             null, "javax.sql.DataSource"), null);

    // Mark this property constrained if needed
    dataSourcePD.setBound(false);
    dataSourcePD.setConstrained(false);
    dataSourcePD.setPropertyEditorClass(null);
    dataSourcePD.setExpert(false);
    // Hidden marks the property for builder tools only, not for display to people, while the bean
    // descriptor itself stays visible.
    dataSourcePD.setHidden(true);
      properties.put(dataSourcePD.getName(), dataSourcePD);
    } catch (Throwable t) {
      // As with the method descriptor, a failure here only drops dataSource from the map and logs
      // the stack trace.
      System.err.println("Error adding property descriptor " +
          "atg.service.jdbc.DataSourceShutdownEvent.dataSource:");
      t.printStackTrace();
    }

    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.jdbc.DataSourceShutdownEvent.class, beanInfo, properties);
  }

  // Getter and setter methods
  public BeanDescriptor getBeanDescriptor() {
    // Built on the first call and cached in the static field; if a setter stores null, the next
    // call builds it again.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Despite the use of this, the target is static, so the value replaces the descriptor seen
    // through every instance of this class.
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
    this.methodDescriptors = methodDescriptors;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Shared like the other setters; storing null makes the next getPropertyDescriptors rebuild
    // through the merge.
    this.propertyDescriptors = propertyDescriptors;
  }
}
