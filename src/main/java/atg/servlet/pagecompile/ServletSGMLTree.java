package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * A SERVLET tag: a droplet given as a component (bean or name attribute),
 * a page (src attribute), or a servlet class (code attribute) that the
 * page makes an instance of.
 */
public class ServletSGMLTree
  extends DropletSGMLTree
{
  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    super.renderInit(pOut, pCtx);
    String code = attribute("code");
    // The code attribute is used only when no servlet is named; the class needs an accessible
    // no-argument constructor.
    if (code != null && getServletName() == null)
      pCtx.initOut.println("    _droplet" + mId + ".setServlet(new " + code.trim() + "());");
  }

  void printServiceCall(RenderContext pCtx)
  {
    // This must match renderInit: a servlet made from code is called directly.
    if (attribute("code") != null && getServletName() == null)
      pCtx.println("_droplet" + mId + ".service(request, response);");
    else
      super.printServiceCall(pCtx);
  }
}
