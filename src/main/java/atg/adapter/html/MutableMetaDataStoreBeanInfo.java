/*
 * Supplies JavaBeans descriptors for MutableMetaDataStore, building each kind lazily the first
 * time its getter finds the shared static field null, then keeping the result for every later call
 * and every instance. Each generate method first fetches one shared instance, a step that also
 * loads the HtmlBeanInfoResources bundle. It then fills a table with this class's own entries and
 * passes the table, with the class, to a superclass merge method whose returned array it stores.
 * Only the bean and method descriptors add local entries; the event-set and property tables go to
 * their merges empty. The setters overwrite the same static fields the getters read.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated bean info class for MutableMetaDataStore.
 */

public class MutableMetaDataStoreBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion="$Id$";

  /**
   * Shared instance, created on first use by getMutableMetaDataStoreBeanInfo; it receives the bean
   * descriptor and is passed to every merge call.
   */
  static MutableMetaDataStoreBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  static ResourceBundle mResourceBundle;                      

  /**
   * Static and synchronized, so concurrent first callers perform one bundle lookup and all later
   * calls return the cached bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.html.HtmlBeanInfoResources");
   }
   return mResourceBundle;                                                                                                                                      
  }

  /**
   * Callers depend on this running before they read mResourceBundle, because it triggers the
   * bundle load; the instance is created only while the field is still null.
   */
  private MutableMetaDataStoreBeanInfo getMutableMetaDataStoreBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new MutableMetaDataStoreBeanInfo();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData() {
    MutableMetaDataStoreBeanInfo mutableMetaDataStoreBeanInfo = getMutableMetaDataStoreBeanInfo();
    beanDescriptor = new BeanDescriptor(MutableMetaDataStore.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Safe only because the call at the top of this method loaded the bundle; reading
    // mResourceBundle before that call would find it null.
    beanDescriptor.setShortDescription(mResourceBundle.getString("MutableMetaDataStore.shortDescription"));
    mutableMetaDataStoreBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(MutableMetaDataStore.class, mutableMetaDataStoreBeanInfo);
  }

  private void generateEventSetDescriptorData() {
    MutableMetaDataStoreBeanInfo mutableMetaDataStoreBeanInfo = getMutableMetaDataStoreBeanInfo();
    // Left empty, so eventSetDescriptors holds only what the superclass merge returns.
    ConcurrentHashMap eventMethodDescriptorTable = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(MutableMetaDataStore.class, mutableMetaDataStoreBeanInfo,
      eventMethodDescriptorTable);
  }

  private void generateMethodDescriptorData() {
    MutableMetaDataStoreBeanInfo mutableMetaDataStoreBeanInfo = getMutableMetaDataStoreBeanInfo();
    ConcurrentHashMap methodDescriptorTable = new ConcurrentHashMap();

    // Each descriptor is built in its own try block, so a failure prints a message and drops just
    // that entry while the other is still added and the merge still runs.
    try {
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pItem");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pItemDescriptor");
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(MutableMetaDataStore.class, "updateMetaData", new String[] { "atg.adapter.html.SimpleRepositoryItem", "atg.repository.RepositoryItemDescriptor" }, null), new ParameterDescriptor[] { param1, param2 } );
      d.setExpert(false);
      d.setHidden(true);
      // Keyed by method signature, so each method takes exactly one slot in the table handed to
      // the merge.
      methodDescriptorTable.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.adapter.html.MutableMetaDataStore.updateMetaData:");
      th.printStackTrace();
    }
    try {
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pFile");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pItem");
      ParameterDescriptor param3 = new ParameterDescriptor();
      param3.setName("pItemDescriptor");
      ParameterDescriptor param4 = new ParameterDescriptor();
      param4.setName("pDynamicProperties");
      // Parameter types are given as fully qualified names in declaration order, array suffix
      // included, lining up with the four parameter descriptors built above.
      MethodDescriptor d = new MethodDescriptor(methodReferenceFor(MutableMetaDataStore.class, "writeMetaData", new String[] { "java.io.File", "atg.adapter.html.SimpleRepositoryItem", "atg.repository.RepositoryItemDescriptor", "atg.beans.DynamicPropertyDescriptor[]" }, null), new ParameterDescriptor[] { param1, param2, param3, param4 } );
      d.setExpert(false);
      d.setHidden(true);
      methodDescriptorTable.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.adapter.html.MutableMetaDataStore.writeMetaData:");
      th.printStackTrace();
    }

    methodDescriptors = mergeSuperclassMethodBeanInfos(MutableMetaDataStore.class, mutableMetaDataStoreBeanInfo,
      methodDescriptorTable);
  }

  private void generatePropertyDescriptorData() {
    MutableMetaDataStoreBeanInfo mutableMetaDataStoreBeanInfo = getMutableMetaDataStoreBeanInfo();
    ConcurrentHashMap propertyDescriptorTable = new ConcurrentHashMap();

    // Only the merged result is stored; this class contributes no property descriptors of its own.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(MutableMetaDataStore.class, mutableMetaDataStoreBeanInfo,
      propertyDescriptorTable);
  }

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Generation runs whenever the field is null, so after setBeanDescriptor(null) the next call
    // rebuilds the descriptor.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }
                               
  @Override
  public void setBeanDescriptor(BeanDescriptor newBeanDescriptor) {
    beanDescriptor = newBeanDescriptor;
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] newEventSetDescriptors) {
    eventSetDescriptors = newEventSetDescriptors;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // A null from setMethodDescriptors(null) likewise causes the next call to regenerate,
    // including both local method entries.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  @Override
  public void setMethodDescriptors(MethodDescriptor[] newMethodDescriptors) {
    methodDescriptors = newMethodDescriptors;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] newPropertyDescriptors) {
    propertyDescriptors = newPropertyDescriptors;
  }

}
