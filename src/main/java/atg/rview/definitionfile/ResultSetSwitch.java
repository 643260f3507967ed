/*
 * Bean pairing a property name with an array of SwitchCase entries, with value equality over both.
 * The cases array is compared element by element in order and hashed the same way, delegating to
 * SwitchCase.equals and hashCode. The array is held and copied by reference rather than cloned.
 */
package atg.rview.definitionfile;

public class ResultSetSwitch
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/ResultSetSwitch.java#2 $$Change: 878943 $";

  //-------------------------------------
  String mProperty;
  public String getProperty () { return mProperty; }
  public void setProperty (String pProperty)
  {
    if (mProperty != pProperty) {
      mProperty = pProperty;
    }
  }


  //-------------------------------------
  SwitchCase[] mCases;
  public SwitchCase[] getCases () { return mCases; }
  public void setCases (SwitchCase[] pCases)
  {
    if (mCases != pCases) {
      mCases = pCases;
    }
  }


  //-------------------------------------
  public ResultSetSwitch ()
  {
  }

  //-------------------------------------
  public ResultSetSwitch
    (String pProperty,
     SwitchCase[] pCases)
  {
    // A null property or a null cases array is accepted; toString, equals and hashCode each handle
    // it.
    mProperty = pProperty;
    mCases = pCases;
  }

  //-------------------------------------
  public void copyPropertiesTo (ResultSetSwitch target)
  {
    target.setProperty (getProperty ());
    // The target receives the same cases array, so later slot changes show in both switches.
    target.setCases (getCases ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("property: ").append(getProperty()).append("  ");
    buf.append("cases: ");
    SwitchCase[] cases = getCases();
    // A null cases array prints as null. Otherwise the cases are comma-joined inside brackets
    // through each SwitchCase's toString.
    if (cases == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i=0; i<cases.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(cases[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof ResultSetSwitch))
      return false;
    ResultSetSwitch obj = (ResultSetSwitch) pObj;
    if (getProperty () != obj.getProperty () &&
        (getProperty () == null || obj.getProperty () == null || !getProperty ().equals (obj.getProperty ())))
      return false;
    SwitchCase[] thisCases = getCases();
    SwitchCase[] otherCases = obj.getCases();
    // Cases match when both arrays are the same reference, or have equal length with pairwise
    // equal entries in the same order. A null array never equals an empty one, while two null
    // slots at the same index do match.
    if (thisCases != otherCases) {
      if (thisCases == null || otherCases == null)
        return false;
      if (thisCases.length != otherCases.length)
        return false;
      for (int i=0; i<thisCases.length; i++) {
        if (thisCases[i] != otherCases[i]) {
          if (thisCases[i] == null || otherCases[i] == null)
            return false;
          if (!thisCases[i].equals(otherCases[i]))
            return false;
        }
      }
    }
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Starts from hash(property) and folds in each case as ret = ret * 29 + hash(case), with nulls
    // adding 0. A property hashing to 2 and one case hashing to 5 give 2 * 29 + 5 = 63.
    int ret = 0;
    ret *= 29;
    if (getProperty () != null)
      ret += getProperty ().hashCode ();
    SwitchCase[] cases = getCases();
    if (cases != null)
      for (int i=0; i<cases.length; i++) {
        ret *= 29;
        if (cases[i] != null)
          ret += cases[i].hashCode();
      }
    return ret;
  }


}
