/*
 * Serializable holder for a single nullable string, compared, hashed and printed only by that
 * string. copyPropertiesTo copies the string into another holder's field by way of setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ParamnameElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ParamnameElem.java#2 $$Change: 878943 $";

  public ParamnameElem() {
  }
  
  public ParamnameElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    if (mValue != pValue) {
      // The store is skipped only for the identical reference, which leaves the field unchanged in
      // value.
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(ParamnameElem target) {
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof ParamnameElem))
      return false;
    ParamnameElem obj = (ParamnameElem)pObj;
    // Returns false when exactly one side is null or the texts differ, and true when both are null
    // or the strings are equal.
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // Because ret starts at 0, the result is simply the string's hashCode, or 0 for null.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
