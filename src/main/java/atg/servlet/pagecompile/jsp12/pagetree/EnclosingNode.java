/*
 * Base for nodes that own an ordered list of children; JspTreeBuilder appends each new node to the
 * enclosing node on top of its stack as lexemes are read, so children keep source order, with
 * nodes from included files placed where the include stood.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedElement;

import java.util.ArrayList;

/** This is the superclass of all nodes which have child nodes, i.e., the
 * RootNode or an ActionNode.
 * 
 */
public abstract class EnclosingNode extends AbstractNode
{
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/EnclosingNode.java#2 $$Change: 878943 $";

    /**
     * Untyped list; because addChild accepts only AbstractNode, the cast in getChildNode holds.
     */
    private ArrayList mChildNodes;
    private boolean mIsComplete  = false;

    public int getNumChildNodes () {return mChildNodes.size();}

    /**
     * An index outside 0 to getNumChildNodes()-1 makes ArrayList throw IndexOutOfBoundsException.
     */
    public AbstractNode getChildNode (int i) {
          return (AbstractNode) mChildNodes.get(i); 
    } 

    public void addChild (AbstractNode pNode) 
    { 
        mChildNodes.add(pNode);
    } 

    private boolean mContainsTryCatchFinallyScriplet;
    public void setContainsTryCatchFinallyScriplet(
              boolean pContainsTryCatchFinallyScriplet
              )
    {
        mContainsTryCatchFinallyScriplet = pContainsTryCatchFinallyScriplet;
    }

    public boolean getContainsTryCatchFinallyScriplet()
    {
        return mContainsTryCatchFinallyScriplet;
    }

    public EnclosingNode (ParsedElement pParsedElement) 
    { 
        super (pParsedElement);
        // The list is created here, so a new node reports zero children.
        mChildNodes = new ArrayList();
    } 
} // End EnclosingNode
