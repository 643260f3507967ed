package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * The java class type of the values of the scripting variable.
 **/

class VariableclassElem
  implements Serializable  {

  /**
   * Revision identifier string kept as a public static field, outside equality and hashing.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/VariableclassElem.java#2 $$Change: 878943 $";

  String mValue;


  // property: Value
  public String getValue() {
    return mValue;
  }

  // property: Value
  public void setValue(java.lang.String pValue) {
    // Reference comparison: an equal but distinct string still replaces the stored value.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }



  /**
   * Create a blank VariableclassElem.
   **/
  public VariableclassElem() {
  }

  /**
   * Create a VariableclassElem with the given fields.
   *
   * @param pValue the variable class name
   **/
  public VariableclassElem(String pValue) {
    mValue = pValue;
  }

  /**
   * Copy values of all properties from this to target.
   *
   * @param target the object into which put property values of this
   **/
  public void copyPropertiesTo(VariableclassElem target) {
    // Shares the string reference with target. A null value is copied as null.
    target.setValue(getValue());
  }

  /**
   * Returns a string representation of this VariableclassElem, in the form:
   * <pre>
   * VariableclassElem(value).
   * </pre>
   *
   * @return the String value.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Determines if another object is equal to this one,
   * based on whether the getters lead to equal values.
   *
   * @param pObj the object to test for equality
   * @return true if equals.
   */
  public boolean equals(Object pObj) {

    if (!(pObj instanceof VariableclassElem)) {
      return false;
    }
    VariableclassElem obj = (VariableclassElem)pObj;
    // Two null values are equal; a null and a non-null value are not; otherwise String.equals
    // decides.
    if (getValue() != obj.getValue()) { // same object?

      if ((getValue() == null) ||
          (obj.getValue() == null) ||
          (!getValue().equals(obj.getValue())))  {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a hash code, based on hash codes of property values reachable
   * by the getters.
   *
   * @return an int hash value
   */
  public int hashCode() {
    // The multiply on 0 has no effect, so the result is the value's hash, or 0 when the value is
    // null.
    int ret = 0;
    ret *= 29;
    if (getValue() != null) {
      ret += getValue().hashCode();
    }
    return ret;
  }

} // VariableclassElem
