package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "description" element within a special element.
 */

class DescriptionElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/DescriptionElem.java#2 $$Change: 878943 $";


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
    // When the reference is unchanged the store is skipped; the result matches a plain assignment.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }


  /**
   * Default constructor.
   */
  public DescriptionElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public DescriptionElem(String pValue)
  {
    mValue = pValue;
  }


  public void copyPropertiesTo(DescriptionElem target) {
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
    if (! (pObj instanceof DescriptionElem)) return false;
    DescriptionElem obj = (DescriptionElem)pObj;

    // A null compared with a null is equal; a null on only one side is not.
    if (getValue() != obj.getValue() && (getValue() == null || obj.getValue() == null || !getValue().equals(obj.getValue())))
      return false;
    return true;
  }


  /**
   * Implement a reasonable hash code generator.
   */
  public int hashCode() {
    int ret = 0;
    ret *= 29;
    // A null value hashes to 0, in line with equals treating two nulls as equal.
    if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
