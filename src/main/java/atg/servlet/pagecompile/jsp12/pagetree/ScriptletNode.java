/*
 * Wraps one parsed scriptlet as a leaf node of the page tree; JspTreeBuilder creates one for each
 * ParsedScriptlet and appends it to the enclosing node on top of its stack, after any earlier
 * siblings in the same body.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedScriptlet;

//==============================================================================
// class ScriptletNode
//==============================================================================
public class ScriptletNode extends AbstractNode {
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/ScriptletNode.java#2 $$Change: 878943 $";

    //----------------------------------------
    /**
     * property: ParsedScriptlet
     * <p>
     * The parsed scriptlet.
     **/
    private ParsedScriptlet mParsedScriptlet;
    public ParsedScriptlet getParsedScriptlet() { 
        return mParsedScriptlet; 
    } 


    public ScriptletNode (
       ParsedScriptlet pParsedScriptlet
      )
    {
        // Passing the scriptlet up makes it the primary lexeme, used for the node's location and
        // file URI.
        super  (pParsedScriptlet);
        mParsedScriptlet = pParsedScriptlet;

    }
} // End ScriptletNode
