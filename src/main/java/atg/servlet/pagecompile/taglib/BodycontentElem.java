package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "bodycontent" element within a "tag" element.
 */

class BodycontentElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/BodycontentElem.java#2 $$Change: 878943 $";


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
    // The reference compare only skips storing the same object, so in effect this is a plain
    // assignment.
    if (mValue != pValue) {
      mValue = pValue;
    }
  }


  /**
   * Default constructor.
   */
  public BodycontentElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public BodycontentElem(String pValue)
  {
    mValue = pValue;
  }


  public void copyPropertiesTo(BodycontentElem target) {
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
    if (! (pObj instanceof BodycontentElem)) return false;
    BodycontentElem obj = (BodycontentElem)pObj;

    // Two nulls are equal; a null on only one side makes the objects unequal.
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
    // A null value hashes to 0, which matches equals treating two nulls as equal.
    if (getValue() != null) ret += getValue().hashCode();
    return ret;
  }
}
