package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;

  //---------------------------------------------------------------------
  /**
    * These callbacks are invoked to execute each pass of the semantic
    * checks and type resolution.
    */

interface SemanticHandler { 

  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/SemanticHandler.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------
  // Each node is visited before and after its body in each of the
  // four passes over the parsed page.

  //---------------------------------------------------------------------
  /**
   * JSP pass 1.
   * @param pNode
   * @param pParent
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */

  public void summaryPassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;
  /**
   * Called after the node's children have been visited.
   */
  public void summaryPassVisitAfterBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;


  //---------------------------------------------------------------------
  /**
   * JSP pass 2.
   * @param pNode
   * @param pParent
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */

  public void classPassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;
  /**
   * Called after the node's children in the class pass, and also after them in the init pass,
   * which the dispatcher routes here.
   */
  public void classPassVisitAfterBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;


  //---------------------------------------------------------------------
  /**
   * JSP pass 3.
   * @param pNode
   * @param pParent
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */

  public void initPassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;
  public void initPassVisitAfterBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;


  //---------------------------------------------------------------------
  /**
   * JSP pass 4.
   * @param pNode
   * @param pParent
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */

  public void servicePassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;
  public void servicePassVisitAfterBody(AbstractNode pNode, EnclosingNode pParent, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException;
}
