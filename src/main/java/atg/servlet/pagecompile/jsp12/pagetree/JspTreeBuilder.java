package atg.servlet.pagecompile.jsp12.pagetree;

import atg.core.io.IndentPrintStream;
import atg.jspparser.ParsedAction;
import atg.jspparser.ParsedComment;
import atg.jspparser.ParsedDeclaration;
import atg.jspparser.ParsedDirective;
import atg.jspparser.ParsedElement;
import atg.jspparser.ParsedEndAction;
import atg.jspparser.ParsedError;
import atg.jspparser.ParsedExpression;
import atg.jspparser.ParsedFile;
import atg.jspparser.ParsedIncludeDirective;
import atg.jspparser.ParsedScriptlet;
import atg.jspparser.ParsedTemplateEscapeChar;
import atg.jspparser.ParsedTemplateText;
import atg.jspparser.XmlParsedTag;

import java.util.Stack;

//------------------------------------------------------------------------------
// Usage Notes:
//
//     Call this by invoking the static method buildJspTree (ParsedFile pRoot),
//     passing a reference to the root node of the lexical structure of the jsp.
//
//     The tree has a containment relationship, wherein each node may contain other
//     nodes. Included files are traversed in place of their include directive.
//
//     Some type of ParsedElement do not have a counterpart node in the output tree.
//     e.g. ParsedComment.
//
//     Each node has a property PrimaryLexeme, a reference to the
//     ParsedElement that was first parsed at the beginning of the node.  This may be
//     used to obtain a the lexical type of node.
//------------------------------------------------------------------------------
public class JspTreeBuilder {

    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/JspTreeBuilder.java#2 $$Change: 878943 $";

    //----------------------------------------
    final static boolean mkDebug = false;
    IndentPrintStream mDebugStream = null;


    //------------------------------------------------------
    /**
     * This stack holds the enclosing nodes: child nodes are added to the node
     * on top of the stack. The bottom of the stack is the RootNode.
     */
    Stack mEnclosingNodeStack = new Stack();

    void pushEnclosingNode(EnclosingNode node) {
          mEnclosingNodeStack.push(node); }
    EnclosingNode popEnclosingNode() {
        return (EnclosingNode) mEnclosingNodeStack.pop(); }
    EnclosingNode getTopEnclosingNode() {
        return (EnclosingNode) mEnclosingNodeStack.peek(); }
    boolean isNodeStackEmpty() {
        return mEnclosingNodeStack.isEmpty(); }

    //------------------------------------------------------
    // File stacking
    //------------------------------------------------------
    /**
     * The traversal state of one parsed file.
     */
    class FileState {
        int mElementIndex;
        int mSubFileIndex;
        ParsedFile mParsedFile;

        /** Constructor, storing all members passed and initialize for iteration */
        FileState(ParsedFile pParsedFile, int pSubFileIndex) {
            mParsedFile = pParsedFile;
            mSubFileIndex = pSubFileIndex;
            mElementIndex = 0; }


        /**
         * Each call advances the cursor, so every element is returned once. Returns null when the
         * file is null or exhausted.
         */
        public ParsedElement getNextParsedElement() {
            if (   mParsedFile != null
                && mElementIndex < mParsedFile.getElementCount())
                return mParsedFile.getElement(mElementIndex++);
             else
                return null;
            }

        /**
         * Returns the index of this file among the included files of the
         * RootNode, or -1 for the main file.
         */
        int getSubFileIndex () { return mSubFileIndex; } 
        /**
         * Is this file exhausted of lexemes
         */
        boolean isFinished() { return mElementIndex >= mParsedFile.getElementCount(); }

    }

    /**
     * The stack of files being traversed; the top is the current file.
     */
    Stack mFileStateStack  = new Stack();




    //----------------------------------------
    /**
     * Create a FileState instance to hold the bookeeping information for the passed file
     * and push it.
     *
     * @param pFile A reference to the ParsedFile instance to be read.
     *
     * @param pSubFileIndex The index of the file among the included files, -1 for
     * the main file.
     **/
      void startParsedFile(ParsedFile pFile, int pSubFileIndex)
    {
        // Pushing makes the new file current, so an included file's elements are read before the
        // rest of the including file resumes.
        FileState newFileState = new FileState(pFile, pSubFileIndex);
        mFileStateStack.push(newFileState);
    }

    /**
     * Remove a file from the top of the stack and make the top of the
     * stack the current file.
     */
    void finishParsedFile() 
    {
          mFileStateStack.pop(); 
    }

    /**
     * Get the FileState that's on the top of the mFileStateStack
     */
    FileState getTopFileState() 
    {
          return (FileState) mFileStateStack.peek(); 
    }
    /**
     * Is the mFileStateStack empty
     */
    boolean isFileStackEmpty() 
    {
        return mFileStateStack.isEmpty(); 
    }


    //----------------------------------------
    /**
     * method: buildJspTree
     * <p>
     * Builds the tree for the passed file and returns a reference to the root
     * node.
     * 
     * Errors encountered are added to the tree.
     * 
     * @param pParsedFile The parsed main file.
     * @return The RootNode for the tree that has been constructed.
     **/
    public static RootNode buildJspTree (ParsedFile pParsedFile) 
    {
      JspTreeBuilder treebuilder = new JspTreeBuilder();
      return treebuilder.doBuild(pParsedFile); 
    } 

    protected RootNode doBuild(ParsedFile pParsedFile)
    {
      // This is the node we are using to contain everything that is found
      // in the parsed file.
      RootNode rootNode = new RootNode(pParsedFile);
      pushEnclosingNode(rootNode);
      // Prepare the main file; it has sub file index -1.
      startParsedFile (pParsedFile, -1);

      ParsedElement lexeme = null; 
      while (!isFileStackEmpty()) 
      {   
        // The top file is re-read on every pass, so a pushed include takes effect immediately.
        for (;   (lexeme = getTopFileState().getNextParsedElement()) != null
             ;      
             )
        {
            if (lexeme instanceof ParsedIncludeDirective) 
            {
                ParsedIncludeDirective typedLex= (ParsedIncludeDirective)lexeme;
                // A successful include switches to the included file, and its nodes are added to
                // the current enclosing node. An action opened in the including file can therefore
                // enclose included content.
                if (typedLex.getError() == null) {
                    ParsedFile theParsedFile = 
                        ((ParsedIncludeDirective)lexeme).getFile();
                    // Repeated includes of the same URI share one sub-file index, but the file's
                    // content is traversed again each time.
                    int subFileIndex = rootNode.addIncludedFile(theParsedFile);
                    startParsedFile(theParsedFile, subFileIndex);
                    continue;
                }  // include dir error.
                // A failed include gets an ErrorNode and then falls through to createNodeFromLex.
                // That produces no further node for a directive named include, so each failure
                // yields one error.
                getTopEnclosingNode().addChild(new ErrorNode(lexeme, "Include directive failed: " + typedLex.getError().toString()));
            }

            // Here we build the node based on Lexeme type.
            AbstractNode newNode = 
                createNodeFromLex (
                  lexeme,
                  getTopEnclosingNode(),
                  getTopFileState().getSubFileIndex());
            if (newNode == null) 
            {
                  continue; 
            } 
			// createNodeFromLex returns the enclosing node itself when an end action closed it;
			// pointer equality signals this.
			if (newNode == getTopEnclosingNode() ) {
				// This is a balanced END node, the enclosing node
				// is now complete.
				popEnclosingNode();
				continue;
			}
            if (newNode instanceof ActionNode) 
            {
                // an incomplete action encloses the following nodes until
				// its end action is seen.
                getTopEnclosingNode().addChild(newNode);
				// Only incomplete actions enclose later nodes. An action completed by <x/> is a
				// leaf.
				if (!((ActionNode)newNode).isComplete() ) {
					pushEnclosingNode((ActionNode)newNode);
				}
                continue;
            }

            // All other node types are leaf nodes of the tree.
            getTopEnclosingNode().addChild(newNode);
        }
        // We're at the end of an jsp file.  Remove it from the stack
        // and continue with the next file in the stack.
        finishParsedFile();
      }

        // Actions that are still open get an error message but stay in the tree under their
        // parent. The stack, including the RootNode, is fully emptied.
        while  (!mEnclosingNodeStack.isEmpty()) 
        { 
            // At this point all the FileStates have been consumed.
            // Any action still on the stack was not terminated.
            if (getTopEnclosingNode() instanceof ActionNode)
            {
                ParsedAction startAction = 
                    ((ActionNode)getTopEnclosingNode()).getStartAction();
                getTopEnclosingNode().setParseErrorMessage(
                        "Parse error: The jsp custom tag " + 
                         startAction.getQName() + 
                         " at line " + 
                         startAction.getRange().getStart().getLine() +
                         " is not balanced by a matching end tag."
                        );
            }
            
            popEnclosingNode(); 
        } 
        return rootNode;                 
    }

  /**
   * Convert the lex object into a node object.
   */
   AbstractNode createNodeFromLex(
      ParsedElement pLexeme,
      EnclosingNode pParentNode,
      int pSubFileIndex
      )
    {
        AbstractNode returnNode = null;
        try
        {
            // The order of these checks matters if the lexeme types overlap by inheritance. The
            // first match wins.
            if (pLexeme instanceof ParsedAction) 
            { // Action
                returnNode = new ActionNode (
                    (ParsedAction)pLexeme
                    );
            } 
            else 
            if (pLexeme instanceof ParsedEndAction) 
            { // End Action
                // this will never be added as a separate child node, only to 
                // the action node that needs it to be complete.
                if ( !(pParentNode instanceof ActionNode )  )
                {
                    JspTreeBuildException exc = new JspTreeBuildException (
                        "This token does not match the corresponding token, Because " +
                        "the corresponding token is not a start action. Corresponding " +
                        "token is at ",
                        pLexeme,
                        pParentNode.getPrimaryLexeme()
                    );
                    throw exc;
                }
                ((ActionNode)pParentNode).setEndAction((ParsedEndAction)pLexeme);
                // This method communicates it's accomplishments by returning a 
                // ref to the node that is now complete.
                returnNode = pParentNode;
            } 
            else if (pLexeme instanceof ParsedTemplateText)
            {
              returnNode = new TemplateTextNode 
                    ( (ParsedTemplateText)pLexeme,
                      pSubFileIndex );
            }
            else if (pLexeme instanceof XmlParsedTag)
            {
              returnNode = new XmlFragmentsNode 
                    ( (XmlParsedTag)pLexeme
                    );
            } 
            else if (pLexeme instanceof ParsedScriptlet)
            {
              returnNode = new ScriptletNode 
                    ( (ParsedScriptlet)pLexeme
                    );
            } 
            else if (pLexeme instanceof ParsedExpression)
            {
              returnNode = new ExpressionNode 
                    ( (ParsedExpression)pLexeme
                    );
            } 
            else if (pLexeme instanceof ParsedDeclaration)
            {
              returnNode = new DeclarationNode 
                    ( (ParsedDeclaration)pLexeme
                    );
            } 
            else if (pLexeme instanceof ParsedDirective)
            { // page, taglib, or include directive.
                ParsedDirective pd = (ParsedDirective)pLexeme; 
                // Directive names are compared after trimming and are case-sensitive.
                if ("page".equals(pd.getName().trim())) {
                  returnNode = new PageDirectiveNode(pd);
                } else if ("taglib".equals(pd.getName().trim())) {
                  returnNode = new TaglibDirectiveNode(pd);
                } else if ("include".equals(pd.getName().trim())) {
                  // include directives produce no node here.
				  returnNode = null;
                } else {
                  returnNode = new ErrorNode(pLexeme, "Unrecognized directive type.");
                }
            }
            else if (pLexeme instanceof ParsedError) {
              returnNode = new ErrorNode ((ParsedError)pLexeme);
            }
			else if (   pLexeme instanceof ParsedComment
			         || pLexeme instanceof ParsedTemplateEscapeChar 
					 ) 
			{
				returnNode = null;
			}
			else 
			{
              // An unknown lexeme type throws a RuntimeException, which is not caught here and
              // aborts the whole build.
              RuntimeException exc = new RuntimeException(
                  "ASSERTION FAILED: Unexpected lexeme type found "
                    + pLexeme.getClass().getName()
                  );
                throw exc;
            }

            
        } catch 
        (
            JspTreeBuildException exc) 
        { 
         // Only tree-build errors become ErrorNodes; the build then continues with the next
         // lexeme.
         returnNode = new ErrorNode (exc); 
        } 
        return returnNode;
    }
} // End JspTreeBuilder
