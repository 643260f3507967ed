/*
 * Supplies JavaBeans introspection metadata for WatcherConnection: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter checks a static
 * cache and, when it is null, runs the matching generate method, which builds descriptors into a
 * map. That map goes to an inherited merge helper along with WatcherConnection.class and a shared
 * singleton instance, and the returned array is stored back into the static field. The open and
 * close timestamps and the opening thread name and stack trace stay visible with short
 * descriptions from a resource bundle, while connection operations such as commit, rollback and
 * prepareStatement are marked hidden. All cached state is static, so every instance returns the
 * same arrays, and each setter replaces a cache for all callers.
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
 * Holds no instance state of its own; everything the getters return lives in static fields, so
 * creating several instances does not create several sets of descriptors.
 */
public class WatcherConnectionBeanInfo extends GeneratedBeanInfo
{
//-------------------------------------
// class <watcherConnectionBeanInfo>
//-------------------------------------

public static String beanInfoGeneratorVersion = "$Id$";


/**
 * Singleton created on the first call to getWatcherConnectionBeanInfo and reused afterwards; the
 * generate methods pass it to the merge helpers and set the bean descriptor on it rather than on
 * the instance whose getter was called, which gives the same result because the descriptor fields
 * are static.
 */
static WatcherConnectionBeanInfo mBeanInfo;

/**
 * Null until getBeanDescriptor first runs generateBeanDescriptorData, or after
 * setBeanDescriptor(null), in which case the next getter call rebuilds it.
 */
static BeanDescriptor beanDescriptor;
/**
 * Filled only by the superclass merge, because generateEventSetDescriptorData adds no event sets
 * of its own.
 */
static EventSetDescriptor[] eventSetDescriptors;
/**
 * Cached result of generateMethodDescriptorData; when every try block succeeds, the merge receives
 * 30 entries from this class, 6 visible and 24 hidden.
 */
static MethodDescriptor[] methodDescriptors;
/**
 * Cached result of generatePropertyDescriptorData; when every try block succeeds, the merge
 * receives 12 entries from this class, 4 visible and 8 hidden, 5 of them read-only.
 */
static PropertyDescriptor[] propertyDescriptors;

/**
 * Loaded once by _initResourceBundle and read directly by the generate methods for every short
 * description, so it has to be non-null before any of them run.
 */
static ResourceBundle mResourceBundle;

/**
 * Synchronized on the class, so concurrent first callers load the bundle only once; if getBundle
 * throws MissingResourceException, it propagates out of getWatcherConnectionBeanInfo and out of
 * whichever public getter started generation, since that call sits outside every try block.
 */
private static synchronized ResourceBundle _initResourceBundle() {
  // After a successful load this check short-circuits, so later calls just return the cached
  // bundle.
  if (mResourceBundle == null)
    mResourceBundle = ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
  return mResourceBundle;
}

//-------------------------------------
private WatcherConnectionBeanInfo getWatcherConnectionBeanInfo()
{
  // Must run before any generate method builds descriptors, because they call
  // mResourceBundle.getString on the field directly; without it each getString call would throw
  // NullPointerException, be caught by its try block, and drop every descriptor that carries a
  // short description.
  _initResourceBundle();

  // Created once and then reused, so every generate method works against the same instance.
  if (mBeanInfo == null)
    mBeanInfo = new WatcherConnectionBeanInfo();

  return mBeanInfo;
}

//-------------------------------------
private void generateBeanDescriptorData()
{
  // This local shadows the static field of the same name but holds the same singleton, since
  // getWatcherConnectionBeanInfo returns that field.
  WatcherConnectionBeanInfo mBeanInfo = getWatcherConnectionBeanInfo();

  //Bean class
  Class beanClass = WatcherConnection.class;
  // The descriptor is stored in the static field first and then set on the singleton;
  // setBeanDescriptor writes that same static field, so both steps leave one shared value.
  beanDescriptor = new BeanDescriptor(beanClass);
  // Expert and hidden both false keep the bean itself visible to tools that read these flags.
  beanDescriptor.setExpert(false);
  beanDescriptor.setHidden(false);
  // After this call the class-level attributes are merged with those of WatcherConnection's
  // superclasses through the inherited helper; its result is not assigned here, so any effect
  // comes through the singleton passed to it.
  mBeanInfo.setBeanDescriptor(beanDescriptor);

  // Merge this class's attributes with it's superclass's attributes.
  mergeSuperclassAttributeBeanInfos(beanClass, mBeanInfo);
}

//-------------------------------------
private void generateEventSetDescriptorData()
{
  // Called only to get the singleton for the merge; no event-set descriptor here reads the
  // resource bundle.
  WatcherConnectionBeanInfo mBeanInfo = getWatcherConnectionBeanInfo();

  // Lets set up a hash to build up the eventSetDescriptors data.
  ConcurrentHashMap eventSetDescMap = new ConcurrentHashMap();

  //Bean class and superclasses
  Class beanClass = WatcherConnection.class;
  // The map passed in is still empty, so the returned array holds only what the merge helper
  // collects from WatcherConnection and its superclasses; it becomes the cached
  // eventSetDescriptors.
  eventSetDescriptors = mergeSuperclassEventSetBeanInfos(beanClass, mBeanInfo, eventSetDescMap);
}

//-------------------------------------
private void generateMethodDescriptorData()
{
  // Also ensures the resource bundle is loaded, which the six visible descriptors below need for
  // their short descriptions.
  WatcherConnectionBeanInfo mBeanInfo = getWatcherConnectionBeanInfo();

  // Keyed by the method signature rather than the name, so overloads such as createStatement() and
  // createStatement(int, int) get separate entries instead of the second replacing the first.
  ConcurrentHashMap methodDescMap = new ConcurrentHashMap();

  // Reused by every try block below; each block assigns a fresh descriptor before reading it, so a
  // failure in one block cannot leak a stale descriptor into the map.
  MethodDescriptor methodDescriptor;

  //Bean class and superclasses
  Class beanClass = WatcherConnection.class;

  // Every descriptor is built in its own try block that catches Throwable, so one missing method
  // or missing resource key skips only that entry; the rest of the map is still built and merged.
  try {

    //String getOpenThreadName()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getOpenThreadName", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    // If this key is absent from the bundle, getString throws MissingResourceException before the
    // put below, so the descriptor never reaches the map.
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.getOpenThreadName.shortDescription"));
    // The key comes from the resolved Method, so it matches the actual signature rather than the
    // name alone.
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    // Failures are only printed to standard error and are not rethrown; for example, if the
    // openThreadName key were missing, the map would hold 29 of the 30 entries and
    // getMethodDescriptors would still return a merged array without that one.
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getOpenThreadName:");
    t.printStackTrace();
  }

  try {

    //Exception getOpenStacktrace()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getOpenStacktrace", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.getOpenStacktrace.shortDescription"));
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getOpenStacktrace:");
    t.printStackTrace();
  }

  try {

    //void setOpenTimestamp(long param0)
    ParameterDescriptor setOpenTimestamp0 = new ParameterDescriptor();
    setOpenTimestamp0.setName("pOpenTimestamp");
    setOpenTimestamp0.setShortDescription(mResourceBundle.getString("WatcherConnection.setOpenTimestamp.param0.shortDescription"));
    // The parameter types are given as type-name strings, with primitives spelled as keywords like
    // long, and the ParameterDescriptor array must follow the same order as those names.
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setOpenTimestamp", new String[] {"long"}, null),
       new ParameterDescriptor[] { setOpenTimestamp0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    // Both this key and the parameter key above must exist; if either is missing the whole entry
    // is skipped, not just its description.
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.setOpenTimestamp.shortDescription"));
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setOpenTimestamp:");
    t.printStackTrace();
  }

  try {

    //long getOpenTimestamp()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getOpenTimestamp", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.getOpenTimestamp.shortDescription"));
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getOpenTimestamp:");
    t.printStackTrace();
  }

  try {

    //void setCloseTimestamp(long param0)
    ParameterDescriptor setCloseTimestamp0 = new ParameterDescriptor();
    setCloseTimestamp0.setName("pCloseTimestamp");
    setCloseTimestamp0.setShortDescription(mResourceBundle.getString("WatcherConnection.setCloseTimestamp.param0.shortDescription"));
    // Mirrors setOpenTimestamp: one long parameter with its own bundle-backed description.
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setCloseTimestamp", new String[] {"long"}, null),
       new ParameterDescriptor[] { setCloseTimestamp0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.setCloseTimestamp.shortDescription"));
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setCloseTimestamp:");
    t.printStackTrace();
  }

  try {

    //long getCloseTimestamp()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getCloseTimestamp", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(false);
    methodDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.getCloseTimestamp.shortDescription"));
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getCloseTimestamp:");
    t.printStackTrace();
  }

  try {

    //void close()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"close", null, null));
    methodDescriptor.setExpert(false);
    // Hidden marks the method as one that tools reading this flag should not show; it stays in the
    // map and in the merged array.
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.close:");
    t.printStackTrace();
  }

  try {

    //Statement createStatement()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"createStatement", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.createStatement:");
    t.printStackTrace();
  }

  // Second createStatement overload; its signature key differs from the no-argument form, so both
  // entries survive in the map.
  try {

    //Statement createStatement(int param0,
    //                          int param1)
    ParameterDescriptor createStatement0 = new ParameterDescriptor();
    createStatement0.setName("p0");
    ParameterDescriptor createStatement1 = new ParameterDescriptor();
    createStatement1.setName("p1");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"createStatement", new String[] {"int","int"}, null),
       new ParameterDescriptor[] { createStatement0, createStatement1 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.createStatement:");
    t.printStackTrace();
  }

  try {

    //PreparedStatement prepareStatement(java.lang.String param0)
    ParameterDescriptor prepareStatement0 = new ParameterDescriptor();
    prepareStatement0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"prepareStatement", new String[] {"java.lang.String"}, null),
       new ParameterDescriptor[] { prepareStatement0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.prepareStatement:");
    t.printStackTrace();
  }

  // Three-argument prepareStatement; the local names repeat those of the previous block, which is
  // fine because each try block has its own scope.
  try {

    //PreparedStatement prepareStatement(java.lang.String param0,
    //                                   int param1,
    //                                   int param2)
    ParameterDescriptor prepareStatement0 = new ParameterDescriptor();
    prepareStatement0.setName("p0");
    ParameterDescriptor prepareStatement1 = new ParameterDescriptor();
    prepareStatement1.setName("p1");
    ParameterDescriptor prepareStatement2 = new ParameterDescriptor();
    prepareStatement2.setName("p2");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"prepareStatement", new String[] {"java.lang.String","int","int"}, null),
       new ParameterDescriptor[] { prepareStatement0, prepareStatement1, prepareStatement2 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.prepareStatement:");
    t.printStackTrace();
  }

  try {

    //CallableStatement prepareCall(java.lang.String param0)
    ParameterDescriptor prepareCall0 = new ParameterDescriptor();
    prepareCall0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"prepareCall", new String[] {"java.lang.String"}, null),
       new ParameterDescriptor[] { prepareCall0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.prepareCall:");
    t.printStackTrace();
  }

  // Three-argument prepareCall overload, kept separate from the one-argument form by its signature
  // key.
  try {

    //CallableStatement prepareCall(java.lang.String param0,
    //                              int param1,
    //                              int param2)
    ParameterDescriptor prepareCall0 = new ParameterDescriptor();
    prepareCall0.setName("p0");
    ParameterDescriptor prepareCall1 = new ParameterDescriptor();
    prepareCall1.setName("p1");
    ParameterDescriptor prepareCall2 = new ParameterDescriptor();
    prepareCall2.setName("p2");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"prepareCall", new String[] {"java.lang.String","int","int"}, null),
       new ParameterDescriptor[] { prepareCall0, prepareCall1, prepareCall2 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.prepareCall:");
    t.printStackTrace();
  }

  try {

    //String nativeSQL(java.lang.String param0)
    ParameterDescriptor nativeSQL0 = new ParameterDescriptor();
    nativeSQL0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"nativeSQL", new String[] {"java.lang.String"}, null),
       new ParameterDescriptor[] { nativeSQL0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.nativeSQL:");
    t.printStackTrace();
  }

  // Same setter and getter methods also back the autoCommit property in
  // generatePropertyDescriptorData; both descriptors are hidden.
  try {

    //void setAutoCommit(boolean param0)
    ParameterDescriptor setAutoCommit0 = new ParameterDescriptor();
    setAutoCommit0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setAutoCommit", new String[] {"boolean"}, null),
       new ParameterDescriptor[] { setAutoCommit0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setAutoCommit:");
    t.printStackTrace();
  }

  try {

    //boolean getAutoCommit()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getAutoCommit", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getAutoCommit:");
    t.printStackTrace();
  }

  try {

    //void commit()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"commit", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.commit:");
    t.printStackTrace();
  }

  try {

    //void rollback()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"rollback", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.rollback:");
    t.printStackTrace();
  }

  // Boolean is-style accessor; the property section registers it as the read method of the
  // read-only closed property.
  try {

    //boolean isClosed()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"isClosed", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.isClosed:");
    t.printStackTrace();
  }

  try {

    //DatabaseMetaData getMetaData()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getMetaData", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getMetaData:");
    t.printStackTrace();
  }

  // The parameter type is named by its fully qualified interface name; the same string appears as
  // the return type when the typeMap property is built.
  try {

    //void setTypeMap(java.util.Map param0)
    ParameterDescriptor setTypeMap0 = new ParameterDescriptor();
    setTypeMap0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setTypeMap", new String[] {"java.util.Map"}, null),
       new ParameterDescriptor[] { setTypeMap0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setTypeMap:");
    t.printStackTrace();
  }

  try {

    //java.util.Map getTypeMap()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getTypeMap", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getTypeMap:");
    t.printStackTrace();
  }

  try {

    //void setReadOnly(boolean param0)
    ParameterDescriptor setReadOnly0 = new ParameterDescriptor();
    setReadOnly0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setReadOnly", new String[] {"boolean"}, null),
       new ParameterDescriptor[] { setReadOnly0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setReadOnly:");
    t.printStackTrace();
  }

  try {

    //boolean isReadOnly()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"isReadOnly", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.isReadOnly:");
    t.printStackTrace();
  }

  try {

    //void setCatalog(java.lang.String param0)
    ParameterDescriptor setCatalog0 = new ParameterDescriptor();
    setCatalog0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setCatalog", new String[] {"java.lang.String"}, null),
       new ParameterDescriptor[] { setCatalog0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setCatalog:");
    t.printStackTrace();
  }

  try {

    //String getCatalog()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getCatalog", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getCatalog:");
    t.printStackTrace();
  }

  // The int here is a raw value passed straight through; this descriptor places no limit on its
  // range.
  try {

    //void setTransactionIsolation(int param0)
    ParameterDescriptor setTransactionIsolation0 = new ParameterDescriptor();
    setTransactionIsolation0.setName("p0");
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"setTransactionIsolation", new String[] {"int"}, null),
       new ParameterDescriptor[] { setTransactionIsolation0 });
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.setTransactionIsolation:");
    t.printStackTrace();
  }

  try {

    //int getTransactionIsolation()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getTransactionIsolation", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getTransactionIsolation:");
    t.printStackTrace();
  }

  try {

    //SQLWarning getWarnings()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"getWarnings", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.getWarnings:");
    t.printStackTrace();
  }

  // Last method entry; once this block finishes, the map goes to mergeSuperclassMethodBeanInfos
  // and the returned array becomes the cached methodDescriptors.
  try {

    //void clearWarnings()
    methodDescriptor = new MethodDescriptor
      (methodReferenceFor(beanClass,"clearWarnings", null, null));
    methodDescriptor.setExpert(false);
    methodDescriptor.setHidden(true);
    methodDescMap.put(methodSignature(methodDescriptor.getMethod()),methodDescriptor);
  } catch(Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherConnection.clearWarnings:");
    t.printStackTrace();
  }

  // Merge this class's methods with it's superclass's methods.
  methodDescriptors = mergeSuperclassMethodBeanInfos(beanClass, mBeanInfo, methodDescMap);
}

//-------------------------------------
private void generatePropertyDescriptorData()
{
  // Ensures the bundle is loaded before the four visible properties below read their descriptions.
  WatcherConnectionBeanInfo mBeanInfo = getWatcherConnectionBeanInfo();

  // Keyed by property name, so a second put with the same name would replace the first; each name
  // below is used once.
  java.util.concurrent.ConcurrentHashMap propertyDescMap = new java.util.concurrent.ConcurrentHashMap();

  // Shared across the try blocks the same way as the method section: each block assigns a fresh
  // descriptor before putting it.
  PropertyDescriptor propertyDescriptor;

  //Bean class and superclasses
  Class beanClass = WatcherConnection.class;

  // A read-write property is defined by both accessors; here each lookup also passes the expected
  // return type name, java.util.Map for the getter and void for the setter.
  try {
    //Map typeMap
    propertyDescriptor = new PropertyDescriptor
      ("typeMap",
       methodReferenceFor(beanClass,"getTypeMap", null, "java.util.Map"),
       methodReferenceFor(beanClass,"setTypeMap", new String[] {"java.util.Map"}, "void"));
    // Not bound and not constrained, so no change events are declared for this property, and a
    // null editor class leaves editor selection to the default mechanism.
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.typeMap:");
    t.printStackTrace();
  }

  // A null write method makes metaData a read-only property; the same holds for openStacktrace,
  // warnings, openThreadName and closed.
  try {
    //DatabaseMetaData metaData
    propertyDescriptor = new PropertyDescriptor
      ("metaData",
       methodReferenceFor(beanClass,"getMetaData", null, "java.sql.DatabaseMetaData"),
       null);
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.metaData:");
    t.printStackTrace();
  }

  // One of the four visible properties; its description comes from the bundle, so a missing key
  // drops this property through the catch below.
  try {
    //Exception openStacktrace
    propertyDescriptor = new PropertyDescriptor
      ("openStacktrace",
       methodReferenceFor(beanClass,"getOpenStacktrace", null, "java.lang.Exception"),
       null);
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(false);
    // The property keys use the property name, such as WatcherConnection.openStacktrace, not the
    // accessor name used by the method section.
    propertyDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.openStacktrace.shortDescription"));
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    // As in the method section, the error is printed and generation moves on to the next property.
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.openStacktrace:");
    t.printStackTrace();
  }

  // Backed by getAutoCommit and setAutoCommit with boolean as the type name; hidden like the other
  // connection settings.
  try {
    //boolean autoCommit
    propertyDescriptor = new PropertyDescriptor
      ("autoCommit",
       methodReferenceFor(beanClass,"getAutoCommit", null, "boolean"),
       methodReferenceFor(beanClass,"setAutoCommit", new String[] {"boolean"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.autoCommit:");
    t.printStackTrace();
  }

  // Read-only and hidden; only a getter is registered.
  try {
    //SQLWarning warnings
    propertyDescriptor = new PropertyDescriptor
      ("warnings",
       methodReferenceFor(beanClass,"getWarnings", null, "java.sql.SQLWarning"),
       null);
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.warnings:");
    t.printStackTrace();
  }

  // Visible and read-only: the descriptor has a getter but no setter.
  try {
    //String openThreadName
    propertyDescriptor = new PropertyDescriptor
      ("openThreadName",
       methodReferenceFor(beanClass,"getOpenThreadName", null, "java.lang.String"),
       null);
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(false);
    propertyDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.openThreadName.shortDescription"));
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.openThreadName:");
    t.printStackTrace();
  }

  // Read-write String property from getCatalog and setCatalog, hidden with no description.
  try {
    //String catalog
    propertyDescriptor = new PropertyDescriptor
      ("catalog",
       methodReferenceFor(beanClass,"getCatalog", null, "java.lang.String"),
       methodReferenceFor(beanClass,"setCatalog", new String[] {"java.lang.String"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.catalog:");
    t.printStackTrace();
  }

  // Uses the is-prefixed getter for a boolean property, with a null write method so tools treat it
  // as read-only.
  try {
    //boolean closed
    propertyDescriptor = new PropertyDescriptor
      ("closed",
       methodReferenceFor(beanClass,"isClosed", null, "boolean"),
       null);
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.closed:");
    t.printStackTrace();
  }

  // Read-write and visible; the setter takes a long, matching the long return type given for the
  // getter.
  try {
    //long openTimestamp
    propertyDescriptor = new PropertyDescriptor
      ("openTimestamp",
       methodReferenceFor(beanClass,"getOpenTimestamp", null, "long"),
       methodReferenceFor(beanClass,"setOpenTimestamp", new String[] {"long"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(false);
    propertyDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.openTimestamp.shortDescription"));
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.openTimestamp:");
    t.printStackTrace();
  }

  // Same shape as openTimestamp: long read-write, visible, described from the bundle.
  try {
    //long closeTimestamp
    propertyDescriptor = new PropertyDescriptor
      ("closeTimestamp",
       methodReferenceFor(beanClass,"getCloseTimestamp", null, "long"),
       methodReferenceFor(beanClass,"setCloseTimestamp", new String[] {"long"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(false);
    propertyDescriptor.setShortDescription(mResourceBundle.getString("WatcherConnection.closeTimestamp.shortDescription"));
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.closeTimestamp:");
    t.printStackTrace();
  }

  // Hidden read-write int property from getTransactionIsolation and setTransactionIsolation.
  try {
    //int transactionIsolation
    propertyDescriptor = new PropertyDescriptor
      ("transactionIsolation",
       methodReferenceFor(beanClass,"getTransactionIsolation", null, "int"),
       methodReferenceFor(beanClass,"setTransactionIsolation", new String[] {"int"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.transactionIsolation:");
    t.printStackTrace();
  }

  // Last property; after this block the map goes to mergeSuperclassPropertyBeanInfos and the
  // returned array becomes the cached propertyDescriptors.
  try {
    //boolean readOnly
    propertyDescriptor = new PropertyDescriptor
      ("readOnly",
       methodReferenceFor(beanClass,"isReadOnly", null, "boolean"),
       methodReferenceFor(beanClass,"setReadOnly", new String[] {"boolean"}, "void"));
    propertyDescriptor.setBound(false);
    propertyDescriptor.setConstrained(false);
    propertyDescriptor.setPropertyEditorClass(null);
    propertyDescriptor.setExpert(false);
    propertyDescriptor.setHidden(true);
    propertyDescMap.put(propertyDescriptor.getName(),propertyDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherConnection.readOnly:");
    t.printStackTrace();
  }

  // Merge this class's properties with it's superclass's properties.
  propertyDescriptors = mergeSuperclassPropertyBeanInfos(beanClass, mBeanInfo, propertyDescMap);
}
//-------------------------------------
public BeanDescriptor  getBeanDescriptor()
{
  // Builds on first use only; later calls return the same cached object until a setter clears or
  // replaces it.
  if (beanDescriptor == null)
    generateBeanDescriptorData();
  return beanDescriptor;
}

//-------------------------------------
public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
{
  // Replaces the shared static value for every instance; passing null makes the next
  // getBeanDescriptor call rebuild it.
  beanDescriptor = pBeanDescriptor;
}

//-------------------------------------
public EventSetDescriptor[] getEventSetDescriptors()
{
  // Generates on first call; the result depends entirely on the superclass merge.
  if (eventSetDescriptors == null)
    generateEventSetDescriptorData();
  return eventSetDescriptors;
}

//-------------------------------------
public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
{
  // Writes the static cache, so the change is seen by all instances.
  eventSetDescriptors = pEventSetDescriptors;
}

//-------------------------------------
public MethodDescriptor[]  getMethodDescriptors()
{
  // For example, the first call finds methodDescriptors null, builds up to 30 entries, merges them
  // and caches the array; a second call skips generation and returns that same array.
  if (methodDescriptors == null)
    generateMethodDescriptorData();
  return methodDescriptors;
}

//-------------------------------------
public void setMethodDescriptors(MethodDescriptor[]  pMethodDescriptors)
{
  // Passing null here discards the cached array, and the next getMethodDescriptors call
  // regenerates it from scratch.
  methodDescriptors = pMethodDescriptors;
}

//-------------------------------------
public PropertyDescriptor[] getPropertyDescriptors()
{
  // Lazily generated like the others; a failed property entry is missing from the cached array for
  // as long as it stays cached.
  if (propertyDescriptors == null)
    generatePropertyDescriptorData();
  return propertyDescriptors;
}

//-------------------------------------
public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
{
  // Replaces the shared cache for all instances; null forces regeneration on the next
  // getPropertyDescriptors call.
  propertyDescriptors = pPropertyDescriptors;
}

}
