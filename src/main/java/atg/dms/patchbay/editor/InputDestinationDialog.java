package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Dialog box to edit properties of InputDestinationElem
 **/
public class InputDestinationDialog extends EditDialog
{
//-------------------------------------
// Class members
//-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/InputDestinationDialog.java#2 $$Change: 878943 $";

  /** Array of destination types from which to choose */
  static String[] sDestinationTypes = new String[]
    {
      Constants.TOPIC,
      Constants.QUEUE
    };

//-------------------------------------
// Properties
//-------------------------------------

  //-------------------------------------
  // Property: InputDestinationElem
  //-------------------------------------
  /** InputDestinationElem to be edited */
  InputDestinationElem mInputDestinationElem;

  /** Get the value of InputDestinationElem to be edited */
  public InputDestinationElem getInputDestinationElem()
  {
    return mInputDestinationElem;
  }

  /** Set the value of InputDestinationElem to be edited */
  public void setInputDestinationElem(InputDestinationElem pInputDestinationElem)
  {
    mInputDestinationElem = pInputDestinationElem;
  }

//-------------------------------------
// Member variables
//-------------------------------------

  /** String array of provider names */
  String[] mProviderNames;
  /** String array of destination names */
  String[] mDestinationNames;

  /** JComboBox for editing provider name of the input destination */
  JComboBox mProviderNameComboBox;
  /** JComboBox for editing destination name of the input destination */
  JComboBox mDestinationNameComboBox;
  /** JComboBox for editing destination type of the input destination */
  JComboBox mDestinationTypeComboBox;
  /** JTextField for editing durableSubscriberName of the input destination */
  JTextField mDurableSubscriberNameTextField;
  /** JTextField for editing messageSelector of the input destination */
  JTextField mMessageSelectorTextField;
  /** JComboBox for editing noLocal of the input destination */
  JComboBox mNoLocalComboBox;

//-------------------------------------
// Constructors
//-------------------------------------
  /** Constructor
   * @param pComponent container of objects that is the focus of the dialog box
   * @param pInputDestinationElem InputDestinationElem to be edited
   * @param pProviderNames String array of provider names
   * @param pDestinationNames String array of destination names
   */
  public InputDestinationDialog(JComponent pComponent,
      InputDestinationElem pInputDestinationElem,
      String[] pProviderNames, String[] pDestinationNames)
  {
    super(pComponent, Constants.EDIT_INPUT_DESTINATION_TITLE);
    mInputDestinationElem = pInputDestinationElem;
    mProviderNames = pProviderNames;
    mDestinationNames = pDestinationNames;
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
    return Constants.EDIT_INPUT_DESTINATION_INSTRUCTIONS;
  }

  //-------------------------------------
  /** Subclasses must implement initializeInputComponents.
   * @param pContainer Container to have components added to
   */
  public void initializeInputComponents(Container pContainer)
  {
    // The provider box is not editable, so the user can pick only a known provider name.
    mProviderNameComboBox = new JComboBox(mProviderNames);
    mProviderNameComboBox.setSelectedItem(
        mInputDestinationElem.getProviderName());

    mDestinationNameComboBox = new JComboBox(mDestinationNames);
    // The destination box is editable, so names not yet listed in the definition file can be typed
    // in.
    mDestinationNameComboBox.setEditable(true);
    mDestinationNameComboBox.setSelectedItem(
        mInputDestinationElem.getDestinationName());

    mDestinationTypeComboBox = new JComboBox(
        InputDestinationDialog.sDestinationTypes);
    mDestinationTypeComboBox.setSelectedItem(
        mInputDestinationElem.getDestinationType());

    mDurableSubscriberNameTextField = new JTextField(
        mInputDestinationElem.getDurableSubscriberName(), 40);
    mMessageSelectorTextField = new JTextField(
        mInputDestinationElem.getMessageSelector(), 40);
    mNoLocalComboBox = createTrueFalseComboBox(
        mInputDestinationElem.getNoLocal());

    // Monitor the components to enable the ok button.
    mProviderNameComboBox.addActionListener(this);
    // Only the three combo boxes trigger a recheck of validity; the text fields and the noLocal
    // box are optional and do not gate the ok button.
    mDestinationNameComboBox.addActionListener(this);
    mDestinationTypeComboBox.addActionListener(this);

    String[] propertyNames = new String[]
      {
        Constants.PROPERTY_NAME_PROVIDER_NAME,
        Constants.PROPERTY_NAME_DESTINATION_NAME,
        Constants.PROPERTY_NAME_DESTINATION_TYPE,
        Constants.PROPERTY_NAME_DURABLE_SUBSCRIBER_NAME,
        Constants.PROPERTY_NAME_MESSAGE_SELECTOR,
        Constants.PROPERTY_NAME_NO_LOCAL
      };
    // The order must match propertyNames so that each label lines up with its editor.
    Component[] propertyEditors = new Component[]
      {
        mProviderNameComboBox,
        mDestinationNameComboBox,
        mDestinationTypeComboBox,
        mDurableSubscriberNameTextField,
        mMessageSelectorTextField,
        mNoLocalComboBox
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
    // Requires a provider, a destination name and a type; the durable subscriber name, the
    // selector and noLocal may be left empty.
    return !isComboBoxEmpty(mProviderNameComboBox)
      && !isComboBoxEmpty(mDestinationNameComboBox)
      && !isComboBoxEmpty(mDestinationTypeComboBox);
  }

  //-------------------------------------
  /** This method is called after the user clicks the ok button.
   * The dialog box input should be copied to the object being edited.
   */
  public void storeInputs()
  {
    // This writes into the element passed in, so the caller's InputDestinationElem is modified in
    // place.
    mInputDestinationElem.setProviderName(
        (String) mProviderNameComboBox.getSelectedItem());
    mInputDestinationElem.setDestinationName(
        (String) mDestinationNameComboBox.getSelectedItem());
    mInputDestinationElem.setDestinationType(
        (String) mDestinationTypeComboBox.getSelectedItem());
    mInputDestinationElem.setDurableSubscriberName(
        getTextFieldValue(mDurableSubscriberNameTextField));
    mInputDestinationElem.setMessageSelector(
        getTextFieldValue(mMessageSelectorTextField));
    mInputDestinationElem.setNoLocal(
        (String) mNoLocalComboBox.getSelectedItem());
  }

//-------------------------------------
}
