package atg.deployment.manifest;

/**
 * Unchecked exception raised by the manifest subsystem, carrying an optional
 * application-specific error code.
 */
public class ManifestRuntimeException extends RuntimeException {
  /** CVS Revision */
  @SuppressWarnings("all")
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ManifestRuntimeException.java#2 $$Change: 878943 $";

  // -------------------------------------
  // Member Variables
  // -------------------------------------

  /**
   * The root exception
   */
  Throwable mRootException = null;

  // -------------------------------------
  // error code
  // -------------------------------------
  /**
   * The application-specific error code
   */
  String mErrorCode;

  // -------------------------------------
  // Constructors
  // -------------------------------------

  /**
   * Default constructor
   */
  public ManifestRuntimeException() {
    // The error code stays null unless setErrorCode is called later.
    super();
  }

  /**
   * Constructor. Creates a new exception using <code>pMessage</code> for the
   * message
   * 
   * @param pMessage parameter to the <code>RuntimeException</code>
   *          constructor.
   */
  public ManifestRuntimeException(String pMessage) {
    super(pMessage);
  }

  /**
   * Constructor. Creates a new exception using <code>pRootException</code> as
   * the root exception.
   */
  public ManifestRuntimeException(Throwable pRootException) {
    // The cause becomes the standard Throwable cause; mRootException is never assigned by these
    // constructors.
    super(pRootException);
  }

  /**
   * Constructor. Calls <code>super</code> on both arguments.
   */
  public ManifestRuntimeException(String pMessage, Throwable pRootException) {
    super(pMessage, pRootException);
  }

  // -------------------------------------
  // error code

  /**
   * Sets the error code for this exception
   * 
   * @param pErrorCode the error code
   */
  public void setErrorCode(String pErrorCode) {
    // Callers such as readManifests compare this code to decide whether a failure can be skipped,
    // so it must be set before the exception is thrown.
    mErrorCode = pErrorCode;
  }

  /**
   * Returns the error code for this exception
   * 
   * @return the error code
   */
  public String getErrorCode() {
    return mErrorCode;
  }
}
