package atg.integrations;

/**
 * An operation on a remote (back-office) system: the integration repository
 * gets, queries, adds, updates and removes the remote data of its items
 * through commands.
 */
public interface Command
{
  /**
   * Runs the operation on pInput.
   * @exception InvalidInputException if the command cannot take pInput
   * @exception CommandTimeoutException if the remote system did not answer in time
   * @exception CommandInvocationException if the operation failed
   */
  public CommandResult execute(Object pInput)
    throws CommandInvocationException, CommandTimeoutException, InvalidInputException;
}
