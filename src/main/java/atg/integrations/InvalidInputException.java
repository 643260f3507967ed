package atg.integrations;

/** A command was given input it cannot take */
public class InvalidInputException extends CommandInvocationException
{
  /**
   * Also a CommandInvocationException; catch this first to tell bad input apart.
   */
  public InvalidInputException(String pMessage) {
    super(pMessage);
  }
}
