/*
 * Rebuilds each tag from the lexer events and sends it out as text through processToken, which the
 * base class leaves empty, so a subclass overriding it receives the rewritten markup. A start or
 * end tag accepted by filterTag sets mTagName. Until the matching tag close, attributes are held
 * one at a time and written when the next one arrives or the tag closes. The closing ">" is then
 * written and reset() clears the state. Tokens arriving outside such a tag pass through unchanged.
 */
package atg.core.parse;

 /** 
  * This class takes an input stream that is representable by the SGMLLexer and
  * calls beginStartTag, beginEndTag, processStartTag, processEndTag, 
  * processAttribute, and processToken accordingly.
  *
  *
  */


public class SGMLTagProcessor extends SGMLProcessor {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLTagProcessor.java#2 $$Change: 878943 $";

  /**
   * Non-null only between a filtered tag start and its close; attribute and close events check it
   * to decide whether they belong to a tag.
   */
  protected String mTagName;

  protected boolean mIsStartTag;
  /**
   * Raw text of the latest tag-start or attribute token, with any literal appended; addWhiteSpace
   * reads only its last character.
   */
  private String mToken;

  protected String mAttributeName;
  /**
   * Null means the pending attribute has no value and is written as a bare name.
   */
  protected String mAttributeValue;

  //-------------------------------------
  // protected methods
  //-------------------------------------

  protected void reset() {
    // Runs from the base constructor and after every tag close, so a new tag always starts with
    // nothing pending.
    mTagName = null;
    mAttributeName = null;
    mAttributeValue = null;
    mToken = null;
    mIsStartTag = false;
  }

  private void addWhiteSpace() {
    // Writes at most one space whatever the original run of whitespace; for a start token "<a "
    // this gives "<a" then " ".
    if (Character.isWhitespace(mToken.charAt(mToken.length() - 1))) {
      processToken(" ");
    }
  }

  protected void processAttribute(String pTagName,
                                        String pAttrName, 
					String pAttrValue) {
    // Values are always rewritten in double quotes, so `href` with literal `x` comes out as
    // href="x".
    if (pAttrValue != null) {
      processToken(pAttrName + "=\"" + pAttrValue + "\""); 
    } else {
      processToken(pAttrName);
    }

    addWhiteSpace();
  }

  protected void beginStartTag(String pTagName) {
    processToken("<" + pTagName);

    addWhiteSpace();
  }

  protected void beginEndTag(String pTagName) {
    processToken("</" + pTagName);

    addWhiteSpace();
  }

  protected void processStartTag(String pTagName) {
    processToken(">");
  }

  protected void processEndTag(String pTagName) {
    processToken(">");
  }

  public boolean filterTag(String pTagName) {
    return true;
  }

  //-------------------------------------
  // protected SGMLLexer events
  //-------------------------------------

  private void processPendingAttr() {
    if (mAttributeName != null) {
          processAttribute(mTagName, mAttributeName, mAttributeValue);
    }
  }

  protected void acceptStart(String pToken, String pConstruct) {
    if (filterTag(pConstruct)) {
      mIsStartTag = true;
      mTagName = pConstruct;
      mToken = pToken;
      beginStartTag(mTagName);
    } else {
      processToken(pToken);
    }
  }

  protected void acceptEnd(String pToken, String pConstruct) {
    if (filterTag(pConstruct)) {
      mIsStartTag = false;
      mTagName = pConstruct;
      mToken = pToken;
      beginEndTag(mTagName);
    } else {
      processToken(pToken);
    }
  }

  protected void acceptAttribute(String pToken, String pConstruct) {
    if (mTagName != null) {
      // Writes the previous attribute before overwriting it; mToken still holds that attribute's
      // text, so its trailing whitespace is what gets checked.
      processPendingAttr();

      mAttributeName  = pConstruct;
      mAttributeValue = null;
      mToken = pToken;
    } else {
      processToken(pToken);
    }
  }

  protected void acceptAttributeLiteral(String pToken, String pConstruct) {
    if (mTagName != null) {
      mAttributeValue = pConstruct;
      // Appending keeps the literal's trailing whitespace visible to addWhiteSpace.
      mToken += pToken;
    } else {
      processToken(pToken);
    }
  }

  protected void acceptAttributeName(String pToken, String pConstruct) {
    acceptAttributeLiteral(pToken, pConstruct);
  }
  
  protected void acceptTagClose(String pToken) {
    if (mTagName != null) {
      if (mIsStartTag) {
        
	// Emit the pending attribute.
        if (mAttributeName != null) {
	  processAttribute(mTagName, mAttributeName, mAttributeValue);
	}

	processStartTag(mTagName);
      } else {
	processEndTag(mTagName);
      }

      reset();
    } else {
      processToken(pToken);
    }
  }
}
