package atg.dynamometer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A titled box holding a line chart of a recorder, with its value axis
 * labels on the right and its time axis labels below. When the box allows
 * it, a click on the chart opens a dialog to fix the chart's maximum.
 */
public class ChartBox extends LabelPanel
{
  /**
   * @param pTitle the title of the box
   * @param pImage an image drawn as the title instead, or null
   * @param pRecorder the data charted
   * @param pMaxSettable whether a click lets the user fix the maximum
   */
  public ChartBox(String pTitle, Image pImage, VirtualChartRecorder pRecorder, boolean pMaxSettable)
  {
    // A maximum of 0 makes the axis top follow the data, with the bottom at 0.
    this(pTitle, pImage, pRecorder, 0, 0, pMaxSettable);
  }

  /**
   * @param pMax the top of the value axis, or 0 to follow the data
   * @param pMin the bottom of the value axis
   */
  public ChartBox(String pTitle, Image pImage, VirtualChartRecorder pRecorder,
                  int pMax, int pMin, boolean pMaxSettable)
  {
    super(pTitle, pImage, LABEL_INSIDE);
    mRecorder = pRecorder;
    setDrawTextBox(false);
    setFont(Dynamometer.smChartBoxLabelFont);
    setTextColor(Dynamometer.smDynamoYellow);
    setLineColor(Dynamometer.smDynamoYellow);
    setTextBackground(Color.black);
    setBackground(Color.black);

    // Scale factor 0: the axis top follows the configured maximum or the data until setScaleFactor
    // is called.
    mChart = new LineChart(pRecorder, pMin, pMax, 0);
    mChart.setGridColor(Dynamometer.smGridColor);
    mVerticalLabels = new VerticalAxisLabelChart(mChart);
    mHorizontalLabels = new HorizontalAxisLabelChart(mChart);
    // One label-font line high. BorderLayout stretches the south component to full width, so the
    // width of 10 only matters as a minimum.
    mHorizontalLabels.setPreferredSize(new java.awt.Dimension(10,
      getFontMetrics(Dynamometer.smChartAxisLabelFont).getHeight()));

    // The chart fills the centre, with value labels to its right and time labels below, 2 pixels
    // apart.
    JPanel inner = new JPanel(new BorderLayout(2, 2));
    // Transparent, so the box's black background shows around the chart.
    inner.setOpaque(false);
    inner.add(mChart, BorderLayout.CENTER);
    inner.add(mVerticalLabels, BorderLayout.EAST);
    inner.add(mHorizontalLabels, BorderLayout.SOUTH);
    add(inner, BorderLayout.CENTER);

    if (pMaxSettable) {
      // The listener is on the chart only, so clicks on the labels or the title do nothing.
      mChart.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent pEvent) {
          MaxValueDialog.setMaxValue(ChartBox.this);
        }
      });
    }
  }

  /** Sets the configured top of the value axis. */
  public void setMaxValue(int pMax)
  {
    mChart.setMaxValue(pMax);
    // Changing the axis top does not notify the shared recorder, so the value labels are repainted
    // here explicitly.
    mVerticalLabels.repaint();
  }

  /** Sets the step the top of the value axis is rounded up to. */
  public void setScaleFactor(int pScaleBy)
  {
    mChart.setScaleFactor(pScaleBy);
    mVerticalLabels.repaint();
  }

  public boolean isMaxFixed()
  {
    return mChart.isMaxFixed();
  }

  public int getFixedMax()
  {
    return mChart.getFixedMax();
  }

  public void setFixedMax(int pMax)
  {
    mChart.setFixedMax(pMax);
    mVerticalLabels.repaint();
  }

  public void clearFixedMax()
  {
    mChart.clearFixedMax();
    mVerticalLabels.repaint();
  }

  public VerticalAxisLabelChart getVerticalLabelChart()
  {
    return mVerticalLabels;
  }

  public HorizontalAxisLabelChart getHorizontalLabelChart()
  {
    return mHorizontalLabels;
  }

  public LineChart getLineChart()
  {
    return mChart;
  }

  /** Removes every line from the recorder and repaints. */
  public void clear()
  {
    mRecorder.removeAllChartedValues();
    // The recorder's own notification repaints the charts; this repaints the box itself.
    repaint();
  }

  private VirtualChartRecorder mRecorder;
  private LineChart mChart;
  private VerticalAxisLabelChart mVerticalLabels;
  private HorizontalAxisLabelChart mHorizontalLabels;
}
