package atg.ui.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

/**
 * An action of the console's menus and tool bars, known by an id. Its
 * display name is the id's ".text" entry in the console's UI bundle, or
 * the id itself when the bundle has none.
 */
public abstract class DevAction extends AbstractAction {
  /** The bundle of the action names. */
  public static final String RESOURCE_BUNDLE = "atg.ui.common.UIResources";

  /**
   * @param pId the id of the action, also its action command
   */
  public DevAction(String pId) {
    // With no ".text" entry the id itself is the name, so an action always has a label.
    super(getText(pId + ".text", pId));
    mId = pId;
    putValue(ACTION_COMMAND_KEY, pId);
    // A tooltip is set only when the bundle has a ".tooltip" entry.
    String tip = getText(pId + ".tooltip", null);
    if (tip != null)
      putValue(SHORT_DESCRIPTION, tip);
  }

  /** Returns the id of the action. */
  public String getId() {
    return mId;
  }

  /** Returns the bundle entry, or the default if there is none. */
  static String getText(String pKey, String pDefault) {
    try {
      // getBundle also throws MissingResourceException when the bundle itself is absent, so the
      // default is returned then too.
      return ResourceBundle.getBundle(RESOURCE_BUNDLE).getString(pKey);
    }
    catch (MissingResourceException exc) {
      return pDefault;
    }
  }

  private String mId;
}
