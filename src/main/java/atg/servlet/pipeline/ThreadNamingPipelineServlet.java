package atg.servlet.pipeline;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.PostRequestProcessor;
import atg.servlet.ServletUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

/**
 * Changes the thread's name to promote debugging by logging the request IP address, URI, and the
 * session id.
 */
public class ThreadNamingPipelineServlet extends InsertableServletImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/ThreadNamingPipelineServlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Forms the addition to the thread's name in a searchable form.
   * <p>
   * 
   * Override this method to customize what information is logged about the request by appending
   * different information to the builder.
   * 
   * @param pRequest the request to extract the information from.
   * @param pStringBuilder the builder holding the original thread name, to which the information
   *        is appended.
   */
  protected void formThreadNameAddition(DynamoHttpServletRequest pRequest, StringBuilder pStringBuilder) 
  {
    pStringBuilder.append(":ipaddr=").append(pRequest.getRemoteAddr());
    pStringBuilder.append(";path=").append(pRequest.getRequestURI());
    // getSession(false) keeps naming from creating a session for requests that have none.
    HttpSession session = pRequest.getSession(false);
    if (session != null) 
    {
      pStringBuilder.append(";sessionid=").append(session.getId());
    }
  } 
  
  /**
   * Override basic service method to add parts to the thread's name in the following order:
   * <ul>
   * <li><b>ipaddr</b> - request remote address</li>
   * <li><b>path</b> - requested runtime path of servlet (i.e. the URL up to the ?)</li>
   * <li><b>sessionid</b> - session id value, if a session exists</li>
   * </ul>
   * The original name is restored after the request.
   * 
   * @param pRequest - HTTP servlet request
   * @param pResponse - HTTP servlet response
   * 
   * @exception ServletException servlet error.
   * @exception IOException I/O error.
   */
  @SuppressWarnings("unchecked")
  public void service(final DynamoHttpServletRequest pRequest,
                      final DynamoHttpServletResponse pResponse) throws IOException, ServletException 
  {
    final Thread thread = Thread.currentThread();
    final String origName = thread.getName();

    if (isLoggingDebug())
    {
      logDebug("Original Thread Name=" + origName);
    }

    StringBuilder sb = new StringBuilder(origName);
    formThreadNameAddition(pRequest, sb);

    try 
    {
      thread.setName(sb.toString());

      if (isLoggingDebug())
      {
        logDebug("Thread Name during Request=" + thread.getName());
      }
      passRequest(pRequest, pResponse);
    } 
    finally 
    {
      // The name is restored by a post-request processor, not directly in finally, so it stays set
      // until the request's post-processing runs; it is registered even if passRequest throws.
      ServletUtil.addPostRequestProcessor(pRequest, 
                                          pResponse,
                                          new PostRequestProcessor()
      {
        /** 
         * @see atg.servlet.PostRequestProcessor#afterRequest(atg.servlet.DynamoHttpServletRequest, atg.servlet.DynamoHttpServletResponse)
         */
        public void afterRequest(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes)
          throws ServletException, IOException
        {
          // origName and thread are captured final values, so the restore targets the thread that
          // served the request even if post-processing runs later.
          thread.setName(origName);
          
          if (isLoggingDebug())
          {
            logDebug("Thread Name after Request=" + thread.getName());
          }          
        }
      },
      getAbsoluteName());      
    }

  } // end of service()
} // end of class
