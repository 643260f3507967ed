/*
 * Wraps one nullable string in a serializable object with value-based equals and hashCode and a
 * printable form. copyPropertiesTo passes the wrapped string to another object through setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ShortnameElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ShortnameElem.java#2 $$Change: 878943 $";

  public ShortnameElem() {
  }
  
  public ShortnameElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    if (mValue != pValue) {
      // The field is written only when a different reference arrives, and the final state equals
      // pValue either way.
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(ShortnameElem target) {
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     // For "s" the output is "atg.servlet.pagecompile.taglib.ShortnameElem(value: s  )", and null
     // prints as "null".
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof ShortnameElem))
      return false;
    ShortnameElem obj = (ShortnameElem)pObj;
    // Equal when the references are the same or the texts match, and unequal when only one side is
    // null.
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
