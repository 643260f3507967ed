/*
 * Scans streamed page output character by character for mark tags that begin with MARK_TAG_PREFIX
 * and end with MARK_TAG_SUFFIX, recording each tag's content and positions. A state table picks
 * the next state from the current state and character, and an action table keyed by old and new
 * state tells handleAction what to do with the character. Plain text passes to the output, while
 * tag characters are written only when emitting is on. Completed tags collect in a list that
 * resetState replaces.
 */
package atg.service.fluoroscope.listener;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pagefilter.FilterParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class MarkTagFilterParser
  extends FilterParser
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/MarkTagFilterParser.java#2 $$Change: 878943 $";
  public static final String MARK_TAG_PREFIX = "<<<atg:";
  public static final String MARK_TAG_SUFFIX = ":>>>";
  
  public static final int STATE_BEGIN = 0;
  
  public static final int STATE_TEXT = 0;
  
  public static final int STATE_1LT = 1;
  
  public static final int STATE_2LT = 2;
  
  public static final int STATE_3LT = 3;
  
  public static final int STATE_3LT_A = 4;
  
  public static final int STATE_3LT_AT = 5;
  
  public static final int STATE_3LT_ATG = 6;
  
  public static final int STATE_IN_TAG = 7;
  
  public static final int STATE_COLON = 8;
  
  public static final int STATE_COLON_1GT = 9;
  
  public static final int STATE_COLON_2GT = 10;
  
  public static final int ACTION_POTENTIAL_TAG_BEGIN = 1;
  
  public static final int ACTION_POTENTIAL_TAG_BEGIN_EXTRA = 7;
  
  public static final int ACTION_TAG_BEGIN = 2;
  
  public static final int ACTION_IN_TAG = 3;
  
  public static final int ACTION_POTENTIAL_TAG_END = 4;
  
  public static final int ACTION_POTENTIAL_TAG_END_FAILED = 5;
  
  public static final int ACTION_TAG_END = 6;
  /**
   * Tag being built between ACTION_TAG_BEGIN and ACTION_TAG_END.
   */
  MarkTag mTag;
  /**
   * Holds characters that may begin a prefix or end a suffix until the match succeeds or fails,
   * created lazily on first use.
   */
  StringBuilder mPotentialBuff;
  /**
   * Running total length of all tags finished so far, used to map tag positions onto the text with
   * tags removed.
   */
  protected int mNoTagOffset;
  List<MarkTag> mMarkTags = new ArrayList();
  
  public List<MarkTag> getMarkTags()
  {
    return mMarkTags;
  }
  
  /**
   * Indexed as [state][character]; the states are the STATE_ constants.
   */
  protected static int[][] sTransitionTable = createTransitionTable();
  
  protected int[][] getTransitionTable()
  {
	  return sTransitionTable;
  }
  
  /**
   * Indexed as [old state][new state]; an unset entry is 0, the default action that writes pending
   * and current characters as text.
   */
  protected static int[][] sActionTable = createActionTable();
  boolean mEmittingTags;
  protected Writer mInputEchoingOutputWriter;
  
  protected int[][] getActionTable()
  {
	  return sActionTable;
  }
  
  public void setEmittingTags(boolean pEmittingTags)
  {
    mEmittingTags = pEmittingTags;
  }
  
  public boolean isEmittingTags()
  {
    return mEmittingTags;
  }
  
  public void setInputEchoingOutputWriter(Writer pInputEchoingOutputWriter)
  {
    mInputEchoingOutputWriter = pInputEchoingOutputWriter;
  }
  
  public Writer getInputEchoingOutputWriter()
  {
    return mInputEchoingOutputWriter;
  }
  
  public MarkTagFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest)
  {
    super(pOutput, pRequest);
  }
  
  public MarkTagFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest)
  {
    super(pWriter, pRequest);
  }
  
  /**
   * Copies every raw character to the echo writer, when one is set, before normal parsing, so the
   * echo includes tags whether or not they are emitted.
   */
  public void parseChar(int ch)
    throws IOException
  {
    if (mInputEchoingOutputWriter != null) {
      mInputEchoingOutputWriter.write((char)ch);
    }
    super.parseChar(ch);
  }
  
  protected void handleAction(int pChar, int pAction)
    throws IOException
  {
    int ch = pChar;
    switch (pAction)
    {
    case ACTION_POTENTIAL_TAG_BEGIN: 
      if (mPotentialBuff == null) {
        mPotentialBuff = new StringBuilder(8);
      }
      mPotentialBuff.append((char)ch);
      break;
    case ACTION_TAG_BEGIN: 
      mTag = new MarkTag();
      
      // The prefix minus its last character is buffered at this point, so subtracting its length
      // moves back to the first prefix character. If mPos is the current index and ':' arrives at
      // 16, then 16 - 6 gives 10.
      mTag.setTagPos(mPos - mPotentialBuff.length());
      // Collects the tag content, excluding prefix and suffix.
      mBuf = new StringBuilder();
      
      if (isEmittingTags())
      {
        writeTagChars(mPotentialBuff);
        writeTagChar(ch);
      }
      mPotentialBuff.setLength(0);
      break;
    case ACTION_IN_TAG: 
      mBuf.append((char)ch);
      if (isEmittingTags()) {
        writeTagChar(ch);
      }
      break;
    case ACTION_POTENTIAL_TAG_END: 
      if (mPotentialBuff == null) {
        mPotentialBuff = new StringBuilder(8);
      }
      mPotentialBuff.append((char)ch);
      break;
    case ACTION_POTENTIAL_TAG_END_FAILED: 
      // A partial suffix turned out to be content, so the buffered characters and the current one
      // go back into the tag body.
      mBuf.append(mPotentialBuff);
      mBuf.append((char)ch);
      if (isEmittingTags()) {
        writeTagChars(mPotentialBuff);
      }
      mPotentialBuff.setLength(0);
      
      if (isEmittingTags()) {
        writeTagChar((char)ch);
      }
      break;
    case ACTION_TAG_END: 
      // Completes the suffix in the buffer so the whole suffix is emitted together.
      mPotentialBuff.append((char)ch);
      if (isEmittingTags()) {
        writeTagChars(mPotentialBuff);
      }
      mPotentialBuff.setLength(0);
      mTag.setContent(mBuf.toString());
      mBuf = null;
      // End position is exclusive, so getTagLength covers the prefix, content and suffix.
      mTag.setTagEndPos(mPos + 1);
      
      mTag.setNoTagOffset(mNoTagOffset);
      // For example, a first tag spanning 10 to 30 adds 20, so a later tag at 50 reports a no-tag
      // position of 30.
      mNoTagOffset += mTag.getTagLength();
      
      handleEndTag(mTag);
      break;
    case ACTION_POTENTIAL_TAG_BEGIN_EXTRA: 
      // An extra prefix character while three are already buffered keeps three in the buffer and
      // writes the new one as text. All of them are the same character, so the output text is
      // unchanged.
      writeTextChar((char)ch);
      
      break;
    default: 
      // Default case: a failed prefix match flushes the buffered characters as text before the
      // current one, so no input is lost.
      if (mPotentialBuff != null)
      {
        writeTextChars(mPotentialBuff);
        mPotentialBuff.setLength(0);
      }
      writeTextChar(ch);
    }
  }
  
  protected void resetState()
  {
    super.resetState();
    mTag = null;
    mBuf = null;
    mPotentialBuff = null;
    mNoTagOffset = 0;
    // A fresh list is used, so a list obtained earlier from getMarkTags keeps the tags from before
    // the reset.
    mMarkTags = new ArrayList();
  }
  
  protected void handleEndTag(MarkTag pTag)
  {
    mMarkTags.add(pTag);
  }
  
  static int[][] createTransitionTable()
  {
    // Columns are character codes: 60, 97, 116, 103 and 58 spell "<<<atg:" across states 0 to 7,
    // and 58 then three 62s spell ":>>>" from state 7 back to 0.
    int[][] ret = new int[20][256];
    
    ret[0][60] = 1;
    
    // The call before each override sets the row's fallback target, and the single-character
    // assignments that follow override it.
    assignAllTransitions(ret[1], 0);
    
    ret[1][60] = 2;
    
    assignAllTransitions(ret[2], 0);
    
    ret[2][60] = 3;
    
    assignAllTransitions(ret[3], 0);
    
    // A further '<' after three keeps state 3, so a longer run of '<' can still open a tag.
    ret[3][60] = 3;
    ret[3][97] = 4;
    
    assignAllTransitions(ret[4], 0);
    ret[4][116] = 5;
    
    assignAllTransitions(ret[5], 0);
    ret[5][103] = 6;
    
    assignAllTransitions(ret[6], 0);
    ret[6][58] = 7;
    
    // Inside a tag, and after a partial suffix, any non-matching character returns to state 7
    // rather than 0, so the tag stays open.
    assignAllTransitions(ret[7], 7);
    ret[7][58] = 8;
    
    assignAllTransitions(ret[8], 7);
    ret[8][62] = 9;
    
    assignAllTransitions(ret[9], 7);
    ret[9][62] = 10;
    
    assignAllTransitions(ret[10], 7);
    ret[10][62] = 0;
    
    return ret;
  }
  
  static int[][] createActionTable()
  {
    // Only the old-to-new pairs set here have actions; any other change of state, including
    // leaving a partial prefix for state 0, gets the default text action.
    int[][] ret = new int[20][20];
    
    ret[0][1] = 1;
    ret[1][2] = 1;
    ret[2][3] = 1;
    
    ret[3][3] = 7;
    
    ret[3][4] = 1;
    ret[4][5] = 1;
    ret[5][6] = 1;
    ret[6][7] = 2;
    
    ret[6][7] = 2;
    ret[7][7] = 3;
    
    ret[7][8] = 4;
    
    ret[8][7] = 5;
    ret[8][9] = 4;
    
    ret[8][7] = 5;
    ret[9][10] = 4;
    
    ret[9][7] = 5;
    ret[10][0] = 6;
    ret[10][7] = 5;
    
    return ret;
  }
  
  /**
   * Positions are offsets in the parsed input: tag start, exclusive end, and the start shifted
   * back by the lengths of earlier tags.
   */
  public static class MarkTag
  {
    int mTagPos;
    int mTagEndPos;
    int mNoTagOffsetBy;
    String mContent;
    
    public int getTagPos()
    {
      return mTagPos;
    }
    
    public void setTagPos(int pTagPos)
    {
      mTagPos = pTagPos;
    }
    
    public int getTagEndPos()
    {
      return mTagEndPos;
    }
    
    public void setTagEndPos(int pTagEndPos)
    {
      mTagEndPos = pTagEndPos;
    }
    
    public int getNoTagPos()
    {
      return mTagPos - mNoTagOffsetBy;
    }
    
    public int getTagLength()
    {
      return mTagEndPos - mTagPos;
    }
    
    public void setNoTagOffset(int pNoTagOffset)
    {
      mNoTagOffsetBy = pNoTagOffset;
    }
    
    public int getNoTagOffset()
    {
      return mNoTagOffsetBy;
    }
    
    public void setContent(String pContent)
    {
      mContent = pContent;
    }
    
    public String getContent()
    {
      return mContent;
    }
    
    public String toString()
    {
      return "MarkTag[(" + mTagPos + "-" + mTagEndPos + ")" + mContent + ", noTagPos=" + getNoTagPos() + "]";
    }
  }
  
  /**
   * Reads all of standard input into memory, parses it with output to standard out, then prints
   * each recorded tag.
   */
  public static void main(String[] args)
    throws IOException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buf = new byte['Ѐ'];
    int numread;
    while ((numread = System.in.read(buf)) >= 0) {
      bout.write(buf, 0, numread);
    }
    buf = bout.toByteArray();
    ByteArrayInputStream bin = new ByteArrayInputStream(buf);
    

    PrintStream out = System.out;
    MarkTagFilterParser parser = new MarkTagFilterParser(out, new DynamoHttpServletRequest());
    parser.parseInputStream(bin);
    
    int i = 0;
    for (MarkTag tag : parser.getMarkTags()) {
      System.out.println("#" + i++ + ": " + tag + ", no tag offset = " + tag.getNoTagPos());
    }
  }
}
