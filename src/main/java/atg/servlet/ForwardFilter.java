package atg.servlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

//------------------------------------------------------------------------------
// class: ForwardFilter
//------------------------------------------------------------------------------

/**

   A filter that restores the original HttpServletRequest path values
   for forwarded requests.

*/

@SuppressWarnings("all")
public class ForwardFilter 
  implements Filter
{
  //-------------------------------------
  /**
   * The class version string.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ForwardFilter.java#3 $$Change: 882941 $";

  //-------------------------------------
  /**
   * Attribute name for holding the FixForward values.
   **/
  public static final String FIX_FORWARD_ERROR = 
    "atg.servlet.ForwardFilter.FixForwardError";

  /**
   * Attribute name for holding the FixForward values. 
   **/
  public static final String FIX_FORWARD = 
    "atg.servlet.ForwardFilter.FixForward";
   
  /**
   * Attribute name marking a dispatcher forward whose request URI needs fixing.
   **/
  public static final String FIX_DISPATCHER_FORWARD = 
    "atg.servlet.ForwardFilter.FixDispatcherForward";
   
  /**
   * Attribute name for enabling the page filter after a forward.
   **/
  public static final String ENABLE_PAGE_FILTER_AFTER_FORWARD = 
    "atg.servlet.ForwardFilter.EnablePageFilterAfterForward";
  
  public static final String FIX_FORWARD_CONTEXT_PATH = "context_path";

  public static final String FIX_FORWARD_SERVLET_PATH = "servlet_path";
  
  //-------------------------------------
  /**
   * WebSphere uses this attribute to store the non-decoded request URI. 
   **/
  private static final String WEBSPHERE_URI_ATTRIBUTE =
    "com.ibm.websphere.servlet.uri_non_decoded";

  //-------------------------------------
  /**
   * Standard servlet forward and include attribute names. 
   **/
  public static final String FORWARD_REQUEST_URI =
    "javax.servlet.forward.request_uri";

  public static final String FORWARD_CONTEXT_PATH =
    "javax.servlet.forward.context_path";

  public static final String FORWARD_SERVLET_PATH =
    "javax.servlet.forward.servlet_path";

  public static final String FORWARD_PATH_INFO =
    "javax.servlet.forward.path_info";

  public static final String FORWARD_QUERY_STRING =
    "javax.servlet.forward.query_string";

  public static final String INCLUDE_REQUEST_URI = 
    "javax.servlet.include.request_uri";

  public static final String INCLUDE_CONTEXT_PATH = 
    "javax.servlet.include.context_path";

  public static final String INCLUDE_SERVLET_PATH = 
    "javax.servlet.include.servlet_path";

  public static final String INCLUDE_PATH_INFO = 
    "javax.servlet.include.path_info";

  public static final String INCLUDE_QUERY_STRING = 
    "javax.servlet.include.query_string";

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Define destroy to implement Filter interface.
   **/
  
  public void destroy() {}

  //-------------------------------------

  /**
   * Define init to implement Filter interface.
   **/
  
  public void init(FilterConfig pFilterConfig)
    throws ServletException {}

  //-------------------------------------
  /**
   * Define doFilter to implement Filter interface.
   **/
  
  public void doFilter(ServletRequest pServletRequest, ServletResponse pServletResponse,
                       FilterChain pFilterChain)
    throws IOException, ServletException
  {
    // Without a chain there is nothing to pass the request on to, so the filter does nothing at
    // all.
    if (pFilterChain == null)
    {
      return;
    }

    ServletRequest request = pServletRequest;
    ServletResponse response = pServletResponse;

    ForwardFilterRequestWrapper wrequest = null;
    boolean needToRemoveFixForwardAttribute = false;

    // A wrapper coming through again takes its path values back from
    // the wrapped request.
    if (request instanceof ForwardFilter.ForwardFilterRequestWrapper)
      ((ForwardFilter.ForwardFilterRequestWrapper) request).revertRequestProperties();

    if (request != null && request instanceof HttpServletRequest)
    {
      HttpServletRequest httpRequest = (HttpServletRequest) request;
      
      // These are the values as the container sees them after the forward; they are saved before
      // any wrapping so they can be published as the include attributes below.
      String fRequestURI = httpRequest.getRequestURI();
      String fContextPath = httpRequest.getContextPath();
      String fServletPath = httpRequest.getServletPath();
      String fPathInfo = httpRequest.getPathInfo();
      String fQueryString = httpRequest.getQueryString();

      //-------------------------------------
      // FIX_FORWARD
      // WARNING: The attribute requestURI could be null
      // It depends on web server
      if (request.getAttribute(ForwardFilter.FIX_FORWARD)!=null)
      {
        // Set only when a FIX_FORWARD map was found; it also gates the JBoss 404 handling in the
        // catch block.
        needToRemoveFixForwardAttribute = true;

        Map<String, String> fixForwardMap = 
          (Map) request.getAttribute(ForwardFilter.FIX_FORWARD);

        String requestURI = null;

        // Prefer the WebSphere non-decoded URI, falling back to the
        // standard forward attribute.
        requestURI = (String) request.getAttribute(ForwardFilter.WEBSPHERE_URI_ATTRIBUTE);        
        // Either attribute may be absent depending on the container, so the restored request URI
        // can still be null.
        if (requestURI == null)
        {
          requestURI = 
            (String) request.getAttribute(ForwardFilter.FORWARD_REQUEST_URI);
        }
         
        // The remaining values come from the standard forward attributes,
        // unless the fix forward map supplies them.
        String pathInfo = 
          (String) request.getAttribute(ForwardFilter.FORWARD_PATH_INFO);
        String queryString = 
          (String) request.getAttribute(ForwardFilter.FORWARD_QUERY_STRING);
        String contextPath = null;
        String servletPath = null;

        // A non-null map entry wins over the container's forward attribute; an entry holding null
        // falls through to the attribute.
        if (fixForwardMap.get(FIX_FORWARD_CONTEXT_PATH) != null)
          contextPath = fixForwardMap.get(FIX_FORWARD_CONTEXT_PATH);
        else 
          contextPath = 
            (String) request.getAttribute(ForwardFilter.FORWARD_CONTEXT_PATH);
        if (fixForwardMap.get(FIX_FORWARD_SERVLET_PATH) != null)
          servletPath = fixForwardMap.get(FIX_FORWARD_SERVLET_PATH);
        else
          servletPath = 
            (String) request.getAttribute(ForwardFilter.FORWARD_SERVLET_PATH);
         
        // A new wrapper starts with mNeedToRevert set, so a later pass through the filter with
        // this wrapper restores the wrapped request's values once.
        wrequest = new ForwardFilterRequestWrapper(httpRequest);
        
        wrequest.setRequestURI(requestURI);
        wrequest.setContextPath(contextPath);
        wrequest.setServletPath(servletPath);
        wrequest.setPathInfo(pathInfo);
        wrequest.setQueryString(queryString);
        
        // set the current, i.e. include, into the request lookup attributes.
        wrequest.setAttribute(ForwardFilter.INCLUDE_REQUEST_URI, 
                              fRequestURI);
        // Publishing the post-forward values as include attributes makes the target read as an
        // include of the original request, which GenericFileServlet relies on to pick its path.
        wrequest.setAttribute(ForwardFilter.INCLUDE_CONTEXT_PATH, 
                              fContextPath);
        wrequest.setAttribute(ForwardFilter.INCLUDE_SERVLET_PATH, 
                              fServletPath);
        wrequest.setAttribute(ForwardFilter.INCLUDE_PATH_INFO, 
                              fPathInfo);
        wrequest.setAttribute(ForwardFilter.INCLUDE_QUERY_STRING, 
                              fQueryString);

        // invalidate the forward values
        wrequest.removeAttribute(ForwardFilter.FORWARD_REQUEST_URI);
        // The forward attributes are removed only after their values were read above; reversing
        // the order would lose them.
        wrequest.removeAttribute(ForwardFilter.FORWARD_CONTEXT_PATH);
        wrequest.removeAttribute(ForwardFilter.FORWARD_SERVLET_PATH);
        wrequest.removeAttribute(ForwardFilter.FORWARD_PATH_INFO);
        wrequest.removeAttribute(ForwardFilter.FORWARD_QUERY_STRING);
         
        // From here on the chain sees the restored path values instead of the container's
        // forwarded ones.
        request = wrequest;

        // On WebLogic, outside of an error dispatch, keep the fix forward
        // values available under FIX_FORWARD_ERROR.
        if (ServletUtil.isWebLogic() &&
            request.getAttribute("javax.servlet.error.request_uri") == null)
          wrequest.setAttribute(ForwardFilter.FIX_FORWARD_ERROR, 
                                fixForwardMap);
      }

      // Removing the marker stops a later pass through this filter from wrapping the same request
      // again.
      if (wrequest != null && needToRemoveFixForwardAttribute)
        wrequest.removeAttribute(ForwardFilter.FIX_FORWARD);


      //-------------------------------------
      // FIX_DISPATCHER_FORWARD
      if (request.getAttribute(ForwardFilter.FIX_DISPATCHER_FORWARD)!=null)
      {
        // The marker is cleared first so that the fix is applied once per dispatch.
        request.removeAttribute(ForwardFilter.FIX_DISPATCHER_FORWARD);
         
        DynamoHttpServletRequest dRequest = ServletUtil.getCurrentRequest();
         
        // The current request URI is copied only when one has already been set and it differs;
        // this branch requires a current DynamoHttpServletRequest to exist.
        if (dRequest.isRequestURISet() && 
            !fRequestURI.equals(dRequest.getRequestURI()))
        {
          dRequest.setRequestURI(fRequestURI);
        }
      }
    }
     
    try
    {
      pFilterChain.doFilter(request, response);
    }
    catch (ServletException e)
    {
      // Only a request this filter rewrote gets the 404; every other ServletException is rethrown
      // unchanged.
      if (needToRemoveFixForwardAttribute &&
          response instanceof HttpServletResponse &&
          ServletUtil.isJBoss() &&
          e.getMessage() != null &&
          e.getMessage().endsWith("not found"))
      {
        // On JBoss a fixed forward to a missing resource ends in a
        // "not found" ServletException; answer it with a 404.
        ((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
      }
      else
        throw e;
    }
  }

  //-------------------------------------
  /**
   * Define ForwardFilterRequestWrapper to vary DynamoHttpServletRequest 
   * properties.
   **/
  public class ForwardFilterRequestWrapper
    extends HttpServletRequestWrapper
  {
    /**
     * True from construction until the first revertRequestProperties call, so reverting happens at
     * most once.
     */
    boolean mNeedToRevert = false;

    private String mRequestURI;
    private String mContextPath;
    private String mServletPath;
    private String mPathInfo;
    private String mQueryString;

    //-------------------------------------
    /**
     * The constructor takes the incoming request and sets the flag to 
     * revert the stored variable to the new forward values.
     **/
    public ForwardFilterRequestWrapper(HttpServletRequest pRequest)
    {
      super(pRequest);
      
      mNeedToRevert = true;
    }

    //-------------------------------------
    /**
     * Reverts this wrapper's path values to those of the wrapped request,
     * once.
     **/
    public void revertRequestProperties()
    {
      // The include attributes are dropped first, so the wrapped request's own values are not
      // hidden by the ones doFilter added.
      if (mNeedToRevert && getRequest() instanceof HttpServletRequest)
      {
        HttpServletRequest httpRequest = (HttpServletRequest) getRequest();

        // Drop the include attributes set by doFilter.
        removeAttribute(ForwardFilter.INCLUDE_REQUEST_URI);
        removeAttribute(ForwardFilter.INCLUDE_CONTEXT_PATH);
        removeAttribute(ForwardFilter.INCLUDE_SERVLET_PATH);
        removeAttribute(ForwardFilter.INCLUDE_PATH_INFO);
        removeAttribute(ForwardFilter.INCLUDE_QUERY_STRING);
        
        mRequestURI = httpRequest.getRequestURI();
        mContextPath = httpRequest.getContextPath();
        mServletPath = httpRequest.getServletPath();
        mPathInfo = httpRequest.getPathInfo();
        mQueryString = httpRequest.getQueryString();
        
        // Clearing the flag makes later calls no-ops, even if the wrapped request's values change
        // afterwards.
        mNeedToRevert = false;
      }
    }

    //-------------------------------------

    public void setRequestURI(String pRequestURI)
    {
      mRequestURI = pRequestURI;
    }
    
    /**
     * Returns only the value stored here and never falls back to the wrapped request, so a null
     * set by doFilter stays null.
     */
    public String getRequestURI()
    {
      return mRequestURI;
    }

    //-------------------------------------
    
    public void setContextPath(String pContextPath)
    {
      mContextPath = pContextPath;
    }
    
    public String getContextPath()
    {
      return mContextPath;
    }

    //-------------------------------------
    
    public void setServletPath(String pServletPath)
    {
      mServletPath = pServletPath;
    }

    public String getServletPath()
    {
      return mServletPath;
    }

    //-------------------------------------
    
    public void setPathInfo(String pPathInfo)
    {
      mPathInfo = pPathInfo;
    }
    
    public String getPathInfo()
    {
      return mPathInfo;
    }

    //-------------------------------------
    
    public void setQueryString(String pQueryString)
    {
      mQueryString = pQueryString;
    }
    
    public String getQueryString()
    {
      return mQueryString;
    }

  } // end of ForwardFilterRequestWrapper class.
}

// end of ForwardFilter class.
