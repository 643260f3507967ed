/*
 * Lets the bean, param and value attributes carry EL expressions. Their setters store the String
 * in a map under ids 5, 6 and 7, and doStartTag evaluates each entry against the page context,
 * hands the result to the matching setter on the wrapped tag, then delegates. id, var, scope,
 * idtype and vartype pass through unevaluated, as does a non-String value. release drops the
 * stored expressions and the page context before releasing the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.taglib.dspjsp.GetValueOfTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class GetValueOfTagWrapper implements Tag {

	protected GetValueOfTag mWrapped = _createWrapped();

	/**
	 * Construct and return an instance of the wrapped non-ELwrap DSP JSP tag.
	 * 
	 * This construction method can be overridden by subclasses to customize the
	 * behavior of this tag without having to rewrite the entire wrapper.
	 */
	protected GetValueOfTag _createWrapped() {
		return new GetValueOfTag();
	}

	private static final long serialVersionUID = 1L;

	transient javax.servlet.jsp.PageContext mPageContext_;

	/**
	 * Each setter's id must match a case in evaluateExpressions. An id with no case is dropped by
	 * the default branch without being evaluated.
	 */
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

	public void setId(String pValue) {
		mWrapped.setId(pValue);
	}

	public void setVar(String pValue) {
		mWrapped.setVar(pValue);
	}

	public void setScope(String pValue) {
		mWrapped.setScope(pValue);
	}

	public void setIdtype(String pValue) {
		mWrapped.setIdtype(pValue);
	}

	public void setVartype(String pValue) {
		mWrapped.setVartype(pValue);
	}

	public void setBean(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(5), pValue);
	}

	public void setParam(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(6), pValue);
	}

	/**
	 * Only a String is treated as an expression. For example, an Integer 3 is set on the wrapped
	 * tag directly, while the string "${x}" waits for doStartTag.
	 */
	public void setValue(Object pValue) {
		if (!(pValue instanceof String)) {
			mWrapped.setValue(pValue);
		} else {
			if (mIdToValue == null)
				mIdToValue = new HashMap();
			mIdToValue.put(NumberTable.getInteger(7), pValue);
		}
	}

	private void initWrapper() {
		mPageContext_ = null;
		mIdToValue = null;
	}

	private void evaluateExpressions() throws JspException {
		PageContext pc = mPageContext_;
		if (mIdToValue == null)
			return;
		// HashMap order is unspecified, so the wrapped setters may run in any order relative to
		// how the attributes were set. Entries stay until release, so every doStartTag before then
		// evaluates them again.
		Iterator iterEntries = mIdToValue.entrySet().iterator();
		while (iterEntries.hasNext()) {
			Map.Entry entryCur = (Map.Entry) iterEntries.next();
			int idCur = ((Integer) entryCur.getKey()).intValue();
			switch (idCur) {
			case 5:
				mWrapped.setBean((String) ExpressionEvaluatorManager.evaluate(
						"bean", (String) entryCur.getValue(), String.class,
						this, pc));
				break;
			case 6:
				mWrapped.setParam((String) ExpressionEvaluatorManager.evaluate(
						"param", (String) entryCur.getValue(), String.class,
						this, pc));
				break;
			case 7:
				mWrapped.setValue(ExpressionEvaluatorManager.evaluate("value",
						(String) entryCur.getValue(), Object.class, this, pc));
				break;
			default:
				break;
			}
		}
	}
}
