package atg.vfs.file;

import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.ChecksumCache;
import atg.vfs.ChecksumCacheData;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemException;
import atg.vfs.VirtualPath;
import atg.vfs.owner.OwnedFile;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file of a LocalFileSystem, backed by a java.io.File below its root.
 */
public class LocalVirtualFile extends VirtualFileImpl implements OwnedFile {
  public static String CLASS_VERSION = "$Id$";

  /** The local file, null when the file system has no root */
  final File mFile;

  //-------------------------------------
  public LocalVirtualFile (LocalFileSystem pFileSystem, VirtualPath pPath) {
    super(pFileSystem, pPath);
    mFile = pFileSystem.getLocalFile(pPath);
  }

  /** Returns the local file system */
  LocalFileSystem getLocalFileSystem () {
    return (LocalFileSystem) getFileSystem();
  }

  /** Returns the local file, or null if the file system has no root */
  public File getLocalFile () {
    return mFile;
  }

  /** Returns true if the local file may be used at all */
  boolean usable () {
    // With no root, or outside it, the file fails exists, so every query built on exists treats it
    // as missing.
    return mFile != null && getLocalFileSystem().isInside(mFile);
  }

  //-------------------------------------
  // state
  //-------------------------------------

  public boolean exists () {
    // With checkCase, a name differing from the name on disk only in case counts as missing, even
    // where the local file system would find it.
    return usable() && mFile.exists() && !(getLocalFileSystem().getCheckCase() && hasDifferentCase());
  }

  public boolean canRead () {
    return exists() && mFile.canRead();
  }

  public boolean canWrite () {
    if (mFile == null)
      return false;
    // A missing file is writable when its parent directory exists and is writable.
    if (mFile.exists())
      return mFile.canWrite();
    File parent = mFile.getParentFile();
    return parent != null && parent.isDirectory() && parent.canWrite();
  }

  public boolean isDirectory () {
    return exists() && mFile.isDirectory();
  }

  public boolean isFile () {
    return exists() && mFile.isFile();
  }

  public long lastModified () {
    // 0 for a missing file; the copy and sync code takes 0 as no time.
    return exists() ? mFile.lastModified() : 0;
  }

  public void setLastModified (long pTime) throws IOException {
    if (!exists() || !mFile.setLastModified(pTime))
      throw new IOException("Cannot set the modification time of " + this);
  }

  public long length () {
    return exists() ? mFile.length() : 0;
  }

  public String[] list () {
    if (!isDirectory())
      return new String[0];
    String[] names = mFile.list();
    // File.list returns null on an I/O error; that is taken as no children.
    return (names == null) ? new String[0] : names;
  }

  /**
   * Returns true if the file exists on disk under a name that differs from
   * the one asked for only in case.
   */
  public boolean hasDifferentCase () {
    // The root is skipped, as its name is that of the root directory itself.
    if (mFile == null || !mFile.exists() || getVirtualPath().size() == 0)
      return false;
    try {
      String actual = mFile.getCanonicalFile().getName();
      // equalsIgnoreCase keeps a symbolic link whose target has another name from counting as a
      // case difference.
      return !actual.equals(mFile.getName()) && actual.equalsIgnoreCase(mFile.getName());
    }
    catch (IOException e) {
      return false;
    }
  }

  //-------------------------------------
  // content
  //-------------------------------------

  public InputStream getInputStream () throws IOException {
    if (!exists() || isDirectory())
      throw new FileNotFoundException(toString());
    return new FileInputStream(mFile);
  }

  /**
   * Opens the file for writing, making its missing parent folders. With an owner cache, the owner of the
   * current thread is checked first and recorded as the new owner.
   */
  public OutputStream getOutputStream () throws IOException {
    if (!usable())
      throw new FileNotFoundException(toString());
    // Ownership is checked before anything changes, so a refused write leaves the file, the
    // checksum cache and the owner cache as they were.
    if (!checkOwnership())
      throw new VirtualFileSystemException("The file " + getAbsolutePath() + " belongs to another owner");
    invalidateChecksum();
    recordOwner();
    // getAbsoluteFile makes sure that a relative root still has a parent here.
    mFile.getAbsoluteFile().getParentFile().mkdirs();
    return new FilterOutputStream(new FileOutputStream(mFile)) {
      @Override
      public void write (byte[] pBuf, int pOff, int pLen) throws IOException {
        // Passed straight through, as FilterOutputStream would otherwise write the array one byte
        // at a time.
        out.write(pBuf, pOff, pLen);
      }
      @Override
      public void close () throws IOException {
        super.close();
        // Dropped again on close, as a checksum taken during the write would have been cached for
        // partial content.
        invalidateChecksum();
      }
    };
  }

  public boolean createNewFile () throws IOException {
    if (mFile == null)
      return false;
    boolean made = mFile.createNewFile();
    if (made)
      recordOwner();
    return made;
  }

  public boolean mkdir () {
    return mFile != null && mFile.mkdir();
  }

  public boolean mkdirs () {
    return mFile != null && mFile.mkdirs();
  }

  public boolean delete () {
    // The caches are only changed after the local delete succeeded.
    if (mFile == null || !mFile.delete())
      return false;
    invalidateChecksum();
    OwnerCache cache = getLocalFileSystem().getOwnerCache();
    if (cache != null)
      cache.removeOwner(getAbsolutePath());
    return true;
  }

  /**
   * Renames the local file when pDest is in a local file system; copies
   * otherwise.
   */
  public boolean renameTo (VirtualFile pDest) {
    if (mFile != null && pDest instanceof LocalVirtualFile) {
      File dest = ((LocalVirtualFile) pDest).getLocalFile();
      // Between local files a failed rename returns false; it does not fall back to a copy.
      if (dest != null && mFile.renameTo(dest)) {
        invalidateChecksum();
        ((LocalVirtualFile) pDest).invalidateChecksum();
        return true;
      }
      return false;
    }
    return super.renameTo(pDest);
  }

  public String toExternalForm () {
    return (mFile == null) ? "file:" + getVirtualPath() : mFile.toURI().toString();
  }

  //-------------------------------------
  // checksum cache
  //-------------------------------------

  /**
   * Returns the checksum, from the checksum cache when its entry matches
   * the length and modification time of the file.
   */
  public long getChecksum () throws IOException {
    ChecksumCache cache = getLocalFileSystem().getChecksumCache();
    if (cache == null)
      return super.getChecksum();
    String key = getAbsolutePath();
    long time = lastModified();
    long size = length();
    ChecksumCacheData data = cache.get(key);
    // An entry counts only while both the time and the size match; any write that changes either
    // makes the checksum be computed again.
    if (data != null && data.getLastModified() == time && data.getFileSize() == size)
      return data.getChecksum();
    long sum = super.getChecksum();
    cache.put(key, new ChecksumCacheData(time, size, sum));
    return sum;
  }

  /** Drops the checksum cache entry of this file */
  void invalidateChecksum () {
    ChecksumCache cache = getLocalFileSystem().getChecksumCache();
    if (cache != null)
      cache.invalidate(getAbsolutePath());
  }

  //-------------------------------------
  // owner cache
  //-------------------------------------

  /**
   * Returns true if the owner of the current thread may change this file:
   * always without an owner cache or without a current owner.
   */
  public boolean checkOwnership () throws VirtualFileSystemException {
    OwnerCache cache = getLocalFileSystem().getOwnerCache();
    // Without an owner cache, or with no owner set for the current thread, any write is allowed.
    if (cache == null || OwnerContext.getOwnerId() == null)
      return true;
    String path = getAbsolutePath();
    ApplicationLogging logger = getLocalFileSystem().getLogger();
    return OwnerContext.shouldUpdateFile(path, cache.getOwner(path),
                                         logger != null ? logger : NO_LOGGING);
  }

  /** Records the owner of the current thread as the owner of this file */
  void recordOwner () {
    OwnerCache cache = getLocalFileSystem().getOwnerCache();
    String owner = OwnerContext.getOwnerId();
    // Nothing is recorded for a thread with no owner, so the file keeps its previous owner.
    if (cache != null && owner != null)
      cache.addOwner(getAbsolutePath(), owner);
  }

  /** Logging with every level off, for when the file system has none */
  static final ApplicationLogging NO_LOGGING = new atg.nucleus.logging.LoggingSupport();
}
