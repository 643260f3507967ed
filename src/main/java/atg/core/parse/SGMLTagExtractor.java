package atg.core.parse;

import java.util.Dictionary;
import java.util.Hashtable;

//
// This class takes a pToken and pConstruct that is either a valid open or 
// end tag and calls either acceptOpenTag or acceptEndTag accordingly.  All 
// other generated tokens are sent to processToken.  This makes it easy to 
// write a simple parser which only cares about open and/or end tags while 
// ignoring the rest of the input.
//
public abstract class SGMLTagExtractor extends SGMLProcessor {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLTagExtractor.java#2 $$Change: 878943 $";




  protected static final int kLookingForTag = 0;
  protected static final int kLookingForAttributeName = 1;
  protected static final int kLookingForAttributeValue = 2;
  protected static final int kLookingForEndTagClose = 3;

  protected String mTagName;
  protected int mState;
  protected Hashtable mAttributes;
  protected String mAttributeName;

  /**
   * pAttributes is a new table for each tag, so a receiver may keep it.
   */
  public abstract void acceptOpenTag(String pTagName, 
				     Dictionary pAttributes);

  public abstract void acceptEndTag(String pTagName);

  //-------------------------------------
  // protected methods
  //-------------------------------------

  protected void reset() {
    mState = kLookingForTag;
  }

  //-------------------------------------
  // protected SGMLLexer events
  //-------------------------------------

  protected void acceptStart(String pToken, String pConstruct){
    switch (mState) {
      case kLookingForTag:
        // Any start tag is taken, and a new attribute table is started for it; there is no
        // filtering by name.
        mTagName = pConstruct;
        mState = kLookingForAttributeName;
        mAttributes = new Hashtable();
        break;

      default:
        processToken(pToken);
        break;
    }						  
  }

  protected void acceptAttribute(String pToken, String pConstruct) {
    switch (mState) {
      case kLookingForAttributeValue:
        // The previous attribute had no value, so it is stored with an empty string as its value.
        mAttributes.put(mAttributeName, "");
	// fall through and put attribute

      case kLookingForAttributeName:
        mAttributeName = pConstruct;
        mState = kLookingForAttributeValue;
        break;

      default:
        processToken(pToken);
        break;
    }
  }

  protected void acceptAttributeLiteral(String pToken, String pConstruct) {
    switch (mState) {
      case kLookingForAttributeValue:
	// A repeated attribute name replaces the earlier value in the table.
	mAttributes.put(mAttributeName,pConstruct);
	mState = kLookingForAttributeName;
        break;

      default:
        processToken(pToken);
        break;
    }
  }

  protected void acceptAttributeName(String pToken, String pConstruct) {
      // A bare name in value position is stored as the value.
      acceptAttributeLiteral(pToken, pConstruct);
  }

  protected void acceptTagClose(String pToken) {
    switch (mState) {
    case kLookingForAttributeValue:
      // A trailing attribute with no value is stored as "".
      mAttributes.put(mAttributeName, "");
      // fall through & acceptOpenTag

    case kLookingForAttributeName:
      acceptOpenTag(mTagName, mAttributes);
      mState = kLookingForTag;
      break;

    case kLookingForEndTagClose:
      acceptEndTag(mTagName);
      mState = kLookingForTag;
      break;
    default:
      processToken(pToken);
      break;
    }

  }
  
  /**
   * Any end tag is taken in any state, which drops an open tag that is still being read.
   */
  protected void acceptEnd(String pToken, String pConstruct){
    mTagName = pConstruct;
    mState = kLookingForEndTagClose;
  }
}
