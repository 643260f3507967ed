package atg.servlet.pagecompile.jsp11;

import atg.core.util.StringUtils;
import atg.servlet.pagecompile.EnclosingPageSGMLTree;
import atg.servlet.pagecompile.PageRenderer;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;

/**
 * Handles: <%--comment--%>
 * The comment text is rendered as a Java block comment.
 **/
public class JSPCommentSGMLTree extends EnclosingPageSGMLTree 
              implements PageRenderer {    
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPCommentSGMLTree.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Methods

  //-------------------------------------
  /**
   * Render the contents for the current page.
   * @param pOut
   * @param pCtx
   */
  public void renderService (PrintWriter pOut, RenderContext pCtx)
  {
    // Content before this node must be flushed first, or it would be written after the comment.
    pCtx.renderPreceedingContent (this);

    // The tag name of this node carries the comment text.
    String strComment = getTagName ();
    // Need to drop any instances of the end comment

    pCtx.print ("/* ");
    if (-1 != strComment.indexOf("*/")) {
      // Purge the comment of any chance of */
      strComment = StringUtils.replace (strComment, "*/", "* /");
    }

    pOut.print (strComment);
    pOut.println (" */");
  
    // skip everything and start clean
    pCtx.skipTo (getEndOffset(), getEndLine());
  } // renderService()

  //-------------------------------------
  /**
   * Indicate that this node ignores any tags that it contains when parsing/rendering this page.
   * The SGMLTree finishParsing and renderInit methods will not descend into trees rooted at an
   * ignored tag. 
   */
  public boolean ignoreContainedTags () {
    // Tags inside a JSP comment are never parsed or rendered.
    return true;
  } // ignoreContainedTags()

  /**
   * Indicate that we do not expect an end tag for this node
   */
  public boolean expectsEndTag () {
    // The comment is a single node with no separate end tag.
    return false;
  } // expectEndTag()

}
