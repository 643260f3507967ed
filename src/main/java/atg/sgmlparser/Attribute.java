/*
 * Pairs a parsed attribute name with an optional value and rebuilds the attribute's source text
 * from them, writing '=' only when the value records that one appeared in the input.
 */
package atg.sgmlparser;

public class Attribute {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/Attribute.java#2 $$Change: 878943 $";

  protected AttributeName mName;
  protected AttributeValue mValue;

  public Attribute(AttributeName pName, AttributeValue pValue) {
    mName = pName; mValue = pValue;
  }

  public AttributeName getName() {
    return mName;
  }
  
  public AttributeValue getValue() {
    return mValue;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(mName);
    // A null value stands for a bare attribute, which renders as its name alone.
    if (mValue != null) {
      if (mValue.hasEquals())
        buf.append('=');
      buf.append(mValue);
    }

    return buf.toString();
  }
}
