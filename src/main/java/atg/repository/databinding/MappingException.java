package atg.repository.databinding;

import atg.core.exception.ContainerException;

/**
 * Thrown when a mapping file can not be found, read or understood.
 */
public class MappingException extends ContainerException {
  public static String CLASS_VERSION = "$Id$";

  /**
   * The message should name the mapping file.
   */
  public MappingException(String pMessage) {
    super(pMessage);
  }

  /**
   * Keeps the parse or I/O failure as the cause.
   */
  public MappingException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }
}
