package atg.service.fluoroscope.listener;

import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pagefilter.HtmlFilterParser;
import atg.servlet.pagefilter.ParsedAttribute;
import atg.servlet.pagefilter.ParsedTag;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * An HTML filter that inserts markup for sensor events into the page it
 * passes through: the markup of each queued event goes in where the output
 * reaches the event's offset (in text, before a tag, never inside a tag or a
 * script), and the inserter's boilerplate goes before &lt;/head&gt;, after
 * &lt;body&gt; and before &lt;/body&gt;. URLs are passed through unchanged.
 */
public class HtmlInsertingFilterParser extends HtmlFilterParser
{
  /** An inserter that wants to know the parser it works for (to ask it about tags). */
  public interface FilterParserAwareHtmlInserter
  {
    public void setFilterParser(HtmlInsertingFilterParser pFilterParser);
  }

  /**
   * Names are lowercase; isInlineTag lowercases its argument before the lookup.
   */
  static final Set<String> sInlineTags = new HashSet<String>(Arrays.asList(
    "a", "abbr", "acronym", "b", "bdo", "big", "button", "cite", "code", "dfn", "em", "font", "i",
    "img", "input", "kbd", "label", "q", "s", "samp", "select", "small", "span", "strike", "strong",
    "sub", "sup", "textarea", "tt", "u", "var"));

  protected Queue<SensorEvent> mEventQueue;
  SensorEventHtmlInserterFactory.SensorEventHtmlInserter mHtmlInserter;
  /** The characters of the tag being parsed, held until its name is known. */
  StringBuilder mTagBuffer;

  public HtmlInsertingFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest,
                                   Queue<SensorEvent> pEventQueue, SensorEventHtmlInserterFactory pHtmlInserterFactory)
  {
    super(pWriter, pRequest, 0L);
    init(pRequest, pEventQueue, pHtmlInserterFactory);
  }

  public HtmlInsertingFilterParser(OutputStream pStream, DynamoHttpServletRequest pRequest,
                                   Queue<SensorEvent> pEventQueue, SensorEventHtmlInserterFactory pHtmlInserterFactory)
  {
    super(pStream, pRequest, false);
    init(pRequest, pEventQueue, pHtmlInserterFactory);
  }

  void init(DynamoHttpServletRequest pRequest, Queue<SensorEvent> pEventQueue,
            SensorEventHtmlInserterFactory pHtmlInserterFactory)
  {
    mEventQueue = pEventQueue;
    // With no factory, an inserter that returns null for everything is used, and insert writes
    // nothing for null.
    mHtmlInserter = (pHtmlInserterFactory == null) ? new NoHtmlInserter()
      : pHtmlInserterFactory.getSensorHtmlInserterForRequest(pRequest);
    // Aware inserters get the parser before any output passes through it.
    if (mHtmlInserter instanceof FilterParserAwareHtmlInserter)
      ((FilterParserAwareHtmlInserter) mHtmlInserter).setFilterParser(this);
  }

  /** The inserter of this request; without a factory one that inserts nothing. */
  public SensorEventHtmlInserterFactory.SensorEventHtmlInserter getHtmlInserter()
  {
    return mHtmlInserter;
  }

  /** True for the names of HTML's inline (text level) elements. */
  public boolean isInlineTag(String pTagName)
  {
    return pTagName != null && sInlineTags.contains(pTagName.toLowerCase());
  }

  /** URLs are left as they are. */
  protected boolean shouldEncodeUrls()
  {
    return false;
  }

  /**
   * Removes from the queue, in order, the events whose offset is known and
   * not beyond pPosition.
   */
  protected Collection<SensorEvent> retrieveEventsUpToPosition(Queue<SensorEvent> pQueue, int pPosition)
  {
    List<SensorEvent> result = new ArrayList<SensorEvent>();
    // A null queue gives an empty list, never null.
    if (pQueue == null)
      return result;
    // Locks the queue object itself, so code that adds to the queue must synchronize on the same
    // object.
    synchronized (pQueue) {
      for (Iterator<SensorEvent> it = pQueue.iterator(); it.hasNext(); ) {
        SensorEvent event = it.next();
        // Events with a negative offset stay queued. For example, offsets 5, -1 and 12 at position
        // 10 take only 5 and leave the other two in order.
        if (event.getOffset() >= 0 && event.getOffset() <= pPosition) {
          result.add(event);
          it.remove();
        }
      }
    }
    return result;
  }

  /** Writes the markup of the queued events up to pPosition. */
  protected void insertEventsUpToPosition(int pPosition) throws IOException
  {
    if (mHtmlInserter == null)
      return;
    for (SensorEvent event : retrieveEventsUpToPosition(mEventQueue, pPosition))
      insert(mHtmlInserter.getHtmlForSensorEvent(event));
  }

  /** Writes inserted markup straight to the output. */
  protected void insert(String pHtml) throws IOException
  {
    // This goes through super.writeTag so inserted markup bypasses this class's tag buffer and is
    // never held inside a pending tag.
    if (pHtml != null)
      super.writeTag(pHtml);
  }

  /** On flush, the events positioned where the output is now go out too (at the end of the page). */
  void insertOnFlush() throws IOException
  {
    // Only in plain text with no tag held back. Mid-tag, the events wait until the tag has been
    // written.
    if (mState == STATE_TEXT && mTagBuffer == null)
      insertEventsUpToPosition(mPos);
  }

  public FilteringPrintWriter getFilteringPrintWriter()
  {
    return new FilteringPrintWriter(this) {
      public void flush() {
        try {
          insertOnFlush();
        }
        catch (IOException exc) {
          // PrintWriter.flush cannot throw, so the failure is recorded for checkError instead.
          setError();
        }
        super.flush();
      }
    };
  }

  public FilteringServletOutputStream getFilteringServletOutputStream()
  {
    return new FilteringServletOutputStream(this) {
      public void flush() throws IOException {
        insertOnFlush();
        super.flush();
      }
    };
  }

  public void writeTextChar(int pChar) throws IOException
  {
    // While a tag is being parsed its characters are held back, so events positioned before it can
    // still go out first.
    if (mTagBuffer != null && mState != STATE_TEXT) {
      mTagBuffer.append((char) pChar);
      return;
    }
    // The state is text again but the held tag was never completed. Its characters go out first,
    // keeping the output in order.
    if (mTagBuffer != null) {
      // a tag the parser gave up on: its characters go out as they came
      String abandoned = mTagBuffer.toString();
      mTagBuffer = null;
      super.writeTag(abandoned);
    }
    if (mState == STATE_TEXT)
      insertEventsUpToPosition(mPos);
    super.writeTextChar(pChar);
  }

  public void handleCreateTag(ParsedTag pTag) throws IOException
  {
    // The parser's own handling runs first; the events and the buffer start after it.
    super.handleCreateTag(pTag);
    // Events up to the tag's '<' go before the tag.
    insertEventsUpToPosition(pTag.getTagPos() - 1);
    // Buffering starts after the events are written, so they come before the tag's characters.
    mTagBuffer = new StringBuilder();
  }

  public void writeTagChar(int pChar) throws IOException
  {
    if (mTagBuffer != null)
      mTagBuffer.append((char) pChar);
    else
      super.writeTagChar(pChar);
  }

  public void writeTag(String pStr) throws IOException
  {
    if (mTagBuffer != null)
      mTagBuffer.append(pStr);
    else
      super.writeTag(pStr);
  }

  public void handleNewTag(ParsedTag pTag) throws IOException
  {
    StringBuilder tag = mTagBuffer;
    // The buffer is cleared first so that writes from here on, including from super.handleNewTag,
    // pass straight through.
    mTagBuffer = null;
    String name = pTag.getTagName();
    if (mHtmlInserter != null && name != null && pTag.isClose()) {
      // Markup for the end of head and body goes before the closing tag. The held tag is written
      // next, then the after-body markup.
      if (name.equalsIgnoreCase("head"))
        insert(mHtmlInserter.getHtmlBeforeEndHead());
      else if (name.equalsIgnoreCase("body"))
        insert(mHtmlInserter.getHtmlBeforeEndBody());
    }
    // tag is null when no handleCreateTag preceded this tag.
    if (tag != null)
      super.writeTag(tag.toString());
    // This goes after the opening body tag, which was written just above.
    if (mHtmlInserter != null && name != null && !pTag.isClose() && name.equalsIgnoreCase("body"))
      insert(mHtmlInserter.getHtmlAfterBeginBody());
    super.handleNewTag(pTag);
  }

  /** The inserter of a parser without a factory: it inserts nothing. */
  static class NoHtmlInserter implements SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserter
  {
    /**
     * Every method returns null or does nothing, so a parser without a factory passes the page
     * through unchanged.
     */
    public String getHtmlForSensorEvent(SensorEvent pEvent) { return null; }
    public String getHtmlBeforeEndHead() { return null; }
    public String getHtmlAfterBeginBody() { return null; }
    public String getHtmlBeforeEndBody() { return null; }
    public void updateForEvent(SensorEvent pEvent) {}
    public String getAdditionalContentForAttribute(ParsedTag pTag, ParsedAttribute pAttr) { return null; }
    public String getAdditionalContentForTag(ParsedTag pTag) { return null; }
  }
}
