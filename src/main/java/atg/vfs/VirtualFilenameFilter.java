package atg.vfs;

/**
 * Chooses the children listed by VirtualFile.list(VirtualFilenameFilter).
 */
public interface VirtualFilenameFilter {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/VirtualFilenameFilter.java#2 $$Change: 878943 $";

  /** Returns true if the child pName of the directory pDir is listed */
  public boolean accept (VirtualFile pDir, String pName);
}
