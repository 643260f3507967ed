package atg.deployment.manifest;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A virtual file operation recorded in a manifest: the name of the file
 * system, the path of the file, the Nucleus path of the version manager
 * the file came from (or null) and, for an add or update, the content
 * and modification time of the file. The file system is resolved when the
 * state is read back from the manifest.
 */
public class FileState
  implements Serializable, ResourceConstants
{
  static final long serialVersionUID = 1L;

  String mFileSystemName;
  String mPath;
  String mVersionManagerURI;
  /**
   * Null for a removal; toString and getContent tell removals apart by this.
   */
  byte[] mContent;
  long mLastModified;

  /** The file system the state applies to, once resolved */
  transient VirtualFileSystem mFileSystem;

  /** The manifest the state was read from */
  transient Manifest mManifest;

  /**
   * The add or update of pFile, holding its content.
   * @exception IOException if the file cannot be read or is too large
   */
  public FileState(String pFileSystemName, VirtualFile pFile, String pVersionManagerURI)
    throws IOException
  {
    this(pFileSystemName, pFile.getVirtualPath(), pVersionManagerURI);
    long length = pFile.length();
    // Arrays close to Integer.MAX_VALUE may fail to allocate on many JVMs, so the limit stays 8
    // below it.
    if (length > Integer.MAX_VALUE - 8)
      throw new IOException(Util.format(EFS_FILE_TOO_LARGE, new Object[] { mPath, Long.valueOf(length) }));
    mContent = new byte[(int) length];
    try (InputStream in = pFile.getInputStream()) {
      int off = 0, n;
      while (off < mContent.length && (n = in.read(mContent, off, mContent.length - off)) > 0) off += n;
      // A stream shorter than length() is an error, not a state with trailing zeros. Bytes past
      // length() are not read.
      if (off < mContent.length) throw new IOException(Util.format(EMAN_IO, new Object[] { mPath }));
    }
    mLastModified = pFile.lastModified();
  }

  /** The removal of the file of pPath */
  public FileState(String pFileSystemName, VirtualPath pPath, String pVersionManagerURI)
  {
    mFileSystemName = pFileSystemName;
    mPath = pPath.toString();
    mVersionManagerURI = pVersionManagerURI;
  }

  public String getFileSystemName() { return mFileSystemName; }

  public String getPath() { return mPath; }

  /** The content of an added or updated file, null for a removal */
  public byte[] getContent() { return mContent; }

  /**
   * Null until the file system has been resolved; the field is transient, so a deserialized state
   * starts without it.
   */
  public VirtualFileSystem getFileSystem() { return mFileSystem; }

  public String toString()
  {
    return "file " + mFileSystemName + ":" + mPath
      + ((mContent == null) ? " (remove)" : " (" + mContent.length + " bytes, modified " + mLastModified + ")")
      + ((mVersionManagerURI == null) ? "" : " from " + mVersionManagerURI);
  }
}
