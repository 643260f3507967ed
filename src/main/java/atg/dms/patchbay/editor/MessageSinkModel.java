package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageSinkElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * This class encapsulates a message sink into a tree node.
 */
public class MessageSinkModel
  extends TreeNodeImpl
  implements ModelElement
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSinkModel.java#2 $$Change: 878943 $";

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
	// The editor model is shared with the parent and child nodes and holds the definition file.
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


  /** The message sink element associated with this model node. */
  MessageSinkElem mMessageSinkElem;
  
  //---------------------------------------------------------------------------
  /**
   * Returns the mMessageSinkElem.
   * @return mMessageSinkElem
   */
  public MessageSinkElem getMessageSinkElem() {
	// This element is the entry the parent writes back into the patch bay list when it rebuilds
	// its children.
	return mMessageSinkElem;
  }
    
  //---------------------------------------------------------------------------
  /**
   * Sets the mMessageSinkElem.
   * @param pMessageSinkElem the mMessageSinkElem to set
   */
  public void setMessageSinkElem(MessageSinkElem pMessageSinkElem) {
	// Setting a new element here does not refresh the displayed values; calculatePropertyValues
	// must be called too.
	mMessageSinkElem = pMessageSinkElem;
  }


  /** The parent model for this node. */
  MessageSinksModel mMessageSinksModel;

  /** The input ports model for this node. */
  InputPortsModel mInputPortsModel;

  /** The child nodes. */
  TreeNode[] mChildNodes;

  /*
   * The names of the properties displayed in the GUI.
   */
  String[] mPropertyNames =
    {
      Constants.PROPERTY_NAME_NUCLEUS_NAME
    };

  /*
   * The values of the properties displayed in the GUI.
   */
  String[] mPropertyValues;

  /*
   * The names of the buttons associated with this model element.
   */
  String[] mButtonNames =
    {
      Constants.REMOVE,
      Constants.EDIT
    };

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   */
  public MessageSinkModel()
  {
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   * @param pMessageSinksModel the parent model.
   * @param pEditorModel the editor model.
   * @param pMessageSinkElem the associated definition file element.
   */
  public MessageSinkModel(
  	MessageSinksModel pMessageSinksModel,
    EditorModel pEditorModel,
    MessageSinkElem pMessageSinkElem)
  {
    // The parent is the sinks node, so this node sits one level below the sinks collection in the
    // tree.
    super(pMessageSinksModel, true);
    mMessageSinksModel = pMessageSinksModel;
    mEditorModel = pEditorModel;
    mMessageSinkElem = pMessageSinkElem;
    
    // The input ports node is created with this sink as its owner and a null second argument.
    mInputPortsModel = new InputPortsModel(this, null, mEditorModel);
    // A sink always has exactly one child node: its input ports.
    mChildNodes = new TreeNode[] { mInputPortsModel };

    // Values are computed once here; they go stale if the element changes without another call.
    calculatePropertyValues();
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Calculates the values of the properties displayed in the details panel.
   */
  void calculatePropertyValues()
  {
    // Entries line up by position with mPropertyNames, so both arrays must keep the same length
    // and order.
    mPropertyValues = 
      new String[]
        {
          mMessageSinkElem.getNucleusName()
        };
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
    // Returns the live single-entry array.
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
    // The title is fixed for every sink.
    return Constants.MESSAGE_SINK_TITLE;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the explanation to use in the details view when the model is selected
   * in the tree view.
   * @return the explanation to use in the details view.
   */
  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_SINK_EXPLANATION;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the names of the properties displayed in the details view.
   * @return the names of the properties displayed in the details view.
   */
  public String[] getPropertyNames()
  {
    // Shared by all property displays for this node; callers should not change it.
    return mPropertyNames;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the values of the properties displayed in the details view.
   * @return the values of the properties displayed in the details view.
   */
  public String[] getPropertyValues()
  {
    return mPropertyValues;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the names of the buttons to display in the detail view.
   * @return the names of the buttons to display in the detail view; null if
   * no buttons are to be displayed.
   */
  public String[] getButtonNames()
  {
    // The order here sets the order of the buttons in the details view.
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
    // Names are compared with equals, so an unknown or null name does nothing.
    if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove(pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit(pComponent);
    }
  }

//-------------------------------------------------------------------------------------------------
  // Methods for custom processing
//
  /**
   * Handles removing the message sink represented by this model.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleRemove(
    Component pComponent)
  {
    // ask the user to confirm the remove
    JOptionPane optionPane =
      new JOptionPane(
            MessageFormat.format(Constants.CONFIRM_REMOVE_MESSAGE_SINK, mMessageSinkElem.getNucleusName()),
            JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    // The dialog is modal, so show returns only after the user has answered.
    JDialog dialog = optionPane.createDialog(pComponent, Constants.CONFIRM_REMOVE_MESSAGE_SINK_TITLE);
    // show is a deprecated Component method; it still blocks until the modal dialog closes.
    dialog.show();
    Object optionValue = optionPane.getValue();
    // Closing the dialog without choosing leaves a non-Integer value, which is treated like No.
    if (optionValue instanceof Integer) {
      switch (((Integer) optionValue).intValue()) {
        case JOptionPane.YES_OPTION:
          // The parent removes this sink, rewrites the patch bay list and refreshes the tree.
          mMessageSinksModel.removeMessageSink(this);
          break;
        case JOptionPane.NO_OPTION:
          // nothing to do
          break;
      }
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Handles editing the message sink represented by this model.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleEdit(
    Component pComponent)
  {
    // The dialog edits the current element in place rather than a copy, so the new name is already
    // stored once it succeeds.
    MessageSinkDialog dialog = 
      new MessageSinkDialog((JComponent) pComponent, mMessageSinkElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // Only on success are displayed values and the definition file refreshed; on cancel nothing is
    // touched.
    if (dialog.getSuccess()) {
      // The dialog returns the same element it was given unless its setter was called.
      mMessageSinkElem = dialog.getMessageSinkElem();
      calculatePropertyValues();
      // The parent rewrites the whole sink list and rebuilds the tree below it so the new name
      // shows.
      mMessageSinksModel.notifyChildrenChanged();
    }
  }
  
  //---------------------------------------------------------------------------
  // Object methods
  //---------------------------------------------------------------------------

  public String toString()
  {
    // The tree label is the sink's nucleus name, so it changes as soon as the element is edited.
    return mMessageSinkElem.getNucleusName();
  }
}
