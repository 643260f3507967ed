/*
 * Supplies JavaBeans introspection metadata for atg.service.util.CurrentDate: a bean descriptor
 * with category and icon attributes, method descriptors, property descriptors, and event sets that
 * come only from the superclass merge. Each kind of descriptor lives in a static field, is built
 * on the first call to its getter, is then reused by every instance, and can be replaced outright
 * by the matching setter. Every builder first makes sure the shared resource bundle is loaded,
 * because descriptions and the icon are read from it. The event, method and property builders fill
 * a local map entry by entry, each entry in its own try so that one failure drops only that entry,
 * then pass the map to a GeneratedBeanInfo merge helper whose result becomes the cached array.
 */
package atg.service.util;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//
// This is a generated class.  Modify at your own risk!
//

public class CurrentDateBeanInfo extends GeneratedBeanInfo {

  /**
   * Public, static and not final, so any code can reassign it; nothing in this class reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  //-------------------------------------
  // member variables
  //-------------------------------------

  static CurrentDateBeanInfo mBeanInfo;
  /**
   * Shared by every instance; null means not built yet, and getBeanDescriptor builds it on demand,
   * while setBeanDescriptor can replace it or reset it to null to force a rebuild.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds only what the superclass merge returns, since the event builder declares no events of
   * its own.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Merged result of the local method map and superclass data; while null, the next
   * getMethodDescriptors call rebuilds it.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Built like the method array, but the local entries are keyed by property name before merging.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Filled by _initResourceBundle; the builders call getString on it directly, so it must be
   * non-null before any builder reads a description.
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  // private methods
  //-------------------------------------

  private static synchronized ResourceBundle _initResourceBundle() {
    // The null check runs under the class lock, so threads racing on first use load the bundle
    // once; if getBundle throws MissingResourceException, the field stays null and the next call
    // tries again.
    if (mResourceBundle == null) {
      // getBundle with only a base name uses the default locale, so a localized variant of this
      // bundle is picked up when one exists.
      mResourceBundle = ResourceBundle.getBundle("atg.service.util.UtilBeanInfoResources");
    }
    // Returned for convenience; the one caller in this class ignores the value and relies on the
    // field being set.
    return mResourceBundle;
  }

  /**
   * Every builder calls this first, both to get the shared instance it configures and, as a side
   * effect, to load the bundle its getString calls depend on.
   */
  private CurrentDateBeanInfo getCurrentDateBeanInfo() {
    // Called for its side effect alone; without it the first getString in a builder would hit a
    // null mResourceBundle.
    _initResourceBundle();
    // Unlike the bundle, this lazy creation runs without a lock; the shared instance may not be
    // this, but both read and write the same static descriptor fields.
    if (mBeanInfo == null) {
      mBeanInfo = new CurrentDateBeanInfo();
    }
    // Later calls return the instance created on the first call, since nothing here resets
    // mBeanInfo.
    return mBeanInfo;
  }

  /**
   * Not wrapped in a try, so a missing bundle key makes MissingResourceException escape from
   * getBeanDescriptor.
   */
  private void generateBeanDescriptorData() {
    CurrentDateBeanInfo mySelfBeanInfo = getCurrentDateBeanInfo();
    // The static field is assigned before the bundle lookups below, so if one of them throws, the
    // getter's null check no longer triggers a rebuild and the partly configured descriptor is
    // what later calls return.
    beanDescriptor = new BeanDescriptor(atg.service.util.CurrentDate.class);
    // Neither expert nor hidden, so tools list the bean in their normal view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Requires the key CurrentDate.shortDescription in the bundle; getString throws
    // MissingResourceException when it is absent.
    beanDescriptor.setShortDescription(mResourceBundle.getString("CurrentDate.shortDescription"));
    // setValue stores free-form named attributes that tools read back with getValue; these two
    // file the component under Services and Date.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Date");
    // Stored as the string found in the bundle under CurrentDate.icon; how it is turned into an
    // image is up to whatever reads the icon attribute.
    beanDescriptor.setValue("icon", mResourceBundle.getString("CurrentDate.icon"));
    // Goes through the setter on the shared instance, which writes the same static field, so this
    // instance and the shared one see the same descriptor.
    mySelfBeanInfo.setBeanDescriptor(beanDescriptor);

    // Runs last, once the descriptor is stored on the shared instance; the helper is given
    // CurrentDate's class and that instance, and what it merges is defined in GeneratedBeanInfo.
    mergeSuperclassAttributeBeanInfos(atg.service.util.CurrentDate.class, mySelfBeanInfo);
  }

  /**
   * No event sets are declared locally, so the result is exactly what the superclass merge yields
   * for CurrentDate.
   */
  private void generateEventSetDescriptorData() {
    CurrentDateBeanInfo mySelfBeanInfo = getCurrentDateBeanInfo();
    // Passed empty because the merge helper takes the local entries as an argument even when there
    // are none.
    Map localEventSetDescriptors = new ConcurrentHashMap();

    // If the helper returned null, the getter's null check would rebuild on every call; otherwise
    // this array is cached until replaced by the setter.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.util.CurrentDate.class, mySelfBeanInfo, localEventSetDescriptors);
  }

  /**
   * Each block resolves one CurrentDate method with methodReferenceFor from its name and parameter
   * type names, flags it, and stores it under methodSignature of the resolved Method; any
   * Throwable in a block is printed to stderr and drops only that method.
   */
  private void generateMethodDescriptorData() {
    CurrentDateBeanInfo mySelfBeanInfo = getCurrentDateBeanInfo();

    // Keyed by method signature, so a second entry with the same signature would overwrite the
    // first; ConcurrentHashMap also rejects null keys and values with NullPointerException, which
    // the surrounding catch would absorb.
    Map localMethodDescriptors = new ConcurrentHashMap();

    try {
      {
        // One ParameterDescriptor for the single boolean parameter; its name only labels the
        // parameter for tools and is not checked against the method.
        ParameterDescriptor[] params = new ParameterDescriptor[1];
        params[0] = new ParameterDescriptor();
        params[0].setName("pMinimizeDateConstruction");
        // Parameter types are passed as type name strings; the last argument is null here, while
        // the property builder passes the expected return type name.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "setMinimizeDateConstruction", new String[] {"boolean"}, null), params);
        pd.setExpert(false);
        // Hidden methods get no short description, so no bundle key is read and a missing key
        // cannot drop them.
        pd.setHidden(true);
        // Reached only when everything above succeeded; any failure skips the put and leaves this
        // signature out of the map.
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      // Nothing is rethrown, so callers of getMethodDescriptors get a shorter array rather than a
      // failure; this message and stack trace are the only sign.
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.setMinimizeDateConstruction:");
      t.printStackTrace();
    }

    try {
      {
        // No-argument methods pass null for the parameter type names and use the MethodDescriptor
        // constructor without ParameterDescriptors.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "isMinimizeDateConstruction", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.isMinimizeDateConstruction:");
      t.printStackTrace();
    }

    try {
      {
        // Registered hidden and without a description; the property builder exposes the same
        // getter as the hidden boolean property timeSet.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "isTimeSet", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.isTimeSet:");
      t.printStackTrace();
    }

    try {
      {
        // The four next-time getters registered below are hidden methods, and the property builder
        // declares each of them with return type long.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getNextDate", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getNextDate:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getNextHour", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getNextHour:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getNextMinute", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getNextMinute:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getNextSecond", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getNextSecond:");
      t.printStackTrace();
    }

    try {
      {
        // Visible methods read their short description from the bundle under
        // CurrentDate.<method>.shortDescription.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getTime", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        // If this key is missing, getString throws before the put, so getTime drops out of the
        // method list while hidden methods, which read no key, stay in.
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getTime.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getTime:");
      t.printStackTrace();
    }

    try {
      {
        ParameterDescriptor[] params = new ParameterDescriptor[1];
        params[0] = new ParameterDescriptor();
        params[0].setName("pTime");
        // The type list {long} matches the write method named for the time property in the
        // property builder.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "setTime", new String[] {"long"}, null), params);
        pd.setExpert(false);
        // Hidden as a method, yet setTime still serves as the write method of the visible
        // read-write property time.
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.setTime:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getTimeAsDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        // The timeAsDate property pairs this getter with setTimeAsDate; here the two are described
        // as separate methods.
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getTimeAsDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getTimeAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // The property builder declares this getter's return type as java.sql.Timestamp rather
        // than java.util.Date.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getTimeAsTimestamp", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getTimeAsTimestamp.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getTimeAsTimestamp:");
      t.printStackTrace();
    }

    try {
      {
        ParameterDescriptor[] params = new ParameterDescriptor[1];
        params[0] = new ParameterDescriptor();
        params[0].setName("pDate");
        // The fully qualified name java.util.Date matches the parameter type given for the
        // timeAsDate write method in the property builder.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "setTimeAsDate", new String[] {"java.util.Date"}, null), params);
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.setTimeAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // Registered visible; the property builder declares it as the int-typed read method of
        // year.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getYear", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getYear.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getYear:");
      t.printStackTrace();
    }

    try {
      {
        // Flagged not expert, so when visible it shows in a tool's normal view rather than an
        // advanced one.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getMonth", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getMonth.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getMonth:");
      t.printStackTrace();
    }

    try {
      {
        // getMonthName and getShortMonthName use separate bundle keys, so their descriptions can
        // differ.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getMonthName", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getMonthName.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getMonthName:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getShortMonthName", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getShortMonthName.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getShortMonthName:");
      t.printStackTrace();
    }

    try {
      {
        // getDate and getDateAsDate pair up; the property builder gives int and java.util.Date as
        // their return types.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getDate:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getDateAsDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getDateAsDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getDateAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // The same int and java.util.Date pairing repeats for hour, minute and second below.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getHour", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getHour.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getHour:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getHourAsDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getHourAsDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getHourAsDate:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getMinute", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getMinute.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getMinute:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getMinuteAsDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getMinuteAsDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getMinuteAsDate:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getSecond", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getSecond.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getSecond:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getSecondAsDate", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getSecondAsDate.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getSecondAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // The property builder declares getDayOfWeek as int and the two day-name getters that
        // follow as java.lang.String.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeek", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getDayOfWeek.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getDayOfWeek:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeekName", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getDayOfWeekName.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getDayOfWeekName:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getShortDayOfWeekName", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getShortDayOfWeekName.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getShortDayOfWeekName:");
      t.printStackTrace();
    }

    try {
      {
        // Both getDayOfWeekInMonth and getWeekOfMonth are declared int in the property builder.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeekInMonth", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getDayOfWeekInMonth.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getDayOfWeekInMonth:");
      t.printStackTrace();
    }

    try {
      {
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getWeekOfMonth", null, null));
        pd.setExpert(false);
        pd.setHidden(false);
        pd.setShortDescription(mResourceBundle.getString("CurrentDate.getWeekOfMonth.shortDescription"));
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getWeekOfMonth:");
      t.printStackTrace();
    }

    try {
      {
        // Hidden and undescribed; the property builder declares its return type as
        // java.lang.String, so the value is exposed as text.
        MethodDescriptor pd = new MethodDescriptor(methodReferenceFor(atg.service.util.CurrentDate.class, "getEpochTime", null, null));
        pd.setExpert(false);
        pd.setHidden(true);
        localMethodDescriptors.put(methodSignature(pd.getMethod()), pd);
      }
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.util.CurrentDate.getEpochTime:");
      t.printStackTrace();
    }

    // Merged once after every block has run, so the helper sees all surviving local entries; the
    // returned array is what getMethodDescriptors caches and returns.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.util.CurrentDate.class, mySelfBeanInfo, localMethodDescriptors);
  }

  /**
   * Each block names a property, resolves its read method together with the expected return type
   * name, and resolves a write method or passes null for a read-only property; the descriptor is
   * stored under its name, and a Throwable in a block prints to stderr and drops only that
   * property.
   */
  private void generatePropertyDescriptorData() {
    CurrentDateBeanInfo mySelfBeanInfo = getCurrentDateBeanInfo();
    // Keyed by property name, so a later descriptor with the same name would replace an earlier
    // one before merging.
    Map localPropertyDescriptors = new ConcurrentHashMap();

    try {
      {
        // PropertyDescriptor(String, Method, Method) throws IntrospectionException when the
        // accessors do not form a property, for example a read method with arguments or a write
        // type that differs from the read type; the catch then drops the property.
        PropertyDescriptor prop = new PropertyDescriptor("nextMinute",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getNextMinute", null, "long"), 
                                  null);
        // Not bound, so no PropertyChangeEvent is advertised; not constrained, so there is no veto
        // step before a change.
        prop.setBound(false);
        prop.setConstrained(false);
        // A null editor class leaves the editor choice to the standard lookup by property type.
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        // Hidden properties get no short description, so no bundle key is read for them.
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.nextMinute:");
      t.printStackTrace();
    }

    try {
      {
        // String properties name java.lang.String fully as the expected return type.
        PropertyDescriptor prop = new PropertyDescriptor("shortMonthName",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getShortMonthName", null, "java.lang.String"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        // Property keys use CurrentDate.<property>.shortDescription, separate from the method
        // keys, so both sets must exist in the bundle or the affected entries are dropped.
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.shortMonthName.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.shortMonthName:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property; a null write method means tools can display it but not set it.
        PropertyDescriptor prop = new PropertyDescriptor("weekOfMonth",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getWeekOfMonth", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.weekOfMonth.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.weekOfMonth:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only String property, visible, paired with the longer day name exposed as
        // dayOfWeekName.
        PropertyDescriptor prop = new PropertyDescriptor("shortDayOfWeekName",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getShortDayOfWeekName", null, "java.lang.String"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.shortDayOfWeekName.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.shortDayOfWeekName:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property declared with the same return type as weekOfMonth.
        PropertyDescriptor prop = new PropertyDescriptor("dayOfWeekInMonth",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeekInMonth", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.dayOfWeekInMonth.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.dayOfWeekInMonth:");
      t.printStackTrace();
    }

    try {
      {
        // Read-write: the write method setTimeAsDate takes java.util.Date and returns void,
        // matching the read type, so the constructor accepts the pair.
        PropertyDescriptor prop = new PropertyDescriptor("timeAsDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getTimeAsDate", null, "java.util.Date"), 
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "setTimeAsDate", new String[] {"java.util.Date"}, "void"));
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.timeAsDate.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.timeAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property; its java.util.Date counterpart is hourAsDate further down.
        PropertyDescriptor prop = new PropertyDescriptor("hour",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getHour", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.hour.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.hour:");
      t.printStackTrace();
    }

    try {
      {
        // time is the only read-write long property here: its getter returns long and setTime
        // takes long.
        PropertyDescriptor prop = new PropertyDescriptor("time",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getTime", null, "long"), 
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "setTime", new String[] {"long"}, "void"));
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.time.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.time:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only java.util.Date counterpart of the int property hour.
        PropertyDescriptor prop = new PropertyDescriptor("hourAsDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getHourAsDate", null, "java.util.Date"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.hourAsDate.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.hourAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // nextSecond, nextDate, nextMinute and nextHour are read-only long properties, each hidden
        // and given no description.
        PropertyDescriptor prop = new PropertyDescriptor("nextSecond",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getNextSecond", null, "long"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.nextSecond:");
      t.printStackTrace();
    }

    try {
      {
        PropertyDescriptor prop = new PropertyDescriptor("nextDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getNextDate", null, "long"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.nextDate:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only String property, visible, with a key separate from shortMonthName.
        PropertyDescriptor prop = new PropertyDescriptor("monthName",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getMonthName", null, "java.lang.String"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.monthName.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.monthName:");
      t.printStackTrace();
    }

    try {
      {
        // Declared as java.sql.Timestamp, the JDBC subclass of java.util.Date, rather than
        // java.util.Date itself.
        PropertyDescriptor prop = new PropertyDescriptor("timeAsTimestamp",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getTimeAsTimestamp", null, "java.sql.Timestamp"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.timeAsTimestamp.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.timeAsTimestamp:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only java.util.Date counterpart of the int property minute.
        PropertyDescriptor prop = new PropertyDescriptor("minuteAsDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getMinuteAsDate", null, "java.util.Date"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.minuteAsDate.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.minuteAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property built from getYear.
        PropertyDescriptor prop = new PropertyDescriptor("year",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getYear", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.year.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.year:");
      t.printStackTrace();
    }

    try {
      {
        // A boolean read method may use the is prefix under JavaBeans naming, so isTimeSet serves
        // as the getter for timeSet.
        PropertyDescriptor prop = new PropertyDescriptor("timeSet",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "isTimeSet", null, "boolean"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.timeSet:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property built from getMinute.
        PropertyDescriptor prop = new PropertyDescriptor("minute",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getMinute", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.minute.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.minute:");
      t.printStackTrace();
    }

    try {
      {
        // Return type java.lang.String, so epochTime is exposed as text, and it is hidden.
        PropertyDescriptor prop = new PropertyDescriptor("epochTime",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getEpochTime", null, "java.lang.String"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.epochTime:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property; the String name variants are dayOfWeekName and
        // shortDayOfWeekName.
        PropertyDescriptor prop = new PropertyDescriptor("dayOfWeek",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeek", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.dayOfWeek.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.dayOfWeek:");
      t.printStackTrace();
    }

    try {
      {
        // Hidden read-write boolean; both accessors share the boolean type, which the constructor
        // requires.
        PropertyDescriptor prop = new PropertyDescriptor("minimizeDateConstruction",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "isMinimizeDateConstruction", null, "boolean"), 
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "setMinimizeDateConstruction", new String[] {"boolean"}, "void"));
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.minimizeDateConstruction:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only long property, hidden like the other next-time properties.
        PropertyDescriptor prop = new PropertyDescriptor("nextHour",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getNextHour", null, "long"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(true);
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.nextHour:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only java.util.Date counterpart of the int property date.
        PropertyDescriptor prop = new PropertyDescriptor("dateAsDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getDateAsDate", null, "java.util.Date"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.dateAsDate.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.dateAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only java.util.Date counterpart of the int property second.
        PropertyDescriptor prop = new PropertyDescriptor("secondAsDate",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getSecondAsDate", null, "java.util.Date"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.secondAsDate.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.secondAsDate:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property built from getDate.
        PropertyDescriptor prop = new PropertyDescriptor("date",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getDate", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.date.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.date:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property built from getSecond.
        PropertyDescriptor prop = new PropertyDescriptor("second",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getSecond", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.second.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.second:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only int property built from getMonth.
        PropertyDescriptor prop = new PropertyDescriptor("month",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getMonth", null, "int"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.month.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.month:");
      t.printStackTrace();
    }

    try {
      {
        // Read-only String property built from getDayOfWeekName.
        PropertyDescriptor prop = new PropertyDescriptor("dayOfWeekName",
                                  methodReferenceFor(atg.service.util.CurrentDate.class, "getDayOfWeekName", null, "java.lang.String"), 
                                  null);
        prop.setBound(false);
        prop.setConstrained(false);
        prop.setPropertyEditorClass(null);
        prop.setExpert(false);
        prop.setHidden(false);
        prop.setShortDescription(mResourceBundle.getString("CurrentDate.dayOfWeekName.shortDescription"));
        localPropertyDescriptors.put(prop.getName(), prop);
      }
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.util.CurrentDate.dayOfWeekName:");
      t.printStackTrace();
    }

    // The merged array, not the local map, is what getPropertyDescriptors returns; how superclass
    // properties with the same name are combined is decided inside GeneratedBeanInfo.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.util.CurrentDate.class, mySelfBeanInfo, localPropertyDescriptors);
  }

  //-------------------------------------
  // property accessors
  //-------------------------------------

  @Override
  public BeanDescriptor getBeanDescriptor() {
    // Built on first call and shared by all instances through the static field.
    if (beanDescriptor == null) {
      // The builder loads the bundle itself, so this getter is a valid first entry point on a
      // fresh class.
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Stores into the static field, so every instance sees the new value; passing null makes the
   * next getBeanDescriptor rebuild.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    // A null cache triggers the superclass-only event build described above.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Replaces the shared event array for all instances; null forces a rebuild on the next get.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs every method block, printing any failures to stderr before the merged
    // array is cached.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared method array for all instances; null makes the next getMethodDescriptors
   * run every block again.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call runs every property block and caches the merged array, so later calls skip
    // all reflection and bundle lookups.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Replaces the shared property array for every instance; passing null forces the next
   * getPropertyDescriptors to rebuild from scratch.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
