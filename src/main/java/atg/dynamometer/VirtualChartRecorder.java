package atg.dynamometer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This class mediates between several ChartRecorders.  The primary purpose
 * of a VirtualChartRecorder is to create a ChartRecorderBase that can
 * intermediate between a user interface that shares the same ChartRecorder
 * among various kinds of LineCharts.
 * <p>
 * Commands are passed on to all contained ChartRecorderBases.  When
 * information regarding a chart is requested, it is obtained from the
 * ChartRecorderBase set to be active via setChartRecorder().
 *
 */
public class VirtualChartRecorder extends ChartRecorderBase
  implements Observer
{
  public VirtualChartRecorder()
  {
  }

  /**
   * Add a recorder to eventually select via setChartRecorder.
   */
  public void addChartRecorder(ChartRecorder r)
  {
    mChartRecorders.addElement(r);
  }

  /**
   * Returns a zero if the active ChartRecorderBase is null.
   * @see ChartRecorderBase#getPoints()
   */
  public int getPoints()
  {
    // With no active recorder, this returns 0.
    if(mCurrentRecorder != null)
      return mCurrentRecorder.getPoints();

    return 0;
  }

  /**
   * Notifies it's Observers. Implements the Observer interface.
   * Called from mCurrentRecorder
   */
  public void update(Observable o, Object arg)
  {
    // Changes from the active recorder are forwarded with this recorder as the argument, so
    // observers only ever see the virtual one.
    setChanged();
    notifyObservers(this);
  }

  public void addChartedValue(String name, String datum, Color c)
  {
    ChartRecorderBase r;

    // Commands go to every recorder, not only the active one, so switching interval shows data
    // that is already in sync.
    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.addChartedValue(name, datum, c);
    }
  }

  public void removeAllChartedValues()
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.removeAllChartedValues();
    }
  }

  public void clearChartedValueHighlights()
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.clearChartedValueHighlights();
    }
  }

  public void highlightChartedValue(String name, boolean state)
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.highlightChartedValue(name, state);
    }
  }

  public void setValueActive(String name, boolean state)
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.setValueActive(name, state);
    }
  }

  /**
   * Returns a null if no active ChartRecorderBase is present
   * @see ChartRecorderBase#getLabelX()
   */
  public String getLabelX()
  {
    if(mCurrentRecorder != null)
      return mCurrentRecorder.getLabelX();

    return null;
  }

  /**
   * Returns a null if no active ChartRecorderBase is present
   * @see ChartRecorderBase#getLabelY()
   */
  public String getLabelY()
  {
    if(mCurrentRecorder != null)
      return mCurrentRecorder.getLabelY();

    return null;
  }

  /**
   * Returns the active recorder's maximum value, or zero if none is active.
   */
  public int  getMaxValue()
  {
    if(mCurrentRecorder != null)
      return mCurrentRecorder.getMaxValue();

    return 0;
  }

  /**
   * Returns the active recorder's minimum value, or zero if none is active.
   */
  public int  getMinValue()
  {
    if(mCurrentRecorder != null)
      return mCurrentRecorder.getMinValue();

    return 0;
  }

  /**
   * Updates the contents of all ChartRecorderBases.
   * This ensures that all ChartRecorderBases stay in sync.
   */
  public void update(String[] data, int[] dataNum)
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);
      r.update(data, dataNum);
    }
  }

  /**
   * Sets the <code>ChartRecorderBase</code> for future charting, chosen by
   * its update interval.  
   * This provides for an amount of virtualization such that the <code>Charts
   * </code> don't need to know which <code>ChartRecorderBase</code> is used.
   * @throws Exception if no ChartRecorderBase has the given update interval
   */
  public void setChartRecorder(int interval) throws Exception
  {
    ChartRecorderBase r;

    for(int i = mChartRecorders.size() - 1; i >= 0; i--)
    {
      r           = (ChartRecorderBase)mChartRecorders.elementAt(i);

      if(r.getUpdateInterval() == interval)
      {
        // The previous recorder is detached first so that its updates stop reaching this one's
        // observers.
        if(null != mCurrentRecorder)
          mCurrentRecorder.deleteObserver(this);

        mCurrentRecorder  = r;
        mCurrentRecorder.addObserver(this);
        setChanged();
        notifyObservers(this);
        return;
      }
    }

    // The active recorder stays unchanged when no interval matches.
    throw new Exception("No corresponding ChartRecorderBase for interval " + interval);
  }

  public Charted getCharted(String name)
  {
    // Unlike the other getters, this one and getElements() throw NullPointerException when no
    // recorder is active.
    return mCurrentRecorder.getCharted(name);
  }

  public Enumeration getElements()
  {
    return mCurrentRecorder.getElements();
  }

  public int getElementCount()
  {
    if(mCurrentRecorder == null)
      return 0;

    return mCurrentRecorder.getElementCount();
  }

  /** The recorders that commands are passed on to. */
  private Vector              mChartRecorders   = new Vector();
  /** The currently active recorder. */
  private ChartRecorderBase   mCurrentRecorder;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/VirtualChartRecorder.java#2 $$Change: 878943 $";
}
