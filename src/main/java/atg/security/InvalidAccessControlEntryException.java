package atg.security;

/**
 * A security exception for a rejected access control entry. It can carry an optional detail
 * message.
 */
public class InvalidAccessControlEntryException extends SecurityException {
  //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/InvalidAccessControlEntryException.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  public InvalidAccessControlEntryException() {
  }

  //-------------------------------------

  /**
   * Initializes this exception so it will contain a message detailing why this
   * exception was thrown.
   **/
  public InvalidAccessControlEntryException(String pDetailMessage) {
    // The message is kept as the standard exception detail message.
    super(pDetailMessage);
  }
}
