package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 * Thrown when an XML document matches more items than an operation allows.
 */
public class MaxNumberItemsException extends ContainerException {
  public static String CLASS_VERSION = "$Id$";

  /**
   * The message is fixed. It names neither the limit nor the count.
   */
  public MaxNumberItemsException() {
    super("more items match than allowed");
  }
}
