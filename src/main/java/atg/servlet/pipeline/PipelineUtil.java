package atg.servlet.pipeline;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * Finds the Dynamo request and response behind container wrappers.
 */
class PipelineUtil
{
  /**
   * Returns the DynamoHttpServletRequest that is, or is wrapped by, the
   * request; the Dynamo request is also looked for in the request
   * attribute the head servlet sets.
   */
  static DynamoHttpServletRequest getDynamoRequest(HttpServletRequest pRequest)
    throws javax.servlet.ServletException
  {
    ServletRequest r = pRequest;
    // Unwraps one container wrapper at a time until a Dynamo request or a request that is not an
    // HttpServletRequestWrapper is reached.
    while (true) {
      if (r instanceof DynamoHttpServletRequest)
        return (DynamoHttpServletRequest)r;
      if (r instanceof HttpServletRequestWrapper)
        r = ((HttpServletRequestWrapper)r).getRequest();
      else
        break;
    }
    // The attribute is read from the outer request, which finds the Dynamo request behind wrappers
    // that the loop cannot see through.
    Object attr = pRequest.getAttribute(HeadPipelineServlet.DYNAMO_REQUEST_ATTRIBUTE);
    if (attr instanceof DynamoHttpServletRequest)
      return (DynamoHttpServletRequest)attr;
    throw new javax.servlet.ServletException("The request did not come in through the head pipeline servlet");
  }

  /**
   * Returns the response of the Dynamo request, or wraps the response.
   */
  static DynamoHttpServletResponse getDynamoResponse(DynamoHttpServletRequest pRequest,
                                                     HttpServletResponse pResponse)
  {
    if (pResponse instanceof DynamoHttpServletResponse)
      return (DynamoHttpServletResponse)pResponse;
    // The response already set on the request is reused, so every servlet sees one Dynamo response
    // per request. Only when none is set is pResponse wrapped and linked both ways.
    DynamoHttpServletResponse res = pRequest.getResponse();
    if (res == null) {
      res = new DynamoHttpServletResponse(pResponse);
      res.setRequest(pRequest);
      pRequest.setResponse(res);
    }
    return res;
  }
}
