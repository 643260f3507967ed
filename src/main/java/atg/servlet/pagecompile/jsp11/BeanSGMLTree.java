package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageProcessor;
import atg.servlet.pagecompile.PageSGMLTree;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;

/**
 * A BEAN tag: it declares a local variable (name attribute) of a bean
 * class (type attribute), found in its scope (scope attribute: request,
 * session, or page for this page alone) or, if there is none there yet,
 * made with the class's public constructor and put there.
 */
public class BeanSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    String name = getAttributes().getAttributeStringValue("name");
    String type = getAttributes().getAttributeStringValue("type");
    String scope = getAttributes().getAttributeStringValue("scope");
    if (name == null || type == null) {
      pCtx.printError(getStartLine(), "patternBean");
      return;
    }
    name = name.trim();
    type = type.trim();
    String key = "\"" + PageProcessor.toJavaString(name) + "\"";
    // Any scope other than session or request, including none, gives no holder, so the bean is
    // made anew each time the page is served.
    String holder = "session".equals(scope) ? "request.getSession()" : "request".equals(scope) ? "request" : null;
    // Example: name cart, type Cart and scope session give Cart cart = (Cart)
    // request.getSession().getAttribute("cart");
    pCtx.println(type + " " + name + " = " + (holder == null ? "null" : "(" + type + ") " + holder + ".getAttribute(" + key + ")") + ";");
    pCtx.println("if (" + name + " == null) {");
    // The type needs a public no-argument constructor.
    pCtx.println("  " + name + " = new " + type + "();");
    if (holder != null)
      pCtx.println("  " + holder + ".setAttribute(" + key + ", " + name + ");");
    pCtx.println("}");
  }
}
