/*
 * Describes PageCompileServlet to JavaBeans introspection by supplying its bean descriptor, one
 * event set, method descriptors and property descriptors, each built the first time its getter
 * finds the matching static field null. Every descriptor lives in a static field, so all instances
 * of this class share one set of results and one resource bundle, and each setter replaces the
 * shared value for every caller. Each generate method first obtains the shared instance through
 * getPageCompileServletBeanInfo, which loads the bundle that the later getString calls read. It
 * then fills a map keyed by name or method signature and hands that map to an inherited merge
 * helper, whose result becomes the stored array. Descriptors are built one per try block, so a
 * failure in one is printed to System.err and only that entry is left out.
 */
package atg.servlet.pagecompile;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a generated BeanInfo class.
 */

public class PageCompileServletBeanInfo extends GeneratedBeanInfo {

  /**
   * The RCS version and generator version strings.
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * The shared bean info.
   */
  static PageCompileServletBeanInfo mBeanInfo;

  /**
   * The bean descriptor for the target bean instances.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * The event set descriptors for the target bean's events.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * The method descriptors for the target bean's methods.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * The property descriptors for the target bean's properties.
   */
  static PropertyDescriptor[] propertyDescriptors;


  /**
   * The resource bundle used by bean info lookup.
   */
  static ResourceBundle mResourceBundle;

//-------------------------------------
// Static methods
//-------------------------------------

  /**
   * Initialize the bean info resource bundle.
   * @return the bean info resource bundle.
   */
  private synchronized static ResourceBundle _initResourceBundle () {
    // The bundle is loaded at most once, since only this method assigns the field; being static
    // synchronized, the method locks on the class object, so two threads entering together cannot
    // both run getBundle.
    if (mResourceBundle == null) {
      // getBundle with one argument resolves the base name against the default locale and throws
      // MissingResourceException when no such bundle exists; the field then stays null and the
      // exception propagates out of whichever generate method asked for it, because every caller
      // sits outside a try block.
      mResourceBundle = ResourceBundle.getBundle (
        "atg.servlet.pagecompile.PagecompileBeanInfoResources"
          );
    }
    // Callers in this class ignore the return value and read mResourceBundle directly, so the side
    // effect of setting the field is what they depend on.
    return mResourceBundle;
  }

//-------------------------------------
// Shared bean info
//-------------------------------------

  /**
   * Create and return a shared bean info for the target bean and
   * initialize the bean info resource bundle.
   */
  private PageCompileServletBeanInfo getPageCompileServletBeanInfo () {
    // Loading the bundle here, before any descriptor is built, is what lets every generate method
    // call mResourceBundle.getString without its own null check; without this call each getString
    // would throw NullPointerException, and every descriptor that carries a description would be
    // dropped or, for the bean descriptor, fail outright.
    _initResourceBundle ();
    // Unlike the bundle, the shared instance is created without a lock; this class declares no
    // constructor of its own, so construction runs only the no-argument constructor of
    // GeneratedBeanInfo.
    if (mBeanInfo == null)
      mBeanInfo = new PageCompileServletBeanInfo ();
    // Later calls return the same object, so every generate method hands one instance to the merge
    // helpers no matter which BeanInfo instance the introspector called.
    return mBeanInfo;
  }

//-------------------------------------
// Bean info methods
//-------------------------------------

  /**
   * Create the bean descriptor for the target bean class.
   */
  private void generateBeanDescriptorData () {
    // Obtained first so the bundle is loaded before the short description and the icon are read
    // from it below.
    PageCompileServletBeanInfo pageCompileServletBeanInfo = getPageCompileServletBeanInfo ();
    // The descriptor names PageCompileServlet as the bean class with no customizer, and it is
    // written straight into the static field, so getBeanDescriptor can see it before the
    // attributes below are set.
    beanDescriptor = new BeanDescriptor (atg.servlet.pagecompile.PageCompileServlet.class);
    // Neither expert nor hidden, so builder tools list the component at the normal level of
    // detail.
    beanDescriptor.setExpert (false);
    beanDescriptor.setHidden (false);
    // This getString is not inside a try block: a missing key throws MissingResourceException out
    // of getBeanDescriptor, and since the field was already assigned above, a later
    // getBeanDescriptor returns that descriptor without the description, categories or icon.
    beanDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.shortDescription"));
    // setValue stores named attributes that tools read back with getValue; these two put the
    // component under the Services functional category and the Page feature category.
    beanDescriptor.setValue ("functionalComponentCategory", "Services");
    beanDescriptor.setValue ("featureComponentCategory", "Page");
    // The icon is a string taken from the bundle and stored as a named attribute under the key
    // icon, not returned as an image object.
    beanDescriptor.setValue ("icon", mResourceBundle.getString ("PageCompileServlet.icon"));
    // setBeanDescriptor is overridden below to write the same static field, so this call reassigns
    // the descriptor that is already stored.
    pageCompileServletBeanInfo.setBeanDescriptor (beanDescriptor);
    // Runs last so the inherited helper works on the fully configured descriptor held by the
    // shared instance; nothing is assigned from this call, unlike the other three merges.
    mergeSuperclassAttributeBeanInfos (atg.servlet.pagecompile.PageCompileServlet.class,
                                       pageCompileServletBeanInfo);
  }


  /**
   * Create the array of event set descriptors for the target bean class.
   */
  private void generateEventSetDescriptorData () {
    // Called outside the try block, so a bundle that cannot be loaded aborts event generation with
    // an exception instead of being logged.
    PageCompileServletBeanInfo pageCompileServletBeanInfo = getPageCompileServletBeanInfo ();
    // Raw map keyed by event set name; put replaces an entry with the same key, and
    // ConcurrentHashMap rejects a null key or value with NullPointerException, which the catch
    // below would absorb.
    ConcurrentHashMap eventSetDescriptorsMap = new ConcurrentHashMap ();

    // One try block per descriptor keeps failures local: any Throwable, including reflection
    // errors, skips the put and leaves the map without this entry.
    try {
      // The event set is named servlet and uses ServletListener as the listener type with an empty
      // listener-method array, so it exposes no listener methods; the add and remove methods are
      // looked up on PageCompileServlet by name, and IntrospectionException is thrown if either is
      // absent.
      EventSetDescriptor eventSetDescriptor = new EventSetDescriptor (atg.servlet.pagecompile.PageCompileServlet.class, 
                                                                      "servlet", 
                                                                      atg.servlet.pagecompile.ServletListener.class, 
                                                                      new String[] {},
                                                                      "addServletListener", 
                                                                      "removeServletListener");
      eventSetDescriptor.setExpert (false);
      // Hidden so builder tools do not list the event, though it still takes part in the merge and
      // appears in the returned array.
      eventSetDescriptor.setHidden (true);
      // The key is the name given to the constructor above, servlet.
      eventSetDescriptorsMap.put (eventSetDescriptor.getName (), eventSetDescriptor);
    } catch (Throwable t) {
      // The message names the class and the event, then the stack trace follows on standard error;
      // nothing is rethrown, so getEventSetDescriptors still returns a result.
      System.err.println ("Error adding event descriptor " +
                          "atg.servlet.pagecompile.PageCompileServlet." +
                          "servlet" + ":");
      t.printStackTrace ();
    }
    // The map, empty when the constructor above failed, goes to the inherited merge helper, and
    // its returned array becomes the shared value that getEventSetDescriptors hands out until a
    // setter replaces it.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.servlet.pagecompile.PageCompileServlet.class,
                                                            pageCompileServletBeanInfo,
                                                            eventSetDescriptorsMap);
  } // generateEventSetDescriptorData()


  /**
   * Create the array of method descriptors for the target bean class.
   */
  private void generateMethodDescriptorData () {
    // Shared instance and bundle first, outside every try block, because the setShortDescription
    // calls below read mResourceBundle.
    PageCompileServletBeanInfo pageCompileServletBeanInfo = getPageCompileServletBeanInfo ();
    // Keyed by whatever methodSignature derives from each reflected Method, so two descriptors
    // that map to the same key leave only the one put later.
    ConcurrentHashMap methodDescriptorsMap = new ConcurrentHashMap ();

    // Parameter types are given as fully qualified class-name strings, here the servlet config
    // type; any Throwable raised while resolving the method is caught below and this descriptor is
    // skipped.
    try {
      // A ParameterDescriptor here carries only a display name, and its position in the array
      // lines up with the type name at the same position in the list passed to methodReferenceFor.
      ParameterDescriptor pConfigParam = new ParameterDescriptor ();
      pConfigParam.setName ("pConfig");
      // The fourth argument of methodReferenceFor is null for every method descriptor in this
      // method, while the property section passes a type name in that place.
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "init",
                                                                                    new String[] { "javax.servlet.ServletConfig" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pConfigParam });
      methodDescriptor.setExpert (false);
      // Hidden, so builder tools do not list init even though the descriptor is kept in the map
      // and merged.
      methodDescriptor.setHidden (true);
      // getMethod returns the Method the descriptor was built from, so the key comes from the
      // resolved method rather than from the name string above.
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      // The message names the method and prints the stack trace; execution then moves on to the
      // next try block, so one unresolved method never stops the rest.
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "init" + ":");
      t.printStackTrace ();
    }


    // Two parameter descriptors, in the same order as the type names, describe the service
    // overload taking DynamoHttpServletRequest and DynamoHttpServletResponse.
    try {
      ParameterDescriptor pReqParam = new ParameterDescriptor ();
      pReqParam.setName ("pReq");
      ParameterDescriptor pResParam = new ParameterDescriptor ();
      pResParam.setName ("pRes");
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "service",
                                                                                    new String[] { "atg.servlet.DynamoHttpServletRequest",
                                                                                                    "atg.servlet.DynamoHttpServletResponse" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pReqParam,
                                                                                            pResParam });
      methodDescriptor.setExpert (false);
      // Hidden like init; the request entry point is still described so that introspection can
      // match it, but tools do not offer it.
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "service" + ":");
      t.printStackTrace ();
    }


    // Null parameter types mark a no-argument method, so no ParameterDescriptor array is built and
    // the single-argument MethodDescriptor constructor is used.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getServletInfo",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      // One of only two getters left visible; its short description comes from the bundle, and if
      // that key is missing the getString throws inside this try and the whole descriptor is
      // dropped, not just its description.
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.getServletInfo.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getServletInfo" + ":");
      t.printStackTrace ();
    }


    // Visible setters all follow this pattern: a named parameter, a short description from the
    // bundle, then the put.
    try {
      ParameterDescriptor pPageProcessorParam = new ParameterDescriptor ();
      pPageProcessorParam.setName ("pPageProcessor");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setPageProcessor",
                                                                                    new String[] { "atg.servlet.pagecompile.PageProcessor" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pPageProcessorParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      // The description is set before the put, so a missing resource key means this setter never
      // reaches the map.
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setPageProcessor.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setPageProcessor" + ":");
      t.printStackTrace ();
    }


    // The getter paired with the visible setter above is hidden; the pageProcessor property
    // descriptor later in this file names both methods together.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getPageProcessor",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getPageProcessor" + ":");
      t.printStackTrace ();
    }


    // Same pattern for the CgiServlet reference; the parameter name pCgiServlet is display text
    // only.
    try {
      ParameterDescriptor pCgiServletParam = new ParameterDescriptor ();
      pCgiServletParam.setName ("pCgiServlet");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setCgiServlet",
                                                                                    new String[] { "atg.servlet.CgiServlet" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pCgiServletParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setCgiServlet.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setCgiServlet" + ":");
      t.printStackTrace ();
    }


    // Hidden getter with no description, so a missing resource key cannot drop it; it fails only
    // if the method itself cannot be resolved.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getCgiServlet",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getCgiServlet" + ":");
      t.printStackTrace ();
    }


    // Primitive parameter types are written by keyword, boolean, and Java reflection treats
    // boolean and java.lang.Boolean as different parameter types, so the two spellings would
    // identify different methods.
    try {
      ParameterDescriptor pSendErrorsToBrowserParam = new ParameterDescriptor ();
      pSendErrorsToBrowserParam.setName ("pSendErrorsToBrowser");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setSendErrorsToBrowser",
                                                                                    new String[] { "boolean" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pSendErrorsToBrowserParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setSendErrorsToBrowser.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setSendErrorsToBrowser" + ":");
      t.printStackTrace ();
    }


    // This boolean getter uses the get prefix; the property descriptor below names it explicitly,
    // so the is-prefix naming convention does not apply to it.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getSendErrorsToBrowser",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getSendErrorsToBrowser" + ":");
      t.printStackTrace ();
    }


    // The String parameter is named by its full java.lang class name, like every other reference
    // type in these lists.
    try {
      ParameterDescriptor pErrorURLParam = new ParameterDescriptor ();
      pErrorURLParam.setName ("pErrorURL");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setErrorURL",
                                                                                    new String[] { "java.lang.String" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pErrorURLParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setErrorURL.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setErrorURL" + ":");
      t.printStackTrace ();
    }


    // Hidden getter; the errorURL property descriptor later pairs it with the setter above.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getErrorURL",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getErrorURL" + ":");
      t.printStackTrace ();
    }


    // The parameter descriptor is named pSetCharset although the method is
    // setPutCharsetInContentType; parameter names are display text and are not checked against the
    // method.
    try {
      ParameterDescriptor pSetCharsetParam = new ParameterDescriptor ();
      pSetCharsetParam.setName ("pSetCharset");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setPutCharsetInContentType",
                                                                                    new String[] { "boolean" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pSetCharsetParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setPutCharsetInContentType.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setPutCharsetInContentType" + ":");
      t.printStackTrace ();
    }


    // Hidden getter for the same boolean, looked up with no parameter types.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getPutCharsetInContentType",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getPutCharsetInContentType" + ":");
      t.printStackTrace ();
    }


    // The only parameter in this file that carries a short description of its own, read from a key
    // ending in param0; either lookup failing drops the whole method descriptor.
    try {
      ParameterDescriptor pSetDefaultContentTypeParam = new ParameterDescriptor ();
      pSetDefaultContentTypeParam.setName ("pSetDefaultContentType");
      pSetDefaultContentTypeParam.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setSetDefaultContentType.param0.shortDescription"));

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setSetDefaultContentType",
                                                                                    new String[] { "boolean" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pSetDefaultContentTypeParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setSetDefaultContentType.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setSetDefaultContentType" + ":");
      t.printStackTrace ();
    }


    // Hidden getter; the doubled prefix in its name follows from the property being called
    // setDefaultContentType.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getSetDefaultContentType",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getSetDefaultContentType" + ":");
      t.printStackTrace ();
    }


    // The mime type map setter takes java.util.Properties; only that exact parameter type
    // identifies this method.
    try {
      ParameterDescriptor pMimeTypeMapParam = new ParameterDescriptor ();
      pMimeTypeMapParam.setName ("pMimeTypeMap");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setMimeTypeMap",
                                                                                    new String[] { "java.util.Properties" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pMimeTypeMapParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setMimeTypeMap.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setMimeTypeMap" + ":");
      t.printStackTrace ();
    }


    // Unlike most getters here, this one stays visible and carries its own description, as
    // getServletInfo does above.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getMimeTypeMap",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.getMimeTypeMap.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getMimeTypeMap" + ":");
      t.printStackTrace ();
    }


    // Visible setter taking Properties; its getter below is hidden, unlike the mime type map pair
    // just above.
    try {
      ParameterDescriptor pMimeToParamDelimiterMapParam = new ParameterDescriptor ();
      pMimeToParamDelimiterMapParam.setName ("pMimeToParamDelimiterMap");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setMimeToParamDelimiterMap",
                                                                                    new String[] { "java.util.Properties" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pMimeToParamDelimiterMapParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setMimeToParamDelimiterMap.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setMimeToParamDelimiterMap" + ":");
      t.printStackTrace ();
    }


    // Hidden getter with no description; the mimeToParamDelimiterMap property descriptor pairs it
    // with the setter above.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getMimeToParamDelimiterMap",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getMimeToParamDelimiterMap" + ":");
      t.printStackTrace ();
    }


    // A getter with no matching setter in this file; the property section declares its result type
    // as java.util.Map and builds a read-only property on it.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getMimeToParamDelimiters",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getMimeToParamDelimiters" + ":");
      t.printStackTrace ();
    }


    // Visible boolean setter whose getter below uses the is prefix instead of get.
    try {
      ParameterDescriptor pIncludePagesByMimeTypeParam = new ParameterDescriptor ();
      pIncludePagesByMimeTypeParam.setName ("pIncludePagesByMimeType");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setIncludePagesByMimeType",
                                                                                    new String[] { "boolean" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pIncludePagesByMimeTypeParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setIncludePagesByMimeType.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setIncludePagesByMimeType" + ":");
      t.printStackTrace ();
    }


    // Looked up by this exact is-prefixed name; a get-prefixed spelling would resolve to a
    // different, possibly absent, method.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "isIncludePagesByMimeType",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "isIncludePagesByMimeType" + ":");
      t.printStackTrace ();
    }


    // Visible setter for the MimeTyper reference, with its description read from the bundle.
    try {
      ParameterDescriptor pMimeTyperParam = new ParameterDescriptor ();
      pMimeTyperParam.setName ("pMimeTyper");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setMimeTyper",
                                                                                    new String[] { "atg.servlet.MimeTyper" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pMimeTyperParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setMimeTyper.shortDescription"));
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setMimeTyper" + ":");
      t.printStackTrace ();
    }


    // Hidden getter; the mimeTyper property descriptor pairs it with the setter above.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getMimeTyper",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getMimeTyper" + ":");
      t.printStackTrace ();
    }


    // Getter only and hidden; the escapeHTMLTagConverter property built from it later is read-only
    // and hidden as well.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getEscapeHTMLTagConverter",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getEscapeHTMLTagConverter" + ":");
      t.printStackTrace ();
    }


    // Array parameter types are written as the element class name followed by brackets, here
    // ServletListener[].
    try {
      ParameterDescriptor pServletListenersParam = new ParameterDescriptor ();
      pServletListenersParam.setName ("pServletListeners");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "setServletListeners",
                                                                                    new String[] { "atg.servlet.pagecompile.ServletListener[]" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pServletListenersParam });
      methodDescriptor.setExpert (false);
      // Hidden, as is every listener-related method in this file, which matches the hidden servlet
      // event set.
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setServletListeners" + ":");
      t.printStackTrace ();
    }


    // Hidden getter returning the listener array; the servletListeners property descriptor pairs
    // it with the setter above.
    try {
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "getServletListeners",
                                                                                    null,
                                                                                    null));

      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "getServletListeners" + ":");
      t.printStackTrace ();
    }


    // The add method named in the event set descriptor is listed again here as an ordinary method,
    // so the method map holds it independently of the event set.
    try {
      ParameterDescriptor pServletListenerParam = new ParameterDescriptor ();
      pServletListenerParam.setName ("pServletListener");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "addServletListener",
                                                                                    new String[] { "atg.servlet.pagecompile.ServletListener" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pServletListenerParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "addServletListener" + ":");
      t.printStackTrace ();
    }


    // A fresh ParameterDescriptor is built with the same name as in the block above, because each
    // block's locals are scoped to its own try.
    try {
      ParameterDescriptor pServletListenerParam = new ParameterDescriptor ();
      pServletListenerParam.setName ("pServletListener");

      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "removeServletListener",
                                                                                    new String[] { "atg.servlet.pagecompile.ServletListener" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pServletListenerParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "removeServletListener" + ":");
      t.printStackTrace ();
    }


    // Request first, then javax.servlet.Servlet; the parameter descriptors follow the same order,
    // and swapping the type names would name a different signature.
    try {
      ParameterDescriptor pRequestParam = new ParameterDescriptor ();
      pRequestParam.setName ("pRequest");
      ParameterDescriptor pServletParam = new ParameterDescriptor ();
      pServletParam.setName ("pServlet");
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "notifyServletBegin",
                                                                                    new String[] { "atg.servlet.DynamoHttpServletRequest",
                                                                                                    "javax.servlet.Servlet" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pRequestParam,
                                                                                            pServletParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "notifyServletBegin" + ":");
      t.printStackTrace ();
    }


    try {
      ParameterDescriptor pRequestParam = new ParameterDescriptor ();
      pRequestParam.setName ("pRequest");
      ParameterDescriptor pServletParam = new ParameterDescriptor ();
      pServletParam.setName ("pServlet");
      // Same two parameter types and names as notifyServletBegin, resolved separately, so either
      // method can fail to resolve without affecting the other.
      MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                    "notifyServletEnd",
                                                                                    new String[] { "atg.servlet.DynamoHttpServletRequest",
                                                                                                    "javax.servlet.Servlet" },
                                                                                    null),
                                                                new ParameterDescriptor[] { pRequestParam,
                                                                                            pServletParam });
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "notifyServletEnd" + ":");
      t.printStackTrace ();
    }


    // Merged only after every block has run, so the inherited helper receives every method that
    // resolved; a failed block simply leaves its method out of the array that becomes the shared
    // value.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.servlet.pagecompile.PageCompileServlet.class,
                                                        pageCompileServletBeanInfo,
                                                        methodDescriptorsMap);
  } // generateMethodDescriptorData()


  /**
   * Create the array of property descriptors for the target bean class.
   */
  private void generatePropertyDescriptorData () {
    // Shared instance and bundle first, outside any try, because most property blocks read a short
    // description from the bundle.
    PageCompileServletBeanInfo pageCompileServletBeanInfo = getPageCompileServletBeanInfo ();
    // Keyed by property name, so the name strings below decide which entry a later duplicate would
    // replace.
    ConcurrentHashMap propertyDescriptorsMap = new ConcurrentHashMap ();

    // Each property block resolves a read method and, where one exists, a write method, then
    // builds a PropertyDescriptor from both.
    try {
      // The fourth argument of methodReferenceFor gives the expected result type, Properties for
      // the getter and void for the setter; the JavaBeans constructor throws
      // IntrospectionException if the getter's return type and the setter's parameter type
      // disagree.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("mimeToParamDelimiterMap",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getMimeToParamDelimiterMap",
                                                                                          null,
                                                                                          "java.util.Properties"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setMimeToParamDelimiterMap",
                                                                                          new String[] { "java.util.Properties" },
                                                                                          "void"));
      // Neither bound nor constrained, so tools do not expect property change or vetoable change
      // events for this property.
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      // No editor class is named, so createPropertyEditor on this descriptor yields null and tools
      // fall back to their own lookup by property type.
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      // The resource key is built from the property name, not from either method name, so it
      // differs from the keys used for the same setter above.
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.mimeToParamDelimiterMap.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      // Same reporting as in the method section; the property is left out and the remaining blocks
      // still run.
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "mimeToParamDelimiterMap" + ":");
      t.printStackTrace ();
    }


    // Hidden property with no description, so it fails only if either listener-array accessor
    // cannot be resolved.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("servletListeners",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getServletListeners",
                                                                                          null,
                                                                                          "atg.servlet.pagecompile.ServletListener[]"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setServletListeners",
                                                                                          new String[] { "atg.servlet.pagecompile.ServletListener[]" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "servletListeners" + ":");
      t.printStackTrace ();
    }


    // Both accessors resolve with CgiServlet as the type, which satisfies the matching-type check
    // in the PropertyDescriptor constructor.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("cgiServlet",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getCgiServlet",
                                                                                          null,
                                                                                          "atg.servlet.CgiServlet"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setCgiServlet",
                                                                                          new String[] { "atg.servlet.CgiServlet" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.cgiServlet.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "cgiServlet" + ":");
      t.printStackTrace ();
    }


    // A boolean property whose read method uses the get prefix; naming both methods explicitly is
    // what lets the descriptor accept it.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("putCharsetInContentType",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getPutCharsetInContentType",
                                                                                          null,
                                                                                          "boolean"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setPutCharsetInContentType",
                                                                                          new String[] { "boolean" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.putCharsetInContentType.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "putCharsetInContentType" + ":");
      t.printStackTrace ();
    }


    // Properties-typed pair; both accessors are also listed as method descriptors, the getter
    // visible there as well.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("mimeTypeMap",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getMimeTypeMap",
                                                                                          null,
                                                                                          "java.util.Properties"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setMimeTypeMap",
                                                                                          new String[] { "java.util.Properties" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.mimeTypeMap.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "mimeTypeMap" + ":");
      t.printStackTrace ();
    }


    // Exposes the pair whose getter is hidden in the method list, so tools can still show and edit
    // the page processor as a property.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("pageProcessor",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getPageProcessor",
                                                                                          null,
                                                                                          "atg.servlet.pagecompile.PageProcessor"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setPageProcessor",
                                                                                          new String[] { "atg.servlet.pagecompile.PageProcessor" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.pageProcessor.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "pageProcessor" + ":");
      t.printStackTrace ();
    }


    // Boolean property with explicit accessors and a visible description, so it appears alongside
    // the other editable settings.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("sendErrorsToBrowser",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getSendErrorsToBrowser",
                                                                                          null,
                                                                                          "boolean"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setSendErrorsToBrowser",
                                                                                          new String[] { "boolean" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.sendErrorsToBrowser.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "sendErrorsToBrowser" + ":");
      t.printStackTrace ();
    }


    // Passing null as the write method makes the property read-only, and its type, Map, is taken
    // from the getter alone.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("mimeToParamDelimiters",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getMimeToParamDelimiters",
                                                                                          null,
                                                                                          "java.util.Map"),
                                                                      null);

      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "mimeToParamDelimiters" + ":");
      t.printStackTrace ();
    }


    // Read-only and visible, backed by the getServletInfo method that is also listed as a visible
    // method.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("servletInfo",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getServletInfo",
                                                                                          null,
                                                                                          "java.lang.String"),
                                                                      null);

      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.servletInfo.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "servletInfo" + ":");
      t.printStackTrace ();
    }


    // Read-only and hidden, typed as atg.droplet.TagConverter; with no description key to read,
    // only method resolution can make it fail.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("escapeHTMLTagConverter",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getEscapeHTMLTagConverter",
                                                                                          null,
                                                                                          "atg.droplet.TagConverter"),
                                                                      null);

      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (true);
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "escapeHTMLTagConverter" + ":");
      t.printStackTrace ();
    }


    // Visible read-write property of type MimeTyper built from the hidden getter and the visible
    // setter above.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("mimeTyper",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getMimeTyper",
                                                                                          null,
                                                                                          "atg.servlet.MimeTyper"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setMimeTyper",
                                                                                          new String[] { "atg.servlet.MimeTyper" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.mimeTyper.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "mimeTyper" + ":");
      t.printStackTrace ();
    }


    // The read method is the is-prefixed getter, given explicitly, so the descriptor does not rely
    // on name-based discovery.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("includePagesByMimeType",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "isIncludePagesByMimeType",
                                                                                          null,
                                                                                          "boolean"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setIncludePagesByMimeType",
                                                                                          new String[] { "boolean" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.includePagesByMimeType.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "includePagesByMimeType" + ":");
      t.printStackTrace ();
    }


    // String-typed read-write property; the description key again follows the property name.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("errorURL",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getErrorURL",
                                                                                          null,
                                                                                          "java.lang.String"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setErrorURL",
                                                                                          new String[] { "java.lang.String" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.errorURL.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "errorURL" + ":");
      t.printStackTrace ();
    }


    // The property name setDefaultContentType stands as given, so its accessors carry a doubled
    // prefix and its resource key differs from the setter's method key above.
    try {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("setDefaultContentType",
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "getSetDefaultContentType",
                                                                                          null,
                                                                                          "boolean"),
                                                                      methodReferenceFor (atg.servlet.pagecompile.PageCompileServlet.class,
                                                                                          "setSetDefaultContentType",
                                                                                          new String[] { "boolean" },
                                                                                          "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass (null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      propertyDescriptor.setShortDescription (mResourceBundle.getString ("PageCompileServlet.setDefaultContentType.shortDescription"));
      propertyDescriptorsMap.put (propertyDescriptor.getName (), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " + "atg.servlet.pagecompile.PageCompileServlet." +
                          "setDefaultContentType" + ":");
      t.printStackTrace ();
    }


    // The name-keyed map goes to the inherited merge helper, and the returned array becomes the
    // shared value handed out by getPropertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.servlet.pagecompile.PageCompileServlet.class,
                                                            pageCompileServletBeanInfo,
                                                            propertyDescriptorsMap);
  } // generatePropertyDescriptorData()


  /**
   * Returns the bean descriptor for the target bean.
   *
   * @return The bean descriptor for the target bean.
   *
   * @see java.beans.BeanInfo#getBeanDescriptor
   * @see atg.servlet.pagecompile.PageCompileServlet
   */
  @Override
  public BeanDescriptor getBeanDescriptor () {
    // Because the field is static, the first call on any instance does the building for all of
    // them, and a null stored through setBeanDescriptor makes the next call rebuild.
    if (beanDescriptor == null)
      generateBeanDescriptorData ();
    // After generation this is the same object that generateBeanDescriptorData stored, also
    // reachable through the shared instance.
    return beanDescriptor;
  }


  /**
   * Set the bean descriptor for the target bean.
   *
   * @param pBeanDescriptor the bean descriptor for the target bean.
   */
  @Override
  public void setBeanDescriptor (BeanDescriptor pBeanDescriptor) {
    // Writes the static field, so the new descriptor replaces the one every instance returns;
    // passing null makes the next getBeanDescriptor rebuild from the class and the bundle.
    beanDescriptor = pBeanDescriptor;
  }


  /**
   * Returns the event set descriptors for the target bean.
   *
   * @return The event set descriptors for the target bean.
   *
   * @see java.beans.BeanInfo#getEventSetDescriptors
   * @see atg.servlet.pagecompile.PageCompileServlet
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors () {
    // A null field, either before the first call or after setEventSetDescriptors(null), triggers
    // generation and the merge.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();
    // Returns the stored array itself; no copy is made here, so a change to its elements is seen
    // by every later caller.
    return eventSetDescriptors;
  }


  /**
   * Set the event set descriptors for the target bean.
   *
   * @param pEventSetDescriptors the event set descriptors for the target bean.
   */
  @Override
  public void setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the shared array for all instances; a null argument makes the next getter rebuild
    // it.
    eventSetDescriptors = pEventSetDescriptors;
  }


  /**
   * Returns the method descriptors for the target bean.
   *
   * @return The method descriptors for the target bean.
   *
   * @see java.beans.BeanInfo#getMethodDescriptors
   * @see atg.servlet.pagecompile.PageCompileServlet
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors () {
    // Generation here resolves every listed method by reflection, so the first call pays that cost
    // once for all instances.
    if (methodDescriptors == null)
      generateMethodDescriptorData ();
    // Holds only the methods that resolved, as combined by the merge helper; failed ones appear
    // only in the standard error output.
    return methodDescriptors;
  }


  /**
   * Set the method descriptors for the target bean.
   *
   * @param pMethodDescriptors the method descriptors for the target bean.
   */
  @Override
  public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors) {
    // Replaces the shared method array for every instance; a null argument makes the next
    // getMethodDescriptors regenerate it.
    methodDescriptors = pMethodDescriptors;
  }


  /**
   * Returns the property descriptors for the target bean.
   *
   * @return The property descriptors for the target bean.
   *
   * @see java.beans.BeanInfo#getPropertyDescriptors
   * @see atg.servlet.pagecompile.PageCompileServlet
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors () {
    // The first call builds and merges the property descriptors, and later calls return the stored
    // array until a setter replaces it.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();
    // The same array object is returned on every call while the field is unchanged.
    return propertyDescriptors;
  }


  /**
   * Set the property descriptors for the target bean.
   *
   * @param pPropertyDescriptors the property descriptors for the target bean.
   */
  @Override
  public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared property array for every instance; storing null makes the next
    // getPropertyDescriptors rebuild it from the class and the bundle.
    propertyDescriptors = pPropertyDescriptors;
  }

} // PageCompileServletBeanInfo
