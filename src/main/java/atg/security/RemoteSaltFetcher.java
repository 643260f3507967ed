package atg.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote wrapper around SaltFetcher objects.
 */

public interface RemoteSaltFetcher extends Remote {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteSaltFetcher.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * @see SaltFetcher#getSalt(String)
   **/

  public byte[] getSalt (String pLogin) throws RemoteException;
}
