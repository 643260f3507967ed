/*
 * Supplies JavaBeans introspection data for FormSubmissionMessage, built the same way as for its
 * parent message: static fields hold a bean descriptor, event sets, method descriptors and
 * property descriptors shared by every instance, and each public getter fills its field on the
 * first call that finds it null. Each generate method first calls
 * getFormSubmissionMessageBeanInfo, which loads the shared resource bundle and creates the
 * singleton. Locally declared descriptors go into a map that is merged with the superclass data,
 * and the merged result is cached. The setters replace the cached values directly, so a non-null
 * value skips generation and null makes the next get rebuild it.
 */
package atg.nucleus.dms;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class FormSubmissionMessageBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";

  //---------------------------------------------------------------------------

  static FormSubmissionMessageBeanInfo mBeanInfo; // The Singleton
  /**
   * These static fields are the per-class cache shared by all instances; null in any of them means
   * that part still has to be generated.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  //---------------------------------------------------------------------------
  
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized lazy load of the bundle. A missing bundle throws MissingResourceException out of
   * every generate method, because this call is made before their try blocks.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.nucleus.dms.DmsBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle, then returns the single shared instance, creating it on first use; the merge
   * helpers and the setter below receive this instance.
   */
  private FormSubmissionMessageBeanInfo getFormSubmissionMessageBeanInfo() {
    _initResourceBundle();

    if (mBeanInfo == null) {
      mBeanInfo = new FormSubmissionMessageBeanInfo();
    }
    return mBeanInfo;
  }

  //---------------------------------------------------------------------------
  
  private void generateBeanDescriptorData() {
    FormSubmissionMessageBeanInfo formSubmissionMessageBeanInfo = getFormSubmissionMessageBeanInfo();
    
    // Stored directly in the static field and again through the singleton's setter, which writes
    // the same field, before the superclass attributes are merged.
    beanDescriptor = new BeanDescriptor(FormSubmissionMessage.class);
    formSubmissionMessageBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(FormSubmissionMessage.class,formSubmissionMessageBeanInfo);

  }
  
  //---------------------------------------------------------------------------
  
  private void generateEventSetDescriptorData() {
    FormSubmissionMessageBeanInfo formSubmissionMessageBeanInfo = getFormSubmissionMessageBeanInfo();

    // FormSubmissionMessage declares no event sets, so the merge with the empty map alone decides
    // the result.
    ConcurrentHashMap map = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(FormSubmissionMessage.class,formSubmissionMessageBeanInfo, map);

  }
  
  //---------------------------------------------------------------------------
  
  private void generateMethodDescriptorData() {
    FormSubmissionMessageBeanInfo formSubmissionMessageBeanInfo = getFormSubmissionMessageBeanInfo();
    // Keys are the signatures of the reflected methods, so a later put with an equal signature
    // replaces the earlier descriptor.
    ConcurrentHashMap map = new ConcurrentHashMap();
    
    // One try block per descriptor means a missing method or resource key drops only that entry
    // after printing the error to standard error.
    try {
      ParameterDescriptor pd[] = new ParameterDescriptor[1];
      pd[0] = new ParameterDescriptor();
      pd[0].setName("pFormName");
      // mResourceBundle is read directly here; it is already loaded by the
      // getFormSubmissionMessageBeanInfo call at the top of this method.
      pd[0].setShortDescription(mResourceBundle.getString("FormSubmissionMessage.setFormName.param0.shortDescription"));
        MethodDescriptor methodDescriptor = new MethodDescriptor(
            methodReferenceFor(FormSubmissionMessage.class,"setFormName",
                               new String[] { "java.lang.String" }, null), pd);
        methodDescriptor.setExpert(false);
        // setFormName stays visible as a method, whereas the getter and both isFormSubmitted
        // accessors below are marked hidden.
        methodDescriptor.setHidden(false);
        map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.FormSubmissionMessage.setFormName:");
        e.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor
          (FormSubmissionMessage.class,"getFormName", null, null));
      methodDescriptor.setExpert(false);
      // Hidden as a method, yet still the read method of the visible formName property built
      // below; no short description is set for it.
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.FormSubmissionMessage.getFormName:");
        e.printStackTrace();
    }

    try {
      ParameterDescriptor pd[] = new ParameterDescriptor[1];
      pd[0] = new ParameterDescriptor();
      pd[0].setName("pIsFormSubmitted");
      pd[0].setShortDescription(mResourceBundle.getString("FormSubmissionMessage.setIsFormSubmitted.param0.shortDescription"));
        MethodDescriptor methodDescriptor = new MethodDescriptor(
            methodReferenceFor(FormSubmissionMessage.class,"setIsFormSubmitted",
                               new String[] { "boolean" }, null), pd);
        methodDescriptor.setExpert(false);
        methodDescriptor.setHidden(true);
        map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.FormSubmissionMessage.setIsFormSubmitted:");
        e.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor
          (FormSubmissionMessage.class,"getIsFormSubmitted", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.FormSubmissionMessage.getIsFormSubmitted:");
        e.printStackTrace();
    }

    // The merged array replaces the static cache that getMethodDescriptors returns.
    methodDescriptors = mergeSuperclassMethodBeanInfos(FormSubmissionMessage.class, formSubmissionMessageBeanInfo, map);
  }
  
  //---------------------------------------------------------------------------
  
  private void generatePropertyDescriptorData() {
    FormSubmissionMessageBeanInfo formSubmissionMessageBeanInfo = getFormSubmissionMessageBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // Pairs getFormName and setFormName, so formName is read-write; unlike the other
      // descriptors, it reads no short description from the bundle, so a missing key cannot drop
      // it.
      PropertyDescriptor pd = new PropertyDescriptor("formName", 
                      methodReferenceFor(FormSubmissionMessage.class,"getFormName",
                                         null,
                                         "java.lang.String"),
                      methodReferenceFor(FormSubmissionMessage.class,"setFormName",
                                         new String[] { "java.lang.String" },
                                         "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.dms.FormSubmissionMessage.formName:");
      e.printStackTrace();
    }

    try {
      // isFormSubmitted is read-write through the boolean getter and setter, but the hidden flag
      // set below keeps it out of non-expert views.
      PropertyDescriptor pd = new PropertyDescriptor("isFormSubmitted", 
                      methodReferenceFor(FormSubmissionMessage.class,"getIsFormSubmitted",
                                         null,
                                         "boolean"),
                      methodReferenceFor(FormSubmissionMessage.class,"setIsFormSubmitted",
                                         new String[] { "boolean" },
                                         "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      map.put(pd.getName(), pd);
    }
    catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.dms.FormSubmissionMessage.isFormSubmitted:");
      e.printStackTrace();
    }

    // The local map of the two descriptors is merged with the superclass properties, and the
    // result becomes the cached array.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos
      (FormSubmissionMessage.class,formSubmissionMessageBeanInfo, map);
  }
  
  //---------------------------------------------------------------------------

  public FormSubmissionMessageBeanInfo() {
    super();
  }

  //---------------------------------------------------------------------------

  public BeanDescriptor getBeanDescriptor() {
    // The first call builds and caches the descriptor; setBeanDescriptor(null) makes the next call
    // build it again.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Assigns the static field, so every instance sees the new value.
    FormSubmissionMessageBeanInfo.beanDescriptor = beanDescriptor;
  }

  //---------------------------------------------------------------------------

  public EventSetDescriptor[] getEventSetDescriptors() {
    // Lazily generated from the superclass merge when the cache is null.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    FormSubmissionMessageBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  //---------------------------------------------------------------------------

  public MethodDescriptor[] getMethodDescriptors() {
    // Built on first use from the four local accessor descriptors plus the superclass ones.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    FormSubmissionMessageBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  //---------------------------------------------------------------------------
  
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Built on first use from the formName and isFormSubmitted descriptors plus the superclass
    // ones.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Replaces the shared cache for every instance; a non-null array is returned as is by
    // getPropertyDescriptors.
    FormSubmissionMessageBeanInfo.propertyDescriptors = propertyDescriptors;
  }
  
}
