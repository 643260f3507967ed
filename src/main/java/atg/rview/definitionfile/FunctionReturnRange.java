/*
 * Bean pairing two FunctionReturnRangeElement objects, a low end and a high end, with value-based
 * equals and hashCode that delegate to the elements. Either end may be null. The constructors and
 * copyPropertiesTo store the element references as given, so two ranges can share the same element
 * objects.
 */
package atg.rview.definitionfile;

public class FunctionReturnRange
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/FunctionReturnRange.java#2 $$Change: 878943 $";

  //-------------------------------------
  FunctionReturnRangeElement mLow;
  public FunctionReturnRangeElement getLow () { return mLow; }
  /**
   * Replaces the low element by reference; passing null clears it.
   */
  public void setLow (FunctionReturnRangeElement pLow)
  {
    if (mLow != pLow) {
      mLow = pLow;
    }
  }


  //-------------------------------------
  FunctionReturnRangeElement mHigh;
  public FunctionReturnRangeElement getHigh () { return mHigh; }
  public void setHigh (FunctionReturnRangeElement pHigh)
  {
    if (mHigh != pHigh) {
      mHigh = pHigh;
    }
  }


  //-------------------------------------
  public FunctionReturnRange ()
  {
  }

  //-------------------------------------
  public FunctionReturnRange
    (FunctionReturnRangeElement pLow,
     FunctionReturnRangeElement pHigh)
  {
    mLow = pLow;
    mHigh = pHigh;
  }

  //-------------------------------------
  public void copyPropertiesTo (FunctionReturnRange target)
  {
    // Copies references, not the elements, so a later setValue on a shared element is seen through
    // both ranges.
    target.setLow (getLow ());
    target.setHigh (getHigh ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("low: ").append(getLow()).append("  ");
    buf.append("high: ").append(getHigh()).append("  ");
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof FunctionReturnRange))
      return false;
    FunctionReturnRange obj = (FunctionReturnRange) pObj;
    // An end matches when both are the same reference (including both null) or both are non-null
    // and equal; a single null end makes the ranges unequal.
    if (getLow () != obj.getLow () &&
        (getLow () == null || obj.getLow () == null || !getLow ().equals (obj.getLow ())))
      return false;
    if (getHigh () != obj.getHigh () &&
        (getHigh () == null || obj.getHigh () == null || !getHigh ().equals (obj.getHigh ())))
      return false;
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Yields 29 * hash(low) + hash(high), with a null end counting as 0; for example a null low
    // and a high hashing to 5 give 5.
    int ret = 0;
    ret *= 29;
    if (getLow () != null)
      ret += getLow ().hashCode ();
    ret *= 29;
    if (getHigh () != null)
      ret += getHigh ().hashCode ();
    return ret;
  }


}
