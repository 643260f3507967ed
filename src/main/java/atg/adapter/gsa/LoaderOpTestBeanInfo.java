/*
 * Describes the bean LoaderOpTest to JavaBeans introspection: one bean descriptor, its event sets,
 * 23 methods and 11 properties, each marked hidden or visible. Each public getter checks a static
 * field and, if it is null, runs the matching generate method. That method fills a
 * ConcurrentHashMap with descriptors and hands the map, LoaderOpTest.class and a shared instance
 * of this class to a merge method from GeneratedBeanInfo, whose result fills the field. The
 * descriptors, shared instance and resource bundle are all static, so every instance reads the
 * same state and a setter on one instance changes what all return. An entry whose block throws is
 * printed to standard error and left out; the rest are still built.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class LoaderOpTestBeanInfo extends GeneratedBeanInfo
{
  /**
   *
   * The beanInfoGeneratorVersion variable holds the CVS version for this file.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * The one shared instance that each generate method passes to the merge calls and on which
   * setBeanDescriptor is called. getLoaderOpTestBeanInfo creates it on first use, and nothing in
   * this class sets it back to null.
   */
  static LoaderOpTestBeanInfo mBeanInfo;
  /**
   * Each of these static caches uses null to mean "not built yet". The matching getter rebuilds it
   * whenever it finds null, which includes after a setter has stored null.
   */
  static java.beans.BeanDescriptor beanDescriptor;
  static java.beans.EventSetDescriptor[] eventSetDescriptors;
  static java.beans.MethodDescriptor[] methodDescriptors;
  static java.beans.PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and then reused. Every generate method reaches this load
   * before it builds any descriptor.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class, so two threads that arrive here together load the bundle only once.
   * If the bundle cannot be found, getBundle throws MissingResourceException. Callers reach this
   * call outside their try blocks, so that exception leaves the public getter that started the
   * build.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
    {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }

  private LoaderOpTestBeanInfo getLoaderOpTestBeanInfo()
  {
    // Runs on every call, before the instance check, so the bundle is always loaded before any
    // descriptor is built. After the first call only the null test inside runs.
    _initResourceBundle();

    if (mBeanInfo == null)
    {
      mBeanInfo = new LoaderOpTestBeanInfo();
    }

    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    LoaderOpTestBeanInfo loaderOpTestBeanInfo = getLoaderOpTestBeanInfo();
    // Stores the new descriptor straight into the static field. The setter call below writes the
    // same field through the shared instance, so both steps leave beanDescriptor pointing at this
    // object.
    beanDescriptor = new BeanDescriptor(atg.adapter.gsa.LoaderOpTest.class);
    loaderOpTestBeanInfo.setBeanDescriptor(beanDescriptor);

    // Nothing is assigned from this call. beanDescriptor keeps the object built above unless the
    // merge itself calls a setter on the instance it receives.
    mergeSuperclassAttributeBeanInfos(LoaderOpTest.class, loaderOpTestBeanInfo);
  }

  private void generateEventSetDescriptorData()
  {
    LoaderOpTestBeanInfo loaderOpTestBeanInfo = getLoaderOpTestBeanInfo();
    // The map stays empty because this class declares no event sets for LoaderOpTest itself. The
    // stored array is whatever the merge returns for an empty map.
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.LoaderOpTest.class, loaderOpTestBeanInfo, eventSetMap);
  }

  private void generateMethodDescriptorData()
  {
    LoaderOpTestBeanInfo loaderOpTestBeanInfo = getLoaderOpTestBeanInfo();
    // Keys are the strings that methodSignature builds from each resolved Method. A second put
    // with the same signature would replace the earlier descriptor.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();
    // md and pd are reused by every block below, so each block must assign them before it uses
    // them.
    MethodDescriptor md;
    ParameterDescriptor pd;

    // Each method gets its own try block, so a failed lookup skips only that entry. For example,
    // if getFolders could not be resolved, its block would print the error and the map would reach
    // the merge with 22 entries instead of 23.
    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getTestErrors
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTestErrors", null, null));
      md.setExpert(false);
      // Hidden descriptors stay in the array but are flagged for tools to leave out of their
      // displays. Only getLoader, getRemoveTestFilePaths and getUpdateTestFilePaths are left
      // visible.
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      // The catch is for Throwable, so Errors such as a missing class during lookup are also
      // printed and skipped instead of stopping the build.
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getTestErrors:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getConfigErrors
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getConfigErrors", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getConfigErrors:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getFolders
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getFolders", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getFolders:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getFiles
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getFiles", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getFiles:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getTopFolders
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTopFolders", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getTopFolders:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setTopFolders
      pd = new ParameterDescriptor();
      pd.setName("pTopFolders");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setTopFolders", new String[] {
          "java.io.File[]" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setTopFolders:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getRootDirectory
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRootDirectory", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getRootDirectory:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setRepository
      pd = new ParameterDescriptor();
      pd.setName("pRepository");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setRepository", new String[] {
          "atg.adapter.gsa.GSARepository" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setRepository:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getRepository
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRepository", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getRepository:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setTransactionManager
      pd = new ParameterDescriptor();
      pd.setName("pTransactionManager");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setTransactionManager", new String[] {
          "javax.transaction.TransactionManager" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setTransactionManager:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getTransactionManager
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTransactionManager", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getTransactionManager:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getLoader
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getLoader", null, null));
      md.setExpert(false);
      // One of the three method descriptors left visible. Its setter, setLoader, is still hidden
      // below.
      md.setHidden(false);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getLoader:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setLoader
      pd = new ParameterDescriptor();
      pd.setName("pLoader");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setLoader", new String[] {
          "atg.adapter.gsa.ContentRepositoryLoader" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setLoader:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getRemoveTestFilePaths
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRemoveTestFilePaths", null, null));
      md.setExpert(false);
      // Visible, like getUpdateTestFilePaths below, while both matching setters are marked hidden.
      md.setHidden(false);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getRemoveTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setRemoveTestFilePaths
      pd = new ParameterDescriptor();
      pd.setName("pRemoveFilePaths");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setRemoveTestFilePaths", new String[] {
          "java.lang.String[]" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setRemoveTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.getUpdateTestFilePaths
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getUpdateTestFilePaths", null, null));
      md.setExpert(false);
      md.setHidden(false);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.getUpdateTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.setUpdateTestFilePaths
      pd = new ParameterDescriptor();
      pd.setName("pUpdateFilePaths");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "setUpdateTestFilePaths", new String[] {
          "java.lang.String[]" }, null), new ParameterDescriptor[] {
            pd });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.setUpdateTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.doStartService
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "doStartService", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.doStartService:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.doConfigure
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "doConfigure", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.doConfigure:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.doRunTests
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "doRunTests", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.doRunTests:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.doReport
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "doReport", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.doReport:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.checkUpdateFile
      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "checkUpdateFile", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.checkUpdateFile:");
      t.printStackTrace();
    }

    try {
      // Method: atg.adapter.gsa.LoaderOpTest.walk
      pd = new ParameterDescriptor();
      pd.setName("pFile");

      // walk has four parameters. pFile, pFiles, pFolders and pErrors pair in order with File,
      // TreeMap, TreeMap and Vector in the type array below, so reordering either array alone
      // would mismatch names and types.
      ParameterDescriptor pd1 = new ParameterDescriptor();
      pd1.setName("pFiles");

      ParameterDescriptor pd2 = new ParameterDescriptor();
      pd2.setName("pFolders");

      ParameterDescriptor pd3 = new ParameterDescriptor();
      pd3.setName("pErrors");

      md = new MethodDescriptor(methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "walk", new String[] {
          "java.io.File", "java.util.TreeMap", "java.util.TreeMap", "java.util.Vector" }, null), new ParameterDescriptor[] {
            pd, pd1, pd2, pd3 });
      md.setExpert(false);
      md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.LoaderOpTest.walk:");
      t.printStackTrace();
    }

    // Whatever the merge returns becomes the cached method array. Until the next null check finds
    // it null, later calls return it without rebuilding.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.LoaderOpTest.class, loaderOpTestBeanInfo, methodMap);
  }

  private void generatePropertyDescriptorData()
  {
    LoaderOpTestBeanInfo loaderOpTestBeanInfo = getLoaderOpTestBeanInfo();
    // Keyed by property name, so two descriptors with the same name would leave only the later one
    // in the map.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();
    PropertyDescriptor pd;

    try {
      // Property atg.adapter.gsa.LoaderOpTest.files
      pd = new PropertyDescriptor("files", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getFiles", null, "java.util.TreeMap"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      // null means no custom editor is set, so tools fall back to their default editor lookup for
      // the property type.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.files:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.transactionManager
      pd = new PropertyDescriptor("transactionManager", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTransactionManager", null,
          "javax.transaction.TransactionManager"), methodReferenceFor(
            atg.adapter.gsa.LoaderOpTest.class, "setTransactionManager", new String[] {
              "javax.transaction.TransactionManager" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.transactionManager:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.rootDirectory
      pd = new PropertyDescriptor("rootDirectory", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRootDirectory", null, "java.io.File"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.rootDirectory:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.folders
      pd = new PropertyDescriptor("folders", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getFolders", null, "java.util.TreeMap"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.folders:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.removeTestFilePaths
      pd = new PropertyDescriptor("removeTestFilePaths", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRemoveTestFilePaths", null,
          "java.lang.String[]"), methodReferenceFor(
            atg.adapter.gsa.LoaderOpTest.class, "setRemoveTestFilePaths", new String[] {
              "java.lang.String[]" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // One of the three properties left visible, along with updateTestFilePaths and loader. All
      // the other properties are hidden.
      pd.setHidden(false);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.removeTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.updateTestFilePaths
      pd = new PropertyDescriptor("updateTestFilePaths", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getUpdateTestFilePaths", null,
          "java.lang.String[]"), methodReferenceFor(
            atg.adapter.gsa.LoaderOpTest.class, "setUpdateTestFilePaths", new String[] {
              "java.lang.String[]" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.updateTestFilePaths:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.topFolders
      pd = new PropertyDescriptor("topFolders", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTopFolders", null, "java.io.File[]"), methodReferenceFor(
          atg.adapter.gsa.LoaderOpTest.class, "setTopFolders", new String[] {
            "java.io.File[]" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.topFolders:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.testErrors
      pd = new PropertyDescriptor("testErrors", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getTestErrors", null, "java.util.Vector"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.testErrors:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.repository
      pd = new PropertyDescriptor("repository", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getRepository", null, "atg.adapter.gsa.GSARepository"), methodReferenceFor(
          atg.adapter.gsa.LoaderOpTest.class, "setRepository", new String[] {
            "atg.adapter.gsa.GSARepository" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.repository:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.configErrors
      pd = new PropertyDescriptor("configErrors", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getConfigErrors", null, "java.util.Vector"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.configErrors:");
      t.printStackTrace();
    }

    try {
      // Property atg.adapter.gsa.LoaderOpTest.loader
      pd = new PropertyDescriptor("loader", methodReferenceFor(
        atg.adapter.gsa.LoaderOpTest.class, "getLoader", null,
          "atg.adapter.gsa.ContentRepositoryLoader"), methodReferenceFor(
            atg.adapter.gsa.LoaderOpTest.class, "setLoader", new String[] {
              "atg.adapter.gsa.ContentRepositoryLoader" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // Matches getLoader being visible among the method descriptors, even though setLoader is
      // hidden there.
      pd.setHidden(false);

      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.LoaderOpTest.loader:");
      t.printStackTrace();
    }

    // Eleven property blocks feed this map, so it holds at most 11 entries before merging. It
    // holds fewer if any block failed.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.LoaderOpTest.class, loaderOpTestBeanInfo, propertyMap);
  }

  /**
   * Does no work, so creating an instance never triggers generation. All building is deferred
   * until a getter finds its cache null.
   */
  public LoaderOpTestBeanInfo()
  {
  }

  public java.beans.BeanDescriptor getBeanDescriptor()
  {
    // Builds the descriptor on first call and returns the same cached object afterwards.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  public void setBeanDescriptor(java.beans.BeanDescriptor pBd)
  {
    // Writes the static field, so the value is shared by every instance. Storing null makes the
    // next getBeanDescriptor call build a fresh descriptor.
    beanDescriptor = pBd;
  }

  public java.beans.EventSetDescriptor[] getEventSetDescriptors()
  {
    // When this is null, the array is built from the empty event map and the merge.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] pEsds)
  {
    // Replaces the shared array for all instances. The array itself is stored as given.
    eventSetDescriptors = pEsds;
  }

  public java.beans.MethodDescriptor[] getMethodDescriptors()
  {
    // The first call resolves all 23 method lookups. Later calls reuse the array until something
    // stores null.
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  public void setMethodDescriptors(java.beans.MethodDescriptor[] pMds)
  {
    // Shared by all instances. A null value makes the next getMethodDescriptors call rebuild the
    // array.
    methodDescriptors = pMds;
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    // The first call resolves the 11 property lookups and merges them. The cached array is then
    // returned on every later call.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  public void setPropertyDescriptors(java.beans.PropertyDescriptor[] pPds)
  {
    // Shared by all instances, like the other setters. A null value makes the next
    // getPropertyDescriptors call rebuild the array.
    propertyDescriptors = pPds;
  }

}
