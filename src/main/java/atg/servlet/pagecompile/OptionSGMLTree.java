package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.io.PrintWriter;

/**
 * An OPTION tag. In a SELECT with a property, the option is written
 * selected when the property holds its value.
 */
public class OptionSGMLTree
  extends RewritePropertySGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    AttributeValue value = getAttributes().getAttributeValue("value");
    // Outside a SELECT with a property, or without a value, the option is written as usual.
    if (pCtx.getTagData().get(SelectSGMLTree.SELECT_KEY) == null || value == null) {
      super.renderService(pOut, pCtx);
      return;
    }
    renderStartTag(pCtx);
    // The start tag is written only up to its end offset, so the generated test can add "
    // selected" there when the page runs.
    pCtx.renderToOffset(getEndOffset());
    pCtx.print("if (atg.taglib.dspjsp.InputTagBase.holds(DropletDescriptor.getPropertyValue(request, _pn), ");
    pCtx.printCodeAttributeValue(value);
    pCtx.out.println(")) out.print(\" selected\");");
  }
}
