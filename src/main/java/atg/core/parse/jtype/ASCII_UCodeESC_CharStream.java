package atg.core.parse.jtype;

import java.io.IOException;
import java.io.InputStream;

/**
 * A character stream over ASCII bytes in which Java unicode escapes
 * (<code>\\uXXXX</code>, any number of 'u's) stand for their character,
 * keeping track of line and column. The token manager marks the start
 * of a token (BeginToken), reads on (readChar) and may give characters
 * back (backup).
 */
public final class ASCII_UCodeESC_CharStream {

  InputStream mIn;
  /** Characters read so far, with their lines and columns */
  char[] mBuf = new char[4096];
  int[] mLines = new int[4096];
  int[] mColumns = new int[4096];
  /** Number of characters in mBuf; position of the next one to hand out */
  int mAvail;
  int mPos;
  /** Position of the token's first character */
  int mTokenStart;
  /** Where the next character read from the input is */
  int mLine;
  int mColumn;
  /** A byte read ahead while looking for an escape, or -2 */
  int mAhead = -2;
  /** True after a backslash that could have begun an escape */
  boolean mEscaped;

  public ASCII_UCodeESC_CharStream(InputStream pIn, int pStartLine, int pStartColumn) {
    ReInit(pIn, pStartLine, pStartColumn);
  }

  public void ReInit(InputStream pIn, int pStartLine, int pStartColumn) {
    mIn = pIn;
    mLine = pStartLine;
    mColumn = pStartColumn;
    mAvail = mPos = mTokenStart = 0;
    mAhead = -2;
    mEscaped = false;
  }

  /**
   * Returns the byte that decode held back first, so a byte read while checking for 'u' is not
   * lost. -2 marks "none" because -1 is end of input.
   */
  int readByte() throws IOException {
    if (mAhead != -2) {
      int b = mAhead;
      mAhead = -2;
      return b;
    }
    return mIn.read();
  }

  /**
   * A negative value (end of input) or a non-hex character makes the escape invalid, and the
   * IOException reports it.
   */
  static int hex(int pChar) throws IOException {
    int v = Character.digit((char) pChar, 16);
    if (pChar < 0 || v < 0)
      throw new IOException("Invalid unicode escape");
    return v;
  }

  /** Reads one character from the input, decoding an escape. */
  int decode() throws IOException {
    int c = readByte();
    if (c != '\\' || mEscaped) {
      mEscaped = false;
      return c;
    }
    int d = readByte();
    if (d != 'u') {
      mAhead = d;
      mEscaped = true;
      return c;
    }
    // Each extra 'u' takes one column.
    while ((d = readByte()) == 'u')
      mColumn++;
    int v = hex(d);
    for (int i = 0; i < 3; i++)
      v = (v << 4) | hex(readByte());
    mColumn += 5;
    return v;
  }

  /** Starts a token and returns its first character. */
  public char BeginToken() throws IOException {
    // characters before the token are no longer needed
    if (mPos > 0) {
      // Characters given back by backup (mPos to mAvail) move to the front with their positions,
      // so the token starts at index 0.
      System.arraycopy(mBuf, mPos, mBuf, 0, mAvail - mPos);
      System.arraycopy(mLines, mPos, mLines, 0, mAvail - mPos);
      System.arraycopy(mColumns, mPos, mColumns, 0, mAvail - mPos);
      mAvail -= mPos;
      mPos = 0;
    }
    mTokenStart = mPos;
    return readChar();
  }

  /**
   * Returns the next character.
   * @exception IOException at the end of the input
   */
  public char readChar() throws IOException {
    if (mPos < mAvail)
      return mBuf[mPos++];
    int c = decode();
    if (c < 0)
      throw new IOException("end of input");
    // The buffer doubles when full. The line and column arrays grow with it so that all three stay
    // indexed alike.
    if (mAvail == mBuf.length) {
      int n = mBuf.length * 2;
      mBuf = java.util.Arrays.copyOf(mBuf, n);
      mLines = java.util.Arrays.copyOf(mLines, n);
      mColumns = java.util.Arrays.copyOf(mColumns, n);
    }
    mBuf[mAvail] = (char) c;
    // This records where the character starts, before mLine and mColumn move past it.
    mLines[mAvail] = mLine;
    mColumns[mAvail] = mColumn;
    mAvail++;
    if (c == '\n') {
      mLine++;
      mColumn = 1;
    }
    else if (c == '\t')
      mColumn = ((mColumn - 1) / 8 + 1) * 8 + 1;
    else
      mColumn++;
    return mBuf[mPos++];
  }

  /** Gives back the last pAmount characters read. */
  public void backup(int pAmount) {
    // pAmount must not exceed the characters read since BeginToken. It is not checked.
    mPos -= pAmount;
  }

  /** Returns the text of the token so far. */
  public String GetImage() {
    return new String(mBuf, mTokenStart, mPos - mTokenStart);
  }

  public int getBeginLine() { return mLines[mTokenStart]; }
  public int getBeginColumn() { return mColumns[mTokenStart]; }
  public int getEndLine() { return mLines[mPos - 1]; }
  public int getEndColumn() { return mColumns[mPos - 1]; }
}
