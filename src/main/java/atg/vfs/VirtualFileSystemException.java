package atg.vfs;

import java.io.IOException;

/**
 * Thrown when an operation of a file system fails for a reason other than
 * plain I/O, e.g. a file owned by another party.
 */
public class VirtualFileSystemException extends IOException {
  public static String CLASS_VERSION = "$Id$";

  /**
   * Being an IOException, it passes through methods that declare IOException and is caught by
   * their handlers.
   */
  public VirtualFileSystemException (String pMessage) {
    super(pMessage);
  }

  public VirtualFileSystemException (String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
