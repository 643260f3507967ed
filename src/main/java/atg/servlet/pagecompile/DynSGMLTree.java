package atg.servlet.pagecompile;

import atg.sgmlparser.Attributes;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;

import java.io.PrintWriter;
import java.io.StringReader;

/**
 * A dynamic comment, &lt;!--dyn ... --&gt;: page markup kept in a comment
 * (so that HTML editors leave it alone). The comment's markers are left
 * out of the page and its content is compiled as page content.
 */
public class DynSGMLTree
  extends EnclosingPageSGMLTree
{
  /** The offset of the content in the comment's text, and its length */
  int mContentStart;
  int mContentLength;

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // "dyn" is found in any case, and the content starts just after it. For "<!--dyn <b/>-->",
    // start is 4 + 3 = 7.
    int start = pImage.toLowerCase().indexOf("dyn") + 3;
    int end = pImage.endsWith("-->") ? pImage.length() - 3 : pImage.length();
    mContentStart = start;
    // Content that starts past its end gets length 0, never a negative length.
    mContentLength = Math.max(0, end - start);
    // The parser is given the content's offset in the page, so the child nodes' offsets are page
    // offsets, as renderService needs.
    PageTreeBuilder builder = new PageTreeBuilder(pStart + start);
    try {
      SGMLTagsParser.parse(new StringReader(pImage.substring(start, start + mContentLength)), builder,
                           pStart + start);
    }
    catch (ParseError exc) {
      // If the content does not parse, the tag keeps no child nodes.
      return;
    }
    for (int i = 0; i < builder.getTop().numNodes(); i++)
      addNode(builder.getTop().getNode(i));
  }

  /**
   * The comment is complete in itself; no end tag follows it.
   */
  public boolean expectsEndTag() { return false; }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    pCtx.renderToOffset(getStartOffset(), getStartLine());
    pCtx.skipToOffset(getStartOffset() + mContentStart - 1);
    renderChildren(pOut, pCtx);
    pCtx.renderToOffset(getStartOffset() + mContentStart + mContentLength);
    pCtx.skipTo(getEndOffset(), getEndLine());
  }
}
