package atg.service.perfmonitor;

/**
 * Thrown by the PerformanceMonitor when an operation is ended (or
 * cancelled) that is not the one on top of the thread's performance stack.
 */
public class PerfStackMismatchException
  extends RuntimeException
{
  //-------------------------------------
  /**
   * @param pFound the operation on top of the stack, or null if the stack was empty
   * @param pExpected the operation the caller tried to end
   */
  public PerfStackMismatchException(PerformanceStackData pFound, PerformanceStackData pExpected)
  {
    // Either side may be null; describe shows null as "none".
    super("Performance stack mismatch: ending " + describe(pExpected) + " but the current operation is " + describe(pFound));
  }

  public PerfStackMismatchException(String pMessage)
  {
    super(pMessage);
  }

  static String describe(PerformanceStackData pData)
  {
    if (pData == null) return "none";
    // Operation Query with parameter x reads "Query(x)"; with no parameter it reads just "Query".
    return pData.getOperation() + (pData.getParameter() == null ? "" : "(" + pData.getParameter() + ")");
  }
}
