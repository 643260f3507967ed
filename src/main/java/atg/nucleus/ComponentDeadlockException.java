package atg.nucleus;

/**
 * Thrown when taking a component lock would deadlock.
 */
public class ComponentDeadlockException extends ServiceException {
  static final long serialVersionUID = 1L;

  /**
   * Thrown by ComponentLockManager's acquire methods when waiting for the lock would deadlock.
   */
  public ComponentDeadlockException(String pStr) {
    super(pStr);
  }

  public ComponentDeadlockException(Throwable pRootCause) {
    super(pRootCause);
  }
}
