package atg.taglib.dspjsp;

import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.configuration.DspTagLibConfiguration;
import atg.service.configuration.ResponseWrappingConfiguration;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.webappregistry.WebAppUtil;
import atg.servlet.ContextRootSwappingService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.PageFragmentSubstituter;
import atg.servlet.ServletUtil;
import atg.servlet.SubstituterUtils;
import atg.servlet.VirtualContextRootService;
import atg.servlet.WebAppLayeringService;
import atg.servlet.WriterServletOutputStreamImpl;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.jsp.DspOptions;
import atg.servlet.wrappers.EncodingCachingResponseWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

//----------------------------------------------------------------------
//   CLASS
//----------------------------------------------------------------------
/**
 * The IncludeTag includes another page (given by the page or src attribute),
 * optionally from another web application context. Parameters collected
 * from its tag body [via the ParamCollector interface] and from dynamic
 * attributes are made available to the included page as request parameters.
 */
@SuppressWarnings("rawtypes")
public class IncludeTag
  implements Tag, ParamCollector, DynamicAttributes
{
  //----------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/IncludeTag.java#2 $$Change: 878943 $";

  //----------------------------------------
  // Constants

  /** Used to separate directory names      */
  protected static final String SLASH  = "/";

  protected static final String INVOKE_SERVLET = "Invoke Servlet";

  //-------------------------------------
  public static DspOptions sDspOptions = null;
  //----------------------------------------
  // constants and variables
  /** Indicates that dspinclude started and then inside it
   * dspinclude is executed  */
  public static final String DSP_INCLUDE_STARTED_PARAM =
    "atg.taglib.dspjsp.IncludeTag.dspinclude";
  public boolean mSetDspInclude = false;
  /**
   * Reference to the web application layering service.
   */
  protected WebAppLayeringService mWebAppLayeringService = null;
  /**
   * Reference to the virtual-context-root service
   */
  protected VirtualContextRootService mVirtualContextRootService = null;

  private static final String PERFORM_MONITOR_NAME = "dsp:include Tag";

  // Properties
  /**
   * Page property
   **/
  String mPage;
  public String getPage ()
    {
    return mPage;
    }
  public void setPage (String pPage)
    {
    mPage = pPage;
    }
    
  String mSrc;
 
  public String getSrc ()
  {
    return mSrc;
  }
  
  public void setSrc (String pSrc)
  {
    mSrc = pSrc;
  }

  /**
   * Flush flag
   **/
  String mFlush;
  public String getFlush ()
    {
    return mFlush;
    }
  public void setFlush (String pFlush)
    {
    mFlush = pFlush;
    }

  /** Parsed value of the flush attribute */
  boolean mFlushFlag;

  /**
   * Context parameter
   **/
  String mOtherContext;
  public String getOtherContext ()
    {
    return mOtherContext;
    }
  public void setOtherContext (String pOtherContext)
    {
    // Empty becomes null, meaning the current context; anything else gets a leading slash.
    // Example: "shop" becomes "/shop".
    if(StringUtils.isEmpty(pOtherContext))
      mOtherContext = null;
    else if(!pOtherContext.startsWith(SLASH))
      mOtherContext = SLASH + pOtherContext;
    else
      mOtherContext = pOtherContext;
    }

  /**
   * AutoFlush Flag
   **/
  boolean mAutoFlush = true;
  public boolean getAutoFlush ()
    {
    return mAutoFlush;
    }
  public void setAutoFlush (boolean pAutoFlush)
    {
    mAutoFlush = pAutoFlush;
    }

  public void setDisableAutoFlush (boolean pDisableAutoFlush)
  {
    setAutoFlush (! pDisableAutoFlush);
  }

  /**
   * Returns true if auto flushing is disabled.
   */
  public boolean getDisableAutoFlush()
  {
    return ! getAutoFlush ();
  }

  /**
   * Stores the charset which should be used to read the included file.
   * If the charset is not set, the page is included through a request dispatcher.
   */
  String mStaticcharset;
  public void setStaticcharset (String pStaticcharset)
   {
     mStaticcharset = pStaticcharset;
   }
   public String getStaticcharset ()
   {
	     return mStaticcharset;
	   }

  private boolean mAlwaysThrowIOExceptions;

	/**
	 * @param pAlwaysThrowIOExceptions the alwaysThrowIOExceptions to set
	 */
	public void setAlwaysThrowIOExceptions(boolean pAlwaysThrowIOExceptions) {
		mAlwaysThrowIOExceptions = pAlwaysThrowIOExceptions;
	}

	/**
	 * @return the alwaysThrowIOExceptions
	 */
	public boolean isAlwaysThrowIOExceptions() {
		return mAlwaysThrowIOExceptions;
	}

  /** Parameters collected from the tag body and dynamic attributes */
  protected Hashtable mParameters;

  //-------------------------------------
  /**
   * Is tag collecting params?.
   * @return true, always
   */
  public boolean isCollectingParams ()
    {
    return true;
    };

  //-------------------------------------
  /**
   * Called in collection mode with the param value.  Always collects the
   * value here.
   * @param pName name of parameter
   * @param pValue value of parametrer
   */
  public void addParameter (String pName, Object pValue)
    {
    // The table is created lazily. A null value is stored as the request's null-parameter object
    // because a Hashtable rejects null values.
    if (mParameters == null)
      {
      mParameters = new Hashtable();
      }
    if (pValue != null)
      {
      mParameters.put (pName, pValue);
      }
    else
      {
      mParameters.put (pName, DynamoHttpServletRequest.getNullParameterObject());
      }
    }

  //-------------------------------------
  /**
   * Does tag wants string value or value expressions?
   * @return false
   */
  public boolean wantsStringParameterValues ()
    {
    return false;
    }

  //-------------------------------------
  /**
   * Does tag wants value expressions or string representation of values?
   * @return false
   */
  public boolean wantsValueExpressions ()
    {
      return false;
    }

  //----------------------------------------
  /** Clean up our attributes */
  public void cleanup()
    {
    mParameters = null;
    }

  //----------------------------------------
  /** Clean up our attributes */
  @Override
  public void release()
    {
    mPage = null;
    mSrc = null;
    mParent = null;
    mPageContext = null;
    mFlush = null;
    mStaticcharset = null;
    mFlushFlag = false;
    mOtherContext = null;

    // release also clears parameters, so a released instance holds no request data.
    this.cleanup();
    }

  //----------------------------------------
  /**
   * @return EVAL_BODY_INCLUDE (body is processed)
   */
  @Override
  public int doStartTag ()
    throws JspException
    {
    return EVAL_BODY_INCLUDE;
    }


  //----------------------------------------
  /**
   * Invokes the servlet/compiled JSP whose name/URL is in the getPage parameter.
   * If available, the Dynamo-specific request is provided to the page.
   * @throws JspException
   */
  @Override
  public int doEndTag ()
    throws JspException
    {
    // Keep track of the old base directory
    DynamoHttpServletRequest request = null;
    ReverseLayerMapInfo reverseLayerMapInfo = null;
    final DspOptions dspOptions = DspOptions.getInstance();
    // otherContext as set by the attribute; a value derived from src applies to this use only.
    final String otherContextAttribute = mOtherContext;

    try
      { 
      // Any flush value other than "true" (ignoring case), including null, parses to false.
      if(this.getFlush()!=null)
	this.mFlushFlag = Boolean.valueOf(this.getFlush()).booleanValue();
      else
	this.mFlushFlag = false;
	
      request = Utils.getDynamoRequest (mPageContext.getRequest());

      // Save the previous base directory
      request.pushFrame ();

      // Captured before anything changes so the finally block can restore it. It may be null.
      String curBaseDirectory = request.getBaseDirectory ();

      try
        {
        // Put the collected parameters of the tag into the request object.
        if (mParameters != null)
          {
          Iterator iter = mParameters.entrySet().iterator();
          String key;
          Object value;
          while (iter.hasNext())
            {
            Map.Entry entry = (Map.Entry)iter.next();
            key = (String)entry.getKey();
            value = entry.getValue();
            request.setParameter (key, value);
            }
          }
        // Figure out the source context
        String curServletPath = ServletUtil.getCurrentServletPath(request);
        String curPathInfo = ServletUtil.getCurrentPathInfo(request);

        String requestURI;

        // The current URI is servlet path plus path info, using whichever parts are non-null. If
        // both are null the result is null.
        if (curServletPath == null) {
        		requestURI = curPathInfo;
        } else if (curPathInfo != null) {
				requestURI = curServletPath + curPathInfo;
		} else {
				requestURI = curServletPath;
		}

        // Create a dispatcher and invoke the servlet
        // Compute the include page path
        String page = getIncludePage(request);

        // if the page path is absolute then don't append anything to it
        // (as it would be wrong)
        boolean isAbsolute = page.startsWith (SLASH);
        // A relative page resolves against the directory of the current URI. For example, "b.jsp"
        // from "/x/y/a.jsp" becomes "/x/y/b.jsp".
        if (!isAbsolute)
          {
          // we have a relative page, it is relative to the current request,
          // but not to the full request URI, but to directory of
          // the request URI - so we must strip off that file part
          String curRequestDirectory = URLUtils.URIDirectory (requestURI);
          // Compute the new base directory
          // base directory is the absolute servlet path
          page = URLUtils.resolvePureRelativePath(page, curRequestDirectory);
          }


        //
        // Get a dispatcher and send the request
        //

        // If page substitution is enabled, the include page is sent
        // through the substituter stored in the request.
        if(SubstituterUtils.isSubstitutionEnabled())
          {
          // get the substituter instance
          PageFragmentSubstituter substituter =
            (PageFragmentSubstituter)request.getAttribute("atg.page.substituter");
          // With no substituter stored in the request, only a debug message is logged and the page
          // is used unchanged.
          if(substituter==null)
            {
            if(Nucleus.getGlobalNucleus().isLoggingDebug())
              Nucleus.getGlobalNucleus().logDebug("IncludeTag "+ 
                  MessageFormat.format(Constants.NULL_PAGE_FRAGMENT_SUBSTITUTER_ATTRIBUTE,
                      page));
            }
          else
            {
            // perform substitution
            String newPage = substituter.performPageSubstitution(request, page, mOtherContext);

            if(StringUtils.isEmpty(page))
              throw new JspException(MessageFormat.format(Constants.SUBSTITUTER_RETURNED_NULL_PAGE,
                  page));
            page = newPage;
            }
          }

        // Compute the new base directory (depends on the page to include)
        // base directory is the absolute servlet path
        String newBaseDirectory = URLUtils.URIDirectory (page);
        String realCurBaseDirectory;
        if(curBaseDirectory==null)
          // base directory is null we take the directory from the request
          realCurBaseDirectory= URLUtils.URIDirectory (requestURI);
        else
          realCurBaseDirectory= curBaseDirectory;

        if(!newBaseDirectory.equals(realCurBaseDirectory))
           request.setBaseDirectory(newBaseDirectory);

        // A static charset means the file is copied as text through the charset and no dispatcher
        // is used, so the included file is never executed.
        if(mStaticcharset!=null)
          {
          String strCharSet = mStaticcharset;
          if(strCharSet==null)strCharSet="ISO-8859-1";
          ServletContext staticContext = null;
          if (mOtherContext != null)
            staticContext = mPageContext.getServletContext().getContext (mOtherContext);
          else
            staticContext = mPageContext.getServletContext();
          includeStaticPageUsingCharset(page, strCharSet, mPageContext.getOut(), staticContext);
          }
        else
          {
          RequestDispatcher rd = null;
          // Same-context include: try the reverse-mapped context first, then the layering service,
          // then virtual context roots, and finally fall back to the request's own dispatcher.
          if (mOtherContext == null)
            {
            // Beside the source servlet context, we need the target servlet context , too!
            // We need to use REVERSE MAPPING of the target servlet context's webapp layer.
            boolean usedLayers = false;
            boolean usedReverseMapContext = false;
            ServletContext currentContext = null;

            if(mPageContext != null && mPageContext.getServletContext() != null)
              {
              // need to get the current context in order to look up the appropriate
              // reverse map context path
              currentContext = mPageContext.getServletContext();
              // If the current context is itself a layer standing in for another context path, the
              // lookup uses that other context.
              ServletContext reverseMapContext = findReverseMapContext(currentContext,
                  request);

              if(reverseMapContext != null)
                {
                usedReverseMapContext = true;
                currentContext = reverseMapContext;
                }

              String reverseMapContextPath = findReverseMapContextPath(currentContext, request);
              // if we cannot get the resource through the current context
              // then try to search the webapplayeringservice
              if (!canGetResource(currentContext, page))
                {
                // look in the layers; the layering service can be absent
                ContextRootSwappingService.ServletContextInfo contextInfo = null;

                if (getWebAppLayeringService() != null && getWebAppLayeringService().hasLayerMappings (currentContext))
                  {
                  // look for the path in the webapp layering service
                  contextInfo = getWebAppLayeringService().getContextRootForServletPath (currentContext, page);
                  // The lookup is retried with the extra false argument when the first call
                  // returns null.
                  if (contextInfo == null)
                    contextInfo = getWebAppLayeringService().getContextRootForServletPath (currentContext, page, false);
                  }

                // If the resource was not found in the web application layering service,
                // then try to find it in a virtual context-root installation:

                if ((contextInfo == null) 
                      && (reverseMapContextPath != null) 
                      && ((getVirtualContextRootService() != null) 
                            && (getVirtualContextRootService().hasVirtualContextRootMappings(reverseMapContextPath))))
                  { 
                  // The virtual context root path is prefixed to the page because the lookup works
                  // from the context root, not from inside it.
                  contextInfo=getVirtualContextRootService().getContextRootForVirtualContextRoot(currentContext,
                        reverseMapContextPath + page, false);
                  }

                // if we have a context info, then we should have something
                if (contextInfo != null)
                  {
                  ServletContext layerContext = contextInfo.getServletContext ();
                  page = contextInfo.getServletPath ();

                  // we found an overriding web-app in a layer, so the
                  // RequestDispatcher is taken directly from the layer context
                  rd = layerContext.getRequestDispatcher (page);

                  // Make it possible to know what page you ~really~ should be in
                  usedLayers = true;
                  // Records that the layer context stands in for the current one. The returned
                  // info is used in the outer finally to undo the entry after the include.
                  reverseLayerMapInfo = setReverseMapValues (request, layerContext.getContextPath (), currentContext.getContextPath ());
                  }
                }

              // if we didn't end up using the layers, then go to the bean request
              if (!usedLayers)
                {
                // After reverse mapping, the dispatcher must come from the mapped context;
                // otherwise the request's dispatcher keeps the Dynamo request semantics.
                if(usedReverseMapContext && currentContext != null)
                  rd = currentContext.getRequestDispatcher(page);
                else
                  rd = request.getRequestDispatcher (page);
                }
              }
            else
              {
              rd = request.getRequestDispatcher (page);
              }
            }
          else
            {
            // This is a tough case, we have to jump to
            // the other context for the RequestDispatcher
            if (ServletUtil.isWebSphere() || ServletUtil.isGenericJ2EEServer())
              {
              // cut off the session info from the page
              String pathstart = page;
              String queryString = "";
              int idxQueryString = page.indexOf('?');
              if(idxQueryString!=-1)
                {
                pathstart = page.substring(0,idxQueryString);
                queryString = page.substring(idxQueryString, page.length());
                }

              int idxSession = pathstart.indexOf(";");
              if(idxSession!=-1)
                {
                pathstart = pathstart.substring(0, idxSession);
                page = pathstart + queryString;
                }
              }

            String otherContextPath = mOtherContext;
            // cut off the last slash
            if(otherContextPath!=null && otherContextPath.length() > 1 && otherContextPath.endsWith(SLASH))
              {
              otherContextPath = otherContextPath.substring(0, otherContextPath.lastIndexOf(SLASH));
              }

            ServletContext otherContext = mPageContext.getServletContext ().getContext (otherContextPath);
            boolean usedLayers = false;
            boolean usedReverseMapContext = false;
            
            if(otherContext != null) {
              ServletContext reverseMapContext = null;
              String reverseMapContextPath = null;
              boolean otherContextIncorrect = false;
              // getContext may return a different context, such as the default one, when no exact
              // match exists. In that case the layers are searched under the requested path.
              if(otherContext.getContextPath().equals(otherContextPath)) {
                reverseMapContext = findReverseMapContext(otherContext, request);
                reverseMapContextPath = findReverseMapContextPath(otherContext, request);
              } else {
                otherContextIncorrect = true;
                reverseMapContextPath = findReverseMapContextPath(otherContextPath, request);
              }
  
              if(reverseMapContext != null) {
                usedReverseMapContext = true;
                otherContext = reverseMapContext;
              }

              // normally the resource is found
              boolean resourceFound = true;
              // but this might be not the case if you try to use an empty directory
              // that is undeclared for your virtualcontextroot
              if(page != null && page.equals(SLASH))
                resourceFound = false;
              
              // if we cannot get the resource through the given context
              // then try to search the webapplayeringservice
              if (resourceFound && !canGetResource(otherContext, page))
                resourceFound = false;

              if(!resourceFound || otherContextIncorrect)
                {
                // look in the layers; the layering service can be absent
                ContextRootSwappingService.ServletContextInfo contextInfo = null;
                ServletContext layerContext = null;

                if (getWebAppLayeringService() != null && getWebAppLayeringService().hasLayerMappings (otherContext))
                  {
                  // look for the path in the webapp layering service
                  contextInfo = getWebAppLayeringService().getContextRootForServletPath (otherContext, page);
                  if (contextInfo == null)
                    contextInfo = getWebAppLayeringService().getContextRootForServletPath (otherContext, page, false);
                  }

                // If the resource was not found in the web application layering service,
                // then try to find it in a virtual context-root installation:
                if ((contextInfo == null) 
                    && (getVirtualContextRootService() != null) 
                    && (getVirtualContextRootService().hasVirtualContextRootMappings(otherContextPath)))
                {
                  // Remember to use the full page path (beginning form the context), since we are no longer
                  // within the desired context-root.
                      contextInfo=getVirtualContextRootService().getContextRootForVirtualContextRoot(mPageContext.getServletContext(),
                                  otherContextPath + page, false);
                }

                // if we have a context info, then we should have something
                if (contextInfo != null)
                  {
                  layerContext = contextInfo.getServletContext ();
                  page = contextInfo.getServletPath ();

                  rd = layerContext.getRequestDispatcher (page);
                  usedLayers = true;
                  reverseLayerMapInfo = setReverseMapValues (request, layerContext.getContextPath (), otherContextPath);
                  }
                }
              }

            if (!usedLayers)
              {
              // On WebSphere and generic J2EE servers the request builds the dispatcher even when
              // otherContext is null. Elsewhere a null context is reported as not found.
              if(ServletUtil.isWebSphere()||ServletUtil.isGenericJ2EEServer())
                // on these servers the dispatcher is obtained through the request
                rd = request.getRequestDispatcher (otherContext, page);
              else
                {
                if(otherContext == null) {
                  throw new JspException(MessageFormat.format(
                      Constants.OTHER_CONTEXT_NOT_FOUND, mOtherContext+""));
                }
                rd = otherContext.getRequestDispatcher (page);
                }
              }
            }

          // The error message reports the page attribute as written, not the resolved path, and
          // shows "null" when src was used.
          if (rd == null)
            throw new JspException (
                                    MessageFormat.format
                                    (Constants.INCLUDE_PAGE_NOT_FOUND, getPage()+""));
          //
          // Send the includes to the binary stream
          //

			final String strRequestURI = ServletUtil.getCurrentRequestURI(request);
        	// Only a warning is logged; the include still happens. A mismatch means the page was
        	// not wrapped in dsp:page, so output ordering may be wrong.
        	if (!strRequestURI.equals(request.getAttribute("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri")))
			{
        	  ApplicationLogging logger = DspTagLibConfiguration.getInstance();
        	  if (logger == null)
            	  logger = Nucleus.getGlobalNucleus();
        	  if (logger.isLoggingWarning())
        	    logger.logWarning("The current request URI does not match the URI last updated"
                    + " for dsp:page (" + strRequestURI + " != "
                    + request.getAttribute("atg.taglib.dspjsp.PageTag.currentOutputForRequestUri")
                    + "). This may result in out of order or lost content by the attempt"
                    + " of dsp:include to include '" + page + "'."
                    + " Please make sure the contents of each JSP page containing a dsp tag are wrapped with dsp:page.");
        	}

            // Mark the request as being inside a dsp:include
            boolean inInclude = request.getAttribute(DSP_INCLUDE_STARTED_PARAM) != null;
            // The first include in a request owns the marker; nested includes see it already set
            // and leave mSetDspInclude false.
            if (!inInclude)
              {
              mSetDspInclude = true;
              request.setAttribute(DSP_INCLUDE_STARTED_PARAM, DSP_INCLUDE_STARTED_PARAM);
              }

		    // Flush the stream if they so desired:
		    ResponseWrappingConfiguration rwConfig =
			dspOptions.getResponseWrappingConfiguration();
			final HttpServletResponse responseRestore = request.getResponse().getResponse();
			ServletResponse response = responseRestore;
            // If we arrive at dspincludes on a nested level, in this case we will
            // create the DspIncludeResponseWrapper only if the configuration
            // is set to write to the body content and the jsp engine
            // is not the dynamo jsp engine.
            boolean isBufferFlushed = false;
            // The include output is routed into the current JSP writer only when the option is on,
            // the server is not the Dynamo J2EE server, and the tag sits either inside a body or
            // inside another dsp:include. Otherwise the container would write straight to the
            // response and the text could appear out of order.
            if(dspOptions.isDspIncludeWriteToBodyContent()
               && !ServletUtil.isDynamoJ2EEServer()
               && (mPageContext.getOut() instanceof BodyContent
                   || inInclude))
              {
              // Any DspIncludeResponseWrapper layers from outer includes are stripped first, so
              // each nesting level wraps the real response once instead of stacking wrappers.
              response = new DspIncludeResponseWrapper(
		    		  unwrapDspIncludeWrappers((HttpServletResponse)mPageContext.getResponse()),
                      mPageContext.getOut());
              }
            else
              {
              // In this branch, isBufferFlushed true means the plain response is used and
              // rd.include is called directly below.
              isBufferFlushed = true;
              // An explicit flush="true" flushes only this writer. Auto flush also pushes every
              // enclosing body content out to the real writer, but only when the page request is
              // not a DynamoHttpServletRequest.
              if (mFlushFlag && !dspOptions.isDisableIncludeTopLevelFlush())
                this.mPageContext.getOut().flush();
              else if (getAutoFlush() && ! (mPageContext.getRequest() instanceof DynamoHttpServletRequest))
              	{
              	  JspWriter out = mPageContext.getOut();
              	  flushOut(out);
              	 }
              }

	        // just to be sure - something inside the page may
            // have changed the response...
            ServletUtil.updateRequestResponse(mPageContext.getRequest(), response);

            // Perform the include.  Including the full path should already
            // have been computed, so the RequestDispatcher for include
            // shouldn't add another hop to the full page path
            //
            boolean bPerfMonEnabled = PerformanceMonitor.isEnabled();
            if (bPerfMonEnabled) {
              PerformanceMonitor.startOperation(PERFORM_MONITOR_NAME, page);
            }
            try {
              // When response wrapping is configured and declines this request, the configuration
              // invokes the dispatcher itself with the request's own response.
              if (rwConfig == null || rwConfig.isOutputWrapped(request)) {
                if(!isBufferFlushed)
		          ServletUtil.invokeInclude(rd, mPageContext.getRequest(), response);
                else
                  rd.include (mPageContext.getRequest(), mPageContext.getResponse());
              }
              else {
                rwConfig.invokeDispatcherWithPossibleWrapping (rd, false, request, request.getResponse ());
              }
            } finally {
              // restore the response so that a following filter really gets
              // a streaming response object into which it can dump its code!
              ServletUtil.updateRequestResponse(mPageContext.getRequest(), responseRestore);
              if (bPerfMonEnabled) {
                PerformanceMonitor.endOperation(PERFORM_MONITOR_NAME, page);
              }
            }
          }

        return EVAL_PAGE;
        }
      // Servlet exceptions become JspExceptions
      catch (ServletException exc)
        {
        throw new ContainerJspException (exc.getMessage (), exc);
        }
      catch (IOException exc)
        {
    	// Unless configured to rethrow, IO failures are passed to ServletUtil and the rest of the
    	// page is skipped.
    	if (isAlwaysThrowIOExceptions()) {
    		throw new ContainerJspException (exc.getMessage (), exc);
    	} else {
    		ServletUtil.handleJspTagIOException(exc);
    		return SKIP_PAGE;
    	}
        }
      finally
        {
        // Be sure to pop the frame and restore the previous base directory
        request.popFrame ();
        request.setBaseDirectory (curBaseDirectory);
        }
      }
    finally
      {
	// Only the tag that set the nested-include marker removes it, so an inner include never clears
	// the marker of an outer one still running.
	if (mSetDspInclude)
	  {
	    request.removeAttribute (DSP_INCLUDE_STARTED_PARAM);
	    mSetDspInclude = false;
	  }

        if (reverseLayerMapInfo != null)
	          {
	            // Undo what setReverseMapValues did: drop this include's entry and put back the
	            // previous value if one was displaced. When there was no previous value the key is
	            // simply removed.
	            Map<String, String> reverseMap = (Map)request.getAttribute("atg.servlet.DynamoHttpServletRequest.layeringRemap");
	
	            if(reverseMap != null)
	              {
	                // first remove the entry
	                String key = reverseLayerMapInfo.getRealContextPath();
	                String value = reverseLayerMapInfo.getPreviousFakeContextPath();
	
	                if(key != null)
	                  {
	                    reverseMap.remove(key);
	                    if(value != null)
	                      reverseMap.put(key, value);
	                  }
	              }
	              reverseLayerMapInfo = null;
	          }
      // Parameters are cleared after every use so a pooled tag instance does not carry them into
      // its next invocation.
      this.cleanup();
      mOtherContext = otherContextAttribute;
      }
    }

  //----------------------------------------
  /** Utility function to 'find a resource'
   *  @param pServletContext ServletContext in which to find the resource
   *  @param pPath path to resource
   */

  protected boolean canGetResource(ServletContext pServletContext,String pPath)  throws JspException
  {
    boolean bResult = false;
    VirtualContextRootService vcrs = getVirtualContextRootService();
    // When the virtual context root service exists it alone decides; getResource is not also
    // tried.
    if (vcrs != null) bResult = getVirtualContextRootService().canGetResource(pServletContext, pPath);
    else try
    {
      
      bResult = null != pServletContext.getResource(pPath);
    }
    catch (MalformedURLException e)
    {
      throw new JspException(e);
    }
    return bResult;
  }

  ServletResponse unwrapDspIncludeWrappers (ServletResponse pResponse)
    {
      ServletResponse result = pResponse;
      
      // Peels off every stacked include wrapper to reach the container's response.
      while (result instanceof DspIncludeResponseWrapper) {
        result = ((DspIncludeResponseWrapper)result).getWrappedResponse();
      }
      return result;
    }

  // Helper to read a static page's content as String
  // and write it to the given JspWriter
  protected void includeStaticPageUsingCharset(final String pPage, final String pCharSet, final JspWriter pWriter,
    ServletContext pServletContext) throws JspException, IOException
    {
      // Get input stream to the file.
      final InputStream istrm = pServletContext.getResourceAsStream(pPage);
      
      try
        {
          // Get input stream to the file as a Reader with specified charset
          final Reader reader = new InputStreamReader(istrm, pCharSet);
          final char[] buffer = new char[2048];
    
          // Simply loop reading from the reader until EOF
          // writing any characters read to the JspWriter
          for (int cRead; 0 <= (cRead = reader.read(buffer));)
            pWriter.write(buffer, 0, cRead);
    
          reader.close();
        }
      finally
        {
          if(istrm != null)
            istrm.close();
        }
    }

  // Helper method that traverses relevant outer body contents until a non-body content,
  // such as actual response writer, is found. As it traverses, it executes
  // BeforeFlushNotifyTag.flushNotify() of any of the tag handlers encountered.
  void flushOut(JspWriter pOut) throws IOException
  {
    // Every ancestor tag that wants notice is told before any buffered content is pushed outward.
    for (Tag tagCur = this; tagCur != null; tagCur = tagCur.getParent()) {
      if (tagCur instanceof BeforeFlushNotifyTag)
        ((BeforeFlushNotifyTag)tagCur).flushNotify();
    }

    // Each body content writes itself into its enclosing writer and is cleared, then recursion
    // continues outward until the real writer is flushed. A body content with no enclosing writer
    // is left unflushed.
    if (pOut instanceof BodyContent) {
      BodyContent bc = (BodyContent) pOut;
      JspWriter encOut = bc.getEnclosingWriter();
      if (encOut != null) {
        bc.writeOut(encOut);
        bc.clear();
        flushOut(encOut);
      }
    } else {
      pOut.flush();
    }
  }

  //----------------------------------------
  /**
   * Returns the context that the given context is reverse mapped to, or null.
   */
  protected ServletContext findReverseMapContext(ServletContext pContext,
                                                 DynamoHttpServletRequest pRequest)
  {
    if((pContext == null) || (pRequest == null))
      return null;

    ServletContext reverseContext = null;

    String reverseContextPath = findReverseMapContextPath(pContext, pRequest);

    // Restored for every outcome, including exceptions, so later entries of the same context path
    // see the mapping that was active before this include.
    if(reverseContextPath != null)
      reverseContext = pContext.getContext(reverseContextPath);

    try
    {
      // A context returned with a different path than requested is treated as no match. Any error
      // while checking also yields null.
      if((reverseContext != null) && 
          (reverseContext.getContextPath() != null) &&
          (!reverseContext.getContextPath().equals(reverseContextPath)))
        reverseContext = null;
    }
    catch(Throwable t) { reverseContext = null; }

    return reverseContext;
  }

  //----------------------------------------
  /**
   * Returns the reverse mapped context path of the given context, or null.
   */
  protected String findReverseMapContextPath(ServletContext pContext,
                                             DynamoHttpServletRequest pRequest)
  {
    if((pContext == null) || (pRequest == null))
      return null;

    String currentContextPath = pContext.getContextPath();

    return findReverseMapContextPath(currentContextPath, pRequest);
  }

  //----------------------------------------
  /**
   * Returns the reverse mapped context path of the given context root, or null.
   */
  protected String findReverseMapContextPath(String pContextRoot,
                                             DynamoHttpServletRequest pRequest)
  {
    if((pContextRoot == null) || (pRequest == null))
      return null;

    // The request attribute maps a real context path to the path it stands in for. Null is
    // returned when the attribute is absent.
    Map<String, String> reverseMap = (Map<String, String>)pRequest.getAttribute("atg.servlet.DynamoHttpServletRequest.layeringRemap");

    if (reverseMap == null)
      return null;

    String reverseContextPath = reverseMap.get(pContextRoot);

    return reverseContextPath;
  }

  //----------------------------------------
  /**
   * Add the reverse map info to this request
   */
  protected ReverseLayerMapInfo setReverseMapValues (DynamoHttpServletRequest pRequest,
                                                     String pRealContextRoot,
                                                     String pFakeContextRoot)
  {
    if(pRequest == null)
      return null;

    ReverseLayerMapInfo info = new ReverseLayerMapInfo();
    info.setRealContextPath(pRealContextRoot);

    Map<String, String> reverseMap = null;
    reverseMap = (Map<String, String>)pRequest.getAttribute("atg.servlet.DynamoHttpServletRequest.layeringRemap");

    if (reverseMap == null)
    {
      // The map is created on first use and stored on the request, so nested includes share one
      // map.
      reverseMap = new HashMap(1);
      pRequest.setAttribute("atg.servlet.DynamoHttpServletRequest.layeringRemap", reverseMap);
    }
    else if(reverseMap.get(pRealContextRoot) != null)
    {
      // Keeps the value this call overwrites so doEndTag can put it back afterwards.
      info.setPreviousFakeContextPath(reverseMap.get(pRealContextRoot));
    }

    reverseMap.put(pRealContextRoot, pFakeContextRoot);

    return info;
  }

  //-------------------------------------
  // inherited from Tag
  //

  Tag mParent;
  /** Return the parent of this tag.  Used with Tag pooling
   *  and nesting.  This does not necessarily correspond to other
   *  "lexical parents", nor is this static.
   *  @return the parent for this tag.
   */

  @Override
  public Tag getParent ()
    {
    return mParent;
    }

  /** Set the parent of this tag.  Used with Tag pooling
   *  and nesting.  This does not necessarily correspond to other
   *  "lexical parents", nor is this static.
   *  This method is not intended to be used by the tag code itself.
   *  @param pParent the parent for this tag.
   */
  @Override
  public void setParent (javax.servlet.jsp.tagext.Tag pParent)
    {
    this.mParent = pParent;
    }

  // The PageContext attribute
  PageContext mPageContext;

  @Override
  public void setPageContext (PageContext pPageContext)
    {
    this.mPageContext = pPageContext;
    }

  public PageContext getPageContext ()
    {
    return mPageContext;
    }

  /**
   * The method to get the page to be included.
   * It throws an exception if both page and src are either specified or both are unspecified.
   * Updates the set otherContext property if the src attribute points to another webapp
   **/
  private String getIncludePage(DynamoHttpServletRequest pRequest) throws JspException
  {
    String includePage = null;
    
    String page = getPage();
    String src = getSrc();
    
    // Exactly one of page and src must be set; both set or neither set throws.
    if(page != null && src != null)
      throw new JspException(Constants.INCLUDE_SRC_AND_PAGE_SPECIFIED);
    
    if(page != null)
      includePage = page;
    else if(src != null)
    {
      includePage = src;
       
      // A src inside the current context root has the root stripped. Example: with root "/app",
      // "/app/x.jsp" becomes "/x.jsp".
      if(src.startsWith(ServletUtil.getCurrentContextPath(pRequest)+SLASH))
      {
        includePage = src.substring(ServletUtil.getCurrentContextPath(pRequest).length());
      }
      else
      {
	 // try to see if src points to other webapp
	 String portSeparator = URLUtils.getUrlPortNumberSeparator(src);
	 // A web-app-name prefix before the port separator names another web application. When it
	 // resolves, the rest of src becomes the page and that application becomes otherContext. The
	 // offsets differ by one for a one-character separator versus a longer one.
	 int indexColon = src.indexOf(portSeparator);
	 if(indexColon != -1)
	 {
	   String webAppName = src.substring(0, indexColon + (portSeparator.length() == 1 ? 0 : 1));
	   String webAppContext = WebAppUtil.getWebAppContext(webAppName);
	   if(webAppContext != null)
	   {
	     includePage =  src.substring(indexColon + (portSeparator.length() == 1 ? 1 : 2));
	     setOtherContext(webAppContext);
	   }
	 }

	 // if the src is specified for the URI not from the current context-root
	 // then find which context-root the src points to find page and otherContext
	 if(StringUtils.isEmpty(mOtherContext))
	 {
           // context-paths can be set at run-time by setting the attribute, as well as at startup via
           // the web.xml init parameter. So look for the attribute first, if not, read the init parameter.

           String[] contextPaths = (String[])mPageContext.getServletContext().getAttribute(ServletUtil.CONTEXT_PATHS);

           if ((contextPaths == null))
             {
              String initContentPaths = mPageContext.getServletContext().getInitParameter(ServletUtil.CONTEXT_PATHS);

	      if ((initContentPaths != null))
	        {
                  contextPaths = StringUtils.splitStringAtCharacter (initContentPaths, ':');

	     if ((contextPaths != null) && (contextPaths.length != 0))
               mPageContext.getServletContext().setAttribute(ServletUtil.CONTEXT_PATHS,contextPaths);
	  	} 
  }

          if (contextPaths != null)
            {
             for(int i = 0; i < contextPaths.length; i++)
                {
                 if(src.startsWith(contextPaths[i]+SLASH))
                    {
                     includePage = src.substring(contextPaths[i].length());
            	     // This sets the field directly, bypassing setOtherContext and its slash
            	     // normalisation.
            	     mOtherContext = contextPaths[i];
                     break;
                    }
                }
            }
	  }
      }
      
    }
    else
      throw new JspException(Constants.INCLUDE_PAGE_NOT_SPECIFIED);
    return includePage;
    }

  //----------------------------------------
  // Unknown attributes are treated as parameters.
	@Override
	public void setDynamicAttribute(String uri, String localName, Object value) throws JspException {
		addParameter(localName, value);
	}

	//----------------------------------------
  /**
   * This class wraps an HttpServletResponse, returns the jsp engine's
   * writer and output stream regardless of what the servlet container
   * wants to give it. We want to have the Dyamo/JSP writting order
   * the way it was requested by the developer and not by the servlet
   * container when doing the container dispatching.
   */

	public class DspIncludeResponseWrapper extends EncodingCachingResponseWrapper {
		
		final JspWriter mWriter;

		final ServletResponse mWrappedResponse;

		PrintWriter mPrintWriter;

		ServletOutputStream mServletOutputStream;

        /**
         * The writer is the enclosing page's JSP writer, so included output lands in page order
         * instead of going through the container's buffer.
         */
        public DspIncludeResponseWrapper(ServletResponse pResponse,
        		JspWriter pWriter)
			{
				super((HttpServletResponse)pResponse);
				mWriter = pWriter;
				mWrappedResponse = pResponse;
			}

        public ServletResponse getWrappedResponse () {
        		return mWrappedResponse;
        		}
        /**
         * Always returns a writer on the jsp writer
         */
        @Override
        public PrintWriter getWriter()
            throws IOException
        {
          // The encoding is cached before the writer is handed out. The PrintWriter is made once
          // and reused.
          cacheCharacterEncoding();
          PrintWriter result = mPrintWriter;
          if(result == null)
        	mPrintWriter = result = new PrintWriter(mWriter);
          return result;
        }

        /**
         * returns a stream which always writes to the jsp writer
         */
        @Override
        public ServletOutputStream getOutputStream()
          throws IOException
        {
  		  ServletOutputStream result = mServletOutputStream;
  		  
  		  if(result == null) {
  			// This call's result is discarded.
  			Utils.getDynamoRequest(mPageContext.getRequest());
  			// The stream is created once and encodes bytes to characters with the response's
  			// encoding before they reach the JSP writer.
  			mServletOutputStream = result=(ServletOutputStream) new WriterServletOutputStreamImpl(
                        mWriter, getResponse().getCharacterEncoding());
  		  }
  		  return result;
        }

        @Override
        public void resetBuffer()
        {
          try
          {
            // Only the JSP writer's buffer is cleared; an IOException here is ignored.
            mWriter.clearBuffer();
          }
          catch(IOException ex)
          {
            // silently swallow and ignore.
          }
        }
	}

    //----------------------------------------

  /**
   * This method returns the registered WebAppLayeringService. Look up is
   * done through Nucleus if it has not been found yet.
   * @return a WebAppLayeringService if registered. Null if not possible
   *         to get the service to do the overlay behavior.
   */
  protected WebAppLayeringService getWebAppLayeringService()
  {
    WebAppLayeringService result = mWebAppLayeringService;
    // The service is looked up lazily and cached once found. It stays null while Nucleus is absent
    // or the name cannot be resolved, and the lookup is retried on the next call.
    if ((result == null) && (Nucleus.getGlobalNucleus()!=null))
      {
      mWebAppLayeringService =
          result = (WebAppLayeringService)Nucleus.getGlobalNucleus().resolveName("/atg/dynamo/service/WebAppLayeringService");
      }
    return result;
  }

  /**
   * This method returns the registered VirtualContextRootService. Look up is
   * done through Nucleus if it has not been found yet.
   * @return a VirtualContextRootService if registered. Null if not possible
   *         to get the service to do virtual-conext-root behavior.
   */
  protected VirtualContextRootService getVirtualContextRootService()
  {
    VirtualContextRootService result = mVirtualContextRootService;
    // Same lazy, cached lookup as the layering service.
    if ((result == null) && (Nucleus.getGlobalNucleus()!=null))
      {
      mVirtualContextRootService =
          result = (VirtualContextRootService)Nucleus.getGlobalNucleus().resolveName("/atg/dynamo/service/VirtualContextRootService");
      }
    return result;
  }

  //nested class to hold onto some information that's needed to reset
  //the reverse layer mapping properly!
  protected class ReverseLayerMapInfo
  {
    private String mRealContextPath;
    private String mPreviousFakeContextPath;

    public void setRealContextPath(String pRealContextPath) { mRealContextPath = pRealContextPath; }
    public String getRealContextPath()                      { return mRealContextPath; }

    public void setPreviousFakeContextPath(String pPreviousFakeContextPath) { mPreviousFakeContextPath = pPreviousFakeContextPath; }
    public String getPreviousFakeContextPath()                              { return mPreviousFakeContextPath; }
  }

}  // end of class include tag
