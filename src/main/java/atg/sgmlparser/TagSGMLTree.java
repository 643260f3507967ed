package atg.sgmlparser;

/**
 * A node for a tag with its attributes and no content.
 */
public class TagSGMLTree extends SGMLTree
{
  /** The tag name */
  protected String mTagName;
  /** The attributes; never null after init */
  protected Attributes mAtts;

  /**
   * A convenience constructor; SGMLTreeBuilder uses the no-argument one and then init.
   */
  public TagSGMLTree(Object pContext, String pImage, int pStart, int pEnd,
                     int pStartLine, int pEndLine, Attributes pAtts)
  {
    init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
  }

  public TagSGMLTree()
  {
  }

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    // For a tag, the image is the tag name.
    mTagName = pImage;
    // A missing attribute list becomes an empty one, so getAttributes and toString never see null.
    mAtts = (pAtts == null) ? new Attributes() : pAtts;
  }

  /** Returns the tag name */
  public String getTagName() { return mTagName; }

  /** Returns the attributes */
  public Attributes getAttributes() { return mAtts; }

  public String toString()
  {
    return "Tag[start: " + mStartOffset + " end: " + mEndOffset + "  " + mTagName + mAtts + "]";
  }
}
