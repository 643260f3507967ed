package atg.servlet.jsp;

import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.CharacterEncodable;
import atg.servlet.ResponseOutputRedirector;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The writer of a page, or of the body of a tag, that keeps what is written
 * in a ContentBuffer under its bookmark.
 * <p>
 * A page's writer has underlying output (the response's writer): with a
 * buffer size of 0 it writes straight there, else it keeps up to
 * bufferSize in its buffer and flushes it there when it is full (with
 * autoFlush) or when it is flushed or closed. A body has no underlying
 * output: it pushes a bookmark in its parent's buffer, when it can share
 * it, or else keeps a buffer of its own, and its content stays until its
 * tag writes it out or clears it.
 */
public abstract class BufferedBodyContent
  extends BodyContent
  implements ContentBufferOwner
{
  /** The buffer the content is kept in */
  protected ContentBuffer mContentBuffer;

  /** The bookmark of this writer's content in the buffer; -1 for the buffer's own content */
  protected int mBookmarkIndex = -1;

  /** True if the buffer is the parent's */
  boolean mSharedBuffer;

  /** The writer this body is written in, or null for a page's writer */
  JspWriter mParent;

  ResponseOutputRedirector mRedirector;
  CharacterEncodable mCharEncoding;
  ApplicationLogging mLogger;

  /** True once the page's writer flushed to its underlying output */
  boolean mFlushed;

  boolean mClosed;

  protected BufferedBodyContent()
  {
    // The enclosing writer is kept in mParent, which getEnclosingWriter returns, so none is passed
    // up.
    super(null);
  }

  /**
   * Makes this the body of a tag written in pParent.
   */
  public void init(ResponseOutputRedirector pRedirector, JspWriter pParent,
                   CharacterEncodable pCharEncoding, ApplicationLogging pLogger)
  {
    mRedirector = pRedirector;
    mParent = pParent;
    mCharEncoding = pCharEncoding;
    mLogger = pLogger;
    mClosed = false;
    mFlushed = false;
    // A body has no size limit: it never overflows, and getRemaining reports Integer.MAX_VALUE.
    bufferSize = UNBOUNDED_BUFFER;
    autoFlush = false;
    // While this bookmark is pushed, the buffer's bookmark count is not zero. The page's writer
    // therefore neither autoflushes (see safeToFlush and roomFor) nor releases the buffer when it
    // closes.
    mSharedBuffer = canShareBuffer(pParent);
    mContentBuffer = mSharedBuffer
      ? ((BufferedBodyContent) pParent).getContentBuffer()
      : createContentBuffer(this, pLogger);
    mBookmarkIndex = mContentBuffer.pushBookmark(this);
  }

  /**
   * Makes this the writer of a page.
   * @param pBufferSize the buffer size, JspWriter.DEFAULT_BUFFER, or
   * JspWriter.NO_BUFFER (0) to write straight to the underlying output
   */
  public void init(ResponseOutputRedirector pRedirector, int pBufferSize, boolean pAutoFlush,
                   CharacterEncodable pCharEncoding, ApplicationLogging pLogger)
  {
    mRedirector = pRedirector;
    mParent = null;
    mCharEncoding = pCharEncoding;
    mLogger = pLogger;
    mClosed = false;
    mFlushed = false;
    // DEFAULT_BUFFER becomes 8192 characters.
    bufferSize = (pBufferSize == DEFAULT_BUFFER) ? 8192 : pBufferSize;
    autoFlush = pAutoFlush;
    mSharedBuffer = false;
    mBookmarkIndex = -1;
    mContentBuffer = null;
    // With a size of 0 no buffer is made. getString then returns an empty string and getRemaining
    // returns 0.
    if (bufferSize != 0) {
      mContentBuffer = createContentBuffer(this, pLogger);
      // The buffer calls doAutoflush when a write would take its content past bufferSize.
      mContentBuffer.setMaxContentSize(bufferSize);
    }
  }

  /** True if this body may keep its content in its parent's buffer */
  protected abstract boolean canShareBuffer(JspWriter pParentWriter);

  /** True if this writer has output to flush to */
  public abstract boolean hasUnderlyingOutput();

  /** Writes the content to the underlying output and removes it from the buffer */
  public abstract void flushToUnderlyingOutput() throws IOException;

  /** Makes a buffer of the right kind */
  protected abstract ContentBuffer createContentBuffer(ContentBufferOwner pOwner, ApplicationLogging pLogger);

  /** Returns a buffer made by createContentBuffer */
  protected abstract void checkInContentBuffer(ContentBuffer pContentBuffer);

  /** Throws if the writer is closed */
  protected void checkOpen() throws IOException
  {
    if (mClosed)
      throw new IOException("Stream closed");
  }

  /** Returns the character encoding of the output, or null */
  protected String getCurrentCharEncoding()
  {
    return (mCharEncoding == null) ? null : mCharEncoding.getCharacterEncoding();
  }

  @Override
  public JspWriter getEnclosingWriter()
  {
    return mParent;
  }

  //-------------------------------------
  // ContentBufferOwner

  public ContentBuffer getContentBuffer()
  {
    return mContentBuffer;
  }

  public int getBookmarkIndex()
  {
    return mBookmarkIndex;
  }

  public boolean safeToFlush()
  {
    // The content of pushed bodies follows the page's own content in the same buffer, so flushing
    // is allowed only when no body bookmark is pushed.
    return hasUnderlyingOutput() && mContentBuffer != null && mContentBuffer.mBookmarkCount == 0;
  }

  /**
   * Called by the buffer when the content passes the buffer size: the
   * content is flushed if autoFlush is on, else the page fails as the JSP
   * specification asks.
   */
  public void doAutoflush() throws IOException
  {
    // When flushing is not allowed, returning lets roomFor grow the content past bufferSize, so an
    // open body never causes an overflow error.
    if (!safeToFlush())
      return;
    if (!autoFlush)
      throw new IOException("JSP buffer overflow: more than " + bufferSize +
                            " characters written with autoFlush off");
    flushToUnderlyingOutput();
    mFlushed = true;
  }

  //-------------------------------------
  // JspWriter and BodyContent

  /** Discards the content; fails if the page's writer already flushed */
  @Override
  public void clear() throws IOException
  {
    // Only a page's writer sets mFlushed, so a body can always be cleared.
    if (mFlushed)
      throw new IOException("the buffer was already flushed");
    clearBuffer();
  }

  @Override
  public void clearBuffer() throws IOException
  {
    checkOpen();
    // A page's writer with a size of 0 has no buffer and nothing to clear.
    if (mContentBuffer != null)
      mContentBuffer.removeBookmarkedContent(mBookmarkIndex, false);
  }

  /** Flushes the page's writer; a body cannot be flushed */
  @Override
  public void flush() throws IOException
  {
    // For a body, BodyContent.flush throws an IOException.
    if (!hasUnderlyingOutput()) {
      super.flush();
      return;
    }
    checkOpen();
    flushToUnderlyingOutput();
    mFlushed = true;
  }

  /**
   * Closes the writer: a page's writer flushes what is left; a body's
   * content is dropped. Closing twice does nothing.
   */
  @Override
  public void close() throws IOException
  {
    if (mClosed)
      return;
    // A page's writer sends its remaining content out before the buffer is dropped.
    if (hasUnderlyingOutput())
      flushToUnderlyingOutput();
    if (mContentBuffer != null) {
      // A shared buffer belongs to the parent, so only this body's bookmark and its content are
      // removed; the buffer is never released here.
      if (mSharedBuffer)
        mContentBuffer.removeBookmarkedContent(mBookmarkIndex, true);
      else {
        if (mBookmarkIndex != -1)
          mContentBuffer.removeBookmarkedContent(mBookmarkIndex, true);
        // a buffer that bodies still have bookmarks in is left to them
        if (mContentBuffer.mBookmarkCount == 0) {
          // The buffer is released before check-in, so a reused buffer starts with no owner, no
          // content and no limit.
          mContentBuffer.release();
          checkInContentBuffer(mContentBuffer);
        }
      }
    }
    // After close, getString returns an empty string, and a second close returns at once.
    mContentBuffer = null;
    mClosed = true;
  }

  /** True once closed */
  public boolean isClosed()
  {
    return mClosed;
  }

  @Override
  public int getRemaining()
  {
    // A size of 0 means unbuffered, with no room; an unbounded body has unlimited room.
    if (bufferSize == UNBOUNDED_BUFFER || mContentBuffer == null)
      return (bufferSize == 0) ? 0 : Integer.MAX_VALUE;
    // For example, a size of 8192 with 8000 characters buffered leaves 192.
    return (int) Math.max(0, bufferSize - mContentBuffer.getBookmarkedContentSize(mBookmarkIndex));
  }

  @Override
  public Reader getReader()
  {
    return new StringReader(getString());
  }

  @Override
  public String getString()
  {
    return (mContentBuffer == null) ? "" : mContentBuffer.getBookmarkedContent(mBookmarkIndex);
  }

  @Override
  public void writeOut(Writer pOut) throws IOException
  {
    pOut.write(getString());
  }

  void appendMemberVars(StringBuffer strbuf)
  {
    strbuf.append("bufferSize=").append(bufferSize)
      .append(", autoFlush=").append(autoFlush)
      .append(", mBookmarkIndex=").append(mBookmarkIndex)
      .append(", mSharedBuffer=").append(mSharedBuffer)
      .append(", mClosed=").append(mClosed)
      .append(", mContentBuffer=").append(mContentBuffer);
  }

  public String toString()
  {
    StringBuffer strbuf = new StringBuffer(getClass().getName()).append("[");
    appendMemberVars(strbuf);
    return strbuf.append("]").toString();
  }
}
