/*
 * Describes LogRotationMessageSource to JavaBeans introspection through descriptors that are built
 * lazily and cached in static fields. Each get method checks its cache and, when it is null, runs
 * the matching generate method. That method collects this class's own descriptors into a map,
 * keyed by method signature or property name, and passes the map to the inherited mergeSuperclass
 * helpers, whose result fills the cache. Short descriptions come from a resource bundle, and
 * getLogRotationMessageSourceBeanInfo loads it before any generate method reads it. All the state
 * is static, so every instance shares the same descriptors, and all of them are attached to one
 * shared instance rather than to the caller.
 */
package atg.service.datacollection;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * This is the GeneratedBeanInfo class for
 * LogRotationMessageSource
 *
 **/
public  class LogRotationMessageSourceBeanInfo
  extends GeneratedBeanInfo
{

  /**
   * The single shared instance, created on first use by getLogRotationMessageSourceBeanInfo. The
   * generate methods pass it, not this, to setBeanDescriptor and the merge helpers.
   */
  static LogRotationMessageSourceBeanInfo mBeanInfo;

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Null means the bean descriptor has not been generated yet. getBeanDescriptor builds it on
   * first call and returns the cached value afterwards.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Cache for getEventSetDescriptors. Because it is static, a value stored through
   * setEventSetDescriptors on any instance is seen by all of them.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Cache for getMethodDescriptors. Setting it back to null through setMethodDescriptors makes the
   * next get rebuild it from scratch.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Cache for getPropertyDescriptors, filled by generatePropertyDescriptorData from the five
   * properties declared below plus whatever the superclass merge adds.
   */
  static PropertyDescriptor[] propertyDescriptors;


  /**
   * The ResourceBundle used by this class
   **/
  static ResourceBundle mResourceBundle;

   // Lazily loads the resource bundle of this class
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // The method is synchronized, so concurrent first callers load the bundle only once. If the
    // named bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException, and
    // no try block here catches it.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
    }// end if
    return mResourceBundle;
  }// end method


  /**
   * Loads the bundle before returning the shared instance. The generate methods read
   * mResourceBundle directly inside their try blocks; if it were still null, getString would
   * throw, the catch would swallow the error, and the descriptor would be lost.
   */
  private LogRotationMessageSourceBeanInfo getLogRotationMessageSourceBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new LogRotationMessageSourceBeanInfo();
    }// end if
    return mBeanInfo;
  }// end method


  private void generateBeanDescriptorData() {
    // lThis is the shared instance, so the descriptor ends up stored statically no matter which
    // instance asked for it.
    LogRotationMessageSourceBeanInfo lThis = getLogRotationMessageSourceBeanInfo();

    // Begin analysis of public atg.service.datacollection.LogRotationMessageSource
    beanDescriptor = new BeanDescriptor(LogRotationMessageSource.class);
    // setBeanDescriptor writes the same static field just assigned, which leaves the value ready
    // for the superclass merge that follows.
    lThis.setBeanDescriptor(beanDescriptor);

    // Analyze superclasses of atg.service.datacollection.LogRotationMessageSource
    mergeSuperclassAttributeBeanInfos(LogRotationMessageSource.class,
                                      lThis);

  }// end method


  private void generateEventSetDescriptorData() {
    LogRotationMessageSourceBeanInfo lThis = getLogRotationMessageSourceBeanInfo();
    // No event sets are declared for this class, so the map stays empty and only the event sets
    // merged in from superclasses are returned.
    ConcurrentHashMap entries = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( LogRotationMessageSource.class, lThis, entries );
  }// end method

  
  private void generateMethodDescriptorData() {
    LogRotationMessageSourceBeanInfo lThis = getLogRotationMessageSourceBeanInfo();
    // Keys come from methodSignature. A second descriptor with the same signature would replace
    // the first in the map rather than add a duplicate.
    ConcurrentHashMap entries = new ConcurrentHashMap();

    //Add method descriptors for the class
    MethodDescriptor mDesc = null;
    // Reused by each block below: every block that needs a parameter descriptor makes a fresh one
    // before use.
    ParameterDescriptor paramDesc = null;

    // set method descriptor for class LogRotationMessageSource
    try {
      // Each method gets its own try block. If any step throws, including a failed method lookup
      // or a missing bundle key, only that method's descriptor is skipped: the error goes to
      // System.err and the later blocks still run.
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pEnabled");
      paramDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.setEnabled.param0.shortDescription"));
      // The string array lists the parameter type names used to find the method. Here the fourth
      // argument is null, while the property descriptors below pass the return type name in that
      // position.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "setEnabled", new String[] { "boolean" } , null), new ParameterDescriptor[] { paramDesc });
      mDesc.setExpert(false);
      // A hidden descriptor is kept from tools that show only non-hidden features. setEnabled is
      // hidden, matching the enabled property below.
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.setEnabled:");
      thr.printStackTrace();
    }

    try {
      // A method with no arguments passes null for the parameter types and is given no
      // ParameterDescriptor array.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "isEnabled", null , null));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.isEnabled:");
      thr.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pDelayOnSendRetry");
      // Unlike pEnabled, this parameter gets no short description, so no bundle key is needed for
      // it.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "setDelayOnSendRetry", new String[] { "int" } , null), new ParameterDescriptor[] { paramDesc });
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.setDelayOnSendRetry:");
      thr.printStackTrace();
    }

    try {
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "getDelayOnSendRetry", null , null));
      mDesc.setExpert(false);
      // The getter is visible and carries a description, while its setter above is hidden, so
      // tools show the value as read-only.
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.getDelayOnSendRetry.shortDescription"));
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.getDelayOnSendRetry:");
      thr.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pTransactionManager");
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" } , null), new ParameterDescriptor[] { paramDesc });
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.setTransactionManager:");
      thr.printStackTrace();
    }

    try {
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "getTransactionManager", null , null));
      mDesc.setExpert(false);
      // The transactionManager getter is visible and described, unlike getMessageSourceContext
      // below, which is hidden.
      mDesc.setHidden(false);
      mDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.getTransactionManager.shortDescription"));
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.getTransactionManager:");
      thr.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pMessageSourceContext");
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "setMessageSourceContext", new String[] { "atg.dms.patchbay.MessageSourceContext" } , null), new ParameterDescriptor[] { paramDesc });
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.setMessageSourceContext:");
      thr.printStackTrace();
    }

    try {
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "getMessageSourceContext", null , null));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.getMessageSourceContext:");
      thr.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pAllowMessageSending");
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "setAllowMessageSending", new String[] { "boolean" } , null), new ParameterDescriptor[] { paramDesc });
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.setAllowMessageSending:");
      thr.printStackTrace();
    }

    try {
      // A boolean accessor named with is is looked up by that exact name, so renaming it in the
      // service class would make this lookup fail.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "isAllowMessageSending", null , null));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.isAllowMessageSending:");
      thr.printStackTrace();
    }

    try {
      // The start and stop hooks are hidden, so tools do not show them as operations to call.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "startMessageSource", null , null));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.startMessageSource:");
      thr.printStackTrace();
    }

    try {
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "stopMessageSource", null , null));
      mDesc.setExpert(false);
      mDesc.setHidden(true);
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.stopMessageSource:");
      thr.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pObjectMessage");
      paramDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.sendObjectMessage.param0.shortDescription"));
      // The parameter descriptors match the type array by position: index 0 is Serializable, 1 is
      // the type String and 2 is the port name String. Reordering one list without the other would
      // mislabel the parameters.
      ParameterDescriptor paramDesc1 = new ParameterDescriptor();
      paramDesc1.setName("pType");
      paramDesc1.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.sendObjectMessage.param1.shortDescription"));
      ParameterDescriptor paramDesc2 = new ParameterDescriptor();
      paramDesc2.setName("pPortName");
      paramDesc2.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.sendObjectMessage.param2.shortDescription"));
      // With all thirteen blocks succeeding, entries holds thirteen method descriptors before the
      // superclass merge; each failed block lowers that count by one.
      mDesc = new MethodDescriptor(methodReferenceFor(LogRotationMessageSource.class, "sendObjectMessage", new String[] { "java.io.Serializable" , "java.lang.String" , "java.lang.String" } , null), new ParameterDescriptor[] { paramDesc , paramDesc1 , paramDesc2 });
      mDesc.setExpert(false);
      mDesc.setHidden(false);
      // sendObjectMessage needs four bundle keys in total. If any one is missing, the whole
      // descriptor is dropped, not just that description.
      mDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.sendObjectMessage.shortDescription"));
      entries.put(methodSignature(mDesc.getMethod()),mDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.service.datacollection.LogRotationMessageSource.sendObjectMessage:");
      thr.printStackTrace();
    }


    // merge superclass information
    methodDescriptors = mergeSuperclassMethodBeanInfos(LogRotationMessageSource.class,
                                                                            lThis,
                                                                            entries);

  }// end method


  private void generatePropertyDescriptorData() {
    LogRotationMessageSourceBeanInfo lThis = getLogRotationMessageSourceBeanInfo();
    // Property descriptors are keyed by property name, so the superclass merge can match them by
    // name rather than by method signature.
    ConcurrentHashMap entries = new ConcurrentHashMap();

    // Begin Property descriptor Generation.

    // Processing property descriptor for delayOnSendRetry
    PropertyDescriptor delayOnSendRetryDesc = null;
    try {
      // java.beans.PropertyDescriptor throws IntrospectionException if the read and write methods
      // disagree on type or have the wrong shape. For example, the getter must return int and the
      // setter must take one int.
      delayOnSendRetryDesc = new PropertyDescriptor("delayOnSendRetry"
         , methodReferenceFor(LogRotationMessageSource.class, "getDelayOnSendRetry", null , "int")
         , methodReferenceFor(LogRotationMessageSource.class, "setDelayOnSendRetry", new String[] { "int" } , "void")
      );
      delayOnSendRetryDesc.setBound(false);
      delayOnSendRetryDesc.setConstrained(false);
      // A null editor class leaves the editor to the default PropertyEditor lookup for the
      // property type.
      delayOnSendRetryDesc.setPropertyEditorClass(null);
      delayOnSendRetryDesc.setExpert(false);
      delayOnSendRetryDesc.setHidden(false);
      delayOnSendRetryDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.delayOnSendRetry.shortDescription"));
      entries.put(delayOnSendRetryDesc.getName(),delayOnSendRetryDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.service.datacollection.LogRotationMessageSource.delayOnSendRetry:");
      thr.printStackTrace();
    }

    // Processing property descriptor for messageSourceContext
    PropertyDescriptor messageSourceContextDesc = null;
    try {
      messageSourceContextDesc = new PropertyDescriptor("messageSourceContext"
         , methodReferenceFor(LogRotationMessageSource.class, "getMessageSourceContext", null , "atg.dms.patchbay.MessageSourceContext")
         , methodReferenceFor(LogRotationMessageSource.class, "setMessageSourceContext", new String[] { "atg.dms.patchbay.MessageSourceContext" } , "void")
      );
      messageSourceContextDesc.setBound(false);
      messageSourceContextDesc.setConstrained(false);
      messageSourceContextDesc.setPropertyEditorClass(null);
      messageSourceContextDesc.setExpert(false);
      // messageSourceContext is hidden and gets no short description, so no bundle key is read for
      // it.
      messageSourceContextDesc.setHidden(true);
      entries.put(messageSourceContextDesc.getName(),messageSourceContextDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.service.datacollection.LogRotationMessageSource.messageSourceContext:");
      thr.printStackTrace();
    }

    // Processing property descriptor for transactionManager
    PropertyDescriptor transactionManagerDesc = null;
    try {
      transactionManagerDesc = new PropertyDescriptor("transactionManager"
         , methodReferenceFor(LogRotationMessageSource.class, "getTransactionManager", null , "javax.transaction.TransactionManager")
         , methodReferenceFor(LogRotationMessageSource.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" } , "void")
      );
      transactionManagerDesc.setBound(false);
      transactionManagerDesc.setConstrained(false);
      transactionManagerDesc.setPropertyEditorClass(null);
      transactionManagerDesc.setExpert(false);
      // transactionManager stays visible, with a description taken from the bundle.
      transactionManagerDesc.setHidden(false);
      transactionManagerDesc.setShortDescription(mResourceBundle.getString("LogRotationMessageSource.transactionManager.shortDescription"));
      entries.put(transactionManagerDesc.getName(),transactionManagerDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.service.datacollection.LogRotationMessageSource.transactionManager:");
      thr.printStackTrace();
    }

    // Processing property descriptor for enabled
    PropertyDescriptor enabledDesc = null;
    try {
      enabledDesc = new PropertyDescriptor("enabled"
         , methodReferenceFor(LogRotationMessageSource.class, "isEnabled", null , "boolean")
         , methodReferenceFor(LogRotationMessageSource.class, "setEnabled", new String[] { "boolean" } , "void")
      );
      enabledDesc.setBound(false);
      enabledDesc.setConstrained(false);
      enabledDesc.setPropertyEditorClass(null);
      enabledDesc.setExpert(false);
      // enabled is hidden, like its setter and isEnabled in the method descriptors above.
      enabledDesc.setHidden(true);
      entries.put(enabledDesc.getName(),enabledDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.service.datacollection.LogRotationMessageSource.enabled:");
      thr.printStackTrace();
    }

    // Processing property descriptor for allowMessageSending
    PropertyDescriptor allowMessageSendingDesc = null;
    try {
      // A boolean property uses an is reader. The name allowMessageSending must match
      // isAllowMessageSending and setAllowMessageSending for the constructor to accept them.
      allowMessageSendingDesc = new PropertyDescriptor("allowMessageSending"
         , methodReferenceFor(LogRotationMessageSource.class, "isAllowMessageSending", null , "boolean")
         , methodReferenceFor(LogRotationMessageSource.class, "setAllowMessageSending", new String[] { "boolean" } , "void")
      );
      allowMessageSendingDesc.setBound(false);
      allowMessageSendingDesc.setConstrained(false);
      allowMessageSendingDesc.setPropertyEditorClass(null);
      allowMessageSendingDesc.setExpert(false);
      allowMessageSendingDesc.setHidden(true);
      entries.put(allowMessageSendingDesc.getName(),allowMessageSendingDesc);
    } catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.service.datacollection.LogRotationMessageSource.allowMessageSending:");
      thr.printStackTrace();
    }



    // merge superclass information
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(LogRotationMessageSource.class,
                                                           lThis,
                                                           entries);

  }// end method


  /**
   *
   * @return the BeanDescriptor for the class
   **/
  public BeanDescriptor getBeanDescriptor() {
    // The first call generates the descriptor and later calls return the cached static value,
    // until setBeanDescriptor replaces it.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }// end if
    return beanDescriptor;
  }// end method


  /**
   *
   * @param pBeanDescriptor the new BeanDescriptor
   **/
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
   // This writes the static cache shared by every instance. Passing null makes the next
   // getBeanDescriptor regenerate.
   beanDescriptor = pBeanDescriptor;
  }// end method


  public EventSetDescriptor[] getEventSetDescriptors() {
    // An empty array is a non-null cached value, so it is not regenerated. Only null triggers
    // generateEventSetDescriptorData.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }// end if
    return eventSetDescriptors;
  }// end method


  /**
   * Replaces the shared event-set cache. A non-null value is returned as is, and generation is
   * skipped.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }// end method


  public MethodDescriptor[] getMethodDescriptors() {
    // On first use this runs generateMethodDescriptorData; for example, it reflects on the
    // thirteen listed methods before merging in the superclass ones.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }// end if
    return methodDescriptors;
  }// end method


  /**
   * Replaces the shared method cache for every instance. Null makes the next get rebuild it.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
   methodDescriptors = pMethodDescriptors;
  }// end method


  public PropertyDescriptor[] getPropertyDescriptors() {
    // On first use this builds the five declared properties, then merges in the superclass
    // properties by name.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }// end if
    return propertyDescriptors;
  }// end method


  /**
   * Replaces the shared property cache. Null makes the next getPropertyDescriptors regenerate it.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }// end method



} // End of atg.service.datacollection.LogRotationMessageSourceBeanInfo.
