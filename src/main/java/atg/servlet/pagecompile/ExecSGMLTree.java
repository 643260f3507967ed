package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * The server side include command exec: it runs the CGI program its cgi
 * attribute names (through the page compile servlet's CGI servlet) and
 * writes its output in the page.
 */
public class ExecSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    AttributeValue cgi = getAttributes().getAttributeValue("cgi");
    // Without a cgi attribute, an error is reported and no code is written for the command.
    if (cgi == null) {
      pCtx.printError(getStartLine(), "patternExecSSI");
      return;
    }
    // The cgi value may be dynamic; it is evaluated when the page is served.
    pCtx.print("ServletUtil.execCgi(request, response, ");
    pCtx.printCodeAttributeValue(cgi);
    pCtx.out.println(", true);");
  }
}
