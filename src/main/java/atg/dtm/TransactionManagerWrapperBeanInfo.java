/*
 * Supplies JavaBeans introspection data for TransactionManagerWrapper: a bean descriptor, one
 * event set, method descriptors and property descriptors. Each public getter builds its array on
 * first use by calling a generate method, which fills a map with descriptors, hands it to a
 * superclass merge helper together with the wrapper class, and caches the result in a static field
 * that all instances share. Before any descriptors are built, getTransactionManagerWrapperBeanInfo
 * loads the resource bundle, because the few visible descriptors read their short descriptions
 * from it. Each descriptor is built in its own try block, so one that throws is printed to
 * standard error and left out while the rest are still added.
 */
package atg.dtm;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor state is held in static fields, so every instance, including the one cached in
 * mBeanInfo, reads and writes the same arrays. A setter call on any instance changes what every
 * instance's getters return.
 */
public class TransactionManagerWrapperBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Created lazily by getTransactionManagerWrapperBeanInfo and passed to the superclass merge
   * helpers. When another instance's getter starts generation, this object is a different one from
   * that caller.
   */
  static TransactionManagerWrapperBeanInfo mBeanInfo;
  /**
   * These four caches are filled lazily, and null means "not built yet". Each getter tests its
   * field for null and generates on demand, so storing null through a setter makes the next getter
   * call rebuild that array.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The method and property generators then read this field
   * directly rather than calling the init method, so they depend on
   * getTransactionManagerWrapperBeanInfo having run first.
   */
  static ResourceBundle mResourceBundle;

  /**
   * The method is static and synchronized, so concurrent first calls lock on the class and only
   * one of them assigns the bundle. If getBundle throws MissingResourceException, the field stays
   * null, the exception leaves this method, and a later call tries the lookup again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.dtm.DtmBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Loads the bundle before returning the shared instance. Every generate method calls this as its
   * first step, and that order is what makes mResourceBundle non-null by the time short
   * descriptions are looked up. If the bundle lookup throws, the exception is not caught here and
   * escapes from whichever getter started generation.
   */
  private TransactionManagerWrapperBeanInfo getTransactionManagerWrapperBeanInfo() {
    _initResourceBundle();

    if (mBeanInfo == null)
      mBeanInfo = new TransactionManagerWrapperBeanInfo();
    return mBeanInfo;
  }

  /**
   * Uses the single-argument java.beans BeanDescriptor constructor, which records no customizer
   * class. Both the direct assignment and beanInfo.setBeanDescriptor write the same static field,
   * so the stored value is the new descriptor either way.
   */
  private void generateBeanDescriptorData() {
    TransactionManagerWrapperBeanInfo beanInfo = getTransactionManagerWrapperBeanInfo();
    beanDescriptor = new BeanDescriptor(atg.dtm.TransactionManagerWrapper.class);
    beanInfo.setBeanDescriptor(beanDescriptor);
    // The return value of this merge call is not kept, so any effect it has must come through the
    // beanInfo object it receives.
    mergeSuperclassAttributeBeanInfos(atg.dtm.TransactionManagerWrapper.class,
                                      beanInfo);
  }

  /**
   * Builds a single event set named "transactionManager" and merges it with superclass event sets.
   * The merged array, not the local map, becomes the cached result.
   */
  private void generateEventSetDescriptorData() {
    TransactionManagerWrapperBeanInfo beanInfo = getTransactionManagerWrapperBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // The empty listener-method array describes no listener callbacks; only the add and remove
      // registration methods are named. The standard constructor looks those two methods up on the
      // wrapper class by reflection and throws IntrospectionException if either is missing. In
      // that case the catch prints the error and the map stays empty.
      EventSetDescriptor bd = new EventSetDescriptor(atg.dtm.TransactionManagerWrapper.class,
                                                     "transactionManager",
                                                     atg.dtm.TransactionManagerListener.class,
                                                     new String[0],
                                                     "addTransactionManagerListener",
                                                     "removeTransactionManagerListener");
      bd.setExpert(false);
      // Hidden, so tools that honour the flag will not offer this event set even though it is
      // registered.
      bd.setHidden(true);
      // Keyed by event set name. A second put under the same name would replace this entry rather
      // than add another.
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding event descriptor atg.dtm.TransactionManagerWrapper.transactionManager:");
      t.printStackTrace();
    }

    // If the merge helper ever returned null, this field would stay null and
    // getEventSetDescriptors would rerun generation on every call.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.dtm.TransactionManagerWrapper.class,
                                                           beanInfo, map);
  }

  /**
   * Each block below resolves one wrapper method through methodReferenceFor. It passes the class,
   * the method name, the parameter types as name strings (null for the calls here that list none)
   * and a null fourth argument. The block then wraps the method in a MethodDescriptor and keys the
   * map by methodSignature of the resolved method, where properties are keyed by name.
   */
  private void generateMethodDescriptorData() {
    TransactionManagerWrapperBeanInfo beanInfo = getTransactionManagerWrapperBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // The array order follows the method's parameter list, so index 0 describes the single
      // boolean argument. The name is metadata only and is what tools display for that parameter.
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pDisableDebugTracesForRollbacksForThread");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setDisableDebugTracesForRollbacksForThread",
                                                                    new String[] { "boolean" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      // ConcurrentHashMap rejects null keys and values. A null signature or descriptor would
      // therefore throw here and land in the catch, and this method would be dropped.
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setDisableDebugTracesForRollbacksForThread:");
      t.printStackTrace();
    }

    try {
      // This accessor uses the "is" prefix for a boolean. It is paired later with its setter to
      // form the disableDebugTracesForRollbacksForThread property.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "isDisableDebugTracesForRollbacksForThread",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.isDisableDebugTracesForRollbacksForThread:");
      t.printStackTrace();
    }

    try {
      // This boolean getter uses "get" rather than "is". That is acceptable because the
      // useStaticTransactionManager property descriptor names its read method explicitly instead
      // of relying on naming rules.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getUseStaticTransactionManager",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getUseStaticTransactionManager:");
      t.printStackTrace();
    }

    try {
      // Same one-parameter pattern as the thread-level flag setter: the parameter is named
      // pUseStaticTransactionManager and the descriptor is hidden.
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pUseStaticTransactionManager");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setUseStaticTransactionManager",
                                                                    new String[] { "boolean" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setUseStaticTransactionManager:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionManager",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionManager:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pTransactionManager");
      // Reference parameter types are given by fully qualified name as a string, here
      // "javax.transaction.TransactionManager", and primitives by keyword, as in "boolean" above.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setTransactionManager",
                                                                    new String[] { "javax.transaction.TransactionManager" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setTransactionManager:");
      t.printStackTrace();
    }

    try {
      // getTransactionCount is listed apart from the five per-operation counters that follow. Its
      // property is later declared with an "int" read type, while those counters use "long".
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getCreationTime",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getCreationTime:");
      t.printStackTrace();
    }

    try {
      // Each counter below appears as a getter followed by an increment method with no parameters.
      // Only the getters become read-only properties; the increment methods exist in the metadata
      // solely as hidden method descriptors.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionBeginCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionBeginCount:");
      t.printStackTrace();
    }

    try {
      // Listed with a null parameter list, so the descriptor refers to an
      // incrementTransactionBeginCount that takes no arguments.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "incrementTransactionBeginCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.incrementTransactionBeginCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionCommitCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionCommitCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "incrementTransactionCommitCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.incrementTransactionCommitCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionRollbackCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionRollbackCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "incrementTransactionRollbackCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.incrementTransactionRollbackCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionSuspendCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionSuspendCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "incrementTransactionSuspendCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.incrementTransactionSuspendCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionResumeCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionResumeCount:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "incrementTransactionResumeCount",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.incrementTransactionResumeCount:");
      t.printStackTrace();
    }

    // setDebugTransactions is one of only two method descriptors left visible. Both it and its
    // parameter take short descriptions from the resource bundle.
    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pDebugTransactions");
      // The parameter description is read before the MethodDescriptor is built. A missing key
      // throws MissingResourceException before any method lookup, and the catch then leaves the
      // method out entirely rather than listing it without a description.
      params[0].setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.setDebugTransactions.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setDebugTransactions",
                                                                    new String[] { "boolean" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(false);
      // The key follows the pattern "TransactionManagerWrapper.<method>.shortDescription", while
      // the parameter key adds ".param0" for the first argument.
      md.setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.setDebugTransactions.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setDebugTransactions:");
      t.printStackTrace();
    }

    try {
      // The getter stays hidden even though its setter is visible. The debugTransactions property
      // that pairs the two is visible as well.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getDebugTransactions",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getDebugTransactions:");
      t.printStackTrace();
    }

    // Second visible method: it takes the same bundle-driven description path as
    // setDebugTransactions, with keys built on the setDebugTracesForRollbacks name.
    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pDebugTracesForRollbacks");
      params[0].setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.setDebugTracesForRollbacks.param0.shortDescription"));
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setDebugTracesForRollbacks",
                                                                    new String[] { "boolean" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.setDebugTracesForRollbacks.shortDescription"));
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setDebugTracesForRollbacks:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getDebugTracesForRollbacks",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getDebugTracesForRollbacks:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pTransactionManagerListeners");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setTransactionManagerListeners",
                                                                    new String[] { "atg.dtm.TransactionManagerListener[]" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setTransactionManagerListeners:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransactionManagerListeners",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransactionManagerListeners:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pListener");
      // The event set above also names addTransactionManagerListener and
      // removeTransactionManagerListener. Here they are described again as ordinary hidden
      // methods, each with one parameter named pListener.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "addTransactionManagerListener",
                                                                    new String[] { "atg.dtm.TransactionManagerListener" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.addTransactionManagerListener:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pListener");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "removeTransactionManagerListener",
                                                                    new String[] { "atg.dtm.TransactionManagerListener" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.removeTransactionManagerListener:");
      t.printStackTrace();
    }

    try {
      // The nine hidden methods from here to suspend match, by name and parameter list, the
      // methods of javax.transaction.TransactionManager: begin, commit, getStatus, getTransaction,
      // resume, rollback, setRollbackOnly, setTransactionTimeout and suspend.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "begin",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.begin:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "commit",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.commit:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getStatus",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getStatus:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "getTransaction",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.getTransaction:");
      t.printStackTrace();
    }

    try {
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pTransaction");
      // resume is the only method in that group that takes an object, a
      // javax.transaction.Transaction named pTransaction.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "resume",
                                                                    new String[] { "javax.transaction.Transaction" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.resume:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "rollback",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.rollback:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setRollbackOnly",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setRollbackOnly:");
      t.printStackTrace();
    }

    try {
      // The timeout parameter is an int named pSeconds. The same method also serves as the write
      // method of the write-only transactionTimeout property.
      ParameterDescriptor[] params = { new ParameterDescriptor() };
      params[0].setName("pSeconds");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "setTransactionTimeout",
                                                                    new String[] { "int" } ,
                                                                    null),
                                                 params);
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.setTransactionTimeout:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "suspend",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.suspend:");
      t.printStackTrace();
    }

    try {
      // doStartService and printDebuggedTransactions take no parameters and are hidden like the
      // rest of the non-debug methods.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "doStartService",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.doStartService:");
      t.printStackTrace();
    }

    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                    "printDebuggedTransactions",
                                                                    null, null));
      md.setExpert(false);
      md.setHidden(true);
      map.put(methodSignature(md.getMethod()), md);

    }
    catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.dtm.TransactionManagerWrapper.printDebuggedTransactions:");
      t.printStackTrace();
    }

    // The merged array from this call is cached. The local map, with its signature keys, is
    // discarded after the merge.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.dtm.TransactionManagerWrapper.class,
                                                       beanInfo, map);
  }

  /**
   * Builds descriptors with the standard PropertyDescriptor(String, Method, Method) constructor.
   * Read and write methods are resolved by methodReferenceFor, whose fourth argument here names
   * the return type ("long", "int" or a class name for getters, "void" for setters). Entries are
   * keyed by property name, then merged with superclass properties.
   */
  private void generatePropertyDescriptorData() {
    TransactionManagerWrapperBeanInfo beanInfo = getTransactionManagerWrapperBeanInfo();
    ConcurrentHashMap map = new ConcurrentHashMap();

    try {
      // Passing null as the write method makes the property read-only. The standard constructor
      // throws IntrospectionException if the read method takes arguments or returns void, and the
      // catch then drops the property.
      PropertyDescriptor bd = new PropertyDescriptor("transactionCommitCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionCommitCount",
                                                                        null, "long"),
                                                     null);
      // Every property here is neither bound nor constrained and has no explicit editor class.
      // Tools therefore fall back to their default editor lookup for the property type.
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionCommitCount:");
      t.printStackTrace();
    }

    try {
      // transactionCount is read with an "int" return type, unlike the "long" used by the begin,
      // commit, rollback, suspend and resume counts.
      PropertyDescriptor bd = new PropertyDescriptor("transactionCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionCount", null, "int"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionCount:");
      t.printStackTrace();
    }

    try {
      // Read-write pair. The standard constructor requires the getter's return type to equal the
      // setter's parameter type, here both javax.transaction.TransactionManager, and throws
      // IntrospectionException on a mismatch.
      PropertyDescriptor bd = new PropertyDescriptor("transactionManager",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionManager",
                                                                        null, "javax.transaction.TransactionManager"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setTransactionManager",
                                                                        new String[] { "javax.transaction.TransactionManager" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionManager:");
      t.printStackTrace();
    }

    try {
      // transaction is read-only and exposes whatever getTransaction returns, typed as
      // javax.transaction.Transaction.
      PropertyDescriptor bd = new PropertyDescriptor("transaction",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransaction",
                                                                        null, "javax.transaction.Transaction"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transaction:");
      t.printStackTrace();
    }

    try {
      // The read method uses the "is" prefix, so this property pairs
      // isDisableDebugTracesForRollbacksForThread with setDisableDebugTracesForRollbacksForThread
      // under a name that drops both prefixes.
      PropertyDescriptor bd = new PropertyDescriptor("disableDebugTracesForRollbacksForThread",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "isDisableDebugTracesForRollbacksForThread",
                                                                        null, "boolean"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setDisableDebugTracesForRollbacksForThread",
                                                                        new String[] { "boolean" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.disableDebugTracesForRollbacksForThread:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor bd = new PropertyDescriptor("transactionSuspendCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionSuspendCount",
                                                                        null, "long"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionSuspendCount:");
      t.printStackTrace();
    }

    try {
      // status is read-only with an int type, read through the same getStatus that is also listed
      // as a hidden method.
      PropertyDescriptor bd = new PropertyDescriptor("status",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getStatus", null, "int"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.status:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor bd = new PropertyDescriptor("transactionRollbackCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionRollbackCount",
                                                                        null, "long"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionRollbackCount:");
      t.printStackTrace();
    }

    try {
      // creationTime is a read-only long. Its meaning depends on getCreationTime in the wrapper,
      // which this metadata does not constrain.
      PropertyDescriptor bd = new PropertyDescriptor("creationTime",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getCreationTime", null, "long"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.creationTime:");
      t.printStackTrace();
    }

    try {
      // The read method is null, so this is a write-only property. The standard constructor allows
      // that as long as one of the two methods is non-null, and it takes the type from the
      // setter's single int parameter.
      PropertyDescriptor bd = new PropertyDescriptor("transactionTimeout",
                                                     null,
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setTransactionTimeout",
                                                                        new String[] { "int" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionTimeout:");
      t.printStackTrace();
    }

    try {
      // Array-typed read-write property: both accessors must use TransactionManagerListener[]
      // exactly, or construction fails and the property is omitted.
      PropertyDescriptor bd = new PropertyDescriptor("transactionManagerListeners",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionManagerListeners",
                                                                        null, "atg.dtm.TransactionManagerListener[]"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setTransactionManagerListeners",
                                                                        new String[] { "atg.dtm.TransactionManagerListener[]" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionManagerListeners:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor bd = new PropertyDescriptor("transactionBeginCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionBeginCount",
                                                                        null, "long"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionBeginCount:");
      t.printStackTrace();
    }

    try {
      // One of the two visible properties. Its getter uses "get" for a boolean, which works
      // because both accessors are named explicitly.
      PropertyDescriptor bd = new PropertyDescriptor("debugTracesForRollbacks",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getDebugTracesForRollbacks",
                                                                        null, "boolean"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setDebugTracesForRollbacks",
                                                                        new String[] { "boolean" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(false);
      // The description is looked up after the descriptor is built but before the put. A missing
      // bundle key therefore throws inside the try, and the property never reaches the map.
      bd.setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.debugTracesForRollbacks.shortDescription"));
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.debugTracesForRollbacks:");
      t.printStackTrace();
    }

    try {
      // Hidden read-write boolean. Like debugTracesForRollbacks, it uses a "get" reader that bean
      // naming conventions alone would not pair with the setter.
      PropertyDescriptor bd = new PropertyDescriptor("useStaticTransactionManager",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getUseStaticTransactionManager",
                                                                        null, "boolean"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setUseStaticTransactionManager",
                                                                        new String[] { "boolean" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.useStaticTransactionManager:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor bd = new PropertyDescriptor("transactionResumeCount",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getTransactionResumeCount",
                                                                        null, "long"),
                                                     null);
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(true);
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.transactionResumeCount:");
      t.printStackTrace();
    }

    try {
      // Second visible property. Its bundle key follows
      // "TransactionManagerWrapper.<property>.shortDescription", and a missing key drops the
      // property as with debugTracesForRollbacks.
      PropertyDescriptor bd = new PropertyDescriptor("debugTransactions",
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "getDebugTransactions",
                                                                        null, "boolean"),
                                                     methodReferenceFor(atg.dtm.TransactionManagerWrapper.class,
                                                                        "setDebugTransactions",
                                                                        new String[] { "boolean" } ,
                                                                        "void"));
      bd.setBound(false);
      bd.setConstrained(false);
      bd.setPropertyEditorClass(null);
      bd.setExpert(false);
      bd.setHidden(false);
      bd.setShortDescription(mResourceBundle.getString("TransactionManagerWrapper.debugTransactions.shortDescription"));
      map.put(bd.getName(), bd);

    }
    catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.dtm.TransactionManagerWrapper.debugTransactions:");
      t.printStackTrace();
    }

    // Caches the merged property array. Names already in the local map are what the merge receives
    // for this class's own properties.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.dtm.TransactionManagerWrapper.class,
                                                           beanInfo, map);
  }

  /**
   * Builds on first call only. Later calls return the cached static descriptor, including one
   * stored through setBeanDescriptor by any instance.
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  /**
   * Overwrites the shared static field, so the change is seen by every instance. Passing null
   * makes the next getBeanDescriptor call generate a fresh descriptor.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * The array is regenerated whenever the field is null, including when an earlier merge result or
   * a setter call left it null.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  /**
   * The caller's array is stored as given, not copied, so later changes to its elements show up in
   * what every instance's getter returns.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * The first call here loads the bundle and then builds every method descriptor; methods whose
   * lookup throws are missing from the returned array.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  /**
   * Replaces the cached method array for all instances. Storing null causes the full method set to
   * be rebuilt on the next getter call.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * The first call builds the property descriptors. The two visible entries depend on their bundle
   * keys, and any property whose construction or description lookup throws is absent from the
   * result.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  /**
   * Replaces the shared property array for all instances; null restores lazy regeneration on the
   * next getPropertyDescriptors call.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
