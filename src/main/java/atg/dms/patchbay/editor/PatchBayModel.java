package atg.dms.patchbay.editor;

import java.awt.Component;

import javax.swing.tree.TreeNode;

/**
 * The patch bay region of the tree: its message sources, message sinks
 * and message filters.
 */
public class PatchBayModel extends TreeNodeImpl implements ModelElement
{
  /** The editor model. */
  EditorModel mEditorModel;

  public EditorModel getEditorModel() {
    return mEditorModel;
  }

  public void setEditorModel(EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  MessageSourcesModel mMessageSourcesModel;
  MessageSinksModel mMessageSinksModel;
  MessageFiltersModel mMessageFiltersModel;

  /** The child nodes, in tree order. */
  TreeNode[] mChildNodes;

  /**
   * This leaves the child models and mChildNodes null.
   */
  public PatchBayModel()
  {
  }

  /**
   * @param pEditorModel the editor model, also the tree parent
   */
  public PatchBayModel(EditorModel pEditorModel)
  {
    super(pEditorModel, true);
    mEditorModel = pEditorModel;
    // Each child reads its lists from the editor model's definition file (the filters node reads
    // the patch bay's filters). The file must therefore be loaded before this runs.
    mMessageSourcesModel = new MessageSourcesModel(this, pEditorModel);
    mMessageSinksModel = new MessageSinksModel(this, pEditorModel);
    mMessageFiltersModel = new MessageFiltersModel(this, pEditorModel);
    // This order is the order shown in the tree: sources, sinks, filters.
    mChildNodes = new TreeNode[] { mMessageSourcesModel, mMessageSinksModel, mMessageFiltersModel };
  }

  public MessageSourcesModel getMessageSourcesModel() {
    return mMessageSourcesModel;
  }

  public MessageSinksModel getMessageSinksModel() {
    return mMessageSinksModel;
  }

  public MessageFiltersModel getMessageFiltersModel() {
    return mMessageFiltersModel;
  }

  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  public String getDisplayTitle()
  {
    return Constants.PATCH_BAY_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.PATCH_BAY_EXPLANATION;
  }

  /** No properties. */
  public String[] getPropertyNames()
  {
    return null;
  }

  public String[] getPropertyValues()
  {
    return null;
  }

  /** No buttons: sources, sinks and filters are added on their own nodes. */
  public String[] getButtonNames()
  {
    return null;
  }

  /**
   * Nothing to do, because getButtonNames offers no buttons.
   */
  public void executeButtonAction(Component pComponent, String pButtonName)
  {
  }

  public String toString()
  {
    return Constants.PATCH_BAY;
  }
}
