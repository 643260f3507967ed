package atg.applauncher.core.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Utility class to Jar and Unjar files, etc.
 */
public class JarUtils {

  /*
   * Source control version identifier of this class.
   */
  public static String CLASS_VERSION = "$Id: "
                                       + "//product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/core/util/JarUtils.java#2 $"
                                       + "$Change: 890070 $";

  /**
   * The buffer size, in bytes, used by the entry copy loops; updateJar uses its own 1024-byte
   * buffer.
   */
  static int BYTE_ARRAY_SIZE = 4096;

  /**
   * Creates the jar file named by the first argument from the directory named by the second.
   * 
   * @param pArgs the target jar file and the source directory
   */
  public static void main(String[] pArgs) {
    try {
      createJarFile(new File(pArgs[0]), new File(pArgs[1]), true);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Creates a jar file containing the contents of the pSourceDir
   * 
   * @param pFile The file on the fileSystem to be created. This should probably end in .jar or
   *          .zip, based on your goals.
   * @param pSourceDir The source directory on the fileSystem to create the jar file from. Any
   *          contents of the directory will be recursed.
   * @param pVerbose true if you're feeling chatty
   * @throws IOException if an error occurs pretty much anything can go wrong with file IO
   */
  public static void createJarFile(File pFile, File pSourceDir, boolean pVerbose)
    throws IOException {

    JarOutputStream jar = null;
    FileOutputStream fos = null;

    boolean success = false;

    try {
      fos = new FileOutputStream(pFile);
      jar = new JarOutputStream(fos);

      // deepListFiles returns null for a missing source, so the length access below throws
      // NullPointerException; the jar file has already been created by then.
      File[] toBeProcessed = deepListFiles(pSourceDir);

      if (pVerbose) {
        System.out.println("Adding " + toBeProcessed.length + " files.");
      }

      for (int i = 0; i < toBeProcessed.length; i++) {
        // always Pack with '/' - important for cross-platform
        // compatibility.
        String fixedRelativePath = getRelativeFileName(toBeProcessed[i], pSourceDir).replace(
          File.separatorChar, '/');

        JarEntryInfo info =
          new JarEntryInfo(toBeProcessed[i], fixedRelativePath);

        processEntry(jar, pVerbose, info);
      }

      if (pVerbose) {
        System.out.println("Created " + pFile.getAbsolutePath());
      }

      jar.close();

      // if we got here, it all went well
      success = true;
    } finally {
      if (jar != null) {
        try {
          jar.close();
        } catch (IOException ie) {}
      }

      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ie) {}
      }
    }
  }

  /**
   * Creates a jar file from the entries passed in, stripping the source directory prefix from the
   * beginning of the jar entry paths.
   * 
   * @param pTargetJarFile The file on the fileSystem to be created. This should probably end in
   *          .jar or
   *          .zip, based on your goals.
   * @param pEntries The File[] of entries to add to the Jar. Directories in the array are skipped.
   * @param pSourceDir The source directory name to strip off the individual entry paths. Entries
   *          outside of it keep their absolute path as the Jar entry name.
   * @param pVerbose true if you feel chatty
   * @throws IOException if some sort of nastiness happens.
   */
  public static void createJarFile(File pTargetJarFile, File[] pEntries,
                                   File pSourceDir, boolean pVerbose)
    throws IOException {

    JarEntryInfo[] infos = new JarEntryInfo[pEntries.length];

    for (int i = 0; i < pEntries.length; i++) {
      infos[i] =
        new JarEntryInfo(pEntries[i], getRelativeFileName(pEntries[i], pSourceDir).replace(
          File.separatorChar, '/'));
    }

    createJarFile(pTargetJarFile, infos, pVerbose);
  }

  /**
   * Creates a jar file from the JarEntry objects passed in.
   * 
   * @param pTargetJarFile The file on the fileSystem to be created. This should probably end in
   *          .jar or
   *          .zip, based on your goals.
   * @param pEntries the JarEntry objects to insert into the Jar file.
   * @param pVerbose true if you feel chatty
   * @throws IOException if some sort of nastiness happens.
   */
  public static void createJarFile(File pTargetJarFile, JarEntryInfo[] pEntries,
                                   boolean pVerbose)
    throws IOException {

    if (pEntries == null) {
      return;
    }

    JarOutputStream jos = null;
    FileOutputStream fos = null;

    boolean success = false;
    try {
      fos = new FileOutputStream(pTargetJarFile);
      jos = new JarOutputStream(fos);

      for (int i = 0; i < pEntries.length; i++) {
        processEntry(jos, pVerbose, pEntries[i]);
      }

      jos.close();

      // if we got here, it all went well
      success = true;
    } finally {
      if (jos != null) {
        try {
          jos.close();
        } catch (IOException ie) {}
      }

      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ie) {}
      }
    }
  }

  protected static void processEntry(JarOutputStream pJar, boolean pVerbose,
                                     JarEntryInfo pEntryInfo)
    throws IOException {

    File pFile = pEntryInfo.getFile();
    // Directories produce no entry; empty directories are therefore not kept, and the folders in
    // the archive come only from the file paths.
    if (pFile.isDirectory()) {
      return;
    }

    FileInputStream file = new FileInputStream(pFile);

    try {
      JarEntry entry;

      if (pVerbose) {
        System.out.println("Adding " + pEntryInfo.getRelativePath());
      }

      entry = new JarEntry(pEntryInfo.getRelativePath());

      // Each JarEntry is new, so a duplicate relative path among the inputs makes putNextEntry
      // throw a ZipException.
      pJar.putNextEntry(entry);
      byte[] buffer = new byte[BYTE_ARRAY_SIZE];
      int bytesRead;

      // Read the entry from the source file
      while ((bytesRead = file.read(buffer)) != -1) {
        pJar.write(buffer, 0, bytesRead);
      }

    } finally {
      file.close();
    }
  }



  /**
   * Returns the path of pFile relative to pRelativeTo, or the absolute path of pFile if it does
   * not lie below pRelativeTo.
   * 
   * @param pFile the file to get the relative name for
   * @param pRelativeTo the directory the name is relative to
   * @return the relative file name
   */
  public static String getRelativeFileName(File pFile, File pRelativeTo) {
    String sourceDir = pRelativeTo.getAbsolutePath();
    String fullPath = pFile.getAbsolutePath();
    if (fullPath.startsWith(sourceDir)) {
      // The +1 skips the separator that follows the base path; for "/src" and "/src/a/b.txt" this
      // gives "a/b.txt". The base must not end in a separator.
      return fullPath.substring(sourceDir.length() + 1);
    }

    // A file outside the base keeps its absolute path, which then becomes the entry name as is.
    return fullPath;
  }


  /**
   * Returns an recursive list of all files below the pSourceDir. If the pSourceDir is not a
   * directory, a File[] containing that file is returned. If the pSourceDir doesn't exist, null is
   * returned. Directories are not included in the return array, just files.
   * 
   * @param pSourceDir The source directory you want a File[] recursively listed for.
   */
  public static File[] deepListFiles(File pSourceDir) {
    return deepListFiles(pSourceDir, null);
  }

  /**
   * Returns an recursive list of all files below the pSourceDir which are accepted by pFilter. If
   * the pSourceDir is not a directory, a File[] containing that file is returned. If the pSourceDir
   * doesn't exist, null is returned. Directories are not included in the return array, just files.
   * 
   * @param pSourceDir The source directory you want a File[] recursively listed for.
   */
  public static File[] deepListFiles(File pSourceDir, FileFilter pFilter) {

    // A missing path gives null, not an empty array; callers have to check for it.
    if (!pSourceDir.exists()) {
      return null;
    } else if (!pSourceDir.isDirectory()) {
      // A plain file is returned unchanged, without applying pFilter.
      File[] f = { pSourceDir };
      return f;
    }

    ArrayList allFiles = new ArrayList();

    processSubDirs(allFiles, pSourceDir, pFilter);

    return (File[]) allFiles.toArray(new File[0]);
  }

  private static void processSubDirs(ArrayList pFileList, File pCurrentDir,
                                     FileFilter pFilter) {
    if (!pCurrentDir.isDirectory()) {
      pFileList.add(pCurrentDir);
      return;
    }

    // if this was the file filter, check it
    File[] files = null;
    if (pFilter == null) {
      files = pCurrentDir.listFiles();
    } else {
      // With a filter, directories the filter rejects are not descended into, so the filter must
      // accept directories for recursion to continue.
      files = pCurrentDir.listFiles(pFilter);
    }

    // listFiles returns null on an I/O error or missing permission; that directory then
    // contributes nothing.
    if (files == null) {
      return;
    }

    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        processSubDirs(pFileList, files[i], pFilter);
      } else {
        pFileList.add(files[i]);
      }
    }
  }

  /**
   * If the "to" argument is an existing file, such as a jar, then the "to" argument will be
   * unjarred before copying is done (if "to" is a jar, its contents will be replaced).<br>
   * Accepts files by default.
   * 
   * If "from" is a file, then this method will unjar the "from" into the "to".
   */
  public static void copyDirContentsMaybeUnjar(File pFrom, File pTo,
                                               boolean pOverwrite)
    throws IOException {

    copyDirContentsMaybeUnjar(pFrom, pTo, pOverwrite, false, null);
  }

  /**
   * If the "to" argument is an existing file, such as a jar, then the "to" argument will be
   * unjarred before copying is done (if "to" is a jar, its contents will be replaced).<br>
   * Accepts files by default.
   * 
   * If "from" is a file, then this method will unjar the "from" into the "to".
   */
  public static void copyDirContentsMaybeUnjar(File pFrom, File pTo,
                                               boolean pOverwrite, boolean pVerbose)
    throws IOException {

    copyDirContentsMaybeUnjar(pFrom, pTo, pOverwrite, pVerbose, null);
  }

  /**
   * If the "to" argument is an existing file, such as a jar, then the "to" argument will be
   * unjarred before copying is done (if "to" is a jar, its contents will be replaced).
   * 
   * If "from" is a file, then this method will unjar the "from" into the "to".
   */
  public static void copyDirContentsMaybeUnjar(File pFrom, File pTo,
                                               boolean pOverwrite, boolean pVerbose, FileFilter pFilter[])
    throws IOException {

    if (pTo == null) {
      return;
    }

    if (pFrom == null) {
      return;
    }

    File oldTo = null;
    File tmpTo = null;
    boolean merged = false;
    try {
      // An existing non-directory target is treated as an archive. It is unpacked into a work
      // directory, the new content is merged there, and the finally block repacks it under the
      // original name.
      if (pTo.exists() && !pTo.isDirectory()) {
        // create the "to" directory for unarchiving the old "to" jar into
        File tmpFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), "tmp");
        File tmpDir = tmpFile.getParentFile();
        tmpFile.delete();

        // The work directory name depends only on the target's file name, so two calls for targets
        // with the same name share, and then delete, the same directory.
        tmpTo = new File(tmpDir, "atg-work-" + pTo.getName());
        tmpTo.mkdirs();

        // unarchive the old to into the tmpTo directory, return to is now
        // the tmpTo directory
        unJar(pTo, tmpTo, false);
        oldTo = pTo;
        pTo = tmpTo;

      }

      if (pFrom.isDirectory()) {
        copyDirContents(pFrom, pTo, pOverwrite, pVerbose, pFilter);

      } else {
        // unarchive the from jar into the pTo directory
        unJar(pFrom, pTo, false);
      }
      merged = true;
    }

     finally {

      // Repacking runs in finally, but only after a complete merge; if the merge throws, the old
      // jar is left as it was.
      if (tmpTo != null) {
        if (oldTo != null && merged) {
          // delete the old "to" jar file
          oldTo.delete();

          // create a new "to" jar file from the "to" directory.
          createJarFile(new File(oldTo.getAbsolutePath()), tmpTo, pVerbose);
        }

        // The work directory is always removed, whether or not repacking happened.
        deleteDir(tmpTo.getAbsolutePath());
      }
    }
  }

  /**
   * Adds the specified file to an existing Java Archive (JAR), replacing an entry of the same name
   * if there is one.
   */
  public static void updateJar(File pJar, String pFileName, File pWorkingDir)
    throws IOException {
    File jarFile = pJar;
    // The rebuilt archive is written beside the original as "<name>.tmp" and swapped in only after
    // the copy loop completes.
    File tempJarFile = new File(pJar.getPath() + ".tmp");

    JarFile jar = new JarFile(jarFile);
    boolean jarUpdated = false;
    JarOutputStream tempJar = null;
    FileOutputStream tempOS = null;
    try {
      jar.getManifest();

      tempOS = new FileOutputStream(tempJarFile);
      tempJar = new JarOutputStream(tempOS);

      byte[] buffer = new byte[1024];
      int bytesRead;

      try {
        // A new manifest is written first, where stream-based jar readers look for it; any other
        // new file is written after the old entries, so an old manifest stays first.
        boolean manifestFirst = pFileName.equals(JarFile.MANIFEST_NAME);
        if (manifestFirst) {
          processEntry(tempJar, false, new JarEntryInfo(new File(pWorkingDir, pFileName), pFileName));
        }

        // write the contents of the old jar into the new one if the entry
        // is not the file to be added
        Enumeration entries = jar.entries();
        while (entries.hasMoreElements()) {
          JarEntry entry = (JarEntry) entries.nextElement();

          long modifiedTime = entry.getTime();

          // copy across all files except the one we want to add if it already
          // exists
          if (!entry.getName().equals(pFileName)) {
            // not the file we want to overwrite so copy this entry
            InputStream entryStream = jar.getInputStream(entry);
            JarEntry newEntry = new JarEntry(entry.getName());
            // Keeps each copied entry's original time stamp; the added file gets the current time.
            newEntry.setTime(modifiedTime);

            tempJar.putNextEntry(newEntry);

            // Read the entry from the source file
            while ((bytesRead = entryStream.read(buffer)) != -1) {
              tempJar.write(buffer, 0, bytesRead);
            }
          }
        }

        if (!manifestFirst) {
          processEntry(tempJar, false, new JarEntryInfo(new File(pWorkingDir, pFileName), pFileName));
        }

        jarUpdated = true;

      } catch (Exception ex) {
        System.out.println(ex);
        // After a failure a placeholder entry is written before closing; jarUpdated stays false,
        // so the temporary jar is deleted and the original is left in place.
        tempJar.putNextEntry(new JarEntry("stub"));
        ex.printStackTrace();
        throw ex;
      } finally {
        tempJar.close();
      }
    } finally {
      try {
        jar.close();
        if (!jarUpdated) {
          // delete the temporary jar if it was not successfully modified
          tempJarFile.delete();
        }
      } finally {

        if (tempJar != null) {
          try {
            tempJar.close();
          } catch (IOException ie) {}
        }

        if (tempOS != null) {
          try {
            tempOS.close();
          } catch (IOException ie) {}
        }
      }
    }
    // delete the old jar and rename the new one to replace it
    if (jarUpdated) {
      jarFile.delete();
      tempJarFile.renameTo(jarFile);
    }
  }

  /**
   * recursively delete a directory
   * 
   * @param iDeleteMe
   *          The directory to delete
   */
  public static void deleteDir(String iDeleteMe)
    throws IOException {
    File deleteMe = new File(iDeleteMe);
    // new File never returns null, so this check never fires; a missing path falls through to
    // delete(), which simply returns false.
    if (deleteMe == null) {
      return;
    }

    if (deleteMe.isDirectory()) {
      // list() returns null if the directory cannot be read, which would make the loop below
      // throw.
      String[] filenames = deleteMe.list();

      for (int ii = 0; ii < filenames.length; ii++) {
        String name = filenames[ii];
        String fullname = iDeleteMe + File.separatorChar + name;
        File f = new File(fullname);
        if (f.isFile()) {
          deleteFile(fullname);
        } else if (f.isDirectory()) {
          // a link to a directory is removed itself, not followed
          if (Files.isSymbolicLink(f.toPath())) {
            deleteFile(fullname);
          } else {
            deleteDir(fullname);
          }
        }
      }
    }
    // A directory can only be deleted once it is empty, so its children are removed first.
    deleteMe.delete();
  }

  /**
   * Deletes a file
   * 
   * @param iDeleteMe the file to delete
   */
  public static final void deleteFile(String iDeleteMe) {
    File f = new File(iDeleteMe);
    f.delete();
  }

  /**
   * Copies directories and their contents recursively, if the To file is older than the old file.
   */
  public static void copyDirContents(File pFrom, File pTo, boolean pOverwrite, boolean pLogging)
    throws IOException {
    copyDirContents(pFrom, pTo, pOverwrite, pLogging, null);
  }

  /**
   * Copies directories and their contents recursively, if the To file is older than the old file.
   */
  public static void copyDirContents(File pFrom, File pTo, boolean pOverwrite, boolean pLogging, FileFilter[] pFilter)
      throws IOException {

    if (pFrom == null || pTo == null) {
      return;
    }

    if (!pFrom.isDirectory()) {
      return;
    }

    pTo.mkdirs();

    File files[] = pFrom.listFiles();

    // listFiles can return null on an I/O error, which throws here; callers have already checked
    // that pFrom is a directory.
    for (int i = 0; i < files.length; i++) {
      File dest = new File(pTo, files[i].getName());
      if (files[i].isFile()) {
        copy(files[i], dest, pOverwrite, pLogging, pFilter);
      } else if (files[i].isDirectory()) {
        // Do a recursive call
        copyDirContents(files[i], dest, pOverwrite, pLogging, pFilter);
      }
    }
  }

  /**
   * Copies directories and their contents recursively, if the To file is older than the old file.
   * Skips files that end with pOmitFilesEndingWith, but does copy directories regardless.
   */
  public static void copyDirContentsOmitFilesEndingWith(File pFrom, File pTo, boolean pOverwrite,
      boolean pLogging, String pOmitFilesEndingWith)
    throws IOException {

    if (pFrom == null || pTo == null) {
      return;
    }

    if (!pFrom.isDirectory()) {
      return;
    }

    pTo.mkdirs();

    File files[] = pFrom.listFiles();

    for (int i = 0; i < files.length; i++) {
      File dest = new File(pTo, files[i].getName());
      if (files[i].isFile()) {
        if (!files[i].getName().endsWith(pOmitFilesEndingWith)) {
          copy(files[i], dest, pOverwrite, pLogging);
        }
      } else if (files[i].isDirectory()) {
        // Do a recursive call
        copyDirContentsOmitFilesEndingWith(files[i], dest, pOverwrite, pLogging,
          pOmitFilesEndingWith);
      }
    }
  }

  /**
   * Copies directories and their contents recursively, only copying files that do not exist yet
   * in the destination.
   */
  public static void copyDirContentsNoClobber(File pFrom, File pTo)
    throws IOException {

    if (pFrom == null || pTo == null) {
      return;
    }

    if (!pFrom.isDirectory()) {
      return;
    }

    pTo.mkdirs();

    File files[] = pFrom.listFiles();

    for (int i = 0; i < files.length; i++) {
      File dest = new File(pTo, files[i].getName());
      if (files[i].isFile()) {
        copyNoClobber(files[i], dest);
      } else if (files[i].isDirectory()) {
        // Do a recursive call
        copyDirContentsNoClobber(files[i], dest);
      }
    }
  }

  /**
   * Copies a file (if the To file is older than the old file) using FileChannel.transferFrom method
   */
  public static boolean copy(File pFrom, File pTo, boolean pOverwrite, boolean pLog)
    throws IOException {
    return copy(pFrom, pTo, pOverwrite, pLog, null);
  }

  /**
   * Copies a file (if the To file is older than the old file) using FileChannel.transferFrom method
   */
  public static boolean copy(File pFrom, File pTo, boolean pOverwrite, boolean pLog, FileFilter[] pFilter)
      throws IOException {
    boolean copied = false;

    // if this was the file filter, check it
    if (pFilter != null) {
      for (int i = 0; i < pFilter.length; i++) {
        // Every filter must accept the file; the first one that rejects it stops the copy.
        if (!pFilter[i].accept(pFrom)) {
          if (pLog) {
            System.out.println("Skipping " + pFrom);
          }
          return false;
        }
      }
    }

    // The file is copied when the target is missing, is older than the source, or pOverwrite is
    // set; with equal time stamps it is skipped.
    if (!pTo.exists() ||
        pFrom.lastModified() > pTo.lastModified() ||
        pOverwrite) {

      if (pLog) {
        System.out.println("Copying  src: " + pFrom + "\n        dest: "
                           + pTo);
      }

      copyFile(pFrom, pTo);

      copied = true;
      // Make the newly copied file have the same modification time.
      pTo.setLastModified(pFrom.lastModified());
    }

    return copied;
  }

  /**
   * <p>
   * Copies pFrom to pTo only if pTo does not exist yet. In either case pTo is given the same time
   * stamp as pFrom.
   * </p>
   * 
   * @return true if the copy was made (the pTo file did not exist).
   */
  public static boolean copyNoClobber(File pFrom, File pTo)
    throws IOException {
    boolean copied = false;

    if (!pTo.exists()) {
      copyFile(pFrom, pTo);
      copied = true;
    }

    // In either case, make the pTo have the same mod time as the pFrom
    pTo.setLastModified(pFrom.lastModified());

    return copied;
  }

  /**
   * Copies a file using FileChannel.transferFrom method
   */
  public static void copyFile(File pFrom, File pTo)
    throws IOException {

    FileChannel srcChannel = new FileInputStream(pFrom).getChannel();

    FileOutputStream pToStream = null;
    try {
      pToStream = new FileOutputStream(pTo);
    } catch (FileNotFoundException ex) {
      if (srcChannel != null) {
        try {
          srcChannel.close();
        } catch (IOException ie) {}
      }
      throw ex;
    }

    FileChannel dstChannel = pToStream.getChannel();

    try {
      // A single transferFrom may move fewer bytes than requested; this copies in one call and
      // does not check the count.
      dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
    } finally {
      try {
        // Nested finally blocks make sure the source channel is closed even if closing the
        // destination throws.
        if (dstChannel!=null) dstChannel.close();
      } finally {
        if (srcChannel!=null) srcChannel.close();
      }
    }
  }

  /**
   * Extract a specific entry from the jar file and store it in the specified output file.
   * 
   * @param pEntryPath The path to the jar entry to extract
   * @param pJarFile The jar file to extract from
   * @param pOutputFile File to store the extracted entry into
   */
  public static void extractEntry(String pEntryPath, File pJarFile,
                                  File pOutputFile)
    throws IOException {
    InputStream is = null;
    OutputStream to = null;
    BufferedInputStream from = null;

    try {
      is = getInputStreamForSubFileMaybeZip(pJarFile, pEntryPath);

      if (is == null) {
        throw new IOException("Entry " + pEntryPath + " not found in " + pJarFile);
      }

      from = new BufferedInputStream(is);

      // If the file exists and it is not writable then bail; the finally
      // block cleans up
      if (pOutputFile.exists() && !pOutputFile.canWrite()) {
        throw new IOException("File " + pOutputFile.getName()
                              + "is not writable.");
      }

      // Create (or overwrite an existing file)
      to = new BufferedOutputStream(new FileOutputStream(pOutputFile));
      byte[] buf = new byte[BYTE_ARRAY_SIZE];

      int read = 0;
      while ((read = from.read(buf)) != -1) {
        to.write(buf, 0, read);
      }
    } finally {
      // Closing the underlying stream before the BufferedInputStream wrapper is harmless, because
      // nothing is read after the loop.
      if (is != null) {
        try {
          is.close();
        } catch (IOException ie) {}
      }

      if (to != null) {
        try {
          to.close();
        } catch (IOException ie) {}
      }

      if (from != null) {
        try {
          from.close();
        } catch (IOException ie) {}
      }
    }
  }

  /**
   * Nothing shown adds to this map; getZipFile always opens a new ZipFile, so closeAllZipFiles
   * closes only what callers put here themselves.
   */
  public static Map mZipFiles = new HashMap();

  /**
   * <p>
   * Returns true if the jar file contains an entry with the specified path.
   * </p>
   * 
   * @param pEntryPath The path to the jar entry to look for
   * @param pJarFile The jar file to look in
   */
  public static boolean hasEntry(String pEntryPath, File pJarFile) {

    ZipEntry zentry = null;
    ZipFile zippy = null;
    try {
      zippy = getZipFile(pJarFile);
      zentry = zippy.getEntry(pEntryPath);
    } catch (IOException ex) {
      // oh well, we will assume false then.
    } finally {
      if (zippy != null) {
        try {
          // The ZipFile was opened just for this lookup, so it is closed here.
          zippy.close();
        } catch (IOException ie) {}
      }
    }

    return (zentry != null);
  }



  public static ZipFile getZipFile(File pJarFile)
    throws ZipException, IOException {
    ZipFile zippy = null;
    // zippy is always null at this point, so every call opens a new ZipFile that the caller has to
    // close.
    if (zippy == null) {
      zippy = new ZipFile(pJarFile);
    }

    return zippy;
  }

  /**
   * Close all the zip files held in mZipFiles.
   */
  public static void closeAllZipFiles() {
    Iterator iter = mZipFiles.values().iterator();

    while (iter.hasNext()) {
      try {
        ZipFile zfile = (ZipFile) iter.next();
        zfile.close();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }


  /**
   * Unjar the specified file to the specified location, optionally deleting the jar file after
   * extraction. Nested .war files are unjarred as well.
   * 
   * @param pFile the jar file to extract
   * @param pTargetDir the directory to extract into
   * @param pDeleteJar true to delete the jar file after extraction
   * @exception IOException
   */
  public static void unJar(File pFile, File pTargetDir, boolean pDeleteJar)
    throws IOException {

    ZipInputStream in = null;
    BufferedOutputStream ostream = null;

    try {
      CheckedInputStream csum = new CheckedInputStream(new FileInputStream(pFile),
                                     new Adler32());
      in = new ZipInputStream(new BufferedInputStream(csum));
      // mkdir, not mkdirs: the target's parent must already exist, otherwise the first file entry
      // still succeeds through its own mkdirs call.
      pTargetDir.mkdir();

      byte[] buff = new byte[BYTE_ARRAY_SIZE];
      int    count = 0;
      ZipEntry ze = null;

      while ((ze = in.getNextEntry()) != null) {
        if (ze.isDirectory()) {
          getEntryFile(pTargetDir, ze.getName()).mkdir();
        } else {

          File out = getEntryFile(pTargetDir, ze.getName());

          // Parent directories are created because a zip need not list directory entries before
          // the files inside them.
          out.getParentFile().mkdirs();
          ostream = new BufferedOutputStream(new FileOutputStream(out));

          // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
          // exactly one entry before getNextEntry moves on.
          while ((count = in.read(buff)) >= 0) {
            ostream.write(buff, 0, count);
          }

          // Closed here per entry because ostream is reassigned for each file; the finally block
          // only closes the last one.
          ostream.close();

          // Restores the archived time stamp so later copy() calls, which compare lastModified,
          // see the entry's original age.
          out.setLastModified(ze.getTime());
          // If the entry is a war file, unjar it as well
          if (out.getName().endsWith(".war")) {
            // The directory name is cut at the first dot, so "app.v2.war" unpacks into "app". The
            // directory is created beside the war file.
            String dirName = out.getName().substring(0,
                out.getName().indexOf('.'));

            // Passing true deletes the nested war after it is unpacked; only the extracted
            // directory remains.
            unJar(out, new File(out.getParentFile(), dirName), true);
          }

        }
      } // End while ze

      // The jar is deleted only after every entry has been extracted without an exception.
      if (pDeleteJar && pFile.exists()) {
        pFile.delete();
      }
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } finally {
        if (ostream != null) {
          ostream.close();
        }
      }
    }
  }

  /**
   * Returns the file for the named archive entry below pTargetDir.
   * 
   * @exception IOException if the entry would resolve outside of pTargetDir
   */
  private static File getEntryFile(File pTargetDir, String pEntryName)
    throws IOException {
    // Canonicalising both paths resolves any "..", so an entry name that would climb out of
    // pTargetDir is caught before anything is written; callers must route every entry name through
    // here rather than building File objects directly.
    File target = new File(pTargetDir, pEntryName);
    String base = pTargetDir.getCanonicalPath();
    String path = target.getCanonicalPath();
    // The separator is appended so that a sibling such as "/tmp/out2" is not taken as lying under
    // "/tmp/out" by a plain prefix match; a base that already ends in a separator (a filesystem
    // root) is used as is.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    // An entry that resolves to the target directory itself is accepted, as a directory entry
    // naming the root would.
    if (!path.equals(base) && !path.startsWith(prefix)) {
      throw new IOException("Entry " + pEntryName + " is outside of " + pTargetDir);
    }
    return target;
  }

  /**
   * This will return an InputStream connected to the File at the specified relative path. If the
   * pBaseFile is a directory, the pRelativePath is looked up below it. If the pBaseFile is a jar,
   * this method will attempt to find the pRelativePath as an entry in the jar file. Returns null
   * if nothing is found.
   * 
   * The pBaseFile may be a jar, a zip or a directory.
   */
  public static InputStream getInputStreamForSubFileMaybeZip(File pBaseFile,
                              String pRelativePath)
    throws IOException {

    if (!pBaseFile.exists()) {
      return null;
    }

    if (pBaseFile.isDirectory()) {
      // look for the relative path file below this directory
      File actualFile = new File(pBaseFile, pRelativePath);

      if (actualFile.exists()) {
        return new FileInputStream(actualFile);
      }

    } else {
      // this handles a jar or zip file... searching for a jar entry
      // matching the pRelativePath path.
      ZipFile zippy = getZipFile(pBaseFile);

      // always find entries with '/' - important for cross-platform
      // compatibility.
      String fixedRelativePath = pRelativePath.replace(File.separatorChar,
                                   '/');

      ZipEntry zentry = zippy.getEntry(fixedRelativePath);
      if (zentry != null) {
        try {
          // On success the ZipFile is left open, because closing it would invalidate the returned
          // stream. It is closed when the caller closes that stream.
          InputStream is = zippy.getInputStream(zentry);

          final ZipFile openZip = zippy;
          return new FilterInputStream(is) {
            public void close() throws IOException {
              try {
                super.close();
              } finally {
                openZip.close();
              }
            }
          };
        } catch (IOException ex) {
          if (zippy != null) {
            try {
              zippy.close();
            } catch (IOException ie) {}
          }
          throw ex;
        }

      } else {
        // When no entry matches, the ZipFile is closed here, since no stream refers to it.
        if (zippy != null) {
          try {
            zippy.close();
          } catch (IOException ie) {}
        }
      }
    }

    return null;
  }
}
