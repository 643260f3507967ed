/*
 * Represents an attribute value as raw source text, possibly including its quote characters, and
 * classifies it once at construction: quoted or not, containing a backquote, starting with a JSP
 * expression, or containing backslash escapes. The offset getters and getValue strip the quotes
 * when present, while getRealEndOffset and toString keep the raw text. getEscapedStaticValue
 * relies on these flags: it refuses dynamic values and otherwise removes escapes through
 * appendWithEscapes.
 */
package atg.sgmlparser;

public class AttributeValue {
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/AttributeValue.java#2 $$Change: 878943 $";

  protected int mStartOffset, mEndOffset, mLine;
  protected String mValue;
  protected boolean mHasBackquote, mHasEquals, mHasJspExpression;
  protected String mWhiteSpace;
  protected boolean mHasEscapedChars;
  protected char mQuoteChar;

  public AttributeValue(String pValue, int pStart, int pEnd, int pLine,
               String pWhite, boolean pHasEquals) {
    mStartOffset = pStart; mEndOffset = pEnd; mLine = pLine;
    mValue = pValue;
    if (pValue != null) {
      // A non-null value must have at least one character, since charAt(0) throws on an empty
      // string.
      char chFirst = pValue.charAt(0);
      if (chFirst == '"' || chFirst == '\'') {
        mQuoteChar = chFirst;
      } else {
        mQuoteChar = (char) 0;
      }
      mHasBackquote = (pValue.indexOf('`') != -1);

      // A JSP expression is recognised only when '<%=' directly follows the opening quote, at
      // index 1; in that case no escape scan is done. When neither branch matches, both flags keep
      // their default of false.
      if (mQuoteChar != 0 && 1 == pValue.indexOf("<%=")) {
          mHasJspExpression = true;
          mHasEscapedChars = false;
      } else if (-1 != pValue.indexOf("\\\"")
                 || -1 != pValue.indexOf("\\'")
                 || -1 != pValue.indexOf("<\\%")
                 || -1 != pValue.indexOf("%\\>"))
      {
          mHasEscapedChars = true;
          mHasJspExpression = false;
      }
    } else {
      mQuoteChar = (char) 0;
      mHasBackquote = false;
      mHasEscapedChars = false;
      mHasJspExpression = false;
    }
  	mWhiteSpace = pWhite;
  	mHasEquals = pHasEquals;
  }

  public int getStartOffset() {
    // With quotes, both ends move inward by one; for example, raw offsets 10 and 15 give 11 here
    // and 14 from getEndOffset.
    if (mQuoteChar != (char) 0)
      return mStartOffset + 1;
    else
      return mStartOffset;
  }

  public int getEndOffset() {
    if (mQuoteChar != (char) 0)
      return mEndOffset - 1;
    else
      return mEndOffset;
  }

  public int getRealEndOffset() {
    return mEndOffset;
  }

  public int getLine() {
    return mLine;
  }

  public boolean hasValue() {
    return (mValue != null);
  }

  public String getValue() {
    // The last character is assumed to be the closing quote and is removed without checking;
    // "'abc'" yields abc.
    if (mQuoteChar != (char) 0)
      return mValue.substring(1, mValue.length()-1);
    else
      return mValue;
  }

  public boolean hasBackquote() {
    return mHasBackquote;
  }

  public boolean hasQuotes() {
    return mQuoteChar != (char) 0;
  }

  public char getQuoteChar() {
    return mQuoteChar;
  }

  public boolean hasJspExpression() {
    return mHasJspExpression;
  }

  public boolean hasEscapedCharacters() {
      return mHasEscapedChars;
  }

  public boolean hasEquals() {
    return mHasEquals;
  }

  public static AttributeValue valueOf(String pValue, int pStart, int pEnd,
                                       int pLine, String pWhite,
                                       boolean pHasEquals) {
    return new AttributeValue(pValue, pStart, pEnd, pLine, pWhite, pHasEquals);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (mWhiteSpace != null)
      buf.append(mWhiteSpace);
    if (mValue != null)
      buf.append(mValue);

    return buf.toString();
  }

  /** Return the escaped static value.

      Will throw an exception if the value contains any JSP expressions or
      backquotes, as in that case, the value is not static.
  */
  public String getEscapedStaticValue() {
      // getValue has already removed any quotes, so escape processing sees only the inner text.
      String strValue = getValue();
      if (hasBackquote() || hasJspExpression()) {
          throw new RuntimeException("Can't get static value from a dynamic string: " + strValue);
      }
      else if (!hasEscapedCharacters()) {
          return strValue;
      }
      else {
          StringBuffer strbuf = new StringBuffer();
          int len = strValue.length();

          // A stop character of 0 ends the copy early only if the text contains a NUL character,
          // so normally the whole string is processed.
          AttributeValue.appendWithEscapes(strValue, strbuf, 0, len, (char)0);

          return strbuf.toString();
      }
  }

  /** Append pSrc to pBuffer, starting at pStartIndex and stopping before
     the end index or the stop character. The backslash is dropped from
     the escapes \", \', <\% and %\>; all other characters are copied.

     Returns the index at which copying stopped.
  */
  public static int appendWithEscapes(String pSrc,
                                      StringBuffer pBuffer,
                                      int pStartIndex,
                                      int pEndIndex,
                                      char pStopChar)
  {
      // chPrev holds the previous character, which is needed to recognise <\% and %\>, where the
      // backslash sits between two other characters.
      char chPrev = (char)0;
      int j;
      for (j = pStartIndex; j < pEndIndex; j++) {
          char c = pSrc.charAt(j);
          if (c == pStopChar) {
              break;
          }
          else if (c != '\\' || j >= pEndIndex - 1) {
              // Take it.
              // Need to continue to keep track of last character seen:
              // might be a double \\, which is allowed, and shouldn't
              // prematurely terminate string processing.
              pBuffer.append(c);
          }
          else {                
              // The backslash is dropped when a quote follows it, or when it sits between '<' and
              // '%' or between '%' and '>'; otherwise it is kept. For example, the text a\"b
              // copies as a"b, while a\nb keeps its backslash.
              char c2 = pSrc.charAt(j+1);
              if (c2 != '"' && c2 != '\''
                  && (chPrev != '%' || c2 != '>')
                  && (chPrev != '<' || c2 != '%'))
              {
                  pBuffer.append(c);
              }
          }
          chPrev = c;
      }
      // This equals pEndIndex when the whole range was copied, or the index of the stop character
      // when one was found.
      return j;
  }
}
