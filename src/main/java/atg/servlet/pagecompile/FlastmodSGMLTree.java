package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * The server side include command flastmod: it writes when the file its
 * file or virtual attribute names was last changed, in the format set by
 * the config command.
 */
public class FlastmodSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    AttributeValue file = getAttributes().getAttributeValue("file");
    // When the tag has both, file wins over virtual.
    if (file == null)
      file = getAttributes().getAttributeValue("virtual");
    // With neither attribute, an error is reported and no code is written.
    if (file == null) {
      pCtx.printError(getStartLine(), "patternFlastmodSSI");
      return;
    }
    pCtx.print("out.print(atg.servlet.ServletUtil.fileLastMod(request, ");
    pCtx.printCodeAttributeValue(file);
    pCtx.out.println("));");
  }
}
