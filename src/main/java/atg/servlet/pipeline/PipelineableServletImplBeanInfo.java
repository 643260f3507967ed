/*
 * Describes PipelineableServletImpl to JavaBeans introspection with a bean descriptor, fifteen
 * method descriptors and five property descriptors. Event sets come only from the superclass
 * merge. Each public getter builds its set on first use through a generate method. That method
 * fetches the shared instance, fills a map with per-member descriptors (left empty for events) and
 * hands it, with the class, to a GeneratedBeanInfo merge call. All results live in static fields,
 * so every instance shares them and the setters replace them for all instances. Display text comes
 * from one resource bundle, which is loaded before any descriptor reads it.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PipelineableServletImplBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance returned by getPipelineableServletImplBeanInfo. The generate methods pass it
   * to the merge calls and register descriptors on it.
   */
  static PipelineableServletImplBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded lazily by _initResourceBundle. The generate methods read this field directly, so they
   * rely on getPipelineableServletImplBeanInfo having run first.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized, so concurrent first calls load the bundle only once. getBundle throws
   * MissingResourceException when the bundle cannot be found, and that exception leaves whichever
   * getter triggered the load.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
    }
    return mResourceBundle;
  }
  /**
   * Sets mResourceBundle before returning, which is why every generate method calls this before
   * its first getString. The instance is created on the first call and reused after that.
   */
  private PipelineableServletImplBeanInfo getPipelineableServletImplBeanInfo() { _initResourceBundle();
    if (mBeanInfo == null) mBeanInfo = new PipelineableServletImplBeanInfo();
    return mBeanInfo;
  }

  /**
   * Not wrapped in try, so a missing icon or shortDescription key throws MissingResourceException
   * out of getBeanDescriptor. Because beanDescriptor is assigned before those lookups, the static
   * field then already holds the partly filled descriptor, and later getBeanDescriptor calls
   * return it without rebuilding.
   */
  private void generateBeanDescriptorData() {
    PipelineableServletImplBeanInfo tmpBeanInfo = getPipelineableServletImplBeanInfo();

    beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.PipelineableServletImpl.class);

    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);

    beanDescriptor.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.shortDescription"));

    // The category values are fixed strings rather than bundle lookups, so they are the same in
    // every locale.
    beanDescriptor.setValue("functionalComponentCategory", "Services");

    beanDescriptor.setValue("featureComponentCategory", "Pipeline");

    beanDescriptor.setValue("icon", mResourceBundle.getString("PipelineableServletImpl.icon"));

    // setBeanDescriptor writes the same static field, so this stores the descriptor just built on
    // the shared instance.
    tmpBeanInfo.setBeanDescriptor(beanDescriptor);

    // Runs after the local settings are stored and receives the bean class and the shared
    // instance. What it adds from the superclass is decided in GeneratedBeanInfo.
    mergeSuperclassAttributeBeanInfos(atg.servlet.pipeline.PipelineableServletImpl.class, tmpBeanInfo);
  }

  private void generateEventSetDescriptorData() {
    PipelineableServletImplBeanInfo tmpBeanInfo = getPipelineableServletImplBeanInfo();

    // No local event sets are added, so the resulting array is whatever the superclass merge
    // returns for an empty map.
    Map esdMap = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.pipeline.PipelineableServletImpl.class, tmpBeanInfo, esdMap);
  }

  /**
   * Each of the fifteen descriptors is built in its own try block. A failure resolving one method
   * or reading one bundle key prints a message and stack trace to System.err and skips only that
   * entry, while the rest still reach the merge.
   */
  private void generateMethodDescriptorData()
  {
    PipelineableServletImplBeanInfo tmpBeanInfo = getPipelineableServletImplBeanInfo();
    // Reused across blocks. If a constructor throws, d still holds the previous descriptor, but
    // the put is skipped, so nothing stale is stored.
    MethodDescriptor d = null;

    // ConcurrentHashMap rejects null keys and values, so a null from methodSignature would throw
    // NullPointerException inside the try and drop that entry.
    Map mdMap = new ConcurrentHashMap();
    try
    {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pNextServlet");

      // Parameter types are named as fully qualified strings, here one javax.servlet.Servlet. p0
      // gives that single argument its name in the descriptor.
      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setNextServlet", new String[] { "javax.servlet.Servlet" }, (String)null), new ParameterDescriptor[] { p0 });

      d.setExpert(false);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.setNextServlet.shortDescription"));

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      // getNextServlet takes no arguments, so null is passed for the type list and no
      // ParameterDescriptor array is given. It is hidden and reads no short description.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.setNextServlet:"); th.printStackTrace(); } try { d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getNextServlet", null, (String)null)); d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.getNextServlet:"); th.printStackTrace(); } try { d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "isUsePathInfo", null, (String)null)); d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.isUsePathInfo:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("usePathInfo");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setUsePathInfo", new String[] { "boolean" }, (String)null), new ParameterDescriptor[] { p0 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.setUsePathInfo:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");

      // passRequest is described twice, once for the Dynamo request and response types and once
      // for the generic servlet types. Each is stored under the key methodSignature returns for
      // its own Method.
      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "passRequest", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, (String)null), new ParameterDescriptor[] { p0, p1 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.passRequest:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "passRequest", new String[] { "javax.servlet.ServletRequest", "javax.servlet.ServletResponse" }, (String)null), new ParameterDescriptor[] { p0, p1 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.passRequest:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pConfig");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "init", new String[] { "javax.servlet.ServletConfig" }, (String)null), new ParameterDescriptor[] { p0 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.init:"); th.printStackTrace(); } try { d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getServletConfig", null, (String)null)); d.setExpert(false);
      d.setHidden(false);

      // Only the visible methods (setNextServlet, getServletConfig, getServletInfo, destroy) read
      // a short description from the bundle. The hidden ones skip the lookup, so they cannot fail
      // on a missing key.
      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.getServletConfig.shortDescription"));

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.getServletConfig:"); th.printStackTrace(); } try { d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getServletInfo", null, (String)null)); d.setExpert(false);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.getServletInfo.shortDescription"));

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.getServletInfo:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pServletInfo");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setServletInfo", new String[] { "java.lang.String" }, (String)null), new ParameterDescriptor[] { p0 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      // destroy is the only method marked expert, and it stays visible.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.setServletInfo:"); th.printStackTrace(); } try { d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "destroy", null, (String)null)); d.setExpert(true);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.destroy.shortDescription"));

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.destroy:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");

      // service gets three hidden descriptors, for the generic, HTTP and Dynamo request and
      // response pairs.
      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "service", new String[] { "javax.servlet.ServletRequest", "javax.servlet.ServletResponse" }, (String)null), new ParameterDescriptor[] { p0, p1 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.service:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "service", new String[] { "javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse" }, (String)null), new ParameterDescriptor[] { p0, p1 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.service:"); th.printStackTrace(); } try {
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");

      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "service", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, (String)null), new ParameterDescriptor[] { p0, p1 });

      d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.service:"); th.printStackTrace(); } try {
      // getAdminServlet is hidden here and also backs the read-only adminServlet property below.
      d = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getAdminServlet", null, (String)null)); d.setExpert(false);
      d.setHidden(true);

      mdMap.put(methodSignature(d.getMethod()), d); } catch (Throwable th) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.PipelineableServletImpl.getAdminServlet:"); th.printStackTrace();
    }

    // The local entries go to the superclass merge, and the returned array is cached in
    // methodDescriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.pipeline.PipelineableServletImpl.class, tmpBeanInfo, mdMap);
  }

  /**
   * Describes five properties, each in its own try block as with the methods. The map is keyed by
   * property name, so a later put with the same name would replace the earlier entry.
   */
  private void generatePropertyDescriptorData() {
    PipelineableServletImplBeanInfo tmpBeanInfo = getPipelineableServletImplBeanInfo();
    PropertyDescriptor d = null;

    Map pdMap = new ConcurrentHashMap();
    try
    {
      // The trailing string names the getter's expected return type, javax.servlet.Servlet. A null
      // write Method makes adminServlet read-only under java.beans, and the property is hidden.
      d = new PropertyDescriptor("adminServlet", methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getAdminServlet", (String[])null, "javax.servlet.Servlet"), (Method)null);

      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);

      d.setExpert(false);
      d.setHidden(true);

      pdMap.put(d.getName(), d);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.PipelineableServletImpl.adminServlet:");
      th.printStackTrace();
    }try
    {
      // Read-write: the getter returns Servlet and the setter takes one Servlet and returns void,
      // matching the setNextServlet method descriptor.
      d = new PropertyDescriptor("nextServlet", methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getNextServlet", (String[])null, "javax.servlet.Servlet"), methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setNextServlet", new String[] { "javax.servlet.Servlet" }, "void"));

      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);

      d.setExpert(false);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.nextServlet.shortDescription"));

      pdMap.put(d.getName(), d);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.PipelineableServletImpl.nextServlet:");
      th.printStackTrace();
    }try
    {
      // Read-only like adminServlet, since no setter is passed, but visible and described from the
      // bundle.
      d = new PropertyDescriptor("servletConfig", methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getServletConfig", (String[])null, "javax.servlet.ServletConfig"), (Method)null);

      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);

      d.setExpert(false);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.servletConfig.shortDescription"));

      pdMap.put(d.getName(), d);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.PipelineableServletImpl.servletConfig:");
      th.printStackTrace();
    }try
    {
      d = new PropertyDescriptor("servletInfo", methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "getServletInfo", (String[])null, "java.lang.String"), methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setServletInfo", new String[] { "java.lang.String" }, "void"));

      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);

      d.setExpert(false);
      d.setHidden(false);

      d.setShortDescription(mResourceBundle.getString("PipelineableServletImpl.servletInfo.shortDescription"));

      pdMap.put(d.getName(), d);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.PipelineableServletImpl.servletInfo:");
      th.printStackTrace();
    }try
    {
      // usePathInfo is a boolean read through isUsePathInfo rather than a get-prefixed method. It
      // is hidden, so no bundle text is read for it.
      d = new PropertyDescriptor("usePathInfo", methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "isUsePathInfo", (String[])null, "boolean"), methodReferenceFor(atg.servlet.pipeline.PipelineableServletImpl.class, "setUsePathInfo", new String[] { "boolean" }, "void"));

      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);

      d.setExpert(false);
      d.setHidden(true);

      pdMap.put(d.getName(), d);
    }
    catch (Throwable th)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.PipelineableServletImpl.usePathInfo:");
      th.printStackTrace();
    }

    // The merged array is cached in the static field, so later getPropertyDescriptors calls skip
    // this whole method.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.pipeline.PipelineableServletImpl.class, tmpBeanInfo, pdMap);
  }

  /**
   * Generates only while the static field is null. The first call on any instance fills it for all
   * instances, and a second call returns the same object without touching the bundle.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  /**
   * Overwrites the shared static field. Passing null makes the next getBeanDescriptor call
   * regenerate it.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }
  /**
   * Regenerates only while methodDescriptors is null, so an entry that failed to build stays
   * absent until setMethodDescriptors(null) clears the cache.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  /**
   * Replaces the array for every instance. A null here forces generatePropertyDescriptorData on
   * the next getter call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
