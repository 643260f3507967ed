package atg.servlet.pagefilter;

import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A filter parser for XML output. It parses tags and declarations as the
 * HtmlFilterParser does, and also recognizes processing instructions
 * ("&lt;?target ...?&gt;"), which HTML does not have: their characters
 * are passed through with their own actions, so that a subclass can
 * collect them (ACTION_WITHIN_PI for each character of the instruction
 * after "&lt;?", ACTION_OUTOF_PI for the closing '&gt;').
 */
public class XMLFilterParser extends HtmlFilterParser
{
  public static String CLASS_VERSION =
    "$Id$";

  /** State: inside a processing instruction */
  public static final int STATE_PI = 16;
  /** State: a '?' seen inside a processing instruction */
  public static final int STATE_PI_QUESTION = 17;

  /** Action: the '?' that opens a processing instruction */
  public static final int ACTION_INTO_PI = 41;
  /** Action: a character of a processing instruction */
  public static final int ACTION_WITHIN_PI = 42;
  /** Action: a '?' inside a processing instruction, which may close it */
  public static final int ACTION_PI_QUESTION = 43;
  /** Action: the '&gt;' that closes a processing instruction */
  public static final int ACTION_OUTOF_PI = 44;

  /**
   * Built once from the HTML tables. Transitions are indexed by state and character, actions by
   * old state and new state, so every transition added here needs its action pair in
   * createXMLActionTable.
   */
  static int[][] sXMLTransitionTable = createXMLTransitionTable();
  static int[][] sXMLActionTable = createXMLActionTable();

  /**
   * Creates a parser writing to the output stream, with no request (no
   * URL is encoded) and no offset table.
   */
  public XMLFilterParser(OutputStream pOutput) {
    super(pOutput, null, false);
  }

  /**
   * Creates a parser that writes to the output stream and encodes the
   * URLs of the output for the request.
   */
  public XMLFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest, long pFileLastModified) {
    super(pOutput, pRequest, pFileLastModified);
  }

  /**
   * Creates a parser that writes to the writer and encodes the URLs of
   * the output for the request.
   */
  public XMLFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest, long pFileLastModified) {
    super(pWriter, pRequest, pFileLastModified);
  }

  protected int[][] getTransitionTable() {
    return sXMLTransitionTable;
  }

  protected int[][] getActionTable() {
    return sXMLActionTable;
  }

  /**
   * The HTML transitions, plus "&lt;?" into a processing instruction and
   * "?&gt;" out of it.
   */
  static int[][] createXMLTransitionTable() {
    int[][] ret = createTransitionTable();
    // In STATE_AFTER_GT a '?' opens a processing instruction instead of going on as HTML.
    ret[STATE_AFTER_GT][(int)'?'] = STATE_PI;
    // Inside an instruction every character stays in it, except '?', which may begin its end.
    assignAllTransitions(ret[STATE_PI], STATE_PI);
    ret[STATE_PI][(int)'?'] = STATE_PI_QUESTION;
    // After '?', any character but '?' or '>' returns to the instruction. "??" stays ready to
    // close, so "??>" still ends it, and '>' goes back to text.
    assignAllTransitions(ret[STATE_PI_QUESTION], STATE_PI);
    ret[STATE_PI_QUESTION][(int)'?'] = STATE_PI_QUESTION;
    ret[STATE_PI_QUESTION][(int)'>'] = STATE_TEXT;
    return ret;
  }

  /**
   * The HTML actions, plus those of processing instructions.
   */
  static int[][] createXMLActionTable() {
    int[][] ret = createActionTable();
    // Each pair here matches a transition added in createXMLTransitionTable.
    ret[STATE_AFTER_GT][STATE_PI] = ACTION_INTO_PI;
    ret[STATE_PI][STATE_PI] = ACTION_WITHIN_PI;
    ret[STATE_PI][STATE_PI_QUESTION] = ACTION_PI_QUESTION;
    ret[STATE_PI_QUESTION][STATE_PI] = ACTION_WITHIN_PI;
    ret[STATE_PI_QUESTION][STATE_PI_QUESTION] = ACTION_PI_QUESTION;
    ret[STATE_PI_QUESTION][STATE_TEXT] = ACTION_OUTOF_PI;
    return ret;
  }

  /**
   * Passes the characters of processing instructions through; the other
   * actions are those of the HTML parser.
   */
  protected void handleAction(int pChar, int pAction) throws IOException {
    switch (pAction) {
    case ACTION_INTO_PI:
      // the '<' held back by action 1 goes out with the '?'
      writeTextChar('<');
      writeTextChar(pChar);
      break;
    case ACTION_WITHIN_PI:
    case ACTION_PI_QUESTION:
    case ACTION_OUTOF_PI:
      // The rest of the instruction, '?' and '>' included, is written unchanged and does not reach
      // the HTML tag handling.
      writeTextChar(pChar);
      break;
    default:
      super.handleAction(pChar, pAction);
    }
  }
}
