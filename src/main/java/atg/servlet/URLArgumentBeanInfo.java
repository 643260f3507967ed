/*
 * Builds and caches the JavaBeans descriptors for URLArgument, so that tools can find its bean
 * description, events, methods and properties. Each public getter checks a static cache and, when
 * it is null, runs the matching generate method. That method fills a map with descriptors for
 * URLArgument's own members and then hands it to an inherited merge helper together with the
 * superclass. Localized text comes from one resource bundle, which getURLArgumentBeanInfo loads
 * before any descriptor reads it. Every method and property descriptor built here is marked hidden
 * and not expert.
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

/** <p>A Dyanmo beaninfo is a Dynamo Component that exports the Bean's information through the use of a GeneratedBeanInfo component. */

public class URLArgumentBeanInfo 

  extends GeneratedBeanInfo

{
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * The single shared instance that descriptors are registered against; getURLArgumentBeanInfo
   * creates it on first use and reuses it after that.
   */
  static URLArgumentBeanInfo mBeanInfo;
  /**
   * These four caches are static, so they are shared by every instance of this class; each stays
   * null until its getter first runs, and a setter call replaces it for all instances.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Generate methods read this field directly instead of calling an accessor, so it must already
   * be loaded when they reach a getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so that concurrent first calls load the bundle only once; if the bundle cannot be
   * found, getBundle throws MissingResourceException.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
  if (mResourceBundle == null) 


    mResourceBundle = ResourceBundle.getBundle("atg.servlet.ServletBeanInfoResources");

    return mResourceBundle;
  }
  
  /**
   * Loads the resource bundle as a side effect; each generate method calls this first, which is
   * what lets it read mResourceBundle safely afterwards.
   */
  private URLArgumentBeanInfo getURLArgumentBeanInfo(){ 
    _initResourceBundle();
    
    if (mBeanInfo == null) 
      mBeanInfo = new URLArgumentBeanInfo();

    return mBeanInfo;
 }
  


  private void generateBeanDescriptorData() { 
    URLArgumentBeanInfo urlArgumentBeanInfo = getURLArgumentBeanInfo();
    // The descriptor is stored in the static cache before its text is filled in.
    beanDescriptor = new BeanDescriptor(URLArgument.class);
    
  beanDescriptor.setExpert(false);
  beanDescriptor.setHidden(false);
    // If this key is missing from the bundle, the exception is not caught here and escapes through
    // getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString("URLArgument.shortDescription"));
    
          // Category and icon go in as named attribute values on the descriptor rather than as
          // standard bean fields.
          beanDescriptor.setValue("functionalComponentCategory", "Servlet Beans");
      
          beanDescriptor.setValue("featureComponentCategory", "Request Management");
      
          beanDescriptor.setValue("icon", mResourceBundle.getString("URLArgument.icon"));

    urlArgumentBeanInfo.setBeanDescriptor(beanDescriptor);
    // Attributes inherited from URLArgument's superclass are merged in after this class's own
    // descriptor has been set.
    mergeSuperclassAttributeBeanInfos(URLArgument.class, urlArgumentBeanInfo);
  }
  
  private void generateEventSetDescriptorData() { 
    URLArgumentBeanInfo urlArgumentBeanInfo = getURLArgumentBeanInfo();    

      
    /* Create the collection of EventSetDescriptor objects that apply to 
     * atg.servlet.URLArgument.  
     */
    
    ConcurrentHashMap r = new ConcurrentHashMap ();

    // The map stays empty because URLArgument adds no events of its own, so the resulting array
    // comes only from the superclass merge.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(URLArgument.class, urlArgumentBeanInfo, r);
  }
    

  private void generateMethodDescriptorData() { 
    URLArgumentBeanInfo urlArgumentBeanInfo = getURLArgumentBeanInfo();    

      
    /* Create the collection of MethodDescriptor objects that apply to 
     * atg.servlet.URLArgument.  
     */
    
    ConcurrentHashMap r = new ConcurrentHashMap ();
  // Each descriptor is built in its own try block. A failure prints the error and leaves that
  // method out of the map, and the remaining descriptors are still added.
  try {
    MethodDescriptor d;
    ParameterDescriptor pd;


    pd = new ParameterDescriptor();
    pd.setName("pURI");
    
    // The method is looked up by its name and parameter type names; the ParameterDescriptor
    // supplies the name shown for its single argument.
    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "setURL", new String[] {
    "java.lang.String"
}, null),  new ParameterDescriptor [] { pd }  );

    d.setExpert(false);
    d.setHidden(true);
    // The map is keyed by method signature, so a second descriptor with the same signature would
    // replace the first.
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.setURL:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;

    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "getURL", null,
    null));

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.getURL:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;
    ParameterDescriptor pd;


    pd = new ParameterDescriptor();
    pd.setName("pArgumentName");
    
    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "setArgumentName", new String[] {
    "java.lang.String"
}, null),  new ParameterDescriptor [] { pd }  );

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.setArgumentName:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;

    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "getArgumentName", null,
    null));

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.getArgumentName:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;
    ParameterDescriptor pd;


    pd = new ParameterDescriptor();
    pd.setName("pArgumentValue");
    
    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "setArgumentValue", new String[] {
    "java.lang.String"
}, null),  new ParameterDescriptor [] { pd }  );

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.setArgumentValue:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;

    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "getArgumentValue", null,
    null));

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.getArgumentValue:");
    t.printStackTrace();  
  }

  try {
    MethodDescriptor d;
    ParameterDescriptor pd;


    pd = new ParameterDescriptor();
    pd.setName("req");
    // Both parameter descriptions come from the bundle; a missing key throws inside this try, so
    // the service descriptor is dropped and only the error is printed.
    pd.setShortDescription(mResourceBundle.getString("URLArgument.service.param0.shortDescription"));
    ParameterDescriptor pd2;

    pd2 = new ParameterDescriptor();
    pd2.setName("res");
    pd2.setShortDescription(mResourceBundle.getString("URLArgument.service.param1.shortDescription"));

    d = new MethodDescriptor(methodReferenceFor(URLArgument.class, "service", new String[] {
    "atg.servlet.DynamoHttpServletRequest",
    "atg.servlet.DynamoHttpServletResponse"
}, null),  new ParameterDescriptor [] { pd, pd2 }  );

    d.setExpert(false);
    d.setHidden(true);
    r.put(methodSignature(d.getMethod()), d);

  } 
  catch (Throwable t) { 
    System.err.println("Error adding method descriptor atg.servlet.URLArgument.service:");
    t.printStackTrace();  
  }
  
    // The merged result, which includes inherited methods, becomes the cached array that
    // getMethodDescriptors returns.
    methodDescriptors = mergeSuperclassMethodBeanInfos(URLArgument.class, urlArgumentBeanInfo, r);
  }
    

  private void generatePropertyDescriptorData() { 
    URLArgumentBeanInfo urlArgumentBeanInfo = getURLArgumentBeanInfo();    

      
    /* Create the collection of PropertyDescriptor objects that apply to 
     * atg.servlet.URLArgument.  
     */
    
    ConcurrentHashMap r = new ConcurrentHashMap ();

          // Property: URL

  try {
    // Binds the property named "URL" to getURL and setURL; this name is also the key under which
    // it is stored.
    PropertyDescriptor p = new java.beans.PropertyDescriptor("URL", 
      methodReferenceFor(URLArgument.class, "getURL", null,
        "java.lang.String"),
        methodReferenceFor(URLArgument.class, "setURL", new String[] { "java.lang.String" },
        "void") );
    p.setBound(false);
    p.setConstrained(false);
    // A null editor class leaves the editor choice to the standard property-editor lookup.
    p.setPropertyEditorClass( null );

  p.setExpert(false);
  p.setHidden(true);

    // Properties are keyed by name, so adding another "URL" descriptor would overwrite this one.
    r.put(p.getName(), p);

  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.servlet.URLArgument.URL:");
    t.printStackTrace();
  }
          // Property: argumentValue

  try {
    PropertyDescriptor p = new java.beans.PropertyDescriptor("argumentValue", 
      methodReferenceFor(URLArgument.class, "getArgumentValue", null,
        "java.lang.String"),
        methodReferenceFor(URLArgument.class, "setArgumentValue", new String[] { "java.lang.String" },
        "void") );
    p.setBound(false);
    p.setConstrained(false);
    p.setPropertyEditorClass( null );

  p.setExpert(false);
  p.setHidden(true);

    r.put(p.getName(), p);

  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.servlet.URLArgument.argumentValue:");
    t.printStackTrace();
  }
          // Property: argumentName

  try {
    PropertyDescriptor p = new java.beans.PropertyDescriptor("argumentName", 
      methodReferenceFor(URLArgument.class, "getArgumentName", null,
        "java.lang.String"),
        methodReferenceFor(URLArgument.class, "setArgumentName", new String[] { "java.lang.String" },
        "void") );
    p.setBound(false);
    p.setConstrained(false);
    p.setPropertyEditorClass( null );

  p.setExpert(false);
  p.setHidden(true);

    r.put(p.getName(), p);

  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.servlet.URLArgument.argumentName:");
    t.printStackTrace();
  }


    // Inherited properties are merged with the three defined here to form the cached array.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(URLArgument.class, urlArgumentBeanInfo, r);
  }
    

  public BeanDescriptor getBeanDescriptor() {
     
    // Lazy build: the first call generates and caches the descriptor, and later calls return the
    // cached object.
    if (beanDescriptor == null) 
      
      generateBeanDescriptorData();
    
    return beanDescriptor;
  }

  
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
      // Writes the static cache directly, which skips generation and changes the result for every
      // instance.
      URLArgumentBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  public EventSetDescriptor[] getEventSetDescriptors() { 
  if (eventSetDescriptors == null) 
      
    generateEventSetDescriptorData();
    
    return eventSetDescriptors;
  }
    
  
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
      URLArgumentBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  public MethodDescriptor[] getMethodDescriptors() { 
  if (methodDescriptors == null) 
      
    generateMethodDescriptorData();
  
    return methodDescriptors;
  }
  


  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
      URLArgumentBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  public PropertyDescriptor[] getPropertyDescriptors() { 
  // Same lazy pattern: the property map is built only while the cache is null.
  if (propertyDescriptors == null) 
      
    generatePropertyDescriptorData();
    
    return propertyDescriptors;
  }
    
  
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
      URLArgumentBeanInfo.propertyDescriptors = propertyDescriptors;
  }
  

}
