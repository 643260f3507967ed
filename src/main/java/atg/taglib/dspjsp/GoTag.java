package atg.taglib.dspjsp;

import atg.core.net.URLUtils;
import atg.droplet.FormEventReceiver;
import atg.droplet.FormTag;
import atg.droplet.TagConverter;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.taglib.TagNameEncoderService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 @beaninfo
    description: This tag
        Renders a WML &lt;go&gt; tag and serves as a container for
        other tags that cause form values to be submitted, rendered
        as &lt;postfield&gt; tags.

        Renders:

        &lt;go&gt;&lt;postfield&gt;s&lt;/go&gt;

        When the method is POST, the href is encoded with
        '&amp;amp;' as the parameter delimiter and carries the
        "_DARGS" form name parameter.
 */
public class GoTag implements Tag, TagRender, atg.taglib.dspjsp.GoTagInterface
{

    //-------------------------------------
    /** Class version string **/

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/GoTag.java#2 $$Change: 878943 $";


    //-------------------------------------
    /* private */

    Tag mParent;

    PageContext mPageContext;
  FormTag mFormTag;
  String mFormName;
  
  String mHref, mMethod, mSynchronized;
  
  boolean mHrefSpecified, mMethodSpecified, mSynchronizedSpecified;

  /**
     @beaninfo
          description: Target for the this GoTag
  */
  public String
    getHref(){
    return mHref;
  }
  
  public void
    setHref(String pHref){
    mHref = pHref;
    mHrefSpecified = true;
  }

  public boolean
    getHrefSpecified(){
    return mHrefSpecified;
  }

  /**
     @beaninfo
          description: POST or GET (default)
  */
  public String
    getMethod(){
    return mMethod;
  }
  
  public void
    setMethod(String pMethod){
    mMethod = pMethod;
    mMethodSpecified = true;
  }

  public boolean
    getMethodSpecified(){
    return mMethodSpecified;
  }

  /**
     @beaninfo
          description: Synchronization value passed on when the form of this GoTag is registered.
  */
  public String
    getSynchronized(){
    return mSynchronized;
  }
  
  public void
    setSynchronized(String pSynchronized){
    mSynchronized = pSynchronized;
    mSynchronizedSpecified = true;
  }

  public boolean
    getSynchronizedSpecified(){
    return mSynchronizedSpecified;
  }
  
  boolean mRequiresSessionConfirmation = true;

  /**
   * Set to true if a post operation of this document requires session confirmation
   *
   * @param pRequiresSessionConfirmation true if session confirmation is required.
   */
  public void
    setRequiresSessionConfirmation(boolean pRequiresSessionConfirmation)
    {
    this.mRequiresSessionConfirmation = pRequiresSessionConfirmation;
    }

  /**
   * Returns the value of session confirmation for this document
   *
   * @return true if session confirmation is required
   */
  public boolean
    getRequiresSessionConfirmation()
    {
    return (mRequiresSessionConfirmation);
    }

  /**
   * The TagNameEncoderService
   *
   * @return The service use for tag name encoding
   */
  public TagNameEncoderService getTagNameEncoderService ()
  {
    return sTagNameEncoderService;
  }

  /**
   * Encode the name
   *
   * @param pName The input for the name
   * @return The encoded name
   */
  public String encodeName(String pName)
  {
    TagNameEncoderService tnes = getTagNameEncoderService ();
    // With no encoder service the name is used unchanged.
    if (tnes == null) {
      return pName;
    }
    return tnes.encodeName (mPageContext, pName);
  }

  /**
   * Encode the appropriate URL
   *
   * @param pAction The input URL
   * @return The encoded URL
   */
  public String encodeAction(String pAction)
  {
    TagNameEncoderService tnes = getTagNameEncoderService ();
    if (tnes == null) {
      return pAction;
    }
    return tnes.encodeAction (mPageContext, pAction);
  }

  /**
   * Add a query parameter to the request
   *
   * @param pName  The parameter name
   * @param pValue The parameter value
   */
  public void addQueryParameter(String pName, String pValue)
  {
    TagNameEncoderService tnes = getTagNameEncoderService ();
    DynamoHttpServletRequest dynRequest;

    // With no encoder service, the parameter is added to the current request itself rather than to
    // the encoder's action parameters.
    dynRequest = ServletUtil.getDynamoRequest (mPageContext.getRequest ());
    if (tnes == null) {
      dynRequest.addQueryParameter (pName, pValue);
    } else {
      tnes.addActionParameter (mPageContext, pName, pValue);
    }
  }

  /**
   * Generate a form name based on the current tag context.
   *
   * @return the form name.
   */
  public String generateFormName() {
    TagNameEncoderService tnes = getTagNameEncoderService();

    // Returning null makes doStartTag fall back to FormNameGenerator.
    if (tnes == null) {
      return null;
    }

    return tnes.generateFormName(mPageContext, null);
  }

  /**
   * The TagNameEncoderService to use to encode tag names
   */
  static private TagNameEncoderService sTagNameEncoderService = (Nucleus.getGlobalNucleus() == null) ? null : (TagNameEncoderService) Nucleus.getGlobalNucleus().resolveName (DSPFormTagBase.TAG_NAME_ENCODER_SERVICE_NAME);

    public FormTag
      getFormTag() {
      return mFormTag;
    }

    /**
       @beaninfo
            description: remember the parent of this tag
    */
    public Tag
	getParent() { 
	return mParent; 
    }
  
  /** 
   * set the parent of this tag.
   */
    public void
    setParent(Tag pTag)
    {
	mParent = pTag;
    }
  
  /** 
   * from Tag
   */
    public void
	setPageContext(PageContext pPageContext)
    {
	mPageContext = pPageContext;
    }

    
	
    /**
       @beaninfo
            description: render the &lt;go&gt tag
     */
    public int
        doStartTag() throws JspException
    {
      try {

        Map formAttrs = new HashMap();

        // establish a name for the implicit form
        // that may be created by renderng this GoTag.
        
        mFormName = generateFormName ();
        // When no encoder service is registered, or it returns no name, the name comes from
        // FormNameGenerator, so mFormName is never null when the form is registered.
        if (mFormName == null) {
          mFormName = FormNameGenerator.generateFormName(mPageContext);
        }

        // The form must be registered before the href is encoded and before any nested field calls
        // doAddTag, because doAddTag adds tags to mFormTag.
        mFormTag = mSynchronizedSpecified 
          ? Utils.getDropletEventServlet().addForm(mFormName, mSynchronized)
          : Utils.getDropletEventServlet().addForm(mFormName);
        
        // The form tag's setting is changed only when this tag turns confirmation off.
        if (!getRequiresSessionConfirmation())
          mFormTag.setRequiresSessionConfirmation (false);
       
        // Without an href the go tag renders no href attribute, and the POST delimiter and _DARGS
        // handling are skipped.
        if (mHrefSpecified) { 

          DynamoHttpServletRequest request = Utils.getDynamoRequest(mPageContext.getRequest());

          // Only the exact strings "post" and "POST" count as a POST; mixed case such as "Post" is
          // treated like GET.
          boolean isPost = (mMethodSpecified &&
                            mMethod != null && ("post".equals(mMethod) || "POST".equals(mMethod)));

          // Stays null on GET, so only a POST restores the request's delimiter after encoding; the
          // delimiter must be put back before any other URL on the page is encoded.
          String saveParameterDelimiter = null;
          
          if (isPost) { 
            saveParameterDelimiter = request.getParameterDelimiter();
            // While the href is encoded for a POST, query parameters are joined with "&amp;" so
            // the delimiter is escaped inside the rendered go tag's href attribute.
            request.setParameterDelimiter("&amp;");
            // add the form name so the submitted request identifies this form
            this.addQueryParameter ("_DARGS", mFormName);
          }

          // DO "NOT" make this WML GoTag the cause of an implict form creation.
          String encodedHref = encodeAction (request.
                                             encodeURL(mHref, true,
                                                       true, false,
                                                       true));

          formAttrs.put("href", encodedHref);

          // restore the parameterDelimeter
          if (saveParameterDelimiter != null) {
            request.setParameterDelimiter(saveParameterDelimiter);
          }            
        }
            
        // The method is written exactly as given, including a null value when it was set to null.
        if (mMethodSpecified) {
          formAttrs.put("method", mMethod);
        }

        doAdditionalAttributes(formAttrs);

        return renderTagStart("go", formAttrs);
            
      } catch (IOException exc) {
        ServletUtil.handleJspTagIOException(exc);
        // SKIP_PAGE stops processing of the rest of the page after an IO failure.
        return SKIP_PAGE;
      }
    }

  /**
   * Render the ending &lt;/go&gt; tag, but ensure that
   * the implicit form gets cleaned up.
   */
    public int
        doEndTag() throws JspException
    {
      int responseCode = EVAL_PAGE;
      try {
        // The _DARGS postfield is written only when the form has collected events, so a go tag
        // that no field was added to submits no form name field.
        if (mFormTag != null && mFormTag.needsEvents()) {

          Map inputAttrs = new HashMap();
            
          inputAttrs.put("name", encodeName("_DARGS"));
          inputAttrs.put("value", mFormName);

          renderTag("postfield", inputAttrs);
        }

        // The session confirmation number goes out as a postfield whenever confirmation is
        // required; this is the default unless setRequiresSessionConfirmation(false) was called
        // before doStartTag.
        if (getRequiresSessionConfirmation()) {

          DynamoHttpServletRequest request = Utils.getDynamoRequest(mPageContext.getRequest());
            
          Map inputAttrs = new HashMap();

          inputAttrs.put("name", encodeName("_dynSessConf"));
          inputAttrs.put("value", Long.toString(request.getSessionConfirmationNumber()));
                
          renderTag("postfield", inputAttrs);
        }

        // The finally block below clears the form tag and form name even when writing fails, so a
        // pooled instance never carries a registered form into its next use.
        responseCode =  renderTagEnd("go");
        
      } catch (IOException exc) {
        ServletUtil.handleJspTagIOException(exc);
        // The finally block still runs before this return.
        return EVAL_PAGE;
            
      }  finally {
        // reset the per tag instance fields we may have been working with to property initial values.
        performPerTagCleanup();
      }

      return responseCode; 

    }



  
    
    public void
	release() {
	// Attributes are cleared only here, not in doEndTag, so setter values and their Specified
	// flags remain while the instance is reused between releases.
	resetAttributes();
        // reset the per tag instance fields.
        performPerTagCleanup();
    }
    
  public void
    resetAttributes() {
    mParent = null;
    mPageContext = null;
	
    mHref = null;
    mHrefSpecified = false;
    mMethod = null;
    mMethodSpecified = false;
    mSynchronized = null;
    mSynchronizedSpecified = false;
    resetAdditionalAttributes();
  }


    public void
	performPerTagCleanup() {
	mFormTag = null;
        mFormName = null;
    }

    
    // Additional attributes.

    String mAcceptcharset;

    boolean mAcceptcharsetSpecified;

    String mClassattr;

    boolean mClassattrSpecified;

    String mEnctype;

    boolean mEnctypeSpecified;

    String mId;

    boolean mIdSpecified;

    String mSendreferer;

    boolean mSendrefererSpecified;

 
  void
  resetAdditionalAttributes() {
    mAcceptcharset = null;
    mAcceptcharsetSpecified = false;
	
    mClassattr = null;
    mClassattrSpecified = false;
	
    mEnctype = null;
    mEnctypeSpecified = false;
	
    mId = null;
    mIdSpecified = false;
	
    mSendreferer = null;
    mSendrefererSpecified = false;
  }
 
  void
    doAdditionalAttributes(Map pAttrs) throws IOException {
    // An attribute is emitted only if its setter was called with a non-null value; a null value
    // leaves it out instead of printing "null".
    if (mAcceptcharsetSpecified) { 
      if (mAcceptcharset != null) {
        pAttrs.put("accept-charset", mAcceptcharset);
      }
    }
	
    if (mClassattrSpecified) { 
      if (mClassattr != null) {
        pAttrs.put("class", mClassattr);
      }
    }
	
    if (mEnctypeSpecified) { 
      if (mEnctype != null) {
        pAttrs.put("enctype", mEnctype);
      }
    }
	
    if (mIdSpecified) { 
      if (mId != null) {
        pAttrs.put("id", mId);
      }
    }
	
    if (mSendrefererSpecified) { 
      if (mSendreferer != null) {
        pAttrs.put("send-referer", mSendreferer);
      }
    }
	
  }


    
  public
    FormEventReceiver doAddTag(TagRender pTagRender,
                               String pName,
                               String pPropertyPath,
                               String pType,
                               String pDefault,
                               int pPriority,
                               String pSubmitValue,
                               TagConverter pConverter,
                               Properties pConverterArgs) throws IOException, ServletException {

    // Throws NullPointerException if called when no form is registered, that is, outside
    // doStartTag to doEndTag.
    FormEventReceiver mt = this.getFormTag().
      addTag(pName,pPropertyPath,pType,pDefault,pPriority,pSubmitValue, 
             pConverter, pConverterArgs);

    {
	
      Map hiddenInputAttrs = new HashMap();
      
      String hiddenInputNameStr = pName;
      String hiddenInputValueStr = null;
      if (hiddenInputNameStr == null)
        hiddenInputNameStr = pPropertyPath;
      String encodedName = encodeName ("_D:"+hiddenInputNameStr);
      hiddenInputAttrs.put("name", encodedName);

      // The postfield value records how the field's default relates to the one the form tag holds:
      // " " when pDefault is null and the form tag's default is also null, or when they are equal;
      // "." when pDefault is null but the form tag has a default; otherwise the URL-escaped
      // pDefault.
      if (pDefault == null) {
        if (mt.getDefault() == null) {
          hiddenInputValueStr = " ";
        } else {
          hiddenInputValueStr = ".";
        }
      } else if (!pDefault.equals(mt.getDefault())) {
          hiddenInputValueStr = URLUtils.escapeUrlString(pDefault);
      } else {
        hiddenInputValueStr = " ";
      }
      hiddenInputAttrs.put("value", hiddenInputValueStr);
      pTagRender.renderTag("postfield", hiddenInputAttrs);
    }
	
    // SUBMITVALUE. 
    if (mt.getSubmitValue() != pSubmitValue) {
		
      Map submitInputAttrs = new HashMap();
	    
      String submitInputNameStr = null;
      String submitInputValueStr = null;
		
      // Uses the same name as the _D: postfield, so when pName is null it falls back to
      // pPropertyPath here too.
      submitInputNameStr = "_DSV:"+(pName == null ? pPropertyPath : pName);
      String encodedName = encodeName (submitInputNameStr);
      submitInputAttrs.put("name", encodedName);
		
      if (pSubmitValue == null) {
        submitInputValueStr = ".";
      } else {
        submitInputValueStr = URLUtils.escapeUrlString(pSubmitValue);
      }
      submitInputAttrs.put("value", submitInputValueStr);
      pTagRender.renderTag("postfield", submitInputAttrs);
    }
	
    return mt;
	
  }
        
  public void renderTag(String pTagName,
                        Map pAttributes) 
    throws IOException {

    renderTagStart(pTagName, pAttributes);
    renderTagEnd(pTagName);
  }
    
  public int
    renderTagStart(String pTagName, 
                   Map pAttributes) 
    throws IOException {

    JspWriter out = mPageContext.getOut();

    // Attribute values are printed without escaping, and their order follows HashMap iteration, so
    // it is not fixed.
    out.print("<"+pTagName+" ");

    renderTagAttributes(pAttributes);

    out.print(">");

    // EVAL_BODY_INCLUDE lets nested tags write their postfields inside the go element.
    return EVAL_BODY_INCLUDE;
  }

    
  public void
    renderTagAttributes(Map pAttributes) 
    throws IOException {

    JspWriter out = mPageContext.getOut();
    Set attributeSet = pAttributes.entrySet();
    Iterator it  = attributeSet.iterator();
    while (it.hasNext()) {
      
      Map.Entry attribute = (Map.Entry) it.next();
      out.print(attribute.getKey()+"=\""+attribute.getValue()+"\"");
      if (it.hasNext())
        out.print(" ");
    }
  }

    
  public int
    renderTagEnd(String pTagName) 
    throws IOException {

    JspWriter out = mPageContext.getOut();
    out.print("</"+pTagName+">");

    return EVAL_PAGE;
  }
    

  //-----------
  // accessors
        
  public String 
    getAcceptcharset() {
    return mAcceptcharset;
  }
  
  /**
     @beaninfo
          description: Encoding charset that must be supported on
          the server.
   */
    public void 
        setAcceptcharset(String pAcceptcharset) {
	mAcceptcharset = pAcceptcharset;
	mAcceptcharsetSpecified = true;
    }

  public boolean
    getAcceptcharsetSpecified(){
    return mAcceptcharsetSpecified;
  }
  
  public String 
    getClassattr() {
    return mClassattr;
  }
  
  /**
     @beaninfo
          description: class
   */
    public void 
        setClassattr(String pClassattr) {
	mClassattr = pClassattr;
	mClassattrSpecified = true;
    }

  public boolean
    getClassattrSpecified(){
    return mClassattrSpecified;
  }
  
  public String 
    getEnctype() {
    return mEnctype;
  }
  
  /**
     @beaninfo
          description: enctype
   */
    public void 
        setEnctype(String pEnctype) {
	mEnctype = pEnctype;
	mEnctypeSpecified = true;
    }

  public boolean
    getEnctypeSpecified(){
    return mEnctypeSpecified;
  }
  
  public String 
    getId() {
    return mId;
  }
  
  /**
     @beaninfo
          description: id
   */
    public void 
        setId(String pId) {
	mId = pId;
	mIdSpecified = true;
    }

  public boolean
    getIdSpecified(){
    return mIdSpecified;
  }
  
  public String 
    getSendreferer() {
    return mSendreferer;
  }
  
  /**
     @beaninfo
          description: send-referer
   */
    public void 
        setSendreferer(String pSendreferer) {
	mSendreferer = pSendreferer;
	mSendrefererSpecified = true;
    }

  /**
   * This getter's capital R does not match the getSendreferer and setSendreferer spelling, so it
   * may not pair with them as a bean property.
   */
  public boolean
    getSendRefererSpecified(){
    return mSendrefererSpecified;
  }
  
}
