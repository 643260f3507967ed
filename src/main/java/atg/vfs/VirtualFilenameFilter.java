package atg.vfs;

/**
 * Chooses the children listed by VirtualFile.list(VirtualFilenameFilter).
 */
public interface VirtualFilenameFilter {
  public static String CLASS_VERSION = "$Id$";

  /** Returns true if the child pName of the directory pDir is listed */
  public boolean accept (VirtualFile pDir, String pName);
}
