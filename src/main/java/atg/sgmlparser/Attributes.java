/*
 * Keeps one tag's attributes in source order and offers lookup by position or by case-insensitive
 * name, plus the span of source text they cover. toString concatenates each attribute's rebuilt
 * text and then any trailing whitespace stored through setEndWhiteSpace.
 */
package atg.sgmlparser;

import java.util.Vector;

public class Attributes {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/Attributes.java#2 $$Change: 878943 $";

  protected Vector mAttributes = new Vector();
  protected String mWhiteSpace = null;

  public Attributes() {
  }

  public void addAttribute(Attribute pAttribute) {
    mAttributes.addElement (pAttribute);
  }

  public boolean isEmpty() {
    return (numAttributes() == 0);
  }

  public int numAttributes() {
    return mAttributes.size();
  }

  public Attribute getAttribute(int pAttributeNum) {
    return (Attribute) mAttributes.elementAt(pAttributeNum);
  }

  public boolean hasAttribute(String pAttributeName) {
    return (getAttribute(pAttributeName) != null);
  }

  public Attribute getAttribute(String pAttributeName) {
    // A linear scan returns the first match, so when names are duplicated a later attribute can't
    // be reached by name; a null argument throws.
    for (int i=0; i < numAttributes(); i++) {
      Attribute a = getAttribute(i);
      if (pAttributeName.equalsIgnoreCase(a.getName().getName()))
        return a;
    }
    return null;
  }

  public AttributeValue getAttributeValue(String pAttributeName) {
    Attribute a = getAttribute(pAttributeName);
    if (a == null) return null;
    return a.getValue();
  }

  public String getAttributeStringValue(String pAttributeName) {
    AttributeValue value = getAttributeValue(pAttributeName);
    if (value == null) return null;
    // The result has any quotes removed, and it is null when the attribute is missing, has no
    // value object, or holds null text.
    return value.getValue();
  }

  public int getStartOffset() {
    if (numAttributes() > 0) {
      AttributeName name = getAttribute(0).getName();
      if (name != null)
        return name.getStartOffset();
    }
    // -1 means there are no attributes or the first one has no name.
    return -1;
  }

  public int getEndOffset() {
    if (numAttributes() > 0) {
        Attribute last = getAttribute(numAttributes()-1);
        // The raw end offset is used so that a closing quote falls inside the span; a last
        // attribute without a value ends at its name.
        if (last.getValue() != null)
            return last.getValue().getRealEndOffset();
        else
            return last.getName().getEndOffset();
    }
    return -1;
  }

  public void setEndWhiteSpace(String pWhiteSpace) {
    mWhiteSpace = pWhiteSpace;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    int len = numAttributes();

    for (int i=0; i < len; i++) {
      buf.append(getAttribute(i));
    }
    if (mWhiteSpace != null)
      buf.append(mWhiteSpace);

    return buf.toString();
  }

}
