package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;

import java.util.HashMap;
import java.util.Map;

/**
 * A tag with a URL attribute (the href of an anchor, the src of an image,
 * the action of a form, ...) whose URL is passed through the request's
 * encodeURL when the page is served, so that it carries the session id
 * and the parameters added for it.
 */
public class RewriteURLSGMLTree
  extends RewritePropertySGMLTree
{
  /** The URL attribute of each tag, by upper-case tag name */
  static final Map sRewriteAttributes = new HashMap();
  static {
    // A flat list of pairs: even indexes hold upper-case tag names, and odd indexes hold the
    // attribute that is rewritten.
    String[] pairs = { "A", "href", "AREA", "href", "LINK", "href", "GO", "href", "IMG", "src",
                       "FRAME", "src", "IFRAME", "src", "SCRIPT", "src", "EMBED", "src",
                       "INPUT", "src", "FORM", "action", "BODY", "background" };
    for (int i = 0; i < pairs.length; i += 2)
      sRewriteAttributes.put(pairs[i], pairs[i + 1]);
  }

  /** Returns the URL attribute of a tag (by upper-case name), or null */
  public static String getRewriteAttribute(String pTagName)
  {
    // Keys are upper-case, so callers must upper-case the tag name. A tag not in the list gives
    // null.
    return (String) sRewriteAttributes.get(pTagName);
  }

  void renderValue(RenderContext pCtx, AttributeName pName, AttributeValue pValue)
  {
    String url = getRewriteAttribute(getTagName().toUpperCase());
    // The attribute name matches regardless of case. An attribute with no value is left to the
    // superclass.
    if (url != null && url.equalsIgnoreCase(pName.getName()) && pValue.hasValue()) {
      // The static text up to the value is written, then the value's source is skipped and
      // replaced by the encodeURL call.
      pCtx.renderToOffset(pValue.getStartOffset());
      pCtx.print("out.print(request.encodeURL(");
      pCtx.printCodeAttributeValue(pValue);
      pCtx.out.println("));");
      pCtx.skipToOffset(pValue.getEndOffset());
    }
    else
      super.renderValue(pCtx, pName, pValue);
  }
}
