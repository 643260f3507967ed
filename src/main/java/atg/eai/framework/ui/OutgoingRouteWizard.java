package atg.eai.framework.ui;

import atg.eai.framework.EAIOutputChannel;
import atg.eai.framework.EAIRenderer;
import atg.nucleus.ConfigurationRef;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevLabel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentSelectorPanel;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.component.wizard.ComponentWizard;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;

/**
 * A wizard to create an outbound EAI route.
 */
public class OutgoingRouteWizard extends RouteWizard {

  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/ui/OutgoingRouteWizard.java#2 $$Change: 878943 $";
    
  /**
   * Wizard title constant.
   */
  public static final String TITLE = "New Outbound Route";

  /**
   * Constructor to establish the wizard title.
   */
  public OutgoingRouteWizard() {
    setTitle(TITLE);
  } 

  /**
   * Adds pages to the wizard.
   */
  public void addPages() {
    // The pages follow the outbound data path, the reverse of the inbound wizard: name, map,
    // renderer, filter and then channel.
    addPage(new NamePage("NamePage"));
    addPage(new MapPage("MapPage"));
    addPage(new RendererPage("RendererPage"));
    addPage(new FilterPage("FilterPage"));
    addPage(new ChannelPage("ChannelPage"));
  }
  
  /**
   * An inner class for a wizard page that selects the channel.
   */
  class ChannelPage extends ComponentWizard.DefaultComponentWizardPage {

    /**
     * Panel to allow the user to select the channel.
     */
    ComponentSelectorPanel mChannelSelector = null;
        
    /**
     * Constructor with page title.
     * @param pTitle - Page title
     */
    public ChannelPage(String pTitle) {
      super(OutgoingRouteWizard.this,"EAI",pTitle,1,true);
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace
        (2*DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      DevLabel label = new DevLabel("Route Channel");
      label.setFont("defaultFont",18);
      add(label,defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0))); 
      defcon.nextRow();
      // Only components of type EAIOutputChannel can be chosen here.
      ComponentFilter filter = new ComponentTypeFilter(EAIOutputChannel.class);
      String view = "byTree";
      mChannelSelector = 
        new ComponentSelectorPanel(OutgoingRouteWizard.this.getProjectModel(),filter,view);
      add(mChannelSelector,
	       defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,16,0)));
      setFirstField(mChannelSelector);
    }

    /**
     * For validation/advancement, just set the selected channel.
     */
    public boolean validatePage (boolean pFinish) {
      // All pages write into one shared configuration state at global scope.
      ConfigurationState cs = OutgoingRouteWizard.this.mConfigStateSaver.getConfigurationState();
      cs.setScope("global");
      ComponentTreeObject selected = 
        mChannelSelector.getSelectedComponentTreeObject();
      // If nothing is selected, the channel property stays unset or keeps its earlier value, and
      // the page still returns true.
      if (selected != null && selected.getPathname() != null) {
        String channelPath = selected.getPathname();
        cs.setProperty("channel",new ConfigurationRef(channelPath));
      }
      return true;
    }
  }
    
  /**
   * An inner class for a wizard page that selects the renderer.
   */
  class RendererPage extends ComponentWizard.DefaultComponentWizardPage {

    /**
     * Panel that allows the user to select the renderer.
     */
    ComponentSelectorPanel mRendererSelector = null;
        
    /**
     * Constructor with page title.
     * @param pTitle - Page title
     */
    public RendererPage(String pTitle) {
      super(OutgoingRouteWizard.this,"EAI",pTitle,1,true);
      DefaultDocumentConstraints defcon = 
        ((DocumentLayout)getLayout()).getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace
        (2*DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      DevLabel label = new DevLabel("Route Renderer");
      label.setFont("defaultFont",18);
      add(label,defcon.getConstraintsForOnRight(DocumentConstraints.size(14,0,14,0))); 
      defcon.nextRow();
      // Only components of type EAIRenderer can be chosen here.
      ComponentFilter filter = new ComponentTypeFilter(EAIRenderer.class);
      String view = "byTree";
      mRendererSelector = 
        new ComponentSelectorPanel(OutgoingRouteWizard.this.getProjectModel(),filter,view);
      add(mRendererSelector,
	       defcon.getConstraintsForOnRight(DocumentConstraints.size(16,0,16,0)));
      setFirstField(mRendererSelector);
    }

    /**
     * For validation/advancement, just set the selected renderer.
     */
    public boolean validatePage (boolean pFinish) {
      ConfigurationState cs = OutgoingRouteWizard.this.mConfigStateSaver.getConfigurationState();
      cs.setScope("global");
      ComponentTreeObject selected = 
        mRendererSelector.getSelectedComponentTreeObject();
      // If nothing is selected, any earlier renderer value is kept, and the page never blocks
      // advancing.
      if (selected != null && selected.getPathname() != null) {
        String rendererPath = selected.getPathname();
        cs.setProperty("renderer",new ConfigurationRef(rendererPath));
      }
      return true;
    }
  }
}
