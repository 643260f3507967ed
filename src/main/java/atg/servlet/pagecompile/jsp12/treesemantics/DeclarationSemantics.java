/*
 * Writes a JSP declaration's Java text during the class pass, while the other pass hooks and the
 * parse-error check come from the default handler.
 */
package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.DeclarationNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;

class DeclarationSemantics extends DefaultSemanticHandler {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/DeclarationSemantics.java#2 $$Change: 878943 $";

  public void classPassVisitBeforeBody(AbstractNode pNode,
                                       EnclosingNode parentNode,
                                       Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    // The trimmed text is written at the current indent, after a location comment for the node; a
    // node that is not a DeclarationNode fails the cast.
    pRenderContext.indentPrintln(((DeclarationNode)pNode).getParsedDeclaration().getValue().trim(), pNode);
  }
}
