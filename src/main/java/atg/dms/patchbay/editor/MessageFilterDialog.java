package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageFilterElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The dialog editing a message filter's nucleus name.
 */
public class MessageFilterDialog
  extends EditDialog
{
  MessageFilterElem mMessageFilterElem;

  public MessageFilterElem getMessageFilterElem() {
    return mMessageFilterElem;
  }

  public void setMessageFilterElem(MessageFilterElem pMessageFilterElem) {
    mMessageFilterElem = pMessageFilterElem;
  }

  JTextField mNucleusNameTextField;

  public MessageFilterDialog(
    JComponent pComponent,
    MessageFilterElem pMessageFilterElem)
  {
    super(pComponent, Constants.EDIT_MESSAGE_FILTER_TITLE);
    mMessageFilterElem = pMessageFilterElem;
  }

  public String getInstructions()
  {
    return Constants.EDIT_MESSAGE_FILTER_INSTRUCTIONS;
  }

  public void initializeInputComponents(
    Container pContentPane)
  {
    // The field starts with the current nucleus name, 40 columns wide.
    mNucleusNameTextField = new JTextField(mMessageFilterElem.getNucleusName(), 40);
    // The dialog hears every edit of the field through this caret listener.
    mNucleusNameTextField.addCaretListener(this);
    addEditorComponents(
      new String[] { Constants.PROPERTY_NAME_NUCLEUS_NAME },
      new Component[] { mNucleusNameTextField },
      pContentPane);
  }

  public boolean isInputValid()
  {
    // An empty nucleus name is rejected.
    return !isTextFieldEmpty(mNucleusNameTextField);
  }

  public void storeInputs()
  {
    // The element is written only here, so it keeps its old name until the inputs are stored.
    mMessageFilterElem.setNucleusName(getTextFieldValue(mNucleusNameTextField));
  }
}
