package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;

/**
 * A tag that takes HTML attributes from nested dsp:tagAttribute tags, in
 * addition to its own.
 */
public interface TagAttributable
{
  /** Adds the attribute to those the tag writes; a null value writes none. */
  public void addTagAttribute(String pName, Object pValue)
    throws JspException;
}
