package atg.tracking;

import javax.servlet.http.HttpServletRequest;

/**
 * Decides whether a request counts in the usage metric of the head of
 * the request pipeline (HeadPipelineServlet.usageMetricFilters): a request
 * is counted only if every filter accepts it.
 */
public interface UsageMetricFilter
{
  /**
   * Returns true if the request is to be counted.
   */
  public boolean isCounted(HttpServletRequest pRequest);
}
