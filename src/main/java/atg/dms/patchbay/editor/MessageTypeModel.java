/*
 * Represents one message type as a leaf tree node under a message family, with its JMS type and
 * message class shown as property rows. The row values are a snapshot taken by
 * calculatePropertyValues, so they must be rebuilt before the tree and editor model are told of a
 * change. Remove asks the user to confirm and then hands the node to the family model. Edit runs
 * MessageTypeDialog on the same element object.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageTypeElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public class MessageTypeModel extends TreeNodeImpl implements ModelElement
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageTypeModel.java#2 $$Change: 878943 $";


  //-----------------------------------
  public MessageTypeModel()
  { }


  //-----------------------------------
  EditorModel mEditorModel;
  public EditorModel getEditorModel() { return mEditorModel; }
  public void setEditorModel(EditorModel pEditorModel)
  { mEditorModel = pEditorModel; }


  //-----------------------------------
  MessageTypeElem mMessageTypeElem;
  public MessageTypeElem getMessageTypeElem()
  { return mMessageTypeElem; }
  public void setMessageTypeElem(MessageTypeElem pMessageTypeElem)
  { mMessageTypeElem = pMessageTypeElem; }


  //-----------------------------------
  MessageFamilyModel mMessageFamily;


  //-----------------------------------
  String[] mPropertyNames =
  {
    Constants.PROPERTY_NAME_JMS_TYPE,
    Constants.PROPERTY_NAME_MESSAGE_CLASS,
  };
  /**
   * Parallel to mPropertyNames; it is not updated by changes to the element until it is
   * recomputed.
   */
  String[] mPropertyValues;
  String[] mButtonNames =
  {
    Constants.REMOVE,
    Constants.EDIT,
  };


  //-----------------------------------
  public MessageTypeModel(
    MessageFamilyModel pMessageFamily,
    EditorModel pEditorModel,
    MessageTypeElem pMessageTypeElem)
  {
    // The tree parent is the family, so tree events for this node carry its real path.
    super(pMessageFamily, false);
    
    mEditorModel = pEditorModel;
    mMessageFamily = pMessageFamily;
    mMessageTypeElem = pMessageTypeElem;

    // Filled here so that a node built by this constructor never returns null rows.
    calculatePropertyValues();
  }


  //-----------------------------------
  void calculatePropertyValues()
  {
    // Builds a new array on each call, so an array handed out earlier keeps its old values.
    mPropertyValues =
      new String[]
      {
        mMessageTypeElem.getJmsType(),
        mMessageTypeElem.getMessageClass(),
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
  { return Constants.MESSAGE_TYPE_TITLE; }

  @Override
  public String getDisplayExplanation()
  { return Constants.MESSAGE_TYPE_EXPLANATION; }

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
    // Unknown button names do nothing.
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
          Constants.CONFIRM_REMOVE_MESSAGE_TYPE,
          mMessageTypeElem.getJmsType()),
        JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION);
    JDialog dialog =
      optionPane.createDialog(pComponent,
        Constants.CONFIRM_REMOVE_MESSAGE_TYPE_TITLE);
    // createDialog gives a modal dialog, so show blocks until the user answers, and getValue is
    // read only afterwards.
    dialog.show();

    Object optionValue = optionPane.getValue();
    // Closing the window without choosing leaves a non-Integer value, which counts as No; only Yes
    // removes the node.
    if ((optionValue instanceof Integer) &&
        (((Integer) optionValue).intValue() ==
          JOptionPane.YES_OPTION))
    {
      // The family model does the removal and the notifications that follow it.
      mMessageFamily.removeMessageType(this);
    }
  }


  //-----------------------------------
  public void handleEdit(Component pComponent)
  {
    MessageTypeDialog dialog =
      new MessageTypeDialog((JComponent) pComponent, mMessageTypeElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // On cancel nothing changes. On success the dialog has already written into mMessageTypeElem,
    // so the snapshot is rebuilt first and then the views are told.
    if (dialog.getSuccess())
    { 
      calculatePropertyValues();
      mEditorModel.getTreeModel().nodeStructureChanged(this);
      mEditorModel.notifyModelChanged();
    }
  }


  //-----------------------------------
  @Override
  public String toString()
  {
    // The node's text is its JMS type.
    return mMessageTypeElem.getJmsType();
  }
}
