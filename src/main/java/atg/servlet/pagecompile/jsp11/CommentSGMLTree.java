package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageSGMLTree;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;

/**
 * An HTML comment holding JSP expressions (&lt;%= %&gt;): the comment is
 * written with the values of its expressions in their place.
 */
public class CommentSGMLTree
  extends PageSGMLTree
{
  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    String text = getImage();
    int start = getStartOffset();
    // Offsets are relative to the image. Example: in "<!-- <%= a %> -->", i is 5 and end is 11,
    // giving out.print(a);.
    for (int i = text.indexOf("<%="); i != -1; i = text.indexOf("<%=", i)) {
      int end = text.indexOf("%>", i + 3);
      // An unclosed expression ends the scan.
      if (end == -1)
        break;
      pCtx.renderToOffset(start + i, getStartLine());
      pCtx.println("out.print(" + text.substring(i + 3, end).trim() + ");");
      pCtx.skipToOffset(start + end + 1);
      i = end + 2;
    }
  }
}
