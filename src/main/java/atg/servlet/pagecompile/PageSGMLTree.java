package atg.servlet.pagecompile;

import atg.sgmlparser.TagSGMLTree;

import java.io.PrintWriter;

/**
 * A tag of a page with no content of its own, such as a server side
 * include command, that generates code for the page's servlet. By default
 * the tag's text is left out of the page and nothing else is written.
 */
public class PageSGMLTree
  extends TagSGMLTree
  implements PageRenderer
{
  public void extractClassInfo(PageClassInfo pClassInfo) { }

  public void renderClass(PrintWriter pOut, RenderContext pCtx) { }

  public void renderInit(PrintWriter pOut, RenderContext pCtx) { }

  /** Writes the content before the tag and leaves the tag out */
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    // Without this call, the content before the tag would be copied later along with the tag's own
    // text, since the offset would not move past it.
    pCtx.renderPreceedingContent(this);
  }
}
