package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageFamilyElem;
import atg.dms.patchbay.definitionfile.MessageRegistryElem;
import atg.dms.patchbay.definitionfile.MessageTypeElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * This class encapsulates the contents of the message registry into a tree node.
 */
public class MessageRegistryModel
  extends TreeNodeImpl
  implements ModelElement
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageRegistryModel.java#2 $$Change: 878943 $";

//-------------------------------------------------------------------------------------------------
  // Instance variables

  /** 
   * The editor model.
   */
  EditorModel mEditorModel;

  //---------------------------------------------------------------------------
  /**
   * Returns the mEditorModel.
   * @return mEditorModel
   */
  public EditorModel getEditorModel() {
	return mEditorModel;
  }
    
  //---------------------------------------------------------------------------
  /**
   * Sets the mEditorModel.
   * @param pEditorModel the mEditorModel to set
   */
  public void setEditorModel(EditorModel pEditorModel) {
	mEditorModel = pEditorModel;
  }


  /** 
   * The MessageFamilyModel objects associated with the MessageFamily objects
   * in the message registry element.
   */
  MessageFamilyModel[] mChildNodes;

  /*
   * The names of the buttons associated with this model element.
   */
  String[] mButtonNames =
    {
      Constants.ADD_MESSAGE_FAMILY
    };

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   */
  public MessageRegistryModel()
  {
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   * @param pEditorModel the editor model.
   */
  public MessageRegistryModel(
    EditorModel pEditorModel)
  {
    // The parent passed up is the editor model itself, so this node sits directly under the tree
    // root; the true flag is passed through unchanged.
    super(pEditorModel, true);
    mEditorModel = pEditorModel;

    // a definition without a message registry gets an empty one, to which families can be added
    if (mEditorModel.getDefinitionFile().getMessageRegistry() == null)
      mEditorModel.getDefinitionFile().setMessageRegistry(new MessageRegistryElem(new MessageFamilyElem[0]));
    // convert the message families in the message registry into MessageFamilyModels
    MessageFamilyElem[] elems =
      mEditorModel.getDefinitionFile().getMessageRegistry().getMessageFamilies();
    // One child model per family, in the same order as the registry, so tree index i always
    // matches family element i.
    mChildNodes = new MessageFamilyModel[elems.length];
    for (int i = 0; i < elems.length; ++i) {
      // Each child is built with a null first argument and this registry as its owner; removal and
      // add requests from a child come back here.
      mChildNodes[i] = new MessageFamilyModel(null, this, mEditorModel, elems[i]);
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Finds the list index of the specified MessageFamilyModel.
   * @param pMessageFamily the MessageFamilyModel to find
   * @return the list index if the specified MessageFamilyModel is found;
   * otherwise, -1.
   */
  int findMessageFamily(
    MessageFamilyModel pMessageFamily)
  {
    // go through the child nodes
    for (int i = 0; i < mChildNodes.length; ++i) {
      // check for the specified MessageFamilyModel
      if (mChildNodes[i] == pMessageFamily) {
        // Matching is by identity, not equals, so two models wrapping equal elements are still
        // told apart.
        return i;
      }
    }

    // message family was not found
    return -1;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Removes the specified MessageFamilyModel from the registry.
   * @param pMessageFamily the MessageFamilyModel to remove.
   */
  public void removeMessageFamily(
    MessageFamilyModel pMessageFamily)
  {
    // find the MessageFamilyModel in the list
    int index = findMessageFamily(pMessageFamily);
    // A model not in the list is ignored silently; no definition file update or tree event is
    // sent.
    if (index >= 0) {
      // found: save off the element to remove it and notify the listeners
      Object oldVal = mChildNodes[index];

      // found: allocate an array for the remaining child nodes
      MessageFamilyModel[] newArray = new MessageFamilyModel[mChildNodes.length - 1];

      // copy the child nodes before the specified one
      System.arraycopy(mChildNodes, 0, newArray, 0, index);

      // copy the child nodes after the specified one
      System.arraycopy(mChildNodes, index + 1, newArray, index, mChildNodes.length - index - 1);

      // use the new array for the child nodes
      mChildNodes = newArray;
      
      // propagate the change to the model but don't propagate to listeners yet
      notifyChildrenChanged();

      // notify the listeners
      mEditorModel.getTreeModel().nodesWereRemoved(this, new int[] { index }, new Object[] { oldVal });
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Adds a message family to the registry.
   * @param pElem the MessageFamilyElem to add.
   */
  public void addMessageFamily(
    MessageFamilyElem pElem)
  {
    // create a MessageFamilyModel to wrap the MessageFamilyElem
    MessageFamilyModel mfm = new MessageFamilyModel(null, this, mEditorModel, pElem);

    // add it to message registry
    MessageFamilyModel[] newArray = new MessageFamilyModel[mChildNodes.length + 1];
    // Copying into a fresh array one longer keeps the old array intact for anyone still holding
    // it; the new family always goes last.
    System.arraycopy(mChildNodes, 0, newArray, 0, mChildNodes.length);
    // For a registry of 3 families the new one lands at index 3, which is the index later reported
    // to the tree model.
    newArray[newArray.length - 1] = mfm;
    // The array must be swapped before notifyChildrenChanged, which rebuilds the registry from
    // mChildNodes.
    mChildNodes = newArray;
    
    // propagate the change to the registry but don't propagate to listeners yet
    notifyChildrenChanged();

    // notify the listeners
    mEditorModel.getTreeModel().nodesWereInserted(this, new int[] { mChildNodes.length - 1 });
  }

  //---------------------------------------------------------------------------
  /**
   * Notifies the model that the children have changed.
   */
  public void notifyChildrenChanged()
  {
    // Rebuilds the registry's family list from the child models, so the definition file always
    // mirrors the tree order; an empty child array yields an empty list, not null.
    MessageFamilyElem[] elems = new MessageFamilyElem[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; ++i) {
      elems[i] = mChildNodes[i].getMessageFamilyElem();
    }
    // Replaces the whole family list in one set rather than patching single entries.
    mEditorModel.getDefinitionFile().getMessageRegistry().setMessageFamilies(elems);

    // Tree listeners are not told here; add and remove each send their own insert or remove event
    // afterwards with the exact index.
    mEditorModel.notifyModelChanged();
  }

//-------------------------------------------------------------------------------------------------
  // Methods from Tree Node
//
  /**
   * Returns the child nodes associated with this node.
   * @return the child nodes associated with this node.
   */
  protected TreeNode[] getChildNodes()
  {
    // Returns the live array, so callers see later replacements only by calling again.
    return mChildNodes;
  }

//-------------------------------------------------------------------------------------------------
  // Methods from ModelElement
//
  /**
   * Returns the title to use in the details view when the model is selected
   * in the tree view.
   * @return the title to use in the details view.
   */
  public String getDisplayTitle()
  {
    // The title is fixed and does not depend on the families present.
    return Constants.MESSAGE_REGISTRY_TITLE;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the explanation to use in the details view when the model is selected
   * in the tree view.
   * @return the explanation to use in the details view.
   */
  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_REGISTRY_EXPLANATION;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the names of the properties displayed in the details view.
   * @return the names of the properties displayed in the details view.
   */
  public String[] getPropertyNames()
  {
    // this method is only useful if this returns a non-null value for properties
    return null;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the values of the properties displayed in the details view.
   * @return the values of the properties displayed in the details view.
   */
  public String[] getPropertyValues()
  {
    // this method is only useful if this returns a non-null value for properties
    return null;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the names of the buttons to display in the detail view.
   * @return the names of the buttons to display in the detail view; null if
   * no buttons are to be displayed.
   */
  public String[] getButtonNames()
  {
    // Only one button is offered; executeButtonAction reacts to that same name alone.
    return mButtonNames;
  }

//-------------------------------------------------------------------------------------------------
  /** 
   * Invoked when the user presses button displayed in the details view for 
   * the currently selected model.  This method executes the operation associated
   * with the button.
   * @param pComponent the component in which the button is pressed.
   * @param pButtonName the name of the button that is pressed.
   */
  public void executeButtonAction(
    Component pComponent,
    String pButtonName)
  {
    // Any other button name is ignored.
    if (Constants.ADD_MESSAGE_FAMILY.equals(pButtonName)) {
      handleAddMessageFamily(pComponent);
    }
  }

//-------------------------------------------------------------------------------------------------
  // Methods for custom processing
//
  /**
   * Handles adding a message family to the message registry.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleAddMessageFamily(
    Component pComponent)
  {
  	// create a MessageFamilyElem to hold the result.
  	MessageFamilyElem elem = new MessageFamilyElem();
    // Empty arrays rather than null give the new family valid, empty child lists before it is
    // shown or saved.
    elem.setMessageFamilies(new MessageFamilyElem[0]);
    elem.setMessageTypes(new MessageTypeElem[0]);
    
  	// prompt the user to input the message family
  	MessageFamilyDialog dialog = new MessageFamilyDialog((JComponent) pComponent, elem);
  	// The dialog must be initialized before it is run so its input components exist.
  	dialog.initialize();
  	dialog.runDialog(pComponent);
  	// On cancel or failure nothing is added and the registry and definition file stay untouched.
  	if (dialog.getSuccess()) {
      // add the new message family model to message registry
  	  addMessageFamily(elem);
  	}
  }
  
  //---------------------------------------------------------------------------
  // Object methods
  //---------------------------------------------------------------------------

  public String toString()
  {
    // The tree shows this fixed label for the node.
    return Constants.MESSAGE_REGISTRY;
  }
}
