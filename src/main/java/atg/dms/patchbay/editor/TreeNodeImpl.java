package atg.dms.patchbay.editor;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.tree.TreeNode;

/**
 * Base of the editor's tree nodes: a TreeNode over the array of child
 * nodes a subclass returns from getChildNodes(), which subclasses replace
 * whole when children are added or removed.
 */
public abstract class TreeNodeImpl implements TreeNode
{
  /** The parent node, or null for the root. */
  TreeNode mParent;

  /** Whether this node may have children. */
  boolean mAllowsChildren;

  /** Creates a node without parent, for the display-type instances. */
  public TreeNodeImpl()
  {
  }

  /**
   * @param pParent the parent node, or null for the root
   * @param pAllowsChildren whether this node may have children
   */
  public TreeNodeImpl(TreeNode pParent, boolean pAllowsChildren)
  {
    mParent = pParent;
    mAllowsChildren = pAllowsChildren;
  }

  /** Returns the child nodes, or null if there are none. */
  protected abstract TreeNode[] getChildNodes();

  public TreeNode getChildAt(int pChildIndex)
  {
    TreeNode[] children = getChildNodes();
    // A null child array counts as no children, so every index throws.
    if (children == null || pChildIndex < 0 || pChildIndex >= children.length)
      throw new ArrayIndexOutOfBoundsException(pChildIndex);
    return children[pChildIndex];
  }

  public int getChildCount()
  {
    TreeNode[] children = getChildNodes();
    return children == null ? 0 : children.length;
  }

  public TreeNode getParent()
  {
    return mParent;
  }

  /** Returns the index of the child (the same object), or -1. */
  public int getIndex(TreeNode pNode)
  {
    TreeNode[] children = getChildNodes();
    if (children != null) {
      for (int i = 0; i < children.length; i++) {
        // Compared by identity, so an equal but distinct node gives -1.
        if (children[i] == pNode)
          return i;
      }
    }
    return -1;
  }

  public boolean getAllowsChildren()
  {
    return mAllowsChildren;
  }

  public boolean isLeaf()
  {
    // Based on the count, not on getAllowsChildren, so an empty container shows as a leaf.
    return getChildCount() == 0;
  }

  public Enumeration<? extends TreeNode> children()
  {
    // Captured once. Subclasses replace the array whole, so later adds or removes do not disturb a
    // running enumeration.
    final TreeNode[] children = getChildNodes();
    return new Enumeration<TreeNode>() {
      int mNext = 0;

      public boolean hasMoreElements()
      {
        return children != null && mNext < children.length;
      }

      public TreeNode nextElement()
      {
        if (!hasMoreElements())
          throw new NoSuchElementException();
        return children[mNext++];
      }
    };
  }
}
