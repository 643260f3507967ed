package atg.repository.test;

/**
 * The end of a &lt;transaction&gt;: commits it, or rolls it back when a step
 * threw an expected exception or asked for a rollback. An expected exception
 * that no step threw fails the test.
 */
public class TransactionEnd implements Test.Action
{
  final TransactionBegin mBegin;

  public TransactionEnd(TransactionBegin pBegin) {
    mBegin = pBegin;
  }

  public TransactionBegin getBegin() { return mBegin; }

  public Object execute(Object pRuntimeArgs) throws Exception {
    boolean thrown = mBegin.getThrown() != null;
    // Null when the begin never ran, so there is nothing to end. end(true) rolls back.
    if (mBegin.getDemarcation() != null)
      mBegin.getDemarcation().end(thrown);
    // Checked after the transaction is ended, so it is closed even when this check fails.
    if (!thrown && !mBegin.getExpectedExceptions().isEmpty())
      throw new ValidationException("None of the expected exceptions " + mBegin.getExpectedExceptions() + " was thrown");
    return thrown ? "rolled back after " + mBegin.getThrown() : null;
  }

  public String toString() {
    return "</transaction>";
  }
}
