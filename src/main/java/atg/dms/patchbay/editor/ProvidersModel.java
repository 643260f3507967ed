package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.ProviderElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * The JMS providers region of the tree: one child per provider of the
 * patch bay.
 */
public class ProvidersModel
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

  ProviderModel[] mChildNodes;

  String[] mButtonNames =
    {
      Constants.ADD_PROVIDER
    };

  public ProvidersModel()
  {
  }

  /**
   * @param pEditorModel the editor model, also the tree parent
   */
  public ProvidersModel(EditorModel pEditorModel)
  {
    // The editor model is this node's tree parent, and the region always allows children, even
    // with no providers.
    super(pEditorModel, true);
    mEditorModel = pEditorModel;
    ProviderElem[] elems = mEditorModel.getDefinitionFile().getPatchBay().getProviders();
    // A patch bay without providers gives an empty array, so mChildNodes is never null after this
    // constructor.
    mChildNodes = new ProviderModel[elems == null ? 0 : elems.length];
    for (int i = 0; i < mChildNodes.length; ++i) {
      mChildNodes[i] = new ProviderModel(this, mEditorModel, elems[i]);
    }
  }

  /** Finds the list index of the provider model; -1 if it is not a child. */
  int findProvider(ProviderModel pProvider)
  {
    for (int i = 0; i < mChildNodes.length; ++i) {
      // Matched by identity, not equals, so only the node object held here is found.
      if (mChildNodes[i] == pProvider) {
        return i;
      }
    }
    return -1;
  }

  public void removeProvider(ProviderModel pProvider)
  {
    int index = findProvider(pProvider);
    // An unknown provider is ignored, and nothing is written back or notified.
    if (index >= 0) {
      // Example: removing index 1 of three copies slot 0, then slot 2 into slot 1 of a two-slot
      // array.
      ProviderModel[] newArray = new ProviderModel[mChildNodes.length - 1];
      System.arraycopy(mChildNodes, 0, newArray, 0, index);
      System.arraycopy(mChildNodes, index + 1, newArray, index, mChildNodes.length - index - 1);
      mChildNodes = newArray;
      notifyChildrenChanged();
    }
  }

  public void addProvider(ProviderElem pProvider)
  {
    ProviderModel[] newArray = new ProviderModel[mChildNodes.length + 1];
    System.arraycopy(mChildNodes, 0, newArray, 0, mChildNodes.length);
    newArray[newArray.length - 1] = new ProviderModel(this, mEditorModel, pProvider);
    mChildNodes = newArray;
    notifyChildrenChanged();
  }

  /** Writes the providers back to the patch bay and tells the tree and the listeners. */
  public void notifyChildrenChanged()
  {
    // The patch bay is rebuilt from the node order, so the definition file keeps the tree's order.
    ProviderElem[] elems = new ProviderElem[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; ++i) {
      elems[i] = mChildNodes[i].getProviderElem();
    }
    mEditorModel.getDefinitionFile().getPatchBay().setProviders(elems);
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }

  protected TreeNode[] getChildNodes()
  {
    return mChildNodes;
  }

  public String getDisplayTitle()
  {
    return Constants.PROVIDERS_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.PROVIDERS_EXPLANATION;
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

  public void executeButtonAction(Component pComponent, String pButtonName)
  {
    if (Constants.ADD_PROVIDER.equals(pButtonName)) {
      handleAddProvider(pComponent);
    }
  }

  /** Adds a provider the user describes; a new one supports local transactions only. */
  public void handleAddProvider(Component pComponent)
  {
    ProviderElem elem = new ProviderElem();
    elem.setSupportsTransactions(Constants.TRUE);
    elem.setSupportsXATransactions(Constants.FALSE);
    ProviderDialog dialog = new ProviderDialog((JComponent) pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // A cancelled dialog adds nothing and leaves the patch bay unchanged.
    if (dialog.getSuccess()) {
      addProvider(dialog.getProviderElem());
    }
  }

  public String toString()
  {
    return Constants.PROVIDERS;
  }
}
