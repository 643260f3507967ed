/*
 * A tag tree node that owns its child nodes and records where its matching end tag was found.
 * Children are kept in a growable array in insertion order. setEndTag stores the end tag's offsets
 * and lines and marks the node closed; when that never happens, toString reports NOTCLOSED. The
 * node takes no text of its own: needsText and stripComments return false, getText returns null,
 * and addText ignores its input.
 */
package atg.sgmlparser;

//-----------------------------------------------------------------------------
/**
 * Extends TagSGMLTree to include arrays of children.
 *
 */

public class EnclosingTagSGMLTree extends TagSGMLTree
{
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/sgmlparser/EnclosingTagSGMLTree.java#2 $$Change: 878943 $";

  protected int mNumNodes;
  protected SGMLTree[] mNodes;
  protected int mCloseStartOffset, mCloseEndOffset, mCloseStartLine, mCloseEndLine;
  protected boolean mClosed = false;

  public EnclosingTagSGMLTree(Object pContext, String pImage, int pStart, int pEnd,
    int pStartLine, int pEndLine, Attributes pAtts)
  {
    super(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
  }

  public EnclosingTagSGMLTree()
  {

  }

  public boolean needsText() { return false; }

  public boolean stripComments() { return false; }

  public String getText() { return null; }

  public void addText(String pText) {}

  public void addNode(SGMLTree pNode)
  {
      // The array is created lazily with room for four children and doubles when full, so the
      // fifth add grows it to eight.
      if (mNodes == null)
          mNodes = new SGMLTree[4];

      if (mNumNodes >= mNodes.length) {
          SGMLTree[] newa = new SGMLTree[mNodes.length * 2];
          System.arraycopy(mNodes, 0, newa, 0, mNumNodes);
          mNodes = newa;
      }
      mNodes[mNumNodes++] = pNode;
  }

  public void removeNode(int pNodeNum)
  {
      // Later children shift left by one and the vacated last slot is cleared so no stale
      // reference remains; pNodeNum must be below numNodes, or the copy length turns negative and
      // throws.
      System.arraycopy(mNodes, pNodeNum+1, mNodes, pNodeNum, mNumNodes - pNodeNum - 1);
      mNodes[mNumNodes - 1] = null;
      mNumNodes--;
  }

  public int numNodes()
  {
      return mNumNodes;
  }

  public SGMLTree getNode(int pNodeNum)
  {
      return mNodes[pNodeNum];
  }

  @Override
  public boolean expectsEndTag() { return true; }

  @Override
  public void setEndTag(String pImage, int pStart, int pEnd, int pStartLine, int pEndLine)
  {
      // Only the end tag's position is kept; its image is not stored.
      mCloseStartOffset = pStart;
      mCloseEndOffset = pEnd;
      mCloseStartLine = pStartLine;
      mCloseEndLine = pEndLine;
      mClosed = true;
  }

  public int getCloseStartOffset() { return mCloseStartOffset; }
  public int getCloseEndOffset() { return mCloseEndOffset; }
  public int getCloseStartLine() { return mCloseStartLine; }
  public int getCloseEndLine() { return mCloseEndLine; }
  public boolean isClosed() { return mClosed; }

  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("EnclosingTag[");
    buf.append("start: ");
    buf.append(mStartOffset);
    buf.append(" end: ");
    buf.append(mEndOffset);
    buf.append("  ");
    if (mTagName != null)
      buf.append(mTagName);
    if (mAtts != null)
      buf.append(mAtts);

    buf.append(",");
    for (int i=0; i < numNodes(); i++) {
      buf.append(",");
      buf.append(getNode(i));
    }

    if (! mClosed)
        buf.append(" NOTCLOSED");

    buf.append("]");
    return buf.toString();
  }
}
