package atg.security;

import java.rmi.RemoteException;

/**
 * The stand-in, in a client process, for a user authority that lives in another process:
 * each lookup goes to the {@link RemoteUserAuthority} over RMI.
 */
public class ClientUserAuthority implements UserAuthority {
  private RemoteUserAuthority mRemote;
  private String mName;

  public ClientUserAuthority(RemoteUserAuthority pRemote) {
    mRemote = pRemote;
  }

  /** The remote authority lookups go to. */
  public RemoteUserAuthority getRemoteUserAuthority() {
    return mRemote;
  }

  @Override
  public String getUserAuthorityName() {
    // The name is cached only after a successful call. After a RemoteException, null is returned
    // and the next call tries again.
    if (mName == null) {
      try {
        mName = mRemote.getUserAuthorityName();
      } catch (RemoteException ex) {
        return null;
      }
    }
    return mName;
  }

  /** The persona from the remote authority, or null if it has none or cannot be reached. */
  @Override
  public Persona getPersona(Object pId) {
    try {
      // A RemoteException looks to the caller the same as an unknown persona: both give null.
      return mRemote.getPersona(pId);
    } catch (RemoteException ex) {
      return null;
    }
  }

  @Override
  public String toString() {
    // This may call the remote authority to learn the name.
    return "ClientUserAuthority[" + getUserAuthorityName() + "]";
  }
}
