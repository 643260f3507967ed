package atg.dynamometer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Left vertical labels on a Chart.  Used to label the extrema of a chart.
 * See LabelRenderer for information on how to custom label your graph if
 * none of your desired formats are already coded.
 *
 */
public class VerticalAxisLabelChart extends AxisLabelChart
{
  /**
   * Create a new VerticalAxisLabelChart.  Unlike the horizontal case, there
   * are only two labels possible: top and bottom.  
   * If neither a top or bottom LabelRenderer nor a default label is given, 
   * get and use values from a passed Chart.
   * @param chart a chart from which vertical label values can be
   *              obtained.
   */
  public VerticalAxisLabelChart(Chart chart)
  {
    super(chart);
  }

  /**
   * Paints a text label (as determined by getTopLabel() and getBottomLabel())
   * for the top and bottom labels, each centered horizontally.
   * @param g
   */
  public void chart(Graphics g)
  {
    Dimension size    = getSize();
    FontMetrics fm    = getFontMetrics(getFont());
    String topLabel   = getTopLabel();
    String bottomLabel= getBottomLabel();
    int topWidth      = fm.stringWidth(topLabel);
    int bottomWidth   = fm.stringWidth(bottomLabel);
    int maxWidth      = Math.max(topWidth, bottomWidth);

    // The parent is laid out again only when the widest label changes, so repaints with equal
    // widths avoid layout work.
    if(maxWidth != mMaxLabelWidth)
    {
      mMaxLabelWidth = maxWidth;
      // -- Relayout the parent to fit the new label width.
      layoutParent();
    }

    g.setColor(isMaxFixed() ? sFixedMaxColor : getLabelColor());
    g.drawString(
      topLabel, 
      size.width / 2 - topWidth / 2, 
      fm.getAscent() + 4);
  
    g.setColor(getLabelColor());
    g.drawString(
      bottomLabel, 
      size.width / 2 - bottomWidth / 2, 
      size.height);
  }

  /**
   * Used at initialization to find out how wide with must be set.  
   * Compares the top label width with the bottom label's width.
   * @return Dimension the minimum dimensions of the label
   */
  public Dimension getMinimumSize()
  {
    FontMetrics fm  = getFontMetrics(getFont());
    int width       = Math.max(
                        fm.stringWidth(getTopLabel()),
                        fm.stringWidth(getBottomLabel()));

    // -- Added two characters to width to give some padding.
    width += 2 * fm.charWidth('-');

    // -- Give us two lines: a top and a bottom.
    return new Dimension(width, 2 * fm.getHeight());
  }

  /**
   * The preferred size is the same as the minimum size.
   */
  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }

  /**
   * A default label to give the top of the label.  Only used when a top 
   * label renderer is not set.
   */
  public void setTopLabel(String l)
  {
    mTopLabel = l;

    // If visible, the parent will have already be laid out.
    if(isVisible())
      layoutParent();
  }

  /**
   * A default label to give the bottom of the label.  Only used when a bottom
   * label renderer is not set.
   */
  public void setBottomLabel(String l)
  {
    mBottomLabel = l;

    // If visible, the parent will have already be laid out.
    if(isVisible())
      layoutParent();
  }

  /**
   * Gets the top label either by the LabelRenderer (if any) or the default 
   * label (again, if any).  Otherwise, return the String value of the 
   * maximum value of the <code>Chart</code>.
   * @return the current top label for the vertical axis
   */
  public String getTopLabel()
  {
    // The order of precedence is renderer, then the fixed label, then the chart's current maximum.
    if(null != mTopLabelRenderer)
      return mTopLabelRenderer.render(this);
    else if(null != mTopLabel)
      return mTopLabel;
    else
      return "" + getChart().getMaxValue();
  }

  /**
   * Same as getTopLabel(), but falls back to "0".
   */
  public String getBottomLabel()
  {
    if(null != mBottomLabelRenderer)
      return mBottomLabelRenderer.render(this);
    else if(null != mBottomLabel)
      return mBottomLabel;
    else
      return "0";
  }

  /**
   * Set a top LabelRenderer (see LabelRenderer)
   */
  public void setTopLabelRenderer(LabelRenderer lr)
  {
    mTopLabelRenderer = lr;
  }

  /**
   * Set a bottom LabelRenderer (see LabelRenderer)
   */
  public void setBottomLabelRenderer(LabelRenderer lr)
  {
    mBottomLabelRenderer = lr;
  }

  private LabelRenderer mTopLabelRenderer;
  private LabelRenderer mBottomLabelRenderer;
  /** Stores the larger width of the top and bottom labels */
  int mMaxLabelWidth  = 0;

  private String mTopLabel;
  private String mBottomLabel;
  private static Color sFixedMaxColor   = Color.cyan;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/VerticalAxisLabelChart.java#2 $$Change: 878943 $";
}
