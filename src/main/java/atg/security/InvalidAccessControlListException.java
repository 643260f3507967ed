package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown by the security package when an object with an invalid access control
 * list is checked.
 *
 * @see AccessControlList
 * @see AccountManager
 * @see SecurityPolicy
 * @see SecuredObject
 **/
public
class InvalidAccessControlListException extends SecurityException {
 //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/InvalidAccessControlListException.java#2 $$Change: 878943 $";

   
  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  public InvalidAccessControlListException() {
  }

  //-------------------------------------

  /**
   * Initializes this exception so it will contain a message detailing why this
   * exception was thrown.
   **/
  public InvalidAccessControlListException(String pDetailMessage) {
    // The detail message is passed straight to SecurityException, so getMessage returns it
    // unchanged.
    super(pDetailMessage);
  }
}
