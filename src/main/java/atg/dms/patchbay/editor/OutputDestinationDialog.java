/*
 * Edits one OutputDestinationElem through five combo boxes. Provider and destination name choices
 * come from the caller; destination type, priority and delivery mode use fixed lists. Each box
 * opens on the element's current value. Only provider, destination name and type are checked by
 * isInputValid, and storeInputs writes all five selections back into the same element.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.OutputDestinationElem;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class OutputDestinationDialog extends EditDialog
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/OutputDestinationDialog.java#2 $$Change: 878943 $";


  //-----------------------------------
  static String[] sDestinationTypes =
  {
    Constants.TOPIC,
    Constants.QUEUE,
  };
  /**
   * The leading empty entry lets priority stay blank. The stored priority must equal one of these
   * strings to be preselected.
   */
  static String[] sPriorities =
  {
    "", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
  };
  /**
   * Also starts empty, so the delivery mode may stay unset.
   */
  static String[] sDeliveryModes =
  {
    "", Constants.PERSISTENT, Constants.NON_PERSISTENT,
  };


  //-----------------------------------
  OutputDestinationElem mOutputDestinationElem;
  public OutputDestinationElem getOutputDestinationElem()
  { return mOutputDestinationElem; }
  public void setOutputDestinationElem(OutputDestinationElem pOutputDestinationElem)
  { mOutputDestinationElem = pOutputDestinationElem; }

  
  //-----------------------------------
  String[] mProviderNames;
  String[] mDestinationNames;


  //-----------------------------------
  JComboBox mProviderNameComboBox;
  JComboBox mDestinationNameComboBox;
  JComboBox mDestinationTypeComboBox;
  JComboBox mPriorityComboBox;
  JComboBox mDeliveryModeComboBox;


  //-----------------------------------
  public OutputDestinationDialog(
    JComponent pComponent,
    OutputDestinationElem pOutputDestinationElem,
    String[] pProviderNames,
    String[] pDestinationNames)
  {
    super(pComponent, Constants.EDIT_OUTPUT_DESTINATION_TITLE);
    mOutputDestinationElem = pOutputDestinationElem;
    mProviderNames = pProviderNames;
    mDestinationNames = pDestinationNames;
  }


  //-----------------------------------
  @Override
  public String getInstructions()
  { return Constants.EDIT_OUTPUT_DESTINATION_INSTRUCTIONS; }


  //-----------------------------------
  @Override
  public void initializeInputComponents(Container pContainer)
  {
    // This box is not editable, so a provider name that is not in the list leaves Swing's default
    // first item selected instead.
    mProviderNameComboBox =
      new JComboBox(mProviderNames);
    mProviderNameComboBox.
      setSelectedItem(
        mOutputDestinationElem.
          getProviderName());


    //-------
    mDestinationNameComboBox =
      new JComboBox(mDestinationNames);
    // Editable, so even a name missing from mDestinationNames is shown, and getSelectedItem
    // returns whatever the user typed.
    mDestinationNameComboBox.setEditable(true);
    mDestinationNameComboBox.
      setSelectedItem(
        mOutputDestinationElem.
          getDestinationName());


    //-------
    mDestinationTypeComboBox =
      new JComboBox(sDestinationTypes);
    mDestinationTypeComboBox.
      setSelectedItem(
        mOutputDestinationElem.
          getDestinationType());


    //-------
    mPriorityComboBox =
      new JComboBox(sPriorities);
    // A stored priority of "5" selects "5"; a value outside "0" to "9" leaves the blank first
    // entry selected.
    mPriorityComboBox.
      setSelectedItem(
        mOutputDestinationElem.
          getPriority());


    //-------
    mDeliveryModeComboBox =
      new JComboBox(sDeliveryModes);
    mDeliveryModeComboBox.
      setSelectedItem(
        mOutputDestinationElem.
          getDeliveryMode());

    
    //-------
    mProviderNameComboBox.addActionListener(this);
    // Listeners are added only after every initial selection is set, so setup raises no events in
    // the dialog. Priority and delivery mode get no listener.
    mDestinationNameComboBox.addActionListener(this);
    mDestinationTypeComboBox.addActionListener(this);


    //-------
    String[] propertyNames =
    {
      Constants.PROPERTY_NAME_PROVIDER_NAME,
      Constants.PROPERTY_NAME_DESTINATION_NAME,
      Constants.PROPERTY_NAME_DESTINATION_TYPE,
      Constants.PROPERTY_NAME_PRIORITY,
      Constants.PROPERTY_NAME_DELIVERY_MODE,
    };
    // Same order as propertyNames; editor i goes with label i.
    Component[] propertyEditors =
    {
      mProviderNameComboBox,
      mDestinationNameComboBox,
      mDestinationTypeComboBox,
      mPriorityComboBox,
      mDeliveryModeComboBox,
    };
    addEditorComponents(propertyNames, propertyEditors, pContainer);
  }


  //-----------------------------------
  @Override
  public boolean isInputValid()
  {
    // Only the first three boxes are checked, so priority and delivery mode may stay on their
    // blank entries.
    return !isComboBoxEmpty(mProviderNameComboBox) &&
           !isComboBoxEmpty(mDestinationNameComboBox) &&
           !isComboBoxEmpty(mDestinationTypeComboBox);
  }


  //-----------------------------------
  @Override
  public void storeInputs()
  {
    // Overwrites all five properties of the caller's element in place; a blank entry is stored as
    // an empty string.
    mOutputDestinationElem.
      setProviderName((String) mProviderNameComboBox.getSelectedItem());
    mOutputDestinationElem.
      setDestinationName((String) mDestinationNameComboBox.getSelectedItem());
    mOutputDestinationElem.
      setDestinationType((String) mDestinationTypeComboBox.getSelectedItem());
    mOutputDestinationElem.
      setPriority((String) mPriorityComboBox.getSelectedItem());
    mOutputDestinationElem.
      setDeliveryMode((String) mDeliveryModeComboBox.getSelectedItem());
  }
}
