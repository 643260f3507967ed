/*
 * Supplies JavaBeans introspection data for SQLQuery: a bean descriptor, event sets, method
 * descriptors and property descriptors. Each is built lazily on first request and then cached in
 * static fields shared by every instance. Each generator first calls getSQLQueryBeanInfo, which
 * loads the localized resource bundle that descriptions are read from. It then hands a locally
 * built map or descriptor, together with SQLQuery.class, to an inherited merge helper and keeps
 * the result. Setters and the matching read-write properties are visible, while getters and the
 * read-only argument and processed-SQL properties are marked hidden.
 */
package atg.service.util;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo for methodReferenceFor, methodSignature and the mergeSuperclass
 * helpers that the generators below call.
 */
public class SQLQueryBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance returned by getSQLQueryBeanInfo and passed into every merge helper; it is
   * created on the first generator call, not when this class loads.
   */
  static SQLQueryBeanInfo mBeanInfo;
  /**
   * The four descriptor caches are static, so the instance getters and setters below read and
   * write one class-wide copy. A null value means "not yet generated" and triggers generation on
   * the next get.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Holds every shortDescription and the icon value. It must be non-null before any generator
   * calls getString, which is why each generator starts by calling getSQLQueryBeanInfo.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class so concurrent first callers load the bundle only once.
   * ResourceBundle.getBundle throws MissingResourceException when the named bundle cannot be
   * found; generators call this outside their try blocks, so that exception reaches whichever
   * public getter started generation.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.service.util.UtilBeanInfoResources");
    }return mResourceBundle;
  }

  /**
   * Loads the bundle first, then returns the shared instance, creating it when absent. Unlike
   * _initResourceBundle, this part has no synchronization of its own.
   */
  private SQLQueryBeanInfo getSQLQueryBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new SQLQueryBeanInfo();
    }return mBeanInfo;
  }

  /**
   * Builds the class-level descriptor as neither expert nor hidden, with a localized description,
   * category attributes and an icon. There is no try/catch here, so a missing bundle key escapes
   * to the caller of getBeanDescriptor.
   */
  private void generateBeanDescriptorData()
  {
    SQLQueryBeanInfo sqlQueryBeanInfo = getSQLQueryBeanInfo();
    beanDescriptor = new BeanDescriptor(SQLQuery.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString("SQLQuery.shortDescription"));

    // Named attributes stored on the descriptor next to the standard flags; the categories are
    // fixed values and only the icon comes from the bundle.
    beanDescriptor.setValue("functionalComponentCategory", "SQL Queries");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon", mResourceBundle.getString("SQLQuery.icon"));
    // The shared instance and this object read the same static field, so this assignment leaves
    // beanDescriptor pointing at the descriptor just built.
    sqlQueryBeanInfo.setBeanDescriptor(beanDescriptor);

    // Attribute merging with SQLQuery's superclasses is left to the inherited helper; its result,
    // if any, is not used here.
    mergeSuperclassAttributeBeanInfos(SQLQuery.class, sqlQueryBeanInfo);
  }

  /**
   * Declares no event sets of its own. The map passed in starts empty, so the cached array is
   * whatever the inherited merge returns for SQLQuery.class.
   */
  private void generateEventSetDescriptorData()
  {
    SQLQueryBeanInfo sqlQueryBeanInfo = getSQLQueryBeanInfo();

    ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SQLQuery.class, sqlQueryBeanInfo, eventSetDescriptorMap);
  }

  /**
   * Registers one descriptor per SQLQuery method in a map keyed by methodSignature, then merges.
   * Each registration has its own try/catch on Throwable, so an unresolvable method or a missing
   * bundle key drops only that entry and the rest still register. Visible setters and executeQuery
   * get a parameter name and a localized description; getters and the two conversion methods are
   * hidden and carry no description.
   */
  private void generateMethodDescriptorData()
  {
    SQLQueryBeanInfo sqlQueryBeanInfo = getSQLQueryBeanInfo();
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

    try
    {
      ParameterDescriptor pQuerySQLPD = new ParameterDescriptor();
      pQuerySQLPD.setName("pQuerySQL");
      // The String array lists parameter type names that methodReferenceFor resolves against
      // SQLQuery. The ParameterDescriptor array pairs with it by position, one name per parameter.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "setQuerySQL", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { pQuerySQLPD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.setQuerySQL.shortDescription"));
      // The put comes last, so if getString above throws, nothing partial enters the map. If two
      // descriptors produce the same signature key, the later put replaces the earlier one.
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      // The report names the method and prints the stack trace; generation then continues with the
      // next block.
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.setQuerySQL:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getQuerySQL", null, null));

      md.setExpert(false);
      // A hidden getter stays in the descriptor list but is flagged for tools to leave out.
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getQuerySQL:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pConnectionURLPD = new ParameterDescriptor();
      pConnectionURLPD.setName("pConnectionURL");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "setConnectionURL", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { pConnectionURLPD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.setConnectionURL.shortDescription"));
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.setConnectionURL:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getConnectionURL", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getConnectionURL:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pBufferSizePD = new ParameterDescriptor();
      pBufferSizePD.setName("pBufferSize");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "setBufferSize", new String[] { "int" }, null), new ParameterDescriptor[] { pBufferSizePD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.setBufferSize.shortDescription"));
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.setBufferSize:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getBufferSize", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getBufferSize:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pDataSourcePD = new ParameterDescriptor();
      pDataSourcePD.setName("pDataSource");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "setDataSource", new String[] { "javax.sql.DataSource" }, null), new ParameterDescriptor[] { pDataSourcePD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.setDataSource.shortDescription"));
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.setDataSource:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getDataSource", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getDataSource:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pTransactionManagerPD = new ParameterDescriptor();
      pTransactionManagerPD.setName("pTransactionManager");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, null), new ParameterDescriptor[] { pTransactionManagerPD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.setTransactionManager.shortDescription"));
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.setTransactionManager:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getTransactionManager", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getTransactionManager:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pExtraArgumentsPD = new ParameterDescriptor();
      pExtraArgumentsPD.setName("pExtraArguments");
      // executeQuery takes a java.util.Dictionary of extra arguments. It is the only non-accessor
      // method left visible; both conversion methods below are hidden.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "executeQuery", new String[] { "java.util.Dictionary" }, null), new ParameterDescriptor[] { pExtraArgumentsPD });

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SQLQuery.executeQuery.shortDescription"));
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.executeQuery:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getArgumentList", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getArgumentList:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getArgumentTypes", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getArgumentTypes:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "getProcessedQuerySQL", null, null));

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.getProcessedQuerySQL:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pTypeNamePD = new ParameterDescriptor();
      pTypeNamePD.setName("pTypeName");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "convertNameToSQLType", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { pTypeNamePD });

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.convertNameToSQLType:");
      t.printStackTrace();
    }

    try
    {
      ParameterDescriptor pInstPD = new ParameterDescriptor();
      pInstPD.setName("pInst");
      ParameterDescriptor pSQLTypePD = new ParameterDescriptor();
      pSQLTypePD.setName("pSQLType");
      // Two-parameter case: type names Object then int, paired in that order with pInst and
      // pSQLType.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(SQLQuery.class, "convertToSQLType", new String[] { "java.lang.Object", "int" }, null), new ParameterDescriptor[] { pInstPD, pSQLTypePD });

      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.util.SQLQuery.convertToSQLType:");
      t.printStackTrace();
    }

    // The map built above goes to the merge helper, and whatever array it returns becomes the
    // cached methodDescriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos(SQLQuery.class, sqlQueryBeanInfo, methodDescriptorMap);
  }

  /**
   * Builds eight property descriptors from getter and setter references; the property calls also
   * pass the expected return type name, where the method calls above passed null. Read-write
   * properties are visible with a localized description. argumentList, argumentTypes and
   * processedQuerySQL pass null as the write method, so they are read-only, and they are hidden.
   * Each entry is guarded separately, so one failure drops only that property.
   */
  private void generatePropertyDescriptorData()
  {
    SQLQueryBeanInfo sqlQueryBeanInfo = getSQLQueryBeanInfo();
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

    try
    {
      // PropertyDescriptor's constructor throws IntrospectionException when the getter and setter
      // types disagree. The catch below handles that, and the property is skipped.
      PropertyDescriptor pd = new PropertyDescriptor("transactionManager", methodReferenceFor(SQLQuery.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), methodReferenceFor(SQLQuery.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      // Null means no custom editor, so the standard PropertyEditorManager lookup by property type
      // applies.
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SQLQuery.transactionManager.shortDescription"));
      // Keyed by property name, so a second descriptor with the same name would replace the first.
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.transactionManager:");
      t.printStackTrace();
    }

    try
    {
      // A null write method makes argumentList readable only.
      PropertyDescriptor pd = new PropertyDescriptor("argumentList", methodReferenceFor(SQLQuery.class, "getArgumentList", null, "java.lang.String[]"), null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.argumentList:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("argumentTypes", methodReferenceFor(SQLQuery.class, "getArgumentTypes", null, "int[]"), null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.argumentTypes:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("processedQuerySQL", methodReferenceFor(SQLQuery.class, "getProcessedQuerySQL", null, "java.lang.String"), null);

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(true);
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.processedQuerySQL:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("dataSource", methodReferenceFor(SQLQuery.class, "getDataSource", null, "javax.sql.DataSource"), methodReferenceFor(SQLQuery.class, "setDataSource", new String[] { "javax.sql.DataSource" }, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SQLQuery.dataSource.shortDescription"));
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.dataSource:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("connectionURL", methodReferenceFor(SQLQuery.class, "getConnectionURL", null, "java.lang.String"), methodReferenceFor(SQLQuery.class, "setConnectionURL", new String[] { "java.lang.String" }, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SQLQuery.connectionURL.shortDescription"));
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.connectionURL:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("bufferSize", methodReferenceFor(SQLQuery.class, "getBufferSize", null, "int"), methodReferenceFor(SQLQuery.class, "setBufferSize", new String[] { "int" }, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SQLQuery.bufferSize.shortDescription"));
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.bufferSize:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd = new PropertyDescriptor("querySQL", methodReferenceFor(SQLQuery.class, "getQuerySQL", null, "java.lang.String"), methodReferenceFor(SQLQuery.class, "setQuerySQL", new String[] { "java.lang.String" }, "void"));

      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);

      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SQLQuery.querySQL.shortDescription"));
      propertyDescriptorMap.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.util.SQLQuery.querySQL:");
      t.printStackTrace();
    }

    // The property map goes to the inherited merge helper, and its returned array becomes the
    // cached propertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(SQLQuery.class, sqlQueryBeanInfo, propertyDescriptorMap);
  }

  /**
   * Generates only while the static field is null and afterwards returns the cached descriptor.
   * Reading the static field through this gives the same class-wide value for every instance.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (this.beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return this.beanDescriptor;
  }

  /**
   * Assigns the class-wide field, so a value set on any instance is returned by all of them.
   * Setting null makes the next getBeanDescriptor rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Same lazy pattern for event sets: generate while the static array is null, otherwise return
   * the cached array itself to the caller.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Replaces the shared event-set array for every instance; null forces regeneration on the next
   * get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Generated once and then reused. Entries skipped during generation are not retried, because the
   * array is assigned even when some blocks failed.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Overrides the class-wide method array; passing null makes the next getMethodDescriptors
   * rebuild it from SQLQuery.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Lazily builds and caches the property array. Each later call returns the same array until a
   * setter replaces it.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Writes the static field shared by all instances; null triggers regeneration on the next
   * getPropertyDescriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    this.propertyDescriptors = propertyDescriptors;
  }
}
