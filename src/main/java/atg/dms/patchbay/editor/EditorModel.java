package atg.dms.patchbay.editor;

import atg.core.util.ArraySorter;
import atg.dms.patchbay.definitionfile.DynamoMessageSystemElem;
import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;
import atg.dms.patchbay.definitionfile.MessageFilterElem;
import atg.dms.patchbay.definitionfile.MessageSinkElem;
import atg.dms.patchbay.definitionfile.MessageSourceElem;
import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;
import atg.dms.patchbay.definitionfile.ProviderElem;

import java.awt.Component;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This is the top level of the node hierarchy viewed by the UI tree.
 * It contains nodes for the regions of the model
 * that are viewed:  LocalJMS, Providers, MessageRegistry and PatchBay.
 **/
public class EditorModel extends TreeNodeImpl
    implements ModelElement
{
//-------------------------------------
// Class members
//-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorModel.java#2 $$Change: 878943 $";

//-------------------------------------
// Properties
//-------------------------------------

  //-------------------------------------
  // Property: DefinitionFile
  //-------------------------------------
  /** Definition file of the messaging system that is being edited. */
  DynamoMessageSystemElem mDefinitionFile;

  /** Get the definition file of the messaging system that is being edited. */
  public DynamoMessageSystemElem getDefinitionFile() { return mDefinitionFile; }

  //-------------------------------------
  // Property: ModelChanged
  //-------------------------------------
  /** Indicates whether the model has been modified since it has been saved. */
  boolean mModelChanged;

  /** Get the value of indicates whether the model has been modified since it has been saved. */
  public boolean getModelChanged()
  {
    return mModelChanged;
  }

  //-------------------------------------
  // Property: TreeModel
  //-------------------------------------
  /** DefaultTreeModel containing EditorModel as the root node. */
  DefaultTreeModel mTreeModel;

  /** Get the value of DefaultTreeModel containing EditorModel as the root node. */
  public DefaultTreeModel getTreeModel()
  {
    return mTreeModel;
  }


  //-------------------------------------
  // Vector of model change listeners.
  //-------------------------------------
  /** List of model change listeners. */
  Vector mModelChangedListeners = new Vector();

  //-------------------------------------
  /** Add an model change listener.
   * @param pListener new listener to be added
   */
  public synchronized void addModelChangedListener(ModelChangedListener pListener)
  {
    mModelChangedListeners.addElement(pListener);
  }

  //-------------------------------------
  /** Remove a model change listener.
   * @param pListener listener to be removed
   */
  public synchronized void removeModelChangedListener(ModelChangedListener pListener)
  {
    mModelChangedListeners.removeElement(pListener);
  }

  //-------------------------------------
  /** Get the array of model change listeners.
   */
  public synchronized ModelChangedListener[] getModelChangedListeners()
  {
    // The copy is taken under the same lock as add and remove, so callers get a snapshot that
    // later registrations cannot change while it is being walked.
    ModelChangedListener[] ret = new ModelChangedListener[mModelChangedListeners.size()];
    mModelChangedListeners.copyInto(ret);
    return ret;
  }

  //-------------------------------------
  /** Fire a model changed event to the listeners.
   *
   * @param pEvent the event object passed to the listeners
   */
  public void fireModelChanged(ModelChangedEvent pEvent)
  {
    // Firing walks a snapshot rather than the live Vector, so a listener may add or remove
    // listeners from inside modelChanged without disturbing this loop. The method itself is not
    // synchronized, so listeners run without holding the lock.
    ModelChangedListener[] listeners = getModelChangedListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].modelChanged(pEvent);
  }


//-------------------------------------
// Member variables
//-------------------------------------

  /** LocalJMSModel object being viewed */
  LocalJMSModel mLocalJMSModel;

  /** ProvidersModel object being viewed */
  ProvidersModel mProvidersModel;

  /** MessageRegistryModel object being viewed */
  MessageRegistryModel mMessageRegistryModel;

  /** PatchBayModel object being viewed */
  PatchBayModel mPatchBayModel;

  /** TreeNode array containing child nodes */
  TreeNode[] mChildNodes;

//-------------------------------------
// Constructors
//-------------------------------------
  /** Constructor */
  public EditorModel()
  {
    // Intended for JavaBean auto-generation.
  }

  /** Constructor
   * @param pDefinitionFile messaging system definition file
   */
  public EditorModel(DynamoMessageSystemElem pDefinitionFile)
  {
    // The root has no parent and allows children; the four region nodes below receive this object
    // as their parent.
    super(null, true);
    mDefinitionFile = pDefinitionFile;

    mLocalJMSModel = new LocalJMSModel(this);
    mProvidersModel = new ProvidersModel(this);
    mMessageRegistryModel = new MessageRegistryModel(this);
    mPatchBayModel = new PatchBayModel(this);
    // The child order here fixes the order the regions appear under the root in the tree.
    mChildNodes = new TreeNode[] {mLocalJMSModel, mProvidersModel,
      mMessageRegistryModel, mPatchBayModel};

    // The tree model is built last, once mChildNodes is populated, because it is rooted at this
    // node and the child nodes must exist by then. The no-argument constructor leaves it null.
    mTreeModel = new DefaultTreeModel(this, true);
  }

//-------------------------------------
// Member methods
//-------------------------------------

  //-------------------------------------
  /** Notify interested parties that the model has changed.
   */
  public void notifyModelChanged()
  {
    // The event fires only on the transition from saved to changed; repeated edits after the first
    // one send no further events until notifyModelSaved resets the flag.
    if (!mModelChanged)
    {
      mModelChanged = true;
      fireModelChanged(new ModelChangedEvent(this, mModelChanged));
    }
  }

  //-------------------------------------
  /** Notify interested parties that the model has been saved.
   */
  public void notifyModelSaved()
  {
    // Mirrors notifyModelChanged: saving an unchanged model fires nothing, so listeners see
    // strictly alternating true and false events.
    if (mModelChanged)
    {
      mModelChanged = false;
      fireModelChanged(new ModelChangedEvent(this, mModelChanged));
    }
  }

  //-------------------------------------
  /** Provide a list of provider names for all providers,
   * including the name for local JMS.
   *
   * @return String array containing provider names
   */
  public String[] getProviderNames()
  {
    // The Hashtable is used as a set, so a provider listed twice, or one named "local", appears
    // only once in the result.
    ProviderElem[] providers = mDefinitionFile.getPatchBay().getProviders();
    Dictionary d = new Hashtable();
    // "local" is always present even when the definition file declares no providers, so the result
    // has at least one entry.
    d.put("local", "local");
    for (int i = 0; i < providers.length; i++)
    {
      String providerName = providers[i].getProviderName();
      d.put(providerName, providerName);
    }
    // The result follows Hashtable key order and is not sorted, unlike getDestinationNames.
    String[] ret = new String[d.size()];
    int i = 0;
    for (Enumeration e = d.keys(); e.hasMoreElements(); i++)
      ret[i] = (String) e.nextElement();
    return ret;
  }

  //-------------------------------------
  /** Provide a sorted list of destination names for all
   * output destinations and input destinations.  Destination
   * names that are local JMS are qualified with the
   * provider "localdms"
   *
   * @return String array containing destination names
   */
  public String[] getDestinationNames()
  {
    // Used as a set keyed by the full name. Local JMS names are qualified as "localdms:" plus the
    // JNDI prefix plus the bare name; for example, prefix "/dms" and topic "A" give
    // "localdms:/dmsA".
    Dictionary names = new Hashtable();

    String jndiPrefix = mDefinitionFile.getLocalJms().getJndiPrefix();

    String[] topicNames = mDefinitionFile.getLocalJms().getTopicNames();
    for (int i = 0; i < topicNames.length; i++)
    {
      String topicName = "localdms:" + jndiPrefix + topicNames[i];
      if (names.get(topicName) == null)
        names.put(topicName, topicName);
    }

    String[] queueNames = mDefinitionFile.getLocalJms().getQueueNames();
    for (int i = 0; i < queueNames.length; i++)
    {
      String queueName = "localdms:" + jndiPrefix + queueNames[i];
      if (names.get(queueName) == null)
        names.put(queueName, queueName);
    }

    {
      MessageSourceElem[] msgElems = mDefinitionFile.getPatchBay()
        .getMessageSources();
      for (int i = 0; i < msgElems.length; i++)
      {
        MessageSourceElem msgElem = msgElems[i];
        OutputPortElem outputPorts[] = msgElem.getOutputPorts();
        for (int j = 0; j < outputPorts.length; j++)
        {
          OutputPortElem outputPort = outputPorts[j];
          OutputDestinationElem[] outputDests
            = outputPort.getOutputDestinations();
          for (int k = 0; k < outputDests.length; k++)
          {
            OutputDestinationElem outputDest = outputDests[k];
            String destName = outputDest.getDestinationName();
            // Null destination names are skipped because Hashtable rejects null keys and would
            // throw.
            if (destName != null && names.get(destName) == null)
            {
              names.put(destName, destName);
            }
          }
        }
      }
    }

    {
      MessageSinkElem[] sinkElems = mDefinitionFile.getPatchBay()
        .getMessageSinks();
      for (int i = 0; i < sinkElems.length; i++)
      {
        MessageSinkElem msgElem = sinkElems[i];
        InputPortElem inputPorts[] = msgElem.getInputPorts();
        for (int j = 0; j < inputPorts.length; j++)
        {
          InputPortElem inputPort = inputPorts[j];
          InputDestinationElem[] inputDests
            = inputPort.getInputDestinations();
          for (int k = 0; k < inputDests.length; k++)
          {
            InputDestinationElem inputDest = inputDests[k];
            String destName = inputDest.getDestinationName();
            if (destName != null && names.get(destName) == null)
            {
              names.put(destName, destName);
            }
          }
        }
      }
    }

    {
      // Filters contribute names from both their output ports and their input ports, since a
      // filter is both a source and a sink.
      MessageFilterElem[] filterElems = mDefinitionFile.getPatchBay()
        .getMessageFilters();
      for (int i = 0; i < filterElems.length; i++)
      {
        MessageFilterElem msgElem = filterElems[i];
        OutputPortElem outputPorts[] = msgElem.getOutputPorts();
        for (int j = 0; j < outputPorts.length; j++)
        {
          OutputPortElem outputPort = outputPorts[j];
          OutputDestinationElem[] outputDests
            = outputPort.getOutputDestinations();
          for (int k = 0; k < outputDests.length; k++)
          {
            OutputDestinationElem outputDest = outputDests[k];
            String destName = outputDest.getDestinationName();
            if (destName != null && names.get(destName) == null)
            {
              names.put(destName, destName);
            }
          }
        }

        InputPortElem[] inputPorts = msgElem.getInputPorts();
        for (int j = 0; j < inputPorts.length; j++)
        {
          InputPortElem inputPort = inputPorts[j];
          InputDestinationElem[] inputDests
            = inputPort.getInputDestinations();
          for (int k = 0; k < inputDests.length; k++)
          {
            InputDestinationElem inputDest = inputDests[k];
            String destName = inputDest.getDestinationName();
            if (destName != null && names.get(destName) == null)
            {
              names.put(destName, destName);
            }
          }
        }
      }
    }

    String[] ret = new String[names.size()];
    int i = 0;
    for (Enumeration e = names.keys(); e.hasMoreElements(); i++)
      ret[i] = (String) e.nextElement();

    // The sorted copy is written back into ret so that the method still returns a String[] rather
    // than the Object[] the sort produces.
    Object[] sorted = ArraySorter.sort(ret, ArraySorter.STRING_ORDER);
    System.arraycopy(sorted, 0, ret, 0, ret.length);

    return ret;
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
    return mChildNodes;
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
    return Constants.EDITOR_TITLE;
  }

  /** Get the message explanation to be displayed in the display panel.
   *
   * @return String containing message explanation
   */
  public String getDisplayExplanation()
  {
    return Constants.EDITOR_EXPLANATION;
  }

  /** Get the property names to be displayed in the display panel.
   *
   * @return String array of property names
   */
  public String[] getPropertyNames()
  {
    // The root shows no properties or buttons, so these return null rather than empty arrays.
    return null;
  }

  /** Get the string representations of property values to be displayed
   * in the display panel.
   *
   * @return String array of property values
   */
  public String[] getPropertyValues()
  {
    return null;
  }

  /** Get the labels on the push buttons to be displayed in the display panel.
   *
   * @return String array of push button labels
   */
  public String[] getButtonNames()
  {
    return null;
  }

  /** Handle action of a push button labeled with pButtonName.
   * This method is called when this ModelElement is the current
   * element in the display panel and a user clicks on a push button.
   */
  public void executeButtonAction(Component pComponent, String pButtonName)
  {
  }

//-------------------------------------
// Methods implementing ModelElement interface
//-------------------------------------

  /** Get the string representation of this model element.
   *
   * @return String string representation of model element
   */
  public String toString()
  {
    return Constants.MESSAGING_SYSTEM;
  }
}
