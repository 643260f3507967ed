package atg.nucleus;

/**
 * Thrown when an InstanceFactory cannot make an instance.
 */
public class InstanceFactoryException extends Exception {
  /**
   * Declared explicitly so serialized instances stay readable when the class changes.
   */
  static final long serialVersionUID = 1L;

  public InstanceFactoryException(String pStr) {
    super(pStr);
  }

  public InstanceFactoryException(String pStr, Throwable pRootCause) {
    super(pStr, pRootCause);
  }

  public InstanceFactoryException(Throwable pRootCause) {
    super(pRootCause);
  }
}
