package atg.multisite;

/** Custom exception for SiteGroupManager and fields. */
public class SiteGroupException extends Exception {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteGroupException.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * SiteGroupException constructor.
   */
  public SiteGroupException () {
    // Every constructor maps directly onto the matching constructor of Exception.
    super();
  }

  //---------------------------------------
  /**
   * SiteGroupException constructor.
   * @param pMessage The message that describes this Exception.
   */
  public SiteGroupException (String pMessage) {
    super (pMessage);
  }

  //---------------------------------------
  /**
   * SiteGroupException constructor.
   * @param pMessage The message that describes this Exception.
   * @param pThrowable An underlying cause of the Exception.
   */
  public SiteGroupException (String pMessage, Throwable pThrowable) {
    // The cause is kept so callers can recover the underlying failure.
    super (pMessage, pThrowable);
  }

  //---------------------------------------
  /**
   * SiteGroupException constructor.
   * @param pThrowable An underlying cause of the Exception.
   */
  public SiteGroupException (Throwable pThrowable) {
    super (pThrowable);
  }
}
