package atg.integrations;

/**
 * What a command gave back: its result object (a record, a list of records,
 * or nothing).
 */
public class CommandResult
{
  Object mResult;

  /**
   * Leaves the result null, for a command that gives back nothing.
   */
  public CommandResult() {
  }

  public CommandResult(Object pResult) {
    mResult = pResult;
  }

  public void setResult(Object pResult) { mResult = pResult; }
  public Object getResult() { return mResult; }

  public String toString() { return "CommandResult[" + mResult + "]"; }
}
