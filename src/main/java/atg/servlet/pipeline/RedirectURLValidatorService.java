package atg.servlet.pipeline;

import atg.nucleus.GenericService;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Decides which URLs a response may redirect to, against open redirects:
 * relative URLs, URLs to the host of the request and URLs to the allowed
 * domains ("example.com" allows that host and its subdomains). The head
 * pipeline servlet gives it to the responses; a redirect to any other
 * URL fails.
 *
 * @beaninfo
 *   description: Checks the URLs of redirects
 */
public class RedirectURLValidatorService extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mEnabled = true;
  String[] mAllowedDomains;

  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }
  /** Domains redirects may go to, besides the request's own host */
  public void setAllowedDomains(String[] pDomains) { mAllowedDomains = pDomains; }
  public String[] getAllowedDomains() { return mAllowedDomains; }

  /**
   * Returns true if a response to the request may redirect to the URL.
   */
  public boolean isValidRedirectURL(String pURL, HttpServletRequest pRequest) {
    if (!mEnabled || pURL == null)
      return true;
    // Backslashes count as slashes, so "\\host" is checked like "//host".
    String url = pURL.trim().replace('\\', '/');
    int colon = url.indexOf(':');
    int slash = url.indexOf('/');
    boolean hasScheme = colon > 0 && (slash < 0 || colon < slash);
    // Neither a scheme nor "//": a relative URL, always allowed.
    if (!hasScheme && !url.startsWith("//"))
      return true;
    int start = url.indexOf("//");
    if (start < 0)
      return false; // "javascript:..." and the like
    start += 2;
    int end = start;
    while (end < url.length() && "/:?#".indexOf(url.charAt(end)) < 0)
      end++;
    String host = url.substring(start, end).toLowerCase(Locale.ENGLISH);
    int at = host.lastIndexOf('@');
    if (at >= 0)
      host = host.substring(at + 1);
    if (pRequest != null && host.equalsIgnoreCase(pRequest.getServerName()))
      return true;
    if (mAllowedDomains != null) {
      for (String d : mAllowedDomains) {
        String domain = d.trim().toLowerCase(Locale.ENGLISH);
        // The leading dot keeps "badexample.com" from matching "example.com".
        if (host.equals(domain) || host.endsWith("." + domain))
          return true;
      }
    }
    if (isLoggingWarning())
      logWarning("redirect to " + pURL + " refused");
    return false;
  }
}
