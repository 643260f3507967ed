/*
 * Lets the go tag's string attributes be EL expressions, and also exposes the wrapped tag's
 * rendering and form-tag registration calls through TagRender and GoTagInterface. The setters for
 * href, method, synchronized, acceptcharset, classattr, enctype, id and sendreferer only store
 * their String under an integer id. doStartTag evaluates each stored entry against the page
 * context, passes it to the matching wrapped setter, then delegates. The boolean
 * requiresSessionConfirmation goes straight through, and render and add-tag calls are forwarded
 * unchanged. setPageContext must precede doStartTag, and release clears wrapper state before
 * releasing the wrapped tag.
 */
package atg.taglib.dspjsp.elwrap;

import org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.droplet.FormEventReceiver;
import atg.droplet.TagConverter;
import atg.taglib.dspjsp.GoTag;
import atg.taglib.dspjsp.GoTagInterface;
import atg.taglib.dspjsp.TagRender;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class GoTagWrapper implements Tag, TagRender, GoTagInterface {

	/**
	 * Created through the factory during field initialization. An overriding _createWrapped
	 * therefore runs before subclass fields are initialized and sees them at their defaults.
	 */
	protected GoTag mWrapped = _createWrapped();

	/**
	 * Construct and return an instance of the wrapped non-ELwrap DSP JSP tag.
	 * 
	 * This construction method can be overridden by subclasses to customize the
	 * behavior of this tag without having to rewrite the entire wrapper.
	 */
	protected GoTag _createWrapped() {
		return new GoTag();
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so evaluateExpressions has a context to evaluate in. It stays null if setPageContext is
	 * not called, and release sets it back to null.
	 */
	transient javax.servlet.jsp.PageContext mPageContext_;

	/**
	 * A lazily created map from attribute id to raw expression string. Null means no expression
	 * attribute was set since creation or the last release.
	 */
	HashMap mIdToValue;

	/**
	 * Forwards form-tag registration to the wrapped tag with every argument unchanged, including
	 * the caller's renderer rather than this wrapper.
	 */
	public FormEventReceiver doAddTag(TagRender renderer,
			String tagName, String name, String value, String label, int order,
			String target, TagConverter converter,
			Properties properties) throws IOException,
			ServletException {
		return mWrapped.doAddTag(renderer, tagName, name, value, label, order,
				target, converter, properties);
	}

	public int doEndTag() throws javax.servlet.jsp.JspException {
		return mWrapped.doEndTag();
	}

	/**
	 * Evaluation must come before delegation, otherwise the wrapped tag would start without the
	 * evaluated attribute values.
	 */
	public int doStartTag() throws javax.servlet.jsp.JspException {
		evaluateExpressions();
		return mWrapped.doStartTag();
	}

	public String encodeName(String name) {
		return mWrapped.encodeName(name);
	}

	public javax.servlet.jsp.tagext.Tag getParent() {
		return mWrapped.getParent();
	}

	/**
	 * Wrapper state is cleared first so expressions set before release are not evaluated again;
	 * the wrapped tag then resets its own state.
	 */
	public void release() {
		initWrapper();
		mWrapped.release();
	}

	public void renderTag(String tagName, java.util.Map attributes)
			throws IOException {
		mWrapped.renderTag(tagName, attributes);
	}

	public void renderTagAttributes(java.util.Map attributes)
			throws IOException {
		mWrapped.renderTagAttributes(attributes);
	}

	public int renderTagEnd(String tagName) throws IOException {
		return mWrapped.renderTagEnd(tagName);
	}

	public int renderTagStart(String tagName, java.util.Map attributes)
			throws IOException {
		return mWrapped.renderTagStart(tagName, attributes);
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
	 * A later call overwrites the earlier string under the same id, so only the last href
	 * expression is evaluated.
	 */
	public void setHref(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(0), pValue);
	}

	public void setMethod(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(1), pValue);
	}

	public void setSynchronized(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(2), pValue);
	}

	/**
	 * Not stored for evaluation, since a boolean cannot hold an expression string.
	 */
	public void setRequiresSessionConfirmation(boolean pValue) {
		mWrapped.setRequiresSessionConfirmation(pValue);
	}

	public void setAcceptcharset(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(4), pValue);
	}

	public void setClassattr(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(5), pValue);
	}

	public void setEnctype(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(6), pValue);
	}

	public void setId(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(7), pValue);
	}

	public void setSendreferer(String pValue) {
		if (mIdToValue == null)
			mIdToValue = new HashMap();
		mIdToValue.put(NumberTable.getInteger(8), pValue);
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
			// Ids 0 to 2 and 4 to 8 match the setters above; any other key falls to default and is
			// ignored.
			switch (idCur) {
			case 0:
				mWrapped.setHref((String) ExpressionEvaluatorManager.evaluate(
						"href", (String) entryCur.getValue(), String.class,
						this, pc));
				break;
			case 1:
				mWrapped.setMethod((String) ExpressionEvaluatorManager
						.evaluate("method", (String) entryCur.getValue(),
								String.class, this, pc));
				break;
			case 2:
				mWrapped.setSynchronized((String) ExpressionEvaluatorManager
						.evaluate("synchronized", (String) entryCur.getValue(),
								String.class, this, pc));
				break;
			case 4:
				mWrapped.setAcceptcharset((String) ExpressionEvaluatorManager
						.evaluate("acceptcharset", (String) entryCur.getValue(), String.class, this,
								pc));
				break;
			case 5:
				mWrapped.setClassattr((String) ExpressionEvaluatorManager
						.evaluate("classattr", (String) entryCur.getValue(),
								String.class, this, pc));
				break;
			case 6:
				mWrapped.setEnctype((String) ExpressionEvaluatorManager
						.evaluate("enctype", (String) entryCur.getValue(),
								String.class, this, pc));
				break;
			case 7:
				mWrapped.setId((String) ExpressionEvaluatorManager.evaluate(
						"id", (String) entryCur.getValue(), String.class, this,
						pc));
				break;
			case 8:
				mWrapped.setSendreferer((String) ExpressionEvaluatorManager
						.evaluate("sendreferer", (String) entryCur.getValue(), String.class, this,
								pc));
				break;
			default:
				break;
			}
		}
	}
}
