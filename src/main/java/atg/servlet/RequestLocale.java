package atg.servlet;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;

/**
 * The locale of a request (a request-scoped component). It is taken, in
 * this order, from the override locale, a "locale" request parameter,
 * the Accept-Language header (the first language that is among the valid
 * locales, if these are given) and the default locale.
 *
 * @beaninfo
 *   description: The locale of a request
 */
public class RequestLocale extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The request parameter that names a locale */
  public static final String LOCALE_PARAM = "locale";

  /** Locales made from strings, shared by every request */
  static final ConcurrentHashMap<String, Locale> sLocaleCache = new ConcurrentHashMap<String, Locale>();

  DynamoHttpServletRequest mOriginatingRequest;
  boolean mDetectHTTPHeaderChanges;
  Locale mOverrideRequestLocale;
  String mOverrideRequestLocaleName;
  Locale mDefaultRequestLocale = Locale.getDefault();
  String mDefaultRequestLocaleName;
  Locale[] mValidLocales;
  String[] mValidLocaleNames;
  String mAcceptLanguage;
  String[] mAcceptLanguageList;
  String mAcceptCharset;
  String[] mAcceptCharsetList;
  Locale mLocale;
  Locale mPreviousLocale;

  //-------------------------------------
  // properties

  public DynamoHttpServletRequest getOriginatingRequest() { return mOriginatingRequest; }
  public void setOriginatingRequest(DynamoHttpServletRequest pRequest) { mOriginatingRequest = pRequest; }

  /** If true, a changed Accept-Language header recomputes the locale. */
  public boolean getDetectHTTPHeaderChanges() { return mDetectHTTPHeaderChanges; }
  public void setDetectHTTPHeaderChanges(boolean pDetect) { mDetectHTTPHeaderChanges = pDetect; }

  public Locale getOverrideRequestLocale() { return mOverrideRequestLocale; }
  public String getOverrideRequestLocaleName() { return mOverrideRequestLocaleName; }
  public void setOverrideRequestLocaleName(String pName) {
    mOverrideRequestLocaleName = pName;
    // A null or empty name clears the override.
    mOverrideRequestLocale = pName == null || pName.length() == 0 ? null : getCachedLocale(pName);
  }

  public Locale getDefaultRequestLocale() { return mDefaultRequestLocale; }
  public String getDefaultRequestLocaleName() { return mDefaultRequestLocaleName; }
  public void setDefaultRequestLocaleName(String pName) {
    mDefaultRequestLocaleName = pName;
    // A null or empty name falls back to the JVM default locale.
    mDefaultRequestLocale = pName == null || pName.length() == 0 ? Locale.getDefault() : getCachedLocale(pName);
  }

  public Locale[] getValidLocales() { return mValidLocales; }
  public String[] getValidLocaleNames() { return mValidLocaleNames; }
  public void setValidLocaleNames(String[] pNames) {
    mValidLocaleNames = pNames;
    if (pNames == null) {
      mValidLocales = null;
      return;
    }
    mValidLocales = new Locale[pNames.length];
    for (int i = 0; i < pNames.length; i++)
      mValidLocales[i] = getCachedLocale(pNames[i]);
  }

  public String getAcceptLanguage() { return mAcceptLanguage; }
  public String[] getAcceptLanguageList() { return mAcceptLanguageList; }
  public String getAcceptCharset() { return mAcceptCharset; }
  public String[] getAcceptCharsetList() { return mAcceptCharsetList; }

  public Locale getLocale() { return mLocale; }
  public void setLocale(Locale pLocale) {
    // The previous locale is recorded only on a real change from a non-null locale. Setting the
    // same locale again keeps the older previous one.
    if (mLocale != null && !mLocale.equals(pLocale))
      mPreviousLocale = mLocale;
    mLocale = pLocale;
  }
  public String getLocaleString() { return mLocale == null ? null : mLocale.toString(); }
  public void setLocaleString(String pLocale) { setLocale(getCachedLocale(pLocale)); }
  public Locale getPreviousLocale() { return mPreviousLocale; }
  public String getPreviousLocaleString() { return mPreviousLocale == null ? null : mPreviousLocale.toString(); }

  public String getDisplayName() { return mLocale == null ? null : mLocale.getDisplayName(mLocale); }
  public String getCapitalizedDisplayName() { return capitalize(getDisplayName()); }
  public String getDisplayLanguage() { return mLocale == null ? null : mLocale.getDisplayLanguage(mLocale); }
  public String getCapitalizedDisplayLanguage() { return capitalize(getDisplayLanguage()); }

  static String capitalize(String pText) {
    if (pText == null || pText.length() == 0)
      return pText;
    // Only the first character changes, e.g. "français" becomes "Français".
    return Character.toUpperCase(pText.charAt(0)) + pText.substring(1);
  }

  //-------------------------------------
  // computing the locale

  public void doStartService() throws ServiceException {
    // Without an originating request the locale stays unset until initializeRequestLocale is
    // called.
    if (mOriginatingRequest != null)
      initializeRequestLocale(mOriginatingRequest, this);
  }

  /**
   * Recomputes the locale of the request (a form or a link may ask for
   * this after the locale parameter changed).
   */
  public void handleRefresh(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    initializeRequestLocale(pRequest, this);
  }

  /**
   * Fills in the HTTP information and the locale of pReqLocal from the request.
   */
  public void initializeRequestLocale(DynamoHttpServletRequest pRequest, RequestLocale pReqLocal) {
    fillInHTTPInfo(pRequest, pReqLocal);
    Locale locale = discernRequestLocale(pRequest, pReqLocal);
    if (locale != null)
      pReqLocal.setLocale(locale);
  }

  /**
   * Copies the Accept-Language and Accept-Charset headers into pReqLocal.
   */
  public void fillInHTTPInfo(DynamoHttpServletRequest pRequest, RequestLocale pReqLocal) {
    pReqLocal.mAcceptLanguage = pRequest.getHeader("Accept-Language");
    pReqLocal.mAcceptLanguageList = splitHeader(pReqLocal.mAcceptLanguage);
    pReqLocal.mAcceptCharset = pRequest.getHeader("Accept-Charset");
    pReqLocal.mAcceptCharsetList = splitHeader(pReqLocal.mAcceptCharset);
  }

  /**
   * Returns the items of a header in order of their quality.
   */
  static String[] splitHeader(String pHeader) {
    // A missing or blank header gives null, not an empty array. localeFromHTTPHeader reads null as
    // no header.
    if (pHeader == null || pHeader.trim().length() == 0)
      return null;
    List<String> items = new ArrayList<String>();
    List<Float> qualities = new ArrayList<Float>();
    for (String part : pHeader.split(",")) {
      String item = part.trim();
      // An item without a q parameter has quality 1.
      float q = 1f;
      int semi = item.indexOf(';');
      if (semi >= 0) {
        String param = item.substring(semi + 1).trim();
        item = item.substring(0, semi).trim();
        if (param.startsWith("q=")) {
          try {
            q = Float.parseFloat(param.substring(2));
          }
          catch (NumberFormatException exc) {
            // An unreadable q counts as 0, so the item is dropped below.
            q = 0f;
          }
        }
      }
      // q=0 means not acceptable, so such items are skipped along with empty ones.
      if (item.length() == 0 || q <= 0f)
        continue;
      int i = 0;
      // Inserting after every item of equal or higher quality keeps header order among equals. For
      // example, "fr;q=0.5, en, de;q=0.5" gives en, fr, de.
      while (i < qualities.size() && qualities.get(i) >= q)
        i++;
      items.add(i, item);
      qualities.add(i, q);
    }
    return items.toArray(new String[items.size()]);
  }

  /**
   * Returns the locale of the request: the override locale, the "locale"
   * parameter, the header locale or the default locale.
   */
  public Locale discernRequestLocale(DynamoHttpServletRequest pRequest, RequestLocale pReqLocal) {
    // The override beats even an explicit locale parameter.
    if (pReqLocal.mOverrideRequestLocale != null)
      return pReqLocal.mOverrideRequestLocale;
    String param = pRequest.getParameter(LOCALE_PARAM);
    if (param != null && param.length() > 0)
      return getNewLocale(param);
    Locale locale = localeFromHTTPHeader(pRequest, pReqLocal);
    return locale != null ? locale : pReqLocal.mDefaultRequestLocale;
  }

  /**
   * Returns the first locale of the Accept-Language header that is valid
   * (any one if no valid locales are given), or null.
   */
  public Locale localeFromHTTPHeader(DynamoHttpServletRequest pRequest, RequestLocale pReqLocal) {
    String[] languages = pReqLocal.mAcceptLanguageList;
    if (languages == null)
      return null;
    for (String lang : languages) {
      // The wildcard names no locale.
      if ("*".equals(lang))
        continue;
      // For example, "en-US" becomes "en_US" and then the locale en_US.
      Locale locale = getNewLocale(lang.replace('-', '_'));
      // With no valid locales, the best header language is used as it is.
      if (pReqLocal.mValidLocales == null)
        return locale;
      for (Locale valid : pReqLocal.mValidLocales) {
        // The instance from the valid list is returned, not the parsed one.
        if (valid.equals(locale))
          return valid;
      }
      for (Locale valid : pReqLocal.mValidLocales) {
        // Fallback to a language-only valid locale. Header "fr-CA" matches valid "fr", but not
        // "fr_FR". An earlier header language matched this way still beats an exact match of a
        // later one.
        if (valid.getLanguage().equals(locale.getLanguage()) && valid.getCountry().length() == 0)
          return valid;
      }
    }
    return null;
  }

  /**
   * Returns the locale named by a string like "en_US", made once.
   */
  public static Locale getCachedLocale(String pLocaleIDString) {
    // Two threads may both build the same locale, and the last put wins. Both locales are equal.
    Locale locale = sLocaleCache.get(pLocaleIDString);
    if (locale == null) {
      locale = getNewLocale(pLocaleIDString);
      sLocaleCache.put(pLocaleIDString, locale);
    }
    return locale;
  }

  /**
   * Makes the locale named by a string like "en_US" or "en-US".
   */
  public static Locale getNewLocale(String pLocaleIDString) {
    // The limit of 3 keeps the variant whole and in its own case, e.g. "de_DE_a_b" gives language
    // "de", country "DE" and variant "a_b". "en-us" gives en_US.
    String[] parts = pLocaleIDString.trim().split("[_-]", 3);
    if (parts.length == 1)
      return new Locale(parts[0].toLowerCase());
    if (parts.length == 2)
      return new Locale(parts[0].toLowerCase(), parts[1].toUpperCase());
    return new Locale(parts[0].toLowerCase(), parts[1].toUpperCase(), parts[2]);
  }
}
