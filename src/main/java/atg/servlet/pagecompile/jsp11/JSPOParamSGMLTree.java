package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.OParamSGMLTree;
import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.RenderContext;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

/**
 * Handles: <OPARAM>
 **/
public class JSPOParamSGMLTree extends OParamSGMLTree
  implements JSPConstants {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPOParamSGMLTree.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants

  final static String kSubServletBaseClass = "PageSubServlet";

  //-------------------------------------
  // Member variables

  String mSubClassName;
  /**
   * Peak number of temp variables needed by this parameter's body, captured in renderInit and used
   * to declare them in outputLocalVariables.
   */
  int mMaxTempVariables = 0;

  // Holds the IDs of the sub files used by this output parameter, so that
  // sub file variables are only declared and closed for the files it uses.
  List mUsedIncludedFileIDsList = new ArrayList();
  //-------------------------------------
  // SGMLTree methods

  /** 
   * Override renderInit() so that we can push the current variable environment onto the tag data
   * and then pop it off once the child nodes have had their renderInit() method called.
   * Pushing and popping is only performed if we're in the context of a JSP tag's output parameter.
   * We also need to remember the maximum number of temporary variables that will get allocated,
   * so that we can declare them in our _jspService() method.
   **/
  public void renderInit (PrintWriter pOut, RenderContext pCtx) {
    // Outside a JSP render context there is no tag data, so no environment push or pop is needed.
    if (! (pCtx instanceof JSPRenderContext)) {
      super.renderInit (pOut, pCtx);
      return;
    }

    JSPRenderContext   ctx = (JSPRenderContext) pCtx;
    Dictionary        dictTagData = ctx.getTagData ();

    // Look for a variable environment stored on the tag data
    VariableEnvironment   				venvRestore                  = (VariableEnvironment) dictTagData.get(JSP_VAR_ENVIRONMENT_TAGDATA_KEY);
    // Saved so the enclosing scope's temp variable count is restored after this body is processed.
    int                               cMaxTempVariablesRestore     = ctx.getMaxTempVariables ();

    // Create a top-level environment that will contain the variable names
    // and tag info defined by the page itself. After constructing the new environment, store it in
    // the tag data so that other nodes can see it.
    VariableEnvironment varEnvTop = null; 
      
    // On failure the error is reported and null is stored as the environment, so children see no
    // page-level environment.
    try {
      varEnvTop = new VariableEnvironment (pCtx, this, null, null);
    } catch (PageCompileException pce) { 
      pCtx.printErrorFinal (pce.toString());
    }

    // Pushes this node's environment; the finally block below restores the previous one, giving
    // nested scoping.
    dictTagData.put (JSP_VAR_ENVIRONMENT_TAGDATA_KEY, varEnvTop);

    // so we can correctly declare the sub file variables for just this service
    List listUsedIncludedFileIDsRestore = (List) dictTagData.get (JSP_USED_INCLUDED_FILE_ID_LIST_KEY);

    // Children record the sub file IDs they use into this node's list, so declarations cover only
    // those files.
    try {
      dictTagData.put (JSP_USED_INCLUDED_FILE_ID_LIST_KEY, mUsedIncludedFileIDsList);
      // Render this node in the current variable environment.
      super.renderInit (pOut, pCtx);
      
      // Record the maximum number of temp variables used by this node.
      mMaxTempVariables = ctx.getMaxTempVariables ();
    } finally {
      // Pop the variable environment having finished with this node.
      if (venvRestore == null)
        dictTagData.remove (JSP_VAR_ENVIRONMENT_TAGDATA_KEY);
      else
        dictTagData.put (JSP_VAR_ENVIRONMENT_TAGDATA_KEY, venvRestore);

      // A key that was absent before is removed rather than set to null, since a Hashtable rejects
      // null values.
      if (listUsedIncludedFileIDsRestore == null) {
        dictTagData.remove (JSP_USED_INCLUDED_FILE_ID_LIST_KEY);
      }
      else {
        dictTagData.put (JSP_USED_INCLUDED_FILE_ID_LIST_KEY, listUsedIncludedFileIDsRestore);
      }
      // Restores the outer count so this body's temp variables do not inflate the enclosing
      // scope's declarations.
      ctx.setMaxTempVariables (cMaxTempVariablesRestore);
    }
  } // renderInit ()

  //-----------------------------------
  /**
   * Method that is used to output any local variables into the output generators.
   *
   * @param pCtx The render context in which to use when rendering out the local variables.
   */
  public void outputLocalVariables (RenderContext pCtx) {
    // Base local variables are declared before the temps and sub file variables.
    super.outputLocalVariables (pCtx);

    // Declare all of the temporary variables if we have allocated any.
    if (mMaxTempVariables > 0) 
      VariableEnvironment.declareTempVariables(pCtx, mMaxTempVariables);

    // Declared only for the IDs gathered in renderInit, so renderInit must have run first.
    JSPPageProcessor.declareSubFileVariables (pCtx, mUsedIncludedFileIDsList);
  } // outputLocalVariables


  //-----------------------------------
  /**
   * Once sub file variables have been defined, close them.
   *
   * @param pCtx
   * @param pAnyParameters
   */
  protected void renderServiceClassCleanup (RenderContext pCtx, boolean pAnyParameters) {
    // Sub file variables are closed after the base cleanup, matching the IDs that were declared.
    super.renderServiceClassCleanup (pCtx, pAnyParameters);
    JSPPageProcessor.closeSubFileVariables (pCtx, mUsedIncludedFileIDsList);
  }



} // JSPOParamSGMLTree
