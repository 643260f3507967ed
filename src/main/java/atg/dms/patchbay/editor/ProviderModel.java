package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.ProviderElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * The tree node of one JMS provider of the patch bay.
 */
public class ProviderModel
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

  ProviderElem mProviderElem;

  public ProviderElem getProviderElem() {
    return mProviderElem;
  }

  public void setProviderElem(ProviderElem pProviderElem) {
    mProviderElem = pProviderElem;
  }

  ProvidersModel mProvidersModel;

  String[] mPropertyNames =
    {
      Constants.PROPERTY_NAME_PROVIDER_NAME,
      Constants.PROPERTY_NAME_TOPIC_CONNECTION_FACTORY_NAME,
      Constants.PROPERTY_NAME_QUEUE_CONNECTION_FACTORY_NAME,
      Constants.PROPERTY_NAME_XA_TOPIC_CONNECTION_FACTORY_NAME,
      Constants.PROPERTY_NAME_XA_QUEUE_CONNECTION_FACTORY_NAME,
      Constants.PROPERTY_NAME_SUPPORTS_TRANSACTIONS,
      Constants.PROPERTY_NAME_SUPPORTS_XA_TRANSACTIONS,
      Constants.PROPERTY_NAME_USERNAME,
      Constants.PROPERTY_NAME_PASSWORD,
      Constants.PROPERTY_NAME_CLIENT_ID
    };

  String[] mPropertyValues;

  String[] mButtonNames =
    {
      Constants.REMOVE,
      Constants.EDIT
    };

  public ProviderModel()
  {
  }

  public ProviderModel(
    ProvidersModel pProvidersModel,
    EditorModel pEditorModel,
    ProviderElem pProviderElem)
  {
    // Passed false, matching getChildNodes, which returns null: a provider node has no children.
    super(pProvidersModel, false);
    mProvidersModel = pProvidersModel;
    mEditorModel = pEditorModel;
    mProviderElem = pProviderElem;
    calculatePropertyValues();
  }

  /** The values line up with mPropertyNames; the password is not shown. */
  void calculatePropertyValues()
  {
    // Any non-null password, whatever its length, shows as exactly eight asterisks. A null
    // password shows as null, so "set" and "not set" remain distinguishable.
    mPropertyValues = new String[]
      {
        mProviderElem.getProviderName(),
        mProviderElem.getTopicConnectionFactoryName(),
        mProviderElem.getQueueConnectionFactoryName(),
        mProviderElem.getXATopicConnectionFactoryName(),
        mProviderElem.getXAQueueConnectionFactoryName(),
        mProviderElem.getSupportsTransactions(),
        mProviderElem.getSupportsXATransactions(),
        mProviderElem.getUsername(),
        mProviderElem.getPassword() == null ? null : "********",
        mProviderElem.getClientId()
      };
  }

  protected TreeNode[] getChildNodes()
  {
    return null;
  }

  public String getDisplayTitle()
  {
    return Constants.PROVIDER_TITLE;
  }

  public String getDisplayExplanation()
  {
    return Constants.PROVIDER_EXPLANATION;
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
    if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove(pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit(pComponent);
    }
  }

  public void handleRemove(Component pComponent)
  {
    JOptionPane optionPane =
      new JOptionPane(
        MessageFormat.format(Constants.CONFIRM_REMOVE_PROVIDER, mProviderElem.getProviderName()),
        JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    JDialog dialog = optionPane.createDialog(pComponent, Constants.CONFIRM_REMOVE_PROVIDER_TITLE);
    dialog.setVisible(true);
    Object optionValue = optionPane.getValue();
    // Closing the dialog without a choice yields a non-Integer value and is treated as "no".
    if (optionValue instanceof Integer &&
        ((Integer) optionValue).intValue() == JOptionPane.YES_OPTION) {
      mProvidersModel.removeProvider(this);
    }
  }

  public void handleEdit(Component pComponent)
  {
    ProviderDialog dialog = new ProviderDialog((JComponent) pComponent, mProviderElem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    if (dialog.getSuccess()) {
      // ProviderDialog stores into the element it was given and returns it. Unless its setter was
      // called, this is the same object.
      mProviderElem = dialog.getProviderElem();
      // The shown values are cached, so they must be recomputed after every edit. Otherwise the
      // node keeps showing the old ones.
      calculatePropertyValues();
      mProvidersModel.notifyChildrenChanged();
    }
  }

  public String toString()
  {
    return mProviderElem.getProviderName();
  }
}
