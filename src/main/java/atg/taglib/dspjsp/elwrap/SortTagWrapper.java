/*
 * Lets a SortTag take its var, values, reverse and comparator attributes as expression strings
 * resolved when the tag starts, while id and scope go straight to the wrapped tag unevaluated.
 * String arguments are recorded in mIdToValue under ids 0, 3, 4 and 5. doStartTag evaluates them
 * onto the wrapped SortTag before running it. Through SortTaggable the wrapper also returns the
 * wrapped tag's sort result.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.SortTag;
import atg.taglib.dspjsp.SortTagResult;
import atg.taglib.dspjsp.SortTaggable;
import atg.taglib.dspjsp.TagAttributeTypes;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps a SortTag. String attribute values are kept as expressions and
 * evaluated onto the wrapped tag in doStartTag.
 */
public class SortTagWrapper
        implements TagAttributeTypes, SortTaggable, Tag {
    // -------------------------------------
    /**
     * Wrapped instance.
     */
    protected SortTag mWrapped = _createWrapped();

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
    protected SortTag _createWrapped() {
        return new SortTag();
    }

    // -------------------------------------
    @Override
    public int doEndTag()
            throws JspException {
        return mWrapped.doEndTag();
    }

    // -------------------------------------
    @Override
    public int doStartTag()
            throws JspException {
        evaluateExpressions();
        // Evaluating first means the sort starts with var, values, reverse and comparator already
        // set from their expressions.
        return mWrapped.doStartTag();
    }

    // -------------------------------------
    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    // -------------------------------------
    @Override
    public SortTagResult getSortTagResult() {
        // Code that holds this wrapper as a SortTaggable reads the wrapped tag's result here
        // without reaching the inner SortTag.
        return mWrapped.getSortTagResult();
    }

    // -------------------------------------
    @Override
    public void release() {
        initWrapper();
        // Dropping the map before releasing keeps expressions from an earlier use out of the next
        // doStartTag.
        mWrapped.release();
    }

    // -------------------------------------
    @Override
    public void setPageContext(PageContext pPageContext) {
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
     * Sets the value for property var.
     */

    public void setVar(String pValue) {
        if (mIdToValue == null) {
            mIdToValue = new HashMap();
        }
        // var takes only Strings, so every value is deferred; ids 1 and 2 are never stored because
        // id and scope bypass the map.
        mIdToValue.put(NumberTable.getInteger(0), pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property id.
     */

    public void setId(String pValue) {
        // id is applied at once and literally; it has no case in evaluateExpressions, so an
        // expression string here is never evaluated.
        mWrapped.setId(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property scope.
     */

    public void setScope(String pValue) {
        mWrapped.setScope(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property values.
     */

    public void setValues(Object pValue) {
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(3), pValue);
            return;
        }
        mWrapped.setValues(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property reverse.
     */

    public void setReverse(Object pValue)
            throws JspException {
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(4), pValue);
            return;
        }
        // The wrapped setter takes a primitive, so the coerced Boolean is unboxed; for example
        // Boolean.FALSE sets reverse to false immediately.
        Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
        mWrapped.setReverse(temp.booleanValue());
    }
    // -------------------------------------
    /**
     * Sets the value for property comparator.
     */

    public void setComparator(Object pValue)
            throws JspException {
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(5), pValue);
            return;
        }
        // A non-String comparator is coerced to Comparator and applied now, while a String waits
        // under id 5 for evaluation to Comparator.class.
        mWrapped.setComparator((Comparator) ExpressionEvaluatorManager.coerce(pValue, Comparator.class));
    }
    // -------------------------------------
    /**
     * Initializes the wrapper.
     */
    private void initWrapper() {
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

        if (mIdToValue == null) {
            return;
        }

        Iterator iterEntries = mIdToValue.entrySet().iterator();
        while (iterEntries.hasNext()) {
            Map.Entry entryCur = (Map.Entry) iterEntries.next();
            int idCur = ((Integer) entryCur.getKey()).intValue();

            // Cases exist only for ids 0, 3, 4 and 5, exactly the ids the setters insert.
            switch (idCur) {
                case(0): {
                    mWrapped.setVar((String) ExpressionEvaluatorManager.evaluate("var", (String) entryCur.getValue(), java.lang.String.class, this, pc));
                    break;
                }

                case(3): {
                    mWrapped.setValues((java.lang.Object) ExpressionEvaluatorManager.evaluate("values", (String) entryCur.getValue(), java.lang.Object.class, this, pc));
                    break;
                }

                case(4): {
                    // The evaluated Boolean is unboxed for the primitive setReverse, the same as
                    // the immediate path in setReverse.
                    mWrapped.setReverse(((Boolean) ExpressionEvaluatorManager.evaluate("reverse", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc)).booleanValue());
                    break;
                }

                case(5): {
                    // The expression must yield a Comparator or null; the cast follows the type
                    // requested from the evaluator.
                    mWrapped.setComparator((java.util.Comparator) ExpressionEvaluatorManager.evaluate("comparator", (String) entryCur.getValue(), java.util.Comparator.class, this, pc));
                    break;
                }

            }
        }
    }

}
