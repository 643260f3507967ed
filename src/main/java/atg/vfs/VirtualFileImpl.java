package atg.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The base of the VirtualFile implementations. It holds the file system and
 * the path of the file and builds the path-related methods on them; a
 * subclass supplies the access to the content (exists, isDirectory,
 * streams, list, times, length, canWrite, toExternalForm) and overrides
 * the operations it supports (mkdir, delete, ...), which fail here.
 */
public abstract class VirtualFileImpl implements VirtualFile {
  public static String CLASS_VERSION = "$Id$";

  /** The file system of the file */
  protected VirtualFileSystem mFileSystem;

  /** The path of the file */
  protected VirtualPath mVirtualPath;

  /** The name of the file system, if it differs from that of mFileSystem */
  protected String mVFSName;

  /** The description of the file, if the file system gives one */
  protected VirtualFileDescriptor mDescriptor;

  //-------------------------------------
  protected VirtualFileImpl () {
  }

  /**
   * Leaves mVFSName and mDescriptor null, so getVFSName defers to the file system.
   */
  protected VirtualFileImpl (VirtualFileSystem pFileSystem, VirtualPath pPath) {
    mFileSystem = pFileSystem;
    mVirtualPath = pPath;
  }

  //-------------------------------------
  // path methods
  //-------------------------------------

  public VirtualFileSystem getFileSystem () {
    return mFileSystem;
  }

  public VirtualPath getVirtualPath () {
    return mVirtualPath;
  }

  /** Returns the description of the file, or null */
  public VirtualFileDescriptor getFileDescriptor () {
    return mDescriptor;
  }

  public String getVFSName () {
    // The file's own name takes precedence; with neither a name nor a file system, null is
    // returned.
    if (mVFSName == null && mFileSystem != null)
      return mFileSystem.getVFSName();
    return mVFSName;
  }

  /** The separator of the file system */
  protected String separator () {
    // Falls back to "/" when there is no file system, e.g. after the no-argument constructor.
    return (mFileSystem == null) ? "/" : mFileSystem.separator();
  }

  public String getName () {
    return getVirtualPath().getName();
  }

  public String getPath () {
    return getVirtualPath().getPath(separator());
  }

  public String getAbsolutePath () {
    // E.g. path "a/b" with separator "/" gives "/a/b"; the root gives just the separator.
    return separator() + getPath();
  }

  public String getCanonicalPath () throws IOException {
    return getAbsolutePath();
  }

  public String getParent () {
    VirtualPath parent = getVirtualPath().getParent();
    return (parent == null) ? null : parent.getPath(separator());
  }

  public VirtualFile getParentFile () {
    VirtualPath parent = getVirtualPath().getParent();
    // Needs a file system. The root has no parent and gives null.
    return (parent == null) ? null : getFileSystem().getFile(parent);
  }

  public VirtualFile getChild (String pName) {
    // The name is parsed with the separator, so "a/b" reaches two levels down.
    return getChild(new VirtualPath(pName, separator()));
  }

  public VirtualFile getChild (VirtualPath pPath) {
    return getFileSystem().getFile(getVirtualPath().append(pPath));
  }

  public boolean isAbsolute () {
    return true;
  }

  //-------------------------------------
  // content methods with defaults
  //-------------------------------------

  public boolean canRead () {
    // By default a file is readable whenever it exists.
    return exists();
  }

  public boolean isFile () {
    // A missing file is neither a file nor a directory.
    return exists() && !isDirectory();
  }

  public long getLength () {
    return length();
  }

  public String[] list (VirtualFilenameFilter pFilter) {
    String[] names = list();
    // With no filter, or no listing, the listing is returned as it is, and null stays null.
    if (pFilter == null || names == null)
      return names;
    List<String> accepted = new ArrayList<String>(names.length);
    for (String name : names)
      if (pFilter.accept(this, name))
        accepted.add(name);
    return accepted.toArray(new String[accepted.size()]);
  }

  public VirtualFile[] listFiles () {
    String[] names = list();
    if (names == null)
      return new VirtualFile[0];
    VirtualFile[] files = new VirtualFile[names.length];
    for (int i = 0; i < names.length; i++)
      files[i] = getChild(new VirtualPath(new String[] { names[i] }, 0, 1));
    return files;
  }

  public boolean createNewFile () throws IOException {
    if (exists())
      return false;
    // Opening and closing the output stream makes the empty file; any IOException from opening it
    // propagates.
    getOutputStream().close();
    return true;
  }

  /** Not supported here: returns false */
  public boolean mkdir () {
    return false;
  }

  public boolean mkdirs () {
    // An existing path returns false, even if it is a directory.
    if (exists())
      return false;
    VirtualFile parent = getParentFile();
    if (parent != null && !parent.exists())
      parent.mkdirs();
    return mkdir();
  }

  /** Not supported here: returns false */
  public boolean delete () {
    return false;
  }

  /**
   * Copies the content of this plain file to pDest and deletes this file.
   * Returns false for a directory, a missing file, or a failed copy.
   */
  public boolean renameTo (VirtualFile pDest) {
    if (!exists() || isDirectory() || pDest == null)
      return false;
    try {
      // Both streams are closed before the time is set and before the delete.
      try (InputStream in = getInputStream(); OutputStream out = pDest.getOutputStream()) {
        VirtualFileUtils.copyStream(in, out);
      }
      long time = lastModified();
      // 0 means unknown, so no time is copied in that case.
      if (time > 0)
        pDest.setLastModified(time);
    }
    catch (IOException e) {
      return false;
    }
    // If the delete fails this returns false, but pDest already holds the copy.
    return delete();
  }

  public boolean hasDifferentCase () {
    return false;
  }

  /**
   * Returns the CRC-32 checksum of the content.
   */
  public long getChecksum () throws IOException {
    CRC32 crc = new CRC32();
    try (InputStream in = getInputStream()) {
      byte[] buf = new byte[8192];
      int n;
      // read returns -1 at the end, which stops the loop.
      while ((n = in.read(buf)) > 0)
        crc.update(buf, 0, n);
    }
    // The CRC-32 occupies the low 32 bits of the long; empty content gives 0.
    return crc.getValue();
  }

  //-------------------------------------
  @Override
  public boolean equals (Object pOther) {
    if (pOther == this)
      return true;
    // Instances of different classes are never equal, even for the same path.
    if (pOther == null || pOther.getClass() != getClass())
      return false;
    VirtualFileImpl other = (VirtualFileImpl) pOther;
    // The file systems must be the same instance, not merely equal.
    return other.getFileSystem() == getFileSystem() && getVirtualPath().equals(other.getVirtualPath());
  }

  @Override
  public int hashCode () {
    // Uses the path alone, which is consistent with equals because equals requires equal paths.
    return getVirtualPath().hashCode();
  }

  @Override
  public String toString () {
    // Depends on the subclass's toExternalForm.
    return toExternalForm();
  }
}
