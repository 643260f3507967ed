package atg.install;

import java.io.File;

/**
* Utility to find the path to the .war file for a .jar or .war:
*/

public class WarFileFinder {

  //-----------------------------------
  /**
   * Class version Id.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/install/WarFileFinder.java#2 $$Change: 878943 $";

  //---------------------------------------
  // members
  //---------------------------------------

  private File mLastFind = null;

  //---------------------------------------
  // methods
  //---------------------------------------

  public WarFileFinder() { }
  
  //-----------------------------------
  /**
   * Find the EAR file that contains the WAR.
   * 
   * @param pWorkingDir - working directory
   * @param pRelativePath - relative path - (e.g., my.ear/atg.war)
   */
  File findEarFile(File pWorkingDir, String pRelativePath) {

    if (pWorkingDir == null) return null;
    if (pRelativePath == null) return null;

    // Only the first "/" splits the path, so "my.ear/sub/atg.war" gives "my.ear" and
    // "sub/atg.war"; a path with no "/" gives one piece and yields null here.
    String paths[] = breakRelativePath(pRelativePath);

    if (paths == null || paths.length != 2) {
      return null;
    }
    return new File(pWorkingDir, paths[0]);
  }
  //-----------------------------------
  /**
   * Find the WAR file to use.
   * 
   * @param pWorkingDir - working directory
   * @param pRelativePath - relative path - (e.g., my.ear/atg.war)
   */
  File findWarFile(File pWorkingDir, String pRelativePath) {

    if (pWorkingDir == null) return null;
    if (pRelativePath == null) return null;

    String paths[] = breakRelativePath(pRelativePath);

    if (paths == null) return null;

    // A plain name is resolved directly under the working directory; a split path means the first
    // piece is an enclosing j2ee app.
    switch(paths.length) {
      case 1:
        // not a nested ear, so just return us
        return new File(pWorkingDir, pRelativePath);
      case 2:
      // first entry is the EAR file:
        File j2eeApp = new File(pWorkingDir, paths[0]);

        if (!j2eeApp.exists()) {
          // if the EAR file is absent, we can't find the WAR inside of it
          return null;
        }
        if (j2eeApp.isDirectory()) {
          // j2ee app is a directory
          return new File(j2eeApp, paths[1]);
        } else {
          // j2ee app is a file, so the WAR must be extracted from it;
          // cleanUp() removes the extracted copy
          InstallPortals installer = new InstallPortals();
          // Only the latest extracted copy is remembered, so a second extraction before cleanUp()
          // replaces the reference and the earlier temp file is no longer deleted by cleanUp().
          mLastFind = InstallPortals.extractFromJar(j2eeApp, paths[1], installer.getTempDir());
          return mLastFind;
        }
      default:
        return null;
    }
  }
  //-----------------------------------
  /**
   * Clean up our file reference, if we have one.
   */
  public void cleanUp() {
    // Directory lookups never set mLastFind, so cleanUp() deletes only files produced by
    // extraction.
    if (mLastFind != null) {
      mLastFind.delete();
    }
    mLastFind = null;
  }
  //-----------------------------------
  /**
   * Checks the j2ee app referenced by the relative path.
   * 
   * @param pWorkingDir working directory
   * @param pRelativePath relative path - same thing we use in find war file
   * @returns boolean - true if the j2ee app exists and is a directory,
   *          false if it is a file, is absent, or on other error
   */
  public boolean isJ2EEAppJarred(File pWorkingDir, String pRelativePath) {

    if (pWorkingDir == null) return false;
    if (pRelativePath == null) return false;

    String paths[] = breakRelativePath(pRelativePath);

    if (paths == null || paths.length != 2) {
      return false;
    }
    File j2eeApp = new File(pWorkingDir, paths[0]);

    // The result is true for an expanded directory and false for a jarred file, despite the method
    // name.
    if (j2eeApp != null && j2eeApp.exists()) {
      return j2eeApp.isDirectory();
    } else {
      return false;
    }
  }
  //-----------------------------------
  /**
   * Break the relative path into its pieces.
   * 
   * @param pPath - path to break
   * @returns null - on error
   */
  private String [] breakRelativePath(String pPath) {

    if (pPath == null) return null;

    // find the stop:
    int stop = pPath.indexOf("/");

    String result[] = null;
    
    if (stop == -1) {
      // no / - plain path
      result = new String[1];
      result[0] = pPath;
      return result;
    }
    result = new String[2];
    // A leading "/" gives an empty first piece, and a trailing "/" gives an empty second piece.
    result[0] = pPath.substring(0, stop);
    result[1] = pPath.substring(stop + 1, pPath.length());
    
    return result;
  }
}
