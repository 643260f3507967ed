/*
 * Holds one string value as a serializable bean, with value-based equality, a hash code that
 * agrees with it, a string form for debugging and a copy into another instance.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class TagclassElem implements Serializable {

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagclassElem.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: Value
  //---------------------------------------------------------------------------
  String mValue;


  /** returns property Value **/
  public String getValue() {
    return mValue;
  }


  /**  sets property Value **/
  public void setValue(String pValue) {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------
  
  /** Default constructor **/
  public TagclassElem () {}
  
  /** Constructor for all properties **/
  public TagclassElem(String pValue) {
    mValue = pValue;
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  /** Copy properties to target TagclassElem **/
  public void copyPropertiesTo(TagclassElem target) {
    // Copies the string reference; strings are immutable, so source and target then match under
    // equals and cannot drift apart through the shared value.
    target.setValue(getValue());
  }

  /** For debugging **/
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");
    return buf.toString();
  }
  
  /** Returns true if the objects are equal **/
  public boolean equals(Object pObj) {
    // Anything that is not a TagclassElem is unequal, and so is null, because instanceof is false
    // for null.
    if (!(pObj instanceof TagclassElem)) {
      return false;
    }
    TagclassElem obj = (TagclassElem) pObj;
    // The reference test lets two nulls or one shared string pass at once; otherwise a null on
    // either side, or differing contents, fails, so "a" and a separately built "a" are equal.
    if ((getValue() != obj.getValue())
        && ((getValue() == null)
            || (obj.getValue() == null)
            || (!getValue().equals(obj.getValue())))) {
      return false;
    }
    return true;
  }
  
  /** Returns hashCode() for this object **/
  public int hashCode() {
    // Zero times 29 stays zero, so the result is just the value's hash, or 0 when the value is
    // null; for "a" that gives 97.
    int ret = 0;
    ret *= 29;
    if (getValue() != null) {
      ret += getValue().hashCode();
    }
    return ret;
  }
  
}
