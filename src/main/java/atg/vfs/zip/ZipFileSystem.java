package atg.vfs.zip;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A read-only VirtualFileSystem over the entries of a zip or jar file.
 * Directories are those named by directory entries and those implied by
 * the paths of the entries. A zip file that cannot be opened throws an
 * IOException.
 */
public class ZipFileSystem extends VirtualFileSystemImpl {
  public static String CLASS_VERSION = "$Id$";

  /** The zip file on disk */
  final File mFile;

  /** The open zip file */
  ZipFile mZipFile;

  /** The entries of plain files, by path ("a/b.txt") */
  final Map<String, ZipEntry> mEntries = new HashMap<String, ZipEntry>();

  /** The names of the children of each directory, by path ("" for the root) */
  final Map<String, Set<String>> mDirectories = new HashMap<String, Set<String>>();

  /** The modification times of directory entries */
  final Map<String, Long> mDirectoryTimes = new HashMap<String, Long>();

  //-------------------------------------
  /**
   * Opens the zip file pFile.
   */
  public ZipFileSystem (File pFile) throws IOException {
    // The suffix check is case-sensitive, so "x.JAR" is opened as a plain ZipFile.
    this(pFile, pFile.getName().endsWith(".jar"));
  }

  /**
   * Opens pFile, as a JarFile (so its manifest can be read) if pJar is true.
   */
  public ZipFileSystem (File pFile, boolean pJar) throws IOException {
    mFile = pFile;
    // Opening fails with an IOException before anything is indexed; the zip stays open until
    // close().
    mZipFile = pJar ? new JarFile(pFile) : new ZipFile(pFile);
    index();
  }

  /** Reads the entry names into the maps */
  void index () {
    // The root is a directory even in an empty zip.
    mDirectories.put("", new LinkedHashSet<String>());
    for (Enumeration<? extends ZipEntry> e = mZipFile.entries(); e.hasMoreElements(); ) {
      ZipEntry entry = e.nextElement();
      VirtualPath path = new VirtualPath(entry.getName(), "/");
      if (path.size() == 0)
        continue;
      // Keys are built with getPath("/") just as ZipVirtualFile.mKey is, so lookups from files
      // match these entries.
      String key = path.getPath("/");
      if (entry.isDirectory())
        mDirectoryTimes.put(key, entry.getTime());
      else
        mEntries.put(key, entry);
      // every ancestor is a directory listing the next name
      for (int i = 0; i < path.size(); i++) {
        String parent = path.getPathPrefix(i, "/");
        Set<String> children = mDirectories.get(parent);
        if (children == null) {
          children = new LinkedHashSet<String>();
          mDirectories.put(parent, children);
        }
        children.add(path.getElement(i));
      }
      // An empty directory entry still gets a listing; one that already has children is left as it
      // is.
      if (entry.isDirectory() && !mDirectories.containsKey(key))
        mDirectories.put(key, new LinkedHashSet<String>());
    }
  }

  //-------------------------------------
  /** Returns the open zip file (a JarFile if opened as a jar), or null */
  public ZipFile getZipFile () {
    return mZipFile;
  }

  /** Returns the zip file on disk */
  public File getFile () {
    return mFile;
  }

  /** Closes the zip file */
  public void close () throws IOException {
    if (mZipFile != null)
      mZipFile.close();
  }

  @Override
  public VirtualFile getFile (VirtualPath pPath) {
    return new ZipVirtualFile(this, pPath);
  }

  @Override
  public String separator () {
    return "/";
  }

  @Override
  protected String getDefaultName () {
    return mFile.getPath();
  }

  @Override
  public String toString () {
    return "zip:" + mFile.getPath();
  }

  //-------------------------------------
  /**
   * A file or directory of a ZipFileSystem.
   */
  static class ZipVirtualFile extends VirtualFileImpl {
    final String mKey;

    ZipVirtualFile (ZipFileSystem pFileSystem, VirtualPath pPath) {
      super(pFileSystem, pPath);
      mKey = pPath.getPath("/");
    }

    ZipFileSystem zip () {
      return (ZipFileSystem) getFileSystem();
    }

    ZipEntry entry () {
      return zip().mEntries.get(mKey);
    }

    public boolean exists () {
      return isDirectory() || entry() != null;
    }

    public boolean isDirectory () {
      return zip().mDirectories.containsKey(mKey);
    }

    public boolean canWrite () {
      return false;
    }

    public long lastModified () {
      ZipEntry entry = entry();
      if (entry != null)
        return entry.getTime();
      Long time = zip().mDirectoryTimes.get(mKey);
      if (time != null)
        return time.longValue();
      // An implied directory takes the zip file's own time; a path that does not exist gives 0.
      return isDirectory() ? zip().mFile.lastModified() : 0;
    }

    public void setLastModified (long pTime) throws IOException {
      throw new IOException("Read-only zip file system: " + this);
    }

    public long length () {
      ZipEntry entry = entry();
      // getSize is -1 when the size is unknown, which is reported as 0.
      return (entry == null) ? 0 : Math.max(entry.getSize(), 0);
    }

    public String[] list () {
      Set<String> children = zip().mDirectories.get(mKey);
      if (children == null)
        return new String[0];
      // The listing is a copy, so callers cannot change the index through it.
      List<String> names = new ArrayList<String>(children);
      return names.toArray(new String[names.size()]);
    }

    public InputStream getInputStream () throws IOException {
      ZipEntry entry = entry();
      if (entry == null)
        throw new FileNotFoundException(toString());
      // The stream reads from the open zip file, so it cannot be read after close().
      return zip().mZipFile.getInputStream(entry);
    }

    public OutputStream getOutputStream () throws IOException {
      throw new IOException("Read-only zip file system: " + this);
    }

    public String toExternalForm () {
      // For example "jar:file:/x/lib.jar!/a/b.txt".
      return "jar:" + zip().mFile.toURI() + "!/" + mKey;
    }
  }
}
