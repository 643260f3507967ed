package atg.dynamometer;

import java.awt.Color;
import java.awt.Container;

/**
 * Labels an axis of another chart. It shares that chart's recorder, so
 * the labels are redrawn whenever the chart's data change.
 */
public abstract class AxisLabelChart extends Chart
{
  public AxisLabelChart(Chart chart)
  {
    // The recorder is shared, so the label chart is notified, and repaints, together with the
    // labelled chart.
    super(chart.getRecorder());
    mChart = chart;
    setFont(Dynamometer.smChartAxisLabelFont);
  }

  /** Returns the chart labelled. */
  public Chart getChart()
  {
    return mChart;
  }

  /** Returns whether the labelled chart's maximum is fixed by the user. */
  public boolean isMaxFixed()
  {
    return mChart.isMaxFixed();
  }

  public int getMaxValue()
  {
    return mChart.getMaxValue();
  }

  public Color getLabelColor()
  {
    return mLabelColor;
  }

  public void setLabelColor(Color pColor)
  {
    mLabelColor = pColor;
    repaint();
  }

  /** Lays the parent out again, for a label whose size changed. */
  protected void layoutParent()
  {
    Container parent = getParent();
    // A label that is not yet in a container has nothing to lay out.
    if (parent != null) {
      // Invalidated first, so validate recomputes this label's size and does not keep the cached
      // one.
      invalidate();
      parent.validate();
    }
  }

  private Chart mChart;
  private Color mLabelColor = Color.white;
}
