package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageSGMLTree;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;

/**
 * The escaped JSP start &lt;\%: written as &lt;% in the page.
 */
public class EscapedSGMLTree
  extends PageSGMLTree
{
  public boolean expectsEndTag() { return false; }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderToOffset(getStartOffset(), getStartLine());
    pCtx.println("out.print(\"<%\");");
    pCtx.skipToOffset(getEndOffset());
  }
}
