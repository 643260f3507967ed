package atg.vfs.remote;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

/**
 * A VirtualFileSystem whose files are those of a file system served by a
 * RemoteVirtualFileSystemServer: connect() looks the server up as
 * <i>name</i> in the RMI registry at <i>host</i>:<i>port</i>. File contents
 * travel whole; a file written is sent when its stream is closed.
 */
public class RemoteVirtualFileSystemClient extends VirtualFileSystemImpl {
  public static String CLASS_VERSION = "$Id$";

  String mHost = "localhost";
  /**
   * 1099 is the default port of an RMI registry.
   */
  int mPort = 1099;
  String mName = "VirtualFileSystem";

  /** The server, once connected */
  volatile RemoteVirtualFileSystem mRemote;

  //-------------------------------------
  public void setHost (String pHost) { mHost = pHost; }
  public String getHost () { return mHost; }

  public void setPort (int pPort) { mPort = pPort; }
  public int getPort () { return mPort; }

  /** Sets the name the server is bound under in the registry */
  public void setName (String pName) { mName = pName; }
  public String getName () { return mName; }

  //-------------------------------------
  /**
   * Looks the server up in the registry.
   *
   * @throws RemoteException if the registry or the server cannot be reached
   */
  public void connect () throws RemoteException {
    try {
      mRemote = (RemoteVirtualFileSystem) LocateRegistry.getRegistry(mHost, mPort).lookup(mName);
      // Cleared so that the next getDescriptor asks the newly connected server.
      mDescriptor = null;
    }
    catch (NotBoundException exc) {
      // Wrapped so that callers of connect() handle a single exception type.
      throw new RemoteException("Nothing is bound as " + mName + " at " + mHost + ":" + mPort, exc);
    }
  }

  /** Returns the server, failing if not connected */
  RemoteVirtualFileSystem remote () {
    // Read once, so a concurrent connect() cannot change the value between the check and the
    // return.
    RemoteVirtualFileSystem remote = mRemote;
    if (remote == null)
      throw new IllegalStateException("Not connected: " + this);
    return remote;
  }

  @Override
  public synchronized VirtualFileSystemDescriptor getDescriptor () {
    // Fetched once and kept until the next connect(). The method declares no checked exception, so
    // a RemoteException becomes unchecked.
    if (mDescriptor == null) {
      try {
        mDescriptor = remote().getDescriptor();
      }
      catch (RemoteException exc) {
        throw new IllegalStateException(exc.toString(), exc);
      }
    }
    return mDescriptor;
  }

  @Override
  protected String getDefaultName () {
    return "rmi://" + mHost + ":" + mPort + "/" + mName;
  }

  @Override
  public VirtualFile getFile (VirtualPath pPath) {
    return new RemoteVirtualFile(this, pPath);
  }

  @Override
  public String separator () {
    return "/";
  }

  @Override
  public String toString () {
    return getDefaultName();
  }

  //-------------------------------------
  /**
   * A file of the remote file system. Every call asks the server; calls
   * that cannot fail report a file that cannot be reached as missing.
   */
  static class RemoteVirtualFile extends VirtualFileImpl {
    final String mKey;

    RemoteVirtualFile (RemoteVirtualFileSystemClient pFileSystem, VirtualPath pPath) {
      super(pFileSystem, pPath);
      // Built with "/", the same separator the server uses to split paths.
      mKey = pPath.getPath("/");
    }

    RemoteVirtualFileSystem remote () {
      return ((RemoteVirtualFileSystemClient) getFileSystem()).remote();
    }

    RemoteFileInfo info () {
      try {
        return remote().getFileInfo(mKey);
      }
      catch (RemoteException exc) {
        // An unreachable server makes the file look missing rather than raising an error.
        return new RemoteFileInfo(false, false, false, 0, 0);
      }
    }

    /**
     * Each getter is a separate round trip. Call info() once when several values are needed
     * together.
     */
    public boolean exists () { return info().mExists; }
    public boolean isDirectory () { return info().mDirectory; }
    public boolean canWrite () { return info().mCanWrite; }
    public long length () { return info().mLength; }
    public long lastModified () { return info().mLastModified; }

    public void setLastModified (long pTime) throws IOException {
      remote().setLastModified(mKey, pTime);
    }

    public String[] list () {
      try {
        String[] names = remote().list(mKey);
        // A null answer from the server is treated as an empty directory.
        return (names == null) ? new String[0] : names;
      }
      catch (RemoteException exc) {
        return new String[0];
      }
    }

    public boolean mkdir () {
      VirtualFile parent = getParentFile();
      // Creates only this one directory, and only when the parent is an existing directory or
      // there is no parent.
      return (parent == null || parent.isDirectory()) && mkdirs();
    }

    public boolean mkdirs () {
      try {
        return remote().mkdirs(mKey);
      }
      catch (RemoteException exc) {
        return false;
      }
    }

    public boolean delete () {
      try {
        return remote().delete(mKey);
      }
      catch (RemoteException exc) {
        return false;
      }
    }

    public InputStream getInputStream () throws IOException {
      // The whole content arrives in one call and is held in memory.
      return new ByteArrayInputStream(remote().readFile(mKey));
    }

    public OutputStream getOutputStream () throws IOException {
      return new ByteArrayOutputStream() {
        boolean mClosed;
        @Override
        public void close () throws IOException {
          // Nothing reaches the server until close. A second close sends nothing again, and a
          // stream that is never closed loses its writes.
          if (mClosed)
            return;
          mClosed = true;
          remote().writeFile(mKey, toByteArray());
        }
      };
    }

    public String toExternalForm () {
      return getFileSystem() + "/" + mKey;
    }
  }
}
