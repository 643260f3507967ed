/*
 * Keeps a named, ordered registry of DateFormatter objects built in three layers: an initial map
 * from the helper, format strings supplied as a property, and formatters registered at runtime.
 * Later layers override earlier ones by name. Writers run under the instance lock, rebuild a
 * working LinkedHashMap and publish an unmodifiable copy through a volatile field, so readers such
 * as getDateFormatterByName and parseDate read without locking. Each rebuild also looks up the
 * default and short default formatters by name again. Changing the locale, time zone or additional
 * formats rebuilds everything, and parseDate tries each formatter in registry order until one
 * yields a date.
 */
package atg.core.text;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base class for property-configured formatter collections.  It provides facilities
 * to allow initial population and runtime registration and retrieval of multiple DateFormatter instances.
 */
public abstract class DateFormatters
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/text/DateFormatters.java#2 $$Change: 878943 $";

  /**
   * Creates the initial map and turns format strings into formatters. It is assigned before the
   * first map build, which calls through it.
   */
  final DateFormattersHelper mHelper;

  public DateFormattersHelper getHelper() {
    return mHelper;
  }


  public DateFormatters(DateFormattersHelper pHelper) {
    mHelper = pHelper;

    // Field initializers have already run, so the subclass's default names and initial time zone
    // are in place when the helper builds the first map. The locale is still null at this point.
    mNameToDateFormatterInner = new LinkedHashMap<>(createInitialRegistrationMap());
    // -------------------------------------
    // Set up fast read-only access initially
    updateFromInnerMap(mNameToDateFormatterInner);
    updateWellKnownFormatterProperties(mNameToDateFormatter);
  }



  /**
   * Read-only snapshot handed to readers. Writers replace it as a whole and never change it in
   * place, so a reader always sees one complete map.
   */
  private volatile Map<String, DateFormatter> mNameToDateFormatter;
  /**
   * Working map that writers change under the lock; each regenerateMaps call builds a new one.
   */
  private Map<String, DateFormatter> mNameToDateFormatterInner;

  public Map<String, DateFormatter> getNameToDateFormatter() {
    return mNameToDateFormatter;
  }



  // Contains DateFormatter instances that were explicitly registered.  These are in addition
  // to those from mAdditionalDateFormatters (initially from initial registration map and
  // possibly additional formatters set via property).
  private Map<String, DateFormatter> mExplicitlyRegisteredFormatters = new LinkedHashMap<>();



  /**
   * Looked up from mDefaultDateTimeFormatterName on every rebuild; null when no formatter has that
   * name.
   */
  private DateFormatter mDefaultDateTimeFormatter;
  public DateFormatter getDefaultDateTimeFormatter() {
    return mDefaultDateTimeFormatter;
  }

  /**
   * Set from the subclass hook during field initialization, before the constructor body builds the
   * maps.
   */
  private String mDefaultDateTimeFormatterName = getInitialDefaultDateTimeFormatterName();
  protected abstract String getInitialDefaultDateTimeFormatterName();

  private DateFormatter mShortDefaultDateTimeFormatter;
  public DateFormatter getShortDefaultDateTimeFormatter() {
    return mShortDefaultDateTimeFormatter;
  }
  /**
   * Looks up only the two well-known formatters again in the current snapshot and leaves the
   * registry unchanged. A name that is not registered leaves the default null.
   */
  public void setDefaultDateTimeFormatterName(String pDefaultDateTimeFormatterName) {
    mDefaultDateTimeFormatterName = pDefaultDateTimeFormatterName;
    updateWellKnownFormatterProperties(mNameToDateFormatter);
  }
  public String getDefaultDateTimeFormatterName() {
    return mDefaultDateTimeFormatterName;
  }

  private String mShortDefaultDateTimeFormatterName = getShortInitialDefaultDateTimeFormatterName();
  protected abstract String getShortInitialDefaultDateTimeFormatterName();

  public void setShortDefaultDateTimeFormatterName(String pShortDefaultDateTimeFormatterName) {
    mShortDefaultDateTimeFormatterName = pShortDefaultDateTimeFormatterName;
    updateWellKnownFormatterProperties(mNameToDateFormatter);
  }
  public String getShortDefaultDateTimeFormatterName() {
    return mShortDefaultDateTimeFormatterName;
  }

  private Locale mLocale;
  /**
   * Rebuilds every helper formatter and property formatter with the new locale. Explicitly
   * registered formatters are kept exactly as given.
   */
  public void setLocale(Locale pLocale) {
    mLocale = pLocale;
    reinitialize();
  }
  public Locale getLocale() { return mLocale; }


  /**
   * Taken from the overridable hook during field initialization, so the first map already uses it;
   * for example, ISO8601DateFormatters returns GMT. When it is null, the formatters get no zone
   * from this object.
   */
  private TimeZone mTimeZone = getInitialTimeZone();
  protected TimeZone getInitialTimeZone() { return null; }
  public void setTimeZone(TimeZone pTimeZone) {
    mTimeZone = pTimeZone;
    reinitialize();
  }
  public TimeZone getTimeZone() { return mTimeZone; }



  private String[] mUseAsInstanceForClasses;
  /**
   * Makes this object the shared instance of each named class by calling that class's public
   * static setInstance(DateFormatters), for example ISO8601DateFormatters.setInstance. Classes are
   * handled in array order, so when one fails, the earlier ones have already been switched.
   */
  public void setUseAsInstanceForClasses(String[] pUseAsInstanceForClasses) {
    mUseAsInstanceForClasses = pUseAsInstanceForClasses;

    if (pUseAsInstanceForClasses != null) {
      for (String strClass : pUseAsInstanceForClasses) {
        // First, get the Class instance from some class loader that should work.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        Class<?> classFound = null;
        // Tries the thread's context loader first and falls back to the loader of this object's
        // class. A class that neither loader finds ends as a NoClassDefFoundError whose cause is
        // the ClassNotFoundException.
        if (loader != null) {
          try {
            classFound = loader.loadClass(strClass);
          } catch(ClassNotFoundException cnfEx) {
            // ignore; fall back to this class's own loader below
          }
        }

        if (classFound == null) {
          try {
            classFound = getClass().getClassLoader().loadClass(strClass);
          } catch (ClassNotFoundException cnfEx) {
            NoClassDefFoundError ncdf = new NoClassDefFoundError(strClass);
            ncdf.initCause(cnfEx);
            throw ncdf;
          }
        }


        // getMethod finds only public methods. A missing or inaccessible method, or an exception
        // thrown inside setInstance, is rethrown as an IllegalArgumentException whose message is
        // the class name.
        try {
          // Now, from that Class, get the setInstance(DateFormatters) method.
          Method methodSetInstance = classFound.getMethod("setInstance", DateFormatters.class);
          // now invoke it, using null for the instance argument because we're invoking a static method.
          methodSetInstance.invoke(null, this);
        } catch (NoSuchMethodException e) {
          throw new IllegalArgumentException(strClass, e);
        } catch (IllegalAccessException e) {
          throw new IllegalArgumentException(strClass, e);
        } catch (InvocationTargetException e) {
          throw new IllegalArgumentException(strClass, e);
        }

      }
    }
  }

  public String[] getUseAsInstanceForClasses() { return mUseAsInstanceForClasses; }

  /**
   * Maps formatter names to format strings, which are converted by fromFormatString(String).
   */
  private Map<String, String> mAdditionalDateFormatters;
  /**
   * Keys are formatter names and values are format strings for fromFormatString. Setting the map
   * rebuilds the registry at once.
   */
  public void setAdditionalDateFormatters(Map<String, String> pAdditionalDateFormatters) {
    mAdditionalDateFormatters = pAdditionalDateFormatters;
    reinitialize();
  }
  public Map<String, String> getAdditionalDateFormatters() {
    return mAdditionalDateFormatters;
  }



  /**
   * Rebuilds in three layers, and put order settles conflicts: helper map, then additional
   * formats, then explicit registrations. An explicit formatter under a name therefore beats a
   * property format, which beats the helper's entry. A replaced name keeps its original place in
   * the iteration order that parseDate uses, while new names are appended.
   */
  protected synchronized void regenerateMaps() {
    mNameToDateFormatterInner = new LinkedHashMap<>(createInitialRegistrationMap());

    // Now register formatters specified in mAdditionalDateFormatters
    Map<String, String> mapAdditional = getAdditionalDateFormatters();
    if (mapAdditional != null) {
      for (Map.Entry<String, String> entryCur : mapAdditional.entrySet()) {
        String strName   = entryCur.getKey();
        String strFormat = entryCur.getValue();

        // A trailing !TZ marker is removed from the name only, and the format string is used
        // unchanged. For example, the key logStamp!TZ registers the name logStamp.
        if (strName.endsWith("!TZ"))
          strName = strName.substring(0, strName.length() - 3);
        
        mNameToDateFormatterInner.put(strName, fromFormatString(strFormat));
      }
    }

    // now register those explicitly registered against the instance
    mNameToDateFormatterInner.putAll(mExplicitlyRegisteredFormatters);

    // Publishes the new snapshot, which also looks up the default formatters again.
    mNameToDateFormatter = updateFromInnerMap(mNameToDateFormatterInner);
  }

  /**
   * The formatter is also kept in mExplicitlyRegisteredFormatters, so it survives later rebuilds
   * triggered by setLocale, setTimeZone or setAdditionalDateFormatters.
   */
  protected synchronized void registerDateFormatter(String pName, DateFormatter pFormatter) {
    mNameToDateFormatterInner.put(pName, pFormatter);
    // Also want to save this as an explicitly registered formatter
    mExplicitlyRegisteredFormatters.put(pName, pFormatter);

    updateFromInnerMap(mNameToDateFormatterInner);
    updateWellKnownFormatterProperties(mNameToDateFormatter);
  }



  /**
   * Passes this object's locale, which may be null, through unchanged to every formatter.
   */
  public Date parseDate(String pDateString) throws ParseException {
    return parseDate(pDateString, getLocale());
  }
  /**
   * Tries formatters in registry order and returns the first non-null result. Because
   * DateFormat.parse need not consume the whole text, a shorter pattern placed early can capture
   * input meant for a later, longer one. If no formatter succeeds, the first ParseException is
   * thrown, or failing that the first IllegalArgumentException. An empty registry returns null.
   */
  public Date parseDate(String pDateString, Locale pLocale) throws ParseException {
    Date dateResult = null;

    ParseException pe = null;
    IllegalArgumentException iae = null;
    for (DateFormatter formatter : getNameToDateFormatter().values()) {
      try {
        dateResult = formatter.parseDate(pDateString, pLocale);

        if (dateResult != null)
          break;
      }
      catch (ParseException pex) {
        if (pe == null)
          pe = pex;
      } catch(IllegalArgumentException iaex) {
        if (iae == null)
          iae = iaex;
      }
    }

    if (dateResult == null) {
      if (pe != null)
        throw pe;

      if (iae != null)
        throw iae;
    }

    if (dateResult == null && pe != null)
      throw pe;

    return dateResult;
  }


  /**
   * Copies the map, so later changes to the working map cannot alter what readers hold. The
   * well-known formatters are looked up in the caller's map, which has the same entries.
   */
  private synchronized Map<String, DateFormatter> updateFromInnerMap(Map<String, DateFormatter> pNameToDateFormatter) {
    mNameToDateFormatter = Collections.unmodifiableMap(new LinkedHashMap<>(pNameToDateFormatter));
    updateWellKnownFormatterProperties(pNameToDateFormatter);

    return mNameToDateFormatter;
  }

  /**
   * Plain lookups by the current names; an unknown or null name yields null.
   */
  protected synchronized void updateWellKnownFormatterProperties(Map<String, DateFormatter> pNameToDateFormatter) {
    mDefaultDateTimeFormatter = pNameToDateFormatter.get(getDefaultDateTimeFormatterName());
    mShortDefaultDateTimeFormatter = pNameToDateFormatter.get(getShortDefaultDateTimeFormatterName());
  }

  /**
   * Reads the volatile snapshot without locking; an unknown name returns null.
   */
  public DateFormatter getDateFormatterByName(String pName) {
    return mNameToDateFormatter.get(pName);
  }
  public String formatNamedDateFormat(String pFormatName, Date pDate) {
    return formatNamedDateFormat(pFormatName, pDate, null);
  }
  /**
   * An unknown name throws IllegalArgumentException with the name as its message. A null locale is
   * passed through, as the two-argument overload does.
   */
  public String formatNamedDateFormat(String pFormatName, Date pDate, Locale pLocale) {
    DateFormatter formatter = getDateFormatterByName(pFormatName);
    if (formatter == null)
      throw new IllegalArgumentException(pFormatName);

    return formatter.formatDate(pDate, pLocale);
  }
  public Date parseNamedDateFormat(String pFormatName, String pDateString, Locale pLocale) throws ParseException {
    DateFormatter formatter = getDateFormatterByName(pFormatName);
    if (formatter == null)
      throw new IllegalArgumentException(pFormatName);

    return formatter.parseDate(pDateString, pLocale);
  }



  /**
   * Default source of the first layer, built with the current locale and time zone;
   * ISO8601DateFormatters overrides it.
   */
  protected Map<String, DateFormatter> createInitialRegistrationMap() {
    return mHelper.createInitialRegistrationMap(getLocale(), getTimeZone());
  }

  /**
   * Works only with a helper that overrides createDateFormatterFromFormatString.
   * DateFormattersHelperImpl throws UnsupportedOperationException, which would surface from
   * regenerateMaps once additional formats are set.
   */
  public DateFormatter fromFormatString(String pFormatString) {
    return mHelper.createDateFormatterFromFormatString(pFormatString, getLocale(), getTimeZone());
  }

  public DateFormatter fromFormatString(String pFormatString, Locale pLocale, TimeZone pTimeZone) {
    return mHelper.createDateFormatterFromFormatString(pFormatString, pLocale, pTimeZone);
  }

   
  /**
   * Called by the locale, time zone and additional-format setters.
   */
  public void reinitialize() {
    regenerateMaps();
    updateWellKnownFormatterProperties(mNameToDateFormatter);
  }



  public void testNow() throws ParseException {
    testNow(true);
  }
  /**
   * Self-check that writes to standard output. For each formatter it formats the current time,
   * parses the result twice and requires equal millisecond values. It then reformats the parsed
   * date and, when pAssertStringEquivalency is true, requires the same text. Patterns without
   * milliseconds still match as text because formatting already dropped the millis. The first
   * mismatch throws a RuntimeException.
   */
  public void testNow(boolean pAssertStringEquivalency) throws ParseException {
    Date dateNow = new Date(System.currentTimeMillis());

    Date dateParsed;
    String strFormatted;
    for (Map.Entry<String, DateFormatter> entryCur : getNameToDateFormatter().entrySet()) {
      System.out.println();
      System.out.println("Formatter " + entryCur.getKey());
      System.out.println("--------------------");

      DateFormatter formatter = entryCur.getValue();
      strFormatted = formatter.formatDate(dateNow, null);
      System.out.println("Formatted " + strFormatted);

      dateParsed = formatter.parseDate(strFormatted, null);
      System.out.println("Parsed " + dateParsed);

      Date dateReparsed = formatter.parseDate(strFormatted, null);
      System.out.println("Parsed by general " + getClass().getName() + ".parseDate(): " + dateReparsed);

      // Make sure (dateParsed == dateReparsed), testing to the millisecond level
      if (dateParsed.getTime() != dateReparsed.getTime()) {
        throw new RuntimeException("Reparsed date not equivalent("
                + dateParsed.getTime() + " != "
                + dateReparsed.getTime() + ") aka ("
                + dateParsed + " != "
                + dateReparsed + ")");
      }

      String strReformatted = formatter.formatDate(dateParsed, null);
      System.out.println("Reformatted " + strReformatted);
      if (pAssertStringEquivalency && ! strFormatted.equals(strReformatted)) {
        throw new RuntimeException("Round trip format->parse->format failed for "
                                   + entryCur.getKey()
                                   + "(" + formatter + "): "
                                   + strFormatted
                                   + " != "
                                   + strReformatted);
      }


      System.out.println();
    }
  }


  /**
   * Minimal helper that returns an empty initial registry and rejects every format string.
   * SimpleDateFormattersHelper overrides the format-string factory.
   */
  public static class DateFormattersHelperImpl implements DateFormattersHelper {

    @Override
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone) {
      return new LinkedHashMap<>();
    }

    @Override
    public DateFormatter createDateFormatterFromFormatString(String pFormatString, Locale pLocale, TimeZone pTimeZone) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Strategy that DateFormatters calls for its initial map and for each format-string formatter,
   * passing the instance's current locale and time zone.
   */
  public interface DateFormattersHelper
  {
    public Map<String, DateFormatter> createInitialRegistrationMap(Locale pLocale, TimeZone pTimeZone);

    DateFormatter createDateFormatterFromFormatString(String pFormatString, Locale pLocale, TimeZone pTimeZone);
  }
}
