/*
 * Builds wizard pages that collect a route's name, its map and filter component lists, and a
 * read-only view of the parameters its parser declares, then registers the saved route with the
 * routing manager. NamePage's validatePage creates the ConfigurationState and the
 * RouteConfigurationStateSaver stored in mConfigStateSaver. MapPage, FilterPage and ParameterPage
 * read that same state, so the name page must validate first. ListAdder and ListRemover edit a
 * Vector shared with their page, and the page turns it into a ConfigurationRefArray when it
 * validates. On save, the saver writes the component and then appends its path to the manager's
 * incomingRoutes or outgoingRoutes.
 */
package atg.eai.framework.ui;

import atg.eai.framework.EAIFilter;
import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.EAIMap;
import atg.eai.framework.EAIOutputChannel;
import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParser;
import atg.eai.framework.EAIRenderer;
import atg.eai.framework.routing.ComponentRoutingManager;
import atg.eai.framework.routing.EAIIncomingRoute;
import atg.eai.framework.routing.EAIOutgoingRoute;
import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRef;
import atg.nucleus.ConfigurationRefArray;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.DevList;
import atg.ui.common.DevTable;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentSelectorPanel;
import atg.ui.component.ConfigurationStateSaver;
import atg.ui.component.SimpleConfigurationStateSaver;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.component.wizard.ComponentWizard;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Base class for route wizards.
 * It provides pages for setting the route name, map and filter lists
 * and for showing the declared route parameters.
 */
@SuppressWarnings("serial")
public abstract
class RouteWizard extends ComponentWizard
    implements DocumentConstraintConstants
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/ui/RouteWizard.java#2 $$Change: 878943 $";

  

  /**
   * Nucleus path of the manager that save() activates and whose route lists it updates;
   * ROUTING_MANAGER_TYPE is checked against that component's class before any change is made.
   */
  public static final String ROUTING_MANAGER = "/atg/eai/RoutingManager";
  public static final Class ROUTING_MANAGER_TYPE = ComponentRoutingManager.class;

  /**
   * Folder the map selector opens at; the filter selector is given no starting folder.
   */
  public static final String EAI_FOLDER = "/atg/eai/";
  /**
   * Method name that ParameterPage invokes on the parser component, with no arguments, to obtain
   * its declared EAIParameter list.
   */
  public static final String DECLARE_PARAMS_METHOD = "declareParameters";

  /**
   * STEM is passed to the constructor of every page here; FONT_STYLE and FONT_SIZE style the
   * heading labels of the name, map and filter pages.
   */
  public static final String STEM = "EAI";
  public static final String FONT_STYLE = "defaultFont";
  public static final int FONT_SIZE = 18;

  /**
   * save() sends a route whose class is assignable to INBOUND_ROUTE_TYPE to incomingRoutes; any
   * other class, OUTBOUND_ROUTE_TYPE included, goes to outgoingRoutes.
   */
  public static final Class INBOUND_ROUTE_TYPE = EAIIncomingRoute.class;
  public static final Class OUTBOUND_ROUTE_TYPE = EAIOutgoingRoute.class;

  /**
   * MAP_TYPE and FILTER_TYPE restrict which components the map and filter selectors list.
   */
  public static final Class INPUT_CHANNEL_TYPE = EAIInputChannel.class;
  public static final Class OUTPUT_CHANNEL_TYPE = EAIOutputChannel.class;
  public static final Class MAP_TYPE = EAIMap.class;
  public static final Class FILTER_TYPE = EAIFilter.class;
  public static final Class PARSER_TYPE = EAIParser.class;
  public static final Class RENDERER_TYPE = EAIRenderer.class;

  /**
   * Shared by all pages and null until NamePage.validatePage runs, so if MapPage, FilterPage or
   * ParameterPage validated earlier, their getConfigurationState call would throw a
   * NullPointerException.
   */
  ConfigurationStateSaver mConfigStateSaver = null;

  //-------------------------------------
  // methods
  //-------------------------------------

  //-------------------------------------
  class NamePage extends DefaultComponentWizardPage
  {
    /**
     * Its text is copied into the "name" property on validation.
     */
    JTextField mNameField = null;

    //---------------------------------------
    public NamePage(String pTitle)
    {
      super(RouteWizard.this, STEM, pTitle, 1, true);
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      DevLabel label = new DevLabel("Route Name");
      label.setFont(FONT_STYLE, FONT_SIZE);
      add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0)));
      defcon.nextRow();

      mNameField = new DevTextField();
      add(UIUtilities.createScrollPane(mNameField),
          defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,15,0)));
    
      setFirstField(mNameField);
    }

    //---------------------------------------
    public boolean validatePage(boolean pFinish) 
    {
      // Each validation builds a fresh state for the wizard's component class and a new saver
      // around it, replacing any state built before; the later pages then write their maps,
      // filters and parameter lookups against this new state.
      ConfigurationState cs = createConfigurationState(getComponentClass());
      mConfigStateSaver = new RouteConfigurationStateSaver(cs);
      setConfigurationStateSaver(mConfigStateSaver);

      // The route is always given global scope; the name is set whenever the field returns
      // non-null text, so an empty field still stores an empty name.
      cs.setScope("global");
      if (mNameField.getText() != null) {
        cs.setProperty("name",new ConfigurationConstant(mNameField.getText())); 
      }

      return true;
    }

  }

  //-------------------------------------
  class MapPage extends DefaultComponentWizardPage
  {
    ComponentSelectorPanel mMapSelector = null;
    DevList mList = new DevList();
    /**
     * Backing store for mList, shared by reference with the ListAdder and ListRemover below;
     * validatePage reads this Vector, not the list widget.
     */
    Vector mListData = new Vector();
    DevButton mAddButton = null;
    DevButton mRemoveButton = null;

    //---------------------------------------
    public MapPage(String pTitle)
    {
      super(RouteWizard.this, STEM, pTitle, 1, true);
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      DevLabel label = new DevLabel("Route Maps");
      label.setFont(FONT_STYLE, FONT_SIZE);
      add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0)));
      defcon.nextRow();

      ComponentFilter filter = new ComponentTypeFilter(MAP_TYPE);
      String view = "byTree";
      mMapSelector = new ComponentSelectorPanel(getProjectModel(),filter,view);
      // Opens the selector at the EAI folder so that the maps under it show first.
      mMapSelector.selectComponent(EAI_FOLDER);
      add(mMapSelector, 
          defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,2,40)));
      defcon.nextRow();

      mAddButton = new DevButton("add");
      add(mAddButton, 
          defcon.getConstraintsForCenter(DocumentConstraints.centerX()));
      // Both buttons react to mouse clicks rather than action events, and both listeners change
      // the same Vector instance.
      mAddButton.addMouseListener(new ListAdder(mMapSelector, mList, mListData));
      defcon.nextRow();

      mRemoveButton = new DevButton("remove");
      add(mRemoveButton,
          defcon.getConstraintsForCenter(DocumentConstraints.centerX()));
      mRemoveButton.addMouseListener(new ListRemover(mList,mListData));
      defcon.nextRow();

      add(mList, 
          defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,2,40)));

      setFirstField(mMapSelector);
    }

    //---------------------------------------
    public void mouseClicked(MouseEvent pEvent) 
    {
      ComponentTreeObject selected = mMapSelector.getSelectedComponentTreeObject();
      if (selected != null && selected.getPathname() != null) {
        String path = selected.getPathname();
        if (!mListData.contains(path)) {
          mListData.add(path);
          mList.setListData(mListData);
          mList.updateUI();
        }
      }
    }

    //---------------------------------------
    public void mouseEntered(MouseEvent pEvent) {}
    public void mouseExited(MouseEvent pEvent) {}
    public void mousePressed(MouseEvent pEvent) {}
    public void mouseReleased(MouseEvent pEvent) {}

    //---------------------------------------
    public boolean validatePage(boolean pFinish) 
    {
      ConfigurationState cs = mConfigStateSaver.getConfigurationState();

      // Turns the chosen paths, in the order they were added, into a reference array typed EAIMap;
      // an empty list gives an empty array, so "maps" is set even when nothing was chosen.
      // Example: adding /x/A and then /x/B yields refs [/x/A, /x/B].
      String[] paths = new String[mListData.size()];
      paths = (String[])mListData.toArray(paths);
      ConfigurationProperty maps = new ConfigurationRefArray(EAIMap.class, paths);
      cs.setProperty("maps",maps);
      return true;
    }
  }

  //-------------------------------------
  class FilterPage extends DefaultComponentWizardPage
  {
    /**
     * Works like the map page but selects EAIFilter components and writes the "filters" property.
     */
    ComponentSelectorPanel mFilterSelector = null;
    DevList mList = new DevList();
    Vector mListData = new Vector();
    DevButton mAddButton = null;
    DevButton mRemoveButton = null;

    //---------------------------------------
    public FilterPage(String pTitle)
    {
      super(RouteWizard.this, STEM, pTitle, 1, true);
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height * 2);

      DevLabel label = new DevLabel("Route Filters");
      label.setFont(FONT_STYLE, FONT_SIZE);
      add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,15,0)));
      defcon.nextRow();

      ComponentFilter filter = new ComponentTypeFilter(FILTER_TYPE);
      String view = "byTree";
      mFilterSelector = new ComponentSelectorPanel(getProjectModel(),filter,view);
      add(mFilterSelector, 
          defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,2,40)));
      defcon.nextRow();

      mAddButton = new DevButton("add");
      add(mAddButton, 
          defcon.getConstraintsForCenter(DocumentConstraints.centerX()));
      mAddButton.addMouseListener(new ListAdder(mFilterSelector, mList, mListData));
      defcon.nextRow();

      mRemoveButton = new DevButton("remove");
      add(mRemoveButton,
          defcon.getConstraintsForCenter(DocumentConstraints.centerX()));
      mRemoveButton.addMouseListener(new ListRemover(mList,mListData));
      defcon.nextRow();

      add(mList, 
          defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,2,40)));

      setFirstField(mFilterSelector);
    }

    //---------------------------------------
    public boolean validatePage(boolean pFinish) 
    {
      ConfigurationState cs = mConfigStateSaver.getConfigurationState();
      // Same conversion as the map page: the order of addition is kept, and an empty selection
      // still sets an empty "filters" array.
      String[] paths = new String[mListData.size()];
      paths = (String[])mListData.toArray(paths);
      ConfigurationProperty filters = new ConfigurationRefArray(EAIFilter.class, paths);
      cs.setProperty("filters",filters);
      return true;
    }
  }

  //-------------------------------------
  //-------------------------------------
  class ParameterPage extends DefaultComponentWizardPage
  {
    DevTable mTable = null;

    //---------------------------------------
    public ParameterPage (String title)
    {
        super(RouteWizard.this, STEM, title, 1, true);
        
        DefaultDocumentConstraints defcon = 
            ((DocumentLayout) this.getLayout()).getDefaultDocumentConstraints ();
        defcon.getConstraintsForVerticalSpace (DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height*2);
        
        this.add(
            new DevLabel ("Declared Route Parameters"),
            defcon.getConstraintsForOnRight(DocumentConstraints.size(14, 0, 14, 0), 0));
        
        defcon.nextRow();
        mTable = new DevTable(1,3);
        //Enabled must be false to prevent changes to the table
        mTable.setEnabled(false);
        
        // Columns 0 to 2 of this table receive each parameter's name, type and description in
        // validatePage.
        this.add(
            mTable,
            defcon.getConstraintsForOnRight(
                DocumentConstraints.size(16, 0, 14, 0),
                0));
    }
    
    //---------------------------------------
    public boolean validatePage(boolean pFinish) 
    {
      ConfigurationState cs = mConfigStateSaver.getConfigurationState();
      List params = new Vector();

      System.out.println("PARAMS VALIDATE: " + pFinish);
      // The table is refilled only when the wizard is not finishing; on finish the method just
      // returns true.
      if(!pFinish) {
        try {
          ConfigurationProperty cp = cs.getProperty("parser");
          System.out.println("parser config " + cp);
          // Only a "parser" property that holds a ConfigurationRef is followed; a constant or a
          // missing property leaves params empty and the table unchanged.
          if(cp instanceof ConfigurationRef) {
            ConfigurationRef ref = (ConfigurationRef)cp;
            String parser = ref.getRefName();
            
            //Activate the component in the component client
            getProjectModel().getComponentClient().setComponentActive(parser, true);
            
            // Calls declareParameters on the activated parser with no arguments; a result that is
            // not a List is ignored.
            Object ret = getProjectModel().getComponentClient().invokeComponentMethod(parser, RouteWizard.DECLARE_PARAMS_METHOD,
                                                                              null, null, false);
            System.out.println("PARSER PARAMS: " + ret);
            if(ret instanceof List)
              params.addAll((List)ret);
          }
        }
        catch(Exception e) {
          // A failure while activating or invoking the parser is printed and swallowed, so the
          // page still validates, with params holding whatever was added before the failure.
          e.printStackTrace();
        }

        // Row i holds the i-th parameter, and every list element must be an EAIParameter or the
        // cast throws a ClassCastException.
        for(int i=0; i<params.size(); i++) {
          EAIParameter param = (EAIParameter)params.get(i);              
          mTable.setValueAt(param.getName(),i,0);
          mTable.setValueAt(param.getType(),i,1);
          mTable.setValueAt(param.getDescription(),i,2);
        }
      }
      return true;
    }
  }

  //-------------------------------------
  class ListAdder implements MouseListener
  {
    /**
     * Holds references, not copies, to the page's selector, list and Vector, so each addition is
     * seen by the page's validatePage.
     */
    ComponentSelectorPanel mSelector;
    DevList mList;
    Vector mListData;

    //---------------------------------------
    public ListAdder(ComponentSelectorPanel selector, DevList list, Vector data)
    {
      mSelector = selector;
      mList = list;
      mListData = data;
    }

    //---------------------------------------
    public void mouseClicked(MouseEvent pEvent) 
    {
      ComponentTreeObject selected = mSelector.getSelectedComponentTreeObject();
      // A click with no selection, or with a selection that has no pathname, does nothing; a path
      // already in the list is not added again, so each reference stays unique.
      if (selected != null && selected.getPathname() != null) {
        String path = selected.getPathname();
        if (!mListData.contains(path)) {
          mListData.add(path);
          mList.setListData(mListData);
          mList.updateUI();
        }
      }
    }

    //---------------------------------------
    public void mouseEntered(MouseEvent pEvent) {}
    public void mouseExited(MouseEvent pEvent) {}
    public void mousePressed(MouseEvent pEvent) {}
    public void mouseReleased(MouseEvent pEvent) {}
  }

  class ListRemover implements MouseListener
  {
    DevList mList;
    Vector mListData;

    //---------------------------------------
    public ListRemover(DevList list, Vector data)
    {
      mList = list;
      mListData = data;
    }

    //---------------------------------------
    public void mouseClicked(MouseEvent pEvent) 
    {
      // Removes by the selected item's string form, which matches the path strings ListAdder
      // stored; with nothing selected the click is ignored.
      Object selected = mList.getSelectedValue();
      if (selected != null) {
        mListData.remove(selected.toString());
        mList.setListData(mListData);
        mList.updateUI();
      }
    }

    //---------------------------------------
    public void mouseEntered(MouseEvent pEvent) {}
    public void mouseExited(MouseEvent pEvent) {}
    public void mousePressed(MouseEvent pEvent) {}
    public void mouseReleased(MouseEvent pEvent) {}
  }

  //-------------------------------------
  /**
   * This class overrides the save() method to add itself
   * to the RoutingManager as well as saving itself
   */
  public class RouteConfigurationStateSaver extends SimpleConfigurationStateSaver
  {
    //---------------------------------------
    public RouteConfigurationStateSaver(ConfigurationState cs)
    {
      super(cs);
    }

    //---------------------------------------
    public ComponentTreeObject save(Frame pFrame, ProjectModel pModel, 
				    ComponentTreeObject pTree)
	throws atg.security.SecurityException
    {
      System.out.println("Entering save()");
      // first, let the superclass handle it
      ComponentTreeObject superTree = super.save(pFrame,pModel,pTree);
      // The saved component's path is the value that gets registered with the manager.
      String newPath = superTree.getPathname();

      // then, make the routing manager active so we can look up its configuration
      pModel.getComponentClient().setComponentActive(ROUTING_MANAGER, true);
      ConfigurationState mgrConfig = pModel.getComponentClient().getConfigurationState(ROUTING_MANAGER);

      // if the routing manager is not the right type, we're done
      if (!ROUTING_MANAGER_TYPE.isAssignableFrom(mgrConfig.getComponentClass())) {
        System.out.println("RoutingManager is not of type " + ROUTING_MANAGER_TYPE);
        // Returning here leaves the route saved but not registered with the manager.
        return superTree;
      }

      // determine which property is being used, incomingRoutes or outgoingRoutes
      Class routeClass = superTree.getComponentClass();
      // Only classes assignable to EAIIncomingRoute count as inbound.
      // Everything else goes to outgoingRoutes.
      String mgrProperty = INBOUND_ROUTE_TYPE.isAssignableFrom(routeClass) ? 
        "incomingRoutes" : "outgoingRoutes";
      System.out.println("Adding " + newPath + " to " + ROUTING_MANAGER + "." + mgrProperty);

      // see if the routing manager has this route in its list
      ConfigurationProperty prop = mgrConfig.getProperty(mgrProperty);
      // The cast assumes the property is a ConfigurationRefArray. A missing property yields null,
      // which is treated as an empty list.
      ConfigurationRefArray routes = (ConfigurationRefArray)prop;
      // Example: incomingRoutes [/r/A] and new path /r/B give [/r/A, /r/B]; if /r/B is already
      // present, the manager's property is left as it was.
      String[] refNames = (routes != null) ? routes.getRefNames() : new String[0];
      boolean containsPath = false;
      List newList = new Vector();
      // Copies every existing reference into newList while checking for an exact string match with
      // the new path.
      for (int i = 0; i < refNames.length; i++) {
        newList.add(refNames[i]);

        // see if we found a match
        if (refNames[i].equals(newPath)) {
          containsPath = true;
        }
      }

      // if no match, add our name
      if (!containsPath) {
        newList.add(newPath);
        String[] newNames = new String[newList.size()];
        newNames = (String[])newList.toArray(newNames);
        // The rebuilt array takes the new route's class as its element type, whatever type the old
        // array had.
        ConfigurationRefArray newRefArray = new ConfigurationRefArray(routeClass, newNames);
        mgrConfig.setProperty(mgrProperty, newRefArray);
      }
      
      return superTree;
    }
  }
}
