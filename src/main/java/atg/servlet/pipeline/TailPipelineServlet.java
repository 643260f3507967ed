package atg.servlet.pipeline;

import atg.service.configuration.ResponseWrappingConfiguration;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.TailPipelineInterceptor;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * A TailPipelineServlet ends the DAF servlet pipeline by passing the request on to the next link of
 * the J2EE filter chain that is stored in the request.
 * <p>
 * Properties: Interceptors - An array of interceptors that are executed in the order that they
 * appear in the array. Their preInterceptRequest() methods are called until one of them returns
 * true. If a filter chain was found, their interceptRequest() methods are then called until one of
 * them returns true; the filter chain is only invoked when none of them does.
 * <p>
 * ResponseWrappingConfiguration - Invokes the filter chain, wrapping the response first where it is
 * configured to do so.
 * 
 * @beaninfo description: Passes a request back to the application server via servlet filters.
 * @version $Id:
 *          //product/DAS/version/11.1/Java/atg/servlet/pipeline/TailPipelineServlet.java#2 $$Change:
 *          878943 $
 */
public class TailPipelineServlet extends PipelineableServletImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/TailPipelineServlet.java#2 $$Change: 878943 $";

  /**
   * An array of TailPipelineInterceptor's whose preInterceptRequest() and interceptRequest()
   * methods are invoked during this instance's service() method. In each pass, the first
   * interceptor that returns true stops the remaining ones from being called.
   */
  private TailPipelineInterceptor[] mInterceptors;
  
  /**
   * The ResponseWrappingConfiguration that invokes the filter chain and governs whether the
   * outbound response is to be wrapped.
   */
  private ResponseWrappingConfiguration mResponseWrappingConfiguration;

  /**
   * The array of TailPipelineInterceptors, if any, that is associated with this instance. May
   * return null.
   * 
   * @return an array of TailPipelineInterceptor's that are supplied to this instance.
   **/
  public TailPipelineInterceptor[] getInterceptors()
  {
    return mInterceptors;
  }
  
  /**
   * Sets the new array of Interceptor's into this instance.
   * @param pInterceptors the new Interceptors that are to be associated with this instance
   */
  public void setInterceptors(TailPipelineInterceptor[] pInterceptors)
  {
    mInterceptors = pInterceptors;
  }

  /**
   *
   * @param pResponseWrappingConfiguration the configuration that invokes the filter chain
   * @beaninfo description: This configuration invokes the filter chain and is responsible for
   *  determining if the ServletResponse supplied to the service() method is to be wrapped with
   *  another ServletResponse before it is passed to the filter chain.
   */
  public void setResponseWrappingConfiguration(ResponseWrappingConfiguration pResponseWrappingConfiguration)
  {
    mResponseWrappingConfiguration = pResponseWrappingConfiguration;
  }

  public ResponseWrappingConfiguration getResponseWrappingConfiguration()
  {
    return mResponseWrappingConfiguration;
  }

  /**
   * Calls the interceptors' preInterceptRequest() methods and, if a filter chain is stored in the
   * request, their interceptRequest() methods. Unless an interceptRequest() returned true, control
   * is then passed to the filter chain through the ResponseWrappingConfiguration.
   * 
   * @param pRequest The request representing an inbound HTTP request.
   * @param pResponse The response that will be used to supply the outbound HTTP response as a
   *        result of this request.
   * @throws IOException thrown whenever any I/O error occurs.
   * @throws ServletException thrown whenever there is a failure in the servlet pipeline.
   */
  @SuppressWarnings("all")
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) throws IOException, ServletException
  {
    // The chain is read before any interceptor runs, so every interceptor sees the same chain
    // object, and a null chain is passed to preInterceptRequest as it stands.
    FilterChain filterChain = (FilterChain)pRequest.getAttribute(ServletUtil.PAGE_FILTER_CHAIN_ATTRIBUTE);
    
    // Interceptors get the underlying response, not the Dynamo wrapper; only the filter chain call
    // below receives pResponse itself.
    HttpServletResponse usableResponseToHackIntoDafPage = pResponse.getResponse();
    
    HttpServletResponse responseToRestoreToRequestAttributeIfNecessary = null;
    
    boolean willCallNextTailPipelineInterceptor = false;
    
    // Give each interceptor a pre-intercept call, stopping at the first one
    // that returns true.
    if (mInterceptors != null)
    {
      
      // The loop stops at the first true; later interceptors are then not called at all in this
      // pass.
      for (int i = 0; i < mInterceptors.length 
            && !willCallNextTailPipelineInterceptor; 
           i++)
      {
        willCallNextTailPipelineInterceptor |= 
          mInterceptors[i].preInterceptRequest(pRequest, 
                                               usableResponseToHackIntoDafPage,
                                               filterChain);
      } // end of for () loop
      
    } // else, no interceptors defined
    
    ResponseWrappingConfiguration rwc = getResponseWrappingConfiguration();
    // With no chain in the request nothing more happens and the pipeline simply ends after the
    // pre-intercept pass.
    if (filterChain == null)
    {
      if (isLoggingDebug())
        logDebug("Filter Chain was not found in the current request.");        
    }
    else
    {
      // The pre-intercept result is dropped here, so a true from preInterceptRequest never stops
      // interceptRequest or the filter chain.
      willCallNextTailPipelineInterceptor = false;
      
      // Let each interceptor intercept the request, stopping at the first one
      // that returns true; in that case the filter chain is not invoked.
      if (mInterceptors != null)
      {
        
        for (int i = 0; i < mInterceptors.length 
                        && !willCallNextTailPipelineInterceptor; 
                        i++)
        {
          // A true from interceptRequest means that interceptor took over the request and the
          // filter chain is skipped.
          willCallNextTailPipelineInterceptor |= 
            mInterceptors[i].interceptRequest(pRequest, 
                                              usableResponseToHackIntoDafPage,
                                              filterChain);
        } // end of for () loop
        
      } // else, no interceptors defined
      
      if (!willCallNextTailPipelineInterceptor)
      {
        // vlogDebug is used here while the other messages are guarded by isLoggingDebug; both only
        // log when debug is on.
        vlogDebug("About to pass control to the next link in the Filter Chain.");

        // rwc is not checked for null, so a ResponseWrappingConfiguration must be configured
        // whenever a filter chain is present and no interceptor returns true.
        rwc.invokeFilterChainWithPossibleWrapping(filterChain, pRequest, pResponse);
      }
      
      if (isLoggingDebug())
        logDebug("Filter chain completed. Finishing Dynamo pipeline.");
    } // else, a Filter Chain was found and can be invoked
  } // end of service ()
  
} // end of class
