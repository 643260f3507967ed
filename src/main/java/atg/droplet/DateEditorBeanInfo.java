/*
 * Supplies JavaBeans introspection metadata for atg.droplet.DateEditor: a bean descriptor, method
 * descriptors, property descriptors and whatever event-set descriptors the inherited helper
 * returns. Each public getter checks a static cache field and, when it is null, runs the matching
 * private generate method. That method fetches the shared instance, which loads the resource
 * bundle first, builds descriptors whose short descriptions come from that bundle, and passes its
 * local map to an inherited merge helper whose result fills the cache. Each descriptor is built in
 * its own try block, so one failure is printed and skipped while the rest are still added.
 */
package atg.droplet;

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
 * Every descriptor cache below is static, so all instances of this class share one set of results.
 * The helpers methodReferenceFor, methodSignature and the mergeSuperclass methods are inherited
 * from GeneratedBeanInfo and are not defined here.
 */
public class DateEditorBeanInfo extends GeneratedBeanInfo {
  
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * The instance handed to the inherited helpers. It is created on first use by
   * getDateEditorBeanInfo and is then reused, whichever instance the introspector happens to call.
   */
  static DateEditorBeanInfo mBeanInfo;
  /**
   * Null means "not built yet": getBeanDescriptor checks it and runs generateBeanDescriptorData.
   * Writing null through setBeanDescriptor therefore forces a rebuild on the next read.
   */
  static BeanDescriptor     beanDescriptor;

  /**
   * The three arrays follow the same rule as beanDescriptor: null until their getter first runs,
   * then reused until a setter replaces them.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[]   methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Every short description and the icon value are read from this bundle. The generate methods
   * read the field directly, so it must be loaded before their first getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * lazy initialize the ResourceBundle object
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // Because the method is static synchronized, the check and the load run under the class lock,
    // so concurrent callers do not load the bundle twice. If getBundle throws
    // MissingResourceException, the field stays null and the next call tries the lookup again.
    if (mResourceBundle == null)
      mResourceBundle=
        ResourceBundle.getBundle("atg.droplet.DropletBeanInfoResources");

    // Callers in this class ignore the returned value and read mResourceBundle directly after the
    // call.
    return mResourceBundle;
  }

  /**
   * return the lazy initialized bean info instance.
   */
  private DateEditorBeanInfo getDateEditorBeanInfo()
  {
    //ensure resource bundle initialized
    _initResourceBundle();

    // On the first call a new instance is created and cached. Every later call returns that same
    // object, so descriptors built from any instance are registered against one shared bean info.
    if (mBeanInfo == null)
      mBeanInfo = new DateEditorBeanInfo();

    // The result is non-null once this line is reached, because the branch above fills mBeanInfo
    // whenever it was null.
    return mBeanInfo;
  }

  /**
   * generate the bean descriptor for this class.
   */
  private void generateBeanDescriptorData() {
    // This call must come first: it loads mResourceBundle, which the getString calls below depend
    // on. There is no try block in this method, so a missing bundle or key propagates out of
    // getBeanDescriptor to its caller.
    DateEditorBeanInfo lBeanInfo = getDateEditorBeanInfo();

    // The descriptor describes DateEditor itself, not this BeanInfo class, and it is stored in the
    // static cache straight away.
    beanDescriptor = new BeanDescriptor(atg.droplet.DateEditor.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // ResourceBundle.getString throws MissingResourceException if the key is absent, and nothing
    // in this method catches it.
    beanDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.shortDescription"));
    // setValue stores a named attribute on the FeatureDescriptor. Tools read it back with getValue
    // using the same key string, so the key spelling must match what those tools look up.
    beanDescriptor.setValue("functionalComponentCategory", "Form Handlers");
    beanDescriptor.setValue("featureComponentCategory", "");
    // The icon is kept as a named attribute whose value comes from the bundle, instead of being
    // returned through BeanInfo.getIcon.
    beanDescriptor.setValue("icon", mResourceBundle.getString("DateEditor.icon"));

    // setBeanDescriptor writes the same static field that was just assigned, so the shared
    // instance and this instance see one descriptor.
    lBeanInfo.setBeanDescriptor(beanDescriptor);
    // This runs after the descriptor has been stored. Its return value is discarded.
    mergeSuperclassAttributeBeanInfos(atg.droplet.DateEditor.class, lBeanInfo);
  }

  /**
   * generate the event set descriptor for this class.
   */
  private void generateEventSetDescriptorData() {
    // This call is still needed even though no text is read here, because it guarantees the shared
    // instance exists before it is passed to the helper.
    DateEditorBeanInfo lBeanInfo = getDateEditorBeanInfo();

    // The map stays empty, because no event sets of DateEditor are declared here. The helper
    // receives it as the starting set.
    Map<String,EventSetDescriptor> lDescriptorMap = new ConcurrentHashMap<String,EventSetDescriptor>();
    // Whatever array the inherited helper returns becomes the cache. If that array is null, the
    // next getEventSetDescriptors call runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.droplet.DateEditor.class, lBeanInfo, lDescriptorMap);
    }

  /**
   * generate the method descriptor for this class.
   */
  private void generateMethodDescriptorData() {
    // Fetching the shared instance first loads the bundle. Inside the try blocks below, a null
    // bundle would raise NullPointerException, be caught, and drop that method silently apart from
    // the stack trace.
    DateEditorBeanInfo lBeanInfo = getDateEditorBeanInfo();

    // The map is keyed by methodSignature of the reflected Method. If two blocks resolved to the
    // same signature, the later put would replace the earlier entry. ConcurrentHashMap rejects
    // null keys and values with NullPointerException, which the surrounding catch would absorb.
    Map<String,MethodDescriptor> lDescriptorMap = new ConcurrentHashMap<String,MethodDescriptor>();

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The parameter name is the one tools display; it is not checked against the real parameter
      // name of the compiled method.
      lParameterDescriptor.setName("pDatePropertyPathName");
      // A missing key throws MissingResourceException here, before the MethodDescriptor exists, so
      // the whole entry for setDatePropertyPathName is skipped.
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDatePropertyPathName.param0.shortDescription"));

      // The parameter types are given as class-name strings. For example, {"java.lang.String"}
      // selects setDatePropertyPathName(String). The ParameterDescriptor array is paired with
      // those types by position.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setDatePropertyPathName",
                                                new String[] { "java.lang.String" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      // Setters are marked visible and non-expert, so they appear in the default tool view, while
      // the matching getters below are marked hidden.
      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDatePropertyPathName.shortDescription"));
      // The key comes from the resolved Method, so if methodReferenceFor yields a different
      // overload than expected, the entry is filed under that method's signature.
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      // Catching Throwable covers Errors as well as checked and runtime exceptions. The failure is
      // printed to standard error and the loop of blocks continues, so one bad entry removes only
      // that method from the result.
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setDatePropertyPathName:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // A null parameter-type list is passed for this no-argument getter, and no
      // ParameterDescriptor array is supplied, so the one-argument MethodDescriptor constructor is
      // used.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getDatePropertyPathName",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      // Getters are hidden in the method list; their values are exposed instead through the
      // property descriptors built in generatePropertyDescriptorData.
      lMethodDescriptor.setHidden(true);
      // Hidden getters get no short description, so no bundle key is needed and this block cannot
      // fail on a missing resource.
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getDatePropertyPathName:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      lParameterDescriptor.setName("pDate");
      // The key follows the pattern DateEditor.<method>.param<index>.shortDescription, where the
      // index counts parameters from zero.
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDate.param0.shortDescription"));

      // The parameter type {"java.util.Date"} selects setDate(Date); a second setDate overload
      // would need its own block with different type names.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setDate",
                                                new String[] { "java.util.Date" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDate.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // Same hidden-getter pattern as getDatePropertyPathName: a no-argument lookup with no
      // parameter descriptors.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getDate",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // getIsDateSet is the single getter in this method that is left visible and given a short
      // description.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getIsDateSet",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      // Visibility here is independent of the property descriptor for isDateSet, which separately
      // exposes the same method as a read-only property.
      lMethodDescriptor.setHidden(false);
      // Unlike the hidden getters, this block reads a bundle key, so a missing
      // "DateEditor.getIsDateSet.shortDescription" entry drops the method descriptor.
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.getIsDateSet.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getIsDateSet:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The year, month, day, hours, minutes and seconds setters all take the primitive type named
      // "int", and their getters are hidden in the method list.
      lParameterDescriptor.setName("pYear");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setYear.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setYear",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setYear.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setYear:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getYear",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getYear:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The month value passed to setMonth is paired with the usingZeroBasedMonth flag registered
      // further down; this descriptor only records the signature and texts.
      lParameterDescriptor.setName("pMonth");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setMonth.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setMonth",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setMonth.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setMonth:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getMonth",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      // Hidden like the other getters; the month value is still reachable as the visible "month"
      // property.
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getMonth:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      lParameterDescriptor.setName("pDay");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDay.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setDay",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setDay.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setDay:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getDay",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getDay:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // Like the other time-field setters, setHours takes an int and keeps a visible descriptor.
      lParameterDescriptor.setName("pHours");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setHours.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setHours",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setHours.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setHours:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getHours",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getHours:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // setMinutes follows the same int-setter pattern, with its description read from the
      // setMinutes keys.
      lParameterDescriptor.setName("pMinutes");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setMinutes.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setMinutes",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setMinutes.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setMinutes:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getMinutes",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getMinutes:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // setSeconds is the last of the int field setters; after it, the Date-valued bounds and the
      // boolean flags are registered.
      lParameterDescriptor.setName("pSeconds");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setSeconds.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setSeconds",
                                                new String[] { "int" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setSeconds.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setSeconds:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getSeconds",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getSeconds:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The earliest and latest acceptable dates are both registered as java.util.Date setters
      // with visible descriptors and hidden getters.
      lParameterDescriptor.setName("pEarliestAcceptableDate");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setEarliestAcceptableDate.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setEarliestAcceptableDate",
                                                new String[] { "java.util.Date" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setEarliestAcceptableDate.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setEarliestAcceptableDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getEarliestAcceptableDate",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getEarliestAcceptableDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The flag setters setUsingZeroBasedMonth, setUsingAmPm and setPm are looked up with the
      // primitive type name "boolean".
      lParameterDescriptor.setName("pUsingZeroBasedMonth");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setUsingZeroBasedMonth.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setUsingZeroBasedMonth",
                                                new String[] { "boolean" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setUsingZeroBasedMonth.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setUsingZeroBasedMonth:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // The reader for this flag uses the "is" prefix, so the name passed here is
      // isUsingZeroBasedMonth, not a "get" form.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "isUsingZeroBasedMonth",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.isUsingZeroBasedMonth:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // Paired with the earliest-date descriptor above; both bounds are plain Date setters with
      // the same visibility settings.
      lParameterDescriptor.setName("pLatestAcceptableDate");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setLatestAcceptableDate.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setLatestAcceptableDate",
                                                new String[] { "java.util.Date" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setLatestAcceptableDate.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setLatestAcceptableDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getLatestAcceptableDate",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getLatestAcceptableDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // setUsingAmPm takes a boolean, while setAmPm below takes a String, so the two are separate
      // signatures and separate map keys.
      lParameterDescriptor.setName("pUsingAmPm");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setUsingAmPm.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setUsingAmPm",
                                                new String[] { "boolean" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setUsingAmPm.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setUsingAmPm:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // Boolean reader with the "is" prefix, hidden like the other getters.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "isUsingAmPm",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.isUsingAmPm:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // setAmPm takes a String, unlike the boolean flag setters around it.
      lParameterDescriptor.setName("pAmPm");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setAmPm.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setAmPm",
                                                new String[] { "java.lang.String" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setAmPm.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setAmPm:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "getAmPm",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.getAmPm:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The parameter is named "pPM", but the bundle keys use the method name setPm, so renaming
      // the parameter does not change which text is loaded.
      lParameterDescriptor.setName("pPM");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setPm.param0.shortDescription"));

      // The setter is spelled setPm while its reader further down is isPM, so the property step
      // registers them under two different names, "pm" and "PM", instead of one.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "setPm",
                                                new String[] { "boolean" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(false);
      lMethodDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.setPm.shortDescription"));
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.setPm:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      // The name passed is isPM, with both letters capitalised, to match the reader method itself
      // and not the setter's spelling.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class, "isPM",
                                                null, null));

      lMethodDescriptor.setExpert(false);
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.isPM:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor1 = new ParameterDescriptor();
      // Parameter descriptors are listed in declaration order and indexed from param0, matching
      // the order of the type names passed to methodReferenceFor.
      lParameterDescriptor1.setName("pDate");
      lParameterDescriptor1.setShortDescription(mResourceBundle.getString("DateEditor.checkDate.param0.shortDescription"));

      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor2 = new ParameterDescriptor();
      lParameterDescriptor2.setName("pResourceBundleName");
      lParameterDescriptor2.setShortDescription(mResourceBundle.getString("DateEditor.checkDate.param1.shortDescription"));

      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor3 = new ParameterDescriptor();
      lParameterDescriptor3.setName("pResourceBundle");
      lParameterDescriptor3.setShortDescription(mResourceBundle.getString("DateEditor.checkDate.param2.shortDescription"));

      // Three parameter type names are given in order; a change in the method's parameter order
      // would need both this array and the ParameterDescriptor array to change together.
      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "checkDate",
                                                new String[] { "java.util.Date", "java.lang.String", "java.util.ResourceBundle" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor1, lParameterDescriptor2, lParameterDescriptor3 });

      lMethodDescriptor.setExpert(false);
      // checkDate is hidden and, unlike the setters, gets no method-level short description,
      // though its parameters do.
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.checkDate:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor1 = new ParameterDescriptor();
      // handleSubmit's parameters are the request and response types named in the lookup below;
      // their texts come from the handleSubmit.param0 and param1 keys.
      lParameterDescriptor1.setName("pRequest");
      lParameterDescriptor1.setShortDescription(mResourceBundle.getString("DateEditor.handleSubmit.param0.shortDescription"));

      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor2 = new ParameterDescriptor();
      lParameterDescriptor2.setName("pResponse");
      lParameterDescriptor2.setShortDescription(mResourceBundle.getString("DateEditor.handleSubmit.param1.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "handleSubmit",
                                                new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor1, lParameterDescriptor2 });

      lMethodDescriptor.setExpert(false);
      // Hidden, so tools listing visible methods show the setters and getIsDateSet but not this
      // handler.
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.handleSubmit:");
      e.printStackTrace();
    }

    //add method descriptor
    try {
      //add ParameterDescriptor
      ParameterDescriptor lParameterDescriptor = new ParameterDescriptor();
      // The array type is written "java.lang.String[]" in the lookup below; this parameter
      // descriptor only carries its display name and text.
      lParameterDescriptor.setName("args");
      lParameterDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.main.param0.shortDescription"));

      MethodDescriptor lMethodDescriptor =
        new MethodDescriptor(methodReferenceFor(atg.droplet.DateEditor.class,
                                                "main",
                                                new String[] { "java.lang.String[]" },
                                                null),
                             new ParameterDescriptor[] { lParameterDescriptor });

      lMethodDescriptor.setExpert(false);
      // main is hidden like checkDate and handleSubmit, and it gets no method-level short
      // description.
      lMethodDescriptor.setHidden(true);
      lDescriptorMap.put(methodSignature(lMethodDescriptor.getMethod()), lMethodDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding method descriptor atg.droplet.DateEditor.main:");
      e.printStackTrace();
    }

    // The map now holds every method whose block succeeded, 32 entries when none fail. The
    // inherited helper's return value becomes the cache, so the final array may differ from the
    // map's contents.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.droplet.DateEditor.class, lBeanInfo, lDescriptorMap);
  }

  /**
   * generate the property descriptor for this class.
   */
  private void generatePropertyDescriptorData() {
    // As in the other generate methods, this loads the bundle before any getString below.
    DateEditorBeanInfo lBeanInfo = getDateEditorBeanInfo();

    // Property descriptors are keyed by property name, which is case-sensitive: "pm" and "PM"
    // below are separate entries.
    Map<String,PropertyDescriptor> lDescriptorMap = new ConcurrentHashMap<String,PropertyDescriptor>();

    //add property descriptor
    try {
      // The java.beans constructor checks that the reader takes no arguments and that its return
      // type agrees with the writer's parameter type. A mismatch raises IntrospectionException,
      // which the catch absorbs, dropping this property.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("latestAcceptableDate",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getLatestAcceptableDate",
                                                  null, "java.util.Date"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setLatestAcceptableDate",
                                                  new String[] { "java.util.Date" }, "void"));

      // Every property here is marked neither bound nor constrained.
      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      // No custom editor class is attached to this property.
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.latestAcceptableDate.shortDescription"));
      // The key is the name given to the constructor, "latestAcceptableDate".
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      // As with methods, any Throwable drops only this property; the remaining blocks still run.
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.latestAcceptableDate:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The "date" property pairs getDate and setDate, both hidden as methods above but visible
      // here as a property.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("date",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getDate",
                                                  null, "java.util.Date"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setDate",
                                                  new String[] { "java.util.Date" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.date.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.date:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // A null reader makes "pm" a write-only property whose type is taken from setPm's boolean
      // parameter.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("pm",
                               null,
                               methodReferenceFor(atg.droplet.DateEditor.class, "setPm",
                                                  new String[] { "boolean" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      // The write-only "pm" property stays visible, while its read-only counterpart "PM" further
      // down is hidden.
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.pm.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.pm:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The int-valued time fields minutes, month, year, day, hours and seconds each pair an int
      // getter returning "int" with a "void" setter taking "int".
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("minutes",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getMinutes",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setMinutes",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.minutes.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.minutes:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The reader name starts with "is" and its declared return type is "boolean", which the
      // java.beans validation accepts for a boolean reader.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("usingZeroBasedMonth",
                               methodReferenceFor(atg.droplet.DateEditor.class, "isUsingZeroBasedMonth",
                                                  null, "boolean"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setUsingZeroBasedMonth",
                                                  new String[] { "boolean" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.usingZeroBasedMonth.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.usingZeroBasedMonth:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // Same Date reader and writer pairing as latestAcceptableDate, with its own bundle key.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("earliestAcceptableDate",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getEarliestAcceptableDate",
                                                  null, "java.util.Date"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setEarliestAcceptableDate",
                                                  new String[] { "java.util.Date" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.earliestAcceptableDate.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.earliestAcceptableDate:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The month property carries no indication of whether the value is zero-based; that is
      // exposed separately as usingZeroBasedMonth.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("month",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getMonth",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setMonth",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.month.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.month:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("year",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getYear",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setYear",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.year.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.year:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The day property uses getDay and setDay, both registered above as int methods.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("day",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getDay",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setDay",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.day.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.day:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("hours",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getHours",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setHours",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.hours.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.hours:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // A null writer makes "PM" read-only, backed by isPM. It cannot merge with the write-only
      // "pm" because the map keys differ in case.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("PM",
                               methodReferenceFor(atg.droplet.DateEditor.class, "isPM",
                                                  null, "boolean"),
                               null);

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      // "PM" is the single hidden property here, and no short description is read for it, so no
      // bundle key can make this block fail.
      lPropertyDescriptor.setHidden(true);
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.PM:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // amPm is String-typed, so both the reader's return type and the writer's parameter type are
      // named "java.lang.String".
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("amPm",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getAmPm",
                                                  null, "java.lang.String"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setAmPm",
                                                  new String[] { "java.lang.String" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.amPm.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.amPm:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // The usingAmPm flag pairs isUsingAmPm with setUsingAmPm, both boolean.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("usingAmPm",
                               methodReferenceFor(atg.droplet.DateEditor.class, "isUsingAmPm",
                                                  null, "boolean"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setUsingAmPm",
                                                  new String[] { "boolean" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.usingAmPm.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.usingAmPm:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("seconds",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getSeconds",
                                                  null, "int"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setSeconds",
                                                  new String[] { "int" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.seconds.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.seconds:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // datePropertyPathName pairs the String getter and setter registered first in the method
      // list.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("datePropertyPathName",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getDatePropertyPathName",
                                                  null, "java.lang.String"),
                               methodReferenceFor(atg.droplet.DateEditor.class, "setDatePropertyPathName",
                                                  new String[] { "java.lang.String" }, "void"));

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.datePropertyPathName.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.datePropertyPathName:");
      e.printStackTrace();
    }

    //add property descriptor
    try {
      // A read-only property named "isDateSet" built on getIsDateSet; with a null writer, only the
      // reader's type determines the property type.
      PropertyDescriptor lPropertyDescriptor =
        new PropertyDescriptor("isDateSet",
                               methodReferenceFor(atg.droplet.DateEditor.class, "getIsDateSet",
                                                  null, "boolean"),
                               null);

      lPropertyDescriptor.setBound(false);
      lPropertyDescriptor.setConstrained(false);
      lPropertyDescriptor.setPropertyEditorClass(null);
      lPropertyDescriptor.setExpert(false);
      lPropertyDescriptor.setHidden(false);
      lPropertyDescriptor.setShortDescription(mResourceBundle.getString("DateEditor.isDateSet.shortDescription"));
      lDescriptorMap.put(lPropertyDescriptor.getName(), lPropertyDescriptor);
    }
    catch(Throwable e)
    {
      System.err.println("Error adding property descriptor atg.droplet.DateEditor.isDateSet:");
      e.printStackTrace();
    }

    // When no block fails, the map holds 16 properties before merging. The helper's return value
    // becomes the cache used by getPropertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.droplet.DateEditor.class, lBeanInfo, lDescriptorMap);
  }

  /**
   * Lazily builds the descriptor on first request; later calls return the cached static value
   * without touching the bundle.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  /**
   * Writes the shared static cache. Passing null makes the next getBeanDescriptor rebuild the
   * descriptor from the bundle.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * If no event sets were added and the helper returns null, the cache stays null and each call
   * repeats the generation.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  /**
   * Overwrites the shared array for every instance of this class.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * The first call builds all method descriptors in one pass. For example, after
   * setMethodDescriptors(null), the next call runs all 32 lookup blocks again.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  /**
   * Replaces the cached array as a whole; the local map built during generation is not kept, so
   * there is nothing else to update.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * Builds the property list on first use, then returns the cached array until a setter replaces
   * it.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  /**
   * Stores the given array as the static cache; a null here triggers regeneration on the next
   * getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
