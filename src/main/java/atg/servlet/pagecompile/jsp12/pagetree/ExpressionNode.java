/*
 * Wraps one parsed expression as a leaf node; JspTreeBuilder builds one for each ParsedExpression
 * and adds it to the current enclosing node.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedExpression;

public class ExpressionNode extends AbstractNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/ExpressionNode.java#2 $$Change: 878943 $";

    //----------------------------------------
    /**
     * property: ParsedExpression
     *
     **/
    private ParsedExpression mParsedExpression;
    public ParsedExpression getParsedExpression() { return mParsedExpression; } 


    public ExpressionNode (
       ParsedExpression pParsedExpression
      )
    {
        // The expression is also the primary lexeme, which gives the node its location string and
        // file URI.
        super  (pParsedExpression);
        mParsedExpression = pParsedExpression;

    }
} // End ExpressionNode
