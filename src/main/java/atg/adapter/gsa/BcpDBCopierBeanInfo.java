/*
 * Describes the BcpDBCopier bean to Java introspection by building its bean descriptor and its
 * event set, method and property descriptors, with short descriptions looked up in a resource
 * bundle. Each public getter checks a static field and, while it is still null, runs the matching
 * generate method. Every generate method first fetches the shared singleton, which also loads the
 * bundle that later getString calls read. The event, method and property generators then pass
 * their map of locally declared descriptors to an inherited merge helper and store its result.
 * Because all descriptor fields are static, every instance of this class shares one set of
 * results.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Needed because the descriptor maps are raw Map types filled with put calls.
 */
@SuppressWarnings("unchecked")
public class BcpDBCopierBeanInfo extends GeneratedBeanInfo {

  /**
   * Identifies the generator that produced this class; nothing in this class reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Bean descriptor
   */

  static BeanDescriptor beanDescriptor;

  /**
   * Event set descriptors
   */

  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Method descriptors
   */

  static MethodDescriptor[] methodDescriptors;

  /**
   * Property descriptors
   */

  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Resource bundle
   */

  static ResourceBundle mResourceBundle;

  /**
   *
   * Local method to return the ResourceBundle used by this BeanInfo
   */

  private static synchronized ResourceBundle _initResourceBundle() {
    // The bundle is loaded only on the first call; the method is synchronized, so concurrent first
    // callers see a single load.
    if (mResourceBundle == null) {
      // Every short description in this class comes from this bundle under keys of the form
      // BcpDBCopier.<member>.shortDescription or BcpDBCopier.<method>.param0.shortDescription.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    } //end of if
    return mResourceBundle;
  } //end of method _initResourceBundle()

  /**
   * Singleton instance of outermost BeanInfo class
   */

  static BcpDBCopierBeanInfo mBeanInfo;

  /**
   * Returns the singleton instance - also creates it if necessary
   */

  private BcpDBCopierBeanInfo getBcpDBCopierBeanInfo() {
    // The bundle is loaded here before the singleton is returned, so each generate method that
    // starts with this call can read mResourceBundle afterwards.
    _initResourceBundle();
    // Creates the shared instance on the first call; later calls return the same object, and it is
    // the instance handed to every merge helper below.
    if (mBeanInfo == null) {
      mBeanInfo = new BcpDBCopierBeanInfo();
    } //end of if
    return mBeanInfo;
  } //end of method getBcpDBCopierBeanInfo();

  /**
   * Generates the bean's bean descriptor
   */

  private void generateBeanDescriptorData() {
    // The local variable is only needed to pass the singleton to setBeanDescriptor and the merge
    // helper.
    BcpDBCopierBeanInfo bcpDBCopierBeanInfo = getBcpDBCopierBeanInfo();

    // beanDescriptor is static, so this assignment through this is seen by every instance.
    this.beanDescriptor = new BeanDescriptor(atg.adapter.gsa.BcpDBCopier.class);

    // setBeanDescriptor writes the same static field, so this repeats the assignment on the
    // singleton.
    bcpDBCopierBeanInfo.setBeanDescriptor(this.beanDescriptor);

    // Runs after the descriptor is stored, so the helper sees the new descriptor through the
    // singleton.
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.BcpDBCopier.class, bcpDBCopierBeanInfo);
  } //end of method generateBeanDescriptorData()

  /**
   * Generates the bean's event set descriptors
   */

  private void generateEventSetDescriptorData() {
    BcpDBCopierBeanInfo bcpDBCopierBeanInfo = getBcpDBCopierBeanInfo();

    // Left empty because BcpDBCopier declares no event sets of its own here, so the stored array
    // is whatever the merge helper builds from this empty map.
    Map eventSetDescriptorMap = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.BcpDBCopier.class, bcpDBCopierBeanInfo, eventSetDescriptorMap);
  } //end of method generateEventSetDescriptorData()


  /**
   * Generates the bean's method descriptors
   */

  private void generateMethodDescriptorData() {
    BcpDBCopierBeanInfo bcpDBCopierBeanInfo = getBcpDBCopierBeanInfo();

    Map methodDescriptorMap = new ConcurrentHashMap();

    // Each descriptor is built in its own try block, so a failure such as a missing method or
    // bundle key prints a stack trace and drops only that entry while the rest are still added.
    try {
      // Setters carry one parameter descriptor that holds the description; the setter method
      // itself gets no short description.
      ParameterDescriptor[] methodDescriptor0Params = new ParameterDescriptor[1];
      {
        ParameterDescriptor param0 = new ParameterDescriptor();
        param0.setName("pUseNativeMode");
        param0.setShortDescription(mResourceBundle.getString("BcpDBCopier.setUseNativeMode.param0.shortDescription"));
        methodDescriptor0Params[0] = param0;
      }
      // The arguments name the class, the method and its parameter type names; the return type
      // name is left null for all method descriptors in this block.
      MethodDescriptor methodDescriptor0 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setUseNativeMode", new String[]{"boolean"}, null), 
        methodDescriptor0Params);
      methodDescriptor0.setExpert(false);
      // The three setters and doStartService are marked hidden, while the getUseNativeMode,
      // isUseNativeMode, getMaxTextOrImageSize, getUseTruncateTable and isUseTruncateTable
      // accessors stay visible.
      methodDescriptor0.setHidden(true);
      // Keyed by the method's signature, so getUseNativeMode and isUseNativeMode, which return the
      // same flag, stay as two separate entries.
      methodDescriptorMap.put(methodSignature(methodDescriptor0.getMethod()), methodDescriptor0);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.setUseNativeMode:");
      t.printStackTrace();
    }

    try {
      // Getters take no parameters, so the parameter type array is null and only a method short
      // description is set.
      MethodDescriptor methodDescriptor1 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getUseNativeMode", null, null));
      methodDescriptor1.setExpert(false);
      methodDescriptor1.setHidden(false);
      methodDescriptor1.setShortDescription(mResourceBundle.getString("BcpDBCopier.getUseNativeMode.shortDescription"));
      methodDescriptorMap.put(methodSignature(methodDescriptor1.getMethod()), methodDescriptor1);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.getUseNativeMode:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor2 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "isUseNativeMode", null, null));
      methodDescriptor2.setExpert(false);
      methodDescriptor2.setHidden(false);
      methodDescriptor2.setShortDescription(mResourceBundle.getString("BcpDBCopier.isUseNativeMode.shortDescription"));
      methodDescriptorMap.put(methodSignature(methodDescriptor2.getMethod()), methodDescriptor2);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.isUseNativeMode:");
      t.printStackTrace();
    }

    // Same pattern as setUseNativeMode, with an int parameter for the text or image size limit.
    try {
      ParameterDescriptor[] methodDescriptor3Params = new ParameterDescriptor[1];
      {
        ParameterDescriptor param0 = new ParameterDescriptor();
        param0.setName("pMaxTextOrImageSize");
        param0.setShortDescription(mResourceBundle.getString("BcpDBCopier.setMaxTextOrImageSize.param0.shortDescription"));
        methodDescriptor3Params[0] = param0;
      }
      MethodDescriptor methodDescriptor3 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setMaxTextOrImageSize", new String[]{"int"}, null), 
        methodDescriptor3Params);
      methodDescriptor3.setExpert(false);
      methodDescriptor3.setHidden(true);
      methodDescriptorMap.put(methodSignature(methodDescriptor3.getMethod()), methodDescriptor3);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.setMaxTextOrImageSize:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor4 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getMaxTextOrImageSize", null, null));
      methodDescriptor4.setExpert(false);
      methodDescriptor4.setHidden(false);
      methodDescriptor4.setShortDescription(mResourceBundle.getString("BcpDBCopier.getMaxTextOrImageSize.shortDescription"));
      methodDescriptorMap.put(methodSignature(methodDescriptor4.getMethod()), methodDescriptor4);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.getMaxTextOrImageSize:");
      t.printStackTrace();
    }

    // Same pattern again for the truncate flag setter, with a boolean parameter.
    try {
      ParameterDescriptor[] methodDescriptor5Params = new ParameterDescriptor[1];
      {
        ParameterDescriptor param0 = new ParameterDescriptor();
        param0.setName("pUseTruncateTable");
        param0.setShortDescription(mResourceBundle.getString("BcpDBCopier.setUseTruncateTable.param0.shortDescription"));
        methodDescriptor5Params[0] = param0;
      }
      MethodDescriptor methodDescriptor5 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setUseTruncateTable", new String[]{"boolean"}, null), 
        methodDescriptor5Params);
      methodDescriptor5.setExpert(false);
      methodDescriptor5.setHidden(true);
      methodDescriptorMap.put(methodSignature(methodDescriptor5.getMethod()), methodDescriptor5);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.setUseTruncateTable:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor6 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getUseTruncateTable", null, null));
      methodDescriptor6.setExpert(false);
      methodDescriptor6.setHidden(false);
      methodDescriptor6.setShortDescription(mResourceBundle.getString("BcpDBCopier.getUseTruncateTable.shortDescription"));
      methodDescriptorMap.put(methodSignature(methodDescriptor6.getMethod()), methodDescriptor6);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.getUseTruncateTable:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor methodDescriptor7 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "isUseTruncateTable", null, null));
      methodDescriptor7.setExpert(false);
      methodDescriptor7.setHidden(false);
      methodDescriptor7.setShortDescription(mResourceBundle.getString("BcpDBCopier.isUseTruncateTable.shortDescription"));
      methodDescriptorMap.put(methodSignature(methodDescriptor7.getMethod()), methodDescriptor7);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.isUseTruncateTable:");
      t.printStackTrace();
    }

    try {
      // doStartService is listed with no parameters and no description and is hidden.
      MethodDescriptor methodDescriptor8 = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "doStartService", null, null));
      methodDescriptor8.setExpert(false);
      methodDescriptor8.setHidden(true);
      methodDescriptorMap.put(methodSignature(methodDescriptor8.getMethod()), methodDescriptor8);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.BcpDBCopier.doStartService:");
      t.printStackTrace();
    }

    // The merge helper receives the nine descriptors built above, keyed by signature, and its
    // result becomes the shared static array.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.BcpDBCopier.class, bcpDBCopierBeanInfo, methodDescriptorMap);
  } //end of method generateMethodDescriptorData()


  /**
   * Generates the bean's property descriptors
   */

  private void generatePropertyDescriptorData() {
    BcpDBCopierBeanInfo bcpDBCopierBeanInfo = getBcpDBCopierBeanInfo();

    // Keyed by property name, so each of the three properties below appears once.
    Map propertyDescriptorMap = new ConcurrentHashMap();

    try {
      // The read method is getUseNativeMode rather than isUseNativeMode; here the return and
      // parameter type names are both given so the helper can match the exact getter and setter.
      PropertyDescriptor propertyDescriptor0 = new PropertyDescriptor("useNativeMode", 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getUseNativeMode", null, "boolean"), 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setUseNativeMode", new String[]{"boolean"}, "void"));
      // Properties fire no change events, accept no veto and use the default editor.
      propertyDescriptor0.setBound(false);
      propertyDescriptor0.setConstrained(false);
      propertyDescriptor0.setPropertyEditorClass(null);
      propertyDescriptor0.setExpert(false);
      propertyDescriptor0.setHidden(false);
      // Property short descriptions use keys without a method name, separate from the getter keys
      // above.
      propertyDescriptor0.setShortDescription(mResourceBundle.getString("BcpDBCopier.useNativeMode.shortDescription"));
      propertyDescriptorMap.put(propertyDescriptor0.getName(), propertyDescriptor0);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.BcpDBCopier.useNativeMode:");
      t.printStackTrace();
    }

    // The int property is wired the same way, with int as the getter return type and setter
    // parameter type.
    try {
      PropertyDescriptor propertyDescriptor1 = new PropertyDescriptor("maxTextOrImageSize", 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getMaxTextOrImageSize", null, "int"), 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setMaxTextOrImageSize", new String[]{"int"}, "void"));
      propertyDescriptor1.setBound(false);
      propertyDescriptor1.setConstrained(false);
      propertyDescriptor1.setPropertyEditorClass(null);
      propertyDescriptor1.setExpert(false);
      propertyDescriptor1.setHidden(false);
      propertyDescriptor1.setShortDescription(mResourceBundle.getString("BcpDBCopier.maxTextOrImageSize.shortDescription"));
      propertyDescriptorMap.put(propertyDescriptor1.getName(), propertyDescriptor1);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.BcpDBCopier.maxTextOrImageSize:");
      t.printStackTrace();
    }

    // useTruncateTable is read through getUseTruncateTable, not isUseTruncateTable.
    try {
      PropertyDescriptor propertyDescriptor2 = new PropertyDescriptor("useTruncateTable", 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "getUseTruncateTable", null, "boolean"), 
        methodReferenceFor(atg.adapter.gsa.BcpDBCopier.class, "setUseTruncateTable", new String[]{"boolean"}, "void"));
      propertyDescriptor2.setBound(false);
      propertyDescriptor2.setConstrained(false);
      propertyDescriptor2.setPropertyEditorClass(null);
      propertyDescriptor2.setExpert(false);
      propertyDescriptor2.setHidden(false);
      propertyDescriptor2.setShortDescription(mResourceBundle.getString("BcpDBCopier.useTruncateTable.shortDescription"));
      propertyDescriptorMap.put(propertyDescriptor2.getName(), propertyDescriptor2);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.BcpDBCopier.useTruncateTable:");
      t.printStackTrace();
    }

    // Only properties that built successfully above are in the map passed to the merge helper.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.BcpDBCopier.class, bcpDBCopierBeanInfo, propertyDescriptorMap);
  } //end of method generatePropertyDescriptorData()

  /**
   * Returns the bean descriptor
   */

  public BeanDescriptor getBeanDescriptor() {
    // Lazy check on a static field, so the first call from any instance generates the descriptor
    // for all of them.
    if (this.beanDescriptor == null) {
      generateBeanDescriptorData();
    } //end of if
    return this.beanDescriptor;
  } //end of method getBeanDescriptor()

  /**
   * Sets the bean descriptor
   */

  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // Overwrites the shared static field, changing the result for every instance.
    this.beanDescriptor = beanDescriptor;
  } //end of method setBeanDescriptor(BeanDescriptor beanDescriptor)

  /**
   * Returns the event set descriptors
   */

  public EventSetDescriptor[] getEventSetDescriptors() {
    // Same lazy pattern; if generation left the field null, the next call runs it again.
    if (this.eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    } //end of if
    return this.eventSetDescriptors;
  } //end of method getEventSetDescriptors()

  /**
   * Sets the event set descriptors
   */

  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    // Replaces the shared array; a null value makes the next getter call regenerate it.
    this.eventSetDescriptors = eventSetDescriptors;
  } //end of method setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)

  /**
   * Returns the method descriptors
   */

  public MethodDescriptor[] getMethodDescriptors() {
    // The method array is built once and then served from the static field.
    if (this.methodDescriptors == null) {
      generateMethodDescriptorData();
    } //end of if
    return this.methodDescriptors;
  } //end of method getMethodDescriptors()

  /**
   * Sets the method descriptors
   */

  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    // Writes the static field that getMethodDescriptors returns.
    this.methodDescriptors = methodDescriptors;
  } //end of method setMethodDescriptors(MethodDescriptor[] methodDescriptors)

  /**
   * Returns the property descriptors
   */

  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds the property descriptors on first use, after which the cached array is returned.
    if (this.propertyDescriptors == null) {
      generatePropertyDescriptorData();
    } //end of if
    return this.propertyDescriptors;
  } //end of method getPropertyDescriptors()

  /**
   * Sets the property descriptors
   */

  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    // Writes the static field directly; passing null forces regeneration on the next getter call.
    this.propertyDescriptors = propertyDescriptors;
  } //end of method setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
} //end of class
