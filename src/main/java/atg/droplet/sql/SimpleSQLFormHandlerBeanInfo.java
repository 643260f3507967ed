/*
 * Builds the java.beans metadata for SimpleSQLFormHandler: a bean descriptor, method descriptors,
 * property descriptors and event set descriptors. Each set is generated lazily, the first time its
 * public getter finds the matching static field null. Every generate method first fetches the
 * shared instance from getSimpleSQLFormHandlerBeanInfo, which also loads the resource bundle that
 * supplies the short descriptions and the icon, so that call must come before any getString. Each
 * method or property descriptor is built in its own try block and put into a ConcurrentHashMap.
 * The map, the class and the shared instance then go to a GeneratedBeanInfo merge helper, whose
 * result becomes the cached array. All cached descriptors are static, so every instance of this
 * class reads and replaces the same metadata.
 */
package atg.droplet.sql;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleSQLFormHandlerBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance, created on the first call to getSimpleSQLFormHandlerBeanInfo and passed to
   * every merge helper and to setBeanDescriptor. Its setters write the same static fields that any
   * other instance reads.
   */
  static SimpleSQLFormHandlerBeanInfo mBeanInfo;
  /**
   * Cached bean descriptor. It stays null until getBeanDescriptor runs generateBeanDescriptorData
   * or setBeanDescriptor stores one, and it is rebuilt only while it is null.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event set descriptors, filled from the merge helper's result. Because the field is
   * static, one generation serves all instances.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached method descriptors, taken from the merge of this class's entries with superclass data.
   * Setting it back to null through setMethodDescriptors makes the next getMethodDescriptors
   * regenerate it.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached property descriptors, taken from the merge of this class's entries with superclass
   * data. Like the other caches, it is regenerated only while null.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Localized strings for descriptions and the icon. _initResourceBundle loads it once, and the
   * generate methods read it directly through this field, not through the return value.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Create and return the ResourceBundle for this class
   */
  private synchronized static ResourceBundle _initResourceBundle () {
    // The check and the load both happen inside a synchronized static method, so concurrent first
    // callers load the bundle at most once. If getBundle throws MissingResourceException, the
    // field stays null, the exception reaches the caller, and the next call tries again.
    if (mResourceBundle == null)
    {
      // Use ResourceBundle.getBundle() to look up our locale-specific
      // resource bundle.
      mResourceBundle = ResourceBundle.getBundle("atg.droplet.sql.SqlBeanInfoResources");
    }
    // Returns the bundle, although getSimpleSQLFormHandlerBeanInfo ignores the value and the
    // generators read mResourceBundle instead.
    return mResourceBundle;
  }

  /**
   * Returns bean info.
   */
  private SimpleSQLFormHandlerBeanInfo getSimpleSQLFormHandlerBeanInfo ()
  {
    // Ensure that the ResourceBundle is initialized.
    _initResourceBundle ();

    // Creates the shared instance on first use and returns the same object afterwards. The bundle
    // is loaded just before this, so by the time any generator holds the instance, mResourceBundle
    // is set.
    if (mBeanInfo == null)
      mBeanInfo = new SimpleSQLFormHandlerBeanInfo ();

    return mBeanInfo;
  }

  /**
   * Generates bean descriptor data.
   */
  private void generateBeanDescriptorData ()
  {
    // Fetching the shared instance also loads the bundle, which the getString calls below depend
    // on. Without this step mResourceBundle could still be null and the first getString would
    // throw NullPointerException.
    SimpleSQLFormHandlerBeanInfo mSimpleSQLFormHandlerBeanInfo =
      getSimpleSQLFormHandlerBeanInfo ();

    // Describes SimpleSQLFormHandler itself. Unlike the per-method and per-property blocks,
    // nothing in this method is wrapped in a try. A missing bundle key therefore throws
    // MissingResourceException straight out of getBeanDescriptor.
    beanDescriptor =
      new BeanDescriptor (atg.droplet.sql.SimpleSQLFormHandler.class);
    beanDescriptor.setExpert (false);
    beanDescriptor.setHidden (false);
    // Requires the key SimpleSQLFormHandler.shortDescription in the bundle; getString throws
    // rather than returning null when a key is absent.
    beanDescriptor.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.shortDescription"));
    // Named attributes are attached with BeanDescriptor.setValue and read back by key through
    // getValue. They are stored as plain strings, with no check against any list of allowed
    // categories.
    beanDescriptor.setValue ("functionalComponentCategory",
      "Form Handlers");
    beanDescriptor.setValue ("featureComponentCategory",
      "");
    // The icon comes from the bundle rather than being hard-coded, so a locale-specific bundle can
    // give a different value. The key SimpleSQLFormHandler.icon must exist, or this throws like
    // the description above.
    beanDescriptor.setValue ("icon",
      mResourceBundle.getString ("SimpleSQLFormHandler.icon"));
    // setBeanDescriptor writes the same static field that was just assigned, so this re-stores the
    // same object. It runs before the merge, so the shared instance already holds this descriptor
    // when it is passed in.
    mSimpleSQLFormHandlerBeanInfo.
      setBeanDescriptor (beanDescriptor);

    // Merge bean attribute descriptors into bean descriptor.
    mergeSuperclassAttributeBeanInfos (SimpleSQLFormHandler.class,
      mSimpleSQLFormHandlerBeanInfo);
  }

  /**
   * Generates event set descriptor data.
   */
  private void generateEventSetDescriptorData ()
  {
    // Same opening step as the other generators: the shared instance is needed as the merge
    // argument, and the call also guarantees the bundle is loaded, even though this method reads
    // no strings.
    SimpleSQLFormHandlerBeanInfo mSimpleSQLFormHandlerBeanInfo =
      getSimpleSQLFormHandlerBeanInfo ();

    // The map is left empty because this class adds no event sets of its own. Whatever ends up in
    // eventSetDescriptors comes from the merge helper and the superclass data it is given.
    ConcurrentHashMap mEventSets = new ConcurrentHashMap ();

    // Merge event set descriptor data from superclasses into event set
    // collection and set bean event set descriptors.
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos (SimpleSQLFormHandler.class,
      mSimpleSQLFormHandlerBeanInfo, mEventSets);
  }

  /**
   * Generates method descriptor data.
   */
  private void generateMethodDescriptorData ()
  {
    // Fetches the shared instance for the final merge and ensures the bundle is loaded before the
    // getString calls in the visible blocks. The map keys are method signatures, and
    // ConcurrentHashMap keeps no insertion order, so the order of the blocks below does not fix
    // any order of entries.
    SimpleSQLFormHandlerBeanInfo mSimpleSQLFormHandlerBeanInfo =
      getSimpleSQLFormHandlerBeanInfo ();

    // Create collection to hold method descriptors.
    ConcurrentHashMap methods = new ConcurrentHashMap ();

    // md is reassigned in every block. If a block throws before its put, md still holds the
    // previous block's descriptor, but the skipped put means nothing is added twice.
    MethodDescriptor md;
    // Holds the single parameter of a setter, or the request parameter of a two-argument method.
    // Each block creates a fresh ParameterDescriptor, so a name never carries over from an earlier
    // block.
    ParameterDescriptor pd;
    // Used only by the two-argument request and response methods near the end, and created fresh
    // in each of those blocks before use.
    ParameterDescriptor pd2;

    // Create method and parameter descriptors.

    // for method getKeyColumns
    try {
      // A no-argument lookup: the parameter type list is null. The getter is visible, so its short
      // description is read from the bundle. A missing key throws MissingResourceException inside
      // the try, which skips the put and leaves this method without a descriptor of its own.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getKeyColumns",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getKeyColumns.shortDescription"));
      // ConcurrentHashMap rejects null keys and values, so a null signature would throw
      // NullPointerException here and be caught like any other failure. Two blocks that resolved
      // to the same signature would leave only the later descriptor.
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      // Catching Throwable keeps one bad entry from stopping the rest. The message and stack trace
      // go to System.err, and generation continues with the next block.
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getKeyColumns:");
      th.printStackTrace ();
    }

    // for method setKeyColumns
    try {
      // setKeyColumns is looked up by the type name java.lang.String[]. The ParameterDescriptor
      // carries only the name pKeyColumns, and nothing checks that name against the real parameter
      // name.
      pd = new ParameterDescriptor ();
      pd.setName ("pKeyColumns");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setKeyColumns",
          new String[] {
          "java.lang.String[]"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      // Hidden, and given no short description, so this block reads nothing from the bundle and
      // cannot fail on a missing key. The keyColumns property further down still pairs this setter
      // with its getter.
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setKeyColumns:");
      th.printStackTrace ();
    }

    // for method setConnectionURL
    try {
      // From here on, most accessor pairs make the setter visible and described and hide the
      // getter. The keyColumns, columns and tableName pairs are the exceptions: they expose the
      // getter instead.
      pd = new ParameterDescriptor ();
      pd.setName ("pConnectionURL");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setConnectionURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      // Needs the key SimpleSQLFormHandler.setConnectionURL.shortDescription. Only the visible
      // method descriptors read a key, so these are the blocks that can fail on a bundle gap.
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setConnectionURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setConnectionURL:");
      th.printStackTrace ();
    }

    // for method getConnectionURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getConnectionURL",
          null,
          null));
      md.setExpert (false);
      // The hidden getter still gets a descriptor, so it remains listed with its hidden flag set.
      // The connectionURL property below refers to it as the read method.
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getConnectionURL:");
      th.printStackTrace ();
    }

    // for method getColumns
    try {
      // getColumns is one of the visible getters, paired with a hidden setColumns. The columns
      // property links the two with String[] as its type.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getColumns",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getColumns.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getColumns:");
      th.printStackTrace ();
    }

    // for method setColumns
    try {
      // The parameter type is java.lang.String[], the same array type the columns property
      // declares. A mismatch between the two would surface when that property descriptor is built.
      pd = new ParameterDescriptor ();
      pd.setName ("pColumns");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setColumns",
          new String[] {
          "java.lang.String[]"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      // Hidden without a description, like the other hidden setters, so no bundle key is needed
      // for setColumns.
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setColumns:");
      th.printStackTrace ();
    }

    // for method getAllColumns
    try {
      // A visible getter with no setter among these descriptors. The allColumns property below is
      // built with a null write method to match, which makes it read-only.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getAllColumns",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getAllColumns.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getAllColumns:");
      th.printStackTrace ();
    }

    // for method getTableName
    try {
      // getTableName is exposed and setTableName below is hidden, the reverse of most pairs in
      // this class.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTableName",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getTableName.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getTableName:");
      th.printStackTrace ();
    }

    // for method setTableName
    try {
      // Looks up setTableName with a single java.lang.String parameter; the tableName property
      // below uses the same type for both accessors.
      pd = new ParameterDescriptor ();
      pd.setName ("pTableName");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTableName",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setTableName:");
      th.printStackTrace ();
    }

    // for method getValue
    try {
      // Another read-only accessor: getValue has no setter descriptor here, and the value property
      // declares its type as java.util.Dictionary with no write method.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getValue",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getValue.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getValue:");
      th.printStackTrace ();
    }

    // for method setAutoLookup
    try {
      // The primitive parameter is named boolean. For a property this parameter type must match
      // the getter's return type, which the autoLookup property below also declares as boolean.
      pd = new ParameterDescriptor ();
      pd.setName ("pAutoLookup");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setAutoLookup",
          new String[] {
          "boolean"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setAutoLookup.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setAutoLookup:");
      th.printStackTrace ();
    }

    // for method getAutoLookup
    try {
      // The getter is named getAutoLookup rather than isAutoLookup. The property below names it
      // explicitly as the read method, so no naming convention has to find it.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getAutoLookup",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getAutoLookup:");
      th.printStackTrace ();
    }

    // for method setInitKeyColumnMap
    try {
      // The parameter type is java.util.Properties, matching the return type given for
      // getInitKeyColumnMap in the initKeyColumnMap property.
      pd = new ParameterDescriptor ();
      pd.setName ("pInitKeyColumnMap");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInitKeyColumnMap",
          new String[] {
          "java.util.Properties"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setInitKeyColumnMap.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setInitKeyColumnMap:");
      th.printStackTrace ();
    }

    // for method getInitKeyColumnMap
    try {
      // Hidden like the other getters whose setter is the visible half of the pair.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInitKeyColumnMap",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getInitKeyColumnMap:");
      th.printStackTrace ();
    }

    // for method setLookupSuccessURL
    try {
      // The first of seven String URL setters: lookup, update, delete and insert success, the
      // matching error URLs, and DBErrorURL. Each is visible, reads its own bundle key and has a
      // hidden getter.
      pd = new ParameterDescriptor ();
      pd.setName ("pLookupSuccessURL");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setLookupSuccessURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setLookupSuccessURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setLookupSuccessURL:");
      th.printStackTrace ();
    }

    // for method getLookupSuccessURL
    try {
      // Hidden getter for the lookup success URL. Its descriptor needs no bundle key, so only
      // resolving the method can fail here.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getLookupSuccessURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getLookupSuccessURL:");
      th.printStackTrace ();
    }

    // for method setUpdateSuccessURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pUpdateSuccessURL");
      // Same pattern for the update success URL: a visible String setter with the key
      // SimpleSQLFormHandler.setUpdateSuccessURL.shortDescription.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUpdateSuccessURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setUpdateSuccessURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setUpdateSuccessURL:");
      th.printStackTrace ();
    }

    // for method getUpdateSuccessURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUpdateSuccessURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getUpdateSuccessURL:");
      th.printStackTrace ();
    }

    // for method setDeleteSuccessURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pDeleteSuccessURL");
      // Visible setter for the delete success URL. A missing key for it drops only this one
      // descriptor; the deleteSuccessURL property is built separately and can still succeed.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDeleteSuccessURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setDeleteSuccessURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setDeleteSuccessURL:");
      th.printStackTrace ();
    }

    // for method getDeleteSuccessURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDeleteSuccessURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getDeleteSuccessURL:");
      th.printStackTrace ();
    }

    // for method setInsertSuccessURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pInsertSuccessURL");
      // Visible setter for the insert success URL, built the same way as the other String URL
      // setters.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInsertSuccessURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setInsertSuccessURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setInsertSuccessURL:");
      th.printStackTrace ();
    }

    // for method getInsertSuccessURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInsertSuccessURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getInsertSuccessURL:");
      th.printStackTrace ();
    }

    // for method setLookupErrorURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pLookupErrorURL");
      // The error URL setters start here. They mirror the success URL blocks: a visible setter
      // with its own description key and a hidden getter.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setLookupErrorURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setLookupErrorURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setLookupErrorURL:");
      th.printStackTrace ();
    }

    // for method getLookupErrorURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getLookupErrorURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getLookupErrorURL:");
      th.printStackTrace ();
    }

    // for method setUpdateErrorURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pUpdateErrorURL");
      // Visible setter for the update error URL. Its parameter is named pUpdateErrorURL purely as
      // descriptor metadata.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUpdateErrorURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setUpdateErrorURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setUpdateErrorURL:");
      th.printStackTrace ();
    }

    // for method getUpdateErrorURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUpdateErrorURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getUpdateErrorURL:");
      th.printStackTrace ();
    }

    // for method setDeleteErrorURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pDeleteErrorURL");
      // Visible setter for the delete error URL, with a hidden getter in the next block.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDeleteErrorURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setDeleteErrorURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setDeleteErrorURL:");
      th.printStackTrace ();
    }

    // for method getDeleteErrorURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDeleteErrorURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getDeleteErrorURL:");
      th.printStackTrace ();
    }

    // for method setInsertErrorURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pInsertErrorURL");
      // Visible setter for the insert error URL, following the same pattern as the other error
      // URLs.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInsertErrorURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setInsertErrorURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setInsertErrorURL:");
      th.printStackTrace ();
    }

    // for method getInsertErrorURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInsertErrorURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getInsertErrorURL:");
      th.printStackTrace ();
    }

    // for method setDBErrorURL
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pDBErrorURL");
      // The method names use DB in capitals. The bundle key likewise keeps setDBErrorURL exactly
      // as written.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDBErrorURL",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setDBErrorURL.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setDBErrorURL:");
      th.printStackTrace ();
    }

    // for method getDBErrorURL
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDBErrorURL",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getDBErrorURL:");
      th.printStackTrace ();
    }

    // for method setUseDataSource
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pUseDataSource");
      // A boolean setter like setAutoLookup. The useDataSource property pairs it with
      // getUseDataSource, which also uses the get prefix rather than is.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUseDataSource",
          new String[] {
          "boolean"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setUseDataSource.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setUseDataSource:");
      th.printStackTrace ();
    }

    // for method getUseDataSource
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUseDataSource",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getUseDataSource:");
      th.printStackTrace ();
    }

    // for method setDataSource
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pDataSource");
      // The parameter type is given by the name javax.sql.DataSource. Any exception thrown while
      // resolving or describing this method is caught below and only drops this descriptor.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDataSource",
          new String[] {
          "javax.sql.DataSource"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setDataSource.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setDataSource:");
      th.printStackTrace ();
    }

    // for method getDataSource
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDataSource",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getDataSource:");
      th.printStackTrace ();
    }

    // for method setTransactionManager
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pTransactionManager");
      // Uses the type name javax.transaction.TransactionManager. As with every block, a failure
      // here is printed and skipped rather than aborting the method list.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTransactionManager",
          new String[] {
          "javax.transaction.TransactionManager"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setTransactionManager.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setTransactionManager:");
      th.printStackTrace ();
    }

    // for method getTransactionManager
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTransactionManager",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getTransactionManager:");
      th.printStackTrace ();
    }

    // for method setMetaDataCatalogName
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pMetaDataCatalogName");
      // Visible String setter for the metadata catalog name, with a hidden getter. The property of
      // the same name pairs them.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setMetaDataCatalogName",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setMetaDataCatalogName.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setMetaDataCatalogName:");
      th.printStackTrace ();
    }

    // for method getMetaDataCatalogName
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getMetaDataCatalogName",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getMetaDataCatalogName:");
      th.printStackTrace ();
    }

    // for method setMetaDataSchemaPattern
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pMetaDataSchemaPattern");
      // Visible String setter for the metadata schema pattern, with a hidden getter in the next
      // block.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setMetaDataSchemaPattern",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setMetaDataSchemaPattern.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setMetaDataSchemaPattern:");
      th.printStackTrace ();
    }

    // for method getMetaDataSchemaPattern
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getMetaDataSchemaPattern",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getMetaDataSchemaPattern:");
      th.printStackTrace ();
    }

    // for method setTablePrefix
    try {
      pd = new ParameterDescriptor ();
      pd.setName ("pTablePrefix");
      // Visible String setter for the table prefix. The tablePrefix property below requires
      // getTablePrefix to return String to match it.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTablePrefix",
          new String[] {
          "java.lang.String"},
          null),
        new ParameterDescriptor[] {
        pd});
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.setTablePrefix.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.setTablePrefix:");
      th.printStackTrace ();
    }

    // for method getTablePrefix
    try {
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTablePrefix",
          null,
          null));
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getTablePrefix:");
      th.printStackTrace ();
    }

    // for method beforeSet
    try {
      // Two-argument lookup. The parameter type names are listed in call order, request then
      // response, and the ParameterDescriptor array must follow the same order.
      pd = new ParameterDescriptor ();
      pd.setName ("request");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("response");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "beforeSet",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      // beforeSet and beforeGet are hidden and carry no description, so neither needs a bundle
      // key. Their parameter names are request and response, not the pRequest and pResponse used
      // by the handle methods.
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.beforeSet:");
      th.printStackTrace ();
    }

    // for method beforeGet
    try {
      // Same shape as beforeSet: a DynamoHttpServletRequest and a DynamoHttpServletResponse, in
      // that order, with fresh parameter descriptors.
      pd = new ParameterDescriptor ();
      pd.setName ("request");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("response");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "beforeGet",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.beforeGet:");
      th.printStackTrace ();
    }

    // for method handleLookup
    try {
      // The first of five handle methods: Lookup, Delete, Update, Insert and Reset. All take the
      // same request and response pair, all are hidden, and none reads the bundle.
      pd = new ParameterDescriptor ();
      pd.setName ("pRequest");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("pResponse");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "handleLookup",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.handleLookup:");
      th.printStackTrace ();
    }

    // for method handleDelete
    try {
      // handleDelete uses the same two parameter types. Its signature key differs from the others
      // only by method name, so the entries do not overwrite each other.
      pd = new ParameterDescriptor ();
      pd.setName ("pRequest");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("pResponse");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "handleDelete",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.handleDelete:");
      th.printStackTrace ();
    }

    // for method handleUpdate
    try {
      // handleUpdate follows the identical two-parameter pattern.
      pd = new ParameterDescriptor ();
      pd.setName ("pRequest");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("pResponse");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "handleUpdate",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.handleUpdate:");
      th.printStackTrace ();
    }

    // for method handleInsert
    try {
      // handleInsert follows the identical two-parameter pattern.
      pd = new ParameterDescriptor ();
      pd.setName ("pRequest");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("pResponse");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "handleInsert",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.handleInsert:");
      th.printStackTrace ();
    }

    // for method handleReset
    try {
      // handleReset is the last handle method described. The request and response parameter names
      // are recorded only as metadata.
      pd = new ParameterDescriptor ();
      pd.setName ("pRequest");
      pd2 = new ParameterDescriptor ();
      pd2.setName ("pResponse");
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "handleReset",
          new String[] {
          "atg.servlet.DynamoHttpServletRequest",
          "atg.servlet.DynamoHttpServletResponse"},
          null),
        new ParameterDescriptor[] {
        pd, pd2});
      md.setExpert (false);
      md.setHidden (true);
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.handleReset:");
      th.printStackTrace ();
    }

    // for method getState
    try {
      // getState is visible and reads its own key. The state property further down pairs it with
      // setState(int), which gets no method descriptor in this list.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getState",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getState.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getState:");
      th.printStackTrace ();
    }

    // for method getValid
    try {
      // getValid is visible; the valid property below names it as a read-only boolean accessor,
      // even though it uses get rather than is.
      md = new MethodDescriptor (
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getValid",
          null,
          null));
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.getValid.shortDescription"));
      methods.put (methodSignature (md.getMethod ()), md);
    }
    catch (Throwable th) {
      System.err.println ("Error adding method descriptor atg.droplet.sql.SimpleSQLFormHandler.getValid:");
      th.printStackTrace ();
    }

    // Merge method descriptor data from superclasses into methods collection
    // and set bean methods.
    methodDescriptors = mergeSuperclassMethodBeanInfos (
      atg.droplet.sql.SimpleSQLFormHandler.class,
      mSimpleSQLFormHandlerBeanInfo, methods);
  }

  /**
   * Generates property descriptor data.
   */
  private void generatePropertyDescriptorData ()
  {
    // Fetches the shared instance for the final merge and ensures the bundle is loaded before the
    // description lookups below. The property map is keyed by name, so a second descriptor with
    // the same name would replace the first.
    SimpleSQLFormHandlerBeanInfo mSimpleSQLFormHandlerBeanInfo =
      getSimpleSQLFormHandlerBeanInfo ();

    // A PropertyDescriptor local, separate from the ParameterDescriptor of the same name in the
    // method generator. It is reassigned in every block and added only when the whole block
    // completes.
    PropertyDescriptor pd;

    // Create collection to hold property descriptors.
    ConcurrentHashMap properties = new ConcurrentHashMap ();

    // Create property descriptors.

    // Property deleteErrorURL
    try {
      // PropertyDescriptor(String, Method, Method) throws IntrospectionException when the
      // accessors don't fit, for example a getter returning String paired with a setter taking
      // String[]. Such a failure is caught below and the property is left out. Here both sides use
      // java.lang.String, and the setter is given void as its return type.
      pd = new PropertyDescriptor ("deleteErrorURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDeleteErrorURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDeleteErrorURL",
          new String[] {
            "java.lang.String"},
          "void"));
      // Every property built here is unbound and unconstrained and has no property editor class
      // attached, so any editor has to come from elsewhere for the property type.
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      // Visible even though getDeleteErrorURL is hidden among the method descriptors. Property
      // visibility and method visibility are set independently.
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.deleteErrorURL.shortDescription"));
      // Added only after setShortDescription succeeds, so a missing bundle key drops the whole
      // property rather than adding it without a description.
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.deleteErrorURL:");
      th.printStackTrace ();
    }

    // Property autoLookup
    try {
      // The read method is named explicitly as getAutoLookup with boolean as its return type. No
      // reliance on the is prefix is needed because the descriptor is built from the given
      // methods.
      pd = new PropertyDescriptor ("autoLookup",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getAutoLookup",
          null,
          "boolean"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setAutoLookup",
          new String[] {
            "boolean"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.autoLookup.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.autoLookup:");
      th.printStackTrace ();
    }

    // Property columns
    try {
      // Both accessors use java.lang.String[]. The columns method descriptors gave only the getter
      // a visible entry, but the property itself is visible.
      pd = new PropertyDescriptor ("columns",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getColumns",
          null,
          "java.lang.String[]"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setColumns",
          new String[] {
            "java.lang.String[]"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.columns.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.columns:");
      th.printStackTrace ();
    }

    // Property lookupErrorURL
    try {
      // String property for the lookup error URL, built from the same pair of accessors as the
      // method descriptors above.
      pd = new PropertyDescriptor ("lookupErrorURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getLookupErrorURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setLookupErrorURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.lookupErrorURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.lookupErrorURL:");
      th.printStackTrace ();
    }

    // Property tableName
    try {
      // String property for the table name. Its getter is the visible half of the method pair.
      pd = new PropertyDescriptor ("tableName",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTableName",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTableName",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.tableName.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.tableName:");
      th.printStackTrace ();
    }

    // Property useDataSource
    try {
      // boolean property built from getUseDataSource and setUseDataSource. A mismatch in type
      // between the two would raise IntrospectionException here.
      pd = new PropertyDescriptor ("useDataSource",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUseDataSource",
          null,
          "boolean"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUseDataSource",
          new String[] {
            "boolean"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.useDataSource.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.useDataSource:");
      th.printStackTrace ();
    }

    // Property insertErrorURL
    try {
      // String property for the insert error URL, with the same construction as the other URL
      // properties.
      pd = new PropertyDescriptor ("insertErrorURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInsertErrorURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInsertErrorURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.insertErrorURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.insertErrorURL:");
      th.printStackTrace ();
    }

    // Property allColumns
    try {
      // The write method is null, which makes allColumns read-only. The getter must return
      // String[], as named here.
      pd = new PropertyDescriptor ("allColumns",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getAllColumns",
          null,
          "java.lang.String[]"),
        null);
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.allColumns.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.allColumns:");
      th.printStackTrace ();
    }

    // Property state
    try {
      // An int property whose write method is setState. This is the only place setState is
      // referenced, since the method descriptor list includes getState alone.
      pd = new PropertyDescriptor ("state",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getState",
          null,
          "int"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setState",
          new String[] {
            "int"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.state.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.state:");
      th.printStackTrace ();
    }

    // Property transactionManager
    try {
      // The getter's return type and the setter's parameter type are both
      // javax.transaction.TransactionManager, as PropertyDescriptor requires for a matching pair.
      pd = new PropertyDescriptor ("transactionManager",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTransactionManager",
          null,
          "javax.transaction.TransactionManager"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTransactionManager",
          new String[] {
            "javax.transaction.TransactionManager"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.transactionManager.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.transactionManager:");
      th.printStackTrace ();
    }

    // Property lookupSuccessURL
    try {
      // String property for the lookup success URL.
      pd = new PropertyDescriptor ("lookupSuccessURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getLookupSuccessURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setLookupSuccessURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.lookupSuccessURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.lookupSuccessURL:");
      th.printStackTrace ();
    }

    // Property metaDataSchemaPattern
    try {
      // String property for the metadata schema pattern. It needs the key
      // SimpleSQLFormHandler.metaDataSchemaPattern.shortDescription, which is separate from the
      // setter's key.
      pd = new PropertyDescriptor ("metaDataSchemaPattern",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getMetaDataSchemaPattern",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setMetaDataSchemaPattern",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.metaDataSchemaPattern.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.metaDataSchemaPattern:");
      th.printStackTrace ();
    }

    // Property updateErrorURL
    try {
      // String property for the update error URL.
      pd = new PropertyDescriptor ("updateErrorURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUpdateErrorURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUpdateErrorURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.updateErrorURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.updateErrorURL:");
      th.printStackTrace ();
    }

    // Property deleteSuccessURL
    try {
      // String property for the delete success URL.
      pd = new PropertyDescriptor ("deleteSuccessURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDeleteSuccessURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDeleteSuccessURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.deleteSuccessURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.deleteSuccessURL:");
      th.printStackTrace ();
    }

    // Property DBErrorURL
    try {
      // The name is DBErrorURL, not dBErrorURL. Under the java.beans decapitalize rule, a name
      // whose first two letters are capitals keeps them: getDBErrorURL strips get to DBErrorURL,
      // and because D and B are both upper case it stays unchanged. The bundle key follows the
      // same spelling.
      pd = new PropertyDescriptor ("DBErrorURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDBErrorURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDBErrorURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.DBErrorURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.DBErrorURL:");
      th.printStackTrace ();
    }

    // Property metaDataCatalogName
    try {
      // String property for the metadata catalog name.
      pd = new PropertyDescriptor ("metaDataCatalogName",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getMetaDataCatalogName",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setMetaDataCatalogName",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.metaDataCatalogName.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.metaDataCatalogName:");
      th.printStackTrace ();
    }

    // Property tablePrefix
    try {
      // String property for the table prefix.
      pd = new PropertyDescriptor ("tablePrefix",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getTablePrefix",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setTablePrefix",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.tablePrefix.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.tablePrefix:");
      th.printStackTrace ();
    }

    // Property valid
    try {
      // A read-only boolean property built from getValid with a null write method.
      pd = new PropertyDescriptor ("valid",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getValid",
          null,
          "boolean"),
        null);
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.valid.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.valid:");
      th.printStackTrace ();
    }

    // Property updateSuccessURL
    try {
      // String property for the update success URL.
      pd = new PropertyDescriptor ("updateSuccessURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getUpdateSuccessURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setUpdateSuccessURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.updateSuccessURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.updateSuccessURL:");
      th.printStackTrace ();
    }

    // Property value
    try {
      // A read-only property of type java.util.Dictionary. getValue is its only accessor, and the
      // null write method means no setter is looked up.
      pd = new PropertyDescriptor ("value",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getValue",
          null,
          "java.util.Dictionary"),
        null);
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.value.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.value:");
      th.printStackTrace ();
    }

    // Property initKeyColumnMap
    try {
      // The initKeyColumnMap property uses java.util.Properties as the return type of its getter
      // and the parameter type of its setter.
      pd = new PropertyDescriptor ("initKeyColumnMap",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInitKeyColumnMap",
          null,
          "java.util.Properties"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInitKeyColumnMap",
          new String[] {
            "java.util.Properties"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.initKeyColumnMap.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.initKeyColumnMap:");
      th.printStackTrace ();
    }

    // Property connectionURL
    try {
      // String property for the connection URL.
      pd = new PropertyDescriptor ("connectionURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getConnectionURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setConnectionURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.connectionURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.connectionURL:");
      th.printStackTrace ();
    }

    // Property dataSource
    try {
      // A javax.sql.DataSource property. It sits next to the boolean useDataSource property, but
      // each is built independently and either can fail alone.
      pd = new PropertyDescriptor ("dataSource",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getDataSource",
          null,
          "javax.sql.DataSource"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setDataSource",
          new String[] {
            "javax.sql.DataSource"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.dataSource.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.dataSource:");
      th.printStackTrace ();
    }

    // Property keyColumns
    try {
      // A String[] property pairing getKeyColumns with setKeyColumns. The property is visible even
      // though only the getter's method descriptor is.
      pd = new PropertyDescriptor ("keyColumns",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getKeyColumns",
          null,
          "java.lang.String[]"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setKeyColumns",
          new String[] {
            "java.lang.String[]"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.keyColumns.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.keyColumns:");
      th.printStackTrace ();
    }

    // Property insertSuccessURL
    try {
      // The last property block. After it, the map goes to the merge helper, and the result
      // becomes propertyDescriptors.
      pd = new PropertyDescriptor ("insertSuccessURL",
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "getInsertSuccessURL",
          null,
          "java.lang.String"),
        methodReferenceFor (
          atg.droplet.sql.SimpleSQLFormHandler.class,
          "setInsertSuccessURL",
          new String[] {
            "java.lang.String"},
          "void"));
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);
      pd.setShortDescription (
        mResourceBundle.getString ("SimpleSQLFormHandler.insertSuccessURL.shortDescription"));
      properties.put (pd.getName (), pd);
    }
    catch (Throwable th) {
      System.err.println ("Error adding property descriptor atg.droplet.sql.SimpleSQLFormHandler.insertSuccessURL:");
      th.printStackTrace ();
    }

    // Merge property descriptor data from superclasses into properties
    // collection and set bean properties.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (
      atg.droplet.sql.SimpleSQLFormHandler.class,
      mSimpleSQLFormHandlerBeanInfo, properties);
  }

  /**
   * Returns the bean descriptor.
   */
  public BeanDescriptor getBeanDescriptor ()
  {
    // Generates only while the static field is null, so the first caller from any instance builds
    // the descriptor and later calls return the cached one.
    if (beanDescriptor == null)
      generateBeanDescriptorData ();

    return beanDescriptor;
  }

  /**
   * Sets the bean descriptor.
   */
  public void setBeanDescriptor
    (BeanDescriptor beanDescriptor)
  {
    // Although it is written through this, beanDescriptor is static. The value replaces the cached
    // descriptor for every instance, and passing null makes the next getBeanDescriptor regenerate
    // it.
    this.beanDescriptor = beanDescriptor;
  }

  /**
   * Returns the event set descriptors.
   */
  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    // Lazy like the other getters. The cache is filled from the merge result, which never includes
    // event sets declared by this class.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();

    return eventSetDescriptors;
  }

  /**
   * Sets the event set descriptors.
   */
  public void setEventSetDescriptors
    (EventSetDescriptor[] eventSetDescriptors)
  {
    // Writes the shared static field, so the new array is what every instance's
    // getEventSetDescriptors returns until it is set again.
    this.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * Returns the method descriptors.
   */
  public MethodDescriptor[] getMethodDescriptors ()
  {
    // The first call builds every method descriptor and runs the superclass merge. Later calls
    // return the same array object.
    if (methodDescriptors == null)
      generateMethodDescriptorData ();

    return methodDescriptors;
  }

  /**
   * Sets the method descriptors.
   */
  public void setMethodDescriptors
    (MethodDescriptor[] methodDescriptors)
  {
    // Replaces the shared method descriptor cache. If the merge helper stores its result through
    // this setter on the shared instance, it lands in this same field.
    this.methodDescriptors = methodDescriptors;
  }

  /**
   * Returns the property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    // Builds and merges the property descriptors on first use. The array returned is the cached
    // static one, shared by all instances.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();

    return propertyDescriptors;
  }

  /**
   * Sets the property descriptors.
   */
  public void setPropertyDescriptors
    (PropertyDescriptor[] propertyDescriptors)
  {
    // Replaces the shared property descriptor cache; a null value causes the next
    // getPropertyDescriptors to rebuild it from scratch.
    this.propertyDescriptors = propertyDescriptors;
  }

}
