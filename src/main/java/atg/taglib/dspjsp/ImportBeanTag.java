package atg.taglib.dspjsp;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * dsp:importbean: imports a component into the page, so later tags can name
 * it by the last part of its path, and publishes the component itself as
 * an attribute for expressions, under var (default: that same short name)
 * in the given scope (default page).
 */
public class ImportBeanTag extends GenericTag
{
  String mBean;
  String mVar;
  int mScope = PageContext.PAGE_SCOPE;

  /** The absolute path of the component. */
  public String getBean() { return mBean; }
  public void setBean(String pBean) { mBean = pBean; }

  /** The attribute name for the component. */
  public String getVar() { return mVar; }
  public void setVar(String pVar) { mVar = pVar; }

  public int getIntScope() { return mScope; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  public int doStartTag() throws JspException
  {
    // Null and relative paths are rejected before anything is imported.
    if (mBean == null || !mBean.startsWith("/"))
      throw new JspException("importbean: the bean attribute must be an absolute component path, not \"" +
                             mBean + "\"");
    // The import is recorded even if the component does not resolve.
    String name = ImportedBeans.addImport(getPageContext(), mBean);
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    // The request resolves the name when there is one, else the global Nucleus does. With neither,
    // nothing is published.
    Object component = (request != null) ? request.resolveName(mBean)
      : (Nucleus.getGlobalNucleus() == null ? null : Nucleus.getGlobalNucleus().resolveName(mBean));
    // The attribute name defaults to the short name, e.g. "Profile".
    if (component != null)
      getPageContext().setAttribute(mVar == null ? name : mVar, component, mScope);
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mBean = null;
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
  }
}
