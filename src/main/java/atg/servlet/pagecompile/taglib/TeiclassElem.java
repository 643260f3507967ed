/*
 * Holds the trimmed text of a teiclass or tei-class element, as built by TaglibTagProcessor, which
 * reads it back through getValue when assembling a TagElem. The value is null when the element had
 * no text content, and equals, hashCode and toString all handle that case.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class TeiclassElem
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TeiclassElem.java#2 $$Change: 878943 $";

  String mValue;

  public String getValue()
  {
    return mValue;
  }
  public void setValue(String pValue)
  {
    if (mValue != pValue) {
      mValue = pValue;
    }
  }

  public TeiclassElem()
  {
  }

  public TeiclassElem(String pValue)
  {
    mValue = pValue;
  }

  public void copyPropertiesTo(TeiclassElem target) {
    target.setValue(getValue());
  }

  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("value: " + getValue() + "  ");
    buf.append(")");
    return buf.toString();
  }

  @Override
  public boolean equals(Object pObj)
  {
    if ( !(pObj instanceof TeiclassElem) ) return false;
    TeiclassElem obj = (TeiclassElem)pObj;
    // Equal when both values are the same reference, both null included, or are equal strings; a
    // null value against a non-null one is unequal.
    if (getValue() != obj.getValue() &&
        (getValue() == null || obj.getValue() == null ||
        !getValue().equals(obj.getValue()))) return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int ret = 0;
    ret *= 29;
    if (getValue() != null) {
      ret += getValue().hashCode();
    }
    return ret;
  }
}
