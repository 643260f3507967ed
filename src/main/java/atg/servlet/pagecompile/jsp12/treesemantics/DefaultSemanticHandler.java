/*
 * Supplies a default hook for every tree pass (summary, class, init and service, each before and
 * after a node's body), so subclasses override only the hooks they need. Only the summary pass's
 * before-body hook does work: it rejects nodes that failed to parse and then runs scriptlet
 * validation, while every other hook writes nothing.
 */
package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;

class DefaultSemanticHandler implements SemanticHandler {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/DefaultSemanticHandler.java#2 $$Change: 878943 $";

  /**
   * One validator per handler instance, shared by every node this handler visits.
   */
  ScriptletValidator mScriptletValidator = new ScriptletValidator();

  /**
   * A subclass that overrides this without calling super skips both the parse-error check and
   * validation.
   */
  public void summaryPassVisitBeforeBody(AbstractNode pNode,
                                         EnclosingNode parentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    // The parse-error check runs first, so a malformed node is reported with its primary lexeme
    // and message and never reaches the validator.
    if (pNode.isParseError()) {
      throw new Jsp12PageCompileException(pNode.getPrimaryLexeme(),
                                          pNode.getParseErrorMessage());
    }
    mScriptletValidator.validate(pNode, pRenderContext);
  }

  /**
   * This and the remaining hooks do nothing, so a node whose handler overrides none of them emits
   * no Java in those passes.
   */
  public void summaryPassVisitAfterBody(AbstractNode pNode,
                                        EnclosingNode parentNode,
                                        Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

  public void classPassVisitBeforeBody(AbstractNode pNode,
                                       EnclosingNode parentNode,
                                       Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

  public void classPassVisitAfterBody(AbstractNode pNode,
                                      EnclosingNode parentNode,
                                      Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

  public void initPassVisitBeforeBody(AbstractNode pNode,
                                      EnclosingNode parentNode,
                                      Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

  public void initPassVisitAfterBody(AbstractNode pNode,
                                     EnclosingNode parentNode,
                                     Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

  public void servicePassVisitBeforeBody(AbstractNode pNode,
                                         EnclosingNode parentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }

   public void servicePassVisitAfterBody(AbstractNode pNode,
                                         EnclosingNode parentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
  }
}
