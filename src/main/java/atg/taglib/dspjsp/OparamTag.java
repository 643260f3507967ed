package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:oparam: an open parameter of the enclosing droplet. While the
 * droplet collects its parameters the oparam only tells its name; its body
 * is shown when the droplet renders that open parameter.
 */
public class OparamTag extends GenericTag
{
  String mName;

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  public int doStartTag() throws JspException
  {
    DropletTagInterface droplet =
      (DropletTagInterface)TagSupport.findAncestorWithClass(this, DropletTagInterface.class);
    if (droplet == null)
      throw new JspException(Constants.OPARAM_TAG_NOT_ENCLOSED);
    // While the droplet collects parameters, the oparam only registers its name, and its body is
    // not run.
    if (droplet.isCollectingParams()) {
      droplet.addOparamName(mName);
      return SKIP_BODY;
    }
    // On a rendering pass, the body runs only for the open parameter the droplet is rendering now.
    return droplet.isRenderingOparam(mName) ? EVAL_BODY_INCLUDE : SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mName = null;
  }
}
