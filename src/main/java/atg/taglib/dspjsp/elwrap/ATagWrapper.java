/*
 * Forwards JSP tag lifecycle, rendering and parameter calls to a wrapped ATag while deferring most
 * attribute values. String attribute setters record the raw text in mIdToValue under a fixed
 * integer id. doStartTag then calls evaluateExpressions, which evaluates each record as an EL
 * expression against the page context saved by setPageContext and passes the result to the
 * matching setter on the wrapped tag. The container's order of setPageContext, then attribute
 * setters, then doStartTag is therefore required. Non-string objects and primitive booleans bypass
 * evaluation and reach the wrapped tag at once. release clears the recorded state before releasing
 * the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.droplet.FormEventReceiver;
import atg.taglib.dspjsp.ATag;
import atg.taglib.dspjsp.ATaggable;
import atg.taglib.dspjsp.BeforeFlushNotifyTag;
import atg.taglib.dspjsp.ParamCollector;
import atg.taglib.dspjsp.TagRender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * The container sees this class as the handler, so each interface method it implements ends by
 * delegating to mWrapped. The only added behaviour is the expression bookkeeping in the setters,
 * evaluateExpressions, setPageContext and release.
 */
public class ATagWrapper implements javax.servlet.jsp.tagext.BodyTag,
							  ParamCollector,
							  TagRender,
                                                         BeforeFlushNotifyTag,
							  ATaggable,
                              DynamicAttributes {
  /**
   * Created by a field initializer through the overridable _createWrapped, so it exists before any
   * constructor body runs and is not reassigned in this class. An override runs before the
   * subclass's own field initializers, so it must not depend on that subclass's fields.
   */
  protected ATag mWrapped = _createWrapped ();
  //---------------------------------------------------------------------------
  // Creates the wrapped tag; subclasses can override this to substitute
  // their own wrapped tag
  //---------------------------------------------------------------------------
  
  protected ATag _createWrapped () {
    // Default wrapped tag. A subclass returning its own ATag subtype gets the same delegation and
    // deferred-expression handling without repeating any setter.
    return new ATag ();
  }

  //-------------------------------------
  /**
   * Add a parameter to the generated URL
   **/
  //-------------------------------------
  public void addParameter(java.lang.String pName,
			   java.lang.Object pValue) 
       throws javax.servlet.jsp.JspException {
    // Passed through at once, without EL evaluation, so pValue reaches the wrapped tag exactly as
    // the caller supplied it, whether or not doStartTag has run yet.
    mWrapped.addParameter(pName, pValue);
  }

  //-------------------------------------
  /**
   * Add a parameter to the generated URL
   **/
  //-------------------------------------
  public void addUnecodedParameter(
      java.lang.String pName,
      java.lang.Object pValue) 
	throws javax.servlet.jsp.JspException {
    // Same immediate pass-through as addParameter, for the unencoded variant, with no EL
    // evaluation by this wrapper.
    mWrapped.addUnecodedParameter(pName, pValue);
  }

  //-------------------------------------
  public FormEventReceiver doAddTag(
      TagRender pRender,
      java.lang.String pName,
      java.lang.String pValue,
      java.lang.String pClass,
      java.lang.String pId,
      int pTabIndex,
      java.lang.String pAccessKey,
      atg.droplet.TagConverter pConverter,
      java.util.Properties pAttributes) 
	throws java.io.IOException,
	       javax.servlet.ServletException,
	       javax.servlet.jsp.JspException {
    // All nine arguments are forwarded unchanged and the wrapped tag's FormEventReceiver is
    // returned as is. pRender lets the wrapped tag render through whichever TagRender the caller
    // chose, which may be this wrapper.
    return mWrapped.doAddTag(pRender, pName, pValue, pClass, pId, pTabIndex, pAccessKey, pConverter, pAttributes);
  }

  //-------------------------------------
public int doAfterBody() 
		throws javax.servlet.jsp.JspException {
    // The returned code comes from the wrapped tag, so whether the container evaluates the body
    // again is decided there, not here.
    return mWrapped.doAfterBody();
  }

  //-------------------------------------
 public int doEndTag() 
		throws javax.servlet.jsp.JspException {
    // No reset happens at the end tag; recorded expressions stay in mIdToValue until release runs
    // initWrapper. If the handler is reused without release, those entries are evaluated again at
    // the next doStartTag, together with any newly set ones.
    return mWrapped.doEndTag();
  }

  //-------------------------------------
 public void doInitBody() 
		throws javax.servlet.jsp.JspException {
    // Body initialization is left entirely to the wrapped tag.
    mWrapped.doInitBody();
  }

  //-------------------------------------
  public int doStartTag() 
		throws javax.servlet.jsp.JspException {
    // Must come before the wrapped doStartTag so the wrapped tag starts with evaluated attribute
    // values rather than raw expression text. If evaluation throws a JspException, the wrapped
    // doStartTag is not reached and the exception leaves this method.
    evaluateExpressions ();
    // The wrapped tag's return code decides whether the container skips the body or evaluates it.
    return mWrapped.doStartTag();
  }

  //-------------------------------------
 public java.lang.String encodeName(java.lang.String pName) 
		throws javax.servlet.jsp.JspException {
    // Name encoding belongs to the wrapped tag; nothing here alters pName first.
    return mWrapped.encodeName(pName);
  }

  //-------------------------------------
  public void flushNotify() 
		throws java.io.IOException {
    // Forwarded as is, because the wrapper keeps no output of its own to flush.
    mWrapped.flushNotify();
  }

  //-------------------------------------
  public javax.servlet.jsp.tagext.Tag getParent() {
    // setParent stores the parent only on the wrapped tag, so it is read back from there.
    return mWrapped.getParent();
  }
  
  //-------------------------------------
  public boolean isCollectingParams() {
    // Parameter collection state lives on the wrapped tag, since addParameter feeds it directly.
    return mWrapped.isCollectingParams();
  }

  //-------------------------------------
 public void release()  {
    // Clears the page context and recorded expressions first, so a handler the container reuses
    // starts with nothing pending. The wrapped tag then releases its own state. The wrapped ATag
    // instance itself is kept and reused.
    initWrapper ();
    mWrapped.release();
  }

  //-------------------------------------
 public void renderTag(java.lang.String pTagName, java.util.Map pAttributes)    
		throws java.io.IOException {
    // Rendering calls go straight to the wrapped tag and see whatever values evaluateExpressions
    // already set into it.
    mWrapped.renderTag(pTagName, pAttributes);
  }


  //-------------------------------------
 public void renderTagAttributes(java.util.Map pAttributes) 
		throws java.io.IOException {
    // Attribute rendering is the wrapped tag's; the map passed in is not evaluated as EL here.
    mWrapped.renderTagAttributes(pAttributes);
  }

  //-------------------------------------
 public int renderTagEnd(java.lang.String pTagName) 
		throws java.io.IOException {
    // renderTagEnd and renderTagStart both return the wrapped tag's int result unchanged.
    return mWrapped.renderTagEnd(pTagName);
  }

  //-------------------------------------
  public int renderTagStart(java.lang.String pTagName, java.util.Map pAttributes) 
		throws java.io.IOException {
    return mWrapped.renderTagStart(pTagName, pAttributes);
  }
  
  //-------------------------------------
 public void setBodyContent(javax.servlet.jsp.tagext.BodyContent pContent)  {
    // Body content is held by the wrapped tag, which is where doInitBody and doAfterBody run.
    mWrapped.setBodyContent(pContent);
  }


 //--------------------------------------------
 //
 // DynamicAttributes.setDynamicAttribute () implementation
 //
 //--------------------------------------------
 public void setDynamicAttribute (String pUri, String pLocalName, Object pValue)
     throws JspException
 {
     // Dynamic attributes skip the mIdToValue store. pValue goes to the wrapped tag immediately
     // and is not EL-evaluated by this wrapper, unlike the named string attributes.
     mWrapped.setDynamicAttribute (pUri, pLocalName, pValue);

 }  // end public void setDynamicAttribute (String pUri, String pLocalName, Object pValue)


  // needed to get a reference to the pageContext
  transient PageContext mPageContext_;

  //-------------------------------------
public void setPageContext(javax.servlet.jsp.PageContext pContext)  {
    // evaluateExpressions reads this field at doStartTag as the context to evaluate against;
    // initWrapper sets it back to null on release.
    mPageContext_ = pContext;

    // Forwarded as well, so the wrapped tag holds the same context the deferred expressions are
    // evaluated in.
    mWrapped.setPageContext(pContext);
  }

  //-------------------------------------
 public void setParent(javax.servlet.jsp.tagext.Tag pParent) {
    // Only the wrapped tag stores the parent; getParent reads it back from there.
    mWrapped.setParent(pParent);
  }

  //-------------------------------------
 public boolean wantsStringParameterValues() {
    // Answered entirely by the wrapped tag.
    return mWrapped.wantsStringParameterValues();
  }

  //-------------------------------------
public boolean wantsValueExpressions() {
    // Answered by the wrapped tag. This wrapper does its own EL evaluation of string attributes
    // regardless of the answer.
    return mWrapped.wantsValueExpressions();
  }

  //---------------------------------------------------------------------------
  // String attribute values are stored by id and evaluated as EL expressions
  // when the tag starts.
  //---------------------------------------------------------------------------


  private final static long serialVersionUID = 1;

   /**
    * Created on the first deferred setter call; null means no expression is pending and makes
    * evaluateExpressions return at once. Keys are Integer ids from NumberTable.getInteger, one per
    * attribute, and each is matched by a case in evaluateExpressions. Setting the same attribute
    * twice replaces the earlier text, as HashMap.put does.
    */
   HashMap mIdToValue;

    //--------------------------------------------
  public void setHref (java.lang.String pValue) {
    // The null check repeats in each deferring setter, so the map is only allocated when the page
    // sets at least one such attribute.
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 0 is read back by case 0, which evaluates the text as a String under the attribute name
    // href and calls setHref on the wrapped tag.
    mIdToValue.put (NumberTable.getInteger (0), pValue);

  }
  //--------------------------------------------
  public void setPage (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 1 pairs with case 1, page. Each setter's id must match its case, or the value reaches the
    // wrong wrapped setter or none at all.
    mIdToValue.put (NumberTable.getInteger (1), pValue);

  }
  //--------------------------------------------
  public void setOtherContext (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 2 is evaluated as a String under the name otherContext before reaching the wrapped
    // setOtherContext.
    mIdToValue.put (NumberTable.getInteger (2), pValue);

  }
  //--------------------------------------------
  public void setBean (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 3, bean, is evaluated to a String, so an expression can build the bean path at start
    // time.
    mIdToValue.put (NumberTable.getInteger (3), pValue);

  }
  //--------------------------------------------
  public void setValue (java.lang.Object pValue) {
      if(!(pValue instanceof java.lang.String))
      {
          mWrapped.setValue(pValue);
          return;
      }
    // A null or non-String value, such as an object computed in the page, is passed straight to
    // the wrapped setValue without evaluation. Null counts as non-String because instanceof is
    // false for null.
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Text kept under id 4 is evaluated with Object as the expected type, so the wrapped tag may
    // receive a non-String result such as a number.
    mIdToValue.put (NumberTable.getInteger (4), pValue);

  }
  //--------------------------------------------
  public void setBeanvalue (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 5, beanvalue, goes through case 5 and reaches the wrapped tag as an evaluated String.
    mIdToValue.put (NumberTable.getInteger (5), pValue);

  }
  //--------------------------------------------
  public void setParamvalue (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 6, paramvalue, is likewise evaluated to a String in case 6.
    mIdToValue.put (NumberTable.getInteger (6), pValue);

  }
  //--------------------------------------------
  public void setConverter (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // The converter name is itself deferred, so an expression can choose it each time the tag
    // starts; case 7 evaluates it to a String.
    mIdToValue.put (NumberTable.getInteger (7), pValue);

  }
  //--------------------------------------------
  public void setGroupingsize (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Case 8 evaluates this to a String, so a grouping size reaches the wrapped tag as text, not
    // as a number.
    mIdToValue.put (NumberTable.getInteger (8), pValue);

  }
  //--------------------------------------------
  public void setFormat (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (9), pValue);

  }
  //--------------------------------------------
  public void setDate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (10), pValue);

  }
  //--------------------------------------------
  public void setNumber (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 11, number, is evaluated to a String in case 11 before the wrapped setNumber sees it.
    mIdToValue.put (NumberTable.getInteger (11), pValue);

  }
  //--------------------------------------------
  public void setCurrency (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 12, currency, follows the same String path through case 12.
    mIdToValue.put (NumberTable.getInteger (12), pValue);

  }
  //--------------------------------------------
  public void setValueishtml (java.lang.Object pValue) throws JspException{
      if(!(pValue instanceof java.lang.String))
      {
        // Non-String input, including Boolean objects, is converted with
        // ExpressionEvaluatorManager.coerce before reaching the wrapped setter, so the wrapped tag
        // gets a Boolean on both paths.
        java.lang.Boolean temp = (java.lang.Boolean) ExpressionEvaluatorManager.coerce(pValue,java.lang.Boolean.class);
          mWrapped.setValueishtml(temp);
          return;
      }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Text under id 13 is evaluated with Boolean as the expected type in case 13. A literal such
    // as true, or an expression such as ${flag}, becomes a Boolean at start.
    mIdToValue.put (NumberTable.getInteger (13), pValue);

  }
  //--------------------------------------------
  public void setMindate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 14, mindate, and id 15, maxdate, are both evaluated to Strings; no date parsing happens
    // in this wrapper.
    mIdToValue.put (NumberTable.getInteger (14), pValue);

  }
  //--------------------------------------------
  public void setMaxdate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (15), pValue);

  }
  //--------------------------------------------
  public void setNullable (java.lang.Object pValue) throws JspException{
      if(!(pValue instanceof java.lang.String))
      {
        // Same two-path handling as setValueishtml: objects are coerced to Boolean now, and text
        // waits for case 16.
        java.lang.Boolean temp = (java.lang.Boolean) ExpressionEvaluatorManager.coerce(pValue,java.lang.Boolean.class);
          mWrapped.setNullable(temp);
          return;
      }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (16), pValue);

  }
  //--------------------------------------------
  public void setLocale (java.lang.Object pValue) {
      if(!(pValue instanceof java.lang.String))
      {
          // Unlike the Boolean-typed setters, a non-String locale object is passed through without
          // any coercion.
          mWrapped.setLocale(pValue);
          return;
      }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Text under id 17 is evaluated with Object as the expected type, so the wrapped setLocale may
    // receive whatever the expression yields.
    mIdToValue.put (NumberTable.getInteger (17), pValue);

  }
  //--------------------------------------------
  public void setSymbol (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 18, symbol, is evaluated to a String in case 18.
    mIdToValue.put (NumberTable.getInteger (18), pValue);

  }
  //--------------------------------------------
  public void setEuro (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (19), pValue);

  }
  //--------------------------------------------
  public void setCurrencyConversion (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (20), pValue);

  }
  //--------------------------------------------
  public void setReverse (java.lang.Object pValue) throws JspException{
      if(!(pValue instanceof java.lang.String))
      {
        // Same two-path Boolean handling; text under id 21 is evaluated with Boolean as the
        // expected type.
        java.lang.Boolean temp = (java.lang.Boolean) ExpressionEvaluatorManager.coerce(pValue,java.lang.Boolean.class);
          mWrapped.setReverse(temp);
          return;
      }
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (21), pValue);

  }
  //--------------------------------------------
  public void setNumcharsunmasked (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Evaluated to a String by case 22, so a count of unmasked characters reaches the wrapped tag
    // as text.
    mIdToValue.put (NumberTable.getInteger (22), pValue);

  }
  //--------------------------------------------
  public void setMaskcharacter (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 23, maskcharacter, arrives at the wrapped tag as an evaluated String.
    mIdToValue.put (NumberTable.getInteger (23), pValue);

  }
  //--------------------------------------------
  public void setConverterattributes (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 24, converterattributes, is evaluated as a String; any structure inside it is left for
    // the wrapped tag to read.
    mIdToValue.put (NumberTable.getInteger (24), pValue);

  }
  //---------------------------------------------
  public void setRequiresSessionConfirmation (boolean pValue){
	  // Primitive booleans need no evaluation and are not stored, so they take effect on the
	  // wrapped tag as soon as the container sets them. No id or case exists for them.
	  mWrapped.setRequiresSessionConfirmation (pValue);
  }
  //--------------------------------------------
  public void setEscapehref (boolean pValue){
	  // Same immediate pass-through as setRequiresSessionConfirmation.
	  mWrapped.setEscapehref(pValue);
  }
  //--------------------------------------------
  public void setEncode (boolean pValue){
	  // Same immediate pass-through; encode is not deferred.
	  mWrapped.setEncode(pValue);
  }
  //--------------------------------------------
  public void setAnchorid (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 28 pairs with case 28. The HTML-style attributes from here on are deferred, evaluated as
    // Strings and passed to the wrapped setter of the same name.
    mIdToValue.put (NumberTable.getInteger (28), pValue);

  }
  //--------------------------------------------
  public void setIclass (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 29 is evaluated under the attribute name iclass and sent to the wrapped setIclass.
    mIdToValue.put (NumberTable.getInteger (29), pValue);

  }
  //--------------------------------------------
  public void setAccesskey (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (30), pValue);

  }
  //--------------------------------------------
  public void setAtomicselection (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (31), pValue);

  }
  //--------------------------------------------
  public void setCharset (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (32), pValue);

  }
  //--------------------------------------------
  public void setContenteditable (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 33, contenteditable, is evaluated to a String and not interpreted as a boolean.
    mIdToValue.put (NumberTable.getInteger (33), pValue);

  }
  //--------------------------------------------
  public void setCoords (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (34), pValue);

  }
  //--------------------------------------------
  public void setDatafld (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (35), pValue);

  }
  //--------------------------------------------
  public void setDatasrc (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (36), pValue);

  }
  //--------------------------------------------
  public void setDir (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (37), pValue);

  }
  //--------------------------------------------
  public void setEffect (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (38), pValue);

  }
  //--------------------------------------------
  public void setHreflang (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (39), pValue);

  }
  //--------------------------------------------
  public void setId (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 40 is evaluated under the name id and passed to the wrapped setId; this wrapper keeps no
    // copy.
    mIdToValue.put (NumberTable.getInteger (40), pValue);

  }
  //--------------------------------------------
  public void setLang (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (41), pValue);

  }
  //--------------------------------------------
  public void setLanguage (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (42), pValue);

  }
  //--------------------------------------------
  public void setMethod (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 43, method, and id 44, methods, are separate entries with separate cases, so setting one
    // never replaces the other.
    mIdToValue.put (NumberTable.getInteger (43), pValue);

  }
  //--------------------------------------------
  public void setMethods (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (44), pValue);

  }
  //--------------------------------------------
  public void setMd (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (45), pValue);

  }
  //--------------------------------------------
  public void setName (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 46, name, is evaluated to a String in case 46.
    mIdToValue.put (NumberTable.getInteger (46), pValue);

  }
  //--------------------------------------------
  public void setNocolor (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (47), pValue);

  }
  //--------------------------------------------
  public void setPgpkey (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (48), pValue);

  }
  //--------------------------------------------
  public void setPrint (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (49), pValue);

  }
  //--------------------------------------------
  public void setRel (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (50), pValue);

  }
  //--------------------------------------------
  public void setRev (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (51), pValue);

  }
  //--------------------------------------------
  public void setSelected (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (52), pValue);

  }
  //--------------------------------------------
  public void setShape (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (53), pValue);

  }
  //--------------------------------------------
  public void setSize (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 54, size, is evaluated to a String in case 54, the same as the other HTML-style
    // attributes.
    mIdToValue.put (NumberTable.getInteger (54), pValue);

  }
  //--------------------------------------------
  public void setStyle (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (55), pValue);

  }
  //--------------------------------------------
  public void setTabindex (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Evaluated to a String by case 56, so an expression yielding a number reaches setTabindex as
    // its text form; for example, ${2+1} arrives as "3".
    mIdToValue.put (NumberTable.getInteger (56), pValue);

  }
  //--------------------------------------------
  public void setTarget (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (57), pValue);

  }
  //--------------------------------------------
  public void setTitle (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (58), pValue);

  }
  //--------------------------------------------
  public void setType (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (59), pValue);

  }
  //--------------------------------------------
  public void setUnselectable (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 60, unselectable, follows the same deferred String path.
    mIdToValue.put (NumberTable.getInteger (60), pValue);

  }
  //--------------------------------------------
  public void setUrn (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (61), pValue);

  }
  //--------------------------------------------
  public void setOnactivate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Event-handler attributes, ids 62 to 102, follow the same deferred String path. Their text is
    // evaluated as EL too, so any ${...} inside script text is resolved before the wrapped tag
    // sees it.
    mIdToValue.put (NumberTable.getInteger (62), pValue);

  }
  //--------------------------------------------
  public void setOnbeforecopy (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (63), pValue);

  }
  //--------------------------------------------
  public void setOnbeforecut (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (64), pValue);

  }
  //--------------------------------------------
  public void setOnbeforedeactivate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (65), pValue);

  }
  //--------------------------------------------
  public void setOnbeforeeditfocus (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (66), pValue);

  }
  //--------------------------------------------
  public void setOnbeforepaste (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (67), pValue);

  }
  //--------------------------------------------
  public void setOnblur (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (68), pValue);

  }
  //--------------------------------------------
  public void setOnclick (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // For example, onclick="show('${item.id}')" with item.id equal to 7 reaches the wrapped
    // setOnclick as show('7').
    mIdToValue.put (NumberTable.getInteger (69), pValue);

  }
  //--------------------------------------------
  public void setOncontextmenu (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (70), pValue);

  }
  //--------------------------------------------
  public void setOncontrolselect (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (71), pValue);

  }
  //--------------------------------------------
  public void setOncopy (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (72), pValue);

  }
  //--------------------------------------------
  public void setOncut (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (73), pValue);

  }
  //--------------------------------------------
  public void setOndblclick (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (74), pValue);

  }
  //--------------------------------------------
  public void setOndrag (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (75), pValue);

  }
  //--------------------------------------------
  public void setOndragend (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (76), pValue);

  }
  //--------------------------------------------
  public void setOndragenter (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (77), pValue);

  }
  //--------------------------------------------
  public void setOndragleave (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (78), pValue);

  }
  //--------------------------------------------
  public void setOndragover (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (79), pValue);

  }
  //--------------------------------------------
  public void setOndragstart (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (80), pValue);

  }
  //--------------------------------------------
  public void setOndrop (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (81), pValue);

  }
  //--------------------------------------------
  public void setOnerrorupdate (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (82), pValue);

  }
  //--------------------------------------------
  public void setOnfocus (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (83), pValue);

  }
  //--------------------------------------------
  public void setOnhelp (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (84), pValue);

  }
  //--------------------------------------------
  public void setOnkeydown (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 85, onkeydown, is evaluated by case 85 like the other handlers.
    mIdToValue.put (NumberTable.getInteger (85), pValue);

  }
  //--------------------------------------------
  public void setOnkeypress (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (86), pValue);

  }
  //--------------------------------------------
  public void setOnkeyup (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (87), pValue);

  }
  //--------------------------------------------
  public void setOnlosecapture (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (88), pValue);

  }
  //--------------------------------------------
  public void setOnmousedown (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (89), pValue);

  }
  //--------------------------------------------
  public void setOnmouseenter (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (90), pValue);

  }
  //--------------------------------------------
  public void setOnmouseleave (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (91), pValue);

  }
  //--------------------------------------------
  public void setOnmousemove (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (92), pValue);

  }
  //--------------------------------------------
  public void setOnmouseout (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (93), pValue);

  }
  //--------------------------------------------
  public void setOnmouseover (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 94, onmouseover, is evaluated to a String by case 94.
    mIdToValue.put (NumberTable.getInteger (94), pValue);

  }
  //--------------------------------------------
  public void setOnmouseup (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (95), pValue);

  }
  //--------------------------------------------
  public void setOnpaste (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (96), pValue);

  }
  //--------------------------------------------
  public void setOnpropertychange (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (97), pValue);

  }
  //--------------------------------------------
  public void setOnreadystatechange (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (98), pValue);

  }
  //--------------------------------------------
  public void setOnresize (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (99), pValue);

  }
  //--------------------------------------------
  public void setOnresizeend (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 100, onresizeend, pairs with case 100.
    mIdToValue.put (NumberTable.getInteger (100), pValue);

  }
  //--------------------------------------------
  public void setOnresizestart (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    mIdToValue.put (NumberTable.getInteger (101), pValue);

  }
  //--------------------------------------------
  public void setOnselectstart (java.lang.String pValue) {
    if (mIdToValue == null) mIdToValue = new HashMap ();
    // Id 102 is the highest key stored and pairs with the last case in evaluateExpressions.
    mIdToValue.put (NumberTable.getInteger (102), pValue);

  }

  //--------------------------------------------
  // init all of the wrapper variables to get a fresh start
  //--------------------------------------------

  private void initWrapper () {
    // Dropping the context here means setPageContext must run again before the next doStartTag, so
    // that evaluation has a context.
    mPageContext_ = null;
    // Setting the map to null, rather than emptying it, lets the setters' null checks allocate a
    // fresh map on next use. It also lets evaluateExpressions skip all work when nothing was set.
    mIdToValue    = null;
  }

  //--------------------------------------------
  /**
  * for each variable that has been set by the page,evaluate the EL expression
  * and set it into the underlying tag.
  */

  private void evaluateExpressions ()
  throws JspException{
    // Local copy of the context saved by setPageContext, passed to each evaluate call below.
    PageContext pc = mPageContext_;
    // No deferred attribute was set since the last reset, so there is nothing to push into the
    // wrapped tag.
    if (mIdToValue == null) return;
    Iterator iterEntries;
    // HashMap iteration order is not defined. The wrapped setters are called in an unspecified
    // order, not the order the attributes appear in the page.
    iterEntries = mIdToValue.entrySet ().iterator ();

    Map.Entry entryCur;
    int idCur;

    // A JspException from any evaluate call leaves the loop at once. Attributes already applied
    // stay set on the wrapped tag, and doStartTag propagates the exception.
    while (iterEntries.hasNext ()) {
    entryCur = (Map.Entry) iterEntries.next ();
    // The setters inserted keys as Integer objects, so the cast recovers the id that selects the
    // case below.
    idCur = ((Integer)entryCur.getKey ()).intValue ();

    // With no default branch, an id lacking a case is ignored without error. A new deferred setter
    // therefore needs both a unique id and a matching case here.
    switch (idCur) {

      case 0:
        // Each case passes the attribute name, the stored text, the expected result type, this
        // wrapper as the tag and the saved context. For example, href="${base}/cart.jsp" with base
        // set to "/store" reaches setHref as "/store/cart.jsp".
        mWrapped.setHref   ((String) (String)ExpressionEvaluatorManager.evaluate ("href", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 1:
        mWrapped.setPage   ((String) (String)ExpressionEvaluatorManager.evaluate ("page", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 2:
        mWrapped.setOtherContext   ((String) (String)ExpressionEvaluatorManager.evaluate ("otherContext", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 3:
        mWrapped.setBean   ((String) (String)ExpressionEvaluatorManager.evaluate ("bean", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 4:
        // Object as the expected type leaves the result uncoerced, so setValue may receive a
        // collection, number or bean from the page.
        mWrapped.setValue   ((Object) (java.lang.Object)ExpressionEvaluatorManager.evaluate ("value", (String) entryCur.getValue (), java.lang.Object.class, (Tag) this, pc));
        break;
      case 5:
        mWrapped.setBeanvalue   ((String) (String)ExpressionEvaluatorManager.evaluate ("beanvalue", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 6:
        mWrapped.setParamvalue   ((String) (String)ExpressionEvaluatorManager.evaluate ("paramvalue", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 7:
        mWrapped.setConverter   ((String) (String)ExpressionEvaluatorManager.evaluate ("converter", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 8:
        mWrapped.setGroupingsize   ((String) (String)ExpressionEvaluatorManager.evaluate ("groupingsize", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 9:
        mWrapped.setFormat   ((String) (String)ExpressionEvaluatorManager.evaluate ("format", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 10:
        mWrapped.setDate   ((String) (String)ExpressionEvaluatorManager.evaluate ("date", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 11:
        mWrapped.setNumber   ((String) (String)ExpressionEvaluatorManager.evaluate ("number", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 12:
        mWrapped.setCurrency   ((String) (String)ExpressionEvaluatorManager.evaluate ("currency", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 13:
        // A Boolean expected type makes the evaluator coerce the result, so the text true yields a
        // Boolean for setValueishtml.
        mWrapped.setValueishtml   ((Boolean) (Boolean)ExpressionEvaluatorManager.evaluate ("valueishtml", (String) entryCur.getValue (), java.lang.Boolean.class, (Tag) this, pc));
        break;
      case 14:
        mWrapped.setMindate   ((String) (String)ExpressionEvaluatorManager.evaluate ("mindate", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 15:
        mWrapped.setMaxdate   ((String) (String)ExpressionEvaluatorManager.evaluate ("maxdate", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 16:
        // Same Boolean coercion for nullable as in case 13.
        mWrapped.setNullable   ((Boolean) (Boolean)ExpressionEvaluatorManager.evaluate ("nullable", (String) entryCur.getValue (), java.lang.Boolean.class, (Tag) this, pc));
        break;
      case 17:
        // Object as the expected type, matching the pass-through for non-String locale objects in
        // setLocale.
        mWrapped.setLocale   ((Object) (java.lang.Object)ExpressionEvaluatorManager.evaluate ("locale", (String) entryCur.getValue (), java.lang.Object.class, (Tag) this, pc));
        break;
      case 18:
        mWrapped.setSymbol   ((String) (String)ExpressionEvaluatorManager.evaluate ("symbol", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 19:
        mWrapped.setEuro   ((String) (String)ExpressionEvaluatorManager.evaluate ("euro", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 20:
        mWrapped.setCurrencyConversion   ((String) (String)ExpressionEvaluatorManager.evaluate ("currencyConversion", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 21:
        // Boolean coercion again, for reverse.
        mWrapped.setReverse   ((Boolean) (Boolean)ExpressionEvaluatorManager.evaluate ("reverse", (String) entryCur.getValue (), java.lang.Boolean.class, (Tag) this, pc));
        break;
      case 22:
        mWrapped.setNumcharsunmasked   ((String) (String)ExpressionEvaluatorManager.evaluate ("numcharsunmasked", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 23:
        mWrapped.setMaskcharacter   ((String) (String)ExpressionEvaluatorManager.evaluate ("maskcharacter", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 24:
        mWrapped.setConverterattributes   ((String) (String)ExpressionEvaluatorManager.evaluate ("converterattributes", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 28:
        // Cases from 28 on handle the HTML-style attributes, each evaluated to a String.
        mWrapped.setAnchorid   ((String) (String)ExpressionEvaluatorManager.evaluate ("anchorid", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 29:
        mWrapped.setIclass   ((String) (String)ExpressionEvaluatorManager.evaluate ("iclass", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 30:
        mWrapped.setAccesskey   ((String) (String)ExpressionEvaluatorManager.evaluate ("accesskey", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 31:
        mWrapped.setAtomicselection   ((String) (String)ExpressionEvaluatorManager.evaluate ("atomicselection", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 32:
        mWrapped.setCharset   ((String) (String)ExpressionEvaluatorManager.evaluate ("charset", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 33:
        mWrapped.setContenteditable   ((String) (String)ExpressionEvaluatorManager.evaluate ("contenteditable", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 34:
        mWrapped.setCoords   ((String) (String)ExpressionEvaluatorManager.evaluate ("coords", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 35:
        mWrapped.setDatafld   ((String) (String)ExpressionEvaluatorManager.evaluate ("datafld", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 36:
        mWrapped.setDatasrc   ((String) (String)ExpressionEvaluatorManager.evaluate ("datasrc", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 37:
        mWrapped.setDir   ((String) (String)ExpressionEvaluatorManager.evaluate ("dir", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 38:
        mWrapped.setEffect   ((String) (String)ExpressionEvaluatorManager.evaluate ("effect", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 39:
        mWrapped.setHreflang   ((String) (String)ExpressionEvaluatorManager.evaluate ("hreflang", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 40:
        mWrapped.setId   ((String) (String)ExpressionEvaluatorManager.evaluate ("id", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 41:
        mWrapped.setLang   ((String) (String)ExpressionEvaluatorManager.evaluate ("lang", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 42:
        mWrapped.setLanguage   ((String) (String)ExpressionEvaluatorManager.evaluate ("language", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 43:
        mWrapped.setMethod   ((String) (String)ExpressionEvaluatorManager.evaluate ("method", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 44:
        mWrapped.setMethods   ((String) (String)ExpressionEvaluatorManager.evaluate ("methods", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 45:
        mWrapped.setMd   ((String) (String)ExpressionEvaluatorManager.evaluate ("md", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 46:
        mWrapped.setName   ((String) (String)ExpressionEvaluatorManager.evaluate ("name", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 47:
        mWrapped.setNocolor   ((String) (String)ExpressionEvaluatorManager.evaluate ("nocolor", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 48:
        mWrapped.setPgpkey   ((String) (String)ExpressionEvaluatorManager.evaluate ("pgpkey", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 49:
        mWrapped.setPrint   ((String) (String)ExpressionEvaluatorManager.evaluate ("print", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 50:
        mWrapped.setRel   ((String) (String)ExpressionEvaluatorManager.evaluate ("rel", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 51:
        mWrapped.setRev   ((String) (String)ExpressionEvaluatorManager.evaluate ("rev", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 52:
        mWrapped.setSelected   ((String) (String)ExpressionEvaluatorManager.evaluate ("selected", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 53:
        mWrapped.setShape   ((String) (String)ExpressionEvaluatorManager.evaluate ("shape", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 54:
        mWrapped.setSize   ((String) (String)ExpressionEvaluatorManager.evaluate ("size", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 55:
        mWrapped.setStyle   ((String) (String)ExpressionEvaluatorManager.evaluate ("style", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 56:
        // Evaluated as a String, not an int, matching the String parameter of the wrapped
        // setTabindex.
        mWrapped.setTabindex   ((String) (String)ExpressionEvaluatorManager.evaluate ("tabindex", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 57:
        mWrapped.setTarget   ((String) (String)ExpressionEvaluatorManager.evaluate ("target", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 58:
        mWrapped.setTitle   ((String) (String)ExpressionEvaluatorManager.evaluate ("title", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 59:
        mWrapped.setType   ((String) (String)ExpressionEvaluatorManager.evaluate ("type", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 60:
        mWrapped.setUnselectable   ((String) (String)ExpressionEvaluatorManager.evaluate ("unselectable", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 61:
        mWrapped.setUrn   ((String) (String)ExpressionEvaluatorManager.evaluate ("urn", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 62:
        mWrapped.setOnactivate   ((String) (String)ExpressionEvaluatorManager.evaluate ("onactivate", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 63:
        mWrapped.setOnbeforecopy   ((String) (String)ExpressionEvaluatorManager.evaluate ("onbeforecopy", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 64:
        mWrapped.setOnbeforecut   ((String) (String)ExpressionEvaluatorManager.evaluate ("onbeforecut", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 65:
        mWrapped.setOnbeforedeactivate   ((String) (String)ExpressionEvaluatorManager.evaluate ("onbeforedeactivate", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 66:
        mWrapped.setOnbeforeeditfocus   ((String) (String)ExpressionEvaluatorManager.evaluate ("onbeforeeditfocus", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 67:
        mWrapped.setOnbeforepaste   ((String) (String)ExpressionEvaluatorManager.evaluate ("onbeforepaste", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 68:
        mWrapped.setOnblur   ((String) (String)ExpressionEvaluatorManager.evaluate ("onblur", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 69:
        // The script text is evaluated as EL before the wrapped setOnclick sees it.
        mWrapped.setOnclick   ((String) (String)ExpressionEvaluatorManager.evaluate ("onclick", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 70:
        mWrapped.setOncontextmenu   ((String) (String)ExpressionEvaluatorManager.evaluate ("oncontextmenu", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 71:
        mWrapped.setOncontrolselect   ((String) (String)ExpressionEvaluatorManager.evaluate ("oncontrolselect", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 72:
        mWrapped.setOncopy   ((String) (String)ExpressionEvaluatorManager.evaluate ("oncopy", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 73:
        mWrapped.setOncut   ((String) (String)ExpressionEvaluatorManager.evaluate ("oncut", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 74:
        mWrapped.setOndblclick   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondblclick", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 75:
        mWrapped.setOndrag   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondrag", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 76:
        mWrapped.setOndragend   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondragend", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 77:
        mWrapped.setOndragenter   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondragenter", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 78:
        mWrapped.setOndragleave   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondragleave", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 79:
        mWrapped.setOndragover   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondragover", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 80:
        mWrapped.setOndragstart   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondragstart", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 81:
        mWrapped.setOndrop   ((String) (String)ExpressionEvaluatorManager.evaluate ("ondrop", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 82:
        mWrapped.setOnerrorupdate   ((String) (String)ExpressionEvaluatorManager.evaluate ("onerrorupdate", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 83:
        mWrapped.setOnfocus   ((String) (String)ExpressionEvaluatorManager.evaluate ("onfocus", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 84:
        mWrapped.setOnhelp   ((String) (String)ExpressionEvaluatorManager.evaluate ("onhelp", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 85:
        mWrapped.setOnkeydown   ((String) (String)ExpressionEvaluatorManager.evaluate ("onkeydown", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 86:
        mWrapped.setOnkeypress   ((String) (String)ExpressionEvaluatorManager.evaluate ("onkeypress", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 87:
        mWrapped.setOnkeyup   ((String) (String)ExpressionEvaluatorManager.evaluate ("onkeyup", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 88:
        mWrapped.setOnlosecapture   ((String) (String)ExpressionEvaluatorManager.evaluate ("onlosecapture", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 89:
        mWrapped.setOnmousedown   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmousedown", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 90:
        mWrapped.setOnmouseenter   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmouseenter", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 91:
        mWrapped.setOnmouseleave   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmouseleave", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 92:
        mWrapped.setOnmousemove   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmousemove", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 93:
        mWrapped.setOnmouseout   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmouseout", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 94:
        mWrapped.setOnmouseover   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmouseover", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 95:
        mWrapped.setOnmouseup   ((String) (String)ExpressionEvaluatorManager.evaluate ("onmouseup", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 96:
        mWrapped.setOnpaste   ((String) (String)ExpressionEvaluatorManager.evaluate ("onpaste", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 97:
        mWrapped.setOnpropertychange   ((String) (String)ExpressionEvaluatorManager.evaluate ("onpropertychange", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 98:
        mWrapped.setOnreadystatechange   ((String) (String)ExpressionEvaluatorManager.evaluate ("onreadystatechange", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 99:
        mWrapped.setOnresize   ((String) (String)ExpressionEvaluatorManager.evaluate ("onresize", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 100:
        mWrapped.setOnresizeend   ((String) (String)ExpressionEvaluatorManager.evaluate ("onresizeend", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 101:
        mWrapped.setOnresizestart   ((String) (String)ExpressionEvaluatorManager.evaluate ("onresizestart", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
      case 102:
        // Last case. After the loop the map is left as it is, so its entries persist until
        // initWrapper runs.
        mWrapped.setOnselectstart   ((String) (String)ExpressionEvaluatorManager.evaluate ("onselectstart", (String) entryCur.getValue (), java.lang.String.class, (Tag) this, pc));
        break;
    } // end switch (id)
    } // end while (iterEntries.hasNext ())

  } // end private void evaluateExpressions ()

  } // end public class
