package atg.service;

/**
 * A service that blocks requests from IP addresses, for a while or until
 * unblocked.
 */
public interface BlockIPService
{
  /** Blocks the address for the service's default time */
  public void blockIP(String pIP);

  /** Blocks the address for the default time, noting why */
  public void blockIP(String pIP, String pWhy);

  /** Blocks the address for pForSecs seconds */
  public void blockIP(String pIP, int pForSecs);

  /** Blocks the address for pForSecs seconds, noting why */
  public void blockIP(String pIP, int pForSecs, String pWhy);

  /** Lifts the block of the address */
  public void unblockIP(String pIP);

  /** Returns true if the address is blocked now */
  public boolean isBlockedIP(String pIP);
}
