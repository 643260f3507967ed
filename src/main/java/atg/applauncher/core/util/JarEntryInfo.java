package atg.applauncher.core.util;

import java.io.File;

/**
 * Stores info about the file used to generate an entry in a jar file.
 */

public class JarEntryInfo {
  
  //-----------------------------------
  /**
   * The version of this class.
   */
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/core/util/JarEntryInfo.java#2 $$Change: 890070 $";
  //-----------------------------------

  File mFile;
  /**
   * Path of the entry relative to its source directory or jar.
   */
  String mRelativePath;
  
  /**
   * Holds the file that an entry in a jar was made from, and that entry's path inside the jar.
   */
  public JarEntryInfo(File pFile, String pRelativePath) {
    mFile = pFile;
    mRelativePath = pRelativePath;
  }
  //-----------------------------------
  // Bean property File file
  public File getFile() {
    return mFile;
  }

  public void setFile(File pFile) {
    mFile = pFile;
  }


  //-----------------------------------
  // Bean property String relativePath
  public String getRelativePath() {
    return mRelativePath;
  }

  public void setRelativePath(String pRelativePath) {
    mRelativePath = pRelativePath;
  }
}
