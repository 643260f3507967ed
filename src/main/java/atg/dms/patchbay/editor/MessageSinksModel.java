package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;
import atg.dms.patchbay.definitionfile.MessageSinkElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * This class encapsulates the collection of message sinks into a tree node.
 */
public class MessageSinksModel
  extends TreeNodeImpl
  implements ModelElement
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSinksModel.java#2 $$Change: 878943 $";

//-------------------------------------------------------------------------------------------------
  // Instance variables
//
  /** The editor model. */
  EditorModel mEditorModel;
  
  //---------------------------------------------------------------------------
  /**
   * Returns the mEditorModel.
   * @return mEditorModel
   */
  public EditorModel getEditorModel() {
	// The same editor model is passed to every sink child so they share one definition file.
	return mEditorModel;
  }
    
  //---------------------------------------------------------------------------
  /**
   * Sets the mEditorModel.
   * @param pEditorModel the mEditorModel to set
   */
  public void setEditorModel(EditorModel pEditorModel) {
	// Replacing the editor model here is not passed on to existing children.
	mEditorModel = pEditorModel;
  }


  /** The patch bay model associated with this node. */
  PatchBayModel mPatchBayModel;

  /** The child nodes. */
  MessageSinkModel[] mChildNodes;

  /*
   * The names of the buttons associated with this model element.
   */
  String[] mButtonNames =
    {
      Constants.ADD_MESSAGE_SINK
    };

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   */
  public MessageSinksModel()
  {
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   * @param pPatchBayModel the parent patch bay model.
   * @param pEditorModel the editor model.
   */
  public MessageSinksModel(
  	PatchBayModel pPatchBayModel,
    EditorModel pEditorModel)
  {
    // The parent is the patch bay node.
    super(pPatchBayModel, true);
    mPatchBayModel = pPatchBayModel;
    mEditorModel = pEditorModel;
    
    // build the message sink models
    MessageSinkElem[] elems = mEditorModel.getDefinitionFile().getPatchBay().getMessageSinks();
    // One model per sink element, in definition file order, so tree index i matches sink element
    // i.
    mChildNodes = new MessageSinkModel[elems.length];
    for (int i = 0; i < elems.length; ++i) {
      // Each child keeps this node as its parent so its remove and edit actions come back here.
      mChildNodes[i] = new MessageSinkModel(this, mEditorModel, elems[i]);
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Finds the list index of the specified MessageSinkModel.
   * @param pSink the MessageSinkModel to find
   * @return the list index if the specified message sink model is found;
   * otherwise, -1.
   */
  int findMessageSink(
    MessageSinkModel pSink)
  {
    // go through the child nodes
    for (int i = 0; i < mChildNodes.length; ++i) {
      // check for the specified message sink
      if (mChildNodes[i] == pSink) {
        // Matching is by identity, so only the exact model instance is found.
        return i;
      }
    }

    // sink was not found
    return -1;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Removes the MessageSinkModel from the patch bay.
   * @param pSink the MessageSinkModel to remove.
   */
  public void removeMessageSink(
    MessageSinkModel pSink)
  {
    // find the MessageSinkModel in the list
    int index = findMessageSink(pSink);
    // An unknown model is ignored; no update or event is sent.
    if (index >= 0) {
      // found: allocate an array for the remaining child nodes
      MessageSinkModel[] newArray = new MessageSinkModel[mChildNodes.length - 1];

      // copy the child nodes before the specified one
      System.arraycopy(mChildNodes, 0, newArray, 0, index);

      // copy the child nodes after the specified one
      System.arraycopy(mChildNodes, index + 1, newArray, index, mChildNodes.length - index - 1);

      // use the new array for the child nodes
      mChildNodes = newArray;
      
      // propagate the change to the model and notify the listeners
      notifyChildrenChanged();
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Adds a message sink to the patch bay.
   * @param pSink the MessageSinkElem to add.
   */
  public void addMessageSink(
    MessageSinkElem pSink)
  {
    // add it to message sinks
    MessageSinkModel[] newArray = new MessageSinkModel[mChildNodes.length + 1];
    // A new array one longer is built; the new sink always goes last, e.g. with 2 sinks it lands
    // at index 2.
    System.arraycopy(mChildNodes, 0, newArray, 0, mChildNodes.length);
    // A new child model is created for the element, which also builds its input ports node.
    newArray[newArray.length - 1] = new MessageSinkModel(this, mEditorModel, pSink);
    // The array must be swapped before notifyChildrenChanged, which reads mChildNodes.
    mChildNodes = newArray;
    
    // propagate the change to the model and notify the listeners
    notifyChildrenChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Notifies the model that the children have changed.
   */
  public void notifyChildrenChanged()
  {
    // create the new definition file element children
    MessageSinkElem[] elems = new MessageSinkElem[mChildNodes.length];
    // Rebuilds the patch bay sink list from the children in tree order; with no children the list
    // becomes an empty array.
    for (int i = 0; i < mChildNodes.length; ++i) {
      elems[i] = mChildNodes[i].getMessageSinkElem();
    }
    // The whole sink list is replaced in one set.
    mEditorModel.getDefinitionFile().getPatchBay().setMessageSinks(elems);

    // notify the listeners that the model has changed
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    // The tree is told the whole structure below this node changed, so add, remove and edit all
    // use this one path with no index.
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
    // Returns the live array.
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
    // The title is fixed for the sinks collection.
    return Constants.MESSAGE_SINKS_TITLE;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the explanation to use in the details view when the model is selected
   * in the tree view.
   * @return the explanation to use in the details view.
   */
  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_SINKS_EXPLANATION;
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
    // Only the add button is shown here; removing and editing are done on each sink.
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
    if (Constants.ADD_MESSAGE_SINK.equals(pButtonName)) {
      handleAddMessageSink(pComponent);
    }
  }

//-------------------------------------------------------------------------------------------------
  // Methods for custom processing
//
  /**
   * Handles adding a message sink.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleAddMessageSink(
    Component pComponent)
  {
  	// create a MessageSinkElem to hold the result. It must have an 
  	// input port, so initialize that also.
  	MessageSinkElem elem = new MessageSinkElem();
    // A new sink gets one default input port with no destinations so it is valid before being
    // saved.
    InputPortElem portElem = new InputPortElem(Constants.DEFAULT, new InputDestinationElem[0]); 
    elem.setInputPorts(new InputPortElem[] { portElem });

  	// prompt the user to input the message sink
  	MessageSinkDialog dialog = new MessageSinkDialog((JComponent) pComponent, elem);
  	// The dialog must be initialized before it runs so the name field exists.
  	dialog.initialize();
  	// runDialog blocks until the user closes the dialog.
  	dialog.runDialog(pComponent);
  	// On cancel the new element is dropped and nothing changes.
  	if (dialog.getSuccess()) {
      // add the new message sink model to message sinks
  	  addMessageSink(dialog.getMessageSinkElem());
  	}
  }
  
  //---------------------------------------------------------------------------
  // Object methods
  //---------------------------------------------------------------------------

  public String toString()
  {
    // The tree shows this fixed label for the node.
    return Constants.MESSAGE_SINKS;
  }
}
