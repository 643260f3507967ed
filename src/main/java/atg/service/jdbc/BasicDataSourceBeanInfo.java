/*
 * Describes the JavaBeans introspection data for atg.service.jdbc.BasicDataSource: one bean
 * descriptor, its event sets, 32 method descriptors and 16 property descriptors. Each public
 * getter fills its static cache on first use by calling a private generate method. That method
 * first calls getBasicDataSourceBeanInfo, which loads the shared ResourceBundle, and then reads
 * display text from the bundle by key. Every method or property entry is built inside its own try
 * block and put into a ConcurrentHashMap. The map goes to an inherited merge call, whose result
 * becomes the cached array. All caches are static, so every instance of this class shares them,
 * and the setters replace them directly.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every descriptor getter here is a lazy reader over static state. Two instances therefore return
 * the same arrays, and a setter called on one instance changes what the other returns.
 */
public class BasicDataSourceBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Singleton that getBasicDataSourceBeanInfo creates once and hands to the merge calls and to
   * setBeanDescriptor. It is not necessarily the instance whose getter started the generation.
   */
  static BasicDataSourceBeanInfo mBeanInfo;

  /**
   * Null means "not yet built". getBeanDescriptor regenerates only while this is null.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Filled only from the superclass merge, because no event sets of this class are added to the
   * map.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Holds the merge result of up to 32 locally described methods plus whatever the superclass
   * merge contributes.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Holds the merge result of up to 16 locally described properties.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Shared by every generate method. Each getString call on it assumes _initResourceBundle has
   * already run, which getBasicDataSourceBeanInfo guarantees.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Static synchronized, so concurrent first callers cannot both see null and load the bundle
   * twice. Later calls just return the cached bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle of this base name
      // is found. In that case the field stays null and the exception reaches the caller of
      // whichever descriptor getter started the call.
      mResourceBundle = ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Returns the singleton and ensures the bundle is loaded. Every generate method calls this
   * first, so it also acts as the bundle's initialiser for them.
   */
  private BasicDataSourceBeanInfo getBasicDataSourceBeanInfo() {
    // Must come before any mResourceBundle.getString call in the generate methods. Without it the
    // first descriptor built would hit a null bundle.
    _initResourceBundle();
    // Unlike the bundle loader, this check is not synchronized, so only the bundle load is guarded
    // by a lock.
    if (mBeanInfo == null) {
      mBeanInfo = new BasicDataSourceBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds the single bean-level descriptor. None of its bundle lookups are wrapped in try, so a
   * missing key here propagates out of getBeanDescriptor.
   */
  private void generateBeanDescriptorData() {
    BasicDataSourceBeanInfo beanInfo = getBasicDataSourceBeanInfo();
    // The field is assigned before its attributes are set. getBeanDescriptor tests this field, so
    // it is non-null as soon as this line runs.
    beanDescriptor = new java.beans.BeanDescriptor(atg.service.jdbc.BasicDataSource.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The key is built as class simple name plus ".shortDescription". The same naming pattern is
    // used for every entry below.
    beanDescriptor.setShortDescription(mResourceBundle.getString("BasicDataSource.shortDescription"));
    // setValue stores named attributes that tools can read back through getValue. These two are
    // fixed literals, not bundle text.
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
    beanDescriptor.setValue("featureComponentCategory", "");
    // The icon value is taken from the bundle as a string, so changing it means editing the
    // bundle, not this class.
    beanDescriptor.setValue("icon", mResourceBundle.getString("BasicDataSource.icon"));
    // setBeanDescriptor writes the same static field already assigned above. This call just routes
    // it through the singleton's setter.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after the descriptor is stored, so the merge can reach the descriptor built above
    // through beanInfo.
    mergeSuperclassAttributeBeanInfos(atg.service.jdbc.BasicDataSource.class, beanInfo);
  }

  /**
   * Contributes no local event sets. The empty map means the cached array comes entirely from
   * mergeSuperclassEventSetBeanInfos.
   */
  private void generateEventSetDescriptorData() {
    BasicDataSourceBeanInfo eCSBI = getBasicDataSourceBeanInfo();
    // A raw type, matching the other maps. It is passed empty to the merge.
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.jdbc.BasicDataSource.class, eCSBI, eventSetMap);
  }

  /**
   * Builds method descriptors for 32 BasicDataSource methods, 25 visible and 7 hidden. Each entry
   * is isolated in its own try block, so one failure drops only that entry. For example, a missing
   * setURL bundle key leaves at most 31 local entries for the merge.
   */
  private void generateMethodDescriptorData() {
    BasicDataSourceBeanInfo eCSBI = getBasicDataSourceBeanInfo();
    // Keyed by methodSignature of the reflected Method rather than by name, so overloads such as
    // the two getConnection forms get separate keys. Putting under an existing key replaces the
    // earlier entry.
    ConcurrentHashMap mdMap = new ConcurrentHashMap();
    // md and pd are reused by every block. Each block reassigns them before use, so no value
    // carries over between blocks.
    MethodDescriptor md;
    ParameterDescriptor pd;

    try {
      // beginMethod: setDriver
      pd = new ParameterDescriptor();
      // The parameter name is a display label for tools. It does not have to match the source
      // parameter name.
      pd.setName("pDriver");
      // Looked up before the MethodDescriptor exists. A missing key therefore aborts the block
      // before anything is put into mdMap.
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setDriver.param0.shortDescription"));
      // Arguments are the class, method name, parameter type names and a return-type argument.
      // This section always passes null for the return type, and the property section passes a
      // type name.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDriver", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setDriver.shortDescription"));
      // md.getMethod() is the reflected method, and its signature is the map key. Entries are
      // added only after every attribute call has succeeded.
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      // The message names the method, so the failing entry can be found in the standard error
      // output.
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setDriver:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getDriver
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDriver", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getDriver.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getDriver:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setURL
      pd = new ParameterDescriptor();
      pd.setName("pURL");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setURL.param0.shortDescription"));
      // The same pattern as setDriver. Each setter pairs one ParameterDescriptor with a single
      // parameter-type name, in the same order.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setURL", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setURL.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setURL:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getURL
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getURL", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getURL.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getURL:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setServer
      pd = new ParameterDescriptor();
      pd.setName("pServer");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setServer.param0.shortDescription"));
      // The parameter type is given as a fully qualified name string, java.lang.String here,
      // rather than as a Class object.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setServer", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setServer.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setServer:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getServer
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getServer", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getServer.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getServer:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setDatabase
      pd = new ParameterDescriptor();
      pd.setName("pDatabase");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setDatabase.param0.shortDescription"));
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDatabase", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setDatabase.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setDatabase:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getDatabase
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDatabase", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getDatabase.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getDatabase:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setUser
      pd = new ParameterDescriptor();
      pd.setName("pUser");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setUser.param0.shortDescription"));
      // Each set/get pair here is described separately from the matching property in
      // generatePropertyDescriptorData, so a method can appear here even if its property entry
      // fails.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setUser", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setUser.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setUser:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getUser
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getUser", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getUser.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getUser:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setPassword
      pd = new ParameterDescriptor();
      pd.setName("pPassword");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setPassword.param0.shortDescription"));
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setPassword", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setPassword.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setPassword:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getPassword
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getPassword", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getPassword.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getPassword:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setDriverClassLoader
      pd = new ParameterDescriptor();
      pd.setName("pDriverClassLoader");
      // This parameter gets no short description and the method is hidden. This block makes no
      // bundle lookups, so a missing key cannot drop it.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDriverClassLoader", new String[] {"java.lang.ClassLoader"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      // Hidden entries stay in the array with their hidden flag set. Whether they are shown
      // depends on the tool reading the flag.
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setDriverClassLoader:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getDriverClassLoader
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDriverClassLoader", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getDriverClassLoader:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setAdditionalConnectionProperties
      pd = new ParameterDescriptor();
      pd.setName("pAdditionalConnectionProperties");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setAdditionalConnectionProperties.param0.shortDescription"));
      // The type name is java.util.Properties, so a setter that takes only a Map or Hashtable
      // would not match this reference.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setAdditionalConnectionProperties", new String[] {"java.util.Properties"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setAdditionalConnectionProperties.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setAdditionalConnectionProperties:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getAdditionalConnectionProperties
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getAdditionalConnectionProperties", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getAdditionalConnectionProperties.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getAdditionalConnectionProperties:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setNeedsSeparateUserInfo
      pd = new ParameterDescriptor();
      pd.setName("pNeedsSeparateUserInfo");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setNeedsSeparateUserInfo.param0.shortDescription"));
      // Primitive parameter types are named by their keyword, here boolean, not by the wrapper
      // class name.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setNeedsSeparateUserInfo", new String[] {"boolean"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setNeedsSeparateUserInfo.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setNeedsSeparateUserInfo:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getNeedsSeparateUserInfo
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getNeedsSeparateUserInfo", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getNeedsSeparateUserInfo.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getNeedsSeparateUserInfo:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setReadOnly
      pd = new ParameterDescriptor();
      pd.setName("pReadOnly");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setReadOnly.param0.shortDescription"));
      // Described as an ordinary method with a boolean parameter. Its paired getter below uses the
      // get prefix rather than is.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setReadOnly", new String[] {"boolean"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setReadOnly.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setReadOnly:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getReadOnly
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getReadOnly", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getReadOnly.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getReadOnly:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setDataSourceName
      pd = new ParameterDescriptor();
      pd.setName("pDataSourceName");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setDataSourceName.param0.shortDescription"));
      // Like the other visible setters, this needs two bundle keys, one for the parameter and one
      // for the method. Either one missing drops the whole entry.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDataSourceName", new String[] {"java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setDataSourceName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setDataSourceName:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getDataSourceName
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDataSourceName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getDataSourceName.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getDataSourceName:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getDataSource
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDataSource", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getDataSource.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getDataSource:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setLoginTimeout
      pd = new ParameterDescriptor();
      pd.setName("pLoginTimeout");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.setLoginTimeout.param0.shortDescription"));
      // int is named by its primitive keyword, as boolean was above.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setLoginTimeout", new String[] {"int"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setLoginTimeout.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setLoginTimeout:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getLoginTimeout
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getLoginTimeout", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getLoginTimeout.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getLoginTimeout:");
      t.printStackTrace();
    }
    try {
      // beginMethod: setLogWriter
      pd = new ParameterDescriptor();
      pd.setName("pLogWriter");
      // The parameter has no short description, but the method still reads one at the next visible
      // line. So only the method key is needed from the bundle here.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setLogWriter", new String[] {"java.io.PrintWriter"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.setLogWriter.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.setLogWriter:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getLogWriter
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getLogWriter", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("BasicDataSource.getLogWriter.shortDescription"));
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getLogWriter:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getConnection
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getConnection", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getConnection:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getConnection(java.lang.String pUsername, java.lang.String pPassword)
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pUsername");
      ParameterDescriptor pd1 = new ParameterDescriptor();
      pd1.setName("pPassword");
      // The order of the ParameterDescriptor array must follow the type-name array. pUsername is
      // first and pPassword is second, both String.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getConnection", new String[] {"java.lang.String", "java.lang.String"}, null), new java.beans.ParameterDescriptor[] {pd0, pd1});
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      // This message is identical to the no-argument overload's message, so only the stack trace
      // shows which getConnection failed.
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getConnection:");
      t.printStackTrace();
    }
    try {
      // beginMethod: isWrapperFor
      pd = new ParameterDescriptor();
      pd.setName("pInterface");
      // The parameter description is read from the bundle even though the method is hidden and
      // gets no method-level description.
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.isWrapperFor.param0.shortDescription"));
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "isWrapperFor", new String[] {"java.lang.Class"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.isWrapperFor:");
      t.printStackTrace();
    }
    try {
      // beginMethod: unwrap
      pd = new ParameterDescriptor();
      pd.setName("pInterface");
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.unwrap.param0.shortDescription"));
      // The parameter is named pInterface here as well. Each block builds its own
      // ParameterDescriptor, so the shared name causes no clash.
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "unwrap", new String[] {"java.lang.Class"}, null), new java.beans.ParameterDescriptor[] {pd});
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.unwrap:");
      t.printStackTrace();
    }
    try {
      // beginMethod: getParentLogger
      md = new java.beans.MethodDescriptor(methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getParentLogger", null, null));
      md.setExpert(false);
      md.setHidden(true);
      mdMap.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.BasicDataSource.getParentLogger:");
      t.printStackTrace();
    }
    // The merge receives whatever entries survived the try blocks. Its returned array, not mdMap
    // itself, becomes the cached value.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.jdbc.BasicDataSource.class, eCSBI, mdMap);
  }

  /**
   * Builds descriptors for 16 properties, 13 visible and 3 hidden. Three of them are read-only:
   * dataSource, connection and parentLogger.
   */
  private void generatePropertyDescriptorData() {
    BasicDataSourceBeanInfo eCSBI = getBasicDataSourceBeanInfo();
    // Keyed by pd.getName(), which is the literal name passed to the constructor. Two entries with
    // the same name would keep only the later one, but all 16 names here differ.
    ConcurrentHashMap propMap = new ConcurrentHashMap();
    PropertyDescriptor pd;

    try {
      // beginProperty: logWriter
      pd = new java.beans.PropertyDescriptor("logWriter", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getLogWriter", null, "java.io.PrintWriter"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setLogWriter", new String[] {"java.io.PrintWriter"}, "void"));
      // Not bound and not constrained, so tools should not expect property-change or
      // vetoable-change events from these properties.
      pd.setBound(false);
      pd.setConstrained(false);
      // Null means no custom editor class is attached. Tools fall back to their default editor
      // lookup for the property type.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.logWriter.shortDescription"));
      // Added only after all setters and the bundle lookup succeed. A failure leaves this property
      // out of the map entirely.
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.logWriter:");
      t.printStackTrace();
    }
    try {
      // beginProperty: dataSource
      pd = new java.beans.PropertyDescriptor("dataSource", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDataSource", null, "javax.sql.DataSource"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.dataSource.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.dataSource:");
      t.printStackTrace();
    }
    try {
      // beginProperty: connection
      pd = new java.beans.PropertyDescriptor("connection", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getConnection", null, "java.sql.Connection"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // Hidden properties here get no short description, so they never touch the bundle.
      pd.setHidden(true);
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.connection:");
      t.printStackTrace();
    }
    try {
      // beginProperty: server
      pd = new java.beans.PropertyDescriptor("server", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getServer", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setServer", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.server.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.server:");
      t.printStackTrace();
    }
    try {
      // beginProperty: dataSourceName
      pd = new java.beans.PropertyDescriptor("dataSourceName", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDataSourceName", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDataSourceName", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.dataSourceName.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.dataSourceName:");
      t.printStackTrace();
    }
    try {
      // beginProperty: user
      pd = new java.beans.PropertyDescriptor("user", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getUser", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setUser", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.user.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.user:");
      t.printStackTrace();
    }
    try {
      // beginProperty: needsSeparateUserInfo
      pd = new java.beans.PropertyDescriptor("needsSeparateUserInfo", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getNeedsSeparateUserInfo", null, "boolean"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setNeedsSeparateUserInfo", new String[] {"boolean"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.needsSeparateUserInfo.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.needsSeparateUserInfo:");
      t.printStackTrace();
    }
    try {
      // beginProperty: parentLogger
      pd = new java.beans.PropertyDescriptor("parentLogger", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getParentLogger", null, "java.util.logging.Logger"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.parentLogger:");
      t.printStackTrace();
    }
    try {
      // beginProperty: URL
      pd = new java.beans.PropertyDescriptor("URL", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getURL", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setURL", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.URL.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.URL:");
      t.printStackTrace();
    }
    try {
      // beginProperty: driverClassLoader
      pd = new java.beans.PropertyDescriptor("driverClassLoader", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDriverClassLoader", null, "java.lang.ClassLoader"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDriverClassLoader", new String[] {"java.lang.ClassLoader"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.driverClassLoader:");
      t.printStackTrace();
    }
    try {
      // beginProperty: readOnly
      pd = new java.beans.PropertyDescriptor("readOnly", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getReadOnly", null, "boolean"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setReadOnly", new String[] {"boolean"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.readOnly.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.readOnly:");
      t.printStackTrace();
    }
    try {
      // beginProperty: additionalConnectionProperties
      pd = new java.beans.PropertyDescriptor("additionalConnectionProperties", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getAdditionalConnectionProperties", null, "java.util.Properties"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setAdditionalConnectionProperties", new String[] {"java.util.Properties"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.additionalConnectionProperties.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.additionalConnectionProperties:");
      t.printStackTrace();
    }
    try {
      // beginProperty: database
      pd = new java.beans.PropertyDescriptor("database", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDatabase", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDatabase", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.database.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.database:");
      t.printStackTrace();
    }
    try {
      // beginProperty: password
      pd = new java.beans.PropertyDescriptor("password", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getPassword", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setPassword", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.password.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.password:");
      t.printStackTrace();
    }
    try {
      // beginProperty: loginTimeout
      pd = new java.beans.PropertyDescriptor("loginTimeout", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getLoginTimeout", null, "int"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setLoginTimeout", new String[] {"int"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.loginTimeout.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.loginTimeout:");
      t.printStackTrace();
    }
    try {
      // beginProperty: driver
      pd = new java.beans.PropertyDescriptor("driver", methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "getDriver", null, "java.lang.String"), methodReferenceFor(atg.service.jdbc.BasicDataSource.class, "setDriver", new String[] {"java.lang.String"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("BasicDataSource.driver.shortDescription"));
      propMap.put(pd.getName(), pd);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.BasicDataSource.driver:");
      t.printStackTrace();
    }
    // The merge result replaces any earlier cached array. An empty propMap still gives a result
    // built from the superclass side alone.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.jdbc.BasicDataSource.class, eCSBI, propMap);
  }

  /**
   * The first call with a null field builds the descriptor, and later calls return the cached one
   * until a setter replaces it.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Writes the static field, so every instance sees the new descriptor. Passing null makes the
   * next getBeanDescriptor call rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor bd) {
    beanDescriptor = bd;
  }

  /**
   * If the field is null, it is filled from the superclass merge alone.
   */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * A non-null array set here is returned as is. Null triggers regeneration on the next get.
   */
  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] esd) {
    eventSetDescriptors = esd;
  }

  /**
   * The first call runs all 32 method blocks. A block that fails prints to System.err on that
   * first call only, unless the cache is later reset to null.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared array for all instances. No copy is made in this method.
   */
  public void setMethodDescriptors(MethodDescriptor[] md) {
    methodDescriptors = md;
  }

  /**
   * Builds the 16 property entries on first call and then reuses the merged array.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Null clears the cache so the next getPropertyDescriptors call rebuilds it. Any other value is
   * returned unchanged from then on.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pd) {
    propertyDescriptors = pd;
  }
}
