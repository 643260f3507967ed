package atg.servlet.pagecompile;

import java.io.PrintWriter;

/**
 * The server side include command echo: it writes the variable its var
 * attribute names: DATE_LOCAL, DATE_GMT, LAST_MODIFIED (in the format set
 * by the config command), DOCUMENT_NAME, DOCUMENT_URI,
 * QUERY_STRING_UNESCAPED, REMOTE_ADDR, SERVER_NAME, or else the request
 * parameter of that name.
 */
public class EchoSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    String var = getAttributes().getAttributeStringValue("var");
    if (var == null) {
      pCtx.printError(getStartLine(), "patternEchoSSI");
      return;
    }
    // Names match case-sensitively after trimming. Any other name, such as "date_local", writes
    // the request parameter of that name, HTML-escaped.
    var = var.trim();
    String code;
    // LAST_MODIFIED is fixed when the page is compiled, because the time goes into the code as a
    // literal.
    if (var.equals("DATE_LOCAL"))
      code = "ServletUtil.formattedDate(request, System.currentTimeMillis(), java.util.TimeZone.getDefault())";
    else if (var.equals("DATE_GMT"))
      code = "ServletUtil.formattedDate(request, System.currentTimeMillis(), java.util.TimeZone.getTimeZone(\"GMT\"))";
    else if (var.equals("LAST_MODIFIED"))
      code = "ServletUtil.formattedDate(request, " + pCtx.getLastModifiedTime() + "L, java.util.TimeZone.getDefault())";
    else if (var.equals("DOCUMENT_NAME")) {
      String name = pCtx.getInputName();
      // Only the last path segment is kept: "/docs/index.jhtml" gives "index.jhtml", and a name
      // without "/" is kept whole.
      code = "\"" + PageProcessor.toJavaString(name.substring(name.lastIndexOf('/') + 1)) + "\"";
    }
    else if (var.equals("DOCUMENT_URI"))
      code = "request.getRequestURI()";
    else if (var.equals("QUERY_STRING_UNESCAPED"))
      code = "request.getQueryString()";
    else if (var.equals("REMOTE_ADDR"))
      code = "request.getRemoteAddr()";
    else if (var.equals("SERVER_NAME"))
      code = "request.getServerName()";
    else
      code = "ServletUtil.escapeHtmlString(request.getParameter(\"" + PageProcessor.toJavaString(var) + "\"))";
    pCtx.println("out.print(ServletUtil.toString(" + code + "));");
  }
}
