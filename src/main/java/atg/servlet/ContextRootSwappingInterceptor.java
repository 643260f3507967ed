package atg.servlet;

import atg.servlet.minimal.MinimalContainerUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * A TailPipelineInterceptor that sends a request meant for one context
 * root to the web application that really serves it: a subclass says
 * whether a request is one of its (shouldContinue) and where it goes
 * (getOtherContext); the request is then forwarded there, with the
 * original context root and servlet path kept for the ForwardFilter.
 */
public abstract class ContextRootSwappingInterceptor extends ContextRootSwappingService
  implements TailPipelineInterceptor
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The request attribute of the ForwardFilter's path fixes */
  static final String FIX_FORWARD = "atg.servlet.ForwardFilter.FixForward";

  /** Returns true if this interceptor handles the request. */
  protected abstract boolean shouldContinue(DynamoHttpServletRequest pRequest,
                                            HttpServletResponse pResponse, FilterChain pChain);

  /**
   * Returns where the path is served, or null if it is served where it
   * was asked for.
   */
  protected abstract ServletContextInfo getOtherContext(ServletContext pContext, String pPath,
                                                        boolean pCheckForValidPath);

  /**
   * Records, in pFixForwardMap, paths the forward would get wrong; the
   * base records none.
   */
  protected void preDispatch(DynamoHttpServletRequest pRequest, HttpServletResponse pResponse,
                             FilterChain pChain, String pOriginalContextRoot,
                             ServletContext pOtherContext, String pServletPath,
                             Map<String, String> pFixForwardMap)
  {
  }

  /**
   * Called after the request came back from the other web application;
   * the base does nothing.
   */
  protected void handleCleanup(DynamoHttpServletRequest pRequest, HttpServletResponse pResponse,
                               FilterChain pChain, ServletContext pContext)
  {
  }

  /**
   * Returns the full URL that decides where the request goes, or null to
   * use the request URI.
   */
  protected String getFullUrlForRequest(DynamoHttpServletRequest pRequest) {
    return null;
  }

  public boolean preInterceptRequest(DynamoHttpServletRequest pRequest, HttpServletResponse pResponse,
                                     FilterChain pChain)
  {
    // Never claims a request here; all the work is done in interceptRequest.
    return false;
  }

  /**
   * Forwards the request to the web application that serves it; returns
   * true if it did.
   */
  public boolean interceptRequest(DynamoHttpServletRequest pRequest, HttpServletResponse pResponse,
                                  FilterChain pChain)
    throws IOException, ServletException
  {
    // A request this interceptor does not handle passes on before any lookup.
    if (!shouldContinue(pRequest, pResponse, pChain))
      return false;
    // The subclass's full URL only chooses the target; the current context below still comes from
    // the request URI.
    String path = getFullUrlForRequest(pRequest);
    if (path == null)
      path = pRequest.getRequestURI();
    ServletContext context = MinimalContainerUtil.getContext(pRequest.getRequestURI());
    // True asks getOtherContext to check that the path is valid.
    ServletContextInfo info = getOtherContext(context, path, true);
    // With no target, or a target that cannot be reached, the request continues where it is.
    if (info == null || info.getServletContext() == null)
      return false;
    RequestDispatcher dispatcher = info.getServletContext().getRequestDispatcher(info.getServletPath());
    // The servlet API lets getRequestDispatcher return null; the request then stays here.
    if (dispatcher == null)
      return false;
    // A fresh map for each request. The attribute is set only when a subclass recorded a fix, so a
    // missing attribute means there are no fixes.
    Map<String, String> fixForward = new HashMap<String, String>();
    preDispatch(pRequest, pResponse, pChain, info.getOriginalContextRoot(), info.getServletContext(),
                info.getServletPath(), fixForward);
    if (!fixForward.isEmpty())
      pRequest.setAttribute(FIX_FORWARD, fixForward);
    if (isLoggingDebug())
      logDebug("forwarding " + path + " to " + info);
    try {
      // The servlet API rejects a forward once the response is committed.
      dispatcher.forward(pRequest, pResponse);
    }
    finally {
      // Cleanup runs even when the forward throws, and the exception still propagates.
      handleCleanup(pRequest, pResponse, pChain, info.getServletContext());
    }
    // True tells the pipeline that the request was handled here.
    return true;
  }
}
