package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * The validatorclass element defines the fully qualified java class
 * name of the TagLibraryValidator object used to validate the tld
 * file.
 **/

class ValidatorclassElem
  implements Serializable  {

  /**
   * Revision identifier string kept as a public static field. It has no effect on equality or
   * hashing.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ValidatorclassElem.java#2 $$Change: 878943 $";

  String mValue;

  

  // property: Value
  public String getValue() {
    return mValue;
  }
  
  // property: Value
  public void setValue(java.lang.String pValue) {
    // Reference comparison: an equal but distinct string still replaces the stored one.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  
  
  /**
   * Create a blank ValidatorclassElem.
   **/
  public ValidatorclassElem() {
  }

  /**
   * Create a ValidatorclassElem with the given fields.
   *
   * @param pValue the validator class name
   **/
  public ValidatorclassElem(String pValue) {
    mValue = pValue;
  }

  /**
   * Copy values of all properties from this to target.
   *
   * @param target the object into which put property values of this
   **/
  public void copyPropertiesTo(ValidatorclassElem target) {
    // Shares the string reference with target.
    target.setValue(getValue());
  }

  /**
   * Returns a string representation of this ValidatorclassElem, in the form:
   * <pre>
   * ValidatorclassElem(value).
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
    
    if (!(pObj instanceof ValidatorclassElem)) {
      return false;
    }
    ValidatorclassElem obj = (ValidatorclassElem)pObj;
    // Two null values are equal; a null and a non-null value are not.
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

} // ValidatorclassElem
