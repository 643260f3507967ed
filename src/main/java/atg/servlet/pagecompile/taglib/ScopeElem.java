/*
 * Serializable container for one nullable string. equals, hashCode and toString look only at that
 * string, and copyPropertiesTo copies it into another container through setValue so the two then
 * compare equal.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ScopeElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ScopeElem.java#2 $$Change: 878943 $";

  public ScopeElem() {
  }
  
  public ScopeElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(ScopeElem target) {
    // The reference is shared rather than copied, and a null target causes NullPointerException.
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
    if (! (pObj instanceof ScopeElem))
      return false;
    ScopeElem obj = (ScopeElem)pObj;
    // The instanceof check makes any non-ScopeElem argument, including null, return false before
    // the cast.
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // Starting from 0, the multiply leaves 0, so null hashes to 0 and any other value hashes to
    // its string's hashCode.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
