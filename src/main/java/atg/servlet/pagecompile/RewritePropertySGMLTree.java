package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;

/**
 * A tag whose attribute values are computed when the page is served:
 * besides backquotes and JSP expressions, a value may name a parameter
 * ("param:name") or a component property ("bean:/atg/Foo.bar"), whose
 * value is written in its place.
 */
public class RewritePropertySGMLTree
  extends BackquoteSGMLTree
{
  /**
   * Droplet attribute values become code that prints the value HTML-escaped, and only when DSP is
   * supported. All other values get the backquote handling of the superclass.
   */
  void renderValue(RenderContext pCtx, AttributeName pName, AttributeValue pValue)
  {
    if (pCtx.getSupportDSP() && DropletContext.isDropletAttribute(pValue)) {
      pCtx.renderToOffset(pValue.getStartOffset());
      pCtx.print("out.print(atg.core.util.StringUtils.escapeHtmlString(");
      pCtx.printCodeAttributeValue(pValue);
      pCtx.out.println("));");
      pCtx.skipToOffset(pValue.getEndOffset());
    }
    else
      super.renderValue(pCtx, pName, pValue);
  }
}
