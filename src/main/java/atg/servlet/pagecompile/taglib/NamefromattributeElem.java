/*
 * Serializable carrier for one nullable string. Equality and hashCode compare only that string,
 * toString prints the class name with it, and copyPropertiesTo writes it into another carrier by
 * calling that carrier's setter.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class NamefromattributeElem implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/NamefromattributeElem.java#2 $$Change: 878943 $";

  public NamefromattributeElem() {
  }
  
  public NamefromattributeElem(String pValue) {
    mValue = pValue;
  }
  public String getValue() {
    return mValue;
  }
  public void setValue(String pValue) {
    // Assigns only when the incoming reference differs from the stored one, and the stored value
    // matches pValue afterwards in every case.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }
  String mValue;

  public void copyPropertiesTo(NamefromattributeElem target) {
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
    // The test uses instanceof, so an instance of a subclass with the same string also counts as
    // equal here.
    if (! (pObj instanceof NamefromattributeElem))
      return false;
    NamefromattributeElem obj = (NamefromattributeElem)pObj;
    if ((getValue() != obj.getValue()) && ((getValue() == null) || (obj.getValue() == null) || (! getValue().equals(obj.getValue()))))
      return false;
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // The hash equals the string's hashCode, because 0 times 29 is 0, or 0 when no value is set.
    ret *= 29; if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
