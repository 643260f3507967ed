package atg.sgmlparser.parsers;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.service.dynamo.LangLicense;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTagsProcessor;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

/**
 * This class provides a public interface for converting portions
 * of an HTML file into a minimal unformatted text equivalent.  It applies
 * to a subset of HTML findings.  It does not return the entire contents
 * of the HTML file. <P>
 *
 * When converting portions of the HTML file, it yields output in a style
 * similar to the presentation an HTML browser would yield to the contents
 * of the HTML portions converted.  The built-in assumptions are derived
 * from the minimal widely-used presentation of HTML: <UL>
 *
 * <LI>&lt;TITLE&gt; and ' title ' attribute of most tags do NOT contribute
 * to the presentation, and using these values will result in
 * converting presentations.</LI>
 *
 * <LI>&lt;HTML&gt;, &lt;BODY&gt;, &lt;HEAD&gt;, &lt;B&gt;, &lt;I&gt;,
 * &lt;TT&gt;, &lt;SPAN&gt;, etc., have no effect on word wrapping
 * or presentation.</LI>
 *
 * <LI>Word wrapping pertains to only whitespace characters. (i.e.,
 * ' ', '\t', '\n', '\f', '\r')</LI>
 *
 * <LI>&lt;P&gt; inserts a blank line in the output.</LI>
 *
 * <LI>&lt;BR&gt; inserts a newline in the output.</LI>
 *
 * <LI>&lt;PRE&gt; preserves whitespace (except strong white space, see
 * below).</LI>
 *
 * <LI>Strong white space (i.e., non-breaking spaces &amp;nbsp;) are treated
 * as literal spaces, and are not processed by the word-wrapper.</LI>
 *
 * <LI>Character Entities are converted to plain ASCII text characters.
 * I.e., &gt; converts to '>', &amp; converts to '&', etc.</LI>
 *
 * </UL>
 */

public class HtmlToTextConverter
  implements SGMLTagsProcessor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/parsers/HtmlToTextConverter.java#2 $$Change: 878943 $";

  static final String MY_RESOURCE_NAME = "atg.targeting.TargetingResources";
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                                    LangLicense.getLicensedDefault());

  static final String TITLE_TAG = "title";
  static final String H1_TAG = "h1";
  static final String H2_TAG = "h2";
  static final String H3_TAG = "h3";
  static final String H4_TAG = "h4";
  static final String H5_TAG = "h5";
  static final String H6_TAG = "h6";
  static final String P_TAG = "p";
  static final String BR_TAG = "br";
  static final String HR_TAG = "hr";
  static final String BLOCKQUOTE_TAG = "blockquote";
  static final String PRE_TAG = "pre";
  static final String UL_TAG = "ul";
  static final String OL_TAG = "ol";
  static final String LI_TAG = "li";
  static final String A_TAG = "a";

  static final String ATTRIBUTE_HREF = "href";

  static final boolean kDebug = false;

  /* The physical number of characters per line. */
  int mLineWidth = 70;
  /* The number of spaces to indent blockquotes and lists. */
  int mIndentWidth = 5;
  /* The character to use for horizontal rules. */
  char mHrChar = '-';
  /* The character to preface list item labels. */
  char mLiChar = '-';
  /* The tags whose contents should be ignored. */
  List mIgnorableContentTags = null;
  /* Whether to replace the a tag with its href attribute. */
  boolean mReplaceATagWithHrefAttribute = false;

  /* Currently converted text. */
  StringBuffer mText = new StringBuffer();
  /* The current line's column index */
  int mColumnIndex = 0;
  /* Is the cursor inside tags (title) whose contents are not exported? */
  boolean mInsideTitle = false;
  /* Are we inside preformatted text? (<PRE>) */
  boolean mInsidePre = false;
  /* A paragraph break, if needed, is pending. */
  boolean mParagraphPending = false;
  /* A newline, if needed, is pending. */
  boolean mNewlinePending = false;
  /* A space, if needed, is pending.  (non-preformatted text only) */
  boolean mSpacePending = false;
  /* True to indicate that the next text returned is preformatted
     and is the first for this preformatted block.
     Note that we have to remove any initial newline from such text. */
  boolean mFirstPreText = false;
  /* A newline, if needed, is pending.  (preformatted text only) */
  boolean mPreNewlinePending = false;
  /* Whether to ignore the content of the current tag. */
  boolean mIgnoreContent = false;
  /* The number of characters to indent the text from the left. */
  int mLeftIndent = 0;
  /* The number of characters to indent from the right */
  int mRightIndent = 0;
  /* An index value to use with LI tag to denote successive items.
     -1 means use the same mLiChar.  Otherwise, the item's label is number. */
  int mListItemCount = -1;
  /* Indents need a load/save history to track nested indent instructions. */
  Stack mLeftIndentHistory = new Stack();
  Stack mRightIndentHistory = new Stack();
  Stack mListItemCountHistory = new Stack();

  /* Errors */
  String mError = null;
  
  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Gets the line width, which is the total number of ASCII characters
   * before a line is considered wrapping.  (The default is 70 characters.)
   *
   * @beaninfo
   *   description: Number of characters before source line is wrapped.
   */
  public int getLineWidth() { return mLineWidth; }

  /**
   * Sets the line width, which is the total number of ASCII characters
   * before a line is considered wrapping.  (The default is 70 characters.)
   */
  public void setLineWidth(int pLineWidth)
  { mLineWidth = pLineWidth; }

  /**
   * Gets the indent width, which is the total number of ASCII characters
   * to indent baseline when encountering block quotes, lists, etc.
   * (The default is 5 characters.)  If the width is
   * set to zero, indenting is suppressed.
   *
   * @beaninfo
   *   description: Number of characters to indent.
   */
  public int getIndentWidth() { return mIndentWidth; }

  /**
   * Sets the number of ASCII characters to indent block quotes and lists.
   * (The default is 5 characters.)  If the width is
   * set to zero, indenting is suppressed.
   */
  public void setIndentWidth(int pIndentWidth)
  { mIndentWidth = pIndentWidth; }

  /**
   * Gets the ASCII character used to synthesize horizontal rules for
   * tags like &lt;HR&gt;.  (If pHrChar is a space, no rules are
   * reported in the output.  Default is '-'.)
   *
   * @beaninfo
   *   description: The ASCII character used to synthesize horizontal rules.
   */
  public char getHrChar() { return mHrChar; }

  /**
   * Sets the ASCII character used to synthesize horizontal rules for
   * tags like &lt;HR&gt;.  (If pHrChar is a space, no rules are
   * reported in the output.)
   */
  public void setHrChar(char pHrChar)
  { mHrChar = pHrChar; }

  /**
   * Gets the ASCII character used to synthesize unnumbered list item
   * labels, as used with tags like &lt;LI&gt;.
   * (Default is '-'.)
   *
   * @beaninfo
   *   description: The ASCII character used to synthesize unnumbered list item
   *   labels.
   */
  public char getLiChar() { return mLiChar; }

  /**
   * Sets the ASCII character used to synthesize unnumbered list item
   * labels, as used with tags like &lt;LI&gt;.
   */
  public void setLiChar(char pLiChar)
  { mLiChar = pLiChar; }

  /**
   * Gets the contents of all matching tags which should be ignored
   * by this processor.  (I.e., GIF data of the IMG tag) Default
   * is null to indicate ignoring no tags.
   *
   * @beaninfo
   *   description: The contents of all matching tags which should be ignored
   *   by this processor.
   */
  public List getIgnorableContentTags() { return mIgnorableContentTags; }

  /**
   * Sets the contents of all matching tags which should be ignored
   * by this processor.  (I.e., GIF data of the IMG tag)
   */
  public void setIgnorableContentTags(List pIgnorableContentTags)
  { mIgnorableContentTags = pIgnorableContentTags; }

  /**
   * Gets whether or not to replace the a tags with
   * its href attribute so for href="foo/bar" you will
   * get foo/bar
   *
   * @beaninfo
   *   description: Should the a tags be replaced with the value of their href attribute.
   */
  public boolean getReplaceATagWithHrefAttribute() { return mReplaceATagWithHrefAttribute; }

  /**
   * Sets whether or not to replace the a tags with
   * its href attribute so for href="foo/bar" you will
   * get foo/bar
   */
  public void setReplaceATagWithHrefAttribute(boolean pReplaceATagWithHrefAttribute)
  { mReplaceATagWithHrefAttribute = pReplaceATagWithHrefAttribute; }

  /**
   * Initializes for the converter for minimalist by supressing all indents, rules, and
   * labels.
   */
  public void initializeForMinimalisim()
  {
    // Zero indent width makes every indentLeft and indentRight push a history entry without moving
    // the margin. Space characters turn off rules and make list labels blank.
    setIndentWidth(0);
    setHrChar(' ');
    setLiChar(' ');
  }

  //-------------------------------------
  /**
   * Converts an HTML input string to minimal text.
   **/

  public synchronized String htmlToText(String pHtml)
    throws HtmlToTextConverterError
  {
    // A null pHtml is passed directly to StringReader, which throws NullPointerException.
    return htmlToText(new StringReader(pHtml));
  }

  /**
   * Converts an HTML input stream to minimal text.
   **/

  public synchronized String htmlToText(Reader pIn)
    throws HtmlToTextConverterError
  {
    try {
      // The class keeps its parse state in fields, so both htmlToText overloads are synchronized
      // on the instance.
      SGMLTagsParser.parse(pIn, this);
      // The StringBuffer is copied into a String before the finally block's cleanup() replaces the
      // buffer.
      return mText.toString();
    }
    catch (ParseError e) {
      // A message recorded by handleError is preferred over the parser's own text. mError is never
      // reset, so one failure's message is reused for later failures on this instance.
      if (mError == null)
        throw new HtmlToTextConverterError(e.toString(), e);
      throw new HtmlToTextConverterError(mError, e);
    }
    finally {
      // Runs on success and failure alike, so the converter can be reused. mIgnoreContent and
      // mError are not reset here.
      cleanup();
    }
  }

  //=========================================================================
  //
  //
  // Various support methods
  //
  //
  //=========================================================================


  //------------------------------------
  /**
   * Empties all file-specific parsing variables.
   **/

  void cleanup()
  {
    mText = new StringBuffer();
    mColumnIndex = 0;
    mInsideTitle = false;
    mInsidePre = false;
    mParagraphPending = false;
    mNewlinePending = false;
    mSpacePending = false;
    mFirstPreText = false;
    mPreNewlinePending = false;
    mLeftIndent = 0;
    mRightIndent = 0;
    mListItemCount = -1;
    mLeftIndentHistory.removeAllElements();
    mRightIndentHistory.removeAllElements();
    mListItemCountHistory.removeAllElements();
  }

  //-------------------------------------
  /**
   * Unescapes Current HTML Character Entities to ASCII text.
   * Non-breaking spaces are left for unescapeNonBreakingSpaces().
   */

  String unescapeHtmlString(String pHtmlString)
  {
    String string = pHtmlString;

    // Handle the entities terminated by a semicolon first.

    string = StringUtils.replace(string, "&lt;", "<");
    // Named and numeric forms of each entity are handled together. The semicolon forms run before
    // the bare forms, because a bare-form pass would otherwise leave a stray ';' behind, for
    // example turning "&lt;" into "<;".
    string = StringUtils.replace(string, "&#60;", "<");
    string = StringUtils.replace(string, "&gt;", ">");
    string = StringUtils.replace(string, "&#62;", ">");
    string = StringUtils.replace(string, "&quot;", "\"");
    string = StringUtils.replace(string, "&#34;", "\"");
    // &amp; is decoded after &lt;, &gt; and &quot;, but before &copy; and the rest. So
    // "&amp;copy;" decodes to "&copy;" and then to "c", and the same double decoding happens in
    // the bare-form pass and with the later &nbsp; step.
    string = StringUtils.replace(string, "&amp;", "&");
    string = StringUtils.replace(string, "&#38;", "&");
    string = StringUtils.replace(string, "&copy;", "c");
    string = StringUtils.replace(string, "&#169;", "c");
    string = StringUtils.replace(string, "&trade;", "TM");
    string = StringUtils.replace(string, "&#153;", "TM");
    string = StringUtils.replace(string, "&#8482;", "TM");
    string = StringUtils.replace(string, "&reg;", "R");
    string = StringUtils.replace(string, "&#174;", "R");

    // Handle more occurances (incorrect HTML often omits the semicolon)

    string = StringUtils.replace(string, "&lt", "<");
    string = StringUtils.replace(string, "&#60", "<");
    string = StringUtils.replace(string, "&gt", ">");
    string = StringUtils.replace(string, "&#62", ">");
    string = StringUtils.replace(string, "&quot", "\"");
    string = StringUtils.replace(string, "&#34", "\"");
    string = StringUtils.replace(string, "&amp", "&");
    string = StringUtils.replace(string, "&#38", "&");
    string = StringUtils.replace(string, "&copy", "c");
    string = StringUtils.replace(string, "&#169", "c");
    string = StringUtils.replace(string, "&trade", "TM");
    string = StringUtils.replace(string, "&#153", "TM");
    string = StringUtils.replace(string, "&#8482", "TM");
    string = StringUtils.replace(string, "&reg", "R");
    string = StringUtils.replace(string, "&#174", "R");

    return string;
  }

  //-------------------------------------
  /**
   * Unescapes ' ' for non-breaking spaces.
   */

  String unescapeNonBreakingSpaces(String pHtmlString)
  {
    String string = pHtmlString;

    // The semicolon form is replaced first, so "&nbsp;" does not leave a stray ';' behind.
    string = StringUtils.replace(string, "&nbsp;", " ");
    string = StringUtils.replace(string, "&nbsp", " ");

    return string;
  }

  //-------------------------------------
  /**
   * Indents left by mIndentWidth.
   **/

  void indentLeft()
  {
    mLeftIndentHistory.push(new Integer(mLeftIndent));
    // The history is pushed even when the indent is not applied, so every indentLeft keeps exactly
    // one matching pop in unindentLeft. The indent grows only while the remaining text width is
    // still larger than one indent step. For example, with width 70, left 60, right 5 and step 5,
    // the remaining 5 is not greater than 5, so the indent stays at 60.
    if ((mLineWidth-mLeftIndent-mRightIndent) > mIndentWidth)
      mLeftIndent += mIndentWidth;
  }

  //-------------------------------------
  /**
   * Indents right by mIndentWidth.
   **/

  void indentRight()
  {
    // Guarded like indentLeft: the history is pushed even when the indent does not grow, so
    // unindentRight still pops exactly one entry per indentRight.
    mRightIndentHistory.push(new Integer(mRightIndent));
    if ((mLineWidth-mLeftIndent-mRightIndent) > mIndentWidth)
      mRightIndent += mIndentWidth;
  }

  //-------------------------------------
  /**
   * Restores the previous left indent.
   **/

  void unindentLeft()
  {
    if (mLeftIndentHistory.empty())
      mLeftIndent = 0;
    else {
      // Restores whatever value indentLeft saved, so a blocked indent (pushed but not grown)
      // unwinds to the same value. Unbalanced end tags that empty the stack fall back to zero
      // instead of throwing.
      mLeftIndent = ((Integer)mLeftIndentHistory.pop()).intValue();
    }
  }

  //-------------------------------------
  /**
   * Restores the previous right indent.
   **/

  void unindentRight()
  {
    if (mRightIndentHistory.empty())
      mRightIndent = 0;
    else {
      mRightIndent = ((Integer)mRightIndentHistory.pop()).intValue();
    }
  }

  //-------------------------------------
  /**
   * Start a list item counter.
   * Note that -1 means no number-label (mLiChar is used),
   * whereas a non-negative value is used as a
   * real number for each successive item.
   */

  void startListItemCount(int pStartValue)
  {
    mListItemCountHistory.push(new Integer(mListItemCount));
    mListItemCount = pStartValue;
  }

  //-------------------------------------
  /**
   * Pops a list item counter off the history stack.
   */

  void endListItemCount()
  {
    if (mListItemCountHistory.empty())
      mListItemCount = -1;
    else {
      // Unbalanced closing list tags leave the stack empty, and the counter then falls back to the
      // unnumbered label instead of throwing.
      mListItemCount = ((Integer)mListItemCountHistory.pop()).intValue();
    }
  }

  //-------------------------------------
  /**
   * Return TRUE if currently inside a list of any type.
   */

  boolean isInsideList()
  {
    // The history holds one entry per open UL or OL, so a non-empty stack means at least one list
    // is open. This works only because startListItemCount and endListItemCount are called once per
    // list start and end tag.
    return ! mListItemCountHistory.empty();
  }

  //-------------------------------------
  /**
   * Adds a newline to the output text.
   */

  void addNewline()
  {
    addNewline(0);
  }

  //-------------------------------------
  /**
   * Add a newline followed by spaces until the line is indented
   * by the specified width.
   **/

  void addNewline(int pIndentWidth)
  {
    mText.append('\n');
    for (int i = 0; i < pIndentWidth; i++)
      mText.append(' ');

    mColumnIndex = pIndentWidth;
  }

  //-------------------------------------
  /**
   * Add a paragraph by appending a blank line to the output.
   */

  void addParagraph()
  {
    addParagraph(0);
  }

  //-------------------------------------
  /**
   * Add a paragraph by appending a blank line to the output
   * and indenting the line by the specified number of characters.
   */

  void addParagraph(int pIndentWidth)
  {
    addNewline();
    addNewline(pIndentWidth);
  }

  //-------------------------------------
  /**
   * Appends new text to mText, preserving/inserting spaces between
   * tokens and wrapping lines (if necessary).
   */

  void addRegularText(String pString)
  {
    // Empty input returns before any pending paragraph, newline or space is used up.
    if (pString.length() == 0)
      return;

    // Delete extra spaces within the text.

    String todo = deleteExtraSpace(pString);

    // If the entire text is a single space, only remember it.

    if (todo.equals(" ")) {
      // Text made only of whitespace produces no output. It only records that a separator is owed,
      // so runs of whitespace between tags collapse into one space.
      mSpacePending = true;
      return;
    }

    // Adjust the text based on specially handled cases, such
    // as settings for paragraph breaks, newline breaks and space.

    if (mParagraphPending) {
      // Opens the blank line and indents it before the text. Any leading space is then dropped,
      // because a fresh line needs no separator.
      addParagraph(mLeftIndent);

      if (todo.startsWith(" "))
	todo = todo.substring(1);

      mParagraphPending = false;
      mNewlinePending = false;
      mSpacePending = false;
    }
    else if (mNewlinePending) {
      addNewline(mLeftIndent);

      if (todo.startsWith(" "))
	todo = todo.substring(1);

      mNewlinePending = false;
      mSpacePending = false;
    }
    else if (mSpacePending) {
      // Puts the separator owed by earlier text in front of this text, adding it only if the text
      // does not already start with a space.
      if (! todo.startsWith(" "))
	todo = " " + todo;

      mSpacePending = false;
    }

    // Trim the text of any trailing space after handling the pending lines
    // and spaces.

    if (todo.endsWith(" ")) {
      // A trailing space is held back as pending instead of written out, so it never ends a line
      // and is not doubled by the next text.
      todo = todo.substring(0, todo.length()-1);
      mSpacePending = true;
    }

    // Words may run up to this column. The left indent is already counted in mColumnIndex, because
    // addNewline sets the column to the indent width.
    int endIndex = mLineWidth-mRightIndent;
    boolean needSpace = false;

    // Turns a leading space into a flag so the wrap loop can decide whether the space fits on the
    // current line or is dropped at a line break.
    if (todo.startsWith(" ")) {
      needSpace = true;
      todo = todo.substring(1);
    }

    while (todo != null) {

      // Find index of next token

      int iSpace = todo.indexOf((int)' ');
      // Splitting is done on plain spaces only. deleteExtraSpace has already folded every
      // whitespace run to one space, and &nbsp; is still escaped at this point, so it stays inside
      // its word.
      String word = (iSpace == -1) ? todo :
	todo.substring(0, iSpace);
      int wordLength = word.length();
      todo =  (iSpace == -1) ? null :
	todo.substring(iSpace + 1);
      // Non-breaking spaces become literal spaces only after the split, so they never become wrap
      // points.
      word = unescapeNonBreakingSpaces(word);

      // A line that has already reached the right edge is broken before the next word. This also
      // covers a single word longer than the line, which is never split.
      if (mColumnIndex >= endIndex)
	addNewline(mLeftIndent);

      // If we are at the left indent already, there is no need for
      // a leading space.

      if (mColumnIndex == mLeftIndent) {
	mText.append(word);
	mColumnIndex += wordLength;
      }

      // If the next word exceeds the line boundaries, insert a newline.

      else {
	int newColumnIndex = mColumnIndex + wordLength;
	if (needSpace) {
	  newColumnIndex++;
	}

	// A word that would cross the right edge moves to a new line without its separating space.
	// wordLength is measured before &nbsp; is expanded, so "a&nbsp;b" is counted as 8 columns, not
	// 3.
	if (newColumnIndex > endIndex) {
	  addNewline(mLeftIndent);
	  mText.append(word);
	  mColumnIndex += wordLength;
	}
	else {
	  if (needSpace) {
	    mText.append(' ');
	  }
	  mText.append(word);
	  mColumnIndex = newColumnIndex;
	}
      }

      // Every following token is separated by a space.

      needSpace = true;
    }
  }

  //-------------------------------------
  /**
   * Returning a string representing pString where each run of whitespace
   * has been reduced to a single space.
   */

  String deleteExtraSpace(String pString)
  {
    int length = pString.length();

    if (length == 0)
      return pString;

    StringBuffer result = new StringBuffer(length);
    // last is the index of the final char in result, or -1 while result is empty. It lets a run of
    // whitespace be checked against the previous output char. For example, "a \t\n b" becomes "a
    // b".
    int last = -1;

    for (int i=0; i<length; i++) {
      char c = pString.charAt(i);

      if (! Character.isWhitespace(c)) {
	// Assume non white space/non white separator:
	result.append(c);
	++last;
      }
      else {
        // Assume whitespace/whitespace separation:
        if ((last == -1) ||
            (result.charAt(last) != ' ')) {
          result.append(' ');
          ++last;
        }
      }
    }

    return result.toString();
  }

  //-------------------------------------
  /**
   * Appends new, preformatted text to mText, preserving all whitespace and
   * only inserting indents of mLeftIndent characters.
   */

  void addPreformattedText(String pString)
  {
    String todo = pString;

    // Remove first newline

    if (mFirstPreText) {
      // Only the first text of a PRE block is checked. One leading "\n" or "\r\n" is dropped, so
      // the line break right after <PRE> produces no blank line.
      if (todo.startsWith("\n"))
	todo = todo.substring(1);
      else if (todo.startsWith("\r\n"))
	todo = todo.substring(2);
      mFirstPreText = false;
    }

    //If newline pending, insert it before any other text.

    if (mPreNewlinePending) {
      // A trailing newline held back from the previous preformatted text is written only when more
      // text follows. This keeps the block from ending with an extra blank line before the
      // paragraph break set by </PRE>.
      todo = "\n" + todo;
      mPreNewlinePending = false;
    }

    // "\r\n" is tested first, so a CRLF ending is removed as a pair and no lone '\r' is left in
    // the output.
    if (todo.endsWith("\n")) {
      if (todo.endsWith("\r\n"))
	todo = todo.substring(0, todo.length()-2);
      else
	todo = todo.substring(0, todo.length()-1);
      mPreNewlinePending = true;
    }

    // Runs after the newline bookkeeping, so text made only of a newline is carried forward as
    // pending instead of being written.
    if (todo.length() == 0) return;

    if (mParagraphPending) {
      addParagraph(mLeftIndent);
      mParagraphPending = false;
      mNewlinePending = false;
    }
    else if (mNewlinePending) {
      addNewline(mLeftIndent);
      mNewlinePending = false;
    }

    if (mLeftIndent == 0)
      mText.append(todo);
    else
    {
      // Add text followed by newlines, indenting by mLeftIndent characters.

      int length = todo.length();

      for (int i=0; i<length; i++) {
	char c = todo.charAt(i);
	mText.append(c);

	// Only the lines after the first are indented here. The first line gets its indent from
	// addParagraph or addNewline, or continues the current line. mColumnIndex is not updated for
	// preformatted text.
	if (c == '\n') {
	  for (int j=0; j<mLeftIndent; j++)
	    mText.append(' ');
	}
      }
    }
  }

  //-------------------------------------
  /**
   * Add a separation rule, taking into consideration any
   * conditions for line wrapping and spacing.
   * If pPreformatted is TRUE, the line-break algorithm is skipped
   * and the rule is added directly.
   */

  void addHorizontalRule(boolean pPreformatted)
  {
    if (' ' == getHrChar()) return;

    // The rule fills exactly the width left between the indents. With the defaults and no indents,
    // that is 70 characters.
    int width = mLineWidth-mLeftIndent-mRightIndent;

    StringBuffer text = new StringBuffer(width);

    for (int i=0; i<width; i++)
      text.append(mHrChar);

    if (pPreformatted)
      addPreformattedText(text.toString());
    else addRegularText(text.toString());
  }

  //-------------------------------------
  /**
   * Add a list item label on a new line.
   * If pItemNumber is -1, the item label is mLiChar.  Otherwise, it
   * is the value of pItemNumber followed by a period.
   * If pPreformatted is TRUE, a pending preformatted newline is
   * written before the label.
   */

  void addListItemLabel(boolean pPreformatted, int pItemNumber)
  {
    // Hangs the label to the left of the item's text. For an unnumbered item it moves back 2
    // columns for the label char and its space. For a numbered item it also moves back the digit
    // count, so "12. " starts 4 columns left of mLeftIndent. The result is clamped at 0.
    int startIndex = mLeftIndent;

    if (mLeftIndent > 0) {
      startIndex -= 2;

      if (pItemNumber != -1)
	startIndex -= numDigits(pItemNumber);

      startIndex = Math.max(startIndex, 0);
    }

    if (mParagraphPending) {
      // Writes only the first newline of the paragraph here. addNewline(startIndex) below supplies
      // the second newline and the hanging indent.
      addNewline();
      mParagraphPending = false;
      mNewlinePending = false;
    }
    else if (mNewlinePending) {
      // The pending newline is covered by the unconditional addNewline below, so it is only
      // cleared here.
      mNewlinePending = false;
    }

    addNewline(startIndex);

    if (pPreformatted) {
      if (mPreNewlinePending)
        addNewline(startIndex);

      mPreNewlinePending = false;
    }
    else mSpacePending = false;

    if (pItemNumber == -1) {
      mText.append(mLiChar);
      mText.append(' ');
      mColumnIndex += 2;
    }
    else {
      mText.append(pItemNumber);
      mText.append('.');
      mText.append(' ');
      mColumnIndex += numDigits(pItemNumber) + 2;
    }
  }

  //-------------------------------------
  /**
   * Returns the number of digits in pNumber.
   * Assumes pNumber is a positive value.
   */

  int numDigits(int pNumber)
  {
    double number = (double)pNumber;
    // Only defined for values of 1 or more. The log of 0 is negative infinity, and the floor of
    // that converts to Integer.MIN_VALUE, which would give a wrong digit count. Values come from
    // OL counters, which start at 1 and only increase. For example, 100 gives floor(2.0) + 1 = 3.
    double log10 = Math.log(number)/Math.log(10.0);
    int log10floor = (int) Math.floor(log10);

    return log10floor + 1;
  }

  //=========================================================================
  //
  //
  // Implementation of the SGMLTagsProcessor interface for parsing HTML text.
  // Many of these methods are no-ops.
  //
  //
  //=========================================================================

  //-------------------------------------
  /**
   * Called when the parser encounters an XML or HTML start tag.
   * Always returns FALSE.
   *
   * @param pStartOffset    is the offset of the first string character of
   *			    this element.
   *
   * @param pEndOffset      is the offset of the last or past the last
   *			    string character of this element.
   *
   * @param pAttrs          the attributes of the tag.
   **/

  public boolean handleStartTag(String  pTagName,
                                int     pStartOffset,
                                int     pEndOffset,
                                int     pStartLine,
                                int     pEndLine,
                                Attributes  pAttrs)
  {
    // Tag matching below ignores case, so <P> and <p> are handled the same way.
    String tagName = pTagName.toLowerCase ();

    // First, see if we are ignoring content of the tag.
    
    if ((mIgnorableContentTags != null) &&
        (mIgnorableContentTags.contains(pTagName) || mIgnorableContentTags.contains(tagName)))
      mIgnoreContent = true;

    if (tagName.equals(TITLE_TAG))
      mInsideTitle = true;
    else if (tagName.equals(H1_TAG) ||
	tagName.equals(H2_TAG) ||
	tagName.equals(H3_TAG) ||
	tagName.equals(H4_TAG) ||
	tagName.equals(H5_TAG) ||
	tagName.equals(H6_TAG) ||
	tagName.equals(P_TAG)) {
      mParagraphPending = true;
    }
    else if (tagName.equals(BR_TAG) &&
	     ! mParagraphPending) {
      // A <BR> adds nothing when a paragraph break is already pending.
      mNewlinePending = true;
    }
    else if (tagName.equals(HR_TAG)) {
      // Inside PRE the rule is written verbatim. Otherwise it goes through word wrapping, where it
      // counts as a single word exactly as wide as the text area.
      addHorizontalRule(mInsidePre);
    }
    else if (tagName.equals(BLOCKQUOTE_TAG)) {
      indentLeft();
      indentRight();
      mParagraphPending = true;
    }
    else if (tagName.equals(PRE_TAG)) {
      mInsidePre = true;
      mFirstPreText = true;
      mPreNewlinePending = false;
      mParagraphPending = true;
    }
    else if (tagName.equals(UL_TAG)) {
      indentLeft();
      // A nested list starts on the next line. Only a top-level list is set off by a blank line.
      if (isInsideList())
	mNewlinePending = true;
      else mParagraphPending = true;
      startListItemCount(-1);
    }
    else if (tagName.equals(OL_TAG)) {
      indentLeft();
      if (isInsideList())
	mNewlinePending = true;
      else mParagraphPending = true;
      startListItemCount(1);
    }
    else if (tagName.equals(LI_TAG)) {
      // The counter is read before it is incremented, so an OL's first item is labeled 1.
      addListItemLabel(mInsidePre, mListItemCount);
      if (mListItemCount != -1)
      	mListItemCount++;
    }
    else if (tagName.equals(A_TAG)) {
      handleATag(pAttrs);
    }

    // Always false, whatever the tag.
    return false;
  }

  //-------------------------------------
  /**
   * Called when the parser encounters an XML or HTML end tag.
   *
   * @param pStartOffset    is the offset of the first string character of
   *			    this element.
   *
   * @param pEndOffset      is the offset of the last or past the last
   *			    string character of this element.
   **/

  public void handleEndTag(String pTagName,
                           int    pStartOffset,
                           int    pEndOffset,
                           int    pStartLine,
                           int    pEndLine)
  {
    String tagName = pTagName.toLowerCase ();

    // Cleared on every end tag. This ends both ignorable-tag suppression and the suppression set
    // by handleATag, often at </A>.
    mIgnoreContent = false;
    
    if (tagName.equals(TITLE_TAG))
      mInsideTitle = false;
    else if (tagName.equals(H1_TAG) ||
	tagName.equals(H2_TAG) ||
	tagName.equals(H3_TAG) ||
	tagName.equals(H4_TAG) ||
	tagName.equals(H5_TAG) ||
	tagName.equals(H6_TAG) ||
	tagName.equals(P_TAG)) {
      mParagraphPending = true;
    }
    else if (tagName.equals(BR_TAG) &&
	     ! mParagraphPending) {
      // A </BR> adds nothing when a paragraph break is already pending.
      mNewlinePending = true;
    }
    else if (tagName.equals(BLOCKQUOTE_TAG)) {
      unindentLeft();
      unindentRight();
      mParagraphPending = true;
    }
    else if (tagName.equals(PRE_TAG)) {
      mInsidePre = false;
      mParagraphPending = true;
    }
    else if (tagName.equals(UL_TAG)) {
      unindentLeft();
      // The counter is restored before isInsideList is checked, so closing the outermost list sees
      // an empty history and asks for a paragraph break.
      endListItemCount();
      if (isInsideList())
	mNewlinePending = true;
      else mParagraphPending = true;
    }
    else if (tagName.equals(OL_TAG)) {
      unindentLeft();
      endListItemCount();
      if (isInsideList())
	mNewlinePending = true;
      else mParagraphPending = true;
    }
    else if (tagName.equals(LI_TAG)) {
      // Close the list item if it's not already handled.
      if (! mParagraphPending) {
	mNewlinePending = true;
      }
    }
  }

  //-------------------------------------
  /**
   * If replacing A tags is enabled, writes the tag's href attribute
   * as text and ignores the tag's content.
   **/

  public void handleATag(Attributes pAttrs)
  {
    // Without this option A tags produce nothing, and their link text is converted like any other
    // content.
    if (! getReplaceATagWithHrefAttribute())
      return;

    if (! pAttrs.hasAttribute(ATTRIBUTE_HREF))
      return;

    String href = pAttrs.getAttributeStringValue(ATTRIBUTE_HREF);
    if (href == null)
      return;

    addRegularText(href);
    // Drops the link's own text, so only the href appears in the output until the next end tag.
    mIgnoreContent = true;
  }

  //-------------------------------------
  /**
   * Called for server side includes; ignored.
   **/

  public void handleSSI(String    pSSIName,
                        int       pStartOffset,
                        int       pEndOffset,
                        int       pStartLine,
                        int       pEndLine,
                        Attributes  pAttrs)
  {
  }

  //-------------------------------------
  /**
   * Called when a starting JSP tag is matched; ignored.
   **/

  public void handleStartJSP(String  pJSPName,
                             int     pStartOffset,
                             int     pEndOffset,
                             int     pStartLine,
                             int     pEndLine,
                             Attributes  pAttrs)
  {
  }

  //-------------------------------------
  /**
   * Called when an ending JSP tag is matched; ignored.
   **/

  public void handleEndJSP(String pImage,
                           int    pStartOffset,
                           int    pEndOffset,
                           int    pStartLine,
                           int    pEndLine)
  {
  }

  //-------------------------------------
  /**
   * Called when a JSP comment is matched; ignored.
   **/

  public void handleJSPComment(String  pImage,
                               int     pStartOffset,
                               int     pEndOffset,
                               int     pStartLine,
                               int     pEndLine)
  {
  }

  //-------------------------------------
  /**
   * Always returns FALSE.
   **/

  public boolean shouldEndForeignContent(String pEndTagName)
  {
    return false;
  }

  //-------------------------------------
  /**
   * Called when the parser encounters an XML or HTML comment; ignored.
   *
   * @param pStartOffset    is the offset of the first string character of
   *			    this element.
   *
   * @param pEndOffset      is the offset of the last or past the last
   *			    string character of this element.
   *
   * @param pText           is the text within the comment, enclosed within
   *			    <!-- -->.
   **/

  public void handleComment(String pText,
                            int    pStartOffset,
                            int    pEndOffset,
                            int    pStartLine,
                            int    pEndLine)
  {
  }

  //-------------------------------------
  /**
   * Called when the parser encounters markup that is neither a
   * recognized tag nor a comment; ignored.
   *
   * @param pText           is the text that the parser could not understand.
   **/

  public void handleMarkup(String pText,
                           int    pStartOffset,
                           int    pEndOffset,
                           int    pStartLine,
                           int    pEndLine)
  {
  }

  //-------------------------------------
  /**
   * Called when the parser encounters text between tags.  The text
   * is unescaped and added to the output, unless it is inside a
   * TITLE tag or an ignored tag.
   *
   * @param pStartOffset    is the offset of the first string character of
   *			    this element.
   *
   * @param pEndOffset      is the offset of the last or past the last
   *			    string character of this element.
   *
   * @param pContent        the body text.
   **/

  public void handleContent(String pContent,
                            int    pStartOffset,
                            int    pEndOffset,
                            int    pStartLine,
                            int    pEndLine)
  {
    // Text within a TITLE tag isn't part of the presentation.

    if (mInsideTitle)
      return;
      
    // If we are ignoring the contents of this tag, do nothing
    
    if (mIgnoreContent) {
      // Ignored content is dropped whole, including any pending spaces it would have produced.
      return;
    }

    // Unescape Character Entities and render non-breaking spaces (&nbsp;)
    // as normal space.

    String content = unescapeHtmlString(pContent);

    if (mInsidePre) {
      // In PRE there is no wrapping, so non-breaking spaces are turned into spaces right away.
      addPreformattedText(unescapeNonBreakingSpaces(content));
    }
    else addRegularText(content);
  }
  
  //-------------------------------------
  /**
   * Called when the end of the input file is reached; ignored.
   *
   * @param pOffset The offset of the end of the input.
   *
   * @param pLine   The line number of the end of the input.
   */

  public void handleEOF(int pOffset, int pLine)
  {
  }

  //-------------------------------------
  /**
   * Returns TRUE, so that errors are reported to handleError().
   **/

  public boolean handleErrors()
  {
    // Returning true routes parse errors to handleError, which fills in mError for htmlToText to
    // use.
    return true;
  }

  //-------------------------------------
  /**
   * Called when the parser encounters a scanning error or
   * incorrect syntax.  Records a message describing the error
   * and its location so it can be reported by htmlToText().
   *
   * @param pStartLine Beginning line number of the string.
   * @param pEndLine Line number of the string.
   * @param pString Code of the incorrect string.
   * @param pExpected Expected token; no expectations if null.
   **/

  public void handleError(int pStartLine, int pEndLine, String pString, String[] pExpected)
  {
    // Selects a message resource by error kind. If pExpected is null, it is a scanning error, with
    // or without a known start line (-1 means the start line is unknown). If pExpected is
    // non-null, it is a parsing error and only the end line is reported.
    Object[] args;
    if (pExpected == null) {
      if (pStartLine == -1) {
	args = new Object[] { new Integer(pEndLine), pString };
	mError = ResourceUtils.getMsgResource("emailScanningErrorNoStart", MY_RESOURCE_NAME,
					      sResourceBundle, args);
      }
      else {
	args = new Object[] { new Integer(pStartLine), new Integer(pEndLine), pString };
	mError = ResourceUtils.getMsgResource("emailScanningError", MY_RESOURCE_NAME,
					      sResourceBundle, args);
      }
    }
    else {
      args = new Object[] { new Integer(pEndLine), pString };
      mError = ResourceUtils.getMsgResource("emailParsingError", MY_RESOURCE_NAME,
					    sResourceBundle, args);
    }
  }

  //-------------------------------------
  /**
   * Returns null; this processor has no context.
   **/

  public Object getContext ()
  {
    return null;
  }

  //=========================================================================
  //
  //
  // Main method for testing the converter.
  //
  //
  //=========================================================================

  //-------------------------------------
  /**
   * Test method.  Converts HTML read from standard input and prints the result.
   */

  public static void main(String[] pArgs) throws HtmlToTextConverterError
  {
    HtmlToTextConverter converter = new HtmlToTextConverter();

    // Wraps System.out so println adds the platform line separator. The stream is not closed.
    PrintStream iout = new PrintStream(System.out);

    String text = converter.htmlToText(new InputStreamReader(System.in));

    iout.println("Result:\n\"" + text + "\"");
  }
}
