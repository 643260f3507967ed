package atg.core.util.commandline;

/**
 * Thrown when command-line arguments are not valid, or when an
 * argument is defined twice.
 */
public class ArgumentParsingException extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/commandline/ArgumentParsingException.java#2 $$Change: 878943 $";

  public ArgumentParsingException(String pMessage)
  {
    super(pMessage);
  }
}
