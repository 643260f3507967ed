package atg.nucleus;

import atg.service.dynamo.LangLicense;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the messages of this package in the Nucleus resource bundle.
 */
class Messages {
  static final String BUNDLE_NAME = "atg.nucleus.NucleusResources";

  private Messages() {
  }

  /** Returns the message of the key, or "!key!" if it is missing. */
  static String getString(String pKey) {
    try {
      // The bundle is looked up on every call, relying on ResourceBundle's own cache.
      return ResourceBundle.getBundle(BUNDLE_NAME, LangLicense.getLicensedDefault()).getString(pKey);
    }
    catch (MissingResourceException exc) {
      // Also covers a missing bundle. For example, key "foo" gives "!foo!", so a missing message
      // shows up instead of throwing.
      return '!' + pKey + '!';
    }
  }
}
