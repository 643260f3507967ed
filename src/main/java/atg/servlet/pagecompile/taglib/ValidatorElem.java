package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * The validator element is a java class which implements the 
 * javax.servlet.jsp.tagext.TagLibraryValidator interface, along 
 * with a list of initialization parameter elements and an
 * optional descriptive element
 **/

class ValidatorElem
  implements Serializable  {

  /**
   * Revision identifier string kept as a public static field. It plays no part in equality,
   * hashing or the string form.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/ValidatorElem.java#2 $$Change: 878943 $";

  String mValidatorclass;

  

  // property: Validatorclass
  public String getValidatorclass() {
    return mValidatorclass;
  }
  
  // property: Validatorclass
  public void setValidatorclass(java.lang.String pValidatorclass) {
    // Reference comparison only: passing the same string again leaves the field untouched, while
    // an equal but distinct string replaces it.
    if (mValidatorclass != pValidatorclass) {
      mValidatorclass = pValidatorclass;
    }
  }

  

  InitparamElem[] mInitparams;

  // property: Initparams
  /**
   * zero or more initparam elements for the validator class
   **/
  public InitparamElem[] getInitparams() {
    return mInitparams;
  }
  
  // property: Initparams
  /**
   * zero or more initparam elements for the validator class
   **/
  public void setInitparams(InitparamElem[] pInitparams) {
    // The array is stored by reference, not copied. Later changes to the caller's array show
    // through this element and affect equals and hashCode.
    if (mInitparams != pInitparams) {
      mInitparams = pInitparams;
    }
  }

  

  String mDescription;

  

  // property: Description
  /**
   * zero or one description element for the validator class
   **/
  public String getDescription() {
    return mDescription;
  }
  
  // property: Description
  /**
   * zero or one description element for the validator class
   **/
  public void setDescription(java.lang.String pDescription) {
    if (mDescription != pDescription) {
      mDescription = pDescription;
    }
  }

  
  
  /**
   * Create a blank ValidatorElem.
   **/
  public ValidatorElem() {
  }

  /**
   * Create a ValidatorElem with the given fields.
   *
   * @param pValidatorclass the java class of the validator
   * @param pInitparams zero or more initparam elements for the validator class
   * @param pDescription zero or one description element for the validator class
   **/
  public ValidatorElem(String pValidatorclass,
                   InitparamElem[] pInitparams,
                   String pDescription) {
    // Any argument may be null. Every other method here treats null fields as legal values.
    mValidatorclass = pValidatorclass;
    mInitparams = pInitparams;
    mDescription = pDescription;
  }

  /**
   * Copy values of all properties from this to target.
   *
   * @param target the object into which put property values of this
   **/
  public void copyPropertiesTo(ValidatorElem target) {
    // Copies references only. Afterwards target and this share the same initparams array, so
    // editing one array's elements changes both.
    target.setValidatorclass(getValidatorclass());
    target.setInitparams(getInitparams());
    target.setDescription(getDescription());
  }

  /**
   * Returns a string representation of this ValidatorElem, in the form:
   * <pre>
   * ValidatorElem(validatorclass, description, [initparams]).
   * </pre>
   *
   * @return the String value.
   */
  public String toString() {
    // Null fields print as "null". A null initparams array prints as "null", and an empty one
    // prints as "[]", so the two stay distinguishable.
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("validatorclass: " + getValidatorclass() + "  ");
    buf.append("description: " + getDescription() + "  ");
    
    buf.append("initparams: ");
    InitparamElem[] initparams = getInitparams();
    if (initparams == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i = 0; i < initparams.length; i++) {
        if (i > 0) {
	  buf.append(",");
        }
        buf.append(initparams[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }
  
  /**
   * Determines if another object is equal to this one,
   * based on whether all getters lead to equal
   * values. Arrays are compared element by element, in order.
   * 
   * @param pObj the object to test for equality
   * @return true if equals.
   */
  public boolean equals(Object pObj) {
    
    if (!(pObj instanceof ValidatorElem)) {
      return false;
    }
    ValidatorElem obj = (ValidatorElem)pObj;
    // Two null strings count as equal here. A null and a non-null string never do.
    if (getValidatorclass() != obj.getValidatorclass()) { // same object?
      
      if ((getValidatorclass() == null) ||
          (obj.getValidatorclass() == null) ||
          (!getValidatorclass().equals(obj.getValidatorclass())))  {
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
    
    InitparamElem[] thisInitparams = getInitparams();
    InitparamElem[] objInitparams = obj.getInitparams();
    // A null array equals only a null array; an empty array is not equal to null. Arrays of
    // different length are never equal.
    if (thisInitparams != objInitparams) { // is the same object?
      if (thisInitparams == null ||
          objInitparams == null) { // both are not null
        return false;
      } else {
        if (thisInitparams.length != objInitparams.length)                             // ...length being equal
          return false;
        for (int i = 0; i < thisInitparams.length; i++) {        // ...and for each pair of elements,                             
          // Elements are matched pairwise in order, so the same params in another order make the
          // elements unequal.
          if (thisInitparams[i] != objInitparams[i]) {                          // ...to each, same object?
            if (thisInitparams[i] == null ||
                          objInitparams[i] == null )  {                           // ...both are not null?
              return false;
            }
            if (!thisInitparams[i].equals(objInitparams[i])) {               // ...and equals
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Returns a hash code, based on hash codes of property values reachable
   * by the getters. For arrays, the hash codes of all elements are combined
   * in order.
   * 
   * @return an int hash value
   */
  public int hashCode() {
    // Each field shifts the running value by 29 before adding its hash, and a null field adds 0.
    // The first multiply leaves 0 unchanged.
    int ret = 0;
    ret *= 29;
    if (getValidatorclass() != null) {
      ret += getValidatorclass().hashCode();
    }
    ret *= 29;
    if (getDescription() != null) {
      ret += getDescription().hashCode();
    }
    // With validatorclass hash a, description hash b and two params p and q, the result is ((a*29
    // + b)*29 + p)*29 + q, wrapping on int overflow. A null or empty array adds nothing, so both
    // hash alike.
    InitparamElem[] initparams = getInitparams();
    if (initparams != null) {
      for (int i = 0; i < initparams.length; i++) {
        ret *= 29;
        if (initparams[i] != null) {
          ret += initparams[i].hashCode();
        }
      }
    }
    return ret;
  }

} // ValidatorElem
