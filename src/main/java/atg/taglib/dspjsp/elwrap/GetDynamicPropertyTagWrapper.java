/*
 * Lets the dynamicBean attribute be given as an EL expression string. A String value is held in a
 * map under integer id 0, and doStartTag evaluates it against the page context and passes the
 * result to the wrapped tag before delegating. Non-String bean values and the property name go
 * straight to the wrapped tag. setPageContext must be called before doStartTag. release clears the
 * stored expression and the page context, then releases the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.GetDynamicPropertyTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class GetDynamicPropertyTagWrapper implements Tag {

	protected GetDynamicPropertyTag mWrapped = _createWrapped();

	/**
	 * Construct and return an instance of the wrapped non-ELwrap DSP JSP tag.
	 * 
	 * This construction method can be overridden by subclasses to customize the
	 * behavior of this tag without having to rewrite the entire wrapper.
	 */
	protected GetDynamicPropertyTag _createWrapped() {
		return new GetDynamicPropertyTag();
	}

	private static final long serialVersionUID = 1L;

	transient javax.servlet.jsp.PageContext mPageContext_;

	HashMap mIdToValue;

	public int doEndTag() throws javax.servlet.jsp.JspException {
		return mWrapped.doEndTag();
	}

	public int doStartTag() throws javax.servlet.jsp.JspException {
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public javax.servlet.jsp.tagext.Tag getParent() {
		return mWrapped.getParent();
	}

	public void release() {
		initWrapper();
		mWrapped.release();
	}

	public void setPageContext(
			javax.servlet.jsp.PageContext pContext) {
		mPageContext_ = pContext;
		mWrapped.setPageContext(pContext);
	}

	public void setParent(javax.servlet.jsp.tagext.Tag pParent) {
		mWrapped.setParent(pParent);
	}

	/**
	 * Only a String counts as an expression, so null or any other object reaches the wrapped tag
	 * at once. A second String replaces the first under id 0.
	 */
	public void setDynamicBean(Object pValue) {
		if (!(pValue instanceof String)) {
			mWrapped.setDynamicBean(pValue);
		} else {
			if (mIdToValue == null)
				mIdToValue = new HashMap();
			mIdToValue.put(NumberTable.getInteger(0), pValue);
		}
	}

	public void setPropertyName(String pValue) {
		mWrapped.setPropertyName(pValue);
	}

	private void initWrapper() {
		mPageContext_ = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext_;
		if (mIdToValue == null)
			return;
		Iterator iterEntries = mIdToValue.entrySet().iterator();
		while (iterEntries.hasNext()) {
			Map.Entry entryCur = (Map.Entry) iterEntries.next();
			int idCur = ((Integer) entryCur.getKey()).intValue();
			// The result is requested as Object, so the expression may yield any bean. Keys other
			// than 0 fall to default and are ignored.
			switch (idCur) {
			case 0:
				mWrapped
						.setDynamicBean(ExpressionEvaluatorManager.evaluate(
								"dynamicBean", (String) entryCur.getValue(),
								Object.class, this, pc));
				break;
			default:
				break;
			}
		}
	}
}
