package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * Leaf view of InputDestinationElem displayed by the UI tree
 **/
public class InputDestinationModel extends TreeNodeImpl
  implements ModelElement
{
//-------------------------------------
// Class members
//-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION 
    = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/InputDestinationModel.java#2 $$Change: 878943 $";

//-------------------------------------
// Properties
//-------------------------------------

  //-------------------------------------
  // Property: EditorModel
  //-------------------------------------
  /** EditorModel that owns the tree. */
  EditorModel mEditorModel;

  /** Get the value of editorModel that owns the tree. */
  public EditorModel getEditorModel()
  { 
    return mEditorModel;
  }

  /** Set the value of editorModel that owns the tree. */
  public void setEditorModel(EditorModel pEditorModel)
  { 
    mEditorModel = pEditorModel;
  }

  //-------------------------------------
  // Property: InputDestinationElem 
  //-------------------------------------
  /** InputDestinationElem displayed by this tree node */
  InputDestinationElem mInputDestinationElem = null;

  /** Get the value of InputDestinationElem displayed by this tree node */
  public InputDestinationElem getInputDestinationElem()
  { 
    return mInputDestinationElem;
  }

  /** Set the value of InputDestinationElem displayed by this tree node */
  public void setInputDestinationElem(
    InputDestinationElem pInputDestinationElem)
  { 
    mInputDestinationElem = pInputDestinationElem;
  }

//-------------------------------------
// Member variables
//-------------------------------------

  /** InputPortModel that owns this InputDestinationModel */
  InputPortModel mInputPortModel;

  /** PropertyNames for the input destination */
  String[] mPropertyNames = new String[] 
  {
    Constants.PROPERTY_NAME_PROVIDER_NAME,
    Constants.PROPERTY_NAME_DESTINATION_NAME,
    Constants.PROPERTY_NAME_DESTINATION_TYPE,
    Constants.PROPERTY_NAME_DURABLE_SUBSCRIBER_NAME,
    Constants.PROPERTY_NAME_MESSAGE_SELECTOR,
    Constants.PROPERTY_NAME_NO_LOCAL
  };

  /** PropertyValues for the input destination */
  String[] mPropertyValues;

  /** ButtonNames for the input destination */
  String[] mButtonNames = new String[] 
  {
    Constants.REMOVE,
    Constants.EDIT
  };

//-------------------------------------
// Constructors
//-------------------------------------
  /** Constructor */
  public InputDestinationModel()
  {
    // Intended for JavaBean auto-generation.
  }

  /** Constructor 
   * @param pInputPortModel InputPortModel that owns this node
   * @param pEditorModel EditorModel that owns the tree
   * @param pInputDestinationElem InputDestinationElem displayed
   */
  public InputDestinationModel(
    InputPortModel pInputPortModel,
    EditorModel pEditorModel,
    InputDestinationElem pInputDestinationElem)
  {
    super(pInputPortModel, false);
    mInputPortModel = pInputPortModel;
    mEditorModel = pEditorModel;
    mInputDestinationElem = pInputDestinationElem;
    calculatePropertyValues();
  }

//-------------------------------------
// Member methods
//-------------------------------------

  //-------------------------------------
  /** This method calculates the property values from the properties
   * within the InputDestinationElem object.  This method should be called
   * after a successful editing action to update the displayed properties.
   */
  void calculatePropertyValues()
  {
    // The order must match mPropertyNames, because the display panel pairs names and values by
    // index. The array is rebuilt after each edit and does not refresh itself on its own.
    mPropertyValues = new String[] 
    {
      mInputDestinationElem.getProviderName(),
      mInputDestinationElem.getDestinationName(),
      mInputDestinationElem.getDestinationType(),
      mInputDestinationElem.getDurableSubscriberName(),
      mInputDestinationElem.getMessageSelector(),
      mInputDestinationElem.getNoLocal()
    };
  }

//-------------------------------------
// Implementation of TreeNodeImpl abstract methods
//-------------------------------------

  //-------------------------------------
  /**
   * Get the child nodes of this treeNode.
   * @return An array of the child nodes.
   */
  protected TreeNode[] getChildNodes()
  {
    return null;
  }

//-------------------------------------
// Implementation of ModelElement interface 
//-------------------------------------

  /** Get the title to be displayed as the heading for the model element 
   * in the display panel.
   *
   * @return String of display title
   */
  public String getDisplayTitle()
  {
    return Constants.INPUT_DESTINATION_TITLE;
  }

  /** Get the message explanation to be displayed in the display panel.
   *
   * @return String containing message explanation
   */
  public String getDisplayExplanation()
  {
    return Constants.INPUT_DESTINATION_EXPLANATION;
  }

  /** Get the property names to be displayed in the display panel.
   *
   * @return String array of property names
   */
  public String[] getPropertyNames()
  {
    return mPropertyNames;
  }

  /** Get the string representations of property values to be displayed
   * in the display panel.
   *
   * @return String array of property values
   */
  public String[] getPropertyValues()
  {
    return mPropertyValues;
  }

  /** Get the labels on the push buttons to be displayed in the display panel.
   *
   * @return String array of push button labels
   */
  public String[] getButtonNames()
  {
    return mButtonNames;
  }

  /** Handle action of a push button labeled with pButtonName.
   * This method is called when this ModelElement is the current
   * element in the display panel and a user clicks on a push button.
   */
  public void executeButtonAction(Component pComponent, String pButtonName)
  {
    if (Constants.REMOVE.equals(pButtonName))
      handleRemove(pComponent);
    else if (Constants.EDIT.equals(pButtonName))
      handleEdit(pComponent);
  }

//-------------------------------------
// Methods handling push button actions 
//-------------------------------------

  //-------------------------------------
  /** Handle the remove push button for a InputDestinationModel.
   * @param pComponent JComponent to be the focus of the dialog box
   */
  public void handleRemove(Component pComponent)
  {
    JOptionPane optionPane = new JOptionPane(
      MessageFormat.format(Constants.CONFIRM_REMOVE_INPUT_DESTINATION, 
      mInputDestinationElem.getDestinationName()),
      JOptionPane.QUESTION_MESSAGE,
      JOptionPane.YES_NO_OPTION);
    JDialog dialog = optionPane.createDialog(pComponent, 
      Constants.CONFIRM_REMOVE_INPUT_DESTINATION_TITLE);
    // show blocks until the dialog closes. The value is not an Integer when the dialog is closed
    // without a choice, and that case counts as a no.
    dialog.show();
    Object optionValue = optionPane.getValue();
    if (optionValue instanceof Integer &&
      ((Integer) optionValue).intValue() == JOptionPane.YES_OPTION)
    {
      // Removal is delegated to the parent port, which holds the list of destinations.
      mInputPortModel.removeInputDestination(this);
    }
  }

  //-------------------------------------
  /** Handle the edit push button for a InputDestinationModel.
   * @param pComponent JComponent to be the focus of the dialog box
   */
  public void handleEdit(Component pComponent)
  {
    InputDestinationDialog dialog 
      = new InputDestinationDialog((JComponent) pComponent, 
        mInputDestinationElem, mEditorModel.getProviderNames(), 
        mEditorModel.getDestinationNames());
    dialog.initialize();
    dialog.runDialog(pComponent);
    // Cancel leaves everything untouched. On success the cached values are refreshed, the tree
    // label is redrawn because toString uses the destination name, and the model is marked as
    // changed.
    if (dialog.getSuccess())
    {
      mInputDestinationElem = dialog.getInputDestinationElem();
      calculatePropertyValues();
      mEditorModel.getTreeModel().nodeChanged(this);
      mEditorModel.notifyModelChanged();
    }
  }

//-------------------------------------
// Methods implementing TreeNode interface 
//-------------------------------------

  /** Get the String representation of the object in the tree.
   *
   * @return String string representation of the object in the tree.
   */ 
  public String toString()
  {
    // Throws if the element was never set, as happens with the no-argument constructor.
    return mInputDestinationElem.getDestinationName();
  }
}
