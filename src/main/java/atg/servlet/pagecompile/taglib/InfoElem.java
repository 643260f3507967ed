package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "info" element within a "taglib" element.
 */

public class InfoElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/InfoElem.java#2 $$Change: 878943 $";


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
    // When the same reference is passed the store is skipped, which is the same as a plain
    // assignment.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }


  /**
   * Default constructor.
   */
  public InfoElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public InfoElem(String pValue)
  {
    mValue = pValue;
  }


  public void copyPropertiesTo(InfoElem target) {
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
    if (! (pObj instanceof InfoElem)) return false;
    InfoElem obj = (InfoElem)pObj;

    // Both null counts as equal; a null on only one side makes the objects unequal.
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
    // Null gives a hash of 0, so two null-valued objects hash alike.
    if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
