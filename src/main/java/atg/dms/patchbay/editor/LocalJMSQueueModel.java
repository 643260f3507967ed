package atg.dms.patchbay.editor;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

//-------------------------------------------------------------------------------------------------
/**
 * Provides the model for a queue on the local JMS server
 */
public class LocalJMSQueueModel extends TreeNodeImpl implements ModelElement
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSQueueModel.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Returns the editor model.
   */
  public EditorModel getEditorModel () {
    return mEditorModel;
  }

  public void setEditorModel (EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  EditorModel mEditorModel;

  //---------------------------------------------------------------------------
  /**
   * Local JMS queues model containing this model.
   */
  LocalJMSQueuesModel mLocalJMSQueuesModel;

  //---------------------------------------------------------------------------
  /**
   * Returns the queue name.
   */
  public String getQueueName() {
    return mQueueName;
  }

  public void setQueueName(String pQueueName) {
    mQueueName = pQueueName;
  }
  
  String mQueueName;

  
  //---------------------------------------------------------------------------
  /**
   * Default constructor.
   */
  public LocalJMSQueueModel ()
  {
  }

  //---------------------------------------------------------------------------
  /**
   * Creates a LocalJMSQueueModel for the specified local JMS
   */
  public LocalJMSQueueModel (LocalJMSQueuesModel pLocalJMSQueuesModel, EditorModel pEditorModel, String pQueueName)
  {
    // Created as a leaf, since a queue has no children.
    super (pLocalJMSQueuesModel, false);

    mLocalJMSQueuesModel = pLocalJMSQueuesModel;
    mEditorModel = pEditorModel;
    mQueueName = pQueueName;
    
    // Needs mQueueName set first, since the one value is the queue name.
    calculatePropertyValues();
  }

  //---------------------------------------------------------------------------
  /**
   * mPropertyValues needs to be recalculated when the definition file changes.
   */
  void calculatePropertyValues () {
    mPropertyValues = new String [] {
      mQueueName
    };
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides parent method to get child nodes.  Returns null because this is
   * a leaf.
   */
  protected TreeNode[] getChildNodes ()
  {
    // Null here matches the leaf flag given to the parent constructor.
    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display title.
   */
  public String getDisplayTitle ()
  {
    return Constants.LOCAL_JMS_QUEUE_TITLE;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display explanation.
   */
  public String getDisplayExplanation ()
  {
    return Constants.LOCAL_JMS_QUEUE_EXPLANATION;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns static array of property field labels.
   */
  public String[] getPropertyNames ()
  {
    return mPropertyNames;
  }

  String[] mPropertyNames = {
    Constants.PROPERTY_NAME_QUEUE_NAME,
  };

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns dynamic array of property values.
   */
  public String[] getPropertyValues ()
  {
    return mPropertyValues;
  }

  String[] mPropertyValues;

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns static array of button labels.  Returns null if no buttons.
   */
  public String[] getButtonNames ()
  {
    return mButtonNames;
  }

  String [] mButtonNames = {
    Constants.REMOVE,
    Constants.EDIT,
  };

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Executes the specified named button action.
   */
  public void executeButtonAction (Component pComponent, String pButtonName)
  {
    if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove (pComponent);
    } else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit (pComponent);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the Remove button.
   */
  public void handleRemove (Component pComponent) 
  {
    // The queue name fills the message's first placeholder.
    JOptionPane optionPane =
      new JOptionPane (MessageFormat.format(Constants.CONFIRM_REMOVE_LOCAL_JMS_QUEUE,
                                            (Object[])new String[] {mQueueName}),
                       JOptionPane.QUESTION_MESSAGE,
                       JOptionPane.YES_NO_OPTION);
    
    JDialog dialog =
      optionPane.createDialog (pComponent,
                               Constants.CONFIRM_REMOVE_LOCAL_JMS_QUEUE_TITLE);
    
    dialog.show();
    
    Object optionValue = optionPane.getValue();
    // 0 is the YES option; closing the dialog leaves a non-Integer value and keeps the queue.
    if (optionValue instanceof Integer &&
        ((Integer)optionValue).intValue() == 0) {
      mLocalJMSQueuesModel.removeQueue (this);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the Edit button.
   */
  public void handleEdit (Component pComponent)
  {
    LocalJMSQueueDialog dialog =
      new LocalJMSQueueDialog ((JComponent)pComponent, getQueueName());
    dialog.initialize();
    dialog.runDialog(pComponent);

    if (!dialog.getSuccess()) return;
    
    // The name is copied from the dialog; nothing changes until the parent is notified below.
    mQueueName = dialog.getQueueName();
    calculatePropertyValues();
    
    // The parent is told so the changed name can reach its stored list and the tree.
    mLocalJMSQueuesModel.notifyQueuesChanged();
  }
  
  //---------------------------------------------------------------------------
  /**
   * Override method to use the queue name as the toString.
   */
  public String toString ()
  {
    // Shown as the tree label; a null name gives a null label.
    return mQueueName;
  }
}
