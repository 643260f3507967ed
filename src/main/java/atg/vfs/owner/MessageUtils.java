package atg.vfs.owner;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the texts of the messages of the owner cache, from the bundle
 * atg.vfs.owner.Resources, formatted with their arguments.
 */
class MessageUtils {
  public static String CLASS_VERSION = "$Id$";

  static final String RESOURCE_BUNDLE_NAME = "atg.vfs.owner.Resources";

  static ResourceBundle sBundle;

  /**
   * Returns the text of pKey with {0}, {1}, ... replaced by pArgs; the key
   * itself if the bundle has no such entry.
   */
  static String getResourceString (String pKey, Object... pArgs) {
    String text;
    try {
      // The bundle is loaded on first use and then kept.
      if (sBundle == null)
        sBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
      text = sBundle.getString(pKey);
    }
    catch (MissingResourceException e) {
      // A missing bundle and a missing key both give back the key itself.
      return pKey;
    }
    // Without arguments the text is returned as is, so MessageFormat quoting such as single quotes
    // is not applied.
    return (pArgs == null || pArgs.length == 0) ? text : MessageFormat.format(text, pArgs);
  }
}
