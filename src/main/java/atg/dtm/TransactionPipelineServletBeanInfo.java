/*
 * Supplies JavaBeans introspection metadata for TransactionPipelineServlet: a bean descriptor,
 * method descriptors and property descriptors, plus event set descriptors that come only from
 * merging with the superclass. Each public getter builds its array lazily on first call through a
 * private generate method. That method fetches the shared singleton instance, builds this class's
 * own descriptors into a map, and hands the map to an inherited merge helper whose result goes
 * into a static field. Display text comes from one resource bundle that is loaded once and reused.
 * Every descriptor field is static, so all instances and the singleton see the same arrays, and
 * the setters overwrite them for everyone.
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

/**
 * BeanInfo class for TransactionPipelineServlet
 */
public class TransactionPipelineServletBeanInfo extends GeneratedBeanInfo {

  //-----------------------------------
  /** Generator CVS ID */
  public static String beanInfoGeneratorVersion = "$Id$";

  //-----------------------------------
  /** Bean Info Instance. */
  static TransactionPipelineServletBeanInfo mBeanInfo;

  /** Property for which to generate BeanInfo descriptor array of
      java.beans.BeanDescriptor.  */
  static BeanDescriptor beanDescriptor;

  /** Property for which to generate BeanInfo descriptor array of
      java.beans.EventSetDescriptor.  */
  static EventSetDescriptor[] eventSetDescriptors;

  /** Property for which to generate BeanInfo descriptor array of
      java.beans.MethodDescriptor.  */
  static MethodDescriptor[] methodDescriptors;

  /** Property for which to generate BeanInfo descriptor array of
      java.beans.PropertyDescriptor.  */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Cached bundle shared by all instances; it stays null until the first _initResourceBundle call,
   * and every string lookup in this class goes through that method rather than reading this field
   * directly.
   */
  static ResourceBundle mResourceBundle;

  //-----------------------------------
  /**
   *  Initialize Resource Bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // The check sits inside a synchronized static method, so concurrent first callers load the
    // bundle only once; if ResourceBundle.getBundle throws MissingResourceException the field
    // stays null and the next call tries again.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle(
        "atg.dtm.DtmBeanInfoResources");
    }
    return mResourceBundle;
  }
  //-----------------------------------
  /** Returns the bean info of this class.
      @beaninfo
          description: Returns the bean info of this class. */
  private TransactionPipelineServletBeanInfo getTransactionPipelineServletBeanInfo() {
    // Loads the bundle as a side effect before any descriptor is built, so a missing bundle fails
    // here, ahead of creating the singleton.
    _initResourceBundle();

    // The singleton is created on first use and need not be the instance on which a getter was
    // called; the generate methods register their results on this shared object.
    if (mBeanInfo == null) {
      mBeanInfo = new TransactionPipelineServletBeanInfo();
    }
    // Callers in this class use the returned instance only as the target for setBeanDescriptor and
    // for the superclass merge helpers.
    return mBeanInfo;
  }

  //-----------------------------------
  /** Generate BeanInfo descriptor POJOs for which to generate BeanInfo
   *  descriptor array of java.beans.BeanDescriptor.
   */
  private void generateBeanDescriptorData() {
    // Needed as the target for setBeanDescriptor and as the instance the superclass merge works
    // on.
    TransactionPipelineServletBeanInfo beanInfo;
    beanInfo = getTransactionPipelineServletBeanInfo();

    // Built afresh each time this runs; getBeanDescriptor calls this method only while the static
    // field is null.
    beanDescriptor = new BeanDescriptor(
      atg.dtm.TransactionPipelineServlet.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the descriptor blocks further down, this lookup is not inside a try, so a missing key
    // propagates MissingResourceException out of getBeanDescriptor after the static field has
    // already been assigned at the line above.
    beanDescriptor.setShortDescription(
      _initResourceBundle()
        .getString("TransactionPipelineServlet.shortDescription"));
    // Named attributes stored with setValue, which tools read back through getValue; the two
    // category values and the icon are the only extra attributes set on the bean descriptor.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Pipeline");
    beanDescriptor.setValue("icon", 
      _initResourceBundle()
        .getString("TransactionPipelineServlet.icon"));

    //-----------------------------------
    // Set bean descriptor and merge with inherited.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Passes the servlet class and the singleton so the inherited helper can combine these bean
    // attributes with those described for the servlet's superclasses.
    mergeSuperclassAttributeBeanInfos(
      atg.dtm.TransactionPipelineServlet.class,
      beanInfo);
  }

  //-----------------------------------
  /** Generate BeanInfo descriptor POJOs for which to generate BeanInfo
   *  descriptor array of java.beans.EventSetDescriptor.
   */
  private void generateEventSetDescriptorData() {
    TransactionPipelineServletBeanInfo beanInfo;
    beanInfo = getTransactionPipelineServletBeanInfo();

    //-----------------------------------
    // Top level descriptors do not override inherited.
    ConcurrentHashMap topLevelDescriptors
    	= new ConcurrentHashMap();

    // No descriptors of its own are added to the map, so the resulting array holds only what the
    // merge helper finds for the servlet's superclasses.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
                            atg.dtm.TransactionPipelineServlet.class,
                            beanInfo,
                            topLevelDescriptors);
  }

  //-----------------------------------
  /** Generate BeanInfo descriptor POJOs for which to generate BeanInfo
   *  descriptor array of java.beans.MethodDescriptor.
   */
  private void generateMethodDescriptorData() {
    TransactionPipelineServletBeanInfo beanInfo;
    beanInfo = getTransactionPipelineServletBeanInfo();

    //-----------------------------------
    // Top level descriptors do not override inherited.
    ConcurrentHashMap topLevelDescriptors
    	= new ConcurrentHashMap();

    // Reused across the try blocks below; each block reassigns them, and put runs only after
    // construction succeeds, so a block that throws never places a stale descriptor in the map.
    MethodDescriptor methodDescriptor;
    ParameterDescriptor paramDescriptor;

    // getter/setter methods.
    try {
      // A null parameter list is used for each getter and the other no-argument methods; the
      // fourth argument is null for every method descriptor here, while the property descriptors
      // further down pass the return type name there.
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "getTransactionManager",
          null, null));
      methodDescriptor.setExpert(false);
      // Hidden descriptors stay in the merged array, but tools that honour the flag keep them out
      // of normal views; among the methods described here only setTransAttribute, setEnabled and
      // setURLPrefixes are marked visible.
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      // Catching Throwable means any error while resolving or describing one method is reported to
      // standard error and skipped, while the remaining descriptors are still built and merged.
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.getTransactionManager:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      // For most parameters the name is the only detail given; a fresh ParameterDescriptor in each
      // block keeps one method's parameter metadata from being shared with another.
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pTransactionManager");

      // The parameter type is given as a fully qualified name that must match the servlet's
      // declared signature; the map key is whatever methodSignature returns for the resolved
      // Method, so two descriptors with the same signature would leave only the later one.
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "setTransactionManager",
          new String[] {
            "javax.transaction.TransactionManager"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.setTransactionManager:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "getTransAttribute",
          null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.getTransAttribute:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pTransAttribute");

      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "setTransAttribute",
          new String[] {
            "java.lang.String"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Only the visible methods receive a short description from the bundle; a missing key here
      // throws inside the try and drops just this descriptor.
      methodDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.setTransAttribute.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.setTransAttribute:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "getTransAttributeCode",
          null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.getTransAttributeCode:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "getEnabled",
          null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.getEnabled:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pEnabled");

      // A primitive parameter is named by its keyword, "boolean", not by a wrapper class name.
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "setEnabled",
          new String[] {
            "boolean"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.setEnabled.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.setEnabled:");
      e.printStackTrace();
    }
    try {
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pURLPrefixes");
      // This is the only parameter in the class that gets its own short description, looked up
      // under a param0 key.
      paramDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.setURLPrefixes.param0.shortDescription"));
      // Array types are written with trailing brackets, as in "java.lang.String[]".
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "setURLPrefixes",
          new String[] {
            "java.lang.String[]"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.setURLPrefixes.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.setURLPrefixes:");
      e.printStackTrace();
    }
    // getter/setter methods.
    try {
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "getURLPrefixes",
          null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.getURLPrefixes:");
      e.printStackTrace();
    }
    // Service methods.
    try {
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pRequest");

      // The order of the parameter descriptor array has to follow the order of the type names
      // passed to methodReferenceFor, request first and response second.
      ParameterDescriptor paramDescriptor2 = new ParameterDescriptor();
      paramDescriptor2.setName("pResponse");
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "service",
          new String[] {
            "atg.servlet.DynamoHttpServletRequest",
            "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor, paramDescriptor2});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.service:");
      e.printStackTrace();
    }
    // protected methods.
    try {
      // Protected methods are described too, and all of them are hidden; doStartService takes no
      // arguments, so it uses a null parameter list like the getters.
      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "doStartService",
          null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.doStartService:");
      e.printStackTrace();
    }
    // protected methods.
    try {
      // Uses the same parameter name, pTransAttribute, as the one given to setTransAttribute.
      paramDescriptor = new ParameterDescriptor();
      paramDescriptor.setName("pTransAttribute");

      methodDescriptor = new MethodDescriptor(
        methodReferenceFor(
          atg.dtm.TransactionPipelineServlet.class,
          "parseTransAttribute",
          new String[] {
            "java.lang.String"},
          null),
        new ParameterDescriptor[] {
          paramDescriptor});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        methodSignature(methodDescriptor.getMethod()),
        methodDescriptor);
    } catch (Throwable e) {
      // After this last block the map holds at most twelve entries, one for each block above that
      // did not throw, and these are merged with the inherited method descriptors.
      System.err.println("Error adding method descriptor " +
        "atg.dtm.TransactionPipelineServlet.parseTransAttribute:");
      e.printStackTrace();
    }

    //-----------------------------------
    methodDescriptors = mergeSuperclassMethodBeanInfos(
                                   atg.dtm.TransactionPipelineServlet.class,
                                   beanInfo,
                                   topLevelDescriptors);
  }

  //-----------------------------------
  /** Generate BeanInfo descriptor POJOs for which to generate BeanInfo
   *  descriptor array of java.beans.PropertyDescriptor.
   */
  private void generatePropertyDescriptorData() {
    TransactionPipelineServletBeanInfo beanInfo;
    beanInfo = getTransactionPipelineServletBeanInfo();

    //-----------------------------------
    // Top level descriptors do not override inherited.
    ConcurrentHashMap topLevelDescriptors
      = new ConcurrentHashMap();

    // The property map is keyed by property name, so entries here are matched against inherited
    // properties by name rather than by method signature.
    PropertyDescriptor propDescriptor;
    // transactionManager
    try {
      // Each property pairs a getter and a setter resolved from the servlet class, with the fourth
      // argument naming the expected return type ("void" for setters); if either lookup throws,
      // the catch skips the whole property.
      propDescriptor = new PropertyDescriptor(
        "transactionManager",
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "getTransactionManager",
            null, 
            "javax.transaction.TransactionManager"),
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "setTransactionManager",
            new String[] {
              "javax.transaction.TransactionManager"}, 
            "void"));
      // Neither bound nor constrained, so tools should not expect property-change or
      // vetoable-change events; a null editor class leaves editor lookup to the default
      // PropertyEditor search.
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      // Hidden, like both of its accessor method descriptors above.
      propDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        propDescriptor.getName(), propDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor " +
        "atg.dtm.TransactionPipelineServlet.transactionManager:");
      e.printStackTrace();
    }
    // enabled
    try {
      propDescriptor = new PropertyDescriptor(
        "enabled",
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "getEnabled",
            null, 
            "boolean"),
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "setEnabled",
            new String[] {
              "boolean"}, 
            "void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      // Of the five properties built here, only enabled, transAttribute and URLPrefixes are
      // visible, and each gets a short description from the bundle.
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.enabled.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        propDescriptor.getName(), propDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor " +
        "atg.dtm.TransactionPipelineServlet.enabled:");
      e.printStackTrace();
    }
    // transAttributeCode
    try {
      // Passing null as the write method makes transAttributeCode read-only; the "int" return type
      // given here must match what the getter declares.
      propDescriptor = new PropertyDescriptor(
        "transAttributeCode",
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "getTransAttributeCode",
            null, 
            "int"),
        null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      // Hidden, like its getter's method descriptor; there is no setter to describe.
      propDescriptor.setHidden(true);

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        propDescriptor.getName(), propDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor " +
        "atg.dtm.TransactionPipelineServlet.transAttributeCode:");
      e.printStackTrace();
    }
    // transAttribute
    try {
      // A read-write String property whose setter also appears among the visible method
      // descriptors.
      propDescriptor = new PropertyDescriptor(
        "transAttribute",
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "getTransAttribute",
            null, 
            "java.lang.String"),
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "setTransAttribute",
            new String[] {
              "java.lang.String"}, 
            "void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.transAttribute.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        propDescriptor.getName(), propDescriptor);
    } catch (Throwable e) {
      System.err.println("Error adding property descriptor " +
        "atg.dtm.TransactionPipelineServlet.transAttribute:");
      e.printStackTrace();
    }
    // URLPrefixes
    try {
      // The name starts with two capitals; under the JavaBeans decapitalization rule a name whose
      // first two letters are upper case stays unchanged, which matches the "URLPrefixes" given
      // here.
      propDescriptor = new PropertyDescriptor(
        "URLPrefixes",
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "getURLPrefixes",
            null, 
            "java.lang.String[]"),
        methodReferenceFor(
            atg.dtm.TransactionPipelineServlet.class,
            "setURLPrefixes",
            new String[] {
              "java.lang.String[]"}, 
            "void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(
        _initResourceBundle()
          .getString("TransactionPipelineServlet.URLPrefixes.shortDescription"));

      // Top level descriptors do not override inherited.
      topLevelDescriptors.put(
        propDescriptor.getName(), propDescriptor);
    } catch (Throwable e) {
      // As with the methods, a failure here drops only URLPrefixes, and the map holding whichever
      // properties succeeded is merged with the inherited property descriptors just below.
      System.err.println("Error adding property descriptor " +
        "atg.dtm.TransactionPipelineServlet.URLPrefixes:");
      e.printStackTrace();
    }

    //-----------------------------------
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
                            atg.dtm.TransactionPipelineServlet.class,
                            beanInfo,
                            topLevelDescriptors);
  }

  //-----------------------------------
  /**
   *  Returns a bean descriptor for this bean.
   */
  public BeanDescriptor getBeanDescriptor() {
    // Built lazily on first request; later calls return the cached static value until a setter
    // replaces it, and passing null to the setter makes the next call rebuild it.
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  //-----------------------------------
  /**
   *  Set bean descriptor for this bean.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    // beanDescriptor is static, so assigning through this changes the value seen by every
    // instance; generateBeanDescriptorData relies on this when it calls the setter on the
    // singleton.
    this.beanDescriptor = beanDescriptor;
  }

  //-----------------------------------
  /**
   *  Returns an event set descriptor array for this bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Uses the same lazy pattern; the array produced comes only from the superclass merge.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  //-----------------------------------
  /**
   *  Set event set descriptor array for this bean.
   */
  public void setEventSetDescriptors(
    EventSetDescriptor[] eventSetDescriptors) {
      // Writes the static field shared by every instance.
      this.eventSetDescriptors = eventSetDescriptors;
  }

  //-----------------------------------
  /**
   *  Returns a method descriptor array for this bean.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call builds the twelve methods described here together with the inherited ones;
    // later calls return the same array object.
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  //-----------------------------------
  /**
   *  Set method descriptor array for this bean.
   */
  public void setMethodDescriptors(
    MethodDescriptor[] methodDescriptors) {
      // Writes the shared static field; passing null forces regeneration the next time
      // getMethodDescriptors is called.
      this.methodDescriptors = methodDescriptors;
  }

  //-----------------------------------
  /**
   *  Returns a property descriptor array for this bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Built lazily; the result merges the five properties described here with the inherited ones.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  //-----------------------------------
  /**
   *  Set property descriptor array for this bean.
   */
  public void setPropertyDescriptors(
    PropertyDescriptor[] propertyDescriptors) {
      // Writes the shared static field, as the other setters do.
      this.propertyDescriptors = propertyDescriptors;
  }
}
