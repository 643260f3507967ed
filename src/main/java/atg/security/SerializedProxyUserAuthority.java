package atg.security;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * A serialized UserAuthority which is created from a different, server-side UserAuthority.
 *
 */

public class SerializedProxyUserAuthority
  extends GenericUserAuthority
  implements ProxyUserAuthority, Serializable
{
  //-------------------------------------
  // constants
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/SerializedProxyUserAuthority.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * A lookup authority beneath this proxy authority.
   */
  private RemoteUserAuthority mLookupAuthority;

  /**
   * Declared as transient so that it will not be serialized.
   * A UserAuthority beneath this proxy authority.
   */
  private transient UserAuthority mBaseAuthority;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * Construct a new SerializedProxyUserAuthority that is not proxying an
   * authority.
   */
  public SerializedProxyUserAuthority()
  {
  }

  //-------------------------------------

  /**
   * Construct a new serialized proxy user authority using the given authority.
   * @param pAuthority the user authority to proxy
   */
  public SerializedProxyUserAuthority(UserAuthority pAuthority)
  {
    // Sets both the remote lookup proxy and the local base authority from the same authority.
    setUserAuthority(pAuthority);
  }

  //-------------------------------------
  // Method: GenericUserAuthority
  //-------------------------------------


  /**
   * Retrieve a Persona for the id object if possible.
   * 
   * @param pId the id of the user whose persona is requested
   * @return the persona for the id if possible, else null
   */
  @Override
  public Persona getPersona(Object pId)
  {
    try {
      // Lookups always go through the remote proxy, even when a local base authority is present; a
      // remote failure reads as no persona.
      return mLookupAuthority.getPersona(pId);
    } catch (RemoteException ex) {
      return null;
    }
  }


  //-------------------------------------
  // Method: ProxyUserAuthority
  //-------------------------------------

  /**
   * Returns the (non-serialized) UserAuthority proxied by this
   * serialized version.
   *
   * @return a <code>UserAuthority</code> value
   */
  @Override
  public UserAuthority getUserAuthority()
  {
    return mBaseAuthority;
  }

  //-------------------------------------

  /**
   * Sets the UserAuthority proxied by this serialized version.
   *
   * @param pNewAuthority the user authority to proxy 
   */
  @Override
  public void setUserAuthority(UserAuthority pNewAuthority)
  {
    try {
      // If the remote proxy cannot be created, the previous lookup authority is kept, or it stays
      // null on a new instance, and getPersona would then throw.
      mLookupAuthority = RemoteUserAuthorityImpl.createProxy(pNewAuthority);
    } catch (RemoteException ex) {
    }
    // The base authority is transient, so it is written by writeObject through
    // SerializedUserAuthority rather than by default serialization.
    mBaseAuthority = SecurityUtils.baseUserAuthority(pNewAuthority);
  }

  //-------------------------------------
  // Method: Serializable
  //-------------------------------------

  /**
   * Invoked when deserializing a serialized user authority.
   *
   * @param pIn an <code>ObjectInputStream</code> value
   * @exception IOException if an error occurs
   * @exception ClassNotFoundException if an error occurs
   */
  private void readObject(ObjectInputStream pIn)
    throws IOException, ClassNotFoundException
  {
    // Default fields (the remote lookup proxy) come first, then the base authority; this order
    // must match writeObject.
    pIn.defaultReadObject();
    mBaseAuthority = SerializedUserAuthority.read(pIn);
  }

  //-------------------------------------

  /**
   * Invoked when serializing this proxy.
   *
   * @param pOut an <code>ObjectOutputStream</code> value
   * @exception IOException if an error occurs
   */
  private void writeObject(ObjectOutputStream pOut) 
    throws IOException
  {
    pOut.defaultWriteObject();
    SerializedUserAuthority.write(pOut, mBaseAuthority);
  }
}
