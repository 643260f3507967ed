package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown when an attribute of a User, Group, or Account is invalid.
 *
 * @see User
 * @see Group
 * @see Account
 * @see Password
 * @see Permission
 * @see AccountManager
 **/
public
class InvalidAttributeException extends SecurityException {
 //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/InvalidAttributeException.java#2 $$Change: 878943 $";
   
  //-------------------------------------
  //
  // Constructor(s)
  // 
  //-------------------------------------

  /**
   * Creates a new InvalidAttributeException whose detail message is the
   * name of the offending attribute.
   *
   * @param pAttrName a String describing the name of the attribute
   **/
  public InvalidAttributeException(String pAttrName) {
    // The attribute name itself is the detail message, so getMessage returns the name of the bad
    // property.
    super(pAttrName);
  }
}
