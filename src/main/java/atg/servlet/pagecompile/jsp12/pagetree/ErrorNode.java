/*
 * Records a build or parse error as a leaf node in the page tree, storing its message in the
 * inherited error string so isParseError is true whenever that message is non-null. Three
 * constructors cover a JspTreeBuildException, which may carry a second element, a ParsedError from
 * the parser, and any element paired with a message of the builder's own. getErrorMessage then
 * appends the position of the second element, if any, to the message.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.Location;
import atg.jspparser.ParsedElement;
import atg.jspparser.ParsedError;

//------------------------------------------------------------------------------
// Usage Notes:
//     An instance of this class represents a parse error, a failed include,
//     an unrecognized directive, or a JspTreeBuildException.
//------------------------------------------------------------------------------
public class ErrorNode extends AbstractNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/ErrorNode.java#2 $$Change: 878943 $";

    //----------------------------------------
    /**
     * A second element involved in the error, or null.
     **/
    ParsedElement mAuxParsedElement;

    /** return the error message */
    public String getErrorMessage() 
    {
        StringBuffer buf = new StringBuffer();
        Location startLocation = mPrimaryLexeme.getRange().getStart();
        Location endLocation = mPrimaryLexeme.getRange().getEnd();
        buf.append(mParseErrorString);
        if (mAuxParsedElement != null)
        {
            startLocation = mAuxParsedElement.getRange().getStart();
            endLocation = mAuxParsedElement.getRange().getEnd();
            buf.append("with token at " +
                    mAuxParsedElement.getParentFile().getURI() + ":" +
                    startLocation.getLine() + 
                    ":" + 
                    startLocation.getColumn() +
                    ":" + 
                    endLocation.getLine() + 
                    ":" + 
                    endLocation.getColumn()
                    );
        }
        return buf.toString();
    }
    public ErrorNode (
       JspTreeBuildException pJspTreeBuildException 
      )
    {
        // For a mismatched end tag, the end tag becomes the primary lexeme and its start tag the
        // second element.
        super (pJspTreeBuildException.getParsedElement());
        mParseErrorString = pJspTreeBuildException.getMessage();
        mAuxParsedElement = pJspTreeBuildException.getAuxParsedElement();
    }
    public ErrorNode (
       ParsedError pParsedError
      )
    {
       super (pParsedError);
       mParseErrorString = pParsedError.getErrorMessage();
       mAuxParsedElement = null;

    }
    public ErrorNode (
        ParsedElement pParsedElement,
        String pMessage
    )
    {
       super (pParsedElement);
       mParseErrorString = pMessage;
       mAuxParsedElement = null;

    }
} // End ErrorNode
