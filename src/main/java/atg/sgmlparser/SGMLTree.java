package atg.sgmlparser;

/**
 * A node of the tree that an SGMLTreeBuilder builds from the parser's
 * callbacks.  A plain SGMLTree stands for a piece of text (content, a
 * comment or other markup): its image.  Subclasses stand for tags and other
 * constructs.
 */
public class SGMLTree
{
  /** The context object of the builder */
  protected Object mContext;
  /** The text, or the tag name for tags */
  protected String mImage;
  /** Offsets of the first and last character */
  protected int mStartOffset, mEndOffset;
  /** Lines of the first and last character */
  protected int mStartLine, mEndLine;

  /**
   * Nodes are created by SGMLTreeBuilder.addNode through getDeclaredConstructor, so every node
   * class needs a no-argument constructor and must set its state in init.
   */
  public SGMLTree()
  {
  }

  /**
   * Initializes the node.
   * @param pContext the context object of the builder
   * @param pImage the text, or the tag name
   * @param pStart offset of the first character
   * @param pEnd offset of the last character
   * @param pStartLine line of the first character
   * @param pEndLine line of the last character
   * @param pAtts the attributes, for tags
   */
  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    // A plain node does not keep pAtts; TagSGMLTree's init stores them.
    mContext = pContext;
    mImage = pImage;
    mStartOffset = pStart;
    mEndOffset = pEnd;
    mStartLine = pStartLine;
    mEndLine = pEndLine;
  }

  public Object getContext() { return mContext; }
  public String getImage() { return mImage; }
  public int getStartOffset() { return mStartOffset; }
  public int getEndOffset() { return mEndOffset; }
  public int getStartLine() { return mStartLine; }
  public int getEndLine() { return mEndLine; }

  /** True if the node takes the content up to its end tag as text */
  public boolean needsText() { return false; }

  /** True if comments inside the node are dropped */
  public boolean stripComments() { return false; }

  /** Returns the text of the node */
  public String getText() { return mImage; }

  /** Adds text to a node that needs text */
  public void addText(String pText) { }

  /** True if the node encloses the content up to an end tag */
  public boolean expectsEndTag() { return false; }

  /** Records the end tag of a node that expects one */
  public void setEndTag(String pImage, int pStart, int pEnd, int pStartLine, int pEndLine) { }

  /** True if the tags inside the node are taken as text */
  public boolean ignoreContainedTags() { return false; }

  /** True if the node's end tag must match its name's case */
  public boolean isCaseSensitive() { return false; }

  public String toString()
  {
    // Subclasses override this, so "Text" marks a plain text node.
    return "Text[start: " + mStartOffset + " end: " + mEndOffset + " " + mImage + "]";
  }
}
