package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.TreeIteratorHandler;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;

import java.util.HashMap;

//-----------------------------------------------------------------------
/**
  * This handler is invoked as each node is encountered in the parse tree.
  * Based on the nature of the node, it dispatches the call to the appropriate
  * more specifically typed SemanticHandler implementation for that node.
  *
  * Convenience methods are provided in the SemanticHandler Interface and in
  * the DefaultSemanticHandler class for the various types of semantic 
  * checking we are concerned with.
  */
 
public class SemanticDispatcher implements TreeIteratorHandler {

  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/SemanticDispatcher.java#2 $$Change: 878943 $";

  /**
   * Debug switch; it is false and nothing reads it.
   */
  private static final boolean mkDebug = false;

  //---------------------------------------------------------------------
  /**
   * These constants identify the semantic passes. The current pass
   * decides which SemanticHandler method each visit is routed to.
   */

  public static final int UNSET_PASS = 0;
  public static final int SUMMARY_PASS = 1;
  public static final int RENDERCLASS_PASS = 2;
  public static final int RENDERINIT_PASS = 3;  
  public static final int RENDERSERVICE_PASS = 4;  


  //---------------------------------------------------------------------
  /**
   * Instance data
   */

  Jsp12RenderContext mRenderContext;
  HashMap mNodeToSemanticsMap;
  /**
   * Must be set through setPassId before any visit, or both visit methods throw a
   * RuntimeException.
   */
  int mPassId = UNSET_PASS;
  

  //---------------------------------------------------------------------
  /**
   * Current pass id
   */

  public void setPassId(int pPassId) {
    mPassId = pPassId;
  }

  public int getPassId() {
    return mPassId;
  }


  //---------------------------------------------------------------------
  /**
   * Maps a node class of the pagetree package to its handler.
   */

  private void addMapEntryForClassName(String pNodeClassName, SemanticHandler pHandlerInstance) {
    // Keys are fully qualified class names, matched exactly; a subclass of a listed node class
    // gets no handler.
    mNodeToSemanticsMap.put("atg.servlet.pagecompile.jsp12.pagetree." + pNodeClassName, pHandlerInstance);
  }


  //---------------------------------------------------------------------
  /**
   * Returns the appropriate semantics handler for said node. Or null if 
   * there is none.
   *
   * @param pNode
   * @return SemanticHandler
   */

  SemanticHandler getHandlerForNode(AbstractNode pNode) {
    // Lookup is by the node's runtime class name, so only the types registered in init have
    // handlers.
    return (SemanticHandler)mNodeToSemanticsMap.get(pNode.getClass().getName());
  }


  //---------------------------------------------------------------------
  /**
   * Sets the render context and builds the preset mapping of node type
   * to SemanticHandlers.
   */

  public void init(Jsp12RenderContext pContext) {     

    mRenderContext = pContext;
    // One handler instance per node type, shared by every node of that type across all passes.
    mNodeToSemanticsMap = new HashMap(11);
    addMapEntryForClassName("RootNode",          new atg.servlet.pagecompile.jsp12.treesemantics.RootSemantics());
    addMapEntryForClassName("TemplateTextNode",  new atg.servlet.pagecompile.jsp12.treesemantics.TemplateTextSemantics());
    addMapEntryForClassName("ExpressionNode",    new atg.servlet.pagecompile.jsp12.treesemantics.ExpressionSemantics());
    addMapEntryForClassName("ScriptletNode",     new atg.servlet.pagecompile.jsp12.treesemantics.ScriptletSemantics());
    addMapEntryForClassName("DeclarationNode",   new atg.servlet.pagecompile.jsp12.treesemantics.DeclarationSemantics());
    addMapEntryForClassName("ErrorNode",         new atg.servlet.pagecompile.jsp12.treesemantics.DefaultSemanticHandler());
    addMapEntryForClassName("PageDirectiveNode", new atg.servlet.pagecompile.jsp12.treesemantics.PageDirectiveSemantics());
    addMapEntryForClassName("TaglibDirectiveNode",new atg.servlet.pagecompile.jsp12.treesemantics.TaglibDirectiveSemantics());
    addMapEntryForClassName("ActionNode",        new atg.servlet.pagecompile.jsp12.treesemantics.ActionSemantics());
    addMapEntryForClassName("XmlFragmentsNode",  new atg.servlet.pagecompile.jsp12.treesemantics.XmlFragmentsSemantics());
  }


  //---------------------------------------------------------------------
  /**
   * doBeforeBody. Routed to the correct SemanticHandler.
   *
   * @param pNode
   * @param pParentNode
   * @throws Jsp12PageCompileException
   */

  @Override
  public void doBeforeBody(AbstractNode pNode, EnclosingNode pParentNode) throws Jsp12PageCompileException { 

    SemanticHandler handler = getHandlerForNode(pNode);
    // Nodes without a handler are skipped before the body.
    if (handler == null) return;

    // A node that already failed in an earlier pass is skipped, so the same error is reported
    // once.
    if (pNode.isPreviouslyReportedError()) return;

    try {
    
      switch(mPassId) {
        case SUMMARY_PASS : handler.summaryPassVisitBeforeBody(pNode, pParentNode, mRenderContext); break;
        case RENDERCLASS_PASS : handler.classPassVisitBeforeBody(pNode, pParentNode, mRenderContext);    break;
        case RENDERINIT_PASS : handler.initPassVisitBeforeBody(pNode, pParentNode, mRenderContext);   break;
        case RENDERSERVICE_PASS : handler.servicePassVisitBeforeBody(pNode, pParentNode, mRenderContext);  break;
        default : 
          throw new RuntimeException("Unset or unexpected PassId in SemanticDispatcher: " + mPassId);
      }
    }
    catch(Jsp12PageCompileException exc) {
      // Marks the node before rethrowing so later passes skip it.
      pNode.setPreviouslyReportedError(true);
      throw exc;
    }
  }


  //---------------------------------------------------------------------
  /**
   * doAfterBody. Routed to the correct SemanticHandler.
   *
   * @param pNode
   * @param pParentNode
   * @throws Jsp12PageCompileException
   */

  @Override
  public void doAfterBody(AbstractNode pNode, EnclosingNode pParentNode) throws Jsp12PageCompileException {
    SemanticHandler handler = getHandlerForNode(pNode);
    // Nodes without a handler are skipped after the body.
    if (handler == null) return;

    try {
      switch(mPassId) {
        case SUMMARY_PASS : handler.summaryPassVisitAfterBody(pNode, pParentNode, mRenderContext);  break;
        case RENDERCLASS_PASS : handler.classPassVisitAfterBody(pNode, pParentNode, mRenderContext);    break;
        // The init pass is routed to classPassVisitAfterBody here, not initPassVisitAfterBody.
        case RENDERINIT_PASS : handler.classPassVisitAfterBody(pNode, pParentNode, mRenderContext);   break;
        case RENDERSERVICE_PASS : handler.servicePassVisitAfterBody(pNode, pParentNode, mRenderContext); break;
        default : 
          RuntimeException exc = new RuntimeException("Unset or unexpected PassId in SemanticDispatcher: " + mPassId);
          throw exc;
      }
    }
    catch(Jsp12PageCompileException exc) {
      pNode.setPreviouslyReportedError(true);
      throw exc;
    }
  }
}
