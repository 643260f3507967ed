package atg.service.perfmonitor;

import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The statistics of one operation of the PerformanceMonitor, by parameter:
 * a table from parameter to PerformanceData, with the totals over all
 * parameters. It is a NameContext, so the data can be browsed as
 * components.
 */
public class PerformanceHashtable
  extends Hashtable<String, PerformanceData>
  implements NameContext
{
  String mName;
  NameContext mNameContext;

  public PerformanceHashtable() {}

  public PerformanceHashtable(String pName)
  {
    mName = pName;
  }

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }
  public NameContext getNameContext() { return mNameContext; }
  public void setNameContext(NameContext pNameContext) { mNameContext = pNameContext; }

  //-------------------------------------
  /** Returns the data of the parameter, adding empty data if there is none */
  PerformanceData getOrCreate(String pParameter)
  {
    // The first get takes no lock. putIfAbsent settles a race, and the losing thread uses the
    // winner's object, so no execution is counted in a discarded object.
    PerformanceData data = get(pParameter);
    if (data == null) {
      PerformanceData old = putIfAbsent(pParameter, data = new PerformanceData());
      if (old != null) data = old;
    }
    return data;
  }

  public synchronized PerformanceData put(String pParameter, PerformanceData pData) { return super.put(pParameter, pData); }
  public synchronized PerformanceData putIfAbsent(String pParameter, PerformanceData pData) { return super.putIfAbsent(pParameter, pData); }
  public synchronized PerformanceData remove(String pParameter) { return super.remove(pParameter); }

  //-------------------------------------
  // Totals
  //-------------------------------------

  /** Returns the statistics summed over all parameters */
  public synchronized PerformanceData getPerformanceTotals()
  {
    // Totals are built fresh on each call from the current per-parameter data; nothing is cached.
    PerformanceData total = new PerformanceData();
    for (PerformanceData data : values()) total.add(data);
    return total;
  }

  /**
   * Each of these getters sums all parameters again, so reading several totals one after another
   * can mix different moments.
   */
  public long getTotalNumberOfExecutions() { return getPerformanceTotals().getTotalNumberOfExecutions(); }
  public long getTotalExecutionTime() { return getPerformanceTotals().getTotalExecutionTime(); }
  public long getMinimumExecutionTime() { return getPerformanceTotals().getMinimumExecutionTime(); }
  public long getMaximumExecutionTime() { return getPerformanceTotals().getMaximumExecutionTime(); }
  public long getAverageExecutionTime() { return getPerformanceTotals().getAverageExecutionTime(); }
  public long getMemTotalNumberOfExecutions() { return getPerformanceTotals().getMemTotalNumberOfExecutions(); }
  public double getTotalMemoryRequired() { return getPerformanceTotals().getTotalMemoryRequired(); }
  public double getMinimumMemoryRequired() { return getPerformanceTotals().getMinimumMemoryRequired(); }
  public double getMaximumMemoryRequired() { return getPerformanceTotals().getMaximumMemoryRequired(); }
  public double getAverageMemoryRequired() { return getPerformanceTotals().getAverageMemoryRequired(); }

  /** Adds an execution time to the data of the empty parameter */
  public void increaseTotalExecutionTime(long pTime) { getOrCreate("").increaseTotalExecutionTime(pTime); }

  /** Adds a memory amount to the data of the empty parameter */
  public void increaseTotalMemoryRequired(double pMemory) { getOrCreate("").increaseTotalMemoryRequired(pMemory); }

  /** Clears the statistics of every parameter */
  public synchronized void reset()
  {
    // Reset keeps every parameter entry and clears only its numbers.
    for (PerformanceData data : values()) data.reset();
  }

  /** Clears the memory statistics of every parameter */
  public synchronized void resetMemoryData()
  {
    for (PerformanceData data : values()) data.resetMemoryData();
  }

  //-------------------------------------
  // NameContext
  //-------------------------------------

  public Object getElement(String pName) { return get(pName); }

  public void putElement(String pName, Object pElement)
  {
    // Elements that are not PerformanceData are ignored without error.
    if (pElement instanceof PerformanceData) put(pName, (PerformanceData) pElement);
  }

  public void removeElement(String pName) { remove(pName); }

  public boolean isElementBound(String pName) { return containsKey(pName); }

  public Enumeration listElementNames() { return keys(); }

  public Enumeration listElements() { return elements(); }

  public void nameContextElementBound(NameContextBindingEvent pEvent)
  {
    // Events about other elements are ignored; only the binding of this table sets its name and
    // context.
    if (pEvent.getElement() == this) {
      mName = pEvent.getName();
      mNameContext = pEvent.getNameContext();
    }
  }

  public void nameContextElementUnbound(NameContextBindingEvent pEvent)
  {
    if (pEvent.getElement() == this) {
      mName = null;
      mNameContext = null;
    }
  }

  /**
   * Identity equality replaces Hashtable's content-based equality, so the table's hash does not
   * change as its data changes.
   */
  public synchronized boolean equals(Object pOther) { return pOther == this; }
  public synchronized int hashCode() { return System.identityHashCode(this); }
}
