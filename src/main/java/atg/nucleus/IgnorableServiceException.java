package atg.nucleus;

/** This exception is, as the name implies, something that can be ignored.
 * This is useful for services where possible conditions occur that can be ignored
 * and do not need to completely turn off the whole service, it's just a transient
 * condition that we expect to fix itself.
 */
public class IgnorableServiceException extends ServiceException {
  /** Class version string. */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/nucleus/IgnorableServiceException.java#2 $$Change: 878943 $";//$NON-NLS-1$

  /** Default constructor. */
  public IgnorableServiceException() {
    super();
  }

  /** 
   * Constructor with a message.
   * @param pStr standard exception message string 
   */
  public IgnorableServiceException(String pStr) {
    super(pStr);
  }

  /** 
   * Constructor with a message and a root cause.
   * @param pStr standard exception message string 
   * @param pRootCause root exception 
   */
  public IgnorableServiceException(String pStr, Throwable pRootCause) {
    super(pStr, pRootCause);
  }

  /**
   * Constructor with a root cause.
   * @param pRootCause root exception 
   */
  public IgnorableServiceException(Throwable pRootCause) {
    super(pRootCause);
  }
}
