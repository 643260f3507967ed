/*
 * Holds one parsed tag: its name, closing flag, start and end positions, and an ordered list of
 * ParsedAttribute records. The list is created lazily, and the lookup and toString methods go
 * through getAttributeCount and getAttribute, so they work on a tag that has no attributes.
 */
package atg.servlet.pagefilter;

import java.util.Vector;

public class ParsedTag {

    //--------------------------------------  
    /** Class version string */ 
   
    public static String CLASS_VERSION = 
     "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/ParsedTag.java#2 $$Change: 878943 $";    
  
    //--------------------------------------      
  String mTagName;
  
  boolean mClose;
  
  int mTagPos;
  
  int mTagEndPos;
  
  /**
   * Stays null until addAttribute is first called; the count and index accessors treat null as
   * empty.
   */
  Vector mAttributes;

  public String getTagName() {
    return mTagName;
  }

  public void setTagName(String pTagName) {
    mTagName = pTagName;
  }

  public boolean isClose() {
    return mClose;
  }

  public void setClose(boolean pClose) {
    mClose = pClose;
  }

  public int getTagPos() {
    return mTagPos;
  }

  public void setTagPos(int pTagPos) {
    mTagPos = pTagPos;
  }

  public int getTagEndPos() {
    return mTagEndPos;
  }

  public void setTagEndPos(int pTagEndPos) {
    mTagEndPos = pTagEndPos;
  }
  
  public int getAttributeCount() {
    if (mAttributes == null)
      return 0;
    return mAttributes.size();
  }

  /**
   * Null comes back only when no attribute was ever added; otherwise an out-of-range index makes
   * the Vector throw.
   */
  public ParsedAttribute getAttribute(int pIndex) {
    if (null == mAttributes) {
      return null;
    }
    return (ParsedAttribute)mAttributes.elementAt(pIndex);
  }

  public void addAttribute(ParsedAttribute pAttribute) {
    if (mAttributes == null)
      mAttributes = new Vector();
    mAttributes.addElement(pAttribute);
  }

  /**
   * Names match ignoring case, and the first match in insertion order wins, so with duplicate
   * names the earliest value is returned.
   */
  public String getAttributeValue(String pAttributeName) {
    for(int i = 0; i < getAttributeCount(); i++) {
      ParsedAttribute att = getAttribute(i);
      if (att.getAttributeName().equalsIgnoreCase(pAttributeName))
        return att.getAttributeValue();
    }
    return null;
  }
  
  /**
   * Example: a closing tag a at 0, ending at 4, with no attributes prints <(0)/a(4)>.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("<(");
    buf.append(getTagPos());
    buf.append(")");
    if (mClose)
      buf.append("/");
    buf.append(getTagName());
    for (int i = 0; i < getAttributeCount(); i++) {
      buf.append(" "+getAttribute(i).toString());
    }
    buf.append("("+getTagEndPos()+")>");
    return buf.toString();
  }
  
}
