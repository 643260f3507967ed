package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown when a reference to a Permission is incorrect.
 *
 * @see Group
 * @see Persona
 * @see Permission
 * @see User
 * @see AccountManager
 **/
public
class InvalidPermissionException extends SecurityException
{
 //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/InvalidPermissionException.java#2 $$Change: 878943 $";
  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  public InvalidPermissionException() {
  }

  //-------------------------------------

  /**
   * Initializes this exception so it will contain a message detailing why this
   * exception was thrown.
   **/
  public InvalidPermissionException(String pDetailMessage) {
    // The detail message is passed straight to SecurityException, so getMessage returns it
    // unchanged.
    super(pDetailMessage);
  }
}
