package atg.servlet.container;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.ServletRequest;

/**
 * Helpers that compiled pages call to reach the request pipeline's
 * objects from the container's request.
 */
public class ContainerUtil
{
  /**
   * Returns the DynamoHttpServletRequest that wraps or is pRequest, or
   * null if the request did not pass through the request pipeline.
   */
  public static DynamoHttpServletRequest getWrappedRequest(ServletRequest pRequest)
  {
    // Callers get null for a request that did not pass through the pipeline and must check for it.
    return ServletUtil.getDynamoRequest(pRequest);
  }
}
