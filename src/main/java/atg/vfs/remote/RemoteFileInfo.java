package atg.vfs.remote;

import java.io.Serializable;

/**
 * The state of a remote file, fetched in one call.
 */
public class RemoteFileInfo implements Serializable {
  public static String CLASS_VERSION = "$Id$";

  /**
   * The fields hold all answers of one remote call. Being final, they are a snapshot taken at the
   * time of that call.
   */
  public final boolean mExists;
  public final boolean mDirectory;
  public final boolean mCanWrite;
  public final long mLength;
  public final long mLastModified;

  public RemoteFileInfo (boolean pExists, boolean pDirectory, boolean pCanWrite, long pLength, long pLastModified) {
    mExists = pExists;
    mDirectory = pDirectory;
    mCanWrite = pCanWrite;
    mLength = pLength;
    mLastModified = pLastModified;
  }
}
