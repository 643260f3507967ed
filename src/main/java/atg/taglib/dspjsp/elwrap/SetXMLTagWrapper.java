package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.SetXMLTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps a SetXMLTag. String attribute values are kept as expressions and
 * evaluated onto the wrapped tag in doStartTag.
 */
public class SetXMLTagWrapper implements Tag {
    // -------------------------------------
    /**
     * Wrapped instance.
     */
    protected SetXMLTag mWrapped = _createWrapped();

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
    protected SetXMLTag _createWrapped() {
        return new SetXMLTag();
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
        // Stored expressions have to be applied before the wrapped tag runs its start logic.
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
        // Dropping stored expressions keeps them from leaking into the next use of a reused tag.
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
     * Sets the value for property value.
     */

    public void setValue(Object pValue)
            throws JspException {
        // A String is treated as an expression evaluated to Boolean in doStartTag; other values
        // are coerced to Boolean now and may throw JspException.
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(0), pValue);
            return;
        }
        Boolean temp = ((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
        mWrapped.setValue(temp);
    }
    // -------------------------------------
    /**
     * Sets the value for property useXmlParamDelimiter.
     */

    public void setUseXmlParamDelimiter(Object pValue)
            throws JspException {
        if (pValue instanceof String) {
            if (mIdToValue == null) {
                mIdToValue = new HashMap();
            }
            mIdToValue.put(NumberTable.getInteger(1), pValue);
            return;
        }
        // Non-string values are coerced to Boolean immediately, the same as the value attribute.
        mWrapped.setUseXmlParamDelimiter((Boolean) ExpressionEvaluatorManager.coerce(pValue, Boolean.class));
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

        // Nothing was set as a string, so there is nothing to evaluate.
        if (mIdToValue == null) {
            return;
        }

        // Iteration order is not defined; the two attributes may be applied in either order.
        Iterator iterEntries = mIdToValue.entrySet().iterator();
        while (iterEntries.hasNext()) {
            Map.Entry entryCur = (Map.Entry) iterEntries.next();
            int idCur = ((Integer) entryCur.getKey()).intValue();

            // Case ids must match the ids used by setValue (0) and setUseXmlParamDelimiter (1).
            switch (idCur) {
                case(0): {
                    mWrapped.setValue((Boolean) ExpressionEvaluatorManager.evaluate("value", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc));
                    break;
                }

                case(1): {
                    mWrapped.setUseXmlParamDelimiter((Boolean) ExpressionEvaluatorManager.evaluate("useXmlParamDelimiter", (String) entryCur.getValue(), java.lang.Boolean.class, this, pc));
                    break;
                }

            }
        }
    }

}
