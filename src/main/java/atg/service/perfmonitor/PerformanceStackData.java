package atg.service.perfmonitor;

import atg.core.util.BeanUtils;

/**
 This is a data class used for the current data on the performance stack.
 
  <p>The PerformanceStack will consist of the following items:
  <table>
  <tr> <td>  operation</td><td>  Operation about to execute.</td></tr>
  <tr> <td>  parameters</td><td>  Parameters passed into the method call (if any)</td></tr>
  <tr> <td>  startTime </td><td>  Current startTime (time from Java API)</td></tr>
  <tr> <td>  currentMemory</td><td>  Free memory left in kB.</td></tr>
  </table>
  </p>
 */
public class PerformanceStackData
  implements Resetable
{
  public static String CLASS_VERSION=
    "$Id: //product/DAS/version/11.1/Java/atg/service/perfmonitor/PerformanceStackData.java#2 $$Change: 878943 $";

  public PerformanceStackData() {}
  public PerformanceStackData(String pOperation, String pParameter)
  {
    mOperation = pOperation;
    mParameter = pParameter;
  }

  public void markStartTime()
  {
    mStartTime = System.currentTimeMillis();
  }

  public void markFreeMemory()
  {
    // Stored in kilobytes as a double; for example, 2,097,152 free bytes give 2048.0.
    mFreeMemory = ((double)Runtime.getRuntime().freeMemory()/(double)1024);
  }

  /**
   * Shifts the start time forward, for example to leave out time spent elsewhere.
   */
  public void increaseStartTime(long pIncreaseTime)
  {
    mStartTime += pIncreaseTime;
  }

  /**
   * Expects a kilobyte amount, the same unit markFreeMemory() uses.
   */
  public void decreaseFreeMemory(double pDecreaseMemory)
  {
    mFreeMemory -= pDecreaseMemory;
  }

  public void reset()
  {
    mOperation = null;
    mParameter = null;
    // -1 marks a time or memory value that has not been recorded yet.
    mStartTime = -1;
    mFreeMemory= -1.0;
  }

  String mOperation = null;
  public void setOperation(String pOperation) { mOperation = pOperation; }
  public String getOperation() { return mOperation; }

  String mParameter = null;
  public void setParameter(String pParameter) { mParameter = pParameter; }
  public String getParameter() { return mParameter; }

  long mStartTime = -1;
  public long getStartTime() { return mStartTime; }

  double mFreeMemory = -1.0;
  public double getFreeMemory() { return mFreeMemory; }

  /**
   *  This will test to make sure this stack data matches what is passed in.
   *  @param pOpName
   *  @param pParameter
   *  @exception PerfStackMismatchException will be thrown if the stack data doesn't match
   *    the input passed in.
   */
  public void assertMatchesExpected(String pOpName, String pParameter)
    throws PerfStackMismatchException
  {
    // Null equals null here, so an operation that is null on both sides still matches.
    if (!BeanUtils.nullSafeEquals(pOpName, getOperation()))
      throw new PerfStackMismatchException(this, new PerformanceStackData(pOpName, pParameter));
    if (!BeanUtils.nullSafeEquals(pParameter, getParameter()))
      throw new PerfStackMismatchException(this, new PerformanceStackData(pOpName, pParameter));
  }
}
