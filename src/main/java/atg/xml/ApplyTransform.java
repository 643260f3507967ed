package atg.xml;

/**
 * An XSL transform that the Combiner applies to each file before
 * combining, or to the combined result.
 */
public class ApplyTransform
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/ApplyTransform.java#1 $";

  String mTransformLocation;
  boolean mApplyBeforeCombining;

  /** Creates an empty transform description */
  public ApplyTransform() { }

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
  /** Sets the class path resource name or URL of the XSL */
  public void setTransformLocation(String pTransformLocation) { mTransformLocation = pTransformLocation; }

  /** True if the transform is applied to each file before combining */
  public boolean isApplyBeforeCombining() { return mApplyBeforeCombining; }
  /** Sets whether the transform is applied to each file before combining */
  public void setApplyBeforeCombining(boolean pApplyBeforeCombining) { mApplyBeforeCombining = pApplyBeforeCombining; }

  public String toString()
  {
    return "ApplyTransform(" + mTransformLocation +
      (mApplyBeforeCombining ? ", before" : ", after") + ")";
  }
}
