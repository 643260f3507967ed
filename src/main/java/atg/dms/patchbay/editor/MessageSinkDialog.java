package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageSinkElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This class handles user interaction for editing a message sink. 
 */
public class MessageSinkDialog
  extends EditDialog
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSinkDialog.java#2 $$Change: 878943 $";

//-------------------------------------------------------------------------------------------------
  // Instance variables
//
  /** The MessageSinkElem to be updated. */
  MessageSinkElem mMessageSinkElem;
  
  //---------------------------------------------------------------------------
  /**
   * Returns the mMessageSinkElem element.
   * @return mMessageSinkElem
   */
  public MessageSinkElem getMessageSinkElem() {
  	// After a successful run this is the same element passed to the constructor, now updated in
  	// place by storeInputs.
  	return mMessageSinkElem;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the mMessageSinkElem element.
   * @param pMessageSinkElem the mMessageSinkElem to set
   */
  public void setMessageSinkElem(MessageSinkElem pMessageSinkElem) {
  	// Replacing the element after initializeInputComponents does not refresh the text field, which
  	// was filled from the earlier element.
  	mMessageSinkElem = pMessageSinkElem;
  }

  /** Text field for entering name of the message sink. */
  JTextField mNucleusNameTextField;

//-------------------------------------------------------------------------------------------------
  // Constructor
//
  /**
   * Creates the dialog.
   * @param pComponent the parent component for the dialog.
   * @param pMessageSinkElem the MessageSinkElem to update.
   */
  public MessageSinkDialog(
    JComponent pComponent,
    MessageSinkElem pMessageSinkElem)
  {
    // The fixed title is used for both adding and editing a sink.
    super(pComponent, Constants.EDIT_MESSAGE_SINK_TITLE);
    // The element is kept by reference; storeInputs writes into it directly, so callers see
    // changes on the object they passed in.
    mMessageSinkElem = pMessageSinkElem;
  }
  
//-------------------------------------------------------------------------------------------------
  // EditDialog implementation
//
  /**
   * Returns the top level instructions.
   * @return the top level instructions.
   */
  public String getInstructions()
  {
    // These instructions are fixed and shown at the top of the dialog.
    return Constants.EDIT_MESSAGE_SINK_INSTRUCTIONS;
  }

  //---------------------------------------------------------------------------
  /**
   * Initializes the input components for editing the message sink name.
   * @param pContentPane the content pane on which the dialog's components are
   * laid out.
   */
  public void initializeInputComponents(
    Container pContentPane)
  {
    // create the input widget
    mNucleusNameTextField = new JTextField(mMessageSinkElem.getNucleusName(), 40);
    // Caret changes call back into the dialog, so validity can be checked again as the user types.
    mNucleusNameTextField.addCaretListener(this);

    // create the labels and input components
    String[] propertyNames =
      {
        Constants.PROPERTY_NAME_NUCLEUS_NAME,
      };
    // Names and editors are matched by position, so both arrays must keep the same length and
    // order.
    Component[] propertyEditors =
      {
        mNucleusNameTextField
      };
      
    // create the property panel 
    addEditorComponents(
      propertyNames,
      propertyEditors,
      pContentPane);
  }

  //---------------------------------------------------------------------------
  /**
   * Returns true if input is valid; false if not.
   * @return true if input is valid; false if not.
   */
  public boolean isInputValid()
  {
    // A name that the base dialog counts as empty is rejected; no other check is made on the text.
    return !isTextFieldEmpty(mNucleusNameTextField);
  }

  //---------------------------------------------------------------------------
  /**
   * Handles storing editing inputs.
   */
  public void storeInputs()
  {
    // The value is read through the base dialog helper rather than straight from the field.
    String nucleusName = getTextFieldValue(mNucleusNameTextField);
    // This overwrites the name on the shared element even when the text is unchanged.
    mMessageSinkElem.setNucleusName(nucleusName);
  }
}
