package atg.dynamometer;

/**
 * Use a slider position as a means for calculating the <i>n</i> values
 * necessary to fill a <code>TimeSliderChart</code>.  Use them as well as
 * a grouping of <code>SliderPosition</code> to provide the necessary
 * labeling on a <code>TimeSliderChart</code>.
 *
 */
class SliderPosition implements SliderPositionable
{
  /**
   * Create a new SliderPosition with a displayable label, a label for
   * the TimeSliderChart's LineChart, a label for display to the left
   * of the slider bar, and an interval. 
   * @param label the string to display in the slider chart
   * @param lineChartLabel a string to display the in LineChart's label
   * @param leftLabel optional string to display left of the slider bar
   * @param interval used for calculating how many values to keep
   */
  public SliderPosition(
    String label, 
    String lineChartLabel, 
    String leftLabel,
    int    interval)
  {
    // mInterval is stored unchecked; a zero or negative interval is passed on as given.
    mInterval       = interval;
    mLineChartLabel = lineChartLabel;
    mLeftLabel      = leftLabel;
    mLabel          = label;
  }


  public String toString()
  {
    // The label is returned so that lists and combo boxes show it directly.
    return mLabel;
  }

  public String getLabel()
  {
    return mLabel;
  }
   
  public int getInterval()
  {
    return mInterval;
  }
 
  public String getLeftLabel()
  {
    return mLeftLabel;
  }

  public String getLineChartLabel()
  {
    return mLineChartLabel;
  }

  /** Label to display at the slider bar's position */
  private String mLabel;
  /** Label to display to the left of the slider bar. */
  private String mLeftLabel;
  /** Label to display at the top the line chart. */
  private String mLineChartLabel;
  /** Timer interval used to calculate how many values the chart should keep */
  private int    mInterval;

}
