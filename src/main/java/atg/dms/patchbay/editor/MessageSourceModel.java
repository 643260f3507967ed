package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageSourceElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * This class encapsulates a message source into a tree node.
 */
public class MessageSourceModel
  extends TreeNodeImpl
  implements ModelElement
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSourceModel.java#2 $$Change: 878943 $";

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
	// The editor model is shared with the parent and the output ports node.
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


  /** The message source element associated with this model node. */
  MessageSourceElem mMessageSourceElem;
  
  //---------------------------------------------------------------------------
  /**
   * Returns the mMessageSourceElem.
   * @return mMessageSourceElem
   */
  public MessageSourceElem getMessageSourceElem() {
	// This element is the entry the parent writes back into the source list when it rebuilds its
	// children.
	return mMessageSourceElem;
  }
    
  //---------------------------------------------------------------------------
  /**
   * Sets the mMessageSourceElem.
   * @param pMessageSourceElem the mMessageSourceElem to set
   */
  public void setMessageSourceElem(MessageSourceElem pMessageSourceElem) {
	// Setting a new element here does not refresh displayed values; calculatePropertyValues must
	// be called too.
	mMessageSourceElem = pMessageSourceElem;
  }


  /** The parent model for this node. */
  MessageSourcesModel mMessageSourcesModel;

  /** The output ports model for this node. */
  OutputPortsModel mOutputPortsModel;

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
  public MessageSourceModel()
  {
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Creates an instance.
   * @param pMessageSourcesModel the parent model.
   * @param pEditorModel the editor model.
   * @param pMessageSourceElem the associated definition file element.
   */
  public MessageSourceModel(
  	MessageSourcesModel pMessageSourcesModel,
    EditorModel pEditorModel,
    MessageSourceElem pMessageSourceElem)
  {
    // The parent is the sources node, so this node sits one level below it in the tree.
    super(pMessageSourcesModel, true);
    mMessageSourcesModel = pMessageSourcesModel;
    mEditorModel = pEditorModel;
    mMessageSourceElem = pMessageSourceElem;
    
    // The output ports node is created with this source as its owner and a null second argument.
    mOutputPortsModel = new OutputPortsModel(this, null, mEditorModel);
    // A source always has exactly one child node: its output ports.
    mChildNodes = new TreeNode[] { mOutputPortsModel };

    // Values are computed once here and go stale unless recalculated after a change.
    calculatePropertyValues();
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Calculates the values of the properties displayed in the details panel.
   */
  void calculatePropertyValues()
  {
    // Entries match mPropertyNames by position; both arrays must keep the same length and order.
    mPropertyValues = 
      new String[]
        {
          mMessageSourceElem.getNucleusName()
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
    // The title is fixed for every source.
    return Constants.MESSAGE_SOURCE_TITLE;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the explanation to use in the details view when the model is selected
   * in the tree view.
   * @return the explanation to use in the details view.
   */
  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_SOURCE_EXPLANATION;
  }

//-------------------------------------------------------------------------------------------------
  /**
   * Returns the names of the properties displayed in the details view.
   * @return the names of the properties displayed in the details view.
   */
  public String[] getPropertyNames()
  {
    // Shared by all displays for this node; callers should not change it.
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
   * Handles removing the message source represented by this model.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleRemove(
    Component pComponent)
  {
    // ask the user to confirm the remove
    JOptionPane optionPane =
      new JOptionPane(
            MessageFormat.format(Constants.CONFIRM_REMOVE_MESSAGE_SOURCE, mMessageSourceElem.getNucleusName()),
            JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    // The dialog is modal, so show returns only after the user answers.
    JDialog dialog = optionPane.createDialog(pComponent, Constants.CONFIRM_REMOVE_MESSAGE_SOURCE_TITLE);
    // show is deprecated but still blocks until the modal dialog closes.
    dialog.show();
    Object optionValue = optionPane.getValue();
    // Closing without a choice gives a non-Integer value, which is treated like No.
    if (optionValue instanceof Integer) {
      switch (((Integer) optionValue).intValue()) {
        case JOptionPane.YES_OPTION:
          // The parent removes this source and updates the definition file and tree.
          mMessageSourcesModel.removeMessageSource(this);
          break;
        case JOptionPane.NO_OPTION:
          // nothing to do
          break;
      }
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Handles editing the message source represented by this model.
   * @param pComponent the component over which the dialog is centered.
   */
  public void handleEdit(
    Component pComponent)
  {
    // The dialog edits the current element in place, not a copy.
    MessageSourceDialog dialog = new MessageSourceDialog((JComponent) pComponent, mMessageSourceElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // Only on success are displayed values and the definition file refreshed; on cancel nothing
    // changes.
    if (dialog.getSuccess()) {
      // The dialog returns the same element unless its setter was called.
      mMessageSourceElem = dialog.getMessageSourceElem();
      calculatePropertyValues();
      // The parent rewrites its source list so the edited name is saved and shown.
      mMessageSourcesModel.notifyChildrenChanged();
    }
  }
  
  //---------------------------------------------------------------------------
  // Object methods
  //---------------------------------------------------------------------------

  public String toString()
  {
    // The tree label is the source's nucleus name, so it follows edits to the element.
    return mMessageSourceElem.getNucleusName();
  }
}
