package atg.eai.framework.toolkit;

import atg.eai.framework.EAIGlobalServices;
import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.InputStub;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;

/**
 *  A servlet exposing a globally accessible EAI service. The request input
 *  stream is passed into the registered route, and the response output
 *  stream is flushed when the route releases its input.
 *  
 *  @baseline
**/
public class HttpListener extends DynamoServlet implements EAIInputChannel
{
  //-------------------------------------

  public static String CLASS_VERSION = 
   "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/HttpListener.java#2 $$Change: 878943 $";

  //-------------------------------------

  public static int READ_CHUNK = 1024;

  //-------------------------------------

  EAIGlobalServices mFramework;

  /**
   * This is the framework that receives each request body as an input stub.
   */
  public void setFramework (EAIGlobalServices fw) { mFramework = fw; }

  public EAIGlobalServices getFramework () { return mFramework; }


  //-------------------------------------
  String mRouteName;

  /**
   * Stores the route name passed with every request to handleIncomingMessage.
   */
  public void register (String routeName) { mRouteName = routeName; }

  //-------------------------------------

  public HttpListener ()
  {
  }

  // ---------------------------------------------------------------
  /**
   * Handles incoming requests by passing the request input to the
   * registered route. (See Dynamo servlet for details.)
   **/

  public void service(DynamoHttpServletRequest request, 
    DynamoHttpServletResponse response) throws IOException, ServletException
	{
    // Both streams belong to the servlet container. The stub below shares them with the route and
    // never closes them.
    ServletInputStream is = request.getInputStream();
    ServletOutputStream os = response.getOutputStream();
    try
    {
      InputStub stub = new ServletInputStub(is, os);
      // The route reads the request body through the stub, and releasing the stub flushes the
      // response.
      mFramework.handleIncomingMessage (stub, mRouteName);
    }
    catch (Exception e)
    {
      // Failures while handling the message are only printed, so
      // the servlet keeps serving further requests.
      e.printStackTrace();
    }
	}

  /**
   * This stub exposes only the request body. The response stream is kept only so it can be flushed
   * on release.
   */
  class ServletInputStub implements InputStub
  {
    ServletInputStream mIn;
    ServletOutputStream mOut;

    ServletInputStub(ServletInputStream in, ServletOutputStream out) 
    { 
      mIn = in;
      mOut = out;
    }

    public InputStream getInputStream() { return mIn; }

    /**
     * Neither stream is closed here, because the container owns them. A flush failure is ignored.
     */
    public void releaseInputStream() 
    { 
      try
      {
        // Flush any output written to the response
        mOut.flush(); 
      }
      catch (IOException e)
      {
      }
    }
  }
}
