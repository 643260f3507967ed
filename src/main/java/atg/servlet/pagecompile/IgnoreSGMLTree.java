package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * This class serves as a base class for tags that do nothing at service
 * time.
 *
 **/

public class IgnoreSGMLTree extends PageSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/IgnoreSGMLTree.java#2 $$Change: 878943 $";

  /**
   * Emits only the content before this tag; the tag itself produces no runtime code.
   */
  public void renderService(PrintWriter out, RenderContext ctx)
  {
    ctx.renderPreceedingContent(this);
  }
}
