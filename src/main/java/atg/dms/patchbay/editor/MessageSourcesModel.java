/*
 * Keeps the tree node that holds the patch bay's message sources, one MessageSourceModel child per
 * MessageSourceElem in the definition file, in file order. Adding or removing a source replaces
 * the child array with a resized copy and then calls notifyChildrenChanged. That method writes the
 * children's elements back to the definition file and then tells the tree and the editor model.
 * The add button opens a dialog on a new source and adds it only when the dialog succeeds.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.MessageSourceElem;
import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

public class MessageSourcesModel extends TreeNodeImpl implements ModelElement
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/MessageSourcesModel.java#2 $$Change: 878943 $";


  //-----------------------------------
  public MessageSourcesModel()
  { }


  //-----------------------------------
  EditorModel mEditorModel;
  public EditorModel getEditorModel() { return mEditorModel; }
  public void setEditorModel(EditorModel pEditorModel)
  { mEditorModel = pEditorModel; }


  //-----------------------------------
  PatchBayModel mPatchBayModel;


  //-----------------------------------
  MessageSourceModel[] mChildNodes;



  //-----------------------------------
  String[] mButtonNames =
  {
    Constants.ADD_MESSAGE_SOURCE,
  };

  
  //-----------------------------------
  public MessageSourcesModel(PatchBayModel pPatchBayModel, EditorModel pEditorModel)
  { 
    super(pPatchBayModel, true);
    
    mPatchBayModel = pPatchBayModel;
    mEditorModel = pEditorModel;


    // Initialize the child models.
    //-----------------------------
    MessageSourceElem[] elems =
      mEditorModel.
        getDefinitionFile().
        getPatchBay().
        getMessageSources();
    // Children are built in the definition file's order, so child i wraps source i until the next
    // write-back.
    mChildNodes = new MessageSourceModel[elems.length];
    for (int i = 0; i < elems.length; i++)
    {
      mChildNodes[i] =
        new MessageSourceModel(this,
          mEditorModel, elems[i]);
    }
  }


  //-----------------------------------
  int findMessageSource(MessageSourceModel pSource)
  {
    // Matches by identity, not equals, so only the exact child object is found; returns -1 when it
    // is not a child.
    for (int i = 0; i < mChildNodes.length; i++)
    {
      if (mChildNodes[i] == pSource)
      { return i; }
    }

    // Oops!
    //------
    return -1;
  }


  //-----------------------------------
  public void removeMessageSource(
    MessageSourceModel pSource)
  {
    int ix = findMessageSource(pSource);
    // An unknown source (-1) leaves the array, the definition file and the tree untouched.
    if (ix >= 0)
    {
      MessageSourceModel[] newa =
        new MessageSourceModel[mChildNodes.length-1];
      // Copies around the removed slot: with 4 children and ix 1, child 0 stays and children 2 and
      // 3 move to indexes 1 and 2 of the 3-slot array.
      System.arraycopy(mChildNodes, 0, newa, 0, ix);
      System.arraycopy(mChildNodes, ix+1, newa, ix, mChildNodes.length - ix - 1);
      mChildNodes = newa;

      // Must come after the reassignment, because it rebuilds the stored source list from
      // mChildNodes.
      notifyChildrenChanged();
    }
  }


  //-----------------------------------
  public void addMessageSource(MessageSourceElem pSource)
  {
    MessageSourceModel[] newa =
      new MessageSourceModel[mChildNodes.length+1];
    System.arraycopy(mChildNodes, 0, newa, 0, mChildNodes.length);
    // The new source goes last: 2 children grow to 3, and the new model sits at index 2.
    newa[newa.length-1] =
      new MessageSourceModel(this, mEditorModel, pSource);
    mChildNodes = newa;

    notifyChildrenChanged();
  }


  //-----------------------------------
  public void notifyChildrenChanged()
  {
    // Replaces the patch bay's whole source list with the children's elements in their current
    // order, so the definition file mirrors the tree.
    MessageSourceElem[] elems =
      new MessageSourceElem[mChildNodes.length];
    for (int i = 0; i < mChildNodes.length; i++)
    {
      elems[i] = mChildNodes[i].getMessageSourceElem();
    }
    
    mEditorModel.
      getDefinitionFile().
      getPatchBay().
      setMessageSources(elems);

    // Both notifications happen only after the definition file holds the new list.
    mEditorModel.getTreeModel().nodeStructureChanged(this);
    mEditorModel.notifyModelChanged();
  }


  //-----------------------------------
  // TreeNodeImpl Methods
  //-----------------------------------

  //-----------------------------------
  @Override
  protected TreeNode[] getChildNodes()
  { return mChildNodes; }


  //-----------------------------------
  // ModelElement Methods (from atg.dms.patchbay.editor package)
  //-----------------------------------

  //-----------------------------------
  @Override
  public String getDisplayTitle()
  { return Constants.MESSAGE_SOURCES_TITLE; }

  @Override
  public String getDisplayExplanation()
  { return Constants.MESSAGE_SOURCES_EXPLANATION; }

  @Override
  public String[] getPropertyNames()
  { return null; }

  @Override
  public String[] getPropertyValues()
  { return null; }

  @Override
  public String[] getButtonNames()
  { return mButtonNames; }


  //-----------------------------------
  @Override
  public void executeButtonAction(
    Component pComponent,
    String pButtonName)
  {
    // Any other button name is ignored.
    if (Constants.ADD_MESSAGE_SOURCE.equals(pButtonName))
    { handleAddMessageSource(pComponent); }
  }


  //-----------------------------------
  public void handleAddMessageSource(Component pComponent)
  {
    MessageSourceElem elem =
      new MessageSourceElem();
    // A new source starts with one output port named by Constants.DEFAULT and no destinations.
    elem.setOutputPorts(
      new OutputPortElem[]
      {
        new OutputPortElem(Constants.DEFAULT, new OutputDestinationElem[0]),
      });

    // pComponent must be a JComponent because of this cast.
    MessageSourceDialog dialog =
      new MessageSourceDialog((JComponent) pComponent, elem);
    dialog.initialize();
    dialog.runDialog(pComponent);
    // A cancelled dialog adds nothing; on success, the element the dialog holds is added.
    if (dialog.getSuccess())
    { addMessageSource(dialog.getMessageSourceElem()); }
  }


  //-----------------------------------
  @Override
  public String toString()
  { return Constants.MESSAGE_SOURCES; }
}
