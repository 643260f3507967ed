package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * Provides the model for the list of output ports of a message source
 * or a message filter.
 */
public class OutputPortsModel extends TreeNodeImpl implements ModelElement
{
  /** The editor model. */
  EditorModel mEditorModel;

  public EditorModel getEditorModel () {
    return mEditorModel;
  }

  public void setEditorModel (EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  /** The message source that holds these ports, or null. */
  MessageSourceModel mMessageSourceModel;

  public MessageSourceModel getMessageSourceModel() {
    return mMessageSourceModel;
  }

  /** The message filter that holds these ports, or null. */
  MessageFilterModel mMessageFilterModel;

  public MessageFilterModel getMessageFilterModel() {
    return mMessageFilterModel;
  }

  /** The child nodes of this node. */
  OutputPortModel [] mChildNodes;

  String [] mButtonNames = {
    Constants.ADD_OUTPUT_PORT,
  };

  /** Used to create an empty output ports model. */
  public OutputPortsModel ()
  {
  }

  /**
   * Creates the ports model of a source or of a filter (the other is null).
   */
  public OutputPortsModel (MessageSourceModel pMessageSourceModel,
                           MessageFilterModel pMessageFilterModel,
                           EditorModel pEditorModel)
  {
    // Exactly one of source and filter is expected. The source wins if both are given. With both
    // null, getOwnerPorts throws NullPointerException.
    super (pMessageSourceModel != null ? (TreeNode)pMessageSourceModel : pMessageFilterModel, true);
    mMessageSourceModel = pMessageSourceModel;
    mMessageFilterModel = pMessageFilterModel;
    mEditorModel = pEditorModel;
    OutputPortElem[] elems = getOwnerPorts();
    // An owner with no port list (null) gets an empty child array.
    mChildNodes = new OutputPortModel[elems == null ? 0 : elems.length];
    for (int i=0; i<mChildNodes.length; i++) {
      mChildNodes[i] = new OutputPortModel(this, mEditorModel, elems[i]);
    }
  }

  /** Returns the ports of the owning source or filter element. */
  OutputPortElem[] getOwnerPorts ()
  {
    // The source is checked first, the same precedence as the constructor's parent choice and
    // notifyChildrenChanged.
    if (mMessageSourceModel != null)
      return mMessageSourceModel.getMessageSourceElem().getOutputPorts();
    return mMessageFilterModel.getMessageFilterElem().getOutputPorts();
  }

  /** Finds an output port; -1 if it is not a child. */
  int findOutputPort (OutputPortModel pPort)
  {
    for (int i=0; i<mChildNodes.length; i++) {
      if (mChildNodes[i] == pPort) {
        return i;
      }
    }
    return -1;
  }

  /** Removes an output port. */
  public void removeOutputPort (OutputPortModel pPort)
  {
    int ix = findOutputPort(pPort);
    if (ix >= 0) {
      // ix >= 0 guarantees at least one child. Example: 2 ports, ix 1 keeps only port 0.
      OutputPortModel [] newa = new OutputPortModel [mChildNodes.length - 1];
      System.arraycopy(mChildNodes, 0, newa, 0, ix);
      System.arraycopy(mChildNodes, ix + 1, newa, ix, mChildNodes.length - ix - 1);
      mChildNodes = newa;
      notifyChildrenChanged();
    }
  }

  /** Adds an output port at the end. */
  public void addOutputPort (OutputPortElem pPort)
  {
    // The new port is appended, so existing indexes stay valid.
    OutputPortModel [] newa = new OutputPortModel [mChildNodes.length + 1];
    System.arraycopy(mChildNodes, 0, newa, 0, mChildNodes.length);
    newa[newa.length - 1] = new OutputPortModel(this, mEditorModel, pPort);
    mChildNodes = newa;
    notifyChildrenChanged();
  }

  /**
   * Writes the ports back to the owning element and tells the tree and
   * the listeners.
   */
  public void notifyChildrenChanged ()
  {
    // The owner's port array is rebuilt from the children in tree order. Removing the last port
    // stores an empty array, not null.
    OutputPortElem [] elems = new OutputPortElem[mChildNodes.length];
    for (int i=0; i<mChildNodes.length; i++) {
      elems[i] = mChildNodes[i].getOutputPortElem();
    }
    // The same precedence as getOwnerPorts: the source first, then the filter.
    if (mMessageSourceModel != null) {
      mMessageSourceModel.getMessageSourceElem().setOutputPorts(elems);
    } else if (mMessageFilterModel != null) {
      mMessageFilterModel.getMessageFilterElem().setOutputPorts(elems);
    }
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  protected TreeNode[] getChildNodes ()
  {
    return mChildNodes;
  }

  public String getDisplayTitle ()
  {
    return Constants.OUTPUT_PORTS_TITLE;
  }

  public String getDisplayExplanation ()
  {
    return Constants.OUTPUT_PORTS_EXPLANATION;
  }

  /** No property fields. */
  public String[] getPropertyNames ()
  {
    return null;
  }

  public String[] getPropertyValues ()
  {
    return null;
  }

  public String[] getButtonNames ()
  {
    return mButtonNames;
  }

  public void executeButtonAction (Component pComponent, String pButtonName)
  {
    if (Constants.ADD_OUTPUT_PORT.equals(pButtonName)) {
      handleAddOutputPort (pComponent);
    }
  }

  /** Respond to the AddOutputPort button. */
  public void handleAddOutputPort (Component pComponent)
  {
    OutputPortElem elem = new OutputPortElem();
    // A new port starts with an empty destination array rather than null. Its name comes from the
    // dialog.
    elem.setOutputDestinations (new OutputDestinationElem [0]);
    OutputPortDialog dialog = new OutputPortDialog((JComponent)pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // On cancel the new element is dropped and the owner is unchanged.
    if (!dialog.getSuccess()) return;
    addOutputPort (dialog.getOutputPortElem());
  }

  public String toString ()
  {
    return Constants.OUTPUT_PORTS;
  }
}
