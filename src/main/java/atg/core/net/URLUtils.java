package atg.core.net;

import java.net.IDN;
import java.util.Hashtable;

/**
 * Static URL helpers: escaping and unescaping (through an ISO-8859-1
 * {@link URLEscaper}), query string parsing, relative path resolution,
 * and host/port handling that copes with bracketed IPv6 literals.
 */
public class URLUtils
{
  public static String CLASS_VERSION = "$Id$";

  /** The escaper the static escaping methods use */
  static final URLEscaper sEscaper = new URLEscaperISO88591();

  //-------------------------------------
  // Escaping
  //-------------------------------------

  /** Returns the URL-escaped form of the string ("" for null). */
  public static String escapeUrlString(String pString)
  {
    return sEscaper.escapeUrlString(pString);
  }

  /** Appends the URL-escaped form of the string to the buffer. */
  public static void escapeAndAppendUrlString(StringBuffer pBuffer, String pString)
  {
    sEscaper.escapeAndAppendUrlString(pBuffer, pString);
  }

  /** Appends the URL-escaped form of the string to the builder. */
  public static void escapeAndAppendUrlString(StringBuilder pBuffer, String pString)
  {
    sEscaper.escapeAndAppendUrlString(pBuffer, pString);
  }

  /** Decodes '+' and %XX escapes ("" for null). */
  public static String unescapeUrlString(String pString)
  {
    return sEscaper.unescapeUrlString(pString);
  }

  /**
   * Decodes '+' and %XX escapes in the first pLength chars of the array,
   * in place.
   * @return the new length, or -1 if nothing needed decoding
   */
  public static int unescapeUrl(char[] pChars, int pLength)
  {
    return sEscaper.unescapeUrl(pChars, pLength);
  }

  /**
   * Parses a query string ("a=1&b=2&a=3") into a Hashtable of
   * parameter name to String[] of its unescaped values.
   */
  public static Hashtable parseQueryString(String pQuery)
  {
    return sEscaper.parseQueryString(pQuery);
  }

  /** Returns the value (0-15) of a hex digit, or -1 if it is not one. */
  static int hexValue(char pChar)
  {
    return Character.digit(pChar, 16);
  }

  /**
   * Returns the char whose code is given by the two hex digits. Chars
   * that are not hex digits count as 0.
   */
  public static char hex2Char(char pHigh, char pLow)
  {
    // Non-hex digits count as 0 rather than making the result negative: hex2Char('4', '1') is 'A'
    // (0x41), and hex2Char('g', '1') is 0x01.
    return (char) ((Math.max(hexValue(pHigh), 0) << 4) | Math.max(hexValue(pLow), 0));
  }

  //-------------------------------------
  // Paths
  //-------------------------------------

  /**
   * True if the URL has no scheme ("http:", "mailto:"), that is, if it
   * is a path relative to the current server, absolute or not.
   */
  public static boolean isRelative(String pURL)
  {
    if (pURL == null)
      return true;
    for (int i = 0; i < pURL.length(); i++) {
      char c = pURL.charAt(i);
      // The first ':' decides. After one or more scheme characters ("http:") the URL is absolute;
      // at index 0 it is not a scheme.
      if (c == ':')
        return i == 0;
      // A character a scheme cannot hold ('/', '?', '#', ...) before any ':' makes the URL
      // relative, so "/a:b" is relative.
      if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.'))
        return true;
    }
    return true;
  }

  /**
   * Returns the directory part of a URI, up to and including its last
   * '/', or null if the URI is null or has no '/'.
   */
  public static String URIDirectory(String pURI)
  {
    if (pURI == null)
      return null;
    int ix = pURI.lastIndexOf('/');
    // The '/' is kept: "/a/b.jsp" gives "/a/".
    return ix < 0 ? null : pURI.substring(0, ix + 1);
  }

  /** Returns the part of a URI after its last '/'. */
  public static String URIFilename(String pURI)
  {
    if (pURI == null)
      return null;
    // Without a '/', lastIndexOf gives -1, so the whole URI is the filename.
    return pURI.substring(pURI.lastIndexOf('/') + 1);
  }

  /**
   * Resolves a path relative to a directory: a path starting with '/'
   * is returned as is, any other is appended to the directory (with a
   * '/' between them if the directory lacks one). The result may still
   * hold "." and ".." parts; see removeRelativePaths.
   */
  public static String resolvePureRelativePath(String pPath, String pDirectory)
  {
    if (pPath == null || pPath.startsWith("/") || pDirectory == null)
      return pPath;
    if (pDirectory.endsWith("/"))
      return pDirectory + pPath;
    return pDirectory + "/" + pPath;
  }

  /**
   * Removes the "." parts of a path and the ".." parts together with the
   * part before each. A query string or fragment is left untouched.
   * @exception IllegalArgumentException if a ".." would go above the
   * start of the path
   */
  public static String removeRelativePaths(String pPath)
  {
    if (pPath == null)
      return null;
    int end = pPath.length();
    int q = pPath.indexOf('?');
    int h = pPath.indexOf('#');
    if (q >= 0) end = q;
    // The path ends at the first '?' or '#', whichever comes first; dot parts in a query are left
    // alone.
    if (h >= 0 && h < end) end = h;
    String path = pPath.substring(0, end);
    String rest = pPath.substring(end);
    // Paths with no dot part come back as the same string, so doubled slashes survive only here.
    if (path.indexOf("./") < 0 && !path.endsWith("/.") && !path.endsWith("/..")
        && !path.equals(".") && !path.equals(".."))
      return pPath;

    boolean absolute = path.startsWith("/");
    // A path ending in "/." or "/.." names a directory, so it keeps a trailing '/': "a/b/.." gives
    // "a/".
    boolean trailingSlash = path.endsWith("/") || path.endsWith("/.")
      || path.endsWith("/..") || path.equals(".") || path.equals("..");
    String[] parts = path.split("/");
    java.util.ArrayList<String> out = new java.util.ArrayList<String>();
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i];
      // Empty parts from "//" and from the leading '/' are dropped.
      if (part.length() == 0 || part.equals("."))
        continue;
      if (part.equals("..")) {
        if (out.isEmpty())
          throw new IllegalArgumentException("The path " + pPath + " goes above its root");
        out.remove(out.size() - 1);
      }
      else
        out.add(part);
    }
    StringBuilder sb = new StringBuilder();
    if (absolute)
      sb.append('/');
    for (int i = 0; i < out.size(); i++) {
      if (i > 0)
        sb.append('/');
      sb.append(out.get(i));
    }
    // When nothing is left, the result is "/" for an absolute path and "" for a relative one,
    // never "//".
    if (trailingSlash && out.size() > 0)
      sb.append('/');
    // For example, "/a/./b/../c?x=../" gives "/a/c?x=../".
    return sb.append(rest).toString();
  }

  //-------------------------------------
  // Hosts and ports
  //-------------------------------------

  /**
   * Returns the host as it must appear in a URL: an IPv6 literal (a
   * host with a ':') is put between brackets.
   */
  public static String getAddressForUrl(String pHost)
  {
    // An already bracketed host, and null, are returned as given.
    if (pHost != null && pHost.indexOf(':') >= 0 && !pHost.startsWith("["))
      return "[" + pHost + "]";
    return pHost;
  }

  /**
   * Returns what separates the host from the port in "host:port": "]:"
   * when the host is a bracketed IPv6 literal, otherwise ":".
   */
  public static String getAddressPortNumberSeparator(String pHostAndPort)
  {
    if (pHostAndPort != null && pHostAndPort.startsWith("["))
      return "]:";
    return ":";
  }

  /**
   * Returns what separates the host from the port in a URL: "]:" when
   * the URL holds a bracketed IPv6 literal, otherwise ":".
   */
  public static String getUrlPortNumberSeparator(String pURL)
  {
    // The '[' and the "]:" may be anywhere in the URL; they are not checked to lie in the host.
    if (pURL != null && pURL.indexOf('[') >= 0 && pURL.indexOf("]:") >= 0)
      return "]:";
    return ":";
  }

  /**
   * Returns the URL with its host name in the ASCII (punycode) form of
   * an internationalized domain name. The URL may lack the scheme.
   */
  public static String urlToPunycode(String pURL)
  {
    if (pURL == null)
      return null;
    int start = pURL.indexOf("://");
    start = start < 0 ? 0 : start + 3;
    int end = start;
    // The host runs from after "://" (or from the start) up to the first '/', ':', '?' or '#', so
    // the port and path are kept as they are.
    while (end < pURL.length() && "/:?#".indexOf(pURL.charAt(end)) < 0)
      end++;
    String host = pURL.substring(start, end);
    // Bracketed IPv6 literals are not domain names, so they and empty hosts skip the IDN
    // conversion.
    if (host.length() == 0 || host.startsWith("["))
      return pURL;
    // IDN.toASCII throws IllegalArgumentException for a host it cannot convert.
    return pURL.substring(0, start) + IDN.toASCII(host, IDN.ALLOW_UNASSIGNED) + pURL.substring(end);
  }
}
