/*
 * Declares a pipeline servlet that also offers a prePassRequest step, which takes the Dynamo
 * request, the response and a String parameter.
 */
package atg.servlet.pipeline;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

public abstract interface PrePassRequestPipelineableServlet extends PipelineableServlet
{
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/PrePassRequestPipelineableServlet.java#2 $$Change: 878943 $";

  /**
   * May throw IOException or ServletException. How pParameter is used is left to the implementing
   * class.
   */
  public abstract void prePassRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, String pParameter)
    throws IOException, ServletException;
}
