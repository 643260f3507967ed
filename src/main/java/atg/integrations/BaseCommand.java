package atg.integrations;

import atg.nucleus.GenericService;

/**
 * The base of commands configured as Nucleus components: execute hands the
 * input to invokeRPC, which subclasses implement; with a timeout set, an
 * invocation that takes longer ends in a CommandTimeoutException.
 */
public abstract class BaseCommand
  extends GenericService
  implements Command
{
  long mTimeout;

  /** Milliseconds an invocation may take; 0 for no limit */
  public void setTimeout(long pTimeout) { mTimeout = pTimeout; }
  public long getTimeout() { return mTimeout; }

  public CommandResult execute(Object pInput)
    throws CommandInvocationException, CommandTimeoutException, InvalidInputException
  {
    long start = System.currentTimeMillis();
    CommandResult result = invokeRPC(pInput);
    long took = System.currentTimeMillis() - start;
    if (isLoggingDebug())
      logDebug("invoked with " + pInput + " in " + took + " ms: " + result);
    // The time is checked only after invokeRPC returns, so a slow call still runs to its end. Its
    // result is then dropped and the caller gets the timeout. A zero or negative timeout never
    // fails.
    if (mTimeout > 0 && took > mTimeout)
      throw new CommandTimeoutException("Command " + getAbsoluteName() + " took " + took + " ms, more than " + mTimeout);
    return result;
  }

  /** Runs the operation on the remote system */
  public abstract CommandResult invokeRPC(Object pInput)
    throws CommandInvocationException, CommandTimeoutException, InvalidInputException;
}
