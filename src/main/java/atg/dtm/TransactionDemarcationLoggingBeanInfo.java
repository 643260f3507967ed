/*
 * Supplies JavaBeans introspection data for TransactionDemarcationLogging: one bean descriptor,
 * the setDebugTracesForRollbacks and getDebugTracesForRollbacks method descriptors, and a
 * debugTracesForRollbacks property, each merged with the superclass's descriptors through
 * inherited mergeSuperclass helpers. Each public getter builds its descriptor set on the first
 * call that finds the static field null, then returns the cached value. Every builder first calls
 * getTransactionDemarcationLoggingBeanInfo, which loads the resource bundle, so the description
 * lookups always find mResourceBundle set. All caches are static, so every instance shares them.
 */
package atg.dtm;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class TransactionDemarcationLoggingBeanInfo
  extends GeneratedBeanInfo
{

//-------------------------------------
  /**
   * Version string of the bean info generator.
   *
   */
  public static String beanInfoGeneratorVersion = "$Id$";

//-------------------------------------
  //-------------------------------------
  /**
   * used to avoid instantiating this bean info twice
   */
  static TransactionDemarcationLoggingBeanInfo mBeanInfo;

  //-------------------------------------
  /**
   *  The descriptor of the bean component.
   */
  static BeanDescriptor beanDescriptor;

  //-------------------------------------
  /**
   * The event set descriptors for the bean.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  //-------------------------------------
  /**
   * The method descriptors for the bean.
   */
  static MethodDescriptor[] methodDescriptors;

  //-------------------------------------
  /**
   * The property descriptors for the bean.
   */
  static PropertyDescriptor[] propertyDescriptors;

  //-------------------------------------
  /**
   * Resource bundle to retrieve descriptions of properties, methods and events.
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  /**
   * Initializes resource bundle and returns the same.
   *
   */
  static synchronized private ResourceBundle _initResourceBundle()  {
    // The method is synchronized, so concurrent first calls load the bundle once; a missing bundle
    // makes getBundle throw MissingResourceException, which reaches the public getter because the
    // builders call this outside their try blocks.
    if (mResourceBundle == null)
      mResourceBundle = 
        ResourceBundle.getBundle("atg.dtm.DtmBeanInfoResources");
    return mResourceBundle;
  }
  
  //-------------------------------------
  /**
   * Instantiates TransactionDemarcationLoggingBeanInfo object.
   *
   */
  private TransactionDemarcationLoggingBeanInfo getTransactionDemarcationLoggingBeanInfo()
  {
    _initResourceBundle();

    // Separate from the instance the introspector holds; the merge calls and setBeanDescriptor
    // below work on this shared instance.
    if (mBeanInfo == null)
      mBeanInfo = new TransactionDemarcationLoggingBeanInfo();
    return mBeanInfo;
  }

  //-------------------------------------
  /**
   * Creates the bean descriptor for this Java bean.
   *
   */
  private void generateBeanDescriptorData() {
    TransactionDemarcationLoggingBeanInfo thisBeanInfo = getTransactionDemarcationLoggingBeanInfo();
    // Assigned before setBeanDescriptor, which writes the same static field, so the value is in
    // place even before the merge runs.
    beanDescriptor = new BeanDescriptor(atg.dtm.TransactionDemarcationLogging.class);

    thisBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge the superclass attributes
    mergeSuperclassAttributeBeanInfos(atg.dtm.TransactionDemarcationLogging.class, thisBeanInfo);
  }

  //-------------------------------------
  /**
   * Creates event set descriptors for this Java bean.
   */
  private void generateEventSetDescriptorData() {
    TransactionDemarcationLoggingBeanInfo thisBeanInfo = getTransactionDemarcationLoggingBeanInfo();

    // This class puts no event sets of its own in the table, so the merge call is the only source
    // of entries.
    ConcurrentHashMap eventSetTable = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.dtm.TransactionDemarcationLogging.class, thisBeanInfo, eventSetTable);
  }

  //-------------------------------------
  /**
   * Creates the method descriptors.
   *
   */
  private void generateMethodDescriptorData() {
    TransactionDemarcationLoggingBeanInfo thisBeanInfo = getTransactionDemarcationLoggingBeanInfo();

    // Keyed by methodSignature, so two descriptors for the same signature would keep only the last
    // one put.
    ConcurrentHashMap methodTable = new ConcurrentHashMap();

    // Each descriptor has its own try, so a failure such as a missing bundle key drops only that
    // descriptor; the merge below still runs with whatever was added.
    try {
      // Method descriptor for 'atg.dtm.TransactionDemarcationLogging.setDebugTracesForRollbacks(boolean pDebugTracesForRollbacks)'
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDebugTracesForRollbacks");
      // getString throws MissingResourceException for an absent key, which the catch below turns
      // into a stderr message.
      param0.setShortDescription(mResourceBundle.getString("TransactionDemarcationLogging.setDebugTracesForRollbacks.param0.shortDescription"));

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionDemarcationLogging.class, "setDebugTracesForRollbacks", new String[] {"boolean"}, null), new ParameterDescriptor[] {param0});
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodDesc.setShortDescription(mResourceBundle.getString("TransactionDemarcationLogging.setDebugTracesForRollbacks.shortDescription"));

      // The key is taken from the Method that methodReferenceFor resolved, not from the literal
      // name.
      methodTable.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      // The error goes to stderr and is not rethrown, so the getter still returns a non-null array
      // without this entry.
      System.err.println("Error adding method descriptor atg.dtm.TransactionDemarcationLogging.setDebugTracesForRollbacks:");
      t.printStackTrace();
    }
    try {
      // Method descriptor for 'atg.dtm.TransactionDemarcationLogging.getDebugTracesForRollbacks()'
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionDemarcationLogging.class, "getDebugTracesForRollbacks", null, null));
      methodDesc.setExpert(false);
      // The getter is hidden as a method and has no short description, while the property built
      // from the same pair stays visible.
      methodDesc.setHidden(true);

      methodTable.put(methodSignature(methodDesc.getMethod()), methodDesc);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionDemarcationLogging.getDebugTracesForRollbacks:");
      t.printStackTrace();
    }

    // Assigning the result caches it, so later getMethodDescriptors calls skip this builder.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.dtm.TransactionDemarcationLogging.class, thisBeanInfo, methodTable);
  }

  //-------------------------------------
  /**
   * Creates the property descriptors.
   *
   */
  private void generatePropertyDescriptorData() {
    TransactionDemarcationLoggingBeanInfo thisBeanInfo = getTransactionDemarcationLoggingBeanInfo();

    ConcurrentHashMap propertyTable = new ConcurrentHashMap();

    try {
      // Pairs the reader and writer by name and declared return type; if either cannot be
      // resolved, the catch drops the whole property.
      PropertyDescriptor propertyDesc = new PropertyDescriptor(
        "debugTracesForRollbacks",
        methodReferenceFor(atg.dtm.TransactionDemarcationLogging.class, "getDebugTracesForRollbacks", null, "boolean"),
        methodReferenceFor(atg.dtm.TransactionDemarcationLogging.class, "setDebugTracesForRollbacks", new String[] {"boolean"}, "void"));
      // Not bound or constrained, so tools expect no change events or vetoes for this property.
      propertyDesc.setBound(false);
      propertyDesc.setConstrained(false);
      // Null sets no explicit editor for this property.
      propertyDesc.setPropertyEditorClass(null);
      propertyDesc.setExpert(false);
      propertyDesc.setHidden(false);
      propertyDesc.setShortDescription(mResourceBundle.getString("TransactionDemarcationLogging.debugTracesForRollbacks.shortDescription"));
      // Keyed by property name, so a second descriptor with the same name would replace this one.
      propertyTable.put(propertyDesc.getName(), propertyDesc);
    } catch (Throwable propertyError) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionDemarcationLogging.debugTracesForRollbacks:");
      propertyError.printStackTrace();
    }

    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.dtm.TransactionDemarcationLogging.class, thisBeanInfo, propertyTable);
  }

  //-------------------------------------
  /**
   * Returns the descriptor of the Java Bean itself.
   *
   */
  public BeanDescriptor getBeanDescriptor() {
    // Lazy: only a null field triggers generation, so a value set through setBeanDescriptor is
    // returned as is.
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  //-------------------------------------
  /**
   * Set bean descriptor.
   *
   */
  public void setBeanDescriptor(BeanDescriptor newBeanDescriptor) {
    // Writes the static field, so the change affects every instance; passing null makes the next
    // getter call generate the descriptor again.
    beanDescriptor = newBeanDescriptor;
  }

  //-------------------------------------
  /**
   * Returns the array of Java bean's EventSetDescriptors.
   *
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Same lazy rule as getBeanDescriptor: null means the descriptors have not been built yet.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  //-------------------------------------
  /**
   * Set event set descriptors.
   *
   */
  public void setEventSetDescriptors(EventSetDescriptor[] newEventSetDescriptors) {
    eventSetDescriptors = newEventSetDescriptors;
  }

  //-------------------------------------
  /**
   * Return the array of Java bean's MethodDescriptors.
   *
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // Builds on the first call only; a failed entry is not retried because the merged array is
    // cached without it.
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  //-------------------------------------
  /**
   * Set method descriptors.
   *
   */
  public void setMethodDescriptors(MethodDescriptor[] newMethodDescriptors) {
    methodDescriptors = newMethodDescriptors;
  }

  //-------------------------------------
  /**
   * Return the array of Java bean's PropertyDescriptors.
   *
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds on the first call, so the first call pays for reflection and bundle lookups.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  //-------------------------------------
  /**
   * Set property descriptors.
   *
   */
  public void setPropertyDescriptors(PropertyDescriptor[] newPropertyDescriptors) {
    // Static field: the replacement is seen by every instance, and null brings back lazy
    // generation.
    propertyDescriptors = newPropertyDescriptors;
  }

}
