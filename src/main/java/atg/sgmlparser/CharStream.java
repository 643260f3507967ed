package atg.sgmlparser;

import java.io.IOException;
import java.io.Reader;

/**
 * The character input of the SGML tags parser: reads a Reader with any
 * amount of lookahead and keeps the character offset and line number of
 * the next character.
 */
public class CharStream
{
  Reader mIn;
  char[] mBuffer = new char[4096];
  /** index in mBuffer of the next character */
  int mPos;
  /** number of valid characters in mBuffer */
  int mLimit;
  boolean mEOF;
  int mOffset;
  int mLine = 1;
  /** true if the last character read was a carriage return */
  boolean mLastWasCR;

  /**
   * Creates a stream.
   * @param pIn the input
   * @param pInitialOffset the offset of the first character
   */
  public CharStream(Reader pIn, int pInitialOffset)
  {
    mIn = pIn;
    mOffset = pInitialOffset;
  }

  /** Makes at least pCount characters available, if the input has them */
  boolean fill(int pCount) throws IOException
  {
    // This loops because a Reader may return fewer characters than asked for. It stops only when
    // enough characters are buffered or the input has ended.
    while (mLimit - mPos < pCount && !mEOF) {
      // Unread characters move to the front first, so the buffer grows only when the lookahead
      // itself exceeds its size.
      if (mPos > 0) {
        System.arraycopy(mBuffer, mPos, mBuffer, 0, mLimit - mPos);
        mLimit -= mPos;
        mPos = 0;
      }
      if (mLimit == mBuffer.length) {
        // Doubling lets any amount of lookahead fit. For example, a peek 5000 characters ahead
        // grows the buffer from 4096 to 8192.
        char[] b = new char[mBuffer.length * 2];
        System.arraycopy(mBuffer, 0, b, 0, mLimit);
        mBuffer = b;
      }
      int n = mIn.read(mBuffer, mLimit, mBuffer.length - mLimit);
      if (n < 0) mEOF = true;
      else mLimit += n;
    }
    return mLimit - mPos >= pCount;
  }

  /**
   * Returns the character pAhead places after the next one (0 is the
   * next), or -1 past the end of the input.
   */
  public int peek(int pAhead) throws IOException
  {
    if (!fill(pAhead + 1)) return -1;
    return mBuffer[mPos + pAhead];
  }

  /** True if the input continues with the given text */
  public boolean lookingAt(String pText) throws IOException
  {
    if (!fill(pText.length())) return false;
    for (int i = 0; i < pText.length(); i++)
      if (mBuffer[mPos + i] != pText.charAt(i)) return false;
    return true;
  }

  /** True if the input is at its end */
  public boolean atEOF() throws IOException
  {
    return !fill(1);
  }

  /**
   * Reads one character.
   * @return the character, or -1 at the end of the input
   */
  public int read() throws IOException
  {
    if (!fill(1)) return -1;
    char c = mBuffer[mPos++];
    mOffset++;
    if (c == '\n') {
      // A CR LF pair counts as one line break, because the CR has already counted it. A lone CR or
      // a lone LF each counts one.
      if (!mLastWasCR) mLine++;
      mLastWasCR = false;
    }
    else if (c == '\r') {
      mLine++;
      mLastWasCR = true;
    }
    else {
      mLastWasCR = false;
    }
    return c;
  }

  /** Reads pCount characters and returns them */
  public String read(int pCount) throws IOException
  {
    StringBuffer buf = new StringBuffer(pCount);
    for (int i = 0; i < pCount; i++) {
      int c = read();
      if (c < 0) break;
      buf.append((char)c);
    }
    return buf.toString();
  }

  /** Returns the offset of the next character */
  public int getOffset() { return mOffset; }

  /** Returns the line of the next character */
  public int getLine() { return mLine; }
}
