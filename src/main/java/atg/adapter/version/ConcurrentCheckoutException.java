package atg.adapter.version;

import atg.repository.RepositoryException;

/**
 * Thrown when an item is checked out in a workspace that has it checked out already.
 */
public class ConcurrentCheckoutException extends RepositoryException {

  /**
   * The message is the only detail kept; no cause is attached.
   */
  public ConcurrentCheckoutException(String pMessage) {
    super(pMessage);
  }
}
