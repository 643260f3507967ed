/*
 * Marks up parsed HTML with sensor-event content and can also add content inside start tags, after
 * an attribute or just before the tag closes. Before each addition it takes events from the
 * secondary queue up to the current parse position and passes each to the attribute-adding
 * inserter, so the inserter's state matches that point in the page. In tag context a '/' is held
 * back and written just before the next character, so content added before the end of a
 * self-closing tag lands ahead of its slash. Failures while adding content are printed and
 * swallowed, so page output continues.
 */
package atg.service.fluoroscope.listener;

import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.pagefilter.ParsedAttribute;
import atg.servlet.pagefilter.ParsedTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

/**
 * An extended {@link HtmlInsertingFilterParser} that also allows for
 * content to be added to specific attributes in the HTML.
 * 
 * <p>The {@link AttributeAddingSensorEventHtmlInserter} instance that this
 * HtmlInsertingFilterParser relies on must implement the 
 * {@link AttributeAddingSensorEventHtmlInserter#getAdditionalContentForAttribute(ParsedTag, ParsedAttribute)} method or
 * {@link AttributeAddingSensorEventHtmlInserter#getAdditionalContentForTag(ParsedTag)} method in order for additional content
 * to be added by this HtmlInsertingFilterParser.</p>
 */
public class AttributeAddingHtmlInsertingFilterParser extends HtmlInsertingFilterParser {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/AttributeAddingHtmlInsertingFilterParser.java#2 $$Change: 878943 $";

  /**
   * True while a '/' has been accepted but not yet written; every write path flushes it before
   * emitting anything else.
   */
  boolean mDelayedSlash;
  /**
   * Cast from the base inserter in each constructor, so the factory must create an
   * attribute-adding inserter; beforeTagEnd checks it for null.
   */
  SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserter mAttributeHtmlInserter;
  
  /**
   * Returns the AttributeAddingSensorEventHtmlInserter in use by this AttributeAddingHtmlInsertingFilterParser.
   * 
   */
  public SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserter getAttributeHtmlInserter() {
    return mAttributeHtmlInserter;
  }

  /**
   * Queue of events that only update the attribute inserter's state and are never written into the
   * page.
   */
  protected Queue<SensorEvent> mSecondaryEventQueue;
  
  public AttributeAddingHtmlInsertingFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest,
      Queue<SensorEvent> pEventQueue, Queue<SensorEvent> pSecondaryEventQueue, SensorEventHtmlInserterFactory pHtmlInserterFactory) {
    super(pWriter, pRequest, pEventQueue, pHtmlInserterFactory);
    mSecondaryEventQueue = pSecondaryEventQueue;
    mAttributeHtmlInserter = (SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserter) getHtmlInserter();
  }

  public AttributeAddingHtmlInsertingFilterParser(OutputStream pStream, DynamoHttpServletRequest pRequest,
      Queue<SensorEvent> pEventQueue, Queue<SensorEvent> pSecondaryEventQueue, SensorEventHtmlInserterFactory pHtmlInserterFactory) {
    super(pStream, pRequest, pEventQueue, pHtmlInserterFactory);
    mSecondaryEventQueue = pSecondaryEventQueue;
    mAttributeHtmlInserter = (SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserter) getHtmlInserter();
  }

  /**
   * The superclass writes the attribute first, so any extra content goes directly after it inside
   * the same tag.
   */
  public void handleNewAttr(String pTagName, ParsedAttribute pAttr)
      throws IOException {
    try {
      super.handleNewAttr(pTagName, pAttr);
      processSecondaryQueuedEventUpToPosition();
      String strAdditional = mAttributeHtmlInserter.getAdditionalContentForAttribute(mTag, pAttr);
      if (strAdditional != null) {
        writeTagChars(strAdditional);
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
  
  public void beforeTagEnd(ParsedTag pTag) throws IOException {
    try {
      super.beforeTagEnd(pTag);
      // Closing tags such as </div> take no additional content.
      if (mAttributeHtmlInserter != null && !pTag.isClose()) {
        processSecondaryQueuedEventUpToPosition();
        String strAdditionalContent = mAttributeHtmlInserter.getAdditionalContentForTag(pTag);
        if (strAdditionalContent != null) {
          // The pending slash is cleared so the inserted text is not preceded by it, then restored
          // so it still comes after that text: "<br/" plus " x" becomes "<br x/".
          boolean bDelayedSlash = mDelayedSlash;
          mDelayedSlash = false;
          writeTagChars(strAdditionalContent);
          mDelayedSlash = bDelayedSlash;
        }
      }
    // Ensure that the HTML is not compromised due to an exception.
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * A pending tag slash is written before the text so the output keeps its order.
   */
  public void writeTextChars(CharSequence pText) throws IOException {
    if (mDelayedSlash) {
      super.writeTagChar('/');
      mDelayedSlash = false;
    }
    super.writeTextChars(pText);
  }

  /**
   * Same slash flush as writeTextChars, for a single character.
   */
  public void writeTextChar(int pChar) throws IOException {
    if (mDelayedSlash) {
      super.writeTagChar('/');
      mDelayedSlash = false;
    }
    super.writeTextChar(pChar);
  }

  public void writeTagChars(CharSequence pChars) throws IOException {
    int len = pChars.length();
    if (len == 0) {
      return;
    } else if (len == 1) {
      // A single character goes through writeTagChar so a lone '/' is delayed the same way.
      writeTagChar(pChars.charAt(0));
    } else {
      if (mDelayedSlash) {
        super.writeTagChar('/');
        mDelayedSlash = false;
      }
      // A trailing slash is held back: writing "ab/" emits "ab" and leaves the '/' pending until
      // the next write.
      if ('/' == pChars.charAt(len-1)) {
        super.writeTagChars(pChars.subSequence(0, len-1));
        mDelayedSlash = true;
      } else {
        super.writeTagChars(pChars);
      }
    }
  }

  public void writeTagChar(int ch) throws IOException {
    // A second '/' while one is pending writes one slash and keeps the other pending, so "//"
    // emits "/" and holds "/".
    if (ch == '/') {
      if (mDelayedSlash) {
        super.writeTagChar(ch);
      } else {
        mDelayedSlash = true;
      }
      return;
    }
    if (mDelayedSlash) {
      super.writeTagChar('/');
      mDelayedSlash = false;
    }
    super.writeTagChar(ch);
  }
  
  /**
   * Takes the secondary events up to the current position mPos and applies each one to the
   * inserter's state in queue order.
   */
  protected void processSecondaryQueuedEventUpToPosition() throws IOException {
    Collection<SensorEvent> collEvents = retrieveEventsUpToPosition(mSecondaryEventQueue, mPos);
    for (SensorEvent event : collEvents) {
      mAttributeHtmlInserter.updateForEvent(event);
    }
  }

  /**
   * Reads all of standard input into memory and parses it to standard output, with empty event
   * queues and no inserter factory.
   */
  public static void main(String[] args) throws IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int numread;
    while ((numread = System.in.read(buf)) >= 0) {
      bout.write(buf, 0, numread);
    }
    buf = bout.toByteArray();
    ByteArrayInputStream bin = new ByteArrayInputStream(buf);
    PrintStream out = System.out;

    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    request.setRequest(new GenericHttpServletRequest());
    AttributeAddingHtmlInsertingFilterParser parser = new AttributeAddingHtmlInsertingFilterParser(out, request, new LinkedList<SensorEvent>(), new LinkedList<SensorEvent>(), null);
    parser.parseInputStream(bin);
    out.flush();
  }

}
