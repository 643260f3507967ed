/*
 * Supplies JavaBeans introspection data for atg.adapter.gsa.DatabaseTableInfo: a bean descriptor,
 * event sets, 28 method descriptors and 14 property descriptors. Each kind is built the first time
 * its getter finds the cached array null. Every cache is a static field, so all instances of this
 * class share one set of results, and a setter that replaces a cache affects all of them. Each
 * generate method first calls getDatabaseTableInfoBeanInfo, which loads the resource bundle that
 * short descriptions come from. It then fills a map and hands the map, with the target class, to
 * an inherited mergeSuperclass method, whose returned array becomes the cache.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GeneratedBeanInfo supplies methodReferenceFor, methodSignature and the mergeSuperclass methods
 * called below. The four get...Descriptors methods here build lazily and cache into static fields,
 * not instance fields.
 */
public class DatabaseTableInfoBeanInfo extends GeneratedBeanInfo {

/**
 * Static RCS version setting
 */
public static String beanInfoGeneratorVersion = "$Id$";

/**
 * Shared instance created on the first call to getDatabaseTableInfoBeanInfo. It is a different
 * object from whichever instance the introspector calls, but its setters write the same static
 * fields, so setting a descriptor through it updates the cache every instance reads.
 */
static DatabaseTableInfoBeanInfo mBeanInfo;

/**
 * Cached bean descriptor; null until getBeanDescriptor first runs or setBeanDescriptor supplies
 * one.
 */
static BeanDescriptor beanDescriptor;

/**
 * Cached event-set array. It holds whatever the merge helper returns, since this class declares no
 * event sets of its own.
 */
static EventSetDescriptor eventSetDescriptors[];

/**
 * Cached method descriptors. Assigning null through setMethodDescriptors makes the next
 * getMethodDescriptors rebuild the whole array from scratch.
 */
static MethodDescriptor methodDescriptors[];

/**
 * Cached property descriptors; same null-means-rebuild rule as the other three caches.
 */
static PropertyDescriptor propertyDescriptors[];

/**
 * Bundle holding every shortDescription string. The generate methods call getString on this field
 * directly, so it must be loaded before any of those calls.
 */
static ResourceBundle mResourceBundle;

/**
 * Loads the bundle once, under the class lock. ResourceBundle.getBundle throws
 * MissingResourceException when the named bundle cannot be found, and since the call that reaches
 * here sits outside every try block, that exception escapes the descriptor getter that started it.
 */
private static synchronized ResourceBundle _initResourceBundle () {
if (mResourceBundle == null)
mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
return mResourceBundle; }

/**
 * Called at the start of each generate method, mainly so that mResourceBundle is loaded before any
 * description lookup. Returns the lazily created shared instance, not this.
 */
private DatabaseTableInfoBeanInfo getDatabaseTableInfoBeanInfo() {
_initResourceBundle();
if (mBeanInfo == null)
mBeanInfo = new DatabaseTableInfoBeanInfo();
return mBeanInfo;
}

/**
 * Builds a fresh BeanDescriptor for DatabaseTableInfo and stores it in the static cache. It then
 * passes the class and the shared instance to mergeSuperclassAttributeBeanInfos. The
 * setBeanDescriptor call writes the same static field just assigned, so the cache already holds
 * this descriptor before the merge call runs.
 */
private void generateBeanDescriptorData() {
  DatabaseTableInfoBeanInfo thisBeanInfo = getDatabaseTableInfoBeanInfo (); 
  beanDescriptor = new BeanDescriptor(atg.adapter.gsa.DatabaseTableInfo.class);
  thisBeanInfo.setBeanDescriptor(beanDescriptor);
  mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.DatabaseTableInfo.class, thisBeanInfo);
}

private void generateEventSetDescriptorData() {
  DatabaseTableInfoBeanInfo thisBeanInfo = getDatabaseTableInfoBeanInfo (); 
  // No event sets are declared here, so the map given to the merge helper is always empty and the
  // cached array is whatever that helper returns.
  ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();
  eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.DatabaseTableInfo.class, thisBeanInfo, eventSetDescriptorMap);
}

/**
 * Builds one MethodDescriptor for each of 14 setter and getter pairs. Each entry sits in its own
 * try block, so a lookup or resource failure drops only that entry, prints its name and stack
 * trace to standard error, and lets the other blocks run. Entries are keyed by methodSignature of
 * the reflected Method, so if two blocks resolved to the same signature, only the later one would
 * stay in the map.
 */
private void generateMethodDescriptorData() {
  DatabaseTableInfoBeanInfo thisBeanInfo = getDatabaseTableInfoBeanInfo (); 
  // ConcurrentHashMap rejects null keys and values with a NullPointerException. Inside a block,
  // that failure is caught like any other and skips that method.
  ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();
try {
   // The ParameterDescriptor carries only a display name and, for setTextSearchStringFormat, a
   // description. Each setter passes one descriptor per parameter, in the same order as the
   // type-name array given to methodReferenceFor.
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pDefaultStringLength");
  // methodReferenceFor takes the class, the method name, the parameter type names and a last
  // argument. That argument is null throughout this method table, while the property table below
  // names the return type in that slot.
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDefaultStringLength", new String[]{"int"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
// This setter and getTextSearchStringFormat are the only two method entries left visible; the
// other 26 are hidden.
tempMethod.setHidden(false);
  // A missing key makes getString throw MissingResourceException. The catch then logs it and skips
  // the whole descriptor, not just its description.
  tempMethod.setShortDescription((String)mResourceBundle.getString("DatabaseTableInfo.setDefaultStringLength.shortDescription"));
  // The entry is stored only after every attribute is set, so a failure earlier in the block
  // leaves the map without it.
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setDefaultStringLength:");
  t.printStackTrace();
}

try {
   // Getters take no parameters. The parameter-types argument is therefore null, and the
   // MethodDescriptor constructor without parameter descriptors is used.
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDefaultStringLength", null, null));
 tempMethod.setExpert(false);
// Hidden and without a short description, unlike its setter above.
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getDefaultStringLength:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  // The remaining accessors follow one pattern: not expert, hidden, and with no short description.
  // Only the name and parameter type change: int for this pair and java.lang.String for every
  // setter after it.
  param0.setName("pDefaultIDColumnType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDefaultIDColumnType", new String[]{"int"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setDefaultIDColumnType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDefaultIDColumnType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getDefaultIDColumnType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pVarcharType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setVarcharType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setVarcharType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getVarcharType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getVarcharType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pLongVarcharType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setLongVarcharType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setLongVarcharType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getLongVarcharType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getLongVarcharType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pCharType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCharType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setCharType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCharType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getCharType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pDecimalType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDecimalType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setDecimalType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDecimalType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getDecimalType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pTimestampType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setTimestampType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setTimestampType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getTimestampType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getTimestampType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pDateType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDateType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setDateType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDateType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getDateType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pBinaryType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setBinaryType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setBinaryType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getBinaryType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getBinaryType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pIntType");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setIntType", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setIntType:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getIntType", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getIntType:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pSeparator");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setSeparator", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setSeparator:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getSeparator", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getSeparator:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pCanBeNullSyntax");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCanBeNullSyntax", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setCanBeNullSyntax:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCanBeNullSyntax", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getCanBeNullSyntax:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pCommentSyntax");
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCommentSyntax", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setCommentSyntax:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCommentSyntax", null, null));
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getCommentSyntax:");
  t.printStackTrace();
}

try {
   ParameterDescriptor param0 = new ParameterDescriptor();
  param0.setName("pTextSearchStringFormat");
  // setTextSearchStringFormat stays hidden, yet its parameter gets a bundle description. A missing
  // param0 key would therefore drop this hidden entry from the map as well.
  param0.setShortDescription((String)mResourceBundle.getString("DatabaseTableInfo.setTextSearchStringFormat.param0.shortDescription"));
  MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setTextSearchStringFormat", new String[]{"java.lang.String"}, null),
    new ParameterDescriptor[]{param0});
 tempMethod.setExpert(false);
tempMethod.setHidden(true);
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.setTextSearchStringFormat:");
  t.printStackTrace();
}

try {
   MethodDescriptor tempMethod = new MethodDescriptor(
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getTextSearchStringFormat", null, null));
 tempMethod.setExpert(false);
// In this pair the getter is the visible one, the reverse of the defaultStringLength pair, where
// only the setter is visible.
tempMethod.setHidden(false);
  tempMethod.setShortDescription((String)mResourceBundle.getString("DatabaseTableInfo.getTextSearchStringFormat.shortDescription"));
  methodDescriptorMap.put(methodSignature(tempMethod.getMethod()), tempMethod);
} catch (Throwable t) {
  System.err.println("Error adding method descriptor atg.adapter.gsa.DatabaseTableInfo.getTextSearchStringFormat:");
  t.printStackTrace();
}

  // Runs after all 28 blocks, however many succeeded. The map, possibly missing some entries, goes
  // to the merge helper, and the array it returns becomes the cache.
  methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.DatabaseTableInfo.class, thisBeanInfo, methodDescriptorMap);
}

/**
 * Builds 14 PropertyDescriptors, each from a named getter and setter resolved with explicit return
 * types: java.lang.String or int for getters and void for setters. java.beans.PropertyDescriptor
 * throws IntrospectionException when the read and write methods do not agree on the property type.
 * The per-block catch turns that into a logged skip of that one property.
 */
private void generatePropertyDescriptorData() {
  DatabaseTableInfoBeanInfo thisBeanInfo = getDatabaseTableInfoBeanInfo (); 
  // Keyed by property name, so a second descriptor with the same name would replace the first
  // before merging.
  ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

try {
   // These properties are listed in a different order from the method table. ConcurrentHashMap
   // keeps no insertion order, so neither order carries into the map.
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "binaryType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getBinaryType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setBinaryType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 // Not bound or constrained, so no change events are promised to tools, and no explicit property
 // editor class is set.
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
// Hidden, like every property except textSearchStringFormat and defaultStringLength.
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.binaryType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "textSearchStringFormat",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getTextSearchStringFormat",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setTextSearchStringFormat",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(false);
  // One of the two visible properties. Its description key uses the property name, where the
  // method table's keys use accessor names.
  tempProp.setShortDescription((String)mResourceBundle.getString("DatabaseTableInfo.textSearchStringFormat.shortDescription"));
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.textSearchStringFormat:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "defaultIDColumnType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDefaultIDColumnType",null,"int"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDefaultIDColumnType",new String[]{"int"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.defaultIDColumnType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "canBeNullSyntax",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCanBeNullSyntax",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCanBeNullSyntax",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.canBeNullSyntax:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "dateType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDateType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDateType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.dateType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "timestampType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getTimestampType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setTimestampType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.timestampType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "separator",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getSeparator",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setSeparator",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.separator:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "defaultStringLength",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDefaultStringLength",null,"int"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDefaultStringLength",new String[]{"int"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(false);
  // Visible and described. The same missing-key rule applies: an absent bundle key drops this
  // property entirely.
  tempProp.setShortDescription((String)mResourceBundle.getString("DatabaseTableInfo.defaultStringLength.shortDescription"));
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.defaultStringLength:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "charType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCharType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCharType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.charType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "intType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getIntType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setIntType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.intType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "longVarcharType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getLongVarcharType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setLongVarcharType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.longVarcharType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "commentSyntax",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getCommentSyntax",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setCommentSyntax",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.commentSyntax:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "decimalType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getDecimalType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setDecimalType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.decimalType:");
  t.printStackTrace();
}

try {
   PropertyDescriptor tempProp = new PropertyDescriptor(
    "varcharType",
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "getVarcharType",null,"java.lang.String"),
    methodReferenceFor(atg.adapter.gsa.DatabaseTableInfo.class, "setVarcharType",new String[]{"java.lang.String"},"void"));
tempProp.setBound(false);
tempProp.setConstrained(false);
 tempProp.setPropertyEditorClass(null);
tempProp.setExpert(false);
tempProp.setHidden(true);
  propertyDescriptorMap.put(tempProp.getName(), tempProp);
} catch (Throwable t) {
  System.err.println("Error adding property descriptor atg.adapter.gsa.DatabaseTableInfo.varcharType:");
  t.printStackTrace();
}

  // Runs once all 14 blocks finish, passing only the entries that survived, and stores the
  // helper's returned array as the cache.
  propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.DatabaseTableInfo.class, thisBeanInfo, propertyDescriptorMap);
}

/**
 * Generates on the first call. Later calls return the same cached object until setBeanDescriptor
 * replaces it.
 */
public BeanDescriptor getBeanDescriptor() {
  if (beanDescriptor == null)
    generateBeanDescriptorData();
  return beanDescriptor;
}

/**
 * Writes the static cache, so every instance sees the change. Passing null makes the next
 * getBeanDescriptor regenerate.
 */
public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
  beanDescriptor = pBeanDescriptor;
}

/**
 * Same lazy pattern. If the merge helper ever returned null, the null check would send every call
 * back through generation.
 */
public EventSetDescriptor[] getEventSetDescriptors() {
  if (eventSetDescriptors == null)
    generateEventSetDescriptorData();
  return eventSetDescriptors;
}

/**
 * Replaces the shared event-set cache; null forces regeneration on the next get.
 */
public void setEventSetDescriptors( EventSetDescriptor[] pEventSetDescriptors) {
  eventSetDescriptors = pEventSetDescriptors;
}

/**
 * The first call builds all 28 local entries and merges them. Later calls return the cached array
 * directly, without consulting the bundle again.
 */
public MethodDescriptor[] getMethodDescriptors() {
  if (methodDescriptors == null)
    generateMethodDescriptorData();
  return methodDescriptors;
}

/**
 * Replaces the shared method cache for all instances. A null argument makes the next
 * getMethodDescriptors rebuild from reflection and the bundle.
 */
public void setMethodDescriptors( MethodDescriptor[] pMethodDescriptors) {
  methodDescriptors = pMethodDescriptors;
}

/**
 * The first call builds the property table; later calls return the cached array until it is
 * replaced or reset to null.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
  if (propertyDescriptors == null)
    generatePropertyDescriptorData();
  return propertyDescriptors;
}

/**
 * Replaces the shared property cache for all instances; null restores lazy rebuilding on the next
 * get.
 */
public void setPropertyDescriptors( PropertyDescriptor[] pPropertyDescriptors) {
  propertyDescriptors = pPropertyDescriptors;
}

}
