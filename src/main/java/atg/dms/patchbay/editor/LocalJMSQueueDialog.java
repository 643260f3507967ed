package atg.dms.patchbay.editor;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

//-------------------------------------------------------------------------------------------------
/**
 * Dialog to handle editing of a queue name for a local JMS queue.
 */
public class LocalJMSQueueDialog extends EditDialog
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSQueueDialog.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Returns the queue name.
   */
  public String getQueueName() {
    return mQueueName;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the queue name.
   */
  public void setQueueName(String pQueueName) {
    mQueueName = pQueueName;
  }

  /**
   * The "/" default applies only until the constructor replaces it with its argument.
   */
  String mQueueName = "/";
  JTextField mTextField;


  /**
   * Creates the dialog for the specified queue name.
   */
  public LocalJMSQueueDialog(JComponent pComponent, String pQueueName) {
    super(pComponent, Constants.EDIT_LOCAL_JMS_QUEUE_TITLE);
    mQueueName = pQueueName;
  }

  /**
   * Returns the end user instructions.
   */
  public String getInstructions() {
    return Constants.EDIT_LOCAL_JMS_QUEUE_INSTRUCTIONS;
  }

  /**
   * Initialize the input components in the dialog.
   */
  public void initializeInputComponents(Container pContainer) {
    
    // Prefilled with the current name; 40 is the column width.
    mTextField = new JTextField (getQueueName(), 40);
    // Pressing Enter in the field acts as the OK button.
    mTextField.addActionListener(new ActionListener() {
      public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSQueueDialog.java#2 $$Change: 878943 $";

      public void actionPerformed( final ActionEvent pEvent ) {
        doOk();
      }
    });
    mTextField.addCaretListener(this);
    // Added directly, without a label row like the other dialogs use.
    pContainer.add(mTextField);
  }

  /*
   * Returns true if the input fields are valid.
   */
  public boolean isInputValid() {

    // An empty name is rejected, so a blank queue name is never stored.
    if (isTextFieldEmpty(mTextField) ) {
      return false;
    }
    return true;
  }
  /**
   * Stores the inputs from this dialog back into the
   * definition file object.
   */
  public void storeInputs() {
    // Only the dialog's own field is updated; the caller must read getQueueName after success.
    mQueueName = getTextFieldValue(mTextField);
  }
}
