package atg.vfs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the texts of the messages of this package, from the bundle
 * atg.vfs.VFSResources.
 */
public class VFSConstants {
  public static String CLASS_VERSION = "$Id$";

  /** The name of the bundle */
  public static final String RESOURCE_BUNDLE_NAME = "atg.vfs.VFSResources";

  static ResourceBundle sBundle;

  /**
   * Returns the text of the key pKey; the key itself if the bundle has no
   * such entry.
   */
  public static String getStringResource (String pKey) {
    try {
      // Loaded lazily; if loading fails the field stays null and the next call tries again.
      if (sBundle == null)
        sBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
      return sBundle.getString(pKey);
    }
    catch (MissingResourceException e) {
      // A missing bundle and a missing key both give back the key itself.
      return pKey;
    }
  }
}
