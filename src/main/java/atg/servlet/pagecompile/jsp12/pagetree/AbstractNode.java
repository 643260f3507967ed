package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedElement;

/*
*
* This is the superclass of all nodes.
*
*/
public abstract class AbstractNode {
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/AbstractNode.java#2 $$Change: 878943 $";

    /** The lexial element that started the node. */
    protected ParsedElement mPrimaryLexeme;

    //----------------------------------------
    /**
     * property: PrimaryLexeme
     * <p>
     * An AbstractNode is equivallent to a ParsedElement... or one or more of
     * those would correspond to any one node.
     **/
    public ParsedElement getPrimaryLexeme () { return mPrimaryLexeme; }

    //----------------------------------------
    /**
     * property: FileUri
     * <p>
     * The URI of the file from which the primary lexeme came.
     * 
     **/
    public String getFileUri () 
    { 
        // RootNode passes a null primary lexeme, so calling this on a RootNode throws
        // NullPointerException; only getLocationString checks for null.
        return mPrimaryLexeme.getParentFile().getURI(); 
    } 

    //----------------------------------------
    protected String mParseErrorString;
    /**
     * property: IsParseError
     * <p>
     * True if an error message has been recorded for this node.
     * 
     **/
    public  boolean isParseError () 
    { 
        // An empty message still counts as an error; only null means no error.
        return mParseErrorString != null; 
    } 
    /**
     * property: ParseErrorMessage
     * <p>
     * Description of the error, if any when parsing this node.
     **/
    public String getParseErrorMessage () { return mParseErrorString; } 
    public void setParseErrorMessage(String pVal) {
        mParseErrorString = pVal;
    }

    //----------------------------------------
    protected boolean mbIsPreviouslyReportedError;
    /**
     * property: PreviouslyReportedError
     * <p>
     * Is true if an error representing this node was already reported.
     **/
    public boolean isPreviouslyReportedError () { return mbIsPreviouslyReportedError; }
    /**
     * This flag is kept apart from the message, so a node can carry an error that should not be
     * reported a second time.
     */
    public void setPreviouslyReportedError(boolean pVal) {
        mbIsPreviouslyReportedError = pVal;
    }

    protected static final boolean mkDebug = true;

    //----------------------------------------
    /**
     * property: LocationString
     * <p>
     * The location of the primary lexeme, or null if there is none.
     **/
    public String getLocationString () 
    {
          if (mPrimaryLexeme == null)
            return null;
         else
          return mPrimaryLexeme.getLocationString();
    }

    //----------------------------------------
    protected AbstractNode (ParsedElement pPrimaryLexeme)  
    {
        // May be null; RootNode passes null because it has no lexeme of its own.
        mPrimaryLexeme = pPrimaryLexeme;
    } 

  }   // End AbstractNode
