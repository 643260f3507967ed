/*
 * Supplies JavaBeans introspection metadata for GenericSessionManager: a bean descriptor, event
 * sets, method descriptors and property descriptors. Each is built only on first request and then
 * cached in static fields shared by every instance. Each public getter checks its cache and, when
 * it is empty, calls a generate method. That method first fetches the shared instance, which loads
 * the resource bundle on the way, then fills a map of descriptors, passes it with the class to a
 * superclass merge helper and stores the merged array. Every descriptor is built in its own try
 * block, so a failure prints to standard error and drops only that entry.
 */
package atg.servlet.sessiontracking;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo and calls its inherited helpers (methodReferenceFor, methodSignature
 * and the mergeSuperclass methods) with GenericSessionManager.class. The code here only chooses
 * which members to describe, how to name their parameters and whether tools should see them.
 */
public class GenericSessionManagerBeanInfo
  extends GeneratedBeanInfo
{

  static public String beanInfoGeneratorVersion = "$Id$";

/**
 * Shared instance used by the generate methods as the receiver of merge and setter calls. It is
 * created lazily by getGenericSessionManagerBeanInfo on its first call.
 */
static GenericSessionManagerBeanInfo mBeanInfo = null;

  /**
   * Cached descriptor results. They are static, so every instance of this BeanInfo reads and fills
   * the same cache. Null means not yet generated, and each getter rebuilds its value whenever it
   * finds null.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;

  //-----------------------------------------------------------------------------------
  
  static ResourceBundle mResourceBundle=null;

  /**
   * Loads the bundle of localized short descriptions once. Because the method is synchronized,
   * concurrent first callers cannot both run getBundle. If getBundle throws
   * MissingResourceException, the field stays null, the exception reaches the caller outside any
   * try block, and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Once the field is set, later calls skip the lookup and return the cached bundle.
    if(mResourceBundle==null) {
      mResourceBundle=
        ResourceBundle.getBundle("atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");
    }

    return mResourceBundle;
  }
  /**
   * Returns the shared instance after making sure the bundle is loaded. The generate methods read
   * mResourceBundle directly rather than through this method, so calling it at their start is what
   * guarantees getString never runs against a null bundle.
   */
  private GenericSessionManagerBeanInfo getGenericSessionManagerBeanInfo()
  {
    _initResourceBundle();
    // Creates the instance on the first call; later calls return the same object, so all generate
    // methods hand the same receiver to the merge helpers.
    if (mBeanInfo == null)
    {
      mBeanInfo = new GenericSessionManagerBeanInfo();
    }
    return mBeanInfo;
  }

  //-----------------------------------------------------------------------------------
  
  private void generateBeanDescriptorData()
  {
    // locate or create the shared BeanInfo
    GenericSessionManagerBeanInfo bi = getGenericSessionManagerBeanInfo();

    // instantiate the BeanDescriptor data
    bi.beanDescriptor = new BeanDescriptor(GenericSessionManager.class);

    // tell the shared BeanInfo
    bi.setBeanDescriptor(bi.beanDescriptor);

    // add attribute values to the BeanDescriptor from superclasses
    mergeSuperclassAttributeBeanInfos(GenericSessionManager.class,bi);
  }

  //-----------------------------------------------------------------------------------

  private void generateEventSetDescriptorData()
  {
    // locate or create the shared BeanInfo
    GenericSessionManagerBeanInfo bi = getGenericSessionManagerBeanInfo();

    // instantiate the EventSetDescriptor data

    final ConcurrentHashMap eventSetDescriptorData = new ConcurrentHashMap();


    // all done!
    // tell the shared BeanInfo
    bi.eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(GenericSessionManager.class,bi,eventSetDescriptorData);
  }

  //-----------------------------------------------------------------------------------

  private void generateMethodDescriptorData()
  {
    // locate or create the shared BeanInfo
    GenericSessionManagerBeanInfo bi = getGenericSessionManagerBeanInfo();

    // instantiate the MethodDescriptor data

    final ConcurrentHashMap methodDescriptorData = new ConcurrentHashMap();
    // md, pd, p0 and p1 are shared by every block below and reassigned at the start of each one. A
    // put is reached only after that block's own constructor succeeded, so a value left over from
    // an earlier block is not stored again.
    MethodDescriptor md = null;
    ParameterDescriptor[] pd = null;
    ParameterDescriptor p0 = null;
    ParameterDescriptor p1 = null;
    // Each method gets its own try/catch on Throwable. If the lookup fails, a constructor throws
    // or a resource key is missing, the message and stack trace go to standard error and only that
    // method's descriptor is left out of the map; the remaining blocks still run.
    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "createChildNameContext",null,null));
      // No-argument method: null is passed for the parameter type names and no ParameterDescriptor
      // array is built. Expert false plus hidden true marks it as a member builder tools should
      // not show to ordinary users.
      md.setExpert(false);
      md.setHidden(true);
      // The key is the signature string methodSignature derives from the resolved Method rather
      // than the bare name. ConcurrentHashMap.put overwrites, so a second put under the same key
      // would replace the first descriptor.
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      // The message names the fully qualified method so this block's failure can be told apart
      // from the others in the log; the stack trace follows it.
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.createChildNameContext:");
      e.printStackTrace();
    }

    // Setter blocks build one ParameterDescriptor per declared parameter before looking up the
    // method, and pass the array as the second MethodDescriptor constructor argument. Getter
    // blocks skip this step.
    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // The name set here is only a display label. The method itself is selected by the type name
      // list given to methodReferenceFor, so renaming a label changes no lookup.
      p0.setName("pSessionSaverTools");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setSessionSaverTools",new String[]{"atg.servlet.sessionsaver.SessionSaverTools"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setSessionSaverTools:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSessionSaverTools",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSessionSaverTools:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // Array parameter types are named in source form, java.lang.String[], in the type name list
      // that identifies the method.
      p0.setName("pSessionBackupPropertyList");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setSessionBackupPropertyList",new String[]{"java.lang.String[]"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setSessionBackupPropertyList:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSessionBackupPropertyList",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSessionBackupPropertyList:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // Primitive parameters are named by keyword: boolean here, and long and int further down.
      p0.setName("pBackingUpSessions");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setBackingUpSessions",new String[]{"boolean"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setBackingUpSessions:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "isBackingUpSessions",null,null));
      // Boolean getters use the is prefix. The backingUpSessions property block below passes this
      // same isBackingUpSessions method as its read method.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.isBackingUpSessions:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "isUseSessionTrackingCookie",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.isUseSessionTrackingCookie:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // This setter is listed after its getter. Block order does not matter, because entries go
      // into a ConcurrentHashMap, which keeps no insertion order.
      p0.setName("pUseSessionTrackingCookie");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setUseSessionTrackingCookie",new String[]{"boolean"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setUseSessionTrackingCookie:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pSingleSessionIdPerUser");
      // The parameter's short description is looked up inside the try, so a missing key
      // (MissingResourceException from getString) drops the whole setSingleSessionIdPerUser
      // descriptor rather than leaving one without text.
      p0.setShortDescription(mResourceBundle.getString("GenericSessionManager.setSingleSessionIdPerUser.param0.shortDescription"));
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setSingleSessionIdPerUser",new String[]{"boolean"},null),pd);
      md.setExpert(false);
      // One of three method descriptors left visible, with setAttributeSerializationBug and
      // setMaxSessionCount. Each visible setter gets a localized short description, while its
      // matching getter stays hidden.
      md.setHidden(false);
      // Method text uses the key GenericSessionManager.setSingleSessionIdPerUser.shortDescription;
      // the parameter text above uses the same prefix with param0 added.
      md.setShortDescription(mResourceBundle.getString("GenericSessionManager.setSingleSessionIdPerUser.shortDescription"));
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setSingleSessionIdPerUser:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSingleSessionIdPerUser",null,null));
      // getSingleSessionIdPerUser uses a get prefix although it backs a boolean. The
      // singleSessionIdPerUser property block later passes it explicitly as the read method with
      // return type boolean.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSingleSessionIdPerUser:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pAttributeSerializationBug");
      // Same pattern as setSingleSessionIdPerUser: both the parameter text and the method text
      // come from the bundle, and either key being absent discards this descriptor.
      p0.setShortDescription(mResourceBundle.getString("GenericSessionManager.setAttributeSerializationBug.param0.shortDescription"));
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setAttributeSerializationBug",new String[]{"boolean"},null),pd);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("GenericSessionManager.setAttributeSerializationBug.shortDescription"));
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setAttributeSerializationBug:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getAttributeSerializationBug",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getAttributeSerializationBug:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // The parameter type is long; it agrees with the pingParentWebAppMillis property block,
      // whose read method is declared to return long.
      p0.setName("pPingParentWebAppMillis");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setPingParentWebAppMillis",new String[]{"long"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setPingParentWebAppMillis:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getPingParentWebAppMillis",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getPingParentWebAppMillis:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pLicenseChecklist");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setLicenseChecklist",new String[]{"java.lang.String[]"},null),pd);
      // setLicenseChecklist and its getter are hidden. The licenseChecklist property block below
      // pairs them, declaring java.lang.String[] as both the return type and the parameter type.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setLicenseChecklist:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getLicenseChecklist",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getLicenseChecklist:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // lowerMaxSessionCount and setMaxSessionCount both take one int labelled pMaxSessionCount.
      // They are different methods, so each is stored as its own entry. Only setMaxSessionCount is
      // made visible.
      p0.setName("pMaxSessionCount");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "lowerMaxSessionCount",new String[]{"int"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.lowerMaxSessionCount:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pMaxSessionCount");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setMaxSessionCount",new String[]{"int"},null),pd);
      md.setExpert(false);
      md.setHidden(false);
      // Unlike the other two visible setters, setMaxSessionCount has no parameter description;
      // only the method text is read from the bundle.
      md.setShortDescription(mResourceBundle.getString("GenericSessionManager.setMaxSessionCount.shortDescription"));
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setMaxSessionCount:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getMaxSessionCount",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getMaxSessionCount:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSessionCount",null,null));
      // getSessionCount has no setter described anywhere in this class, and the sessionCount
      // property below is built read-only to match.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSessionCount:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getErrorURL",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getErrorURL:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // setErrorURL takes a single java.lang.String. The errorURL property uses getErrorURL and
      // this method as its read and write pair.
      p0.setName("pErrorURL");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setErrorURL",new String[]{"java.lang.String"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setErrorURL:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pNoSessionMimeTypes");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setNoSessionMimeTypes",new String[]{"java.lang.String[]"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setNoSessionMimeTypes:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getNoSessionMimeTypes",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getNoSessionMimeTypes:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "listValidSessions",null,null));
      // listValidSessions and createValidSessionMapSnapshot are described only as plain methods;
      // no property block below refers to either of them.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.listValidSessions:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "createValidSessionMapSnapshot",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.createValidSessionMapSnapshot:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pNameContextManagerDebug");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "setNameContextManagerDebug",new String[]{"boolean"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.setNameContextManagerDebug:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "isNameContextManagerDebug",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.isNameContextManagerDebug:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // The parameter type is given as the string atg.servlet.DynamoHttpServletRequest. Any
      // Throwable from resolving it lands in this block's catch, so needsSession would simply be
      // absent from the result.
      p0.setName("pRequest");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "needsSession",new String[]{"atg.servlet.DynamoHttpServletRequest"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.needsSession:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // The type name list, a single java.lang.String, identifies which getSession this descriptor
      // describes.
      p0.setName("pName");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSession",new String[]{"java.lang.String"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSession:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pName");
      p1 = new ParameterDescriptor();
      p1.setName("pSession");
      // The array order must follow the type names, String then Object, because
      // ParameterDescriptors are matched to the method's parameters by position: p0 labels the
      // String, p1 the Object.
      pd = new ParameterDescriptor[]{p0, p1};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "putSession",new String[]{"java.lang.String","java.lang.Object"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.putSession:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // removeSession labels its String pId while getSession and putSession use pName. Labels play
      // no part in the lookup.
      p0.setName("pId");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "removeSession",new String[]{"java.lang.String"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.removeSession:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      // saveSessionData is hidden yet still reads a parameter description from the bundle, so that
      // key has to exist or this descriptor is dropped.
      p0.setShortDescription(mResourceBundle.getString("GenericSessionManager.saveSessionData.param0.shortDescription"));
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "saveSessionData",new String[]{"atg.servlet.DynamoHttpServletRequest"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.saveSessionData:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // getSessionRestoredMarker labels its String pParentId and clearSessionRestoredMarker labels
      // its String pId; both are selected by the java.lang.String type name alone.
      p0.setName("pParentId");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getSessionRestoredMarker",new String[]{"java.lang.String"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getSessionRestoredMarker:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pId");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "clearSessionRestoredMarker",new String[]{"java.lang.String"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.clearSessionRestoredMarker:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // restoreSessionData takes the same request type as saveSessionData; both are hidden.
      p0.setName("pRequest");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "restoreSessionData",new String[]{"atg.servlet.DynamoHttpServletRequest"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.restoreSessionData:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "doStartService",null,null));
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.doStartService:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getManagedScopeName",null,null));
      // getManagedScopeName is also the read method of the read-only managedScopeName property
      // built below.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getManagedScopeName:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "getRootContextForRequest",new String[]{"atg.servlet.DynamoHttpServletRequest"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.getRootContextForRequest:");
      e.printStackTrace();
    }

    try
    {
      // Parameter descriptors
      p0 = new ParameterDescriptor();
      // atg.nucleus.ScopeManager is named by string in the type list, so this class needs no
      // import of it.
      p0.setName("pScopeManager");
      pd = new ParameterDescriptor[]{p0};
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "canReferenceOtherScope",new String[]{"atg.nucleus.ScopeManager"},null),pd);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.canReferenceOtherScope:");
      e.printStackTrace();
    }

    try
    {
      // The method
      md = new MethodDescriptor(methodReferenceFor(GenericSessionManager.class,
        "isInheritsEffectiveScope",null,null));
      // Last method block. After it, the collected map is passed with the class to
      // mergeSuperclassMethodBeanInfos and the result is stored in the static methodDescriptors
      // field.
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorData.put(methodSignature(md.getMethod()),md);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessiontracking.GenericSessionManager.isInheritsEffectiveScope:");
      e.printStackTrace();
    }

    // all done!
    // tell the shared BeanInfo
    bi.methodDescriptors =
      mergeSuperclassMethodBeanInfos(GenericSessionManager.class,bi,methodDescriptorData);
  }

  //-----------------------------------------------------------------------------------

  private void generatePropertyDescriptorData()
  {
    // locate or create the shared BeanInfo
    GenericSessionManagerBeanInfo bi = getGenericSessionManagerBeanInfo();

    // instantiate the PropertyDescriptor data

    final ConcurrentHashMap propertyDescriptorData = new ConcurrentHashMap();
    // Holds one PropertyDescriptor at a time. It is a different type from the ParameterDescriptor
    // array also called pd in the method section, and each block reassigns it before use.
    PropertyDescriptor pd = null;
    // As with methods, each property has its own try. A failed lookup or an IntrospectionException
    // from the PropertyDescriptor constructor drops only that property.
    try
    {
      // Uses the java.beans constructor taking a name plus read and write Method objects. Here
      // methodReferenceFor also receives the expected return type: java.lang.String[] for the
      // getter and void for the setter. The constructor checks that getter and setter types agree
      // and throws IntrospectionException otherwise.
      pd = new PropertyDescriptor(
        "sessionBackupPropertyList",
        methodReferenceFor(GenericSessionManager.class,"getSessionBackupPropertyList",null,"java.lang.String[]"),
        methodReferenceFor(GenericSessionManager.class,"setSessionBackupPropertyList",new String[]{"java.lang.String[]"},"void")
      );
      // Not bound and not constrained: tools are told to expect no PropertyChange or
      // VetoableChange events for this property.
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class leaves the choice of editor to the default lookup for the property's
      // type.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // Hidden, like the get and set method descriptors for the same property above.
      pd.setHidden(true);
      // Keyed by property name, so a second descriptor with the same name would replace this one.
      // The names used in this method are all distinct.
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.sessionBackupPropertyList:");
      e.printStackTrace();
    }

    try
    {
      // A boolean property read through isUseSessionTrackingCookie. The return type is given as
      // the keyword boolean, matching the setter's parameter.
      pd = new PropertyDescriptor(
        "useSessionTrackingCookie",
        methodReferenceFor(GenericSessionManager.class,"isUseSessionTrackingCookie",null,"boolean"),
        methodReferenceFor(GenericSessionManager.class,"setUseSessionTrackingCookie",new String[]{"boolean"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.useSessionTrackingCookie:");
      e.printStackTrace();
    }

    try
    {
      pd = new PropertyDescriptor(
        "noSessionMimeTypes",
        methodReferenceFor(GenericSessionManager.class,"getNoSessionMimeTypes",null,"java.lang.String[]"),
        methodReferenceFor(GenericSessionManager.class,"setNoSessionMimeTypes",new String[]{"java.lang.String[]"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.noSessionMimeTypes:");
      e.printStackTrace();
    }

    try
    {
      // Read-only: the write method is null, so the property type comes from the getter alone and
      // tools see no setter. sessionCount and inheritsEffectiveScope are built the same way.
      pd = new PropertyDescriptor(
        "managedScopeName",
        methodReferenceFor(GenericSessionManager.class,"getManagedScopeName",null,"java.lang.String"),
        null
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.managedScopeName:");
      e.printStackTrace();
    }

    try
    {
      pd = new PropertyDescriptor(
        "maxSessionCount",
        methodReferenceFor(GenericSessionManager.class,"getMaxSessionCount",null,"int"),
        methodReferenceFor(GenericSessionManager.class,"setMaxSessionCount",new String[]{"int"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      // A visible property with bundle text. A missing key throws inside the try and removes the
      // maxSessionCount property entirely, even though its method descriptors are generated
      // separately and may already be cached.
      pd.setShortDescription(mResourceBundle.getString("GenericSessionManager.maxSessionCount.shortDescription"));
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.maxSessionCount:");
      e.printStackTrace();
    }

    try
    {
      pd = new PropertyDescriptor(
        "licenseChecklist",
        methodReferenceFor(GenericSessionManager.class,"getLicenseChecklist",null,"java.lang.String[]"),
        methodReferenceFor(GenericSessionManager.class,"setLicenseChecklist",new String[]{"java.lang.String[]"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.licenseChecklist:");
      e.printStackTrace();
    }

    try
    {
      // sessionCount is read through getSessionCount, which returns int; with no write method it
      // cannot be set through this descriptor.
      pd = new PropertyDescriptor(
        "sessionCount",
        methodReferenceFor(GenericSessionManager.class,"getSessionCount",null,"int"),
        null
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.sessionCount:");
      e.printStackTrace();
    }

    try
    {
      pd = new PropertyDescriptor(
        "attributeSerializationBug",
        methodReferenceFor(GenericSessionManager.class,"getAttributeSerializationBug",null,"boolean"),
        methodReferenceFor(GenericSessionManager.class,"setAttributeSerializationBug",new String[]{"boolean"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("GenericSessionManager.attributeSerializationBug.shortDescription"));
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.attributeSerializationBug:");
      e.printStackTrace();
    }

    try
    {
      // The property type comes from the getter's declared return type,
      // atg.servlet.sessionsaver.SessionSaverTools. It must agree with the setter's parameter type
      // for the constructor to succeed.
      pd = new PropertyDescriptor(
        "sessionSaverTools",
        methodReferenceFor(GenericSessionManager.class,"getSessionSaverTools",null,"atg.servlet.sessionsaver.SessionSaverTools"),
        methodReferenceFor(GenericSessionManager.class,"setSessionSaverTools",new String[]{"atg.servlet.sessionsaver.SessionSaverTools"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.sessionSaverTools:");
      e.printStackTrace();
    }

    try
    {
      // The read method uses the is prefix. Because explicit Method objects are passed, the
      // constructor does not rely on naming conventions to find the getter.
      pd = new PropertyDescriptor(
        "backingUpSessions",
        methodReferenceFor(GenericSessionManager.class,"isBackingUpSessions",null,"boolean"),
        methodReferenceFor(GenericSessionManager.class,"setBackingUpSessions",new String[]{"boolean"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.backingUpSessions:");
      e.printStackTrace();
    }

    try
    {
      pd = new PropertyDescriptor(
        "nameContextManagerDebug",
        methodReferenceFor(GenericSessionManager.class,"isNameContextManagerDebug",null,"boolean"),
        methodReferenceFor(GenericSessionManager.class,"setNameContextManagerDebug",new String[]{"boolean"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.nameContextManagerDebug:");
      e.printStackTrace();
    }

    try
    {
      // The errorURL getter and setter are both typed java.lang.String; the property stays hidden
      // like the rest of the non-visible ones.
      pd = new PropertyDescriptor(
        "errorURL",
        methodReferenceFor(GenericSessionManager.class,"getErrorURL",null,"java.lang.String"),
        methodReferenceFor(GenericSessionManager.class,"setErrorURL",new String[]{"java.lang.String"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.errorURL:");
      e.printStackTrace();
    }

    try
    {
      // A read-only boolean: only isInheritsEffectiveScope is given, with null as the write
      // method.
      pd = new PropertyDescriptor(
        "inheritsEffectiveScope",
        methodReferenceFor(GenericSessionManager.class,"isInheritsEffectiveScope",null,"boolean"),
        null
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.inheritsEffectiveScope:");
      e.printStackTrace();
    }

    try
    {
      // The getter uses the get prefix for a boolean. Passing the Method directly lets that work
      // without the is convention that name-based introspection would expect.
      pd = new PropertyDescriptor(
        "singleSessionIdPerUser",
        methodReferenceFor(GenericSessionManager.class,"getSingleSessionIdPerUser",null,"boolean"),
        methodReferenceFor(GenericSessionManager.class,"setSingleSessionIdPerUser",new String[]{"boolean"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      // The third visible property. Its text key follows the pattern
      // GenericSessionManager.propertyName.shortDescription, unlike the setter keys, which include
      // the method name.
      pd.setShortDescription(mResourceBundle.getString("GenericSessionManager.singleSessionIdPerUser.shortDescription"));
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.singleSessionIdPerUser:");
      e.printStackTrace();
    }

    try
    {
      // Last property block, typed long. After it the map goes to mergeSuperclassPropertyBeanInfos
      // and the result is cached in propertyDescriptors.
      pd = new PropertyDescriptor(
        "pingParentWebAppMillis",
        methodReferenceFor(GenericSessionManager.class,"getPingParentWebAppMillis",null,"long"),
        methodReferenceFor(GenericSessionManager.class,"setPingParentWebAppMillis",new String[]{"long"},"void")
      );
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorData.put(pd.getName(),pd);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessiontracking.GenericSessionManager.pingParentWebAppMillis:");
      e.printStackTrace();
    }

    // all done!
    // tell the shared BeanInfo
    bi.propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(GenericSessionManager.class,bi,propertyDescriptorData);
  }

  //-----------------------------------------------------------------------------------

  /**
   * @returns the BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    // The first call finds null and builds the descriptor; later calls return the cached one.
    // Generation creates a BeanDescriptor for GenericSessionManager.class, installs it through
    // setBeanDescriptor on the shared instance, then passes the class and instance to
    // mergeSuperclassAttributeBeanInfos.
    if (beanDescriptor == null) {
      // Generation assigns through the shared instance, but beanDescriptor is static, so this
      // getter sees the new value even though the work ran on another object.
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the bean descriptor.
   */
  public void setBeanDescriptor(BeanDescriptor bd) {
    // Writes the static field, so it changes the descriptor for every instance. Passing null makes
    // the next getBeanDescriptor rebuild it.
    beanDescriptor = bd;
  }

  /**
   * @returns the EventSetDescriptors
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The event map starts empty and nothing is added to it, so whatever is cached here comes from
    // mergeSuperclassEventSetBeanInfos alone.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the event set descriptors.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] md) {
    // Like the other setters, this replaces the shared cache for all instances; null forces
    // regeneration on the next get.
    eventSetDescriptors = md;
  }

  /**
   * @returns the MethodDescriptors
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // Worked case: the first call finds null, runs every method block with its own lookup and
    // catch, and caches the merged array. A second call returns that same array without repeating
    // any lookup.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Sets the method descriptors.
   */
  public void setMethodDescriptors(MethodDescriptor[] md) {
    // A value stored here is returned as is by getMethodDescriptors; none of the per-method blocks
    // run again unless null is stored.
    methodDescriptors = md;
  }

  /**
   * @returns the PropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds property descriptors on first use; bundle failures inside a block drop only that
    // property, while a failure to load the bundle itself propagates out of this getter.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Sets the property descriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pd) {
    // Overwrites the shared property cache; null makes the next getPropertyDescriptors rebuild it
    // from the blocks above.
    propertyDescriptors = pd;
  }

  //-----------------------------------------------------------------------------------

}
