/*
 * Supplies JavaBeans introspection metadata for atg.server.http.HttpRequestServer: a bean
 * descriptor, method descriptors and property descriptors, plus event set descriptors that come
 * solely from the superclass merge. Each public getter checks its static cache and, on first use,
 * runs a generate method. That method fetches the shared instance through
 * getHttpRequestServerBeanInfo, which loads the resource bundle first so that the later getString
 * calls find mResourceBundle set. The generate methods build descriptors into a local map and hand
 * it to an inherited merge helper, whose result becomes the cached array. Because every cache is
 * static, all instances of this class share one set of descriptors.
 */
package atg.server.http;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Relies on GeneratedBeanInfo for methodReferenceFor, methodSignature and the four mergeSuperclass
 * helpers. Adds only the static caches, the lazy generate methods and plain getters and setters
 * over those caches.
 */
public class HttpRequestServerBeanInfo extends GeneratedBeanInfo
{
  //--------------------------------------------------------------------------
  // Member variables
  //--------------------------------------------------------------------------

  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance handed to every merge helper and used as the target of setBeanDescriptor. It
   * is created on the first call to getHttpRequestServerBeanInfo and then reused, so it need not
   * be the instance whose getter started generation.
   */
  static HttpRequestServerBeanInfo mBeanInfo;


  // BeanDescriptor
  static BeanDescriptor beanDescriptor;

  // EventSetDescriptors
  static EventSetDescriptor[] eventSetDescriptors;

  // MethodDescriptors
  static MethodDescriptor[] methodDescriptors;

  // PropertyDescriptors
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Source of every localized short description and of the icon value. It is assigned only in
   * _initResourceBundle, yet the generate methods read it directly as a field, so they must call
   * getHttpRequestServerBeanInfo before their first getString.
   */
  static ResourceBundle mResourceBundle;

  //--------------------------------------------------------------------------
  // Private methods
  //--------------------------------------------------------------------------

  /**
   * Initializes the <code>ResourceBundle</code>.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // Runs under the class lock, so concurrent first callers load the bundle once. If getBundle
    // throws MissingResourceException, the assignment is skipped and the field stays null, so the
    // next call tries again.
    if(mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.server.http.HttpBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Returns the shared bean info instance, loading the resource bundle first.
   */
  private HttpRequestServerBeanInfo getHttpRequestServerBeanInfo()
  {
    // Must come before any use of mResourceBundle by the generate methods, because they
    // dereference the field without a null check. A bundle load failure propagates from here to
    // whichever public getter triggered generation.
    _initResourceBundle();
    // On the first call this creates the shared instance. Every later call, from any instance,
    // returns that same object.
    if (mBeanInfo == null) {
      mBeanInfo = new HttpRequestServerBeanInfo();
    }
    return mBeanInfo;
  }


  //--------------------------------------------------------------------------
  // Methods
  // BeanDescriptor
  //--------------------------------------------------------------------------

  /**
   * This function generates data for this BeanInfo's descriptor.  This data includes
   * the descriptor for this bean.
   */
  private void generateBeanDescriptorData()
  {
    // Called for its side effect of loading the bundle as well as for the shared instance. The
    // getString lookups below sit outside any try block, so a missing key throws
    // MissingResourceException straight out to the caller of getBeanDescriptor.
    HttpRequestServerBeanInfo httpRequestServerBeanInfo = getHttpRequestServerBeanInfo();

    // beanDescriptor
    beanDescriptor = new BeanDescriptor(atg.server.http.HttpRequestServer.class);
    // Neither expert nor hidden, so builder tools list the component in their ordinary view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);

    beanDescriptor.setShortDescription(
        mResourceBundle.getString("HttpRequestServer.shortDescription"));
    // These are named attributes stored with setValue. The two category values are fixed strings,
    // while the icon value, like the description, is read from the bundle.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Servers");
    beanDescriptor.setValue("icon",
      mResourceBundle.getString("HttpRequestServer.icon"));
    // Writes the static beanDescriptor field through the shared instance, the same field assigned
    // just above. The merge that follows receives that same instance.
    httpRequestServerBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge any values from superclass descriptor
    mergeSuperclassAttributeBeanInfos(
      atg.server.http.HttpRequestServer.class, httpRequestServerBeanInfo);
  }

  //--------------------------------------------------------------------------
  // Methods
  // EventSetDescriptor
  //--------------------------------------------------------------------------

  /**
   * This function generate data for this BeanInfo's event set descriptors.
   * This data includes all the event set descriptors for this bean.
   */
  private void generateEventSetDescriptorData() {
    // No event sets are declared locally, so the map stays empty. The resulting array is whatever
    // the merge helper derives for HttpRequestServer and the shared instance.
    HttpRequestServerBeanInfo httpRequestServerBeanInfo = getHttpRequestServerBeanInfo();
    ConcurrentHashMap eventSetDescriptorNameToEventSetDescriptorMap = new ConcurrentHashMap();
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(
      atg.server.http.HttpRequestServer.class,
      httpRequestServerBeanInfo,
      eventSetDescriptorNameToEventSetDescriptorMap);
  }

  //--------------------------------------------------------------------------
  // Methods
  // MethodDescriptor
  //--------------------------------------------------------------------------

  /**
   * This function generate data for this BeanInfo's method descriptors.
   * This data includes all the method descriptors for this bean.
   */
  private void generateMethodDescriptorData() {
    HttpRequestServerBeanInfo httpRequestServerBeanInfo = getHttpRequestServerBeanInfo();
    // Collects up to 19 descriptors, keyed by the methodSignature of each resolved Method. Keying
    // by signature rather than name gives overloads separate entries, while a second put with an
    // identical signature replaces the first.
    ConcurrentHashMap methodSignatureToMethodDescriptorMap = new ConcurrentHashMap();

    // methodDescriptor
    try
    {
      // Each descriptor is built inside its own try block. Any Throwable, such as an unresolvable
      // method or a missing bundle key, drops only that one entry and prints a stack trace, while
      // the remaining blocks still run.
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      // Holds one ParameterDescriptor per parameter of this one-argument setter, in parameter
      // order. Only the name is set here, with no description.
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pServlet");
      parameterDescriptors[0] = parameterDescriptor;

      // The parameter type is given as a class-name string, so this class has no compile-time
      // dependency on the servlet type. The trailing null fills the return-type argument, which
      // the property descriptors below supply as an actual type name.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setServlet", new String[]{"javax.servlet.Servlet"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.setServlet.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        // The message names the class and method so that the printed stack trace can be traced to
        // the block that failed. Execution then continues with the next descriptor.
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setServlet" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      // A null parameter-type array is how this file refers to the no-argument accessors.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getServlet", null, null));

      methodDescriptor.setExpert(false);
      // Throughout this file, every hidden descriptor skips the bundle lookup and every visible
      // one sets a short description from it. Hidden blocks can therefore fail only on method
      // resolution, not on a missing key.
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getServlet" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pEncodingTyper");
      parameterDescriptors[0] = parameterDescriptor;

      // PageEncodingTyper is referenced only by its name in this string, so this class does not
      // need to import it.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setEncodingTyper", new String[]{"atg.servlet.pagecompile.PageEncodingTyper"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.setEncodingTyper.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setEncodingTyper" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getEncodingTyper", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getEncodingTyper" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getUploadedFileDirectory", null, null));

      methodDescriptor.setExpert(false);
      // The uploaded-file directory is readable through a visible getter, while its setter is
      // marked hidden. The uploadedFileDirectory property descriptor further down is still visible
      // and covers both accessors.
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.getUploadedFileDirectory.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getUploadedFileDirectory" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pUploadedFileDirectory");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setUploadedFileDirectory", new String[]{"java.io.File"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      // Hidden as a method only; hiding a method descriptor has no effect on the visibility of the
      // matching property descriptor.
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setUploadedFileDirectory" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getAlwaysUploadToFile", null, null));

      // Boolean getter that uses the get prefix. The property descriptor below passes it
      // explicitly, so the naming convention does not determine which method is used.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.getAlwaysUploadToFile.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getAlwaysUploadToFile" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pAlwaysUploadToFile");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setAlwaysUploadToFile", new String[]{"boolean"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setAlwaysUploadToFile" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pRedirectDelayMillis");
      parameterDescriptors[0] = parameterDescriptor;

      // The two delay settings, redirect and send-error, are hidden in both directions and carry
      // no descriptions, as are both accessors of enableExtraSendErrorHeaders.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setRedirectDelayMillis", new String[]{"long"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setRedirectDelayMillis" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getRedirectDelayMillis", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getRedirectDelayMillis" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pSendErrorDelayMillis");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setSendErrorDelayMillis", new String[]{"long"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setSendErrorDelayMillis" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getSendErrorDelayMillis", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getSendErrorDelayMillis" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pEnableExtraSendErrorHeaders");
      parameterDescriptors[0] = parameterDescriptor;

      // Boolean setter paired with an is-prefixed getter in the next block, unlike
      // alwaysUploadToFile, which uses a get-prefixed getter.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setEnableExtraSendErrorHeaders", new String[]{"boolean"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setEnableExtraSendErrorHeaders" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "isEnableExtraSendErrorHeaders", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.isEnableExtraSendErrorHeaders" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pOutputBufferSize");
      // Unlike most parameters here, this one also reads a description from the bundle. A missing
      // param0 key therefore drops the whole setOutputBufferSize descriptor, not just the
      // parameter text.
      parameterDescriptor.setShortDescription(mResourceBundle.getString ("HttpRequestServer.setOutputBufferSize.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setOutputBufferSize", new String[]{"int"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.setOutputBufferSize.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setOutputBufferSize" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getOutputBufferSize", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getOutputBufferSize" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      ParameterDescriptor[] parameterDescriptors;
      ParameterDescriptor parameterDescriptor;
      parameterDescriptors = new ParameterDescriptor[1];

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName ("pScheme");
      // The setter is hidden, yet its parameter still looks up a description. This is the one
      // hidden block that can fail on a missing bundle key.
      parameterDescriptor.setShortDescription(mResourceBundle.getString ("HttpRequestServer.setScheme.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "setScheme", new String[]{"java.lang.String"}, null),
        parameterDescriptors);

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.setScheme" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "getScheme", null, null));

      methodDescriptor.setExpert(false);
      // Visible read side of the scheme pair, with a bundle description; the write side above is
      // hidden.
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.getScheme.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.getScheme" + ':');
        t.printStackTrace();
    }

    // methodDescriptor
    try
    {
      // The only descriptor in this method that is not a property accessor. It is a no-argument
      // method, exposed and given a description.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
        methodReferenceFor(atg.server.http.HttpRequestServer.class, "doStartService", null, null));

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      methodDescriptor.setShortDescription(
        mResourceBundle.getString ("HttpRequestServer.doStartService.shortDescription"));
      methodSignatureToMethodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding method descriptor " +
          "atg.server.http.HttpRequestServer.doStartService" + ':');
        t.printStackTrace();
    }
    // Only descriptors whose try blocks completed are in the map. For example, if setServlet could
    // not be resolved, the map would reach the merge with 18 entries instead of 19, and the merged
    // array becomes the cache returned by getMethodDescriptors.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(
      atg.server.http.HttpRequestServer.class,
      httpRequestServerBeanInfo,
      methodSignatureToMethodDescriptorMap);
  }

  //--------------------------------------------------------------------------
  // Methods
  // PropertyDescriptor
  //--------------------------------------------------------------------------

  /**
   * This function generate data for this BeanInfo's property descriptors.
   * This data includes all the property descriptors for this bean.
   */
  private void generatePropertyDescriptorData() {
    HttpRequestServerBeanInfo httpRequestServerBeanInfo = getHttpRequestServerBeanInfo();
    // Keyed by property name, so each of the nine properties below takes one entry. A repeated
    // name would overwrite the earlier descriptor.
    ConcurrentHashMap propertyNameToPropertyDescriptorMap = new ConcurrentHashMap();

    // propertyDescriptor
    try
    {
        // Both accessors are resolved with explicit return types: java.lang.String for the getter
        // and void for the setter. The PropertyDescriptor constructor throws
        // IntrospectionException when the read and write types disagree, and the catch below turns
        // that into a skipped property.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("scheme",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getScheme", null, "java.lang.String"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setScheme", new String[]{"java.lang.String"}, "void"));
        // Not bound and not constrained, so tools should not expect property-change or
        // vetoable-change events. A null editor class leaves the choice of editor to the tool's
        // default lookup.
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        // Visible even though setScheme is hidden among the method descriptors. Property and
        // method hidden flags are set independently of each other.
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.scheme.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.scheme" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // The read method is the is-prefixed isEnableExtraSendErrorHeaders, passed explicitly with
        // return type boolean.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("enableExtraSendErrorHeaders",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "isEnableExtraSendErrorHeaders", null, "boolean"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setEnableExtraSendErrorHeaders", new String[]{"boolean"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        // Hidden, with no description, matching both of its hidden accessor method descriptors.
        propertyDescriptor.setHidden(true);

        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.enableExtraSendErrorHeaders" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // A boolean property read through getAlwaysUploadToFile. The constructor accepts it
        // because the method objects are supplied directly rather than derived from the property
        // name.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("alwaysUploadToFile",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getAlwaysUploadToFile", null, "boolean"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setAlwaysUploadToFile", new String[]{"boolean"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.alwaysUploadToFile.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.alwaysUploadToFile" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // Both delay properties are long-typed on each side and hidden, so neither reads from the
        // bundle.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sendErrorDelayMillis",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getSendErrorDelayMillis", null, "long"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setSendErrorDelayMillis", new String[]{"long"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(true);

        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.sendErrorDelayMillis" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("redirectDelayMillis",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getRedirectDelayMillis", null, "long"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setRedirectDelayMillis", new String[]{"long"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(true);

        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.redirectDelayMillis" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // The getter's return type and the setter's parameter type are the same class name, which
        // the constructor's type check requires.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("encodingTyper",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getEncodingTyper", null, "atg.servlet.pagecompile.PageEncodingTyper"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setEncodingTyper", new String[]{"atg.servlet.pagecompile.PageEncodingTyper"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.encodingTyper.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.encodingTyper" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // java.io.File on both sides. The property is visible even though its setter method
        // descriptor is hidden.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("uploadedFileDirectory",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getUploadedFileDirectory", null, "java.io.File"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setUploadedFileDirectory", new String[]{"java.io.File"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.uploadedFileDirectory.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.uploadedFileDirectory" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // javax.servlet.Servlet is the declared type of both accessors and, as elsewhere, is named
        // only as a string.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("servlet",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getServlet", null, "javax.servlet.Servlet"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setServlet", new String[]{"javax.servlet.Servlet"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.servlet.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.servlet" + ':');
        t.printStackTrace();
    }

    // propertyDescriptor
    try
    {
        // An int-valued property. Its description key is separate from the method-level and param0
        // keys used for setOutputBufferSize, so all three must exist for both descriptors to be
        // built.
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor("outputBufferSize",
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "getOutputBufferSize", null, "int"),
          methodReferenceFor(atg.server.http.HttpRequestServer.class, "setOutputBufferSize", new String[]{"int"}, "void"));
        propertyDescriptor.setBound(false);
        propertyDescriptor.setConstrained(false);
        propertyDescriptor.setPropertyEditorClass(null);
        propertyDescriptor.setExpert(false);
        propertyDescriptor.setHidden(false);

        propertyDescriptor.setShortDescription(
          mResourceBundle.getString ("HttpRequestServer.outputBufferSize.shortDescription"));
        propertyNameToPropertyDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch( Throwable t )
    {
        System.err.println("Error adding property descriptor " +
          "atg.server.http.HttpRequestServer.outputBufferSize" + ':');
        t.printStackTrace();
    }
    // As with methods, a property whose block failed is simply absent from the map passed in. The
    // merge helper's result becomes the static cache.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(
      atg.server.http.HttpRequestServer.class,
      httpRequestServerBeanInfo,
      propertyNameToPropertyDescriptorMap);
  }


  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Returns the bean descriptor associated with this <code>HttpRequestServer</code>.
   *
   * @return BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // Lazy build on first request. The first call finds null, runs generateBeanDescriptorData and
    // assigns the field, and later calls from any instance return that same object without
    // touching the bundle again.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the bean descriptor associated with this <code>HttpRequestServer</code>.
   *
   * @param pBeanDescriptor
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    // Overwrites the static field shared by all instances, and generateBeanDescriptorData also
    // stores its result here. Passing null makes the next getBeanDescriptor rebuild the
    // descriptor.
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * Provides access to the <code>EventSetDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @return EventSetDescriptor[]
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // Cached the same way as the bean descriptor. If the merge ever returned null, each call would
    // rerun the merge.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the <code>EventSetDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @param pEventSetDescriptors
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    // Replaces the shared cache for every instance of this class; null forces regeneration on the
    // next get.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * Provides access to the <code>MethodDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @return MethodDescriptor[]
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // The first call resolves all 19 method references and merges them, and later calls return the
    // cached array directly.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Sets the <code>MethodDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @param pMethodDescriptors
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    // Replaces the shared array for all instances. The array is stored as passed, so later changes
    // to its elements are visible to every caller.
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * Provides access to the <code>PropertyDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // The first call builds the nine local property descriptors and merges them with the
    // superclass ones, and later calls reuse the cached result.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Sets the <code>PropertyDescriptor</code>s
   * associated with this <code>HttpRequestServer</code>.
   *
   * @param pPropertyDescriptors
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    // Replaces the shared property cache for all instances; a null argument causes
    // generatePropertyDescriptorData to run again on the next request.
    propertyDescriptors = pPropertyDescriptors;
  }

}
