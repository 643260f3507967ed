package atg.core.net;

/**
 * One URL for {@link URLHammer} to request, with the pause to make
 * before requesting it (from a script; -1 for none given).
 */
public class URLInfo
{
  public static String CLASS_VERSION = "$Id$";

  /** The absolute URL */
  public String url;
  /** Milliseconds to pause before the request, or -1 */
  public long pauseMillis = -1;

  /**
   * Neither argument is checked: a null URL or any negative pause is stored as given.
   */
  public URLInfo(String pURL, long pPauseMillis)
  {
    url = pURL;
    pauseMillis = pPauseMillis;
  }

  public String toString()
  {
    return url;
  }
}
