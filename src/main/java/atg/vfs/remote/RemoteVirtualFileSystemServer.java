package atg.vfs.remote;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Serves a VirtualFileSystem to RemoteVirtualFileSystemClients: bind it in
 * an RMI registry with bind(registry, name).
 */
public class RemoteVirtualFileSystemServer implements RemoteVirtualFileSystem {
  public static String CLASS_VERSION = "$Id$";

  final VirtualFileSystem mFileSystem;

  public RemoteVirtualFileSystemServer (VirtualFileSystem pFileSystem) {
    mFileSystem = pFileSystem;
  }

  /** Exports this server and binds it under pName in pRegistry */
  public void bind (Registry pRegistry, String pName) throws RemoteException {
    // Port 0 exports on an anonymous port. rebind replaces whatever is already bound under pName.
    pRegistry.rebind(pName, UnicastRemoteObject.exportObject(this, 0));
  }

  /** Stops serving */
  public void unexport () throws RemoteException {
    // true unexports even while calls are still in progress.
    UnicastRemoteObject.unexportObject(this, true);
  }

  VirtualFile file (String pPath) {
    // Clients build their paths with "/", so the path is split the same way here.
    return mFileSystem.getFile(new VirtualPath(pPath, "/"));
  }

  //-------------------------------------
  public VirtualFileSystemDescriptor getDescriptor () {
    return mFileSystem.getDescriptor();
  }

  public RemoteFileInfo getFileInfo (String pPath) {
    VirtualFile f = file(pPath);
    boolean exists = f.exists();
    // length and lastModified are only read for an existing file. canWrite is asked even when the
    // file is missing.
    return new RemoteFileInfo(exists, exists && f.isDirectory(), f.canWrite(),
                              exists ? f.length() : 0, exists ? f.lastModified() : 0);
  }

  public String[] list (String pPath) {
    return file(pPath).list();
  }

  public byte[] readFile (String pPath) throws IOException {
    VirtualFile f = file(pPath);
    // A directory and a missing file both give FileNotFoundException.
    if (!f.isFile())
      throw new FileNotFoundException(pPath);
    return VirtualFileUtils.readBytes(f);
  }

  public void writeFile (String pPath, byte[] pContent) throws IOException {
    VirtualFileUtils.writeBytes(file(pPath), pContent);
  }

  public void setLastModified (String pPath, long pTime) throws IOException {
    file(pPath).setLastModified(pTime);
  }

  public boolean mkdirs (String pPath) {
    return file(pPath).mkdirs();
  }

  public boolean delete (String pPath) {
    return file(pPath).delete();
  }
}
