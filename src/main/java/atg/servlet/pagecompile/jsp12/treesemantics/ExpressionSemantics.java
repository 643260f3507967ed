/*
 * Turns a JSP expression into a print statement during the service pass, while the other passes,
 * including the parse-error check, fall back to the default handler.
 */
package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.ExpressionNode;

class ExpressionSemantics extends DefaultSemanticHandler {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/ExpressionSemantics.java#2 $$Change: 878943 $";

  public ExpressionSemantics() {
  }

  public void servicePassVisitBeforeBody(AbstractNode pNode,
                                         EnclosingNode pParentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    // The expression text is spliced in untrimmed: for the value a + b the written line is
    // out.print( String.valueOf(a + b)); and it follows the node's location comment.
    pRenderContext.indentPrintln("out.print( String.valueOf(" +
                                 ((ExpressionNode)pNode).getParsedExpression().getValue() +
                                 "));", pNode);
  }
}
