package atg.servlet.pagecompile.jsp11;

import atg.servlet.jsp.WebPools;
import atg.servlet.pagecompile.PageSGMLTree;
import atg.servlet.pagecompile.RenderContext;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 * A JSP taglib directive (&lt;%@ taglib uri="..." prefix="..." %&gt;): the
 * library is loaded while the page is parsed, so that the tags of its
 * prefix that follow are parsed as custom tags.
 */
public class JSPTagLibSGMLTree
  extends PageSGMLTree
  implements JSPConstants
{
  /** The error found loading the library, or null */
  String mError;
  String mErrorArg;

  public boolean expectsEndTag() { return false; }

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    // The library is loaded in init, during parsing, so the tags of this prefix that follow are
    // parsed as custom tags.
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    String uri = getAttributes().getAttributeStringValue("uri");
    String prefix = getAttributes().getAttributeStringValue("prefix");
    // Errors are kept and reported in renderInit, the first point with a render context to report
    // through.
    if (uri == null || prefix == null) {
      mError = "directiveTaglibMissingAttribute";
      return;
    }
    JSPParseContext ctx = (JSPParseContext) pContext;
    // The prefix and URI are trimmed before lookup, so spaces inside the quotes do not matter.
    TagLibSpec spec = new TagLibSpec(prefix.trim(), uri.trim(), pStartLine);
    try {
      if (spec.load(ctx.getWebApplication()))
        ctx.addTagLibSpec(spec);
      else {
        mError = "directiveTaglibNotFound";
        mErrorArg = uri;
      }
    }
    catch (Exception exc) {
      // A load failure is reported like a library that was not found, with the exception's message
      // after the URI.
      mError = "directiveTaglibNotFound";
      mErrorArg = uri + ": " + exc.getMessage();
    }
  }

  /** Returns the pools of tag libraries and tag handlers of the web application */
  static WebPools getWebPools()
  {
    return WebPools.getWebPools();
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    if (mError != null)
      pCtx.printError(this, mError, mErrorArg, sResourceBundle);
  }
}
