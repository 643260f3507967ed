package atg.userdirectory;

import atg.core.util.ResourceUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * These are the constants shared throughout the UserDirectorySpider component
 * module.
 **/

public class UserDirectorySpiderConstants {
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/UserDirectorySpiderConstants.java#2 $$Change: 878943 $";

  /**
   * The name of the class that contains the resources, including the
   * default resources.
   **/

  public static final String RESOURCE_BUNDLE_NAME =
    "atg.userdirectory.UserDirectorySpiderResources";

  /**
   * The bundle is loaded in the JVM's default locale when the class initializes. A missing bundle
   * makes the class fail to load.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle (
    RESOURCE_BUNDLE_NAME, Locale.getDefault());



  //---------------------------------------------------------------
  /**
   * Fetches the given resource string from the resource bundle.
   *
   * @param pResourceName The name of the resource to fetch.
   * @return The text of the resource desired.
   */
  public static String getStringResource (String pResourceName)
    throws MissingResourceException
  {
    // call resource util in core to fetch string resource
    try {
      String ret = ResourceUtils.getMsgResource (pResourceName,
                                                 RESOURCE_BUNDLE_NAME,
                                                 sResourceBundle);
      // A null lookup result is turned into a MissingResourceException. The exception names the
      // missing key so callers can report it.
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println (str);

        throw (new MissingResourceException (str,
                                             "atg.commerce.pricing.Constants",
                                             pResourceName));
      }
      return ret;
    } catch (MissingResourceException exc) {
      String str = "ERROR: Unable to load resource " + pResourceName +
        ": " + exc;

      System.err.println (str);
      throw (exc);
    }
  }

  /**
   * Fetches the given resource from the resource bundle as an int.
   *
   * @param pResourceName The name of the resource to fetch.
   * @return The integer value of the resource desired.
   */
  public static int getIntResource (String pResourceName)
    throws MissingResourceException
  {
    String sval = ResourceUtils.getUserMsgResource (pResourceName, RESOURCE_BUNDLE_NAME, sResourceBundle);

    // A value that is not an integer throws NumberFormatException, not MissingResourceException.
    return Integer.valueOf (sval).intValue ();
  }

  //-------------------------------------------------------------
  // UserDirectorySpider components.



  public static final String USER_DIRECTORY_SPIDER_JOB_NAME =
    getStringResource ("userDirectorySpiderJobName");

  public static final String USER_DIRECTORY_SPIDER_JOB_DESCRIPTION =
    getStringResource ("userDirectorySpiderJobDescription");
}
