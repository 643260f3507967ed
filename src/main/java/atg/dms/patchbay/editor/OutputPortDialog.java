/*
 * Edits an OutputPortElem's port name in one text field and writes the value back into the same
 * element it was given.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.OutputPortElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class OutputPortDialog extends EditDialog
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/OutputPortDialog.java#2 $$Change: 878943 $";


  //-----------------------------------
  OutputPortElem mOutputPortElem;
  public OutputPortElem getOutputPortElem()
  { return mOutputPortElem; }
  public void setOutputPortElem(OutputPortElem pOutputPortElem)
  { mOutputPortElem = pOutputPortElem; }


  //-----------------------------------
  JTextField mPortNameTextField;

  //-----------------------------------
  public OutputPortDialog(JComponent pComponent, OutputPortElem pOutputPortElem)
  {
    super(pComponent, Constants.EDIT_OUTPUT_PORT_TITLE);
    mOutputPortElem = pOutputPortElem;
  }


  //-----------------------------------
  @Override
  public String getInstructions()
  { return Constants.EDIT_OUTPUT_PORT_INSTRUCTIONS; }


  //-----------------------------------
  @Override
  public void initializeInputComponents(Container pContainer)
  {
    // Opens on the current port name, 40 columns wide; the caret listener reports every edit to
    // the dialog.
    mPortNameTextField =
      new JTextField(mOutputPortElem.getPortName(), 40);
    mPortNameTextField.addCaretListener(this);


    //-----------------
    String[] propertyNames =
    {
      Constants.PROPERTY_NAME_PORT_NAME,
    };
    // The single editor pairs with the single label above.
    Component[] propertyEditors =
    {
      mPortNameTextField,
    };
    addEditorComponents(propertyNames, propertyEditors, pContainer);
  }


  //-----------------------------------
  @Override
  public boolean isInputValid()
  {
    // Valid only when the port name field is not empty, as judged by isTextFieldEmpty.
    return !isTextFieldEmpty(mPortNameTextField);
  }


  //-----------------------------------
  @Override
  public void storeInputs()
  {
    // Changes the caller's element in place, so callers see the new name through the element they
    // passed in.
    mOutputPortElem.setPortName(getTextFieldValue(mPortNameTextField));
  }
}
