package atg.dynamometer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Records a point per line every update interval: the values given to
 * update() in between are averaged into it, so one recorder per sampling
 * interval keeps its own history.
 */
public class ChartRecorder extends ChartRecorderBase
{
  /**
   * @param pPoints the number of points each line keeps
   * @param pInterval the seconds between recorded points
   * @param pLabelX the label of the time axis
   * @param pLabelY the label of the value axis
   */
  public ChartRecorder(int pPoints, int pInterval, String pLabelX, String pLabelY)
  {
    mPoints = pPoints;
    mInterval = pInterval;
    mLabelX = pLabelX;
    mLabelY = pLabelY;
  }

  public int getPoints() { return mPoints; }

  public int getUpdateInterval() { return mInterval; }

  public String getLabelX() { return mLabelX; }

  public String getLabelY() { return mLabelY; }

  public void addChartedValue(String name, String datum, Color c)
  {
    synchronized (this) {
      // A key already charted is ignored, and its first name and colour stay.
      if (getCharted(datum) != null)
        return;
      mCharted.addElement(new Charted(name, datum, c, mPoints));
      // Dropping the sums makes the next update size them to the new number of lines. Sums of the
      // current interval are lost.
      mSums = null;
    }
    changed();
  }

  public void removeAllChartedValues()
  {
    synchronized (this) {
      mCharted.removeAllElements();
      mSums = null;
    }
    changed();
  }

  public void clearChartedValueHighlights()
  {
    // Iterates over a copy, so lines can be added meanwhile.
    for (Enumeration e = getElements(); e.hasMoreElements();)
      ((Charted)e.nextElement()).setHighlighted(false);
    changed();
  }

  public void highlightChartedValue(String name, boolean state)
  {
    Charted c = getCharted(name);
    if (c != null) {
      c.setHighlighted(state);
      changed();
    }
  }

  public void setValueActive(String name, boolean state)
  {
    Charted c = getCharted(name);
    if (c != null) {
      c.setActive(state);
      changed();
    }
  }

  public int getMaxValue()
  {
    int max = 0;
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      Charted c = (Charted)e.nextElement();
      // Inactive lines do not count. Starting at 0 means negative points never give a maximum
      // below 0.
      if (c.isActive())
        max = Math.max(max, c.getMaxPoint());
    }
    return max;
  }

  public int getMinValue()
  {
    int min = Integer.MAX_VALUE;
    for (Enumeration e = getElements(); e.hasMoreElements();) {
      Charted c = (Charted)e.nextElement();
      // Lines with no points are skipped, so an empty line cannot pull the minimum down. With none
      // left, the result is 0.
      if (c.isActive() && c.getValidPoints() > 0)
        min = Math.min(min, c.getMinPoint());
    }
    return min == Integer.MAX_VALUE ? 0 : min;
  }

  /**
   * Adds the values to the running sums; once the interval has passed
   * since the last point, records each line's average as its next point.
   */
  public void update(String[] data, int[] dataNum)
  {
    synchronized (this) {
      int n = mCharted.size();
      // Reallocated after lines were added or removed, which also drops the partial sums.
      if (mSums == null || mSums.length != n) {
        mSums = new long[n];
        mCounts = new int[n];
      }
      // Entries past the end of the shorter array are ignored.
      for (int i = 0; i < data.length && i < dataNum.length; i++) {
        if (data[i] == null)
          continue;
        // Null keys and keys with no line are dropped.
        int idx = indexOf(data[i]);
        if (idx >= 0) {
          mSums[idx] += dataNum[i];
          mCounts[idx]++;
        }
      }
      long now = System.currentTimeMillis();
      // The interval is in seconds, widened to long before multiplying. Interval 0 records on
      // every call; interval 5 records at most once per 5 seconds. When nothing is recorded,
      // observers are not notified.
      if (now - mLastRecorded < mInterval * 1000L)
        return;
      // mLastRecorded starts at 0, so the first update records a point.
      mLastRecorded = now;
      for (int i = 0; i < n; i++) {
        // A line with no values in this interval gets no point, instead of a 0.
        if (mCounts[i] > 0)
          ((Charted)mCharted.elementAt(i)).addPoint((int)(mSums[i] / mCounts[i]));
        mSums[i] = 0;
        mCounts[i] = 0;
      }
    }
    // Observers are notified outside the lock, so their repaint work does not hold the recorder.
    changed();
  }

  private int indexOf(String pKey)
  {
    // Keys are unique, because addChartedValue refuses duplicates, so the search order does not
    // matter.
    for (int i = mCharted.size() - 1; i >= 0; i--) {
      if (pKey.equals(((Charted)mCharted.elementAt(i)).getKey()))
        return i;
    }
    return -1;
  }

  public synchronized Charted getCharted(String name)
  {
    int idx = name == null ? -1 : indexOf(name);
    return idx < 0 ? null : (Charted)mCharted.elementAt(idx);
  }

  public Enumeration getElements()
  {
    // Returns a copy, so callers can iterate while lines are added or removed.
    return ((Vector)mCharted.clone()).elements();
  }

  public int getElementCount()
  {
    return mCharted.size();
  }

  private void changed()
  {
    setChanged();
    // Without setChanged, notifyObservers would notify no one.
    notifyObservers(this);
  }

  private int mPoints;
  private int mInterval;
  private String mLabelX;
  private String mLabelY;
  private Vector mCharted = new Vector();
  private long[] mSums;
  private int[] mCounts;
  private long mLastRecorded;
}
