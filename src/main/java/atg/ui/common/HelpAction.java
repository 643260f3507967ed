package atg.ui.common;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Opens a help page in the desktop's browser. The page's address is the
 * URL entry of the console's UI bundle; when no browser can be started,
 * the address is shown in a message instead.
 */
public class HelpAction extends DevAction {
  /**
   * @param pUrlKey the bundle entry holding the page's address
   * @param pId the id of the action (its name is the id's ".text" entry)
   */
  public HelpAction(String pUrlKey, String pId) {
    super(pId);
    mUrlKey = pUrlKey;
  }

  /** Returns the address of the help page, or null if the bundle has none. */
  public String getHelpURL() {
    return getText(mUrlKey, null);
  }

  public void actionPerformed(ActionEvent pEvent) {
    String url = getHelpURL();
    // Messages are placed over the component that fired the action. Without one, JOptionPane uses
    // its default frame.
    Component parent = (pEvent != null && pEvent.getSource() instanceof Component) ?
      (Component)pEvent.getSource() : null;
    if (url == null) {
      JOptionPane.showMessageDialog(parent, getText("help.unavailable", "No help page is configured."));
      return;
    }
    try {
      // Browsing is tried only where the desktop supports it. Otherwise the address is shown.
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch (Exception exc) {
      // fall through to showing the address
    }
    // This is reached when there is no browser support, or when building the URI or starting the
    // browser threw.
    JOptionPane.showMessageDialog(parent, url);
  }

  private String mUrlKey;
}
