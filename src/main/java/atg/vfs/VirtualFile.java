package atg.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file or directory in a VirtualFileSystem, modelled on java.io.File:
 * it names a path in its file system whether or not a file exists there.
 * Paths are relative to the root of the file system and use its separator.
 */
public interface VirtualFile {
  /**
   * As an interface field this is implicitly public static final. getPath has no leading separator
   * and getAbsolutePath adds one: with separator "/", names a and b give "a/b" and "/a/b", and the
   * root gives "" and "/". getChild(String) parses separators in the name, so "a/b" reaches two
   * levels down. isFile and isDirectory are false for a path where nothing exists. lastModified
   * returns 0 when the time is unknown, so callers should treat 0 as no time.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Returns the file system of this file */
  public VirtualFileSystem getFileSystem ();

  /** Returns the path of this file in its file system */
  public VirtualPath getVirtualPath ();

  /** Returns the name of the file system, used as prefix of external names */
  public String getVFSName ();

  /** Returns the last name of the path; "" for the root */
  public String getName ();

  /** Returns the path from the root, names joined by the separator, no leading separator */
  public String getPath ();

  /** Returns the path with a leading separator */
  public String getAbsolutePath ();

  /** Returns the absolute path */
  public String getCanonicalPath () throws IOException;

  /** Returns the path of the parent, or null for the root */
  public String getParent ();

  /** Returns the parent file, or null for the root */
  public VirtualFile getParentFile ();

  /** Returns the file pName (which may hold separators) below this one */
  public VirtualFile getChild (String pName);

  /** Returns the file at the relative path pPath below this one */
  public VirtualFile getChild (VirtualPath pPath);

  /** Returns true if a file or directory exists at this path */
  public boolean exists ();

  /** Returns true if this file can be read */
  public boolean canRead ();

  /** Returns true if this file can be written */
  public boolean canWrite ();

  /** Returns true if this is an existing plain file */
  public boolean isFile ();

  /** Returns true if this is an existing directory */
  public boolean isDirectory ();

  /** Returns true: virtual paths are always from the root */
  public boolean isAbsolute ();

  /** Returns the modification time, 0 if unknown */
  public long lastModified ();

  /** Sets the modification time */
  public void setLastModified (long pTime) throws IOException;

  /** Returns the length of the content in bytes */
  public long length ();

  /** Same as length() */
  public long getLength ();

  /** Returns the names of the children of a directory; an empty array otherwise */
  public String[] list ();

  /** Returns the names of the children accepted by pFilter */
  public String[] list (VirtualFilenameFilter pFilter);

  /** Returns the children of a directory */
  public VirtualFile[] listFiles ();

  /** Opens the content for reading */
  public InputStream getInputStream () throws IOException;

  /** Opens the content for writing, replacing it */
  public OutputStream getOutputStream () throws IOException;

  /** Makes an empty file if none exists; returns true if it made one */
  public boolean createNewFile () throws IOException;

  /** Makes this directory; returns true if it made it */
  public boolean mkdir ();

  /** Makes this directory and its missing parents */
  public boolean mkdirs ();

  /** Deletes this file or empty directory */
  public boolean delete ();

  /** Moves this file to pDest */
  public boolean renameTo (VirtualFile pDest);

  /** Returns an external name of the file, e.g. a URL */
  public String toExternalForm ();

  /** Returns true if the file exists under a name differing from this one only in case */
  public boolean hasDifferentCase ();

  /** Returns a checksum of the content */
  public long getChecksum () throws IOException;
}
