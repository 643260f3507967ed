package atg.servlet.wrappers;

import atg.nucleus.Nucleus;
import atg.servlet.AttributeFactory;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A DynamoHttpServletRequest that hands every call to a wrapped Dynamo
 * request: parameters, the parameter stack, attributes, names and URLs
 * all come from and go to the wrapped request. A subclass overrides the
 * calls it wants to change.
 */
public class DynamoHttpServletRequestWrapper extends DynamoHttpServletRequest
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The wrapped request */
  private DynamoHttpServletRequest mWrappedRequest;

  public DynamoHttpServletRequestWrapper(DynamoHttpServletRequest pRequest) {
    // The field is set before swapRequest so that, if swapRequest calls any method overridden
    // here, that method finds the wrapped request rather than null.
    mWrappedRequest = pRequest;
    // the request line values, headers and the rest of the servlet API
    // come from the wrapped request through MutableHttpServletRequest
    super.swapRequest(pRequest);
  }

  /** Returns the wrapped request. */
  public DynamoHttpServletRequest getWrappedRequest() {
    // The field is private, so subclasses reach the wrapped request through this method.
    return mWrappedRequest;
  }

  // parameters and the parameter stack
  public String getParameter(String pName) { return mWrappedRequest.getParameter(pName); }
  public String[] getParameterValues(String pName) { return mWrappedRequest.getParameterValues(pName); }
  public Enumeration getParameterNames() { return mWrappedRequest.getParameterNames(); }
  public Map getParameterMap() { return mWrappedRequest.getParameterMap(); }
  public Object getObjectParameter(String pName) { return mWrappedRequest.getObjectParameter(pName); }
  public Object getLocalParameter(String pName) { return mWrappedRequest.getLocalParameter(pName); }
  /**
   * Writes go to the wrapped request, so a parameter set through the wrapper is seen by the
   * wrapped request and by every other wrapper around it.
   */
  public void setParameter(String pName, Object pValue) { mWrappedRequest.setParameter(pName, pValue); }
  public Object removeParameter(String pName) { return mWrappedRequest.removeParameter(pName); }
  /**
   * Frames live on the wrapped request's stack, so a push through the wrapper and a pop through
   * the wrapped request act on the same frame.
   */
  public void pushFrame() { mWrappedRequest.pushFrame(); }
  public void popFrame() { mWrappedRequest.popFrame(); }
  public void pushParameters(Dictionary pParameters) { mWrappedRequest.pushParameters(pParameters); }
  public void popParameters() { mWrappedRequest.popParameters(); }
  public void pushDefaultParameters(Dictionary pParameters) { mWrappedRequest.pushDefaultParameters(pParameters); }
  public Dictionary popDefaultParameters() { return mWrappedRequest.popDefaultParameters(); }
  public Map<String, Object> getMapForCurrentFrame() { return mWrappedRequest.getMapForCurrentFrame(); }
  public void addQueryParameter(String pName, String pValue) { mWrappedRequest.addQueryParameter(pName, pValue); }
  /**
   * The given request and response are passed on unchanged. The wrapped request renders the
   * parameter, but against whatever request the caller supplies, which may be this wrapper.
   */
  public boolean serviceParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    return mWrappedRequest.serviceParameter(pName, pRequest, pResponse);
  }
  public boolean serviceLocalParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    return mWrappedRequest.serviceLocalParameter(pName, pRequest, pResponse);
  }

  // attributes
  public Object getAttribute(String pName) { return mWrappedRequest.getAttribute(pName); }
  public Object getAttribute(String pName, boolean pCreate) { return mWrappedRequest.getAttribute(pName, pCreate); }
  public void setAttribute(String pName, Object pValue) { mWrappedRequest.setAttribute(pName, pValue); }
  public void removeAttribute(String pName) { mWrappedRequest.removeAttribute(pName); }
  public Enumeration getAttributeNames() { return mWrappedRequest.getAttributeNames(); }
  public void setAttributeFactory(String pName, AttributeFactory pFactory) { mWrappedRequest.setAttributeFactory(pName, pFactory); }
  public Object getPermanentAttribute(AttributeFactory pKey) { return mWrappedRequest.getPermanentAttribute(pKey); }

  // names, session, response, URLs
  public Object resolveName(String pName) { return mWrappedRequest.resolveName(pName); }
  public Object resolveName(String pName, boolean pCreate) { return mWrappedRequest.resolveName(pName, pCreate); }
  public Nucleus getNucleus() { return mWrappedRequest.getNucleus(); }
  /**
   * A session made through the wrapper is the wrapped request's session.
   */
  public HttpSession getSession(boolean pCreate) { return mWrappedRequest.getSession(pCreate); }
  public HttpSession getSession() { return mWrappedRequest.getSession(); }
  /**
   * This is the wrapped request's response, not one tied to this wrapper.
   */
  public DynamoHttpServletResponse getResponse() { return mWrappedRequest.getResponse(); }
  public String getBaseDirectory() { return mWrappedRequest.getBaseDirectory(); }
  public void setBaseDirectory(String pDir) { mWrappedRequest.setBaseDirectory(pDir); }
  public String getParameterDelimiter() { return mWrappedRequest.getParameterDelimiter(); }
  public boolean isDynamoPipeline() { return mWrappedRequest.isDynamoPipeline(); }
  public boolean isDelayedRequest() { return mWrappedRequest.isDelayedRequest(); }
  /**
   * All flags are passed through as given, so the wrapped request's settings decide how the URL is
   * encoded.
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pEscapeDelimiter,
                          boolean pAddDelimiterParameters, int pContextPathMode, boolean pUseRemap)
  {
    return mWrappedRequest.encodeURL(pURL, pCheckLocalURL, pEncodeSessionId, pForceSessionId,
                                     pEscapeDelimiter, pAddDelimiterParameters, pContextPathMode, pUseRemap);
  }
  public long getSessionConfirmationNumber() { return mWrappedRequest.getSessionConfirmationNumber(); }

  // logging
  public boolean isLoggingDebug() { return mWrappedRequest.isLoggingDebug(); }
  public boolean isLoggingError() { return mWrappedRequest.isLoggingError(); }
  public boolean isLoggingWarning() { return mWrappedRequest.isLoggingWarning(); }
  public boolean isLoggingInfo() { return mWrappedRequest.isLoggingInfo(); }
  public void logError(String pMessage) { mWrappedRequest.logError(pMessage); }
  public void logError(Throwable pThrowable) { mWrappedRequest.logError(pThrowable); }
  public void logWarning(String pMessage) { mWrappedRequest.logWarning(pMessage); }
  public void logDebug(String pMessage) { mWrappedRequest.logDebug(pMessage); }
}
