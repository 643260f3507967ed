package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * This tree class renders applet tags with parameter rendering
 * turned on for their content.
 */
public class AppletSGMLTree
  extends RewritePropertySGMLTree
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/AppletSGMLTree.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Renders the service method of this tag and it's children,
   * with parameter rendering turned on.
   */
  public void renderService (PrintWriter pOut,
                          RenderContext pCtx)
  {
    // The previous flag is saved and restored so that parameter rendering stays on only within
    // this applet.
    boolean oldRenderParams = pCtx.renderParams;
    pCtx.renderParams = true;
    super.renderService (pOut, pCtx);
    // This is not in a finally block; an exception from the superclass leaves renderParams set to
    // true.
    pCtx.renderParams = oldRenderParams;
  }

  public boolean expectsEndTag()
  {
    return true;
  }
}
