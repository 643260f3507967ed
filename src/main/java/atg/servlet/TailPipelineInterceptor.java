package atg.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * Called by the TailPipelineServlet before the request goes back to the
 * filter chain. An interceptor may take the request over: returning true
 * from interceptRequest keeps the chain from being called.
 */
public interface TailPipelineInterceptor
{
  /**
   * Interface fields are implicitly final. Implementations decide in preInterceptRequest whether
   * later interceptors run, and in interceptRequest whether the chain runs.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Called first, whether or not a filter chain was found (pChain may be
   * null). Returning true stops the later interceptors' pre-intercept
   * calls.
   */
  public boolean preInterceptRequest(DynamoHttpServletRequest pRequest,
                                     HttpServletResponse pResponse,
                                     FilterChain pChain)
    throws IOException, ServletException;

  /**
   * Called when a filter chain was found. Returning true means the
   * interceptor served the request and the chain is not called.
   */
  public boolean interceptRequest(DynamoHttpServletRequest pRequest,
                                  HttpServletResponse pResponse,
                                  FilterChain pChain)
    throws IOException, ServletException;
}
