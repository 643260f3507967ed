package atg.dynamometer;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Observable;

/**
 * The data behind a chart: the charted values, each a line of points
 * under a key. Observers (the charts) are notified when points are
 * recorded or lines change.
 */
public abstract class ChartRecorderBase extends Observable
{
  /** Returns the number of points a line keeps. */
  public abstract int getPoints();

  /**
   * Adds a line.
   * @param name the display name
   * @param datum the key its values come under in update()
   * @param c the colour of the line
   */
  public abstract void addChartedValue(String name, String datum, Color c);

  /**
   * Removes every line.
   */
  public abstract void removeAllChartedValues();

  /** Clears the highlight of every line. */
  public abstract void clearChartedValueHighlights();

  /** Sets whether the line with the key is highlighted. */
  public abstract void highlightChartedValue(String name, boolean state);

  /** Sets whether the line with the key is drawn. */
  public abstract void setValueActive(String name, boolean state);

  /** Returns the label of the time axis. */
  public abstract String getLabelX();

  /** Returns the label of the value axis. */
  public abstract String getLabelY();

  /** Returns the largest point of the drawn lines. */
  public abstract int getMaxValue();

  /** Returns the smallest point of the drawn lines. */
  public abstract int getMinValue();

  /**
   * Takes the current value of each key: data[i] is the key of value
   * dataNum[i]. Keys without a line are ignored.
   */
  public abstract void update(String[] data, int[] dataNum);

  /** Returns the line with the key, or null. */
  public abstract Charted getCharted(String name);

  /** Returns the lines (Charted). */
  public abstract Enumeration getElements();

  /**
   * Returns the number of lines.
   */
  public abstract int getElementCount();

  /** Returns the seconds between recorded points. */
  public int getUpdateInterval()
  {
    // Returns 0 unless a subclass records at an interval.
    return 0;
  }
}
