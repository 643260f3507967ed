package atg.vfs;

import java.io.Serializable;

/**
 * Describes a VirtualFile by the type of file it is, e.g. the item type of
 * a file kept in a repository.
 */
public class VirtualFileDescriptor implements Serializable {
  public static String CLASS_VERSION = "$Id$";

  String mFileType;

  public VirtualFileDescriptor (String pFileType) {
    // The type is kept as given, null included; toString then shows "VirtualFileDescriptor[null]".
    mFileType = pFileType;
  }

  /** Returns the type of the file */
  public String getFileType () { return mFileType; }

  @Override
  public String toString () {
    return "VirtualFileDescriptor[" + mFileType + "]";
  }
}
