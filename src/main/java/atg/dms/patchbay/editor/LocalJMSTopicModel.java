package atg.dms.patchbay.editor;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/*
 * 
 * This model represents a single local JMS Topic.
 *
 */

public class LocalJMSTopicModel extends TreeNodeImpl implements ModelElement {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/LocalJMSTopicModel.java#2 $$Change: 878943 $";

  //-----------------------------------
  // property: EditorModel
  //  A reference to the top-level EditorModel instance.
  EditorModel mEditorModel;

  /*
   * Getter mutator for the EditorModel instance.
   */
  public EditorModel getEditorModel()
  {
    return mEditorModel;
  }

  /*
   * Set the EditorModel instance.
   */
  public void setEditorModel (EditorModel pEditorModel)
  {
    mEditorModel = pEditorModel;
  }
  
  //-----------------------------------
  // property: TopicName
  // The String name of this Topic.
  String mTopicName;

  /**
   * Getter mutator for the String name of this Topic.
   * @return the String name of this Topic, the path/name of the Topic.
   */
  public String getTopicName()
  {
    return mTopicName;
  }

  /**
   * Set the String name of this Topic, the path/name of the Topic.
   */
  public void setTopicName (String pTopicName)
  {
    mTopicName = pTopicName;
  }

  //-----------------------------------
  // Some local member variables for rendering things in the property display.
  
  // The names of the properties and buttons associated with this model element.
  String[] mPropertyNames = new String[]{ 
    Constants.PROPERTY_NAME_TOPIC_NAME
  };

  // The values of the properties associated with this model element, when rendered
  // in a table. These are derived from the topic name.
  String[] mPropertyValues;

  // The names of the buttons displayed on the panel for this model element.
  String[] mButtonNames = new String[]{
    Constants.REMOVE, Constants.EDIT
  };

  //-----------------------------------
  LocalJMSTopicsModel mLocalJMSTopicsModel;

  /*
   * Construct an unconfigured instance, to support bean.
   */
  public LocalJMSTopicModel()
  {
  }

  /*
   * Get a new instance of this model, populated with data
   * from the right places.
   */
  public LocalJMSTopicModel(LocalJMSTopicsModel pLocalJMSTopicsModel, 
                            EditorModel pEditorModel,
                            String pTopicName)
  {
    // Passes false for this single topic node, which has no children.
    super(pLocalJMSTopicsModel, false);
    mLocalJMSTopicsModel = pLocalJMSTopicsModel;
    mEditorModel = pEditorModel;

    mTopicName = pTopicName;
    // Must be called again whenever mTopicName changes, or the property table shows the old name.
    calculatePropertyValues();
  }

  // Initialize the encapsulated data for this model.
  void calculatePropertyValues()
  {
    // Holds one value, matching the single entry in mPropertyNames.
    mPropertyValues = new String[]{
      mTopicName
    };
  }


  //-----------------------------------
  // TreeNodeImpl methods

  /**
   * Returns an array of TreeNodeImpl objects which correspond to
   * the children of this TreeNodeImpl.
   */
  protected TreeNode[] getChildNodes()
  {
    // A topic is a leaf, so it reports no child array.
    return null;
  }

  //-----------------------------------
  // ModelElement methods

  /**
   * Returns a title to display when displaying this ModelElement.
   * @return a String corresponding to the ModelElement's title
   */
  public String getDisplayTitle()
  {
    return Constants.LOCAL_JMS_TOPIC_TITLE;
  }

  /**
   * Returns an explanation to display when displaying this ModelElement.
   * @return a String corresponding to the ModelElement's description
   */
  public String getDisplayExplanation()
  {
    return Constants.LOCAL_JMS_TOPIC_EXPLANATION;
  }

  /**
   * Returns the array of property names associated with this ModelElement (may be null).
   * @return the String[] representing the property names, or an empty String array
   * if no properties are associated.
   */
  public String[] getPropertyNames()
  {
    return mPropertyNames;
  }

  /**
   * Returns an array of property values corresponding to the property names returned
   * from getPropertyNames()
   * @return a String[] containing values for this ModelElement, corresponding to
   * the property names returned from getPropertyNames().
   */
  public String[] getPropertyValues()
  {
    return mPropertyValues;
  }

  /**
   * Returns an array of button titles to display in a panel to implementers
   * of ModelElement.
   * @return a String[] of button titles
   */
  public String[] getButtonNames()
  {
    return mButtonNames;
  }

  /**
   * Called when a button is executed with the name that was returned from
   * getButtonNames()
   * @param pComponent the active Component (can be passed into dialogs as the parent)
   * @param pButtonName the name of the button that was clicked
   */
  public void executeButtonAction(Component pComponent, String pButtonName) {
    if (Constants.REMOVE.equals(pButtonName)) 
      handleRemove (pComponent);
    else if (Constants.EDIT.equals(pButtonName))
      handleEdit (pComponent);
  }


  /*
   * Handle a Remove button event.
   */
  public void handleRemove (Component pComponent) {
    JOptionPane pane = new JOptionPane(MessageFormat.format(Constants.CONFIRM_REMOVE_LOCAL_JMS_TOPIC,
                                         new Object[]{mTopicName}),
                                       JOptionPane.QUESTION_MESSAGE,
                                       JOptionPane.YES_NO_OPTION);
    JDialog dialog = pane.createDialog (pComponent, Constants.CONFIRM_REMOVE_LOCAL_JMS_TOPIC_TITLE);
    // Blocks until the user closes the dialog.
    dialog.show();

    Object aReturn = pane.getValue();
    // getValue is not an Integer when the dialog is closed without pressing a button, so that case
    // removes nothing.
    if (aReturn instanceof Integer) {
      Integer i = (Integer) aReturn;
      if (i.intValue() == JOptionPane.YES_OPTION) {
        // The parent list removes this node and rewrites the topic list in the definition file.
        mLocalJMSTopicsModel.removeTopic (this);
      }
    }
  }

  /*
   * Handle an Edit button event.
   */
  public void handleEdit (Component pComponent) {
    LocalJMSTopicDialog dialog = new LocalJMSTopicDialog((JComponent) pComponent, getTopicName());
    dialog.initialize();
    dialog.runDialog (pComponent);
    if (dialog.getSuccess()) {
      // The name is changed in place; the parent then re-sorts and writes all names back to the
      // definition file.
      mTopicName = dialog.getTopicName();
      calculatePropertyValues();
      mLocalJMSTopicsModel.notifyTopicsChanged();
    }
  }

  /**
   * Returns a String representing this object instance.  This generally corresponds
   * to the name of the ModelElement (the one that should be displayed in a tree).
   * @return the element-specific name of the ModelElement
   */
  public String toString()
  {
    return mTopicName;
  }

}
