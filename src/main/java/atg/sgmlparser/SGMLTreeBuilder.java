package atg.sgmlparser;

import java.util.Stack;

/**
 * An SGMLTagsProcessor that builds a tree of SGMLTree nodes.  The classes
 * of the nodes come from getTagClass, getCommentClass, getSSIClass,
 * getJSPClass and getJSPCommentClass, which subclasses override; where
 * they give none, a tag becomes a TagSGMLTree and other text a plain
 * SGMLTree.  A node that expects an end tag encloses the nodes up to its
 * end tag; a node that needs text gets the content up to its end tag as
 * text.
 */
public class SGMLTreeBuilder
  implements SGMLTagsProcessor
{
  /** The open enclosing nodes; the root at the bottom */
  protected Stack mStack = new Stack();

  /** The root node */
  protected EnclosingTagSGMLTree mRoot;

  /** The offset of the first character */
  protected int mInitialOffset;

  public SGMLTreeBuilder()
  {
    // Offsets then count from 0.
    this(0);
  }

  public SGMLTreeBuilder(int pInitialOffset)
  {
    mInitialOffset = pInitialOffset;
  }

  //-------------------------------------
  /** Creates the root node; subclasses return their own root class */
  public EnclosingTagSGMLTree getRootNode()
  {
    return new EnclosingTagSGMLTree();
  }

  /** Returns the root node, or null before anything was parsed */
  public SGMLTree getRoot()
  {
    return mRoot;
  }

  /** Returns the innermost open node, creating the root if needed */
  public EnclosingTagSGMLTree getTop()
  {
    // The root is made on the first callback. Until handleEOF sets its end, its start and end are
    // the initial offset and both lines are 1.
    if (mRoot == null) {
      mRoot = getRootNode();
      // The root's image is null, so no end tag names it. handleEndTag never looks at stack index
      // 0, and handleEndJSP never pops below a size of 1.
      mRoot.init(getContext(), null, mInitialOffset, mInitialOffset, 1, 1, null);
      mStack.push(mRoot);
    }
    return (EnclosingTagSGMLTree)mStack.peek();
  }

  /** Returns the context object given to the nodes */
  public Object getContext() { return null; }

  /** Returns the node class for a tag, or null */
  public Class getTagClass(String pTagName, Attributes pAttributes) { return null; }

  /** Returns the node class for a named comment, or null */
  public Class getCommentClass(String pCommentName) { return null; }

  /** Returns the node class for a server side include, or null */
  public Class getSSIClass(String pTagName, Attributes pAttributes) { return null; }

  /** Returns the node class for a JSP construct, or null */
  public Class getJSPClass(String pTagName, Attributes pAttributes) { return null; }

  /** Returns the node class for a JSP comment, or null */
  public Class getJSPCommentClass(String pText) { return null; }

  /**
   * Returns the name of a comment: the first word of its body, if a
   * comment class is registered for it; else null.
   */
  public String getCommentName(String pText)
  {
    // Example: "<!-- INCLUDE foo -->" becomes "INCLUDE foo -->", which gives the name "INCLUDE". A
    // body that starts with a character other than a letter or digit has no name.
    String body = pText;
    if (body.startsWith("<!--")) body = body.substring(4);
    body = body.trim();
    int i = 0;
    while (i < body.length() && Character.isLetterOrDigit(body.charAt(i))) i++;
    if (i == 0) return null;
    // The name is upper-cased before the lookup, so getCommentClass only ever sees upper case.
    String name = body.substring(0, i).toUpperCase();
    return getCommentClass(name) == null ? null : name;
  }

  //-------------------------------------
  /**
   * Creates and initializes a node of the given class, or of the default
   * class if it is null, and adds it to the innermost open node.
   */
  protected SGMLTree addNode(Class pClass, Class pDefault, String pImage, int pStart, int pEnd,
                             int pStartLine, int pEndLine, Attributes pAtts)
  {
    SGMLTree node;
    try {
      // The class must have an accessible no-argument constructor and be an SGMLTree. Both
      // failures, including the ClassCastException, are thrown as an IllegalStateException.
      node = (SGMLTree)(pClass == null ? pDefault : pClass).getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      throw new IllegalStateException("Cannot create a node of " + pClass + ": " + exc, exc);
    }
    // a node takes the context of the node it is in; its init may add nodes
    node.init(getTop().getContext(), pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // The innermost node is fetched again after init rather than reused, so the node goes into
    // whatever node is innermost once init has run.
    EnclosingTagSGMLTree top = getTop();
    top.addNode(node);
    // Only enclosing nodes are pushed. A leaf that expects an end tag finds no open node when that
    // tag comes.
    if (node.expectsEndTag() && node instanceof EnclosingTagSGMLTree)
      mStack.push(node);
    return node;
  }

  /** Adds text: to the innermost node if it needs text, else as a node */
  void addText(String pText, int pStart, int pEnd, int pStartLine, int pEndLine)
  {
    EnclosingTagSGMLTree top = getTop();
    // Inside a node that needs text, text is added to that node and makes no child node.
    if (top.needsText())
      top.addText(pText);
    else
      addNode(null, SGMLTree.class, pText, pStart, pEnd, pStartLine, pEndLine, null);
  }

  //-------------------------------------
  // SGMLTagsProcessor
  /** Tags whose content is taken as text, in upper case; may be null */
  String[] mIgnoreTagContents;

  /** The tag whose content is being taken as text, or null */
  String mIgnoredTag;

  /** Sets the tags (such as SCRIPT) whose content up to their end tag is taken as text */
  public void setIgnoreTagContents(String[] pTagNames)
  {
    mIgnoreTagContents = pTagNames;
  }

  /** True while the innermost open node takes the tags inside it as text */
  public boolean isIgnoringContainedTags()
  {
    // The null check keeps this query from creating the root.
    return mRoot != null && getTop().ignoreContainedTags();
  }

  public boolean handleStartTag(String pText, int pBeginOffset, int pEndOffset,
                                int pBeginLine, int pEndLine, Attributes pAttrs)
  {
    // Tags inside such a node are rebuilt as text, with the attributes rendered by
    // Attributes.toString.
    if (isIgnoringContainedTags()) {
      addText("<" + pText + (pAttrs == null ? "" : pAttrs.toString()) + ">",
              pBeginOffset, pEndOffset, pBeginLine, pEndLine);
      return false;
    }
    SGMLTree node = addNode(getTagClass(pText, pAttrs), TagSGMLTree.class, pText,
                            pBeginOffset, pEndOffset, pBeginLine, pEndLine, pAttrs);
    // Names are matched ignoring case. mIgnoredTag keeps the name as written, so
    // shouldEndForeignContent can end the content at its end tag.
    for (int i = 0; mIgnoreTagContents != null && i < mIgnoreTagContents.length; i++) {
      if (pText.equalsIgnoreCase(mIgnoreTagContents[i])) {
        mIgnoredTag = pText;
        return true;
      }
    }
    // True only for listed tags and for nodes that both expect an end tag and need text.
    return node.expectsEndTag() && node.needsText();
  }

  public void handleEndTag(String pTagName, int pStartOffset, int pCurrentOffset,
                           int pStartLineNumber, int pEndLineNumber)
  {
    EnclosingTagSGMLTree top = getTop();
    // the end of a self-closed tag that encloses nothing
    int count = top.numNodes();
    // An end tag that ends at the same offset as the last tag, and has its name, closes a
    // self-closed tag. The stack is left unchanged.
    if (count > 0 && top.getNode(count - 1) instanceof TagSGMLTree) {
      TagSGMLTree last = (TagSGMLTree)top.getNode(count - 1);
      if (last.getEndOffset() == pCurrentOffset && pTagName.equalsIgnoreCase(last.getTagName()))
        return;
    }
    // The search runs from innermost outward and stops above the root. Popping to the match also
    // closes the unclosed inner nodes: with root, A, B open, "</A>" pops B and A.
    for (int i = mStack.size() - 1; i > 0; i--) {
      EnclosingTagSGMLTree node = (EnclosingTagSGMLTree)mStack.elementAt(i);
      String name = node.getTagName();
      if (name != null && (node.isCaseSensitive() ? name.equals(pTagName) : name.equalsIgnoreCase(pTagName))) {
        while (mStack.size() > i) mStack.pop();
        node.setEndTag(pTagName, pStartOffset, pCurrentOffset, pStartLineNumber, pEndLineNumber);
        return;
      }
    }
    // An end tag that no open node matches is kept as text.
    handleUnmatchedEndTag(pTagName, pStartOffset, pCurrentOffset, pStartLineNumber, pEndLineNumber);
  }

  /**
   * Handles an end tag that closes no open node: it is kept as text.
   */
  protected void handleUnmatchedEndTag(String pTagName, int pStartOffset, int pEndOffset,
                                       int pStartLine, int pEndLine)
  {
    addText("</" + pTagName + ">", pStartOffset, pEndOffset, pStartLine, pEndLine);
  }

  public boolean shouldEndForeignContent(String pTagName)
  {
    // While a listed tag is open, only its own end tag, in any case, ends the content. Clearing
    // mIgnoredTag lets the next call fall back to the innermost node.
    if (mIgnoredTag != null) {
      if (!mIgnoredTag.equalsIgnoreCase(pTagName))
        return false;
      mIgnoredTag = null;
      return true;
    }
    String name = getTop().getTagName();
    // The root's name is null, so this is false at the top level.
    return name != null && name.equalsIgnoreCase(pTagName);
  }

  public void handleSSI(String pText, int pBeginOffset, int pEndOffset,
                        int pBeginLine, int pEndLine, Attributes pAttrs)
  {
    addNode(getSSIClass(pText, pAttrs), TagSGMLTree.class, pText,
            pBeginOffset, pEndOffset, pBeginLine, pEndLine, pAttrs);
  }

  public void handleComment(String pText, int pBeginOffset, int pEndOffset,
                            int pBeginLine, int pEndLine)
  {
    String name = getCommentName(pText);
    Class c = (name == null) ? null : getCommentClass(name);
    // A comment with a registered class is added even inside a node that strips comments. Any
    // other comment is dropped there.
    if (c != null)
      addNode(c, SGMLTree.class, pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine, null);
    else if (!getTop().stripComments())
      addText(pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine);
  }

  public void handleMarkup(String pText, int pBeginOffset, int pEndOffset,
                           int pBeginLine, int pEndLine)
  {
    addText(pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine);
  }

  public void handleStartJSP(String pText, int pBeginOffset, int pEndOffset,
                             int pBeginLine, int pEndLine, Attributes pAttrs)
  {
    addNode(getJSPClass(pText, pAttrs), TagSGMLTree.class, pText,
            pBeginOffset, pEndOffset, pBeginLine, pEndLine, pAttrs);
  }

  public void handleEndJSP(String pText, int pBeginOffset, int pEndOffset,
                           int pBeginLine, int pEndLine)
  {
    EnclosingTagSGMLTree top = getTop();
    // The "%>" closes the innermost node if its name starts with "%". The root is never closed
    // here.
    if (mStack.size() > 1 && top.getTagName() != null && top.getTagName().startsWith("%")) {
      mStack.pop();
      top.setEndTag(pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine);
    }
    else if (top.numNodes() > 0 && top.getNode(top.numNodes() - 1).getEndOffset() == pBeginOffset - 1) {
      // a directive without content ends with its "%>"
      SGMLTree last = top.getNode(top.numNodes() - 1);
      last.mEndOffset = pEndOffset;
      last.mEndLine = pEndLine;
    }
  }

  public void handleJSPComment(String pText, int pBeginOffset, int pEndOffset,
                               int pBeginLine, int pEndLine)
  {
    Class c = getJSPCommentClass(pText);
    // A JSP comment without a class is dropped.
    if (c != null)
      addNode(c, SGMLTree.class, pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine, null);
  }

  public void handleContent(String pText, int pBeginOffset, int pEndOffset,
                            int pBeginLine, int pEndLine)
  {
    addText(pText, pBeginOffset, pEndOffset, pBeginLine, pEndLine);
  }

  public void handleEOF(int pBeginOffset, int pBeginLine)
  {
    // This makes sure the root exists even for empty input, so mRoot is not null below.
    getTop();
    EnclosingTagSGMLTree root = mRoot;
    // Open nodes are popped without an end tag and keep the nodes they hold.
    root.mEndOffset = pBeginOffset;
    root.mEndLine = pBeginLine;
    while (mStack.size() > 1) mStack.pop();
  }

  /**
   * False: parse errors go to handleError, which ignores them.
   */
  public boolean handleErrors() { return false; }

  public void handleError(int pCurrentOffset, int pLine,
                          String pExcMessage, String[] pStrTokenImages) { }

  public String toString()
  {
    // Before anything is parsed this gives "null".
    return String.valueOf(mRoot);
  }
}
