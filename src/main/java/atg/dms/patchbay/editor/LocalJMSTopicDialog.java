package atg.dms.patchbay.editor;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Single-field dialog for entering or editing a local JMS topic name.
 */
public class LocalJMSTopicDialog extends EditDialog {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSTopicDialog.java#2 $$Change: 878943 $";
 
  // Name for temporarily held data elements
  String mTopicName = "/";

  // Components storing and displaying data
  JTextField mTextField;

  public String getTopicName()
  {
    return mTopicName;
  }

  public void setTopicName (String pTopicName)
  {
    mTopicName = pTopicName;
  }

  public LocalJMSTopicDialog(JComponent pComponent, String pTopicName) {
    super(pComponent, Constants.EDIT_LOCAL_JMS_TOPIC_TITLE);
    // This value fills the text field when the dialog is built; it is only replaced by
    // storeInputs.
    mTopicName = pTopicName;
  }

  /**
   * Get the instructions for the edit dialog.
   */
  public String getInstructions()
  {
    return Constants.EDIT_LOCAL_JMS_TOPIC_INSTRUCTIONS;
  }

  /**
   * Initialize the fields to their defaults.
   */
  public void initializeInputComponents(Container pContainer)
  {
    // Construct the layout of this dialog.
    mTextField = new JTextField (getTopicName(), 40);
    // Pressing Enter in the field acts like the OK button.
    mTextField.addActionListener(new ActionListener() {
      public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSTopicDialog.java#2 $$Change: 878943 $";
      public void actionPerformed(ActionEvent pEvent) 
      {
        doOk();
      }
    });
    // Lets the dialog re-check its input on every caret move.
    mTextField.addCaretListener(this);
    pContainer.add (mTextField);
  }

  /**
   * Return whether the current input is valid.
   */
  public boolean isInputValid()
  {
    // Only an empty field is rejected; duplicate names and names without a leading slash are
    // accepted.
    return !isTextFieldEmpty(mTextField);
  }
  
  /**
   * Go ahead and store inputs into associated beans.
   */
  public void storeInputs()
  {
    // Keep the entered topic name for inspection by the owning model.
    mTopicName = getTextFieldValue (mTextField);
  }

}
