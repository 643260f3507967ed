/*
 * Keeps a single nullable string as a serializable value object. Instances compare equal and hash
 * alike when their strings are equal or both null, and copyPropertiesTo writes the string into
 * another instance through setValue.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class RtexprvalueElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/RtexprvalueElem.java#2 $$Change: 878943 $";

  public RtexprvalueElem() {
  }
  
  public RtexprvalueElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    // The assignment is skipped only when the identical reference is passed again, and the field
    // ends up equal to pValue whichever branch runs.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(RtexprvalueElem target) {
    target.setValue(getValue());
  }

  public String toString() {
     StringBuffer buf = new StringBuffer();
     buf.append(getClass().getName());
     buf.append("(");
     // Concatenation turns a null value into "null", so toString does not throw on an empty
     // holder.
     buf.append("value: " + getValue() + "  ");
     buf.append(")");
     return buf.toString();
  }
  
  public boolean equals(Object pObj) {
    if (! (pObj instanceof RtexprvalueElem))
      return false;
    RtexprvalueElem obj = (RtexprvalueElem)pObj;
    // A single null side or differing text returns false, and identical references, including two
    // nulls, return true.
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
