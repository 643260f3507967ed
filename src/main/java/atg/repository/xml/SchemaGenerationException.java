package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 *
 * SchemaGenerationException.java
 * 
 */
public class SchemaGenerationException extends ContainerException
{
  //-------------------------------------
  /**
   * Revision string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/SchemaGenerationException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constructor
   */
  public SchemaGenerationException() {
    // Carries neither a message nor a cause.
    super();
  }

  //-------------------------------------
  /**
   * Constructor that takes in a String containing information
   * about this exception.
   * @param pStr String describing this exception.
   */
  public SchemaGenerationException(String pStr)
  {
    // The message alone describes why schema generation failed.
    super(pStr);
  }

  //-------------------------------------
  /**
   * Constructor that takes in a Throwable object that contains the
   * original exception.
   * @param pSourceException Exception to generate this exception.
   */
  public SchemaGenerationException(Throwable pSourceException)
  {
    // Wraps the underlying failure so callers handle only this type.
    super(pSourceException);
  }

} // SchemaGenerationException
