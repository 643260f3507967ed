package atg.security;

//--------------------------------------------------------------------------
/**
 * Thrown by exceptions resulting from the security package implementation.
 * 
 *
 * @see Account
 * @see Password
 * @see Permission
 * @see Persona
 * @see User
 * @see AccountManager
 **/
public
class ImplementationSecurityException extends SecurityException {
 //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/ImplementationSecurityException.java#2 $$Change: 878943 $";


  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------

  private Throwable mThrowable;

  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  public ImplementationSecurityException(Throwable pThrowable) {
    // Only the wrapped cause is stored. It is not passed to the superclass, so standard cause
    // chaining does not see it; read it through getThrowable.
    super();
    mThrowable = pThrowable;
  }
  
  public ImplementationSecurityException(String pMessage, Throwable pThrowable) {
    super(pMessage);
    mThrowable = pThrowable;
  }

  //-------------------------------------
  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------

  //-------------------------------------
  //
  // Methods 
  //
  //-------------------------------------
  
  public Throwable getThrowable() {
    return mThrowable;
  }

  public String toString() {
    // Throws NullPointerException if the wrapped Throwable is null.
    return super.toString() + ": " + mThrowable.toString();
  }

}
