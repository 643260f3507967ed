/*
 * Defers the attributes of a SetValueTag so they can be given as expression strings and resolved
 * against the page when the tag starts. Each attribute setter does one of two things: it forwards
 * a non-String value straight to the wrapped tag, or it records a String in mIdToValue under a
 * fixed integer id. doStartTag then runs evaluateExpressions, which evaluates every recorded
 * string to the type the matching SetValueTag setter takes and applies it. Only after that does
 * control pass to the wrapped tag's own doStartTag. The page context must be set before doStartTag
 * because evaluation uses it, and release clears the recorded expressions and context before
 * releasing the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.SetValueTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps a SetValueTag. String attribute values are kept as expressions and
 * evaluated onto the wrapped tag in doStartTag.
 */
public class SetValueTagWrapper implements Tag {
    // -------------------------------------
    /**
     * Wrapped instance.
     */
    protected SetValueTag mWrapped = _createWrapped();

    // -------------------------------------
    /**
     * PageContext.
     */
    transient PageContext mPageContext_;

    /**
     * A mapping from attribute ID to value (the id is an Integer).
     */
    HashMap mIdToValue;

    // -------------------------------------
    private static final long serialVersionUID = 1L;

    // -------------------------------------
    /**
     * Creates instance of the wrapped class.  Subclasses can override to return an instance of a
     * subclass of the wrapped class.
     *
     * @return the wrapped tag
     */
    protected SetValueTag _createWrapped() {
        // This runs from the field initializer of mWrapped, so an override executes before any
        // subclass constructor body or subclass field initializer and cannot depend on them.
        return new SetValueTag();
    }

    // -------------------------------------
    @Override
    public int doEndTag()
            throws JspException {
        // Nothing is evaluated at the end tag; every recorded attribute was already applied in
        // doStartTag.
        return mWrapped.doEndTag();
    }

    // -------------------------------------
    @Override
    public int doStartTag()
            throws JspException {
        // Evaluation must come first so the wrapped tag's start logic sees the values recorded as
        // strings; swapping these two calls would start the wrapped tag without them.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    // -------------------------------------
    @Override
    public Tag getParent() {
        // The parent is held only by the wrapped tag, since setParent forwards it there, so
        // reading it back goes to the same instance.
        return mWrapped.getParent();
    }

    // -------------------------------------
    @Override
    public void release() {
        // Clearing the wrapper's own state first means an instance reused after release starts
        // with no expressions from an earlier use. Without release the map persists, and the same
        // strings are evaluated again on each doStartTag.
        initWrapper();
        mWrapped.release();
    }

    // -------------------------------------
    @Override
    public void setPageContext(PageContext pPageContext) {
        // The context is kept here as well as on the wrapped tag because evaluateExpressions
        // passes it to every evaluation.
        mPageContext_ = pPageContext;
        mWrapped.setPageContext(pPageContext);
    }

    //-------------------------------------
    @Override
    public void setParent(Tag pParent) {
        mWrapped.setParent(pParent);
    }

    // -------------------------------------
    /**
     * Sets the value for property bean.
     */

    public void setBean(String pValue) {
        // The map is created lazily on the first recorded attribute, so a tag with no string
        // attributes leaves it null and evaluateExpressions returns at once.
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        // Id 0 is the key the bean case of evaluateExpressions switches on; each setter uses its
        // own id from 0 to 22. Calling the same setter twice keeps only the later string because
        // HashMap.put replaces the entry.
        mIdToValue.put(NumberTable.getInteger(0), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property param.
     */

    public void setParam(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(1), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property beanvalue.
     */

    public void setBeanvalue(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(2), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property paramvalue.
     */

    public void setParamvalue(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(3), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property value.
     */

    public void setValue(Object pValue) {
        // Only Strings are deferred as expressions; any other object, null included, goes straight
        // to the wrapped tag.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            // Because recorded strings are applied later in doStartTag, the String wins whenever
            // value is set both ways. If setValue(obj) is followed by setValue("x"), or the
            // reverse, the wrapped tag ends up holding the evaluated "x".
            mIdToValue.put(NumberTable.getInteger(4), pValue);
            return;
        }
        mWrapped.setValue(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property converter.
     */

    public void setConverter(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(5), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property groupingsize.
     */

    public void setGroupingsize(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(6), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property format.
     */

    public void setFormat(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(7), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property date.
     */

    public void setDate(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(8), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property number.
     */

    public void setNumber(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(9), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property currency.
     */

    public void setCurrency(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(10), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property valueishtml.
     */

    public void setValueishtml(Object pValue) throws JspException {
        // For this Boolean attribute a non-String argument is coerced to Boolean at once instead
        // of being deferred, so for example Boolean.TRUE reaches the wrapped tag as TRUE before
        // doStartTag.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(11), pValue);
            return;
        }
        // The coercion is why this setter declares JspException, unlike the String-only setters.
        Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
        mWrapped.setValueishtml(temp);
    }
    // -------------------------------------
    /**
     * Sets the value for property mindate.
     */

    public void setMindate(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(12), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property maxdate.
     */

    public void setMaxdate(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(13), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property nullable.
     */

    public void setNullable(Object pValue) throws JspException {
        // nullable follows the same split as valueishtml: a String waits under id 14 for
        // evaluation to Boolean, and any other value is coerced now.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(14), pValue);
            return;
        }
        Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
        mWrapped.setNullable(temp);
    }
    // -------------------------------------
    /**
     * Sets the value for property locale.
     */

    public void setLocale(Object pValue) {
        // Like value, locale is passed to the wrapped tag as an Object, so a non-String goes
        // through without coercion; only a String is deferred, under id 15.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(15), pValue);
            return;
        }
        mWrapped.setLocale(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property symbol.
     */

    public void setSymbol(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(16), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property euro.
     */

    public void setEuro(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(17), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property currencyConversion.
     */

    public void setCurrencyConversion(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(18), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property reverse.
     */

    public void setReverse(Object pValue) throws JspException {
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(19), pValue);
            return;
        }
        Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
        mWrapped.setReverse(temp);
    }
    // -------------------------------------
    /**
     * Sets the value for property numcharsunmasked.
     */

    public void setNumcharsunmasked(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(20), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property maskcharacter.
     */

    public void setMaskcharacter(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(21), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property converterattributes.
     */

    public void setConverterattributes(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        mIdToValue.put(NumberTable.getInteger(22), pValue);
    }
    // -------------------------------------
    /**
     * Initializes the wrapper.
     */
    private void initWrapper() {
        // Both fields are reset together. The context comes back through setPageContext on the
        // next use, and the map is recreated by the next string setter.
        mPageContext_ = null;
        mIdToValue = null;
    }

    // -------------------------------------
    /**
     * Evaluates expressions and sets the corresponding attributes.
     *
     * @throws JspException if an expression cannot be evaluated
     */
    private void evaluateExpressions()
            throws JspException {
        final PageContext pc = mPageContext_;

        // A null map means no String attribute was recorded since creation or the last release, so
        // nothing is applied.
        if (mIdToValue == null) {
            return;
        }

        // HashMap iteration order is unspecified, so the wrapped setters are called in no fixed
        // order and must not depend on one another's order.
        Iterator iterEntries = mIdToValue.entrySet().iterator();
        while (iterEntries.hasNext()) {
            Map.Entry entryCur = (Map.Entry) iterEntries.next();
            // Every key is inserted through NumberTable.getInteger, so the cast to Integer holds;
            // an id without a case would simply be skipped.
            int idCur = ((Integer) entryCur.getKey()).intValue();

            switch (idCur) {
                case(0): {
                    // Each case names the attribute, passes the stored string and the type the
                    // wrapped setter accepts, and evaluates with this wrapper and pc; the result
                    // is cast to that type, which is String for bean.
                    mWrapped.setBean((String) ExpressionEvaluatorManager.evaluate("bean", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(1): {
                    mWrapped.setParam((String) ExpressionEvaluatorManager.evaluate("param", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(2): {
                    mWrapped.setBeanvalue((String) ExpressionEvaluatorManager.evaluate("beanvalue", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(3): {
                    mWrapped.setParamvalue((String) ExpressionEvaluatorManager.evaluate("paramvalue", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(4): {
                    // Value here, and locale under id 15, are evaluated to Object, so the result
                    // reaches the wrapped setter unconverted, unlike the String and Boolean cases.
                    mWrapped.setValue((java.lang.Object) ExpressionEvaluatorManager.evaluate("value", (String) entryCur.getValue(), java.lang.Object.class, this, pc));
                    break;
                }

                case(5): {
                    mWrapped.setConverter((String) ExpressionEvaluatorManager.evaluate("converter", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(6): {
                    mWrapped.setGroupingsize((String) ExpressionEvaluatorManager.evaluate("groupingsize", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(7): {
                    mWrapped.setFormat((String) ExpressionEvaluatorManager.evaluate("format", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(8): {
                    mWrapped.setDate((String) ExpressionEvaluatorManager.evaluate("date", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(9): {
                    mWrapped.setNumber((String) ExpressionEvaluatorManager.evaluate("number", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(10): {
                    mWrapped.setCurrency((String) ExpressionEvaluatorManager.evaluate("currency", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(11): {
                    // The Boolean ids 11, 14 and 19 are evaluated to Boolean.class, which matches
                    // the Boolean that the immediate coerce path gives the same setters.
                    mWrapped.setValueishtml((Boolean) ExpressionEvaluatorManager.evaluate("valueishtml", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc));
                    break;
                }

                case(12): {
                    mWrapped.setMindate((String) ExpressionEvaluatorManager.evaluate("mindate", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(13): {
                    mWrapped.setMaxdate((String) ExpressionEvaluatorManager.evaluate("maxdate", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(14): {
                    mWrapped.setNullable((Boolean) ExpressionEvaluatorManager.evaluate("nullable", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc));
                    break;
                }

                case(15): {
                    mWrapped.setLocale((java.lang.Object) ExpressionEvaluatorManager.evaluate("locale", (String) entryCur.getValue(), java.lang.Object.class, this, pc));
                    break;
                }

                case(16): {
                    mWrapped.setSymbol((String) ExpressionEvaluatorManager.evaluate("symbol", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(17): {
                    mWrapped.setEuro((String) ExpressionEvaluatorManager.evaluate("euro", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(18): {
                    mWrapped.setCurrencyConversion((String) ExpressionEvaluatorManager.evaluate("currencyConversion", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(19): {
                    mWrapped.setReverse((Boolean) ExpressionEvaluatorManager.evaluate("reverse", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc));
                    break;
                }

                case(20): {
                    mWrapped.setNumcharsunmasked((String) ExpressionEvaluatorManager.evaluate("numcharsunmasked", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(21): {
                    mWrapped.setMaskcharacter((String) ExpressionEvaluatorManager.evaluate("maskcharacter", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(22): {
                    // Id 22 is the highest stored; the switch has a case for each id from 0 to 22,
                    // so every recorded string is applied.
                    mWrapped.setConverterattributes((String) ExpressionEvaluatorManager.evaluate("converterattributes", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

            }
        }
    }

}
