package atg.vfs.zip;

import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualFilenameFilter;
import atg.vfs.VirtualPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Syncing, comparing and copying of directory trees between file systems,
 * e.g. between a jar (ZipFileSystem) and a local directory.
 */
public class MoreVirtualFileUtils {
  public static String CLASS_VERSION = "$Id$";

  /** How a file of the target differs from the source */
  public enum FileChangedType {
    /** only in the source */
    ADDED,
    /** in both, with other content */
    MODIFIED,
    /** only in the target */
    DELETED
  }

  //-------------------------------------
  /**
   * The options of syncDirectory and directoriesEqual.
   */
  public static class SyncOptions {
    ApplicationLogging mLogger;
    boolean mDeleteNotInSource;
    boolean mUsingRenameCopy;
    boolean mCompareOnly;
    long mSlopMillis;
    VirtualFilenameFilter mFilter;
    VirtualFilenameFilter mTargetFilter;

    /** Makes the options; pLogger (may be null) gets debug messages */
    public SyncOptions (ApplicationLogging pLogger) {
      mLogger = pLogger;
    }

    /** Sets whether files of the target missing in the source are deleted */
    public void setDeleteNotInSource (boolean pDelete) { mDeleteNotInSource = pDelete; }

    /** Sets whether a file is copied to a temporary file first, then renamed into place */
    public void setUsingRenameCopy (boolean pUsingRenameCopy) { mUsingRenameCopy = pUsingRenameCopy; }

    /** Sets whether differences are only reported, nothing being changed */
    public void setCompareOnly (boolean pCompareOnly) { mCompareOnly = pCompareOnly; }
    public boolean isCompareOnly () { return mCompareOnly; }

    /** Sets how many milliseconds modification times may differ by for files to be the same */
    public void setSlopMillis (long pSlopMillis) { mSlopMillis = pSlopMillis; }

    /** Sets the filter of the source children (null for all) */
    public void setFilter (VirtualFilenameFilter pFilter) { mFilter = pFilter; }

    /** Sets the filter of the target children (null for all) */
    public void setTargetFilter (VirtualFilenameFilter pFilter) { mTargetFilter = pFilter; }
  }

  /**
   * Options that only compare: nothing is changed, and files only in the
   * target count as differences.
   */
  public static class CompareOnlySyncOptions extends SyncOptions {
    /**
     * Deleting files not in the source is turned on so that files only in the target count as
     * DELETED differences; compare-only keeps anything from being removed.
     */
    public CompareOnlySyncOptions (ApplicationLogging pLogger) {
      super(pLogger);
      setCompareOnly(true);
      setDeleteNotInSource(true);
    }
  }

  //-------------------------------------
  /**
   * A filter that rejects the jar manifest (META-INF/MANIFEST.MF below the
   * given root) and a META-INF directory holding nothing else, and passes
   * the other names to the wrapped filter (if any).
   */
  public static class NoManifestVirtualFilenameFilterWrapper implements VirtualFilenameFilter {
    static final String META_INF = "META-INF";
    static final String MANIFEST = "MANIFEST.MF";

    final VirtualFilenameFilter mWrapped;
    final VirtualPath mRoot;

    public NoManifestVirtualFilenameFilterWrapper (VirtualFilenameFilter pWrapped, VirtualPath pRoot) {
      mWrapped = pWrapped;
      // A null root means the manifest is looked for directly under the root of the file system.
      mRoot = (pRoot == null) ? VirtualPath.ROOT_PATH : pRoot;
    }

    public boolean accept (VirtualFile pDir, String pName) {
      VirtualPath dir = pDir.getVirtualPath();
      // The depth only means something when dir is under mRoot, which is checked next. With root
      // "a", dir "a/META-INF" has depth 1 and dir "a" has depth 0.
      int depth = dir.size() - mRoot.size();
      if (dir.startsWith(mRoot)) {
        if (depth == 1 && dir.getName().equalsIgnoreCase(META_INF) && pName.equalsIgnoreCase(MANIFEST))
          return false;
        if (depth == 0 && pName.equalsIgnoreCase(META_INF)) {
          // An empty or unlistable META-INF leaves onlyManifest true, so it is rejected as well.
          // Names are compared ignoring case.
          String[] names = pDir.getChild(new VirtualPath(new String[] { pName }, 0, 1)).list();
          boolean onlyManifest = true;
          for (int i = 0; names != null && i < names.length; i++)
            if (!names[i].equalsIgnoreCase(MANIFEST))
              onlyManifest = false;
          if (onlyManifest)
            return false;
        }
      }
      // Names not rejected above go to the wrapped filter; with no wrapped filter they are all
      // accepted.
      return (mWrapped == null) || mWrapped.accept(pDir, pName);
    }
  }

  //-------------------------------------
  /**
   * Copies the tree pSource into pDest, keeping the names pFilter accepts.
   */
  public static void copyDirectory (VirtualFile pSource, VirtualFile pDest, VirtualFilenameFilter pFilter)
    throws IOException
  {
    VirtualFileUtils.copyDirectory(pSource, pDest, pFilter);
  }

  /**
   * Makes the tree pTarget the same as pSource, as the options say. Returns
   * true if the trees were the same (nothing had to change).
   */
  public static boolean syncDirectory (VirtualFile pSource, VirtualFile pTarget, SyncOptions pOptions)
    throws IOException
  {
    return sync(pSource, pTarget, pOptions);
  }

  /**
   * Returns true if the trees pSource and pTarget hold the same files,
   * compared as the options say; nothing is changed.
   */
  public static boolean directoriesEqual (SyncOptions pOptions, VirtualFile pSource, VirtualFile pTarget)
    throws IOException
  {
    boolean compareOnly = pOptions.isCompareOnly();
    // The caller's options are changed for the length of the call, and the finally block restores
    // the caller's value even if sync throws.
    pOptions.setCompareOnly(true);
    try {
      return sync(pSource, pTarget, pOptions);
    }
    finally {
      pOptions.setCompareOnly(compareOnly);
    }
  }

  //-------------------------------------
  static VirtualFile child (VirtualFile pDir, String pName) {
    return pDir.getChild(new VirtualPath(new String[] { pName }, 0, 1));
  }

  /**
   * A source that is not a directory yields no names, so syncing a plain file changes nothing.
   */
  static String[] list (VirtualFile pDir, VirtualFilenameFilter pFilter) {
    if (!pDir.isDirectory())
      return new String[0];
    return (pFilter == null) ? pDir.list() : pDir.list(pFilter);
  }

  /** Reports a difference; returns false */
  static boolean changed (SyncOptions pOptions, VirtualFile pFile, FileChangedType pType) {
    // Differences are only logged when a logger was given and debug logging is on.
    if (pOptions.mLogger != null && pOptions.mLogger.isLoggingDebug())
      pOptions.mLogger.logDebug(pType + ": " + pFile);
    return false;
  }

  static boolean sync (VirtualFile pSource, VirtualFile pTarget, SyncOptions pOptions) throws IOException {
    // changed always returns false and same is only ever set to that or ANDed, so once a
    // difference is found the result stays false.
    boolean same = true;
    // In compare-only mode a missing target is not made, so every file below it is reported as
    // ADDED and the deletion pass is skipped.
    if (!pTarget.exists()) {
      if (!pOptions.mCompareOnly)
        pTarget.mkdirs();
    }
    String[] names = list(pSource, pOptions.mFilter);
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile from = child(pSource, names[i]);
      VirtualFile to = child(pTarget, names[i]);
      if (from.isDirectory()) {
        // A plain file in the target where the source has a directory is removed first, so the
        // recursive call can make the directory.
        if (to.exists() && !to.isDirectory()) {
          same = changed(pOptions, from, FileChangedType.MODIFIED);
          if (!pOptions.mCompareOnly)
            to.delete();
        }
        same &= sync(from, to, pOptions);
      }
      else if (!to.exists()) {
        same = changed(pOptions, from, FileChangedType.ADDED);
        if (!pOptions.mCompareOnly)
          copy(from, to, pOptions);
      }
      else if (to.isDirectory() || to.length() != from.length() ||
               Math.abs(to.lastModified() - from.lastModified()) > pOptions.mSlopMillis) {
        same = changed(pOptions, from, FileChangedType.MODIFIED);
        if (!pOptions.mCompareOnly) {
          if (to.isDirectory())
            VirtualFileUtils.deleteAll(to);
          copy(from, to, pOptions);
        }
      }
    }
    if (pOptions.mDeleteNotInSource && pTarget.exists()) {
      // Only the target filter applies here, and existence in the source is checked without
      // mFilter, so a target file whose source name is filtered out is kept, not deleted.
      String[] targetNames = list(pTarget, pOptions.mTargetFilter);
      for (int i = 0; targetNames != null && i < targetNames.length; i++) {
        if (!child(pSource, targetNames[i]).exists()) {
          VirtualFile extra = child(pTarget, targetNames[i]);
          same = changed(pOptions, extra, FileChangedType.DELETED);
          if (!pOptions.mCompareOnly)
            VirtualFileUtils.deleteAll(extra);
        }
      }
    }
    return same;
  }

  /** Copies the file pFrom to pTo, through a temporary file if the options say so */
  static void copy (VirtualFile pFrom, VirtualFile pTo, SyncOptions pOptions) throws IOException {
    if (!pOptions.mUsingRenameCopy) {
      VirtualFileUtils.copyFile(pFrom, pTo);
      return;
    }
    // The temporary file sits beside the target, e.g. ".tmp-a.txt" for "a.txt". The old target is
    // removed only after the copy succeeds, so a failed copy leaves it as it was.
    VirtualFile parent = pTo.getParentFile();
    VirtualFile temp = child(parent, ".tmp-" + pTo.getName());
    VirtualFileUtils.copyFile(pFrom, temp);
    if (pTo.exists())
      pTo.delete();
    // If the rename fails, the temporary file is removed and the target is already gone.
    if (!temp.renameTo(pTo)) {
      temp.delete();
      throw new IOException("Cannot rename " + temp + " to " + pTo);
    }
  }
}
