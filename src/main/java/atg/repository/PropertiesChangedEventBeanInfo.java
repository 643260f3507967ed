/*
 * Describes the bean properties, methods and event sets of PropertiesChangedEvent to java.beans
 * introspection. Each kind of descriptor is built lazily on first request and cached in a static
 * field shared by every instance. Each public getter checks its cache, and on a miss calls a
 * private generator. The generator fetches the shared instance and resource bundle, builds this
 * class's own descriptors with localized short descriptions, and passes them to a superclass merge
 * step whose result becomes the cache. Each descriptor is built in its own try block, so one
 * failure is printed to standard error and drops only that entry; the public setters overwrite the
 * caches, and storing null makes the next getter call regenerate.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//-----------------------------------------------------------------------------------
/** This class contains property, method, and event descriptors which 
  * describe the PropertiesChangedEvent class.
  */

public class PropertiesChangedEventBeanInfo extends GeneratedBeanInfo {

  /** The generator version */
  public static String beanInfoGeneratorVersion = "$Id$";

  //---------------------------------------------------------------------------------
  static PropertiesChangedEventBeanInfo mBeanInfo;

  /**
   * Initializes mResourceBundle to contain the localizable resources
   **/
  private static synchronized ResourceBundle _initResourceBundle() {
    // The bundle is loaded once and then reused by every generator. The method is synchronized, so
    // concurrent first calls run this check and assignment under one lock.
    if (mResourceBundle == null) {
      // If the named bundle cannot be found, getBundle throws MissingResourceException and the
      // field stays null. The exception then propagates out through
      // getPropertiesChangedEventBeanInfo to the generator that asked, before any of that
      // generator's try blocks run.
      mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
    } // end of if()
    return mResourceBundle;
  } // end of _initResourceBundle()

  /**
   * Initialize mBeanInfo and mResourceBundle
   **/
  private PropertiesChangedEventBeanInfo getPropertiesChangedEventBeanInfo() {
    // Loading the bundle here, before returning, is what lets every generator call
    // mResourceBundle.getString without its own null check. Each generator calls this method as
    // its first step for that reason.
    _initResourceBundle();
    // The first call stores a fresh instance and later calls return that same object. Because
    // every descriptor field is static, results set through current land in the same shared fields
    // whichever instance started the work.
    if (mBeanInfo == null)
      mBeanInfo = new PropertiesChangedEventBeanInfo();
    return mBeanInfo;
  } // end of getPropertiesChangedEventBeanInfo()

  //---------------------------------------------------------------------------------
  static BeanDescriptor beanDescriptor;

  /**
   * Generate the BeanDescriptor.
   **/
  private void generateBeanDescriptorData() {
    PropertiesChangedEventBeanInfo current = getPropertiesChangedEventBeanInfo();
    // The descriptor names only the bean class; no customizer class is supplied.
    beanDescriptor = new BeanDescriptor(atg.repository.PropertiesChangedEvent.class);
    // Since beanDescriptor is static, calling the setter on current stores the same object the
    // previous line already assigned. This happens before the superclass attribute merge runs.
    current.setBeanDescriptor(beanDescriptor);

    /*
     * Detect and cope with any common attribute bean infos from superclasses 
     */
    mergeSuperclassAttributeBeanInfos(atg.repository.PropertiesChangedEvent.class, current);
  } // end of generateBeanDescriptorData()

  /**
   * Return the BeanDescriptor.
   **/
  public BeanDescriptor getBeanDescriptor() {
    // Builds on first use only. After setBeanDescriptor(null), the next call builds the descriptor
    // again.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  } // end of getBeanDescriptor()

  /**
   * Set the BeanDescriptor.
   **/
  public void setBeanDescriptor(BeanDescriptor value) {
    // Replaces the cache shared by every instance, not just this one.
    beanDescriptor = value;
  } // end of setBeanDescriptor()

  //---------------------------------------------------------------------------------
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Generate the EventSetDescriptor[]
   **/
  private void generateEventSetDescriptorData() {
    PropertiesChangedEventBeanInfo current = getPropertiesChangedEventBeanInfo();
    // Stays empty because no event sets are declared here, so the event set array comes entirely
    // from the superclass merge.
    ConcurrentHashMap keyed_descriptors = new ConcurrentHashMap();
    // The merge result replaces the static cache, so later getter calls return it without
    // rebuilding.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.repository.PropertiesChangedEvent.class, current, keyed_descriptors);
  } // end of generateEventSetDescriptorData()

  /**
   * Return the EventSetDescriptor[]
   **/
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Same lazy pattern as getBeanDescriptor: generate only while the cache is null.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  } // end of getEventSetDescriptors()

  /**
   * Set the EventSetDescriptor[]
   **/
  public void setEventSetDescriptors(EventSetDescriptor[] value) {
    // Overwrites the shared cache; passing null forces regeneration on the next
    // getEventSetDescriptors call.
    eventSetDescriptors = value;
  } // end of setEventSetDescriptors()

  //---------------------------------------------------------------------------------
  static MethodDescriptor[] methodDescriptors;

  /**
   * Generate the MethodDescriptor[]
   **/
  private void generateMethodDescriptorData() {
    PropertiesChangedEventBeanInfo current = getPropertiesChangedEventBeanInfo();
    // Method descriptors are keyed by the string methodSignature returns, so a second put with an
    // equal signature replaces the earlier descriptor rather than adding a duplicate.
    // ConcurrentHashMap also rejects a null key or value with NullPointerException, which the
    // surrounding catch would absorb.
    ConcurrentHashMap keyed_descriptors = new ConcurrentHashMap();
    try {
      ParameterDescriptor param;
      MethodDescriptor md;

      // Each setter gets one ParameterDescriptor named after its Java parameter, with a short
      // description from a bundle key built from class, method, parameter index and
      // shortDescription. For example, setType's only argument uses
      // "PropertiesChangedEvent.setType.param0.shortDescription".
      param = new ParameterDescriptor();
      param.setName("pType");
      param.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setType.param0.shortDescription"));
      // setType is looked up by name and the primitive parameter type name "int". The parameter
      // array is attached so the descriptor carries the localized parameter text.
      md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setType", new String[] {
          "int"
        }, null), new ParameterDescriptor[] {
          param
      });
      // Setters stay visible, neither expert nor hidden, while each getter below is marked hidden,
      // so a tool listing methods shows the setters and suppresses the getters.
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setType.shortDescription"));
      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      // Catching Throwable keeps this generator going when a method is missing, a bundle key is
      // absent (MissingResourceException) or anything else fails. The stack trace is printed and
      // only setType's descriptor is left out of the map.
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.setType:");
      t.printStackTrace();
    } // end of catch
    try {
      // Getters take no arguments, so both the parameter list and return type are passed as null.
      // No ParameterDescriptor or short description is attached to them.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getType", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.getType:");
      t.printStackTrace();
    } // end of catch

    try {
      ParameterDescriptor param;
      MethodDescriptor md;

      // Same pattern as setType, with the parameter type given as the fully qualified class name
      // atg.repository.RepositoryChangedItem.
      param = new ParameterDescriptor();
      param.setName("pItem");
      param.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setItem.param0.shortDescription"));
      md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setItem", new String[] {
          "atg.repository.RepositoryChangedItem"
        }, null), new ParameterDescriptor[] {
          param
      });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setItem.shortDescription"));
      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.setItem:");
      t.printStackTrace();
    } // end of catch
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getItem", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.getItem:");
      t.printStackTrace();
    } // end of catch

    try {
      ParameterDescriptor param;
      MethodDescriptor md;

      param = new ParameterDescriptor();
      param.setName("pRepositoryId");
      param.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setRepositoryId.param0.shortDescription"));
      // Takes a String parameter, so the type is written in its qualified form "java.lang.String";
      // setItemDescriptorName below uses the same form.
      md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setRepositoryId", new String[] {
          "java.lang.String"
        }, null), new ParameterDescriptor[] {
          param
      });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setRepositoryId.shortDescription"));
      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.setRepositoryId:");
      t.printStackTrace();
    } // end of catch
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getRepositoryId", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.getRepositoryId:");
      t.printStackTrace();
    } // end of catch

    try {
      ParameterDescriptor param;
      MethodDescriptor md;

      param = new ParameterDescriptor();
      param.setName("pItemDescriptorName");
      param.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setItemDescriptorName.param0.shortDescription"));
      md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setItemDescriptorName", new String[] {
          "java.lang.String"
        }, null), new ParameterDescriptor[] {
          param
      });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setItemDescriptorName.shortDescription"));
      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.setItemDescriptorName:");
      t.printStackTrace();
    } // end of catch
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getItemDescriptorName", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.getItemDescriptorName:");
      t.printStackTrace();
    } // end of catch

    try {
      ParameterDescriptor param;
      MethodDescriptor md;

      param = new ParameterDescriptor();
      param.setName("pProperties");
      param.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setProperties.param0.shortDescription"));
      // The Map parameter is named by its raw interface name "java.util.Map", with no type
      // arguments.
      md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setProperties", new String[] {
          "java.util.Map"
        }, null), new ParameterDescriptor[] {
          param
      });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.setProperties.shortDescription"));
      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.setProperties:");
      t.printStackTrace();
    } // end of catch
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getProperties", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.getProperties:");
      t.printStackTrace();
    } // end of catch

    try {
      // toString and toSecureLoggingString are registered only to mark them hidden; neither gets a
      // short description.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "toString", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.toString:");
      t.printStackTrace();
    } // end of catch

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "toSecureLoggingString", null, null));
      md.setExpert(false);
      md.setHidden(true);

      keyed_descriptors.put(methodSignature(md.getMethod()), md);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.PropertiesChangedEvent.toSecureLoggingString:");
      t.printStackTrace();
    } // end of catch

    // The map passed here holds whichever of the twelve method descriptors above were built
    // without error. The merged array becomes the static cache.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.repository.PropertiesChangedEvent.class, current, keyed_descriptors);
  } // end of generateMethodDescriptorData()

  /**
   * Return the MethodDescriptor[]
   **/
  public MethodDescriptor[] getMethodDescriptors() {
    // Generates on first call only; setMethodDescriptors(null) makes the next call rebuild.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  } // end of getMethodDescriptors()

  /**
   * Set the MethodDescriptor[]
   **/
  public void setMethodDescriptors(MethodDescriptor[] value) {
    // Overwrites the array shared by every instance.
    methodDescriptors = value;
  } // end of setMethodDescriptors()

  //---------------------------------------------------------------------------------
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Generate the PropertyDescriptor[]
   **/
  private void generatePropertyDescriptorData() {
    PropertiesChangedEventBeanInfo current = getPropertiesChangedEventBeanInfo();
    // Property descriptors are keyed by property name, for example "type", so a later put with the
    // same name would replace the earlier one.
    ConcurrentHashMap keyed_descriptors = new ConcurrentHashMap();
    try {
      // The read method is looked up with its return type "java.util.Map", and the write method
      // with its single parameter type and return type "void". This pairs getProperties and
      // setProperties into the read-write property "properties". PropertyDescriptor throws
      // IntrospectionException if the two methods disagree on type, and the catch below absorbs
      // it.
      PropertyDescriptor pd = new PropertyDescriptor("properties", methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getProperties", null,
        "java.util.Map"), methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setProperties", new String[] {
          "java.util.Map"
      }, "void"));
      // None of the five properties reports bound changes or supports vetoes. A null editor class
      // leaves the choice of editor to the normal lookup.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // Unlike the getter method descriptors, which are hidden, the properties themselves are
      // visible.
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.properties.shortDescription"));

      keyed_descriptors.put(pd.getName(), pd);
    } // end of try
    catch(Throwable t) {
      // For example, if the bundle lacks "PropertiesChangedEvent.properties.shortDescription",
      // getString throws before the put. The "properties" entry is then missing from the map while
      // the other four are still built.
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedEvent.properties:");
      t.printStackTrace();
    } // end of catch

    try {
      // "type" pairs getType returning "int" with setType(int) returning "void"; the declared
      // primitive names must match the reflected signatures for the lookup to succeed.
      PropertyDescriptor pd = new PropertyDescriptor("type", methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getType", null, "int"),
        methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setType", new String[] {
          "int"
      }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.type.shortDescription"));

      keyed_descriptors.put(pd.getName(), pd);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedEvent.type:");
      t.printStackTrace();
    } // end of catch

    try {
      // "item" pairs getItem and setItem on atg.repository.RepositoryChangedItem, the same type
      // used in setItem's method descriptor above.
      PropertyDescriptor pd = new PropertyDescriptor("item", methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getItem", null,
        "atg.repository.RepositoryChangedItem"), methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setItem", new String[] {
          "atg.repository.RepositoryChangedItem"
      }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.item.shortDescription"));

      keyed_descriptors.put(pd.getName(), pd);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedEvent.item:");
      t.printStackTrace();
    } // end of catch

    try {
      // "itemDescriptorName" is a String property, so both lookups use "java.lang.String".
      PropertyDescriptor pd = new PropertyDescriptor("itemDescriptorName", methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getItemDescriptorName",
        null, "java.lang.String"), methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setItemDescriptorName", new String[] {
          "java.lang.String"
      }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.itemDescriptorName.shortDescription"));

      keyed_descriptors.put(pd.getName(), pd);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedEvent.itemDescriptorName:");
      t.printStackTrace();
    } // end of catch

    try {
      // "repositoryId" follows the same String pattern as itemDescriptorName.
      PropertyDescriptor pd = new PropertyDescriptor("repositoryId", methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "getRepositoryId",
        null, "java.lang.String"), methodReferenceFor(atg.repository.PropertiesChangedEvent.class, "setRepositoryId", new String[] {
          "java.lang.String"
      }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("PropertiesChangedEvent.repositoryId.shortDescription"));

      keyed_descriptors.put(pd.getName(), pd);
    } // end of try
    catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.repository.PropertiesChangedEvent.repositoryId:");
      t.printStackTrace();
    } // end of catch

    // The merged result, built from up to five locally described properties plus what the
    // superclass merge contributes, replaces the static cache.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.repository.PropertiesChangedEvent.class, current, keyed_descriptors);
  } // end of generatePropertyDescriptorData()

  /**
   * Return the PropertyDescriptor[]
   **/
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds only while the cache is null; later calls return the same array.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  } // end of getPropertyDescriptors()

  /**
   * Set the PropertyDescriptor[]
   **/
  public void setPropertyDescriptors(PropertyDescriptor[] value) {
    // Replaces the shared array; null forces the next getPropertyDescriptors call to regenerate.
    propertyDescriptors = value;
  } // end of setPropertyDescriptors()



  //---------------------------------------------------------------------------------
  /** Resource bundle for localizable strings */
  static ResourceBundle mResourceBundle;

} // end of class PropertiesChangedEventBeanInfo
