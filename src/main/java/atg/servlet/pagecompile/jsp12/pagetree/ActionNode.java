package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedAction;
import atg.jspparser.ParsedAttribute;
import atg.jspparser.ParsedElement;
import atg.jspparser.ParsedEndAction;
import atg.servlet.pagecompile.taglib.TagManager;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

//------------------------------------------------------------------------------
// Usage Notes:
//     An instance of this class represents an action element within a page,
//     from its start action up to its matching end action.
//------------------------------------------------------------------------------
public class ActionNode extends EnclosingNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/ActionNode.java#2 $$Change: 878943 $";

    /** scope values */
    static public final int SCOPE_PAGE = 1;
    static public final int SCOPE_REQUEST = 2;
    static public final int SCOPE_SESSION = 3;
    static public final int SCOPE_APPLICATION = 4;


    public static final boolean mkDebug = true;


    //----------------------------------------
    /**
     * A reference to the ParsedAction instance that corresponds to this action
     * element or, if the action has both start and end tags, then, the start tag
     * of this action element.
     */
    private ParsedAction mStartAction;
    public ParsedAction getStartAction() {return mStartAction;}
    //----------------------------------------
    /**
     * property: TagId
     * <p>
     * An id for this tag, -1 if not assigned.
     *
     **/
    private int mTagId = -1;

    /**
     * The value stays -1 until a later pass assigns an id.
     */
    public int getTagId() {return mTagId;}

    public void setTagId(int pId) {mTagId = pId;}

    //----------------------------------------
    /**
     * property: BodyTagId
     * <p>
     * An id for the body of this tag, -1 if not assigned.
     *
     **/
    private int mBodyTagId = -1;

    public int getBodyTagId() {return mBodyTagId;}

    public void setBodyTagId(int pId) {mBodyTagId = pId;}

    //----------------------------------------
    /**
     * property: QName
     * <p>
     * Built from the prefix and name of the start action.
     */
    public String getQName() {return mStartAction.getPrefix() + ":" +
                                       mStartAction.getName();}

    //----------------------------------------
    /**
     * property: IsBodyTag
     * <p>
     * Determines if the tag is a body tag.
     *
     **/
    private boolean mIsBodyTag = false;
    public boolean isBodyTag() {return mIsBodyTag;}
    public void setIsBodyTag(boolean pIsBodyTag) {mIsBodyTag = pIsBodyTag;}

    //----------------------------------------
    /**
     * property: IsIterationTag
     * <p>
     * Determines if the tag is an iteration tag.
     *
     **/
    private boolean mIsIterationTag = false;
    public boolean isIterationTag() {return mIsIterationTag;}
    public void setIsIterationTag(boolean pIsIterationTag) {mIsIterationTag = pIsIterationTag;}

    //----------------------------------------
    /**
     * property: IsTryCatchFinally
     * <p>
     * Determines if the tag implements TryCatchFinally.
     *
     **/
    private boolean mIsTryCatchFinally = false;
    public boolean isTryCatchFinally() {return mIsTryCatchFinally;}
    public void setIsTryCatchFinally(boolean pIsTryCatchFinally) {mIsTryCatchFinally = pIsTryCatchFinally;}

    //----------------------------------------
    /**
     * property: TagManager
     * <p>
     * The TagManager for this tag.
     *
     **/
    private TagManager mTagManager;
    public void setTagManager(TagManager pMan) {mTagManager = pMan;}
    public TagManager getTagManager() {return mTagManager;}

    //----------------------------------------
    /**
     * property: TagExtraInfo
     * <p>
     * This is the TagExtraInfo for the tag.
     *
     **/
    private TagExtraInfo mTagExtraInfo;
    public void setTagExtraInfo(TagExtraInfo pXInfo) {mTagExtraInfo= pXInfo;}
    public TagExtraInfo getTagExtraInfo() {return mTagExtraInfo;}

    //----------------------------------------
    /**
     * property: TagData
     * <p>
     * This is the TagData for the tag.
     *
     **/
    private TagData mTagData;
    public void setTagData(TagData pXInfo) {mTagData = pXInfo;}
    public TagData getTagData() {return mTagData;}

    //----------------------------------------
    /**
     * property: VariableInfo
     * <p>
     * This is the array of VariableInfo computed for the tag.
     *
     **/
    private VariableInfo[] mVariableInfoArray;
    public void setVariableInfo(VariableInfo[] pInfo) {mVariableInfoArray = pInfo;}
    public VariableInfo[] getVariableInfo() {return mVariableInfoArray;}

    //----------------------------------------
    /**
     * property: Scope
     * <p>
     * The scope associated with the action, one of the SCOPE_ values.
     *
     **/
    private int mScope = SCOPE_PAGE;

    public int getScope () 
    { 
        return mScope;
    }
    public void setScope (int pScope ) 
    { 
		// The condition can never be true, because no value is both below SCOPE_PAGE and above
		// SCOPE_APPLICATION, so every int value is stored.
		if (pScope < SCOPE_PAGE && pScope > SCOPE_APPLICATION) {
            throw new RuntimeException("assertion failed: invalid value for property scope.");
		  }
        mScope = pScope; 
    }


    //----------------------------------------
    /**
     *  This is the name of the key in the tag split attribute key table.
     * 
     **/
    String mAttSetKeyString;
    public void setAttSetKeyString(String pAttSetKeyString) {
        mAttSetKeyString = pAttSetKeyString;
    }
    public String getAttSetKeyString() { 
        return mAttSetKeyString; 
    }

    //----------------------------------------
    /**
     * property: Complete
     * <p>
     * There are two types of action tokens: start actions e.g. <foo attr="baa"> </foo>
     * or end actions   e.g. </foo>
     *
     * When you see the end action the opening action is said to be compleated.
     **/
    public boolean isComplete () 
    { 
        return mEndAction != null; 
    } 

    /**
     * @throws JspTreeBuildException if the end action does not match the start action
     */
    void setEndAction(ParsedEndAction pEndAction) throws JspTreeBuildException
    {
        // An action may be completed only once; a second end action is a programming error, so it
        // throws instead of producing an ErrorNode.
        if (mEndAction != null)
        {
            RuntimeException exc = new RuntimeException ("Attempt to setEndAction on ActionNode that is already complete.");
            throw exc;
        }
        // Prefix and name must both match exactly, so </a:foo> does not close <b:foo>. The
        // mismatch is reported through the exception, which the tree builder turns into an
        // ErrorNode.
        if (   !pEndAction.getPrefix().equals(mStartAction.getPrefix())
            || !pEndAction.getName().equals(mStartAction.getName())
           )
        {
            JspTreeBuildException exc = new JspTreeBuildException (
                "This end action token does not match the corrsponding start action token ",
                pEndAction,
                mStartAction);
            throw exc;
        }
        mEndAction = pEndAction;
    }

    private ParsedElement mEndAction;
    /**
     * The element that completes this action: the ParsedEndAction, the start
     * action itself for an empty element (e.g. <foo /> ), or null if not yet complete.
     */
    public ParsedElement getEndAction() 
    {
        return mEndAction;
    }


    /**
     * The start action serves as both the primary lexeme and mStartAction.
     */
    public ActionNode (
          ParsedAction pStartAction
          )
    {
        super (pStartAction);
        mStartAction = pStartAction;
        // An empty element such as <foo/> is complete at construction: its start action doubles as
        // its end action, so the builder never pushes it as an enclosing node.
        if (pStartAction.isEndTag())
            mEndAction = pStartAction;
        else
            mEndAction = null;

    }

    //----------------------------------------
    /**
     * Find an attribute of the start action by its name.
     * @param pName The full name of the attribute e.g. "uri"
     * @return The ParsedAttribute Instance that matches the attribute, or null
     */
    public ParsedAttribute getParsedAttributeForName(String pName)
    {
        // Returns the first attribute with the given name. The match is exact and case-sensitive.
        // A null pName throws NullPointerException.
        for (int i=0; i < mStartAction.getAttributeCount(); ++i )
        {
            if (pName.equals(mStartAction.getAttribute(i).getName()))
            {
                return mStartAction.getAttribute(i);
            }
        }
        return null;
    }
} // End ActionNode
