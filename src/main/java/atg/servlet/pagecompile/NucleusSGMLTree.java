package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * A NUCLEUS tag: it gives the page's Java code a component. When the page
 * is served the component its bean attribute names is resolved into the
 * local variable its name attribute names, of the class its type
 * attribute names (Object if none).
 */
public class NucleusSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    AttributeValue bean = getAttributes().getAttributeValue("bean");
    String name = getAttributes().getAttributeStringValue("name");
    String type = getAttributes().getAttributeStringValue("type");
    // Without a bean or a name, no declaration is written and an error is reported at the tag's
    // line.
    if (bean == null || name == null) {
      pCtx.printError(getStartLine(), "patternNucleus");
      return;
    }
    type = (type == null) ? "Object" : type.trim();
    // A type of Foo and a name of p give "Foo p = (Foo) request.resolveName(...);".
    pCtx.print(type + " " + name.trim() + " = (" + type + ") request.resolveName(");
    // A static bean path is written as a literal. A computed one is completed through _imports
    // when the page runs.
    if (pCtx.isStaticValue(bean))
      pCtx.out.print(pCtx.propertyPathCode(bean.getValue()));
    else {
      pCtx.out.print("_imports.getCompletePath(");
      pCtx.printCodeAttributeValue(bean);
      pCtx.out.print(")");
    }
    pCtx.out.println(");");
  }
}
