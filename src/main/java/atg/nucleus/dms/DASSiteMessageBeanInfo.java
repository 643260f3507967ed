/*
 * Supplies JavaBeans introspection data for DASSiteMessage: a bean descriptor, event sets, method
 * descriptors and property descriptors, each held in a static field that every instance shares.
 * Each public getter builds its value on the first call that finds the field null. It does so
 * through a private generate method that first calls getDASSiteMessageBeanInfo, so the shared
 * resource bundle is loaded before any description string is read. The method and property
 * descriptors declared here are collected into a map and passed, with the class and the singleton,
 * to a superclass merge helper whose result becomes the stored array. The setters overwrite the
 * shared fields: a non-null value stops generation, and null forces it again on the next get.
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

public class DASSiteMessageBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";

  //---------------------------------------------------------------------------

  static DASSiteMessageBeanInfo mBeanInfo; // The Singleton
  /**
   * These four static fields act as the cache for every instance; a null value means "not built
   * yet" to the matching getter.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  //---------------------------------------------------------------------------
  
  static ResourceBundle mResourceBundle;

  /**
   * Loads the shared bundle once; it is synchronized so that concurrent first callers see a single
   * load. ResourceBundle.getBundle throws MissingResourceException when no bundle is found, and
   * because this call sits outside the try blocks, that exception escapes the generate methods and
   * the public getters.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.nucleus.dms.DmsBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle as a side effect and returns the shared singleton, creating it on first use;
   * the generate methods pass this singleton, not the current instance, to the setter and merge
   * helpers.
   */
  private DASSiteMessageBeanInfo getDASSiteMessageBeanInfo() {
    _initResourceBundle();

    if (mBeanInfo == null) {
      mBeanInfo = new DASSiteMessageBeanInfo();
    }
    return mBeanInfo;
  }

  //---------------------------------------------------------------------------
  
  private void generateBeanDescriptorData() {
    DASSiteMessageBeanInfo dasSiteMessageBeanInfo = getDASSiteMessageBeanInfo();
    
    // The descriptor is stored in the static field here, then stored again through the singleton's
    // setter, which writes the same static field; after that the superclass attributes are merged
    // in.
    beanDescriptor = new BeanDescriptor(DASSiteMessage.class);
    dasSiteMessageBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(DASSiteMessage.class,dasSiteMessageBeanInfo);

  }
  
  //---------------------------------------------------------------------------
  
  private void generateEventSetDescriptorData() {
    DASSiteMessageBeanInfo dasSiteMessageBeanInfo = getDASSiteMessageBeanInfo();

    // No event sets are declared for DASSiteMessage, so the empty map leaves the result entirely
    // to the superclass merge.
    ConcurrentHashMap map = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(DASSiteMessage.class,dasSiteMessageBeanInfo, map);

  }
  
  //---------------------------------------------------------------------------
  
  private void generateMethodDescriptorData() {
    DASSiteMessageBeanInfo dasSiteMessageBeanInfo = getDASSiteMessageBeanInfo();
    // Keys are methodSignature of each reflected Method, so a descriptor put under a signature
    // that is already present replaces the earlier entry before the merge.
    ConcurrentHashMap map = new ConcurrentHashMap();
    
    // Each descriptor is built in its own try block. A missing method or resource key throws, the
    // error is printed to standard error, and only that one descriptor is left out of the map.
    try {
      ParameterDescriptor pd[] = new ParameterDescriptor[1];
      pd[0] = new ParameterDescriptor();
      pd[0].setName("pSiteId");
      // mResourceBundle is read directly; the getDASSiteMessageBeanInfo call at the top of this
      // method is what makes sure it is already loaded.
      pd[0].setShortDescription(mResourceBundle.getString("DASSiteMessage.setSiteId.param0.shortDescription"));
        MethodDescriptor methodDescriptor = new MethodDescriptor(
            methodReferenceFor(DASSiteMessage.class,"setSiteId",
                               new String[] { "java.lang.String" }, null), pd);
        methodDescriptor.setExpert(false);
        // Hidden as a method, setSiteId still serves as the write method of the visible siteId
        // property built below.
        methodDescriptor.setHidden(true);
        map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
      }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.DASSiteMessage.setSiteId:");
        e.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor
          (DASSiteMessage.class,"getSiteId", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("DASSiteMessage.getSiteId.shortDescription"));
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.DASSiteMessage.getSiteId:");
        e.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor
          (DASSiteMessage.class,"getSiteGroupIds", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("DASSiteMessage.getSiteGroupIds.shortDescription"));
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e) {
        System.err.println("Error adding method descriptor atg.nucleus.dms.DASSiteMessage.getSiteGroupIds:");
        e.printStackTrace();
    }

    // The merged array, not the local map, is what getMethodDescriptors returns from now on.
    methodDescriptors = mergeSuperclassMethodBeanInfos(DASSiteMessage.class, dasSiteMessageBeanInfo, map);
  }
  
  //---------------------------------------------------------------------------
  
  private void generatePropertyDescriptorData() {
    DASSiteMessageBeanInfo dasSiteMessageBeanInfo = getDASSiteMessageBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // A null write method makes siteGroupIds a read-only property, read through getSiteGroupIds
      // with return type String[].
      PropertyDescriptor pd = new PropertyDescriptor("siteGroupIds", 
                      methodReferenceFor(DASSiteMessage.class,"getSiteGroupIds",
                                         null,
                                         "java.lang.String[]"),
                      null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("DASSiteMessage.siteGroupIds.shortDescription"));
      map.put(pd.getName(), pd);
    }
    catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.dms.DASSiteMessage.siteGroupIds:");
      e.printStackTrace();
    }

    try {
      // Pairs getSiteId with setSiteId, matched by parameter and return type names, so siteId is
      // both readable and writable.
      PropertyDescriptor pd = new PropertyDescriptor("siteId", 
                      methodReferenceFor(DASSiteMessage.class,"getSiteId",
                                         null,
                                         "java.lang.String"),
                      methodReferenceFor(DASSiteMessage.class,"setSiteId",
                                         new String[] { "java.lang.String" },
                                         "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("DASSiteMessage.siteId.shortDescription"));
      map.put(pd.getName(), pd);
    }
    catch (Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.dms.DASSiteMessage.siteId:");
      e.printStackTrace();
    }

    propertyDescriptors = mergeSuperclassPropertyBeanInfos
      (DASSiteMessage.class,dasSiteMessageBeanInfo, map);
  }
  
  //---------------------------------------------------------------------------

  public DASSiteMessageBeanInfo() {
    super();
  }

  //---------------------------------------------------------------------------

  public BeanDescriptor getBeanDescriptor() {
    // The first call finds null and builds the descriptor; later calls return the cached one until
    // setBeanDescriptor(null) clears it.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Writes the static field, so the value is visible to every instance of this class.
    DASSiteMessageBeanInfo.beanDescriptor = beanDescriptor;
  }

  //---------------------------------------------------------------------------

  public EventSetDescriptor[] getEventSetDescriptors() {
    // Same lazy pattern: a null array triggers one build from the superclass merge.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    DASSiteMessageBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  //---------------------------------------------------------------------------

  public MethodDescriptor[] getMethodDescriptors() {
    // Built on first use from the three DASSiteMessage descriptors merged with the superclass
    // ones.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    DASSiteMessageBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  //---------------------------------------------------------------------------
  
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Built on first use from the siteGroupIds and siteId descriptors merged with the superclass
    // ones.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    DASSiteMessageBeanInfo.propertyDescriptors = propertyDescriptors;
  }
  
}
