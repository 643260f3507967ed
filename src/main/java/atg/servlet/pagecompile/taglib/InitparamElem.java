/*
 * Holds the three text fields of an "init-param" element: parameter name, parameter value and
 * description, each nullable. Equality, hashing and copyPropertiesTo all work over the same three
 * fields in the same order, so a field added here needs to be added to each of them.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "init-param" element.
 */

class InitparamElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/InitparamElem.java#2 $$Change: 878943 $";


  /**
   * Implements CDATA.
   */
  String mParamname;

  /**
   * Get CDATA.
   */
  public String getParamname() {
    return mParamname;
  }

  /**
   * Set CDATA.
   */
  public void setParamname(String pParamname) {
    if (mParamname != pParamname) {
      mParamname = pParamname;
    }
  }

  /**
   * Implements CDATA.
   */
  String mParamval;

  /**
   * Get CDATA.
   */
  public String getParamval() {
    return mParamval;
  }

  /**
   * Set CDATA.
   */
  public void setParamval(String pParamval) {
    if (mParamval != pParamval) {
      mParamval = pParamval;
    }
  }

  /**
   * Implements CDATA.
   */
  String mDescription;

  /**
   * Get CDATA.
   */
  public String getDescription() {
    return mDescription;
  }

  /**
   * Set CDATA.
   */
  public void setDescription(String pDescription) {
    if (mDescription != pDescription) {
      mDescription = pDescription;
    }
  }


  /**
   * Default constructor.
   */
  public InitparamElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public InitparamElem(String pParamname, String pParamval, String pDescription)
  {
    mParamname = pParamname;
    mParamval = pParamval;
    mDescription = pDescription;
  }


  public void copyPropertiesTo(InitparamElem target) {
    // Copies go through the target's setters and share the same String references, so the target
    // ends up equal to this object by equals.
    target.setParamname( getParamname() );
    target.setParamval( getParamval() );
    target.setDescription( getDescription() );
  }


  /**
   * Print out the contents.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( getClass().getName() );
    buf.append( "(" );
    // Null fields print as "null", each field followed by two spaces, all inside the class name
    // and parentheses.
    buf.append( "paramname: " + getParamname() + "  " );
    buf.append( "paramval: " + getParamval() + "  " );
    buf.append( "description: " + getDescription() + "  " );
    buf.append( ")" );
    return buf.toString();
  }


  /**
   * Implement standard equality comparison.
   */
  public boolean equals(Object pObj)
  {
    if (! (pObj instanceof InitparamElem)) return false;
    InitparamElem obj = (InitparamElem)pObj;

    // Each field passes when both references match (including both null) or both are non-null and
    // equal by String.equals; the first mismatch returns false.
    if (getParamname() != obj.getParamname() && (getParamname() == null || obj.getParamname() == null || !getParamname().equals(obj.getParamname())))
      return false;
    if (getParamval() != obj.getParamval() && (getParamval() == null || obj.getParamval() == null || !getParamval().equals(obj.getParamval())))
      return false;
    if (getDescription() != obj.getDescription() && (getDescription() == null || obj.getDescription() == null || !getDescription().equals(obj.getDescription())))
      return false;
    return true;
  }


  /**
   * Implement a reasonable hash code generator.
   */
  public int hashCode() {
    int ret = 0;
    // The steps work out to hash(paramname)*841 + hash(paramval)*29 + hash(description), with null
    // fields counting as 0 and int overflow wrapping; for example, only paramval set with hash 1
    // gives 29.
    ret *= 29;
    if (getParamname() != null) ret += getParamname().hashCode();
    ret *= 29;
    if (getParamval() != null) ret += getParamval().hashCode();
    ret *= 29;
    if (getDescription() != null) ret += getDescription().hashCode();
    return ret;
  }
}
