/*
 * Wraps one nullable string as a serializable value. Two wrappers are equal, and hash the same,
 * when their strings match or both are null, and copyPropertiesTo transfers the string to another
 * wrapper through setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class NamegivenElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/NamegivenElem.java#2 $$Change: 878943 $";

  public NamegivenElem() {
  }
  
  public NamegivenElem(String pValue) {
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

  public void copyPropertiesTo(NamegivenElem target) {
    // The target shares this instance's String reference, and passing a null target raises
    // NullPointerException.
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     // The value is followed by two spaces before the closing parenthesis, and a missing value
     // appears as the text "null".
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof NamegivenElem))
      return false;
    NamegivenElem obj = (NamegivenElem)pObj;
    // Two nulls are equal through the reference check, while a single null fails before equals
    // could be called on it.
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
