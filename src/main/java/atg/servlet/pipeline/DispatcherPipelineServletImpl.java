package atg.servlet.pipeline;

import atg.nucleus.ServiceMap;
import atg.service.configuration.ResponseWrappingConfiguration;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

/**
 * A pipeline servlet that sends the request to one of several servlets,
 * chosen by a value of the request (getDispatchingAttribute): the servlet
 * that the extra map or else the dispatcher map gives for the value. If
 * neither gives one, the request goes to the next servlet.
 *
 * @beaninfo
 *   description: Dispatches requests to servlets by a value of the request
 */
public class DispatcherPipelineServletImpl extends PipelineableServletImpl
  implements DispatcherPipelineableServlet
{
  public static String CLASS_VERSION =
    "$Id$";

  ServiceMap mDispatcherServiceMap;
  ServiceMap mExtraDispatcherServiceMap;
  ResponseWrappingConfiguration mResponseWrappingConfiguration;

  public ServiceMap getDispatcherServiceMap() { return mDispatcherServiceMap; }
  public void setDispatcherServiceMap(ServiceMap pMap) { mDispatcherServiceMap = pMap; }
  /** A map looked in before dispatcherServiceMap, for entries added by other layers */
  public ServiceMap getExtraDispatcherServiceMap() { return mExtraDispatcherServiceMap; }
  public void setExtraDispatcherServiceMap(ServiceMap pMap) { mExtraDispatcherServiceMap = pMap; }
  public ResponseWrappingConfiguration getResponseWrappingConfiguration() { return mResponseWrappingConfiguration; }
  public void setResponseWrappingConfiguration(ResponseWrappingConfiguration pConfig) { mResponseWrappingConfiguration = pConfig; }

  /**
   * Returns the value the request is dispatched by; the base has none.
   */
  public Object getDispatchingAttribute(DynamoHttpServletRequest pRequest) {
    // With this base value no request is dispatched: all of them go to the next servlet.
    // Subclasses supply the value.
    return null;
  }

  /**
   * Sends the request to the servlet mapped to its dispatching value, or
   * to the next servlet.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    Object key = getDispatchingAttribute(pRequest);
    Object target = null;
    if (key != null) {
      // The extra map is looked in first, so its entry wins over one for the same key in the
      // dispatcher map.
      if (mExtraDispatcherServiceMap != null)
        target = mExtraDispatcherServiceMap.get(key);
      if (target == null && mDispatcherServiceMap != null)
        target = mDispatcherServiceMap.get(key);
    }
    // Null and non-Servlet map values fall through to the next servlet.
    if (target instanceof Servlet) {
      if (isLoggingDebug())
        logDebug("dispatching " + key + " to " + ((Servlet)target).getServletInfo());
      // A local variable, so that the lambda can capture it.
      final Servlet servlet = (Servlet) target;
      // With a wrapping configuration, the servlet is called through
      // invokeFilterChainWithPossibleWrapping.
      if (mResponseWrappingConfiguration != null)
        mResponseWrappingConfiguration.invokeFilterChainWithPossibleWrapping(
          (req, res) -> servlet.service(pRequest, pResponse), pRequest, pResponse);
      else
        servlet.service(pRequest, pResponse);
    }
    else {
      passRequest(pRequest, pResponse);
    }
  }
}
