package atg.nucleus;

/**
 * Thrown when a service cannot be started, stopped or configured. It may
 * carry the exception that caused it.
 */
public class ServiceException extends Exception {
  static final long serialVersionUID = 1L;

  /** Default constructor. */
  public ServiceException() {
    super();
  }

  /** Constructs an exception with a message. */
  public ServiceException(String pStr) {
    super(pStr);
  }

  /** Constructs an exception with a message and a root cause. */
  public ServiceException(String pStr, Throwable pRootCause) {
    super(pStr, pRootCause);
  }

  /** Constructs an exception wrapping a root cause. */
  public ServiceException(Throwable pRootCause) {
    super(pRootCause);
  }

  /** Returns the exception that caused this one, or null. */
  public Throwable getSourceException() {
    // This gives the same value as getCause: the root cause given to a constructor, or null after
    // the no-argument or message-only constructors.
    return getCause();
  }
}
