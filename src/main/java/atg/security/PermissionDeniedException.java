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
    "$Id: //product/DAS/version/11.1/Java/atg/security/PermissionDeniedException.java#1 $";

  public PermissionDeniedException() {
  }

  /**
   * @param pDetailMessage the denied right or a message about it
   **/
  public PermissionDeniedException(String pDetailMessage) {
    super(pDetailMessage);
  }
}
