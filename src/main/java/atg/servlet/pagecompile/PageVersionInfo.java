package atg.servlet.pagecompile;

import atg.servlet.minimal.WebApplicationInterface;

import java.io.File;

/**
 * Record of one compiled page, its source timestamps and included files, used to decide whether
 * the page must be recompiled.
 */
public class PageVersionInfo
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/PageVersionInfo.java#2 $$Change: 878943 $";

  /**
   * The jhtml file
   */
  public File file;

  public String encoding;

  /**
   * The time stamp of the file the last time it was
   * compiled.
   */
  public long time;

  /**
   * Time we last checked.
   */
  public long lastChecked;

  /**
   * Version of the page.
   */
  public int version;

  public Class pageClass;
  
  /** Virtual paths of files that are necessary to the compilation of this file
   * (such as included files).
   */
  public String[] subPaths;  
  /** subFiles are the absolute paths of files that are necessary to the compilation
   * of this file (such as included files)
   */
  public File[] subFiles;    
  /**
   * The time stamp of the subFiles
   */
  public long[] subFileTimes;
  
  /**
   * The servlet application in which this page runs.
   */
  public WebApplicationInterface webApplication;

  /**
   * The three sub arrays are stored as given, so their entries are expected to line up index by
   * index.
   */
  public PageVersionInfo(String pPath, long pTime, int pVersion,
			 Class pClass, String pEncoding,
			 String[] pSubPaths, File[] pSubFiles, 
			 long[] pSubFileTimes,
			 WebApplicationInterface pWebApplication)
  {
    file = new File(pPath);
    time = pTime;
    version = pVersion;
    // Construction counts as the first check, so lastChecked starts at creation time.
    lastChecked = System.currentTimeMillis();
    pageClass = pClass;
    encoding = pEncoding;
    subPaths = pSubPaths;
    subFiles = pSubFiles;
    subFileTimes = pSubFileTimes;
    webApplication = pWebApplication;
  }
}
