/*
 * Keeps one nullable string as a serializable value object. Two instances are equal, and hash
 * alike, exactly when their strings match or both are null, and copyPropertiesTo copies the string
 * across through setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class ListenerclassElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ListenerclassElem.java#2 $$Change: 878943 $";

  public ListenerclassElem() {
  }
  
  public ListenerclassElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    // The assignment is skipped only when the very same reference is passed again, and either way
    // the field ends up holding pValue.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(ListenerclassElem target) {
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
    if (! (pObj instanceof ListenerclassElem))
      return false;
    ListenerclassElem obj = (ListenerclassElem)pObj;
    // This comparison is null-safe, so a null string on only one side counts as unequal instead of
    // throwing.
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
