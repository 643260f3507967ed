/*
 * Describes the RmiInitialization component to JavaBeans introspection by building its bean
 * descriptor, event sets, method descriptors and property descriptors, and merging each set with
 * superclass data through helpers inherited from GeneratedBeanInfo. All results live in static
 * fields, so every instance shares one cache. Each public getter fills its field on the first call
 * that finds it null and returns the cached value afterwards. Every generate method first calls
 * getRmiInitializationBeanInfo, which loads the resource bundle before any descriptor text is read
 * from it. Descriptors are built one per try block, so a failure drops only that entry, prints it
 * to standard error, and lets the rest be merged.
 */
package atg.server.rmi;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers used below; this class only decides which members to describe and how
 * each is flagged.
 */
public class RmiInitializationBeanInfo
  extends atg.beaninfo.GeneratedBeanInfo
{

  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Lazily created shared instance that the generate methods pass to the merge helpers, so the
   * same object receives the results whichever instance the introspector called.
   */
  static RmiInitializationBeanInfo mBeanInfo;
  /**
   * These caches are static and start null; a null value is what makes the matching getter
   * regenerate, so assigning null through a setter forces a rebuild on the next get.
   */
  static java.beans.BeanDescriptor beanDescriptor;
  static java.beans.EventSetDescriptor[] eventSetDescriptors;
  static java.beans.MethodDescriptor[] methodDescriptors;
  static java.beans.PropertyDescriptor[] propertyDescriptors;
  
  /**
   * Holds the localized short descriptions and the icon; generate methods read it directly and
   * depend on getRmiInitializationBeanInfo having filled it first.
   */
  static java.util.ResourceBundle mResourceBundle;
  /**
   * Synchronized on the class so concurrent first callers load the bundle only once;
   * ResourceBundle.getBundle throws MissingResourceException if no bundle of that base name can be
   * found, and the field then stays null.
   */
  private synchronized static java.util.ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.server.rmi.RmiBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Returns the shared instance and, as a side effect, guarantees mResourceBundle is loaded, which
   * is why every generate method calls this before touching the bundle even when it ignores the
   * returned object.
   */
  private RmiInitializationBeanInfo getRmiInitializationBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new RmiInitializationBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds the descriptor for the component class itself; unlike the member descriptors it has no
   * try block, so a MissingResourceException from a missing bundle key propagates out of
   * getBeanDescriptor to the caller.
   */
  private void generateBeanDescriptorData() {
    RmiInitializationBeanInfo beanInfo = getRmiInitializationBeanInfo();
    // The static field is assigned here before the flags and texts are set, so it already holds
    // the new descriptor while the following lines configure it.
    beanDescriptor = new java.beans.BeanDescriptor(atg.server.rmi.RmiInitialization.class);
    // Marks the whole component as expert-level while leaving it visible; tools that hide expert
    // beans from basic views will still list it in advanced views.
    beanDescriptor.setExpert(true);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException when the key is absent, so the bundle must define
    // RmiInitialization.shortDescription and RmiInitialization.icon for this method to finish.
    beanDescriptor.setShortDescription(mResourceBundle.getString("RmiInitialization.shortDescription"));
    // setValue stores named attributes on the descriptor that callers can read back with getValue;
    // these category names are arbitrary keys, not standard JavaBeans attributes.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon",mResourceBundle.getString("RmiInitialization.icon"));
    // Because beanDescriptor is static, this writes the same field already assigned above; it
    // keeps the shared instance and this one consistent by construction.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after the local descriptor is complete so the merge sees the final flags and attributes
    // of this class when combining them with the superclass data.
    mergeSuperclassAttributeBeanInfos(atg.server.rmi.RmiInitialization.class, beanInfo);
  }
  
  /**
   * Declares no events of its own: the empty map tells the merge helper there are no local
   * overrides, so the resulting array comes entirely from the superclass side.
   */
  private void generateEventSetDescriptorData() {
    RmiInitializationBeanInfo beanInfo = getRmiInitializationBeanInfo();
  
    // Passed empty rather than null so the merge helper receives the same map shape as in the
    // method and property cases.
    ConcurrentHashMap overridenMap = new ConcurrentHashMap();
  
    // The merged array becomes the shared cache returned by getEventSetDescriptors on every later
    // call.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.server.rmi.RmiInitialization.class, beanInfo, overridenMap);
  }
  
  /**
   * Builds one MethodDescriptor per exposed method of RmiInitialization, keyed by method
   * signature, then merges them with inherited descriptors; entries put here are the local
   * overrides that the helper combines with superclass entries.
   */
  private void generateMethodDescriptorData() {
    RmiInitializationBeanInfo beanInfo = getRmiInitializationBeanInfo();
    // Keys are method signatures, so an overload with different parameter types gets its own
    // entry, while a repeated signature would replace the earlier descriptor.
    ConcurrentHashMap overridenMap = new ConcurrentHashMap();
    // Each descriptor has its own catch of Throwable; for example if the bundle lacks a
    // short-description key, getString throws, the catch prints the name and stack trace, only
    // that method is left out of the map, and the loop of blocks continues.
    try{
      // The parameter descriptor only supplies a display name for the single argument; its order
      // in the array must match the method's parameter order.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRMISocketFactoryClass");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setRMISocketFactoryClass", new String[]{"java.lang.Class"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.setRMISocketFactoryClass.shortDescription"));
      // The signature is taken from the resolved Method rather than from the strings above, so the
      // key reflects what methodReferenceFor actually found; ConcurrentHashMap rejects null keys
      // and values with NullPointerException, which the catch below would turn into a logged skip.
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setRMISocketFactoryClass:");
      t.printStackTrace();
    }
    try{
      // Passing null as the parameter-type array resolves the no-argument overload; this
      // two-argument MethodDescriptor constructor leaves parameter descriptors unset.
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getRMISocketFactoryClass", null, null));
      md.setExpert(false);
      // Accessors are hidden from tools, while the related setters and the service start method
      // that are shown also get a localized short description; hidden entries read nothing from
      // the bundle, so they cannot fail on a missing key.
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getRMISocketFactoryClass:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pUseCodebaseOnly");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setUseCodebaseOnly", new String[]{"boolean"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setUseCodebaseOnly:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "isUseCodebaseOnly", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.isUseCodebaseOnly:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pDefaultPort");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setDefaultPort", new String[]{"int"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setDefaultPort:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getDefaultPort", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getDefaultPort:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pSystemPathPrefix");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSystemPathPrefix", new String[]{"java.lang.String"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setSystemPathPrefix:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSystemPathPrefix", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getSystemPathPrefix:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pPort");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setAdminPort", new String[]{"int"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setAdminPort:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getAdminPort", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getAdminPort:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pHostName");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setHostName", new String[]{"java.lang.String"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setHostName:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getHostName", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getHostName:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pEnabled");
      // Only this parameter gets its own description, read from a separate bundle key, so that key
      // must exist too or the whole setEnabled descriptor is dropped.
      p0.setShortDescription(mResourceBundle.getString("RmiInitialization.setEnabled.param0.shortDescription"));
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setEnabled", new String[]{"boolean"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.setEnabled.shortDescription"));
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setEnabled:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getEnabled", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getEnabled:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pSSLEnabled");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSSLEnabled", new String[]{"boolean"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.setSSLEnabled.shortDescription"));
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setSSLEnabled:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSSLEnabled", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getSSLEnabled:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pSSLRMISocketFactory");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSSLRMISocketFactory", new String[]{"java.lang.String"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.setSSLRMISocketFactory.shortDescription"));
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setSSLRMISocketFactory:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSSLRMISocketFactory", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getSSLRMISocketFactory:");
      t.printStackTrace();
    }
    try{
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRMISocketFactory");
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setRMISocketFactory", new String[]{"java.rmi.server.RMISocketFactory"}, null),
           new ParameterDescriptor[] { p0 });
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.setRMISocketFactory.shortDescription"));
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.setRMISocketFactory:");
      t.printStackTrace();
    }
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getRMISocketFactory", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getRMISocketFactory:");
      t.printStackTrace();
    }
    // The service start method is exposed visibly so tools can invoke it directly; it takes no
    // parameters, hence the null type array.
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "doStartService", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("RmiInitialization.doStartService.shortDescription"));
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.doStartService:");
      t.printStackTrace();
    }
    // Listed only as a hidden reader; its property below has no writer, so no matching setter is
    // described here.
    try{
      MethodDescriptor md = 
        new MethodDescriptor
          (methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSystemResourceBase", null, null));
      md.setExpert(false);
      md.setHidden(true);
      overridenMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.rmi.RmiInitialization.getSystemResourceBase:");
      t.printStackTrace();
    }
  
    // Assigned only after all blocks ran, so the cache holds whatever subset of descriptors
    // succeeded merged with the superclass ones.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.server.rmi.RmiInitialization.class, beanInfo, overridenMap);
  }
  
  /**
   * Builds one PropertyDescriptor per bean property from explicit reader and writer references,
   * keyed by property name, then merges them with inherited properties; the explicit methods mean
   * no getter or setter names are derived from the property names.
   */
  private void generatePropertyDescriptorData() {
    RmiInitializationBeanInfo beanInfo = getRmiInitializationBeanInfo();
    // Keyed by property name, so a later descriptor with the same name would overwrite an earlier
    // one before the merge.
    ConcurrentHashMap overridenMap = new ConcurrentHashMap();
  
    try{
      // The java.beans constructor throws IntrospectionException when the reader and writer types
      // disagree, such as an int getter paired with a String setter; that lands in the catch and
      // drops only this property.
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("defaultPort", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getDefaultPort", null, "int"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setDefaultPort", new String[] {"int"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class leaves editor lookup to the standard mechanism based on the property
      // type.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      // pd.getName() returns the name given to the constructor, so the key matches the property
      // names used by the merge and by introspection callers.
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.defaultPort:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("RMISocketFactoryClass", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getRMISocketFactoryClass", null, "java.lang.Class"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setRMISocketFactoryClass", new String[] {"java.lang.Class"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RmiInitialization.RMISocketFactoryClass.shortDescription"));
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.RMISocketFactoryClass:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("hostName", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getHostName", null, "java.lang.String"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setHostName", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.hostName:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("systemPathPrefix", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSystemPathPrefix", null, "java.lang.String"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSystemPathPrefix", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.systemPathPrefix:");
      t.printStackTrace();
    }
    try{
      // A null writer makes this a read-only property; tools can display the URL value but offer
      // no way to set it.
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("systemResourceBase", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSystemResourceBase", null, "java.net.URL"),
            null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.systemResourceBase:");
      t.printStackTrace();
    }
    try{
      // The boolean reader uses the is prefix here while other boolean properties use get readers;
      // both work because the Method objects are passed explicitly rather than found by naming
      // convention.
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("useCodebaseOnly", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "isUseCodebaseOnly", null, "boolean"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setUseCodebaseOnly", new String[] {"boolean"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.useCodebaseOnly:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("adminPort", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getAdminPort", null, "int"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setAdminPort", new String[] {"int"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.adminPort:");
      t.printStackTrace();
    }
    try{
      // Property names starting with two capitals are kept as written, in line with
      // Introspector.decapitalize, which leaves such names unchanged rather than lowercasing the
      // first letter.
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("SSLEnabled", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSSLEnabled", null, "boolean"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSSLEnabled", new String[] {"boolean"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RmiInitialization.SSLEnabled.shortDescription"));
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.SSLEnabled:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("enabled", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getEnabled", null, "boolean"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setEnabled", new String[] {"boolean"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RmiInitialization.enabled.shortDescription"));
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.enabled:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("RMISocketFactory", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getRMISocketFactory", null, "java.rmi.server.RMISocketFactory"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setRMISocketFactory", new String[] {"java.rmi.server.RMISocketFactory"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RmiInitialization.RMISocketFactory.shortDescription"));
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.RMISocketFactory:");
      t.printStackTrace();
    }
    try{
      PropertyDescriptor pd = 
        new PropertyDescriptor
          ("SSLRMISocketFactory", 
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "getSSLRMISocketFactory", null, "java.lang.String"),
            methodReferenceFor(atg.server.rmi.RmiInitialization.class, "setSSLRMISocketFactory", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("RmiInitialization.SSLRMISocketFactory.shortDescription"));
      overridenMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.rmi.RmiInitialization.SSLRMISocketFactory:");
      t.printStackTrace();
    }
  
    // The merged array becomes the shared property cache, combining the local descriptors that
    // succeeded with those contributed by the superclass.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.server.rmi.RmiInitialization.class, beanInfo, overridenMap);
  }
  
  /**
   * Lazily builds the shared bean descriptor on the first call that finds it null; later calls on
   * any instance return the same object.
   */
  public java.beans.BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Replaces the shared descriptor for all instances; passing null makes the next
   * getBeanDescriptor call rebuild it from scratch.
   */
  public void setBeanDescriptor(java.beans.BeanDescriptor theBeanDescriptor) {
    beanDescriptor = theBeanDescriptor;
  }
  
  /**
   * Returns the cached event-set array, building it through the superclass merge the first time it
   * is null.
   */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] theEventSetDescriptors) {
    eventSetDescriptors = theEventSetDescriptors;
  }
  
  /**
   * Returns the cached method descriptors, generating and merging them only while the static field
   * is null.
   */
  public java.beans.MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the static method cache, which generateMethodDescriptorData also writes, so a later
   * null check decides whether the stored array or a fresh build is returned.
   */
  public void setMethodDescriptors(java.beans.MethodDescriptor[] theMethodDescriptors) {
    methodDescriptors = theMethodDescriptors;
  }
  
  /**
   * Returns the cached property descriptors, generating them on the first call and reusing the
   * merged array afterwards.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Stores the array in the shared static field, affecting every instance; a null argument causes
   * regeneration on the next getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(java.beans.PropertyDescriptor[] thePropertyDescriptors) {
    propertyDescriptors = thePropertyDescriptors;
  }
  
}
