package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagData;

/**
 * dsp:getvalueof: publishes the value of a bean property, a parameter or a
 * value as an attribute, under var (or id) in the given scope, for
 * expressions and scripts of the page. vartype (or idtype) is the type the
 * scripting variable is declared with.
 */
public class GetValueOfTag extends GenericTag
{
  String mVar;
  /**
   * Page scope by default. release sets it back.
   */
  int mScope = PageContext.PAGE_SCOPE;
  String mVartype;
  String mBean;
  String mParam;
  Object mValue;
  /**
   * This tells a value given as null from no value, so value="${null}" still counts as given.
   */
  boolean mValueSet;

  public String getVar() { return mVar; }
  public void setVar(String pVar) { mVar = pVar; }
  /**
   * id is another name for var.
   */
  public String getId() { return getVar(); }
  public void setId(String pId) { setVar(pId); }
  public int getIntScope() { return mScope; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  /** The declared type of the scripting variable (java.lang.Object unless given). */
  public String getVartype() { return mVartype; }
  public void setVartype(String pVartype) { mVartype = pVartype; }
  public void setIdtype(String pIdtype) { setVartype(pIdtype); }

  public void setBean(String pBean) { mBean = pBean; }
  public void setParam(String pParam) { mParam = pParam; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }

  public int doStartTag() throws JspException
  {
    Object value = Utils.getValue(getPageContext(), mBean, mParam, mValue, mValueSet,
                                  Constants.GETVALUEOF_BAD_ATTRIBUTES);
    if (mVar != null) {
      // A null value removes the attribute, so an earlier value in that scope does not remain.
      if (value == null)
        getPageContext().removeAttribute(mVar, mScope);
      else
        getPageContext().setAttribute(mVar, value, mScope);
    }
    // The body is evaluated and sees the variable.
    return EVAL_BODY_INCLUDE;
  }

  public void release()
  {
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
    mVartype = null;
    mBean = null;
    mParam = null;
    mValue = null;
    mValueSet = false;
  }

  /** Declares the variable with the vartype (or idtype) given, else Object. */
  public static class TEI extends VarIdTEI
  {
    protected String getIdType(TagData pData)
    {
      String type = pData.getAttributeString("vartype");
      // vartype wins when both vartype and idtype are given.
      if (type == null)
        type = pData.getAttributeString("idtype");
      return type == null ? "java.lang.Object" : type;
    }

    protected String getTagName() { return "getvalueof"; }

    protected boolean isRequired() { return true; }
  }
}
