package atg.servlet;

import atg.core.util.StringUtils;

import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>This class is an interceptor for context root / virtual context root processing. This
 * interceptor allows access to resources from other URIs, allowing non-Java EE applications to
 * reside within the same web application. URIs directly routed to other URIs are called virtual
 * URIs, as the application code is not rooted at this URI.</p>
 *
 *
 */
public 
class VirtualContextRootInterceptor
  extends ContextRootSwappingInterceptor
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/VirtualContextRootInterceptor.java#2 $$Change: 878943 $";


  //-------------------------------------
  // virtualContextRootService property
  //-------------------------------------

    private VirtualContextRootService mVirtualContextRootService;

    /**
     * Set the VirtualContextRootService associated with this Interceptor
     */
    public void setVirtualContextRootService(VirtualContextRootService pVirtualContextRootService) {
        this.mVirtualContextRootService = pVirtualContextRootService;
    }

    /**
     * Get the VirtualContextRootService associated with this Interceptor
     */
    public VirtualContextRootService getVirtualContextRootService() {
      return mVirtualContextRootService;
    }

  //---------------------------------------
  /**
   * Set the forward mapping before execution of processRequestThroughSwappedContext.
   */
  @Override
  protected void preDispatch(
    DynamoHttpServletRequest pRequest,
    HttpServletResponse pResponse,
    FilterChain pChain,
    String pOriginalContextRoot,
    ServletContext pOtherContext,
    String pServletPath,
    Map<String, String> pFixForwardMap)
  {
    // Because the forward path and servlet path have already been set on the request and response by
    // ServletContext.getRequestDispatcher(String path), the path calculated by the forward mechanism
    // can be wrong in the case of a fully qualified URI. Prevent this by
    // setting the forward context path and servlet path.
    if (!StringUtils.isEmpty(pOriginalContextRoot) && !StringUtils.isEmpty(pServletPath))
      {
        // Both values go in only when both are non-empty, so a partial fix never overrides the
        // forward mechanism's own paths.
        pFixForwardMap.put("context_path", pOriginalContextRoot);
        pFixForwardMap.put("servlet_path", pServletPath);
      }
  }

  //---------------------------------------
  /**
   * Determine whether a virtual context root mapping exists equal to the servlet path of
   * the request. If not, no further processing is necessary. Delegates to the Virtual Context Root Service.
   * @param pRequest the request
   * @param pResponse the response
   * @param pChain the chain
   * @return true if the request/response should continue with this interceptor
   */
  @Override
  protected boolean shouldContinue(DynamoHttpServletRequest pRequest, HttpServletResponse pResponse, FilterChain pChain)
  {
    boolean success = true;
    String requestURI = null;
    if (pRequest != null) {
      // With a URL pattern filter the lookup key is the full pattern-matching URL, since the site,
      // and so its context root, may depend on host as well as path.
      if ((getVirtualContextRootService() != null) && (getVirtualContextRootService().getURLPatternMatchingRuleFilter() != null)) {
        // This is needed to handle fully qualified URLs.  The actual virtual context root 
        // should be determined from the fully-qualified, pattern-matching URL, not
        // just the servlet path.
        requestURI = getVirtualContextRootService().getURLPatternMatchingRuleFilter().getPatternMatchingURLForRequest(pRequest);
      } else {
        // Without that filter only the plain request URI is used; requestURI stays null when
        // pRequest is null.
        requestURI = pRequest.getRequestURI();
      } 
    }

    // No service, or no mapping for the URI, makes this interceptor step aside and the request
    // proceed normally.
    if ((getVirtualContextRootService() == null)||(!getVirtualContextRootService().hasVirtualContextRootMappings(requestURI)))
    {
      success =  false;
    }
    return success;
  }

  //---------------------------------------
  /** 
   * Determine the next context root to try (the context root of the request swapped context),
   * by delegating to the VirtualContextRootService.
   * @param pContext the servlet context
   * @param pPath the path
   * @param pCheckForValidPath whether to check that the path is valid
   * @return ServletContextInfo 
   */
  @Override
  protected ServletContextInfo getOtherContext(ServletContext pContext, String pPath, boolean pCheckForValidPath)
  {
    String servletPath = pPath;
    // Assumes the service is set; shouldContinue returns false without one, so this is reached
    // only after that check passed.
    ServletContextInfo contextInfo = getVirtualContextRootService().
        getContextRootForVirtualContextRoot(pContext, servletPath, pCheckForValidPath);

    return contextInfo;
  }
  
  //---------------------------------------
  /**
   * Retrieve the full RequestURI for this request.
   * This method helps to support fully qualified URLs.  If the URLPatternMatchingRuleFilter is being
   * used to derive the siteID (e.g. virtualContextRoot), the full RequestURI must be passed in,
   * since the plain request URI holds only the path and a proper virtual context root lookup
   * cannot be done with it alone.
   * 
   * @param pRequest the request
   * @return the pattern matching URL for the request, or null if there is no URLPatternMatchingRuleFilter
   */
  @Override
  protected String getFullUrlForRequest(DynamoHttpServletRequest pRequest) {
    String fullUrl = null;
    // Null here tells the caller to use the plain request URI; it is returned when there is no
    // service or no pattern filter.
    if ((getVirtualContextRootService() != null) && (getVirtualContextRootService().getURLPatternMatchingRuleFilter() != null)) {
      fullUrl =  getVirtualContextRootService().getURLPatternMatchingRuleFilter().getPatternMatchingURLForRequest(pRequest);
    } 
    return fullUrl;
  }
  
  //---------------------------------------
  /** 
   * There is no cleanup needed for this subclass
   * Implemented as an empty method.
   * @param pRequest the request
   * @param pResponse the response
   * @param pChain the chain
   * @param pContext the context
   */
  @Override
  protected void handleCleanup (DynamoHttpServletRequest pRequest,
      HttpServletResponse pResponse,
      FilterChain pChain,
      ServletContext pContext) {
  }

}
