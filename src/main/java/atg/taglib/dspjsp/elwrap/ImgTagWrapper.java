/*
 * Defers the attribute values of an ImgTag until the tag starts, so each value can be a JSTL
 * expression. The container calls the setters on this wrapper, and each setter stores its raw
 * string in mIdToValue under a fixed integer key instead of passing it on. When doStartTag runs,
 * evaluateExpressions walks that map and evaluates each string against the page context saved by
 * setPageContext. It hands each String result to the matching setter of the wrapped ImgTag, and
 * only then does the wrapped doStartTag run. All other Tag and rendering calls, and dynamic
 * attributes, go straight to the wrapped tag, and release clears the stored state before releasing
 * it.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.ImgTag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>
 * <code>ImgTagWrapper</code> is a wrapper for <code>ImgTag</code>.
 * Attribute values are stored as expressions and are evaluated and set
 * on the wrapped <code>ImgTag</code> prior to the call to
 * <code>doStartTag</code>.
 * </p>
 *
 * @see atg.taglib.dspjsp.ImgTag
 */
public class ImgTagWrapper
  implements javax.servlet.jsp.tagext.Tag,
             atg.taglib.dspjsp.TagRender, javax.servlet.jsp.tagext.DynamicAttributes 
{
  /**
   * Subclasses may specify at create-and-configuration time an instance
   * of some subclass of {@link ImgTag}.
   * @return newly created instance of ImgTag, or subclass thereof
   */
  protected ImgTag _createWrapped ()
  { return new atg.taglib.dspjsp.ImgTag(); }

  /**
   * Invokes <code>{@link atg.taglib.dspjsp.ImgTag#doEndTag()}</code>.
   */
  public int doEndTag ()
    throws JspException
  { return mWrapped.doEndTag(); }

  /**
   * Evaluates the stored attribute expressions, then invokes
   * <code>{@link atg.taglib.dspjsp.ImgTag#doStartTag()}</code>.
   */
  public int doStartTag ()
    throws JspException
  { evaluateExpressions();
    // Evaluation has to come first, because the wrapped tag's attributes only receive values
    // inside evaluateExpressions. Calling the wrapped doStartTag before it would leave those
    // attributes unset or holding values from an earlier use. mIdToValue is not cleared here, so a
    // reused wrapper evaluates every previously stored expression again on each start.
    return mWrapped.doStartTag(); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#getParent().
   */
  public Tag getParent ()
  { return mWrapped.getParent(); }

  /**
   * Releases all tag resources: the locally stored page context and
   * attribute values, and the wrapped <code>ImgTag</code>, which
   * is released by calling <code>release</code>.
   */
  public void release ()
  { initWrapper();
    // initWrapper runs before the wrapped release and drops the stored expressions and the page
    // context. After this, evaluateExpressions returns at once until a setter is called again.
    mWrapped.release(); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#renderTag(String,Map). 
   */
  public void renderTag (String pTagName, Map pParamsMap)
    throws IOException
  { mWrapped.renderTag(pTagName,pParamsMap); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#renderTagAttributes(Map).
   */
  public void renderTagAttributes (Map pParamsMap)
    throws IOException
  { mWrapped.renderTagAttributes(pParamsMap); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#renderTagEnd(String).
   */
  public int renderTagEnd (String pTagName)
    throws IOException
  { return mWrapped.renderTagEnd(pTagName); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#renderTagStart(String,Map).
   */
  public int renderTagStart (String pTagName, Map pParamsMap)
    throws IOException
  { return mWrapped.renderTagStart(pTagName,pParamsMap); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDynamicAttribute(String,String,Object).
   */
  public void setDynamicAttribute (String pUri, String pLocalName, Object pValue)
    throws JspException
  { mWrapped.setDynamicAttribute(pUri,pLocalName,pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setPageContext(PageContext).
   */
  public void setPageContext (PageContext pPageContext)
  { mPageContext_ = pPageContext;
    // The context is also kept locally because evaluateExpressions passes it to the evaluator. The
    // JSP tag lifecycle calls setPageContext before doStartTag, so the context is in place by the
    // time evaluation runs.
    mWrapped.setPageContext(pPageContext); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setParent(Tag).
   */
  public void setParent (Tag pParent)
  { mWrapped.setParent(pParent); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setPage(String).
   */
  public void setPage (String pValue) {
    // The map is created on the first attribute set. A tag with no attributes therefore keeps
    // mIdToValue null, and evaluateExpressions skips the loop. Every setter below repeats this
    // check.
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 0 is read only by case 0 in evaluateExpressions, which evaluates the text as attribute
    // "page". Calling setPage twice keeps only the second value, because put replaces the existing
    // entry.
    mIdToValue.put(NumberTable.getInteger (0),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOtherContext(String).
   */
  public void setOtherContext (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 1 pairs with case 1, evaluated under the name "otherContext".
    mIdToValue.put(NumberTable.getInteger (1),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAccesskey(String).
   */
  public void setAccesskey (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 2 pairs with case 2, which evaluates the text as "accesskey" and then calls the wrapped
    // setAccesskey.
    mIdToValue.put(NumberTable.getInteger (2),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAlign(String).
   */
  public void setAlign (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 3 pairs with case 3 ("align"), and the text stays unevaluated until doStartTag.
    mIdToValue.put(NumberTable.getInteger (3),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAlt(String).
   */
  public void setAlt (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 4 pairs with case 4, evaluated as "alt".
    mIdToValue.put(NumberTable.getInteger (4),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAni(String).
   */
  public void setAni (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 5 pairs with case 5, evaluated as "ani".
    mIdToValue.put(NumberTable.getInteger (5),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAnistartx(String).
   */
  public void setAnistartx (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 6 pairs with case 6, evaluated as "anistartx".
    mIdToValue.put(NumberTable.getInteger (6),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAnistarty(String).
   */
  public void setAnistarty (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 7 pairs with case 7, evaluated as "anistarty".
    mIdToValue.put(NumberTable.getInteger (7),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAtomicselection(String).
   */
  public void setAtomicselection (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 8 pairs with case 8, evaluated as "atomicselection".
    mIdToValue.put(NumberTable.getInteger (8),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setBorder(String).
   */
  public void setBorder (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 9 pairs with case 9, evaluated as "border" and passed to the wrapped setBorder.
    mIdToValue.put(NumberTable.getInteger (9),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setIclass(String).
   */
  public void setIclass (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 10 pairs with case 10, evaluated under the attribute name "iclass".
    mIdToValue.put(NumberTable.getInteger (10),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setControls(String).
   */
  public void setControls (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 11 pairs with case 11, evaluated as "controls".
    mIdToValue.put(NumberTable.getInteger (11),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDatafld(String).
   */
  public void setDatafld (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 12 pairs with case 12, evaluated as "datafld".
    mIdToValue.put(NumberTable.getInteger (12),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDatasrc(String).
   */
  public void setDatasrc (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 13 pairs with case 13, evaluated as "datasrc".
    mIdToValue.put(NumberTable.getInteger (13),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDir(String).
   */
  public void setDir (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 14 pairs with case 14, evaluated as "dir".
    mIdToValue.put(NumberTable.getInteger (14),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDisabled(String).
   */
  public void setDisabled (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 15 pairs with case 15, evaluated as "disabled". The value is stored as text like every
    // other attribute.
    mIdToValue.put(NumberTable.getInteger (15),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setDynsrc(String).
   */
  public void setDynsrc (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 16 pairs with case 16, evaluated as "dynsrc".
    mIdToValue.put(NumberTable.getInteger (16),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setHeight(String).
   */
  public void setHeight (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 17 pairs with case 17, evaluated as "height". The result reaches the wrapped tag as a
    // String, not as a number.
    mIdToValue.put(NumberTable.getInteger (17),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setHspace(String).
   */
  public void setHspace (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 18 pairs with case 18, evaluated as "hspace".
    mIdToValue.put(NumberTable.getInteger (18),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setId(String).
   */
  public void setId (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 19 pairs with case 19, evaluated as "id".
    mIdToValue.put(NumberTable.getInteger (19),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setIsmap(String).
   */
  public void setIsmap (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 20 pairs with case 20, evaluated as "ismap".
    mIdToValue.put(NumberTable.getInteger (20),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setLang(String).
   */
  public void setLang (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 21 pairs with case 21, evaluated as "lang". It is distinct from key 22, which is used
    // for "language".
    mIdToValue.put(NumberTable.getInteger (21),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setLanguage(String).
   */
  public void setLanguage (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 22 pairs with case 22, evaluated as "language".
    mIdToValue.put(NumberTable.getInteger (22),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setLongdesc(String).
   */
  public void setLongdesc (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 23 pairs with case 23, evaluated as "longdesc".
    mIdToValue.put(NumberTable.getInteger (23),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setLoop(String).
   */
  public void setLoop (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 24 pairs with case 24, evaluated as "loop".
    mIdToValue.put(NumberTable.getInteger (24),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setLowsrc(String).
   */
  public void setLowsrc (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 25 pairs with case 25, evaluated as "lowsrc".
    mIdToValue.put(NumberTable.getInteger (25),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setMd(String).
   */
  public void setMd (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 26 pairs with case 26, evaluated as "md".
    mIdToValue.put(NumberTable.getInteger (26),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setName(String).
   */
  public void setName (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 27 pairs with case 27, evaluated as "name".
    mIdToValue.put(NumberTable.getInteger (27),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setNaturalsizeflag(String).
   */
  public void setNaturalsizeflag (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 28 pairs with case 28, evaluated as "naturalsizeflag".
    mIdToValue.put(NumberTable.getInteger (28),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setReload(String).
   */
  public void setReload (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 29 pairs with case 29, evaluated as "reload".
    mIdToValue.put(NumberTable.getInteger (29),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setSeethru(String).
   */
  public void setSeethru (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 30 pairs with case 30, evaluated as "seethru".
    mIdToValue.put(NumberTable.getInteger (30),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setSelected(String).
   */
  public void setSelected (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 31 pairs with case 31, evaluated as "selected".
    mIdToValue.put(NumberTable.getInteger (31),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setSrc(String).
   */
  public void setSrc (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 32 pairs with case 32, which evaluates the text as "src" and passes the String result to
    // the wrapped setSrc when the tag starts.
    mIdToValue.put(NumberTable.getInteger (32),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setStart(String).
   */
  public void setStart (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 33 pairs with case 33, evaluated as "start".
    mIdToValue.put(NumberTable.getInteger (33),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setStyle(String).
   */
  public void setStyle (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 34 pairs with case 34, evaluated as "style".
    mIdToValue.put(NumberTable.getInteger (34),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setSuppress(String).
   */
  public void setSuppress (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 35 pairs with case 35, evaluated as "suppress".
    mIdToValue.put(NumberTable.getInteger (35),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setTabindex(String).
   */
  public void setTabindex (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 36 pairs with case 36, evaluated as "tabindex".
    mIdToValue.put(NumberTable.getInteger (36),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setTitle(String).
   */
  public void setTitle (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 37 pairs with case 37, evaluated as "title".
    mIdToValue.put(NumberTable.getInteger (37),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setTransparency(String).
   */
  public void setTransparency (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 38 pairs with case 38, evaluated as "transparency".
    mIdToValue.put(NumberTable.getInteger (38),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setUnits(String).
   */
  public void setUnits (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 39 pairs with case 39, evaluated as "units".
    mIdToValue.put(NumberTable.getInteger (39),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setUnselectable(String).
   */
  public void setUnselectable (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 40 pairs with case 40, evaluated as "unselectable".
    mIdToValue.put(NumberTable.getInteger (40),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setUsemap(String).
   */
  public void setUsemap (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 41 pairs with case 41, evaluated as "usemap".
    mIdToValue.put(NumberTable.getInteger (41),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setVrml(String).
   */
  public void setVrml (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 42 pairs with case 42, evaluated as "vrml".
    mIdToValue.put(NumberTable.getInteger (42),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setVspace(String).
   */
  public void setVspace (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 43 pairs with case 43, evaluated as "vspace".
    mIdToValue.put(NumberTable.getInteger (43),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setWidth(String).
   */
  public void setWidth (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 44 pairs with case 44, evaluated as "width".
    mIdToValue.put(NumberTable.getInteger (44),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setAnimateonselect(String).
   */
  public void setAnimateonselect (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 45 pairs with case 45, evaluated as "animateonselect".
    mIdToValue.put(NumberTable.getInteger (45),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setNosave(String).
   */
  public void setNosave (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 46 pairs with case 46, evaluated as "nosave".
    mIdToValue.put(NumberTable.getInteger (46),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnabort(String).
   */
  public void setOnabort (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 47 pairs with case 47, evaluated as "onabort". This is the first of the event-handler
    // keys, which run from 47 to 87.
    mIdToValue.put(NumberTable.getInteger (47),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnactivate(String).
   */
  public void setOnactivate (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 48 pairs with case 48, evaluated as "onactivate".
    mIdToValue.put(NumberTable.getInteger (48),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnbeforecopy(String).
   */
  public void setOnbeforecopy (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 49 pairs with case 49, evaluated as "onbeforecopy".
    mIdToValue.put(NumberTable.getInteger (49),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnbeforecut(String).
   */
  public void setOnbeforecut (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 50 pairs with case 50, evaluated as "onbeforecut".
    mIdToValue.put(NumberTable.getInteger (50),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnbeforedeactivate(String).
   */
  public void setOnbeforedeactivate (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 51 pairs with case 51, evaluated as "onbeforedeactivate".
    mIdToValue.put(NumberTable.getInteger (51),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnbeforepaste(String).
   */
  public void setOnbeforepaste (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 52 pairs with case 52, evaluated as "onbeforepaste".
    mIdToValue.put(NumberTable.getInteger (52),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnblur(String).
   */
  public void setOnblur (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 53 pairs with case 53, evaluated as "onblur".
    mIdToValue.put(NumberTable.getInteger (53),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnclick(String).
   */
  public void setOnclick (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 54 pairs with case 54, evaluated as "onclick". The handler text passes through the
    // expression evaluator before the wrapped tag sees it.
    mIdToValue.put(NumberTable.getInteger (54),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOncontextmenu(String).
   */
  public void setOncontextmenu (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 55 pairs with case 55, evaluated as "oncontextmenu".
    mIdToValue.put(NumberTable.getInteger (55),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOncontrolselect(String).
   */
  public void setOncontrolselect (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 56 pairs with case 56, evaluated as "oncontrolselect".
    mIdToValue.put(NumberTable.getInteger (56),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOncopy(String).
   */
  public void setOncopy (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 57 pairs with case 57, evaluated as "oncopy".
    mIdToValue.put(NumberTable.getInteger (57),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOncut(String).
   */
  public void setOncut (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 58 pairs with case 58, evaluated as "oncut".
    mIdToValue.put(NumberTable.getInteger (58),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndblclick(String).
   */
  public void setOndblclick (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 59 pairs with case 59, evaluated as "ondblclick".
    mIdToValue.put(NumberTable.getInteger (59),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndeactivate(String).
   */
  public void setOndeactivate (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 60 pairs with case 60, evaluated as "ondeactivate".
    mIdToValue.put(NumberTable.getInteger (60),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndrag(String).
   */
  public void setOndrag (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 61 pairs with case 61, evaluated as "ondrag".
    mIdToValue.put(NumberTable.getInteger (61),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndragend(String).
   */
  public void setOndragend (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 62 pairs with case 62, evaluated as "ondragend".
    mIdToValue.put(NumberTable.getInteger (62),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndragenter(String).
   */
  public void setOndragenter (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 63 pairs with case 63, evaluated as "ondragenter".
    mIdToValue.put(NumberTable.getInteger (63),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndragleave(String).
   */
  public void setOndragleave (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 64 pairs with case 64, evaluated as "ondragleave".
    mIdToValue.put(NumberTable.getInteger (64),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndragover(String).
   */
  public void setOndragover (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 65 pairs with case 65, evaluated as "ondragover".
    mIdToValue.put(NumberTable.getInteger (65),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndragstart(String).
   */
  public void setOndragstart (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 66 pairs with case 66, evaluated as "ondragstart".
    mIdToValue.put(NumberTable.getInteger (66),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOndrop(String).
   */
  public void setOndrop (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 67 pairs with case 67, evaluated as "ondrop".
    mIdToValue.put(NumberTable.getInteger (67),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnerror(String).
   */
  public void setOnerror (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 68 pairs with case 68, evaluated as "onerror".
    mIdToValue.put(NumberTable.getInteger (68),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnfilterchange(String).
   */
  public void setOnfilterchange (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 69 pairs with case 69, evaluated as "onfilterchange".
    mIdToValue.put(NumberTable.getInteger (69),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnfocus(String).
   */
  public void setOnfocus (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 70 pairs with case 70, evaluated as "onfocus".
    mIdToValue.put(NumberTable.getInteger (70),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnhelp(String).
   */
  public void setOnhelp (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 71 pairs with case 71, evaluated as "onhelp".
    mIdToValue.put(NumberTable.getInteger (71),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnload(String).
   */
  public void setOnload (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 72 pairs with case 72, evaluated as "onload".
    mIdToValue.put(NumberTable.getInteger (72),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnlosecapture(String).
   */
  public void setOnlosecapture (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 73 pairs with case 73, evaluated as "onlosecapture".
    mIdToValue.put(NumberTable.getInteger (73),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmousedown(String).
   */
  public void setOnmousedown (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 74 pairs with case 74, evaluated as "onmousedown".
    mIdToValue.put(NumberTable.getInteger (74),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmouseenter(String).
   */
  public void setOnmouseenter (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 75 pairs with case 75, evaluated as "onmouseenter".
    mIdToValue.put(NumberTable.getInteger (75),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmouseleave(String).
   */
  public void setOnmouseleave (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 76 pairs with case 76, evaluated as "onmouseleave".
    mIdToValue.put(NumberTable.getInteger (76),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmousemove(String).
   */
  public void setOnmousemove (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 77 pairs with case 77, evaluated as "onmousemove".
    mIdToValue.put(NumberTable.getInteger (77),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmouseout(String).
   */
  public void setOnmouseout (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 78 pairs with case 78, evaluated as "onmouseout".
    mIdToValue.put(NumberTable.getInteger (78),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmouseover(String).
   */
  public void setOnmouseover (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 79 pairs with case 79, evaluated as "onmouseover".
    mIdToValue.put(NumberTable.getInteger (79),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnmouseup(String).
   */
  public void setOnmouseup (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 80 pairs with case 80, evaluated as "onmouseup".
    mIdToValue.put(NumberTable.getInteger (80),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnpaste(String).
   */
  public void setOnpaste (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 81 pairs with case 81, evaluated as "onpaste".
    mIdToValue.put(NumberTable.getInteger (81),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnpropertychange(String).
   */
  public void setOnpropertychange (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 82 pairs with case 82, evaluated as "onpropertychange".
    mIdToValue.put(NumberTable.getInteger (82),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnreadystatechange(String).
   */
  public void setOnreadystatechange (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 83 pairs with case 83, evaluated as "onreadystatechange".
    mIdToValue.put(NumberTable.getInteger (83),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnresize(String).
   */
  public void setOnresize (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 84 pairs with case 84, evaluated as "onresize".
    mIdToValue.put(NumberTable.getInteger (84),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnresizeend(String).
   */
  public void setOnresizeend (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 85 pairs with case 85, evaluated as "onresizeend".
    mIdToValue.put(NumberTable.getInteger (85),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnresizestart(String).
   */
  public void setOnresizestart (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 86 pairs with case 86, evaluated as "onresizestart".
    mIdToValue.put(NumberTable.getInteger (86),pValue); }

  /**
   * @see atg.taglib.dspjsp.ImgTag#setOnselectstart(String).
   */
  public void setOnselectstart (String pValue) {
    if (mIdToValue == null)
      mIdToValue=new HashMap();
    // Key 87 is the highest key any setter uses and pairs with the last case, 87
    // ("onselectstart"). A new attribute needs both a new key here and a matching case.
    mIdToValue.put(NumberTable.getInteger (87),pValue); }

  // Local/private methods

  /**
   * Called by <code>release</code> to release all tag resources.
   */
  private void initWrapper ()
  { mPageContext_ = null;
    // Setting the map to null rather than emptying it means the next setter call builds a fresh
    // HashMap.
    mIdToValue = null; }

  /**
   * Called by <code>doStartTag</code> to evaluate expressions.
   */
  private void evaluateExpressions ()
    throws JspException
  { PageContext pc = mPageContext_;

    // When no setter has run since construction or the last release, there is nothing to evaluate,
    // and the wrapped tag keeps whatever values it already holds.
    if (mIdToValue == null)
      return;

    // HashMap gives no iteration order. The wrapped setters are therefore called in an unspecified
    // order that need not match the order in which the attributes were set.
    Iterator iterEntries = mIdToValue.entrySet().iterator();

    while (iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      // The cast requires that the keys put by the setters are Integer objects; any other key type
      // would throw ClassCastException here.
      int idCur = ((Integer) entryCur.getKey()).intValue();

      // Each case number must equal the key used by exactly one setter above. There is no default
      // branch, so a key with no case would be skipped and its stored value ignored.
      switch (idCur) {
        case 0:
          // evaluate receives the attribute name, the stored expression text, String.class as the
          // expected result type, this wrapper as the tag and the saved page context. Its Object
          // result is cast to String before being set. Failures surface as JspException from
          // doStartTag.
          mWrapped.setPage((String) ExpressionEvaluatorManager.evaluate("page",(String)entryCur.getValue(),String.class,this,pc));
              // Without this break, control would fall into case 1 and also call setOtherContext
              // with the page expression. Every case below ends the same way for the same reason.
              break;
        case 1:
          mWrapped.setOtherContext((String) ExpressionEvaluatorManager.evaluate("otherContext",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 2:
          mWrapped.setAccesskey((String) ExpressionEvaluatorManager.evaluate("accesskey",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 3:
          mWrapped.setAlign((String) ExpressionEvaluatorManager.evaluate("align",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 4:
          mWrapped.setAlt((String) ExpressionEvaluatorManager.evaluate("alt",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 5:
          mWrapped.setAni((String) ExpressionEvaluatorManager.evaluate("ani",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 6:
          mWrapped.setAnistartx((String) ExpressionEvaluatorManager.evaluate("anistartx",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 7:
          mWrapped.setAnistarty((String) ExpressionEvaluatorManager.evaluate("anistarty",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 8:
          mWrapped.setAtomicselection((String) ExpressionEvaluatorManager.evaluate("atomicselection",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 9:
          mWrapped.setBorder((String) ExpressionEvaluatorManager.evaluate("border",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 10:
          mWrapped.setIclass((String) ExpressionEvaluatorManager.evaluate("iclass",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 11:
          mWrapped.setControls((String) ExpressionEvaluatorManager.evaluate("controls",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 12:
          mWrapped.setDatafld((String) ExpressionEvaluatorManager.evaluate("datafld",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 13:
          mWrapped.setDatasrc((String) ExpressionEvaluatorManager.evaluate("datasrc",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 14:
          mWrapped.setDir((String) ExpressionEvaluatorManager.evaluate("dir",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 15:
          mWrapped.setDisabled((String) ExpressionEvaluatorManager.evaluate("disabled",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 16:
          mWrapped.setDynsrc((String) ExpressionEvaluatorManager.evaluate("dynsrc",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 17:
          mWrapped.setHeight((String) ExpressionEvaluatorManager.evaluate("height",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 18:
          mWrapped.setHspace((String) ExpressionEvaluatorManager.evaluate("hspace",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 19:
          // Case 19 is where the stored "id" text becomes the wrapped tag's id value.
          mWrapped.setId((String) ExpressionEvaluatorManager.evaluate("id",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 20:
          mWrapped.setIsmap((String) ExpressionEvaluatorManager.evaluate("ismap",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 21:
          mWrapped.setLang((String) ExpressionEvaluatorManager.evaluate("lang",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 22:
          mWrapped.setLanguage((String) ExpressionEvaluatorManager.evaluate("language",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 23:
          mWrapped.setLongdesc((String) ExpressionEvaluatorManager.evaluate("longdesc",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 24:
          mWrapped.setLoop((String) ExpressionEvaluatorManager.evaluate("loop",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 25:
          mWrapped.setLowsrc((String) ExpressionEvaluatorManager.evaluate("lowsrc",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 26:
          mWrapped.setMd((String) ExpressionEvaluatorManager.evaluate("md",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 27:
          mWrapped.setName((String) ExpressionEvaluatorManager.evaluate("name",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 28:
          mWrapped.setNaturalsizeflag((String) ExpressionEvaluatorManager.evaluate("naturalsizeflag",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 29:
          mWrapped.setReload((String) ExpressionEvaluatorManager.evaluate("reload",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 30:
          mWrapped.setSeethru((String) ExpressionEvaluatorManager.evaluate("seethru",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 31:
          mWrapped.setSelected((String) ExpressionEvaluatorManager.evaluate("selected",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 32:
          // Case 32, which is key 32 from setSrc, turns the stored src expression into the String
          // the wrapped tag renders with.
          mWrapped.setSrc((String) ExpressionEvaluatorManager.evaluate("src",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 33:
          mWrapped.setStart((String) ExpressionEvaluatorManager.evaluate("start",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 34:
          mWrapped.setStyle((String) ExpressionEvaluatorManager.evaluate("style",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 35:
          mWrapped.setSuppress((String) ExpressionEvaluatorManager.evaluate("suppress",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 36:
          mWrapped.setTabindex((String) ExpressionEvaluatorManager.evaluate("tabindex",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 37:
          mWrapped.setTitle((String) ExpressionEvaluatorManager.evaluate("title",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 38:
          mWrapped.setTransparency((String) ExpressionEvaluatorManager.evaluate("transparency",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 39:
          mWrapped.setUnits((String) ExpressionEvaluatorManager.evaluate("units",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 40:
          mWrapped.setUnselectable((String) ExpressionEvaluatorManager.evaluate("unselectable",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 41:
          mWrapped.setUsemap((String) ExpressionEvaluatorManager.evaluate("usemap",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 42:
          mWrapped.setVrml((String) ExpressionEvaluatorManager.evaluate("vrml",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 43:
          mWrapped.setVspace((String) ExpressionEvaluatorManager.evaluate("vspace",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 44:
          mWrapped.setWidth((String) ExpressionEvaluatorManager.evaluate("width",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 45:
          mWrapped.setAnimateonselect((String) ExpressionEvaluatorManager.evaluate("animateonselect",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 46:
          mWrapped.setNosave((String) ExpressionEvaluatorManager.evaluate("nosave",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 47:
          mWrapped.setOnabort((String) ExpressionEvaluatorManager.evaluate("onabort",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 48:
          mWrapped.setOnactivate((String) ExpressionEvaluatorManager.evaluate("onactivate",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 49:
          mWrapped.setOnbeforecopy((String) ExpressionEvaluatorManager.evaluate("onbeforecopy",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 50:
          mWrapped.setOnbeforecut((String) ExpressionEvaluatorManager.evaluate("onbeforecut",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 51:
          mWrapped.setOnbeforedeactivate((String) ExpressionEvaluatorManager.evaluate("onbeforedeactivate",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 52:
          mWrapped.setOnbeforepaste((String) ExpressionEvaluatorManager.evaluate("onbeforepaste",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 53:
          mWrapped.setOnblur((String) ExpressionEvaluatorManager.evaluate("onblur",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 54:
          // Case 54 handles onclick in the same way, so any expression inside the handler text is
          // resolved before the wrapped tag receives it.
          mWrapped.setOnclick((String) ExpressionEvaluatorManager.evaluate("onclick",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 55:
          mWrapped.setOncontextmenu((String) ExpressionEvaluatorManager.evaluate("oncontextmenu",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 56:
          mWrapped.setOncontrolselect((String) ExpressionEvaluatorManager.evaluate("oncontrolselect",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 57:
          mWrapped.setOncopy((String) ExpressionEvaluatorManager.evaluate("oncopy",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 58:
          mWrapped.setOncut((String) ExpressionEvaluatorManager.evaluate("oncut",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 59:
          mWrapped.setOndblclick((String) ExpressionEvaluatorManager.evaluate("ondblclick",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 60:
          mWrapped.setOndeactivate((String) ExpressionEvaluatorManager.evaluate("ondeactivate",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 61:
          mWrapped.setOndrag((String) ExpressionEvaluatorManager.evaluate("ondrag",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 62:
          mWrapped.setOndragend((String) ExpressionEvaluatorManager.evaluate("ondragend",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 63:
          mWrapped.setOndragenter((String) ExpressionEvaluatorManager.evaluate("ondragenter",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 64:
          mWrapped.setOndragleave((String) ExpressionEvaluatorManager.evaluate("ondragleave",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 65:
          mWrapped.setOndragover((String) ExpressionEvaluatorManager.evaluate("ondragover",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 66:
          mWrapped.setOndragstart((String) ExpressionEvaluatorManager.evaluate("ondragstart",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 67:
          mWrapped.setOndrop((String) ExpressionEvaluatorManager.evaluate("ondrop",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 68:
          mWrapped.setOnerror((String) ExpressionEvaluatorManager.evaluate("onerror",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 69:
          mWrapped.setOnfilterchange((String) ExpressionEvaluatorManager.evaluate("onfilterchange",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 70:
          mWrapped.setOnfocus((String) ExpressionEvaluatorManager.evaluate("onfocus",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 71:
          mWrapped.setOnhelp((String) ExpressionEvaluatorManager.evaluate("onhelp",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 72:
          mWrapped.setOnload((String) ExpressionEvaluatorManager.evaluate("onload",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 73:
          mWrapped.setOnlosecapture((String) ExpressionEvaluatorManager.evaluate("onlosecapture",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 74:
          mWrapped.setOnmousedown((String) ExpressionEvaluatorManager.evaluate("onmousedown",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 75:
          mWrapped.setOnmouseenter((String) ExpressionEvaluatorManager.evaluate("onmouseenter",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 76:
          mWrapped.setOnmouseleave((String) ExpressionEvaluatorManager.evaluate("onmouseleave",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 77:
          mWrapped.setOnmousemove((String) ExpressionEvaluatorManager.evaluate("onmousemove",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 78:
          mWrapped.setOnmouseout((String) ExpressionEvaluatorManager.evaluate("onmouseout",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 79:
          mWrapped.setOnmouseover((String) ExpressionEvaluatorManager.evaluate("onmouseover",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 80:
          mWrapped.setOnmouseup((String) ExpressionEvaluatorManager.evaluate("onmouseup",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 81:
          mWrapped.setOnpaste((String) ExpressionEvaluatorManager.evaluate("onpaste",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 82:
          mWrapped.setOnpropertychange((String) ExpressionEvaluatorManager.evaluate("onpropertychange",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 83:
          mWrapped.setOnreadystatechange((String) ExpressionEvaluatorManager.evaluate("onreadystatechange",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 84:
          mWrapped.setOnresize((String) ExpressionEvaluatorManager.evaluate("onresize",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 85:
          mWrapped.setOnresizeend((String) ExpressionEvaluatorManager.evaluate("onresizeend",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 86:
          mWrapped.setOnresizestart((String) ExpressionEvaluatorManager.evaluate("onresizestart",(String)entryCur.getValue(),String.class,this,pc));
              break;
        case 87:
          // The last case, 87, closes the range 0 to 87, so 88 attributes are evaluated in all.
          mWrapped.setOnselectstart((String) ExpressionEvaluatorManager.evaluate("onselectstart",(String)entryCur.getValue(),String.class,this,pc));
              break;
      } // switch (idCur) ...
    } // while (iterEntries ...
  }

  /**
   * The wrapped tag is created during field initialization, so an overriding _createWrapped runs
   * before the subclass's own field initializers and constructor body and must not rely on them.
   * Each wrapper keeps one wrapped ImgTag for its whole life, and release does not replace it.
   */
  protected ImgTag mWrapped= _createWrapped();
  /**
   * Java serialization skips this transient field. It is needed only between setPageContext and
   * evaluateExpressions, and initWrapper sets it back to null.
   */
  transient PageContext mPageContext_;
  /**
   * Maps each attribute key (0 to 87) to its unevaluated expression text. It is null until the
   * first setter call and again after release.
   */
  HashMap mIdToValue;

  // Class version for serialization.
  private static final long serialVersionUID = 1L;

} // class ImgTagWrapper...
