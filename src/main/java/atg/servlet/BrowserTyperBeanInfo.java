/*
 * Supplies JavaBeans introspection data for BrowserTyper: a bean descriptor, its event sets,
 * method descriptors and a single browserTypes property descriptor. Each public getter checks a
 * static cache and, while that cache is null, runs the matching generate method. That method
 * builds this class's own descriptors and hands them to a merge helper along with BrowserTyper's
 * class. The static fields are shared by every instance, so one generation is reused by all later
 * calls, and any setter replaces the cached value for all of them. Description text comes from the
 * ServletBeanInfoResources bundle, which is loaded once on first use.
 */
package atg.servlet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//--------------------------------------------------------------------------

public class BrowserTyperBeanInfo extends GeneratedBeanInfo {

  //-------------------------------------
  /**
   * Class version string
   **/

  public static String beanInfoGeneratorVersion =
    "$Id$";


  //-------------------------------------
  /**
   * implementation specific info
   */

  static BrowserTyperBeanInfo mBeanInfo = null;
  /**
   * These are lazily filled caches in which null means not yet generated. Each getter regenerates
   * its value only while its field is still null.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;

  /**
   * Loaded by _initResourceBundle. The generate methods read this field directly, so it must be
   * loaded before any of their getString calls.
   */
  static ResourceBundle mResourceBundle = null;

  
  /**
   * Synchronized so that concurrent first callers load the bundle only once; later calls return
   * the cached bundle. A missing bundle surfaces as the MissingResourceException that
   * ResourceBundle.getBundle throws.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  //===========================================

  private BrowserTyperBeanInfo getBrowserTyperBeanInfo() {
    // Called first so that mResourceBundle is non-null before the generate methods read it.
    _initResourceBundle();
    
    // The shared instance is created on first use and then reused, so descriptors are set on that
    // one object rather than on the instance this method is called on.
    if (mBeanInfo == null)
      mBeanInfo = new BrowserTyperBeanInfo();

    return mBeanInfo;
  }

  //===========================================

  /**
   * Generate bean descriptor attribute info
   */

  private void generateBeanDescriptorData () {

    BrowserTyperBeanInfo beanInfo = getBrowserTyperBeanInfo();

    beanDescriptor = new BeanDescriptor(atg.servlet.BrowserTyper.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException for an absent key. The exception propagates out of
    // getBeanDescriptor because this method has no catch.
    beanDescriptor.setShortDescription(mResourceBundle.getString("BrowserTyper.shortDescription"));

    // Category values are stored as named attributes on the descriptor, alongside the icon name
    // read from the bundle.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Request Management");
    beanDescriptor.setValue("icon", mResourceBundle.getString("BrowserTyper.icon"));

    // setBeanDescriptor writes the same static field, so this call stores the descriptor that was
    // already assigned above.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // The merge runs last, after the descriptor has been set on the shared instance.
    mergeSuperclassAttributeBeanInfos(atg.servlet.BrowserTyper.class, beanInfo);
  }

  //===========================================

  /**
   * Generate event set descriptor attribute info
   */

  private void generateEventSetDescriptorData () {
    // The map passed to the merge stays empty, because no event sets are declared here. Any event
    // set descriptors therefore come from the superclass merge.
    BrowserTyperBeanInfo beanInfo = getBrowserTyperBeanInfo();

    // Populate the event set descriptor map with the internally
    // defined attributes for the bean.

    Map<String, EventSetDescriptor> descriptorMap =
      new ConcurrentHashMap<String, EventSetDescriptor>();

    // Now return the actual event set descriptors after merging this
    // class with its superclasses.

    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.servlet.BrowserTyper.class,
				       beanInfo, descriptorMap);
  }

  //===========================================

  /**
   * Generate method attribute info
   */

  private void generateMethodDescriptorData () {
    // Each method below is built in its own try block. A failure to resolve one method is printed
    // to standard error and skipped, while the rest are still added.
    BrowserTyperBeanInfo beanInfo = getBrowserTyperBeanInfo();

    // Populate the method descriptor table with the internally
    // defined attributes of methods for the bean.

    Map<String, MethodDescriptor> methodTable
      = new ConcurrentHashMap<String, MethodDescriptor>();

    // <method>
    // <method name="service">
    // see DynamoServlet.service
    try {
      // Parameter descriptors carry only names here. Their order must match the parameter type
      // list passed to methodReferenceFor.
      ParameterDescriptor methodParam0 = new ParameterDescriptor();
      methodParam0.setName("pRequest");
      ParameterDescriptor methodParam1 = new ParameterDescriptor();
      methodParam1.setName("pResponse");

      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"service",
						new String[] 
						{"atg.servlet.DynamoHttpServletRequest",
						 "atg.servlet.DynamoHttpServletResponse"},
						null),
			     new ParameterDescriptor [] { methodParam0,
							  methodParam1 });
      descriptor.setExpert(false);
      // Hidden marks this debugging service entry point as one that tools should not show by
      // default.
      descriptor.setHidden(true);

      // Entries are keyed by methodSignature of the resolved method. The isBrowserType overloads
      // differ in their parameter types, so their descriptors are expected to sit under separate
      // keys.
      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.service:");
      t.printStackTrace();
    }
    // </method>

    // <method name="isBrowserType">
    // see BrowserTyper.isBrowserType
    try {
      ParameterDescriptor methodParam0 = new ParameterDescriptor();
      methodParam0.setName("pType");
      ParameterDescriptor methodParam1 = new ParameterDescriptor();
      methodParam1.setName("pRequest");

      // This overload takes the request itself, and its parameters get no descriptions from the
      // bundle.
      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"isBrowserType",
						new String[]
						{"java.lang.String",
						 "atg.servlet.DynamoHttpServletRequest"},
						null),
			     new ParameterDescriptor [] { methodParam0,
							  methodParam1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.isBrowserType:");
      t.printStackTrace();
    }
    // </method>

    // <method name="isBrowserType">
    // see BrowserTyper.isBrowserType
    try {
      ParameterDescriptor methodParam0 = new ParameterDescriptor();
      methodParam0.setName("pType");
      // Both overloads that take a user agent string read the same isBrowserType(pType,pUserAgent)
      // bundle keys, so their parameter text is identical.
      methodParam0.setShortDescription(mResourceBundle.getString("BrowserTyper.isBrowserType(pType,pUserAgent).param0.shortDescription"));

      ParameterDescriptor methodParam1 = new ParameterDescriptor();
      methodParam1.setName("pUserAgent");
      methodParam1.setShortDescription(mResourceBundle.getString("BrowserTyper.isBrowserType(pType,pUserAgent).param1.shortDescription"));

      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"isBrowserType",
						new String[]
						{"java.lang.String",
						 "java.lang.String"},
						null),
			     new ParameterDescriptor [] { methodParam0,
							  methodParam1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.isBrowserType:");
      t.printStackTrace();
    }
    // </method>

    // <method name="isBrowserType">
    // see BrowserTyper.isBrowserType
    try {
      ParameterDescriptor methodParam0 = new ParameterDescriptor();
      methodParam0.setName("pType");
      // The same keys are reused here even though pType is a BrowserType rather than a type name.
      methodParam0.setShortDescription(mResourceBundle.getString("BrowserTyper.isBrowserType(pType,pUserAgent).param0.shortDescription"));

      ParameterDescriptor methodParam1 = new ParameterDescriptor();
      methodParam1.setName("pUserAgent");
      methodParam1.setShortDescription(mResourceBundle.getString("BrowserTyper.isBrowserType(pType,pUserAgent).param1.shortDescription"));

      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"isBrowserType",
						new String[]
						{"atg.servlet.BrowserType",
						 "java.lang.String"},
						null),
			     new ParameterDescriptor [] { methodParam0,
							  methodParam1 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.isBrowserType:");
      t.printStackTrace();
    }
    // </method>

    // <method name="setBrowserTypes">
    try {
      ParameterDescriptor methodParam0 = new ParameterDescriptor();
      methodParam0.setName("pTypes");

      // There is a single parameter, and its type string uses array notation to name
      // BrowserType[].
      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"setBrowserTypes",
						new String[]
						{"atg.servlet.BrowserType[]"},
						null),
			     new ParameterDescriptor [] { methodParam0 });
      descriptor.setExpert(false);
      // setBrowserTypes is the only method in this table left visible and given a short
      // description from the bundle.
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("BrowserTyper.setBrowserTypes.shortDescription"));

      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.setBrowserTypes:");
      t.printStackTrace();
    }
    // </method>

    // <method name="getBrowserTypes">
    try {
      // No ParameterDescriptor array is supplied, so this descriptor uses the single-argument
      // MethodDescriptor constructor.
      MethodDescriptor descriptor = 
	new MethodDescriptor(methodReferenceFor(atg.servlet.BrowserTyper.class,
						"getBrowserTypes",
						null,
						null)
			     );
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      methodTable.put(methodSignature(descriptor.getMethod()),
		      descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.BrowserTyper.getBrowserTypes:");
      t.printStackTrace();
    }
    // </method>

    methodDescriptors =
      mergeSuperclassMethodBeanInfos(atg.servlet.BrowserTyper.class, beanInfo,
				     methodTable);

  }

  //===========================================

  /**
   * Generate property attribute info
   */

  private void generatePropertyDescriptorData () {
    BrowserTyperBeanInfo beanInfo = getBrowserTyperBeanInfo();

    // Populate the property descriptor map with the internally
    // defined attributes for this bean.

    Map<String, PropertyDescriptor> descriptorMap
      = new ConcurrentHashMap<String, PropertyDescriptor>();

    // <property name="browserTypes">

    try {
      // The getter, declared here to return BrowserType[], is paired with a setter that takes that
      // type and returns void. PropertyDescriptor throws IntrospectionException if the two methods
      // do not form a consistent read/write pair, and the catch below handles that case.
      PropertyDescriptor descriptor =
	new PropertyDescriptor("browserTypes",
			       methodReferenceFor(atg.servlet.BrowserTyper.class,
						  "getBrowserTypes",
						  null, 
						  "atg.servlet.BrowserType[]"),
			       methodReferenceFor(atg.servlet.BrowserTyper.class,
						  "setBrowserTypes",
						  new String[]
						  {"atg.servlet.BrowserType[]"},
						  "void")
                              );

	// The property is neither bound nor constrained, so tools expect no property change events
	// from it. A null editor class leaves editor lookup to the default mechanism.
	descriptor.setBound(false);
	descriptor.setConstrained(false);
	descriptor.setPropertyEditorClass(null);

    descriptor.setExpert(false);
    descriptor.setHidden( false );
    descriptor.setShortDescription(mResourceBundle.getString("BrowserTyper.browserTypes.shortDescription"));

    descriptorMap.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      // On failure the browserTypes entry is left out of the map, and only what the merge supplies
      // for superclasses remains.
      System.err.println("Error adding property descriptor atg.servlet.BrowserTyper.browserTypes:");
      t.printStackTrace();
    }
    // </property>

    // Now return the actual property descriptors after merging this
    // class with its superclasses.

    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(atg.servlet.BrowserTyper.class, beanInfo,
				       descriptorMap);

  }



  //---------------------------------------------------------------------------
  // public methods
  //---------------------------------------------------------------------------

  //===========================================

  /**
   * get the bean attribute info descriptor
   */

  public BeanDescriptor getBeanDescriptor() {
    // Descriptors are generated on the first call only; later calls return the cached static
    // descriptor.
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  //===========================================

  /**
   * set the bean attribute info descriptor
   */

  public void setBeanDescriptor(BeanDescriptor descriptor) {
    // Replaces the static field shared by all instances. Passing null makes the next
    // getBeanDescriptor call regenerate the descriptor.
    beanDescriptor = descriptor;
  }

  //===========================================

  /**
   * get the bean event set attribute info descriptor
   */

  public EventSetDescriptor[] getEventSetDescriptors() {
    // Uses the same lazy check as getBeanDescriptor, applied to the event set cache.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  //===========================================

  /**
   * set the bean event set attribute info descriptor
   */

  public void setEventSetDescriptors(EventSetDescriptor[] descriptor) {
    // Passing null here forces regeneration on the next getEventSetDescriptors call.
    eventSetDescriptors = descriptor;
  }

  //===========================================

  /**
   * get the bean method attribute info descriptor
   */

  public MethodDescriptor[] getMethodDescriptors() {
    // Runs the whole method table build, including any per-method error printing, only while the
    // cache is null.
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  //===========================================

  /**
   * set the bean method attribute info descriptor
   */

  public void setMethodDescriptors(MethodDescriptor[] descriptor) {
    // Overwrites the shared cache, so a later getMethodDescriptors call returns this array without
    // regenerating it unless the array is null.
    methodDescriptors = descriptor;
  }

  //===========================================

  /**
   * get the bean property attribute info descriptor
   */

  public PropertyDescriptor[] getPropertyDescriptors() {
    // The property array is built once, and the result of the superclass merge is cached for every
    // instance.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  //===========================================

  /**
   * set the bean property attribute info descriptor
   */

  public void setPropertyDescriptors(PropertyDescriptor[] descriptor) {
    // Passing null clears the shared cache, so the property descriptors are rebuilt on the next
    // getPropertyDescriptors call.
    propertyDescriptors = descriptor;
  }

}

// end of class
