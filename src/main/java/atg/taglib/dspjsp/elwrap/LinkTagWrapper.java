/*
 * Lets a LinkTag take expressions in each of its thirty-four string attributes. Every attribute
 * setter stores only the raw string in mIdToValue, under its own key from 0 to 33. doStartTag
 * walks that map, evaluates each string through the JSTL ExpressionEvaluatorManager with String as
 * the expected type, and calls the wrapped tag's matching setter before the wrapped doStartTag
 * runs. TagRender calls, dynamic attributes and the rest of the tag lifecycle are forwarded
 * unchanged. The page context must be set before doStartTag, and release empties the stored
 * strings and context so a reused handler starts clean.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LinkTagWrapper implements
  javax.servlet.jsp.tagext.Tag,
  atg.taglib.dspjsp.TagRender,
  javax.servlet.jsp.tagext.DynamicAttributes
{
  /**
   * Built during field initialization through the overridable factory, which runs before any
   * subclass constructor body, so an override must not depend on subclass fields.
   */
  protected atg.taglib.dspjsp.LinkTag mWrapped = _createWrapped();

  /**
   * Stored only for evaluateExpressions; initWrapper nulls it on release.
   */
  transient javax.servlet.jsp.PageContext mPageContext_;

  //-------------------------------------
  /**
   * Holds tuples of field identifier and field value.
   */
  HashMap mIdToValue;

  private static final long serialVersionUID = 1L;

  //-------------------------------------
  protected atg.taglib.dspjsp.LinkTag _createWrapped() {
    return new atg.taglib.dspjsp.LinkTag();
  }

  //-------------------------------------
  // javax/servlet/jsp/tagext/Tag
  //-------------------------------------

  //-------------------------------------
  @Override
public int doEndTag()
       throws javax.servlet.jsp.JspException
  {
    // Nothing is evaluated here; the wrapped tag keeps whatever values doStartTag set on it.
    return mWrapped.doEndTag();
  }

  //-------------------------------------
  @Override
public int doStartTag()
       throws javax.servlet.jsp.JspException
  {
    // Must come before the wrapped doStartTag; otherwise the wrapped tag would start without any
    // of the recorded attributes, because the setters never pass them on themselves.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  //-------------------------------------
  @Override
public javax.servlet.jsp.tagext.Tag getParent() {
    return mWrapped.getParent();
  }

  //-------------------------------------
  @Override
public void release() {
    // Clears the wrapper's map and context first, then releases the wrapped tag.
    initWrapper();
    mWrapped.release();
  }

  //-------------------------------------
  // atg/taglib/dspjsp/TagRender
  //-------------------------------------

  //-------------------------------------
  public void renderTag(String pTagname,
                        Map pAttrs)
       throws java.io.IOException
  {
    // Rendering calls pass straight through; this wrapper applies no expression evaluation to the
    // attribute maps given here.
    mWrapped.renderTag(pTagname, pAttrs);
  }

  //-------------------------------------
  public void renderTagAttributes(Map pAttrs)
       throws java.io.IOException
  {
    mWrapped.renderTagAttributes(pAttrs);
  }

  //-------------------------------------
  public int renderTagEnd(String pTagname)
       throws java.io.IOException
  {
    // The wrapped tag's return code is returned unchanged.
    return mWrapped.renderTagEnd(pTagname);
  }

  //-------------------------------------
  public int renderTagStart(String pTagname,
                            Map pAttrs)
       throws java.io.IOException
  {
    return mWrapped.renderTagStart(pTagname, pAttrs);
  }

  //-------------------------------------
  @Override
public void setDynamicAttribute(String pUri,
                                  String pLocalName,
                                  Object pValue)
    throws javax.servlet.jsp.JspException
  {
    // Dynamic attributes reach the wrapped tag as given, with no expression evaluation, unlike the
    // named setters below.
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
  }

  //-------------------------------------
  @Override
public void setPageContext(javax.servlet.jsp.PageContext pContext) {
    mPageContext_ = pContext;
    // The same context goes to the wrapped tag and is kept for later evaluation.
    mWrapped.setPageContext(pContext);
  }

  //-------------------------------------
  @Override
public void setParent(javax.servlet.jsp.tagext.Tag pParent) {
    mWrapped.setParent(pParent);
  }

  //-------------------------------------
  // Setters for all tag attributes we need to process expressions.
  //-------------------------------------
  
  //-------------------------------------
  /**
   * Set the value of the href property.
   */
  public void setHref(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Each setter writes one fixed key, and evaluateExpressions switches on that key. Changing a
    // key here without changing its case sends the value to the wrong setter or drops it in the
    // default branch.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(0), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the page property.
   */
  public void setPage(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Keys belong to each wrapper's own map: page is key 1 here but key 0 in IncludeTagWrapper.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(1), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the charset property.
   */
  public void setCharset(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Storing only records the string; a repeated call replaces the earlier charset expression.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(2), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the iclass property.
   */
  public void setIclass(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // iclass is evaluated under that attribute name and passed to setIclass.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(3), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the dir property.
   */
  public void setDir(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(4), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the disabled property.
   */
  public void setDisabled(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // disabled is taken as a string expression, so "${flag}" reaches setDisabled as its String
    // result, not a boolean.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(5), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the hreflang property.
   */
  public void setHreflang(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(6), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the id property.
   */
  public void setId(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 7; the evaluated result goes to the wrapped setId, not to any field of this wrapper.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(7), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the idref property.
   */
  public void setIdref(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(8), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the lang property.
   */
  public void setLang(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(9), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the media property.
   */
  public void setMedia(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(10), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the methods property.
   */
  public void setMethods(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(11), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the name property.
   */
  public void setName(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 12 pairs with case 12.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(12), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the rel property.
   */
  public void setRel(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(13), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the rev property.
   */
  public void setRev(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(14), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the src property.
   */
  public void setSrc(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // src is key 15 here, while IncludeTagWrapper stores its src under key 1.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(15), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the style property.
   */
  public void setStyle(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(16), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the target property.
   */
  public void setTarget(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(17), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the title property.
   */
  public void setTitle(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(18), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the type property.
   */
  public void setType(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 19 pairs with case 19.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(19), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the urn property.
   */
  public void setUrn(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(20), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onclick property.
   */
  public void setOnclick(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Event-handler attributes use keys 21 through 33 in order. A new attribute needs the next
    // free key, 34, and a matching case in evaluateExpressions.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(21), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the ondblclick property.
   */
  public void setOndblclick(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(22), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onerror property.
   */
  public void setOnerror(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(23), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onkeydown property.
   */
  public void setOnkeydown(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(24), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onkeypress property.
   */
  public void setOnkeypress(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(25), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onkeyup property.
   */
  public void setOnkeyup(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(26), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onload property.
   */
  public void setOnload(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(27), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onmousedown property.
   */
  public void setOnmousedown(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(28), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onmousemove property.
   */
  public void setOnmousemove(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(29), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onmouseout property.
   */
  public void setOnmouseout(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(30), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onmouseover property.
   */
  public void setOnmouseover(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(31), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onmouseup property.
   */
  public void setOnmouseup(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    mIdToValue.put(atg.core.util.NumberTable.getInteger(32), pValue);
  }
  
  //-------------------------------------
  /**
   * Set the value of the onreadystatechange property.
   */
  public void setOnreadystatechange(String pValue) {
    if (mIdToValue == null) {
      mIdToValue = new HashMap();
    }
    // Key 33 is the highest key in use and is matched by the last case of the switch.
    mIdToValue.put(atg.core.util.NumberTable.getInteger(33), pValue);
  }
  
  //-------------------------------------
  // Private utility methods.
  //-------------------------------------
  
  //-------------------------------------
  private void initWrapper() {
    mPageContext_ = null; // because we hang on to this
    mIdToValue = null; // zap all property values
  }

  //-------------------------------------
  private void evaluateExpressions()
    throws javax.servlet.jsp.JspException
  {
    // If setPageContext was never called this is null, and it is passed to every evaluation as
    // null.
    javax.servlet.jsp.PageContext pc = mPageContext_;
    // No attribute setter ran since creation or the last release, so the wrapped tag gets no
    // attribute values from this wrapper.
    if (mIdToValue == null) {
      return;
    }
    // HashMap order is unspecified, so the wrapped setters run in no fixed order. The map is kept
    // after evaluation, so each doStartTag before release evaluates all stored strings again.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    Map.Entry entryCur;
    int idCur;
    while (iterEntries.hasNext()) {
      entryCur = (Map.Entry) iterEntries.next();
      idCur = ((Integer) entryCur.getKey()).intValue();
      // The switch turns a stored key back into its attribute; each case passes that attribute's
      // name, the raw string, String as the expected type, this tag and the page context.
      switch (idCur) {
        case 0 : // href
        // Example: href="${base}/cart" stored under key 0 is evaluated to one String, which is
        // then handed to the wrapped setHref.
        mWrapped.setHref((String)ExpressionEvaluatorManager.evaluate("href", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 1 : // page
        mWrapped.setPage((String)ExpressionEvaluatorManager.evaluate("page", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 2 : // charset
        mWrapped.setCharset((String)ExpressionEvaluatorManager.evaluate("charset", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 3 : // iclass
        mWrapped.setIclass((String)ExpressionEvaluatorManager.evaluate("iclass", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 4 : // dir
        mWrapped.setDir((String)ExpressionEvaluatorManager.evaluate("dir", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 5 : // disabled
        mWrapped.setDisabled((String)ExpressionEvaluatorManager.evaluate("disabled", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 6 : // hreflang
        mWrapped.setHreflang((String)ExpressionEvaluatorManager.evaluate("hreflang", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 7 : // id
        // A JspException from any evaluation stops the loop, and later attributes in the map are
        // not applied.
        mWrapped.setId((String)ExpressionEvaluatorManager.evaluate("id", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 8 : // idref
        mWrapped.setIdref((String)ExpressionEvaluatorManager.evaluate("idref", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 9 : // lang
        mWrapped.setLang((String)ExpressionEvaluatorManager.evaluate("lang", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 10 : // media
        mWrapped.setMedia((String)ExpressionEvaluatorManager.evaluate("media", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 11 : // methods
        mWrapped.setMethods((String)ExpressionEvaluatorManager.evaluate("methods", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 12 : // name
        mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 13 : // rel
        mWrapped.setRel((String)ExpressionEvaluatorManager.evaluate("rel", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 14 : // rev
        mWrapped.setRev((String)ExpressionEvaluatorManager.evaluate("rev", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 15 : // src
        // Case 15 must stay paired with setSrc's key 15.
        mWrapped.setSrc((String)ExpressionEvaluatorManager.evaluate("src", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 16 : // style
        mWrapped.setStyle((String)ExpressionEvaluatorManager.evaluate("style", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 17 : // target
        mWrapped.setTarget((String)ExpressionEvaluatorManager.evaluate("target", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 18 : // title
        mWrapped.setTitle((String)ExpressionEvaluatorManager.evaluate("title", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 19 : // type
        mWrapped.setType((String)ExpressionEvaluatorManager.evaluate("type", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 20 : // urn
        mWrapped.setUrn((String)ExpressionEvaluatorManager.evaluate("urn", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 21 : // onclick
        // Example: onclick="go('${id}')" is evaluated under key 21, and the resulting String is
        // passed to setOnclick.
        mWrapped.setOnclick((String)ExpressionEvaluatorManager.evaluate("onclick", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 22 : // ondblclick
        mWrapped.setOndblclick((String)ExpressionEvaluatorManager.evaluate("ondblclick", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 23 : // onerror
        mWrapped.setOnerror((String)ExpressionEvaluatorManager.evaluate("onerror", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 24 : // onkeydown
        mWrapped.setOnkeydown((String)ExpressionEvaluatorManager.evaluate("onkeydown", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 25 : // onkeypress
        mWrapped.setOnkeypress((String)ExpressionEvaluatorManager.evaluate("onkeypress", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 26 : // onkeyup
        mWrapped.setOnkeyup((String)ExpressionEvaluatorManager.evaluate("onkeyup", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 27 : // onload
        mWrapped.setOnload((String)ExpressionEvaluatorManager.evaluate("onload", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 28 : // onmousedown
        mWrapped.setOnmousedown((String)ExpressionEvaluatorManager.evaluate("onmousedown", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 29 : // onmousemove
        mWrapped.setOnmousemove((String)ExpressionEvaluatorManager.evaluate("onmousemove", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 30 : // onmouseout
        mWrapped.setOnmouseout((String)ExpressionEvaluatorManager.evaluate("onmouseout", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 31 : // onmouseover
        mWrapped.setOnmouseover((String)ExpressionEvaluatorManager.evaluate("onmouseover", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 32 : // onmouseup
        mWrapped.setOnmouseup((String)ExpressionEvaluatorManager.evaluate("onmouseup", (String)entryCur.getValue(), String.class, this, pc));
          break;
        case 33 : // onreadystatechange
        // Last case, matching setOnreadystatechange's key 33.
        mWrapped.setOnreadystatechange((String)ExpressionEvaluatorManager.evaluate("onreadystatechange", (String)entryCur.getValue(), String.class, this, pc));
          break;
        // Every key the setters write has a case, so the only keys skipped here are ones no setter
        // stores.
        default:
          break;
      } 
    }
  }
}
