/*
 * Stores one nullable string in a serializable holder whose equality, hashing and printed form all
 * come from that string alone. copyPropertiesTo sets the same string on a second holder.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class NameElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/NameElem.java#2 $$Change: 878943 $";

  public NameElem() {
  }
  
  public NameElem(String pValue) {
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
  /**
   * The field is package-private, so classes in the same package can assign it directly without
   * going through setValue.
   */
  String mValue;

  public void copyPropertiesTo(NameElem target) {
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
    if (! (pObj instanceof NameElem))
      return false;
    NameElem obj = (NameElem)pObj;
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // With a start of 0 the multiply adds nothing: a value of "a" hashes to "a".hashCode() and
    // null hashes to 0.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
