package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:tagAttribute: gives the enclosing tag (an input, select or other
 * TagAttributable tag) one more HTML attribute, name and value.
 */
public class TagAttributeTag extends GenericTag implements IterationTag
{
  String mName;
  Object mValue;

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; }

  public int doStartTag() throws JspException
  {
    // Attaches to the nearest TagAttributable ancestor, not necessarily the direct parent.
    TagAttributable owner =
      (TagAttributable)TagSupport.findAncestorWithClass(this, TagAttributable.class);
    if (owner == null)
      throw new JspException("The tagAttribute tag " + mName +
                             " must be enclosed in a tag that takes attributes, such as input or select");
    // A null name or value is passed on unchanged. The owner decides what it writes.
    owner.addTagAttribute(mName, mValue);
    return SKIP_BODY;
  }

  /**
   * The body never repeats.
   */
  public int doAfterBody() throws JspException
  {
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mName = null;
    mValue = null;
  }
}
