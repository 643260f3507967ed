package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageFilterElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * The tree node of one message filter: a component that is both a sink
 * (its input ports) and a source (its output ports).
 */
public class MessageFilterModel
  extends TreeNodeImpl
  implements ModelElement
{
  EditorModel mEditorModel;

  public EditorModel getEditorModel() {
    return mEditorModel;
  }

  public void setEditorModel(EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  MessageFilterElem mMessageFilterElem;

  public MessageFilterElem getMessageFilterElem() {
    return mMessageFilterElem;
  }

  public void setMessageFilterElem(MessageFilterElem pMessageFilterElem) {
    mMessageFilterElem = pMessageFilterElem;
  }

  MessageFiltersModel mMessageFiltersModel;
  InputPortsModel mInputPortsModel;
  OutputPortsModel mOutputPortsModel;
  TreeNode[] mChildNodes;

  String[] mPropertyNames =
    {
      Constants.PROPERTY_NAME_NUCLEUS_NAME
    };

  String[] mPropertyValues;

  String[] mButtonNames =
    {
      Constants.REMOVE,
      Constants.EDIT
    };

  public MessageFilterModel()
  {
  }

  public MessageFilterModel(
    MessageFiltersModel pMessageFiltersModel,
    EditorModel pEditorModel,
    MessageFilterElem pMessageFilterElem)
  {
    super(pMessageFiltersModel, true);
    mMessageFiltersModel = pMessageFiltersModel;
    mEditorModel = pEditorModel;
    mMessageFilterElem = pMessageFilterElem;
    // Passing null as the message source makes the ports node use this filter as its tree parent.
    // It also makes that node read this filter element's ports.
    mInputPortsModel = new InputPortsModel(null, this, mEditorModel);
    mOutputPortsModel = new OutputPortsModel(null, this, mEditorModel);
    // The child order is fixed: input ports first, then output ports.
    mChildNodes = new TreeNode[] { mInputPortsModel, mOutputPortsModel };
    // This must run after mMessageFilterElem is set. The single value lines up with the single
    // entry of mPropertyNames.
    calculatePropertyValues();
  }

  void calculatePropertyValues()
  {
    mPropertyValues = new String[] { mMessageFilterElem.getNucleusName() };
  }

  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  public String getDisplayTitle()
  {
    return Constants.MESSAGE_FILTER_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_FILTER_EXPLANATION;
  }

  public String[] getPropertyNames()
  {
    return mPropertyNames;
  }

  public String[] getPropertyValues()
  {
    return mPropertyValues;
  }

  public String[] getButtonNames()
  {
    return mButtonNames;
  }

  public void executeButtonAction(
    Component pComponent,
    String pButtonName)
  {
    if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove(pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit(pComponent);
    }
  }

  /** Removes the filter once the user confirms. */
  public void handleRemove(
    Component pComponent)
  {
    JOptionPane optionPane =
      new JOptionPane(
        MessageFormat.format(Constants.CONFIRM_REMOVE_MESSAGE_FILTER, mMessageFilterElem.getNucleusName()),
        JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    JDialog dialog = optionPane.createDialog(pComponent, Constants.CONFIRM_REMOVE_MESSAGE_FILTER_TITLE);
    dialog.setVisible(true);
    Object optionValue = optionPane.getValue();
    // getValue is not an Integer when the dialog is closed without a choice, so closing counts as
    // "no".
    if (optionValue instanceof Integer &&
        ((Integer) optionValue).intValue() == JOptionPane.YES_OPTION) {
      mMessageFiltersModel.removeMessageFilter(this);
    }
  }

  /** Edits the filter's nucleus name. */
  public void handleEdit(
    Component pComponent)
  {
    MessageFilterDialog dialog =
      new MessageFilterDialog((JComponent) pComponent, mMessageFilterElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    if (dialog.getSuccess()) {
      // The dialog's element replaces ours. The values are recomputed before the parent rebuilds
      // the patch bay's filter list from each child's element.
      mMessageFilterElem = dialog.getMessageFilterElem();
      calculatePropertyValues();
      mMessageFiltersModel.notifyChildrenChanged();
    }
  }

  public String toString()
  {
    return mMessageFilterElem.getNucleusName();
  }
}
