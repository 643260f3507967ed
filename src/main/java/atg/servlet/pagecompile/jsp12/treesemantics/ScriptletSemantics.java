package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.ScriptletNode;

//------------------------------------------------------------------------------
/**
 * This class contains semantic handlers for a scriptlet.  A scriptlet results in
 * arbitrary code inserted into the service method of the class.
 */
class ScriptletSemantics extends DefaultSemanticHandler
{
  //-----------------------------------
  /**
   * The version string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/ScriptletSemantics.java#2 $$Change: 878943 $";


  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}.
   * <p>This method will generate code for the service of the ScriptletNode.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   *
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void servicePassVisitBeforeBody( AbstractNode pNode,
                                                 EnclosingNode pParentNode,
                                                 Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {

    // The scriptlet text goes into the service method exactly as written, at the current indent;
    // nothing checks that it compiles.
    ScriptletNode scriptletNode = (ScriptletNode) pNode;
    
    // Note thta we simply insert the code directly...after requessing it to be indented
    pRenderContext.indentPrintln(scriptletNode.getParsedScriptlet().getValue(), scriptletNode);
  };


  //-----------------------------------
  /**
   * Hook to override the behavior of the tree walker when it invokes
   * {@link AbstractNode#visitBeforeBody}. This method will invoke
   * the visitBeforeBody method for the default handler -- to maintain state.
   * <p>These hooks will be executed only after the parse of the page is
   * complete.
   *
   * @param pNode        The current node.
   * @param pParentNode  The parent node of the current node.
   * @param pRenderContext Context for code generation.
   *
   * @throws Jsp12PageCompileException On any error during generation that should
   * terminate execution of this jsp page.
   */
  public void summaryPassVisitBeforeBody( AbstractNode pNode,
                                                 EnclosingNode pParentNode,
                                                 Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {

    // The default handler runs first so its state is maintained before the scriptlet is checked.
    super.summaryPassVisitBeforeBody( pNode, pParentNode, pRenderContext);

    // Just check to see if we have a scriptlet that looks like
    // an opening try/catch block that will require us to not
    // declare local variabled
    if (containsCatchOrFinally(((ScriptletNode) pNode).getParsedScriptlet().getValue()))
    {
      // Marking the parent records that a try/catch/finally block may span this scriptlet, so the
      // parent must not rely on declaring local variables inside it.
      pParentNode.setContainsTryCatchFinallyScriplet(true);
    }
  };



  // Method to determine whether the string passed in contains what looks
  // to be an opening try/catch or try/finally block of code
  // This means the string must contain...
  //  - {
  //  - catch OR a finally clause
  //  - do not need a proper matching set or anything like that
  //  - just looks for catch/finally and open { brace and that is it

  static final String CATCH = "catch";
  static final int CATCH_LEN = CATCH.length();
  static final String FINALLY = "finally";
  static final int FINALLY_LEN = FINALLY.length();
  /**
   * This is a textual test: it does not skip words inside strings, comments or identifiers, and it
   * only looks at the first "catch" and the first "finally".
   */
  private static boolean
    containsCatchOrFinally(String pContents)
  {

    // A null scriptlet counts as containing neither clause.
    if (pContents == null) return false;

    // Find the first catch and finally
    int idxCatch = pContents.indexOf(CATCH);
    int idxFinally = pContents.indexOf(FINALLY);
    
    // If we have no catch/Finally, dont bother
    if (idxCatch == -1 && idxFinally == -1) return false;

    // Also, if we dont have an open bracket {, skip it
    if (pContents.indexOf("{") == -1) return false;

    if (idxFinally != -1)
    {
      // A "finally" followed, after any whitespace, by '{' is enough; the catch test is not
      // reached then.
      char ch = nextCharIgnoringWhitespace(pContents, idxFinally + FINALLY_LEN);
      if ('{' == ch) return true;
    }

    if (idxCatch != -1)
    {
      char ch = nextCharIgnoringWhitespace(pContents, idxCatch + CATCH_LEN);
      // A "catch" counts only when its next non-whitespace character is '('; for example "} catch
      // (Exception e) {" matches, while "catchAll()" does not.
      return ('(' == ch);
    }

    return false;
  }

  /**
   * Returns the first non-whitespace character at or after pIndex, or '\0' if the string is empty
   * from there; whitespace at the end of the string is also returned as is.
   */
  private static char
    nextCharIgnoringWhitespace(String pString,
                               int pIndex)
  {
    int len = pString.length();
    char chCur = '\0';
    int idxCur = pIndex;
    // The assignment inside the condition keeps the last character read, so when the loop stops
    // before the end chCur holds the first non-whitespace character.
    for (;
         idxCur < len && Character.isWhitespace(chCur = pString.charAt(idxCur));
         idxCur++)
      ;
    return chCur;
  }

}
