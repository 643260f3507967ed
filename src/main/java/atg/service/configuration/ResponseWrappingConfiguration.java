package atg.service.configuration;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.wrappers.EncodingCachingResponseWrapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A simple scheme by which you can plug in output wrapping behaviors without
 * coding your own servlet filter.
 * <p>
 * Registered response output wrappers are ordered by priority: the lower the
 * number, the earlier a given wrapper is applied.
 */
public class ResponseWrappingConfiguration extends GenericService {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/ResponseWrappingConfiguration.java#2 $$Change: 878943 $";

	/**
	 * A request attribute used to signal that this request has already been
	 * wrapped and doesn't need to be done again. The value of this attribute
	 * is the URI associated with the pre-forwarded request.
	 */
	public static final String ATTR_WRAPPING_DONE = "atg.service.configuration.WrappingDone";

	/**
	 * Stands in for the forward URI when the request was not forwarded, so isOutputWrapped still
	 * has a non-null value to compare with the marker.
	 */
	private static final String URI_NONE = "*none*";

	/**
	 * Copy-on-write so request threads can iterate without locking while the setters replace or
	 * reorder the list. It is volatile because addResponseOutputWrapper swaps in a new list
	 * instead of changing it in place.
	 */
	volatile List<ResponseOutputWrapper> mWrappers = new CopyOnWriteArrayList<ResponseOutputWrapper>();

	// -------------------------------------
	private boolean mIgnoreAlreadyWrappedStatus;

	/**
	 * Sets whether the already-wrapped status of a request is ignored.
	 * <p>
	 * The default is false.
	 */
	public void setIgnoreAlreadyWrappedStatus(
			boolean pIgnoreAlreadyWrappedStatus) {
		mIgnoreAlreadyWrappedStatus = pIgnoreAlreadyWrappedStatus;
	}
	public boolean isIgnoreAlreadyWrappedStatus() {
		return mIgnoreAlreadyWrappedStatus;
	}
	// -------------------------------------
	/**
	 * Set the response output wrappers given the property
	 * pResponseOutputWrappers.
	 * 
	 * @param pResponseOutputWrappers
	 *            List of ResponseOutputWrapper objects.
	 */
	public void setResponseOutputWrappers(
			ResponseOutputWrapper pResponseOutputWrappers[]) {
		// Clear and refill happen one after the other, so a concurrent reader can briefly see an
		// empty or unsorted list.
		mWrappers.clear();
		if (pResponseOutputWrappers != null) {
			mWrappers.addAll(Arrays.asList(pResponseOutputWrappers));
		}
		sortWrappers();
	}

	/**
	 * @return a list of all instances of ResponseOutputWrapper objects.
	 */
	public ResponseOutputWrapper[] getResponseOutputWrappers() {
		return mWrappers.toArray(new ResponseOutputWrapper[0]);
	}

	/**
	 * Add the given response output wrapper to an internal list.
	 * 
	 * @param pWrapper
	 *            ResponseOutputWrapper
	 */
	public synchronized void addResponseOutputWrapper(
			ResponseOutputWrapper pWrapper) {
		// Duplicates are ignored. The sorted copy is built first and published in a single
		// assignment, so readers never see a half-sorted list.
		if (!mWrappers.contains(pWrapper)) {
			// build a modified copy of the list
			// and then replace the original one
			final List<ResponseOutputWrapper> listCopy = new ArrayList<ResponseOutputWrapper>(mWrappers);
			listCopy.add(pWrapper);	
			final Comparator<ResponseOutputWrapper> comparator = new ResponseOutputWrapperByPriorityComparator();
			Collections.sort(listCopy, comparator);
			mWrappers = new CopyOnWriteArrayList<ResponseOutputWrapper>(listCopy);
		}
	}

	/**
	 * Remove the given response output wrapper from the internal list.
	 * @param pWrapper ResponseOutputWrapper
	 */
	public synchronized void removeResponseOutputWrapper(
			ResponseOutputWrapper pWrapper) {
		// Removing an element keeps the relative order, so no re-sort is needed.
		mWrappers.remove(pWrapper);
	}

	/**
	 * Sort the response output wrappers by priority. If the priorities of
	 * existing instances change, you must explicitly call this method.
	 */
	protected synchronized void sortWrappers() {
		// sortWrappers refills the same list object, so references taken from the field stay
		// valid. Between the clear and addAll, though, readers can see no wrappers.
		if (mWrappers != null) {
			final List wrappersTemp = new ArrayList(mWrappers);
			Collections.sort(wrappersTemp,
					new ResponseOutputWrapperByPriorityComparator());

			// keep the same List object
			mWrappers.clear();
			mWrappers.addAll(wrappersTemp);
		}
	}

	/**
	 * Compare the priorities of two ResponseOutputWrapper objects.
	 */
	static class ResponseOutputWrapperByPriorityComparator implements Comparator<ResponseOutputWrapper> {
		public int compare(ResponseOutputWrapper pOne, ResponseOutputWrapper pTwo) {
			// Plain subtraction orders ascending. For example, priorities 10 and 20 give -10, so
			// 10 is applied first. Priorities far apart, near the int limits, can overflow and
			// invert the order.
			return pOne.getPriority() - pTwo.getPriority();
		}
	} // end ResponseOutputWrapperByPriorityComparator
	
	/**
	 * Checks the all of the registered wrappers for a wrapper for a given
	 * request. If any wrappers are registered, then this method will check the
	 * result of each till it finds one whose shouldWrap returns true. This
	 * method is mostly designed for use in decisions on whether wrapping should
	 * be considered or not, before any actual wrapping is applied.
	 * 
	 * @param pRequest
	 *            DynamoHttpServletRequest
	 * @return boolean If wrapping should be done for the specified request.
	 * @exception IllegalStateException
	 *                Error getting request or response.
	 */
	public boolean shouldWrap(DynamoHttpServletRequest pRequest)
    throws IllegalStateException, IOException
	{
		if (mWrappers.isEmpty()) {
      vlogDebug ("shouldWrap: No wrappers, returning false for {0.requestURI}.", pRequest);
			return false;
    }
		boolean bShouldWrap = false;
		// Stops at the first wrapper that accepts the request; the list order only affects which
		// wrapper is logged.
		for (ResponseOutputWrapper wrapper : mWrappers) {
			if (wrapper != null && wrapper.shouldWrap(pRequest)) {
				bShouldWrap = true;
        vlogDebug ("shouldWrap: wrapper {2} wants to wrap request {0.requestURI}.",
                   pRequest, wrapper);
				break;
			}
		}
    vlogDebug ("shouldWrap: returning {1} {0.requestURI}.", pRequest, bShouldWrap);
		return bShouldWrap;
	}

	/**
	 * Check to see if output of this request has already been wrapped by the
	 * persistent wrapping feature.
	 */
	public boolean isOutputWrapped(DynamoHttpServletRequest pRequest) {
    // Marker and check both use the pre-forward URI, so a mark set during one forward does not
    // block wrapping for a request reached through a different forward URI. Without a forward,
    // both sides use URI_NONE.
    return getPreForwardURI(pRequest).equals(
      pRequest.getAttribute(ATTR_WRAPPING_DONE));
  }

  private String getPreForwardURI(DynamoHttpServletRequest pRequest) {
    String strResult = (String)
      pRequest.getAttribute("javax.servlet.forward.request_uri");

    if (strResult == null) {
      strResult = URI_NONE;
    }

    return(strResult);
  }

	/**
	 * When a wrapping operation has taken place, it needs to be marked on the
	 * request so that subsequent persistent wrappers, should there be any, know
	 * not to attempt to wrap it again.
	 */
	public void markOutputWrapped(DynamoHttpServletRequest pRequest) {
    pRequest.setAttribute(ResponseWrappingConfiguration.ATTR_WRAPPING_DONE,
                          getPreForwardURI(pRequest));
  }

	/**
	 * Remove the marker attribute; for use when your forwarded result has
	 * flushed its parent's output.
	 */
	public void unmarkOutputWrapped(DynamoHttpServletRequest pRequest) {
		pRequest.removeAttribute(ATTR_WRAPPING_DONE);
	}

	/**
	 * Wraps the output stream for a given request so that any writes can be
	 * processed by each of the response output wrappers. If any wrappers are
	 * registered, then this method will wrap the outputstream by the first
	 * wrapper for that request, then wrap the outputstream returned from that
	 * wrapper as if it were the original outputstream with the second wrapper
	 * for that request and so on. The returned outputstream will be the final
	 * result from all of the wrappers.
	 * 
	 * @param pRequest
	 *            DynamoHttpServletRequest
	 * @param pOutputStream
	 *            ServletOutputStream (The pre-existing output stream, if any.)
	 * @return ServletOutputStream Private wrapped output stream or null if the
	 *         stream was not wrapped or there aren't any wrappers.
	 * @exception IllegalStateException
	 *                Error getting request or response.
	 * @exception IOException
	 *                I/O error.
	 */
	public ServletOutputStream wrapOutputStream(	DynamoHttpServletRequest pRequest,	ServletOutputStream pOutputStream)
			throws IllegalStateException, IOException {
		if (mWrappers.isEmpty()) {
      vlogDebug ("wrapOutputStream: No wrappers, returning null for {0.requestURI}.", pRequest);
			return null;
    }
		ServletOutputStream streamCur = pOutputStream;
		ServletOutputStream streamResult = null;
    int cWrapCount = 0;
		// Wrappers run in priority order, and each accepting wrapper receives the stream returned
		// by the previous one. The lowest priority therefore ends up innermost, closest to the
		// real stream.
		for (ResponseOutputWrapper wrapper : mWrappers) {
			if (wrapper != null && wrapper.shouldWrap(pRequest)) {
				// The underlying response stream is fetched only once some wrapper accepts, so an
				// unwrapped request never opens the output stream.
				if( streamCur == null )
					streamCur = pRequest.getResponse().getResponse().getOutputStream();
        streamResult = wrapper.wrapOutputStream(pRequest, streamCur);
				// A wrapper that returns null is skipped and the chain continues with the previous
				// stream.
				if (streamResult != null) {
          cWrapCount++;
					streamCur = streamResult;
          vlogDebug ("wrapOutputStream: request wrapped by {1} for {0.requestURI}, wrapper #{2}",
                     pRequest, wrapper, cWrapCount);
        }
			}
		}
    // Returns null rather than the passed-in stream when nothing wrapped, so callers can fall back
    // to their own stream.
    if (cWrapCount != 0) {
			// one or more times : send the final wrapped stream everywhere
			return streamCur;
		}
    // null result : no wrapping took place. 
    vlogDebug ("wrapOutputStream: no wrappers wrapped, returning null for {0.requestURI}.", pRequest);
		return null;
	}

	/**
	 * Wraps the Writer for a given request so that any writes can be processed
	 * by each of the response output wrappers. If any wrappers are registered,
	 * then this method will wrap the writer by the first wrapper for that
	 * request, then wrap the writer returned from that wrapper as if it were
	 * the original writer with the second wrapper for that request and so on.
	 * The returned writer will be the final result from all of the wrappers.
	 * 
	 * @param pRequest
	 *            DynamoHttpServletRequest
	 * @param pPrintWriter
	 *            PrintWriter (The pre-existing writer, if any.)
	 * @return PrintWriter Private wrapped output writer or null if the stream
	 *         was not wrapped or there aren't any wrappers.
	 * @exception IllegalStateException
	 *                Error getting request or response.
	 * @exception IOException
	 *                I/O error.
	 */
	public PrintWriter wrapPrintWriter(DynamoHttpServletRequest pRequest,PrintWriter pPrintWriter)
			throws IllegalStateException, IOException {
		if (mWrappers.isEmpty()) {
      vlogDebug ("wrapPrintWriter: No wrappers, returning null for {0.requestURI}.", pRequest);
			return null;
    }
		PrintWriter streamCur = pPrintWriter;
    PrintWriter streamResult = null;
    int cWrapCount = 0;
		for (ResponseOutputWrapper wrapper : mWrappers) {
			if (wrapper != null && wrapper.shouldWrap(pRequest)) {
				// Same chaining as wrapOutputStream, applied to writers. The underlying writer is
				// opened only on demand, because a response allows either a writer or a stream,
				// not both.
				if( streamCur == null )
					streamCur = pRequest.getResponse().getResponse().getWriter();
        streamResult = wrapper.wrapPrintWriter(pRequest, streamCur);
				if (streamResult != null) {
          cWrapCount++;
					streamCur = streamResult;
          vlogDebug ("wrapPrintWriter: request wrapped by {1} for {0.requestURI}, wrapper #{2}",
                     pRequest, wrapper, cWrapCount);
        }
			}
		}
    if (cWrapCount != 0) {
			// one or more times : send the final wrapped stream everywhere
			return streamCur;
		}
    // null result : no wrapping took place. 
    vlogDebug ("wrapPrintWriter: no wrappers wrapped, returning null for {0.requestURI}.", pRequest);
		return null;
	}

	/**
	 * This wraps a response before a forwarded or included call and marks
	 * the request as wrapped.
	 * 
	 */
	public HttpServletResponseWrapper getWrappedHttpServletResponse(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    HttpServletResponseWrapper result =
      new WrappingHttpServletResponseWrapper (pRequest, pResponse.getResponse());
    // The mark records the current pre-forward URI, so nested dispatches for the same request are
    // not wrapped twice.
    markOutputWrapped (pRequest);
    return result;
  }

	/**
	 * Forwards to or includes the dispatcher's target, wrapping the response
	 * if any registered wrapper wants to wrap this request.
	 * 
	 */
  public void invokeDispatcherWithPossibleWrapping (final RequestDispatcher pDispatcher,
                                               final boolean pInvokeForward,
                                               final DynamoHttpServletRequest pRequest,
                                               final DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {

    boolean bWrapped =  false;
    ServletResponse response = (ServletResponse) pResponse.getResponse();
    ServletResponse originalResponse = null;
    boolean bShouldWrapOutput =
      !isOutputWrapped(pRequest) && shouldWrap(pRequest);
    Object wrappedAttributeRestore  = null;


    if (bShouldWrapOutput) {

      originalResponse = response;

      //Response must be wrapped PRIOR to the call below.
      response = getWrappedHttpServletResponse(pRequest, pResponse);

      //All references to the response must be the wrapped response, so we must
      //update it here so that the forward will get the correct wrapped object.
      ServletUtil.updateRequestResponse (pRequest.getRequest(), response);

      // The marker is read after getWrappedHttpServletResponse has set it, so the value restored
      // afterwards is this call's own marker, not the earlier one.
      wrappedAttributeRestore = pRequest.getAttribute (ResponseWrappingConfiguration.ATTR_WRAPPING_DONE);

      bWrapped = true;

    }

    if (pInvokeForward) {

      vlogDebug ("invokeDispatcherWithPossibleWrapping: wrapped: {1}, forwarding during {0.requestURI}.",
                 pRequest, bWrapped);

      //Temporarily remove the marker attribute; it is put back once the
      //forward is complete.
      pRequest.removeAttribute (ResponseWrappingConfiguration.ATTR_WRAPPING_DONE);
      // The marker is removed for all forwards, wrapped or not, so the forwarded target can wrap
      // its output again. It is restored only when this call wrapped.
      pDispatcher.forward(pRequest.getRequest(), response);

    }
    else {

      vlogDebug ("invokeDispatcherWithPossibleWrapping: wrapped: {1}, including during {0.requestURI}.",
                 pRequest, bWrapped);
      pDispatcher.include(pRequest.getRequest(), response);

    }

  
    // The wrapped output is flushed before the original response is put back, otherwise buffered
    // wrapper output could be lost. The flush is skipped if the response is already committed.
    if (bWrapped) {
  
      //Flush the output and reset the request to its old response.

      if (!(((HttpServletResponse)response).isCommitted()))
        ((HttpServletResponse)response).flushBuffer();

      ServletUtil.updateRequestResponse (pRequest.getRequest(), originalResponse);

      pRequest.setAttribute(ResponseWrappingConfiguration.ATTR_WRAPPING_DONE,
                            wrappedAttributeRestore);
    
    }

  }

  /**
   * Invokes the filter chain, wrapping the response if any registered
   * wrapper wants to wrap this request.
   *
   */
  public void invokeFilterChainWithPossibleWrapping(final FilterChain pFilterChain,
                                               final DynamoHttpServletRequest pRequest,
                                               final DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {

    boolean bWrapped =  false;
    ServletResponse response = (ServletResponse) pResponse.getResponse();
    ServletResponse originalResponse = null;
    boolean bShouldWrapOutput =
      !isOutputWrapped(pRequest) && shouldWrap(pRequest);
    Object wrappedAttributeRestore  = null;


    if (bShouldWrapOutput) {

      originalResponse = response;

      //Response must be wrapped PRIOR to the call below.
      response = getWrappedHttpServletResponse(pRequest, pResponse);

      //All references to the response must be the wrapped response, so we must
      //update it here so that the filter chain will get the correct wrapped object.
      ServletUtil.updateRequestResponse (pRequest.getRequest(), response);

      wrappedAttributeRestore = pRequest.getAttribute (ResponseWrappingConfiguration.ATTR_WRAPPING_DONE);

      bWrapped = true;

    }

      vlogDebug ("invokeFilterChain: wrapped: {1}, including during {0.requestURI}.",
                 pRequest, bWrapped);
      // Unlike the dispatcher path, the marker stays set during the chain, so nested wrapping is
      // suppressed.
      pFilterChain.doFilter(pRequest.getRequest(), response);



    // Here flushBuffer is called even if the response is already committed.
    if (bWrapped) {

      //Flush the output and reset the request to its old response.

      ((HttpServletResponse)response).flushBuffer();

      ServletUtil.updateRequestResponse (pRequest.getRequest(), originalResponse);

      pRequest.setAttribute(ResponseWrappingConfiguration.ATTR_WRAPPING_DONE,
                            wrappedAttributeRestore);

    }

  }


  /**
   * The interface for registering and using response output wrappers. The
   * shouldWrap method specifically will determine if a given request should be
   * wrapped, meaning that a wrapped stream or writer will be created. The
   * priority methods are used for sorting the registered wrappers. The two
   * alternative wrap methods offer choices of wrapping streams or writers as
   * desired.
   * 
   */
  public interface ResponseOutputWrapper {
    /**
     * Get the priority for a given wrapper.
     * 
     * @return int The priority for this given wrapper.
     */
    int getPriority();

    /**
     * Wraps the given output stream for the request.
     * 
     * @return ServletOutputStream A wrapped output stream or null, if there is
     *         no wrapped stream provided by this instance.
     */
    ServletOutputStream wrapOutputStream(DynamoHttpServletRequest pRequest,  ServletOutputStream pOutputStream)
      throws IOException;

    /**
     * PrintWriter implementation of the wrapOutputStream method.
     * 
     * @return PrintWriter A wrapped Print Writer or null, if there is no
     *         wrapped writer provided by this instance.
     */
    PrintWriter wrapPrintWriter(DynamoHttpServletRequest pRequest, PrintWriter pPrintWriter)
      throws IOException;

		/**
		 * Checks if wrapping should be done for the specified request. This
		 * allows the system to determine if the expense of wrapping should be
		 * incurred for the specified request.
		 * 
		 * @return boolean If wrapping should be done for the specified request.
		 */
    boolean shouldWrap(DynamoHttpServletRequest pRequest);

  } // end ResponseOutputWrapper

  /**
   * This class will wrap the response passed into the response the custom
   * wrappers desire, returning output streams and print writers that do the
   * correct wrapping.
   */
  protected class WrappingHttpServletResponseWrapper extends
      EncodingCachingResponseWrapper {
    private HttpServletResponse mResponse;
    private ServletOutputStream mStream;
    private PrintWriter mWriter;
    private DynamoHttpServletRequest mRequest;
    String mCharacterEncoding;
    boolean mCachedIsCommitted;

    /**
     * Creates a wrapper for the given request and response.
     */
    public WrappingHttpServletResponseWrapper(
        DynamoHttpServletRequest pRequest,
        HttpServletResponse pResponse) {
      super(pResponse);
      mRequest = pRequest;
      mResponse = pResponse;

    }

    /**
     * Returns the character encoding, caching it once the response is
     * committed.
     */
    public String getCharacterEncoding() {
      // Cached only after the response is committed, when the encoding can no longer change;
      // before that it is read fresh on every call.
      if (mCharacterEncoding != null) {
        return(mCharacterEncoding);
      }

      String strEncoding = super.getCharacterEncoding();

      // once the response is committed the encoding can be cached
      if (mCachedIsCommitted || isCommitted()) {
        mCharacterEncoding = strEncoding;
      }
      
      return(strEncoding);

    } // end getCharacterEncoding()

    /**
     * Checks whether the response is committed, caching a true result.
     */
    public boolean isCommitted() {
      // Commitment cannot be undone, so a true result is cached. A false result is checked again
      // next time, and a race between threads costs at most an extra check.
      if (mCachedIsCommitted) {
        return(true);
      }

      // Not synchronized: if not yet committed, we check again next time.

      return((mCachedIsCommitted = super.isCommitted()));
    } // end isCommitted()

    /**
     * Get a PrintWriter from the wrappingconfiguration. If the wrapping
     * configuration returns a non-null writer, this is saved for future calls.
     * Otherwise the writer of our own HttpServletResponse is used.
     */
    public PrintWriter getWriter() throws IOException {
      if (mWriter == null) {
        // mResponse.getWriter() is called before the wrappers decide, so the underlying writer is
        // always opened. After this call getOutputStream on the same response would normally fail.
        PrintWriter writer = ResponseWrappingConfiguration.this.wrapPrintWriter(mRequest, mResponse.getWriter());

        if (writer != null) {
          mWriter = writer;
        } else {
          // When no wrapper applied, the plain writer is used and is also cached, so the wrappers
          // are consulted only once per response.
          mWriter = mResponse.getWriter();
        }
      }

      return(mWriter);
    } // end getWriter()

    /**
     * Get a ServletOutputStream from the wrappingconfiguration. If the wrapping
     * configuration returns a non-null stream, this is saved for future calls.
     * Otherwise the output stream of our own HttpServletResponse is used.
     */
    public ServletOutputStream getOutputStream() throws IOException {
      if (mStream == null) {

        ServletOutputStream stream = ResponseWrappingConfiguration.this.wrapOutputStream(mRequest,
            mResponse.getOutputStream());

        if (stream != null) {
          mStream = stream;
        } else {
          mStream = mResponse.getOutputStream();
        }
      }

      return(mStream);
    } // end getOutputStream()

    /**
     * Flush the buffer associated with any wrapper we're holding.
     */
    public void flushBuffer() throws IOException {
      // The wrapper streams are flushed first, so their buffered output reaches the underlying
      // response before it is flushed.
      if (mWriter != null) {
        mWriter.flush();
      }

      if (mStream != null) {
        mStream.flush();
      }

      super.flushBuffer();
    } // end flushbuffer()
  } // end WrappingHttpServletResponseWrapper
}
