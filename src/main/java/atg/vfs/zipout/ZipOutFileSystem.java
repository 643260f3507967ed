package atg.vfs.zipout;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualPath;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A VirtualFileSystem that builds a new zip or jar file: files written and
 * directories made in it are kept in memory and written to the zip file,
 * in path order (after the manifest of a jar), when the file system is
 * closed.
 */
public class ZipOutFileSystem extends VirtualFileSystemImpl {
  public static String CLASS_VERSION = "$Id$";

  /** A file or directory to be written */
  static class Entry {
    byte[] mData;          // null for a directory
    /**
     * Set when the Entry is made; a written file gets a new Entry when its stream closes, so its
     * time is the close time.
     */
    long mTime = System.currentTimeMillis();
  }

  final File mFile;
  final boolean mJar;
  final Manifest mManifest;

  /** The entries, by path ("" is the root) */
  final Map<String, Entry> mEntries = new TreeMap<String, Entry>();

  boolean mClosed;

  //-------------------------------------
  /**
   * Makes a file system that will write the zip file pFile; a jar with the
   * manifest pManifest (may be null) if pJar is true.
   */
  public ZipOutFileSystem (File pFile, boolean pJar, Manifest pManifest) {
    mFile = pFile;
    mJar = pJar;
    mManifest = pManifest;
    // The root is a directory so that top-level paths have a parent; it is never written.
    mEntries.put("", new Entry());
  }

  public ZipOutFileSystem (File pFile) {
    this(pFile, false, null);
  }

  /**
   * Writes the zip file. The file system cannot be used afterwards.
   */
  public synchronized void close () throws IOException {
    if (mClosed)
      return;
    // Set before writing, so a second close does nothing even if this one fails part way.
    mClosed = true;
    OutputStream file = new FileOutputStream(mFile);
    try (ZipOutputStream out = (mJar && mManifest != null) ? new JarOutputStream(file, mManifest)
                               : mJar ? new JarOutputStream(file) : new ZipOutputStream(file)) {
      for (Map.Entry<String, Entry> e : mEntries.entrySet()) {
        String path = e.getKey();
        Entry entry = e.getValue();
        // A jar given a manifest already has it written by JarOutputStream, so a written
        // META-INF/MANIFEST.MF (any case) is skipped to avoid a duplicate entry. Without a
        // manifest it is an ordinary entry.
        if (path.length() == 0 || (mJar && mManifest != null && path.equalsIgnoreCase("META-INF/MANIFEST.MF")))
          continue;
        // The trailing "/" makes the entry a directory entry.
        ZipEntry zipEntry = new ZipEntry(entry.mData == null ? path + "/" : path);
        zipEntry.setTime(entry.mTime);
        out.putNextEntry(zipEntry);
        if (entry.mData != null)
          out.write(entry.mData);
        out.closeEntry();
      }
    }
  }

  @Override
  public VirtualFile getFile (VirtualPath pPath) {
    return new ZipOutVirtualFile(this, pPath);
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
  public synchronized VirtualFileSystemDescriptor getDescriptor () {
    if (mDescriptor == null) {
      mDescriptor = new VirtualFileSystemDescriptor(getDefaultName());
      // Unlike a zip being read, this file system can be written to.
      mDescriptor.setReadOnly(false);
    }
    return mDescriptor;
  }

  @Override
  public String toString () {
    return "zipout:" + mFile.getPath();
  }

  //-------------------------------------
  /**
   * A file or directory of a ZipOutFileSystem.
   */
  static class ZipOutVirtualFile extends VirtualFileImpl {
    final String mKey;

    ZipOutVirtualFile (ZipOutFileSystem pFileSystem, VirtualPath pPath) {
      super(pFileSystem, pPath);
      mKey = pPath.getPath("/");
    }

    ZipOutFileSystem zip () {
      return (ZipOutFileSystem) getFileSystem();
    }

    Entry entry () {
      // The lock covers only the lookup; the returned Entry's fields are read and set without it.
      synchronized (zip()) {
        return zip().mEntries.get(mKey);
      }
    }

    /** Returns true if the parent directory exists and nothing is here */
    boolean canMake () {
      // The root cannot be made, and nothing can be made after close.
      if (zip().mClosed || getVirtualPath().size() == 0)
        return false;
      VirtualFile parent = getParentFile();
      // Parents are not made here: a file or directory can only be made in a directory that
      // already exists.
      return parent.isDirectory();
    }

    public boolean exists () {
      return entry() != null;
    }

    public boolean isDirectory () {
      Entry entry = entry();
      return entry != null && entry.mData == null;
    }

    public boolean canWrite () {
      return !zip().mClosed && !isDirectory();
    }

    public long lastModified () {
      Entry entry = entry();
      return (entry == null) ? 0 : entry.mTime;
    }

    public void setLastModified (long pTime) throws IOException {
      Entry entry = entry();
      if (entry == null)
        throw new FileNotFoundException(toString());
      entry.mTime = pTime;
    }

    public long length () {
      Entry entry = entry();
      return (entry == null || entry.mData == null) ? 0 : entry.mData.length;
    }

    public String[] list () {
      if (!isDirectory())
        return new String[0];
      List<String> names = new ArrayList<String>();
      // Every key is scanned. With mKey "a" and prefix "a/", "a/x" is listed but "a/x/y" is not,
      // since it has a further "/".
      String prefix = (mKey.length() == 0) ? "" : mKey + "/";
      synchronized (zip()) {
        for (String path : zip().mEntries.keySet())
          if (path.length() > prefix.length() && path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0)
            names.add(path.substring(prefix.length()));
      }
      return names.toArray(new String[names.size()]);
    }

    public boolean mkdir () {
      synchronized (zip()) {
        // Checking and adding happen under one lock, so two threads cannot both make the same
        // directory.
        if (exists() || !canMake())
          return false;
        zip().mEntries.put(mKey, new Entry());
        return true;
      }
    }

    public boolean delete () {
      synchronized (zip()) {
        // The root, non-empty directories and anything after close cannot be deleted.
        if (!exists() || zip().mClosed || list().length > 0 || mKey.length() == 0)
          return false;
        zip().mEntries.remove(mKey);
        return true;
      }
    }

    public InputStream getInputStream () throws IOException {
      Entry entry = entry();
      if (entry == null || entry.mData == null)
        throw new FileNotFoundException(toString());
      return new ByteArrayInputStream(entry.mData);
    }

    /**
     * Returns a stream whose content becomes the file when it is closed.
     */
    public OutputStream getOutputStream () throws IOException {
      // The checks run when the stream is opened; a new file does not exist until the stream is
      // closed.
      if (isDirectory() || (!exists() && !canMake()))
        throw new IOException("Cannot write " + this);
      return new ByteArrayOutputStream() {
        @Override
        public void close () throws IOException {
          // Each close stores a new Entry with the bytes written so far, replacing any earlier one
          // and any time set on it.
          super.close();
          synchronized (zip()) {
            Entry entry = new Entry();
            entry.mData = toByteArray();
            zip().mEntries.put(mKey, entry);
          }
        }
      };
    }

    public String toExternalForm () {
      return "jar:" + zip().mFile.toURI() + "!/" + mKey;
    }
  }
}
