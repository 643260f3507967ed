package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 *
 * UpdateException.java<p>
 *
 * This exception is thrown when an error occurs in an attempt to
 * update items in a repository by processing a XML stream.
 *
 */
public
class UpdateException extends ContainerException {
  //-------------------------------------
  /**
   * Revision string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/UpdateException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Empty constructor.
   */
  public UpdateException() {}

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception.
   *
   * @param pStr String describing this exception.
   */
  public UpdateException(String pStr) {
    // The message alone describes why the update failed.
    super(pStr);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a Throwable object that contains the
   * original exception.
   *
   * @param pSourceException Exception to generate this exception.
   */
  public UpdateException(Throwable pSourceException) {
    // Wraps a repository or parsing failure as an update error.
    super(pSourceException);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception and a Throwable object that contained the
   * original exception.
   *
   * @param pStr String describing this exception.
   * @param pSourceException Exception to generate this exception.
   */
  public UpdateException(String pStr, Throwable pSourceException) {
    // Keeps both a readable message and the original cause.
    super(pStr, pSourceException);
  }

} // UpdateException
