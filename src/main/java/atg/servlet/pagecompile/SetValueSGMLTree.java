package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * A SETVALUE tag: when the page is served it sets a component property
 * (bean or property attribute) or a page parameter (param attribute) to
 * its value.
 */
public class SetValueSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderPreceedingContent(this);
    AttributeValue value = getAttributes().getAttributeValue("value");
    AttributeValue bean = getAttributes().getAttributeValue("bean");
    // When both bean and property are given, bean takes precedence.
    if (bean == null)
      bean = getAttributes().getAttributeValue("property");
    AttributeValue param = getAttributes().getAttributeValue("param");
    // A value and exactly one target are required. Giving both bean and param, or neither, is an
    // error.
    if (value == null || (bean == null) == (param == null)) {
      pCtx.printError(getStartLine(), "patternSetValue");
      return;
    }
    if (bean != null) {
      pCtx.print("DropletDescriptor.setPropertyValue(request, response, ");
      // A static path is resolved when the page is compiled. An expression is completed against
      // the page's imports when the page is served.
      if (pCtx.isStaticValue(bean))
        pCtx.out.print(pCtx.propertyPathCode(bean.getValue()));
      else {
        pCtx.out.print("_imports.getCompletePath(");
        pCtx.printCodeAttributeValue(bean);
        pCtx.out.print(")");
      }
    }
    else {
      pCtx.print("request.setParameter(");
      pCtx.printCodeAttributeValue(param);
    }
    pCtx.out.print(", ");
    pCtx.printCodeAttributeValue(pCtx.out, value, false);
    pCtx.out.println(");");
  }
}
