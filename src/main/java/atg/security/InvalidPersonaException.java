package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown by the Security package when an object with an invalid Persona is
 * checked.  <P>
 * 
 *
 * @see Persona
 * @see AccountManager
 * @see SecurityPolicy
 * @see SecuredObject
 **/
public
class InvalidPersonaException extends SecurityException {
 //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/InvalidPersonaException.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  public InvalidPersonaException() {
  }

  //-------------------------------------

  /**
   * Initializes this exception so it will contain a message detailing why this
   * exception was thrown.
   **/
  public InvalidPersonaException(String pDetailMessage) {
    // The detail message is passed straight to SecurityException, so getMessage returns it
    // unchanged.
    super(pDetailMessage);
  }
}
