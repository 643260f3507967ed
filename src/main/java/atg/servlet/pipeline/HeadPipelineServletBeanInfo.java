/*
 * Supplies java.beans introspection data for HeadPipelineServlet: a bean descriptor, method
 * descriptors and property descriptors, with event sets coming only from the superclass merge.
 * Each public get...Descriptors call builds its array on first use through the matching
 * generate...Data method and caches it in a static field, so every instance of this class shares
 * one set of descriptors. The generate methods work through one shared instance returned by
 * getHeadPipelineServletBeanInfo, which first loads the resource bundle that supplies the icon and
 * short-description texts. Each method and property entry is built inside its own try block, so an
 * entry whose method or resource key cannot be resolved is printed to standard error and left out
 * while the rest are still built.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The beaninfo class for atg.servlet.pipeline.HeadPipelineServlet.
 * 
 */
public class HeadPipelineServletBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$"; 
    /**
   * A static reference to the BeanInfo of this component. 
   */ 
    static HeadPipelineServletBeanInfo mBeanInfo;

  /**
   * The BeanDescriptor of the bean. 
   */
  static java.beans.BeanDescriptor beanDescriptor;

  /**
   * The EventSetDescriptor of the bean. 
   */ 
  static java.beans.EventSetDescriptor[] eventSetDescriptors;

  /**
   * The MethodDescriptor of the bean. 
   */ 
  static java.beans.MethodDescriptor[] methodDescriptors;

  /**
   * The PropertyDescriptors of the bean. 
   */ 
  static java.beans.PropertyDescriptor[] propertyDescriptors;

  /**
   * A ResourceBundle that contains the localized text for this bean. 
   */ 
  static java.util.ResourceBundle mResourceBundle;

    /**
     * Synchronized on the class, so concurrent first callers load the bundle only once. The lookup
     * uses the JVM default locale at the time of the first call. Later calls return the cached
     * bundle, so a later change of default locale is not picked up. If no bundle with this base
     * name can be found, getBundle throws MissingResourceException, and that exception reaches
     * whichever generate method called in.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
      if (mResourceBundle == null) {
        // The base name is shared by the pipeline package, and this class reads only keys that
        // start with "HeadPipelineServlet.", such as "HeadPipelineServlet.icon".
        mResourceBundle =  ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
      }
      return mResourceBundle;
    }

  /**
   * Returns a static, shared, value to the BeanInfo of this component. 
   */ 
  private HeadPipelineServletBeanInfo getHeadPipelineServletBeanInfo() { 
    // Loading the bundle first guarantees mResourceBundle is non-null before the calling generate
    // method reaches any getString call.
    _initResourceBundle(); 
    // The shared instance is created only once and then returned on every later call. Its
    // constructor does nothing, so creating it has no side effects.
    if (mBeanInfo == null) {
      mBeanInfo = new HeadPipelineServletBeanInfo(); 
    }
    return mBeanInfo;
  }

  /**
   * Builds the bean-level descriptor. The descriptor is published to the static field before its
   * flags and named values are filled in, and superclass attributes are merged in as the last
   * step.
   */
  private void generateBeanDescriptorData() {
    // This local deliberately uses the same name as the static field. It holds the shared
    // instance, not necessarily this one.
    HeadPipelineServletBeanInfo mBeanInfo = getHeadPipelineServletBeanInfo();
    BeanDescriptor bd = new BeanDescriptor(HeadPipelineServlet.class);  
    // From this point the static field points at bd. Every flag and value set below therefore
    // changes the cached descriptor directly.
    beanDescriptor = bd;
    // A false expert flag lists the bean for normal users, and a false hidden flag keeps it
    // visible to tools and humans alike, which is the java.beans meaning of these two flags.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Named attributes stored with setValue can be read back with getValue under the same key.
    // These two place the component under "Services" and "Pipeline".
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Pipeline");
    // This call sits outside any try block. A missing "HeadPipelineServlet.icon" key throws
    // MissingResourceException out through getBeanDescriptor instead of being logged and skipped.
    beanDescriptor.setValue("icon", mResourceBundle.getString("HeadPipelineServlet.icon"));
    // Because beanDescriptor is static, this stores the same object the assignment above already
    // stored. It goes through the same public setter that outside callers use.
    mBeanInfo.setBeanDescriptor(bd);
    // Runs after the local values are set, so the superclass merge sees the complete descriptor
    // for HeadPipelineServlet.
    mergeSuperclassAttributeBeanInfos(HeadPipelineServlet.class, mBeanInfo);
  }

  /**
   * HeadPipelineServlet declares no event sets of its own here. An empty map is passed, so the
   * resulting array contains only what mergeSuperclassEventSetBeanInfos supplies for the class and
   * its superclasses.
   */
  private void generateEventSetDescriptorData() {
    HeadPipelineServletBeanInfo mBeanInfo = getHeadPipelineServletBeanInfo();
    ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(HeadPipelineServlet.class, mBeanInfo,
        eventSetDescriptorMap);
  }

  /**
   * Describes each HeadPipelineServlet method one at a time, collecting the descriptors into a map
   * that is merged with superclass methods at the end. Entries are independent: a failure in one
   * block does not stop the blocks after it.
   */
  private void generateMethodDescriptorData() {
    HeadPipelineServletBeanInfo mBeanInfo = getHeadPipelineServletBeanInfo();
    // Keyed by the signature string of each resolved Method. ConcurrentHashMap.put replaces an
    // earlier value with an equal key, so a later entry for the same signature would win. The map
    // is local and filled by one thread.
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

    // Every method block follows this pattern. It names the parameters, resolves the method by
    // name and parameter type names, sets the expert and hidden flags, optionally adds a localized
    // description, and then puts the descriptor into the map. The put is the last statement, so a
    // throw at any earlier step leaves the method out.
    try {
      MethodDescriptor d = null;

      // A ParameterDescriptor is tied to a parameter only by its position in the array passed to
      // MethodDescriptor. The name set here is display data and is not checked against the real
      // parameter name.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pEncodedAtgVersionHeaderInfo");
      // Parameter types are given as fully qualified names, with primitives by keyword. Every
      // method entry passes null as the last argument to methodReferenceFor, while the property
      // entries further down pass a return type name there.
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "decodeAtgVersionHeader", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      // A hidden flag marks the method as meant for tool use only, not for people. The version
      // header encode and decode pair is both hidden and has no short description, so only a
      // failed method lookup can drop these two entries.
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.decodeAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pAtgVersionHeaderInfo");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "encodeAtgVersionHeader", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.encodeAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      // No-argument getters pass null instead of a parameter type array. The versionService getter
      // and setter are both hidden.
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getVersionService", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getVersionService:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pVersionService");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setVersionService", new String[] {"atg.service.dynamo.VersionService"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setVersionService:");
      t.printStackTrace();
    }

    // This setter is visible and carries a short description. If the resource key is missing,
    // getString throws inside the try, so the setter is dropped while the hidden getter below is
    // still added.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pParameterHandler");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setParameterHandler", new String[] {"atg.servlet.ParameterHandler"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setParameterHandler.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setParameterHandler:");
      t.printStackTrace();
    }

    // Getters that pair with a visible setter are still marked hidden. Tools therefore show only
    // the setter for these settings, and the same split repeats for mimeTyper, requestScopeManager
    // and windowScopeManager.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getParameterHandler", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getParameterHandler:");
      t.printStackTrace();
    }

    // The setter is visible and described from the key
    // "HeadPipelineServlet.setMimeTyper.shortDescription", and its getter in the next block is
    // hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pMimeTyper");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setMimeTyper", new String[] {"atg.servlet.MimeTyper"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setMimeTyper.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setMimeTyper:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getMimeTyper", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getMimeTyper:");
      t.printStackTrace();
    }

    // The setter is visible and takes atg.nucleus.RequestScopeManager. As with the other described
    // entries, a missing description key drops this setter and nothing else.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequestScopeManager");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setRequestScopeManager", new String[] {"atg.nucleus.RequestScopeManager"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setRequestScopeManager.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setRequestScopeManager:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRequestScopeManager", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRequestScopeManager:");
      t.printStackTrace();
    }

    // The windowScopeManager pair follows the same visible-setter, hidden-getter split as
    // requestScopeManager above.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pWindowScopeManager");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setWindowScopeManager", new String[] {"atg.nucleus.WindowScopeManager"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setWindowScopeManager.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setWindowScopeManager:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getWindowScopeManager", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getWindowScopeManager:");
      t.printStackTrace();
    }

    // This setter and setMultiNucleusNameResolverFactory below take the same parameter type. Their
    // method names differ, so their signature keys do not collide in the map.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pNameResolverFactory");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setNameResolverFactory", new String[] {"atg.nucleus.MultiRootNameResolverFactory"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setNameResolverFactory:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getNameResolverFactory", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getNameResolverFactory:");
      t.printStackTrace();
    }

    // Hidden, with no bundle access. Only a failed lookup of the method can keep it out of the
    // map.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pMultiNucleusNameResolverFactory");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setMultiNucleusNameResolverFactory", new String[] {"atg.nucleus.MultiRootNameResolverFactory"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setMultiNucleusNameResolverFactory:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getMultiNucleusNameResolverFactory", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getMultiNucleusNameResolverFactory:");
      t.printStackTrace();
    }

    // The parameter type is java.lang.Class. The requestClass and responseClass accessors below
    // are all hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequestClass");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setRequestClass", new String[] {"java.lang.Class"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setRequestClass:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRequestClass", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRequestClass:");
      t.printStackTrace();
    }

    // This mirrors setRequestClass for the response side, and is likewise hidden and undescribed.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pResponseClass");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setResponseClass", new String[] {"java.lang.Class"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setResponseClass:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getResponseClass", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getResponseClass:");
      t.printStackTrace();
    }

    // Parameter descriptions use keys of the form method name plus ".param0.", where the number is
    // the parameter's index. This one is index 0 of setPreSessionServlet, and it is read even
    // though the method itself is hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pPreSessionServlet");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setPreSessionServlet.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setPreSessionServlet", new String[] {"javax.servlet.Servlet"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setPreSessionServlet:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getPreSessionServlet", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getPreSessionServlet:");
      t.printStackTrace();
    }

    // The two parameter descriptors must stay in the same order as the type names. The first is p0
    // ("pRequest", key param0) for HttpServletRequest, and the second is p1 ("pResponse", key
    // param1) for HttpServletResponse.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.invokePreSessionServlet.param0.shortDescription"));
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      p1.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.invokePreSessionServlet.param1.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "invokePreSessionServlet", new String[] {"javax.servlet.http.HttpServletRequest",
"javax.servlet.http.HttpServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.invokePreSessionServlet:");
      t.printStackTrace();
    }

    // Both generateRequestLocales accessors are visible and described. Here the getter is added
    // before the setter; the map has no order, so block order only affects the order of error
    // messages.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getGenerateRequestLocales", null, null));
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.getGenerateRequestLocales.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getGenerateRequestLocales:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pValue");
      // Named "pValue" like the requestLocalePath setter further down. Parameter names need not be
      // unique across methods.
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setGenerateRequestLocales", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setGenerateRequestLocales.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setGenerateRequestLocales:");
      t.printStackTrace();
    }

    // Both requestLocalePath accessors are visible and described, so either missing resource key
    // drops only its own method.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRequestLocalePath", null, null));
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.getRequestLocalePath.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRequestLocalePath:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pValue");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setRequestLocalePath", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setRequestLocalePath.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setRequestLocalePath:");
      t.printStackTrace();
    }

    // The setter is visible and the getter in the next block is hidden. The same split applies to
    // setCurrentRequest, bufferSize, dynamoPipeline, fixTrailingSlashes, fixRequestURI and
    // fixServletPath.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequestURIHasQueryString");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setRequestURIHasQueryString", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setRequestURIHasQueryString.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setRequestURIHasQueryString:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRequestURIHasQueryString", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRequestURIHasQueryString:");
      t.printStackTrace();
    }

    // Both parsingCertificates accessors are visible. The read method uses the "is" prefix, which
    // java.beans accepts for boolean getters.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pParse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setParsingCertificates", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setParsingCertificates.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setParsingCertificates:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isParsingCertificates", null, null));
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.isParsingCertificates.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isParsingCertificates:");
      t.printStackTrace();
    }

    // This block reads two keys, one for the parameter and one for the method. If either is
    // missing, the whole setter descriptor is dropped.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pSetCurrentRequest");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setSetCurrentRequest.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setSetCurrentRequest", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setSetCurrentRequest.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setSetCurrentRequest:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getSetCurrentRequest", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getSetCurrentRequest:");
      t.printStackTrace();
    }

    // The primitive parameter type is written "int". The parameter carries its own description key
    // in addition to the method description key.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pBufferSize");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setBufferSize.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setBufferSize", new String[] {"int"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setBufferSize.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setBufferSize:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getBufferSize", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getBufferSize:");
      t.printStackTrace();
    }

    // Described twice, once for the parameter and once for the method. The paired isDynamoPipeline
    // read method below is hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pDynamoPipeline");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setDynamoPipeline.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setDynamoPipeline", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setDynamoPipeline.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setDynamoPipeline:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isDynamoPipeline", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isDynamoPipeline:");
      t.printStackTrace();
    }

    // The setter is visible and described, and the getter after it is hidden. The
    // genericSessionManager property further down is visible too.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pGenericSessionManager");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setGenericSessionManager", new String[] {"atg.servlet.sessiontracking.GenericSessionManager"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setGenericSessionManager.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setGenericSessionManager:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getGenericSessionManager", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getGenericSessionManager:");
      t.printStackTrace();
    }

    // Here the read method comes before the setter. Both are hidden and need no resource keys.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isManageThreadPriorities", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isManageThreadPriorities:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pDoManage");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setManageThreadPriorities", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setManageThreadPriorities:");
      t.printStackTrace();
    }

    // Describes service taking the HTTP request and response types. The entry is hidden, so tools
    // do not offer it to people.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "service", new String[] {"javax.servlet.http.HttpServletRequest",
"javax.servlet.http.HttpServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.service:");
      t.printStackTrace();
    }

    // The fixTrailingSlashes, fixRequestURI and fixServletPath setters each read a parameter key
    // and a method key, and each of their getters is hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pFixTrailingSlashes");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixTrailingSlashes.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setFixTrailingSlashes", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixTrailingSlashes.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setFixTrailingSlashes:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getFixTrailingSlashes", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getFixTrailingSlashes:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pFixRequestURI");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixRequestURI.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setFixRequestURI", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixRequestURI.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setFixRequestURI:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getFixRequestURI", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getFixRequestURI:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pFixServletPath");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixServletPath.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setFixServletPath", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setFixServletPath.shortDescription"));
      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setFixServletPath:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getFixServletPath", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getFixServletPath:");
      t.printStackTrace();
    }

    // This getter-shaped method takes a String, so it appears only as a method descriptor and has
    // no matching property entry further down.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pSessionId");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRequest", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRequest:");
      t.printStackTrace();
    }

    // The first of two passRequest overloads, taking the generic servlet request and response
    // types. Both overload blocks print the same failure message, so standard error does not show
    // which of the two failed.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "passRequest", new String[] {"javax.servlet.ServletRequest",
"javax.servlet.ServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.passRequest:");
      t.printStackTrace();
    }

    // The second passRequest overload takes the Dynamo request and response types. Its map key
    // differs from the first overload's only by these parameter types.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "passRequest", new String[] {"atg.servlet.DynamoHttpServletRequest",
"atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.passRequest:");
      t.printStackTrace();
    }

    // A hidden no-argument method with no resource keys.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "doStartService", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.doStartService:");
      t.printStackTrace();
    }

    // Array parameter types are written with brackets, as in "java.lang.String[]". The
    // licenseChecklist and insertableServlets accessors that follow are all hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pLicenseChecklist");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setLicenseChecklist", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setLicenseChecklist:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getLicenseChecklist", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getLicenseChecklist:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pInsertableServlets");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setInsertableServlets", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setInsertableServlets:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getInsertableServlets", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getInsertableServlets:");
      t.printStackTrace();
    }

    // The parameter type is a class from this same package. The validator accessors are hidden and
    // undescribed.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRedirectURLValidator");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setRedirectURLValidator", new String[] {"atg.servlet.pipeline.RedirectURLValidatorService"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setRedirectURLValidator:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getRedirectURLValidator", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getRedirectURLValidator:");
      t.printStackTrace();
    }

    // From here through the reuseRequestFromThread, metricUsageEnabled, atgVersionHeader and
    // XFrameOptionsHeader pairs, every entry is hidden and reads no resource key.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pAddingAtgVersionHeader");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setAddingAtgVersionHeader", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setAddingAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isAddingAtgVersionHeader", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isAddingAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pAtgVersionHeader");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setAtgVersionHeader", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getAtgVersionHeader", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pXFrameOptionsHeader");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setXFrameOptionsHeader", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setXFrameOptionsHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getXFrameOptionsHeader", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getXFrameOptionsHeader:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pReuseRequestFromThread");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setReuseRequestFromThread", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setReuseRequestFromThread:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isReuseRequestFromThread", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isReuseRequestFromThread:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pMetricUsageEnabled");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setMetricUsageEnabled", new String[] {"boolean"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setMetricUsageEnabled:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isMetricUsageEnabled", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isMetricUsageEnabled:");
      t.printStackTrace();
    }

    // Hidden getter for the array of atg.tracking.UsageMetricFilter that the setter in the next
    // block takes.
    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getUsageMetricFilters", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getUsageMetricFilters:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pUsageMetricFilters");
      // This key includes the parameter name in parentheses, "(pUsageMetricFilters)", unlike the
      // ".param0." keys elsewhere. A missing key drops this hidden setter.
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setUsageMetricFilters(pUsageMetricFilters).param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setUsageMetricFilters", new String[] {"atg.tracking.UsageMetricFilter[]"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setUsageMetricFilters:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      // Read-only from the bean's point of view here. Only a getter is described for
      // staticResourceExtensions, and the property entry further down passes no write method.
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getStaticResourceExtensions", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getStaticResourceExtensions:");
      t.printStackTrace();
    }

    // Looks up a setUsageMetricFilters overload whose single parameter is a String array, separate
    // from the UsageMetricFilter[] overload above. Its description key uses
    // "(pStaticResourceExtensions)" so the two parameter texts stay apart.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pStaticResourceExtensions");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setUsageMetricFilters(pStaticResourceExtensions).param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setUsageMetricFilters", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setUsageMetricFilters:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      // Hidden getter. The staticPattern property entry further down declares its return type as
      // java.util.regex.Pattern.
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getStaticPattern", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getStaticPattern:");
      t.printStackTrace();
    }

    // The parameter type is atg.servlet.pipeline.PipelineableServletImpl. The parameter
    // description is read even though the setter is hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pStaticServlet");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setStaticServlet.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "setStaticServlet", new String[] {"atg.servlet.pipeline.PipelineableServletImpl"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.setStaticServlet:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "getStaticServlet", null, null));
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.getStaticServlet:");
      t.printStackTrace();
    }

    // Like isStaticRequest below, this takes the Dynamo request and response pair and is hidden.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "handleUsageMetric", new String[] {"atg.servlet.DynamoHttpServletRequest",
"atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.handleUsageMetric:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "isStaticRequest", new String[] {"atg.servlet.DynamoHttpServletRequest",
"atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[] {p0, p1});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.isStaticRequest:");
      t.printStackTrace();
    }

    // The primitive type is written "long". The parameter description key follows the ".param0."
    // form.
    try {
      MethodDescriptor d = null;

      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pThreshold");
      p0.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.resetUsageMetric.param0.shortDescription"));
      d = new MethodDescriptor(methodReferenceFor(HeadPipelineServlet.class, "resetUsageMetric", new String[] {"long"}, null), new ParameterDescriptor[] {p0});
      d.setExpert(false);
      d.setHidden(true);

      methodDescriptorMap.put(methodSignature(d.getMethod()), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.HeadPipelineServlet.resetUsageMetric:");
      t.printStackTrace();
    }

    // Combines the methods collected here with those described for the superclasses and caches the
    // result in the static field. This runs even when every block above failed and the map is
    // empty.
    methodDescriptors = mergeSuperclassMethodBeanInfos(HeadPipelineServlet.class, mBeanInfo, methodDescriptorMap);
  }

  /**
   * Describes each HeadPipelineServlet property by pairing its read and write methods. As with
   * methods, a failure in one entry is printed to standard error and skipped, and the map is
   * merged with superclass properties at the end.
   */
  private void generatePropertyDescriptorData() {
    HeadPipelineServletBeanInfo mBeanInfo = getHeadPipelineServletBeanInfo();
    // Keyed by property name. A second entry with the same name would replace the first.
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

    try {
      // Property entries pass a return type name to methodReferenceFor: the property type for the
      // read method and "void" for the write method. The java.beans PropertyDescriptor constructor
      // throws IntrospectionException when the two methods' types do not agree, and that exception
      // lands in the catch.
      PropertyDescriptor d = new PropertyDescriptor("fixRequestURI", methodReferenceFor(HeadPipelineServlet.class, "getFixRequestURI", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setFixRequestURI", new String[] {"boolean"}, "void"));
      // Not bound means no PropertyChangeEvent is promised on change. Not constrained means no
      // vetoable change listeners are consulted.
      d.setBound(false);
      d.setConstrained(false);
      // A null editor class leaves editor selection to the normal java.beans lookup based on the
      // property type.
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      // Property keys use the bare property name, as in
      // "HeadPipelineServlet.fixRequestURI.shortDescription", while method keys use the method
      // name.
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.fixRequestURI.shortDescription"));
      // d.getName() returns the name passed to the constructor, here "fixRequestURI". That name,
      // not the getter's name, is the map key.
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.fixRequestURI:");
      t.printStackTrace();
    }

    try {
      // Hidden property of type java.lang.Class with no resource key. Only a failed method lookup
      // or a type mismatch drops it.
      PropertyDescriptor d = new PropertyDescriptor("requestClass", methodReferenceFor(HeadPipelineServlet.class, "getRequestClass", null, "java.lang.Class"), methodReferenceFor(HeadPipelineServlet.class, "setRequestClass", new String[] {"java.lang.Class"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.requestClass:");
      t.printStackTrace();
    }

    try {
      // The String array type appears both as the getter's return type and as the setter's
      // parameter, and the two must match for the constructor to succeed.
      PropertyDescriptor d = new PropertyDescriptor("licenseChecklist", methodReferenceFor(HeadPipelineServlet.class, "getLicenseChecklist", null, "java.lang.String[]"), methodReferenceFor(HeadPipelineServlet.class, "setLicenseChecklist", new String[] {"java.lang.String[]"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.licenseChecklist:");
      t.printStackTrace();
    }

    try {
      // Typed as MultiRootNameResolverFactory, the same type as multiNucleusNameResolverFactory
      // further down. The two differ only by name and accessors.
      PropertyDescriptor d = new PropertyDescriptor("nameResolverFactory", methodReferenceFor(HeadPipelineServlet.class, "getNameResolverFactory", null, "atg.nucleus.MultiRootNameResolverFactory"), methodReferenceFor(HeadPipelineServlet.class, "setNameResolverFactory", new String[] {"atg.nucleus.MultiRootNameResolverFactory"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.nameResolverFactory:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("redirectURLValidator", methodReferenceFor(HeadPipelineServlet.class, "getRedirectURLValidator", null, "atg.servlet.pipeline.RedirectURLValidatorService"), methodReferenceFor(HeadPipelineServlet.class, "setRedirectURLValidator", new String[] {"atg.servlet.pipeline.RedirectURLValidatorService"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.redirectURLValidator:");
      t.printStackTrace();
    }

    try {
      // Boolean properties may name an "is" read method, as reuseRequestFromThread does here.
      PropertyDescriptor d = new PropertyDescriptor("reuseRequestFromThread", methodReferenceFor(HeadPipelineServlet.class, "isReuseRequestFromThread", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setReuseRequestFromThread", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.reuseRequestFromThread:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("insertableServlets", methodReferenceFor(HeadPipelineServlet.class, "getInsertableServlets", null, "java.lang.String[]"), methodReferenceFor(HeadPipelineServlet.class, "setInsertableServlets", new String[] {"java.lang.String[]"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.insertableServlets:");
      t.printStackTrace();
    }

    try {
      // The name starts with two capitals, so the usual java.beans decapitalize rule keeps it
      // unchanged. "getXFrameOptionsHeader" therefore yields "XFrameOptionsHeader", not
      // "xFrameOptionsHeader".
      PropertyDescriptor d = new PropertyDescriptor("XFrameOptionsHeader", methodReferenceFor(HeadPipelineServlet.class, "getXFrameOptionsHeader", null, "java.lang.String"), methodReferenceFor(HeadPipelineServlet.class, "setXFrameOptionsHeader", new String[] {"java.lang.String"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.XFrameOptionsHeader:");
      t.printStackTrace();
    }

    try {
      // A hidden boolean property read through isAddingAtgVersionHeader. The atgVersionHeader
      // string property further down is separate.
      PropertyDescriptor d = new PropertyDescriptor("addingAtgVersionHeader", methodReferenceFor(HeadPipelineServlet.class, "isAddingAtgVersionHeader", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setAddingAtgVersionHeader", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.addingAtgVersionHeader:");
      t.printStackTrace();
    }

    try {
      // One of the visible properties. Its description is read from the bundle, so a missing key
      // drops the property even though both accessors resolve.
      PropertyDescriptor d = new PropertyDescriptor("genericSessionManager", methodReferenceFor(HeadPipelineServlet.class, "getGenericSessionManager", null, "atg.servlet.sessiontracking.GenericSessionManager"), methodReferenceFor(HeadPipelineServlet.class, "setGenericSessionManager", new String[] {"atg.servlet.sessiontracking.GenericSessionManager"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.genericSessionManager.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.genericSessionManager:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("multiNucleusNameResolverFactory", methodReferenceFor(HeadPipelineServlet.class, "getMultiNucleusNameResolverFactory", null, "atg.nucleus.MultiRootNameResolverFactory"), methodReferenceFor(HeadPipelineServlet.class, "setMultiNucleusNameResolverFactory", new String[] {"atg.nucleus.MultiRootNameResolverFactory"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.multiNucleusNameResolverFactory:");
      t.printStackTrace();
    }

    try {
      // An int property. The descriptor exists only if getBufferSize returns int and setBufferSize
      // takes int.
      PropertyDescriptor d = new PropertyDescriptor("bufferSize", methodReferenceFor(HeadPipelineServlet.class, "getBufferSize", null, "int"), methodReferenceFor(HeadPipelineServlet.class, "setBufferSize", new String[] {"int"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.bufferSize.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.bufferSize:");
      t.printStackTrace();
    }

    try {
      // Visible boolean property whose getter uses the "get" prefix rather than "is".
      PropertyDescriptor d = new PropertyDescriptor("generateRequestLocales", methodReferenceFor(HeadPipelineServlet.class, "getGenerateRequestLocales", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setGenerateRequestLocales", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.generateRequestLocales.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.generateRequestLocales:");
      t.printStackTrace();
    }

    try {
      // Passing null as the write method makes staticPattern a read-only property. Tools can show
      // its value but offer no way to set it.
      PropertyDescriptor d = new PropertyDescriptor("staticPattern", methodReferenceFor(HeadPipelineServlet.class, "getStaticPattern", null, "java.util.regex.Pattern"), null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.staticPattern:");
      t.printStackTrace();
    }

    try {
      // The setter named here is the overload taking UsageMetricFilter[], which matches the
      // getter's array type. The String[] overload is not part of this property.
      PropertyDescriptor d = new PropertyDescriptor("usageMetricFilters", methodReferenceFor(HeadPipelineServlet.class, "getUsageMetricFilters", null, "atg.tracking.UsageMetricFilter[]"), methodReferenceFor(HeadPipelineServlet.class, "setUsageMetricFilters", new String[] {"atg.tracking.UsageMetricFilter[]"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.usageMetricFilters:");
      t.printStackTrace();
    }

    try {
      // The property name follows from the getter: removing "get" from "getSetCurrentRequest"
      // leaves "SetCurrentRequest", which decapitalizes to "setCurrentRequest". That is why the
      // setter is "setSetCurrentRequest".
      PropertyDescriptor d = new PropertyDescriptor("setCurrentRequest", methodReferenceFor(HeadPipelineServlet.class, "getSetCurrentRequest", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setSetCurrentRequest", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.setCurrentRequest.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.setCurrentRequest:");
      t.printStackTrace();
    }

    try {
      // Read-only like staticPattern: null is passed as the write method, so only
      // getStaticResourceExtensions backs this property.
      PropertyDescriptor d = new PropertyDescriptor("staticResourceExtensions", methodReferenceFor(HeadPipelineServlet.class, "getStaticResourceExtensions", null, "java.lang.String[]"), null);
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.staticResourceExtensions:");
      t.printStackTrace();
    }

    try {
      // Visible and described. It is read through isDynamoPipeline, and the property type is
      // boolean.
      PropertyDescriptor d = new PropertyDescriptor("dynamoPipeline", methodReferenceFor(HeadPipelineServlet.class, "isDynamoPipeline", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setDynamoPipeline", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.dynamoPipeline.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.dynamoPipeline:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("responseClass", methodReferenceFor(HeadPipelineServlet.class, "getResponseClass", null, "java.lang.Class"), methodReferenceFor(HeadPipelineServlet.class, "setResponseClass", new String[] {"java.lang.Class"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.responseClass:");
      t.printStackTrace();
    }

    try {
      // Hidden property typed atg.service.dynamo.VersionService, with no resource key.
      PropertyDescriptor d = new PropertyDescriptor("versionService", methodReferenceFor(HeadPipelineServlet.class, "getVersionService", null, "atg.service.dynamo.VersionService"), methodReferenceFor(HeadPipelineServlet.class, "setVersionService", new String[] {"atg.service.dynamo.VersionService"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.versionService:");
      t.printStackTrace();
    }

    try {
      // Typed javax.servlet.Servlet, matching the setter whose parameter description was read in
      // the method section above.
      PropertyDescriptor d = new PropertyDescriptor("preSessionServlet", methodReferenceFor(HeadPipelineServlet.class, "getPreSessionServlet", null, "javax.servlet.Servlet"), methodReferenceFor(HeadPipelineServlet.class, "setPreSessionServlet", new String[] {"javax.servlet.Servlet"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.preSessionServlet:");
      t.printStackTrace();
    }

    try {
      // Visible boolean property read through isParsingCertificates, with its own description key.
      PropertyDescriptor d = new PropertyDescriptor("parsingCertificates", methodReferenceFor(HeadPipelineServlet.class, "isParsingCertificates", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setParsingCertificates", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.parsingCertificates.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.parsingCertificates:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("atgVersionHeader", methodReferenceFor(HeadPipelineServlet.class, "getAtgVersionHeader", null, "java.lang.String"), methodReferenceFor(HeadPipelineServlet.class, "setAtgVersionHeader", new String[] {"java.lang.String"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.atgVersionHeader:");
      t.printStackTrace();
    }

    try {
      // Visible property typed atg.servlet.ParameterHandler. Its description key differs from the
      // setter's method-level key.
      PropertyDescriptor d = new PropertyDescriptor("parameterHandler", methodReferenceFor(HeadPipelineServlet.class, "getParameterHandler", null, "atg.servlet.ParameterHandler"), methodReferenceFor(HeadPipelineServlet.class, "setParameterHandler", new String[] {"atg.servlet.ParameterHandler"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.parameterHandler.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.parameterHandler:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("fixTrailingSlashes", methodReferenceFor(HeadPipelineServlet.class, "getFixTrailingSlashes", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setFixTrailingSlashes", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.fixTrailingSlashes.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.fixTrailingSlashes:");
      t.printStackTrace();
    }

    try {
      // Visible property, although its getter is hidden in the method section. A tool can still
      // edit the property through this descriptor.
      PropertyDescriptor d = new PropertyDescriptor("requestURIHasQueryString", methodReferenceFor(HeadPipelineServlet.class, "getRequestURIHasQueryString", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setRequestURIHasQueryString", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.requestURIHasQueryString.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.requestURIHasQueryString:");
      t.printStackTrace();
    }

    try {
      // Hidden boolean property with an "is" read method and no resource key.
      PropertyDescriptor d = new PropertyDescriptor("manageThreadPriorities", methodReferenceFor(HeadPipelineServlet.class, "isManageThreadPriorities", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setManageThreadPriorities", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.manageThreadPriorities:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("windowScopeManager", methodReferenceFor(HeadPipelineServlet.class, "getWindowScopeManager", null, "atg.nucleus.WindowScopeManager"), methodReferenceFor(HeadPipelineServlet.class, "setWindowScopeManager", new String[] {"atg.nucleus.WindowScopeManager"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.windowScopeManager.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.windowScopeManager:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("fixServletPath", methodReferenceFor(HeadPipelineServlet.class, "getFixServletPath", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setFixServletPath", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.fixServletPath.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.fixServletPath:");
      t.printStackTrace();
    }

    try {
      // Visible String property. The setter's parameter in the method section is named "pValue".
      PropertyDescriptor d = new PropertyDescriptor("requestLocalePath", methodReferenceFor(HeadPipelineServlet.class, "getRequestLocalePath", null, "java.lang.String"), methodReferenceFor(HeadPipelineServlet.class, "setRequestLocalePath", new String[] {"java.lang.String"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.requestLocalePath.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.requestLocalePath:");
      t.printStackTrace();
    }

    try {
      // Hidden property typed atg.servlet.pipeline.PipelineableServletImpl.
      PropertyDescriptor d = new PropertyDescriptor("staticServlet", methodReferenceFor(HeadPipelineServlet.class, "getStaticServlet", null, "atg.servlet.pipeline.PipelineableServletImpl"), methodReferenceFor(HeadPipelineServlet.class, "setStaticServlet", new String[] {"atg.servlet.pipeline.PipelineableServletImpl"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.staticServlet:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor d = new PropertyDescriptor("mimeTyper", methodReferenceFor(HeadPipelineServlet.class, "getMimeTyper", null, "atg.servlet.MimeTyper"), methodReferenceFor(HeadPipelineServlet.class, "setMimeTyper", new String[] {"atg.servlet.MimeTyper"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.mimeTyper.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.mimeTyper:");
      t.printStackTrace();
    }

    try {
      // Hidden boolean property read through isMetricUsageEnabled.
      PropertyDescriptor d = new PropertyDescriptor("metricUsageEnabled", methodReferenceFor(HeadPipelineServlet.class, "isMetricUsageEnabled", null, "boolean"), methodReferenceFor(HeadPipelineServlet.class, "setMetricUsageEnabled", new String[] {"boolean"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);

      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.metricUsageEnabled:");
      t.printStackTrace();
    }

    try {
      // Visible property typed atg.nucleus.RequestScopeManager, the last entry before the merge.
      PropertyDescriptor d = new PropertyDescriptor("requestScopeManager", methodReferenceFor(HeadPipelineServlet.class, "getRequestScopeManager", null, "atg.nucleus.RequestScopeManager"), methodReferenceFor(HeadPipelineServlet.class, "setRequestScopeManager", new String[] {"atg.nucleus.RequestScopeManager"}, "void"));
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("HeadPipelineServlet.requestScopeManager.shortDescription"));
      propertyDescriptorMap.put(d.getName(), d);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.HeadPipelineServlet.requestScopeManager:");
      t.printStackTrace();
    }

    // Merges the collected properties with those of the superclasses and caches the array in the
    // static field for all later getPropertyDescriptors calls.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(HeadPipelineServlet.class, mBeanInfo, propertyDescriptorMap);
  }

    /**
     * Public and taking no arguments, so the class can be instantiated reflectively. All of its
     * state is static, so there is nothing to initialize.
     */
    public HeadPipelineServletBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
    // Builds the descriptor only on the first call, or after setBeanDescriptor(null). Every later
    // call returns the same cached object.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
    }

    /**
     * Sets the BeanDescriptor of this component. 
     */ 
  public void setBeanDescriptor(BeanDescriptor value) { 
    // Writes the static field, so the value replaces the descriptor for every instance. Passing
    // null makes the next getBeanDescriptor call rebuild it.
    beanDescriptor = value; 
  }

    public EventSetDescriptor[] getEventSetDescriptors() {
    // For example, the first call finds null, runs generateEventSetDescriptorData and returns the
    // merged array. A second call skips generation and returns that same array.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
    }

    /**
     * Sets the EventSetDescriptor of this component. 
     */ 
  public void setEventSetDescriptors(EventSetDescriptor[] value) { 
    // Static like the other descriptor fields. Storing null forces a rebuild on the next get call.
    eventSetDescriptors = value; 
  }

    public MethodDescriptor[] getMethodDescriptors() {
    // Generation runs the dozens of reflective lookups above only once. After that the cached
    // array is returned unchanged.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
    }

    /**
     * Sets the MethodDescriptor of this component. 
     */ 
  public void setMethodDescriptors(MethodDescriptor[] value) { 
    // Replaces the cached method descriptors for all instances. Null restores lazy rebuilding.
    methodDescriptors = value; 
  }

    public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call builds and merges all property entries. Any entry that failed is simply
    // absent from the returned array.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
    }

    /**
     * Sets the PropertyDescriptors of this component. 
     */ 
  public void setPropertyDescriptors(PropertyDescriptor[] value) { 
    // Replaces the cached property descriptors for all instances. Null makes the next
    // getPropertyDescriptors call regenerate them from HeadPipelineServlet.
    propertyDescriptors = value; 
  }

}
