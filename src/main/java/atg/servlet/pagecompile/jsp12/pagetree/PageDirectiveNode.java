package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedAttribute;
import atg.jspparser.ParsedDirective;

//==============================================================================
// class PageDirectiveNode
//==============================================================================
public class PageDirectiveNode extends AbstractNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/PageDirectiveNode.java#2 $$Change: 878943 $";



    //----------------------------------------
    /**
     * property: ParsedDirective
     */
    ParsedDirective mParsedDirective;

    public ParsedDirective getParsedDirective() { return mParsedDirective; } 

    //----------------------------------------
    /** We do passthrough of referenced items to make all this easier to look at.
     */
    public ParsedAttribute getAttribute(int pAttributeNumber) { 
        // The index is not checked; valid values run from 0 to getAttributeCount() - 1.
        return mParsedDirective.getAttribute(pAttributeNumber); }
    /** We do passthrough of referenced items to make all this easier to look at.
     */
    public int getAttributeCount() { return mParsedDirective.getAttributeCount(); }


    //----------------------------------------
    /**
     * Constructor.
     */
    public PageDirectiveNode (ParsedDirective pParsedDirective) 
    { 
        // The directive is stored as the primary lexeme and kept typed for the attribute
        // passthroughs.
        super  (pParsedDirective);
        mParsedDirective = pParsedDirective;

    } 
} // End PageDirectiveNode
