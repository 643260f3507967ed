package atg.ui.component;

import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Lets the user pick one of the project's components that a filter
 * accepts. The view "byTree" shows them in their folders; any other view
 * lists them all by full name.
 */
public class ComponentSelectorPanel extends JPanel {
  public static final String VIEW_BY_TREE = "byTree";

  ProjectModel mModel;
  ComponentFilter mFilter;
  JTree mTree;

  public ComponentSelectorPanel(ProjectModel pModel, ComponentFilter pFilter, String pView) {
    super(new BorderLayout());
    mModel = pModel;
    mFilter = pFilter;
    // The root is a folder named "/", so selectComponent can find "/" and selecting it yields no
    // component.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(new ComponentTreeObject("/", null, true));
    // The tree is filled once, before the JTree is built; later changes to the project do not
    // show.
    addComponents(root, "/", VIEW_BY_TREE.equals(pView));
    mTree = new JTree(root);
    mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    JScrollPane scroll = UIUtilities.createScrollPane(mTree);
    scroll.setPreferredSize(new Dimension(360, 200));
    add(scroll, BorderLayout.CENTER);
  }

  /**
   * Adds the accepted components of the folder and its subfolders below
   * pNode, in nodes of their folders when pByTree. Returns true if any was
   * added.
   */
  boolean addComponents(DefaultMutableTreeNode pNode, String pFolder, boolean pByTree) {
    boolean any = false;
    for (ComponentTreeObject child : mModel.getComponentClient().listComponents(pFolder)) {
      if (child.isFolder()) {
        // In the list view a folder gets no node of its own, so every accepted component lands
        // directly under the root.
        DefaultMutableTreeNode folder = pByTree ? new DefaultMutableTreeNode(child) : pNode;
        // A folder node is attached only when an accepted component lies somewhere below it, so
        // empty branches never appear.
        if (addComponents(folder, child.getPathname(), pByTree)) {
          if (pByTree)
            pNode.add(folder);
          any = true;
        }
      }
      else if (mFilter.accept(child)) {
        // List nodes are all siblings under the root, so they show the full name; tree nodes show
        // only the last part, through ComponentTreeObject.toString.
        pNode.add(pByTree ? new DefaultMutableTreeNode(child) : new DefaultMutableTreeNode(child) {
          public String toString() {
            return ((ComponentTreeObject)getUserObject()).getPathname();
          }
        });
        any = true;
      }
    }
    return any;
  }

  /** Selects and shows the component or folder of the name. */
  public void selectComponent(String pPath) {
    // Node names carry no trailing slash, so one is dropped, except from "/" itself: "/atg/"
    // becomes "/atg".
    String path = (pPath.length() > 1 && pPath.endsWith("/")) ? pPath.substring(0, pPath.length() - 1) : pPath;
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)mTree.getModel().getRoot();
    // Breadth-first, so the match nearest the root wins. An unknown name leaves the selection as
    // it was, and so does a folder in the list view, which has no folder nodes.
    for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      if (((ComponentTreeObject)node.getUserObject()).getPathname().equals(path)) {
        TreePath treePath = new TreePath(node.getPath());
        mTree.setSelectionPath(treePath);
        mTree.scrollPathToVisible(treePath);
        return;
      }
    }
  }

  /** The selected component, or null when none or a folder is selected. */
  public ComponentTreeObject getSelectedComponentTreeObject() {
    TreePath path = mTree.getSelectionPath();
    if (path == null)
      return null;
    ComponentTreeObject selected = (ComponentTreeObject)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
    // Selecting the root or a folder counts as no selection.
    return selected.isFolder() ? null : selected;
  }
}
