package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.ProviderElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The dialog editing a JMS provider: its name, connection factory names,
 * transaction support and credentials. The name and the topic and queue
 * connection factory names are required.
 */
public class ProviderDialog
  extends EditDialog
{
  ProviderElem mProviderElem;

  public ProviderElem getProviderElem() {
    return mProviderElem;
  }

  public void setProviderElem(ProviderElem pProviderElem) {
    mProviderElem = pProviderElem;
  }

  JTextField mProviderNameTextField;
  JTextField mTopicConnectionFactoryNameTextField;
  JTextField mQueueConnectionFactoryNameTextField;
  JTextField mXATopicConnectionFactoryNameTextField;
  JTextField mXAQueueConnectionFactoryNameTextField;
  JComboBox mSupportsTransactionsComboBox;
  JComboBox mSupportsXATransactionsComboBox;
  JTextField mUsernameTextField;
  JTextField mPasswordTextField;
  JTextField mClientIdTextField;

  public ProviderDialog(
    JComponent pComponent,
    ProviderElem pProviderElem)
  {
    super(pComponent, Constants.EDIT_PROVIDER_TITLE);
    mProviderElem = pProviderElem;
  }

  public String getInstructions()
  {
    return Constants.EDIT_PROVIDER_INSTRUCTIONS;
  }

  JTextField textField(String pValue)
  {
    // Every field is 40 columns wide.
    JTextField field = new JTextField(pValue, 40);
    // The dialog itself listens to each text field's caret, so every edit reaches it. The combo
    // boxes get the same through their action listeners.
    field.addCaretListener(this);
    return field;
  }

  public void initializeInputComponents(
    Container pContentPane)
  {
    mProviderNameTextField = textField(mProviderElem.getProviderName());
    mTopicConnectionFactoryNameTextField = textField(mProviderElem.getTopicConnectionFactoryName());
    mQueueConnectionFactoryNameTextField = textField(mProviderElem.getQueueConnectionFactoryName());
    mXATopicConnectionFactoryNameTextField = textField(mProviderElem.getXATopicConnectionFactoryName());
    mXAQueueConnectionFactoryNameTextField = textField(mProviderElem.getXAQueueConnectionFactoryName());
    mSupportsTransactionsComboBox = createTrueFalseComboBox(mProviderElem.getSupportsTransactions());
    mSupportsTransactionsComboBox.addActionListener(this);
    mSupportsXATransactionsComboBox = createTrueFalseComboBox(mProviderElem.getSupportsXATransactions());
    mSupportsXATransactionsComboBox.addActionListener(this);
    mUsernameTextField = textField(mProviderElem.getUsername());
    mPasswordTextField = textField(mProviderElem.getPassword());
    mClientIdTextField = textField(mProviderElem.getClientId());

    // The two arrays are paired by index: label i goes with component i. Both must keep the same
    // length and order.
    addEditorComponents(
      new String[] {
        Constants.PROPERTY_NAME_PROVIDER_NAME,
        Constants.PROPERTY_NAME_TOPIC_CONNECTION_FACTORY_NAME,
        Constants.PROPERTY_NAME_QUEUE_CONNECTION_FACTORY_NAME,
        Constants.PROPERTY_NAME_XA_TOPIC_CONNECTION_FACTORY_NAME,
        Constants.PROPERTY_NAME_XA_QUEUE_CONNECTION_FACTORY_NAME,
        Constants.PROPERTY_NAME_SUPPORTS_TRANSACTIONS,
        Constants.PROPERTY_NAME_SUPPORTS_XA_TRANSACTIONS,
        Constants.PROPERTY_NAME_USERNAME,
        Constants.PROPERTY_NAME_PASSWORD,
        Constants.PROPERTY_NAME_CLIENT_ID },
      new Component[] {
        mProviderNameTextField,
        mTopicConnectionFactoryNameTextField,
        mQueueConnectionFactoryNameTextField,
        mXATopicConnectionFactoryNameTextField,
        mXAQueueConnectionFactoryNameTextField,
        mSupportsTransactionsComboBox,
        mSupportsXATransactionsComboBox,
        mUsernameTextField,
        mPasswordTextField,
        mClientIdTextField },
      pContentPane);
  }

  /**
   * The name, both connection factory names and both transaction choices are required. The XA
   * names, username, password and client id may be empty.
   */
  public boolean isInputValid()
  {
    return !isTextFieldEmpty(mProviderNameTextField) &&
      !isTextFieldEmpty(mTopicConnectionFactoryNameTextField) &&
      !isTextFieldEmpty(mQueueConnectionFactoryNameTextField) &&
      !isComboBoxEmpty(mSupportsTransactionsComboBox) &&
      !isComboBoxEmpty(mSupportsXATransactionsComboBox);
  }

  /** Returns the field's text, or null for an empty optional field. */
  String optional(JTextField pField)
  {
    // An empty optional field becomes null rather than an empty string. For the password this
    // matters: ProviderModel masks only a non-null password.
    return isTextFieldEmpty(pField) ? null : getTextFieldValue(pField);
  }

  public void storeInputs()
  {
    // isInputValid guarantees these three are non-empty, so they are stored without the null
    // conversion.
    mProviderElem.setProviderName(getTextFieldValue(mProviderNameTextField));
    mProviderElem.setTopicConnectionFactoryName(getTextFieldValue(mTopicConnectionFactoryNameTextField));
    mProviderElem.setQueueConnectionFactoryName(getTextFieldValue(mQueueConnectionFactoryNameTextField));
    mProviderElem.setXATopicConnectionFactoryName(optional(mXATopicConnectionFactoryNameTextField));
    mProviderElem.setXAQueueConnectionFactoryName(optional(mXAQueueConnectionFactoryNameTextField));
    // The cast requires the combo boxes to hold String items.
    mProviderElem.setSupportsTransactions((String) mSupportsTransactionsComboBox.getSelectedItem());
    mProviderElem.setSupportsXATransactions((String) mSupportsXATransactionsComboBox.getSelectedItem());
    mProviderElem.setUsername(optional(mUsernameTextField));
    mProviderElem.setPassword(optional(mPasswordTextField));
    mProviderElem.setClientId(optional(mClientIdTextField));
  }
}
