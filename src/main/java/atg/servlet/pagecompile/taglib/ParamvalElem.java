/*
 * Holds one nullable string inside a serializable object. equals and hashCode follow the string,
 * so instances can serve as keys in hash-based collections, and copyPropertiesTo sets the same
 * string on another instance.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ParamvalElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ParamvalElem.java#2 $$Change: 878943 $";

  public ParamvalElem() {
  }
  
  public ParamvalElem(String pValue) {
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
   * The field is package-private and may also be written directly by other classes in this
   * package.
   */
  String mValue;

  public void copyPropertiesTo(ParamvalElem target) {
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     // With the value "v" the text is "atg.servlet.pagecompile.taglib.ParamvalElem(value: v  )".
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof ParamvalElem))
      return false;
    ParamvalElem obj = (ParamvalElem)pObj;
    // A null-safe comparison: when the value is null, equals is never called on it.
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
