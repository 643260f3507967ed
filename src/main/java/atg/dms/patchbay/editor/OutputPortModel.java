package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * Provides the model for one output port and its destinations.
 */
public class OutputPortModel extends TreeNodeImpl implements ModelElement
{
  EditorModel mEditorModel;

  public EditorModel getEditorModel () {
    return mEditorModel;
  }

  public void setEditorModel (EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  OutputPortElem mOutputPortElem;

  public OutputPortElem getOutputPortElem () {
    return mOutputPortElem;
  }

  public void setOutputPortElem (OutputPortElem pOutputPortElem) {
    mOutputPortElem = pOutputPortElem;
  }

  /** The ports node holding this port. */
  OutputPortsModel mOutputPortsModel;

  OutputDestinationModel [] mChildNodes;

  String[] mPropertyNames = {
    Constants.PROPERTY_NAME_PORT_NAME,
  };

  String[] mPropertyValues;

  String [] mButtonNames = {
    Constants.ADD_OUTPUT_DESTINATION,
    Constants.REMOVE,
    Constants.EDIT,
  };

  public OutputPortModel ()
  {
  }

  public OutputPortModel (OutputPortsModel pOutputPortsModel,
                          EditorModel pEditorModel,
                          OutputPortElem pOutputPortElem)
  {
    super (pOutputPortsModel, true);
    mOutputPortsModel = pOutputPortsModel;
    mEditorModel = pEditorModel;
    mOutputPortElem = pOutputPortElem;
    OutputDestinationElem[] elems = mOutputPortElem.getOutputDestinations();
    // A port with no destination list (null) gets an empty child array.
    mChildNodes = new OutputDestinationModel[elems == null ? 0 : elems.length];
    for (int i=0; i<mChildNodes.length; i++) {
      mChildNodes[i] = new OutputDestinationModel(this, mEditorModel, elems[i]);
    }
    // Runs after mOutputPortElem is set. The single value lines up with mPropertyNames.
    calculatePropertyValues();
  }

  void calculatePropertyValues () {
    mPropertyValues = new String [] {
      mOutputPortElem.getPortName()
    };
  }

  /** Finds a destination; -1 if it is not a child. */
  int findOutputDestination (OutputDestinationModel pDestination)
  {
    for (int i=0; i<mChildNodes.length; i++) {
      if (mChildNodes[i] == pDestination) {
        return i;
      }
    }
    return -1;
  }

  public void removeOutputDestination (OutputDestinationModel pDestination)
  {
    int ix = findOutputDestination(pDestination);
    if (ix >= 0) {
      // ix >= 0 guarantees at least one child, so the new array size is never negative. Example:
      // with 4 destinations and ix 0, elements 1 to 3 move to slots 0 to 2.
      OutputDestinationModel [] newa = new OutputDestinationModel [mChildNodes.length - 1];
      System.arraycopy(mChildNodes, 0, newa, 0, ix);
      System.arraycopy(mChildNodes, ix + 1, newa, ix, mChildNodes.length - ix - 1);
      mChildNodes = newa;
      notifyChildrenChanged();
    }
  }

  public void addOutputDestination (OutputDestinationElem pDestination)
  {
    // The array grows by one and the new destination goes last. Existing order is kept.
    OutputDestinationModel [] newa = new OutputDestinationModel [mChildNodes.length + 1];
    System.arraycopy(mChildNodes, 0, newa, 0, mChildNodes.length);
    newa[newa.length - 1] = new OutputDestinationModel(this, mEditorModel, pDestination);
    mChildNodes = newa;
    notifyChildrenChanged();
  }

  /** Writes the destinations back to the port element and tells the tree. */
  public void notifyChildrenChanged ()
  {
    OutputDestinationElem [] elems = new OutputDestinationElem[mChildNodes.length];
    for (int i=0; i<mChildNodes.length; i++) {
      elems[i] = mChildNodes[i].getOutputDestinationElem();
    }
    // The destinations are stored into this port's element, which is the object the ports node
    // collects when it writes the port list back.
    mOutputPortElem.setOutputDestinations (elems);
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  protected TreeNode[] getChildNodes ()
  {
    return mChildNodes;
  }

  public String getDisplayTitle ()
  {
    return Constants.OUTPUT_PORT_TITLE;
  }

  public String getDisplayExplanation ()
  {
    return Constants.OUTPUT_PORT_EXPLANATION;
  }

  public String[] getPropertyNames ()
  {
    return mPropertyNames;
  }

  public String[] getPropertyValues ()
  {
    return mPropertyValues;
  }

  public String[] getButtonNames ()
  {
    return mButtonNames;
  }

  public void executeButtonAction (Component pComponent, String pButtonName)
  {
    if (Constants.ADD_OUTPUT_DESTINATION.equals(pButtonName)) {
      handleAddOutputDestination (pComponent);
    }
    else if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove (pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit (pComponent);
    }
  }

  public void handleAddOutputDestination (Component pComponent)
  {
    OutputDestinationElem elem = new OutputDestinationElem();
    // A new destination defaults to the topic type until the dialog changes it.
    elem.setDestinationType(Constants.TOPIC);
    // The editor model's provider and destination names are handed to the dialog along with the
    // element.
    OutputDestinationDialog dialog =
      new OutputDestinationDialog((JComponent)pComponent, elem,
                                  mEditorModel.getProviderNames(),
                                  mEditorModel.getDestinationNames());
    dialog.initialize();
    dialog.runDialog(pComponent);
    // On cancel nothing is added, and the new element is dropped.
    if (!dialog.getSuccess()) return;
    addOutputDestination (dialog.getOutputDestinationElem());
  }

  public void handleRemove (Component pComponent)
  {
    JOptionPane optionPane =
      new JOptionPane (MessageFormat.format
                       (Constants.CONFIRM_REMOVE_OUTPUT_PORT,
                        (Object[])new String[] {mOutputPortElem.getPortName()}),
                       JOptionPane.QUESTION_MESSAGE,
                       JOptionPane.YES_NO_OPTION);
    JDialog dialog =
      optionPane.createDialog (pComponent, Constants.CONFIRM_REMOVE_OUTPUT_PORT_TITLE);
    dialog.setVisible(true);
    Object optionValue = optionPane.getValue();
    // Closing the dialog without a choice gives a non-Integer value and counts as "no".
    if (optionValue instanceof Integer &&
        ((Integer)optionValue).intValue() == JOptionPane.YES_OPTION) {
      mOutputPortsModel.removeOutputPort (this);
    }
  }

  public void handleEdit (Component pComponent)
  {
    OutputPortDialog dialog = new OutputPortDialog((JComponent)pComponent, mOutputPortElem);
    dialog.initialize();
    dialog.runDialog (pComponent);
    if (!dialog.getSuccess()) return;
    // The port element may have been replaced, so the values are recomputed first. Then the parent
    // rebuilds its port list from each child's getOutputPortElem.
    mOutputPortElem = dialog.getOutputPortElem();
    calculatePropertyValues();
    mOutputPortsModel.notifyChildrenChanged();
  }

  public String toString ()
  {
    return mOutputPortElem.getPortName();
  }
}
