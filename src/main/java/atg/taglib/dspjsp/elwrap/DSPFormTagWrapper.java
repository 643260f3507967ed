/*
 * Lets a DSPFormTag take its string attributes as expressions that are resolved when the tag
 * starts. Each string setter records the raw attribute text in mIdToValue under a fixed integer
 * id. At doStartTag, evaluateExpressions evaluates every recorded text as a String with the JSTL
 * ExpressionEvaluatorManager against the stored PageContext, hands each result to the matching
 * setter on the wrapped tag, and only then starts that tag. The two boolean setters, the lifecycle
 * and rendering methods and dynamic attributes skip the map and go straight to the wrapped
 * instance. setPageContext must run before doStartTag, and release clears the recorded state.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.DSPFormTag;
import atg.taglib.dspjsp.TagRender;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

/**
 * Implements Tag, TagRender and DynamicAttributes by forwarding to mWrapped. A page or parent tag
 * therefore sees the plain form tag's behaviour, apart from the expression evaluation done at
 * start.
 */
public class DSPFormTagWrapper implements Tag, TagRender, DynamicAttributes {

  /**
   * The single delegate that receives every call. It is created once per wrapper through
   * _createWrapped during field initialization and is kept across release, which resets only the
   * wrapper's own fields and then calls release on it.
   */
  protected DSPFormTag mWrapped  = _createWrapped();

  //------------------------------------
  protected DSPFormTag _createWrapped() {
    // Factory hook for the delegate. It runs from a field initializer, so an override in a
    // subclass runs before that subclass's own fields are initialized and must not rely on them.
    return new DSPFormTag();
  }
  //------------------------------------
  public int doEndTag() throws JspException {
    // The wrapper does no work at end. The recorded attribute texts stay in mIdToValue until
    // release, so they are still present if the same instance starts again.
    return mWrapped.doEndTag();
  }
  //------------------------------------
  public int doStartTag() throws JspException {
    // Evaluation has to come before the delegate's doStartTag so the form tag starts with resolved
    // values. If one expression fails, the JspException propagates from here and the delegate is
    // never started, but setters already applied earlier in the loop keep their values.
    evaluateExpressions();
    // The delegate's return code is passed back unchanged, so body handling is decided by the form
    // tag alone.
    return mWrapped.doStartTag();
  }
  //------------------------------------
  public Tag getParent() {
    // The parent is stored only in the delegate, because setParent forwards to it, so reading and
    // writing always refer to the same value.
    return mWrapped.getParent();
  }
  //------------------------------------
  public void release() {
    // The wrapper's page context and map are cleared first, so a pooled instance cannot re-apply
    // attribute texts from an earlier use. The delegate then resets its own state.
    initWrapper();
    mWrapped.release();
  }
  //------------------------------------
  public void renderTag(String pTagName, Map pAttributes) throws IOException {
    // Rendering is pure delegation: the attribute map given here is used as passed, and
    // evaluateExpressions is not applied to it.
    mWrapped.renderTag(pTagName, pAttributes);
  }
  //------------------------------------
  public void renderTagAttributes(Map pAttributes) throws IOException {
    mWrapped.renderTagAttributes(pAttributes);
  }
  //------------------------------------
  public int renderTagEnd(String pTagName) throws IOException {
    return mWrapped.renderTagEnd(pTagName);
  }
  //------------------------------------
  public int renderTagStart(String pTagName, Map pAttributes) throws IOException {
    // The int returned by the delegate is passed back as is; the wrapper adds no handling of its
    // own around rendering.
    return mWrapped.renderTagStart(pTagName, pAttributes);
  }
  //------------------------------------
  public void setDynamicAttribute(String pUri, String pLocalName, Object pValue) throws JspException {
    // Dynamic attributes are forwarded at once with whatever value the container supplies. They
    // never enter mIdToValue and are not evaluated by evaluateExpressions.
    mWrapped.setDynamicAttribute(pUri, pLocalName, pValue);
  }
  //------------------------------------
  public void setPageContext(PageContext pPageContext) {
    // The context is kept here because evaluateExpressions passes it to every evaluate call.
    // Without a prior call to this method, evaluation receives null as its page context.
    mPageContext_ = pPageContext;
    // The delegate gets the same context, so the form tag and the evaluator work on one page.
    mWrapped.setPageContext(pPageContext);
  }
  //------------------------------------
  public void setParent(Tag pParent) {
    // Not stored locally; getParent reads it back from the delegate.
    mWrapped.setParent(pParent);
  }

// Setters for DSPFormTag java properties
  
  public void setAction(String pValue) {
    // All string setters share this pattern. The map is created lazily on the first string
    // attribute, so a tag that sets none leaves mIdToValue null and evaluateExpressions returns at
    // once. Setting the same attribute twice overwrites the earlier text under the same id.
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    // Id 0 is the key that case 0 of evaluateExpressions reads back in order to call setAction. An
    // id here and its case label must change together; otherwise the text is stored but never
    // applied, because the switch has no default.
    mIdToValue.put(NumberTable.getInteger(0),pValue);
  }

  /**
   * Stored under id 1 and applied by case 1 through setMethod after evaluation.
   */
  public void setMethod(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(1),pValue);
  }

  /**
   * Id 2; the text is kept raw until start, when case 2 evaluates it and calls setSynchronized on
   * the delegate.
   */
  public void setSynchronized(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(2),pValue);
  }

  /**
   * Id 3, the last string id before the gap at 4 and 5.
   */
  public void setFormid(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(3),pValue);
  }

  /**
   * The boolean attributes bypass the map and set the delegate immediately, with no expression
   * evaluation. The id sequence skips 4 and 5 at the position of these two setters, and no case
   * uses those ids.
   */
  public void setRequiresSessionConfirmation(boolean pValue) {
      mWrapped.setRequiresSessionConfirmation(pValue);
  }

  /**
   * Like setRequiresSessionConfirmation, this is applied at once, so the value is in place even
   * before doStartTag. The wrapper's initWrapper does not touch it; only the delegate's own
   * release can reset it.
   */
  public void setEscapeaction(boolean pValue) {
      mWrapped.setEscapeaction(pValue);
  }

  /**
   * Id 6 resumes the numbering after the two boolean setters. Case 6 applies it through setIclass.
   */
  public void setIclass(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(6),pValue);
  }

  /**
   * Id 7, applied by case 7 through setAccept.
   */
  public void setAccept(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(7),pValue);
  }

  /**
   * Id 8. Like every string attribute, its value is whatever the evaluator returns, so an
   * expression that resolves to nothing reaches the delegate as the evaluator's result, not as the
   * raw text.
   */
  public void setAtomicselection(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(8),pValue);
  }

  public void setAutocomplete(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(9),pValue);
  }

  public void setContenteditable(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(10),pValue);
  }

  public void setDir(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(11),pValue);
  }

  public void setDisabled(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(12),pValue);
  }

  /**
   * Id 13, applied by case 13 through setEnctype.
   */
  public void setEnctype(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(13),pValue);
  }

  /**
   * Id 14. The evaluated result goes to the delegate's setId; the wrapper keeps no id of its own.
   */
  public void setId(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(14),pValue);
  }

  public void setIndex(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(15),pValue);
  }

  public void setLang(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(16),pValue);
  }

  public void setLanguage(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(17),pValue);
  }

  /**
   * Id 18, applied by case 18 through setName.
   */
  public void setName(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(18),pValue);
  }

  public void setPgpkey(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(19),pValue);
  }

  public void setScript(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(20),pValue);
  }

  public void setStyle(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(21),pValue);
  }

  /**
   * Id 22. The value stays a String through evaluation, because evaluate is always asked for
   * java.lang.String, even where the text looks numeric.
   */
  public void setTabindex(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(22),pValue);
  }

  public void setTarget(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(23),pValue);
  }

  public void setTitle(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(24),pValue);
  }

  public void setUnselectable(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(25),pValue);
  }

  /**
   * From here on, ids 26 through 67 follow one per setter in declaration order, and each is
   * matched by the case with the same number.
   */
  public void setOnactivate(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(26),pValue);
  }

  public void setOnbeforecopy(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(27),pValue);
  }

  public void setOnbeforecut(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(28),pValue);
  }

  public void setOnbeforedeactivate(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(29),pValue);
  }

  public void setOnbeforepaste(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(30),pValue);
  }

  public void setOnblur(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(31),pValue);
  }

  public void setOnclick(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(32),pValue);
  }

  public void setOncontextmenu(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(33),pValue);
  }

  public void setOncontrolselect(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(34),pValue);
  }

  public void setOncopy(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(35),pValue);
  }

  public void setOncut(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(36),pValue);
  }

  public void setOndblclick(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(37),pValue);
  }

  public void setOndeactivate(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(38),pValue);
  }

  public void setOndrag(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(39),pValue);
  }

  public void setOndragend(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(40),pValue);
  }

  public void setOndragenter(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(41),pValue);
  }

  public void setOndragleave(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(42),pValue);
  }

  /**
   * Id 43, applied by case 43; like its neighbours, a duplicate call simply replaces the earlier
   * text.
   */
  public void setOndragover(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(43),pValue);
  }

  public void setOndragstart(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(44),pValue);
  }

  public void setOndrop(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(45),pValue);
  }

  public void setOnfocus(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(46),pValue);
  }

  public void setOnhelp(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(47),pValue);
  }

  public void setOnkeydown(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(48),pValue);
  }

  public void setOnkeypress(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(49),pValue);
  }

  public void setOnkeyup(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(50),pValue);
  }

  public void setOnlosecapture(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(51),pValue);
  }

  public void setOnmousedown(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(52),pValue);
  }

  public void setOnmouseenter(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(53),pValue);
  }

  public void setOnmouseleave(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(54),pValue);
  }

  public void setOnmousemove(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(55),pValue);
  }

  public void setOnmouseout(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(56),pValue);
  }

  public void setOnmouseover(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(57),pValue);
  }

  public void setOnmouseup(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(58),pValue);
  }

  /**
   * Id 59, applied by case 59 through setOnpaste.
   */
  public void setOnpaste(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(59),pValue);
  }

  public void setOnpropertychange(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(60),pValue);
  }

  public void setOnreadystatechange(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(61),pValue);
  }

  public void setOnreset(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(62),pValue);
  }

  public void setOnresize(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(63),pValue);
  }

  public void setOnresizeend(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(64),pValue);
  }

  public void setOnresizestart(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(65),pValue);
  }

  public void setOnselectstart(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(66),pValue);
  }

  /**
   * Id 67 is the highest id in use and matches the last case in evaluateExpressions. Adding an
   * attribute means choosing a new id here and adding a case for it.
   */
  public void setOnsubmit(String pValue) {
    if (mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(67),pValue);
  }

  /**
   * The page context captured by setPageContext and cleared by initWrapper. Being transient keeps
   * it out of Java serialization of this object.
   */
  transient PageContext mPageContext_;
  /**
   * Maps an Integer id (0 to 3 and 6 to 67) to the raw attribute text given to the setter. Every
   * value is a String, because the string setters are the only writers. The field is null until
   * the first string setter runs and is reset to null by release.
   */
  HashMap               mIdToValue;

  private static final long  serialVersionUID = 1L;

  /**
   * Resets only the wrapper's own fields. release calls it before releasing the delegate, and
   * evaluateExpressions treats the null map as nothing to do.
   */
  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {

    // Read once and then handed to evaluate for every attribute, so a context set after doStartTag
    // has no effect on this pass.
    PageContext pc = mPageContext_;
    // Reused for each entry; it only carries the current raw text into the evaluate call.
    String  evalStr = null;

    // No string attribute has been set since creation or since the last release, so there is
    // nothing to evaluate and the delegate keeps its current values.
    if (mIdToValue == null)
      return;

    // HashMap iteration order is unspecified, so the delegate's setters are called in no fixed
    // order. This works only as long as no setter of the form tag depends on another attribute
    // having been set first.
    Iterator iterEntries = mIdToValue.entrySet().iterator();
    while (iterEntries.hasNext()) {
      Map.Entry entryCur = (Map.Entry) iterEntries.next();
      // The key is unboxed to choose the case. Each setter stores NumberTable.getInteger(n), so
      // idCur equals the n used there; for example, setOnclick stores 32 and lands in case 32.
      int idCur = ((Integer) entryCur.getKey()).intValue();
      // Each case evaluates the text as a String, passing the attribute's tag name, this wrapper
      // as the owning tag, and pc. There is no default case, so an id with no case is silently
      // skipped.
      switch (idCur) {
// Evaluate expressions for DSPFormTag java properties
        case 0: {
          // The cast holds because every value put in the map is the String parameter of a setter.
          evalStr = (String) entryCur.getValue();
          // For example, if action was set to "${base}/submit" and base resolves to "/shop", the
          // evaluator returns "/shop/submit", and that string becomes the delegate's action. Plain
          // text with no expression in it comes back unchanged.
          mWrapped.setAction((String)ExpressionEvaluatorManager.evaluate("action",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 1: {
          evalStr = (String) entryCur.getValue();
          // Same pattern as case 0: the method text is evaluated, then passed to the delegate's
          // setMethod.
          mWrapped.setMethod((String)ExpressionEvaluatorManager.evaluate("method",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 2: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setSynchronized((String)ExpressionEvaluatorManager.evaluate("synchronized",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 3: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setFormid((String)ExpressionEvaluatorManager.evaluate("formid",evalStr,java.lang.String.class, this, pc));
          break;
        }
        // Case 6 follows case 3 directly. Ids 4 and 5 have no case, because their attributes are
        // booleans that were already set on the delegate.
        case 6: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setIclass((String)ExpressionEvaluatorManager.evaluate("iclass",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 7: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setAccept((String)ExpressionEvaluatorManager.evaluate("accept",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 8: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setAtomicselection((String)ExpressionEvaluatorManager.evaluate("atomicselection",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 9: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setAutocomplete((String)ExpressionEvaluatorManager.evaluate("autocomplete",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 10: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setContenteditable((String)ExpressionEvaluatorManager.evaluate("contenteditable",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 11: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setDir((String)ExpressionEvaluatorManager.evaluate("dir",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 12: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setDisabled((String)ExpressionEvaluatorManager.evaluate("disabled",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 13: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setEnctype((String)ExpressionEvaluatorManager.evaluate("enctype",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 14: {
          evalStr = (String) entryCur.getValue();
          // The evaluated value is forwarded to the delegate; the wrapper keeps nothing of it, and
          // the raw text stays in the map.
          mWrapped.setId((String)ExpressionEvaluatorManager.evaluate("id",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 15: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setIndex((String)ExpressionEvaluatorManager.evaluate("index",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 16: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setLang((String)ExpressionEvaluatorManager.evaluate("lang",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 17: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setLanguage((String)ExpressionEvaluatorManager.evaluate("language",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 18: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 19: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setPgpkey((String)ExpressionEvaluatorManager.evaluate("pgpkey",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 20: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setScript((String)ExpressionEvaluatorManager.evaluate("script",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 21: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setStyle((String)ExpressionEvaluatorManager.evaluate("style",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 22: {
          evalStr = (String) entryCur.getValue();
          // A value that looks like a number is still passed as a String, because the expected
          // type is java.lang.String.
          mWrapped.setTabindex((String)ExpressionEvaluatorManager.evaluate("tabindex",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 23: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setTarget((String)ExpressionEvaluatorManager.evaluate("target",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 24: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setTitle((String)ExpressionEvaluatorManager.evaluate("title",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 25: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setUnselectable((String)ExpressionEvaluatorManager.evaluate("unselectable",evalStr,java.lang.String.class, this, pc));
          break;
        }
        // Cases 26 to 67 cover the attributes whose names start with on. Each passes the evaluated
        // text through to the delegate as a String.
        case 26: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnactivate((String)ExpressionEvaluatorManager.evaluate("onactivate",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 27: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnbeforecopy((String)ExpressionEvaluatorManager.evaluate("onbeforecopy",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 28: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnbeforecut((String)ExpressionEvaluatorManager.evaluate("onbeforecut",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 29: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnbeforedeactivate((String)ExpressionEvaluatorManager.evaluate("onbeforedeactivate",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 30: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnbeforepaste((String)ExpressionEvaluatorManager.evaluate("onbeforepaste",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 31: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnblur((String)ExpressionEvaluatorManager.evaluate("onblur",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 32: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnclick((String)ExpressionEvaluatorManager.evaluate("onclick",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 33: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOncontextmenu((String)ExpressionEvaluatorManager.evaluate("oncontextmenu",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 34: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOncontrolselect((String)ExpressionEvaluatorManager.evaluate("oncontrolselect",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 35: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOncopy((String)ExpressionEvaluatorManager.evaluate("oncopy",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 36: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOncut((String)ExpressionEvaluatorManager.evaluate("oncut",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 37: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndblclick((String)ExpressionEvaluatorManager.evaluate("ondblclick",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 38: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndeactivate((String)ExpressionEvaluatorManager.evaluate("ondeactivate",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 39: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndrag((String)ExpressionEvaluatorManager.evaluate("ondrag",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 40: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndragend((String)ExpressionEvaluatorManager.evaluate("ondragend",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 41: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndragenter((String)ExpressionEvaluatorManager.evaluate("ondragenter",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 42: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndragleave((String)ExpressionEvaluatorManager.evaluate("ondragleave",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 43: {
          evalStr = (String) entryCur.getValue();
          // Id 43 from setOndragover; the evaluated result replaces any value the delegate already
          // holds.
          mWrapped.setOndragover((String)ExpressionEvaluatorManager.evaluate("ondragover",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 44: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndragstart((String)ExpressionEvaluatorManager.evaluate("ondragstart",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 45: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOndrop((String)ExpressionEvaluatorManager.evaluate("ondrop",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 46: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnfocus((String)ExpressionEvaluatorManager.evaluate("onfocus",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 47: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnhelp((String)ExpressionEvaluatorManager.evaluate("onhelp",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 48: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnkeydown((String)ExpressionEvaluatorManager.evaluate("onkeydown",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 49: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnkeypress((String)ExpressionEvaluatorManager.evaluate("onkeypress",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 50: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnkeyup((String)ExpressionEvaluatorManager.evaluate("onkeyup",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 51: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnlosecapture((String)ExpressionEvaluatorManager.evaluate("onlosecapture",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 52: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmousedown((String)ExpressionEvaluatorManager.evaluate("onmousedown",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 53: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmouseenter((String)ExpressionEvaluatorManager.evaluate("onmouseenter",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 54: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmouseleave((String)ExpressionEvaluatorManager.evaluate("onmouseleave",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 55: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmousemove((String)ExpressionEvaluatorManager.evaluate("onmousemove",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 56: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmouseout((String)ExpressionEvaluatorManager.evaluate("onmouseout",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 57: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmouseover((String)ExpressionEvaluatorManager.evaluate("onmouseover",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 58: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnmouseup((String)ExpressionEvaluatorManager.evaluate("onmouseup",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 59: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnpaste((String)ExpressionEvaluatorManager.evaluate("onpaste",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 60: {
          evalStr = (String) entryCur.getValue();
          // Id 60 from setOnpropertychange; an expression error here aborts the loop, leaving any
          // entries not yet visited unapplied.
          mWrapped.setOnpropertychange((String)ExpressionEvaluatorManager.evaluate("onpropertychange",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 61: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnreadystatechange((String)ExpressionEvaluatorManager.evaluate("onreadystatechange",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 62: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnreset((String)ExpressionEvaluatorManager.evaluate("onreset",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 63: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnresize((String)ExpressionEvaluatorManager.evaluate("onresize",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 64: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnresizeend((String)ExpressionEvaluatorManager.evaluate("onresizeend",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 65: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnresizestart((String)ExpressionEvaluatorManager.evaluate("onresizestart",evalStr,java.lang.String.class, this, pc));
          break;
        }
        case 66: {
          evalStr = (String) entryCur.getValue();
          mWrapped.setOnselectstart((String)ExpressionEvaluatorManager.evaluate("onselectstart",evalStr,java.lang.String.class, this, pc));
          break;
        }
        // The last case, for id 67 stored by setOnsubmit.
        case 67: {
          evalStr = (String) entryCur.getValue();
          // The map is not cleared after this loop. A second doStartTag without release evaluates
          // the same texts again against the current page context.
          mWrapped.setOnsubmit((String)ExpressionEvaluatorManager.evaluate("onsubmit",evalStr,java.lang.String.class, this, pc));
          break;
        }
      }
    }
  }
}
