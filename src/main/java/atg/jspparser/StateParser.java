package atg.jspparser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * This abstract class contains a generic state machine algorithm for
 * parsing a character stream. It provides all of the methods and data
 * structures required for the state machine, but an extending class
 * provides the actual state machine table.
 **/
public abstract class StateParser
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/StateParser.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/StateParser.java#2 $$Change: 878943 $";

  /** Set to true to see debugging messages */
  static final boolean DEBUG = false;

  /**
   * This class represents a state in the state machine.
   **/
  static class State {
    public int stateNumber;
    /**
     * Index is the character code 0-255; 0 means no transition, and then whitespace and all-chars
     * are tried in turn.
     */
    public int[] transitions;     // New state numbers, indexed by character number
    public int allCharsTransition;// New state number, assuming don't match whitespace
    public int whitespaceTransition;// New state number for whitespace
    public String[] actions;      // Actions associated w/ transitions
    public String allCharsAction; // Action associated w/ allCharsTransition
    public String whitespaceAction;// Action associated w/ whitespaceTransition
    public Object[] actionParams; // Action parameters associated w/ transitionss
    public Object allCharsActionParam;// Action parameters associated w/ allCharsTransition
    public Object whitespaceActionParam;// Action parameters associated w/ whitespaceTransition
    public String eofAction;      // Action associated w/ end-of-file
    public Object eofActionParam; // EOF Action parameters
    
    public State(int stateNumber) {
      this.stateNumber = stateNumber;
      // Only codes below 256 have table entries; higher characters fall back to the whitespace or
      // all-chars transition.
      transitions = new int[256];
      actions = new String[256];
      actionParams = new Object[256];
    }
  }

  // Table of latin1 equivalent charsets
  static String[] sLatin1Equivalents = new String[] {
    "ISO_8859-1:1987",
    "iso-ir-100",
    "ISO_8859-1",
    "ISO-8859-1",
    "latin1",
    "l1",
    "IBM819",
    "CP819",
    "csISOLatin1"
  };

  //-------------------------------------
  // Member Variables
  //-------------------------------------

  // mSplitTemplateForEscapes -
  //   if true, and if the output conatins bytes escaped with the template's
  //   escape character, the output will be split into multiple elements,
  //   each of which is escaped and cannot be further optimized to minimize
  //   unicode conversions.
  boolean mSplitTemplateForEscapes = false;
  /**
   * Stored by the constructor, but the parse methods read from the handler they are passed.
   */
  protected ParserHandler mHandler;
  ParseContext mContext;
  protected String mCharset;  // the charset to use for the URI
  protected ParsedFile mParsedFile; // Parsed JSP file being generated
  protected String mURI;

  /**
   * Computed lazily by relativeToAbsoluteURI and cached for later calls.
   */
  protected String mURIDirectory; // Computed from pURI;

  protected State mCurrentState;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** If true, and if the output contains bytes escaped with the template's
      escape character, the output with be split into multiple elements, each
      of which is escaped and cannot be further optimized to minimize unicode
      conversions. */
  public boolean getSplitTemplateForEscapes() { return mSplitTemplateForEscapes; }
  public void setSplitTemplateForEscapes(boolean pVal) { mSplitTemplateForEscapes = pVal; }

  /**
   * Built once at class load so processChar can test codes below 256 without calling
   * Character.isWhitespace.
   */
  private static boolean[] sWhitespace = createWhitespace();

  //-------------------------------------
  // Working Variables
  //-------------------------------------

  // These are per-tag instance variables
  protected StringBuffer mElementText;
  protected Location mElementStartLocation;
  protected boolean mElementStartLocationSet;
  protected Location mCurrentLocation, mPreviousLocation;
  protected Location mMarkLocation, mMarkPreviousLocation;
  /**
   * Length of mElementText at the mark; used on unexpected EOF to keep the text before the mark.
   */
  protected int mMarkElementTextLength;
  protected StringBuffer mCurrentToken = new StringBuffer();

  protected State[] mStates;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  StateParser(ParserHandler pHandler,
              String pURI,
              ParseContext pContext,
              String pCharset)
  {
    mHandler = pHandler;
    mURI = pURI;
    mContext = pContext;
    mCharset = pCharset;
    mParsedFile = new ParsedFile(pURI, pCharset);
    // States are created before initialize, which starts the machine at mStates[1].
    mStates = createStates();
    initialize();
  }

  //-------------------------------------
  // Methods: Parsing
  //-------------------------------------

  /** Return the ParsedFile generated during parsing. */
  ParsedFile getParsedFile()
  {
    // Trims the file before handing it out, so call this only after parsing is finished.
    mParsedFile.trimToSize();
    return mParsedFile;
  }

  /**
   * Parse the given URI as a Latin-1 stream.
   **/
  public ParsedFile parseAsLatin1(ParserHandler pHandler,
                                  String pURI,
                                  ParseContext pContext)
    throws FileNotFoundException, IOException
  {
    InputStream in = null;
    
    try {
      in = pHandler.getInputStreamForURI(pURI);
      int i;
      // Each byte becomes one char 0-255, which is exactly the Latin-1 decoding.
      while ((i = in.read()) >= 0) {
        processChar((char) i);
      }

      // EOF must be processed to flush trailing text and reset the parser before the file is
      // returned.
      processEOF();

      return getParsedFile();
    }
    finally {
      // A failure while closing is ignored so it cannot hide the result or the original exception.
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException exc) {
        }
      }
    }
  }

  /**
   * Parse the given URI as a the given charset.
   **/
  public ParsedFile parseAsCharset(ParserHandler pHandler,
                                   String pURI,
                                   ParseContext pContext,
                                   String pCharset)
    throws FileNotFoundException, UnsupportedEncodingException, IOException
  {
    InputStream in = null;
    InputStreamReader reader = null;
    try {
      in = pHandler.getInputStreamForURI(pURI);
      // An unknown charset name throws UnsupportedEncodingException here, before any character is
      // processed.
      reader = new InputStreamReader(in, pCharset);

      int i;
      while ((i = reader.read()) >= 0) {
        processChar((char) i);
      }
    
      processEOF();

      return getParsedFile();
    }
    finally {
      // The reader is closed first; the stream is then closed too, in case the reader was never
      // created or failed to close it.
      if (reader != null) {
        try {
          reader.close();
        }
        catch (IOException ioe) {
        }
      }
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException exc) {
        }
      }
    }
  }

  //-------------------------------------
  // Methods: Internal Parser
  //-------------------------------------

  void initialize()
  {
    // State 0 is the "no transition" value, so parsing starts in state 1.
    mCurrentState = mStates[1];
    mElementText = new StringBuffer();
    // Locations appear to start at offset 0, line 1, column 1.
    mElementStartLocation = new Location(0, 1, 1);
    mElementStartLocationSet = true;
    mCurrentLocation = new Location(0, 1, 1);
    mPreviousLocation = new Location(0, 1, 1);
    mMarkLocation = new Location(0, 1, 1);
    mMarkPreviousLocation = new Location(0, 1, 1);
    mCurrentToken = new StringBuffer();
  }

  /**
   * Process the next character from the input stream.
   **/
  void processChar(char pChar)
  {
    int transition = 0;
    String action = null;
    Object actionParam = null;
    int charCode;

    // Every character is added to the element text before the action runs, so actions see it in
    // the buffer.
    mElementText.append(pChar);
    // The start location is taken lazily from the first character after addParsedElement cleared
    // it.
    if (! mElementStartLocationSet) {
      mElementStartLocation.setFromLocation(mCurrentLocation);
      mElementStartLocationSet = true;
    }

    charCode = (int) pChar;
    // Characters above 255 have no table entry, so only the whitespace and all-chars fallbacks
    // apply.
    if (charCode > 255) {
      // Character is beyond the charcode range we know about
      if (mCurrentState.whitespaceTransition != 0 &&
          Character.isWhitespace(pChar)) {
        // One of the many Unicode whitespace characters, in a state
        // that wants to handle whitespace.
        transition = mCurrentState.whitespaceTransition;
        action = mCurrentState.whitespaceAction;
        actionParam = mCurrentState.whitespaceActionParam;
      }
      else if (mCurrentState.allCharsTransition != 0) {
        // A default action exists, so use it
        transition = mCurrentState.allCharsTransition;
        action = mCurrentState.allCharsAction;
        actionParam = mCurrentState.allCharsActionParam;
      }
    }
    else if (mCurrentState.transitions[charCode] != 0) {
      // Transition exists for this character; take it
      transition = mCurrentState.transitions[charCode];
      action = mCurrentState.actions[charCode];
      actionParam = mCurrentState.actionParams[charCode];
    }
    else if (mCurrentState.whitespaceTransition != 0 &&
             sWhitespace[charCode]) {
      // One of the standard Unicode whitespace charcters, in a state that
      // wants to handle whitespace.
      transition = mCurrentState.whitespaceTransition;
      action = mCurrentState.whitespaceAction;
      actionParam = mCurrentState.whitespaceActionParam;
    }
    else if (mCurrentState.allCharsTransition != 0) {
      // A default action exists, so use it
      transition = mCurrentState.allCharsTransition;
      action = mCurrentState.allCharsAction;
      actionParam = mCurrentState.allCharsActionParam;
    }

    // Execute state transition
    mCurrentState = mStates[transition];

    // Execute the text action, if there is one.
    if (action != null) {
      executeActions(pChar, action, actionParam);
    }

    // Advance the current location
    mPreviousLocation.setFromLocation(mCurrentLocation);
    mCurrentLocation.advance(pChar);
  }

  /**
   * Each machine must implement this method. This is called from
   * processChar() to execute the requested action.
   **/
  abstract void executeActions(char pChar, String pAction, Object pActionParam);

  /**
   * Called to indicate the end of the file has been reached.
   **/
  void processEOF()
  {
    String action;
    Object actionParam;

    // Save off the current state
    action = mCurrentState.eofAction;
    actionParam = mCurrentState.eofActionParam;

    if (action != null) {
      // Execute EOF actions, if any.
      executeActions('\0', action, actionParam);

      // Create a ParsedTemplateText element from the remainder of the
      // buffer.
      if (mElementText.length() > 0) {
        // The range ends at mPreviousLocation, the last character actually read.
        addParsedElement
          (new ParsedTemplateText
           (mElementText.toString(),
            new LocationRange(new Location(mElementStartLocation),
                              new Location(mPreviousLocation))));
      }
    }
    else {
      // Unexpected end-of-file!
      if (mMarkElementTextLength > 1) {
        // Text before the mark is kept as template text; the -1 drops the character at the mark
        // itself.
        addParsedElement
          (new ParsedTemplateText
           (mElementText.substring(0, mMarkElementTextLength - 1),
            new LocationRange(new Location(mElementStartLocation),
                              new Location(mMarkPreviousLocation))));
      }
      // The whole unfinished element, from its '<' at the mark, is reported as a single
      // ParsedError with code 9.
      addParsedElement
        (new ParsedError
         (ParsedError.UNEXPECTED_EOF, 
          new LocationRange(new Location(mMarkLocation),
                            new Location(mPreviousLocation))));
    }

    // Resets the parser so the same instance can parse another stream.
    initialize();
  }

  /**
   * Find the location of the first instance of a particular character
   * within a StringBuffer.
   **/
  int stringBufferIndexOf(StringBuffer pStringBuffer,
                          char pChar)
  {
    int len = pStringBuffer.length();
    for (int i = 0; i < len; i++) {
      if (pStringBuffer.charAt(i) == pChar) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Add a ParsedElement to the current for this file.
   **/
  void addParsedElement(ParsedElement pElement)
  {
    // Adding an element clears the buffered text and lets the next character set a fresh start
    // location.
    mParsedFile.addElement(pElement);
    mElementText.setLength(0);
    mElementStartLocationSet = false;
  }

  /**
   * If the given URI is relative, make it absolute
   **/
  String relativeToAbsoluteURI(String pRelativeURI)
  {
    // A leading slash marks an absolute URI, which is returned unchanged.
    if (pRelativeURI.startsWith("/")) return pRelativeURI;

    if (mURIDirectory == null) {
      // Combine the URI directory with the mURI directory
      int slashIndex = mURI.lastIndexOf('/');
      if (slashIndex >= 0) {
        mURIDirectory = mURI.substring(0, slashIndex + 1);
      }
      else {
        // With no slash in mURI the whole URI is used as the directory, so "a.jsp" and "b.jsp"
        // give "a.jspb.jsp".
        mURIDirectory = mURI;
      }
    }

    return mURIDirectory + pRelativeURI;
  }

  /**
   * Returns true if this is a latin1 equivalent.
   **/
  static boolean isLatin1Equivalent(String pCharset)
  {
    for (int i = 0; i < sLatin1Equivalents.length; i++) {
      // Matching is exact and case-sensitive, so "iso-8859-1" does not match.
      if (sLatin1Equivalents[i].equals(pCharset)) {
        return true;
      }
    }

    return false;
  }

  //-------------------------------------
  // Methods: Machine Definition
  //-------------------------------------

  /**
   * In the extending machine, this method must return an array of states,
   * containing the full table of states for the machine.
   **/
  abstract State[] createStates();

  /**
   * A utility method for use by extending machines to define character
   * properties.
   **/
  static void setAll(State pState,
                     int pTransition,
                     String pAction,
                     Object pActionParam)
  {
    // A transition of 0 disables the all-chars fallback.
    pState.allCharsTransition = pTransition;
    pState.allCharsAction = pAction;
    pState.allCharsActionParam = pActionParam;
  }

  /**
   * A utility method for use by extending machines to define character
   * properties.
   **/
  static void setWhitespace(State pState,
                            int pTransition,
                            String pAction,
                            Object pActionParam)
  {
    pState.whitespaceTransition = pTransition;
    pState.whitespaceAction = pAction;
    pState.whitespaceActionParam = pActionParam;
  }

  /**
   * A utility method for use by extending machines to define character
   * properties.
   **/
  static void setChar(State pState,
                      char pChar,
                      int pTransition,
                      String pAction,
                      Object pActionParam)
  {
    // pChar must be below 256, or the array index is out of bounds.
    pState.transitions[pChar] = pTransition;
    pState.actions[pChar] = pAction;
    pState.actionParams[pChar] = pActionParam;
  }

  /**
   * A utility method for use by extending machines to define character
   * properties.
   **/
  static void setEof(State pState,
                     String pAction,
                     Object pActionParam)
  {
    pState.eofAction = pAction;
    pState.eofActionParam = pActionParam;
  }

  /**
   * Build the table marking which of the first 256 characters are
   * whitespace.
   **/
  static boolean[] createWhitespace()
  {
    boolean[] ret = new boolean[256];
    for (int i = 0; i < 256; i++) {
      // Only characters that Character.isWhitespace accepts are marked; the no-break space 0xA0 is
      // not one of them.
      if (Character.isWhitespace((char) i)) {
        ret[i] = true;
      }
    }

    return ret;
  }

  /**
   * Replace some characters in the given string with backslash
   * escaped versions. The escaped characters are: 
   * <ul>
   *   <li>newline (\n)
   *   <li>carriage return (\r)
   *   <li>tab (\t)
   *   <li>backspace (\b/0x08)
   * </ul>
   **/
  static String formatJavaString(String pString)
  {
    StringBuffer buf = new StringBuffer();

    for (int i = 0; i < pString.length(); i++) {
      char ch = pString.charAt(i);
      switch (ch) {
      // Other control characters, and backslashes themselves, are copied unchanged.
      case '\b':
        buf.append("\\b");
        break;

      case '\n':
        buf.append("\\n");
        break;

      case '\r':
        buf.append("\\r");
        break;

      case '\t':
        buf.append("\\t");
        break;

      default:
        buf.append(ch);
      }
    }

    return buf.toString();
  }
}
