package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * A node of a page tree that generates code for the page's servlet class.
 * The page processor walks the tree once for each part of the class:
 * extractClassInfo gathers what the page declares about its class (its
 * imports, superclass, directives), renderClass writes members of the
 * class, renderInit writes the code that runs when the servlet is made,
 * and renderService the code of the service method.
 */
public interface PageRenderer
{
  /** Records what the node declares about the page's class */
  public void extractClassInfo(PageClassInfo pClassInfo);

  /** Writes members of the page's class */
  public void renderClass(PrintWriter pOut, RenderContext pCtx);

  /** Writes code that runs when the page's servlet is made (to pCtx.initOut) */
  public void renderInit(PrintWriter pOut, RenderContext pCtx);

  /** Writes the node's code in the service method */
  public void renderService(PrintWriter pOut, RenderContext pCtx);
}
