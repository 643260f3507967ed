package atg.servlet;

import atg.core.util.ResourceUtils;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * A generic servlet that delegates the handling of the servlet call
 * to another servlet or to another resource, such as an SSI resource
 * or a JSP.  It provides customization of whether to dispatch to the
 * other resource as an include or as a forward.
 * <P>
 *
 * <h3>Dispatching</h3>
 *
 * The resource is dispatched to however by default the methodName property is
 * set to "include".
 *
 * <p>
 *
 * The dispatch is performed by finding a ServletContext, possibly using
 * a context URI request attribute, that contains either the resource path
 * or the named servlet.  If a servletName is provided,
 * then getNamedDispatcher is performed to find the RequestDispatcher,
 * else getRequestDispatcher is performed with the resource path.
 *
 * <p>
 *
 * If the resource path is a fully qualified URI, then it had better be the same
 * context or the wrong context will be asked to find a resource.
 *
 * <h3>Request attributes</h3>
 *
 * ContextURI - used only to find the appropriate ServletContext
 *
 * ServletName and PathURI - one or the other is used (ServletName has
 * precedence) to dispatch to the resource to handle the request.
 *
 * Method - this takes a method name, "include" or "forward", to control how
 * the context dispatches to the other resource.
 **/

public class DispatchServlet extends GenericServletService {
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/DispatchServlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Static variables
  //-------------------------------------

  /** message resource bundle **/
  static final String sResourceBundleName =
    "atg.servlet.ServletResources";

  /** message resource bundle **/
  static final ResourceBundle sResourceBundle =
    ResourceUtils.getBundle(sResourceBundleName);

  /** Method - include **/
  static final int METHOD_INCLUDE = 1;

  /** Method - forward **/
  static final int METHOD_FORWARD = 2;

  /** Method name - include **/
  static final String METHODNAME_INCLUDE = "include";

  /** Method name - forward **/
  static final String METHODNAME_FORWARD = "forward";

  //-------------------------------------
  /**
   * This is the prefix that is used in front of attribute names to identify
   * names that are for internal use only.
   **/

  static final String ATTRIBUTE_PREFIX = "atg.servlet";

  //-------------------------------------
  /**
   * This is passed as an attribute to cause the ContextURI to exist in the
   * request.
   **/

  public static final String ATTRIBUTE_CONTEXTURI = ATTRIBUTE_PREFIX + ".contexturi";

  //-------------------------------------
  /**
   * This is passed as an attribute to name the servlet to dispatch to.
   * If it is null, the PathURI attribute is used instead.
   **/

  public static final String ATTRIBUTE_SERVLETNAME = ATTRIBUTE_PREFIX + ".servletname";

  //-------------------------------------
  /**
   * This is passed as an attribute to cause the PathURI (aka URI/ResourceName)
   * parameter to exist in the request.
   **/

  public static final String ATTRIBUTE_PATHURI = ATTRIBUTE_PREFIX + ".pathuri";

  //-------------------------------------
  /**
   * This is passed as an attribute to cause the Method to be used the
   * same way as when it is set as a parameter.
   **/

  public static final String ATTRIBUTE_METHOD = ATTRIBUTE_PREFIX + ".method";

  //-------------------------------------
  // Property: Method
  //-------------------------------------

  /** Method **/
  int mMethod = METHOD_INCLUDE;

  /**
   * Set the method as METHOD_*
   **/

  void setMethod(int pMethod) {
    mMethod = pMethod;
  }

  /**
   * Get the method as METHOD_*
   **/

  int getMethod() {
    return mMethod;
  }

  //-------------------------------------

  /** Method name **/
  String mMethodName = METHODNAME_INCLUDE;

  /**
   * Set the method as method name
   **/

  public void setMethodName(String pMethodName) {
    mMethodName = pMethodName;
  }

  //-------------------------------------
  /**
   * Get the method as method name
   **/

  public String getMethodName() {
    return mMethodName;
  }

  //-------------------------------------

  void initMethod()
    throws ServletException
  {
    String name = getMethodName();

    // Any methodName other than exactly "include" or "forward", including null, resolves to
    // include, so a typo in configuration silently becomes an include rather than a startup
    // failure.
    if (METHODNAME_INCLUDE.equals(name))
      setMethod(METHOD_INCLUDE);
    else if (METHODNAME_FORWARD.equals(name))
      setMethod(METHOD_FORWARD);
    else
      setMethod(METHOD_INCLUDE);
  }

  //-------------------------------------

  /**
   * Perform any service startup processing
   * @param pServletConfig the context that we are running in
   * @exception ServletException thrown if there is a problem in initialization
   **/

  @Override
  public void startService(ServletConfig pServletConfig)
    throws ServletException
  {
    // The numeric method is derived once at startup, so changing methodName afterwards has no
    // effect on dispatching until the service is started again.
    initMethod();
  }

  //-------------------------------------
  // Dispatch
  //-------------------------------------

  /**
   * Get the method to be used (between include or forward)
   * @param pRequest the ServletRequest
   * @param pResponse the ServletResponse
   * @return the method as METHOD_?
   **/

  protected int getMethod(ServletRequest pRequest,
                          ServletResponse pResponse)
  {
    int method;
    // An unrecognized or missing Method attribute leaves the configured method in place, so
    // callers can override only with exactly "include" or "forward"; the match is case-sensitive.
    String methodName = (String)pRequest.getAttribute(ATTRIBUTE_METHOD);

    method = getMethod();

    if (methodName != null) {
      if (METHODNAME_INCLUDE.equals(methodName))
        method = METHOD_INCLUDE;
      else if (METHODNAME_FORWARD.equals(methodName))
        method = METHOD_FORWARD;
      else
        method = getMethod();
    }

    return(method);
  }

  //-------------------------------------

  /**
   * This is the primary dispatching method.  It handles the case when a
   * RequestDispatcher was already found and is now passed in.
   *
   * @param pDispatcher the already found RequestDispatcher
   * @param pMethod is either METHOD_(INCLUDE|FORWARD)
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatch(RequestDispatcher pDispatcher,
                                 int pMethod,
                                 ServletRequest pRequest,
                                 ServletResponse pResponse)
    throws IOException, ServletException
  {
    // A caller may pass any int; only METHOD_INCLUDE (1) and METHOD_FORWARD (2) are honoured as
    // given, and anything else, such as 0, is replaced by the configured method.
    int                           method = pMethod;

    // Fall back to the configured method if the passed one is unknown
    if ( (pMethod != METHOD_INCLUDE) && (pMethod != METHOD_FORWARD) )
      method = getMethod();

    if (isLoggingDebug())
      logDebug("dispatcher = " + pDispatcher);

    // Handle the cases we know about

    if (pDispatcher != null) {
      if (isLoggingDebug())
        logDebug("dispatching..");

      if (method == METHOD_INCLUDE) {
        if (isLoggingDebug())
          logDebug("method = include");

        // With include, the target writes into this response and control returns here, so the
        // caller may still add output after the dispatch.
        pDispatcher.include(pRequest, pResponse);
      } else {
        if (method == METHOD_FORWARD) {
          if (isLoggingDebug())
            logDebug("method = forward");

          // With forward, the target takes over the response, so callers should not write to
          // pResponse once this returns.
          pDispatcher.forward(pRequest, pResponse);
        } else {
          if (isLoggingDebug()) {
            logDebug("unknown method = " + method);
          }

          // This branch is reached only if the configured method itself holds a value other than 1
          // or 2; a non-HTTP response gets no error and the request ends with no output.
          if (pResponse instanceof HttpServletResponse) {
            HttpServletResponse res = (HttpServletResponse) pResponse;

            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
          }
        }
      }

      if (isLoggingDebug())
        logDebug("done!");
    } else {
      if (isLoggingDebug())
        logDebug("null dispatcher");

      // No dispatcher means the servlet name or path was null or could not be resolved; HTTP
      // callers get a 404, while non-HTTP responses are left untouched.
      if (pResponse instanceof HttpServletResponse) {
        HttpServletResponse res = (HttpServletResponse) pResponse;

        res.sendError(HttpServletResponse.SC_NOT_FOUND);
      }
    }
  }

  //-------------------------------------

  /**
   * This is the primary dispatching method.  It handles the case when a
   * RequestDispatcher was already found and is now passed in.
   *
   * @param pDispatcher the already found RequestDispatcher
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatch(RequestDispatcher pDispatcher,
                              ServletRequest pRequest,
                              ServletResponse pResponse)
    throws IOException, ServletException
  {
    // The method comes from the request attribute at this point, so the attribute must still be
    // present; once handleService has removed it, the configured method is used instead.
    serviceDispatch(pDispatcher,
                    getMethod(pRequest, pResponse),
                    pRequest, pResponse);
  }

  //-------------------------------------
  /**
   * Dispatches to a servlet found by name in the indicated context.
   *
   * @param pContextURI the URI to the ServletContext that is to be searched
   * @param pServletName the name of the servlet in the ServletContext
   * @param pMethod is either METHOD_(INCLUDE|FORWARD)
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatchByName(String pContextURI,
                                       String pServletName,
                                       int pMethod,
                                       ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws IOException, ServletException
  {
    RequestDispatcher dispatcher;
    ServletContext context;

    // Use the current servlet context.  And, if there is
    // a contextURI parameter present, use it as the place	
    // to get to it.  Else use the current context uri.

    context = getServletContext();

    // getContext may return null when the container does not expose the other context, and the
    // named lookup below depends on a non-null context.
    if (pContextURI != null)
      context = getServletContext().getContext(pContextURI);

    // This context should have been found

    dispatcher = null;

    // With a null servlet name no lookup is attempted, so the dispatch ends in a 404 for HTTP
    // responses.
    if ((pServletName != null) && (context != null))
      dispatcher = context.getNamedDispatcher(pServletName);

    // Now perform the primary dispatching code

    serviceDispatch(dispatcher, pMethod, pRequest, pResponse);
  }

  //-------------------------------------
  /**
   * Dispatches to a servlet found by name in the indicated context, using
   * the method determined from the request.
   *
   * @param pContextURI the URI to the ServletContext that is to be searched
   * @param pServletName the name of the servlet in the ServletContext
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatchByName(String pContextURI,
                                       String pServletName,
                                       ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws IOException, ServletException
  {
    // Now perform the primary dispatching code

    serviceDispatchByName(pContextURI,
                          pServletName,
                          getMethod(pRequest, pResponse),
                          pRequest, pResponse);
  }

  //-------------------------------------

  /**
   * This is one of the primary dispatching methods.  It handles the case where
   * the read location was from somewhere in another context.
   *
   * @param pContextURI is the URI to the ServletContext that is to be searched
   * @param pResourcePath is the resource path to find the resource
   * @param pMethod is either METHOD_(INCLUDE|FORWARD)
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatchByPath(String pContextURI,
                                       String pResourcePath,
                                       int pMethod,
                                       ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws IOException, ServletException
  {
    RequestDispatcher	dispatcher;
    ServletContext      context;

    // Use the current servlet context.  And, if there is
    // a contextURI parameter present, use it as the place	
    // to get to it.  Else use the current context uri.

    context = getServletContext();

    // A cross-context lookup can return null; the path lookup below then falls back to the
    // request's own dispatcher.
    if (pContextURI != null)
      context = getServletContext().getContext(pContextURI);

    // Get the dispatcher from the context if there is one,
    // else from the request itself.

    dispatcher = null;

    // Without an else, the nested if binds the else to the context check; a null path leaves the
    // dispatcher null and yields a 404.
    if (pResourcePath != null)
      if (context != null)
        dispatcher = context.getRequestDispatcher(pResourcePath);
      else
        dispatcher = pRequest.getRequestDispatcher(pResourcePath);

    // Go out and perform the dispatching

    serviceDispatch(dispatcher, pMethod, pRequest, pResponse);
  }

  //-------------------------------------

  /**
   * This is one of the primary dispatching methods.  It handles the case where
   * the read location was from somewhere in another context.
   *
   * @param pContextURI is the URI to the ServletContext that is to be searched
   * @param pResourcePath is the resource path to find the resource
   * @param pRequest is the OdbServletRequest
   * @param pResponse is the OdbServletResponse
   * @exception IOException if there is a problem writing to the writer
   * @exception ServletException if there is a problem with dispatching
   **/

  protected void serviceDispatchByPath(String pContextURI,
                                       String pResourcePath,
                                       ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws IOException, ServletException
  {
    // The method is read from the request attribute now, so this overload must run before the
    // control attributes are removed.
    serviceDispatchByPath(pContextURI,
                          pResourcePath,
                          getMethod(pRequest, pResponse),
                          pRequest, pResponse);
  }

  //-------------------------------------
  // Service handling
  //-------------------------------------

  /**
   * Handles the request by dispatching it according to the request
   * attributes.
   * @param pRequest the servlet's request
   * @param pResponse the servlet's response
   * @exception ServletException is thrown if there is a problem with the
   *      service call
   * @exception IOException is thrown if there is trouble writing the output
   **/

  @Override
  public void handleService(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
    // Get all of the parameters that it could use that we can be passed.

    String contextURI  = (String)pRequest.getAttribute(ATTRIBUTE_CONTEXTURI);
    // The four control attributes are read before anything is removed, because removal below would
    // otherwise hide them from the lookups.
    String servletName = (String)pRequest.getAttribute(ATTRIBUTE_SERVLETNAME);
    String resourcePath  = (String)pRequest.getAttribute(ATTRIBUTE_PATHURI);
    String methodName    = (String)pRequest.getAttribute(ATTRIBUTE_METHOD);

    if (isLoggingDebug()) {
      logDebug("contextURI   = " + contextURI);
      logDebug("servletName  = " + servletName);
      logDebug("resourcePath = " + resourcePath);
      logDebug("methodName   = " + methodName);
    }

    // Determine the method to be used

    int method = getMethod(pRequest, pResponse);

    // Remove any parameters that we do not want to pass on.
    // We had them in the request so that they could be used
    // to control ourselves.

    pRequest.removeAttribute(ATTRIBUTE_CONTEXTURI);
    // These attributes are removed before dispatching so the target resource, which sees the same
    // request, does not act on them or pass them on to a nested DispatchServlet.
    pRequest.removeAttribute(ATTRIBUTE_SERVLETNAME);
    pRequest.removeAttribute(ATTRIBUTE_PATHURI);
    // The method was resolved above while this attribute was still present; resolving it after
    // this line would always give the configured method.
    pRequest.removeAttribute(ATTRIBUTE_METHOD);

    // If the servlet name was passed in then we will try to find that
    // servlet in the indicated context.  If the servlet name was not
    // passed in, then we look for the resource and work on it.

    if (servletName != null)
      serviceDispatchByName(contextURI, servletName, method, pRequest, pResponse);
    else
      serviceDispatchByPath(contextURI, resourcePath, method, pRequest, pResponse);
  }

  //-------------------------------------

};
