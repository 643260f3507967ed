/*
 * Defers JSP attribute values on an option tag until the tag starts, then passes them to a wrapped
 * OptionTag. Each attribute setter either hands a non-String value straight to the wrapped tag or
 * stores the String under a fixed integer id in mIdToValue. When the container calls doStartTag,
 * evaluateExpressions runs each stored String through ExpressionEvaluatorManager with the page
 * context saved by setPageContext. It hands each result to the matching setter of the wrapped tag,
 * and only then calls the wrapped doStartTag. Every other Tag, TagRender and DynamicAttributes
 * call is forwarded unchanged, and release clears the saved page context and pending strings
 * before releasing the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.OptionTag;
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
 * The container talks only to this object, so every lifecycle and rendering call must reach
 * mWrapped. The wrapped tag sees evaluated values, never the raw attribute strings, for every
 * attribute that has an explicit setter here.
 */
public class OptionTagWrapper implements Tag, TagRender, DynamicAttributes {

    //-------------------------------------
    protected OptionTag mWrapped = _createWrapped();

    /**
     * Override this if you're creating an extended OptionTag, e.g.
     *     protected OptionTag _createWrapped() { return new MyOptionTag(); }
     */
    protected OptionTag _createWrapped() { return new OptionTag(); }

    //-----------------------------------
    @Override
    public int doEndTag() throws JspException { return mWrapped.doEndTag(); }

    //-----------------------------------
    @Override
    public int doStartTag() throws JspException {
        // Must run before the wrapped doStartTag so that the wrapped tag starts with resolved
        // values rather than unset ones. It needs setPageContext to have been called first,
        // because that is the only place mPageContext_ is filled.
        evaluateExpressions();
        // The wrapped tag's return value decides whether the body is processed, so it is returned
        // unchanged.
        return mWrapped.doStartTag();
    }

    //-------------------------------------
    @Override
    public Tag getParent() { return mWrapped.getParent(); }

    //-----------------------------------
    /**
     * Resets the wrapper's members to their initial values and releases the wrapped tag.
     */
    @Override
    public void release() {
        // The wrapper's own state is cleared first, so that pending expression strings from this
        // use cannot be evaluated again if the container reuses the instance. Then the wrapped tag
        // is released, and the same wrapped object serves the next use.
        initWrapper();
        mWrapped.release();
    }

    //-------------------------------------
    @Override
    public void renderTag(String pTag, Map pParams) throws IOException { mWrapped.renderTag(pTag,pParams); }

    //-------------------------------------
    @Override
    public void renderTagAttributes(Map pParams) throws IOException { mWrapped.renderTagAttributes(pParams); }

    //-------------------------------------
    @Override
    public int renderTagEnd(String pTag) throws IOException { return mWrapped.renderTagEnd(pTag); }

    //-------------------------------------
    @Override
    public int renderTagStart(String pTag, Map pParams) throws IOException { return mWrapped.renderTagStart(pTag,pParams); }

    //-------------------------------------
    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) throws JspException {
        // Dynamic attributes bypass mIdToValue and are never run through
        // ExpressionEvaluatorManager. An expression string given as an undeclared attribute
        // therefore reaches the wrapped tag as plain text.
        mWrapped.setDynamicAttribute(uri,localName,value);
    }

    //-----------------------------------
    @Override
    public void setPageContext(PageContext pPageContext) {
        // A copy is kept here because evaluateExpressions reads mPageContext_ rather than asking
        // the wrapped tag for its page context.
        mPageContext_ = pPageContext;
        mWrapped.setPageContext(pPageContext);
    }

    //-------------------------------------
    @Override
    public void setParent(Tag pParent) { mWrapped.setParent(pParent); }

    //-------------------------------------
    public void setSelected(Object pValue) throws JspException {
        // Two paths are possible. A non-String value is coerced to Boolean right away and applied.
        // For example, Boolean.TRUE is passed through as TRUE. A String is deferred to doStartTag,
        // where case 0 evaluates it with Boolean.class.
        if (! (pValue instanceof String)) {
            Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
            mWrapped.setSelected(temp);
            return;
        }
        // The map is created on first use, so it stays null when every attribute arrived as a
        // non-String value. A second call with the same id replaces the earlier string, so the
        // last one set wins.
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Id 0 must stay paired with case 0 in evaluateExpressions, which is the only place the
        // stored string is turned into a value.
        mIdToValue.put(NumberTable.getInteger(0), pValue);
    }

    //-----------------------------------
    public void setValue(Object pValue) {
        // A non-String value reaches the wrapped tag exactly as given, with no coercion. An
        // Integer 5, for instance, stays an Integer, and null is passed through as null. A String
        // is stored under id 1 and later evaluated with Object.class, so its result is also passed
        // on uncoerced.
        if (! (pValue instanceof String)) {
            mWrapped.setValue(pValue);
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(1), pValue);
    }

    //-----------------------------------
    public void setBeanvalue(String pValue) {
        // Setters that take only String always defer, even when the text has no expression in it.
        // Every value given here is therefore resolved by the evaluator at doStartTag, never
        // applied directly.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(2), pValue);
    }

    //-----------------------------------
    public void setParamvalue(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(3), pValue);
    }

    //-----------------------------------
    public void setConverter(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(4), pValue);
    }

    //-----------------------------------
    public void setGroupingsize(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(5), pValue);
    }

    //-----------------------------------
    public void setFormat(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(6), pValue);
    }

    //-----------------------------------
    public void setDate(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(7), pValue);
    }

    //-----------------------------------
    public void setNumber(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(8), pValue);
    }

    //-----------------------------------
    public void setCurrency(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(9), pValue);
    }

    //-------------------------------------
    public void setValueishtml(Object pValue) throws JspException {
        // Same split as setSelected. A non-String is coerced to Boolean and applied now, while a
        // String goes under id 10 and is evaluated with Boolean.class in case 10.
        if (! (pValue instanceof String)) {
            Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
            mWrapped.setValueishtml(temp);
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(10), pValue);
    }

    //-----------------------------------
    public void setMindate(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(11), pValue);
    }

    //-----------------------------------
    public void setMaxdate(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(12), pValue);
    }

    //-------------------------------------
    public void setNullable(Object pValue) throws JspException {
        // Non-String input is coerced to Boolean at once. String input is held under id 13 until
        // doStartTag.
        if (! (pValue instanceof String)) {
            Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
            mWrapped.setNullable(temp);
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(13), pValue);
    }

    //-----------------------------------
    public void setLocale(Object pValue) {
        // Like setValue, a non-String locale object is forwarded untouched. Only a String waits
        // under id 14, which case 14 evaluates with Object.class so that whatever type the
        // expression yields is passed on.
        if (! (pValue instanceof String)) {
            mWrapped.setLocale(pValue);
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(14), pValue);
    }

    //-----------------------------------
    public void setSymbol(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(15), pValue);
    }

    //-----------------------------------
    public void setEuro(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(16), pValue);
    }

    //-----------------------------------
    public void setCurrencyConversion(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(17), pValue);
    }

    //-------------------------------------
    public void setReverse(Object pValue) throws JspException {
        // Coerced now when not a String, and otherwise kept under id 18 for evaluation as Boolean.
        if (! (pValue instanceof String)) {
            Boolean temp = (Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class);
            mWrapped.setReverse(temp);
            return;
        }
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(18), pValue);
    }

    //-----------------------------------
    public void setNumcharsunmasked(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(19), pValue);
    }

    //-----------------------------------
    public void setMaskcharacter(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(20), pValue);
    }

    //-----------------------------------
    public void setConverterattributes(String pValue) {
        // The string is kept as-is under id 21. Its evaluated result is passed to the wrapped tag
        // as a String, with no parsing here.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(21), pValue);
    }

    //-----------------------------------
    public void setIclass(String pValue) {
        // The id-22 entry is evaluated with the attribute name "iclass", the same name this setter
        // carries, and that name is passed to the evaluator with the expression.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(22), pValue);
    }

    //-----------------------------------
    public void setDir(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(23), pValue);
    }

    //-----------------------------------
    public void setDisabled(String pValue) {
        // Stored and later evaluated as a String, not a Boolean, unlike selected or nullable.
        // Whatever the wrapped setDisabled does with the text is up to OptionTag.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(24), pValue);
    }

    //-----------------------------------
    public void setId(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(25), pValue);
    }

    //-----------------------------------
    public void setLabel(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(26), pValue);
    }

    //-----------------------------------
    public void setLang(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(27), pValue);
    }

    //-----------------------------------
    public void setLanguage(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(28), pValue);
    }

    //-----------------------------------
    public void setStyle(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(29), pValue);
    }

    //-----------------------------------
    public void setTabindex(String pValue) {
        // The tab index stays textual through evaluation (String.class), so no numeric conversion
        // happens in this wrapper.
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(30), pValue);
    }

    //-----------------------------------
    public void setTitle(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(31), pValue);
    }

    //-----------------------------------
    public void setOnblur(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(32), pValue);
    }

    //-----------------------------------
    public void setOnchange(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(33), pValue);
    }

    //-----------------------------------
    public void setOnclick(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(34), pValue);
    }

    //-----------------------------------
    public void setOndblclick(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(35), pValue);
    }

    //-----------------------------------
    public void setOndrag(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(36), pValue);
    }

    //-----------------------------------
    public void setOndragend(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(37), pValue);
    }

    //-----------------------------------
    public void setOndragenter(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(38), pValue);
    }

    //-----------------------------------
    public void setOndragleave(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(39), pValue);
    }

    //-----------------------------------
    public void setOndragover(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(40), pValue);
    }

    //-----------------------------------
    public void setOndragstart(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(41), pValue);
    }

    //-----------------------------------
    public void setOndrop(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(42), pValue);
    }

    //-----------------------------------
    public void setOnlayoutcomplete(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(43), pValue);
    }

    //-----------------------------------
    public void setOnlosecapture(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(44), pValue);
    }

    //-----------------------------------
    public void setOnfocus(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(45), pValue);
    }

    //-----------------------------------
    public void setOnkeydown(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(46), pValue);
    }

    //-----------------------------------
    public void setOnkeypress(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(47), pValue);
    }

    //-----------------------------------
    public void setOnkeyup(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(48), pValue);
    }

    //-----------------------------------
    public void setOnmousedown(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(49), pValue);
    }

    //-----------------------------------
    public void setOnmouseup(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(50), pValue);
    }

    //-----------------------------------
    public void setOnmouseover(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(51), pValue);
    }

    //-----------------------------------
    public void setOnmousemove(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(52), pValue);
    }

    //-----------------------------------
    public void setOnmouseout(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(53), pValue);
    }

    //-----------------------------------
    public void setOnpropertychange(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(54), pValue);
    }

    //-----------------------------------
    public void setOnreadystatechange(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(55), pValue);
    }

    //-----------------------------------
    public void setOnselectionchange(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        mIdToValue.put(NumberTable.getInteger(56), pValue);
    }

    //-----------------------------------
    public void setOnselectstart(String pValue) {
        if (mIdToValue == null) mIdToValue = new HashMap();
        // Id 57 is the highest id in use. Any new deferred attribute needs an unused id, a setter
        // storing under it and a matching case in evaluateExpressions, or its string is held but
        // never applied.
        mIdToValue.put(NumberTable.getInteger(57), pValue);
    }

    /**
     * Private methods
     */
    //--------------------------------------
    private void initWrapper() {
        // Nulling the map drops every pending expression string in one step. Nulling the page
        // context means a later doStartTag without a fresh setPageContext evaluates with a null
        // context.
        mPageContext_ = null;
        mIdToValue = null;
    }

    /*
     * Maps the integer id to the string value of the attribute
     */
    //-----------------------------------
    HashMap mIdToValue;

    /*
     * The page context.
     */
    //-----------------------------------
    transient PageContext mPageContext_;

    /*
     * Using the mIdToValue map, evaluates all expressions and sets these values into the appropriate fields
     */
    @SuppressWarnings({"unchecked"})
    private void evaluateExpressions() throws JspException {
        // Read once so that every entry is evaluated against the same page context. It is null if
        // setPageContext has not been called since construction or the last release.
        PageContext pc = mPageContext_;
        // A null map means no setter stored a String since construction or the last release, so
        // there is nothing to evaluate and the wrapped tag keeps whatever values were set on it
        // directly.
        if (mIdToValue == null) return;

        // iterate through the list of attributes that need evaluation
        Iterator iterEntries = mIdToValue.entrySet().iterator();
        // HashMap iteration order need not follow the ids. The wrapped setters are therefore
        // called in no fixed order, and none of them may rely on another having run first in this
        // loop.
        while(iterEntries.hasNext()) {
            Map.Entry entryCur = (Map.Entry) iterEntries.next();
            // Every key was put by NumberTable.getInteger with a constant from 0 to 57, so the key
            // unboxes to a valid case id.
            int idCur = (Integer) entryCur.getKey();
            // Each id picks the attribute name, the expected type and the wrapped setter. Ids 0,
            // 10, 13 and 18 are evaluated as Boolean, ids 1 and 14 as Object, and all others as
            // String. A failed evaluation throws JspException out of doStartTag before the wrapped
            // tag starts.
            switch (idCur) {
            // Trace: setSelected("${flag}") put "${flag}" under key 0. Here it is evaluated for
            // the attribute "selected" with Boolean.class, and the Boolean result goes to
            // mWrapped.setSelected.
            case 0 : mWrapped.setSelected((Boolean) ExpressionEvaluatorManager.evaluate("selected", (String)entryCur.getValue(), Boolean.class, this, pc));
                     break;
            // The result is not narrowed because Object.class is requested, which matches the
            // direct path in setValue for non-String values.
            case 1 : mWrapped.setValue(ExpressionEvaluatorManager.evaluate("value", (String)entryCur.getValue(), Object.class, this, pc));
                     break;
            case 2 : mWrapped.setBeanvalue((String) ExpressionEvaluatorManager.evaluate("beanvalue", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 3 : mWrapped.setParamvalue((String) ExpressionEvaluatorManager.evaluate("paramvalue", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 4 : mWrapped.setConverter((String) ExpressionEvaluatorManager.evaluate("converter", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 5 : mWrapped.setGroupingsize((String) ExpressionEvaluatorManager.evaluate("groupingsize", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 6 : mWrapped.setFormat((String) ExpressionEvaluatorManager.evaluate("format", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 7 : mWrapped.setDate((String) ExpressionEvaluatorManager.evaluate("date", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 8 : mWrapped.setNumber((String) ExpressionEvaluatorManager.evaluate("number", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 9 : mWrapped.setCurrency((String) ExpressionEvaluatorManager.evaluate("currency", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 10 : mWrapped.setValueishtml((Boolean) ExpressionEvaluatorManager.evaluate("valueishtml", (String)entryCur.getValue(), Boolean.class, this, pc));
                     break;
            case 11 : mWrapped.setMindate((String) ExpressionEvaluatorManager.evaluate("mindate", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 12 : mWrapped.setMaxdate((String) ExpressionEvaluatorManager.evaluate("maxdate", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 13 : mWrapped.setNullable((Boolean) ExpressionEvaluatorManager.evaluate("nullable", (String)entryCur.getValue(), Boolean.class, this, pc));
                     break;
            // Evaluated as Object, so any locale representation the expression produces is handed
            // to the wrapped setLocale unchanged.
            case 14 : mWrapped.setLocale(ExpressionEvaluatorManager.evaluate("locale", (String)entryCur.getValue(), Object.class, this, pc));
                     break;
            case 15 : mWrapped.setSymbol((String) ExpressionEvaluatorManager.evaluate("symbol", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 16 : mWrapped.setEuro((String) ExpressionEvaluatorManager.evaluate("euro", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 17 : mWrapped.setCurrencyConversion((String) ExpressionEvaluatorManager.evaluate("currencyConversion", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 18 : mWrapped.setReverse((Boolean) ExpressionEvaluatorManager.evaluate("reverse", (String)entryCur.getValue(), Boolean.class, this, pc));
                     break;
            case 19 : mWrapped.setNumcharsunmasked((String) ExpressionEvaluatorManager.evaluate("numcharsunmasked", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 20 : mWrapped.setMaskcharacter((String) ExpressionEvaluatorManager.evaluate("maskcharacter", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 21 : mWrapped.setConverterattributes((String) ExpressionEvaluatorManager.evaluate("converterattributes", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 22 : mWrapped.setIclass((String) ExpressionEvaluatorManager.evaluate("iclass", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 23 : mWrapped.setDir((String) ExpressionEvaluatorManager.evaluate("dir", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 24 : mWrapped.setDisabled((String) ExpressionEvaluatorManager.evaluate("disabled", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 25 : mWrapped.setId((String) ExpressionEvaluatorManager.evaluate("id", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 26 : mWrapped.setLabel((String) ExpressionEvaluatorManager.evaluate("label", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 27 : mWrapped.setLang((String) ExpressionEvaluatorManager.evaluate("lang", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 28 : mWrapped.setLanguage((String) ExpressionEvaluatorManager.evaluate("language", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 29 : mWrapped.setStyle((String) ExpressionEvaluatorManager.evaluate("style", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 30 : mWrapped.setTabindex((String) ExpressionEvaluatorManager.evaluate("tabindex", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 31 : mWrapped.setTitle((String) ExpressionEvaluatorManager.evaluate("title", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            // The event-handler attributes from here to case 57 all follow the same String
            // pattern. Their text is evaluated and passed on, and it is not interpreted in this
            // class.
            case 32 : mWrapped.setOnblur((String) ExpressionEvaluatorManager.evaluate("onblur", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 33 : mWrapped.setOnchange((String) ExpressionEvaluatorManager.evaluate("onchange", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 34 : mWrapped.setOnclick((String) ExpressionEvaluatorManager.evaluate("onclick", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 35 : mWrapped.setOndblclick((String) ExpressionEvaluatorManager.evaluate("ondblclick", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 36 : mWrapped.setOndrag((String) ExpressionEvaluatorManager.evaluate("ondrag", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 37 : mWrapped.setOndragend((String) ExpressionEvaluatorManager.evaluate("ondragend", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 38 : mWrapped.setOndragenter((String) ExpressionEvaluatorManager.evaluate("ondragenter", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 39 : mWrapped.setOndragleave((String) ExpressionEvaluatorManager.evaluate("ondragleave", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 40 : mWrapped.setOndragover((String) ExpressionEvaluatorManager.evaluate("ondragover", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 41 : mWrapped.setOndragstart((String) ExpressionEvaluatorManager.evaluate("ondragstart", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 42 : mWrapped.setOndrop((String) ExpressionEvaluatorManager.evaluate("ondrop", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 43 : mWrapped.setOnlayoutcomplete((String) ExpressionEvaluatorManager.evaluate("onlayoutcomplete", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 44 : mWrapped.setOnlosecapture((String) ExpressionEvaluatorManager.evaluate("onlosecapture", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 45 : mWrapped.setOnfocus((String) ExpressionEvaluatorManager.evaluate("onfocus", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 46 : mWrapped.setOnkeydown((String) ExpressionEvaluatorManager.evaluate("onkeydown", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 47 : mWrapped.setOnkeypress((String) ExpressionEvaluatorManager.evaluate("onkeypress", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 48 : mWrapped.setOnkeyup((String) ExpressionEvaluatorManager.evaluate("onkeyup", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 49 : mWrapped.setOnmousedown((String) ExpressionEvaluatorManager.evaluate("onmousedown", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 50 : mWrapped.setOnmouseup((String) ExpressionEvaluatorManager.evaluate("onmouseup", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 51 : mWrapped.setOnmouseover((String) ExpressionEvaluatorManager.evaluate("onmouseover", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 52 : mWrapped.setOnmousemove((String) ExpressionEvaluatorManager.evaluate("onmousemove", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 53 : mWrapped.setOnmouseout((String) ExpressionEvaluatorManager.evaluate("onmouseout", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 54 : mWrapped.setOnpropertychange((String) ExpressionEvaluatorManager.evaluate("onpropertychange", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 55 : mWrapped.setOnreadystatechange((String) ExpressionEvaluatorManager.evaluate("onreadystatechange", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            case 56 : mWrapped.setOnselectionchange((String) ExpressionEvaluatorManager.evaluate("onselectionchange", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            // The switch has no default branch, but the setters in this class write only ids 0 to
            // 57, and each has a case. Entries are not removed after evaluation, so each later
            // doStartTag before release evaluates and applies them again.
            case 57 : mWrapped.setOnselectstart((String) ExpressionEvaluatorManager.evaluate("onselectstart", (String)entryCur.getValue(), String.class, this, pc));
                     break;
            }
        }
    }
    private static final long serialVersionUID = 1L;
    //------------------------------------
}
