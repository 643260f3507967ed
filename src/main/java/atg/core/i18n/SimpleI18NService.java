package atg.core.i18n;

import atg.core.util.ResourceUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//
// Quick simple implementation of the I18NService API
//
//Assumes a single resource file for all locales supported (though not all
//strings need be defined in all files).
//

public class SimpleI18NService implements I18NService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/SimpleI18NService.java#2 $$Change: 878943 $";
  /**
   * Keyed by bundle name; each name maps to one shared instance for the life of the class loader,
   * with no eviction.
   */
  static private Map mI18NServiceMap = Collections.synchronizedMap(new HashMap());

  //-------------------------------------
  /**
   * Gets the i18n service instance for the given resource bundle, creating it on first use.
   **/
  static public synchronized I18NService getInstance(String pResourceBundle)
  {
    // Check and insert happen under the class lock, so two threads asking for the same new name
    // still get the same instance.
    I18NService i18nService = (I18NService) mI18NServiceMap.get(pResourceBundle);
    if (i18nService == null) {
      i18nService = new SimpleI18NService(pResourceBundle);
      mI18NServiceMap.put(pResourceBundle, i18nService);
    }

    return i18nService;
  }
    
  //-------------------------------------
  /** Resource bundle name **/
  public String mResourceBundle = null;
    
  //-------------------------------------
  /**
   * Creates i18n service instance for the given resource bundle name.
   **/
  private SimpleI18NService (String pResourceBundle)
  {
    mResourceBundle = pResourceBundle;
  }
    
  //-------------------------------------
  /**
   * Returns the resource bundle for the given locale.
   **/
  public ResourceBundle getResourceBundle(Locale pLocale)
    throws MissingResourceException
  {
    // Throws MissingResourceException when no bundle of this name can be found, and every
    // getString and format call passes it on.
    return ResourceUtils.getBundle(mResourceBundle, pLocale);
  }
    
  //-------------------------------------  
  /**
   * Gets string for given message key and locale
   * @param pKey message key
   * @param pLocale locale of message
   * @return string for message key and locale
   **/
  public String getString(String pKey, Locale pLocale)
  {
    return getResourceBundle(pLocale).getString(pKey);
  }

  //-------------------------------------
  /**
   * Gets MessageFormat for given message key and locale
   * @param pKey message key
   * @param pLocale locale of message
   *
   * @return MessageFormat for message key and locale
   **/
  public MessageFormat getFormat(String pKey, Locale pLocale)
  {
    // A new MessageFormat is parsed on each call, so callers may use the result freely, at the
    // cost of a parse every time.
    return new MessageFormat(getString(pKey, pLocale));
  }
  
  //-------------------------------------
  /**
   * Formats string for given message key and locale.  If string has parameters, they will not be replaced.
   * @param pKey message key
   * @param pLocale desired locale
   * @return formatted string
   **/
  public String format(String pKey, Locale pLocale)
  {
    // No MessageFormat step here, so a pattern such as "{0}" comes back unchanged and doubled
    // quotes are not collapsed.
    return getString(pKey, pLocale);
  }
  
  //-------------------------------------
  /**
   * Formats string for given message key, single parameter, and locale.
   * @param pKey message key
   * @param pParam parameter to insert into formatted string
   * @param pLocale desired locale
   *
   * @return formatted string
   **/
  public String format(String pKey, Object pParam, Locale pLocale)
  {
    // Wraps the single argument so that a null or array parameter still fills placeholder {0} and
    // nothing more.
    Object[] params = new Object[] { pParam };

    return getFormat(pKey, pLocale).format(params);
  }
  
  //-------------------------------------
  /**
   * Formats string for given message key, parameter array, and locale.
   * @param pKey message key
   * @param pParams parameter array to insert into formatted string
   * @param pLocale desired locale
   *
   * @return formatted string
   **/
  public String format(String pKey, Object[] pParams, Locale pLocale)
  {
    return getFormat(pKey, pLocale).format(pParams);
  }
  
  //-------------------------------------
  /**
   * A convenience method for extracting the user's current locale from the given HttpServletRequest
   *
   * @param pRequest - the request about which to get an idea as to what locale a user should see content in
   * @param pUseRequestLocale - passed through to ServletUtil.getUserLocale
   * @return the matching locale for this request
   **/
  public Locale getUserLocale(DynamoHttpServletRequest pRequest, boolean pUseRequestLocale) {
    return ServletUtil.getUserLocale(pRequest, pUseRequestLocale);
  }
    
  //-------------------------------------
  /**
   * A convenience method to resolve the 'best' ResourceBundle based on theBrowser request's Locale array in combination
   * with the set of ResourceBundles in an application.  Then the appropriate response
   * Locale and charset is set.  Specifically uses the following search order:
   * <ol>
   * <li>iterate through the user's accepted locale
   * <li>select the first locale which matches a locale in the application's
   * ResourceBundle, or its parent.  If not a complete match, record the language match in case nothing better is found and keep looking
   * </ol>
   * sets the selected locale in the response.
   * sets the content type in the response
   * @param pRequest - the request about which to get an idea as to what locale a user should see content in
   * @param pResponse - the target response object
   * @param pLocaleSettingResourceBundle The name of the resource bundle to use to find the setting of the locale for an i18n string.
   **/
  public void setBestLocaleAndCharset(ServletRequest pRequest, ServletResponse pResponse,
                                      String pLocaleSettingResourceBundle) {
    // Stored on the shared instance rather than passed down, so it is set and read under the
    // instance lock.
    ResourceBundle bundle;
    synchronized (this) {
      mLocaleSettingResourceBundle = pLocaleSettingResourceBundle;
      bundle = identifyBestI18NBundle ((HttpServletRequest) pRequest);
    }
    setMatchingLocale (bundle, (HttpServletResponse) pResponse);
    String contentType = "text/html";
    // Must run after the bundle is chosen, because the charset comes from that bundle's "charset"
    // key.
    setMatchingContentTypeAndCharset (bundle, contentType, (HttpServletResponse) pResponse);
  } 
  //-------------------------------------  
    
  /** 
   * Identifies the best I18N bundle based on the locale of the user.  Looks through each locale the user has specified
   * and finds the best match.  If there is not a perfect match, then keeps looking for the best available match in locales other than the user's locale possibly
   * only a match of the language. Note that in this method, <b>It is possible for the user's SPECIFIC choice of language (as opposed to
   * country) to override a country match they specified later.</b>  So if a user has prefs for French/Canada, and English/USA.  We will show him/her
   * a page with English/US, if its there, and French/Canada if not.
   * 
   * @param pRequest The HttpServletRequest. Check the Accept-Language header.
   * @return A resource bundle that is a best match for the given request.
   * 
   */
  protected ResourceBundle identifyBestI18NBundle (HttpServletRequest pRequest)
  {
    // The servlet API yields at least the server default locale when the request has no
    // Accept-Language header, so the loop runs at least once.
    Enumeration localeEnumerator = pRequest.getLocales();
    Locale locale = null;
    ResourceBundle test = null;
    ResourceBundle bundle = null;
    Locale testLocale = null;
    String language = null;
    String country = null;

    while (localeEnumerator.hasMoreElements()) {
      // Check each locale specified by the user in his/her preferences, one by one.
      locale = (Locale)localeEnumerator.nextElement();
      // The cache key is the bundle name and the requested locale, not the found one; it is
      // never cleared.
      Object cacheKey = Arrays.asList(new Object[] { mLocaleSettingResourceBundle, locale });
      test = (ResourceBundle)mLocaleBundleMap.get(cacheKey);
      if (test == null) {
        // Not in the cache; find the best resource bundle that matches this locale.
        test = ResourceBundle.getBundle (mLocaleSettingResourceBundle,
                                         locale);
        // Since the user's request for a certain locale has been honored or matched in at least some way, 
        // and if it was a match a partial match, at least, cache that info in this map's private instance variable:
        mLocaleBundleMap.put (cacheKey, test);
      }
      // getLocale gives the locale the bundle was actually loaded for, which may be a fallback
      // such as the base bundle with an empty locale.
      testLocale = test.getLocale();
      language = testLocale.getLanguage();
      country = testLocale.getCountry();
      if (testLocale.equals (locale)) {
        // We found a perfect match (e.g. en/US) match; that's it, we're done.
        bundle = test;
        // An exact match ends the search even if a later preference would also match exactly.
        break;
      }
      // Comparing against the found bundle's language tells whether the lookup fell back to a
      // different language entirely.
      if (locale.getLanguage().equals (language)) {
        if (locale.getCountry().equals (country)) {
          // Language and country match, but not the full locale (e.g. the variant);
          // take it and keep looking for an exact match.
          bundle = test;
          // Same language and country but a different variant replaces any earlier language-only
          // match.
          continue;
        } // we found a match; keep looking, though, for a *specifically* better one (like an overriding language)
        else {
          // it's only a partial match; not a match to the country specified; not good as a match exactly matching a country
          // in the A-L, but good for us as a last resort. if the A-L only specifies one country per language...
          if (bundle == null) {
            // A language-only match is kept only if nothing was chosen yet, so the earliest such
            // preference wins.
            bundle = test;
          }
        }
      }
    } // end of 'iterate through all locales in A-L' loop
    // No preference matched by language, so the bundle for the last locale tried is used, whatever
    // language it holds.
    if (bundle == null) {
      // no data; bundle has not been set by locales in A-L.  Use the default.
      bundle = test;
    }

    return bundle;
  }

  //-------------------------------------
  /** A convenience method for selecting the Locale returned by a given ResourceBundle as the Locale for a reply in a given response
   * @param pBundle - the ResourceBundle that, upon being interrogated, tells us what chosen Locale nominates itself as the most similar available option to whatever was in the user's browser's A-L string.
   * @param pResponse - the target response object - given a Locale-match for a ResourceBundle, we set it here.
   */
  protected Locale setMatchingLocale (ResourceBundle pBundle,
                                      HttpServletResponse pResponse) {
    // Locale.US is the answer when the bundle is null, and the response gets it too.
    Locale localeOfTheBundle = Locale.US;
    if (pBundle != null) {
      localeOfTheBundle = pBundle.getLocale();

      // The base bundle reports an empty locale, so without this check the response would be given
      // a locale with no language.
      if ((localeOfTheBundle == null) ||
          "".equals (localeOfTheBundle.getLanguage())) {
        // A resource bundle was selected, but it either couldn't produce a locale at all
        // or it produced an empty locale.
        // We don't want to send empty or missing locale to the response ...
        // so we're forcing it to the default and exiting the method right now.
        if (pResponse != null) {
          pResponse.setLocale (Locale.US);
        }
        return Locale.US;
      }
    }
    if (pResponse != null) {
      pResponse.setLocale (localeOfTheBundle);
    }
    return localeOfTheBundle;
  }


  //-------------------------------------
  /** 
   * A convenience method for setting the right content type and charset in the response.  Using outside information about Locale
   * settings and interrogating a given ResourceBundle about its charset, this method returns the content type
   * string, with charset, for the content to be placed on the response.
   * @param pBundle - the ResourceBundle that, upon being interrogated, tells us what chosen charset and Locale option to set.
   * @param pResponse - the target response object - given a character set from the given ResourceBundle, once we have it, we set it here.
   */
  protected String setMatchingContentTypeAndCharset (ResourceBundle pBundle, 
                                                     String pContentType,
                                                     HttpServletResponse pResponse) {
    StringBuffer contentString = new StringBuffer(pContentType);
    // Keyed by the bundle object, so each loaded bundle has its key looked up once.
    String charset = (String)mLocaleCharsetMap.get(pBundle);
    if (charset == null) {
      // charset has not been retrieved from this bundle yet.  It should exist
      // in all of the bundles, but let's not trust that.
      try {
        charset = pBundle.getString ("charset");
        // case-specific, as not all locales & charsets are identical
        mLocaleCharsetMap.put(pBundle, charset);
      }
      catch (MissingResourceException mre) {
        // A missing key is cached as an empty string, so the lookup is not repeated, and no
        // charset suffix is added.
        charset = "";
        mLocaleCharsetMap.put(pBundle, "");
      }
    }
    if ((charset != null) && (! "".equals(charset))) {
      // Example: "text/html" with charset UTF-8 gives "text/html;charset=UTF-8".
      contentString.append(";charset=").append(charset);
    }
    String finalString = contentString.toString();
    if (pResponse != null) {
      pResponse.setContentType (finalString);
    }
    return finalString;
  }


  //-------------------------------------
  /**
   * A map of ResourceBundles, per bundle name and locale.
   **/
  private Map mLocaleBundleMap = Collections.synchronizedMap(new HashMap());

  //-------------------------------------
  /**
   * A map of CharSets, per resource bundle.
   **/
  private Map mLocaleCharsetMap = Collections.synchronizedMap(new HashMap());

  private String mLocaleSettingResourceBundle;

}
