package atg.security;

/**
 * The access right named "privilege".
 */

public class Privilege extends GenericAccessRight {

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/Privilege.java#2 $$Change: 878943 $";
  
  //--------------------------------------------------------------------------
  /**
   * Default Constructor: Constructs a Privilege with the
   * name "privilege".
   **/
  public Privilege () {
    super ("privilege");
  }

  /**
   * Privileges are equal if they're the same object or both Privileges.
   **/
  @Override
  public boolean equals (Object pOther) {
    // Any two Privilege instances are equal, because only the type is checked and the name plays
    // no part.
    return (pOther==this) || (pOther instanceof Privilege);
  }

  /**
   * Just for completeness, hashcode for any privilege is zero.
   **/
  @Override
  public int hashCode () {
    // A constant hash keeps hashCode consistent with equals, since every Privilege equals every
    // other.
    return 0;
  }

}
