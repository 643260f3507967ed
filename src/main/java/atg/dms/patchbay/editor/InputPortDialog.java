package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputPortElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Dialog box to edit properties of InputPortElem
 **/
public class InputPortDialog extends EditDialog
{
//-------------------------------------
// Class members
//-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/InputPortDialog.java#2 $$Change: 878943 $";

//-------------------------------------
// Properties
//-------------------------------------

  //-------------------------------------
  // Property: InputPortElem
  //-------------------------------------
  /** InputPortElem to be edited */
  InputPortElem mInputPortElem;

  /** Get the value of InputPortElem to be edited */
  public InputPortElem getInputPortElem()
  {
    return mInputPortElem;
  }

  /** Set the value of InputPortElem to be edited */
  public void setInputPortElem(InputPortElem pInputPortElem)
  {
    mInputPortElem = pInputPortElem;
  }

//-------------------------------------
// Member variables
//-------------------------------------

  /** JTextField for editing portName of the input port */
  JTextField mPortNameTextField;

//-------------------------------------
// Constructors
//-------------------------------------
  /** Constructor
   * @param pComponent container of objects that is the focus of the dialog box
   * @param pInputPortElem InputPortElem to be edited
   */
  public InputPortDialog(JComponent pComponent,
      InputPortElem pInputPortElem)
  {
    super(pComponent, Constants.EDIT_INPUT_PORT_TITLE);
    mInputPortElem = pInputPortElem;
  }

//-------------------------------------
// Member methods
//-------------------------------------

//-------------------------------------
// Implementation of EditDialog abstract methods
//-------------------------------------

  //-------------------------------------
  /** Subclasses must implement getInstructions.
   * @return String of instructions
   */
  public String getInstructions()
  {
    return Constants.EDIT_INPUT_PORT_INSTRUCTIONS;
  }

  //-------------------------------------
  /** Subclasses must implement initializeInputComponents.
   * @param pContainer Container to have components added to
   */
  public void initializeInputComponents(Container pContainer)
  {
    mPortNameTextField = new JTextField(mInputPortElem.getPortName(), 40);
    // A caret listener rechecks validity on every keystroke, so the ok button stays disabled while
    // the name is empty.
    mPortNameTextField.addCaretListener(this);

    String[] propertyNames = new String[]
      {
        Constants.PROPERTY_NAME_PORT_NAME
      };
    Component[] propertyEditors = new Component[]
      {
        mPortNameTextField
      };

    addEditorComponents(propertyNames, propertyEditors, pContainer);
  }

  //-------------------------------------
  /** This method should decide whether the input fields
   * represent valid input for the object being edited.  If the
   * input is valid, return true, and the ok button will be
   * enabled.
   * @return boolean true if the input is valid.
   */
  public boolean isInputValid()
  {
    return !isTextFieldEmpty(mPortNameTextField);
  }

  //-------------------------------------
  /** This method is called after the user clicks the ok button.
   * The dialog box input should be copied to the object being edited.
   */
  public void storeInputs()
  {
    // Writes into the element passed in, so the caller's InputPortElem is modified in place.
    mInputPortElem.setPortName(getTextFieldValue(mPortNameTextField));
  }

//-------------------------------------
}
