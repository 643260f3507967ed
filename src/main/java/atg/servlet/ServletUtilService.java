package atg.servlet;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.security.param.ParameterValidator;

/**
 * The settings of ServletUtil, as a Nucleus component
 * (/atg/dynamo/servlet/ServletUtil). Until Nucleus has made the component,
 * ServletUtil uses a default instance, and logs through it.
 *
 * @beaninfo
 *   description: Settings of the servlet utilities
 */
public class ServletUtilService extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mCreatedByNucleus;
  boolean mHttpOnlyCookies = true;
  String[] mNonHttpOnlyCookieNames;

  /** Returns true once Nucleus has started this component. */
  public boolean isCreatedByNucleus() { return mCreatedByNucleus; }

  public void doStartService() throws ServiceException {
    // Only Nucleus starting the component sets this, so the default instance ServletUtil makes for
    // itself always reports false.
    mCreatedByNucleus = true;
  }

  /**
   * If true, setCurrentRequest records where each current request is set,
   * so that a request never unset can be traced.
   */
  public void setTrackSetCurrentRequest(boolean pTrack) {
    // The flag is static, so setting it on any instance changes tracking for every
    // ServletThreadContext in the class loader.
    ServletThreadContext.sTrackSetCurrentRequest = pTrack;
  }
  public boolean isTrackSetCurrentRequest() {
    return ServletThreadContext.sTrackSetCurrentRequest;
  }

  /** If true (the default), cookies made by ServletUtil.createCookie are HttpOnly */
  public void setHttpOnlyCookies(boolean pHttpOnly) { mHttpOnlyCookies = pHttpOnly; }
  public boolean isHttpOnlyCookies() { return mHttpOnlyCookies; }

  /** Names of cookies that scripts of the page must read, which are never HttpOnly */
  public void setNonHttpOnlyCookieNames(String[] pNames) { mNonHttpOnlyCookieNames = pNames; }
  public String[] getNonHttpOnlyCookieNames() { return mNonHttpOnlyCookieNames; }

  ParameterValidator mParameterValidator;
  boolean mXssFiltering;

  /** If true, request parameters are checked against the parameter validator */
  public void setXssFiltering(boolean pFiltering) { mXssFiltering = pFiltering; }
  public boolean isXssFiltering() { return mXssFiltering; }

  /** The validator ServletUtil.isSuspiciousParamValue asks; none if null */
  public void setParameterValidator(ParameterValidator pValidator) { mParameterValidator = pValidator; }
  public ParameterValidator getParameterValidator() { return mParameterValidator; }

  /**
   * Returns true if the cookie of this name is to be HttpOnly.
   */
  public boolean createHttpOnlyCookieFor(String pName, String pValue) {
    // The global switch wins: when it is off, no cookie is HttpOnly, whatever the list says.
    if (!mHttpOnlyCookies)
      return false;
    // A null list means every cookie is HttpOnly while the switch is on.
    if (mNonHttpOnlyCookieNames != null) {
      // Names are compared case-sensitively, so "JSESSIONID" and "jsessionid" are different
      // entries.
      for (String name : mNonHttpOnlyCookieNames)
        if (name.equals(pName))
          return false;
    }
    return true;
  }
}
