/*
 * Value bean of three fields (a boolean flag, an optional parameter name and an int value), with
 * equals, hashCode and toString built from all of them. copyPropertiesTo writes each field into
 * another instance through its setters, and FunctionReturnRange holds two of these as its ends.
 */
package atg.rview.definitionfile;

public class FunctionReturnRangeElement
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/FunctionReturnRangeElement.java#2 $$Change: 878943 $";

  //-------------------------------------
  boolean mUnlimited;
  public boolean getUnlimited () { return mUnlimited; }
  public void setUnlimited (boolean pUnlimited)
  {
    if (mUnlimited != pUnlimited) {
      mUnlimited = pUnlimited;
    }
  }


  //-------------------------------------
  String mParameterName;
  public String getParameterName () { return mParameterName; }
  public void setParameterName (String pParameterName)
  {
    if (mParameterName != pParameterName) {
      mParameterName = pParameterName;
    }
  }


  //-------------------------------------
  int mValue;
  public int getValue () { return mValue; }
  public void setValue (int pValue)
  {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }


  //-------------------------------------
  public FunctionReturnRangeElement ()
  {
  }

  //-------------------------------------
  public FunctionReturnRangeElement
    (boolean pUnlimited,
     String pParameterName,
     int pValue)
  {
    mUnlimited = pUnlimited;
    mParameterName = pParameterName;
    mValue = pValue;
  }

  //-------------------------------------
  public void copyPropertiesTo (FunctionReturnRangeElement target)
  {
    target.setUnlimited (getUnlimited ());
    // The name string is shared by reference with the target.
    target.setParameterName (getParameterName ());
    target.setValue (getValue ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    // Renders the class name and then each field as label and value inside parentheses, such as
    // unlimited: true  parameterName: null  value: 3.
    buf.append("unlimited: ").append(getUnlimited()).append("  ");
    buf.append("parameterName: ").append(getParameterName()).append("  ");
    buf.append("value: ").append(getValue()).append("  ");
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof FunctionReturnRangeElement))
      return false;
    FunctionReturnRangeElement obj = (FunctionReturnRangeElement) pObj;
    // The primitive fields are compared first and read directly from the other object's fields.
    // The name then uses the same null-safe test as the other classes, so two null names match.
    if (getUnlimited () != obj.mUnlimited)
      return false;
    if (getValue () != obj.mValue)
      return false;
    if (getParameterName () != obj.getParameterName () &&
        (getParameterName () == null || obj.getParameterName () == null || !getParameterName ().equals (obj.getParameterName ())))
      return false;
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Folds the fields as ((flag ? 1 : 0) * 23 + value) * 29 + hash(name), wrapping on int
    // overflow; a true flag, value 3 and null name give (23 + 3) * 29 = 754, since a null name
    // adds 0.
    int ret = 0;
    ret = 29 * ret + (getUnlimited () ? 1 : 0);
    ret = 23 * ret + getValue ();
    ret *= 29;
    if (getParameterName () != null)
      ret += getParameterName ().hashCode ();
    return ret;
  }


}
