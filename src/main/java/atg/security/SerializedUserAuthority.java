package atg.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.WeakHashMap;

//-------------------------------------

/**
 * Provides utility functions for serializing UserAuthorities.
 */

public class SerializedUserAuthority {


  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION = 
      "$Id: //product/DAS/version/11.1/Java/atg/security/SerializedUserAuthority.java#2 $$Change: 878943 $";

  /** Map from RemoteUserAuthority to ClientUserAuthority. */
  static WeakHashMap sAuthoritiesByRemote 
    = new WeakHashMap();

  /** Map from UserAuthority to RemoteUserAuthority. */
  static WeakHashMap sSerializedAuthorities = new WeakHashMap();
  
  /** Map from ProxyUserAuthority to SerializedProxyUserAuthority*/
  static WeakHashMap sAuthoritiesByProxy = new WeakHashMap();

  //-------------------------------------
  // Class member functions

  //-------------------------------------

  /**
   * De-serialization method for use by user authority serialization with
   * a mix of "real" and proxy authorities.  It de-serializes a
   * user authority from the input stream.  In order for this method to function
   * correctly, the method <code>write</code> should be called on the
   * <code>ObjectOutputStream</code> which was compatible with this input.
   *
   * @param pIn input stream from which serialized data will be read
   * @return the UserAuthority  de-serialized from the input stream
   * @exception IOException If an I/O error has occurred restoring the authority.
   * @exception ClassNotFoundException if the serialized class is not found
   * @exception RemoteException if a remote exception occurs.
   * @see #write
   */
  public static UserAuthority read(ObjectInputStream pIn) 
    throws IOException, ClassNotFoundException, RemoteException
  {
    Object o = pIn.readObject();
    // Anything not remote, including a serialized proxy authority, is returned as read.
    if (!(o instanceof RemoteUserAuthority))
      return (UserAuthority)o;
    RemoteUserAuthority remote = (RemoteUserAuthority)o;
    if (remote == null)
      return null;
    // Reuses one ClientUserAuthority per remote stub so repeated reads of the same remote yield
    // the same local object; weak keys let unused entries be dropped.
    synchronized (sAuthoritiesByRemote) {
      UserAuthority result = (UserAuthority)sAuthoritiesByRemote.get(remote);
      if (result == null) {
        result = new ClientUserAuthority(remote);
        sAuthoritiesByRemote.put(remote, result);
      }
      return result;
    }
  }

  //-------------------------------------

  /**
   * Serialization method for use by user authority serialization.  It serializes
   * the same mixture of proxy & normal authorities used by the <code>read</code> method.
   * For a proxy <code>UserAuthority</code>, a Serialized proxy user authority 
   * is created, and for all other authorities, a remote version is created.
   * 
   * @param pOut output stream where serialized data will be written
   * @param pRealAuthority the realUserAuthority that will be serialized
   * @exception IOException If an I/O error has occurred printing the authority.
   * @exception RemoteException if a remote exception occurs.
   * @see #read
   */
  public static void write(ObjectOutputStream pOut, UserAuthority pRealAuthority) 
    throws IOException, RemoteException
  {
    if (pRealAuthority == null) {
      pOut.writeObject(null);
      return;
    }
    // Proxy authorities travel as a SerializedProxyUserAuthority, cached per proxy so the same
    // wrapper is written each time.
    if (pRealAuthority instanceof ProxyUserAuthority) {
      SerializedProxyUserAuthority serializedProxy;
      synchronized (sAuthoritiesByProxy) {
        serializedProxy =
          (SerializedProxyUserAuthority)sAuthoritiesByProxy.get(pRealAuthority);
        if (serializedProxy == null) {
          serializedProxy = new SerializedProxyUserAuthority(pRealAuthority);
          sAuthoritiesByProxy.put(pRealAuthority, serializedProxy);
        }
      }
      pOut.writeObject(serializedProxy);
      return;
    }

    RemoteUserAuthority remote;
    // A client wrapper is unwrapped to its existing remote stub instead of proxying a proxy, so a
    // round trip keeps pointing at the original server-side authority.
    if (pRealAuthority instanceof ClientUserAuthority) {
      remote = ((ClientUserAuthority)pRealAuthority).getRemoteUserAuthority();
    } else {
      // Guards sSerializedAuthorities with the class lock, a different lock from the other two
      // maps; creating a remote proxy per authority at most once depends on every caller using
      // this lock.
      synchronized (SerializedUserAuthority.class) {
        remote = (RemoteUserAuthority)sSerializedAuthorities.get(pRealAuthority);
        if (remote == null) {
          remote =
            RemoteUserAuthorityImpl.createProxy(pRealAuthority);
        }
        sSerializedAuthorities.put(pRealAuthority, remote);
      }
    }
    // A null remote object is written as null, which read returns as a null authority.
    pOut.writeObject(remote);
  }
}
