package atg.nucleus;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;

/**
 * The ScopeManager of the "request" scope: each request gets its own root
 * context (kept as a request attribute), whose components are stopped and
 * dropped by {@link #removeContext} when the request ends.
 */
public class RequestScopeManager extends GenericService implements ScopeManager {
  /** The request attribute holding the request's root context */
  public static final String REQUEST_CONTEXT_ATTRIBUTE = "atg.nucleus.RequestScopeContext";

  public String getManagedScopeName() {
    return "request";
  }

  /**
   * Repeated calls in one request return the same context, because it is kept as a request
   * attribute; an attribute that is not a NameContext is replaced.
   */
  public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) {
    if (pRequest == null)
      return null;
    Object o = pRequest.getAttribute(REQUEST_CONTEXT_ATTRIBUTE);
    if (o instanceof NameContext)
      return (NameContext) o;
    GenericContext context = new GenericContext(false);
    try {
      // A failed start is only logged; the context is still stored and returned.
      context.startService(new ServiceEvent(this, context, getNucleus(), null));
    }
    catch (ServiceException exc) {
      if (isLoggingError())
        logError(exc);
    }
    pRequest.setAttribute(REQUEST_CONTEXT_ATTRIBUTE, context);
    return context;
  }

  /** Stops the components of the request's context and drops it. */
  public void removeContext(DynamoHttpServletRequest pRequest) {
    // Unlike getRootContextForRequest, a null request is not accepted here.
    Object o = pRequest.getAttribute(REQUEST_CONTEXT_ATTRIBUTE);
    if (o == null)
      return;
    // The attribute is removed before stopping, so a lookup later in the request creates a new
    // context rather than returning the stopped one.
    pRequest.removeAttribute(REQUEST_CONTEXT_ATTRIBUTE);
    if (o instanceof ServiceListener) {
      try {
        ((ServiceListener) o).stopService();
      }
      catch (ServiceException exc) {
        if (isLoggingError())
          logError(exc);
      }
    }
  }

  /** Request components may refer to components of every scope. */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    return true;
  }

  public boolean isInheritsEffectiveScope() {
    return false;
  }
}
