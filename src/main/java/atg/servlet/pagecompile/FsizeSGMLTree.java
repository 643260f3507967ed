package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * This class is used to print the size of a file inside a doc at runtime
 **/

public class FsizeSGMLTree extends PageSGMLTree
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/FsizeSGMLTree.java#2 $$Change: 878943 $";

  /**
   * This method prints out a preceding context, and then a call
   * to print the size of the file.
   **/
  public void renderService(PrintWriter out, RenderContext ctx)
  {
    // Verify the ssi tag has a FILE or VIRTUAL param
    AttributeValue file = null;

    ctx.renderPreceedingContent(this);


    // "file" is checked before "virtual", so "file" wins if both are given. If neither is present,
    // an error is reported and no code is emitted.
    if ((file=getAttributes().getAttributeValue("file")) == null &&
        (file=getAttributes().getAttributeValue("virtual")) == null)
        ctx.printError(getStartLine(), "patternFsizeSSI");
    else 
      ctx.print("out.print(atg.servlet.ServletUtil.fileSize(request, \""+
                file.getValue()+
                "\"));");
  }
}
