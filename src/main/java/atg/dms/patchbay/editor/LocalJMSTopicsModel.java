package atg.dms.patchbay.editor;

import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/*
 * 
 * This model represents the local JMS topics list.
 *
 */

public class LocalJMSTopicsModel extends TreeNodeImpl implements ModelElement {
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSTopicsModel.java#2 $$Change: 878943 $";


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
   * Children kept in topic-name order once notifyTopicsChanged has run; every add or remove
   * replaces the array instead of editing it in place.
   */
  LocalJMSTopicModel[] mChildNodes;

  String[] mButtonNames = new String[]{ 
    Constants.ADD_TOPIC
  };

  /*
   * Construct an unconfigured instance, to support bean.
   */
  public LocalJMSTopicsModel()
  {
  }

  /*
   * Get a new instance of this model, populated with data
   * from the right places.
   */
  public LocalJMSTopicsModel(LocalJMSModel pLocalJMSModel,
                             EditorModel pEditorModel)
  {
    super(pLocalJMSModel, true);

    mLocalJMSModel = pLocalJMSModel;
    mEditorModel = pEditorModel;

    // Each name read from the definition file becomes one child node, so an empty name list gives
    // a node with no children.
    String[] names = mEditorModel.getDefinitionFile().getLocalJms().getTopicNames();

    Object[] items = ArraySorter.sort(names, ArraySorter.STRING_ORDER);
    System.arraycopy (names, 0, items, 0, items.length);
    
    // Look at the data from the encapsulated object, and build our children from that.
    mChildNodes = new LocalJMSTopicModel[names.length];
    for (int i = 0; i < names.length; i++) {
      mChildNodes[i] = new LocalJMSTopicModel(this, mEditorModel, names[i]);
    }
  }

  /**
   * Matches by identity, not by topic name; returns -1 when the node is not a child.
   */
  int findTopic (LocalJMSTopicModel pTopic)
  {
    for (int i = 0; i < mChildNodes.length; i++) {
      if (mChildNodes[i] == pTopic)
        return i;
    }
    return -1;
  }

  /**
   * Does nothing if the node is not a current child. For example, removing index 0 of 3 copies
   * elements 1 and 2 into a 2-slot array.
   */
  public void removeTopic (LocalJMSTopicModel pTopic)
  {
    int index = findTopic (pTopic);
    if (index >= 0) {
      LocalJMSTopicModel[] nodes = new LocalJMSTopicModel[mChildNodes.length - 1];
      System.arraycopy (mChildNodes, 0, nodes, 0, index);
      System.arraycopy (mChildNodes, index + 1, nodes, index,
                        mChildNodes.length - index - 1);
      mChildNodes = nodes;

      notifyTopicsChanged();
    }
  }

  /**
   * The new node goes at the end for now; notifyTopicsChanged then re-sorts it into place and
   * writes the names back. Duplicate names are not checked for.
   */
  public void addTopic (String pTopicName)
  {
    LocalJMSTopicModel[] nodes = new LocalJMSTopicModel[mChildNodes.length+1];
    System.arraycopy (mChildNodes, 0, nodes, 0, mChildNodes.length);
    nodes[nodes.length - 1] = new LocalJMSTopicModel (this, mEditorModel, pTopicName);
    mChildNodes = nodes;

    notifyTopicsChanged();
  }

  /**
   * Must run after every add, remove or rename. It re-sorts the children, rewrites the topic names
   * in the definition file in that order, then refreshes the tree and tells listeners.
   */
  public void notifyTopicsChanged()
  {
    Object[] items = ArraySorter.sort(mChildNodes, new SortOrder() {
      public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSTopicsModel.java#2 $$Change: 878943 $";

      public int order (Object pObject1, Object pObject2) {
        LocalJMSTopicModel cm1 = (LocalJMSTopicModel) pObject1;
        LocalJMSTopicModel cm2 = (LocalJMSTopicModel) pObject2;

        String q1 = cm1.getTopicName();
        String q2 = cm2.getTopicName();

        // String.compareTo is case-sensitive, and a child with a null name would throw here.
        return q1.compareTo(q2);
      }
    });
    
    // The sort yields an Object array, so the nodes are copied into a typed array before it can
    // serve as the TreeNode children.
    mChildNodes = new LocalJMSTopicModel[items.length];
    System.arraycopy (items, 0, mChildNodes, 0, items.length);

    // Create a new topic name array. Notify about updated value.
    String[] topicNames = new String[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; i++) {
      topicNames[i] = mChildNodes[i].getTopicName();
    }
    mEditorModel.getDefinitionFile().getLocalJms().setTopicNames(topicNames);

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
    return Constants.LOCAL_JMS_TOPICS_TITLE;
  }

  /**
   * Returns an explanation to display when displaying this ModelElement.
   * @return a String corresponding to the ModelElement's description
   */
  public String getDisplayExplanation()
  {
    return Constants.LOCAL_JMS_TOPICS_EXPLANATION;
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
    if (Constants.ADD_TOPIC.equals(pButtonName)) 
      handleAddTopic (pComponent);
  }

  public void handleAddTopic (Component pComponent)
  {
    // The dialog starts with "/" so the user types a path under the root.
    LocalJMSTopicDialog dialog = new LocalJMSTopicDialog((JComponent)pComponent, "/");
    dialog.initialize();
    dialog.runDialog(pComponent);
    // A cancelled dialog adds nothing.
    if (dialog.getSuccess())
      addTopic (dialog.getTopicName());
  }

  /**
   * Returns a String representing this object instance.  This generally corresponds
   * to the name of the ModelElement (the one that should be displayed in a tree).
   * @return the element-specific name of the ModelElement
   */
  public String toString()
  {
    return Constants.LOCAL_JMS_TOPICS;
  }

}
