/*
 * Describes the DisplayLogger component to JavaBeans introspection by building bean, event-set,
 * method and property descriptors when they are first requested. Each public getter checks a
 * static cache. When the cache is null, the getter runs the matching generate method. That method
 * loads the shared resource bundle, fills a map with descriptors for DisplayLogger's own members,
 * and hands the map to a GeneratedBeanInfo merge routine whose result becomes the cache. The
 * caches, the bundle and the shared instance are all static, so every instance of this class sees
 * the same descriptors, and the public setters replace them for all instances at once.
 */
package atg.nucleus.logging;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for the DisplayLogger component.
 */
public class DisplayLoggerBeanInfo
  extends GeneratedBeanInfo
{
  //-----------------------------------
  public static String beanInfoGeneratorVersion = "$Id$";

  //-----------------------------------
  // Member variables
  //-----------------------------------

  static DisplayLoggerBeanInfo mBeanInfo;
  /**
   * Each descriptor cache stays null until its getter first runs. After that, any non-null value
   * stops regeneration, including one installed through a setter.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor [] eventSetDescriptors;
  static MethodDescriptor [] methodDescriptors;
  static PropertyDescriptor [] propertyDescriptors;

  //-----------------------------------

  static ResourceBundle mResourceBundle;

  /**
   * Loads the bundle only on the first call and returns the cached bundle afterwards. It is
   * synchronized, so concurrent first calls load the bundle once. If the bundle can't be found,
   * getBundle throws MissingResourceException and mResourceBundle stays null.
   */
  private static synchronized ResourceBundle _initResourceBundle ()
  {
    if (mResourceBundle == null)
    {
      mResourceBundle =
        ResourceBundle.getBundle 
          ("atg.nucleus.logging.LoggingBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this first, and that is what guarantees mResourceBundle is
   * non-null before their getString calls. It then returns the shared instance, creating it on
   * first use.
   */
  private DisplayLoggerBeanInfo getDisplayLoggerBeanInfo ()
  {
    // The result is ignored here because only the side effect of filling mResourceBundle is
    // needed.
    _initResourceBundle ();
    if (mBeanInfo == null)
      mBeanInfo = new DisplayLoggerBeanInfo ();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData ()
  {
    DisplayLoggerBeanInfo bi = getDisplayLoggerBeanInfo ();

    // The descriptor targets DisplayLogger itself, not this BeanInfo class.
    beanDescriptor = new BeanDescriptor (DisplayLogger.class);
    beanDescriptor.setExpert (false);
    beanDescriptor.setHidden (false);

    // getString throws MissingResourceException if the key is absent. Because beanDescriptor was
    // already assigned above, that exception would escape getBeanDescriptor and leave a non-null,
    // partly filled descriptor that later calls return without rebuilding.
    beanDescriptor.setShortDescription 
      (mResourceBundle.getString ("DisplayLogger.shortDescription"));

    // The category values are stored as named attributes on the descriptor through setValue, not
    // as standard bean properties.
    beanDescriptor.setValue 
      ("functionalComponentCategory", "Logging");
    beanDescriptor.setValue ("featureComponentCategory", "");
    beanDescriptor.setValue 
      ("icon", mResourceBundle.getString ("DisplayLogger.icon"));

    // setBeanDescriptor writes the same static field, so this stores the descriptor just built
    // through the shared instance bi, which is then passed to the merge.
    bi.setBeanDescriptor (beanDescriptor);

    // Hands DisplayLogger and the shared instance to the superclass merge routine. No value from
    // this call is stored here.
    mergeSuperclassAttributeBeanInfos (DisplayLogger.class, bi);

  }

  private void generateEventSetDescriptorData ()
  {
    DisplayLoggerBeanInfo bi = getDisplayLoggerBeanInfo ();
    // The map is left empty, so the event-set descriptors come entirely from what the merge
    // routine returns for DisplayLogger.
    ConcurrentHashMap ht = new ConcurrentHashMap ();
    
    // The returned array becomes the cache that getEventSetDescriptors hands out.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos
      (DisplayLogger.class, bi, ht);
    
  }


  /**
   * Registers a descriptor for each accessor and logging method of DisplayLogger. Entries are
   * keyed by methodSignature of the resolved Method, so a second entry for the same signature
   * would overwrite the first. Each entry has its own try/catch: a lookup or bundle failure prints
   * to System.err and skips only that method, and the rest are still registered and merged.
   */
  private void generateMethodDescriptorData ()
  {
    DisplayLoggerBeanInfo bi = getDisplayLoggerBeanInfo ();
    ConcurrentHashMap ht = new ConcurrentHashMap ();

    // set setCropStackTrace method
    try {
      // The parameter descriptor only supplies a display name for the single argument, which lines
      // up with the one type name listed in the String array.
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pCropStackTrace");
      // methodReferenceFor resolves the method from its name and parameter type names. If it
      // fails, the catch below reports it and this setter is left out of the map.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setCropStackTrace", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      // Visible setters like this one also get a short description from the bundle. The hidden
      // getters below get none.
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setCropStackTrace.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setCropStackTrace:");
      t.printStackTrace();
    }
    // set isCropStackTrace method
    try {
      // A null parameter list selects the no-argument getter.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "isCropStackTrace" , null, null)
        );
      md.setExpert (false);
      // The getter is hidden as a method, but it is still used as the read method of the
      // cropStackTrace property built later.
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.isCropStackTrace:");
      t.printStackTrace();
    }
    // set setMaxLinesInStackTrace method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pMaxLinesInStackTrace");
      // The int argument type must match setMaxLinesInStackTrace exactly, or resolution fails and
      // the method is skipped.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setMaxLinesInStackTrace", 
           new String[] { "int" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setMaxLinesInStackTrace.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setMaxLinesInStackTrace:");
      t.printStackTrace();
    }
    // set getMaxLinesInStackTrace method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "getMaxLinesInStackTrace" , null, null)
        );
      md.setExpert (false);
      // Hidden like the other plain getters; maxLinesInStackTrace remains visible as a property.
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.getMaxLinesInStackTrace:");
      t.printStackTrace();
    }
    // set setSuppressTimestamp method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pSuppressTimestamp");
      // Same pattern as the other boolean setters: one named parameter, visible, with a bundle
      // description.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setSuppressTimestamp", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setSuppressTimestamp.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setSuppressTimestamp:");
      t.printStackTrace();
    }
    // set isSuppressTimestamp method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "isSuppressTimestamp" , null, null)
        );
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.isSuppressTimestamp:");
      t.printStackTrace();
    }
    // set setPrefixEachMessage method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pPrefixEachMessage");
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setPrefixEachMessage", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setPrefixEachMessage.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setPrefixEachMessage:");
      t.printStackTrace();
    }
    // set isPrefixEachMessage method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "isPrefixEachMessage" , null, null)
        );
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.isPrefixEachMessage:");
      t.printStackTrace();
    }
    // set setPrefixEachLine method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pPrefixEachLine");
      // setPrefixEachLine pairs with the hidden isPrefixEachLine below to form the prefixEachLine
      // property.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setPrefixEachLine", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setPrefixEachLine.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setPrefixEachLine:");
      t.printStackTrace();
    }
    // set isPrefixEachLine method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "isPrefixEachLine" , null, null)
        );
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.isPrefixEachLine:");
      t.printStackTrace();
    }
    // set setPrintStackTrace method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pPrintStackTrace");
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setPrintStackTrace", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      // Unlike the other setters, setPrintStackTrace is hidden and has no description, matching
      // the hidden printStackTrace property built later.
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setPrintStackTrace:");
      t.printStackTrace();
    }
    // set getPrintStackTrace method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "getPrintStackTrace" , null, null)
        );
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.getPrintStackTrace:");
      t.printStackTrace();
    }
    // set getWrittenEventCount method
    try {
      // getWrittenEventCount is the only no-argument getter left visible with a description, and
      // writtenEventCount has no setter.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "getWrittenEventCount" , null, null)
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.getWrittenEventCount.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.getWrittenEventCount:");
      t.printStackTrace();
    }
    // set setLoggingEnabled method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pLoggingEnabled");
      // setLoggingEnabled is visible with a description, while its getter getLoggingEnabled below
      // is hidden.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "setLoggingEnabled", 
           new String[] { "boolean" }, null),
           new ParameterDescriptor[] { pdArg0 });
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.setLoggingEnabled.shortDescription"));
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.setLoggingEnabled:");
      t.printStackTrace();
    }
    // set getLoggingEnabled method
    try {
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "getLoggingEnabled" , null, null)
        );
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.getLoggingEnabled:");
      t.printStackTrace();
    }
    // set logEvent method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pLogEvent");
      // Unlike the boolean setters, the LogEvent parameter gets its own description from the
      // bundle, so a missing key here drops the whole logEvent entry.
      pdArg0.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.logEvent.param0.shortDescription"));
      // The parameter type is given by its fully qualified class name,
      // atg.nucleus.logging.LogEvent.
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "logEvent" , 
           new String [] { "atg.nucleus.logging.LogEvent" },
           null),
           new ParameterDescriptor[] {pdArg0});
      md.setExpert (false);
      // Both logEvent and writeLogEvent are hidden, each taking one LogEvent.
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.logEvent:");
      t.printStackTrace();
    }
    // set writeLogEvent method
    try {
      ParameterDescriptor pdArg0 = new ParameterDescriptor ();
      pdArg0.setName ("pLogEvent");
      // This uses a separate bundle key from logEvent even though the parameter has the same name.
      pdArg0.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.writeLogEvent.param0.shortDescription"));
      MethodDescriptor md= new MethodDescriptor
        (methodReferenceFor
          (DisplayLogger.class, "writeLogEvent" , 
           new String [] { "atg.nucleus.logging.LogEvent" },
           null),
           new ParameterDescriptor[] {pdArg0});
      md.setExpert (false);
      md.setHidden (true);
      ht.put (methodSignature (md.getMethod()), md);
    }
    catch (Throwable t) {
      System.err.println ("Error adding method descriptor "+
        "atg.nucleus.logging.DisplayLogger.writeLogEvent:");
      t.printStackTrace();
    }
    // The map is merged only after every try block has run. A descriptor that failed above is just
    // absent from the result rather than aborting the whole array.
    methodDescriptors = mergeSuperclassMethodBeanInfos
      (DisplayLogger.class, bi, ht);

  }

  /**
   * Builds one PropertyDescriptor per DisplayLogger setting, keyed by property name, so the map
   * holds at most one descriptor per name. The PropertyDescriptor constructor throws
   * IntrospectionException when the read and write methods disagree on type. That exception is
   * caught here, and only the affected property is dropped.
   */
  private void generatePropertyDescriptorData ()
  {
    DisplayLoggerBeanInfo bi = getDisplayLoggerBeanInfo ();
    ConcurrentHashMap ht = new ConcurrentHashMap ();

    try {
      // Accessors are passed explicitly rather than found by naming convention, so boolean read
      // methods named isX and getX both work. These lookups pass a type name as the last argument
      // ("boolean" for the read method, "void" for the write method), where the method descriptors
      // passed null.
      PropertyDescriptor pd = new PropertyDescriptor 
        ("suppressTimestamp", 
          methodReferenceFor
          (DisplayLogger.class, "isSuppressTimestamp", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setSuppressTimestamp", 
         new String[] { "boolean" } , "void"));


      // No property-change support is declared for these settings. A null editor class leaves the
      // choice of editor to the default JavaBeans lookup.
      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      // A missing bundle key throws after pd is built but before the put, so the property is left
      // out.
      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.suppressTimestamp.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.suppressTimestamp:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor pd = new PropertyDescriptor 
        ("prefixEachLine", 
          methodReferenceFor
          (DisplayLogger.class, "isPrefixEachLine", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setPrefixEachLine", 
         new String[] { "boolean" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.prefixEachLine.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.prefixEachLine:");
      t.printStackTrace();
    }
    try {
      // loggingEnabled reads through getLoggingEnabled, not an is-prefixed method, even though it
      // is a boolean.
      PropertyDescriptor pd = new PropertyDescriptor 
        ("loggingEnabled", 
          methodReferenceFor
          (DisplayLogger.class, "getLoggingEnabled", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setLoggingEnabled", 
         new String[] { "boolean" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.loggingEnabled.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.loggingEnabled:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor pd = new PropertyDescriptor 
        ("prefixEachMessage", 
          methodReferenceFor
          (DisplayLogger.class, "isPrefixEachMessage", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setPrefixEachMessage", 
         new String[] { "boolean" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.prefixEachMessage.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.prefixEachMessage:");
      t.printStackTrace();
    }
    try {
      // Both accessors use int here. If DisplayLogger's setter took another type, resolution or
      // the PropertyDescriptor type check would fail and maxLinesInStackTrace would be missing
      // from the result.
      PropertyDescriptor pd = new PropertyDescriptor 
        ("maxLinesInStackTrace", 
          methodReferenceFor
          (DisplayLogger.class, "getMaxLinesInStackTrace", 
           null, "int"),
          methodReferenceFor
        (DisplayLogger.class, "setMaxLinesInStackTrace", 
         new String[] { "int" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.maxLinesInStackTrace.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.maxLinesInStackTrace:");
      t.printStackTrace();
    }
    try {
      // cropStackTrace reuses the same isCropStackTrace and setCropStackTrace methods that were
      // registered, one hidden and one visible, as method descriptors.
      PropertyDescriptor pd = new PropertyDescriptor 
        ("cropStackTrace", 
          methodReferenceFor
          (DisplayLogger.class, "isCropStackTrace", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setCropStackTrace", 
         new String[] { "boolean" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.cropStackTrace.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.cropStackTrace:");
      t.printStackTrace();
    }
    try {
      PropertyDescriptor pd = new PropertyDescriptor 
        ("printStackTrace", 
          methodReferenceFor
          (DisplayLogger.class, "getPrintStackTrace", 
           null, "boolean"),
          methodReferenceFor
        (DisplayLogger.class, "setPrintStackTrace", 
         new String[] { "boolean" } , "void"));


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      // printStackTrace is the only hidden property and sets no short description, so it needs no
      // bundle key.
      pd.setHidden (true);

      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.printStackTrace:");
      t.printStackTrace();
    }
    try {
      // A null write method makes writtenEventCount read-only, with its type taken from the int
      // getter alone.
      PropertyDescriptor pd = new PropertyDescriptor 
        ("writtenEventCount", 
          methodReferenceFor
          (DisplayLogger.class, "getWrittenEventCount", 
           null, "int"),
          null);


      pd.setBound (false);
      pd.setConstrained (false);
      pd.setPropertyEditorClass (null);
      pd.setExpert (false);
      pd.setHidden (false);

      pd.setShortDescription 
        (mResourceBundle.getString 
          ("DisplayLogger.writtenEventCount.shortDescription"));
      ht.put (pd.getName(), pd);

    }
    catch (Throwable t) {
      System.err.println ("Error adding property descriptor "+
        "atg.nucleus.logging.DisplayLogger.writtenEventCount:");
      t.printStackTrace();
    }

    // The merge result, not the local map, becomes the cached array returned by
    // getPropertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos
      (DisplayLogger.class, bi, ht);

  }

  /**
   * Generates the descriptor on the first call only. A descriptor installed through
   * setBeanDescriptor is returned as is, and passing null there makes the next call rebuild it.
   */
  public BeanDescriptor getBeanDescriptor () 
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData ();
    return beanDescriptor;
  }

  /**
   * Writes the static field, so the value replaces the bean descriptor for every instance of this
   * class.
   */
  public void setBeanDescriptor (BeanDescriptor bd)
  {
      beanDescriptor = bd;
  }

  /**
   * Same lazy pattern: the merge runs once, and later calls return the cached array until a setter
   * replaces it.
   */
  public EventSetDescriptor [] getEventSetDescriptors ()
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData ();
    return eventSetDescriptors;
  }
  /**
   * The parameter shadows the static field, hence the class-qualified assignment. The new array is
   * shared by all instances.
   */
  public void setEventSetDescriptors (EventSetDescriptor [] eventSetDescriptors)
  {
      DisplayLoggerBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }

  /**
   * The first call builds every method descriptor. Failures are only printed, so the returned
   * array can be shorter than the list registered above.
   */
  public MethodDescriptor [] getMethodDescriptors ()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData ();
    return methodDescriptors;
  }
  /**
   * The parameter shadows the static field, so the class name is needed. Setting null forces
   * regeneration on the next getMethodDescriptors call.
   */
  public void setMethodDescriptors (MethodDescriptor [] methodDescriptors)
  {
      DisplayLoggerBeanInfo.methodDescriptors = methodDescriptors;
  }

  /**
   * The first call builds all property descriptors. Later calls return the same array without
   * rebuilding.
   */
  public PropertyDescriptor [] getPropertyDescriptors ()
  {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData ();
    return propertyDescriptors;
  }
  /**
   * The parameter shadows the static field, hence the class-qualified assignment. Setting null
   * forces regeneration on the next getPropertyDescriptors call.
   */
  public void setPropertyDescriptors (PropertyDescriptor [] propertyDescriptors)
  {
      DisplayLoggerBeanInfo.propertyDescriptors = propertyDescriptors;
  }

}
