package atg.core.util.commandline;

/**
 * Thrown when command-line arguments are not valid, or when an
 * argument is defined twice.
 */
public class ArgumentParsingException extends Exception
{
  public static String CLASS_VERSION = "$Id$";

  public ArgumentParsingException(String pMessage)
  {
    // parse and addArgument put the switch name, with its '-', in the message.
    super(pMessage);
  }
}
