package atg.integrations;

/** A command failed */
public class CommandInvocationException extends Exception
{
  public CommandInvocationException(String pMessage) {
    super(pMessage);
  }

  /**
   * The message becomes the cause's toString(), or null when there is no cause.
   */
  public CommandInvocationException(Throwable pCause) {
    super(pCause);
  }

  public CommandInvocationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
