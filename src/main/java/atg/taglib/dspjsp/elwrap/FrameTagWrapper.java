/*
 * Adapts a FrameTag so that its attributes can be written as expressions that are resolved at
 * request time. Each attribute setter stores the raw string in a map under a fixed integer id, and
 * nothing is evaluated then. When doStartTag runs, every stored entry is evaluated against the
 * page context and passed to the matching setter on the wrapped tag, which then does the real
 * start and end work. The page context must be supplied through setPageContext before doStartTag,
 * because evaluation reads it from a field. release clears both pieces of wrapper state and then
 * releases the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.FrameTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * The class holds no rendering logic of its own: every Tag lifecycle call is forwarded to
 * mWrapped, and the wrapper only adds the deferred resolution of attribute values.
 */
public class FrameTagWrapper
  implements Tag
{

  /**
   * The factory call runs during field initialization, before the constructor body and before any
   * subclass's own field initializers. An overriding _createWrapped must therefore not read fields
   * of the subclass, which are still at their default values at that point.
   */
  protected FrameTag mWrapped = _createWrapped();

  /**
   * This method creates the wrapped tag instance. It can be overriden to create
   * a subclass of the wrapped tag.
   */protected  FrameTag _createWrapped()
  {
    // The default factory returns a fresh FrameTag, so each wrapper instance owns its own wrapped
    // tag and never shares one.
    return new FrameTag();
  }

  @Override
  public int doEndTag()
    throws JspException
  {
    // No evaluation happens here: the wrapped tag already received its resolved attribute values
    // in doStartTag. The wrapped tag's return code is passed back unchanged.
    return mWrapped.doEndTag();
  }

  @Override
  public int doStartTag()
    throws JspException
  {
    // Evaluation must come before delegating, or the wrapped tag would start with stale or unset
    // attributes. If any expression throws a JspException, the wrapped doStartTag is not reached,
    // and the setters already applied earlier in the loop stay applied.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  @Override
  public Tag getParent()
  {
    // The wrapper keeps no parent of its own, so the parent it reports is whatever setParent
    // passed on to the wrapped tag.
    return mWrapped.getParent();
  }

  @Override
  public void release()
  {
    // The wrapper state is reset first, so a pooled instance starts its next use with no leftover
    // attribute strings and no page context. Only after that is the wrapped tag released.
    initWrapper();
    mWrapped.release();
  }

  @Override
  public void setPageContext(PageContext pArg0)
  {
    // The context is kept here because evaluateExpressions reads it later. It is also forwarded so
    // that the wrapped tag has the same context for its own output.
    mPageContext_ = pArg0;
    mWrapped.setPageContext(pArg0);
  }

  @Override
  public void setParent(Tag pArg0)
  {
    // The parent is handed straight to the wrapped tag, so tags nested inside see the wrapper's
    // parent and not the wrapper itself.
    mWrapped.setParent(pArg0);
  }

  public void setPage(String pValue)
  {
    // The map is created lazily on the first attribute set, so a tag used with no attributes keeps
    // a null map and evaluateExpressions returns at once. The same null check is repeated in every
    // setter below.
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Id 0 is the key that case 0 in evaluateExpressions reads to call setPage. If the same
    // attribute is set twice, put replaces the earlier string, so only the last value is
    // evaluated.
    mIdToValue.put(NumberTable.getInteger(0), pValue);
  }

  public void setAlign(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Each setter owns one distinct id, and that number must match its case label in the switch;
    // changing one side alone would send the value to the wrong wrapped setter or drop it.
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  }

  public void setApplication(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(2), pValue);
  }

  public void setAtomicselection(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(3), pValue);
  }

  public void setBorder(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(4), pValue);
  }

  public void setBordercolor(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(5), pValue);
  }

  /**
   * Stored under id 6, which case 6 resolves under the attribute name "iclass" before calling
   * setIclass on the wrapped tag.
   */
  public void setIclass(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(6), pValue);
  }

  public void setDatafld(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(7), pValue);
  }

  public void setDatasrc(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(8), pValue);
  }

  public void setDisabled(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(9), pValue);
  }

  public void setFrameborder(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(10), pValue);
  }

  public void setFramespacing(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(11), pValue);
  }

  public void setHeight(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(12), pValue);
  }

  public void setHspace(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(13), pValue);
  }

  /**
   * Id 14 is the entry case 14 evaluates as "id" and passes to the wrapped setId. The value given
   * to the wrapped tag is the evaluated result, not this raw string.
   */
  public void setId(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(14), pValue);
  }

  public void setLang(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(15), pValue);
  }

  public void setLanguage(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(16), pValue);
  }

  public void setLongdesc(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(17), pValue);
  }

  public void setMarginheight(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(18), pValue);
  }

  public void setMarginwidth(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(19), pValue);
  }

  public void setName(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(20), pValue);
  }

  public void setScrolling(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(21), pValue);
  }

  /**
   * For example, setSrc("${frameUrl}") stores that text under key 22. At doStartTag, case 22
   * evaluates it with the name "src" and expected type String, then calls mWrapped.setSrc with the
   * result.
   */
  public void setSrc(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(22), pValue);
  }

  public void setStyle(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(23), pValue);
  }

  public void setTabindex(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(24), pValue);
  }

  public void setTitle(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(25), pValue);
  }

  public void setUnselectable(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(26), pValue);
  }

  public void setVspace(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(27), pValue);
  }

  public void setWidth(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(28), pValue);
  }

  public void setOnafterupdate(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(29), pValue);
  }

  public void setOnbeforedeactivate(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(30), pValue);
  }

  public void setOnbeforeupdate(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(31), pValue);
  }

  public void setOnblur(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(32), pValue);
  }

  /**
   * Event-handler attributes such as this one (id 33) go through the same evaluation as layout
   * attributes, so expression syntax inside a handler string is resolved before the wrapped tag
   * sees it.
   */
  public void setOnclick(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(33), pValue);
  }

  public void setOncontrolselect(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(34), pValue);
  }

  public void setOndeactivate(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(35), pValue);
  }

  public void setOndblclick(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(36), pValue);
  }

  public void setOndragstart(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(37), pValue);
  }

  public void setOnfocus(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(38), pValue);
  }

  public void setOnkeydown(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(39), pValue);
  }

  public void setOnkeypress(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(40), pValue);
  }

  public void setOnload(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(41), pValue);
  }

  public void setOnmousedown(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(42), pValue);
  }

  public void setOnmousemove(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(43), pValue);
  }

  public void setOnmouseout(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(44), pValue);
  }

  public void setOnmouseover(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(45), pValue);
  }

  public void setOnmouseup(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(46), pValue);
  }

  /**
   * Id 47 pairs with case 47 and the attribute name "onreadystatechange"; the switch ids run as a
   * contiguous range, from page at 0 up to noresize at 55.
   */
  public void setOnreadystatechange(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(47), pValue);
  }

  public void setOnresize(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(48), pValue);
  }

  public void setOnresizeend(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(49), pValue);
  }

  public void setOnresizestart(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(50), pValue);
  }

  public void setOnrowenter(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(51), pValue);
  }

  public void setOnrowexit(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(52), pValue);
  }

  public void setOnselectstart(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(53), pValue);
  }

  public void setOnunload(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(54), pValue);
  }

  /**
   * Id 55 is the highest key in use; a new attribute needs a new setter with the next id and a
   * matching case in the switch.
   */
  public void setNoresize(String pValue)
  {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(55), pValue);
  }

  /**
   * Clears only wrapper-held state; the wrapped tag is reset separately by its own release call.
   */
  private void initWrapper()
  {
    // The context is dropped so that a released instance holds no reference to a finished page.
    mPageContext_ = null;
    // Setting the map to null, rather than clearing it, puts the tag back in its no-attributes
    // state, which the lazy creation in each setter and the early return in evaluateExpressions
    // both expect.
    mIdToValue = null;
  }

  private void evaluateExpressions()
    throws JspException
  {
    // The context is read once into a local; if setPageContext was never called it is null here,
    // and that null is what each evaluate call receives.
    PageContext pc = mPageContext_;
    // A null map means no attribute was ever set since construction or the last release, so the
    // wrapped tag keeps its own defaults.
    if (mIdToValue == null)
      return;
    // HashMap gives no defined iteration order, so the wrapped setters are called in an arbitrary
    // order. Logic in the wrapped tag must not depend on one attribute being set before another.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while (iterEntries.hasNext())
    {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      // Keys are unboxed to int for the switch; a key with no matching case is skipped silently.
      int idCur = ((Integer) entryCur.getKey()).intValue();
      // Each case evaluates the stored string through the standard tag library's expression
      // evaluator, giving the attribute name for error reporting, String as the expected type, and
      // this wrapper as the owning tag. The string result is then passed to the wrapped setter of
      // the same name.
      switch (idCur)
      {

      case 0:
        // The cast to String matches the String.class requested from the evaluator.
        mWrapped.setPage((String) ExpressionEvaluatorManager
          .evaluate("page", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 1:
        mWrapped.setAlign((String) ExpressionEvaluatorManager
          .evaluate("align", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 2:
        mWrapped.setApplication((String) ExpressionEvaluatorManager
          .evaluate("application", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 3:
        mWrapped.setAtomicselection((String) ExpressionEvaluatorManager
          .evaluate("atomicselection", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 4:
        mWrapped.setBorder((String) ExpressionEvaluatorManager
          .evaluate("border", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 5:
        mWrapped.setBordercolor((String) ExpressionEvaluatorManager
          .evaluate("bordercolor", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 6:
        mWrapped.setIclass((String) ExpressionEvaluatorManager
          .evaluate("iclass", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 7:
        mWrapped.setDatafld((String) ExpressionEvaluatorManager
          .evaluate("datafld", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 8:
        mWrapped.setDatasrc((String) ExpressionEvaluatorManager
          .evaluate("datasrc", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 9:
        mWrapped.setDisabled((String) ExpressionEvaluatorManager
          .evaluate("disabled", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 10:
        mWrapped.setFrameborder((String) ExpressionEvaluatorManager
          .evaluate("frameborder", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 11:
        mWrapped.setFramespacing((String) ExpressionEvaluatorManager
          .evaluate("framespacing", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 12:
        mWrapped.setHeight((String) ExpressionEvaluatorManager
          .evaluate("height", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 13:
        mWrapped.setHspace((String) ExpressionEvaluatorManager
          .evaluate("hspace", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 14:
        // The map is not emptied after evaluation, so if doStartTag runs again without release,
        // the same stored strings are evaluated anew and may give different results.
        mWrapped.setId((String) ExpressionEvaluatorManager
          .evaluate("id", (String) entryCur.getValue(), String.class, this, pc));
        break;
      case 15:
        mWrapped.setLang((String) ExpressionEvaluatorManager
          .evaluate("lang", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 16:
        mWrapped.setLanguage((String) ExpressionEvaluatorManager
          .evaluate("language", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 17:
        mWrapped.setLongdesc((String) ExpressionEvaluatorManager
          .evaluate("longdesc", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 18:
        mWrapped.setMarginheight((String) ExpressionEvaluatorManager
          .evaluate("marginheight", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 19:
        mWrapped.setMarginwidth((String) ExpressionEvaluatorManager
          .evaluate("marginwidth", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 20:
        mWrapped.setName((String) ExpressionEvaluatorManager
          .evaluate("name", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 21:
        mWrapped.setScrolling((String) ExpressionEvaluatorManager
          .evaluate("scrolling", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 22:
        mWrapped.setSrc((String) ExpressionEvaluatorManager
          .evaluate("src", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 23:
        mWrapped.setStyle((String) ExpressionEvaluatorManager
          .evaluate("style", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 24:
        mWrapped.setTabindex((String) ExpressionEvaluatorManager
          .evaluate("tabindex", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 25:
        mWrapped.setTitle((String) ExpressionEvaluatorManager
          .evaluate("title", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 26:
        mWrapped.setUnselectable((String) ExpressionEvaluatorManager
          .evaluate("unselectable", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 27:
        mWrapped.setVspace((String) ExpressionEvaluatorManager
          .evaluate("vspace", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 28:
        mWrapped.setWidth((String) ExpressionEvaluatorManager
          .evaluate("width", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 29:
        mWrapped.setOnafterupdate((String) ExpressionEvaluatorManager
          .evaluate("onafterupdate", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 30:
        mWrapped.setOnbeforedeactivate((String) ExpressionEvaluatorManager
          .evaluate("onbeforedeactivate", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 31:
        mWrapped.setOnbeforeupdate((String) ExpressionEvaluatorManager
          .evaluate("onbeforeupdate", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 32:
        mWrapped.setOnblur((String) ExpressionEvaluatorManager
          .evaluate("onblur", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 33:
        mWrapped.setOnclick((String) ExpressionEvaluatorManager
          .evaluate("onclick", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 34:
        mWrapped.setOncontrolselect((String) ExpressionEvaluatorManager
          .evaluate("oncontrolselect", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 35:
        mWrapped.setOndeactivate((String) ExpressionEvaluatorManager
          .evaluate("ondeactivate", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 36:
        mWrapped.setOndblclick((String) ExpressionEvaluatorManager
          .evaluate("ondblclick", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 37:
        mWrapped.setOndragstart((String) ExpressionEvaluatorManager
          .evaluate("ondragstart", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 38:
        mWrapped.setOnfocus((String) ExpressionEvaluatorManager
          .evaluate("onfocus", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 39:
        mWrapped.setOnkeydown((String) ExpressionEvaluatorManager
          .evaluate("onkeydown", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 40:
        mWrapped.setOnkeypress((String) ExpressionEvaluatorManager
          .evaluate("onkeypress", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 41:
        mWrapped.setOnload((String) ExpressionEvaluatorManager
          .evaluate("onload", (String) entryCur.getValue(), String.class, this,
                    pc));
        break;
      case 42:
        mWrapped.setOnmousedown((String) ExpressionEvaluatorManager
          .evaluate("onmousedown", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 43:
        mWrapped.setOnmousemove((String) ExpressionEvaluatorManager
          .evaluate("onmousemove", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 44:
        mWrapped.setOnmouseout((String) ExpressionEvaluatorManager
          .evaluate("onmouseout", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 45:
        mWrapped.setOnmouseover((String) ExpressionEvaluatorManager
          .evaluate("onmouseover", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 46:
        mWrapped.setOnmouseup((String) ExpressionEvaluatorManager
          .evaluate("onmouseup", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 47:
        mWrapped.setOnreadystatechange((String) ExpressionEvaluatorManager
          .evaluate("onreadystatechange", (String) entryCur.getValue(),
                    String.class, this, pc));
        break;
      case 48:
        mWrapped.setOnresize((String) ExpressionEvaluatorManager
          .evaluate("onresize", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 49:
        mWrapped.setOnresizeend((String) ExpressionEvaluatorManager
          .evaluate("onresizeend", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 50:
        mWrapped.setOnresizestart((String) ExpressionEvaluatorManager
          .evaluate("onresizestart", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 51:
        mWrapped.setOnrowenter((String) ExpressionEvaluatorManager
          .evaluate("onrowenter", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 52:
        mWrapped.setOnrowexit((String) ExpressionEvaluatorManager
          .evaluate("onrowexit", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 53:
        mWrapped.setOnselectstart((String) ExpressionEvaluatorManager
          .evaluate("onselectstart", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 54:
        mWrapped.setOnunload((String) ExpressionEvaluatorManager
          .evaluate("onunload", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      case 55:
        // The last case; each case ends with break, so exactly one wrapped setter runs per stored
        // entry.
        mWrapped.setNoresize((String) ExpressionEvaluatorManager
          .evaluate("noresize", (String) entryCur.getValue(), String.class,
                    this, pc));
        break;
      }
    }
  }

  /**
   * Marked transient so that any serialized form of the tag leaves out the request-scoped context;
   * it is set by setPageContext and cleared by initWrapper.
   */
  transient PageContext  mPageContext_;
  /**
   * Maps setter ids (Integer keys 0 to 55) to the unevaluated attribute strings. It is null until
   * the first setter call and again after release.
   */
  HashMap  mIdToValue;
  /**
   * Declared for serialization compatibility; it has an effect only if an instance is serialized
   * through a type that is Serializable.
   */
  private static final long  serialVersionUID = 1;

}
