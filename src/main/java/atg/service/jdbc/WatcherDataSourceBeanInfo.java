/*
 * Builds the JavaBeans introspection metadata for atg.service.jdbc.WatcherDataSource (a bean
 * descriptor, event sets, method descriptors and property descriptors) and caches each piece in a
 * static field the first time something asks for it. Each get...Descriptor(s) override checks its
 * static field and, when the field is null, calls the matching generate method. That method first
 * makes sure the JdbcBeanInfoResources bundle is loaded, then builds one descriptor per member
 * inside its own try block, collects them in a map and passes the map with WatcherDataSource.class
 * to an inherited merge method. Descriptions come from bundle keys of the form
 * WatcherDataSource.<member>.shortDescription. Because all cached state is static, every instance
 * of this class shares one set of descriptors, and the set... overrides replace that set for all
 * instances at once.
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
 *  This class defines the properties, property descriptors, method descriptors, and event set descriptors for
 *  atg.service.jdbc.WatcherDataSource
 */

public class WatcherDataSourceBeanInfo extends GeneratedBeanInfo {

  /**
    *   This constant
    *   is
    *   the
    *   Class
    *   Version
    *   String
    **/

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance that every generate method builds into and passes to the inherited merge
   * methods, instead of using this; getWatcherDataSourceBeanInfo creates it on first need, and
   * nothing here clears it again.
   */
  static WatcherDataSourceBeanInfo mBeanInfo;
  /**
   * Cached bean descriptor, where null means not yet built: getBeanDescriptor builds it on demand,
   * and setBeanDescriptor(null) makes the next get build it again from the bundle.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event set array, filled from whatever mergeSuperclassEventSetBeanInfos returns; if that
   * call ever returned null, getEventSetDescriptors would run the generation again on each call.
   */
  static EventSetDescriptor eventSetDescriptors[];
  /**
   * Cached method descriptor array: the per-method blocks in generateMethodDescriptorData plus
   * what the superclass merge adds, assigned only once the whole build has run.
   */
  static MethodDescriptor methodDescriptors[];
  /**
   * Cached property descriptor array, keyed during the build by property name and assigned only
   * after the superclass merge returns.
   */
  static PropertyDescriptor propertyDescriptors[];
  /**
   * The resource bundle associated with this java bean
   */

  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle once, under the class lock so that two threads cannot both assign it, and
   * returns the cached bundle after that. ResourceBundle.getBundle throws MissingResourceException
   * when no bundle of that name can be found; nothing here catches it, so the failure reaches
   * whichever getter started the generation, and mResourceBundle stays null so a later call tries
   * again.
   */
  private static synchronized ResourceBundle _initResourceBundle()  {
    if (mResourceBundle == null) {
      // The bundle is chosen by its fully qualified base name together with the default locale, so
      // the localized description text depends on the locale of the running JVM.
      mResourceBundle = java.util.ResourceBundle.getBundle ("atg.service.jdbc.JdbcBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this before anything else, because those methods read
   * mResourceBundle directly instead of going through _initResourceBundle; if they skipped this
   * step, a null bundle would turn each getString call into a NullPointerException.
   */
  private WatcherDataSourceBeanInfo getWatcherDataSourceBeanInfo() {
    _initResourceBundle();
  // The first call creates the shared instance; later calls return that same object, so all of the
  // descriptors end up attached to one BeanInfo.
  if (mBeanInfo == null) {
    mBeanInfo = new WatcherDataSourceBeanInfo();
  }
  return mBeanInfo;
  }


  /**
   * This method builds a Bean descriptor describing atg.service.jdbc.WatcherDataSource and
   * merges in the attributes of its superclasses.
   */

  private void generateBeanDescriptorData() {
    // Called first so that the bundle is loaded before the getString calls below, and so that the
    // descriptor is attached to the shared instance rather than to this.
    WatcherDataSourceBeanInfo beanInfo = getWatcherDataSourceBeanInfo();
    // The descriptor is stored in the static field here, and setBeanDescriptor below writes the
    // same object into the same field again through beanInfo.
    WatcherDataSourceBeanInfo.beanDescriptor =
    new BeanDescriptor(atg.service.jdbc.WatcherDataSource.class);
    // Neither expert nor hidden, so the component itself shows in ordinary, non-expert listings of
    // beans.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the per-member blocks in the other generate methods, this lookup has no try block
    // around it: a missing shortDescription key throws MissingResourceException out of
    // getBeanDescriptor instead of being printed and skipped.
    beanDescriptor.setShortDescription(mResourceBundle.getString("WatcherDataSource.shortDescription"));
    // Custom named attributes stored through FeatureDescriptor.setValue; readers fetch them with
    // getValue under these exact keys, and this one files the component under the Resource Pools
    // category.
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
    beanDescriptor.setValue("featureComponentCategory", "");
    // The icon is read from the bundle like the description, so it can be changed in the resources
    // without changing this class; a missing key fails in the same way as the description above.
    beanDescriptor.setValue("icon", mResourceBundle.getString("WatcherDataSource.icon"));
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Called last, when beanInfo already holds the descriptor built above; how the attributes of
    // the superclasses are combined with it is left to the inherited method.
    mergeSuperclassAttributeBeanInfos(atg.service.jdbc.WatcherDataSource.class,beanInfo);
  }

  /**
   * This method builds the EventSetDescriptors of atg.service.jdbc.WatcherDataSource. The class
   * declares no event sets of its own, so only those of its superclasses are merged in.
   */

  private void generateEventSetDescriptorData() {
    // Obtaining the shared instance also loads the bundle, although this method reads no keys
    // itself.
    WatcherDataSourceBeanInfo beanInfo = getWatcherDataSourceBeanInfo();

  // Passed in empty because no event set of WatcherDataSource itself is added here, so the cached
  // array holds only what the merge returns.
  ConcurrentHashMap eventSets = new ConcurrentHashMap();

    // The returned array becomes the cache as it stands; an empty array stays cached, while a null
    // one would start generation again on the next getEventSetDescriptors.
    WatcherDataSourceBeanInfo.eventSetDescriptors =
    mergeSuperclassEventSetBeanInfos(atg.service.jdbc.WatcherDataSource.class, beanInfo, eventSets);
  }

  /**
   * This method builds the method descriptors which describe each method of
   * atg.service.jdbc.WatcherDataSource as well as the parameters which need to be passed in to those
   * methods, and merges them with those of the superclass.
   */

  private void generateMethodDescriptorData() {
    // Loading the bundle here is required before the first block below, which calls
    // mResourceBundle.getString directly.
    WatcherDataSourceBeanInfo beanInfo = getWatcherDataSourceBeanInfo();

    // Keyed by methodSignature of the resolved Method, so two blocks that resolve to the same
    // signature would leave only the later descriptor. ConcurrentHashMap keeps no insertion order,
    // so the order of the blocks below does not decide the order of the map's entries.
    ConcurrentHashMap methods = new ConcurrentHashMap();

  // Each method has its own try block: any Throwable while building one descriptor, such as a
  // missing resource key or a failed method lookup, prints a message and a stack trace to
  // System.err and skips only that descriptor, while the remaining blocks still run.
  try {
    ParameterDescriptor po = new ParameterDescriptor();
    // The parameter name is what readers of the ParameterDescriptor see; it does not have to match
    // the parameter name used in the compiled method.
    po.setName("pDataSourceJNDIName");
    // Parameter description keys follow WatcherDataSource.<method>.param<index>.shortDescription,
    // so the single String argument of setDataSourceJNDIName is looked up as param0.
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSourceJNDIName.param0.shortDescription"));
    // The String array gives the parameter types, by fully qualified name and in order, that pick
    // out this method; every method block passes null as the fourth argument, whereas the property
    // blocks pass a return type name there.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSourceJNDIName",
                    new String[]{"java.lang.String"},
                    null),
         new ParameterDescriptor[]{po});
    // Both flags are false, the FeatureDescriptor defaults, so this setter is listed in ordinary
    // method views.
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSourceJNDIName.shortDescription"));
  
    // The key comes from md.getMethod(), the Method actually resolved above, rather than from the
    // name strings typed in this block.
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    // The message names the method that was skipped, and the stack trace that follows shows
    // whether the lookup or a resource key was at fault.
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setDataSourceJNDIName:");
    t.printStackTrace();
  }
  try {
    // A null parameter type array selects the no-argument getter, and with no ParameterDescriptor
    // array the one-argument MethodDescriptor constructor is used.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSourceJNDIName",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    // For a getter only the method key is read, here
    // WatcherDataSource.getDataSourceJNDIName.shortDescription; there are no parameter keys.
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getDataSourceJNDIName.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getDataSourceJNDIName:");
    t.printStackTrace();
  }
  try {
    // Same pattern as setDataSourceJNDIName, but the one argument is a java.util.Properties,
    // described under WatcherDataSource.setDataSourceJNDIEnvironment.param0.shortDescription.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pDataSourceJNDIEnvironment");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSourceJNDIEnvironment.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSourceJNDIEnvironment",
                    new String[]{"java.util.Properties"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSourceJNDIEnvironment.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setDataSourceJNDIEnvironment:");
    t.printStackTrace();
  }
  try {
    // The no-argument getter for the environment; the dataSourceJNDIEnvironment property pairs it
    // with the setter above, both typed java.util.Properties.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSourceJNDIEnvironment",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getDataSourceJNDIEnvironment.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getDataSourceJNDIEnvironment:");
    t.printStackTrace();
  }
  try {
    // The setter for the wrapped data source takes a javax.sql.DataSource; a class-typed parameter
    // is named by its full name, not its simple name.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pDataSource");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSource.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSource",
                    new String[]{"javax.sql.DataSource"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setDataSource.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setDataSource:");
    t.printStackTrace();
  }
  try {
    // The getter for the wrapped data source, later used as the read method of the dataSource
    // property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSource",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getDataSource.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getDataSource:");
    t.printStackTrace();
  }
  try {
    // A primitive parameter is named by its keyword, boolean here, rather than by the wrapper
    // class java.lang.Boolean.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pMonitored");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setMonitored.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setMonitored",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setMonitored.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setMonitored:");
    t.printStackTrace();
  }
  try {
    // A boolean getter with a get prefix rather than is; the monitored property later names it
    // explicitly as its read method together with setMonitored.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMonitored",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMonitored.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getMonitored:");
    t.printStackTrace();
  }
  try {
    // Boolean getter using the is prefix. Its descriptor keeps the standard expert flag false and
    // also carries a separate PCCexpert attribute, which only code that asks for that key by name
    // will see; the loggingSQLInfo property carries the same attribute.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLInfo",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.isLoggingSQLInfo.shortDescription"));
    // The value is the String "true", not a Boolean, so readers have to compare strings.
    md.setValue("PCCexpert", "true");
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isLoggingSQLInfo:");
    t.printStackTrace();
  }
  try {
    // The setter for the info level is hidden, and neither it nor its pLogging parameter gets a
    // short description, so no resource key is read in this block.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogging");

    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLInfo",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    // Hiding affects only this MethodDescriptor: the loggingSQLInfo property still uses
    // setLoggingSQLInfo as its write method and is itself visible.
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLoggingSQLInfo:");
    t.printStackTrace();
  }
  try {
    // The warning level follows the same pattern as the info level: a visible is-getter with a
    // description and a PCCexpert attribute, then a hidden setter without descriptions.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLWarning",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.isLoggingSQLWarning.shortDescription"));
    md.setValue("PCCexpert", "true");
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isLoggingSQLWarning:");
    t.printStackTrace();
  }
  try {
    // Hidden setter for the warning level; its parameter reuses the name pLogging, which causes no
    // clash because each ParameterDescriptor belongs to its own MethodDescriptor.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogging");

    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLWarning",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLoggingSQLWarning:");
    t.printStackTrace();
  }
  try {
    // The getter for the error level repeats the pattern, with its description under
    // WatcherDataSource.isLoggingSQLError.shortDescription.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLError",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.isLoggingSQLError.shortDescription"));
    md.setValue("PCCexpert", "true");
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isLoggingSQLError:");
    t.printStackTrace();
  }
  try {
    // Hidden setter for the error level, still reachable as the write method of the
    // loggingSQLError property.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogging");

    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLError",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLoggingSQLError:");
    t.printStackTrace();
  }
  try {
    // The getter for the debug level, the last of the four SQL logging levels that share this
    // layout.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLDebug",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.isLoggingSQLDebug.shortDescription"));
    md.setValue("PCCexpert", "true");
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isLoggingSQLDebug:");
    t.printStackTrace();
  }
  try {
    // Hidden setter for the debug level; like the other three logging setters, it reads no
    // resource keys at all.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogging");

    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLDebug",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLoggingSQLDebug:");
    t.printStackTrace();
  }
  try {
    // Unlike the four SQL logging setters, this boolean setter stays visible and its parameter
    // gets a description, and neither these methods nor the logDebugStacktrace property carry a
    // PCCexpert attribute.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogDebugStacktrace");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setLogDebugStacktrace.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLogDebugStacktrace",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setLogDebugStacktrace.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLogDebugStacktrace:");
    t.printStackTrace();
  }
  try {
    // Boolean is-getter paired with setLogDebugStacktrace in the logDebugStacktrace property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLogDebugStacktrace",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.isLogDebugStacktrace.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isLogDebugStacktrace:");
    t.printStackTrace();
  }
  try {
    // Visible boolean setter with a described parameter; its getter below uses the get prefix, not
    // is.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pShowOpenConnectionsInAdmin");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setShowOpenConnectionsInAdmin.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setShowOpenConnectionsInAdmin",
                    new String[]{"boolean"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setShowOpenConnectionsInAdmin.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setShowOpenConnectionsInAdmin:");
    t.printStackTrace();
  }
  try {
    // Read method of the showOpenConnectionsInAdmin property, resolved as a no-argument method.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getShowOpenConnectionsInAdmin",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getShowOpenConnectionsInAdmin.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getShowOpenConnectionsInAdmin:");
    t.printStackTrace();
  }
  try {
    // The int parameter is named by the keyword int; this setter and the getter below form the
    // read-write loginTimeout property.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLoginTimeout");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setLoginTimeout.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoginTimeout",
                    new String[]{"int"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setLoginTimeout.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLoginTimeout:");
    t.printStackTrace();
  }
  try {
    // No-argument int getter for the login timeout.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getLoginTimeout",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getLoginTimeout.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getLoginTimeout:");
    t.printStackTrace();
  }
  try {
    // The parameter pLogWriter gets no description even though the method does, so the only key
    // read in this block is WatcherDataSource.setLogWriter.shortDescription.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pLogWriter");

    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLogWriter",
                    new String[]{"java.io.PrintWriter"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setLogWriter.shortDescription"));
  
    // If the lookup for setLogWriter failed, only this entry would be missing from the map; the
    // logWriter property is built separately and would fail or succeed on its own.
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setLogWriter:");
    t.printStackTrace();
  }
  try {
    // The getter returning the java.io.PrintWriter, later paired with setLogWriter.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getLogWriter",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getLogWriter.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getLogWriter:");
    t.printStackTrace();
  }
  try {
    // The statistic getters from here through getMaxConnectionsOpen have no matching setters in
    // either generate method, so their properties below are read-only.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getNumGetCalls",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getNumGetCalls.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getNumGetCalls:");
    t.printStackTrace();
  }
  try {
    // Getter for the average get time; the property built from it is typed long, the return type
    // named in that property block.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageGetTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getAverageGetTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getAverageGetTime:");
    t.printStackTrace();
  }
  try {
    // The getter for the largest get time, also a long-typed read-only property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxGetTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMaxGetTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getMaxGetTime:");
    t.printStackTrace();
  }
  try {
    // The count of close calls is described as long-typed in the property block, unlike the later
    // int-typed statement and commit counters.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getNumCloseCalls",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getNumCloseCalls.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getNumCloseCalls:");
    t.printStackTrace();
  }
  try {
    // The average close time, read-only, described under
    // WatcherDataSource.getAverageCloseTime.shortDescription.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageCloseTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getAverageCloseTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getAverageCloseTime:");
    t.printStackTrace();
  }
  try {
    // The largest close time, with the same no-argument lookup as the other statistic getters.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxCloseTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMaxCloseTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getMaxCloseTime:");
    t.printStackTrace();
  }
  try {
    // The average open time; its property descriptor is built independently in
    // generatePropertyDescriptorData.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageOpenTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getAverageOpenTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getAverageOpenTime:");
    t.printStackTrace();
  }
  try {
    // The largest open time, typed long in its property block.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxOpenTime",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMaxOpenTime.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getMaxOpenTime:");
    t.printStackTrace();
  }
  try {
    // The current number of open connections, typed int in its property block.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCurrentNumConnectionsOpen",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getCurrentNumConnectionsOpen.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getCurrentNumConnectionsOpen:");
    t.printStackTrace();
  }
  try {
    // The largest number of open connections seen, typed int and read-only.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxConnectionsOpen",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMaxConnectionsOpen.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getMaxConnectionsOpen:");
    t.printStackTrace();
  }
  try {
    // Lifecycle hooks are registered but hidden and given no description, so no resource key is
    // read for either of them.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "doStartService",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.doStartService:");
    t.printStackTrace();
  }
  try {
    // Hidden like doStartService; no property refers to either hook.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "doStopService",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.doStopService:");
    t.printStackTrace();
  }
  try {
    // Visible int setter with a described parameter, while its getter below is hidden.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pTransactionIsolation");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.setTransactionIsolation.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setTransactionIsolation",
                    new String[]{"int"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.setTransactionIsolation.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.setTransactionIsolation:");
    t.printStackTrace();
  }
  try {
    // This hidden getter is still the read method of the transactionIsolation property, which is
    // itself visible, so hiding the MethodDescriptor does not hide the property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getTransactionIsolation",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getTransactionIsolation:");
    t.printStackTrace();
  }
  try {
    // Each counter from here on comes as a hidden, undescribed increment method followed by a
    // visible, described getter; only the getters become properties.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementErrorCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementErrorCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the error count and read method of the errorCount property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getErrorCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getErrorCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getErrorCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for commits; like the other increment methods it takes no
    // parameters, so the type array is null.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementCommitCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementCommitCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the commit count, typed int in the commitCount property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCommitCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getCommitCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getCommitCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for rollbacks.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementRollbackCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementRollbackCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the rollback count, read-only as a property.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getRollbackCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getRollbackCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getRollbackCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for created statements.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementCreateStatementCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementCreateStatementCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the created statement count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCreateStatementCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getCreateStatementCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getCreateStatementCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for prepared statements.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementPrepareStatementCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementPrepareStatementCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the prepared statement count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getPrepareStatementCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getPrepareStatementCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getPrepareStatementCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for prepared calls.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementPrepareCallCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementPrepareCallCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the prepared call count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getPrepareCallCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getPrepareCallCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getPrepareCallCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for executed queries.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementExecuteQueryCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementExecuteQueryCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the executed query count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteQueryCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getExecuteQueryCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getExecuteQueryCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for executed updates.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementExecuteUpdateCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementExecuteUpdateCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the executed update count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteUpdateCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getExecuteUpdateCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getExecuteUpdateCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for plain executes, counted apart from queries and updates.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementExecuteCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementExecuteCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the execute count.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getExecuteCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getExecuteCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for the more-results counter.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementGetMoreResultsCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementGetMoreResultsCount:");
    t.printStackTrace();
  }
  try {
    // The getter's name starts with getGet because the counted name itself begins with get; the
    // property built from it is named getMoreResultsCount.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getGetMoreResultsCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getGetMoreResultsCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getGetMoreResultsCount:");
    t.printStackTrace();
  }
  try {
    // Hidden increment method for result set rows.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "incrementResultSetRowCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.incrementResultSetRowCount:");
    t.printStackTrace();
  }
  try {
    // Visible getter for the result set row count, the last of the counter pairs.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getResultSetRowCount",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(false);
    md.setShortDescription(mResourceBundle.getString("WatcherDataSource.getResultSetRowCount.shortDescription"));
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getResultSetRowCount:");
    t.printStackTrace();
  }
  try {
    // The parameter type is the raw java.lang.Class, because reflection sees the erased type and
    // no generic argument can be given here; the method is hidden and its parameter is described.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pInterface");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.unwrap.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "unwrap",
                    new String[]{"java.lang.Class"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.unwrap:");
    t.printStackTrace();
  }
  try {
    // Same erased Class parameter as unwrap, and hidden in the same way.
    ParameterDescriptor po = new ParameterDescriptor();
    po.setName("pInterface");
    po.setShortDescription(mResourceBundle.getString("WatcherDataSource.isWrapperFor.param0.shortDescription"));
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isWrapperFor",
                    new String[]{"java.lang.Class"},
                    null),
         new ParameterDescriptor[]{po});
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.isWrapperFor:");
    t.printStackTrace();
  }
  try {
    // Hidden, undescribed, no-argument getter; the parentLogger property below uses it as its read
    // method.
    MethodDescriptor md =
          new MethodDescriptor
        (methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getParentLogger",
                    null,
                    null));
    md.setExpert(false);
    md.setHidden(true);
  
    methods.put(methodSignature(md.getMethod()),md);
  }
  catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.service.jdbc.WatcherDataSource.getParentLogger:");
    t.printStackTrace();
  }

  // Only this assignment writes the cache: the blocks above fill just the local map, so a skipped
  // block shows up only as a missing descriptor, and the inherited method adds the methods of the
  // superclasses.
  WatcherDataSourceBeanInfo.methodDescriptors =
  mergeSuperclassMethodBeanInfos(atg.service.jdbc.WatcherDataSource.class,beanInfo,methods);
  }

  /**
   * This method builds the property descriptors which describe each property of
   * atg.service.jdbc.WatcherDataSource as well as the appropriate getters and setters (if any), and
   * merges them with those of the superclass.
   */

  private void generatePropertyDescriptorData() {
    // The bundle must be loaded before the first property block reads a description key.
    WatcherDataSourceBeanInfo beanInfo = getWatcherDataSourceBeanInfo();

    // Keyed by sd.getName(), so a second descriptor with the same property name would replace the
    // first; as with methods, the order of the blocks is not kept.
    ConcurrentHashMap properties = new ConcurrentHashMap();

  try {
    // The PropertyDescriptor(String, Method, Method) constructor checks that the read and write
    // methods agree on the property type and throws IntrospectionException if they do not. Here
    // getMonitored returns boolean and setMonitored takes boolean, and the fourth arguments name
    // those types, boolean for the getter and void for the setter.
    PropertyDescriptor sd = new PropertyDescriptor("monitored",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMonitored",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setMonitored",
                    new String[]{"boolean"},
                    "void"));
    // Not bound and not constrained, so the property promises no PropertyChange or veto events,
    // and a null editor class ties no custom editor to it.
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.monitored.shortDescription"));
    // The descriptor is stored only after every flag and description has been set, so a failed key
    // lookup leaves no half-built entry in the map.
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.monitored:");
    t.printStackTrace();
  }
  try {
    // A null write method makes the property read-only: only getRollbackCount is attached, and its
    // int return type becomes the property type.
    PropertyDescriptor sd = new PropertyDescriptor("rollbackCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getRollbackCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.rollbackCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.rollbackCount:");
    t.printStackTrace();
  }
  try {
    // Read-only property typed long, taken from the return type of getMaxGetTime.
    PropertyDescriptor sd = new PropertyDescriptor("maxGetTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxGetTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.maxGetTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.maxGetTime:");
    t.printStackTrace();
  }
  try {
    // The count of close calls is exposed as a long-typed, read-only property.
    PropertyDescriptor sd = new PropertyDescriptor("numCloseCalls",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getNumCloseCalls",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.numCloseCalls.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.numCloseCalls:");
    t.printStackTrace();
  }
  try {
    // Read-write even though the setLoggingSQLError MethodDescriptor is hidden, because this
    // property is built from its own Method references and sets its own hidden flag to false.
    PropertyDescriptor sd = new PropertyDescriptor("loggingSQLError",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLError",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLError",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.loggingSQLError.shortDescription"));
    // The property carries the same PCCexpert attribute as its is-getter's MethodDescriptor; the
    // two descriptors are separate objects, so each needs its own setValue call.
    sd.setValue("PCCexpert", "true");
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.loggingSQLError:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter; the property name executeQueryCount is the getter name without its
    // get prefix, first letter lower-cased.
    PropertyDescriptor sd = new PropertyDescriptor("executeQueryCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteQueryCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.executeQueryCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.executeQueryCount:");
    t.printStackTrace();
  }
  try {
    // The read method uses the is prefix, which JavaBeans accepts only for boolean properties such
    // as this one.
    PropertyDescriptor sd = new PropertyDescriptor("logDebugStacktrace",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLogDebugStacktrace",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLogDebugStacktrace",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.logDebugStacktrace.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.logDebugStacktrace:");
    t.printStackTrace();
  }
  try {
    // Read-only int property for the current number of open connections.
    PropertyDescriptor sd = new PropertyDescriptor("currentNumConnectionsOpen",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCurrentNumConnectionsOpen",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.currentNumConnectionsOpen.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.currentNumConnectionsOpen:");
    t.printStackTrace();
  }
  try {
    // The property name follows from the getter: getGetMoreResultsCount minus the prefix get
    // leaves GetMoreResultsCount, and lower-casing its first letter gives getMoreResultsCount.
    PropertyDescriptor sd = new PropertyDescriptor("getMoreResultsCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getGetMoreResultsCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.getMoreResultsCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.getMoreResultsCount:");
    t.printStackTrace();
  }
  try {
    // The info level property is read-write and visible, with PCCexpert set on it just as on the
    // matching is-getter.
    PropertyDescriptor sd = new PropertyDescriptor("loggingSQLInfo",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLInfo",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLInfo",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.loggingSQLInfo.shortDescription"));
    sd.setValue("PCCexpert", "true");
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.loggingSQLInfo:");
    t.printStackTrace();
  }
  try {
    // Both sides use java.util.Properties, the type the getter returns and the setter accepts, so
    // the constructor's type check passes.
    PropertyDescriptor sd = new PropertyDescriptor("dataSourceJNDIEnvironment",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSourceJNDIEnvironment",
                    null,
                    "java.util.Properties"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSourceJNDIEnvironment",
                    new String[]{"java.util.Properties"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.dataSourceJNDIEnvironment.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.dataSourceJNDIEnvironment:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for prepared statements.
    PropertyDescriptor sd = new PropertyDescriptor("prepareStatementCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getPrepareStatementCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.prepareStatementCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.prepareStatementCount:");
    t.printStackTrace();
  }
  try {
    // The warning level property: same layout as the error and info level properties.
    PropertyDescriptor sd = new PropertyDescriptor("loggingSQLWarning",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLWarning",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLWarning",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.loggingSQLWarning.shortDescription"));
    sd.setValue("PCCexpert", "true");
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.loggingSQLWarning:");
    t.printStackTrace();
  }
  try {
    // Read-only, long-typed average close time.
    PropertyDescriptor sd = new PropertyDescriptor("averageCloseTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageCloseTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.averageCloseTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.averageCloseTime:");
    t.printStackTrace();
  }
  try {
    // Read-only, long-typed average open time.
    PropertyDescriptor sd = new PropertyDescriptor("averageOpenTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageOpenTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.averageOpenTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.averageOpenTime:");
    t.printStackTrace();
  }
  try {
    // The name dataSourceJNDIName is DataSourceJNDIName from the accessors with only its first
    // letter lower-cased, since the second character is already lower case; the acronym keeps its
    // capitals.
    PropertyDescriptor sd = new PropertyDescriptor("dataSourceJNDIName",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSourceJNDIName",
                    null,
                    "java.lang.String"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSourceJNDIName",
                    new String[]{"java.lang.String"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.dataSourceJNDIName.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.dataSourceJNDIName:");
    t.printStackTrace();
  }
  try {
    // Read-write int property pairing getLoginTimeout with setLoginTimeout.
    PropertyDescriptor sd = new PropertyDescriptor("loginTimeout",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getLoginTimeout",
                    null,
                    "int"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoginTimeout",
                    new String[]{"int"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.loginTimeout.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.loginTimeout:");
    t.printStackTrace();
  }
  try {
    // Read-only, long-typed average get time.
    PropertyDescriptor sd = new PropertyDescriptor("averageGetTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getAverageGetTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.averageGetTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.averageGetTime:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for created statements.
    PropertyDescriptor sd = new PropertyDescriptor("createStatementCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCreateStatementCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.createStatementCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.createStatementCount:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for commits.
    PropertyDescriptor sd = new PropertyDescriptor("commitCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getCommitCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.commitCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.commitCount:");
    t.printStackTrace();
  }
  try {
    // Read-write property typed java.io.PrintWriter on both accessors.
    PropertyDescriptor sd = new PropertyDescriptor("logWriter",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getLogWriter",
                    null,
                    "java.io.PrintWriter"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLogWriter",
                    new String[]{"java.io.PrintWriter"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.logWriter.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.logWriter:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for executed updates.
    PropertyDescriptor sd = new PropertyDescriptor("executeUpdateCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteUpdateCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.executeUpdateCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.executeUpdateCount:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for result set rows.
    PropertyDescriptor sd = new PropertyDescriptor("resultSetRowCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getResultSetRowCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.resultSetRowCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.resultSetRowCount:");
    t.printStackTrace();
  }
  try {
    // Hidden, read-only and without a short description, so no resource key is read here; its type
    // is java.util.logging.Logger.
    PropertyDescriptor sd = new PropertyDescriptor("parentLogger",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getParentLogger",
                    null,
                    "java.util.logging.Logger"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(true);
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.parentLogger:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for executes.
    PropertyDescriptor sd = new PropertyDescriptor("executeCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getExecuteCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.executeCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.executeCount:");
    t.printStackTrace();
  }
  try {
    // Read-only int for the largest number of open connections.
    PropertyDescriptor sd = new PropertyDescriptor("maxConnectionsOpen",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxConnectionsOpen",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.maxConnectionsOpen.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.maxConnectionsOpen:");
    t.printStackTrace();
  }
  try {
    // Read-only, long-typed largest open time.
    PropertyDescriptor sd = new PropertyDescriptor("maxOpenTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxOpenTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.maxOpenTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.maxOpenTime:");
    t.printStackTrace();
  }
  try {
    // Read-write property typed javax.sql.DataSource, pairing getDataSource with setDataSource.
    PropertyDescriptor sd = new PropertyDescriptor("dataSource",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getDataSource",
                    null,
                    "javax.sql.DataSource"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setDataSource",
                    new String[]{"javax.sql.DataSource"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.dataSource.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.dataSource:");
    t.printStackTrace();
  }
  try {
    // A boolean property read through a get-prefixed method rather than is; naming the getter
    // explicitly makes either prefix acceptable.
    PropertyDescriptor sd = new PropertyDescriptor("showOpenConnectionsInAdmin",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getShowOpenConnectionsInAdmin",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setShowOpenConnectionsInAdmin",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.showOpenConnectionsInAdmin.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.showOpenConnectionsInAdmin:");
    t.printStackTrace();
  }
  try {
    // Read-only int counter for prepared calls.
    PropertyDescriptor sd = new PropertyDescriptor("prepareCallCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getPrepareCallCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.prepareCallCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.prepareCallCount:");
    t.printStackTrace();
  }
  try {
    // Visible and read-write, although the MethodDescriptor for getTransactionIsolation is hidden;
    // the property does not inherit that flag.
    PropertyDescriptor sd = new PropertyDescriptor("transactionIsolation",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getTransactionIsolation",
                    null,
                    "int"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setTransactionIsolation",
                    new String[]{"int"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.transactionIsolation.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.transactionIsolation:");
    t.printStackTrace();
  }
  try {
    // Read-only count of get calls, typed long like the count of close calls.
    PropertyDescriptor sd = new PropertyDescriptor("numGetCalls",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getNumGetCalls",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.numGetCalls.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.numGetCalls:");
    t.printStackTrace();
  }
  try {
    // The debug level property, the last of the four read-write SQL logging properties marked
    // PCCexpert.
    PropertyDescriptor sd = new PropertyDescriptor("loggingSQLDebug",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "isLoggingSQLDebug",
                    null,
                    "boolean"),
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "setLoggingSQLDebug",
                    new String[]{"boolean"},
                    "void"));
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.loggingSQLDebug.shortDescription"));
    sd.setValue("PCCexpert", "true");
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.loggingSQLDebug:");
    t.printStackTrace();
  }
  try {
    // Read-only int count of errors, fed by the hidden incrementErrorCount.
    PropertyDescriptor sd = new PropertyDescriptor("errorCount",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getErrorCount",
                    null,
                    "int"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.errorCount.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.errorCount:");
    t.printStackTrace();
  }
  try {
    // Read-only, long-typed largest close time, the last property added before the merge.
    PropertyDescriptor sd = new PropertyDescriptor("maxCloseTime",
        methodReferenceFor(atg.service.jdbc.WatcherDataSource.class,
                    "getMaxCloseTime",
                    null,
                    "long"),
        null);
    sd.setBound(false);
    sd.setConstrained(false);
    sd.setPropertyEditorClass(null);
    sd.setExpert(false);
    sd.setHidden(false);
    sd.setShortDescription(mResourceBundle.getString("WatcherDataSource.maxCloseTime.shortDescription"));
    properties.put(sd.getName(), sd);
  }
  catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.service.jdbc.WatcherDataSource.maxCloseTime:");
    t.printStackTrace();
  }

  // The map, now complete, goes to the inherited merge together with the superclass properties,
  // and the returned array replaces the static cache in one assignment.
  WatcherDataSourceBeanInfo.propertyDescriptors =
  mergeSuperclassPropertyBeanInfos(atg.service.jdbc.WatcherDataSource.class,beanInfo,properties);
  }


  /**
   * Returns the BeanDescriptor describing this Bean, generating it on first use.
   *
   * @return A bean descriptor for this bean
   */

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Generation runs only while the static field is null, so later calls from any instance return
    // the cached descriptor without touching the bundle again.
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Replaces the cached BeanDescriptor.
   */

  @Override
  public void setBeanDescriptor (BeanDescriptor override) {
    // Writes the static field, so the override applies to every instance; passing null makes the
    // next getBeanDescriptor rebuild the descriptor from the bundle.
    beanDescriptor = override;
  }

  /**
   * Returns the EventSetDescriptors describing the events this Bean exposes, generating them
   * on first use.
   *
   * @return An array of event set descriptors for this bean
   */

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The first call builds the array through the superclass merge, and later calls return the
    // same array object.
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Replaces the cached EventSetDescriptors.
   */

  @Override
  public void setEventSetDescriptors (EventSetDescriptor[] override){
    // Replaces the shared array for all instances; null forces the merge to run again on the next
    // get.
    eventSetDescriptors = override;
  }

  /**
   * Returns the MethodDescriptors describing the Methods this class can execute, generating them
   * on first use.
   *
   * @return Array of method descriptors for this bean
   */

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs every per-method block and the merge; later calls return the cached
    // array without any further lookups.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Replaces the cached MethodDescriptors.
   */

  @Override
  public void setMethodDescriptors (MethodDescriptor[] override) {
    // Replaces the shared array for all instances; an override is returned as given and is never
    // merged with the superclass methods here.
    methodDescriptors = override;
  }

  /**
   * Returns the PropertyDescriptors describing the Properties exposed by this bean, generating
   * them on first use.
   *
   * @return Array of property descriptors for this bean
   */

  @Override
  public PropertyDescriptor[] getPropertyDescriptors(){
    // The first call builds every property descriptor and merges the superclass ones; later calls
    // return the cached array.
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Replaces the cached PropertyDescriptors.
   */

  @Override
  public void setPropertyDescriptors (PropertyDescriptor[] override) {
    // Replaces the shared array for all instances; null makes the next getPropertyDescriptors
    // rebuild it from the bundle.
    propertyDescriptors = override;
  }
}
