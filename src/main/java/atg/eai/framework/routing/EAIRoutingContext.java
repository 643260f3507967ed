package atg.eai.framework.routing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context a message is routed in: the route it takes, the parameters of
 * the process that routes it, and the place where the parts of the route
 * report their errors. The adapter makes one for each message.
 */
public class EAIRoutingContext
{
  EAIRoute mRoute;
  Map mProcessParameters;
  /**
   * Starts empty and only grows: reportError adds to it and nothing here removes an entry.
   */
  List mErrors = new ArrayList();

  /** Sets the route the message takes. */
  public void setRoute(EAIRoute pRoute) {
    mRoute = pRoute;
  }

  /** Returns the route the message takes. */
  public EAIRoute getRoute() {
    return mRoute;
  }

  /** Sets the parameters of the routing process (those of the envelope). */
  public void setProcessParameters(Map pProcessParameters) {
    mProcessParameters = pProcessParameters;
  }

  /**
   * Returns the parameters of the routing process, by name; an empty map when
   * the message came without any.
   */
  public Map getProcessParameters() {
    // Created on first call and kept, so entries a caller puts into the returned map are seen by
    // later calls.
    if (mProcessParameters == null)
      mProcessParameters = new HashMap();
    return mProcessParameters;
  }

  /**
   * Reports an error met while routing.
   *
   * @param pError the error: a message or an exception
   * @param pSource the part of the route that met it
   */
  public void reportError(Object pError, Object pSource) {
    // With no source the entry is just the error's text; otherwise "source: error", built from the
    // toString of both.
    mErrors.add(pSource == null ? String.valueOf(pError) : pSource + ": " + pError);
  }

  /** True if a part of the route reported an error. */
  public boolean hasErrors() {
    return !mErrors.isEmpty();
  }

  /** Returns the errors reported, each as "source: error". */
  public List getErrors() {
    // The list itself, so changes made through it change hasErrors.
    return mErrors;
  }
}
