package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * This class is used to include files in a doc at runtime
 **/

public class IncludeSGMLTree extends PageSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/IncludeSGMLTree.java#2 $$Change: 878943 $";

  /**
   * This method prints out a preceding context, and then a call
   * to include the file.
   **/
  public void renderService(PrintWriter out, RenderContext ctx)
  {
    // Verify the include tag has a FILE or VIRTUAL param

    AttributeValue file = null;

    ctx.renderPreceedingContent (this);

    
    // Unlike FsizeSGMLTree, "virtual" is checked first, and the value is written through
    // printCodeAttributeValue rather than as a quoted literal.
    if ((file=getAttributes().getAttributeValue("virtual")) == null &&
      (file=getAttributes().getAttributeValue("file")) == null)
      ctx.printError(getStartLine(), "patternIncludeSSI");
    else {
      ctx.print("ServletUtil.embed(");
      ctx.printCodeAttributeValue (file);
      ctx.out.println(", request, response);");
    }
  }
}
