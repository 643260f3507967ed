package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 *
 * SchemaProcessingException.java
 * 
 */
public class SchemaProcessingException extends ContainerException
{
  //-------------------------------------
  /**
   * Revision string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/SchemaProcessingException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constructor
   */
  public SchemaProcessingException() {
    // Carries neither a message nor a cause.
    super();
  }

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception.
   * @param pStr String describing this exception.
   */
  public SchemaProcessingException(String pStr)
  {
    // The message alone describes why schema processing failed.
    super(pStr);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a Throwable object that contains the
   * original exception.
   * @param pSourceException Exception to generate this exception.
   */
  public SchemaProcessingException(Throwable pSourceException)
  {
    // Wraps the underlying failure so callers handle only this type.
    super(pSourceException);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception and a Throwable object that contained the
   * original exception.
   * @param pStr String describing this exception.
   * @param pSourceException Exception to generate this exception.
   */
  public SchemaProcessingException(String pStr, Throwable pSourceException)
  {
    // Keeps both a readable message and the original cause.
    super(pStr, pSourceException);
  }

} // SchemaProcessingException
