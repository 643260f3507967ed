package atg.dynamometer;

import java.text.NumberFormat;

/**
 * Labels a value axis with the chart's maximum divided by a scale, for
 * charts whose values are recorded multiplied (errors per second times
 * 100 are labelled as errors per second).
 */
public class ScaleAdjustedRenderer implements LabelRenderer
{
  /** @param pScale what the charted values are multiplied by */
  public ScaleAdjustedRenderer(int pScale)
  {
    // A zero or negative scale becomes 1, so render never divides by zero.
    mScale = pScale <= 0 ? 1 : pScale;
    mFormat.setMaximumFractionDigits(2);
  }

  public String render(AxisLabelChart chart)
  {
    // For example, a maximum of 250 with scale 100 gives "2.5", with at most two fraction digits
    // and the separators of the default locale.
    return mFormat.format(chart.getMaxValue() / (double)mScale);
  }

  private int mScale;
  private NumberFormat mFormat = NumberFormat.getInstance();
}
