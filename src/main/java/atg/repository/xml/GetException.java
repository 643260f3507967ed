package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 * This exception can be thrown when invoking the
 * XMLGetService.getItem method.
 */

public class GetException extends ContainerException
{
  //---------------------------------------------------------------------------
  // static final variables

  /** The Id and version of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/GetException.java#2 $$Change: 878943 $";

  /**
   * Default constructor.
   */
  public GetException()
  {
    super();
  }

  /**
   * Constructor that takes a detailed message string.
   *
   * @param pStr the detailed message string being passed in
   */
  public GetException(String pStr)
  {
    super(pStr);
  }

  /**
   * Constructor that takes a source exception.
   *
   * @param pSourceException exception to store as source in the phantom exception
   */
  public GetException(Throwable pSourceException)
  {
    // Keeps the cause so the underlying failure can be reached from a GetException.
    super(pSourceException);
  }

  /**
   * Constructor that takes a detailed message string and source exception.
   *
   * @param pStr the detailed message string to be recorded
   * @param pSourceException the source exception to be recorded
   */
  public GetException(String pStr, Throwable pSourceException)
  {
    // Use this form when both the message and the cause should be kept.
    super(pStr, pSourceException);
  }
}
