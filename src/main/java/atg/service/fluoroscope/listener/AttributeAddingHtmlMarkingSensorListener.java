package atg.service.fluoroscope.listener;

import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Queue;

import javax.servlet.ServletOutputStream;

/**
 * An implementation of HtmlMarkingSensorListener that adds secondary
 * SensorEvents to the request as they're received.  This class is
 * useful when an SensorEventHtmlInserter is used that is able to add
 * HTML to attributes.  This class adds both SensorEvents and secondary
 * SensorEvents to the request.  Only the SensorEvents are inserted
 * into the HTML. 
 */
public class AttributeAddingHtmlMarkingSensorListener extends HtmlMarkingSensorListener {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/AttributeAddingHtmlMarkingSensorListener.java#2 $$Change: 878943 $";

  /**
   * Returns the name used to identify a secondary event queue among ServletRequest attributes.
   */
  public String getSecondaryEventQueueAttributeName() {
    // The absolute component name is the prefix, so each listener instance keeps its own queue on
    // the request.
    return getAbsoluteName() + ".secondaryEventQueue";
  }

  /**
   * Returns the secondary event queue associated with the passed in
   * DynamoHttpServletRequest.  If the request does not have a queue
   * associated with it, one is created and returned.  A queue is associated
   * with the passed in DynamoHttpServletRequest object if it is the
   * returned object of calling getAttribute on the
   * DynamoHttpServletRequest object with the name returned by
   * {@link #getSecondaryEventQueueAttributeName()}, and is an instance
   * of a {@link Queue}.
   *
   * @param pRequest
   * @return a <code>Queue<SensorEvent></code> encapsulating the
   * secondary event queue associated with the DynamoHttpServletRequest.
   */
  public Queue<SensorEvent> getSecondaryEventQueueForRequest(DynamoHttpServletRequest pRequest) {
    // The queue is created lazily and stored on the request, so every later call for the same
    // request returns the same queue.
    Queue<SensorEvent> queue =
        (Queue) pRequest.getAttribute(getSecondaryEventQueueAttributeName());
    if (queue == null) {
      queue = new LinkedList<SensorEvent>();
      pRequest.setAttribute(getSecondaryEventQueueAttributeName(), queue);
    }
    return queue;
  }


  /**
   * Handles a received SensorEvent by adding it to both the
   * eventQueue and the secondaryEventQueue associated with the
   * request.
   *
   * @param pSensorEvent
   * @param pRequest
   */
  protected void handleSensed(SensorEvent pSensorEvent,
      DynamoHttpServletRequest pRequest) {
    // Each event goes to both queues: the primary queue drives inserted markers and the secondary
    // queue drives attribute content.
    super.handleSensed(pSensorEvent, pRequest);
    Queue<SensorEvent> queue = getSecondaryEventQueueForRequest(pRequest);
    queue.add(pSensorEvent);
  }

  public class AttributeAddingHtmlInsertingResponseOutputWrapper extends HtmlMarkingSensorListener.HtmlInsertingResponseOutputWrapper {
    protected HtmlInsertingFilterParser createHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest,
        PrintWriter pPrintWriter) {
      SensorEventHtmlInserterFactory factory = 
        getHtmlInserterFactoryForRequest(pRequest);
      // An attribute-adding parser is built only when the request's factory supports it; otherwise
      // the plain parser keeps the existing behaviour.
      if (factory instanceof SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserterFactory) {
        return createAttributeAddingHtmlInsertingFilterParser(pRequest, pPrintWriter);
      } else {
        return super.createHtmlInsertingFilterParser(pRequest, pPrintWriter);
      }
    }

    /**
     * This overload mirrors the writer version for output written as a byte stream.
     */
    protected HtmlInsertingFilterParser createHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest,
        ServletOutputStream pOutputStream) {
      SensorEventHtmlInserterFactory factory = 
        getHtmlInserterFactoryForRequest(pRequest);
      if (factory instanceof SensorEventHtmlInserterFactory.AttributeAddingSensorEventHtmlInserterFactory) {
        return createAttributeAddingHtmlInsertingFilterParser(pRequest, pOutputStream);
      } else {
        return super.createHtmlInsertingFilterParser(pRequest, pOutputStream);
      }
    }
  }

  /**
   * Overridden so responses are wrapped by the inner class above, which chooses the parser type.
   */
  protected HtmlInsertingResponseOutputWrapper createHtmlInsertingResponseOutputWrapper() {
    return new AttributeAddingHtmlInsertingResponseOutputWrapper();
  }
  
  protected AttributeAddingHtmlInsertingFilterParser createAttributeAddingHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest, ServletOutputStream pOutputStream) {
    // The parser factory receives the secondary queue as well, so attribute content follows the
    // same events that were sensed.
    return mFilterParserFactory.getParser(pOutputStream, pRequest, getEventQueueForRequest(pRequest), getSecondaryEventQueueForRequest(pRequest), getHtmlInserterFactoryForRequest(pRequest));
  }
  protected AttributeAddingHtmlInsertingFilterParser createAttributeAddingHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest, PrintWriter pScreenWriter) {
    return mFilterParserFactory.getParser(pScreenWriter, pRequest, getEventQueueForRequest(pRequest), getSecondaryEventQueueForRequest(pRequest), getHtmlInserterFactoryForRequest(pRequest));
  }
}
