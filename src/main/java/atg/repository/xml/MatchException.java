package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 * Thrown when the items an XML document names can not be found.
 */
public class MatchException extends ContainerException {
  public static String CLASS_VERSION = "$Id$";

  public MatchException(String pStr) {
    super(pStr);
  }

  /**
   * Keeps the cause, so the underlying failure stays reachable.
   */
  public MatchException(Throwable pSourceException) {
    super(pSourceException);
  }
}
