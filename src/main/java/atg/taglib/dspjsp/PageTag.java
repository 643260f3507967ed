/*
 * JSP page tag that sets up a Dynamo request and response around the page body and finishes them
 * when the body ends. doStartTag finds or builds the Dynamo request and redirects response output
 * to the page context. It also applies XML-output and parameter-delimiter overrides, claims
 * after-gets and sends pending form events. processEndTagIfNecessary, reached from doEndTag,
 * doFinally or release, undoes the overrides, runs after-gets, ends the request in the outermost
 * tag and restores the old output. mStarted keeps end processing to once per start, and
 * performPerTagCleanup clears per-use state so the instance can serve another page.
 */
package atg.taglib.dspjsp;

import atg.droplet.DropletEventServlet;
import atg.droplet.DropletException;
import atg.nucleus.Nucleus;
import atg.service.configuration.DspTagLibConfiguration;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.PageContextPrintWriter;
import atg.servlet.PageContextServletOutputStream;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.jsp.DspOptions;
import atg.servlet.jsp.IOContainerJspException;
import atg.servlet.sessiontracking.GenericSessionManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TryCatchFinally;

public class PageTag implements Tag, PageTagInterface, TryCatchFinally
{
  //-------------------------------------
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/PageTag.java#2 $$Change: 878943 $";
  //-------------------------------------
  public static final String DEFAULT_SESSION_NAME_CONTEXT_SERVLET_NAME = "SessionNameContextServlet";
  public static final String DEFAULT_PARENT_CONTEXT_NAME = "/dyn";
  public static final String PARENT_CONTEXT_INIT_PARAM_NAME = "atg.session.parentContextName";
  /**
   * Request attribute set by the first page tag on a request. Its presence makes any later tag on
   * that request enclosed, and only the tag that set it removes it at end.
   */
  public static final String ENCLOSED_PAGE_TAG_PARAM_NAME = "atg.pagetag.enclosedParam";
  public static final String SESSION_NAME_CONTEXT_INIT_PARAM_NAME = "sessionNameContextServlet";
  /**
   * Request attribute holding the throwable doCatch last logged, so the same failure or a wrapper
   * of it is not logged a second time on that request.
   */
  public static final String LOGGED_EXCEPTION_PARAM_NAME = "atg.taglib.dspjsp.PageTag.loggedException";

  /**
   * Resolved once in the static initializer below.
   */
  static final String DSP_TAGLIB_CONFIGURATION_PATH = "/atg/dynamo/service/DspTagLibConfiguration";

  //-------------------------------------
  Tag mParent;
  PageContext mPageContext;
  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;
  /**
   * Result of sending form events; false makes doStartTag skip the body.
   */
  boolean mSendEventsResult;
  /**
   * True when an outer page tag had already set the enclosed marker, which stops this tag from
   * ending the request.
   */
  boolean mAlreadyEnclosed;
  /**
   * True only when this tag made the after-gets claim, which makes it the one that runs them at
   * end.
   */
  boolean mClaimedAfterGets;
  /**
   * Set once doStartTag gets past its setup. End processing clears it before doing any work, so
   * that work runs at most once. doFinally reads it to force the end step after a body exception.
   */
  boolean mStarted;
  boolean mPageFilterEnabled;
  PageContextPrintWriter mPageContextPrintWriter;
  PageContextServletOutputStream mPageContextServletOutputStream;
  /**
   * These three fields hold the response output and URI attribute that were in place before
   * redirection. A null stream means there is nothing to restore.
   */
  PrintWriter mOldWriter;
  ServletOutputStream mOldOutputStream;
  String mOldOutputForRequestUri;
  /**
   * Earlier OutputIsXML attribute value, put back at end; null means none was set.
   */
  Boolean mIsXMLRestore;
  Boolean mUseXmlParamDelimiterRestore;
  String mParamDelimiterRestore;

  /**
   * Stays null when there is no global Nucleus, so every use is guarded by a null check.
   */
  static DspTagLibConfiguration sDspConfiguration;


  static {
    // The global Nucleus may be absent, in which case there is no configuration
    Nucleus globalNuke = Nucleus.getGlobalNucleus();
    if (globalNuke != null) {
      sDspConfiguration =
        (DspTagLibConfiguration)globalNuke.resolveName (DSP_TAGLIB_CONFIGURATION_PATH);
    }
  }

  /**
   * Walks parent links upward from this tag and returns the page tag of the first ancestor
   * implementing PageTagInterface, or null when none does; the tag itself is not considered.
   */
  PageTag getEnclosingTag () {
    Tag ancestor = getParent();
    while (ancestor != null) {
      if (ancestor instanceof PageTagInterface) {
        PageTagInterface ancestorOfChildTag =
          (PageTagInterface)ancestor;
        return ancestorOfChildTag.getPageTag();
      }

      ancestor = ancestor.getParent();
    }

    return null;
  }

  /**
   * Returning itself lets getEnclosingTag stop at a PageTag ancestor and receive that very tag.
   */
  public PageTag getPageTag () {
    return this;
  }

  public Tag getParent () { return mParent; }

  public void setParent (Tag pParent) { mParent = pParent; }

  public void setPageContext (PageContext pPageContext) { mPageContext = pPageContext; }

  /**
   * Any value other than a case-insensitive "true", null included, yields FALSE. mIsXML stays null
   * only when the attribute is never set, and then OutputIsXML is left alone.
   */
  public void setXml (String pXML) {
    if ("true".equalsIgnoreCase (pXML))
      mIsXML = Boolean.TRUE;
    else
      mIsXML = Boolean.FALSE;
  }

  Boolean mIsXML;
  /**
   * Null means leave the request's delimiter mode unchanged; otherwise doStartTag switches the
   * mode and end processing switches it back.
   */
  Boolean mUseXmlParamDelimiter;


  public void setUseXmlParamDelimiter (Boolean pUseXmlParamDelimiter) {
    mUseXmlParamDelimiter = pUseXmlParamDelimiter;
  }

  public Boolean getUseXmlParamDelimiter () {
    return mUseXmlParamDelimiter;
  }



  //--------------------------------------------------
  // Redirects the response output to the page context, remembering
  // the previous writer and output stream so they can be restored.
  //--------------------------------------------------
  void setPageContextOutputStreamAndWriter (DynamoHttpServletRequest pRequest,
                                            DynamoHttpServletResponse pResponse)
    throws JspException {
    try {
      // The current writer, stream and URI attribute are read before anything is replaced, so
      // restoreOldWriterAndOutputStream can reinstate them.
      mOldWriter = pResponse.getWriter();
      mOldOutputStream = pResponse.getOutputStream();
      mOldOutputForRequestUri = (String)pRequest.getAttribute ("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri");
      pResponse.setOutputStream (new PageContextServletOutputStream (mPageContext));
      pResponse.setWriter (new PageContextPrintWriter (mPageContext));

      // Record which request URI the page context output belongs to.
      pRequest.setAttribute ("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri",
                             ServletUtil.getCurrentRequestURI(pRequest));
    }
    catch (IOException ioe) {
      // IO failures go to ServletUtil to be surfaced instead of being wrapped here.
      ServletUtil.handleJspTagIOException (ioe);
    }
  }

  /**
   * Restores only when an old stream was saved. It then nulls the saved values, so a later call
   * from another end path does nothing.
   */
  void restoreOldWriterAndOutputStream (ServletRequest pRequest) {
    DynamoHttpServletRequest dynRequest =
      Utils.getDynamoRequest (mPageContext.getRequest());
    if (dynRequest != null) {
      DynamoHttpServletResponse dynResponse = dynRequest.getResponse();
      if ((dynResponse != null) && (mOldOutputStream != null)) {
        dynResponse.setOutputStream (mOldOutputStream);
        dynResponse.setWriter (mOldWriter);
        // Setting the saved URI back also covers the case where it was null before, since a null
        // attribute value removes the attribute.
        dynRequest.setAttribute ("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri", mOldOutputForRequestUri);
        mOldWriter = null;
        mOldOutputStream = null;
        mOldOutputForRequestUri = null;
      }
    }
  }

  /**
  * Returns the session ID of the parent session corresponding to this session. When a single
  * session ID per user is used, this is the current session's ID; otherwise the named servlet
  * of the parent context is included and the ID it stored in the request is returned.
  */
  String getParentSessionId (HttpServletRequest pRequest, String pServletName,
                            ServletContext pParentContext, String pParentContextName)
                            throws ServletException, IOException {
    String parentId = null;

    // With one session ID per user, the current session's ID is the parent ID, so no include is
    // needed; getSession() creates a session if none exists.
    if (((GenericSessionManager)ServletUtil.getSessionManager()).getSingleSessionIdPerUser()) {
      parentId = pRequest.getSession().getId();
      return parentId;
    }

    // Including the named servlet of the parent context is expected to put the parent ID in a
    // request attribute, which is read next. Without that servlet the attribute is still read and
    // may be null.
    RequestDispatcher dispatcher = pParentContext.getNamedDispatcher (pServletName);
    if (dispatcher != null)
      dispatcher.include (pRequest, mPageContext.getResponse());
    parentId = ServletUtil.getParentSessionIdFromAttribute (pRequest, null);
    if (parentId == null) {
      System.out.println ("*** dsp:page tag - included servlet did not set PARENT_SESSION_ID_ATTR attribute.");
    }
    return parentId;
  }

  /**
   * Sets up the Dynamo request and response for the page and sends
   * any pending form events.
   **/
  public int doStartTag ()
    throws JspException
  {
    ServletRequest request = mPageContext.getRequest();

    // Make sure the parent session name context is ready.
    try {
      // Runs first, so a ServletException here aborts the tag before any request state has been
      // changed.
      Utils.checkParentSessionNameContext
        ((HttpServletRequest)request,
         (HttpServletResponse)mPageContext.getResponse(),
         mPageContext.getServletContext());
    }
    catch (ServletException e) {
      throw new ContainerJspException(e.getMessage(), e);
    }

    // The outer value is saved so that end processing can give it back after this tag's setting
    // was in force.
    if (mIsXML != null) {
      mIsXMLRestore = (Boolean)
        request.getAttribute("atg.taglib.dspjsp.OutputIsXML");
      request.setAttribute("atg.taglib.dspjsp.OutputIsXML", mIsXML);
    }

    // Maybe we are running in a PageFilter (JES)?
    mPageFilterEnabled = (null != request.getAttribute ("atg.PageFilter.enabled"));

    // This lookup serves the page-filter branch; the ordinary path looks the request up again
    // through Utils below.
    mRequest = ServletUtil.getDynamoRequest(request);

    // When running in a PageFilter, switch the request's parameter
    // delimiter as requested.
    if (mPageFilterEnabled && (mUseXmlParamDelimiter != null) && (null != mRequest)) {
      mUseXmlParamDelimiterRestore = mRequest.isUseXmlParamDelimiter();
      // The old delimiter is saved and the mode switched only when the two differ. For example,
      // request mode FALSE with attribute TRUE saves and switches, while TRUE with TRUE changes
      // nothing; end processing repeats the same test.
      if (! mUseXmlParamDelimiter.equals(mUseXmlParamDelimiterRestore)) {
        mParamDelimiterRestore = mRequest.getParameterDelimiter();
        mRequest.setUseXmlParamDelimiter(mUseXmlParamDelimiter);
        mRequest.setParameterDelimiter(ServletUtil.getParamDelimiter(mRequest));
      }
    }
    // Set before the page-filter return so that path also gets end processing and output
    // restoration.
    mStarted = true;

    //--------------------------------------------------
    // Don't distribute droplet events and don't change the existing request
    //--------------------------------------------------
    if (mPageFilterEnabled) {
      mPageFilterEnabled = true;

      // Redirection here and restoration at end use the same server check, so they always pair up.
      if (!ServletUtil.isDynamoJ2EEServer()) {
        DynamoHttpServletRequest dreq = ServletUtil.getDynamoRequest(request);

        if (dreq.getResponse() != null && !dreq.getResponse().isCommitted()) {
          ServletUtil.setDynamicContentHeaders(dreq, dreq.getResponse());
        }
        setPageContextOutputStreamAndWriter (dreq, dreq.getResponse());
      }

      if (sDspConfiguration != null) {
        sDspConfiguration.beginPageTag (mPageContext);
      }

      // In this mode no form events are sent and no enclosed marker is set, and end processing
      // skips endRequest because mPageFilterEnabled stays true until cleanup.
      return EVAL_BODY_INCLUDE;
    }

    //--------------------------------------------------
    // Note whether this page tag is nested inside another one
    if (request.getAttribute (ENCLOSED_PAGE_TAG_PARAM_NAME) != null) {
      mAlreadyEnclosed = true;
    } else {
      request.setAttribute (ENCLOSED_PAGE_TAG_PARAM_NAME, Boolean.TRUE);
    }

    // When Utils finds no Dynamo request, one is built from the servlet context, request and
    // response.
    if ((mRequest = Utils.getDynamoRequest(request)) == null) {
      // No Dynamo request yet, so create one.

      try {
        mRequest = ServletUtil.getDynamoRequest (mPageContext.getServletContext(), request,
                                                 mPageContext.getResponse());
      }
      catch (ServletException exc) {
        // mStarted is cleared before cleanup, so the end step reached later through doFinally
        // returns early for a request that was never set up.
        mStarted = false;
        performPerTagCleanup ();
        throw new ContainerJspException (exc.getMessage(), exc);
      }
      catch (IOException exc) {
        mStarted = false;
        performPerTagCleanup ();
        ServletUtil.handleJspTagIOException (exc);
        // If handleJspTagIOException returns instead of throwing, the body is skipped.
        return SKIP_BODY;
      }

      mResponse = mRequest.getResponse ();

      // Headers can only be changed before the response is committed.
      if (mResponse != null && !mResponse.isCommitted()) {
        ServletUtil.setDynamicContentHeaders(mRequest, mResponse);
      }

      setPageContextOutputStreamAndWriter (mRequest, mResponse);

      // Allow unrestricted access to the response output.
      mResponse.setStrictOutputAccess(false);
    }
    else {
      // Allow unrestricted access to the response output.
      mResponse = mRequest.getResponse ();
      if ((mRequest != null) && (mResponse != null)) {
        mResponse.setStrictOutputAccess(false);
      }

      // Only redirect the output to the page context when the request
      // itself is not a Dynamo request.
      if (!(request instanceof DynamoHttpServletRequest)) {
        if (mResponse != null && !mResponse.isCommitted()) {
          ServletUtil.setDynamicContentHeaders(mRequest, mResponse);
        }
        setPageContextOutputStreamAndWriter (mRequest, mResponse);
      }
    }

    // This is the same delimiter switch as in the page-filter branch, applied here to ordinary
    // requests.
    if (mRequest != null && mUseXmlParamDelimiter != null) {
      mUseXmlParamDelimiterRestore = mRequest.isUseXmlParamDelimiter();
      if (! mUseXmlParamDelimiter.equals(mUseXmlParamDelimiterRestore)) {
        mParamDelimiterRestore = mRequest.getParameterDelimiter();
        mRequest.setUseXmlParamDelimiter(mUseXmlParamDelimiter);
        mRequest.setParameterDelimiter(ServletUtil.getParamDelimiter(mRequest));
      }
    }

    // Only the first tag to claim after-gets on a request runs them at end; nested tags find the
    // claim taken and leave mClaimedAfterGets false.
    mClaimedAfterGets = false;
    if (mRequest != null && !mRequest.isAfterGetsClaimed()) {
      mRequest.setAfterGetsClaimed(true);
      mClaimedAfterGets = true;
    }

    //--------------------------------------------------
    // Deliver any pending form events

    if ((mRequest != null) && !mRequest.getFormEventsSent()) {
      // getFormEventsSent gates sending, so events go out once per request. The event servlet is
      // stored under _DropletEventServlet only after a send that did not throw.
      DropletEventServlet des = Utils.getDropletEventServlet();
      try {
        mSendEventsResult = des.sendEvents (mRequest, mResponse);
        mRequest.setAttribute ("_DropletEventServlet", des);
      }
      catch (DropletException exc) {
        throw new ContainerJspException (exc.getMessage(), exc);
      }
      catch (ServletException exc) {
        throw new ContainerJspException (exc.getMessage(), exc);
      }
      catch (IOException exc) {
        // Unlike the droplet and servlet failures above, an IO failure still calls beginPageTag
        // before it is handled.
        if (sDspConfiguration != null) {
          sDspConfiguration.beginPageTag (mPageContext);
        }
        ServletUtil.handleJspTagIOException (exc);
        return SKIP_BODY;
      }

      if (sDspConfiguration != null) {
        sDspConfiguration.beginPageTag (mPageContext);
      }

      // sendEvents decides whether the body is rendered; a false result skips it, but the
      // container still calls doEndTag.
      return (mSendEventsResult) ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }

    if (sDspConfiguration != null) {
      sDspConfiguration.beginPageTag (mPageContext);
    }

    return EVAL_BODY_INCLUDE;
  }

  /**
   * Restoring the XML attribute and the delimiter happens on each call while mRequest is set. The
   * rest runs only once per start because mStarted is cleared, and after cleanup mRequest is null,
   * so repeated calls do nothing.
   */
  void processEndTagIfNecessary () {
    // No matter what branch execution takes out of this method,
    // the OutputIsXML attribute must be reset to its
    // original value.
    if (mRequest != null) {
      if (mIsXMLRestore != null) {
        mRequest.setAttribute ("atg.taglib.dspjsp.OutputIsXML", mIsXMLRestore);
        mIsXMLRestore = null;
      }
      else if (mIsXML != null) {
        // When there was no earlier value, the attribute this tag set is removed instead.
        mRequest.removeAttribute ("atg.taglib.dspjsp.OutputIsXML");
      }

      // The mode is restored only when doStartTag's equality test showed a switch, and in that
      // case mParamDelimiterRestore holds the saved delimiter.
      if (mUseXmlParamDelimiter != null &&
          ! mUseXmlParamDelimiter.equals(mUseXmlParamDelimiterRestore)) {
        mRequest.setUseXmlParamDelimiter(mUseXmlParamDelimiterRestore);
        mRequest.setParameterDelimiter(mParamDelimiterRestore);
      }
    }

    // A tag that never started, or has already finished, skips after-gets, request ending and
    // output restoration.
    if (!mStarted)
      return;

    try {
      // Cleared before the work, so an exception below cannot lead doFinally to run the end step a
      // second time.
      mStarted = false;

      //--------------------------------------------------
      // End the request
      if (mRequest == null) {
        String msg = "**** dsp:page Error mRequest is null";
        System.out.println (msg);
        return;
      }

      if (mClaimedAfterGets) {
        DropletEventServlet.invokeDropletAfterGets(mRequest, mResponse);
        DropletEventServlet.invokeObjectAfterGets (mRequest, mResponse);
      }

      // Only the outermost tag outside a page filter removes the marker, ends the request and runs
      // post-request processors, in that order.
      if (!mAlreadyEnclosed && !mPageFilterEnabled) {
      mRequest.removeAttribute (ENCLOSED_PAGE_TAG_PARAM_NAME);
      mRequest.endRequest ();
        ServletUtil.processPostRequestProcessors
	  (mRequest, mResponse);
      }
    }
    finally {
      // The finally block restores output and clears per-tag state even when mRequest was null or
      // ending the request throws.
      if (!ServletUtil.isDynamoJ2EEServer()) {
        ServletRequest request = mPageContext.getRequest();
        restoreOldWriterAndOutputStream (request);
      }

      performPerTagCleanup ();
    }
  }

  /**
     Ends the page tag, finishes the request if this tag started it and
     restores the request state.
  **/
  public int doEndTag () throws JspException {
    // The configuration hook runs on every doEndTag, including the one doFinally makes after a
    // body exception, before the request is ended.
    if (sDspConfiguration != null) {
      sDspConfiguration.endPageTag (mPageContext);
    }

    processEndTagIfNecessary ();

    return Tag.EVAL_PAGE;
  }

  /**
   * After a normal doEndTag, mStarted is false and mRequest is null, so here only resetAttributes
   * has any effect. Otherwise the pending end step runs first.
   */
  public void release () {
    processEndTagIfNecessary ();
    resetAttributes ();
  }

  public void resetAttributes () {
    mParent = null;
    mPageContext = null;
  }

  /**
   * Does nothing for a null request or when no session manager is available.
   */
  void saveSessionData (DynamoHttpServletRequest pRequest) {
    if (pRequest == null)
      return;

    GenericSessionManager mgr = (GenericSessionManager)ServletUtil.getSessionManager();
    if (mgr != null)
      mgr.saveSessionData (pRequest);
    return;
  }

  /**
   * Clears the per-request fields but not mParent or mPageContext; the container sets those, and
   * resetAttributes clears them on release.
   */
  public void performPerTagCleanup () {
    mPageFilterEnabled = false;
    mRequest = null;
    mResponse = null;
    mSendEventsResult = false;
    mAlreadyEnclosed = false;
    mClaimedAfterGets = false;
    mIsXML = null;
    mIsXMLRestore = null;
    mUseXmlParamDelimiter = null;
    mParamDelimiterRestore = null;
  }

  /**
   * Always rethrows. An IOException, whether raw or wrapped in IOContainerJspException, is
   * rethrown as the underlying IOException rather than the wrapper.
   */
  public void doCatch (Throwable pThrowable)
    throws Throwable
  {
    // The end-page step is left to doEndTag, which doFinally runs while the tag is started.

    if (pThrowable instanceof IOException) {
      throw pThrowable;
    }
    if (pThrowable instanceof IOContainerJspException) {
      // Unwrap the 'real' IO exception and throw it. =)
      Throwable t = ((IOContainerJspException)pThrowable).getSourceException();
      if (t == null) {
        // Shouldn't happen, we always expect to have a valid source. In case it
        // does, fall back to just whatever exception was passed in.
        throw pThrowable;
      }
      throw t;
    }
    // With body-error logging on and one of the two servers ServletUtil tests for, an error is
    // logged once per request. Example: the first call with E wrapping C stores C and logs E. A
    // later call with C itself, or with another wrapper of C, only rethrows.
    if (DspOptions.getInstance().isDspPageLoggingBodyError() &&
        (ServletUtil.isJBoss() || ServletUtil.isWebSphere()))
      {
        DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
        if (request == null)
          throw pThrowable;
        Throwable throwable = (Throwable)request.getAttribute(LOGGED_EXCEPTION_PARAM_NAME);
        if (throwable != null && (throwable == pThrowable || throwable == pThrowable.getCause()))
          throw pThrowable;
        throwable = pThrowable.getCause();
        if (throwable == null)
          throwable = pThrowable;
        request.setAttribute(LOGGED_EXCEPTION_PARAM_NAME, throwable);
        // Log the error once, remembering it so it isn't logged again.
        request.logError(pThrowable);
      }
    throw pThrowable;
  }

  /**
   * Runs doEndTag only when the tag started but its end step has not run, as after a body
   * exception; a JspException from that late end is discarded rather than thrown from here.
   */
  public void doFinally () {
    if (mStarted) {
      try {
        doEndTag ();
      }
      catch (JspException exc) {
        // ignored
      }
    }
  }

}
