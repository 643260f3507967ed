/*
 * Represents one output destination as a leaf tree node under an output port. Provider,
 * destination name, type, priority and delivery mode are shown as property rows, and the node's
 * label is the destination name. The rows are a snapshot rebuilt by calculatePropertyValues.
 * Remove asks the user to confirm and hands the node to the port model. Edit runs
 * OutputDestinationDialog with the editor model's provider and destination name lists, then
 * refreshes the snapshot and notifies the tree and the editor model.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.OutputDestinationElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public class OutputDestinationModel extends TreeNodeImpl implements ModelElement
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/OutputDestinationModel.java#2 $$Change: 878943 $";


  //-----------------------------------
  public OutputDestinationModel()
  { }


  //-----------------------------------
  EditorModel mEditorModel;
  public EditorModel getEditorModel() { return mEditorModel; }
  public void setEditorModel(EditorModel pEditorModel)
  { mEditorModel = pEditorModel; }


  //-----------------------------------
  OutputDestinationElem mOutputDestinationElem;
  public OutputDestinationElem getOutputDestinationElem()
  { return mOutputDestinationElem; }
  public void setOutputDestinationElem(OutputDestinationElem pOutputDestinationElem)
  { mOutputDestinationElem = pOutputDestinationElem; }


  //-----------------------------------
  OutputPortModel mOutputPortModel;


  //-----------------------------------
  String[] mPropertyNames =
  {
    Constants.PROPERTY_NAME_PROVIDER_NAME,
    Constants.PROPERTY_NAME_DESTINATION_NAME,
    Constants.PROPERTY_NAME_DESTINATION_TYPE,
    Constants.PROPERTY_NAME_PRIORITY,
    Constants.PROPERTY_NAME_DELIVERY_MODE,
  };
  /**
   * Five entries in the same order as mPropertyNames; they go stale until calculatePropertyValues
   * runs again.
   */
  String[] mPropertyValues;
  String[] mButtonNames =
  {
    Constants.REMOVE,
    Constants.EDIT,
  };


  //-----------------------------------
  public OutputDestinationModel(
    OutputPortModel pOutputPortModel,
    EditorModel pEditorModel,
    OutputDestinationElem pOutputDestinationElem)
  {
    super(pOutputPortModel, false);
    
    mOutputPortModel = pOutputPortModel;
    mEditorModel = pEditorModel;
    mOutputDestinationElem = pOutputDestinationElem;

    // Filled here so that a node built by this constructor has its rows ready before first
    // display.
    calculatePropertyValues();
  }


  //-----------------------------------
  void calculatePropertyValues()
  {
    // Builds a new array on each call, so an array handed out earlier keeps its old values.
    mPropertyValues =
      new String[]
      {
        mOutputDestinationElem.getProviderName(),
        mOutputDestinationElem.getDestinationName(),
        mOutputDestinationElem.getDestinationType(),
        mOutputDestinationElem.getPriority(),
        mOutputDestinationElem.getDeliveryMode(),
      };

  }


  //-----------------------------------
  // TreeNodeImpl Methods
  //-----------------------------------

  //-----------------------------------
  @Override
  protected TreeNode[] getChildNodes()
  { return null; }


  //-----------------------------------
  // ModelElement Methods (from atg.dms.patchbay.editor package)
  //-----------------------------------

  //-----------------------------------
  @Override
  public String getDisplayTitle()
  { return Constants.OUTPUT_DESTINATION_TITLE; }

  @Override
  public String getDisplayExplanation()
  { return Constants.OUTPUT_DESTINATION_EXPLANATION; }

  @Override
  public String[] getPropertyNames()
  { return mPropertyNames; }

  @Override
  public String[] getPropertyValues()
  { return mPropertyValues; }

  @Override
  public String[] getButtonNames()
  { return mButtonNames; }


  //-----------------------------------
  @Override
  public void executeButtonAction(
    Component pComponent,
    String pButtonName)
  {
    // Other button names are ignored.
    if (Constants.REMOVE.equals(pButtonName))
    { handleRemove(pComponent); }
    else if (Constants.EDIT.equals(pButtonName))
    { handleEdit(pComponent); }
  }


  //-----------------------------------
  public void handleRemove(Component pComponent)
  {
    JOptionPane optionPane =
      new JOptionPane(
        MessageFormat.format(
          Constants.CONFIRM_REMOVE_OUTPUT_DESTINATION,
          mOutputDestinationElem.getDestinationName()),
        JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION);
    JDialog dialog =
      optionPane.createDialog(pComponent,
        Constants.CONFIRM_REMOVE_OUTPUT_DESTINATION_TITLE);
    // The dialog is modal, so show blocks until the user answers, and getValue is read after that.
    dialog.show();

    Object optionValue = optionPane.getValue();
    // Only an explicit Yes removes the node. No gives an Integer that does not match, and closing
    // the window gives a non-Integer value, so nothing happens.
    if ((optionValue instanceof Integer) &&
        (((Integer) optionValue).intValue() ==
          JOptionPane.YES_OPTION))
    {
      // The port model removes this node from its children and reports the change.
      mOutputPortModel.removeOutputDestination(this);
    }
  }


  //-----------------------------------
  public void handleEdit(Component pComponent)
  {
    // pComponent must be a JComponent because of the cast. The choice lists are fetched from the
    // editor model again on each edit.
    OutputDestinationDialog dialog =
      new OutputDestinationDialog(
        (JComponent) pComponent, mOutputDestinationElem,
        mEditorModel.getProviderNames(),
        mEditorModel.getDestinationNames());
    dialog.initialize();
    dialog.runDialog(pComponent);
    if (dialog.getSuccess())
    { 
      // Takes the dialog's element, which is the one passed in unless it was replaced through the
      // dialog's setter.
      mOutputDestinationElem =
        dialog.getOutputDestinationElem();
      calculatePropertyValues();
      // The snapshot is rebuilt first so the refreshed view reads the new values. A leaf has no
      // children, so a node change is reported rather than a structure change.
      mEditorModel.getTreeModel().nodeChanged(this);
      mEditorModel.notifyModelChanged();
    }
  }


  //-----------------------------------
  @Override
  public String toString()
  {
    return mOutputDestinationElem.getDestinationName();
  }
}
