package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * This class is responsible for rendering the inner class for a page
 */
public interface ClassRenderer
  extends PageRenderer
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/ClassRenderer.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * An interface for rendering the inner class.
   */
  public void renderInnerClass (PrintWriter pWriter, RenderContext pCtx);
}
