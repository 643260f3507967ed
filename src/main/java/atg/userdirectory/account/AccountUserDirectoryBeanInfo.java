/*
 * Describes AccountUserDirectory to JavaBeans introspection. It supplies a bean descriptor, an
 * event set array, method descriptors and two property descriptors, each built on first request
 * and kept in static fields shared by every instance. Each public getter checks its static field
 * and, when that field is null, runs the matching generate method. That method fetches the shared
 * singleton, which also loads the resource bundle, builds descriptors with localized short
 * descriptions, and passes them to the superclass merge helpers. The setters overwrite the cached
 * values directly, so a non-null value stored there stops regeneration.
 */
package atg.userdirectory.account;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instances hold no state of their own: every getter reads and writes the class-wide fields below,
 * so the result does not depend on which instance is asked.
 */
public class AccountUserDirectoryBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance passed to the merge helpers and to setBeanDescriptor. It is created on first
   * use by getAccountUserDirectoryBeanInfo and need not be the instance the caller holds.
   */
  static AccountUserDirectoryBeanInfo mBeanInfo;
  /**
   * Null means not yet generated. The matching getter regenerates whenever it finds null,
   * including after a setter has stored null.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Source of every short description. It must be loaded before any generate method calls
   * getString on it, or that call throws NullPointerException.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle once; the synchronized lock makes concurrent first calls load it a single
   * time. A missing bundle makes getBundle throw MissingResourceException, which no generate
   * method catches, so it reaches the getter's caller.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.userdirectory.account.AccountBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this first. It guarantees the bundle is loaded before any
   * getString call and returns the shared instance, creating it on the first call.
   */
  private AccountUserDirectoryBeanInfo getAccountUserDirectoryBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new AccountUserDirectoryBeanInfo();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    AccountUserDirectoryBeanInfo beanInfo = getAccountUserDirectoryBeanInfo();
    BeanDescriptor bd = null;

    // Visible, non-expert bean descriptor. Its text comes from the key
    // AccountUserDirectory.shortDescription, and a missing key throws out of this method because
    // nothing here catches it.
    bd = new BeanDescriptor(AccountUserDirectory.class);
    bd.setExpert(false);
    bd.setHidden(false);
    bd.setShortDescription(mResourceBundle.getString("AccountUserDirectory.shortDescription"));
    
    // Stored in the static field directly and again through setBeanDescriptor, which writes the
    // same field, so the descriptor is in place before the superclass merge runs.
    beanDescriptor = bd;
    beanInfo.setBeanDescriptor(bd);

    // The merge result is not kept; only its effect on the shared instance matters here.
    mergeSuperclassAttributeBeanInfos(AccountUserDirectory.class, beanInfo);
  }

  private void generateEventSetDescriptorData()
  {
    AccountUserDirectoryBeanInfo beanInfo = getAccountUserDirectoryBeanInfo();
    // Nothing is ever added to this map, so the event set array is exactly what the merge helper
    // returns from an empty starting map.
    ConcurrentHashMap eventSetDescriptorCache = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(AccountUserDirectory.class, beanInfo, eventSetDescriptorCache);
  }

  private void generateMethodDescriptorData()
  {
    AccountUserDirectoryBeanInfo beanInfo = getAccountUserDirectoryBeanInfo();
    // Keyed by methodSignature of each descriptor's Method, so a second descriptor with the same
    // signature would replace the first.
    ConcurrentHashMap methods = new ConcurrentHashMap();

    // Each method has its own try block. A single failure, such as a method missing from
    // AccountUserDirectory or a missing bundle key, prints a stack trace and drops only that
    // descriptor; the rest are still added.
    try
    {
      // getAccountManager
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getAccountManager", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getAccountManager.shortDescription"));
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getAccountManager:");
      t.printStackTrace();
    }
    try
    {
      // setAccountManager
      ParameterDescriptor param0 = new ParameterDescriptor();
      // The name set here is only metadata. The overload is chosen by the type-name array given to
      // methodReferenceFor.
      param0.setName("pManager");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "setAccountManager", new String[] { "atg.security.AccountManager" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      // Setters and lookup methods are hidden. Only getAccountManager and getUserDirectoryName
      // stay visible, and only those two carry a short description of the method itself.
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.setAccountManager:");
      t.printStackTrace();
    }
    try
    {
      // setUserDirectoryName
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pName");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "setUserDirectoryName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.setUserDirectoryName:");
      t.printStackTrace();
    }
    try
    {
      // getUserDirectoryName
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getUserDirectoryName", null, null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getUserDirectoryName.shortDescription"));
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getUserDirectoryName:");
      t.printStackTrace();
    }
    try
    {
      // findUserByPrimaryKey
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPrimaryKey");
      // Parameter texts use keys of the form
      // AccountUserDirectory.<method>.param<index>.shortDescription. A missing key sends control
      // to the catch below and drops this whole method descriptor.
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findUserByPrimaryKey.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findUserByPrimaryKey", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findUserByPrimaryKey:");
      t.printStackTrace();
    }
    try
    {
      // findUserByLogin
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("loginName");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findUserByLogin.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findUserByLogin", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findUserByLogin:");
      t.printStackTrace();
    }
    try
    {
      // findOrganizationByPrimaryKey
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPrimaryKey");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findOrganizationByPrimaryKey.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findOrganizationByPrimaryKey", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findOrganizationByPrimaryKey:");
      t.printStackTrace();
    }
    try
    {
      // findRoleByPrimaryKey
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPrimaryKey");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findRoleByPrimaryKey.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findRoleByPrimaryKey", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findRoleByPrimaryKey:");
      t.printStackTrace();
    }
    try
    {
      // getOrganizationByPath
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("orgPath");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getOrganizationByPath.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getOrganizationByPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getOrganizationByPath:");
      t.printStackTrace();
    }
    try
    {
      // getRolesSortByName
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pStartIndex");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getRolesSortByName.param0.shortDescription"));
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pEndIndex");
      param1.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getRolesSortByName.param1.shortDescription"));
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pSortOrder");
      param2.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getRolesSortByName.param2.shortDescription"));
      // Primitive parameter types are named as plain "int". The descriptor array must follow the
      // same order as the type names, so param1 (pEndIndex) pairs with the second int.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getRolesSortByName", new String[] { "int", "int", "int" }, null), new ParameterDescriptor[] { param0, param1, param2 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getRolesSortByName:");
      t.printStackTrace();
    }
    try
    {
      // findUsersByAttribute
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pAttributeName");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findUsersByAttribute.param0.shortDescription"));
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pAttributeValue");
      param1.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findUsersByAttribute.param1.shortDescription"));
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("matchType");
      param2.setShortDescription(mResourceBundle.getString("AccountUserDirectory.findUsersByAttribute.param2.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findUsersByAttribute", new String[] { "java.lang.String", "java.lang.String", "int" }, null), new ParameterDescriptor[] { param0, param1, param2 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findUsersByAttribute:");
      t.printStackTrace();
    }
    try
    {
      // findOrganizationsByAttribute
      ParameterDescriptor param0 = new ParameterDescriptor();
      // Unlike findUsersByAttribute, these parameters get no short descriptions. This entry
      // therefore reads no bundle keys and cannot fail on a missing one.
      param0.setName("pAttributeName");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pAttributeValue");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("matchType");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findOrganizationsByAttribute", new String[] { "java.lang.String", "java.lang.String", "int" }, null), new ParameterDescriptor[] { param0, param1, param2 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findOrganizationsByAttribute:");
      t.printStackTrace();
    }
    try
    {
      // findRolesByAttribute
      ParameterDescriptor param0 = new ParameterDescriptor();
      // Built the same way as findOrganizationsByAttribute, with names only and no bundle lookups.
      param0.setName("pAttributeName");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pAttributeValue");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("matchType");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "findRolesByAttribute", new String[] { "java.lang.String", "java.lang.String", "int" }, null), new ParameterDescriptor[] { param0, param1, param2 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.findRolesByAttribute:");
      t.printStackTrace();
    }
    try
    {
      // getGlobalRole
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pRoleName");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getGlobalRole.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getGlobalRole", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getGlobalRole:");
      t.printStackTrace();
    }
    try
    {
      // getRoleByPath
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pRolePath");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getRoleByPath.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getRoleByPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getRoleByPath:");
      t.printStackTrace();
    }
    try
    {
      // getRoleFolderByPath
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pRolePath");
      param0.setShortDescription(mResourceBundle.getString("AccountUserDirectory.getRoleFolderByPath.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(AccountUserDirectory.class, "getRoleFolderByPath", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { param0 });
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.userdirectory.account.AccountUserDirectory.getRoleFolderByPath:");
      t.printStackTrace();
    }

    // Whatever survived the try blocks is merged and cached as the array that getMethodDescriptors
    // returns. If every entry failed, the merge still runs, with an empty map.
    methodDescriptors = mergeSuperclassMethodBeanInfos(AccountUserDirectory.class, beanInfo, methods);
  }

  private void generatePropertyDescriptorData()
  {
    AccountUserDirectoryBeanInfo beanInfo = getAccountUserDirectoryBeanInfo();
    // Keyed by property name, for example "accountManager", so each name appears at most once.
    ConcurrentHashMap properties = new ConcurrentHashMap();

    // Shared by both try blocks. Each block calls put only after a successful build, so a failure
    // in the second block never adds the first descriptor again.
    PropertyDescriptor pd = null;
    try
    {
      // Read and write methods are given explicitly, with return types
      // "atg.security.AccountManager" and "void". PropertyDescriptor throws IntrospectionException
      // if the getter's return type and the setter's parameter type disagree; the catch reports
      // this and skips the property.
      pd = new PropertyDescriptor("accountManager", methodReferenceFor(AccountUserDirectory.class, "getAccountManager", null, "atg.security.AccountManager"), methodReferenceFor(AccountUserDirectory.class, "setAccountManager", new String[] { "atg.security.AccountManager" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      // Null leaves the standard JavaBeans editor lookup for the property type in effect.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // The method descriptors for these same setters are hidden, but both properties are visible,
      // so tools list accountManager and userDirectoryName as properties.
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("AccountUserDirectory.accountManager.shortDescription"));
      properties.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.account.AccountUserDirectory.accountManager:");
      t.printStackTrace();
    }
    try
    {
      // Same pattern as accountManager, with java.lang.String as both the getter's return type and
      // the setter's parameter type.
      pd = new PropertyDescriptor("userDirectoryName", methodReferenceFor(AccountUserDirectory.class, "getUserDirectoryName", null, "java.lang.String"), methodReferenceFor(AccountUserDirectory.class, "setUserDirectoryName", new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("AccountUserDirectory.userDirectoryName.shortDescription"));
      properties.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.userdirectory.account.AccountUserDirectory.userDirectoryName:");
      t.printStackTrace();
    }

    // Properties from the map above are merged and cached for getPropertyDescriptors, just as
    // methods are at the end of generateMethodDescriptorData.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(AccountUserDirectory.class, beanInfo, properties);
  }

  /**
   * Generates only while the static field is null. Later calls, from any instance, return the
   * cached descriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Replaces the shared descriptor for every instance. Storing null makes the next
   * getBeanDescriptor call regenerate it.
   */
  public void setBeanDescriptor(BeanDescriptor b)
  {
    beanDescriptor = b;
  }

  /**
   * Built once from an empty map; later calls return the cached array.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Overwrites the shared array for every instance; no merge is done here.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] e)
  {
    eventSetDescriptors = e;
  }

  /**
   * The first call builds all method descriptors; any that failed are simply absent from the
   * cached array.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the cached array outright, bypassing the per-method building and the superclass
   * merge.
   */
  public void setMethodDescriptors(MethodDescriptor[] m)
  {
    methodDescriptors = m;
  }

  /**
   * The first call builds both property descriptors; a property that failed is absent from the
   * cached array.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Replaces the cached array outright. Storing null makes the next getter call regenerate the
   * descriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] p)
  {
    propertyDescriptors = p;
  }
}
