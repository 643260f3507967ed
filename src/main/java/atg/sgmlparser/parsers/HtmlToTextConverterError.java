package atg.sgmlparser.parsers;

import atg.core.exception.ContainerException;

/**
 * Thrown by HtmlToTextConverter when an error occurs parsing the HTML stream.
 **/

public class HtmlToTextConverterError
  extends    ContainerException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/parsers/HtmlToTextConverterError.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Default constructor. **/

  public HtmlToTextConverterError()
  {
  }

  //-------------------------------------
  /**
   * Construct the HtmlToTextConverterError with a String describing
   * the exception.
   **/

  public HtmlToTextConverterError(String pString)
  {
    super(pString);
  }

  //-------------------------------------
  /**
   * Construct an HtmlToTextConverterError with the specified exception
   **/

  public HtmlToTextConverterError(Throwable pRootCause)
  {
    super(pRootCause);
  }

  //-------------------------------------
  /** Construct an HtmlToTextConverterError with the string describing the error and the
   * underlying exception.
   */

  public HtmlToTextConverterError(String pString, Throwable pRootCause)
  {
    // htmlToText uses this constructor, passing the ParseError as the root cause.
    super(pString, pRootCause);
  }

  //-------------------------------------
  /**
   * Returns the underlying exception, assumed to be the root cause of this
   * exception.
   **/

  public Throwable getRootCause()
  {
    // The root cause is whatever ContainerException stored as the source exception, so it is null
    // for the no-argument and message-only constructors.
    return getSourceException();
  }
}
