/*
 * Holds one parsed attribute as a plain record: name and value, each with its position, plus a
 * quote character that also serves as the quoted flag.
 */
package atg.servlet.pagefilter;

public class ParsedAttribute {

  //--------------------------------------  
  /** Class version string */ 

  public static String CLASS_VERSION = 
   "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/ParsedAttribute.java#2 $$Change: 878943 $";    

  //--------------------------------------    
  String mAttributeName;
  
  int mAttributeNamePos;
  
  String mAttributeValue;
  
  int mAttributeValuePos;
  
  /**
   * Zero means unquoted; any other character marks the value as quoted and records which quote
   * surrounded it.
   */
  char mQuoteChar;

  public String getAttributeName() {
    return mAttributeName;
  }

  public void setAttributeName(String pAttributeName) {
    mAttributeName = pAttributeName;
  }

  public int getAttributeNamePos() {
    return mAttributeNamePos;
  }

  public void setAttributeNamePos(int pAttributeNamePos) {
    mAttributeNamePos = pAttributeNamePos;
  }

  public String getAttributeValue() {
    return mAttributeValue;
  }

  public void setAttributeValue(String pAttributeValue) {
    mAttributeValue = pAttributeValue;
  }

  public int getAttributeValuePos() {
    return mAttributeValuePos;
  }

  public void setAttributeValuePos(int pAttributeValuePos) {
    mAttributeValuePos = pAttributeValuePos;
  }

  public boolean getQuoted() {
    return mQuoteChar != 0;
  }
  
  /**
   * Passing true always stores a double quote, replacing any single quote set earlier through
   * setQuoteChar.
   */
  public void setQuoted(boolean pQuoted) {
    mQuoteChar = pQuoted ? '"' : 0;
  }

  public char getQuoteChar() {
    return mQuoteChar;
  }

  public void setQuoteChar(char pQuoteChar) {
    mQuoteChar = pQuoteChar;
  }
  
  /**
   * An attribute without a value prints only "(pos)name"; quoted values always print in double
   * quotes, e.g. name href at 3 with quoted value a.html at 9 gives (3)href=(9)"a.html".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("("+getAttributeNamePos()+")" + mAttributeName);
    if (getAttributeValue() != null) {
      buf.append("=("+getAttributeValuePos()+")");
      if (getQuoted())
        buf.append("\"");
      buf.append(getAttributeValue());
      if (getQuoted())
        buf.append("\"");
    }
    return buf.toString();
  }
  
}
