package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.LocalJmsElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

//-------------------------------------------------------------------------------------------------
/**
 * Provides the model for providing access to the local JMS server
 */
public class LocalJMSModel extends TreeNodeImpl implements ModelElement
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSModel.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * The editor model.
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
   * The child nodes.
   */
  LocalJMSTopicsModel mLocalJMSTopicsModel;
  LocalJMSQueuesModel mLocalJMSQueuesModel;
  TreeNode[] mChildNodes;
  
  //---------------------------------------------------------------------------
  /**
   * Default constructor.
   */
  public LocalJMSModel ()
  {
  }

  //---------------------------------------------------------------------------
  /**
   * Creates a LocalJMSModel for the local JMS element
   */
  public LocalJMSModel (EditorModel pEditorModel)
  {
    // The editor model is the tree parent, and children are allowed for the topics and queues
    // nodes.
    super (pEditorModel, true);

    mEditorModel = pEditorModel;

    // a definition without local JMS gets an empty one, as <local-jms/> reads, to which topics and
    // queues can be added
    if (mEditorModel.getDefinitionFile().getLocalJms() == null)
      mEditorModel.getDefinitionFile().setLocalJms(new LocalJmsElem(null, new String[0], new String[0]));

    mLocalJMSTopicsModel =
      new LocalJMSTopicsModel (this, mEditorModel);
    mLocalJMSQueuesModel =
      new LocalJMSQueuesModel (this, mEditorModel);
    // Topics come before queues; this array fixes their order in the tree.
    mChildNodes = new TreeNode[] { mLocalJMSTopicsModel, mLocalJMSQueuesModel };
    
    // Needs mEditorModel set first, since the value is read from the definition file.
    calculatePropertyValues();
  }

  //---------------------------------------------------------------------------
  /**
   * mPropertyValues needs to be recalculated when the definition file changes.
   */
  void calculatePropertyValues () {
    // Read fresh from the definition file each time, so it shows whatever the last edit stored.
    mPropertyValues = new String [] {
      mEditorModel.getDefinitionFile().getLocalJms().getJndiPrefix()
    };
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides the parent method to return the child nodes.
   */
  protected TreeNode [] getChildNodes ()
  {
    return mChildNodes;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display title.
   */
  public String getDisplayTitle ()
  {
    return Constants.LOCAL_JMS_TITLE;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display explanation.
   */
  public String getDisplayExplanation ()
  {
    return Constants.LOCAL_JMS_EXPLANATION;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns static array of property field labels.  Returns null if no
   * properties.
   */
  public String[] getPropertyNames ()
  {
    return mPropertyNames;
  }

  String[] mPropertyNames = {
    Constants.PROPERTY_NAME_JNDI_PREFIX,
  };

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns dynamic array of property values.  Returns null if no properties.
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
    Constants.EDIT,
  };

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Executes the specified named button action.
   */
  public void executeButtonAction (Component pComponent, String pButtonName)
  {
    if (Constants.EDIT.equals(pButtonName)) {
      handleEdit (pComponent);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the Edit button.
   */
  public void handleEdit (Component pComponent)
  {
    // The dialog edits the file's local JMS element in place, so only the display needs refreshing
    // after.
    LocalJMSDialog dialog = new LocalJMSDialog((JComponent)pComponent, 
                                                    mEditorModel.getDefinitionFile().getLocalJms());
    dialog.initialize();
    dialog.runDialog(pComponent);

    // On cancel the stored prefix and display stay as they were.
    if (!dialog.getSuccess()) return;
    
    // Recomputed because the dialog already changed the element this value is read from.
    calculatePropertyValues();

    // Required by Swing
    mEditorModel.getTreeModel().nodeStructureChanged(this);

    mEditorModel.notifyModelChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides the parent method to return the name of the local JMS.
   */
  public String toString ()
  {
    return Constants.LOCAL_JMS;
  }
}
