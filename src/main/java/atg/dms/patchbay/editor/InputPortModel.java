package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

//-------------------------------------------------------------------------------------------------
/**
 * Provides the model for a single input port.
 */
public class InputPortModel extends TreeNodeImpl implements ModelElement
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/InputPortModel.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Returns the editor model.
   */
  public EditorModel getEditorModel () {
    return mEditorModel;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the editor model.
   */
  public void setEditorModel (EditorModel pEditorModel) {
    mEditorModel = pEditorModel;
  }

  EditorModel mEditorModel;

  //---------------------------------------------------------------------------
  /**
   * Returns the input port element.
   */
  public InputPortElem getInputPortElem () {
    return mInputPortElem;
  }

  //---------------------------------------------------------------------------
  /**
   * Sets the input port element.
   */
  public void setInputPortElem (InputPortElem pInputPortElem) {
    mInputPortElem = pInputPortElem;
  }

  InputPortElem mInputPortElem;


  //---------------------------------------------------------------------------
  /**
   * The input ports model.
   */
  InputPortsModel mInputPortsModel;

  //---------------------------------------------------------------------------
  /**
   * The child nodes of this node.
   */
  InputDestinationModel [] mChildNodes;

  //---------------------------------------------------------------------------
  /**
   * Default constructor.
   */
  public InputPortModel ()
  {
  }

  //---------------------------------------------------------------------------
  /**
   * Creates a InputPortModel for the specified InputPortElem.
   */
  public InputPortModel (InputPortsModel pInputPortsModel,
                         EditorModel pEditorModel,
                         InputPortElem pInputPortElem) 
  {
    // The parent is the containing ports node and the second argument allows children, since
    // destinations hang below this port.
    super (pInputPortsModel, true);

    mInputPortsModel = pInputPortsModel;
    mEditorModel = pEditorModel;
    mInputPortElem = pInputPortElem;

    // One child model per destination element, in the element's order, so tree index i matches
    // destination i.
    InputDestinationElem[] elems = mInputPortElem.getInputDestinations();
    mChildNodes = new InputDestinationModel[elems.length];
    for (int i=0; i<elems.length; i++) {
      mChildNodes[i] = new InputDestinationModel(this, mEditorModel, elems[i]);
    }
    
    // Must run after the element is set, because the single property value is read from its port
    // name.
    calculatePropertyValues();
  }

  //---------------------------------------------------------------------------
  /**
   * mPropertyValues needs to be recalculated when the definition file changes.
   */
  void calculatePropertyValues () {
    // Holds one value, matching the single label in mPropertyNames; the panel pairs them by
    // position.
    mPropertyValues = new String [] {
      mInputPortElem.getPortName()
    };
  }

  //---------------------------------------------------------------------------
  /**
   * Finds an input destination.
   */
  int findInputDestination (InputDestinationModel pSource)
  {
    // Matches by identity, not equals, so two destinations with equal contents are still told
    // apart.
    for (int i=0; i<mChildNodes.length; i++) {
      if (mChildNodes[i] == pSource) {
        return i;
      }
    }

    // -1 means the model is not a child of this port; callers treat it as nothing to remove.
    return -1;
  }

  //---------------------------------------------------------------------------
  /**
   * Removes a input destination.
   */
  public void removeInputDestination (InputDestinationModel pDestination)
  {
    int ix = findInputDestination(pDestination);
    // An unknown destination leaves the children and the definition file untouched and fires no
    // notice.
    if (ix >= 0) {
      // Create new one less in size node
      InputDestinationModel [] newa =
      new InputDestinationModel [mChildNodes.length - 1];
      
      // Copy everything up to the deleted destination
      System.arraycopy(mChildNodes, 0, newa, 0, ix);
      
      // Copy everything after the deleted destination
      System.arraycopy(mChildNodes, ix + 1, newa, ix, mChildNodes.length - ix - 1);
      
      // Now update this object
      mChildNodes = newa;
      
      // Pushes the shortened list back into the port element, so the file and the tree stay in
      // step.
      notifyChildrenChanged();
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Adds an input destination.
   */
  public void addInputDestination (InputDestinationElem pDestination)
  {
    // Create new one larger in size
    InputDestinationModel [] newa =
    new InputDestinationModel [mChildNodes.length + 1];
    
    // Copy everything up to the new destination
    System.arraycopy(mChildNodes, 0, newa, 0, mChildNodes.length);
    
    // Put the new destination at the end
    newa[newa.length - 1] = new InputDestinationModel(this, mEditorModel, pDestination);
    
    // Install in this node
    mChildNodes = newa;
    
    // Without this the new destination would show in the tree but never reach the port element.
    notifyChildrenChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Notifies the world that the children of this node changed.
   */
  public void notifyChildrenChanged ()
  {
    // Flatten children into an array to feed the model
    InputDestinationElem [] elems = new InputDestinationElem[mChildNodes.length];
    for (int i=0; i<mChildNodes.length; i++) {
      elems[i] = mChildNodes[i].getInputDestinationElem();
    }
    // The element's destination list is rebuilt from the child models, so child order decides file
    // order.
    mInputPortElem.setInputDestinations (elems);
    
    // Required by Swing
    mEditorModel.getTreeModel().nodeStructureChanged(this);

    // Runs after the tree refresh so listeners see the already updated element and tree.
    mEditorModel.notifyModelChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides parent method to get child nodes.
   */
  protected TreeNode[] getChildNodes ()
  {
    // Returns the live array; add and remove replace it rather than change it in place.
    return mChildNodes;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display title.
   */
  public String getDisplayTitle ()
  {
    return Constants.INPUT_PORT_TITLE;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display explanation.
   */
  public String getDisplayExplanation ()
  {
    return Constants.INPUT_PORT_EXPLANATION;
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
    Constants.PROPERTY_NAME_PORT_NAME,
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
    Constants.ADD_INPUT_DESTINATION,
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
    // Labels are matched by equals against the constants; an unknown label does nothing.
    if (Constants.ADD_INPUT_DESTINATION.equals(pButtonName)) {
      handleAddInputDestination (pComponent);
    }
    else if (Constants.REMOVE.equals(pButtonName)) {
      handleRemove (pComponent);
    }
    else if (Constants.EDIT.equals(pButtonName)) {
      handleEdit (pComponent);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the AddInputDestination button.
   */
  public void handleAddInputDestination (Component pComponent)
  {
    InputDestinationElem elem = new InputDestinationElem();
    // New destinations start as topics; the dialog may change this before it returns.
    elem.setDestinationType(Constants.TOPIC);
    InputDestinationDialog dialog = new InputDestinationDialog((JComponent)pComponent, elem,
		    			                       mEditorModel.getProviderNames(),
				    			               mEditorModel.getDestinationNames());
    dialog.initialize();
    dialog.runDialog(pComponent);

    // On cancel nothing is added and no change notice is sent.
    if (!dialog.getSuccess()) return;

    addInputDestination (dialog.getInputDestinationElem());
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the Remove button.
   */
  public void handleRemove (Component pComponent) 
  {
    // The port name fills the message's first placeholder through MessageFormat.
    JOptionPane optionPane =
    new JOptionPane (MessageFormat.format
                     (Constants.CONFIRM_REMOVE_INPUT_PORT,
                      (Object[])new String[] {mInputPortElem.getPortName()}),
                     JOptionPane.QUESTION_MESSAGE,
                     JOptionPane.YES_NO_OPTION);
    
    JDialog dialog =
      optionPane.createDialog (pComponent,
                               Constants.CONFIRM_REMOVE_INPUT_PORT_TITLE);
    
    // The dialog is modal, so the chosen value is read only after it closes.
    dialog.show();
    
    Object optionValue = optionPane.getValue();
    // 0 is the YES option; closing the dialog leaves a non-Integer value and keeps the port.
    if (optionValue instanceof Integer &&
        ((Integer)optionValue).intValue() == 0) {
      mInputPortsModel.removeInputPort (this);
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Respond to the Edit button.
   */
  public void handleEdit (Component pComponent)
  {
    InputPortDialog dialog = new InputPortDialog((JComponent)pComponent, mInputPortElem);
    dialog.initialize();
    dialog.runDialog (pComponent);

    if (!dialog.getSuccess()) return;

    // The dialog's element replaces the held one, so the parent is told to copy it back into the
    // file.
    mInputPortElem = dialog.getInputPortElem();
    calculatePropertyValues();
    
    // The parent rebuilds its element list from getInputPortElem, which now returns the edited
    // element.
    mInputPortsModel.notifyChildrenChanged();
    mEditorModel.notifyModelChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides the parent method to return the name of the input port.
   */
  public String toString ()
  {
    // Shown as the tree label; a null port name gives a null label.
    return mInputPortElem.getPortName();
  }
}
