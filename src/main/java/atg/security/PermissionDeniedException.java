package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown when a user lacks the access right an operation needs.
 **/
public
class PermissionDeniedException extends SecurityException {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Without a detail, getMessage returns null.
   */
  public PermissionDeniedException() {
  }

  /**
   * @param pDetailMessage the denied right or a message about it
   **/
  public PermissionDeniedException(String pDetailMessage) {
    // SecuredObject passes the denied right's name here, for example READ_OWNER's name.
    super(pDetailMessage);
  }
}
