/*
 * Supplies JavaBeans introspection data for SwitchDataSourceFormHandler: a bean descriptor, event
 * sets, method descriptors and property descriptors. Each public getter checks its static cache
 * field and, when that field is null, runs the matching generate method to build the data. The
 * setters overwrite those same static fields, so every instance of this class shares one set of
 * results. Each generate method first calls getSwitchDataSourceFormHandlerBeanInfo, which loads
 * the shared resource bundle and creates a single instance. It then reads descriptions from the
 * bundle, collects the class's own descriptors in a map and hands the map to an inherited
 * mergeSuperclass helper, whose return value becomes the cached array.
 */
package atg.droplet.sql;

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
 * This is the bean info class for SwitchDataSourceFormHandler.
 *
 */

public class SwitchDataSourceFormHandlerBeanInfo extends GeneratedBeanInfo {
  /**
   * static field containing the version of the bean info generator
   */
  public static String beanInfoGeneratorVersion =
    "$Id$";

  /**
   * Single shared instance created on first use by getSwitchDataSourceFormHandlerBeanInfo; the
   * generate methods pass it to the inherited merge helpers and call setBeanDescriptor on it.
   */
  static SwitchDataSourceFormHandlerBeanInfo mBeanInfo;

  /**
   * Static cache for getBeanDescriptor; null means not yet built, so the next getBeanDescriptor
   * call runs generateBeanDescriptorData.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Static cache for getEventSetDescriptors, filled only from what
   * mergeSuperclassEventSetBeanInfos returns, because this class declares no event sets of its
   * own.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Static caches for the method and property arrays; each stays null until its getter first runs
   * the matching generate method or a setter assigns it.
   */
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Bundle holding the short descriptions and the icon value; every getString call in the generate
   * methods reads this field directly, so it must be loaded before they run.
   */
  static ResourceBundle mResourceBundle;


  /**
  * Lazy initialization for ResourceBundle.
  **/
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // The method is static synchronized, so concurrent first callers load the bundle only once;
    // ResourceBundle.getBundle throws MissingResourceException if the named bundle cannot be
    // found.
    if (mResourceBundle == null)
      mResourceBundle =
        ResourceBundle.getBundle("atg.droplet.sql.SqlBeanInfoResources");
    return mResourceBundle;
  }


  /**
   * beanInfoObjects lazily initialized.
   */
  private SwitchDataSourceFormHandlerBeanInfo getSwitchDataSourceFormHandlerBeanInfo () {
    // Loads the bundle before anything else because the generate methods use mResourceBundle
    // without a null check; skipping this call would make their first getString call fail with a
    // NullPointerException.
    _initResourceBundle ();
    // Unlike the bundle load, this null check is not synchronized; the instance is created once
    // and then reused by all generate methods.
    if (mBeanInfo == null)
      mBeanInfo = new SwitchDataSourceFormHandlerBeanInfo ();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData () {
    // Called here mainly for its side effect of loading mResourceBundle, which the lines below
    // read.
    SwitchDataSourceFormHandlerBeanInfo mySDFBeanInfo = getSwitchDataSourceFormHandlerBeanInfo();
    // The descriptor is stored in the static field right away, before the bundle lookups below are
    // made.
    beanDescriptor = new BeanDescriptor( SwitchDataSourceFormHandler.class );
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString("SwitchDataSourceFormHandler.shortDescription"));
    // Named attributes are attached to the descriptor with setValue, so tools that read them can
    // group the component; the category and icon are stored as plain values.
    beanDescriptor.setValue
    ("functionalComponentCategory", "Form Handlers");
    beanDescriptor.setValue
    ("featureComponentCategory", "");
    
    beanDescriptor.setValue
    ("icon", mResourceBundle.getString("SwitchDataSourceFormHandler.icon"));
    
    // The setter writes the same static beanDescriptor field, and it runs before the merge call,
    // so the instance handed to mergeSuperclassAttributeBeanInfos already carries this descriptor.
    mySDFBeanInfo.setBeanDescriptor( beanDescriptor );
    mergeSuperclassAttributeBeanInfos(SwitchDataSourceFormHandler.class,mySDFBeanInfo);
    }

  private void generateEventSetDescriptorData () {
    SwitchDataSourceFormHandlerBeanInfo mySDFBeanInfo = getSwitchDataSourceFormHandlerBeanInfo ();
    // Left empty because this class adds no event sets; the merge call therefore supplies the
    // whole result.
    Map eventSetBeanInfos = new ConcurrentHashMap ();

    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos
      (SwitchDataSourceFormHandler.class,mySDFBeanInfo,eventSetBeanInfos);
  }

  private void generateMethodDescriptorData () {
    SwitchDataSourceFormHandlerBeanInfo mySDFBeanInfo = getSwitchDataSourceFormHandlerBeanInfo();
    ParameterDescriptor targetParameterDescriptor;
    ParameterDescriptor handlerParameterDescriptor;

    // Maps the string returned by methodSignature for each method to its descriptor; a second put
    // with the same signature would replace the first entry.
    Map methodBeanInfo = new ConcurrentHashMap();
    // Every method gets its own try block, so a failure for one method is printed and skipped, and
    // the remaining methods are still registered.
    try {
      // setSwitchingDataSource

      ParameterDescriptor setSwitchingDataSourcepSwitchingDataSourceParam = new ParameterDescriptor();
      // Setter parameters get only a name; this block reads nothing from the bundle, so a missing
      // resource key cannot make it fail.
      setSwitchingDataSourcepSwitchingDataSourceParam.setName("pSwitchingDataSource");
      // XXX need a good short description
      MethodDescriptor setSwitchingDataSourceMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "setSwitchingDataSource",
            new String[] {"atg.service.jdbc.SwitchingDataSource"},
            null
            ),
          new ParameterDescriptor[] {setSwitchingDataSourcepSwitchingDataSourceParam} );

      setSwitchingDataSourceMdes.setExpert(false);
      // Setters are hidden, while the matching getters below stay visible and carry a short
      // description from the bundle.
      setSwitchingDataSourceMdes.setHidden(true);
      // The key comes from the reflected Method held by the descriptor, so each overload would get
      // its own entry.
      methodBeanInfo.put( methodSignature(setSwitchingDataSourceMdes.getMethod()),
                          setSwitchingDataSourceMdes );
      }
    catch  (Throwable t) {
      // Swallows any Throwable, including a missing method or missing resource key; the method is
      // then simply absent from methodBeanInfo and from the merged array.
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.setSwitchingDataSource:");
      t.printStackTrace();
      }

    try {
      // getSwitchingDataSource

      MethodDescriptor getSwitchingDataSourceMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "getSwitchingDataSource",
            null,
            null
            )
          );

      getSwitchingDataSourceMdes.setExpert(false);
      getSwitchingDataSourceMdes.setHidden(false);
      // ResourceBundle.getString throws MissingResourceException when the key is absent, which the
      // catch below turns into a skipped getter descriptor.
      getSwitchingDataSourceMdes.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.getSwitchingDataSource.shortDescription"));

      methodBeanInfo.put( methodSignature(getSwitchingDataSourceMdes.getMethod()),
                          getSwitchingDataSourceMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.getSwitchingDataSource:");
      t.printStackTrace();
      }

    try {
      // setNextDataSource

      ParameterDescriptor setNextDataSourcepNextDataSourceParam = new ParameterDescriptor();
      setNextDataSourcepNextDataSourceParam.setName("pNextDataSource");
      // XXX need a good short description
      MethodDescriptor setNextDataSourceMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "setNextDataSource",
            new String[] {"java.lang.String"},
            null
            ),
          new ParameterDescriptor[] {setNextDataSourcepNextDataSourceParam} );

      setNextDataSourceMdes.setExpert(false);
      setNextDataSourceMdes.setHidden(true);
      methodBeanInfo.put( methodSignature(setNextDataSourceMdes.getMethod()),
                          setNextDataSourceMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.setNextDataSource:");
      t.printStackTrace();
      }

    try {
      // getNextDataSource

      MethodDescriptor getNextDataSourceMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "getNextDataSource",
            null,
            null
            )
          );

      getNextDataSourceMdes.setExpert(false);
      getNextDataSourceMdes.setHidden(false);
      getNextDataSourceMdes.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.getNextDataSource.shortDescription"));

      methodBeanInfo.put( methodSignature(getNextDataSourceMdes.getMethod()),
                          getNextDataSourceMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.getNextDataSource:");
      t.printStackTrace();
      }

    try {
      // setSuccessURL

      ParameterDescriptor setSuccessURLpSuccessURLParam = new ParameterDescriptor();
      setSuccessURLpSuccessURLParam.setName("pSuccessURL");
      // XXX need a good short description
      MethodDescriptor setSuccessURLMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "setSuccessURL",
            new String[] {"java.lang.String"},
            null
            ),
          new ParameterDescriptor[] {setSuccessURLpSuccessURLParam} );

      setSuccessURLMdes.setExpert(false);
      setSuccessURLMdes.setHidden(true);
      methodBeanInfo.put( methodSignature(setSuccessURLMdes.getMethod()),
                          setSuccessURLMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.setSuccessURL:");
      t.printStackTrace();
      }

    try {
      // getSuccessURL

      MethodDescriptor getSuccessURLMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "getSuccessURL",
            null,
            null
            )
          );

      getSuccessURLMdes.setExpert(false);
      getSuccessURLMdes.setHidden(false);
      getSuccessURLMdes.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.getSuccessURL.shortDescription"));

      methodBeanInfo.put( methodSignature(getSuccessURLMdes.getMethod()),
                          getSuccessURLMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.getSuccessURL:");
      t.printStackTrace();
      }

    try {
      // setErrorURL

      ParameterDescriptor setErrorURLpErrorURLParam = new ParameterDescriptor();
      setErrorURLpErrorURLParam.setName("pErrorURL");
      // XXX need a good short description
      MethodDescriptor setErrorURLMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "setErrorURL",
            new String[] {"java.lang.String"},
            null
            ),
          new ParameterDescriptor[] {setErrorURLpErrorURLParam} );

      setErrorURLMdes.setExpert(false);
      setErrorURLMdes.setHidden(true);
      methodBeanInfo.put( methodSignature(setErrorURLMdes.getMethod()),
                          setErrorURLMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.setErrorURL:");
      t.printStackTrace();
      }

    try {
      // getErrorURL

      MethodDescriptor getErrorURLMdes =  new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "getErrorURL",
            null,
            null
            )
          );

      getErrorURLMdes.setExpert(false);
      getErrorURLMdes.setHidden(false);
      getErrorURLMdes.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.getErrorURL.shortDescription"));

      methodBeanInfo.put( methodSignature(getErrorURLMdes.getMethod()),
                          getErrorURLMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.getErrorURL:");
      t.printStackTrace();
      }

    try {
      // New ParameterDescriptor objects are created for each handler method, so reusing these two
      // variables for the next handler leaves the descriptors already placed in this method's
      // array untouched.
      handlerParameterDescriptor = new ParameterDescriptor();
      handlerParameterDescriptor.setName( "pRequest" );
      handlerParameterDescriptor.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.handlePrepareForSwitch.param0.shortDescription"));

      targetParameterDescriptor = new ParameterDescriptor();
      targetParameterDescriptor.setName( "pResponse" );
      targetParameterDescriptor.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.handlePrepareForSwitch.param1.shortDescription"));

      // Parameter types are named by their fully qualified class names, in the order request then
      // response, matching the two descriptors in the array.
      MethodDescriptor handlePrepareForSwitchMdes = new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "handlePrepareForSwitch",
            new String[] {"atg.servlet.DynamoHttpServletRequest",
                          "atg.servlet.DynamoHttpServletResponse"},
            null
            ),
          new ParameterDescriptor[] { handlerParameterDescriptor,
                                      targetParameterDescriptor }
          );

      handlePrepareForSwitchMdes.setExpert(false);
      // Both handle methods are hidden, like the setters, even though their parameters carry
      // bundle descriptions.
      handlePrepareForSwitchMdes.setHidden(true);
      methodBeanInfo.put( methodSignature(handlePrepareForSwitchMdes.getMethod()),
                          handlePrepareForSwitchMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.handlePrepareForSwitch:");
      t.printStackTrace();
      }

    try {
      handlerParameterDescriptor = new ParameterDescriptor();
      handlerParameterDescriptor.setName( "pRequest" );
      handlerParameterDescriptor.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.handleSwitchDataSource.param0.shortDescription"));

      targetParameterDescriptor = new ParameterDescriptor();
      targetParameterDescriptor.setName( "pResponse" );
      targetParameterDescriptor.setShortDescription
      (mResourceBundle.getString("SwitchDataSourceFormHandler.handleSwitchDataSource.param1.shortDescription"));

      MethodDescriptor handleSwitchDataSourceMdes = new MethodDescriptor
        ( methodReferenceFor
          ( SwitchDataSourceFormHandler.class,
            "handleSwitchDataSource",
            new String[] {"atg.servlet.DynamoHttpServletRequest",
                          "atg.servlet.DynamoHttpServletResponse"},
            null
            ),
          new ParameterDescriptor[] { handlerParameterDescriptor,
                                      targetParameterDescriptor }
          );

      handleSwitchDataSourceMdes.setExpert(false);
      handleSwitchDataSourceMdes.setHidden(true);
      methodBeanInfo.put( methodSignature(handleSwitchDataSourceMdes.getMethod()),
                          handleSwitchDataSourceMdes );
      }
    catch  (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.handleSwitchDataSource:");
      t.printStackTrace();
      }


    
    // Whatever the merge helper returns becomes the cached array; if every try block failed, the
    // map it receives is empty.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos
      (SwitchDataSourceFormHandler.class,
       mySDFBeanInfo,
       methodBeanInfo
       );
  }
  
  private void generatePropertyDescriptorData () {
    SwitchDataSourceFormHandlerBeanInfo mySDFBeanInfo = getSwitchDataSourceFormHandlerBeanInfo();
    // Keyed by property name, for example "errorURL", so each property appears at most once.
    Map propertyBeanInfo = new ConcurrentHashMap();
    PropertyDescriptor desc;

    // As with methods, each property has its own try block, so a failure for one property drops
    // only that property.
    try {
      // The read method takes no parameters and returns java.lang.String, and the write method
      // takes a String and returns void; both are looked up by name on
      // SwitchDataSourceFormHandler.
      desc= new PropertyDescriptor(
        "errorURL",
        methodReferenceFor(SwitchDataSourceFormHandler.class, "getErrorURL",
                           null, // no parameters
                           "java.lang.String"), // return type
        methodReferenceFor(SwitchDataSourceFormHandler.class, "setErrorURL",
                           new String[] {"java.lang.String"}, // parameters
                           "void")); // return type
      // Not bound and not constrained, and no editor class is set; the descriptor is left visible
      // so tools list it.
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription (mResourceBundle.getString("SwitchDataSourceFormHandler.errorURL.shortDescription"));

      // getName returns the name passed to the constructor, so the keys are the four literal
      // property names.
      propertyBeanInfo.put(desc.getName(),desc);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.errorURL:");
      t.printStackTrace();
    }

    try {
      desc= new PropertyDescriptor(
        "nextDataSource",
        methodReferenceFor(SwitchDataSourceFormHandler.class, "getNextDataSource",
                           null, // no parameters
                           "java.lang.String"), // return type
        methodReferenceFor(SwitchDataSourceFormHandler.class, "setNextDataSource",
                           new String[] {"java.lang.String"}, // parameters
                           "void")); // return type
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription (mResourceBundle.getString("SwitchDataSourceFormHandler.nextDataSource.shortDescription"));

      propertyBeanInfo.put(desc.getName(),desc);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.nextDataSource:");
      t.printStackTrace();
    }

    try {
      desc= new PropertyDescriptor(
        "successURL",
        methodReferenceFor(SwitchDataSourceFormHandler.class, "getSuccessURL",
                           null, // no parameters
                           "java.lang.String"), // return type
        methodReferenceFor(SwitchDataSourceFormHandler.class, "setSuccessURL",
                           new String[] {"java.lang.String"}, // parameters
                           "void")); // return type
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription (mResourceBundle.getString("SwitchDataSourceFormHandler.successURL.shortDescription"));

      propertyBeanInfo.put(desc.getName(),desc);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.successURL:");
      t.printStackTrace();
    }

    try {
      // Unlike the other three properties, this one has the type
      // atg.service.jdbc.SwitchingDataSource for both the getter's return type and the setter's
      // parameter.
      desc= new PropertyDescriptor(
        "switchingDataSource",
        methodReferenceFor(SwitchDataSourceFormHandler.class, "getSwitchingDataSource",
                           null, // no parameters
                           "atg.service.jdbc.SwitchingDataSource"), // return type
        methodReferenceFor(SwitchDataSourceFormHandler.class, "setSwitchingDataSource",
                           new String[] {"atg.service.jdbc.SwitchingDataSource"}, // parameters
                           "void")); // return type
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription (mResourceBundle.getString("SwitchDataSourceFormHandler.switchingDataSource.shortDescription"));

      propertyBeanInfo.put(desc.getName(),desc);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.droplet.sql.SwitchDataSourceFormHandler.switchingDataSource:");
      t.printStackTrace();
    }



    // The returned array is cached in the static field and served by getPropertyDescriptors from
    // then on.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos
      (SwitchDataSourceFormHandler.class,
       mySDFBeanInfo,
       propertyBeanInfo
       );
  }

  public BeanDescriptor getBeanDescriptor () {
    // Builds on the first call only; later calls, on any instance, return the same cached static
    // descriptor.
    if (beanDescriptor == null)
      generateBeanDescriptorData ();
    return beanDescriptor;
  }
  /**
   * Assigns the static field, so the new value is seen by every instance; passing null makes the
   * next getBeanDescriptor call rebuild it.
   */
  public void setBeanDescriptor (BeanDescriptor fBeanDescriptor) {
    beanDescriptor = fBeanDescriptor;
  }
  public EventSetDescriptor[] getEventSetDescriptors () {
    // Same lazy pattern as getBeanDescriptor: generate only while the static field is null.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();
    return eventSetDescriptors;
  }
  /**
   * A non-null value stops generateEventSetDescriptorData from ever running.
   */
  public void setEventSetDescriptors (EventSetDescriptor[] fEventSetDescriptors) {
    eventSetDescriptors = fEventSetDescriptors;
  }
  public MethodDescriptor[] getMethodDescriptors () {
    // The first call builds all method descriptors in one pass and caches the merged array.
    if (methodDescriptors == null)
      generateMethodDescriptorData ();
    return methodDescriptors;
  }
  /**
   * Replaces the shared method array; setting it to null forces a rebuild on the next get.
   */
  public void setMethodDescriptors (MethodDescriptor[] fMethodDescriptors) {
    methodDescriptors = fMethodDescriptors;
  }
  public PropertyDescriptor[] getPropertyDescriptors () {
    // The first call builds the four property descriptors and the merged array; later calls reuse
    // it.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();
    return propertyDescriptors;
  }
  /**
   * Replaces the shared property array for every instance; null triggers regeneration on the next
   * getPropertyDescriptors call.
   */
  public void setPropertyDescriptors (PropertyDescriptor[] fPropertyDescriptors) {
    propertyDescriptors = fPropertyDescriptors;
  }
}
