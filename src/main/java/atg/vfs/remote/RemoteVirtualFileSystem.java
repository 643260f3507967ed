package atg.vfs.remote;

import atg.vfs.VirtualFileSystemDescriptor;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The RMI interface through which a VirtualFileSystem of one server is
 * used from another. Paths are "/"-separated paths from the root.
 */
public interface RemoteVirtualFileSystem extends Remote {
  /**
   * RMI requires every remote method to declare RemoteException or a superclass of it. The file
   * methods declare IOException so that file errors of the served system reach the caller.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the descriptor of the file system */
  public VirtualFileSystemDescriptor getDescriptor () throws RemoteException;

  /** Returns the state of the file pPath */
  public RemoteFileInfo getFileInfo (String pPath) throws RemoteException;

  /** Returns the names of the children of the directory pPath */
  public String[] list (String pPath) throws RemoteException;

  /** Returns the content of the file pPath */
  public byte[] readFile (String pPath) throws IOException;

  /** Replaces the content of the file pPath */
  public void writeFile (String pPath, byte[] pContent) throws IOException;

  /** Sets the modification time of the file pPath */
  public void setLastModified (String pPath, long pTime) throws IOException;

  /** Makes the directory pPath and its parents */
  public boolean mkdirs (String pPath) throws RemoteException;

  /** Deletes the file or empty directory pPath */
  public boolean delete (String pPath) throws RemoteException;
}
