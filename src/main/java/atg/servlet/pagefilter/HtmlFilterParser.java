package atg.servlet.pagefilter;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

/**
 * This class represents an HTML filter that traps URLs and updates
 * them using <code>HttpServletResponse.encodeURL()</code>.   It sorely lacks
 * robustness as it will choke on all sorts of illegal HTML tags but
 * works for most common usages.
 * It doesn't handle all URL-valued attributes either.
 * The set of parsed URL tags currently includes HREFs and image SRCs.
 **/

public class HtmlFilterParser extends FilterParser {

  //--------------------------------------------
  // member variables
  //--------------------------------------------

  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/HtmlFilterParser.java#2 $$Change: 878943 $";
  
  //---------------------------------------
  /** Class debugging flag **/
  public static final boolean DEBUG=false;


  //---------------------------------------
  // parsing constants
  //---------------------------------------
  public static final int MAX_STATES=20;
  /**
   * Action numbers index rows of the handleAction switch; every value stored in the action table
   * must stay below this bound only where it is used as a table size elsewhere, and each number
   * must match exactly one case label.
   */
  public static final int MAX_ACTIONS=40;

  /**
   * STATE_BEGIN and STATE_TEXT share 0, so "back to plain text" and "after a complete tag" are the
   * same state; every undefined transition falls back to it.
   */
  public static final int STATE_BEGIN=0;

  public static final int STATE_TEXT=0;
  public static final int STATE_AFTER_GT=1;
  public static final int STATE_TAGNAME=2;
  public static final int STATE_IN_TAG_AFTER_WS=3;
  public static final int STATE_ATTRNAME=4;
  public static final int STATE_ATTR_EQUALS=5;
  public static final int STATE_UNQUOTED_ATTRVAL=6;
  public static final int STATE_IN_TAG_IGNORED_CHARS=8;

  /**
   * These named actions duplicate literal numbers used in createActionTable and handleAction;
   * renumbering one without the other silently routes characters to the wrong case.
   */
  public static final int ACTION_CLOSE_AFTER_TAGNAME=4;
  public static final int ACTION_CLOSE_AFTER_ATTRNAME=9;
  public static final int ACTION_CLOSE_AFTER_ATTRVAL=17;
  public static final int ACTION_CLOSE_AFTER_WS=6;
  public static final int ACTION_BEGIN_ATTRNAME=7;
  public static final int ACTION_INTO_DECL=24;
  public static final int ACTION_WITHIN_DECL=35;
  public static final int ACTION_OUTOF_DECL=36;

  // additional actions for the unquoted attribute transitions.
  public static final int ACTION_CLOSE_AFTER_EQUALS=12;
  public static final int ACTION_BEGIN_UNQUOTED_ATTRVAL=14;
  public static final int ACTION_UNQUOTED_ATTRVAL=16;
  public static final int ACTION_WS_AFTER_ATTRVAL=18;

  //--------------------------------------------
  // member variables
  //--------------------------------------------

  /** Current tag being parsed **/
  protected ParsedTag mTag=null;
  
  /** Current attribute being parsed **/
  protected ParsedAttribute mAtt=null;

  /** Flag to indicate whether to encode image SRCs **/
  protected boolean mEncodeImgURI=false;
  
  /** enable/disable offset table (url position) creation  **/
  boolean mCreateOffsetTable = false;  

  /** offset table (url position) **/
  OffsetTable mOffsetTable = null;
  
  /** Byte buffer for holding characters within a tag. mBuf in FilterParser
      actually gets added to at the Java char level. **/
  protected ByteArrayOutputStream mByteBuf=new ByteArrayOutputStream();

  /**
   * CDATA states sit at 100, 110 and 120 so parseCdataChar can recover the base with a range test
   * and the progress within the closing tag with (mState-100)%10; e.g. state 113 is SCRIPT after
   * "</" plus one matched letter. Each block has room for 10 states, which fits "</" plus six
   * letters.
   */
  static final int STATE_APPLET = 100; // well beyond common parser states, and honest multiples of 10 from it...
  static final int STATE_SCRIPT = STATE_APPLET + 10;
  static final int STATE_STYLE = STATE_SCRIPT + 10;
  
  //--------------------------------------------
  // contructors
  //--------------------------------------------
  
  /**
   * Instantiates a new HtmlFilterParser
   * <p>
   * @param pOutput the output stream to write filtered data to.
   * @param pRequest the request to filter
   * @param pCreateOffsetTable create offset table
   **/
  public HtmlFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest, boolean pCreateOffsetTable) {
    // This constructor builds an offset table only when asked and leaves image URIs unencoded; the
    // timestamp constructors always create a table.
    super(pOutput, pRequest);
	mCreateOffsetTable = pCreateOffsetTable;
    if (mCreateOffsetTable) {
		mOffsetTable = new OffsetTable(); // @see OffsetTable()
    }
  }

  /**
   * Instantiates a new HtmlFilterParser
   * <p>
   * @param pOutput the output stream to write filtered data to.
   * @param pRequest the request to filter
   * @param pFileLastModified last modified timestamp of source file
   **/
  public HtmlFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest, long pFileLastModified) {
    this (pOutput, pRequest, pFileLastModified, false);
  }
  
  
  /**
   * Instantiates a new HtmlFilterParser
   * <p>
   * @param pOutput the output stream to write filtered data to.
   * @param pRequest the request to filter
   * @param pFileLastModified last modified timestamp of source file
   * @param pEncodeImgURI the encode img URI
   **/
  public HtmlFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest, long pFileLastModified, boolean pEncodeImgURI) {
    super(pOutput, pRequest);
	// The offset table is always created here, stamped with the source file's modification time
	// instead of the current time.
	mCreateOffsetTable = true;
    mOffsetTable = new OffsetTable(pFileLastModified);  // @see OffsetTable(long)
    mEncodeImgURI = pEncodeImgURI;
  }

  /**
   * Instantiates a new HtmlFilterParser
   * <p>
   * @param pWriter the writer to write filtered data to.
   * @param pRequest the request to filter
   * @param pFileLastModified file last modified
   **/
  public HtmlFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest, long pFileLastModified) {
    this (pWriter, pRequest, pFileLastModified, false);
  }
  /**
   * Instantiates a new HtmlFilterParser
   * <p>
   * @param pWriter the writer to write filtered data to.
   * @param pRequest the request to filter
   * @param pFileLastModified last modified timestamp of source file
   * @param pEncodeImgURI the encode img uri
   **/
  public HtmlFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest, long pFileLastModified, boolean pEncodeImgURI) {
    super(pWriter, pRequest);
	mCreateOffsetTable = true;
    mOffsetTable = new OffsetTable(pFileLastModified);  // @see OffsetTable(long)
    mEncodeImgURI = pEncodeImgURI;
  }


  //--------------------------------------------
  // accessors
  //--------------------------------------------
  
  /**
   * Returns the offset table.
   * <p>
   * @return OffsetTable offsetTable object
   **/
  public OffsetTable getOffsetTable() {
    return mOffsetTable;
  }

  /**
   * Parses a string.
   * <p>
   * @param pHTML the string to parse
   * <p>
   * @return OffsetTable offset table
   **/
  public OffsetTable parse(String pHTML) throws IOException {
    // Writer output reads the characters as they are; byte output encodes the string with the
    // response charset, the same charset used to decode and re-encode attribute bytes.
    if (mOut == null)
      return parse(new StringReader(pHTML));
    byte[] buf=pHTML.getBytes(getResponseCharsetName());
    ByteArrayInputStream bin=new ByteArrayInputStream(buf);
    return parse(bin);
  }
  
  /**
   * Parses an input stream.
   * <p>
   * @param pIn the InputStream to parse
   * <p>
   * @return OffsetTable offset table
   **/
  public OffsetTable parse(InputStream pIn) throws IOException {
    parseInputStream(pIn);
    return mOffsetTable;
  }

  /**
   * Parses a Reader stream.
   * <p>
   * @param pIn the Reader to parse
   * <p>
   * @return OffsetTable offset table
   **/
  public OffsetTable parse(Reader pIn) throws IOException {
    parseReader(pIn);
    return mOffsetTable;
  }    

  //--------------------------------------------

  /**
   * Resets the parsing state.
   * <p>
   **/
  protected void resetState() {
    // Dropping the partial tag and attribute keeps a reset from attaching later characters to a
    // stale tag.
    super.resetState();
    mTag=null;
    mAtt=null;
  }

  /**
   * Override of the speciallyHandleChar method. Checks
   * for cdata tags.
   * <p>
   * @param pChar the character to check
   * <p>
   * @throws IOException if an IOException occurs.
   **/
  protected boolean speciallyHandleChar(int pChar) throws IOException {
    // Inside APPLET, SCRIPT or STYLE the normal tables are bypassed so markup-like text in the
    // body is not parsed as tags until the matching closing tag appears.
    if (mState >= STATE_APPLET) {
      parseCdataChar(pChar);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Performs the actions specified by the superclass's action
   * table methods. The actual action table is defined statically
   * below.
   * <p>
   * @param pChar the character seen
   * @param pAction the action number
   * <p>
   * @throws IOException if an IOException occurs
   **/  
  protected void handleAction(int pChar, int pAction) throws IOException {
    // Each action decides which characters reach the output; characters collected into mByteBuf or
    // mBuf without a writeTagChar call (attribute values) are written later, encoded or not, by
    // handleNewAttr.
    int ch=pChar;
  
    switch(pAction) {

    // '<' seen; nothing is written until the next character decides
    case 1:
      // The '<' is held back until the next character decides whether it starts a tag (written by
      // action 2) or was plain text (written by action 23).
      break;
  
    // '!' after '<': a declaration or comment begins
    case ACTION_INTO_DECL:
      writeTextChar(ch);
      break;
  
    // inside a declaration or comment: pass through
    case 25:
    case 26:
    case 27:
    case 28:
    case 29:
    case 30:
    case 31:
    case 32:
    case 33:
    case 34:
    case ACTION_WITHIN_DECL:
    case ACTION_OUTOF_DECL:
      writeTextChar(ch);
      break;
  
    // first character of a tag after '<'
    case 2:
      mTag=new ParsedTag();
      mTag.setTagPos(mPos);
      // mOut selects byte-stream mode; otherwise the writer path collects into mBuf. Every
      // collecting action must honour the same choice.
      if (mOut != null) {
        mByteBuf=new ByteArrayOutputStream();
      } else {
        mBuf=new StringBuilder();
      }
      // A leading '/' marks a close tag and is not part of the name, so "</a>" yields tag name
      // "a".
      if (ch == '/') {
        mTag.setClose(true);
      } else {
        if (mOut != null) {
          mByteBuf.write((byte)(ch&0xff));
        } else {
          mBuf.append((char)ch);
        }
      }
      // handleCreateTag runs before any tag character is written, so a subclass hook sees the tag
      // before output starts.
      handleCreateTag(mTag);
  
      // always pass through open tags
      writeTagChar('<');
      writeTagChar(ch);
      break;

      case 3:
      // we add the next char to the member buffer to capture
      // the full tag name
      if (mOut != null) {
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf.append((char)ch);
      }
      // write out the character we didn't pass up
      writeTagChar(ch);
      break;
  
    // '>' right after the tag name or after whitespace
      case ACTION_CLOSE_AFTER_TAGNAME:
      case ACTION_CLOSE_AFTER_WS:
      // A self-closing form like "<br/>" leaves the '/' in the name buffer; it is stripped so the
      // name is "br".
      if (mOut != null) {
        String str=mByteBuf.toString();
        // If this string ends in a forward-slash, then we should
        // lop it off.
        if (str.endsWith("/")) {
          str=str.substring(0, str.length()-1);
        }
        mTag.setTagName(str);
      } else {
        if (mBuf.toString().endsWith("/")) {
          mBuf.deleteCharAt(mBuf.length() - 1);
        }
        mTag.setTagName(mBuf.toString());
      }
  
      mTag.setTagEndPos(mPos);
      // beforeTagEnd runs before the '>' is written so a subclass can still insert attributes into
      // the tag.
      beforeTagEnd(mTag);
  
      // write out the last (non-pass-through) character
      writeTagChar(ch);
  
      // handleNewTag must come after the '>' is written because it may switch mState into a CDATA
      // state.
      handleNewTag(mTag);
      break;
  
    // switch to beginning of attr
      case 22:
    case ACTION_BEGIN_ATTRNAME:
      mAtt=new ParsedAttribute();
      mAtt.setAttributeNamePos(mPos);
  
      // we add the next char to the member buffer to capture
      // the full attr name
      if (mOut != null) {
        mByteBuf=new ByteArrayOutputStream();
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf=new StringBuilder();
        mBuf.append((char)ch);
      }
  
      // write out the character we didn't pass up
      writeTagChar(ch);
      break;  
  
      case 8:
      // we add the next char to the member buffer to capture
      // the full attr name
      if (mOut != null) {
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf.append((char)ch);
      }
  
      // write out the character we didn't pass up
      writeTagChar(ch);
      break;

    // '>' right after an attribute name or after '='
    case ACTION_CLOSE_AFTER_ATTRNAME:
    case ACTION_CLOSE_AFTER_EQUALS:
      // An attribute name ended by '>' or by a '>' right after '=' becomes a value-less attribute;
      // handleNewAttr is not called, so nothing is encoded.
      if (mOut != null) {
        mAtt.setAttributeName(mByteBuf.toString());
      } else {
        mAtt.setAttributeName(mBuf.toString());
      }
      mTag.addAttribute(mAtt);
      mTag.setTagEndPos(mPos);
      beforeTagEnd(mTag);
      writeTagChar(ch);
      handleNewTag(mTag);
      break;

    // '=' after an attribute name
    case 10:
      if (mOut != null) {
        mAtt.setAttributeName(mByteBuf.toString());
      } else {
        mAtt.setAttributeName(mBuf.toString());
      }
      writeTagChar(ch);
      break;
  
    // The first unquoted value character is collected but not written; the whole value is written
    // by handleNewAttr once the value ends.
    case ACTION_BEGIN_UNQUOTED_ATTRVAL:
      // begin the unquoted attr value
      // we add the next char to the member buffer to capture
      // the full attr value
      if (mOut != null) {
        mByteBuf=new ByteArrayOutputStream();
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf=new StringBuilder();
        mBuf.append((char)ch);
      }    
  
      // For unquoted values the recorded position is the first value character itself, so no quote
      // adjustment applies.
      mAtt.setAttributeValuePos(mPos);
      
      break;
  
    case ACTION_UNQUOTED_ATTRVAL:
      // we add the next char to the member buffer to capture
      // the full attr value
      if (mOut != null) {
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf.append((char)ch);
      }      
      break;
  
    // opening quote of a quoted attr value
    case 15:
    // The opening quote is written now and its position recorded; the value starts one character
    // later, which is why the offset table adds 1 for quoted values.
    case 37:
      if (mOut != null) {
        mByteBuf=new ByteArrayOutputStream();
      } else {
        mBuf=new StringBuilder();
      }
  
      mAtt.setAttributeValuePos(mPos);
      
      // write out the character we didn't pass up
      writeTagChar(ch);
      break;
  
    // full tag name has been created, whitespace follows
    case 5:
      // Whitespace ended the tag name, so the name is fixed here rather than at '>'.
      if (mOut != null) {
        mTag.setTagName(mByteBuf.toString());
      } else {
        mTag.setTagName(mBuf.toString());
      }
  
      // wsp before an attr begins
      writeTagChar(ch);
      break;
  
    // whitespace after '='
    case 13:
      // A '=' followed by whitespace or other unprintable characters ends the attribute with no
      // value; it is added without calling handleNewAttr.
      mTag.addAttribute(mAtt);
      writeTagChar(ch);
      break;
  
    // Quoted value characters, including whitespace and '>', are only collected; they reach the
    // output through handleNewAttr.
    case 19:
    case 38:
      // we add the next char to the member buffer to capture
      // the full attr value
      if (mOut != null) {
        mByteBuf.write((byte)(ch&0xff));
      } else {
        mBuf.append((char)ch);
      }
  
      break;
  
    case 11:
      // full attribute name acquired, no value follows:
      // create a bare attr...
      if (mOut != null) {
        mAtt.setAttributeName(mByteBuf.toString());
      } else {
        mAtt.setAttributeName(mBuf.toString());
      }
      mTag.addAttribute(mAtt);
      writeTagChar(ch);
      break;

    // '>' right after an unquoted attr value
    case ACTION_CLOSE_AFTER_ATTRVAL:
      if (mOut != null) {
        // Bytes were collected raw, so they are decoded with the response charset; the same
        // charset re-encodes them in writeTag, keeping multi-byte values intact.
        mAtt.setAttributeValue(mByteBuf.toString(getResponseCharsetName()));
      } else {
        mAtt.setAttributeValue(mBuf.toString());
      }
      mTag.addAttribute(mAtt);
      mTag.setTagEndPos(mPos);
      // The value must be written before beforeTagEnd and the '>' so output stays in source order.
      handleNewAttr(mTag.getTagName(), mAtt);
      beforeTagEnd(mTag);
      writeTagChar(ch);
      handleNewTag(mTag);
      break;
  
    // closing quote of a quoted attr value
      case 20:
    // The closing quote is written after handleNewAttr so it follows the (possibly encoded) value.
    case 39:
      if (mOut != null) {
        mAtt.setAttributeValue(mByteBuf.toString(getResponseCharsetName()));
      } else {
        mAtt.setAttributeValue(mBuf.toString());
      }
      // pick up the quote character - so we can put it back
      mAtt.setQuoteChar((char)ch);
  
      mTag.addAttribute(mAtt);
      handleNewAttr(mTag.getTagName(), mAtt);
  
      // write out the last (non-pass-through) character
      writeTagChar(ch);
      break;  
  
    case ACTION_WS_AFTER_ATTRVAL:
      // The separating character is written after the value so the value stays in place.
      if (mOut != null) {
        mAtt.setAttributeValue(mByteBuf.toString(getResponseCharsetName()));
      } else {
        mAtt.setAttributeValue(mBuf.toString());
      }
      mTag.addAttribute(mAtt);
      handleNewAttr(mTag.getTagName(), mAtt);
  
      // wsp before an attr begins
      writeTagChar(ch);
      break;
  
    // Reached on '>' after a quoted value or stray in-tag characters; the last attribute was
    // already completed.
    case 21:
      mTag.setTagEndPos(mPos);
      beforeTagEnd(mTag);
  
      // write out the last (non-pass-through) character
      writeTagChar(ch);
  
      handleNewTag(mTag);
      break;
  
    case 23:
      // write the held-back opening bracket, then pass through
      writeTextChar('<');
      writeTextChar(ch);
      break;
  
    // by default, act as a passthrough filter
    default:
        // Text outside tags, and any transition with no action, passes straight through.
        writeTextChar(ch);
        break;
  
    }
  }
  
  /**
   * Returns the name of the character encoding of the
   * current response
   * <p>
   * @return String character set name
   **/
  protected String getResponseCharsetName()
  {
    // Reads the encoding of the current thread's response, not one held by this parser;
    // with none (as in main) the default of servlet responses.
    DynamoHttpServletResponse response = ServletUtil.getCurrentResponse();
    return response == null ? "ISO-8859-1" : response.getCharacterEncoding();
  }

  /**
   * Checks to see if a given character is the beginning or the end
   * of a cdata tag.
   * <p>
   * @param ch character to check
   * <p>
   * @throws IOException if an IOException occurs
   **/
  protected void parseCdataChar(int ch)
    throws IOException
  {  
    // absState is the progress within the closing-tag match: 0 waits for '<', 1 for '/', 2 and up
    // count matched name letters.
    int absState=(mState-STATE_APPLET)%10; 
    int stateTag;
    String strTag;
    int tagLength;
   
    // Known cdata tags: applet, style, script
    if (mState>=STATE_STYLE) {
      stateTag=STATE_STYLE;
      strTag="STYLE";
      // tagLength bounds the name match; every name here is at most six letters so the state never
      // reaches the next block of 10.
      tagLength=5;
    } else if (mState>=STATE_SCRIPT) {
      stateTag=STATE_SCRIPT;
      strTag="SCRIPT";
      tagLength=6;
    } else {
      stateTag=STATE_APPLET;
      strTag="APPLET";
      tagLength=6;
    }

    if (absState < 2) {
      if (absState==0)
      {
        // Body characters pass through one by one, and the state stays at the block base until a
        // '<' appears.
        if (ch == '<') {
          // advance to next state
          mState++;
        } else {
          writeTextChar(ch);
          // back to that first state (state 100;state 110;state 120);
          mState=stateTag;
        }
      }
      else if (absState==1)
      {
        // A fresh buffer collects the candidate tag name after "</".
        if (ch == '/') {
          // advance to next state
          mState++;
          if (mOut != null) {
            mByteBuf=new ByteArrayOutputStream();
          } else {
            mBuf=new StringBuilder();
          }
        } else {
          // we have a left bracket followed by a non-slash
          // print it and go to previous state
          writeTextChar('<');
          // back to the first
          mState=stateTag;
          // print out the character we got
          writeTextChar(ch);
        }    
      }

    } else if (absState-2 < tagLength) {
      // Matching is case-insensitive against the upper-case name, so "</Script" ends a SCRIPT
      // block.
      if (strTag.charAt(absState-2) == Character.toUpperCase((char)ch))  {
        // proceed
        mState++;
        
        if (mOut != null) {
          mByteBuf.write((byte)(ch&0xff));
          String str=mByteBuf.toString();
          // Once all letters match, "</" and the name are written as tag output and parsing
          // returns to STATE_TAGNAME, so the ordinary tables finish the tag up to '>'.
          if (tagLength == str.length()) {
            // we're done - create the tag name
            mTag.setTagPos(mPos - tagLength);
            mTag.setClose(true);
            writeTagChar('<');
            writeTagChar('/');
            for (int i=0; i<str.length(); i++) {
              writeTagChar(str.charAt(i));
            }
            // continue in the tag name state
            mState=STATE_TAGNAME;
          }        
        } else {
          mBuf.append((char)ch);
          if (tagLength == mBuf.length()) {
            mTag.setTagPos(mPos - tagLength);
            mTag.setClose(true);
            writeTagChar('<');
            writeTagChar('/');
            for (int i=0; i<mBuf.length(); i++) {
              writeTagChar(mBuf.charAt(i));
            }
            // continue in the tag name state
            mState=STATE_TAGNAME;
          }
        }
      } else {
        // extra chars or not actually the tag we want
        // print out the characters
        writeTextChar('<');
        writeTextChar('/');
        if (mOut != null) {
          String str=mByteBuf.toString();
          for (int i=0; i<str.length(); i++) {
            writeTagChar(str.charAt(i));
          }
          mByteBuf=new ByteArrayOutputStream();
        } else {
          for (int i=0; i<mBuf.length(); i++) {
            writeTextChar(mBuf.charAt(i));
          }
          mBuf=new StringBuilder();
        }
        writeTextChar(ch);

        // back to first state
        mState=stateTag;
      }
    }
  }

  /**
   * Checks if the parsed tag is a cdata tag.
   * <p>
   * @param pTag tag to to check
   **/
  protected void checkAndHandleCdataTag(ParsedTag pTag)
  {
    // Close tags never enter CDATA mode, so "</script>" ends it instead of restarting it.
    if (pTag.isClose()) {
      return;
    }

    String strName=pTag.getTagName();
    if (strName != null) {
      if (strName.equalsIgnoreCase("APPLET")) {
        mState=STATE_APPLET;
      } else if (strName.equalsIgnoreCase("SCRIPT")) {
        mState=STATE_SCRIPT;
      } else if (strName.equalsIgnoreCase("STYLE")) {
        mState=STATE_STYLE;
      }
    }    

    // A fresh tag object and buffer are prepared so the closing tag can be collected by
    // parseCdataChar.
    if (mState >= STATE_APPLET) {
      mTag=new ParsedTag();
      if (mOut != null) {
        mByteBuf=new ByteArrayOutputStream(); // this is used for cdata detection
      } else {
        mBuf=new StringBuilder();
      }
    }
  }
  
  //--------------------------------------------

  /**
   * This method is invoked for each completed attribute value.
   * It writes the value, encoding URL-valued attributes and
   * recording their positions in the offset table.
   * <p>
   * @param pTagName the name of the tag holding the attribute
   * @param pAttr the new attribute
   * <p>
   * @throws IOException if an IOException occurs.
   **/
  public void handleNewAttr(String pTagName, ParsedAttribute pAttr)
    throws IOException
  {
    String attrValue = pAttr.getAttributeValue();
    // With encoding off the value is written unchanged and no offsets are recorded.
    if (!shouldEncodeUrls()) {
      writeTag(attrValue);
    } else {
      String tagNameUC = StringUtils.toUpperCase(pTagName);
      String attrNameUC = StringUtils.toUpperCase(pAttr.getAttributeName());
            
      // We need to make sure that we can get an output stream
      if (attrValue != null && (mOut != null || mWriter != null)) {
        if ((tagNameUC.equals("A") && attrNameUC.equals("HREF"))||  
            (tagNameUC.equals("FORM") && attrNameUC.equals("ACTION"))||  
            (tagNameUC.equals("FRAME") && attrNameUC.equals("SRC"))||  
            (tagNameUC.equals("AREA") && attrNameUC.equals("HREF"))) {
          // Anchor HREFs, Form Actions and Frame SRCs get encoded
          String attrValueUC = StringUtils.toUpperCase(attrValue);
          // But don't bother encoding pure anchors to same URL
          // or mailto:'s
          if (attrValueUC.startsWith("#") ||
              attrValueUC.startsWith("MAILTO:") ||
              attrValueUC.startsWith("NEWS:") ||
              attrValueUC.startsWith("JAVASCRIPT:") ) {
            // pass through without encoding
            writeTag(attrValue);
          } else {
            // encode the URL
            try {
              // If the request rejects the URL the original value is written so output is never
              // lost.
              writeTag(mRequest.encodeURL(attrValue));
            } catch (IllegalArgumentException e) {
              // fall back to the unencoded value
              writeTag(attrValue);
            }
            // The offset recorded is the original value's position and length in the source, not
            // the encoded length; the quote flag adds 1 to skip an opening quote.
            if (mOffsetTable != null)
              mOffsetTable.addCouplet(pAttr.getAttributeValuePos()+(pAttr.getQuoted() ? 1 : 0), attrValue.length());
          }
        } else if (mEncodeImgURI && (
            (tagNameUC.equals("INPUT") && attrNameUC.equals("SRC"))||
            (tagNameUC.equals("BODY") && attrNameUC.equals("BACKGROUND"))||
            (tagNameUC.equals("IMG") && attrNameUC.equals("SRC"))||
            (tagNameUC.equals("EMBED") && attrNameUC.equals("SRC"))||
            (tagNameUC.equals("LINK") && attrNameUC.equals("SRC"))||
            (tagNameUC.equals("LINK") && attrNameUC.equals("HREF"))||
            (tagNameUC.equals("TD") && attrNameUC.equals("BACKGROUND")))) {
          // image URIs get encoded when requested
          String fullURI;
          // Image-type URIs are encoded only when mEncodeImgURI is set, and they are never
          // recorded in the offset table.
          fullURI = mRequest.encodeURL(attrValue, false, true, true, true);
          writeTag(fullURI);
        } else {
          // Other attributes get passed unchanged
          writeTag(attrValue);
        }
      }
    }       
  }  

  /**
   * Writes a string to the output stream or writer.
   * <p>
   * @param pStr String to write
   * <p>
   * @throws IOException if an IOException occurs.
   **/
  public void writeTag(String pStr)
    throws IOException
  {
    if (mOut != null) {
      // Byte output uses the response charset, matching how attribute bytes were decoded.
      mOut.write(pStr.getBytes(getResponseCharsetName()));
    } else {
      mWriter.write(pStr);
    }
  }  

  //---------------------------------------
  // Transitions will be filled by a static method called
  // from the static initializer.  This also connects
  // TransitionTable methods to return the appropriate
  // constant.
  //
  // All undefined transitions will default to zero, so
  // that the parser will reset on any error instead of
  // going into an infinite loop.
  //---------------------------------------

  /**
   * Static cached table of transitions from state to state
   **/
  protected static int[][] sTransitionTable=createTransitionTable();

  /**
   * Returns a reference to the transition table.
   * <p>
   * @return transition table
   **/
  protected int[][] getTransitionTable()
  {
    return sTransitionTable;
  }

  /**
   * Static method to create the state transition table
   * This creates an FSA for well-formed html parsing. Note that
   * this DOESN'T capture every instance of well-formed HTML (vis-a-vis
   * SGML). For example, tag names with spaces in them would not
   * be handled by this parser.
   * This parser is only concerned with the constructs that we know
   * to be proper HTML, so URI trapping may function properly.
   * <p>
   * @return well-formed HTML transition table
   **/
  static int[][] createTransitionTable()
  {
    // Rows are indexed by state (below MAX_STATES) and columns by byte value; missing entries are
    // 0, so bad input returns to text instead of looping.
    int[][] ret=new int[MAX_STATES][256];

    //---------------------------------------
    // everthing defaults to 0 as a transition, so we just
    // declare the ones that we want to check.
    //---------------------------------------

    //---------------------------------------
    // STATE_BEGIN - initial state and the state just after a full HTML
    // tag has been parsed.
    //---------------------------------------
    ret[STATE_BEGIN][(int)'<']=STATE_AFTER_GT;

    //---------------------------------------
    // STATE_AFTER_GT - a '<' has been seen, now we expect a /, a printable
    // ASCII character or !, or some whitespace.
    //---------------------------------------
    assignAllTransitions(ret[STATE_AFTER_GT], STATE_TEXT);
    // The order matters: everything is first sent back to text, then printable non-whitespace
    // overrides toward the tag name, and single characters override last.
    assignNonWhitePrintableTransitions(ret[STATE_AFTER_GT], STATE_TAGNAME);

    // Handle declarations and comments (state 9).
    ret[STATE_AFTER_GT][(int)'!']=9;

    //---------------------------------------
    // STATE_TAGNAME - characters immediately following a '<' that have been determined to
    // be non-comments.
    //---------------------------------------

    // When any non-whitespace printable occurs, stay within the tagname; anything
    // else ends the tag name.
    assignAllTransitions(ret[STATE_TAGNAME], STATE_IN_TAG_AFTER_WS);
    // Any other character, such as whitespace, ends the tag name.
    assignNonWhitePrintableTransitions(ret[STATE_TAGNAME], STATE_TAGNAME);

    // '>' ends the tag
    ret[STATE_TAGNAME][(int)'>']=STATE_BEGIN;

    // we reached the end of the tagname, and are seeing whitespace. (this may be the
    // start of a new attr)
    assignAllTransitions(ret[STATE_IN_TAG_AFTER_WS], STATE_IN_TAG_AFTER_WS);
    // From the separator state the next printable character starts an attribute name.
    assignNonWhitePrintableTransitions(ret[STATE_IN_TAG_AFTER_WS], STATE_ATTRNAME);
    ret[STATE_IN_TAG_AFTER_WS][(int)'>']=STATE_BEGIN;

    // we reached the beginning of a new attr.
    assignAllTransitions(ret[STATE_ATTRNAME], STATE_IN_TAG_IGNORED_CHARS);
    assignNonWhitePrintableTransitions(ret[STATE_ATTRNAME], STATE_ATTRNAME);
    // '=' turns the attribute name into a name-value pair.
    ret[STATE_ATTRNAME][(int)'=']=STATE_ATTR_EQUALS;
    ret[STATE_ATTRNAME][(int)'>']=STATE_BEGIN;

    assignAllTransitions(ret[STATE_ATTR_EQUALS], STATE_IN_TAG_IGNORED_CHARS);
    assignNonWhitePrintableTransitions(ret[STATE_ATTR_EQUALS], STATE_UNQUOTED_ATTRVAL);
    // State 7 handles double-quoted values and state 15 single-quoted ones; they end in
    // STATE_IN_TAG_IGNORED_CHARS so actions 20 and 39 see the closing quote.
    ret[STATE_ATTR_EQUALS][(int)'"']=7;
    ret[STATE_ATTR_EQUALS][(int)'\'']=15;
    ret[STATE_ATTR_EQUALS][(int)'>']=STATE_BEGIN;
    // A value starting with '/' is read as an unquoted path.
    ret[STATE_ATTR_EQUALS][(int)'/']=STATE_UNQUOTED_ATTRVAL;


    assignAllTransitions(ret[STATE_UNQUOTED_ATTRVAL], STATE_IN_TAG_IGNORED_CHARS);
    assignNonWhitePrintableTransitions(ret[STATE_UNQUOTED_ATTRVAL], STATE_UNQUOTED_ATTRVAL);
    ret[STATE_UNQUOTED_ATTRVAL][(int)'>']=STATE_BEGIN;


    //---------------------------------------
    // state 7 - scanning a double-quoted attr value until the closing quote.
    //---------------------------------------
    assignAllTransitions(ret[7], 7);
    // '>' inside quotes does not end the tag; only the matching quote ends the value.
    ret[7][(int)'"']=STATE_IN_TAG_IGNORED_CHARS;

    //---------------------------------------
    // STATE_IN_TAG_IGNORED_CHARS - whitespace and other characters
    // between attributes.
    //---------------------------------------
    assignAllTransitions(ret[STATE_IN_TAG_IGNORED_CHARS], STATE_IN_TAG_IGNORED_CHARS);
    assignNonWhitePrintableTransitions(ret[STATE_IN_TAG_IGNORED_CHARS], STATE_ATTRNAME);
    ret[STATE_IN_TAG_IGNORED_CHARS][(int)'>']=STATE_BEGIN;
    // A stray '/' (as in "/>") does not start an attribute name.
    ret[STATE_IN_TAG_IGNORED_CHARS][(int)'/']=STATE_IN_TAG_IGNORED_CHARS;

    //---------------------------------------
    // states 9-14 - declarations and comments:
    // 9 after "<!", 10 after "<!-", 11 inside a comment,
    // 12 and 13 after one and two dashes, 14 inside a declaration.
    //---------------------------------------
    assignAllTransitions(ret[9], 14);
    // "<!-" may lead to a comment; any other character after "<!" is a declaration ending at the
    // next '>'.
    ret[9][(int)'-']=10;
    // "<!-" not followed by a second '-' falls back to text.
    assignAllTransitions(ret[10], STATE_TEXT);
    ret[10][(int)'-']=11;
    assignAllTransitions(ret[11], 11);
    ret[11][(int)'-']=12;
    assignAllTransitions(ret[12], 11);
    ret[12][(int)'-']=13;
    assignAllTransitions(ret[13], 11);
    // A comment ends only on "-->"; extra dashes keep state 13, so "--->" also closes it.
    ret[13][(int)'>']=STATE_BEGIN;
    ret[13][(int)'-']=13;
    assignAllTransitions(ret[14], 14);
    ret[14][(int)'>']=STATE_BEGIN;

    //---------------------------------------
    // state 15 - scanning a single-quoted attr value until the closing quote.
    //---------------------------------------
    assignAllTransitions(ret[15], 15);
    ret[15][(int)'\'']=STATE_IN_TAG_IGNORED_CHARS;

    return ret;
  }

  //---------------------------------------
  // Actions will be filled by a static method called
  // from the static initializer.  This also connects
  // ActionTable methods to return the appropriate
  // constant.
  //---------------------------------------

  /**
   * Static table mapping <state,next state> -> action
   **/
  protected static int[][] sActionTable=createActionTable();

  /**
   * Returns a reference to the action table
   * <p>
   * @return action table
   **/
  protected int[][] getActionTable()
  {
    return sActionTable;
  }

  /**
   * Static method creates a table mapping 2-d <state,next state> references to
   * int constant actions.
   * <p>
   * @return action table
   **/  
  static int[][] createActionTable()
  {
    // Indexed by (current state, next state); an entry of 0 selects the pass-through default in
    // handleAction.
    int[][] ret=new int[MAX_STATES][MAX_STATES];
    
    //---------------------------------------
    // Tags and attributes.
    //---------------------------------------
    ret[STATE_TEXT][STATE_AFTER_GT]=1;
    ret[STATE_AFTER_GT][STATE_TAGNAME]=2;
    ret[STATE_TAGNAME][STATE_TAGNAME]=3;
    ret[STATE_TAGNAME][STATE_TEXT]=ACTION_CLOSE_AFTER_TAGNAME;
    ret[STATE_TAGNAME][STATE_IN_TAG_AFTER_WS]=5;
    ret[STATE_IN_TAG_AFTER_WS][STATE_TEXT]=ACTION_CLOSE_AFTER_WS;
    ret[STATE_IN_TAG_AFTER_WS][STATE_ATTRNAME]=ACTION_BEGIN_ATTRNAME;
    ret[STATE_ATTRNAME][STATE_ATTRNAME]=8;
    ret[STATE_ATTRNAME][STATE_TEXT]=ACTION_CLOSE_AFTER_ATTRNAME;
    ret[STATE_ATTRNAME][STATE_ATTR_EQUALS]=10;
    ret[STATE_ATTRNAME][STATE_IN_TAG_IGNORED_CHARS]=11;
    ret[STATE_ATTR_EQUALS][STATE_TEXT]=ACTION_CLOSE_AFTER_EQUALS;
    ret[STATE_ATTR_EQUALS][STATE_IN_TAG_IGNORED_CHARS]=13;
    ret[STATE_ATTR_EQUALS][STATE_UNQUOTED_ATTRVAL]=ACTION_BEGIN_UNQUOTED_ATTRVAL;
    // Opening a double-quoted value reuses action 15, which resets the value buffer and writes the
    // quote.
    ret[STATE_ATTR_EQUALS][7]=15;
    ret[STATE_UNQUOTED_ATTRVAL][STATE_UNQUOTED_ATTRVAL]=ACTION_UNQUOTED_ATTRVAL;
    ret[STATE_UNQUOTED_ATTRVAL][STATE_TEXT]=ACTION_CLOSE_AFTER_ATTRVAL;
    ret[STATE_UNQUOTED_ATTRVAL][STATE_IN_TAG_IGNORED_CHARS]=ACTION_WS_AFTER_ATTRVAL;
    ret[7][7]=19;
    ret[7][STATE_IN_TAG_IGNORED_CHARS]=20;
    ret[STATE_IN_TAG_IGNORED_CHARS][STATE_TEXT]=21;
    ret[STATE_IN_TAG_IGNORED_CHARS][STATE_ATTRNAME]=22;

    //---------------------------------------
    // Declarations and comments.
    //---------------------------------------
    ret[STATE_AFTER_GT][9]=23;
    ret[STATE_AFTER_GT][STATE_TEXT]=23;
    ret[9][14]=ACTION_INTO_DECL;
    // This guard checks that the named constant equals the value just stored; with a plain
    // assignment it cannot fail.
    if (ret[9][14] != ACTION_INTO_DECL) {
      throw new RuntimeException("Constants out of sync.");
    }
    ret[9][10]=25;
    ret[10][STATE_TEXT]=26;
    ret[10][11]=27;
    ret[11][11]=28;
    ret[11][12]=29;
    ret[12][11]=30;
    ret[12][13]=31;
    ret[13][11]=32;
    ret[13][STATE_TEXT]=33;
    ret[13][13]=34;
    ret[14][14]=ACTION_WITHIN_DECL;
    if (ret[14][14] != ACTION_WITHIN_DECL) {
      throw new RuntimeException("Constants out of sync.");
    }
    ret[14][STATE_TEXT]=ACTION_OUTOF_DECL;
    if (ret[14][STATE_TEXT] != ACTION_OUTOF_DECL) {
      throw new RuntimeException("Constants out of sync.");
    }

    //---------------------------------------
    // Single-quoted attribute values.
    //---------------------------------------
    ret[STATE_ATTR_EQUALS][15]=37;
    ret[15][15]=38;
    ret[15][STATE_IN_TAG_IGNORED_CHARS]=39;

    return ret;
  }

  
  //--------------------------------------------

  /**
   * Determines whether URLs should be encoded in the outgoing page
   * <p>
   * Subclasses can override this.
   * <p>
   * @return boolean flag to indicate if the urls should be encoded
   **/
  protected boolean shouldEncodeUrls()
  {
    // Subclasses return false to write every attribute value unchanged.
    return true;
  }
  
  /**
   * This method is invoked when a new tag begins, after the
   * character following the opening angle bracket has been seen.
   * <p>
   * @param pTag the newly created tag
   * <p>
   * @throws IOException if an IOException occurs
   **/  
  public void handleCreateTag(ParsedTag pTag)
    throws IOException
  {}
  
  /**
   * This method is invoked upon encountering a new tag.
   * <p>
   * @param pTag the newly created tag
   * <p>
   * @throws IOException if an IOException occurs
   **/
  public void handleNewTag(ParsedTag pTag)
    throws IOException
  {
    // Subclasses that override this must still call this method, or APPLET, SCRIPT and STYLE
    // bodies are parsed as markup.
    checkAndHandleCdataTag(pTag);
  }
  
  /**
   * This is invoked just before the closing character of a tag is
   * written. It provides an opportunity to add attributes that
   * don't exist in the page already.
   * <p>
   * Default implementation is a no-op.
   * 
   * @param pTag the newly created tag
   * <p>
   * @throws IOException if an IOException occurs
   **/
  protected void beforeTagEnd(ParsedTag pTag) throws IOException
  {}
  
  /**
   * Testing main method.
   * <p>
   * @param args String[] the arguments
   * <p>
   * @throws IOException if an IOException occurs.
   **/  
  public static void main(String[] args)
    throws IOException
  {
    ByteArrayOutputStream bout=new ByteArrayOutputStream();
    byte[] buf=new byte[1024];
    int numread;
    // Reads all of standard input before parsing, then prints the offset table.
    while ((numread=System.in.read(buf)) >= 0) {
      bout.write(buf, 0, numread);
    }
    buf=bout.toByteArray();
    ByteArrayInputStream bin=new ByteArrayInputStream(buf);
    PrintStream out=System.out;
    HtmlFilterParser parser=new HtmlFilterParser(out, new DynamoHttpServletRequest(), true);
    OffsetTable ot=parser.parse(bin);
    out.println(ot.toString());
  }

}
