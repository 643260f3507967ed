package atg.servlet.jsp;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The "out" of pages whose encoding has one byte per character (such as
 * ISO-8859-1). It buffers what a page or a tag body writes. The page's own
 * writer has a target (the response's writer): when its buffer is full it
 * is flushed there if autoFlush is on, and an overflow is an error
 * otherwise. A pushed body (a tag's body content) has no target; it keeps
 * everything until its tag writes it out.
 */
public class ByteBufferedBodyContent extends BodyContent
{
  /** The text written and not yet flushed */
  StringBuilder mBuffer = new StringBuilder(256);

  /** Where the page's own writer flushes to, or null for a body */
  Writer mTarget;

  /** True once closed */
  boolean mClosed;

  /**
   * Makes the body content of a tag, enclosed by pEnclosing.
   */
  public ByteBufferedBodyContent(JspWriter pEnclosing)
  {
    // A body keeps everything and never flushes, so it has no size limit.
    super(pEnclosing);
    bufferSize = UNBOUNDED_BUFFER;
    autoFlush = false;
  }

  /**
   * Makes the page's own writer, which flushes to pTarget.
   * @param pBufferSize the buffer size, or NO_BUFFER
   */
  public ByteBufferedBodyContent(Writer pTarget, int pBufferSize, boolean pAutoFlush)
  {
    super(null);
    mTarget = pTarget;
    // DEFAULT_BUFFER becomes 8192 characters.
    bufferSize = (pBufferSize == DEFAULT_BUFFER) ? 8192 : pBufferSize;
    autoFlush = pAutoFlush;
  }

  void checkOpen() throws IOException
  {
    if (mClosed)
      throw new IOException("writer closed");
  }

  /**
   * Makes room after text was added: the page's writer flushes or fails
   * when the buffer is over its size.
   */
  void afterWrite() throws IOException
  {
    // For example, with bufferSize 8192 and 8190 characters buffered, writing 5 more makes 8195,
    // which is past the size.
    if (mTarget == null || bufferSize == UNBOUNDED_BUFFER || mBuffer.length() <= bufferSize)
      return;
    // With NO_BUFFER (0), any text passes the size, so it is flushed after every write whatever
    // autoFlush is.
    if (autoFlush || bufferSize == NO_BUFFER)
      flushBuffer();
    else
      throw new IOException("JSP buffer overflow: the page wrote more than " + bufferSize +
                            " characters with autoFlush off");
  }

  /** True once text went to the target */
  boolean mWritten;

  void flushBuffer() throws IOException
  {
    // A body has no target, and an empty buffer writes nothing and leaves mWritten unchanged.
    if (mTarget != null && mBuffer.length() > 0) {
      mTarget.write(mBuffer.toString());
      mBuffer.setLength(0);
      mWritten = true;
    }
  }

  //-------------------------------------
  // Writer

  @Override
  public void write(char[] pChars, int pOffset, int pLength) throws IOException
  {
    checkOpen();
    mBuffer.append(pChars, pOffset, pLength);
    afterWrite();
  }

  @Override
  public void write(String pString) throws IOException
  {
    checkOpen();
    mBuffer.append(pString);
    afterWrite();
  }

  @Override
  public void write(int pChar) throws IOException
  {
    checkOpen();
    mBuffer.append((char) pChar);
    afterWrite();
  }

  //-------------------------------------
  // JspWriter

  @Override
  public void newLine() throws IOException { write(System.lineSeparator()); }

  @Override
  public void print(boolean b) throws IOException { write(String.valueOf(b)); }
  @Override
  public void print(char c) throws IOException { write(c); }
  @Override
  public void print(int i) throws IOException { write(String.valueOf(i)); }
  @Override
  public void print(long l) throws IOException { write(String.valueOf(l)); }
  @Override
  public void print(float f) throws IOException { write(String.valueOf(f)); }
  @Override
  public void print(double d) throws IOException { write(String.valueOf(d)); }
  @Override
  public void print(char[] s) throws IOException { write(s, 0, s.length); }
  @Override
  public void print(String s) throws IOException { write(String.valueOf(s)); }
  @Override
  public void print(Object obj) throws IOException { write(String.valueOf(obj)); }

  @Override
  public void println() throws IOException { newLine(); }
  @Override
  public void println(boolean x) throws IOException { print(x); newLine(); }
  @Override
  public void println(char x) throws IOException { print(x); newLine(); }
  @Override
  public void println(int x) throws IOException { print(x); newLine(); }
  @Override
  public void println(long x) throws IOException { print(x); newLine(); }
  @Override
  public void println(float x) throws IOException { print(x); newLine(); }
  @Override
  public void println(double x) throws IOException { print(x); newLine(); }
  @Override
  public void println(char[] x) throws IOException { print(x); newLine(); }
  @Override
  public void println(String x) throws IOException { print(x); newLine(); }
  @Override
  public void println(Object x) throws IOException { print(x); newLine(); }

  /** Discards the buffer; fails if the page's writer already flushed */
  @Override
  public void clear() throws IOException
  {
    // Once a page's text has reached its target, clearing it is an error; a body can always be
    // cleared.
    if (mTarget != null && (mFlushed || mWritten))
      throw new IOException("the buffer was already flushed");
    mBuffer.setLength(0);
  }

  @Override
  public void clearBuffer() throws IOException
  {
    mBuffer.setLength(0);
  }

  /** True once the page's writer flushed */
  boolean mFlushed;

  /**
   * Flushes the page's writer to its target. A body cannot be flushed
   * (BodyContent's rule).
   */
  @Override
  public void flush() throws IOException
  {
    if (mTarget == null) {
      super.flush();
      return;
    }
    checkOpen();
    flushBuffer();
    // The target is flushed even when the buffer was already empty.
    mTarget.flush();
    mFlushed = true;
  }

  /**
   * Closes the writer: the page's writer flushes what is left to its
   * target. Closing twice does nothing.
   */
  @Override
  public void close() throws IOException
  {
    if (mClosed)
      return;
    if (mTarget != null) {
      flushBuffer();
      // a page that wrote nothing (such as one that failed) leaves the response uncommitted
      if (mWritten)
        mTarget.flush();
    }
    // A closed writer refuses further writes through checkOpen.
    mClosed = true;
  }

  @Override
  public int getRemaining()
  {
    if (bufferSize == UNBOUNDED_BUFFER)
      return Integer.MAX_VALUE;
    // For example, a size of 8192 with 8000 characters buffered leaves 192; an overflowed buffer
    // gives 0.
    return Math.max(0, bufferSize - mBuffer.length());
  }

  //-------------------------------------
  // BodyContent

  @Override
  public Reader getReader()
  {
    // The reader works on a copy, so later writes do not change what it reads.
    char[] chars = new char[mBuffer.length()];
    mBuffer.getChars(0, chars.length, chars, 0);
    return new CharArrayReader(chars);
  }

  @Override
  public String getString()
  {
    return mBuffer.toString();
  }

  @Override
  public void writeOut(Writer pOut) throws IOException
  {
    pOut.write(mBuffer.toString());
  }
}
