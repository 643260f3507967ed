/*
 * Serializable wrapper around one nullable string. Equality, hashing and toString all rest on that
 * string alone, and copyPropertiesTo hands the string to another wrapper through its setter.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class RequiredElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/RequiredElem.java#2 $$Change: 878943 $";

  public RequiredElem() {
  }
  
  public RequiredElem(String pValue) {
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

  public void copyPropertiesTo(RequiredElem target) {
    // After the copy, target.equals(this) holds, because only the string takes part in equality.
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
    if (! (pObj instanceof RequiredElem))
      return false;
    RequiredElem obj = (RequiredElem)pObj;
    // The reference check lets two null values match, and the null checks keep the equals call
    // safe when only one side has a value.
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // The 29 multiplier acts on 0 and so contributes nothing: the hash is the value's hashCode, or
    // 0 when it is null.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
