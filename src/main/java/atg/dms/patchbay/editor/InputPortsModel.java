package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

//-------------------------------------------------------------------------------------------------
/**
 * Provides the model for a list of input ports.
 */
public class InputPortsModel extends TreeNodeImpl implements ModelElement
{
  //---------------------------------------------------------------------------
  /**
   * Used to identify the latest version of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/InputPortsModel.java#2 $$Change: 878943 $";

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
   * The sink provider model that contains these input ports
   */
  MessageSinkModel mMessageSinkModel;

  //---------------------------------------------------------------------------
  /**
   * The message sink model.
   */
  public MessageSinkModel getMessageSinkModel() {
    return mMessageSinkModel;
  }

  //---------------------------------------------------------------------------
  /**
   * The filter provider model that contains these input ports.
   */
  MessageFilterModel mMessageFilterModel;

  //---------------------------------------------------------------------------
  /**
   * The message filter model.
   */
  public MessageFilterModel getMessageFilterModel() {
    return mMessageFilterModel;
  }

  //---------------------------------------------------------------------------
  /**
   * The child nodes of this node.
   */
  InputPortModel [] mChildNodes;

  //---------------------------------------------------------------------------
  /**
   * Used to create an empty input ports model.
   */
  public InputPortsModel ()
  {
  }

  //---------------------------------------------------------------------------
  /**
   * Creates a InputPortsModel for the sink models.
   */
  public InputPortsModel (MessageSinkModel pMessageSinkModel,
                          MessageFilterModel pMessageFilterModel,
                          EditorModel pEditorModel) 
  {
    // The tree parent is the owner: the sink, or else the filter.
    super (pMessageSinkModel != null ? (TreeNode)pMessageSinkModel : pMessageFilterModel, true);

    mMessageSinkModel = pMessageSinkModel;
    mMessageFilterModel = pMessageFilterModel;
    mEditorModel = pEditorModel;

    // If neither sink nor filter is given, elems stays null and the length read below throws.
    InputPortElem[] elems = null;
    if (mMessageSinkModel != null) {
      // The sink wins when both are given; the filter's ports are then ignored.
      elems = mMessageSinkModel.getMessageSinkElem().getInputPorts();
    } else if (mMessageFilterModel != null) {
      elems = mMessageFilterModel.getMessageFilterElem().getInputPorts();
    }
    
    // One child per port element, in order, so tree index i matches port i.
    mChildNodes = new InputPortModel[elems.length];
    for (int i=0; i<elems.length; i++) {
      mChildNodes[i] = new InputPortModel(this, mEditorModel,
                                               elems[i]);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Finds an input port.
   */
  int findInputPort (InputPortModel pSink)
  {
    // Matches by identity, so ports with equal contents are still told apart.
    for (int i=0; i<mChildNodes.length; i++) {
      if (mChildNodes[i] == pSink) {
        return i;
      }
    }

    // -1 marks a port that is not a child here.
    return -1;
  }

  //---------------------------------------------------------------------------
  /**
   * Removes a input port.
   */
  public void removeInputPort (InputPortModel pPort)
  {
    int ix = findInputPort(pPort);
    // An unknown port leaves everything unchanged and fires no notice.
    if (ix >= 0) {
      // Create new one less in size node
      InputPortModel [] newa =
        new InputPortModel [mChildNodes.length - 1];
      
      // Copy everything up to the deleted port
      System.arraycopy(mChildNodes, 0, newa, 0, ix);
      
      // Copy everything after the deleted port
      System.arraycopy(mChildNodes, ix + 1, newa, ix, mChildNodes.length - ix - 1);
      
      // Now update this object
      mChildNodes = newa;
      
      // Writes the shortened port list back to the owning sink or filter element.
      notifyChildrenChanged();
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Adds an input port.
   */
  public void addInputPort (InputPortElem pPort)
  {
    // Create new one larger in size
    InputPortModel [] newa = new InputPortModel [mChildNodes.length + 1];

    // Copy everything up to the new port
    System.arraycopy(mChildNodes, 0, newa, 0, mChildNodes.length);

    // Put the new port at the end
    newa[newa.length - 1] = new InputPortModel(this, mEditorModel, pPort);

    // Install in this node
    mChildNodes = newa;
    
    // Without this the new port would appear in the tree but not in the definition file.
    notifyChildrenChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Notifies the world that the children of this node changed.
   */
  public void notifyChildrenChanged ()
  {
    // Flatten children into an array to feed the model
    InputPortElem [] elems = new InputPortElem[mChildNodes.length];
    for (int i=0; i<mChildNodes.length; i++) {
      // Child order becomes the port order written to the file.
      elems[i] = mChildNodes[i].getInputPortElem();
    }
    
    // The write goes to the same owner the ports were read from: sink first, else filter.
    if (mMessageSinkModel != null) {
      mMessageSinkModel.getMessageSinkElem().setInputPorts
        (elems);
    } else if (mMessageFilterModel != null) {
      mMessageFilterModel.getMessageFilterElem().setInputPorts
        (elems);
    }

    // Required by Swing
    mEditorModel.getTreeModel().nodeStructureChanged(this);

    // Sent after the tree refresh so listeners see consistent state.
    mEditorModel.notifyModelChanged();
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides parent method to get child nodes.
   */
  protected TreeNode[] getChildNodes ()
  {
    // Returns the live array, which add and remove replace rather than change in place.
    return mChildNodes;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display title.
   */
  public String getDisplayTitle ()
  {
    return Constants.INPUT_PORTS_TITLE;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns the display explanation.
   */
  public String getDisplayExplanation ()
  {
    return Constants.INPUT_PORTS_EXPLANATION;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns null because there are no property fields.
   */
  public String[] getPropertyNames ()
  {
    // Null tells the property panel this node has no fields.
    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Returns null because there are no property values.
   */
  public String[] getPropertyValues ()
  {
    return null;
  }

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
    Constants.ADD_INPUT_PORT,
  };

  //---------------------------------------------------------------------------
  /**
   * Used to model the description in the property panel.
   * Executes the specified named button action.
   */
  public void executeButtonAction (Component pComponent, String pButtonName)
  {
    if (Constants.ADD_INPUT_PORT.equals(pButtonName)) {
      handleAddInputPort (pComponent);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Respond to the AddInputPort button.
   */
  public void handleAddInputPort (Component pComponent) 
  {
    InputPortElem elem = new InputPortElem();
    // Starts with an empty, not null, destination list so the new port model can read its length.
    elem.setInputDestinations (new InputDestinationElem [0]);
    InputPortDialog dialog = new InputPortDialog((JComponent)pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);

    // On cancel no port is added.
    if (!dialog.getSuccess()) return;
    
    addInputPort (dialog.getInputPortElem());
  }

  //---------------------------------------------------------------------------
  /**
   * Overrides the parent method to return the name of the input ports subtree.
   */
  public String toString ()
  {
    // A fixed label; the tree shows the same text whichever owner holds the ports.
    return Constants.INPUT_PORTS;
  }
}
