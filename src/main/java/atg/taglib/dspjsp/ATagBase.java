package atg.taglib.dspjsp;

import atg.core.net.URLParamUtils;
import atg.core.util.StringUtils;
import atg.droplet.AnchorTag;
import atg.droplet.DropletDescriptor;
import atg.droplet.DropletEventServlet;
import atg.droplet.FormEventReceiver;
import atg.droplet.PropertyName;
import atg.droplet.TagConverter;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.ContainerJspException;
import atg.servlet.pagecompile.taglib.TagNameEncoderService;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * An &lt;A&gt; anchor tag with rewritten URL
 */
public abstract class ATagBase
  extends ConverterBaseTag
  implements BodyTag, ParamCollector, TagRender,
	     Attributable, BeforeFlushNotifyTag, ATaggable, DynamicAttributes {
  //-------------------------------------
  //
  // class version variable
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/ATagBase.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member Variables
  //-------------------------------------

  /** The destination of the anchor (ie; the url) */
  String mHref;

  /** Name of the destination bean */
  String mBean;

  /** Bean name set? */
  boolean mBeanSpecified;

  /** The value for the anchor call */
  Object mValue;

  /** Value set? */
  boolean mValueSpecified;

  /** The name of a bean (the value is used as the a-value) */
  String mBeanvalue;

  /**
   * Beanvalue specified?
   */
  boolean mBeanvalueSpecified;

  /**
   * The name of a request parameter (the value is used as the a-value).
   */
  String mParamvalue;

  /**
   * Paramvalue specified?
   */
  boolean mParamvalueSpecified;

  /**
   * URL for the destination page. The preferred attribute.
   */
  String mPage;

  /**
   * Value for the 'class' attribute of the anchor.
   */
  String mIclass;

  /**
   * Class specified? The 'class' attribute is only written to the &lt;a&gt; tag
   * when it was specified with a non-null value.
   */
  boolean mIclassSpecified;

  /**
   * Other context path to prepend to the href. Cannot be combined with page.
   */
  String mOtherContext;

  //-------------------------------------
  // property: Href
  //-------------------------------------

  /**
   * Set the destination bean HREF.
   *
   * <p>If the dest page is from the same application, then you will
   * want to start the URL with a "/" to indicate an absolute path
   * relative to the servlet container.  Otherwise, a relative URL
   * specify context of the current JSP page.
   */
  public String getHref() { return mHref; }
  public void setHref(String pHref) {
    mHref = pHref;
  }

  //-------------------------------------
  // property: Bean
  //-------------------------------------

  /**
   * Set the destination Bean name.
   */
  public String getBean() { return mBean; }
  public void setBean(String pBean) {
    mBean = pBean;
    mBeanSpecified = true; }

  /**
   * Only useful for determining if the bean attribute was set or not.
   */
  public boolean getBeanSpecified() {
    return mBeanSpecified;
  }

  //-------------------------------------
  // property: Value
  //-------------------------------------

  /**
   * Set the a-value.  This is used to set an initial value for the pending
   * form if the form is submitted.  It cannot be combined with beanvalue
   * or paramvalue.
   *
   * @beanflags inputrequired
   */
  public Object getValue() { return mValue; }
  public void setValue(Object pValue) {
    mValue = pValue;
    mValueSpecified = true; }

  /**
   * Only useful for determining if the value attribute was set or not.
   */
  public boolean getValueSpecified() {
    return mValueSpecified;
  }

  //-------------------------------------
  // property: Beanvalue
  //-------------------------------------

  /**
   * The name of a destination bean.  This bean's value will be used as the
   * a-value.
   */
  public String getBeanvalue() { return mBeanvalue; }
  public void setBeanvalue(String pBeanvalue) {
    mBeanvalue = pBeanvalue;
    mBeanvalueSpecified = true; }

  /**
   * Only useful for determining if the beanvalue attribute was set or not.
   */
  public boolean getBeanvalueSpecified() {
    return mBeanvalueSpecified;
  }

  //-------------------------------------
  // property: Paramvalue
  //-------------------------------------

  /**
   * The name of a request parameter.  This parameter's value will be used as the
   * a-value.
   */
  public String getParamvalue() { return mParamvalue; }
  public void setParamvalue(String pParamvalue) {
    mParamvalue = pParamvalue;
    mParamvalueSpecified = true; }

  /**
   * Only useful for determining if the paramvalue attribute was set or not.
   */
  public boolean getParamvalueSpecified() {
    return mParamvalueSpecified;
  }

  //-------------------------------------
  // property: Page
  //-------------------------------------

  /**
   * Set the destination page URL. Can be relative or absolute (starting with '/') URL.
   * If you specify this attribute, it replaces the function of the 'href' attribute.
   */
  public String getPage() { return mPage; }
  public void setPage(String pPage) { mPage = pPage; }

  //-------------------------------------
  // property: Iclass
  //-------------------------------------

  /**
   * Set the class of the anchor.
   * Inserts the "class" attribute on the anchor tag, but only if the value is set.
   */
  public String getIclass() { return mIclass; }
  public void setIclass(String pIclass) {
    mIclass = pIclass;
    mIclassSpecified = true;
  }

  /**
   * Only useful for determining if the iclass attribute was set or not.
   */
  public boolean getIclassSpecified() {
    return mIclassSpecified;
  }

  //-------------------------------------
  // property: OtherContext
  //-------------------------------------

  /**
   * Indicates that the anchor is to be relative to another context path.
   * When set, the href is used (page must not be specified) and the context path
   * is prepended to it.
   */
  public void setOtherContext(String pOtherContext) { mOtherContext = pOtherContext; }
  public String getOtherContext() { return mOtherContext; }

  //-------------------------------------
  // property: RequiresSessionConfirmation
  //-------------------------------------
  /**
   * Whether the links from this tag require session confirmation.  Default is
   * true.  If this is false, the _dynSessConf parameter will not be included
   * in our links from this tag.
   */
  boolean mRequiresSessionConfirmation = true;
  public void setRequiresSessionConfirmation(boolean pRequiresSessionConfirmation) {
    mRequiresSessionConfirmation = pRequiresSessionConfirmation; }
  public boolean isRequiresSessionConfirmation() { return mRequiresSessionConfirmation; }

  //-------------------------------------
  // property: Escapehref
  // When false, the href text will not be escaped. Useful for absolute URls with embedded JavaScript.
  //-------------------------------------
  boolean mEscapehref = true;

  public void setEscapehref(boolean pEscapehref) {
    mEscapehref = pEscapehref; }

  public boolean isEscapehref() { return mEscapehref; }

  //-------------------------------------
  // property: Encode
  // Whether URL parameters should be encoded or not.  Default value is false
  //-------------------------------------
  boolean mEncode;

  public void setEncode(boolean pEncode) { mEncode = pEncode; }
  public boolean isEncode() { return mEncode; }

  //-------------------------------------
  // Embedded Form tags
  //-------------------------------------

  /**
   * The form holding the form state of this anchor.  It is created on demand
   * when input tags are added to the anchor.
   */
  DSPFormTag mDspFormTag;
  protected void setDspFormTag(DSPFormTag pDspFormTag) { mDspFormTag = pDspFormTag; }
  protected DSPFormTag getDspFormTag() { return mDspFormTag; }

  //-------------------------------------
  // a name.
  //-------------------------------------

  /**
   * Set the name of this anchor (attribute 'id').
   */
  String mAnchorid;
  public void setAnchorid(String pAnchorid) {
    mAnchorid = pAnchorid; }

  public String getAnchorid() { return mAnchorid; }

  //-------------------------------------
  // Parent tag
  //-------------------------------------

  Tag mParent;

  //-------------------------------------
  // Page context
  //-------------------------------------

  javax.servlet.jsp.PageContext mPageContext;

  //-------------------------------------
  // Body content (if the html tag has a body)
  //-------------------------------------

  BodyContent mBodyContent;

  //-------------------------------------
  // other variables used during custom tag lifecyle
  //-------------------------------------

  boolean mDoAfterBodyInvoked = false;
  JspWriter mOuterWriter;
  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;
  Hashtable mParameters;
  Hashtable mEncodedParameters;
  boolean mBeginTagWritten;

  /**
   * Saved thread that invoked setPageContext. This allows us to check to make sure that the 
   * tag is only accessed by the thread which originally invoked it. See the 
   * checkThreadMatch method below for details.
  **/
  Thread mCurrentThread;

  /**
   * The stack at the time setPageContext was invoked, logged by
   * checkThreadMatch when the tag is used from another thread.
   */
  Throwable mWhereSetContextInvoked;

  //----------------------------------
  /**
   * Retrieve the TagNameEncoderService instance.
   * @return <code>this.sTagNameEncoderService</code>
   */
  protected TagNameEncoderService getTagNameEncoderService() {
    return sTagNameEncoderService;
  }

  //-------------------------------------
  /**
   * Handle dynamic encoding of a name for the current request.
   * @param pName the name to encode if necessary
   * @return the encoded form Name
   */
  @Override
  public String encodeName(String pName)
  {
    TagNameEncoderService tnes = getTagNameEncoderService();
    if(null == tnes)
      return pName;
    else
      return tnes.encodeName(mPageContext, pName);
  }

  //  encodeAction - encode an action for the current request
  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Handle dynamic encoding of an action for the current request.
   * @param pAction the action to encode if necessary
   * @return the encoded action name
   */
  public String encodeAction(String pAction)
  {
    TagNameEncoderService tnes = getTagNameEncoderService();
    if(null == tnes)
      return pAction;
    else
      return tnes.encodeAction(mPageContext, pAction);
  }

  //-------------------------------------
  //  addQueryParameter - add an encoded parameter for the current request
  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Add an encoded query parameter to the current request.
   * @pm.tag-method-param Name="pName" Type="String" optional="false" description="Name of the parameter."
   * @pm.tag-method-param Name="pValue" Type="String" optional="false" description="Value of the parameter."
   */
  public void addQueryParameter(String pName, String pValue) {
    addQueryParameter(pName, pValue, true);  // by default we encode this parameter
  }

  //-------------------------------------
  //  addQueryParameter - add an encoded parameter for the current request
  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Add an encoded query parameter to the current request.
   * @pm.tag-method-param Name="pName" Type="String" optional="false" description="Name of the parameter."
   * @pm.tag-method-param Name="pValue" Type="String" optional="false" description="Value of the parameter."
   */
  public void addQueryParameter(String pName, String pValue, boolean pAllowEncoding) {
    TagNameEncoderService tnes = getTagNameEncoderService();

    if (tnes == null) {
      DynamoHttpServletRequest req;
      ServletRequest sreq = mPageContext.getRequest();
      if (sreq instanceof DynamoHttpServletRequest)
        req = (DynamoHttpServletRequest) sreq;
      else
        req = (DynamoHttpServletRequest) mPageContext.getRequest().getAttribute("atg.servlet.request");
      // Without an encoder service, encode=true plus pAllowEncoding routes the value through
      // addURLParameter; otherwise it stays a plain query parameter. With a service, every
      // parameter goes to addActionParameter and pAllowEncoding is ignored.
      if (isEncode() && pAllowEncoding)
        req.addURLParameter(pName, pValue);
      else
        req.addQueryParameter(pName, pValue);
    } else {
      tnes.addActionParameter(mPageContext, pName, pValue);}
  }


  //-------------------------------------
  //  generateFormName - generate a form name from the tag name encoder service
  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Generate a form name using the tag name encoder service.
   */
  public String generateFormName()
  {
    TagNameEncoderService tnes = getTagNameEncoderService();
    if(null == tnes)
      return null;
    else
      return tnes.generateFormName(mPageContext, null);
  }

  //-------------------------------------
  //
  // member variable: sTagNameEncoderService
  //
  //-------------------------------------
  private static TagNameEncoderService sTagNameEncoderService =
    (Nucleus.getGlobalNucleus() == null) ? null : (TagNameEncoderService) Nucleus.getGlobalNucleus().resolveName(DSPFormTagBase.TAG_NAME_ENCODER_SERVICE_NAME);

  //-------------------------------------
  //
  // ParamCollector methods
  //
  //-------------------------------------

  //-------------------------------------
  // method: isCollectingParams
  //-------------------------------------

  public boolean isCollectingParams() { return true; }

  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Called by dsp:param tags to pass their parameters to their parent.
   * The &lt;A&gt; tag will accumulate these into a hash table and write them out
   * at the beginning of the &lt;A&gt; element.
   * @param pName The name of the parameter
   * @param pValue The value of the parameter
   * @throws JspException if the begin anchor tag has already been written
   * @pm.tag-method-param Name="pName" Type="String" optional="false" description="The name of the parameter."
   * @pm.tag-method-param Name="pValue" Type="Object" optional="false" description="The value of the parameter."
   */
  public void addParameter(String pName, Object pValue) throws JspException {
    addPossiblyEncodedParameter(pName, pValue, true);
  }

  //-------------------------------------
  /**
   * @pm.tag-method-description
   * Called by dsp:param tags to pass their unencoded parameters to their parent.
   * This parameter will be accumulated into a hash table and written out
   * at the beginning of the &lt;A&gt; element even if encoding is enabled.
   * @param pName The name of the parameter
   * @param pValue The value of the parameter
   * @throws JspException if the begin anchor tag has already been written
   * @pm.tag-method-param Name="pName" Type="String" optional="false" description="The name of the parameter."
   * @pm.tag-method-param Name="pValue" Type="Object" optional="false" description="The value of the parameter."
   */
  public void addUnecodedParameter(String pName, Object pValue) throws JspException
  {
    addPossiblyEncodedParameter(pName, pValue, false);
  }

  protected void addPossiblyEncodedParameter(String pName, Object pValue, boolean pAllowEncoding)
    throws JspException
  {
    checkThreadMatch();

    // Once a flush has already forced the start tag out, the URL is fixed, so late parameters fail
    // loudly instead of being silently dropped.
    if (mBeginTagWritten)
      throw new JspException("Begin anchor tag already written because of flush (probably by dsp:include), so parameter '" + pName + 
                             "' cannot be added. Please move dsp:param tags to beginning of dsp:a tag content.");

    // Null values are stored as "" because Hashtable rejects null values; other objects are stored
    // through toString.
    String value =
      (pValue == null) ? "" :
      (pValue instanceof String) ? (String) pValue :
      pValue.toString();

    // Only encoded parameters with encoding allowed go to mEncodedParameters; everything else,
    // including all parameters when encode is false, goes to mParameters. A repeated name replaces
    // the earlier value.
    if (isEncode() && pAllowEncoding) {
      if (mEncodedParameters == null)
        mEncodedParameters = new Hashtable();

      mEncodedParameters.put(pName, value); } 
    else {
      if (mParameters == null)
        mParameters = new Hashtable();

      mParameters.put(pName, value); }

    checkThreadMatch ();
  }




  //-------------------------------------
  // method: wantsStringParameterValues
  //-------------------------------------
  /**
   * @return true, indicating we would like our dsp:params to evaluate their values to Strings
   */
  public boolean wantsStringParameterValues() { return true; }

  //-------------------------------------
  /**
   * Indicates whether we want value expressions to be handled by our
   * ParamCollector children.
   * When this is true, we will want dsp:param children to keep their
   * value attribute as a value expression instead of converting it to a
   * String, like with beans.
   * @return false, they will always be converted to String
   */
  public boolean wantsValueExpressions() { return false; }

  //-------------------------------------
  //
  // member method: getParent
  //
  //-------------------------------------
  /**
   * Returns reference to our parent DSPTagSupport instance (or a non-ATG tag that we're inside of).
   */
  public Tag getParent() { return mParent; }

  //-------------------------------------
  //
  // member method: setParent
  //
  //-------------------------------------
  /**
   * Set the parent tag.
   */
  public void setParent(Tag pParent) {
    mParent = pParent; }
  
  //-------------------------------------
  //
  // method: setPageContext
  //
  //-------------------------------------
  /**
   * This method is called by the JSP engine, and takes the pageContext as
   * an argument.  The invoking thread and its stack are remembered for
   * checkThreadMatch.
   */
  public void setPageContext(PageContext pPageContext) {
    // The thread and stack are captured on every setPageContext, so checkThreadMatch compares
    // against the most recent caller.
    mCurrentThread = Thread.currentThread ();
    mWhereSetContextInvoked = new Throwable();
    mPageContext = pPageContext; }

  //-------------------------------------
  /**
   * Called by the JSP container at the start of the tag.
   * @exception JspException If an error occurs while processing this tag.
   **/
  public int doStartTag()
    throws JspException
    {
    checkThreadMatch ();
    mRequest = Utils.getDynamoRequest (mPageContext.getRequest ());
    mResponse = mRequest.getResponse ();
    mOuterWriter = mPageContext.getOut ();
    mBeginTagWritten = false;

    checkThreadMatch ();
    // The body is buffered so it can be held back until the start tag, whose URL depends on the
    // collected parameters, is written ahead of it.
    return (EVAL_BODY_BUFFERED);  // need a body buffered so we can use its content as a-value
  }

  //-------------------------------------
  /**
   * Called by the JSP container at the end of the tag.
   * @exception JspException If an error occurs while processing this tag.
   **/
  public int doEndTag()
    throws JspException
    {
    checkThreadMatch ();
    try {
      // When the container skips doAfterBody (for example an empty body), it is driven here so the
      // anchor is still rendered; the loop stops at the first result other than
      // EVAL_BODY_BUFFERED, and doAfterBody always returns SKIP_BODY or EVAL_PAGE.
      if (mDoAfterBodyInvoked == false) {
	for (int result = EVAL_BODY_BUFFERED; result == EVAL_BODY_BUFFERED; )
	  result = doAfterBody (); } }
    finally {
      // Cleanup runs in finally so per-request state such as parameters and the request never
      // leaks into the next pooled use, even if rendering throws.
      performPerTagCleanup ();
      checkThreadMatch ();
    }

    return (EVAL_PAGE);
  }

  //-------------------------------------
  //
  // method: release
  //
  //-------------------------------------
  public void release () {
    // Null out the member variables to prepare this instance of the
    // ATag for reuse.  Since Tag class instances are pooled, this
    // method could be called for the same tag instance more than
    // once, so it must be idempotent.
    resetAttributes (); // reset other member attributes
    // Both calls only assign fields, so repeated release on a pooled instance is harmless.
    performPerTagCleanup (); }

  //-------------------------------------
  /**
   * Reset all member variables.
   * A new instance's member variables all start out as null, so this
   * prepares the instance to look brand new.
   */
  public void resetAttributes() {
    super.resetAttributes();
    mParent = null;
    mPageContext = null;

    mPage = null;
    mHref = null;
    mBean = null;
    mBeanSpecified = false;
    mValue = null;
    mValueSpecified = false;
    mBeanvalue = null;
    mBeanvalueSpecified = false;
    mParamvalue = null;
    mParamvalueSpecified = false;

    resetAdditionalAttributes ();
  }

  //-------------------------------------
  /**
   * Some member variables must be reset at the end of the tag execution.
   * This method does that.  It is designed to be called from doEndTag and from release.
   */
  public void performPerTagCleanup() {
    mDoAfterBodyInvoked = false;
    mBodyContent = null;
    mRequest = null;
    mResponse = null;
    mParameters = null;
    mEncodedParameters = null;
    mDspFormTag = null;
  }

  /**
   * Reset subclass and HTMLTagCommon specific attributes. Called from resetAttributes. 
   **/
  public void resetAdditionalAttributes () {
    mIclass = null;
    mIclassSpecified = false;
  }

  /**
   * Do subclass specific attribute processing. Called while calculating the begin tag.<br/>
   * The class attribute is only rendered when it was specified with a non-null value.
  **/
  public void doAdditionalAttributes (Map pAttrs) throws IOException {
    if (!mIclassSpecified || mIclass == null)
      return;
    checkThreadMatch();
    pAttrs.put ("class", mIclass);
  }

  //-------------------------------------
  //
  // member method: setBodyContent
  //
  //-------------------------------------
  /**
   * Assigned by the JSP executer to us prior to calling doInitBody.
   */
  public void setBodyContent(BodyContent pBodyContent) {
    mBodyContent = pBodyContent; }

  //-------------------------------------
  //
  // member method: doInitBody
  //
  //-------------------------------------
  /**
   * Nothing to do here; mBodyContent is already set through setBodyContent.
   */
  public void doInitBody() throws JspException {
  }

  /**
   * Get the map containing the attributes for the A tag used to render the tag. This base version returns an instance of 
   * HashMap. Override to provide other sorting mechanisms.
   **/
  public Map getMapForAttributeRendering () {
    return new java.util.HashMap ();
  }

  //-------------------------------------
  //
  // method: doAfterBody
  //
  //-------------------------------------
  /**
   * @exception JspException If an error occurs while processing this tag.
   */
  public int doAfterBody()
    throws JspException
  {
    // Set first so doEndTag does not render the anchor a second time.
    mDoAfterBodyInvoked = true;

    try {
        calculateAndOutputBeginTag();
        return (renderTagEnd("a"));
    } catch (IOException exc) {
      // IO failures are passed to ServletUtil rather than rethrown, and the page continues.
      ServletUtil.handleJspTagIOException(exc);
      return(EVAL_PAGE);
    } catch (ServletException exc) {
      throw new ContainerJspException(exc.getMessage(),exc);
    }
  }


  //-------------------------------------
  //
  // method: renderTag
  //
  //-------------------------------------
  public void renderTag(String pTagName, Map pAttributes)
    throws IOException
  {
      renderTagStart(pTagName, pAttributes);
      renderTagEnd(pTagName);
  }

  //----------------------------------
  //
  // method: renderTagStart
  //
  //----------------------------------
  public int renderTagStart(String pTagName, Map pAttributes)
    throws IOException
  {
      // The start tag is written to the outer writer, not the body buffer, so it lands ahead of
      // the buffered body content.
      JspWriter writer = mOuterWriter;
      writer.print("<"+pTagName+" ");
      
      renderTagAttributes(pAttributes);

      writer.print(">");
      
      return EVAL_BODY_AGAIN;
  }

  //----------------------------------
  //
  // method: renderTagAttributes
  //
  //----------------------------------
  public void renderTagAttributes(Map pAttributes)
    throws IOException
  {
    if (pAttributes == null)
      return;
    
    Set attributeSet = pAttributes.entrySet();
    Iterator it = attributeSet.iterator();
    while(it.hasNext()) {
      Map.Entry attribute = (Map.Entry) it.next();

      String strKey = (String) attribute.getKey();
      String strValue = (String) attribute.getValue();

      // The presence marker is compared by reference, not with equals, so only the exact interned
      // literal triggers a bare attribute name; an equal string built at runtime is written as a
      // normal name="value" pair.
      if ("<\"'\"=PRESENT=\"'\">" == strValue) {
          // If a value is set to the presence marker then only the
          // attribute name is written, without a value
          mOuterWriter.print(strKey);
      }
      else {
          mOuterWriter.print(strKey+"=\"" + strValue + "\"");
      }
      if (it.hasNext())
          mOuterWriter.print(" ");
    }
  }
  
  //----------------------------------
  //
  // method: renderTagEnd
  //
  //----------------------------------
  public int renderTagEnd(String pTagName)
    throws IOException
  {
      // The end tag goes to the body buffer when one exists; the buffer, now holding body plus end
      // tag, is then copied out to the enclosing writer after the start tag that renderTagStart
      // wrote directly to mOuterWriter.
      JspWriter writer = getWriter();
      writer.print("</" + pTagName + ">");
      if ( writer instanceof BodyContent ) {
	BodyContent bc = (BodyContent) writer;
	bc.writeOut(bc.getEnclosingWriter());
	bc.clearBody();
      }
      
      return SKIP_BODY;
  }

  //-----------------------------------
  //
  // method: getWriter
  // given the current doAfterBody state, return the appropriate writer
  // for output.
  //
  //-----------------------------------
  JspWriter getWriter()
  {
    if (mBodyContent != null)
      return mBodyContent;

    return mPageContext.getOut();
  }

  //----------------------------------
  //
  // method: calculateAndOutputBeginTag
  //
  //----------------------------------
  void calculateAndOutputBeginTag()
    throws ServletException, JspException, IOException
  {
    checkThreadMatch ();
    if (mBeginTagWritten)
      return;
    // set the parameter delimiter while writing this out
    String saveParameterDelimiter = mRequest.getParameterDelimiter();
    String mParamDelimiter = ServletUtil.getParamDelimiter(mRequest);
    mRequest.setParameterDelimiter(mParamDelimiter);

    // If we're inside of a form, then include the _DARGS parameter.
    if ( mDspFormTag != null )
    {
      addQueryParameter("_DARGS", mDspFormTag.getFormName(), false);
      if (isRequiresSessionConfirmation())
        addQueryParameter("_dynSessConf", Long.toString(mRequest.getSessionConfirmationNumber()), false);
    }

    // If we are supposed to set _DAV with a bean.
    if (mBeanSpecified) if ( mDspFormTag != null )
      throw new JspException(Constants.ANCHOR_CANNOT_MIX_BEAN_WITH_NESTED_PROPERTIES);
    else {
      // Resolve imported bean names
      mBean = ImportedBeans.resolveName(mBean, mPageContext);

      // Interpret any dimensions in the name expression.
      PropertyName propertyName = PropertyName.createPropertyName(mBean);
      // Only names containing '[' need dynamic dimensions evaluated against the request; plain
      // names are used as given.
      String nameString = (mBean.indexOf('[') >= 0)
        ? DropletDescriptor.evalDynamicDimensions(propertyName, mRequest)
        : mBean;

      // Source the optional converter associated with this anchor.
      ConverterInfo converterInfo = getConverterInfo();
      TagConverter converter = null;
      Properties converterArgs = null;
      if(converterInfo != null) {
        converter = converterInfo.getConverter();
        converterArgs = converterInfo.getConverterArgs();}

      String formName = generateFormName();

      // Without an encoder service a name is generated from the anchor id, with "_A" appended.
      if (formName == null)
        formName = FormNameGenerator.generateFormName(mPageContext, getAnchorid()) + "_A";

      // Remember the bean spec and hrefID for this form submission.
      DropletEventServlet des = Utils.getDropletEventServlet();
      AnchorTag atag = des.addAnchor (mRequest, mResponse, formName,
                                      nameString, converter, converterArgs);

      if (!isRequiresSessionConfirmation())
        atag.setRequiresSessionConfirmation(false);

      // Figure out which value to bind on form submission.
      String valueString;
      // Exactly one of value, beanvalue and paramvalue must be given with bean; zero or more than
      // one throws A_TAG_BAD_ATTRIBUTES. A null value becomes "" for _DAV.
      if (mValueSpecified) if (mBeanvalueSpecified || mParamvalueSpecified)
        throw new JspException(MessageFormat.format(Constants.A_TAG_BAD_ATTRIBUTES,
                                                    mHref));
      else valueString = (mValue == null) ? "" : mValue.toString(); 
      else if (mBeanvalueSpecified) if (mValueSpecified || mParamvalueSpecified)
        throw new JspException(MessageFormat.format(Constants.A_TAG_BAD_ATTRIBUTES,
                                                    mHref));
      else {
        // Resolve imported bean names
        mBeanvalue = ImportedBeans.resolveName(mBeanvalue, mPageContext);
        valueString = DropletDescriptor.getPropertyStringValue
          (mRequest, mResponse, mBeanvalue, true, null, null); }
      else if (mParamvalueSpecified) if (mValueSpecified || mBeanvalueSpecified)
        throw new JspException(MessageFormat.format(Constants.A_TAG_BAD_ATTRIBUTES,
                                                    mHref));
      else valueString = mRequest.getParameter(mParamvalue);
      else throw new JspException(MessageFormat.format(Constants.A_TAG_BAD_ATTRIBUTES,
                                                       mHref));
      
      addQueryParameter("_DAV", valueString, false);
      if (isRequiresSessionConfirmation())
        addQueryParameter("_dynSessConf", Long.toString(mRequest.getSessionConfirmationNumber()), false);
    }

    // Write our parameter list if needed.
    if (mParameters != null) {
      Iterator iter = mParameters.entrySet().iterator();

      while (iter.hasNext()) {
	Map.Entry entry = (Map.Entry) iter.next ();
	String key = (String) entry.getKey ();
	String value = (String) entry.getValue ();

        // Plain parameters are added with encoding disallowed; encoded parameters below go through
        // the one-argument form, which allows encoding.
        addQueryParameter(key, value, false);
      }
    }

    // Write our encoded parameter list if needed.
    if (mEncodedParameters != null) {
      Iterator iter = mEncodedParameters.entrySet().iterator();

      while (iter.hasNext()) {
	Map.Entry entry = (Map.Entry) iter.next ();
	String key = (String) entry.getKey ();
	String value = (String) entry.getValue ();

        addQueryParameter(key, value);
      }
    }

    // otherContext only works with href; combined with page it throws before any URL is built.
    if (mOtherContext != null && mPage != null)
      throw new JspException(Constants.HREF_REQUIRED_WITH_OTHER_CONTEXT);

    // now encode our URL correctly and write it out
    String encodedHref = null;
    
    if (mPage != null && mHref != null)
      throw new JspException(Constants.A_TAG_HREF_AND_PAGE_SPECIFIED);

    boolean shouldUseRemap = true;

    String remapParamName = "atg.multisite.remap";
    boolean usePage = false;
    if (mPage != null) usePage = true;
    String remapUrl = (usePage ? mPage : mHref);
    // A cheap substring test guards the parse; only when the URL actually carries the
    // atg.multisite.remap parameter is it stripped out and remapping turned off for the encodeURL
    // calls below.
    if (remapUrl != null && -1 != remapUrl.indexOf(remapParamName)) {
      Map<String, String[]> remapParams = atg.core.net.URLParamUtils.parseParams(remapUrl);
      if (remapParams.containsKey(remapParamName)) {
        shouldUseRemap = false;
        Set<String> remapParamToRemove = new HashSet<String>(1);
        remapParamToRemove.add(remapParamName);
        // The stripped URL is written back into mPage or mHref so the branch selection below sees
        // the URL without the remap parameter.
        remapUrl = atg.core.net.URLParamUtils.removeParams(remapUrl, remapParamToRemove, true);
        if (usePage) {
          mPage = remapUrl;
        }
        else {
          mHref = remapUrl;
        }
      }
    }
    
    // Fragment-only links ("#..." in page or href) are emitted unchanged, without session IDs or
    // query parameters, and take precedence over every other branch.
    if ((mPage != null) && mPage.startsWith("#"))
      encodedHref = mPage;
    else if ((mHref != null) && mHref.startsWith("#"))
      encodedHref = mHref;
    else if ((mPage != null) && (mPage.startsWith("/"))) {
      // This test can never be true here, because this branch is only reached when mPage starts
      // with "/"; "#" was already handled above.
      if ("#".equals(mPage))
        encodedHref = mPage; 
      else
        encodedHref = mRequest.encodeURL(mPage, true, true, false, true, true, 1, shouldUseRemap);
      /* parameter info:
       *   checkLocalURL         - true
       *   addSessionID          - true
       *   setCookies            - false
       *   addCacheBusterCookie  - true
       *   addInternalParms      - true 
       *   &lt;URL&gt; prepended with a leading '/' (1) will be relative to the servlet context, not the web-server context) 
       **/
    }
    else if ((mPage != null) && !mPage.startsWith("/"))
      // checkLocalURL, addSession, no cookies, cacheBuster, addInternalParms
      encodedHref = mRequest.encodeURL(mPage, true, true, false, true, true, shouldUseRemap);
    else if (mHref !=null && mHref.startsWith("javascript:"))
      encodedHref = mHref;
    else if (mHref == null)
      throw new JspException(Constants.A_TAG_HREF_NOT_SPECIFIED);
    else if (mOtherContext == null)
      encodedHref = mRequest.encodeURL(mHref, true, true, false, true, true, shouldUseRemap);
    else
      encodedHref = mRequest.encodeURL(Utils.prependOtherContext(mRequest, mOtherContext, mHref), true, true, false, false, true, 0, shouldUseRemap);

    Map aAttrs = getMapForAttributeRendering();
    // If this is a subclass with it's own attributes, have 
    // a shot at them first. Pass the map in so it can be overwritten
    // if required:
    doAdditionalAttributes (aAttrs);

    // encodeAction runs before HTML escaping so the escaped text is exactly what goes into the
    // attribute; with escapehref false the URL is written raw.
    String strFinalHref = encodeAction(encodedHref);
    if (this.isEscapehref()) {
      strFinalHref = ServletUtil.escapeHtmlString(strFinalHref,false);
    }

    aAttrs.put("href", strFinalHref);
    
    renderTagStart("a", aAttrs);
    // Marked written only after the start tag is output; any later dsp:param is rejected by
    // addPossiblyEncodedParameter, and a second call here returns at once.
    mBeginTagWritten = true;

    // Put back the value saved at the start of the calculation
    mRequest.setParameterDelimiter(saveParameterDelimiter);
    checkThreadMatch ();
  }


  //----------------------------------
  //
  // method: flushNotify
  //
  //----------------------------------
  /**
   * Flush() has been called on this tag, output our begin tag now
   * if necessary.
   */
  public void flushNotify()
    throws IOException
  {
      try {
          // Called when an enclosed flush, such as dsp:include, needs buffered output written; the
          // start tag must go out first. Checked exceptions are wrapped as IOException with the
          // cause kept.
          calculateAndOutputBeginTag();
      }
      catch (ServletException e) {
        IOException ioe = new IOException(e.getMessage());
        ioe.initCause(e);
        throw ioe;
      }
      catch (JspException e) {
        IOException ioe = new IOException(e.getMessage());
        ioe.initCause(e);
        throw ioe;
      }
  }

  //----------------------------------
  //
  // method: doAddTag
  //
  //----------------------------------
  /**
   * Add the passed in tag to the list of our input tags.
   *
   * <p>Since TagRender is an abstract interface, any class
   * may implement this interface, not just Tag classes.  It basically
   * just makes the TagRender outputs relative to a TagRender interface
   * instance rather than the JspWriter directly.
   */
  public FormEventReceiver doAddTag(TagRender pTagRender, 
                                    String pName, String pPropertyPath, 
                                    String pType, String pDefault,
                                    int pPriority,
                                    String pSubmitValue,
                                    TagConverter pConverter,
                                    Properties pConverterArgs)
    throws IOException, ServletException, JspException {
    DSPFormTag dspFormTag = getDspFormTag ();

    // If we don't have a form tag yet, then create
    // a new form to submit as the child of this anchor.
    if (dspFormTag == null) {
      dspFormTag = new DSPFormTag();
      dspFormTag.setRequiresSessionConfirmation(isRequiresSessionConfirmation());
      dspFormTag.setPageContext(mPageContext);
      dspFormTag.setParent(this.getParent());
      dspFormTag.setMethod("get");

      // Instantiate a form to hold the children tag elements that
      // are part of this anchor.  We will always use 'get' as the
      // method for these magic anchor forms.
      dspFormTag.setFormid(this.getAnchorid());
      dspFormTag.setupFormTag("_AF");
      setDspFormTag(dspFormTag); }
    else {
      dspFormTag.setRequiresSessionConfirmation(isRequiresSessionConfirmation());
      if (dspFormTag.getFormTag() != null)
        dspFormTag.getFormTag().setRequiresSessionConfirmation(isRequiresSessionConfirmation());
    }

    // Delegate this method call to the embedded DSPFormTag that we've created.
    return (dspFormTag.doAddTag(pTagRender, pName, pPropertyPath, pType, pDefault, pPriority, pSubmitValue, pConverter, pConverterArgs));
  }

  /**
   * Logs an error, together with the stack where setPageContext was invoked,
   * when the tag is accessed from a thread other than the one that invoked
   * setPageContext.
   **/
  protected void checkThreadMatch () {
    // A mismatch is only logged with both stacks; execution continues.
    if (mCurrentThread != Thread.currentThread ()) {
      atg.nucleus.Nucleus.getGlobalNucleus ().logError ("Tag invoked from a different thread than where setPageContext was last invoked", new Exception ("Type mismatch here"));
      atg.nucleus.Nucleus.getGlobalNucleus ().logError ("setPageContext was set here", mWhereSetContextInvoked);
    }
  }


  public void setDynamicAttribute(String pURI, String pLocalName, Object pValue)
  {
    if(!StringUtils.isBlank(pLocalName)) {
      // A null value would throw here; blank names are silently ignored.
      setAdditionalAttribute(pLocalName,pValue.toString());
    }
  }
  
  abstract void setAdditionalAttribute(String pName, String pValue);
}
