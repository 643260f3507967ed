package atg.dms.patchbay.editor;

import java.awt.CardLayout;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Top level panel containing the patch bay editor.
 **/
public class EditorPanel extends JPanel
{
//-------------------------------------
// Class members
//-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION
    = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorPanel.java#2 $$Change: 878943 $";

//-------------------------------------
// Properties
//-------------------------------------

  //-------------------------------------
  // Property: DefinitionFileName
  //-------------------------------------
  /** Name of the definition file being edited. */
  String mDefinitionFileName;

  /** Get the value of name of the definition file being edited. */
  public String getDefinitionFileName()
  {
    return mDefinitionFileName;
  }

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

//-------------------------------------
// Member variables
//-------------------------------------

  /** JTree that displays the EditorModel */
  JTree mTree;

  /** Panel holding one display card per node type */
  JPanel mCardPanel;

  /** CardLayout to switch between panels in JPanel for different node types */
  CardLayout mCardLayout;

  /** Dictionary mapping card name to panel instance */
  Dictionary mCards = new Hashtable();

//-------------------------------------
// Constructors
//-------------------------------------
  /** Constructor
   * @param pDefinitionFileName name of the definition file being edited
   * @param pEditorModel editor model
   */
  public EditorPanel(String pDefinitionFileName, EditorModel pEditorModel)
  {
    mDefinitionFileName = pDefinitionFileName;
    mEditorModel = pEditorModel;
  }

//-------------------------------------
// Member methods
//-------------------------------------

  //-------------------------------------
  /** Panels get set up upto display.  Must be called
   * after setters have been called.
   */
  public void initialize()
  {
    Box topPanel = Box.createHorizontalBox();
    add(topPanel);

    mSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    topPanel.add(mSplitPane);

    // The tree shares the model's DefaultTreeModel, so nodeChanged calls made on that model redraw
    // this tree.
    mTree = new JTree(mEditorModel.getTreeModel());
    // Single selection matters because the selection listener reads only one selection path to
    // choose the card.
    mTree.getSelectionModel()
      .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    mTree.getSelectionModel()
      .addTreeSelectionListener(createTreeSelectionListener());
    JScrollPane scrollPane = new JScrollPane(mTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    mSplitPane.setLeftComponent(scrollPane);

    mCardLayout = new CardLayout();
    mCardPanel = new JPanel();
    mCardPanel.setLayout(mCardLayout);
    mSplitPane.setRightComponent(mCardPanel);

    // CARD_NONE is a blank card shown when nothing is selected or the selected node is not a
    // ModelElement.
    mCardPanel.add(new JPanel(), Constants.CARD_NONE);

    // Cards must exist before any selection event occurs, because the listener looks them up by
    // display title.
    addCardsForDisplayTypes(mEditorModel);
  }

  //-------------------------------------
  /** Create a DisplayPanel for each type of node known to the tree.
   *
   * @param pNode node in the tree to be considered
   */
  void addCardsForDisplayTypes(TreeNode pNode)
  {
    // Throwaway instances built with the no-argument constructors, used only to obtain display
    // titles and to initialize a panel per node type. Types that share a title share one card, and
    // only the first type with that title sets it up.
    ModelElement[] elems = new ModelElement[]
    {
      new InputDestinationModel(),
      new InputPortModel(),
      new InputPortsModel(),
      new LocalJMSModel(),
      new LocalJMSQueueModel(),
      new LocalJMSQueuesModel(),
      new LocalJMSTopicModel(),
      new LocalJMSTopicsModel(),
      new MessageFamilyModel(),
      new MessageFilterModel(),
      new MessageFiltersModel(),
      new MessageRegistryModel(),
      new MessageSinkModel(),
      new MessageSinksModel(),
      new MessageSourceModel(),
      new MessageSourcesModel(),
      new MessageTypeModel(),
      new OutputDestinationModel(),
      new OutputPortModel(),
      new OutputPortsModel(),
      new PatchBayModel(),
      new ProviderModel(),
      new ProvidersModel()
    };
    for (int i = 0; i < elems.length; i++)
    {
      ModelElement me = elems[i];
      String title = me.getDisplayTitle();
      if (mCards.get(title) == null)
      {
        DisplayPanel dp = new DisplayPanel();
        dp.initialize(me);
        mCards.put(title, dp);
        mCardPanel.add(dp, title);
      }
    }
  }

  //-------------------------------------
  /** Create a TreeSelectionListener to fire when a node in the
   * tree is selected.
   *
   * @return TreeSelectionListener to fire when a node in the tree is selected
   */
  TreeSelectionListener createTreeSelectionListener()
  {
    return new TreeSelectionListener()
    {
      public static final String CLASS_VERSION
        = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorPanel.java#2 $$Change: 878943 $";
      public void valueChanged(TreeSelectionEvent pEvent)
      {
        // The path is read from the selection model rather than from the event, and a cleared
        // selection falls through to the blank card.
        TreeSelectionModel tsm = mTree.getSelectionModel();
        TreePath tp = tsm.getSelectionPath();
        String cardName = Constants.CARD_NONE;
        if (tp != null)
        {
          Object obj = tp.getLastPathComponent();
          if (obj instanceof ModelElement)
          {
            ModelElement me = (ModelElement) obj;
            cardName = me.getDisplayTitle();
            // One panel is shared by every node with the same title, so the current node is handed
            // to it before the card is shown.
            DisplayPanel dp = (DisplayPanel) mCards.get(cardName);
            if (dp != null)
              dp.setModelElement(me);
          }
        }
        mCardLayout.show(mCardPanel, cardName);
      }
    };
  }

  //-------------------------------------
  /** JSplitPane between the tree and the card panel */
  JSplitPane mSplitPane;
}
