package atg.core.net;

/**
 * The parts of an absolute URL, "scheme://host[:port]file", without
 * the checks java.net.URL makes (any scheme is accepted).
 */
public class URLParts
{
  public static String CLASS_VERSION = "$Id$";

  String mFile;

  /** Splits the URL; a URL without "://" is all file. */
  public URLParts(String pURL)
  {
    int scheme = pURL.indexOf("://");
    if (scheme < 0) {
      mFile = pURL;
      return;
    }
    int slash = pURL.indexOf('/', scheme + 3);
    int query = pURL.indexOf('?', scheme + 3);
    if (slash < 0 || (query >= 0 && query < slash))
      slash = query;
    mFile = slash < 0 ? "" : pURL.substring(slash);
  }

  /** Returns the path and query (and fragment) of the URL: all after the host and port. */
  public String getFile()
  {
    return mFile;
  }
}
