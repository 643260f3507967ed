package atg.security;

import atg.security.proxy.UserSessionProxy;

import java.rmi.RemoteException;

/**
 * This is a remote proxy to a salt fetcher.  It is returned
 * from the remote UserSessionProxy class injected into a user's session by
 * the login server (when one exists)
 */

public class RemoteSaltFetcherImpl
  implements RemoteSaltFetcher {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteSaltFetcherImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Private members
  //-------------------------------------

  private SaltFetcher mSaltFetcher;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Basic constructor
   **/

  private RemoteSaltFetcherImpl (SaltFetcher pSaltFetcher) throws RemoteException {
    // All calls delegate to this fetcher.
    mSaltFetcher = pSaltFetcher;
  }

  //-------------------------------------
  /**
   * Creates a dynamic proxy for a remote salt fetcher.
   **/

  public static RemoteSaltFetcher createProxy (SaltFetcher pSaltFetcher) throws RemoteException {
    // Callers receive the UserSessionProxy proxy, not this instance.
    return (RemoteSaltFetcher)UserSessionProxy.createProxy (new RemoteSaltFetcherImpl (pSaltFetcher));
  }

  //-------------------------------------
  // Remote methods
  //-------------------------------------

  /**
   * @see SaltFetcher#getSalt(String)
   **/

  @Override
public byte[] getSalt (String pLogin) throws RemoteException {
    // The salt bytes from the fetcher are returned as they are. Any null result is passed through.
    return mSaltFetcher.getSalt (pLogin);
  }
}
