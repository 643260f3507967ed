package atg.service.fluoroscope.listener;

import atg.droplet.Cache;
import atg.service.configuration.ResponseWrappingConfiguration;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorListener;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.PostRequestProcessor;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.PageProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;

/**
 * A sensor listener which emits position marker tags for sensor events into the servlet output.
 *
 * The wrapped output parses the markers, records the offset of each sensor event in the content and strips
 * the markers out again.
 */
public class PositionMarkingSensorListener extends SensorListenerImpl implements SensorListener {
    
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/PositionMarkingSensorListener.java#2 $$Change: 878943 $";

    /** Constant for prefix for the sensor event. */
    public static final String SENSOR_EVENT_PREFIX = "sensorEvent:";

    /** Constant for sensor event prefix length. */
    public static final int SENSOR_EVENT_PREFIX_LEN = SENSOR_EVENT_PREFIX.length();

    /** Constant for event set pre-document. */
    public static final String ATTR_PRE_DOCUMENT_EVENTS = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.preDocumentEvents";

    /** Attribute for wrapped. */
    public static final String ATTR_WRAPPED = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.wrapped";
    
    /** Attribute for should wrap. */
    public static final String ATTR_SHOULD_WRAP = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.shouldWrap";
    
    /** Attribute for input echoing writer. */
    public static final String ATTR_INPUT_ECHOING_WRITER = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.inputEchoingWriter";

    /** Attribute for filter parser writer. */
    public static final String ATTR_WRITER = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.writerFilterParser";

    /** Attribute for output stream parser. */
    public static final String ATTR_OSTRM = "atg.service.fluoroscope.listener.PositionMarkingSensorListener.ostrmFilterParser";

    /** Configuration for response wrapping. */
    ResponseWrappingConfiguration mResponseWrappingConfiguration;

    /**
     * Sets the configuration for response output wrapping.
     *
     * @param pResponseWrappingConfiguration the configuration
     */
    public void setResponseWrappingConfiguration(ResponseWrappingConfiguration pResponseWrappingConfiguration) {
        mResponseWrappingConfiguration = pResponseWrappingConfiguration;
    }

    /**
     * Gets the configuration for response output wrapping.
     *
     * @return the configuration.
     */
    public ResponseWrappingConfiguration getResponseWrappingConfiguration() {
        return mResponseWrappingConfiguration;
    }

    /** The caching listener which keeps the event contexts for requests. */
    CachingListener mCachingListener;

    /**
     * Sets the caching listener.
     *
     * @param pCachingListener the caching listener
     */
    public void setCachingListener(CachingListener pCachingListener) {
        mCachingListener = pCachingListener;
    }

    /**
     * Returns the caching listener.
     *
     * @return the caching listener
     */
    public CachingListener getCachingListener() {
        return mCachingListener;
    }

    /** The HTML marking sensor listener which decides whether a request is handled. */
    HtmlMarkingSensorListener mHtmlMarkingSensorListener;

    /**
     * Sets the HTML marking sensor listener.
     *
     * @param pHtmlMarkingSensorListener the HTML marking sensor listener
     */
    public void setHtmlMarkingSensorListener(HtmlMarkingSensorListener pHtmlMarkingSensorListener) {
        mHtmlMarkingSensorListener = pHtmlMarkingSensorListener;
    }

    /**
     * Returns the HTML marking sensor listener.
     *
     * @return the HTML marking sensor listener
     */
    public HtmlMarkingSensorListener getHtmlMarkingSensorListener() {
        return mHtmlMarkingSensorListener;
    }

    
    Object mDirectoryScanLock = new Object();
 
    /**
     * Our response output wrapper, which will do actual work.
     */
    PositionMarkingResponseOutputWrapper mResponseOutputWrapper = new PositionMarkingResponseOutputWrapper();

    /**
     * Returns the response output wrapper.
     *
     * @return the wrapper.
     */
    public PositionMarkingResponseOutputWrapper getResponseOutputWrapper() {
        return mResponseOutputWrapper;
    }

    /**
     * Set to true to cause the filter parser to delete the tags.  Setting this to false could be
     * helpful if you are trying to examine the raw JSP generated contents.
     *
     * Default is true.
     */
    boolean mRemoveMarkTags = true;

    /**
     * Sets whether to remove the mark tags from the output stream.
     *
     * @param pRemoveMarkTags true if they should be removed
     */
    public void setRemoveMarkTags(boolean pRemoveMarkTags) {
        mRemoveMarkTags = pRemoveMarkTags;
    }

    /**
     * Returns whether to remove the mark tags from the output stream.
     *
     * @return true if they should be removed
     */
    public boolean isRemoveMarkTags() {
        return mRemoveMarkTags;
    }

    /** The mark tag prefix. */
    private String mMarkTagPrefix;
    
    /** The mark tag suffix. */
    private String mMarkTagSuffix;

    /**
     * Returns the char we use to denote the beginning of an online marking tag.
     * @return - the char we use to denote the beginning of an online marking tag.
     */
    public char getBeginTagChar() {
        return mBeginTagChar;
    }

    /**
     * Sets the char we use to denote the beginning of an online marking tag.
     *
     * @param pBeginTagChar
     */
    public void setBeginTagChar(char pBeginTagChar) {
        mBeginTagChar = pBeginTagChar;
        // The prefix is three begin chars followed by "atg:", which matches states 0 through 6 of
        // the transition table.
        mMarkTagPrefix = (new StringBuilder().append(mBeginTagChar).append(mBeginTagChar).append(mBeginTagChar).append("atg:")).toString();
    }
    
    /** The char we use to denote the beginning of an online marking tag. */
    private char mBeginTagChar;

    /**
     * Returns the char we use to denote the end of an online marking tag.
     * @return - the char we use to denote the end of an online marking tag.
     */
    public char getEndTagChar() {
        return mEndTagChar;
    }

    /**
     * Sets the char we use to denote the end of an online marking tag.
     *
     * @param pEndTagChar
     */
    public void setEndTagChar(char pEndTagChar) {
        mEndTagChar = pEndTagChar;
        // The suffix is ":" followed by three end chars, which matches states 7 through 10 of the
        // transition table.
        mMarkTagSuffix  = ":" + pEndTagChar + pEndTagChar + pEndTagChar;
    }
    
    /** The character we use to denote the end of an online marking tag. */
    private char mEndTagChar;
    
    /** If true, save a copy of the pages processed. */
    boolean mSaveUnparsedContent;

    /** The directory into which content should be saved. */
    File mUnparsedContentSaveDirectory;

    /** A reference to our caching droplet, which we must turn off. */
    Cache mCachingDroplet;

    /**
     * Enables the position marking sensor listener and turns off the caching droplet.
     */
    @Override
    protected void enable() {
        // Register our response output wrapper.
        getResponseWrappingConfiguration().addResponseOutputWrapper(mResponseOutputWrapper);

        // Enabling turns off the caching droplet and flushes it, so pages are rendered fresh while
        // markers are being written. Disabling this listener does not turn the droplet back on.
        if (getCachingDroplet() != null) {
            if (getCachingDroplet().getEnabled() && isLoggingWarning()) {
                logWarning("Disabling the caching droplet..");
            }
            getCachingDroplet().setEnabled(false);
            getCachingDroplet().flushCache();
        }
    }

    /**
     * Disables the position marking sensor listener.
     */
    @Override
    protected void disable() {
        // disable wrappers, they determine themselves, if they should wrap or not
        getResponseWrappingConfiguration().removeResponseOutputWrapper(mResponseOutputWrapper);
    }

    /**
     * Makes sure CachingListener is enabled, since we need it to find sensor events.
     */
    @Override
    public void reconcile() {
        // getCachingListener must be set when reconcile runs. The caching listener is forced on
        // because sensed stores events in its event contexts, and handleEndTag reads them back.
        if (isEnabled() && !getCachingListener().isEnabled()) {
            getCachingListener().setEnabled(true);
        }
    }

    /**
     * Writes a marker tag for the sensor event, or queues it if the output is not ready yet.
     *
     * @param pSensorEvent - the sensor event.
     */
    @Override
    public void sensed(SensorEvent pSensorEvent) {
        if (!isCurrentlyEnabled()) return; // shortcircuit if we're not enabled
        DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
        if (request == null) {
            vlogDebug("No current request, ignoring {0}", pSensorEvent.getShortDescription());
            return;
        }
        if (request.getResponse() == null) {
            vlogDebug("No current response, ignoring {0}", pSensorEvent.getShortDescription());
            return;
        }
        if (!getHtmlMarkingSensorListener().shouldHandle(request)) {
            vlogDebug("Not handling this request, ignoring {0}", pSensorEvent.getShortDescription());
            return;
        }

        // add the sensor event to our event context
        getCachingListener().getEventContextForRequest(pSensorEvent, request).addSensorEvent(pSensorEvent);

        // An event is written directly only once a dsp:page output URI has been recorded. Before
        // that, events are queued in a request attribute and written when the output is wrapped.
        if ((isOutputMarkersBeforeWrapping() || (null != request.getAttribute(ATTR_WRAPPED)))
                && (null != request.getAttribute("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri"))) {
            vlogDebug("Found request, writing event {0}", pSensorEvent.getShortDescription());

            // Write the pre-document queue through the current response output, the same way as the
            // current event's marker below, so the queued markers keep their order in the content.
            List<SensorEvent> listQueued = (List<SensorEvent>) request.getAttribute(ATTR_PRE_DOCUMENT_EVENTS);
            request.removeAttribute(ATTR_PRE_DOCUMENT_EVENTS);
            if (listQueued != null) {
                for (SensorEvent eventQueued : listQueued) {
                    outputSensorEventMarkerTag(request, eventQueued);
                }
            }

            // output the marker for this event directly
            outputSensorEventMarkerTag(request, pSensorEvent);

        } else {
            // add the sensor event to the list of pre sensor event (events which came before any output was written).
            List<SensorEvent> listEvents = (List<SensorEvent>) request.getAttribute(ATTR_PRE_DOCUMENT_EVENTS);
            if (listEvents == null) {
                listEvents = new ArrayList<SensorEvent>();
                request.setAttribute(ATTR_PRE_DOCUMENT_EVENTS, listEvents);
            }

            listEvents.add(pSensorEvent);
        }
    }

    /**
     * Return the mark tag for the sensor event.
     *
     * @param pSensorEvent the sensor event
     * @return a string
     */
    protected String getMarkTagForSensorEvent(SensorEvent pSensorEvent) {
        StringBuffer strbuf = new StringBuffer();
        // mMarkTagPrefix and mMarkTagSuffix are only built in setBeginTagChar and setEndTagChar.
        // Both setters must run before any tag is generated, or the tag will hold the text "null".
        strbuf.append(mMarkTagPrefix);
        strbuf.append(SENSOR_EVENT_PREFIX);
        // The id written into the tag is the event's identity hash code. handleEndTag looks the
        // event up again by that same number, so both sides must keep using identityHashCode. For
        // example, with begin char '{' and end char '}' and an id of 12345, the tag is
        // "{{{atg:sensorEvent:12345:}}}". The id can be negative, and Integer.parseInt accepts the
        // leading minus sign.
        strbuf.append(System.identityHashCode(pSensorEvent));
        strbuf.append(mMarkTagSuffix);
        return strbuf.toString();
    }

    /**
     * Generates a mark tag which contains the sensor event information.
     *
     * @param pRequest     - request from which to derive mark information
     * @param pSensorEvent - the sensor event we should output
     */
    protected void outputSensorEventMarkerTag(DynamoHttpServletRequest pRequest, SensorEvent pSensorEvent) {
        try {
            String strTag = getMarkTagForSensorEvent(pSensorEvent);

            boolean bHandled = false;
            // Verify that the current request URI matches the request URI last updated for the dsp:page tag (if written correctly, it should).
            if (!ServletUtil.getCurrentRequestURI(pRequest).equals(pRequest.getAttribute("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri"))) {
                if (isLoggingWarning()) {
                    logWarning("The current request URI does not match the URI last updated for dsp:page (" + ServletUtil.getCurrentRequestURI(pRequest) + " != " + pRequest.getAttribute("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri") + "). " + "Will attempt to write to the requests current writer or output stream, but this may break marker position parsing for " + pSensorEvent);
                }
            }

            // Under the servlet API, getWriter and getOutputStream cannot both be used on one
            // response. Whichever one is already in use is tried first, and the other is tried
            // only if that call throws IllegalStateException.
            boolean bWriterUsed = pRequest.getResponse().isWriterUsed();
            try {
                // Write to whichever of the writer or output stream is in use.
                if (bWriterUsed) {
                    pRequest.getResponse().getWriter().write(strTag);
                } else {
                    pRequest.getResponse().getOutputStream().print(strTag);
                }
            } catch (IllegalStateException e) {
                if (bWriterUsed) // the writer was not available, fall back to the output stream
                {
                    pRequest.getResponse().getOutputStream().print(strTag);
                } else // the output stream was not available, fall back to the writer
                {
                    pRequest.getResponse().getWriter().write(strTag);
                }
            }
        } catch (IOException e) {
            if (isLoggingError())
                logError(e);
        }
    }

    /**
     * This is invoked once we have a header or a response writer or output stream available to us.
     *
     * @param pRequest - Current request
     * @param pStream  - Servlet output stream, if applicable.
     * @param pWriter  - Print writer, if applicable.
     * @throws IOException - If the stream or writer throws a write operation.
     */
    protected void outputQueuedSensorEvents(DynamoHttpServletRequest pRequest, ServletOutputStream pStream, PrintWriter pWriter) throws IOException {
        // Retrieve events, removing them from the structure.  Note, these should only appear in this one spot.
        List<SensorEvent> listEvents = (List<SensorEvent>) pRequest.getAttribute(ATTR_PRE_DOCUMENT_EVENTS);
        // The attribute is removed before the loop, so each queued event is drained at most once,
        // even if both wrap methods run for the same request.
        pRequest.removeAttribute(ATTR_PRE_DOCUMENT_EVENTS);
        if (listEvents != null) {
            for (SensorEvent eventCur : listEvents) {
                String strTag = getMarkTagForSensorEvent(eventCur);
                // The writer takes precedence over the stream. If both are null, nothing is
                // written but the queue is still cleared.
                if (pWriter != null) pWriter.write(strTag);
                else if (pStream != null) pStream.print(strTag);
            }
        }
    }

    /**
     * Specialized 'filter' response output wrapper which determines whether we wrap the output, and if so, it returns
     * the machinery to detect templates and wrap them with marks.
     */
    public class PositionMarkingResponseOutputWrapper implements ResponseWrappingConfiguration.ResponseOutputWrapper {
        /**
         * Returns 75.
         *
         * @return a priority
         */
        @Override
        public int getPriority() {
            return 75;
        }

        /**
         * Sets up an output stream which emits the marking tags and removes them, and makes a note to output any pre-document
         * sensor events on the stream we returned.
         */
        @Override
        public ServletOutputStream wrapOutputStream(DynamoHttpServletRequest pRequest, ServletOutputStream pOutputStream) throws IOException {
            vlogDebug("Wrapping output stream.");

            // The flag is set before the queued events are written. Later calls to sensed then see
            // the request as wrapped and write markers directly.
            pRequest.setAttribute(ATTR_WRAPPED, Boolean.TRUE); // Note that we've been wrapped...

            PositionRememberingFilterParser outputWrapper = new PositionRememberingFilterParser(pOutputStream, pRequest);

            // When tags are kept, the parser still records positions but passes the raw tags
            // through to the client.
            if (!isRemoveMarkTags()) {
                outputWrapper.setEmittingTags(true);
            }

            ServletOutputStream ostrm = outputWrapper.getFilteringServletOutputStream();
            pRequest.setAttribute(ATTR_OSTRM, ostrm);

            // Write any sensor events which have occurred before the page starts
            outputQueuedSensorEvents(pRequest, ostrm, null);
            return ostrm;
        }

        /**
         * Sets up a print writer which emits the marking tags and removes them, and makes a note to output any pre-document
         * sensor events on the writer we returned.
         */
        @Override
        public PrintWriter wrapPrintWriter(DynamoHttpServletRequest pRequest, PrintWriter pPrintWriter) throws IOException {
            vlogDebug("Wrapping print writer.");

            pRequest.setAttribute(ATTR_WRAPPED, Boolean.TRUE); // Note that we've been wrapped...

            PositionRememberingFilterParser outputWrapper = new PositionRememberingFilterParser(pPrintWriter, pRequest);

            if (!isRemoveMarkTags()) {
                outputWrapper.setEmittingTags(true);
            }

            PrintWriter pwriter = outputWrapper.getFilteringPrintWriter();
            pRequest.setAttribute(ATTR_WRITER, pwriter);

            // Write any sensor events which have occurred before the page starts
            outputQueuedSensorEvents(pRequest, null, pwriter);
            return pwriter;
        }

        /**
         * Indicates whether we should start an output wrapper for the current serlvet output writer or output stream (they both
         * call this method), by checking the requests configuration.
         */
        @Override
        public boolean shouldWrap(DynamoHttpServletRequest pRequest) {
            if (!isCurrentlyEnabled(pRequest)) {
                if (!isEnabled()) vlogDebug("Not enabled globally, so not wrapping");
                else vlogDebug("Not enabled for the current session, so not wrapping");
                return false;
            }

            // ATTR_WRAPPED caches the decision for each request. A cached false stops shouldHandle
            // from being asked again, and a wrap method sets it to true.
            Boolean boolShouldWrap = (Boolean) pRequest.getAttribute(ATTR_WRAPPED);

            if (boolShouldWrap != null) {
                return boolShouldWrap;
            }

            boolean bShouldWrap = getHtmlMarkingSensorListener().shouldHandle(pRequest);
            vlogDebug("Should wrap: {0}", bShouldWrap);
            // The boolean is autoboxed here, so the cast on the read above always finds a Boolean.
            pRequest.setAttribute(ATTR_WRAPPED, bShouldWrap);
            return bShouldWrap;
        }
    }

    /**
     * Sets whether we should save a copy of the pages that are processed.
     *
     * @param pSaveUnparsedContent true if we should save the pages
     */
    public void setSaveUnparsedContent(boolean pSaveUnparsedContent) {
        mSaveUnparsedContent = pSaveUnparsedContent;
    }

    /**
     * Returns true if we should save a copy of the pages that are processed.
     *
     * @return true if we should save a copy of the pages that are processed.
     */
    public boolean isSaveUnparsedContent() {
        return mSaveUnparsedContent;
    }

    /**
     * Sets the directory into which we will save a copy of the pages which are processed.
     *
     * @param pUnparsedContentSaveDirectory save directory
     */
    public void setUnparsedContentSaveDirectory(File pUnparsedContentSaveDirectory) {
        mUnparsedContentSaveDirectory = pUnparsedContentSaveDirectory;
    }

    /**
     * Returns the directory into which we will save a copy of the pages which are processed.
     *
     * @return directory
     */
    public File getUnparsedContentSaveDirectory() {
        return mUnparsedContentSaveDirectory;
    }
    
    /**
     * Sets the caching Droplet that we will turn off if this is turned on.
     *
     * @param pCachingDroplet
     */
    public void setCachingDroplet(Cache pCachingDroplet) {
        mCachingDroplet = pCachingDroplet;
    }

    /**
     * Returns the caching Droplet that we will turn off if this is turned on.
     *
     * @return - the caching droplet.
     */
    public Cache getCachingDroplet() {
        return mCachingDroplet;
    }

    private boolean mOutputMarkersBeforeWrapping = true;

    /**
     * Returns whether sensor event marker tags should be output outside of html output
     * before the ResponseWrapper is set up. This is enabled by default.
     * @return - True if sensor markers should be output outside of html output.
     */
    public boolean isOutputMarkersBeforeWrapping() {
        return mOutputMarkersBeforeWrapping;
    }

    /**
     * Sets whether sensor event marker tags should be output before html output before
     * the ResponseWrapper is set up.  Default is true.
     * @param pOutputMarkersBeforeWrapping
     */
    public void setOutputMarkersBeforeWrapping(boolean pOutputMarkersBeforeWrapping) {
        mOutputMarkersBeforeWrapping = pOutputMarkersBeforeWrapping;
    }

    /**
     * Specialized mark tag filtering and parsing stream to record the position in the contents of each
     * sensor event marker.
     */
    class PositionRememberingFilterParser extends MarkTagFilterParser {

        public PositionRememberingFilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest) {
            super(pOutput, pRequest);
            configureParserToSaveUnparsedContent();
        }

        public PositionRememberingFilterParser(Writer pWriter, DynamoHttpServletRequest pRequest) {
            super(pWriter, pRequest);
            configureParserToSaveUnparsedContent();
        }

        /**
         * If set to save unparsed content, attempts to set a content echoing output writer or stream.
         */
        public void configureParserToSaveUnparsedContent() {
            if (isSaveUnparsedContent()) {
                if (getUnparsedContentSaveDirectory() == null) {
                    if (isLoggingError())
                        logError("Cannot save unparsed content, unparsedContentSaveDirectory is not set.");
                    return;
                }

                // Only the last directory level is created. If its parent is missing, mkdir fails
                // silently and the FileOutputStream below throws an IOException, which is logged.
                if (!getUnparsedContentSaveDirectory().exists())
                    getUnparsedContentSaveDirectory().mkdir();

                String strBaseFileName = PageProcessor.toJavaName(mRequest.getRequestURI());
                // A writer already stored on the request is reused instead of opening a new file.
                // Nothing shown here stores it, so in this code a new file is opened on each
                // construction.
                PrintWriter writer = (PrintWriter) mRequest.getAttribute(ATTR_INPUT_ECHOING_WRITER);
                if (writer == null) {
                    int i = 2;
                    String strCurBaseName = strBaseFileName;
                    // The scan for a free name and the creation of the file happen under one lock.
                    // Two requests handled by this listener therefore cannot pick the same file
                    // name.
                    synchronized (mDirectoryScanLock) {
                        File fileOut;
                        // Names are tried as base.html, then base_2.html, base_3.html and so on,
                        // until a file that does not exist is found.
                        while ((fileOut = new File(getUnparsedContentSaveDirectory(), strCurBaseName + ".html")).exists())
                            strCurBaseName = strBaseFileName + "_" + i++;

                        boolean bSetup = false;
                        PrintWriter writerOut = null;
                        try {
                            writerOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileOut), "utf8"));

                            setInputEchoingOutputWriter(writerOut);
                            // The echo file is closed by a post-request processor registered under
                            // this component's name, so it stays open for the whole request.
                            ServletUtil.addPostRequestProcessor(mRequest, mRequest.getResponse(), new PostRequestProcessor() {
                                /**
                                 * Closes the inputEchoingOutputWriter, if it is non-null.
                                 *
                                 * @param pRequest
                                 * @param pResponse
                                 * @throws javax.servlet.ServletException
                                 * @throws java.io.IOException
                                 */
                                @Override
                                public void afterRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
                                        throws ServletException, IOException {
                                    if (getInputEchoingOutputWriter() != null)
                                        try {
                                            getInputEchoingOutputWriter().close();
                                        } catch (IOException e) {
                                            if (isLoggingError()) logError(e);
                                        }
                                }
                            }, getAbsoluteName());
                            bSetup = true;
                        } catch (IOException e) {
                            if (isLoggingError())
                                logError(e);
                        } catch (ServletException e) {
                            if (isLoggingError())
                                logError(e);
                        } finally {
                            // If registration fails after the file was opened, the writer is
                            // closed here so the file handle is not left open.
                            if (!bSetup && writerOut != null) {
                                writerOut.close();
                            }
                        }
                    }
                }

                if (writer != null) {
                    setInputEchoingOutputWriter(writer);
                }
            }
        }

        /**
         * Called when a complete mark tag is found while scanning the output; records the offset of the
         * sensor event named in the tag.
         *
         * @param pEndMarkTag - the end mark tag
         */
        @Override
        protected void handleEndTag(MarkTag pEndMarkTag) {
            super.handleEndTag(pEndMarkTag);

            // The content is trimmed both here and again after the prefix is cut, so whitespace
            // around the prefix or the id does not block the match.
            String strContent = pEndMarkTag.getContent().trim();
            if (!strContent.startsWith(SENSOR_EVENT_PREFIX)) {
                vlogWarning("Not a sensor tag: {0}", strContent);
                return;
            }

            String strRest = strContent.substring(SENSOR_EVENT_PREFIX_LEN).trim();
            // The EventContext is read from a request attribute under this literal name. It must
            // match the name the caching listener stores it under.
            EventContext context = (EventContext) mRequest.getAttribute("atg.service.fluoroscope.listener.EventContext.attrSessionEventContext");
            if (context == null) {
                vlogWarning("Cannot find EventContext for current request, ignoring position tag {0}", strContent);
                return;
            }

            // A content part that is not numeric makes parseInt throw NumberFormatException, and
            // it is not caught here.
            int eventId = Integer.parseInt(strRest);
            SensorEvent event = context.getSensorEvent(eventId);
            if (event == null) {
                vlogWarning("Could not find sensor event {0} from tag {1}: {2}", eventId, strContent, context.getIdentityHashToSensorEvent());
                return;
            }
            // The offset recorded is the position in the content with the tags removed, so offsets
            // stay valid whether or not the tags are emitted.
            event.setOffset(pEndMarkTag.getNoTagPos());
        }

        /**
         * Builds the transition table which recognizes mark tags made of three begin tag chars, "atg:",
         * the content, ":" and three end tag chars.
         *
         * @return the transition table
         */
        @Override
        protected int[][] getTransitionTable() {
            // The table is indexed by state and then by character value, so the begin and end tag
            // chars must be below 256. Any input char with no explicit transition falls back to
            // state 0 (outside a tag) or state 7 (inside the tag content).
            int[][] ret = new int[20][256];
            ret[0][mBeginTagChar] = 1;
            this.assignAllTransitions(ret[1], 0);
            ret[1][mBeginTagChar] = 2;
            this.assignAllTransitions(ret[2], 0);
            ret[2][mBeginTagChar] = 3;
            this.assignAllTransitions(ret[3], 0);
            // A fourth or later begin char keeps the scanner in state 3, so a run of begin chars
            // longer than three before "atg:" is still recognised as one tag.
            ret[3][mBeginTagChar] = 3;
            ret[3]['a'] = 4;
            this.assignAllTransitions(ret[4], 0);
            ret[4]['t'] = 5;
            this.assignAllTransitions(ret[5], 0);
            ret[5]['g'] = 6;
            this.assignAllTransitions(ret[6], 0);
            ret[6][':'] = 7;
            // State 7 collects the tag content. Every char stays in the content until a ':' is
            // seen.
            this.assignAllTransitions(ret[7], 7);
            ret[7][':'] = 8;
            // After ':', anything but the end char returns to the content state. This lets
            // "sensorEvent:" and other colons appear inside the content without ending the tag.
            this.assignAllTransitions(ret[8], 7);
            ret[8][mEndTagChar] = 9;
            this.assignAllTransitions(ret[9], 7);
            ret[9][mEndTagChar] = 10;
            this.assignAllTransitions(ret[10], 7);
            // The third consecutive end char completes the tag and returns to the outside state.
            // The parser then reports the tag through handleEndTag.
            ret[10][mEndTagChar] = 0;
            return ret;
        }
    }
}
