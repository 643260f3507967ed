package atg.servlet.pipeline;

import atg.core.util.ArrayDictionary;
import atg.servlet.AttributeFactory;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * An URLArgumentPipelineServlet extracts URL arguments and stores them in a Dictionary stored as an
 * attribute in the DynamoHttpServletRequest.
 * 
 * @version $Id:
 *          //product/DAS/version/11.1/Java/atg/servlet/pipeline/URLArgumentPipelineServlet.java#2
 *          $$Change: 878943 $
 */
public class URLArgumentPipelineServlet extends PipelineableServletImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/URLArgumentPipelineServlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * An AttributeFactory that computes URL arguments on demand.
   */
  class URLArgumentAttributeFactory implements AttributeFactory
  {
    DynamoHttpServletRequest mRequest;
    String mURLArgs;
    URLArgumentPipelineServlet mServlet;

    /**
     * Constructs an URL argument factory.
     */
    public URLArgumentAttributeFactory()
    {
    }

    /**
     * Set the request bound to this factory.
     * 
     * @param pRequest a <code>DynamoHttpServletRequest</code>
     */
    public void setRequest(DynamoHttpServletRequest pRequest)
    {
      mRequest = pRequest;
    }

    /**
     * Set the URL argument string bound to this factory.
     * 
     * @param pURLArgs url arg string following the ; e.g.,
     *        /atg/dynamo/Head/XYZ;arg1=value1;arg2=value2[?queryargs]
     */
    public void setURLArgs(String pURLArgs)
    {
      mURLArgs = pURLArgs;
    }

    /**
     * Set the bound servlet
     * 
     * @param pServlet the servlet
     */
    public void setServlet(URLArgumentPipelineServlet pServlet)
    {
      mServlet = pServlet;
    }

    /**
     * Compute the dictionary of URL arguments.
     * 
     * @return <code>Object</code>
     */
    public Object createAttributeValue()
    {
      return mServlet.getURLArgs(mRequest, mURLArgs);
    }
  }

  //-------------------------------------
  /**
   * Factory for URLArgumentAttributeFactory. Invoked when we need a factory; it in turn must be
   * reset before use for our purposes.
   */
  class FactoryFactory implements AttributeFactory
  {
    /**
     * Create the attribute value.
     * 
     * @return <code>Object</code>
     */
    public Object createAttributeValue()
    {
      return new URLArgumentAttributeFactory();
    }
  }

  /**
   * These factory objects serve as keys for per-request permanent attributes, so each request
   * reuses one factory and one dictionary.
   */
  AttributeFactory mFactoryKey = new FactoryFactory();

  // -----------------------------------
  /**
   * Factory for ArrayDictionary objects.
   */
  class DictionaryFactory implements AttributeFactory
  {
    /**
     * Create the dictionary.
     * 
     * @return <code>Object</code>
     */
    public Object createAttributeValue()
    {
      return new ArrayDictionary();
    }
  }

  AttributeFactory mDictionaryFactoryKey = new DictionaryFactory();

  // -------------------------------------
  /**
   * Compute the URL argument dictionary
   * 
   * @param pRequest the request bound to the factory
   * @param pURLArgs a string containing the arguments in the form ;name=value or ;$name$value
   * @return <code>ArrayDictionary</code>
   */
  public ArrayDictionary getURLArgs(DynamoHttpServletRequest pRequest, String pURLArgs)
  {
    // The dictionary is reused per request and cleared first, so arguments from earlier use never
    // leak into this result.
    ArrayDictionary d = (ArrayDictionary) (pRequest.getPermanentAttribute(mDictionaryFactoryKey));
    d.clear();

    int startix = 0;

    while (true) {
      // Find the start of the next parameter
      int semicolonIndex = pURLArgs.indexOf(';', startix);
      if (semicolonIndex < 0)
        break;
      // Find the next ';', which ends the current parameter
      int endIndex = pURLArgs.indexOf(';', semicolonIndex + 1);
      if (endIndex < 0)
        endIndex = pURLArgs.length();
      startix = endIndex;
      // We have the parameter, find =
      int equalsIndex = pURLArgs.indexOf('=', semicolonIndex + 1);
      // An '=' beyond this argument's end belongs to a later argument, so this one is treated as
      // the $name$value form instead.
      if (equalsIndex >= endIndex || equalsIndex == -1) {
        // This parameter uses $; try to extract it.
        int firstDollarIndex = pURLArgs.indexOf('$', semicolonIndex + 1);
        // An argument with neither '=' nor two '$' signs inside its bounds is skipped without
        // error.
        if (firstDollarIndex >= endIndex || firstDollarIndex == -1)
          continue;
        int secondDollarIndex = pURLArgs.indexOf('$', firstDollarIndex + 1);
        if (secondDollarIndex >= endIndex || secondDollarIndex == -1)
          continue;
        // Extract and store
        String key = pURLArgs.substring(firstDollarIndex + 1, secondDollarIndex);
        String val = pURLArgs.substring(secondDollarIndex + 1, endIndex);
        // A repeated name keeps whichever value ArrayDictionary.put leaves, the later one being
        // written last.
        d.put(key, val);
        continue;
      }
      String key = pURLArgs.substring(semicolonIndex + 1, equalsIndex);
      String val = pURLArgs.substring(equalsIndex + 1, endIndex);
      d.put(key, val);
    }

    if (isLoggingDebug())
      logDebug("AttributeFactory computed URL args: " + d);

    return d;
  }


  /**
   * Handles the request. Specifically, this:
   * <ul>
   * <li>Extracts the URL arguments
   * <li>Figures out the new request URI that should be used for purposes of allowing the
   * application to get the right bean.
   * <li>Stores the URL arguments as a request attribute, which can be retrieved using
   * <code>Request.getAttribute("atg.servlet.pipeline.URLArguments")</code>
   * <li>Passes the request along to the next servlet
   * 
   * @param pRequest - HTTP servlet request
   * @param pResponse - HTTP servlet response
   * @exception ServletException servlet error.
   * @exception IOException I/O error.
   */
  @SuppressWarnings("unchecked")
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
  
    // Extract the URL args.
    
    String requestURI = pRequest.getRequestURI();
    String urlargs;
    int requestURIIndex = -1;
    if(requestURI != null)
        requestURIIndex = requestURI.indexOf(';');
    // Only URIs containing ';' are rewritten; urlargs keeps the leading ';' that getURLArgs
    // expects.
    if (requestURIIndex >= 0) {
      // urlargs will have the URL args... call them out.
      urlargs = requestURI.substring(requestURIIndex);
  
      String pathInfo = pRequest.getPathInfo();
      int pathInfoIndex = -1;
      if(pathInfo != null)
          pathInfoIndex = pathInfo.indexOf(';');
      if(pathInfoIndex >= 0) {
        pathInfo = pathInfo.substring(0, pathInfoIndex);
      }
  
      // URL arguments ending in '/' are a bogus NSAPI URL: redirect to a URL
      // where the arguments follow the path and the trailing '/'.
      if (urlargs.endsWith("/")) {
        final StringBuffer url = new StringBuffer();
        final String prefix = pRequest.getServletPath();
        if (prefix != null) {
          url.append(prefix);
        }
        url.append(pathInfo);
        url.append('/');
        url.append(urlargs.substring(0, urlargs.length() - 1));
  
        final String query = pRequest.getQueryString();
        if (query != null && query.length() > 0) {
          url.append('?');
          url.append(query);
        }
  
        if (isLoggingDebug()) {
          logDebug("redirecting to workaround bogus NSAPI URL from=" +
                   pRequest.getPathInfo() + '?' +
                   pRequest.getQueryString() +
                   " to=" + url);
        }
  
        pResponse.sendRedirect(url.toString());
        return;
      }
  
      if (pathInfoIndex >= 0) {
        pRequest.setPathInfo(pathInfo);
      }
  
      // Restore the request URI so the app will see a clean URI.
      // Won't forget the context path!
      final StringBuffer buf = new StringBuffer(pRequest.getRequestURI().length());
      if(pRequest.getContextPath() != null)
          buf.append(pRequest.getContextPath());
      if(pRequest.getServletPath() != null)
          buf.append(pRequest.getServletPath());
      buf.append(pathInfo);
  
      pRequest.setRequestURI(buf.toString());
  
      // Compute this at most once per request, but also make the computation lazy.
      URLArgumentAttributeFactory f = (URLArgumentAttributeFactory)pRequest.getPermanentAttribute(mFactoryKey);
      f.setRequest(pRequest);
      f.setURLArgs(urlargs);
      f.setServlet(this);
  
      if (isLoggingDebug())
        logDebug("Extracted URL arguments " + urlargs);
  
      // Handle URL Arguments on the path_translated
      String pathTranslated = pRequest.getPathTranslated();
      if (pathTranslated != null) {
        requestURIIndex = pathTranslated.indexOf(';');
        if (requestURIIndex != -1) {
          pathTranslated = pathTranslated.substring(0, requestURIIndex);
          pRequest.setPathTranslated(pathTranslated);
        }
      }
  
      // Now advertise the fact that this stuff is available
      pRequest.setAttributeFactory("atg.servlet.pipeline.URLArguments", f);
    }
    else {
      // No arguments present...
      ArrayDictionary d = (ArrayDictionary) (pRequest.getPermanentAttribute(mDictionaryFactoryKey));
      d.clear();
      if (isLoggingDebug())
        logDebug("Request has no URL arguments");
      // Now advertise the fact that this stuff is available
      pRequest.setAttribute("atg.servlet.pipeline.URLArguments", d);
    }

    // Call the next servlet.
    passRequest(pRequest, pResponse);
  }
}
