package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.LocalJmsElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

//-------------------------------------------------------------------------------------------------
/**
 * Dialog to handle editing of a local JMS's attributes.
 */
public class LocalJMSDialog extends EditDialog
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSDialog.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Returns the local JMS element.
   */
  public LocalJmsElem getLocalJmsElem() {
    return mLocalJmsElem;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the local JMS element.
   */
  public void setLocalJmsElem(LocalJmsElem pLocalJmsElem) {
    mLocalJmsElem = pLocalJmsElem;
  }

  LocalJmsElem mLocalJmsElem;

  /**
   * The text field for gathering the JNDI prefix.
   */
  JTextField mJndiPrefixTextField;

  /**
   * Creates the dialog for the specified local JMS element.
   */
  public LocalJMSDialog(JComponent pComponent, LocalJmsElem pLocalJmsElem) {
    // The title comes from the constants; the element is kept for reading and writing the prefix.
    super(pComponent, Constants.EDIT_LOCAL_JMS_TITLE);
    mLocalJmsElem = pLocalJmsElem;
  }

  /**
   * Returns the end user instructions.
   */
  public String getInstructions() {
    return Constants.EDIT_LOCAL_JMS_INSTRUCTIONS;
  }

  /**
   * Initialize the input components in the dialog.
   */
  public void initializeInputComponents(Container pContainer) {

    // Prefilled with the current prefix; 40 is the column width of the field.
    mJndiPrefixTextField = new JTextField(mLocalJmsElem.getJndiPrefix(), 40);
    // Caret changes trigger revalidation so the OK state follows the text.
    mJndiPrefixTextField.addCaretListener(this);

    String[] propertyNames = {Constants.PROPERTY_NAME_JNDI_PREFIX};
    Component[] propertyEditors = {mJndiPrefixTextField};

    addEditorComponents(propertyNames, propertyEditors, pContainer);
  }

  /*
   * Returns true if the input fields are valid.
   */
  public boolean isInputValid() {

    // An empty prefix is rejected, so a blank value is never stored.
    if (isTextFieldEmpty(mJndiPrefixTextField) ) {
      return false;
    }
    return true;
  }
  /**
   * Stores the inputs from this dialog back into the
   * definition file object.
   */
  public void storeInputs() {
    // Writes straight into the element passed in; callers holding it see the change.
    mLocalJmsElem.setJndiPrefix(getTextFieldValue(mJndiPrefixTextField));
  }
}
