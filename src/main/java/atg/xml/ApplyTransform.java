package atg.xml;

/**
 * An XSL transform that the Combiner applies to each file before
 * combining, or to the combined result.
 */
public class ApplyTransform
{
  /**
   * Both fields are set only by the constructor.
   */
  String mTransformLocation;
  boolean mApplyBeforeCombining;

  /**
   * Creates a transform description.
   * @param pTransformLocation class path resource name or URL of the XSL
   * @param pApplyBeforeCombining true to apply it to each file, false to
   *   apply it to the combined result
   */
  public ApplyTransform(String pTransformLocation, boolean pApplyBeforeCombining)
  {
    mTransformLocation = pTransformLocation;
    mApplyBeforeCombining = pApplyBeforeCombining;
  }

  /** Returns the class path resource name or URL of the XSL */
  public String getTransformLocation() { return mTransformLocation; }

  /** True if the transform is applied to each file before combining */
  public boolean isApplyBeforeCombining() { return mApplyBeforeCombining; }

  public String toString()
  {
    // Gives for example "ApplyTransform(x.xsl, before)".
    return "ApplyTransform(" + mTransformLocation +
      (mApplyBeforeCombining ? ", before" : ", after") + ")";
  }
}
