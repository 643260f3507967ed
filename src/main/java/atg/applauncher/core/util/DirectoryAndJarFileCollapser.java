package atg.applauncher.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * This class extends JarFileCollapser to make it able to collapse both jar
 * files and directories into a single jar file.
 * <p>
  */
	
public class DirectoryAndJarFileCollapser
  extends JarFileCollapser 
{
  //-----------------------------------
  /**
   * The version of this class.
   */
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/core/util/DirectoryAndJarFileCollapser.java#2 $$Change: 890070 $";


  public DirectoryAndJarFileCollapser(String pSourceFileList, String pOutputFileName, boolean pVerbose, boolean pShowDuplicates) {
    super(pSourceFileList, pOutputFileName, pVerbose, pShowDuplicates);
  }

  public DirectoryAndJarFileCollapser(String[] pInputFiles, String pOutputFileName, Manifest pManifest, boolean pVerbose, boolean pShowDuplicates) {
    super(pInputFiles, pOutputFileName, pManifest, pVerbose,pShowDuplicates);
  }

  public List mExcludedDirectories = null;

  public void setDirectoryExcludeList(List pList) {
    mExcludedDirectories = pList;
  }
  //-----------------------------------
  protected void processFile(String pFileName) throws IOException {
    if ( pFileName == null)
      return;

    if (isVerbose() || isShowDuplicates()) 
      System.out.println("** Processing file " + pFileName);

    File f = new File(pFileName);
    if (f.isDirectory()) {
      handleDirectory(f);
    } else {
      handleZip(pFileName);
    }
  }


  //-----------------------------------
  protected void handleDirectory(File pDir) {
    try {
      File[] files = JarUtils.deepListFiles(pDir);

      String dirName = pDir.getAbsolutePath();
      for (int i = 0; i < files.length; i++) {
        // Strips the directory's absolute path plus one separator, so an entry path is relative to
        // pDir; a file /a/b/x/y.class under /a/b becomes "x/y.class".
        String filename = files[i].getAbsolutePath().substring(dirName.length()+1);
        // Exclusion is a plain prefix match against the relative name, which here still uses the
        // system separator, so on Windows an exclude written with '/' only matches top-level
        // names.
        if (!isExcluded(filename))
          addToZip(files[i], filename, pDir);
      }
    }
    catch (ZipException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      throw new RuntimeException("while processing " + pDir + " got exception " + e, e);
    }
  }
  //-----------------------------------
  /**
   * Adds the file to the zip file.  System separator characters in
   * pFilenameInZip are converted to '/'.  When properties files are
   * merged, a properties file is collected for merging instead of
   * being added directly.
   */
  public void addToZip(File pFile, String pFilenameInZip, File pParentDir) 
    throws IOException
    {
      if (pFilenameInZip != null) {
        // Jar entry names always use '/', whatever the platform separator is.
        pFilenameInZip = pFilenameInZip.replace( File.separatorChar, '/' );
        // Properties files are held back and written by finishJar, so a later input with the same
        // path can still add keys.
        if(isMergePropertiesFiles() && pFilenameInZip.endsWith(".properties")) {
          PropertiesEntry props = mJarSubPathToProperties.get(pFilenameInZip);
          if(props == null) {
            props = new PropertiesEntry();
            mJarSubPathToProperties.put(pFilenameInZip, props);
          }
          if (isVerbose()) {
            System.out.println("  Processing properties file " + pFilenameInZip + " from " + pParentDir);
          }
          InputStream istrm = null;
          try {
            istrm = new FileInputStream(pFile);
            props.load(istrm, pFile.getAbsolutePath());
          } finally {
            if (istrm != null) {
              istrm.close();
            }
          }
          return;
        }
        // First one wins: a name already taken by an earlier input or directory is skipped, never
        // overwritten.
        String zipFileName = (String)getEntryNames().get(pFilenameInZip);
        if ( zipFileName != null ) {
          //Has the given filename already been added to the file?
          if (isVerbose()) {
            System.out.println("Skipping: " + pParentDir  + pFilenameInZip 
                + "\n         it collides with an entry from resource " + zipFileName );
          }
        } else {
          // Records the source directory so a later collision can report where the kept entry came
          // from.
          getEntryNames().put(pFilenameInZip, pParentDir.getAbsolutePath());

          if (isVerbose()) System.out.println("adding: " + pFilenameInZip + " (" + pFile.length() + ")");

          InputStream in = null; 
          try {
            in = new FileInputStream(pFile);

            addContentToZip(pFilenameInZip, pFile.length(), in);
          } finally {
            if (in != null) {
              in.close();
            }
          }
        }

      }
    }

  //-----------------------------------
  public boolean isExcluded(String pName) {
    // With no exclude list set, nothing is excluded.
    if (mExcludedDirectories == null)
      return false;

    Iterator iter = mExcludedDirectories.iterator();
    while (iter.hasNext()) {
      String exclude = (String)iter.next();
      // Only a prefix is compared, so "foo" also excludes "foobar/x".
      if (pName.startsWith(exclude)) {
        return true;
      }
    }
    return false;
  }

  //-----------------------------------
  protected void handleZip(String pFileName)
    throws IOException, ZipException {
      ZipFile zf = null;

      try {
        zf = new ZipFile(pFileName);
        Enumeration e = zf.entries();
        while ( e.hasMoreElements()) {
          ZipEntry entry = (ZipEntry) e.nextElement();

          // The manifest of each input is dropped; the output gets only the manifest passed to the
          // constructor, if any.
          if ( entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF") ) {
            continue;
          }
          String entryName = entry.getName();
          if (!isExcluded(entryName)) {
            processEntry(pFileName, zf, entry);
          } else {
            System.out.println("EXCLUDING " + entryName + " from " + pFileName);
          }
        }
      } catch (ZipException e) {
        // The message is rewrapped to name the file, and the original stack trace is not carried
        // over.
        throw new ZipException("while processing " + pFileName + " got exception " + e);
      } finally {
        try {
          if (zf != null) {
            zf.close();
          }
        } catch (IOException exc) {
          //ignore
        }
      }
    }
}
