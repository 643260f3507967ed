package atg.taglib.dspjsp;

import atg.droplet.Cache;
import atg.droplet.ContextAffectingDroplet;
import atg.dtm.TransactionDroplet;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.pagefilter.HtmlFilterParser;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * This is the implementation of the &lt;droplet&gt; tag used on DSP pages.
 *
 * <P>The following is a sample usage of the &lt;droplet&gt; tag.
 *
 * <PRE>
 * The attributes of the &lt;droplet&gt; tag are:
 * 	  name="/path/myDroplet"  // the droplet to be invoked
 *    var="myVar"  // name of the map holding the droplet's frame parameters
 *    scope="request"  // request or page
 *
 * &lt;droplet name="/path/myDroplet" var="myVar"&gt;
 *    &lt;param name="extraParam1" param="param1"&gt;
 *    &lt;param name="extraParam2" param="param2"&gt;
 *
 *    &lt;oparam name="output"&gt;
 *       // the following code is executed if the droplet calls
 * 	     // request.serviceParameter("output", ...) or
 * 	     // Servlet.service("output", ...)
 *
 * 	     &lt;p&gt;
 * 	     The current value of the attribute might be: &lt;valueof param="myVar.localVar"&gt;
 * 	     &lt;p&gt;
 *    &lt;/oparam&gt;
 *
 *    &lt;oparam name="false"&gt;
 *       // this code is executed if the droplet calls
 * 	     // request.serviceParameter("false", ...) or
 * 	     // Servlet.service("false", ...)
 * 	     &lt;p&gt;
 *       This is the false oparam.
 *       The current value of the attribute might be: &lt;valueof param="myVar.localVar"&gt;
 *       &lt;/p&gt;
 *    &lt;/oparam&gt;
 *
 *    &lt;oparam name="true"&gt;
 *       // this code is executed if the droplet calls
 * 	     // request.serviceParameter("true", ...) or
 * 	     // Servlet.service("true", ...)
 * 	     &lt;p&gt;
 *       This is the true oparam.
 *       The current value of the attribute might be: &lt;valueof param="myVar.localVar"&gt;
 *       &lt;/p&gt;
 *    &lt;/oparam&gt;
 * &lt;/droplet&gt;
 *
 * The parameters that came into the page, "param1" and "param2", which have a value of 1 and "foo",
 * respectively, are automatically passed to the droplet.
 *
 * Extra parameters can be declared using param-xxx="someValue" syntax, OR by using
 * &lt;param name="xxx" param="someValue"&gt;
 * Example:
 *    myparam="whatever" or &lt;param name="myparam" param="whatever"&gt;
 * Once the page is compiled, these are seen as calls to:
 *    request.setParameter("myparam", "whatever");
 *
 * In the &lt;droplet&gt; element, oparams are represented as NESTED content:
 * &lt;oparam NAME="output"&gt;
 *
 * A reference to the localVar is represented by fetching the value from
 * a scoped Map. The Map that is fetched is based on the scope attribute and
 * the var attribute. In this case, the request frame map is stored
 * under the name "myVar".
 *
 * When the valueof tag sees the name of myVar.localVar, it looks
 * into the request frame map and gets the value of "localVar".
 * </PRE>
 *
 * <p>
 * See {@link atg.servlet.DynamoHttpServletRequest} for more information
 * on Dynamo servlets
 *
 * <p>
 * This class is used internally by the taglib classes and should not
 * be used directly
 *
 * @version $Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/DropletTag.java#2 $
 */
@SuppressWarnings("rawtypes")
public class DropletTag implements BodyTag, ParamCollector,
                                   DropletTagInterface,
                                   TryCatchFinally, DynamicAttributes
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/" +
      "1.0/todafsrc/atg/taglib/dspjsp/DropletTag.java#2 $$Change: 878943 $";

  public static final String LITERAL_PARAM_PREFIX = "param-";
  public static final int LITERAL_PARAM_PREFIX_LEN = LITERAL_PARAM_PREFIX.length();

  protected static final String INVOKE_SERVLET = "Invoke Servlet";

  //-------------------------------------
  /**
   * This is the name of the droplet servlet to be invoked.
   **/
  String mName;

  public String getName () { return mName; }
  public void setName(String pName) { mName = pName; }

  
  /**
   * Sets the variable where this parameter's value will be
   * stored
   **/
  String mVar;
  
  public void setVar (String pVar) { mVar = pVar; }
  public String getVar () { return mVar; }

  //-------------------------------------
  /**
   * <i>Optional</i> variable name.
   *
   * <p>Alias for the <tt>VAR</tt> attribute.
   *
   * @see #setId(String)
   * @see #setVar(String)
   * @see #getVar()
   **/
  public void setId (String pId) { setVar(pId); }
  
  /**
   * Returns the var attribute associated with this &lt;droplet&gt;
   * tag which is used to store the values of the localParameters
   * for the droplet into a map which is available for valueof to read.
   * 
   * See {@link #setVar}.
   *
   * @see #setId(String)
   * @see #setVar(String)
   * @see #getVar()
   **/
  public String getId () { return getVar(); }
  
  // The scope used for the var attribute.
  int mScope = 1;

  public int getIntScope ()
  {
    return mScope;
  }

  /**
   * <p>The scope used to access the local variable.
   * 
   * @beaninfo description: The scope used to access the local variable.
   * @see #setVar
   **/
  public void setScope (String pScope)
    {
      // Scope 1 is request and 2 is page, as the error message says; 1 is also the default that
      // resetAttributes restores.
      int scope = Utils.getScopeFromString (pScope);
      if (scope == 1 || scope == 2)
	mScope = scope;
      else
	throw new IllegalArgumentException ("droplet tag: scope must be 'request' or 'page'.");
    }

  /**
   * The parent tag and the PageContext.
   **/

  Tag mParent;
  PageContext mPageContext;

  /**
   * To buffer the output of the body of the droplet tag, if necessary.
   **/

  BodyContent mBodyContent;

  /**
   * The servlet request and response.
   **/

  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;

  /**
   * The servlet.
   **/

  Servlet mServlet;

  /**
   * The parameters
   **/

  Hashtable mParameters;

  /**
   * The oparams.
   **/

  Hashtable mOparamNames;

  /**
   * True if this droplet is currently collecting parameters from the
   * body.
   **/

  boolean mCollectingParams;

  /**
   * True if this droplet is currently rendering an oparam.
   **/

  boolean mRenderingOparam;

  /**
   * The name of the oparam being rendered.
   **/

  String mOparamName;

  /**
   * True if the servlet's service() call completed without an exception.
   **/
  boolean mServiceCompletedWithoutException;
  
  /**
   * True if a request frame has been pushed
   **/
  boolean mRequestFramePushed;

  /**
   * Holds the list of actions for this droplet (oparam chooser and
   * possibly setting/removing variables).
   **/

  List mDropletActions;

  /**
   * The index in mDropletAction that represents the next chunk of
   * generated JSP which should be executed.
   **/

  int mNextDropletAction;

  /**
   * True if this is a transaction droplet.
   **/

  boolean mIsTransactionDroplet;

  /**
   * Indicates transaction attribute of the area enclosed by a
   * transaction droplet.
   *
   * Its initial value should always be 0;
   **/

  int mTransactionAttribute;

  /**
   * If the droplet is a transaction droplet, this is the droplet.
   **/

  TransactionDroplet mTransactionDroplet;

  /**
   * ContextAffectingDroplet's beforeContent has been called, pending
   * a call to afterContent().
   **/

  ContextAffectingDroplet mContextDroplet;
  Object mBeforeContentResult;

  /**
   * True if this is a caching droplet.
   **/

  boolean mIsCacheDroplet;

  /**
   * True if we're caching.
   **/

  boolean mIsCacheEnabled;

  /**
   * If we are caching, this is the Cache droplet.
   **/

  Cache mCache;

  /**
   * True if we should cache the content of this droplet body.
   **/

  boolean mShouldCacheContent;

  /**
   * True if we have generated our content and should store it.
   **/

  boolean mContentReadyToCache;

  /**
   * If var attribute is set, this is the corresponding map for the
   * current request frame.
   **/

  MapWrapper mFrameMap;

  /**
   * If var attribute is set, this is the original var attribute value
   * that was present before the droplet ran.
   **/
  Object mVarRestore;
  
  /**
   * Attribute map for dynamic attributes
   */
  Map<String, Object> mDynamicAttributes;

  /**
   * Default constructor.
   **/

  public DropletTag () {
  }
  
  /**
   * Receive notification of a dynamic attribute
   * for the associated tag
   * @param uri the URI for the namespace of the 
   * attribute, or null if none
   * @param localName the local name of the attribute
   * @param value the value for the attribute
   * @throws JspException if there was a problem setting the attribute
   */
  public void setDynamicAttribute(String uri, String localName, Object value)
    throws JspException {
    if (mDynamicAttributes == null)
      mDynamicAttributes = new HashMap<String, Object> () ;
    
    // A name like "param-foo" is stored as "foo", so it gives the same parameter as a plain
    // foo="..." attribute; when both are given, whichever comes later wins.
    if (localName.startsWith(LITERAL_PARAM_PREFIX))
      mDynamicAttributes.put(localName.substring(LITERAL_PARAM_PREFIX_LEN), value);
    else
      mDynamicAttributes.put(localName, value);
  }

  /**
   * Return true if we're currently collecting parameters (i.e., we're in the
   * body of a droplet).
   **/

  public boolean isCollectingParams ()
  {
    return mCollectingParams;
  }

  /**
   * Return true if this is a transaction droplet.
   **/

  public boolean isTransactionDroplet ()
  {
    return mIsTransactionDroplet;
  }

  /**
   * Returns the transaction attribute for the area enclosed by a
   * transaction droplet.
   **/

  public int getTransactionAttribute ()
  {
    return mTransactionAttribute;
  }

  /**
   * Return the transaction droplet if this tag is a transaction
   * droplet.
   **/

  public TransactionDroplet getTransactionDroplet ()
  {
    return mTransactionDroplet;
  }

  /**
   * Returns the ContextAffectingDroplet that is used by the droplet's
   * servlet (if any);  else null.
   **/
  
  
  public ContextAffectingDroplet getContextAffectingDroplet ()
  {
    return mContextDroplet;
  }

  // Implementation of DropletTagInterface...

  /**
   * Add an action for this droplet (either to render an oparam or to
   * set/remove a request parameter).
   */

  public void addDropletAction (DropletAction pDropletAction)
  {
    if (mDropletActions == null)
      mDropletActions = new ArrayList ();
    mDropletActions.add (pDropletAction);
  }

  // Implementation of ParamCollector...

  /**
   * Interface for other tags to add additional parameters for this droplet.
   **/
  
  public void addParameter (String pName, Object pValue)
  {
    if (mParameters == null)
      mParameters = new Hashtable ();
    // A null value is stored as the request's null-parameter object, because Hashtable rejects
    // null values.
    if (pValue != null)
      mParameters.put (pName, pValue);
    else
      mParameters.put (pName, DynamoHttpServletRequest.getNullParameterObject());
  }

  public boolean wantsStringParameterValues()
  {
    return (false);
  }

  public boolean wantsValueExpressions()
  {
    return (false);
  }

  /**
   * Interface for other tags to inform us of O-param names for this droplet.
   **/

  public void addOparamName (String pName)
  {
    if (pName != null)
    {
      if (mOparamNames == null)
	mOparamNames = new Hashtable ();
      mOparamNames.put (pName, pName);

      if (mParameters == null)
	mParameters = new Hashtable ();
      // Each oparam name is also entered as a parameter whose value is the name itself, so it is
      // visible among the droplet's parameters.
      mParameters.put (pName, pName);
    }
  }

  /**
   * Returns true if the specified oparam is currently being rendered.
   **/

  public boolean isRenderingOparam (String pOparamName)
  {
    return mRenderingOparam && mOparamName != null && mOparamName.equals(pOparamName);
  }

  /**
   * Default parameters are pushed only when some exist, and the finally block pops only under the
   * same test, which keeps the push and pop balanced.
   */
  void invokeServlet () throws ServletException, java.io.IOException
  {
    if (mParameters != null)
      mRequest.pushDefaultParameters (mParameters);

    boolean oldStrictValue = false;
    boolean bMonitoringPerformance = PerformanceMonitor.isEnabled();
    if (bMonitoringPerformance)
      PerformanceMonitor.startOperation(INVOKE_SERVLET, mName);
    
    try {
      // Strict output access is turned off while the servlet runs and the old value is restored in
      // finally, even when service throws.
      oldStrictValue = mResponse.setStrictOutputAccess (false);
      
      Object objContentResultRestore = null;
          
      if (mContextDroplet != null) {
        mBeforeContentResult = mContextDroplet.beforeContent (mRequest, mResponse);
        
        // Support droplet nesting (or droplet recursion) where a ContextAffectingDroplet
        // re-invokes itself as a child.
        objContentResultRestore = mRequest.getAttribute
          ("atg.taglib.dspjsp.DropletTag.beforeContentResult");
        
        // A null result would leave mBeforeContentResult null, and then afterContent is never
        // called in cleanup, so null is refused outright.
        if (mBeforeContentResult == null)
          throw new ServletException (
            "Droplet " + mContextDroplet +
            " returned null from beforeContent(), which is not allowed.");
        
        mRequest.setAttribute ("atg.taglib.dspjsp.DropletTag.beforeContentResult", mBeforeContentResult);
      }
      
      RequestWrapper wrapper = new RequestWrapper (mRequest, mOparamNames);
      
      mServlet.service (wrapper, mResponse);
      
      // This flag is set only when service returns normally; cleanup passes its negation to
      // afterContent, while doFinally passes it unchanged.
      mServiceCompletedWithoutException = true;
      
      // restore beforeContent() result attribute setting, in case
      // oparams were rendered...
      
      if (mContextDroplet != null) {
        if (objContentResultRestore == null) {
          mRequest.removeAttribute ("atg.taglib.dspjsp.DropletTag.beforeContentResult");
        }
        else {
          mRequest.setAttribute ("atg.taglib.dspjsp.DropletTag.beforeContentResult", objContentResultRestore);
        }
      }
      
      // Actions come from the wrapper the servlet saw, replacing any list collected before service
      // ran.
      mDropletActions = wrapper.getDropletActions ();
    } finally {
      mResponse.setStrictOutputAccess(oldStrictValue);
      
      // Clean up the parameter stack of our nested parameters
      if (mParameters != null) 
        mRequest.popDefaultParameters ();
      
      if (bMonitoringPerformance)
        PerformanceMonitor.endOperation (INVOKE_SERVLET, mName);
    }
  }

  // Implementation of Tag...

  /**
   * Returns this tag's parent.
   **/

  public Tag getParent ()
  {
    return mParent;
  }

  /**
   * Sets this tag's parent.
   *
   * <p>Called by the JSP container prior to calling doStartTag ().
   **/

  public void setParent (Tag pParent)
  {
    mParent = pParent;
  }

  /**
   * Sets the page context for this tag.
   *
   * <p>Called by the JSP container prior to calling doStartTag ().
   **/

  public void setPageContext (PageContext pPageContext)
  {
    mPageContext = pPageContext;
  }

  /**
   * Evaluate tag.
   **/

  public int doStartTag () throws JspException
  {
    // mVarRestore is read before the frame map is bound, so doEndTag can put back whatever the var
    // held before this tag, or remove it.
    mRequest = Utils.getDynamoRequest (mPageContext.getRequest ());
    mResponse = mRequest.getResponse (); 
    // oddly the getDynamoRequest can return a HttpRequest w/o a response
    
    if(getVar() != null)
      mVarRestore = mPageContext.getAttribute(getVar(), getIntScope());
    
    if (mResponse == null)
    {
      // Fall back to building the Dynamo response from the page context
      mResponse = Utils.getDynamoResponse (mPageContext.getRequest (), mPageContext.getResponse ());
    }

    // The name goes through ImportedBeans first, so a short imported name becomes the full
    // component path before it is looked up.
    mName = ImportedBeans.resolveName(mName, mPageContext);    
    
    Object obj = mRequest.resolveName (mName);
    if (obj == null)
      throw new JspException (MessageFormat.format (Constants.CANT_FIND_DROPLET, "" + mName));

    if (!(obj instanceof Servlet))
      throw new JspException (MessageFormat.format (Constants.DROPLET_NOT_SERVLET, "" + mName, obj.getClass ().getName ()));

    mServlet = (Servlet)obj;
    // Only one of the three special kinds is recorded, and the order here sets which one wins; a
    // Cache that is also a TransactionDroplet is treated as a transaction droplet only.
    if (obj instanceof TransactionDroplet) {
      mIsTransactionDroplet = true;
      mTransactionDroplet = (TransactionDroplet)obj;
    }
    else if (obj instanceof ContextAffectingDroplet)
      mContextDroplet = (ContextAffectingDroplet)obj;
    else if (obj instanceof Cache) {
      mIsCacheDroplet = true;
      mCache = (Cache)obj;
      mIsCacheEnabled = mCache.getEnabled ();

      // Clear the ProtocolChangeDroplet request attribute while caching.
      mRequest.setAttribute ("ProtocolChangeDroplet", null);
    }

    mCollectingParams = true;

    if(getVar() != null)
    {
      // set the request frame map into the correct scope
      if (mFrameMap == null)
      {
        mFrameMap = new MapWrapper();
      }
      else
      {
        // When a reused handler already has a map, it is detached until doAfterBody binds the new
        // frame, so the var never shows values from the previous use.
        mFrameMap.setMap(null);
      }
      mPageContext.setAttribute(getVar(), mFrameMap, getIntScope());
    }

    // Body output is buffered only for an enabled cache droplet, so the rendered content can be
    // captured and stored.
    return mIsCacheDroplet && mIsCacheEnabled ? BodyTag.EVAL_BODY_BUFFERED
                                          : Tag.EVAL_BODY_INCLUDE;
  }
  
  protected boolean isUsingBufferedBodyContent ()
  {
    return mIsCacheDroplet && mIsCacheEnabled;
  }

  /**
   * Restores the var attribute to the value it had before doStartTag()
   * and cleans up the per-tag state.
   */

  public int doEndTag () throws JspException
  {
    try {
      if(getVar() != null)
      {
        // kill the request frame map from the var
        if(mVarRestore == null)
        {
          // no value - simply remove the attribute
            mPageContext.removeAttribute(getVar(), getIntScope());
        }
        else
        {
          mPageContext.setAttribute(getVar(), mVarRestore, getIntScope());
        }
      
        // always null the var restore
        mVarRestore = null;  
      }
    }
    finally {
      // Make sure we clean up resources when exiting
      performPerTagCleanup ();
    }
    return Tag.EVAL_PAGE;
  }

  /**
   * Release all of the references and resources within this Tag handler.
   **/
  public void release ()
  {
    resetAttributes();
    performPerTagCleanup();
  }

  public void resetAttributes ()
  {
    // Clean up our internal variables.
    mParent = null;
    mPageContext = null;
    mName = null;
    mVar = null;
    mScope = 1;
    mVarRestore = null;
    mDynamicAttributes = null;
  }

  public void performPerTagCleanup ()
  {
    // A still-set beforeContent result means afterContent is owed; a ServletException here is
    // rethrown unchecked, because doEndTag and release declare no ServletException.
    if (mBeforeContentResult != null) {
      try {
        mContextDroplet.afterContent (mRequest, mResponse, mBeforeContentResult, !mServiceCompletedWithoutException);
        mBeforeContentResult = null;
      } catch (ServletException exc) {
        throw new RuntimeException (exc);
      }
    }
      
    // The flag is cleared before popFrame, so if popFrame throws, a later cleanup call will not
    // pop a second time.
    if (mRequestFramePushed) {
      mRequestFramePushed = false;
      mRequest.popFrame ();
      // Notify the config of change in scope
      if (PageTag.sDspConfiguration != null)
        PageTag.sDspConfiguration.endDropletTag (mPageContext, mServlet);
    }
    
    // Null everything out for clean-up.
    mCollectingParams = false;
    mRenderingOparam = false;
    mOparamName = null;
    mBodyContent = null;
    mParameters = null;
    mOparamNames = null;
    mRequest = null;
    mResponse = null;
    mServlet = null;
    mDropletActions = null;
    mIsTransactionDroplet = false;
    mTransactionDroplet = null;
    mTransactionAttribute = 0;
    mContextDroplet = null;
    mBeforeContentResult = null;
    mIsCacheDroplet = false;
    mIsCacheEnabled = false;
    mCache = null;
    mShouldCacheContent = false;
    mContentReadyToCache = false;
    mServiceCompletedWithoutException = false;
  }

  // Implementation of BodyTag...

  /**
   * Set body content.
   *
   * <p>Called by the JSP container during doStartTag ().
   **/

  public void setBodyContent (BodyContent pBodyContent)
  {
    mBodyContent = pBodyContent;
  }

  /**
   * Init the body of this tag.
   *
   * <p>Called by the JSP container after setting 'bodyContent' and calling doStartTag (), but before evaluating the body of the tag.
   **/

  public void doInitBody () throws JspException
  {
  }

  /**
   * 'AfterBody'.
   *
   * <p>Called by the JSP container after evaluating the body of the tag.
   **/

  public int doAfterBody () throws JspException
  {
    // The JSP container calls this method again after each body pass; the block guarded by
    // mCollectingParams runs only on the first call, and later calls just advance through
    // mDropletActions.
    try {
      if (mCollectingParams) {
	mCollectingParams = false;
	
	// The frame is pushed before any parameter is set, so the values written below land in this
	// droplet's frame; performPerTagCleanup pops it only when mRequestFramePushed is true.
	mRequest.pushFrame();
	mRequestFramePushed = true;

        // we need to see if we have to attach a new frame map to our
        // frame var
	if(mFrameMap != null)
	  mFrameMap.setMap(mRequest.getMapForCurrentFrame());
	
	if (mParameters != null)
	{
	  Iterator iter = mParameters.entrySet ().iterator ();
	  while (iter.hasNext ())
	  {
	    Map.Entry entry = (Map.Entry)iter.next ();
	    String key = (String)entry.getKey ();
	    Object value = entry.getValue ();
	    mRequest.setParameter (key, value);
	  }
	}
	
	// Dynamic attributes are applied after the collected parameters, so for a shared name the
	// attribute value wins: param-x="a" together with a nested x="b" leaves x as "a".
	if (mDynamicAttributes != null)
	{
	  for (Map.Entry<String, Object> entryAttr : mDynamicAttributes.entrySet()) 
	    mRequest.setParameter (entryAttr.getKey(), entryAttr.getValue());
	}
	
    if (PageTag.sDspConfiguration != null) {
      PageTag.sDspConfiguration.beginDropletTag
        (mPageContext, mServlet, isUsingBufferedBodyContent ());
        }
	
    // Transaction and cache droplets are never serviced; the tag itself decides which oparam to
    // render, in the two blocks below.
    if (!mIsTransactionDroplet && !mIsCacheDroplet)
      invokeServlet ();
	
    if (mIsTransactionDroplet) {
      // The servlet is not invoked for a transaction droplet; read the
      // transAttribute parameter to determine the transaction mode.
      if (mParameters != null) 
        mRequest.pushDefaultParameters (mParameters);

      mDropletActions = new ArrayList ();
      // An absent or unrecognised transAttribute leaves mTransactionAttribute at 0, logs an error
      // when logging is on, and queues no output action, so the body is never rendered.
      String transAttributeStr = (String)mRequest.getLocalParameter ("transAttribute");
      
      if ("required".equals (transAttributeStr))
        mTransactionAttribute = 3;
      else if ("supports".equals (transAttributeStr))
        mTransactionAttribute = 2;
      else if ("requiresNew".equals (transAttributeStr))
        mTransactionAttribute = 4;
      else if ("mandatory".equals (transAttributeStr))
        mTransactionAttribute = 5;
      else if ("notSupported".equals (transAttributeStr))
        mTransactionAttribute = 1;
      else if ("never".equals (transAttributeStr))
        mTransactionAttribute = 6;
	  else if (mTransactionDroplet.isLoggingError()) 
        mTransactionDroplet.logError (MessageFormat.format 
                                        (Constants.BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE, 
                                         "" + transAttributeStr));

      // Zero means no valid mode was read; only a recognised mode queues one action of type 3,
      // which renders the "output" oparam.
      if (mTransactionAttribute != 0)
        mDropletActions.add (new DropletAction (DropletAction.SERVICE_OPARAM, "output"));
    }

    if (mIsCacheDroplet) {
      mDropletActions = new ArrayList ();
	  if (!mIsCacheEnabled) 
        mDropletActions.add (new DropletAction (DropletAction.SERVICE_OPARAM, "output"));
      else {
        char [] content;
        // On a cache hit the stored characters are written straight to the enclosing writer and no
        // action is queued, so the body is not evaluated at all.
        if ((content = mCache.getCachedContent (mRequest)) != null) {
          String outputData = new String (content);
		      if (ServletUtil.isUsingURLRewriting(mRequest)) {
            Object hasNoURLs = mRequest.getLocalParameter ("hasNoURLs");
			      // With URL rewriting in use, cached text is printed as is only when hasNoURLs
			      // is set to "true"; otherwise it goes through HtmlFilterParser. Without URL
			      // rewriting it is printed as is.
			      if (hasNoURLs != null && "true".equalsIgnoreCase (hasNoURLs.toString ())) 
              mBodyContent.getEnclosingWriter ().print (outputData);
            else {
              HtmlFilterParser parser = new HtmlFilterParser
                (mBodyContent.getEnclosingWriter (), mRequest, System.currentTimeMillis ());
              parser.parse (outputData);
            }
		      }
          else 
	          mBodyContent.getEnclosingWriter ().print (outputData);
        }
		    else {
          // On a miss this pass only arms caching; the next doAfterBody call, after the "output"
          // body has been buffered, reaches the storing branch.
          if (mIsCacheEnabled) 
            mShouldCacheContent = true;
		      mDropletActions.add (new DropletAction (DropletAction.SERVICE_OPARAM, "output"));
		    }
      }
    }
	
    mNextDropletAction = 0;	  
      }

      // This body pass ran the tag's own parameter content, so the buffer is dropped rather than
      // cached; only the output rendered on the next pass is stored.
      if (mShouldCacheContent) {
        mContentReadyToCache = true;
        mShouldCacheContent = false;
        mBodyContent.clearBody ();
      }
      else if (mContentReadyToCache) {
        // Get the character array to store in the cache
        CharArrayWriter caw = new CharArrayWriter ();
        mBodyContent.writeOut (caw);
        mBodyContent.clearBody ();
        char [] chars = caw.toCharArray ();
        
        // Make sure we don't store everyone's full session id in the cache
        String noIdsCacheData = mCache.ensureNoIds
          (mRequest, new String (chars));
        mCache.setCachedContent (mRequest, noIdsCacheData.toCharArray ());
        mContentReadyToCache = false;
        // Now that we've stored this cache entry, write the content out
	      mBodyContent.getEnclosingWriter ().print (chars);
      }

      // This is the generated JSP code from the
      // droplet, which will pick the appropriate
      // source oparam...

      while (mDropletActions != null && mNextDropletAction < mDropletActions.size ()) {
	// The index moves forward before an oparam render returns, so when the container calls back
	// after that body pass, the loop resumes at the next action rather than repeating this one.
	DropletAction action = 
	  (DropletAction)mDropletActions.get (mNextDropletAction);
	mNextDropletAction++;

	switch (action.getType ()) {
	// Types 3 and 4 both render the named oparam; returning EVAL_BODY_BUFFERED makes the container
	// evaluate the body again with isRenderingOparam true for that name.
	case DropletAction.SERVICE_OPARAM:
	case 4:
	  // render an oparam
	  mOparamName = action.getName ();
	  mRenderingOparam = true;
	  return EVAL_BODY_BUFFERED;

	// Types 1 and 2 change request parameters in place and continue the loop, so parameter changes
	// queued before an oparam are in effect while it renders.
	case DropletAction.REMOVE_PARAMETER:
	  mRequest.removeParameter (action.getName ());
	  break;

	case DropletAction.SET_PARAMETER:
	  mRequest.setParameter (action.getName (), action.getValue ());
	  break;
	}
      }
      
      // We can pop any txn-droplet specific parameters
      if (mIsTransactionDroplet && mParameters != null)
        mRequest.popDefaultParameters ();

      return SKIP_BODY;
    } catch (IOException exc) {
      ServletUtil.handleJspTagIOException(exc);
      return SKIP_BODY;
    } catch (Error exc) {
      // An Error raised in the body or by the servlet is rethrown to the container.
      throw exc;
    } catch (ServletException exc) {
      throw new atg.servlet.jsp.ContainerJspException
        (exc.getMessage (), exc);
    }
  }

  /**
   * Try catch finally buffer gets an exception thrown from this body.
   *
   * Will get here if this tag has a try {} catch () {}  block.
   **/

  public void doCatch (Throwable pThrowable) throws Throwable {
    throw pThrowable;
  }

  /**
   * Will always get here no matter what, even if exception thrown.
   *
   * Will get here if this tag has a try {} finally {} block.
   **/

  public void doFinally () {
    // afterContent runs at most once: whichever of doFinally and performPerTagCleanup runs first
    // clears mBeforeContentResult. Exceptions from it are ignored here.
    if (mBeforeContentResult != null) {
      try {
        mContextDroplet.afterContent 
          (mRequest, mResponse, mBeforeContentResult, mServiceCompletedWithoutException);
      } catch (ServletException exc) {}
      mBeforeContentResult = null;
    }
  }

  /**
   ** 
   ** TEI class for the Droplet tag
   *****************************************************************************
   */

  public static class TEI extends VarIdTEI
  {
    protected String getIdType (TagData pTagData)
    {
      return "java.util.Map";
    }
    
    protected String getTagName ()
    {
      return "droplet";
    }
    
    protected boolean isRequired ()
    {
      return false;
    }
  }
}
