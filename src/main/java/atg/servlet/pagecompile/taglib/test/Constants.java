package atg.servlet.pagecompile.taglib.test;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the test tags, from the bundle
 * atg.servlet.pagecompile.taglib.test.Resources.
 */
class Constants
{
  /**
   * Loaded once when the class initializes. A missing bundle makes getBundle throw, and the class
   * then fails to initialize.
   */
  static ResourceBundle sResources =
    ResourceBundle.getBundle("atg.servlet.pagecompile.taglib.test.Resources");

  /**
   * Returns the message of a key.
   * @exception MissingResourceException if the bundle has no such key
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    return sResources.getString(pResourceName);
  }
}
