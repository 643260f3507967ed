package atg.dms.patchbay.editor;

import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/*
 * 
 * This model represents the local JMS queues list.
 *
 */

public class LocalJMSQueuesModel extends TreeNodeImpl implements ModelElement {
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSQueuesModel.java#2 $$Change: 878943 $";


  //-----------------------------------
  // property: EditorModel
  //  A reference to the top-level EditorModel instance.
  EditorModel mEditorModel;

  /*
   * Getter mutator for the EditorModel instance.
   */
  public EditorModel getEditorModel()
  {
    return mEditorModel;
  }

  /*
   * Set the EditorModel instance.
   */
  public void setEditorModel (EditorModel pEditorModel)
  {
    mEditorModel = pEditorModel;
  }

  //-----------------------------------
  LocalJMSModel mLocalJMSModel;
  /**
   * Children kept in queue-name order once notifyQueuesChanged has run; every add or remove
   * replaces the array instead of editing it in place.
   */
  LocalJMSQueueModel[] mChildNodes;

  String[] mButtonNames = new String[]{ 
    Constants.ADD_QUEUE
  };

  /*
   * Construct an unconfigured instance, to support bean.
   */
  public LocalJMSQueuesModel()
  {
  }

  /*
   * Get a new instance of this model, populated with data
   * from the right places.
   */
  public LocalJMSQueuesModel(LocalJMSModel pLocalJMSModel,
                             EditorModel pEditorModel)
  {
    // Passes true for this list node, while each single queue or topic node passes false.
    super(pLocalJMSModel, true);

    mLocalJMSModel = pLocalJMSModel;
    mEditorModel = pEditorModel;

    // Each name read from the definition file becomes one child node, so an empty name list gives
    // a node with no children.
    String[] names = mEditorModel.getDefinitionFile().getLocalJms().getQueueNames();

    Object[] items = ArraySorter.sort(names, ArraySorter.STRING_ORDER);
    System.arraycopy (names, 0, items, 0, items.length);
    
    // Look at the data from the encapsulated object, and build our children from that.
    mChildNodes = new LocalJMSQueueModel[names.length];
    for (int i = 0; i < names.length; i++) {
      mChildNodes[i] = new LocalJMSQueueModel(this, mEditorModel, names[i]);
    }
  }

  /**
   * Matches by identity, not by queue name, so two nodes with equal names are still told apart;
   * returns -1 when the node is not a child.
   */
  int findQueue (LocalJMSQueueModel pQueue)
  {
    for (int i = 0; i < mChildNodes.length; i++) {
      if (mChildNodes[i] == pQueue)
        return i;
    }
    return -1;
  }

  /**
   * Does nothing if the node is not a current child, so a second remove of the same node is
   * harmless. For example, removing index 1 of 4 copies element 0, then elements 2 and 3 into a
   * 3-slot array.
   */
  public void removeQueue (LocalJMSQueueModel pQueue)
  {
    int index = findQueue (pQueue);
    if (index >= 0) {
      LocalJMSQueueModel[] nodes = new LocalJMSQueueModel[mChildNodes.length - 1];
      System.arraycopy (mChildNodes, 0, nodes, 0, index);
      System.arraycopy (mChildNodes, index + 1, nodes, index,
                        mChildNodes.length - index - 1);
      mChildNodes = nodes;

      notifyQueuesChanged();
    }
  }

  /**
   * The new node goes at the end for now; notifyQueuesChanged then re-sorts it into place and
   * writes the names back. Duplicate names are not checked for.
   */
  public void addQueue (String pQueue)
  {
    LocalJMSQueueModel[] nodes = new LocalJMSQueueModel[mChildNodes.length+1];
    System.arraycopy (mChildNodes, 0, nodes, 0, mChildNodes.length);
    nodes[nodes.length - 1] = new LocalJMSQueueModel (this, mEditorModel, pQueue);
    mChildNodes = nodes;

    notifyQueuesChanged();
  }

  /**
   * Must run after every change to the children. It re-sorts them by name, rewrites the queue
   * names in the definition file in that order, then refreshes the tree and tells listeners, so
   * the file, the tree and the array stay in step.
   */
  public void notifyQueuesChanged()
  {
    Object[] items = ArraySorter.sort(mChildNodes, new SortOrder() {
      public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSQueuesModel.java#2 $$Change: 878943 $";

      public int order (Object pObject1, Object pObject2) {
        LocalJMSQueueModel cm1 = (LocalJMSQueueModel) pObject1;
        LocalJMSQueueModel cm2 = (LocalJMSQueueModel) pObject2;

        String q1 = cm1.getQueueName();
        String q2 = cm2.getQueueName();

        // String.compareTo is case-sensitive, so for example "/Z" sorts before "/a"; a child with
        // a null name would throw here.
        return q1.compareTo(q2);
      }
    });
    
    // The sort yields an Object array, so the nodes are copied into a typed array before it can
    // serve as the TreeNode children.
    mChildNodes = new LocalJMSQueueModel[items.length];
    System.arraycopy (items, 0, mChildNodes, 0, items.length);

    // Create a new queue name array. Notify about updated value.
    String[] queueNames = new String[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; i++) {
      queueNames[i] = mChildNodes[i].getQueueName();
    }
    mEditorModel.getDefinitionFile().getLocalJms().setQueueNames(queueNames);

    // The tree is told after the file is updated, so a redraw sees the new names.
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  //-----------------------------------
  // TreeNodeImpl methods

  /**
   * Returns an array of TreeNodeImpl objects which correspond to
   * the children of this TreeNodeImpl.
   */
  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  //-----------------------------------
  // ModelElement methods

  /**
   * Returns a title to display when displaying this ModelElement.
   * @return a String corresponding to the ModelElement's title
   */
  public String getDisplayTitle()
  {
    return Constants.LOCAL_JMS_QUEUES_TITLE;
  }

  /**
   * Returns an explanation to display when displaying this ModelElement.
   * @return a String corresponding to the ModelElement's description
   */
  public String getDisplayExplanation()
  {
    return Constants.LOCAL_JMS_QUEUES_EXPLANATION;
  }

  /**
   * Returns the array of property names associated with this ModelElement (may be null).
   * @return the String[] representing the property names, or null
   * if no properties are associated.
   */
  public String[] getPropertyNames()
  {
    return null;
  }

  /**
   * Returns an array of property values corresponding to the property names returned
   * from getPropertyNames()
   * @return a String[] containing values for this ModelElement, corresponding to
   * the property names returned from getPropertyNames().
   */
  public String[] getPropertyValues()
  {
    return null;
  }

  /**
   * Returns an array of button titles to display in a panel to implementers
   * of ModelElement.
   * @return a String[] of button titles
   */
  public String[] getButtonNames()
  {
    return mButtonNames;
  }

  /**
   * Called when a button is executed with the name that was returned from
   * getButtonNames()
   * @param pComponent the active Component (can be passed into dialogs as the parent)
   * @param pButtonName the name of the button that was clicked
   */
  public void executeButtonAction(Component pComponent, String pButtonName) {
    if (Constants.ADD_QUEUE.equals(pButtonName)) 
      handleAddQueue (pComponent);
  }

  public void handleAddQueue (Component pComponent)
  {
    // The dialog starts with "/" so the user types a path under the root.
    LocalJMSQueueDialog dialog = new LocalJMSQueueDialog((JComponent)pComponent, "/");
    dialog.initialize();
    dialog.runDialog(pComponent);
    // A cancelled dialog adds nothing.
    if (dialog.getSuccess())
      addQueue (dialog.getQueueName());
  }

  /**
   * Returns a String representing this object instance.  This generally corresponds
   * to the name of the ModelElement (the one that should be displayed in a tree).
   * @return the element-specific name of the ModelElement
   */
  public String toString()
  {
    return Constants.LOCAL_JMS_QUEUES;
  }

}
