package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.TagAttributeTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps a TagAttributeTag. String attribute values are kept as expressions and
 * evaluated onto the wrapped tag in doStartTag.
 */
public class TagAttributeTagWrapper
        implements IterationTag, Serializable {
    // -------------------------------------
    /**
     * Wrapped instance.
     */
    protected TagAttributeTag mWrapped = _createWrapped();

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
    protected TagAttributeTag _createWrapped() {
        return new TagAttributeTag();
    }

    // -------------------------------------
    public int doAfterBody()
            throws JspException {
        return mWrapped.doAfterBody();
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
        // The deferred value expression has to be evaluated before the wrapped tag starts.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    // -------------------------------------
    @Override
    public Tag getParent() {
        return mWrapped.getParent();
    }

    // -------------------------------------
    @Override
    public void release() {
        // Clears deferred state so a reused wrapper does not apply an old value expression.
        initWrapper();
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
     * Sets the value for property name.
     */

    public void setName(String pValue) {
        // The name goes straight to the wrapped tag and is never evaluated as an expression.
        mWrapped.setName(pValue);
    }
    // -------------------------------------
    /**
     * Sets the value for property value.
     */

    public void setValue(Object pValue) {
        // Only a String is deferred as an expression; other objects, including null, reach the
        // wrapped tag unchanged.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            // Id 1 is used because name, which would take id 0, is not deferred; it must match
            // case 1 below.
            mIdToValue.put(NumberTable.getInteger(1), pValue);
            return;
        }
        mWrapped.setValue(pValue);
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

        // No value expression was set, so there is nothing to do.
        if (mIdToValue == null) {
            return;
        }

        Iterator iterEntries = mIdToValue.entrySet().iterator();
        while (iterEntries.hasNext()) {
            Map.Entry entryCur = (Map.Entry) iterEntries.next();
            int idCur = ((Integer) entryCur.getKey()).intValue();

            switch (idCur) {
                // Only id 1 is handled; the result is evaluated to Object, so any type can come
                // out of the expression.
                case(1): {
                    mWrapped.setValue((java.lang.Object) ExpressionEvaluatorManager.evaluate("value", (String) entryCur.getValue(), java.lang.Object.class, this, pc));
                    break;
                }

            }
        }
    }

}
