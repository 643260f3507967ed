/*
 * Builds and caches the JavaBeans introspection data (bean, event set, method and property
 * descriptors) that describe DynamoPageServlet to bean tools. Each public getter checks its static
 * cache field and, when it is null, runs the matching generate method, which adds the class's own
 * descriptors to a map and then merges them with what the superclass exposes through the inherited
 * merge methods. Every generate method first goes through getDynamoPageServletBeanInfo, which
 * loads the resource bundle of descriptions and creates the shared instance, so the bundle is
 * ready before any getString call. The setters overwrite the same static caches, so later getters
 * skip generation and return whatever was set.
 */
package atg.servlet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class DynamoPageServletBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion =
    "$Id$";

  //-----------------------------------
  /**
   * this keeps a startup cache for the common class information
   **/

  static DynamoPageServletBeanInfo mBeanInfo;

  /**
   * These static caches are shared by every instance; null means not yet generated, which is the
   * test each getter uses to decide whether to build the data.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /** The resource bundle. **/
  static ResourceBundle mResourceBundle;

  //-------------------------------------

  private static synchronized ResourceBundle _initResourceBundle () {
    // The method is static and synchronized, so concurrent first callers load the bundle only
    // once; later calls just return the cached bundle.
    if ( mResourceBundle == null ) {
      mResourceBundle = ResourceBundle.getBundle ("atg.servlet.ServletBeanInfoResources");
    }
    return ( mResourceBundle );
  }

  //-------------------------------------
  /**
   * Get the bean info instance
   **/

  private DynamoPageServletBeanInfo getDynamoPageServletBeanInfo () {
    _initResourceBundle ();
    // The generate methods hand this shared instance, not this, to the superclass merge calls, so
    // every descriptor kind is merged into one object.
    if (mBeanInfo == null)
      mBeanInfo = new DynamoPageServletBeanInfo ();
    return (mBeanInfo);
  }

  //-----------------------------------

  /**
   * generate bean descriptor data for bean associated with class atg.servlet.DynamoPageServlet
   **/

  private void generateBeanDescriptorData () {
    DynamoPageServletBeanInfo myBeanInfo;
    BeanDescriptor myDescriptor;

    myBeanInfo = getDynamoPageServletBeanInfo ();
    myDescriptor = new BeanDescriptor (atg.servlet.DynamoPageServlet.class);
    // The static cache is assigned before the attributes are filled in, so the same descriptor
    // object is what getBeanDescriptor later returns, with every setting below applied to it.
    beanDescriptor = myDescriptor;

    myDescriptor.setExpert (false);
    myDescriptor.setHidden (false);
    myDescriptor.setShortDescription (mResourceBundle.getString ("DynamoPageServlet.shortDescription"));
    // Named attributes go through setValue; the feature category is given as an empty string and
    // only the icon and short description come from the bundle.
    myDescriptor.setValue ("functionalComponentCategory", "Servlet Beans");
    myDescriptor.setValue ("featureComponentCategory", "");
    myDescriptor.setValue ("icon", mResourceBundle.getString ("DynamoPageServlet.icon"));

    myBeanInfo.setBeanDescriptor (myDescriptor);
    mergeSuperclassAttributeBeanInfos (atg.servlet.DynamoPageServlet.class, myBeanInfo);
  }

  //-----------------------------------
  /**
   * generate event descriptor data for bean associated with class atg.servlet.DynamoPageServlet
   **/

  private void generateEventSetDescriptorData () {
    DynamoPageServletBeanInfo myBeanInfo;
    ConcurrentHashMap eventDescriptorHash;

    myBeanInfo = getDynamoPageServletBeanInfo ();
    // The map is left empty because DynamoPageServlet declares no events of its own, so the
    // resulting array comes only from the superclass merge.
    eventDescriptorHash = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.servlet.DynamoPageServlet.class, myBeanInfo, eventDescriptorHash);
  }

  //-----------------------------------
  /**
   * generate method descriptor data for bean associated with class atg.servlet.DynamoPageServlet
   **/

  private void generateMethodDescriptorData () {
    DynamoPageServletBeanInfo myBeanInfo;
    ConcurrentHashMap methodDescriptorHash;

    myBeanInfo = getDynamoPageServletBeanInfo ();
    methodDescriptorHash = new ConcurrentHashMap();

    // Each descriptor is built in its own try block. If the method cannot be resolved or a bundle
    // key is missing, the error is printed, that one entry is left out of the map and the
    // remaining descriptors are still added.
    try {
      ParameterDescriptor pName;
      ParameterDescriptor pValue;
      MethodDescriptor mySetParameterDescriptor;

      pName = new ParameterDescriptor ();
      pName.setName ("pName");

      pValue = new ParameterDescriptor ();
      pValue.setName ("pValue");

      // Parameter types are given as class-name strings so methodReferenceFor can find the exact
      // overload; the entry is keyed by methodSignature of the resolved Method, so each overload
      // gets its own entry in the map.
      mySetParameterDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "setParameter", new String[] {"java.lang.String","java.lang.Object"}, null), new ParameterDescriptor[] {pName,pValue});
      mySetParameterDescriptor.setExpert (false);
      // The three parameter accessors are marked hidden, not expert, so tools do not list them,
      // while getServletContext below stays visible as an expert method.
      mySetParameterDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(mySetParameterDescriptor.getMethod()), mySetParameterDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.setParameter:");
      t.printStackTrace ();
    }

    try {
      MethodDescriptor myGetParametersDescriptor;

      myGetParametersDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "getParameters", null, null));
      myGetParametersDescriptor.setExpert (false);
      myGetParametersDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(myGetParametersDescriptor.getMethod()), myGetParametersDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.getParameters:");
      t.printStackTrace ();
    }

    try {
      ParameterDescriptor pName;
      MethodDescriptor myGetParameterDescriptor;

      pName = new ParameterDescriptor ();
      pName.setName ("pName");

      myGetParameterDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "getParameter", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] {pName});
      myGetParameterDescriptor.setExpert (false);
      myGetParameterDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(myGetParameterDescriptor.getMethod()), myGetParameterDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.getParameter:");
      t.printStackTrace ();
    }

    try {
      MethodDescriptor myGetServletContextDescriptor;

      myGetServletContextDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "getServletContext", null, null));
      // This is the only method entry that is both visible and expert, and it carries a short
      // description read from the bundle.
      myGetServletContextDescriptor.setExpert (true);
      myGetServletContextDescriptor.setHidden (false);
      myGetServletContextDescriptor.setShortDescription (mResourceBundle.getString ("DynamoPageServlet.getServletContext.shortDescription"));

      methodDescriptorHash.put (methodSignature(myGetServletContextDescriptor.getMethod()), myGetServletContextDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.getServletContext:");
      t.printStackTrace ();
    }

    try {
      ParameterDescriptor req;
      ParameterDescriptor res;
      MethodDescriptor myServiceDescriptor;

      req = new ParameterDescriptor ();
      req.setName ("req");

      res = new ParameterDescriptor ();
      res.setName ("res");

      // The first of three service overloads; it differs from the next two only in the parameter
      // type names passed to methodReferenceFor, for the generic servlet request and response.
      myServiceDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "service", new String[] {"javax.servlet.ServletRequest","javax.servlet.ServletResponse"}, null), new ParameterDescriptor[] {req,res});
      myServiceDescriptor.setExpert (false);
      myServiceDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(myServiceDescriptor.getMethod()), myServiceDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.service:");
      t.printStackTrace ();
    }

    try {
      ParameterDescriptor req;
      ParameterDescriptor res;
      MethodDescriptor myServiceDescriptor;

      req = new ParameterDescriptor ();
      req.setName ("req");

      res = new ParameterDescriptor ();
      res.setName ("res");

      // Second service overload, resolved with the HTTP request and response types; like the
      // first, it carries no parameter descriptions.
      myServiceDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "service", new String[] {"javax.servlet.http.HttpServletRequest","javax.servlet.http.HttpServletResponse"}, null), new ParameterDescriptor[] {req,res});
      myServiceDescriptor.setExpert (false);
      myServiceDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(myServiceDescriptor.getMethod()), myServiceDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.service:");
      t.printStackTrace ();
    }

    try {
      ParameterDescriptor req;
      ParameterDescriptor res;
      MethodDescriptor myServiceDescriptor;

      req = new ParameterDescriptor ();
      req.setName ("req");
      // Only this Dynamo request and response overload gets parameter descriptions; if either
      // bundle key is missing, getString throws and the whole overload is dropped by the catch.
      req.setShortDescription (mResourceBundle.getString ("DynamoPageServlet.service(req,res).param0.shortDescription"));

      res = new ParameterDescriptor ();
      res.setName ("res");
      res.setShortDescription (mResourceBundle.getString ("DynamoPageServlet.service(req,res).param1.shortDescription"));

      myServiceDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.DynamoPageServlet.class, "service", new String[] {"atg.servlet.DynamoHttpServletRequest","atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[] {req,res});
      myServiceDescriptor.setExpert (false);
      myServiceDescriptor.setHidden (true);

      methodDescriptorHash.put (methodSignature(myServiceDescriptor.getMethod()), myServiceDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.servlet.DynamoPageServlet.service:");
      t.printStackTrace ();
    }

    // The merged array, the class's own entries together with the superclass's, becomes the static
    // cache that getMethodDescriptors returns from then on.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.servlet.DynamoPageServlet.class, myBeanInfo, methodDescriptorHash);
  }

  //-----------------------------------
  /**
   * generate property descriptor data for bean associated with class atg.servlet.DynamoPageServlet
   **/

  private void generatePropertyDescriptorData () {
    DynamoPageServletBeanInfo myBeanInfo;
    ConcurrentHashMap propertyDescriptorHash;

    myBeanInfo = getDynamoPageServletBeanInfo ();
    propertyDescriptorHash = new ConcurrentHashMap();

    try {
      PropertyDescriptor myPropertyDescriptor;

      // Passing null as the write method makes servletContext read-only; the last argument to
      // methodReferenceFor names the getter's return type.
      myPropertyDescriptor = new PropertyDescriptor ("servletContext", methodReferenceFor (atg.servlet.DynamoPageServlet.class, "getServletContext", null, "javax.servlet.ServletContext"), null);
      myPropertyDescriptor.setBound (false);
      myPropertyDescriptor.setConstrained (false);
      myPropertyDescriptor.setPropertyEditorClass (null);
      myPropertyDescriptor.setExpert (true);
      myPropertyDescriptor.setHidden (false);
      myPropertyDescriptor.setShortDescription (mResourceBundle.getString ("DynamoPageServlet.servletContext.shortDescription"));

      propertyDescriptorHash.put (myPropertyDescriptor.getName(), myPropertyDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.servlet.DynamoPageServlet.servletContext:");
      t.printStackTrace ();
    }

    try {
      PropertyDescriptor myPropertyDescriptor;

      // The parameters property is read-only and hidden, matching the hidden getParameters method
      // descriptor above.
      myPropertyDescriptor = new PropertyDescriptor ("parameters", methodReferenceFor (atg.servlet.DynamoPageServlet.class, "getParameters", null, "java.util.Dictionary"), null);
      myPropertyDescriptor.setBound (false);
      myPropertyDescriptor.setConstrained (false);
      myPropertyDescriptor.setPropertyEditorClass (null);
      myPropertyDescriptor.setExpert (false);
      myPropertyDescriptor.setHidden (true);

      propertyDescriptorHash.put (myPropertyDescriptor.getName(), myPropertyDescriptor) ;
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor atg.servlet.DynamoPageServlet.parameters:");
      t.printStackTrace ();
    }

    // As with methods, the stored array is the result of merging this map with the superclass
    // property descriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.servlet.DynamoPageServlet.class, myBeanInfo, propertyDescriptorHash);
  }

  //-----------------------------------

  @Override
  public BeanDescriptor getBeanDescriptor () {
    // Generation runs only while the cache is null; after a first call, or after
    // setBeanDescriptor, the stored descriptor is returned unchanged.
    if (beanDescriptor == null)
      generateBeanDescriptorData ();
    return (beanDescriptor);
  }

  //-----------------------------------

  @Override
  public void setBeanDescriptor (BeanDescriptor pDescriptor) {
    // Because the field is static, a descriptor set here is returned by getBeanDescriptor on every
    // instance and stops later generation.
    beanDescriptor = pDescriptor;
  }

  //-----------------------------------

  @Override
  public EventSetDescriptor[] getEventSetDescriptors () {
    // Event set data is generated on the first call, when the static array is still null.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();
    return (eventSetDescriptors);
  }

  //-----------------------------------

  @Override
  public void setEventSetDescriptors (EventSetDescriptor[] pDescriptors) {
    // Replaces the shared event set array for all instances; setting null makes the next getter
    // call regenerate it.
    eventSetDescriptors = pDescriptors;
  }

  //-----------------------------------

  @Override
  public MethodDescriptor[] getMethodDescriptors () {
    // The method descriptor array is built once, on the first call that finds the static array
    // null.
    if (methodDescriptors == null)
      generateMethodDescriptorData ();
    return (methodDescriptors);
  }

  //-----------------------------------

  @Override
  public void setMethodDescriptors (MethodDescriptor[] pDescriptors) {
    // Overwrites the shared method array; a null value makes the next getter call regenerate it
    // from scratch.
    methodDescriptors = pDescriptors;
  }

  //-----------------------------------

  @Override
  public PropertyDescriptor[] getPropertyDescriptors () {
    // The property descriptor array is generated only while the static array is null.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();
    return (propertyDescriptors);
  }

  //-----------------------------------

  @Override
  public void setPropertyDescriptors (PropertyDescriptor[] pDescriptors) {
    // Overwrites the shared property array for all instances, so later getter calls return it
    // without generating.
    propertyDescriptors = pDescriptors;
  }

  //-----------------------------------

};

//-----------------------------------
// End of GENERATED class DynamoPageServletBeanInfo
//-----------------------------------
