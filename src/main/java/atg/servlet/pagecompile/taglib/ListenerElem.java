/*
 * Wraps a single nullable string in a serializable holder whose equals, hashCode and toString look
 * only at that string. copyPropertiesTo writes the string into another holder through setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ListenerElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ListenerElem.java#2 $$Change: 878943 $";

  public ListenerElem() {
  }
  
  public ListenerElem(String pValue) {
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

  public void copyPropertiesTo(ListenerElem target) {
    // A null target throws NullPointerException; the target receives the same String reference,
    // not a new string.
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     // For the value "x" the result is "atg.servlet.pagecompile.taglib.ListenerElem(value: x  )",
     // and a null value prints as "null".
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof ListenerElem))
      return false;
    ListenerElem obj = (ListenerElem)pObj;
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
