package atg.eai.framework.ui;

import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.EAIParser;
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
 * A wizard to create an inbound EAI route.
 */
public class IncomingRouteWizard extends RouteWizard{

  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/ui/IncomingRouteWizard.java#2 $$Change: 878943 $";

  /**
   * Wizard title constant.
   */
  public static final String TITLE = "New Inbound Route";

  /**
   * Constructor to establish the wizard title.
   */
  public IncomingRouteWizard() {
    setTitle(TITLE);
  }

  /**
   * Adds pages to the wizard.
   */
  public void addPages() {
    // The pages follow the inbound data path: name, then channel, filter, parser and finally map.
    addPage(new NamePage("NamePage"));
    addPage(new ChannelPage("ChannelPage"));
    addPage(new FilterPage("FilterPage"));
    addPage(new ParserPage("ParserPage"));
    addPage(new MapPage("MapPage"));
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
      // The trailing 1 and true are passed unchanged to the shared page constructor, just as every
      // page in both wizards does.
      super(IncomingRouteWizard.this, "EAI", pTitle, 1, true);
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout())
          .getDefaultDocumentConstraints();
      // The result is not kept. The call is made only for its effect on the layout, adding
      // vertical space above the label.
      defcon.getConstraintsForVerticalSpace(2
          * DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      DevLabel label = new DevLabel("Route Channel");
      label.setFont("defaultFont", 18);
      add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14,
          0, 14, 0)));
      defcon.nextRow();
      // Only components of type EAIInputChannel can be chosen here.
      ComponentFilter filter = new ComponentTypeFilter(EAIInputChannel.class);
      String view = "byTree";
      mChannelSelector = new ComponentSelectorPanel(IncomingRouteWizard.this.getProjectModel(), filter,
          view);
      add(mChannelSelector, defcon.getConstraintsForOnRight(DocumentConstraints
          .size(16, 0, 16, 0)));
      setFirstField(mChannelSelector);
    }

    /**
     * For validation/advancement, just set the selected channel.
     */
    public boolean validatePage(boolean pFinish) {
      // The wizard's shared configuration state is written to at global scope, so every page adds
      // its properties to the same component being built.
      ConfigurationState cs = IncomingRouteWizard.this.mConfigStateSaver.getConfigurationState();
      cs.setScope("global");
      ComponentTreeObject selected = mChannelSelector
          .getSelectedComponentTreeObject();
      // If nothing is selected, the property is left as it was and the page still lets the user
      // move on, so the channel is optional.
      if (selected != null && selected.getPathname() != null) {
        String channelPath = selected.getPathname();
        cs.setProperty("channel", new ConfigurationRef(channelPath));
      }
      // This page never blocks advancing or finishing, whatever pFinish is.
      return true;
    }
  }

  /**
   * An inner class for a wizard page that selects the parser.
   */
  class ParserPage extends ComponentWizard.DefaultComponentWizardPage {

    /**
     * Panel that allows the user to select the parser.
     */
    ComponentSelectorPanel mParserSelector = null;

    /**
     * Constructor taking a page title.
     * @param pTitle - Page title
     */
    public ParserPage(String pTitle) {
      super(IncomingRouteWizard.this, "EAI", pTitle, 1, true);
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout())
          .getDefaultDocumentConstraints();
      defcon.getConstraintsForVerticalSpace(2
          * DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);
      DevLabel label = new DevLabel("Route Parser");
      label.setFont("defaultFont", 18);
      add(label, defcon.getConstraintsForOnRight(DocumentConstraints.size(14,
          0, 14, 0)));
      defcon.nextRow();
      // Only components of type EAIParser can be chosen here.
      ComponentFilter filter = new ComponentTypeFilter(EAIParser.class);
      String view = "byTree";
      mParserSelector = new ComponentSelectorPanel(IncomingRouteWizard.this.getProjectModel(), filter,
          view);
      add(mParserSelector, defcon.getConstraintsForOnRight(DocumentConstraints
          .size(16, 0, 16, 0)));
      setFirstField(mParserSelector);
    }

    /**
     * For validation/advancement, just set the selected parser.
     */
    public boolean validatePage(boolean pFinish) {
      ConfigurationState cs = IncomingRouteWizard.this.mConfigStateSaver.getConfigurationState();
      cs.setScope("global");
      ComponentTreeObject selected = mParserSelector
          .getSelectedComponentTreeObject();
      // If nothing is selected, any earlier parser value is kept, and the page still returns true.
      if (selected != null && selected.getPathname() != null) {
        String parserPath = selected.getPathname();
        cs.setProperty("parser", new ConfigurationRef(parserPath));
      }
      return true;
    }
  }
}
