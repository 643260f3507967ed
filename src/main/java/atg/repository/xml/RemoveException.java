package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 *
 * RemoveException.java<p>
 *
 * This exception is thrown by the RemoveService.removeItems() method
 * when an error occurs in an attempt to remove items a repository by
 * processing a XML stream.
 *
 */
public
class RemoveException extends ContainerException 
{
  //-------------------------------------
  /**
   * Revision string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/RemoveException.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  /**
   * Empty constructor.
   */
  public RemoveException() {}

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception.
   *
   * @param pStr String describing this exception.
   */
  public RemoveException(String pStr)
  {
    // Use this constructor when there is no underlying cause to carry.
    super(pStr);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a Throwable object that contains the
   * original exception.
   *
   * @param pSourceException Exception to generate this exception.
   */
  public RemoveException(Throwable pSourceException)
  {
    // Wraps a repository or transaction failure so callers of RemoveService see a single exception
    // type.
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
  public RemoveException(String pStr, Throwable pSourceException)
  {
    // Keeps both a readable message and the original cause for the caller.
    super(pStr, pSourceException);
  }

} // RemoveException
