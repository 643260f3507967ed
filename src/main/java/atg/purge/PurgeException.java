package atg.purge;

import atg.core.exception.ContainerException;

/**
 * Thrown when an item cannot be purged; it wraps the failure of the step that
 * was purging it, such as a pipeline processor's exception.
 */
public class PurgeException extends ContainerException {

  /**
   * Passes pSourceException up unchanged; this class adds no state of its own.
   */
  public PurgeException (Throwable pSourceException) {
    super (pSourceException);
  }
}
