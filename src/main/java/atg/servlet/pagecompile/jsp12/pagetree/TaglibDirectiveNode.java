package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedDirective;

//==============================================================================
// class TaglibDirectiveNode
//==============================================================================
public class TaglibDirectiveNode extends AbstractNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/TaglibDirectiveNode.java#2 $$Change: 878943 $";

     //----------------------------------------
    /**
     * property: ParsedDirective
     * <p>
     * The parsed directive.
     **/
    protected ParsedDirective mParsedDirective;
    /**
     * The prefix and URI are not read from the directive here; they stay null until something
     * calls their setters.
     */
    public ParsedDirective getParsedDirective() { return mParsedDirective; } 

    //----------------------------------------
    /**
     * property: Prefix
     * <p>
     * The prefix associated with the tags which use this tag library.
     **/
    protected String mPrefix;
    public String getPrefix() {return mPrefix;}
    public void setPrefix(String pPrefix) {mPrefix = pPrefix; }


    //----------------------------------------
    /**
     * property: URI
     * <p>
     * The uri associated with the tag library.
     **/
    protected String mURI;
    public String getURI() {return mURI;}
    public void setURI(String pURI) {mURI = pURI; }

    //----------------------------------------
    public TaglibDirectiveNode (ParsedDirective pParsedDirective) 
    { 
        // The node is constructed with only the directive; the prefix and URI are filled in
        // separately afterwards.
        super  (pParsedDirective);
        mParsedDirective = pParsedDirective;
    } 
} // End TaglibDirectiveNode
