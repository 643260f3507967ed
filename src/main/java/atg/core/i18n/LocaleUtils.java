package atg.core.i18n;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.ClassLoggingFactory;
import atg.servlet.ServletUtil;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * This class contains utility methods for handling locales.
 **/
public class LocaleUtils
{

  //-------------------------------------
  private static final Pattern DELIMITER_REPLACE_PATTERN = Pattern
      .compile("%{1}");

  /**
   * Order matters: the four-y pattern runs before the one-or-two-y pattern, so "yyyy" becomes "%Y"
   * instead of two "%y" tokens.
   */
  private static final Pattern LONG_YEAR_REPLACE_PATTERN = Pattern
      .compile("y{4}");

  private static final Pattern SHORT_YEAR_REPLACE_PATTERN = Pattern
      .compile("y{1,2}");

  /**
   * "MM" is replaced before the single-M pattern, so "MM" gives one "%m" rather than "%m%m"; both
   * map to "%m".
   */
  private static final Pattern LONG_MONTH_REPLACE_PATTERN = Pattern
      .compile("M{2}");

  private static final Pattern SHORT_MONTH_REPLACE_PATTERN = Pattern
      .compile("M{1}");

  private static final Pattern LONG_DAY_REPLACE_PATTERN = Pattern
      .compile("d{2}");

  /**
   * Matches only a lone "d" with no "d" on either side, so "dd" is left for the two-d pattern;
   * this lets the single-d replacement run first.
   */
  private static final Pattern SHORT_DAY_REPLACE_PATTERN = Pattern
      .compile("(?<=[^d]|^)d(?=[^d]|$)");

  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/LocaleUtils.java#2 $$Change: 878943 $";

  //-------------------------------------
  //---------- PUBLIC METHODS -----------
  //-------------------------------------

  //-------------------------------------
  // Locale handling
  //-------------------------------------

  /**
   * This method will return true if pTarget matches pSource, where a match
   * is evaluated with the following precedence: Language, Country, Variant.
   * If a part of pSource is the empty string it is treated as a wildcard.
   **/
  public static boolean isLongestMatch(Locale pSource, Locale pTarget)
  {
    // An empty language, country or variant in pSource acts as a wildcard, so a source with all
    // parts empty matches any target.
    boolean isMatch = true;
    String country = pSource.getCountry();
    String language = pSource.getLanguage();
    String variant = pSource.getVariant();

    if (getLogger().isLoggingDebug()) {
      String tlocale = language;
      if (!country.equals("") ||
          !variant.equals("")) {
        tlocale += "_";
        if (!country.equals("")) {
          tlocale += country;
        }
        if (!variant.equals("")) {
          tlocale += ("_" + variant);
        }
      }
      getLogger().logDebug("locale: " + tlocale);
    }
    // Checks stop at the first mismatch: once the language differs, country and variant are not
    // compared.
    if (!language.equals(""))
      isMatch = pTarget.getLanguage().equals(language);
    if (isMatch) {
      if (!country.equals(""))
        isMatch = pTarget.getCountry().equals(country);
    }
    if (isMatch) {
      if (!variant.equals(""))
        isMatch = pTarget.getVariant().equals(variant);
    }
    return isMatch;
  }

  //-------------------------------------
  /**
   * This method will return a new java.util.Locale for the locale codes
   * provided.
   *
   * <p>
   * One token sets the language, two tokens the language and country,
   * three tokens the language, country and variant.
   *
   * <p>
   * Multiple tokens can be delimited by an underscore ("_") or dash ("-").
   **/
  public static Locale constructLocale(String pLocaleString)
  {
    Locale locale = null;
    String[] codes = null;
    String delimiter = "_";

    if (pLocaleString == null) {
      if(getLogger().isLoggingDebug()) getLogger().logDebug("Null pLocaleString.");
      return null;
    }

    // A single "-" anywhere switches the delimiter for the whole string, so a mix like "en-US_x"
    // splits only on "-", giving "en" and "US_x".
    if (pLocaleString.indexOf("-") >= 0) {
      delimiter = "-";
    }

    // split takes a regex; both "_" and "-" are literal here. An empty input yields one empty code
    // and a Locale with an empty language.
    codes = pLocaleString.split(delimiter);

    if (getLogger().isLoggingDebug()) {
      getLogger().logDebug("pLocaleString:" + pLocaleString);
      String ldstr = "[" + codes[0] + "]";
      for (int i = 1; i < codes.length; i++) {
        ldstr += "[" + codes[i] + "]";
      }
      getLogger().logDebug("codes:" + ldstr);
    }

    // Tokens past the third are dropped, e.g. "en_US_A_B" gives language "en", country "US",
    // variant "A".
    if (codes.length > 2) {
      locale = new Locale(codes[0], codes[1], codes[2]);
    }
    else if (codes.length > 1) {
      locale = new Locale(codes[0], codes[1], "");
    }
    else {
      locale = new Locale(codes[0], "", "");
    }

    return locale;
  }

  //-------------------------------------

  /**
   * This method will return a cached version of the specified pLocaleIDString,
   * and add to the cache if needed.
   * 
   * @param pLocaleIDString -
   *           locale id string to be cached and returned.
   * 
   * @return Locale for the given ID String.
   */
  public static Locale getCachedLocale(String pLocaleIDString)
  {
    if (pLocaleIDString == null)
      return null;

    // Check-then-put is not atomic, so two threads may both construct the same locale; the later
    // put wins, and both results are equal Locales.
    Locale locale = sCachedLocales.get(pLocaleIDString);
    if (locale == null) {
      locale = constructLocale(pLocaleIDString);
      sCachedLocales.put(pLocaleIDString, locale);
    }
    return locale;
  }

  //-------------------------------------

  //-------------------------------------
  // Members
  //-------------------------------------
  static ResourceBundle sResources = ResourceUtils.getBundle("atg.core.i18n.Resources");
  static Map<String,Locale> sCachedLocales = new ConcurrentHashMap<String,Locale>();

  //-------------------------------------

  /** Resource string for a Language (rather than Language_Country) locale's display string */
  public final static String CAPITALIZED_DISPLAY_LANGUAGE_RESOURCE_PREFIX =
    "CAPITAL_DISPLAY_LANGUAGE_";

  public final static String CAPITALIZED_DISPLAY_NAME_RESOURCE_PREFIX =
    "CAPITAL_DISPLAY_NAME_";

  /**
   * Returns the name of the language for display to the user in the specified locale
   * capitalized appropriately.
   */
  public static String getCapitalizedDisplayLanguage(Locale pLocale, Locale pFormatLocale)
  {
    String languageDisplayName = pLocale.getDisplayLanguage(pFormatLocale);

    // A resource entry keyed by prefix plus Locale.toString(), e.g.
    // "CAPITAL_DISPLAY_LANGUAGE_fr_CA", overrides the computed name.
    String strResourceKey =
      LocaleUtils.CAPITALIZED_DISPLAY_LANGUAGE_RESOURCE_PREFIX
      + pLocale.toString();
    if (sResources.containsKey(strResourceKey)) {
      languageDisplayName = sResources.getString(strResourceKey);
    }
    else if (!atg.core.util.StringUtils.isEmpty(languageDisplayName)) {
      // Only the first char is upper-cased, using pFormatLocale's rules; the rest is kept as
      // returned by getDisplayLanguage.
      languageDisplayName = languageDisplayName.substring(0,1)
        .toUpperCase(pFormatLocale)
        + languageDisplayName.substring(1);
    }

    return languageDisplayName;
  }

  /**
   * Returns a string version of the name of the locale including
   * the country if applicable, and getting a properly capitalized
   * version of that name
   * @param pLocale the locale for which you want the displayable name
   * @param pFormatLocale the locale in which you want it to be displayed
   * @return the localized capitalized name of the locale
   */
  public static String getCapitalizedDisplayName(Locale pLocale, Locale pFormatLocale)
  {
    String displayName = pLocale.getDisplayName(pFormatLocale);

    String strResourceKey =
      LocaleUtils.CAPITALIZED_DISPLAY_NAME_RESOURCE_PREFIX
      + pLocale.toString();

    // Resource override first; otherwise the first letter is upper-cased, e.g. "français (Canada)"
    // becomes "Français (Canada)".
    if (sResources.containsKey(strResourceKey)) {
      displayName = sResources.getString(strResourceKey);
    }
    else if (!atg.core.util.StringUtils.isEmpty(displayName)) {
      displayName = displayName.substring(0,1)
        .toUpperCase(pFormatLocale) + displayName.substring(1);
    }

    return displayName;
  }

  //-------------------------------------
  // Property: Logger
  //-------------------------------------

  // Member variable
  static ApplicationLogging sLogger;

  protected static ApplicationLogging getLogger()
  {
    // Lazy init without locking; racing threads may each fetch a logger and the last assignment is
    // kept.
    if (sLogger == null) {
      sLogger = ClassLoggingFactory.getFactory().getLoggerForClass(LocaleUtils.class);
    }
    return sLogger;
  }

  /**
   * Converts the user locale's date pattern into a strftime-style pattern
   * for use in JavaScript.
   */
  public String getJavascriptDateFormat()
  {
    // Uses the locale of the current user from ServletUtil, so results differ per request.
    I18NDateService dateService = SimpleI18NDateService.getInstance( ServletUtil.getUserLocale() );
    String datePattern = dateService.getDatePattern();
    // "%" must be escaped to "%%" before any "%X" tokens are inserted, or the inserted "%" signs
    // would be doubled too.
    datePattern = DELIMITER_REPLACE_PATTERN.matcher(datePattern).replaceAll("%%");
    datePattern = LONG_YEAR_REPLACE_PATTERN.matcher(datePattern).replaceAll("%Y");
    datePattern= SHORT_YEAR_REPLACE_PATTERN.matcher(datePattern).replaceAll("%y");
    datePattern= LONG_MONTH_REPLACE_PATTERN.matcher(datePattern).replaceAll("%m");
    datePattern= SHORT_MONTH_REPLACE_PATTERN.matcher(datePattern).replaceAll("%m");
    // Single "d" becomes "%e" before "dd" becomes "%d"; the lone-d pattern skips "dd", so e.g.
    // "M/d/yy" gives "%m/%e/%y" and "dd.MM.yyyy" gives "%d.%m.%Y".
    datePattern= SHORT_DAY_REPLACE_PATTERN.matcher(datePattern).replaceAll("%e");
    datePattern= LONG_DAY_REPLACE_PATTERN.matcher(datePattern).replaceAll("%d");
    return datePattern;
  }
}
