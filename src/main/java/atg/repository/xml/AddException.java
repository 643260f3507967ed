package atg.repository.xml;

import atg.core.exception.ContainerException;

/**
 * This exception can be thrown when invoking the
 * XMLAddService.addItem methods.
 */

public class AddException extends ContainerException
{
  //---------------------------------------------------------------------------
  // static final variables

  /** Used to denote the CVS version and Change ID that this class is using. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/AddException.java#2 $$Change: 878943 $";

  /**
   * Default constructor.
   */
  public AddException()
  {
    super();
  }

  /**
   * Constructor that takes a detailed message string.
   *
   * @param pStr the detailed message string passed in
   */
  public AddException(String pStr)
  {
    super(pStr);
  }

  /**
   * Constructor that sets up the source exception.
   *
   * @param pSourceException the source throwable which initiated the
   *                    phantom exception
   */
  public AddException(Throwable pSourceException)
  {
    super(pSourceException);
  }
}
