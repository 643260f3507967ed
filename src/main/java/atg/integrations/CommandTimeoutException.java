package atg.integrations;

/** The remote system did not answer a command in time */
public class CommandTimeoutException extends CommandInvocationException
{
  /**
   * A subclass of CommandInvocationException, so handlers of that also catch timeouts.
   */
  public CommandTimeoutException(String pMessage) {
    super(pMessage);
  }
}
