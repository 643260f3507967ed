package atg.dynamometer;

/**
 * Labels a value axis with the chart's maximum as milliseconds: the
 * maximum divided by the divisor the chart's values are scaled by.
 */
public class MillisecondLabelRenderer implements LabelRenderer
{
  /** @param pDivisor what the charted values are multiplied by */
  public MillisecondLabelRenderer(int pDivisor)
  {
    // A zero or negative divisor becomes 1, so render never divides by zero.
    mDivisor = pDivisor <= 0 ? 1 : pDivisor;
  }

  public String render(AxisLabelChart chart)
  {
    return (chart.getMaxValue() / mDivisor) + " ms";
  }

  private int mDivisor;
}
