package atg.servlet;

import atg.nucleus.naming.ParameterName;

import java.io.IOException;

import javax.servlet.ServletException;

//------------------------------------------------------------------------------  
/**
 * Input Parameters:<DL>
 *   <DT>url</DT>
 *   <DD>The value with which the URL is opened</DD>
 * </DL>
 *
 * Optional Parameters:<DL>
 *   <DT>output</DT>
 *   <DD>The oparam to render</DD>
 *   <DT>empty</DT>
 *   <DD>The oparam to render if "url" parameter is not specified as an input parameter</DD>
 * </DL>
 *
 * Open Parameters:<DL>
 *   <DT>output</DT>
 *   <DD>If the "url" parameter is specified as an input parameter then it is serviced with the given request argument and response argument.</DD>
 *   <DT>empty</DT>
 *   <DD>If the "url" parameter is not specified as an input parameter, then this oparam (if specified) is rendered.</DD>
 * </DL>
 *
 * <I>
 * The URLArgument servlet bean automatically adds the argument
 * given in the argName and argValue arguments to the request
 * before formatting the 
 * <B>url</B> argument with the
 * Request.encodeURL()
 * method.
 * </I>
 * <P>
 * 
 * This servlet is similar to:
 * <CODE>
 *   &lt;droplet bean="/OriginatingRequest.encodeURL" 
 *              attribute="param:URL"/&gt; 
 * </CODE>
 *   But it also adds the "argName" argument to the request
 *   object.
 * <P>
 *   Parameters
 * <DL>
 * <DT>URL</DT>
 * <DD>The url string to appended argument. The input parameter is named "url".</DD>
 * 
 * <DT>argName</DT>
 * <DD>Each time that the bean is served a request argument with the name argName
 * 		is added which contains the value of argValue. The input parameter is named "argName".</DD>
 * 
 * <DT>argValue</DT>
 * <DD>Each time that the bean is served, a request argument is added with the value of
 * 		argValue.  The input parameter is named "argValue".</DD>
 * 
 * <DT>output</DT>
 * <DD>The oparam to be rendered.  The oparam is only rendered if the "url" input 
 * parameter is passed in.</DD>
 * 
 * 		empty is an OPARAM that is rendered if the url parameter is not passed in.
 * 
 * </DL>
 **/

public  class URLArgument extends DynamoServlet
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/URLArgument.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Parameter names */
  public static final ParameterName URL = ParameterName.getParameterName("url");
  public static final ParameterName ARG_NAME = ParameterName.getParameterName("argName");
  public static final ParameterName ARG_VALUE = ParameterName.getParameterName("argValue");
  public static final ParameterName OUTPUT = ParameterName.getParameterName("output");
  public static final ParameterName EMPTY = ParameterName.getParameterName("empty");
  
  //---------------------------------------------------------------------------
  // Instance variables
  String mURL;
  String mArgumentName;
  String mArgumentValue;

  //---------------------------------------------------------------------------
  // Property accesor methods

  //-------------------------------------
  /**
   * Set
   **/
  public void setURL(String pURI) { mURL = pURI; }
  
  //-------------------------------------
  /**
   * Return Parameter
   **/
  public String getURL() { return mURL; }

  //-------------------------------------
  /**
   * Set Parameter
   **/
  public void setArgumentName(String pArgumentName) { mArgumentName = pArgumentName; }
  
  //-------------------------------------
  /**
   * Return Parameter
   **/
  public String getArgumentName() { return mArgumentName; }
  
  //-------------------------------------
  /**
   * Set
   **/
  public void setArgumentValue(String pArgumentValue) { mArgumentValue = pArgumentValue; }
  
  //-------------------------------------
  /**
   * Return Parameter
   **/
  public String getArgumentValue() { return mArgumentValue; }

  //---------------------------------------------------------------------------

  /**
   * Appends an argument to the request.
   * Then calls
   * Request.encodeURL()
   * with the URL parameter.
   * <P>
   */
  public void service(DynamoHttpServletRequest req, 
                      DynamoHttpServletResponse res)
    throws ServletException, IOException
  {
    String url = req.getParameter(URL);
    String argumentName = req.getParameter(ARG_NAME);
    String argumentValue = req.getParameter(ARG_VALUE);
    mArgumentName = argumentName;
    mArgumentValue = argumentValue;
    mURL = url;

    if(url != null) {
      if(argumentName != null) {
        req.addQueryParameter(argumentName, argumentValue);
      }
      mURL = url = req.encodeURL(url);
      req.setParameter(URL, url);
      req.serviceLocalParameter(OUTPUT, req, res);
    } else {
      req.serviceLocalParameter(EMPTY, req, res);
    }
  }
  
  
}
