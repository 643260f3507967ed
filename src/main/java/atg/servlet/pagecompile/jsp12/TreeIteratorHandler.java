package atg.servlet.pagecompile.jsp12;

import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;

/**
 * Called by a walk over a JSP page tree: once for each node before its
 * children are walked, and once after.
 */
public interface TreeIteratorHandler
{
  /**
   * Called for pNode before the walk enters its children.
   * @param pNode the node visited
   * @param pParentNode its parent, or null for the root
   */
  public void doBeforeBody(AbstractNode pNode, EnclosingNode pParentNode)
    throws Jsp12PageCompileException;

  /**
   * Called for pNode after the walk has left its children.
   * @param pNode the node visited
   * @param pParentNode its parent, or null for the root
   */
  public void doAfterBody(AbstractNode pNode, EnclosingNode pParentNode)
    throws Jsp12PageCompileException;
}
