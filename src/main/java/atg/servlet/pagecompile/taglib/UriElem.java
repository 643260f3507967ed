/*
 * Holds the trimmed text of a uri element, which TaglibTagProcessor reads back through getValue to
 * fill the TaglibElem's uri; null stands for an element without text.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

class UriElem
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/UriElem.java#2 $$Change: 878943 $";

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

  public UriElem()
  {
  }

  public UriElem(String pValue)
  {
    mValue = pValue;
  }

  /**
   * Copies only the value reference onto target, replacing whatever target held, including with
   * null.
   */
  public void copyPropertiesTo(UriElem target) {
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
    // Any instance of UriElem or a subclass passes this check; null and other types return false.
    if ( !(pObj instanceof UriElem) ) return false;
    UriElem obj = (UriElem)pObj;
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
