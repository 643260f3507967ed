/*
 * Supplies JavaBeans introspection data for SQLStatement: a bean descriptor, event sets, method
 * descriptors and property descriptors, each built lazily on the first call to its getter and then
 * held in a static field shared by every instance. Each generator first calls
 * getSQLStatementBeanInfo, which loads the GsaBeanInfoResources bundle and creates a shared
 * singleton, and only then reads short descriptions from that bundle. Method and property entries
 * are built one at a time inside their own try blocks and collected in a map. That map goes with
 * the singleton to a superclass merge, whose result becomes the cached array. Setters replace the
 * cached values directly, so setting null makes the next getter rebuild.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies the unqualified helpers methodReferenceFor,
 * methodSignature and the mergeSuperclass methods, because this class declares none of them and
 * imports nothing static.
 */
public class SQLStatementBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * Public and non-final, so any code can reassign it; nothing in this class reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared singleton handed to every setter call and superclass merge. getSQLStatementBeanInfo
   * creates it on demand, and it need not be the instance whose getter started generation.
   */
  static SQLStatementBeanInfo mBeanInfo = null;
  /**
   * The four static caches below are what the public getters return. Null means not yet built, and
   * because they are static, a value built or set through one instance is seen by all instances.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;
  /**
   * Loaded once by _initResourceBundle. Every short description below is read from it, so it has
   * to be non-null before any generator enters its try blocks.
   */
  static ResourceBundle mResourceBundle = null;
  
  /**
   * Synchronized on the class, so concurrent first callers load the bundle at most once.
   * ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found, and
   * that exception escapes the generator because getSQLStatementBeanInfo is called outside every
   * try block.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Makes sure the bundle is loaded, then returns the shared singleton, creating it on the first
   * call. Each generator calls this before reading mResourceBundle; without that order every
   * getString call would throw NullPointerException, be caught, and leave its descriptor out.
   */
  private SQLStatementBeanInfo getSQLStatementBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new SQLStatementBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds a plain BeanDescriptor for SQLStatement with no customizer class and caches it. It then
   * stores the descriptor on the singleton before the superclass attribute merge runs, so the
   * merge works on the instance that already holds the new descriptor.
   */
  private void generateBeanDescriptorData()
  {
    SQLStatementBeanInfo beanInfo = getSQLStatementBeanInfo();
    Class targetClass = SQLStatement.class;
    beanDescriptor = new BeanDescriptor(targetClass);
    // setBeanDescriptor writes the same static field that was just assigned, so the singleton and
    // every other instance share one descriptor object.
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(targetClass, beanInfo);
  }
  
  /**
   * No event sets are declared for SQLStatement itself: the map handed to the merge starts empty,
   * so the cached array holds only what mergeSuperclassEventSetBeanInfos returns.
   */
  private void generateEventSetDescriptorData()
  {
    SQLStatementBeanInfo beanInfo = getSQLStatementBeanInfo();
    Class targetClass = SQLStatement.class;
    Map descriptorMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(targetClass, beanInfo, descriptorMap);
  }
  
  /**
   * Builds one MethodDescriptor for each SQLStatement method described here, each in its own try
   * block. When a method cannot be resolved or a bundle key is missing, only that entry is
   * dropped, after its name and stack trace are printed to standard error.
   */
  private void generateMethodDescriptorData()
  {
    SQLStatementBeanInfo beanInfo = getSQLStatementBeanInfo();
    Class targetClass = SQLStatement.class;
    // Keyed by methodSignature of the reflected Method. ConcurrentHashMap rejects null keys and
    // values, so a null signature would throw NullPointerException inside the try and drop that
    // entry.
    Map descriptorMap = new ConcurrentHashMap();
    // Reused by every block. Each block assigns it before the put, and any exception skips the
    // put, so a value left over from an earlier or failed block never lands in the map twice.
    MethodDescriptor methodDescriptor = null;
    try
    {
      // Parameter descriptors carry the parameter's name and a description. Setters are described
      // this way, but the method itself is marked hidden and gets no method-level short
      // description.
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pItemDescriptor");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setItemDescriptor.param0.shortDescription"));
      // The third argument lists the parameter type names to match. The fourth argument is left
      // null for every method descriptor; the property section uses that slot for the expected
      // return type name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setItemDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, null), new ParameterDescriptor[] { pD_0 });
      
      // Expert is false throughout. Hidden is true for setters and for the statement-building and
      // execution methods, and false for the getters that also receive a bundle description.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      // Catching Throwable means even an Error raised while resolving the method lets the
      // remaining blocks run; the entry is simply absent from the merged array.
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setItemDescriptor:");
      methodErr.printStackTrace();
    }
    try
    {
      // Getters take no arguments, so null stands for the parameter list. The descriptor is
      // visible, and its text comes from a bundle key built from the method name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getItemDescriptor", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // If this key were missing, getString would throw MissingResourceException after the
      // descriptor was built. The catch prints the getItemDescriptor message, the put below is
      // skipped, and getItemDescriptor does not appear in the result.
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getItemDescriptor.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getItemDescriptor:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pRepository");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setRepository.param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setRepository", new String[] { "atg.adapter.gsa.GSARepository" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setRepository:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getRepository", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getRepository.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getRepository:");
      methodErr.printStackTrace();
    }
    try
    {
      // getColumns and getParameters are described here and also back the read-only columns and
      // parameters properties below.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getColumns", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getColumns.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getColumns:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getParameters", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getParameters.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getParameters:");
      methodErr.printStackTrace();
    }
    try
    {
      // Visible getter; the whereBuffer property below expects it to return
      // java.lang.StringBuffer.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getWhereBuffer", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getWhereBuffer.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getWhereBuffer:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pCachedSQL");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setCachedSQL.param0.shortDescription"));
      // setCachedSQL takes java.lang.String and pairs with getCachedSQL to form the read-write
      // cachedSQL property.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setCachedSQL", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setCachedSQL:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getCachedSQL", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getCachedSQL.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getCachedSQL:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pDirty");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setDirty.param0.shortDescription"));
      // Primitive parameter types are named by their keyword, here boolean, not by a wrapper class
      // name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setDirty", new String[] { "boolean" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setDirty:");
      methodErr.printStackTrace();
    }
    try
    {
      // getDirty and isDirty are both described and both visible. The dirty property below uses
      // getDirty as its read method.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getDirty", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getDirty.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getDirty:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "isDirty", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.isDirty.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.isDirty:");
      methodErr.printStackTrace();
    }
    try
    {
      // getPutter is the only accessor behind the putter property, which is declared below with
      // return type atg.core.jdbc.PreparedStatementPutter and no write method.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getPutter", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.getPutter.shortDescription"));
      
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getPutter:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pUseCallableStatement");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setUseCallableStatement.param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setUseCallableStatement", new String[] { "boolean" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setUseCallableStatement:");
      methodErr.printStackTrace();
    }
    try
    {
      // Unlike the other getters, isUseCallableStatement and getParameterStartOffset are hidden
      // and get no short description, which matches their hidden properties below.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "isUseCallableStatement", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.isUseCallableStatement:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pParameterStartOffset");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setParameterStartOffset.param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setParameterStartOffset", new String[] { "int" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setParameterStartOffset:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getParameterStartOffset", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getParameterStartOffset:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pValue");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.addParameter(pValue).param0.shortDescription"));
      // addParameter is overloaded. The bundle keys embed the parameter name, (pValue) here and
      // (pParameter) in the next block, so each overload reads its own text.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "addParameter", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.addParameter:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pParameter");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.addParameter(pParameter).param0.shortDescription"));
      // The overloads differ only in their type list, java.lang.Object above and
      // atg.adapter.gsa.SQLParameter here. Both stay in the map only if methodSignature gives them
      // distinct keys, because a repeated key makes put replace the earlier entry.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "addParameter", new String[] { "atg.adapter.gsa.SQLParameter" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.addParameter:");
      methodErr.printStackTrace();
    }
    try
    {
      // Two-argument methods build one ParameterDescriptor per argument in declaration order,
      // param0 then param1, and pass them to the MethodDescriptor in that same order.
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pIndex");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setParameter(pIndex,pValue).param0.shortDescription"));
      ParameterDescriptor pD_1 = new ParameterDescriptor();
      
      pD_1.setName("pValue");
      pD_1.setShortDescription(mResourceBundle.getString("SQLStatement.setParameter(pIndex,pValue).param1.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setParameter", new String[] { "int", "java.lang.Object" }, null), new ParameterDescriptor[] { pD_0, pD_1 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setParameter:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pIndex");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.setParameter(pIndex,pParameter).param0.shortDescription"));
      ParameterDescriptor pD_1 = new ParameterDescriptor();
      
      pD_1.setName("pParameter");
      pD_1.setShortDescription(mResourceBundle.getString("SQLStatement.setParameter(pIndex,pParameter).param1.shortDescription"));
      // Second setParameter overload: the int index comes first in both forms, and only the second
      // type differs.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "setParameter", new String[] { "int", "atg.adapter.gsa.SQLParameter" }, null), new ParameterDescriptor[] { pD_0, pD_1 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.setParameter:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pParameters");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.addParameters.param0.shortDescription"));
      // The type name is the raw interface java.util.List, with no type argument.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "addParameters", new String[] { "java.util.List" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.addParameters:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pObject");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.append(pObject).param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "append", new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.append:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pChar");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.append(pChar).param0.shortDescription"));
      // The append overloads take java.lang.Object, char and int; each has a bundle key containing
      // its own parameter name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "append", new String[] { "char" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.append:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pInt");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.append(pInt).param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "append", new String[] { "int" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.append:");
      methodErr.printStackTrace();
    }
    try
    {
      // From here to the end, every method is hidden and none gets a short description, toString
      // included.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "space", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.space:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "getSQLString", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.getSQLString:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pConnection");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.executeQuery.param0.shortDescription"));
      // executeQuery, executeUpdate(Connection) and prepare all take a java.sql.Connection named
      // pConnection, but their bundle keys differ by method name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "executeQuery", new String[] { "java.sql.Connection" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.executeQuery:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pConnection");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.executeUpdate(pConnection).param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "executeUpdate", new String[] { "java.sql.Connection" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.executeUpdate:");
      methodErr.printStackTrace();
    }
    try
    {
      ParameterDescriptor pD_0 = new ParameterDescriptor();
      
      pD_0.setName("pConnection");
      pD_0.setShortDescription(mResourceBundle.getString("SQLStatement.prepare.param0.shortDescription"));
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "prepare", new String[] { "java.sql.Connection" }, null), new ParameterDescriptor[] { pD_0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.prepare:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "close", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.close:");
      methodErr.printStackTrace();
    }
    try
    {
      // The no-argument executeUpdate is a separate overload from the Connection one above. Both
      // print the same error text, so only the stack trace shows which one failed.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "executeUpdate", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.executeUpdate:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "toString", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.toString:");
      methodErr.printStackTrace();
    }
    try
    {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(targetClass, "toSecureLoggingString", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptorMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable methodErr)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.SQLStatement.toSecureLoggingString:");
      methodErr.printStackTrace();
    }
    // The shared cache is assigned only at the end: the merge receives the collected entries
    // together with the singleton, and its return value replaces methodDescriptors in one
    // assignment.
    methodDescriptors = mergeSuperclassMethodBeanInfos(targetClass, beanInfo, descriptorMap);
  }
  
  /**
   * Builds one PropertyDescriptor per SQLStatement property, named explicitly and given its read
   * method and, if the property is writable, its write method. Read-only properties pass null as
   * the write method.
   */
  private void generatePropertyDescriptorData()
  {
    SQLStatementBeanInfo beanInfo = getSQLStatementBeanInfo();
    Class targetClass = SQLStatement.class;
    // Keyed by property name, so each of the eleven names below maps to at most one descriptor.
    Map descriptorMap = new ConcurrentHashMap();
    PropertyDescriptor propertyDescriptor = null;
    try
    {
      // The fourth argument names the return type to match. The PropertyDescriptor constructor
      // throws IntrospectionException when the accessors do not form a valid property, and the
      // catch reports that like any other failure.
      propertyDescriptor = new PropertyDescriptor("putter", methodReferenceFor(targetClass, "getPutter", null, "atg.core.jdbc.PreparedStatementPutter"), null);
      
      // Every property here is unbound and unconstrained, with no custom property editor.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.putter.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.putter:");
      propertyErr.printStackTrace();
    }
    try
    {
      // Read-write property: getDirty returns boolean and setDirty takes boolean and returns void,
      // so the read and write types agree.
      propertyDescriptor = new PropertyDescriptor("dirty", methodReferenceFor(targetClass, "getDirty", null, "boolean"), methodReferenceFor(targetClass, "setDirty", new String[] { "boolean" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.dirty.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.dirty:");
      propertyErr.printStackTrace();
    }
    try
    {
      propertyDescriptor = new PropertyDescriptor("whereBuffer", methodReferenceFor(targetClass, "getWhereBuffer", null, "java.lang.StringBuffer"), null);
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.whereBuffer.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.whereBuffer:");
      propertyErr.printStackTrace();
    }
    try
    {
      // The name is passed explicitly as SQLString, so the map key keeps both leading capitals.
      // The property is read-only and hidden and, unlike the visible properties, gets no short
      // description.
      propertyDescriptor = new PropertyDescriptor("SQLString", methodReferenceFor(targetClass, "getSQLString", null, "java.lang.String"), null);
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.SQLString:");
      propertyErr.printStackTrace();
    }
    try
    {
      propertyDescriptor = new PropertyDescriptor("columns", methodReferenceFor(targetClass, "getColumns", null, "java.util.List"), null);
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.columns.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.columns:");
      propertyErr.printStackTrace();
    }
    try
    {
      // useCallableStatement reads through isUseCallableStatement rather than a get method, which
      // JavaBeans allows for boolean properties. Like its accessors, it is hidden and has no
      // description.
      propertyDescriptor = new PropertyDescriptor("useCallableStatement", methodReferenceFor(targetClass, "isUseCallableStatement", null, "boolean"), methodReferenceFor(targetClass, "setUseCallableStatement", new String[] { "boolean" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.useCallableStatement:");
      propertyErr.printStackTrace();
    }
    try
    {
      // Read-write with an object type: the read method's return type and the write method's
      // parameter type are both GSARepository.
      propertyDescriptor = new PropertyDescriptor("repository", methodReferenceFor(targetClass, "getRepository", null, "atg.adapter.gsa.GSARepository"), methodReferenceFor(targetClass, "setRepository", new String[] { "atg.adapter.gsa.GSARepository" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.repository.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.repository:");
      propertyErr.printStackTrace();
    }
    try
    {
      propertyDescriptor = new PropertyDescriptor("cachedSQL", methodReferenceFor(targetClass, "getCachedSQL", null, "java.lang.String"), methodReferenceFor(targetClass, "setCachedSQL", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.cachedSQL.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.cachedSQL:");
      propertyErr.printStackTrace();
    }
    try
    {
      // Same shape as repository, with GSAItemDescriptor as both the return type and the parameter
      // type.
      propertyDescriptor = new PropertyDescriptor("itemDescriptor", methodReferenceFor(targetClass, "getItemDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), methodReferenceFor(targetClass, "setItemDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.itemDescriptor.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.itemDescriptor:");
      propertyErr.printStackTrace();
    }
    try
    {
      // Read-write int property, hidden like its getter and setter in the method section.
      propertyDescriptor = new PropertyDescriptor("parameterStartOffset", methodReferenceFor(targetClass, "getParameterStartOffset", null, "int"), methodReferenceFor(targetClass, "setParameterStartOffset", new String[] { "int" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.parameterStartOffset:");
      propertyErr.printStackTrace();
    }
    try
    {
      // Read-only, backed by the same getParameters method described in the method section.
      propertyDescriptor = new PropertyDescriptor("parameters", methodReferenceFor(targetClass, "getParameters", null, "java.util.List"), null);
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SQLStatement.parameters.shortDescription"));
      
      descriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable propertyErr)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.SQLStatement.parameters:");
      propertyErr.printStackTrace();
    }
    // As with methods, the merged result replaces the static cache in a single assignment at the
    // end.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(targetClass, beanInfo, descriptorMap);
  }
  
  /**
   * Returns the cached descriptor, building it on the first call. Once it is non-null, every later
   * call from any instance returns the same object.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the shared static field, so the change affects every instance; passing null makes the
   * next getBeanDescriptor rebuild.
   */
  public void setBeanDescriptor(BeanDescriptor value)
  {
    beanDescriptor = value;
  }
  
  /**
   * Builds on the first call through the superclass event-set merge and then returns the cached
   * array.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared array for all instances; null forces the next getter to regenerate.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] value)
  {
    eventSetDescriptors = value;
  }
  
  /**
   * On the first call methodDescriptors is null, so generateMethodDescriptorData loads the bundle,
   * builds the entries and caches the merged array. A second call finds the field non-null and
   * returns that same array without rebuilding.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Replaces the shared method array; a non-null value here is returned as is, and the generator
   * is never run for it.
   */
  public void setMethodDescriptors(MethodDescriptor[] value)
  {
    methodDescriptors = value;
  }
  
  /**
   * Lazily builds the property array on the first call, then returns the shared cached array on
   * every later call.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Replaces the shared property array for all instances; null makes the next
   * getPropertyDescriptors call rebuild from scratch.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] value)
  {
    propertyDescriptors = value;
  }
}
