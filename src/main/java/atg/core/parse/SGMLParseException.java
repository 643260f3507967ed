package atg.core.parse;

/**
 * Exception thrown to indicate that parsing has failed.
 */

public class SGMLParseException
  extends Exception
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLParseException.java#2 $$Change: 878943 $";

  /**
   * Thrown to signal a failed parse. The message constructor passes its text to Exception.
   */
  public SGMLParseException()
  {
  }

  
  public SGMLParseException(String pStr)
  {
    super(pStr);
  }

}
