package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/*
 * This class is used to store the variable information which belongs
 * to body level TagExtraInfo class.
 */
class VariableElem
  implements Serializable  {

  /**
   * Revision identifier string kept as a public static field, outside equality and hashing.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/VariableElem.java#2 $$Change: 878943 $";

  String mNamegiven;

  

  // property: Namegiven
  /**
   * A name for the scripting variable.
   **/
  public String getNamegiven() {
    return mNamegiven;
  }
  
  // property: Namegiven
  /**
   * A name for the scripting variable.
   **/
  public void setNamegiven(java.lang.String pNamegiven) {
    // All six setters compare by reference, so only a different string object replaces the field.
    if (mNamegiven != pNamegiven) {
      mNamegiven = pNamegiven;
    }
  }

  

  String mNamefromattribute;

  

  // property: Namefromattribute
  /**
   * Indicates the name of the attribute from which the name of
   * the scripting variable shall come. The scripting variable
   * name comes at runtime and therefore cannot be used in an
   * expression.
   **/
  public String getNamefromattribute() {
    return mNamefromattribute;
  }
  
  // property: Namefromattribute
  /**
   * Indicates the name of the attribute from which the name of
   * the scripting variable shall come. The scripting variable
   * name comes at runtime and therefore cannot be used in an
   * expression.
   **/
  public void setNamefromattribute(java.lang.String pNamefromattribute) {
    if (mNamefromattribute != pNamefromattribute) {
      mNamefromattribute = pNamefromattribute;
    }
  }

  

  String mVariableclass;
  
  
  // property: Variableclass
  /**
  * The name of the class of the scripting variable.
  **/
  public String getVariableclass() {
    return mVariableclass;
  }

  // property: Variableclass
  /**
  * The name of the class of the scripting variable.
  **/
  public void setVariableclass(java.lang.String pVariableclass) {
    if (mVariableclass != pVariableclass) {
      mVariableclass = pVariableclass;
    }
  }

  

  String mDeclare;

  

  // property: Declare
  /**
   * An indication of whether or not the scripting variable refers
   * to a new object.
   **/
  public String getDeclare() {
    return mDeclare;
  }
  
  /**
   * An indication of whether or not the scripting variable refers
   * to a new object.
   **/
  public void setDeclare(java.lang.String pDeclare) {
    // Declare is kept as raw text, not parsed into a boolean. Comparison is therefore
    // case-sensitive, so "true" and "TRUE" are unequal.
    if (mDeclare != pDeclare) {
      mDeclare = pDeclare;
    }
  }

  

  String mScope;

  

  // property: Scope
  public String getScope() {
    return mScope;
  }
  
  // property: Scope
  public void setScope(java.lang.String pScope) {
    if (mScope != pScope) {
      mScope = pScope;
    }
  }

  

  String mDescription;

  

  // property: Description
  public String getDescription() {
    return mDescription;
  }
  
  // property: Description
  public void setDescription(java.lang.String pDescription) {
    if (mDescription != pDescription) {
      mDescription = pDescription;
    }
  }

  
  
  /**
   * Create a blank VariableElem.
   **/
  public VariableElem() {
  }

  /**
   * Create a VariableElem with the given fields.
   *
   * @param pNamegiven A name for the scripting variable.
   * @param pNamefromattribute Indicates the name of the attribute from
   * which the name of
   * the scripting variable shall come. The scripting variable
   * name comes at runtime and therefore cannot be used as an 
   * expression.
   * @param pVariableclass the name of the class of the scripting variable
   * @param pDeclare Indicates whether the scripting variable
   * refers to a new object
   * @param pScope an optional scope value
   * @param pDescription an optional description Value
   **/
  public VariableElem(String pNamegiven,
                   String pNamefromattribute,
                   String pVariableclass,
                   String pDeclare,
                   String pScope,
                   String pDescription) {
    // No field is validated. Namegiven and namefromattribute may both be set, or both be null.
    mNamegiven = pNamegiven;
    mNamefromattribute = pNamefromattribute;
    mVariableclass = pVariableclass;
    mDeclare = pDeclare;
    mScope = pScope;
    mDescription = pDescription;
  }

  /**
   * Copy values of all properties from this to target.
   *
   * @param target the object into which put property values of this
   **/
  public void copyPropertiesTo(VariableElem target) {
    // Copies string references for all six properties. It overwrites every field of target,
    // including with null.
    target.setNamegiven(getNamegiven());
    target.setNamefromattribute(getNamefromattribute());
    target.setVariableclass(getVariableclass());
    target.setDeclare(getDeclare());
    target.setScope(getScope());
    target.setDescription(getDescription());
  }

  /**
   * Returns a string representation of this VariableElem, in the form:
   * <pre>
   * VariableElem(namegiven, namefromattribute, Variableclass,
   *              declare, scope, description).
   * </pre>
   *
   * @return the String value.
   */
  public String toString() {
    // The fields print in declaration order, each followed by two spaces. Null fields print as
    // "null".
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("namegiven: " + getNamegiven() + "  ");
    buf.append("namefromattribute: " + getNamefromattribute() +
               "  ");
    buf.append("variableclass: " + getVariableclass() + "  ");
    buf.append("declare: " + getDeclare() + "  ");
    buf.append("scope: " + getScope() + "  ");
    buf.append("description: " + getDescription() + "  ");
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
    
    if (!(pObj instanceof VariableElem)) {
      return false;
    }
    VariableElem obj = (VariableElem)pObj;
    // The six fields are compared in the same pattern: both null counts as equal, exactly one null
    // as unequal, and otherwise String.equals decides. The first mismatch returns false.
    if (getNamegiven() != obj.getNamegiven()) { // same object?
      
      if ((getNamegiven() == null) ||
          (obj.getNamegiven() == null) ||
          (!getNamegiven().equals(obj.getNamegiven())))  {
        return false;
      }
    }  
    if (getNamefromattribute() != obj.getNamefromattribute()) { // same object?
      
      if ((getNamefromattribute() == null) ||
          (obj.getNamefromattribute() == null) ||
          (!getNamefromattribute().equals(obj.getNamefromattribute())))  {
        return false;
      }
    }  
    if (getVariableclass() != obj.getVariableclass()) { // same object?
      
      if ((getVariableclass() == null) ||
          (obj.getVariableclass() == null) ||
          (!getVariableclass().equals(obj.getVariableclass())))  {
        return false;
      }
    }  
    if (getDeclare() != obj.getDeclare()) { // same object?
      
      if ((getDeclare() == null) ||
          (obj.getDeclare() == null) ||
          (!getDeclare().equals(obj.getDeclare())))  {
        return false;
      }
    }  
    if (getScope() != obj.getScope()) { // same object?
      
      if ((getScope() == null) ||
          (obj.getScope() == null) ||
          (!getScope().equals(obj.getScope())))  {
        return false;
      }
    }  
    if (getDescription() != obj.getDescription()) { // same object?
      
      if ((getDescription() == null) ||
          (obj.getDescription() == null) ||
          (!getDescription().equals(obj.getDescription())))  {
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
    // Fields fold in declaration order with multiplier 29, and a null field adds 0. With only
    // namegiven hash n and declare hash d set, the result is ((n*29*29)*29 + d)*29*29, wrapping on
    // int overflow. Swapping two fields' values usually changes the hash.
    int ret = 0;
    ret *= 29;
    if (getNamegiven() != null) {
      ret += getNamegiven().hashCode();
    }
    ret *= 29;
    if (getNamefromattribute() != null) {
      ret += getNamefromattribute().hashCode();
    }
    ret *= 29;
    if (getVariableclass() != null) {
      ret += getVariableclass().hashCode();
    }
    ret *= 29;
    if (getDeclare() != null) {
      ret += getDeclare().hashCode();
    }
    ret *= 29;
    if (getScope() != null) {
      ret += getScope().hashCode();
    }
    ret *= 29;
    if (getDescription() != null) {
      ret += getDescription().hashCode();
    }
    return ret;
  }
  
} // VariableElem
