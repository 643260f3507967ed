package atg.service.lockmanager;

/**
 * This exception is thrown by the ClientLockManager when it detects a potential deadlock when locking more than one key
 * simultaneously
 */

public class DeadlockException
  extends Exception
{
  //-----------------------------------------------------------------------------------
  //class variables

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/lockmanager/DeadlockException.java#2 $$Change: 878943 $";

  //-----------------------------------------------------------------------------------
  // Constructors
  
  /**
   * Create a default DeadlockException.
   */

  public DeadlockException () {
    // Callers throwing this constructor get no message, so logs show only the type.
    super ();
  }

  /**
   * ClientLockEntry passes a message naming the aborted owner, the key and the deadlocked owners.
   */
  public DeadlockException (String pMessage) {
    super (pMessage);
  }

} // end of DeadlockException
