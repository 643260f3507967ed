package atg.servlet.pagefilter;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.pipeline.PipelineableServletImpl;
import atg.servlet.sessiontracking.SessionData;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Pipeline stage that turns on URL filtering for sessions that use URL rewriting.
 */
public class URLFilterPipelineServlet extends PipelineableServletImpl {

    //--------------------------------------  
    /** Class version string */ 
   
    public static String CLASS_VERSION = 
     "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/URLFilterPipelineServlet.java#2 $$Change: 878943 $";    
  
    //-------------------------------------- 
    /**
     * Initiates URL filtering on the response output.
     * 
     * If the session indicates that URL rewriting is in effect, the
     * response output stream is replaced with a URLFilterOutputStream.
     * In every case the request is then passed on down the pipeline.
     */

    public void service(DynamoHttpServletRequest pRequest, 
          DynamoHttpServletResponse pResponse)
      throws IOException, ServletException
    {
      // getSession(true) creates a session if none exists, so the rewriting flag can always be
      // read.
      SessionData sessionData = (SessionData) pRequest.getSession(true);
      if((null != sessionData) && (sessionData.isUsingUrlRewriting()))
      {
        // Replacing the stream before passRequest makes every later stage write through the
        // filter.
        pResponse.setOutputStream(new URLFilterOutputStream(pRequest,pResponse));
      }     
      passRequest(pRequest, pResponse);
    }
}
