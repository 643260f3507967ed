package atg.core.parse;

/**
 * A table-driven lexer that is fed bytes as they arrive (write) and
 * calls acceptToken for each token it recognizes. The {@link ScanTable}
 * is a DFA whose states 0, 1, 2, ... are the start states of the
 * lexer's modes (see setStartState). Tokens are matched longest first:
 * the lexer follows the table until it has no transition, then accepts
 * the longest prefix that reached an accepting state and rescans what
 * follows it. Input that no rule matches is passed on one byte at a
 * time as a token of rule 0. Bytes are read as ISO-8859-1 characters.
 * <p>
 * Since a token may continue in the next byte, the last token is only
 * accepted once the end of the input is written (write(-1)).
 */
public abstract class Lexer
{
  public static String CLASS_VERSION = "$Id$";

  /** The scanner table */
  protected ScanTable mTable;
  /** The start state of the next token */
  protected int mStartState;

  /** The bytes of the token being accepted */
  protected byte[] mToken = new byte[256];
  /** The length of the token being accepted */
  protected int mTokenSize;

  /** Input not yet made into tokens: mInput[mInputStart .. mInputEnd) */
  byte[] mInput = new byte[1024];
  int mInputStart;
  /**
   * Invariant: 0 <= mInputStart <= mInputEnd <= mInput.length.
   */
  int mInputEnd;

  /** Scan of the next token: state reached (-1: not begun), bytes read */
  int mScanState = -1;
  int mScanLength;
  /** The longest accepted prefix so far: its rule and length */
  int mLastAccept;
  int mLastAcceptLength;

  public Lexer(ScanTable pTable)
  {
    mTable = pTable;
  }

  /** Sets the table, for subclasses that extend a lexer's rules. */
  protected void setTable(ScanTable pTable)
  {
    mTable = pTable;
  }

  /** Sets the mode (start state) the next token is scanned in. */
  public void setStartState(int pState)
  {
    mStartState = pState;
    // Dropping the scan in progress makes bytes already scanned in the old mode be scanned again
    // in the new one.
    mScanState = -1;
  }

  /** Returns the mode the next token is scanned in. */
  public int getStartState()
  {
    return mStartState;
  }

  /** Returns the token being accepted. */
  public String getToken()
  {
    return new String(mToken, 0, mTokenSize, java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  /** Feeds one byte (0-255), or -1 for the end of the input. */
  public void write(int pByte)
  {
    if (pByte < 0) {
      scan(true);
      return;
    }
    ensureRoom(1);
    mInput[mInputEnd++] = (byte) pByte;
    scan(false);
  }

  /** Feeds bytes. */
  public void write(byte[] pBytes, int pOffset, int pLength)
  {
    ensureRoom(pLength);
    System.arraycopy(pBytes, pOffset, mInput, mInputEnd, pLength);
    mInputEnd += pLength;
    scan(false);
  }

  /**
   * Puts bytes back in front of the input not yet scanned, so that
   * they are read again as the start of the next token. Meant to be
   * called from acceptToken.
   */
  protected void pushBack(byte[] pBytes, int pOffset, int pLength)
  {
    // When there is room before the unread input, the bytes go just in front of it and nothing is
    // copied.
    if (mInputStart >= pLength) {
      mInputStart -= pLength;
    }
    else {
      byte[] input = new byte[Math.max(mInput.length, mInputEnd - mInputStart + pLength + 256)];
      // Otherwise the unread input is moved so that pLength free bytes are left at the front.
      System.arraycopy(mInput, mInputStart, input, pLength, mInputEnd - mInputStart);
      mInputEnd = mInputEnd - mInputStart + pLength;
      mInputStart = 0;
      mInput = input;
    }
    System.arraycopy(pBytes, pOffset, mInput, mInputStart, pLength);
    mScanState = -1;
  }

  void ensureRoom(int pLength)
  {
    if (mInputEnd + pLength <= mInput.length)
      return;
    int used = mInputEnd - mInputStart;
    byte[] input = mInput;
    // The array is enlarged only when the data would fill more than half of it. Otherwise the
    // unread input is moved to the front in place; System.arraycopy copes with the overlap.
    if (used + pLength > mInput.length / 2)
      input = new byte[Math.max(mInput.length * 2, used + pLength + 256)];
    System.arraycopy(mInput, mInputStart, input, 0, used);
    mInput = input;
    mInputStart = 0;
    mInputEnd = used;
  }

  /** Makes tokens of the input, as far as it can be known where they end. */
  void scan(boolean pEnd)
  {
    while (true) {
      if (mScanState < 0) {
        mScanState = mStartState;
        mScanLength = 0;
        mLastAccept = 0;
        mLastAcceptLength = 0;
      }
      boolean dead = false;
      while (mInputStart + mScanLength < mInputEnd) {
        // The & 0xff turns the signed byte into a table index from 0 to 255.
        int next = mTable.transition(mScanState, mInput[mInputStart + mScanLength] & 0xff);
        if (next < 0) {
          dead = true;
          break;
        }
        mScanState = next;
        mScanLength++;
        int accept = mTable.accept(next);
        if (accept > 0) {
          mLastAccept = accept;
          mLastAcceptLength = mScanLength;
        }
      }
      // The input ran out with the DFA still alive. A longer token may follow, so wait for more
      // bytes unless this is the end.
      if (!dead && !pEnd)
        return;
      if (mInputStart == mInputEnd) {
        mScanState = -1;
        return;
      }
      // The longest accepted prefix wins. With none, one byte is passed on as rule 0, so every
      // pass consumes input.
      if (mLastAccept > 0)
        emit(mLastAcceptLength, mLastAccept);
      else
        emit(1, 0);
    }
  }

  /** Takes the next pLength input bytes as the token of the rule. */
  void emit(int pLength, int pRule)
  {
    if (mToken.length < pLength)
      mToken = new byte[Math.max(pLength, mToken.length * 2)];
    System.arraycopy(mInput, mInputStart, mToken, 0, pLength);
    mTokenSize = pLength;
    mInputStart += pLength;
    // The scan is reset before acceptToken, so a mode set or bytes pushed back there apply to the
    // next token.
    mScanState = -1;
    acceptToken(pRule);
  }

  /**
   * Called for each token with the number of the rule that matched it
   * (0: none). This implementation passes the token to processToken.
   */
  protected void acceptToken(int pAcceptRule)
  {
    processToken();
  }

  /** Handles a token that no rule gives a meaning to. */
  public abstract void processToken();
}
