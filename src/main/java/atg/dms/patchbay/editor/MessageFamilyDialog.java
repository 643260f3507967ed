package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageFamilyElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

/*
 * 
 * This dialog is used to add/edit a Message Family name element.
 *
 */
public class MessageFamilyDialog extends EditDialog {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageFamilyDialog.java#2 $$Change: 878943 $";
 
  // Data holder in the dialog
  MessageFamilyElem mMessageFamilyElem;
  public MessageFamilyElem getMessageFamilyElem()
  {
    return mMessageFamilyElem;
  }

  public void setMessageFamilyElem (MessageFamilyElem pMessageFamilyElem)
  {
    mMessageFamilyElem = pMessageFamilyElem;
  }

  // Components storing and displaying data
  JTextField mMessageFamilyNameTextField;

  /**
   * The passed element is edited in place by storeInputs, so the caller sees the new name through
   * its own reference.
   */
  public MessageFamilyDialog(JComponent pComponent, MessageFamilyElem pMessageFamilyElem) {
    super(pComponent, Constants.EDIT_MESSAGE_FAMILY_TITLE);
    mMessageFamilyElem = pMessageFamilyElem;
  }

  /**
   * Get the instructions for the edit dialog.
   */
  public String getInstructions()
  {
    return Constants.EDIT_MESSAGE_FAMILY_INSTRUCTIONS;
  }

  /**
   * Initialize the fields to their defaults.
   */
  public void initializeInputComponents(Container pContainer)
  {
    // Construct the layout of this dialog.
    mMessageFamilyNameTextField = new JTextField (mMessageFamilyElem.getMessageFamilyName(), 40);
    // Lets the dialog re-check its input on every caret move.
    mMessageFamilyNameTextField.addCaretListener(this);

    // Fully muster the Message Family Name fields.
    String names[] = new String[]{
      Constants.PROPERTY_NAME_MESSAGE_FAMILY_NAME
    };
    // Must line up one-to-one with the names array above, in the same order.
    Component[] comps = new Component[]{
      mMessageFamilyNameTextField
    };
    addEditorComponents (names, comps, pContainer);
  }

  /**
   * Return whether the current input is valid.
   */
  public boolean isInputValid()
  {
    // A valid input means the following:
    // - the MessageFamilyName field is non-empty
    return !isTextFieldEmpty(mMessageFamilyNameTextField);
  }
  
  /**
   * Go ahead and store inputs into associated beans.
   */
  public void storeInputs()
  {
    // Writes straight into the caller's element; nothing is stored unless this is called.
    mMessageFamilyElem.setMessageFamilyName(getTextFieldValue (mMessageFamilyNameTextField));
  }

}
