/*
 * Wraps one parsed declaration as a leaf node of the page tree; JspTreeBuilder creates one for
 * each ParsedDeclaration it reads and adds it to the enclosing node on top of its stack.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedDeclaration;

//==============================================================================
// class DeclarationNode
//==============================================================================
public class DeclarationNode extends AbstractNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/DeclarationNode.java#2 $$Change: 878943 $";


    //----------------------------------------
    /**
     * property: ParsedDeclaration
     *
     **/
    private ParsedDeclaration mParsedDeclaration;
    public ParsedDeclaration getParsedDeclaration() { return mParsedDeclaration; } 


    public DeclarationNode (
       ParsedDeclaration pParsedDeclaration
      )
    {
        // The declaration also becomes the primary lexeme, so the node's location string and file
        // URI come from it.
        super  (pParsedDeclaration);
        mParsedDeclaration = pParsedDeclaration;

    }
} // End DeclarationNode
