package atg.servlet;

/**
 * A ParmStackQueryParams is a container object. It is added to the parameter
 * stack from InvokeDroplet, and is utilized by the DSP:Property tag to hold a
 * string array of parameter values as opposed to a single string.
 **/

public class ParamStackQueryParams {

  /**
   * Holds the source-control id string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParamStackQueryParams.java#2 $$Change: 878943 $";

  /**
   * The value for this parameter
   **/
  String[] mValues;

  /**
   * Constructs the container for the given parameter values.
   **/
  public ParamStackQueryParams(String[] pValues) {
    // The array is stored as given, so later changes to it by the caller show through here.
    mValues = pValues;
  }

  /**
   * Returns the first element of the values[] array.
   **/
  public String getAsString() {
    // Returning the first element of the values[] array keeps the string
    // value of the parameter compatible with a single-valued parameter.
    if (mValues == null || mValues.length == 0)
      return null;

    // If the array holds a null first element, that null is returned.
    return mValues[0];

  }

  /**
   * Returns the value for this parameter
   **/

  public String[] getValues() {
    return mValues;
  }

  /**
   * Returns the first value for this parameter
   **/
  public String toString() {
    // Returns null when there are no values, so string concatenation shows "null".
    return getAsString();
  }
}
