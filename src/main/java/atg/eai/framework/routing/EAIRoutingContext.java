package atg.eai.framework.routing;

import java.util.Map;

/**
 * The context a message is routed in: the parameters of the process that
 * routes it, and the place where the parts of the route report their errors.
 */
public interface EAIRoutingContext
{
  /**
   * Returns the parameters of the routing process, by name.
   */
  public Map getProcessParameters();

  /**
   * Reports an error met while routing.
   *
   * @param pError the error: a message or an exception
   * @param pSource the part of the route that met it
   */
  public void reportError(Object pError, Object pSource);
}
