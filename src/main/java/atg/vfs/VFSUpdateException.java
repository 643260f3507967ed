package atg.vfs;

/**
 * Thrown when the update of a file system, or its handling by a listener,
 * fails.
 */
public class VFSUpdateException extends RuntimeException {
  public static String CLASS_VERSION = "$Id$";

  /**
   * Unchecked, so handleUpdate implementations can throw it without declaring it.
   */
  public VFSUpdateException (String pMessage) {
    super(pMessage);
  }

  public VFSUpdateException (String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
