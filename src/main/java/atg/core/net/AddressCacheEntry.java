package atg.core.net;

/**
 * A cached result of resolving an IP address to a host name; the host
 * is null when the address has no name.
 */
public class AddressCacheEntry
{
  public static String CLASS_VERSION = "$Id$";

  String mHost;
  /**
   * Set when the entry is built, so the age counts from caching, not from the start of the lookup.
   */
  long mCreationTime = System.currentTimeMillis();

  public AddressCacheEntry(String pHost)
  {
    // A null host caches the fact that the address has no name.
    mHost = pHost;
  }

  /** Returns the host name, or null if the address has none. */
  public String getHost()
  {
    return mHost;
  }

  /** Returns the milliseconds since the entry was made. */
  public long getAge()
  {
    return System.currentTimeMillis() - mCreationTime;
  }
}
