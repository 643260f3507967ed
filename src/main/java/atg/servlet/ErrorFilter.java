package atg.servlet;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * <p>
 * The intent of this filter is to come into play when we are handling
 * fixed Dynamo pages for exception error handling. It determines which
 * of our layers the request came from, so that pages are included from
 * that layer and not from the context root where those pages actually
 * live.
 * </p>
 *
 */
public class ErrorFilter implements Filter {
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/ErrorFilter.java#2 $$Change: 878943 $";

  //-------------------------------------
  // CONSTANTS
  //-------------------------------------
  protected static final String VCR_SERVICE_PATH         = "/atg/dynamo/service/VirtualContextRootService";

  protected static final String WAL_SERVICE_PATH         = "/atg/dynamo/service/WebAppLayeringService";

  private static final String ROOT_CONTEXT_PATH = "/";

  public static final String ERROR_FILTER_NEEDS_PIPELINE_EXECUTION = "atg.servlet.ErrorFilter.ErrorFilterNeedsPipelineExecution";

  public static final String ERROR_FILTER_COMPLETE                 = "atg.servlet.errorfilter.complete";

  public static final String ERROR_REQUEST_URI     = "javax.servlet.error.request_uri";

  // Current servlet URI and Context Path when 404 error occurs
  public static final String WEBLOGIC_SERVLET_ERROR_PAGE  = "weblogic.servlet.errorPage";

  public static final String WEBLOGIC_SERVLET_FORWARD_TARGET_SERVLET_PATH  = "weblogic.servlet.forward.target_servlet_path";

  //-------------------------------------
  // MEMBER VARIABLES
  //-------------------------------------
  protected VirtualContextRootService mVCRService = null;

  protected WebAppLayeringService mWALService = null;

  //-------------------------------------
  /**
   * Constructor
   */
  public ErrorFilter () {
	  super();
  }

  public void init (FilterConfig filterConfig) throws ServletException {
  }

  // If the VCRService has mappings, we must wrap the
  // incoming HttpServletRequest using the real or virtual URLs
  // on the request when the filter chain completes.
  public void doFilter (ServletRequest pServletRequest, ServletResponse pServletResponse, FilterChain pFilterChain) throws IOException, ServletException {
    // With no chain there is nothing to forward to, so the request is dropped without any
    // wrapping.
    if (pFilterChain == null)
      return;

    HttpServletRequest request = null;
    ServletRequest oRequest = pServletRequest;
    ServletResponse oResponse = pServletResponse;

    // Non-HTTP requests skip all error handling and fall through to the plain chain call at the
    // end.
    if (pServletRequest instanceof HttpServletRequest) {
      request = (HttpServletRequest)pServletRequest;

      // This attribute will be set in only one of two cases. First, we might
      // have been redirected as a 404 handler. Alternatively, a forward
      // might have been executed.
      String originalURL = (String)request.getAttribute(ERROR_REQUEST_URI);

      // Fix that reasserts the correctly restored servlet mapping path and
      // uri when presenting a JSP error page on a WebLogic server when the
      // error being address relates to a forward executed against the current
      // resource.
      if ((ServletUtil.isWebLogic()) && 
          (originalURL != null) && 
          (request.getAttribute("atg.servlet.ForwardFilter.FixForwardError") != null)) {
        // The map is expected to hold "context_path" and "servlet_path"; a missing key makes the
        // rebuilt URI contain the text "null".
        Map<String, String> fixForwardMap = (Map<String, String>)request.getAttribute("atg.servlet.ForwardFilter.FixForwardError");
        String ffContextPath = fixForwardMap.get("context_path");
        String ffServletPath = fixForwardMap.get("servlet_path");
        request.setAttribute(ERROR_REQUEST_URI, ffContextPath + ffServletPath);
        originalURL = ffContextPath + ffServletPath;
        // The attribute is removed so a later pass through this filter does not apply the same
        // correction again.
        request.removeAttribute("atg.servlet.ForwardFilter.FixForwardError");
      }
      
      // Check to see if we've already completed this, as the transition from our
      // filter onto the 404 for JSP error handling on WebLogic will call the filter
      // for a second time through, and we don't want to process it twice.      
      if ((originalURL != null) && (request.getAttribute(ERROR_FILTER_COMPLETE) == null)) {      

        // We use the current servlet path as a backup for trying to derive error URIs.
        // This lets us handle the 404 cases we didn't expect (and in fact, it lets us
        // handle some of the cases we did expect.) We do, however, try to use the
        // ERROR_REQUEST_URI first
        String servletPath = null;

        // On WebLogic the error page attribute is preferred, then the forward target path, and
        // only then the container's own servlet path.
        if (ServletUtil.isWebLogic()) {
          servletPath = (String)request.getAttribute(WEBLOGIC_SERVLET_ERROR_PAGE);

          if (servletPath == null) {
            servletPath = (String)request.getAttribute(WEBLOGIC_SERVLET_FORWARD_TARGET_SERVLET_PATH);
          }
        }

        if (servletPath == null) {
          servletPath = request.getServletPath();
        }

        String realContextPath = request.getContextPath();
        // For example, context "/store" and servlet path "/error.jsp" give "/store/error.jsp".
        String errorURL = realContextPath + servletPath;

        // Without the virtual context root service the request passes through unwrapped, even when
        // an error URI is present.
        if (getVCRService() != null) {
          String transformed = null;

          // try to transform the original URL using the information from the error URL.
          // If they are the same, no transformation is attempted and the error URL
          // is used instead.
          if ((originalURL != null) && (errorURL != null) && (!originalURL.equals(errorURL))) {
            // The transform runs only when the two URLs differ; a null result falls back to the
            // error URL below.
            transformed = getVCRService().transformRealURLToVirtualURL(originalURL, errorURL);
          }

          if (transformed == null) {
            transformed = errorURL;
          }

          // When neither virtual mappings nor layer mappings apply, the original objects are
          // passed on and the method returns at once, so the chain runs only once.
          if ((transformed != null) && (!getVCRService().hasVirtualContextRootMappings(transformed)) && (!hasWebAppLayerMappings(realContextPath))) {
            // If none of our layering services are involved, we skip all this processing
            // and just pass on the untouched request and response objects.

            pFilterChain.doFilter(oRequest, oResponse);
            return;
          } else if (transformed != null) {
            // We only do our processing if we're sure we have good information
            // to work with.

            ServletContext context = request.getSession().getServletContext();
            // This path comes from the session's servlet context, while realContextPath comes from
            // the request, and the two can differ under layering.
            String currentContextPath = context.getContextPath();
            boolean contextPathStripped = false;

            // some of our servers return an error URL which already has the context path,
            // so we need to strip it out here, or else our wrapped request will have a
            // bogus servlet path.
            if ((!StringUtils.isBlank(currentContextPath)) &&
                (!ROOT_CONTEXT_PATH.equals(currentContextPath)) &&
                (transformed.startsWith(currentContextPath)) &&
                (transformed.substring(currentContextPath.length()) != null) &&
                (transformed.substring(currentContextPath.length()).startsWith("/"))) {
              // For example, "/store/error.jsp" with context "/store" becomes "/error.jsp". A root
              // "/" or blank context is never stripped, and "/storefront/x" is not stripped for
              // "/store".
              transformed = transformed.substring(currentContextPath.length());
              contextPathStripped = true;
            }

            ErrorFilterRequestWrapper eRequest = new ErrorFilterRequestWrapper(request);
            eRequest.setServletPath(transformed);

            if (contextPathStripped) {
              // The request URI keeps a full path: the real context path is put back in front only
              // when it was stripped from the servlet path.
              eRequest.setRequestURI(realContextPath + transformed);
            }
            else {
              eRequest.setRequestURI(transformed);
            }

            oRequest = eRequest;
            // Set on the wrapper so a second pass through this filter skips the rewrite.
            oRequest.setAttribute(ERROR_FILTER_COMPLETE, "true");

            if ((ServletUtil.isWebSphere()) ||
                (ServletUtil.isWebLogic())) {
              // We need to be sure that the JSP Error processing AND this
              // filter are executed as normal when it kicks in the first time.
              oRequest.setAttribute(ERROR_FILTER_NEEDS_PIPELINE_EXECUTION, "true");
            }
          }
        }
      }
    }

    // Reached for every request not returned early above, whether wrapped or not.
    pFilterChain.doFilter(oRequest, oResponse);
  }

  public void destroy() {
  }

  /**
   * Returns true only when the layering service is resolvable and its map has the context root as
   * a key; a null root or a missing service gives false.
   */
  protected boolean hasWebAppLayerMappings (String pContextRoot) {
    if (pContextRoot == null)
      return false;

    // The service is looked up lazily and cached. A failed lookup is retried on every call because
    // the field stays null.
    if ((mWALService == null) && (Nucleus.getGlobalNucleus() != null)) {
      Object obj = Nucleus.getGlobalNucleus().resolveName(WAL_SERVICE_PATH);

      if (obj instanceof WebAppLayeringService) {
        mWALService = (WebAppLayeringService)obj;
      }
    }

    boolean hasMapping = false;

    if ((mWALService != null) && (mWALService.getContextRootToLayers() != null)) {
      if (mWALService.getContextRootToLayers().containsKey(pContextRoot)) {
        hasMapping = true;
      }
    }

    return hasMapping;
  }

  /**
   * Resolved lazily from the global Nucleus and cached once found; returns null when there is no
   * Nucleus or the component has another type.
   */
  protected VirtualContextRootService getVCRService() {
    if ((mVCRService == null) && (Nucleus.getGlobalNucleus() != null)) {
      Object obj = Nucleus.getGlobalNucleus().resolveName(VCR_SERVICE_PATH);

      if (obj instanceof VirtualContextRootService) {
        mVCRService = (VirtualContextRootService)obj;
      }
    }

    return mVCRService;
  }

  /**
   * Only the request URI and servlet path are overridden, and both return null until set;
   * everything else goes to the wrapped request.
   */
  public class ErrorFilterRequestWrapper extends HttpServletRequestWrapper {
    private String mRequestURI;

    private String mServletPath;

    public ErrorFilterRequestWrapper (HttpServletRequest pRequest) {
      super(pRequest);
    }

    public void setRequestURI (String pRequestURI) {
      mRequestURI = pRequestURI;
    }

    public String getRequestURI () {
      return mRequestURI;
    }

    public void setServletPath (String pServletPath) {
      mServletPath = pServletPath;
    }

    public String getServletPath () {
      return mServletPath;
    }
  }
}
