package atg.rview;

/**
 * Internal class for passing around parameters to a subview.
 */
class SubviewParamValue {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SubviewParamValue.java#2 $$Change: 878943 $";
  /**
   * Held as given; no copy or conversion happens here.
   */
  Object mValue;
  public Object getValue () {
    return mValue;
  }
  public SubviewParamValue (Object pValue) {
    mValue = pValue;
  }
};
