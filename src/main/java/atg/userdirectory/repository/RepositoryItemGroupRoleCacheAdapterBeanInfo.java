package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo class for atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter
 **/
public class RepositoryItemGroupRoleCacheAdapterBeanInfo extends GeneratedBeanInfo {

  /**
   * a static version of the bean info generator
   **/
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * our memoized BeanInfo object
   **/
  static RepositoryItemGroupRoleCacheAdapterBeanInfo mBeanInfo;

  /**
   * our memoized bean descriptor object
   **/
  static BeanDescriptor beanDescriptor;

  /**
   * a table of EventSetDescriptor objects
   **/
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * a table of MethodDescriptor objects
   **/
  static MethodDescriptor[] methodDescriptors;

  /**
   * a table of PropertyDescriptor objects
   **/
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * our ResourceBundle object
   **/
  static ResourceBundle mResourceBundle;

  /**
   * the initResourceBundle method is used to initialise memoized
   * objects in this BeanInfo that may be subject to localization.
   **/
  private static synchronized ResourceBundle _initResourceBundle() {
    // The bundle is loaded once and shared by every instance. The method is synchronized so
    // concurrent first callers do a single load. A missing bundle makes getBundle throw
    // MissingResourceException, which reaches the caller.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.userdirectory.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * This method returns the factory RepositoryItemGroupRoleCacheAdapterBeanInfo
   * object, creating it if necessary.
   **/
  private RepositoryItemGroupRoleCacheAdapterBeanInfo getRepositoryItemGroupRoleCacheAdapterBeanInfo() {
    // The generate methods read mResourceBundle directly, so the bundle must be loaded before any
    // descriptor is built. This call guarantees that. The mBeanInfo check is not synchronized, so
    // two threads can each create an instance and the last write wins.
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new RepositoryItemGroupRoleCacheAdapterBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * This method generates bean descriptor data for
   * atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter
   **/
  private void generateBeanDescriptorData() {

    // arguments for BeanDescriptor constructors
    RepositoryItemGroupRoleCacheAdapterBeanInfo repositoryItemGroupRoleCacheAdapterBeanInfo = getRepositoryItemGroupRoleCacheAdapterBeanInfo();

    // Begin primary data setup.

    beanDescriptor = new BeanDescriptor(RepositoryItemGroupRoleCacheAdapter.class);
    // The descriptor goes on the shared memoized instance. setBeanDescriptor writes the static
    // field, so every instance sees the same value.
    repositoryItemGroupRoleCacheAdapterBeanInfo.setBeanDescriptor(beanDescriptor);

    // There are no attributes associated with the bean.

    // Merge any data from the superclass's BeanInfo.

    mergeSuperclassAttributeBeanInfos(RepositoryItemGroupRoleCacheAdapter.class,
                                      repositoryItemGroupRoleCacheAdapterBeanInfo);
  }

  /**
   * This method generates EventSetDescriptor data for
   * atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter
   **/
  private void generateEventSetDescriptorData() {

    // This getter is called partly for its side effect of loading the resource bundle.
    RepositoryItemGroupRoleCacheAdapterBeanInfo repositoryItemGroupRoleCacheAdapterBeanInfo = getRepositoryItemGroupRoleCacheAdapterBeanInfo();

    // The bean declares no event sets of its own; only the superclass's
    // BeanInfo data is merged.
    ConcurrentHashMap eventSetTable = new ConcurrentHashMap();

    // The table passed in is empty, so the resulting array holds only what the superclass BeanInfo
    // contributes.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(RepositoryItemGroupRoleCacheAdapter.class,
                                                           repositoryItemGroupRoleCacheAdapterBeanInfo,
                                                           eventSetTable);
  }

  /**
   * This method generates MethodDescriptor data for
   * atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter
   **/
  private void generateMethodDescriptorData() {

    // arguments for MethodDescriptor constructors
    RepositoryItemGroupRoleCacheAdapterBeanInfo repositoryItemGroupRoleCacheAdapterBeanInfo = getRepositoryItemGroupRoleCacheAdapterBeanInfo();
    MethodDescriptor mds;
    // Entries are keyed by method signature, so a later put with the same signature replaces the
    // earlier descriptor.
    ConcurrentHashMap methodTable = new ConcurrentHashMap();
    // Each descriptor is built in its own try block. A missing method or missing bundle key then
    // drops only that descriptor, prints to stderr, and the rest are still registered.
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pUserDirectory");
      // getString throws MissingResourceException for an absent key. The catch below turns that
      // into the loss of the whole setUserDirectory descriptor.
      param0.setShortDescription(mResourceBundle.getString("RepositoryItemGroupRoleCacheAdapter.setUserDirectory.param0.shortDescription"));
  
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "setUserDirectory", new String[] {
        "atg.userdirectory.repository.RepositoryUserDirectoryImpl"
      }, null), new ParameterDescriptor[] {
        param0,
      });
      mds.setExpert(false);
      mds.setHidden(false);
      mds.setShortDescription(mResourceBundle.getString("RepositoryItemGroupRoleCacheAdapter.setUserDirectory.shortDescription"));

      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.setUserDirectory:");
      t.printStackTrace();
    }
    try {
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "getUserDirectory", null, null));
      mds.setExpert(false);
      mds.setHidden(false);
      mds.setShortDescription(mResourceBundle.getString("RepositoryItemGroupRoleCacheAdapter.getUserDirectory.shortDescription"));

      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.getUserDirectory:");
      t.printStackTrace();
    }
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("key");
  
      // Parameter types are given as class-name strings and must match the declared signature
      // exactly. Otherwise the lookup fails and this descriptor is skipped.
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "getCacheElement", new String[] {
        "java.lang.Object"
      }, null), new ParameterDescriptor[] {
        param0,
      });
      mds.setExpert(false);
      // Hidden descriptors carry no short description, so they need no bundle key and cannot fail
      // on a missing one.
      mds.setHidden(true);
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.getCacheElement:");
      t.printStackTrace();
    }
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("keys");
  
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "getCacheElements", new String[] {
        "java.lang.Object[]"
      }, null), new ParameterDescriptor[] {
        param0,
      });
      mds.setExpert(false);
      mds.setHidden(true);
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.getCacheElements:");
      t.printStackTrace();
    }
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("key");
  
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "getCacheKeySize", new String[] {
        "java.lang.Object"
      }, null), new ParameterDescriptor[] {
        param0,
      });
      mds.setExpert(false);
      mds.setHidden(true);
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.getCacheKeySize:");
      t.printStackTrace();
    }
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("element");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("key");
  
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "getCacheElementSize", new String[] {
        "java.lang.Object", "java.lang.Object"
      }, null), new ParameterDescriptor[] {
        param0, param1,
      });
      mds.setExpert(false);
      mds.setHidden(true);
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.getCacheElementSize:");
      t.printStackTrace();
    }
    try {
      // ParameterDescriptors
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("element");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("key");
  
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "removeCacheElement", new String[] {
        "java.lang.Object", "java.lang.Object"
      }, null), new ParameterDescriptor[] {
        param0, param1,
      });
      mds.setExpert(false);
      mds.setHidden(true);
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.removeCacheElement:");
      t.printStackTrace();
    }
    try {
      mds = new MethodDescriptor(methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                                    "doStartService", null, null));
      mds.setExpert(false);
      mds.setHidden(true);
      // doStartService takes no parameters, so null is passed for the parameter types.
      methodTable.put(methodSignature(mds.getMethod()), mds);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.doStartService:");
      t.printStackTrace();
    }

    // Merge any data from the superclass's BeanInfo.

    methodDescriptors = mergeSuperclassMethodBeanInfos(RepositoryItemGroupRoleCacheAdapter.class,
                                                       repositoryItemGroupRoleCacheAdapterBeanInfo,
                                                       methodTable);
  }

  /**
   * This method generates PropertyDescriptor data for
   * atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter
   **/
  private void generatePropertyDescriptorData() {

    // arguments for PropertyDescriptor constructors
    RepositoryItemGroupRoleCacheAdapterBeanInfo repositoryItemGroupRoleCacheAdapterBeanInfo = getRepositoryItemGroupRoleCacheAdapterBeanInfo();
    PropertyDescriptor pd;
    // Entries are keyed by property name, so a second descriptor with the same name would replace
    // the first.
    ConcurrentHashMap propertyTable = new ConcurrentHashMap();

    // userDirectory property
    try {
      // The getter's return type and the setter's parameter type must both be
      // RepositoryUserDirectoryImpl. A mismatch throws inside the constructor, and the catch below
      // leaves the property out.
      pd = new PropertyDescriptor("userDirectory",
                                  methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                      "getUserDirectory", null, "atg.userdirectory.repository.RepositoryUserDirectoryImpl"),
                                  methodReferenceFor(RepositoryItemGroupRoleCacheAdapter.class,
                                      "setUserDirectory", new String[] {
        "atg.userdirectory.repository.RepositoryUserDirectoryImpl"
      }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class leaves editor lookup to the default by-type search.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RepositoryItemGroupRoleCacheAdapter.userDirectory.shortDescription"));
  
      propertyTable.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.repository.RepositoryItemGroupRoleCacheAdapter.userDirectory:");
      t.printStackTrace();
    }

    // Merge any data from the superclass's BeanInfo.

    propertyDescriptors = mergeSuperclassPropertyBeanInfos(RepositoryItemGroupRoleCacheAdapter.class,
                                                           repositoryItemGroupRoleCacheAdapterBeanInfo,
                                                           propertyTable);
  }

  /**
   * Gets the beanDescriptor property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @return the beanDescriptor property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public BeanDescriptor getBeanDescriptor() {
    // The data is generated lazily on first request without synchronization, so concurrent first
    // calls may generate it twice. Both produce equivalent data.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }    

  /**
   * Sets the beanDescriptor property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @param newDescriptor the new beanDescriptor property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public void setBeanDescriptor(BeanDescriptor newDescriptor) {
    // This writes a static field, so the change affects every instance of this BeanInfo, not just
    // this one.
    beanDescriptor = newDescriptor;
  }
  
  /**
   * Gets the eventSetDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @return the eventSetDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Generated on first request. A value set through the setter beforehand is returned as is.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }    

  /**
   * Sets the eventSetDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @param newDescriptors the new eventSetDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public void setEventSetDescriptors(EventSetDescriptor[] newDescriptors) {
    // This is a static field, shared by all instances.
    eventSetDescriptors = newDescriptors;
  }
  
  /**
   * Gets the methodDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @return the methodDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public MethodDescriptor[] getMethodDescriptors() {
    // Generated on first request. Descriptors that failed to build are absent from the result
    // rather than reported.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }    

  /**
   * Sets the methodDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @param newDescriptors the new methodDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public void setMethodDescriptors(MethodDescriptor[] newDescriptors) {
    // This is a static field, shared by all instances.
    methodDescriptors = newDescriptors;
  }
  
  /**
   * Gets the propertyDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @return the propertyDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Generated on first request. A property that failed to build is absent from the result.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }    

  /**
   * Sets the propertyDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   * @param newDescriptors the new propertyDescriptors property of the RepositoryItemGroupRoleCacheAdapterBeanInfo object
   **/
  public void setPropertyDescriptors(PropertyDescriptor[] newDescriptors) {
    // This is a static field, shared by all instances.
    propertyDescriptors = newDescriptors;
  }
  
}
