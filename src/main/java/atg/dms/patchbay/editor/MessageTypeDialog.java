/*
 * Edits a MessageTypeElem's JMS type and message class in two text fields and writes both values
 * back into the same element object it was given, which callers read after a successful run.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageTypeElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MessageTypeDialog extends EditDialog
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageTypeDialog.java#2 $$Change: 878943 $";


  //-----------------------------------
  MessageTypeElem mMessageTypeElem;
  public MessageTypeElem getMessageTypeElem()
  { return mMessageTypeElem; }
  public void setMessageTypeElem(MessageTypeElem pMessageTypeElem)
  { mMessageTypeElem = pMessageTypeElem; }


  //-----------------------------------
  JTextField mJmsTypeTextField;
  JTextField mMessageClassTextField;


  //-----------------------------------
  public MessageTypeDialog(JComponent pComponent, MessageTypeElem pMessageTypeElem)
  {
    super(pComponent, Constants.EDIT_MESSAGE_TYPE_TITLE);
    mMessageTypeElem = pMessageTypeElem;
  }


  //-----------------------------------
  @Override
  public String getInstructions()
  { return Constants.EDIT_MESSAGE_TYPE_INSTRUCTIONS; }


  //-----------------------------------
  @Override
  public void initializeInputComponents(Container pContainer)
  {
    // The fields open on the element's current values and are 40 columns wide; the caret listener
    // reports every edit to the dialog.
    mJmsTypeTextField =
      new JTextField(mMessageTypeElem.getJmsType(), 40);
    mJmsTypeTextField.addCaretListener(this);
    mMessageClassTextField =
      new JTextField(mMessageTypeElem.getMessageClass(), 40);
    mMessageClassTextField.addCaretListener(this);


    //-----------------
    String[] propertyNames =
    {
      Constants.PROPERTY_NAME_JMS_TYPE,
      Constants.PROPERTY_NAME_MESSAGE_CLASS,
    };
    // Parallel to propertyNames: editor i goes with label i.
    Component[] propertyEditors =
    {
      mJmsTypeTextField,
      mMessageClassTextField,
    };
    addEditorComponents(propertyNames, propertyEditors, pContainer);
  }


  //-----------------------------------
  @Override
  public boolean isInputValid()
  {
    // Neither field may be empty, as judged by isTextFieldEmpty; one blank field makes the whole
    // input invalid.
    return !isTextFieldEmpty(mJmsTypeTextField) &&
           !isTextFieldEmpty(mMessageClassTextField);
  }


  //-----------------------------------
  @Override
  public void storeInputs()
  {
    // Writes into the constructor's element, so the caller's object changes in place.
    mMessageTypeElem.setJmsType(getTextFieldValue(mJmsTypeTextField));
    mMessageTypeElem.setMessageClass(getTextFieldValue(mMessageClassTextField));
  }
}
