package atg.service.jdbc;

import atg.core.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains a set of static values, which are used to describe the
 * elements of the Resources.properties file, which contains the string values
 * for resource messages and exceptions.
 **/
public class ResourceConstants
{
  //---------------------------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------------------------

  /** Class version string **/
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/ResourceConstants.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Resource bundle name for this class **/
  static String sBundleName = "atg.service.jdbc.Resources";

  //-------------------------------------
  /** Static fields which contain the ResourceBundle for this class **/
  static ResourceBundle sBundle = null;

  //---------------------------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------------------------

  // Errors
  public static final String USING_CLOSED_CONNECTION = getStringResource("USING_CLOSED_CONNECTION");
  /**
   * All of these constants are loaded when the class is initialized; one missing key fails
   * initialization of the whole class.
   */
  public static final String NO_DRIVER_CLASS = getStringResource("NO_DRIVER_CLASS");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String POOL_FAILED_INITIALIZATION = getStringResource("POOL_FAILED_INITIALIZATION");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String JNDI_DS_LOOKUP_FAILED = getStringResource("JNDI_DS_LOOKUP_FAILED");

  // XA rejects these methods
  public static final String USE_GETCONNECTION = getStringResource("USE_GETCONNECTION");
  /**
   * Message used when XA rejects a direct close.
   */
  public static final String USE_CONNECTIONCLOSE = getStringResource("USE_CONNECTIONCLOSE");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String NO_TRANSACTION_FOR_CONNECTION = getStringResource("NO_TRANSACTION_FOR_CONNECTION");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String FAILED_TO_FIND_TRANSACTION = getStringResource("FAILED_TO_FIND_TRANSACTION");
  /**
   * Thrown by PooledMonitoredConnection for local transaction calls while it is enlisted.
   */
  public static final String USE_JTA = getStringResource("USE_JTA");

  // Warnings
  public static final String SW_NULL_DS = getStringResource("SW_NULL_DS");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String SW_NULL_DATASOURCES = getStringResource("SW_NULL_DATASOURCES");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String SW_DS_NOT_FOUND = getStringResource("SW_DS_NOT_FOUND");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String C_T_MISMATCH = getStringResource("C_T_MISMATCH");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String RECLAIM_ERROR = getStringResource("RECLAIM_ERROR");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String MISSING_CLOSE = getStringResource("MISSING_CLOSE");
  /**
   * Loaded from the same bundle as the other constants.
   */
  public static final String PASSWORD_SET_IN_FILE = getStringResource("PASSWORD_SET_IN_FILE");


  /**
   * returns a string value for the given resource from the bundle referenced
   * by sBundleName.
   **/
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    // Called from static initializers, so a failure here stops the class from loading.
    try {
      // The bundle is loaded lazily and without locking; a racing load only assigns the same
      // bundle again.
      if ( sBundle == null )
        sBundle = ResourceUtils.getBundle(sBundleName);
      // The bundle name is passed along with the bundle.
      return ResourceUtils.getMsgResource(pResourceName, sBundleName, sBundle);
    } catch (MissingResourceException exc) {
      // Printed first because an exception thrown during class initialization is easily lost.
      System.err.println("ERROR: Unable to load resource " + sBundleName + "->" + pResourceName + ": " + exc);
      // Rethrown so that a missing message is not replaced by a default value.
      throw exc;
    }
  }


  /**
   * Replaces place holders in a text string resource loaded via getStringResource
   * with the resulting text.  Place holders are like "{0}", "{1}", ...
   * "{n}" in the text string.
   *
   * @param pMessage message template as described above.
   * @param pMessageArgs array of objects, to be embedded in <code>pMessage</code>. Null is ok.
   *
   * @return text string where the <code>pMessageArgs</code> array elements have been
   * embedded in place of their place holder <code>pMessage</code>.
   **/
  public static String fillInArgs(String pMessage, Object[] pMessageArgs) {
    // MessageFormat rules apply: for example "x {0}" with {"a"} gives "x a". A single quote in the
    // pattern must be doubled to appear.
    return(MessageFormat.format(pMessage, pMessageArgs));
  }
}
