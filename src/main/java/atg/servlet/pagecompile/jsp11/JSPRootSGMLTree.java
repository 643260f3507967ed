package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageClassInfo;
import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.RenderContext;
import atg.servlet.pagecompile.RootSGMLTree;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 * The root of the tree of a JSP page. The standard actions (jsp:include,
 * jsp:useBean, ...) are the tags of the library JSPConstants.JSP_TAGLIB_URI
 * under the prefix "jsp"; the page's own scripting variables are in the
 * root's variable environment.
 */
public class JSPRootSGMLTree
  extends RootSGMLTree
  implements JSPConstants
{
  VariableEnvironment mVarEnv;

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    TagLibSpec spec = new TagLibSpec("jsp", JSP_TAGLIB_URI, 0);
    try {
      // If the library is not found, the page parses without standard actions; an exception while
      // loading stops parsing.
      if (spec.load(null))
        ((JSPParseContext) pContext).addTagLibSpec(spec);
    }
    catch (Exception exc) {
      throw new IllegalStateException("Cannot load the standard actions " + JSP_TAGLIB_URI + ": " + exc, exc);
    }
  }

  public void extractClassInfo(PageClassInfo pClassInfo)
  {
    super.extractClassInfo(pClassInfo);
    if (pClassInfo instanceof JSPPageClassInfo)
      ((JSPPageClassInfo) pClassInfo).mTagLibDictionary = ((JSPParseContext) getContext()).getTagLibDictionary();
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    try {
      // The root environment declares no variables and has no parent.
      mVarEnv = new VariableEnvironment(pCtx, this, null, null);
    }
    catch (PageCompileException exc) {
      pCtx.printErrorFinal(exc.getMessage());
    }
    // The environment is stored before the children's init, so their tags find the page
    // environment under this key.
    pCtx.getTagData().put(JSP_VAR_ENVIRONMENT_TAGDATA_KEY, mVarEnv);
    super.renderInit(pOut, pCtx);
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    // It is put back before the service pass, so the children find the same root environment under
    // the key again.
    if (mVarEnv != null)
      pCtx.getTagData().put(JSP_VAR_ENVIRONMENT_TAGDATA_KEY, mVarEnv);
    super.renderService(pOut, pCtx);
  }
}
