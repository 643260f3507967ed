/*
 * Holds the text of a "declare" element as a single nullable string, with value-based equality, a
 * copy into another instance and a debug rendering.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "declare" element.
 */

class DeclareElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/DeclareElem.java#2 $$Change: 878943 $";


  /**
   * Implements CDATA.
   */
  String mValue;

  /**
   * Get CDATA.
   */
  public String getValue() {
    return mValue;
  }

  /**
   * Set CDATA.
   */
  public void setValue(String pValue) {
    // Compares references, not contents, so an equal string held in a different object is still
    // assigned; the stored value ends up the same either way.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }


  /**
   * Default constructor.
   */
  public DeclareElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public DeclareElem(String pValue)
  {
    mValue = pValue;
  }


  public void copyPropertiesTo(DeclareElem target) {
    target.setValue( getValue() );
  }


  /**
   * Print out the contents.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( getClass().getName() );
    buf.append( "(" );
    buf.append( "value: " + getValue() + "  " );
    buf.append( ")" );
    return buf.toString();
  }


  /**
   * Implement standard equality comparison.
   */
  public boolean equals(Object pObj)
  {
    if (! (pObj instanceof DeclareElem)) return false;
    DeclareElem obj = (DeclareElem)pObj;

    // Two null values count as equal; a null against a non-null value does not.
    if (getValue() != obj.getValue() && (getValue() == null || obj.getValue() == null || !getValue().equals(obj.getValue())))
      return false;
    return true;
  }


  /**
   * Implement a reasonable hash code generator.
   */
  public int hashCode() {
    int ret = 0;
    // Multiplying zero leaves zero, so the hash is the value's own hash code, or 0 when the value
    // is null.
    ret *= 29;
    if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
