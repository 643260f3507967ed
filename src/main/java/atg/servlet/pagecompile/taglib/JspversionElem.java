/*
 * Holds one nullable string in a serializable object whose equality, hash and text form depend
 * only on that string. copyPropertiesTo passes the string into another instance through its
 * setter, so the two then compare equal.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class JspversionElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/JspversionElem.java#2 $$Change: 878943 $";

  public JspversionElem() {
  }
  
  public JspversionElem(String pValue) {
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

  public void copyPropertiesTo(JspversionElem target) {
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
    if (! (pObj instanceof JspversionElem))
      return false;
    JspversionElem obj = (JspversionElem)pObj;
    // Identical references, including two nulls, pass straight away; otherwise a null on either
    // side or differing text makes the objects unequal.
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // Multiplying the starting 0 by 29 still gives 0, so the result is the string's own hashCode,
    // or 0 when the value is null.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
