package atg.eai.framework.ui;

import atg.eai.framework.routing.EAIIncomingRoute;
import atg.eai.framework.routing.EAIOutgoingRoute;
import atg.nucleus.Nucleus;
import atg.ui.common.DevButton;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentSelectorPanel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Does the console's part for the route wizards: starts Nucleus over a
 * config path, opens the inbound or outbound route wizard in a window on
 * the components of that Nucleus, and saves the route it builds into the
 * last layer of the config path (and adds it to /atg/eai/RoutingManager).
 *
 * <pre>RouteWizardExample configPath incoming|outgoing /route/Name [value...]</pre>
 *
 * Given values, it fills the pages in their order and finishes by itself:
 * the route name, then for each page a component name ("a,b" for the maps
 * and filters, "-" for none).
 */
public class RouteWizardExample {
  /**
   * Fills each page of the wizard with its value and moves on; finishes on
   * the last page and returns the route saved (null if it was not).
   */
  public static ComponentTreeObject fill(RouteWizard pWizard, String[] pValues) throws Exception {
    List<DefaultWizardPage> pages = pWizard.getPages();
    // Stops when either the pages or the values run out; with fewer values than pages the wizard
    // stays open and this returns null.
    for (int i = 0; i < pages.size() && i < pValues.length; i++) {
      // "-" leaves the page as it is but still moves past it.
      if (!"-".equals(pValues[i]))
        fillPage(pages.get(i), pValues[i]);
      // The last page is finished rather than advanced, so its saved route is returned.
      if (i == pages.size() - 1)
        return pWizard.finish();
      // A false from next means the page rejected its values; going on would fill the wrong page.
      if (!pWizard.next())
        throw new IllegalStateException("Page " + pages.get(i).getTitle() + " did not validate");
    }
    return null;
  }

  /** Types the value into the page's field, or selects its components (pressing "add" for lists). */
  static void fillPage(Container pPage, String pValue) {
    ComponentSelectorPanel selector = null;
    DevButton add = null;
    for (Component c : pPage.getComponents()) {
      // Fields inside a scroll pane are reached through the viewport's view, not the pane.
      if (c instanceof JScrollPane)
        c = ((JScrollPane)c).getViewport().getView();
      if (c instanceof DevTextField)
        ((DevTextField)c).setText(pValue);
      else if (c instanceof ComponentSelectorPanel)
        selector = (ComponentSelectorPanel)c;
      else if (c instanceof DevButton && "add".equals(((DevButton)c).getText()))
        add = (DevButton)c;
    }
    // Pages without a selector take the value as typed text only.
    if (selector == null)
      return;
    // Each comma-separated name is selected and then added: "a, b" selects "a", then "b". On a
    // page with no "add" button only the last selection remains.
    for (String path : pValue.split(",")) {
      selector.selectComponent(path.trim());
      if (add != null)
        add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }
  }

  public static void main(String[] pArgs) throws Exception {
    // Checked before Nucleus starts, so bad arguments exit with 1 without starting anything.
    if (pArgs.length < 3 || !pArgs[1].matches("incoming|outgoing")) {
      System.err.println("Usage: RouteWizardExample configPath incoming|outgoing /route/Name [value...]");
      System.exit(1);
    }
    Nucleus nucleus = Nucleus.startNucleus(new String[] { pArgs[0] });
    boolean incoming = pArgs[1].equals("incoming");
    RouteWizard wizard = incoming ? new IncomingRouteWizard() : new OutgoingRouteWizard();
    // The values are the arguments after the route name: five arguments give two values.
    String[] values = new String[pArgs.length - 3];
    System.arraycopy(pArgs, 3, values, 0, values.length);
    // The wizard is built and shown on the event dispatch thread, and this waits until that is
    // done.
    SwingUtilities.invokeAndWait(() -> {
      wizard.initialize(new ProjectModel(nucleus), incoming ? EAIIncomingRoute.class : EAIOutgoingRoute.class, pArgs[2]);
      JFrame frame = new JFrame(wizard.getTitle());
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(wizard);
      frame.pack();
      UIUtilities.positionDialog(frame);
      frame.setVisible(true);
      // The JVM ends when the wizard finishes, after printing the saved path, or when it is
      // cancelled.
      wizard.addPropertyChangeListener("finished", e -> {
        System.out.println("Saved route " + ((ComponentTreeObject)e.getNewValue()).getPathname());
        System.exit(0);
      });
      wizard.addPropertyChangeListener("cancelled", e -> System.exit(0));
    });
    if (values.length > 0) {
      // Filling also runs on the event dispatch thread, after the window is shown; any failure
      // prints its trace and exits with 1.
      SwingUtilities.invokeAndWait(() -> {
        try {
          fill(wizard, values);
        }
        catch (Exception exc) {
          exc.printStackTrace();
          System.exit(1);
        }
      });
    }
  }
}
