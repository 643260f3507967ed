package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageSourceElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This class handles user interaction for editing a message source. 
 */
public class MessageSourceDialog
  extends EditDialog
{
//-------------------------------------
  /**
   * An identifier for the class version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSourceDialog.java#2 $$Change: 878943 $";

//-------------------------------------------------------------------------------------------------
  // Instance variables
//
  /** The MessageSourceElem to be updated. */
  MessageSourceElem mMessageSourceElem;
  
  //---------------------------------------------------------------------------
  /**
   * Returns the mMessageSourceElem element.
   * @return mMessageSourceElem
   */
  public MessageSourceElem getMessageSourceElem() {
  	// After a successful run this is the same element passed to the constructor, now updated in
  	// place.
  	return mMessageSourceElem;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the mMessageSourceElem element.
   * @param pMessageSourceElem the mMessageSourceElem to set
   */
  public void setMessageSourceElem(MessageSourceElem pMessageSourceElem) {
  	// Replacing the element after initializeInputComponents does not refresh the text field, which
  	// was filled from the earlier element.
  	mMessageSourceElem = pMessageSourceElem;
  }

  /** Text field for entering name of the message source. */
  JTextField mNucleusNameTextField;

//-------------------------------------------------------------------------------------------------
  // Constructor
//
  /**
   * Creates the dialog.
   * @param pComponent the parent component for the dialog.
   * @param pMessageSourceElem the MessageSourceElem to update.
   */
  public MessageSourceDialog(
    JComponent pComponent,
    MessageSourceElem pMessageSourceElem)
  {
    // The same fixed title serves for both adding and editing a source.
    super(pComponent, Constants.EDIT_MESSAGE_SOURCE_TITLE);
    // The element is kept by reference; storeInputs writes into the caller's object.
    mMessageSourceElem = pMessageSourceElem;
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
    return Constants.EDIT_MESSAGE_SOURCE_INSTRUCTIONS;
  }

  //---------------------------------------------------------------------------
  /**
   * Initializes the input components for editing the message source name.
   * @param pContentPane the content pane on which the dialog's components are
   * laid out.
   */
  public void initializeInputComponents(
    Container pContentPane)
  {
    // create the input widget
    mNucleusNameTextField = new JTextField(mMessageSourceElem.getNucleusName(), 40);
    // Caret changes call back into the dialog so input validity can be checked again while typing.
    mNucleusNameTextField.addCaretListener(this);

    // create the labels and input components
    String[] propertyNames =
      {
        Constants.PROPERTY_NAME_NUCLEUS_NAME,
      };
    // Names and editors pair by position; both arrays must keep the same length and order.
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
    // Only an empty name, as judged by the base dialog, is rejected.
    return !isTextFieldEmpty(mNucleusNameTextField);
  }

  //---------------------------------------------------------------------------
  /**
   * Handles storing editing inputs.
   */
  public void storeInputs()
  {
    // The value is read through the base dialog helper, not straight from the field.
    String nucleusName = getTextFieldValue(mNucleusNameTextField);
    // Overwrites the name on the shared element even if it is unchanged.
    mMessageSourceElem.setNucleusName(nucleusName);
  }
}
