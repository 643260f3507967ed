package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;
import atg.dms.patchbay.definitionfile.MessageFilterElem;
import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * This class encapsulates the collection of message filters into a tree node.
 */
public class MessageFiltersModel
  extends TreeNodeImpl
  implements ModelElement
{
  /** The editor model. */
  EditorModel mEditorModel;

  public EditorModel getEditorModel() {
    return mEditorModel;
  }

  public void setEditorModel(EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  /** The patch bay model associated with this node. */
  PatchBayModel mPatchBayModel;

  /** The child nodes. */
  MessageFilterModel[] mChildNodes;

  String[] mButtonNames =
    {
      Constants.ADD_MESSAGE_FILTER
    };

  public MessageFiltersModel()
  {
  }

  /**
   * @param pPatchBayModel the parent patch bay model.
   * @param pEditorModel the editor model.
   */
  public MessageFiltersModel(
    PatchBayModel pPatchBayModel,
    EditorModel pEditorModel)
  {
    super(pPatchBayModel, true);
    mPatchBayModel = pPatchBayModel;
    mEditorModel = pEditorModel;
    MessageFilterElem[] elems = mEditorModel.getDefinitionFile().getPatchBay().getMessageFilters();
    // A patch bay with no filter list (null) gets an empty child array, so later code never sees
    // null.
    mChildNodes = new MessageFilterModel[elems == null ? 0 : elems.length];
    for (int i = 0; i < mChildNodes.length; ++i) {
      mChildNodes[i] = new MessageFilterModel(this, mEditorModel, elems[i]);
    }
  }

  /** Finds the list index of the filter model; -1 if it is not a child. */
  int findMessageFilter(
    MessageFilterModel pFilter)
  {
    for (int i = 0; i < mChildNodes.length; ++i) {
      if (mChildNodes[i] == pFilter) {
        return i;
      }
    }
    return -1;
  }

  /** Removes the filter model from the patch bay. */
  public void removeMessageFilter(
    MessageFilterModel pFilter)
  {
    // A filter that is not a child is ignored, and nothing is notified.
    int index = findMessageFilter(pFilter);
    if (index >= 0) {
      // index >= 0 means the length is at least 1, so the new array never has a negative size.
      // Example: with 3 children and index 1, child 0 is copied, then child 2 moves to slot 1.
      MessageFilterModel[] newArray = new MessageFilterModel[mChildNodes.length - 1];
      System.arraycopy(mChildNodes, 0, newArray, 0, index);
      System.arraycopy(mChildNodes, index + 1, newArray, index, mChildNodes.length - index - 1);
      mChildNodes = newArray;
      notifyChildrenChanged();
    }
  }

  /** Adds a message filter at the end. */
  public void addMessageFilter(
    MessageFilterElem pFilter)
  {
    // The array grows by one and the new filter is appended. Existing children keep their
    // positions.
    MessageFilterModel[] newArray = new MessageFilterModel[mChildNodes.length + 1];
    System.arraycopy(mChildNodes, 0, newArray, 0, mChildNodes.length);
    newArray[newArray.length - 1] = new MessageFilterModel(this, mEditorModel, pFilter);
    mChildNodes = newArray;
    notifyChildrenChanged();
  }

  /** Writes the filters back to the patch bay and tells the tree and the listeners. */
  public void notifyChildrenChanged()
  {
    // The patch bay's filter array is rebuilt from the children on every change, so it always
    // follows tree order. Removing the last filter stores an empty array, not null.
    MessageFilterElem[] elems = new MessageFilterElem[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; ++i) {
      elems[i] = mChildNodes[i].getMessageFilterElem();
    }
    mEditorModel.getDefinitionFile().getPatchBay().setMessageFilters(elems);
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  public String getDisplayTitle()
  {
    return Constants.MESSAGE_FILTERS_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_FILTERS_EXPLANATION;
  }

  public String[] getPropertyNames()
  {
    return null;
  }

  public String[] getPropertyValues()
  {
    return null;
  }

  public String[] getButtonNames()
  {
    return mButtonNames;
  }

  public void executeButtonAction(
    Component pComponent,
    String pButtonName)
  {
    if (Constants.ADD_MESSAGE_FILTER.equals(pButtonName)) {
      handleAddMessageFilter(pComponent);
    }
  }

  /**
   * Handles adding a message filter: a new filter has one default input
   * port and one default output port, both without destinations.
   */
  public void handleAddMessageFilter(
    Component pComponent)
  {
    // A new filter starts with one port named Constants.DEFAULT on each side. Each port gets an
    // empty destination array rather than null.
    MessageFilterElem elem = new MessageFilterElem();
    elem.setInputPorts(new InputPortElem[] {
      new InputPortElem(Constants.DEFAULT, new InputDestinationElem[0]) });
    elem.setOutputPorts(new OutputPortElem[] {
      new OutputPortElem(Constants.DEFAULT, new OutputDestinationElem[0]) });
    MessageFilterDialog dialog = new MessageFilterDialog((JComponent) pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // A cancelled dialog discards elem and leaves the patch bay unchanged.
    if (dialog.getSuccess()) {
      addMessageFilter(dialog.getMessageFilterElem());
    }
  }

  public String toString()
  {
    return Constants.MESSAGE_FILTERS;
  }
}
