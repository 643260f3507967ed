package atg.vfs;

import atg.nucleus.logging.ApplicationLogging;
import atg.vfs.owner.OwnerCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Static helpers over VirtualFiles: reading and writing whole files,
 * copying, deleting and syncing trees, and finding files.
 */
public class VirtualFileUtils {
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  // content
  //-------------------------------------

  /** Copies pIn to pOut, leaving both open */
  public static void copyStream (InputStream pIn, OutputStream pOut) throws IOException {
    byte[] buf = new byte[8192];
    int n;
    // read returns -1 at the end of the stream, and with a non-empty buffer it blocks rather than
    // return 0, so the loop ends only at the end.
    while ((n = pIn.read(buf)) > 0)
      pOut.write(buf, 0, n);
  }

  /** Returns the whole content of pFile */
  public static byte[] readBytes (VirtualFile pFile) throws IOException {
    try (InputStream in = pFile.getInputStream()) {
      // The length only sizes the first buffer; the floor of 64 covers empty or missing files,
      // whose length is 0.
      ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(pFile.length(), 64));
      copyStream(in, out);
      return out.toByteArray();
    }
  }

  /** Replaces the content of pFile by pBytes, making its directory if needed */
  public static void writeBytes (VirtualFile pFile, byte[] pBytes) throws IOException {
    VirtualFile parent = pFile.getParentFile();
    if (parent != null && !parent.exists())
      parent.mkdirs();
    try (OutputStream out = pFile.getOutputStream()) {
      out.write(pBytes);
    }
  }

  /**
   * Copies the plain file pSource to pDest, keeping its modification time.
   */
  public static void copyFile (VirtualFile pSource, VirtualFile pDest) throws IOException {
    try (InputStream in = pSource.getInputStream(); OutputStream out = pDest.getOutputStream()) {
      copyStream(in, out);
    }
    // The time is set after the streams are closed, as writing would change it again. A time of 0,
    // as for a missing file, is not copied.
    long time = pSource.lastModified();
    if (time > 0)
      pDest.setLastModified(time);
  }

  /** Returns the child pName of pDir */
  static VirtualFile child (VirtualFile pDir, String pName) {
    // A path of one name, so a name holding a separator, ".." or "." is used as it stands and
    // never parsed.
    return pDir.getChild(new VirtualPath(new String[] { pName }, 0, 1));
  }

  /**
   * Copies the directory pSource and everything below it into pDest, which
   * is made if needed.
   */
  public static void copyDirectory (VirtualFile pSource, VirtualFile pDest) throws IOException {
    copyDirectory(pSource, pDest, null);
  }

  /**
   * Copies the directory pSource into pDest, keeping only the children that
   * pFilter accepts (all when it is null).
   */
  public static void copyDirectory (VirtualFile pSource, VirtualFile pDest, VirtualFilenameFilter pFilter)
    throws IOException
  {
    // mkdirs also fails when another thread made the directory first, so isDirectory is checked
    // before giving up.
    if (!pDest.exists() && !pDest.mkdirs() && !pDest.isDirectory())
      throw new IOException("Cannot make directory " + pDest);
    String[] names = (pFilter == null) ? pSource.list() : pSource.list(pFilter);
    // A null list is taken as no children.
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile from = child(pSource, names[i]);
      VirtualFile to = child(pDest, names[i]);
      if (from.isDirectory())
        copyDirectory(from, to, pFilter);
      else
        copyFile(from, to);
    }
  }

  //-------------------------------------
  // deleting
  //-------------------------------------

  /** Deletes pFile and, for a directory, everything below it */
  public static boolean deleteAll (VirtualFile pFile) {
    return deleteAll(pFile, null);
  }

  /**
   * Deletes pFile and everything below it, and drops the owners of the
   * deleted files from pOwnerCache if it is not null.
   */
  public static boolean deleteAll (VirtualFile pFile, OwnerCache pOwnerCache) {
    boolean success = true;
    // Children go first, since a directory can only be deleted once it is empty.
    if (pFile.isDirectory()) {
      String[] names = pFile.list();
      // &= still makes the call after a failure, so as much as possible is deleted and the failure
      // is still reported.
      for (int i = 0; names != null && i < names.length; i++)
        success &= deleteAll(child(pFile, names[i]), pOwnerCache);
    }
    if (pFile.exists()) {
      if (pOwnerCache != null)
        pOwnerCache.removeOwner(pFile.getAbsolutePath());
      success &= pFile.delete();
    }
    return success;
  }

  /**
   * Deletes the files below pDir last modified before pTime, then the
   * directories that this leaves empty. Returns false if a delete failed.
   */
  public static boolean deleteAllBeforeDate (VirtualFile pDir, long pTime) {
    boolean success = true;
    String[] names = pDir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile file = child(pDir, names[i]);
      if (file.isDirectory()) {
        // read before the children go, as deleting them touches the directory
        long lastModified = file.lastModified();
        success &= deleteAllBeforeDate(file, pTime);
        String[] left = file.list();
        // Deleted only if nothing is left in it and it was itself older than pTime. pDir itself is
        // never deleted here.
        if ((left == null || left.length == 0) && lastModified < pTime)
          success &= file.delete();
      }
      else if (file.lastModified() < pTime)
        success &= file.delete();
    }
    return success;
  }

  /**
   * Deletes the directories of pFileSystem that hold no file and were last
   * modified more than pAge ms ago, starting at pStartPath (the root if null).
   * A directory that only holds such directories is deleted too. The root
   * itself is kept.
   */
  public static void deleteOldEmptyFolders (VirtualFileSystem pFileSystem, long pAge,
                                            VirtualPath pStartPath, ApplicationLogging pLogger)
  {
    VirtualFile start = pFileSystem.getFile(pStartPath == null ? VirtualPath.ROOT_PATH : pStartPath);
    if (start.isDirectory())
      deleteOldEmptyFolders(start, System.currentTimeMillis() - pAge, pLogger, false);
  }

  /** Returns true if pDir is now empty */
  static boolean deleteOldEmptyFolders (VirtualFile pDir, long pTime, ApplicationLogging pLogger,
                                        boolean pDeleteSelf)
  {
    // read before the children go, as deleting them touches pDir
    long lastModified = pDir.lastModified();
    boolean empty = true;
    String[] names = pDir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile file = child(pDir, names[i]);
      if (file.isDirectory())
        empty &= deleteOldEmptyFolders(file, pTime, pLogger, true);
      else
        empty = false;
    }
    if (empty && pDeleteSelf && lastModified < pTime) {
      if (pLogger != null && pLogger.isLoggingDebug())
        pLogger.logDebug("Deleting empty folder " + pDir);
      if (pDir.delete())
        return true;
      if (pLogger != null && pLogger.isLoggingWarning())
        pLogger.logWarning("Could not delete empty folder " + pDir);
    }
    // A kept directory (the start, a recent one, or one whose delete failed) reports false, which
    // keeps its parent too.
    return empty && !pDir.exists();
  }

  /**
   * Deletes, in a low-priority daemon thread started after pDelay
   * milliseconds, every file and directory inside pDir (pDir is kept).
   */
  public static void deleteDirInBackgroundThread (final long pDelay, int pPriorityDelta,
                                                  final ApplicationLogging pLogger,
                                                  String pName, final File pDir)
  {
    Thread thread = new Thread(pName + "-backgroundDelete") {
      @Override
      public void run () {
        try {
          // A thread interrupted during the delay deletes nothing.
          if (pDelay > 0)
            Thread.sleep(pDelay);
        }
        catch (InterruptedException e) {
          return;
        }
        File[] files = pDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
          if (!deleteFileTree(files[i]) && pLogger != null && pLogger.isLoggingWarning())
            pLogger.logWarning("Could not delete " + files[i]);
        }
      }
    };
    // NORM_PRIORITY is 5, so a delta of -2 gives 3; a delta of -10 gives -5, which is raised to
    // MIN_PRIORITY.
    int priority = Thread.NORM_PRIORITY + pPriorityDelta;
    thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
    // A daemon thread does not keep the JVM alive, so the delete may stop part way at exit.
    thread.setDaemon(true);
    thread.start();
  }

  /** Deletes a local file or directory tree */
  static boolean deleteFileTree (File pFile) {
    // listFiles is null for a plain file. Failures below are ignored here; the parent's delete
    // then fails and reports them.
    File[] files = pFile.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      deleteFileTree(files[i]);
    return pFile.delete();
  }

  //-------------------------------------
  // finding
  //-------------------------------------

  /**
   * Returns the files below pDir (not pDir itself), depth first, whose
   * names pFilter accepts; directories are searched whether or not they are
   * accepted.
   */
  public static Enumeration find (VirtualFile pDir, VirtualFilenameFilter pFilter) {
    Vector<VirtualFile> found = new Vector<VirtualFile>();
    find(pDir, pFilter, found);
    return found.elements();
  }

  static void find (VirtualFile pDir, VirtualFilenameFilter pFilter, List<VirtualFile> pFound) {
    String[] names = pDir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile file = child(pDir, names[i]);
      // The filter gets the parent directory and the name, as with list(VirtualFilenameFilter).
      if (pFilter == null || pFilter.accept(pDir, names[i]))
        pFound.add(file);
      // Directories are searched whether or not the filter accepted them.
      if (file.isDirectory())
        find(file, pFilter, pFound);
    }
  }

  //-------------------------------------
  // syncing
  //-------------------------------------

  /**
   * Makes the tree of pTarget the same as that of pSource: files missing or
   * different in the target are copied, files and directories only in the
   * target are deleted. Files count as the same when their lengths match
   * and, with pChecksumVerify, their checksums, else their modification
   * times. The top-level directories are synced by up to pNumThreads
   * threads.
   *
   * @throws VirtualFileSystemException if a file cannot be synced
   */
  public static void syncVFS (VirtualFileSystem pSource, VirtualFileSystem pTarget, int pNumThreads,
                              final boolean pChecksumVerify, final boolean pPreserveTimestamps,
                              String pOperationName, final ApplicationLogging pLogger)
    throws VirtualFileSystemException
  {
    VirtualFile sourceRoot = pSource.getFile(VirtualPath.ROOT_PATH);
    VirtualFile targetRoot = pTarget.getFile(VirtualPath.ROOT_PATH);
    if (pLogger != null && pLogger.isLoggingDebug())
      pLogger.logDebug(pOperationName + ": syncing " + pSource + " to " + pTarget);
    try {
      // Top-level entries only in the target, or of the other kind (file against directory), go
      // before the tasks start. Each task does the same below its own entry.
      removeExtra(sourceRoot, targetRoot);
      String[] names = sourceRoot.list();
      if (names == null)
        return;
      List<Runnable> tasks = new ArrayList<Runnable>();
      // A Vector, as tasks on several pool threads add to it at once.
      final List<IOException> failures = new Vector<IOException>();
      for (final String name : names) {
        final VirtualFile from = child(sourceRoot, name);
        final VirtualFile to = child(targetRoot, name);
        tasks.add(new Runnable() {
          public void run () {
            try {
              syncFile(from, to, pChecksumVerify, pPreserveTimestamps);
            }
            catch (IOException e) {
              failures.add(e);
            }
          }
        });
      }
      // 0 or a negative count also runs in this thread; newFixedThreadPool would reject it.
      if (pNumThreads <= 1) {
        for (Runnable task : tasks)
          task.run();
      }
      else {
        ExecutorService pool = Executors.newFixedThreadPool(pNumThreads);
        try {
          List<Future<?>> futures = new ArrayList<Future<?>>();
          for (Runnable task : tasks)
            futures.add(pool.submit(task));
          // Waits for every task. IOExceptions are collected by the tasks, so get only throws for
          // unchecked exceptions or an interrupt.
          for (Future<?> future : futures)
            future.get();
        }
        catch (Exception e) {
          throw new VirtualFileSystemException(pOperationName + ": " + e, e);
        }
        finally {
          // shutdown stops no submitted task; after a failure the remaining tasks still run to the
          // end.
          pool.shutdown();
        }
      }
      // Only the first failure is thrown; the others are dropped.
      if (!failures.isEmpty())
        throw failures.get(0);
    }
    catch (VirtualFileSystemException e) {
      // Passed on as it is, rather than being wrapped a second time by the catch below.
      throw e;
    }
    catch (IOException e) {
      throw new VirtualFileSystemException(pOperationName + ": " + e.getMessage(), e);
    }
  }

  /** Deletes the children of pTarget that pSource does not have */
  static void removeExtra (VirtualFile pSource, VirtualFile pTarget) {
    String[] names = pTarget.list();
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile from = child(pSource, names[i]);
      VirtualFile to = child(pTarget, names[i]);
      // Kinds that differ are deleted too, so that a file can replace a directory of the same name
      // and the other way round.
      if (!from.exists() || from.isDirectory() != to.isDirectory())
        deleteAll(to);
    }
  }

  /** Syncs the file or tree pTarget with pSource */
  static void syncFile (VirtualFile pSource, VirtualFile pTarget, boolean pChecksumVerify,
                        boolean pPreserveTimestamps)
    throws IOException
  {
    if (pSource.isDirectory()) {
      if (!pTarget.exists())
        pTarget.mkdirs();
      // Extra entries are removed before the children are synced, at every level of the tree.
      removeExtra(pSource, pTarget);
      String[] names = pSource.list();
      for (int i = 0; names != null && i < names.length; i++)
        syncFile(child(pSource, names[i]), child(pTarget, names[i]), pChecksumVerify, pPreserveTimestamps);
      return;
    }
    // Equal length with equal times, or equal checksums, counts as the same. Without
    // pPreserveTimestamps the target gets the copy time, so on later syncs the times differ and
    // the file is copied again unless checksums are used.
    boolean same = pTarget.exists() && pTarget.length() == pSource.length() &&
      (pChecksumVerify ? pTarget.getChecksum() == pSource.getChecksum()
                       : pTarget.lastModified() == pSource.lastModified());
    if (same)
      return;
    try (InputStream in = pSource.getInputStream(); OutputStream out = pTarget.getOutputStream()) {
      copyStream(in, out);
    }
    // 0 is returned for a missing source, and that time is not copied.
    if (pPreserveTimestamps && pSource.lastModified() > 0)
      pTarget.setLastModified(pSource.lastModified());
  }
}
