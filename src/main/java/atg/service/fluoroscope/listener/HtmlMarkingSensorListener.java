package atg.service.fluoroscope.listener;

import atg.service.configuration.ResponseWrappingConfiguration;
import atg.service.fluoroscope.EditingUrlCreator;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorListener;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.Queue;

import javax.servlet.ServletOutputStream;

/**
 * A listener that marks the HTML of the pages it handles: it queues the
 * sensor events of each request and wraps the response output with an
 * {@link HtmlInsertingFilterParser}, which inserts the markup that the
 * request's {@link SensorEventHtmlInserterFactory} makes for each event
 * where the output reaches the event's offset. The offsets come from the
 * position marking listener, which this listener requires.
 */
public class HtmlMarkingSensorListener extends SensorListenerImpl
{
  /** Makes the filter parsers of the responses; subclasses may hand in their own. */
  public static class FilterParserFactory
  {
    /**
     * Overloads taking one queue make the plain parser; those with a secondary queue make the
     * attribute-adding one.
     */
    public HtmlInsertingFilterParser getParser(Writer pWriter, DynamoHttpServletRequest pRequest,
        Queue<SensorEvent> pEventQueue, SensorEventHtmlInserterFactory pFactory) {
      return new HtmlInsertingFilterParser(pWriter, pRequest, pEventQueue, pFactory);
    }
    public HtmlInsertingFilterParser getParser(OutputStream pStream, DynamoHttpServletRequest pRequest,
        Queue<SensorEvent> pEventQueue, SensorEventHtmlInserterFactory pFactory) {
      return new HtmlInsertingFilterParser(pStream, pRequest, pEventQueue, pFactory);
    }
    public AttributeAddingHtmlInsertingFilterParser getParser(Writer pWriter, DynamoHttpServletRequest pRequest,
        Queue<SensorEvent> pEventQueue, Queue<SensorEvent> pSecondaryEventQueue, SensorEventHtmlInserterFactory pFactory) {
      return new AttributeAddingHtmlInsertingFilterParser(pWriter, pRequest, pEventQueue, pSecondaryEventQueue, pFactory);
    }
    public AttributeAddingHtmlInsertingFilterParser getParser(OutputStream pStream, DynamoHttpServletRequest pRequest,
        Queue<SensorEvent> pEventQueue, Queue<SensorEvent> pSecondaryEventQueue, SensorEventHtmlInserterFactory pFactory) {
      return new AttributeAddingHtmlInsertingFilterParser(pStream, pRequest, pEventQueue, pSecondaryEventQueue, pFactory);
    }
  }

  /**
   * Both wrap methods of the inner wrapper make their parsers through this factory, so a subclass
   * can put in its own.
   */
  protected FilterParserFactory mFilterParserFactory = new FilterParserFactory();

  HtmlInsertingResponseOutputWrapper mResponseOutputWrapper;

  ResponseWrappingConfiguration mResponseWrappingConfiguration;
  /** The configuration the response output wrapper of this listener registers with. */
  public void setResponseWrappingConfiguration(ResponseWrappingConfiguration pConfiguration) { mResponseWrappingConfiguration = pConfiguration; }
  public ResponseWrappingConfiguration getResponseWrappingConfiguration() { return mResponseWrappingConfiguration; }

  SensorEventHtmlInserterFactory mHtmlInserterFactory;
  /** The factory of the markup inserted for the events. */
  public void setHtmlInserterFactory(SensorEventHtmlInserterFactory pHtmlInserterFactory) { mHtmlInserterFactory = pHtmlInserterFactory; }
  public SensorEventHtmlInserterFactory getHtmlInserterFactory() { return mHtmlInserterFactory; }

  EditingUrlCreator[] mEditingUrlCreators;
  /** The creators that add editing links to each handled event. */
  public void setEditingUrlCreators(EditingUrlCreator[] pEditingUrlCreators) { mEditingUrlCreators = pEditingUrlCreators; }
  public EditingUrlCreator[] getEditingUrlCreators() { return mEditingUrlCreators; }

  SensorListener mPositionMarkingSensorListener;
  /** The listener that gives the events their offsets in the output. */
  public void setPositionMarkingSensorListener(SensorListener pListener) { mPositionMarkingSensorListener = pListener; }
  public SensorListener getPositionMarkingSensorListener() { return mPositionMarkingSensorListener; }

  String mHtmlAdminPath = "/dyn/admin";
  /** Pages under this path (the HTML admin) are not marked. */
  public void setHtmlAdminPath(String pHtmlAdminPath) { mHtmlAdminPath = pHtmlAdminPath; }
  public String getHtmlAdminPath() { return mHtmlAdminPath; }

  public SensorListener[] getRequiredSensorListeners()
  {
    return new SensorListener[] { getPositionMarkingSensorListener() };
  }

  /** Makes the wrapper this listener registers; subclasses return their own. */
  protected HtmlInsertingResponseOutputWrapper createHtmlInsertingResponseOutputWrapper()
  {
    return new HtmlInsertingResponseOutputWrapper();
  }

  /**
   * Made once and kept, so the object disable() removes is the one enable() added. It is
   * synchronized so two first calls cannot make two wrappers.
   */
  protected synchronized HtmlInsertingResponseOutputWrapper getResponseOutputWrapper()
  {
    if (mResponseOutputWrapper == null)
      mResponseOutputWrapper = createHtmlInsertingResponseOutputWrapper();
    return mResponseOutputWrapper;
  }

  protected void enable()
  {
    getResponseWrappingConfiguration().addResponseOutputWrapper(getResponseOutputWrapper());
  }

  protected void disable()
  {
    getResponseWrappingConfiguration().removeResponseOutputWrapper(getResponseOutputWrapper());
  }

  /** True if the page of this request is marked: enabled, and not an admin page. */
  public boolean shouldHandle(DynamoHttpServletRequest pRequest)
  {
    if (!isCurrentlyEnabled(pRequest))
      return false;
    String uri = ServletUtil.getCurrentRequestURI(pRequest);
    // A null URI or a null admin path lets the page be marked. With "/dyn/admin", the URI
    // "/dyn/admin/nucleus/" is not marked and "/index.jsp" is.
    return uri == null || mHtmlAdminPath == null || !uri.startsWith(mHtmlAdminPath);
  }

  public void sensed(SensorEvent pSensorEvent)
  {
    // Checked before the request is looked up, so a disabled listener does no work per request.
    // Events with no current request are dropped.
    if (!isCurrentlyEnabled())
      return;
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request != null && shouldHandle(request))
      handleSensed(pSensorEvent, request);
  }

  /** Adds the editing links of the event and queues it for its request. */
  protected void handleSensed(SensorEvent pSensorEvent, DynamoHttpServletRequest pRequest)
  {
    // Links are added before the event is queued, so whoever takes it from the queue already sees
    // them.
    if (mEditingUrlCreators != null)
      for (EditingUrlCreator creator : mEditingUrlCreators)
        creator.addEditingUrls(pSensorEvent, pRequest);
    Queue<SensorEvent> queue = getEventQueueForRequest(pRequest);
    // LinkedList is not thread-safe. Adds lock on the queue itself, so other code reading the
    // queue must hold the same lock.
    synchronized (queue) {
      queue.add(pSensorEvent);
    }
  }

  /** The name of the request attribute that holds the event queue of a request. */
  public String getEventQueueAttributeName()
  {
    // Built from the component's absolute name, so each listener component keeps its own queue in
    // the request. For example, "/x/Marker" gives "/x/Marker.eventQueue".
    return getAbsoluteName() + ".eventQueue";
  }

  /** The queue of the events of the request that are still to be inserted (made on first use). */
  public Queue<SensorEvent> getEventQueueForRequest(DynamoHttpServletRequest pRequest)
  {
    // The first call stores an empty LinkedList and later calls return that same object, so the
    // listener and the request's parsers share one queue.
    Queue<SensorEvent> queue = (Queue<SensorEvent>) pRequest.getAttribute(getEventQueueAttributeName());
    if (queue == null) {
      queue = new LinkedList<SensorEvent>();
      pRequest.setAttribute(getEventQueueAttributeName(), queue);
    }
    return queue;
  }

  /** The factory of the markup for the request. */
  public SensorEventHtmlInserterFactory getHtmlInserterFactoryForRequest(DynamoHttpServletRequest pRequest)
  {
    return getHtmlInserterFactory();
  }

  /**
   * Wraps the output of the handled requests with an HTML inserting filter
   * parser. Its priority is below that of the position marking wrapper, so
   * that the parser receives the page with the markers taken out.
   */
  public class HtmlInsertingResponseOutputWrapper implements ResponseWrappingConfiguration.ResponseOutputWrapper
  {
    public int getPriority() { return 50; }

    public boolean shouldWrap(DynamoHttpServletRequest pRequest)
    {
      // This is the same test sensed() applies to each event, so pages whose events are dropped
      // are not wrapped either.
      return shouldHandle(pRequest);
    }

    public ServletOutputStream wrapOutputStream(DynamoHttpServletRequest pRequest, ServletOutputStream pOutputStream)
      throws IOException
    {
      // Each wrap makes a new parser, but every parser of a request reads the same event queue.
      return createHtmlInsertingFilterParser(pRequest, pOutputStream).getFilteringServletOutputStream();
    }

    public PrintWriter wrapPrintWriter(DynamoHttpServletRequest pRequest, PrintWriter pPrintWriter)
      throws IOException
    {
      return createHtmlInsertingFilterParser(pRequest, pPrintWriter).getFilteringPrintWriter();
    }

    protected HtmlInsertingFilterParser createHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest,
                                                                        PrintWriter pPrintWriter)
    {
      return mFilterParserFactory.getParser(pPrintWriter, pRequest, getEventQueueForRequest(pRequest),
                                            getHtmlInserterFactoryForRequest(pRequest));
    }

    protected HtmlInsertingFilterParser createHtmlInsertingFilterParser(DynamoHttpServletRequest pRequest,
                                                                        ServletOutputStream pOutputStream)
    {
      return mFilterParserFactory.getParser(pOutputStream, pRequest, getEventQueueForRequest(pRequest),
                                            getHtmlInserterFactoryForRequest(pRequest));
    }
  }
}
