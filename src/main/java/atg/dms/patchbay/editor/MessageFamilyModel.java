package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageFamilyElem;
import atg.dms.patchbay.definitionfile.MessageTypeElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * The tree node of one message family of the message registry: its
 * nested families first, then its message types.
 */
public class MessageFamilyModel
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

  MessageFamilyElem mMessageFamilyElem;

  public MessageFamilyElem getMessageFamilyElem() {
    return mMessageFamilyElem;
  }

  public void setMessageFamilyElem(MessageFamilyElem pMessageFamilyElem) {
    mMessageFamilyElem = pMessageFamilyElem;
  }

  /** The family this one is nested in, or null for a family of the registry. */
  MessageFamilyModel mParentFamily;

  /** The registry, for a family directly in it. */
  MessageRegistryModel mMessageRegistryModel;

  MessageFamilyModel[] mFamilies;
  MessageTypeModel[] mTypes;
  TreeNode[] mChildNodes;

  String[] mPropertyNames =
    {
      Constants.PROPERTY_NAME_MESSAGE_FAMILY_NAME
    };

  String[] mPropertyValues;

  String[] mButtonNames =
    {
      Constants.ADD_MESSAGE_FAMILY,
      Constants.ADD_MESSAGE_TYPE,
      Constants.REMOVE,
      Constants.EDIT
    };

  public MessageFamilyModel()
  {
  }

  /**
   * @param pParentFamily the family this one is nested in, or null
   * @param pMessageRegistryModel the registry
   * @param pEditorModel the editor model
   * @param pMessageFamilyElem the family
   */
  public MessageFamilyModel(
    MessageFamilyModel pParentFamily,
    MessageRegistryModel pMessageRegistryModel,
    EditorModel pEditorModel,
    MessageFamilyElem pMessageFamilyElem)
  {
    // A nested family hangs under its parent family, and a top-level family under the registry
    // node. The cast gives both branches the type TreeNode.
    super(pParentFamily != null ? (TreeNode) pParentFamily : pMessageRegistryModel, true);
    mParentFamily = pParentFamily;
    mMessageRegistryModel = pMessageRegistryModel;
    mEditorModel = pEditorModel;
    mMessageFamilyElem = pMessageFamilyElem;

    // A null array from the element counts as empty, so mFamilies and mTypes are never null.
    MessageFamilyElem[] families = mMessageFamilyElem.getMessageFamilies();
    mFamilies = new MessageFamilyModel[families == null ? 0 : families.length];
    for (int i = 0; i < mFamilies.length; ++i)
      mFamilies[i] = new MessageFamilyModel(this, pMessageRegistryModel, pEditorModel, families[i]);
    MessageTypeElem[] types = mMessageFamilyElem.getMessageTypes();
    mTypes = new MessageTypeModel[types == null ? 0 : types.length];
    for (int i = 0; i < mTypes.length; ++i)
      mTypes[i] = new MessageTypeModel(this, pEditorModel, types[i]);
    buildChildNodes();
    calculatePropertyValues();
  }

  void buildChildNodes()
  {
    // Families come first, then types. With 2 families and 3 types, children 0 and 1 are families
    // and 2 to 4 are types. Rebuild after every change to either array, or the tree shows stale
    // children.
    mChildNodes = new TreeNode[mFamilies.length + mTypes.length];
    System.arraycopy(mFamilies, 0, mChildNodes, 0, mFamilies.length);
    System.arraycopy(mTypes, 0, mChildNodes, mFamilies.length, mTypes.length);
  }

  void calculatePropertyValues()
  {
    mPropertyValues = new String[] { mMessageFamilyElem.getMessageFamilyName() };
  }

  /** Removes a nested family. */
  public void removeMessageFamily(MessageFamilyModel pFamily)
  {
    // indexOf compares references, not equals. A model not found here is left alone, and no
    // notification follows.
    int index = indexOf(mFamilies, pFamily);
    if (index >= 0) {
      MessageFamilyModel[] newArray = new MessageFamilyModel[mFamilies.length - 1];
      System.arraycopy(mFamilies, 0, newArray, 0, index);
      // With 4 families and index 1, the first copy takes element 0 and the second moves elements
      // 2 and 3 down to 1 and 2.
      System.arraycopy(mFamilies, index + 1, newArray, index, mFamilies.length - index - 1);
      mFamilies = newArray;
      notifyChildrenChanged();
    }
  }

  /** Adds a nested family at the end of the nested families. */
  public void addMessageFamily(MessageFamilyElem pElem)
  {
    // Every add allocates a new array one longer and places the new model last.
    MessageFamilyModel[] newArray = new MessageFamilyModel[mFamilies.length + 1];
    System.arraycopy(mFamilies, 0, newArray, 0, mFamilies.length);
    newArray[mFamilies.length] = new MessageFamilyModel(this, mMessageRegistryModel, mEditorModel, pElem);
    mFamilies = newArray;
    notifyChildrenChanged();
  }

  /** Removes a message type. */
  public void removeMessageType(MessageTypeModel pType)
  {
    int index = indexOf(mTypes, pType);
    if (index >= 0) {
      MessageTypeModel[] newArray = new MessageTypeModel[mTypes.length - 1];
      System.arraycopy(mTypes, 0, newArray, 0, index);
      System.arraycopy(mTypes, index + 1, newArray, index, mTypes.length - index - 1);
      mTypes = newArray;
      notifyChildrenChanged();
    }
  }

  /** Adds a message type at the end. */
  public void addMessageType(MessageTypeElem pElem)
  {
    MessageTypeModel[] newArray = new MessageTypeModel[mTypes.length + 1];
    System.arraycopy(mTypes, 0, newArray, 0, mTypes.length);
    newArray[mTypes.length] = new MessageTypeModel(this, mEditorModel, pElem);
    mTypes = newArray;
    notifyChildrenChanged();
  }

  static int indexOf(Object[] pArray, Object pObject)
  {
    for (int i = 0; i < pArray.length; ++i) {
      if (pArray[i] == pObject)
        return i;
    }
    return -1;
  }

  /** Writes the nested families and types back to the family element and tells the tree. */
  public void notifyChildrenChanged()
  {
    MessageFamilyElem[] families = new MessageFamilyElem[mFamilies.length];
    for (int i = 0; i < families.length; ++i)
      families[i] = mFamilies[i].getMessageFamilyElem();
    MessageTypeElem[] types = new MessageTypeElem[mTypes.length];
    for (int i = 0; i < types.length; ++i)
      types[i] = mTypes[i].getMessageTypeElem();
    // The element gets new arrays built in the same order as the models, so the saved definition
    // follows the editor's order.
    mMessageFamilyElem.setMessageFamilies(families);
    mMessageFamilyElem.setMessageTypes(types);
    // Child nodes must be rebuilt before nodeStructureChanged, since the tree reads them again
    // when notified.
    buildChildNodes();
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  public String getDisplayTitle()
  {
    return Constants.MESSAGE_FAMILY_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.MESSAGE_FAMILY_EXPLANATION;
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

  public void executeButtonAction(Component pComponent, String pButtonName)
  {
    if (Constants.ADD_MESSAGE_FAMILY.equals(pButtonName)) {
      handleAddMessageFamily(pComponent);
    }
    else if (Constants.ADD_MESSAGE_TYPE.equals(pButtonName)) {
      handleAddMessageType(pComponent);
    }
    else if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove(pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit(pComponent);
    }
  }

  public void handleAddMessageFamily(Component pComponent)
  {
    MessageFamilyElem elem = new MessageFamilyElem();
    // The new element starts with empty arrays rather than null, so it has no nested families and
    // no types.
    elem.setMessageFamilies(new MessageFamilyElem[0]);
    elem.setMessageTypes(new MessageTypeElem[0]);
    // pComponent must be a JComponent, or this cast throws ClassCastException.
    MessageFamilyDialog dialog = new MessageFamilyDialog((JComponent) pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // On cancel the new element is discarded and nothing changes.
    if (dialog.getSuccess()) {
      addMessageFamily(elem);
    }
  }

  public void handleAddMessageType(Component pComponent)
  {
    MessageTypeElem elem = new MessageTypeElem();
    MessageTypeDialog dialog = new MessageTypeDialog((JComponent) pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    if (dialog.getSuccess()) {
      addMessageType(elem);
    }
  }

  /** Removes this family from its parent family or the registry once the user confirms. */
  public void handleRemove(Component pComponent)
  {
    JOptionPane optionPane =
      new JOptionPane(
        MessageFormat.format(Constants.CONFIRM_REMOVE_MESSAGE_FAMILY, mMessageFamilyElem.getMessageFamilyName()),
        JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    JDialog dialog = optionPane.createDialog(pComponent, Constants.CONFIRM_REMOVE_MESSAGE_FAMILY_TITLE);
    dialog.setVisible(true);
    Object optionValue = optionPane.getValue();
    // Only a click on Yes counts. Closing the dialog without choosing leaves no Integer value and
    // is treated as No.
    if (optionValue instanceof Integer &&
        ((Integer) optionValue).intValue() == JOptionPane.YES_OPTION) {
      // The family is removed through whichever owner holds it in its array: the parent family, or
      // the registry for a top-level family.
      if (mParentFamily != null)
        mParentFamily.removeMessageFamily(this);
      else
        mMessageRegistryModel.removeMessageFamily(this);
    }
  }

  /** Edits the family name in place. */
  public void handleEdit(Component pComponent)
  {
    MessageFamilyDialog dialog = new MessageFamilyDialog((JComponent) pComponent, mMessageFamilyElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // The dialog edits the element in place. The cached property values are recomputed, and
    // nodeChanged is enough because the children stay the same.
    if (dialog.getSuccess()) {
      calculatePropertyValues();
      mEditorModel.getTreeModel().nodeChanged(this);
      mEditorModel.notifyModelChanged();
    }
  }

  public String toString()
  {
    return mMessageFamilyElem.getMessageFamilyName();
  }
}
