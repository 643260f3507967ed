package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.jstl.core.Config;
import javax.servlet.jsp.jstl.fmt.LocalizationContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * dsp:setLayeredBundle: like fmt:setBundle, makes a layered resource bundle
 * the one fmt:message uses in the scope (default page), or publishes it
 * under var.
 */
public class SetLayeredBundleTag extends TagSupport
{
  String mBasename;
  String mLocale;
  String mVar;
  int mScope = PageContext.PAGE_SCOPE;

  public void setBasename(String pBasename) { mBasename = pBasename; }
  public void setLocale(String pLocale) { mLocale = pLocale; }
  public void setVar(String pVar) { mVar = pVar; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  public int doEndTag() throws JspException
  {
    // A missing bundle still installs an empty LocalizationContext, so fmt:message finds a context
    // instead of an older one.
    LocalizationContext context = LayeredBundleTag.getLayeredContext(pageContext, mBasename, mLocale);
    if (context == null)
      context = new LocalizationContext();
    // Without var, the bundle becomes the scope's default for fmt tags. With var, it is only
    // published.
    if (mVar == null)
      Config.set(pageContext, Config.FMT_LOCALIZATION_CONTEXT, context, mScope);
    else
      pageContext.setAttribute(mVar, context, mScope);
    return EVAL_PAGE;
  }

  public void release()
  {
    super.release();
    mBasename = mLocale = mVar = null;
    // Scope falls back to page, matching the field's initial value.
    mScope = PageContext.PAGE_SCOPE;
  }
}
