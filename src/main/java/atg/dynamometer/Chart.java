package atg.dynamometer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

/**
 * A double buffered chart of the values of a ChartRecorderBase; it
 * repaints whenever the recorder changes. Subclasses draw in chart().
 * <p>
 * The top of the value axis is a maximum fixed by the user if one is
 * set; otherwise the recorder's largest value rounded up to a multiple
 * of the scale factor if one is set; otherwise the configured maximum
 * if one is set; otherwise the recorder's largest value.
 */
public abstract class Chart extends DoubleBufferedCanvas implements Observer
{
  /**
   * Creates a chart with a recorder of its own that keeps the given
   * number of points, recording every update.
   */
  public Chart(int points, int min, int max, int scaleBy)
  {
    // The recorder's interval is 0, so every update records a point.
    this(new ChartRecorder(points, 0, "", ""), min, max, scaleBy);
  }

  public Chart(ChartRecorderBase recorder)
  {
    this(recorder, 0, 0, 0);
  }

  /**
   * @param recorder the data charted
   * @param min the bottom of the value axis
   * @param max the top of the value axis, or 0 to follow the data
   * @param scaleBy the step the top of the value axis is rounded up to,
   *        or 0
   */
  public Chart(ChartRecorderBase recorder, int min, int max, int scaleBy)
  {
    mRecorder = recorder;
    mMinValue = min;
    mMaxValue = max;
    mScaleBy = scaleBy;
    setBackground(Color.black);
    setForeground(Color.white);
    // This registration is what makes the chart repaint when the recorder changes.
    mRecorder.addObserver(this);
  }

  /** Draws the chart into the off-screen image. */
  public abstract void chart(Graphics g);

  public void paintBuffered(Graphics g)
  {
    chart(g);
  }

  /** Makes the off-screen image once the chart can create one. */
  public void addNotify()
  {
    super.addNotify();
    // The bounds are set again to the same size once the peer exists. A chart with no size yet is
    // skipped.
    if (getWidth() > 0 && getHeight() > 0)
      reshape(getX(), getY(), getWidth(), getHeight());
  }

  /** Repaints on a change of the recorder. */
  public void update(Observable o, Object arg)
  {
    repaint();
  }

  /** Gives the values to the recorder: keys[i] is the key of values[i]. */
  public void update(String keys[], int values[])
  {
    mRecorder.update(keys, values);
  }

  public ChartRecorderBase getRecorder()
  {
    return mRecorder;
  }

  /** Returns the top of the value axis (see the class comment). */
  public int getMaxValue()
  {
    // Checked in the order of the class comment: the fixed maximum, then the scale factor, then
    // the configured maximum, then the data.
    if (mMaxFixed)
      return mFixedMax;
    if (mScaleBy > 0) {
      int max = mRecorder.getMaxValue();
      // Rounds up to a multiple of the scale factor. For example, a maximum of 37 with a factor of
      // 10 gives (37 + 9) / 10 * 10 = 40. No data gives the factor itself, so the axis is never 0
      // tall.
      return Math.max(mScaleBy, ((max + mScaleBy - 1) / mScaleBy) * mScaleBy);
    }
    // The configured maximum is used only when no scale factor is set.
    if (mMaxValue > 0)
      return mMaxValue;
    // At least 1, so the axis has height even with no data.
    return Math.max(1, mRecorder.getMaxValue());
  }

  /** Sets the configured top of the value axis (0 follows the data). */
  public void setMaxValue(int pMax)
  {
    mMaxValue = pMax;
    repaint();
  }

  public int getMinValue()
  {
    return mMinValue;
  }

  public void setScaleFactor(int pScaleBy)
  {
    mScaleBy = pScaleBy;
    repaint();
  }

  public int getScaleFactor()
  {
    return mScaleBy;
  }

  /** Returns whether the user has fixed the top of the value axis. */
  public boolean isMaxFixed()
  {
    return mMaxFixed;
  }

  public int getFixedMax()
  {
    return mFixedMax;
  }

  /** Fixes the top of the value axis, whatever the data. */
  public void setFixedMax(int pMax)
  {
    mFixedMax = pMax;
    // Overrides the scale factor and the configured maximum until clearFixedMax.
    mMaxFixed = true;
    repaint();
  }

  public void clearFixedMax()
  {
    // The fixed value is kept, so getFixedMax still returns it, but the axis no longer uses it.
    mMaxFixed = false;
    repaint();
  }

  /** Returns the margins of the plot inside the chart. */
  public ChartInfo getChartInfo()
  {
    return mChartInfo;
  }

  public void setGridSize(Dimension pSize)
  {
    mGridSize = pSize;
  }

  /** Returns the size of a grid cell (0 wide draws no grid). */
  public Dimension getGridSize()
  {
    return mGridSize;
  }

  public void setGridColor(Color pColor)
  {
    mGridColor = pColor;
  }

  public Color getGridColor()
  {
    return mGridColor;
  }

  /** Returns the horizontal shift of the grid's vertical lines. */
  public int getGridOffset()
  {
    return 0;
  }

  /**
   * Returns the pixels between two points when the recorder's points
   * span the given width (at least 1).
   */
  public int getPlotPeriod(int pWidth)
  {
    int points = mRecorder.getPoints();
    // With one point or none, the whole width is one period.
    if (points <= 1)
      return Math.max(1, pWidth);
    // Integer division: a width of 300 with 61 points gives 5 pixels. A width narrower than the
    // gaps still gives 1.
    return Math.max(1, pWidth / (points - 1));
  }

  /** Draws the grid inside the chart's margins. */
  public void drawGrid(Graphics g)
  {
    Dimension size = getSize();
    Dimension cell = getGridSize();
    Insets in = mChartInfo.getInsets();
    // A zero or negative cell size draws nothing. This also avoids loops that would never advance.
    if (cell.width <= 0 || cell.height <= 0)
      return;
    g.setColor(mGridColor == null ? Color.darkGray : mGridColor);
    int bottom = size.height - in.bottom;
    int right = size.width - in.right;
    for (int x = in.left + getGridOffset(); x < right; x += cell.width) {
      // Skips lines that a negative offset would put left of the margin.
      if (x >= in.left)
        g.drawLine(x, in.top, x, bottom);
    }
    for (int y = in.top; y < bottom; y += cell.height)
      g.drawLine(in.left, y, right, y);
    // The row loop stops before the bottom, so the bottom edge is drawn here.
    g.drawLine(in.left, bottom - 1, right, bottom - 1);
  }

  /** The margins of the plot inside a chart. */
  public static class ChartInfo
  {
    public Insets getInsets()
    {
      return mInsets;
    }

    public void setInsets(Insets pInsets)
    {
      mInsets = pInsets;
    }

    private Insets mInsets = new Insets(0, 0, 0, 0);
  }

  private ChartRecorderBase mRecorder;
  private int mMinValue;
  private int mMaxValue;
  private int mScaleBy;
  private boolean mMaxFixed;
  private int mFixedMax;
  private ChartInfo mChartInfo = new ChartInfo();
  /**
   * Zero-sized by default, so no grid is drawn until a size is set.
   */
  private Dimension mGridSize = new Dimension(0, 0);
  private Color mGridColor;
}
