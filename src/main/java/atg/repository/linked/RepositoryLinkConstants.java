package atg.repository.linked;

import atg.core.util.ResourceUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Constants for <code>atg.repository.linked</code> package
 */
public class RepositoryLinkConstants
{ 
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/repository/linked/RepositoryLinkConstants.java#2 $$Change: 878943 $";

  /**
   * Returns a string from this package's resource bundle with the given name
   * @param pName the key into the resource bundle
   **/
  public static String getStringResource(String pName)
    throws MissingResourceException
  {
    // Failures are logged to standard error before being rethrown, because these lookups also run
    // from static initializers where an exception may only appear as an
    // ExceptionInInitializerError.
    try {
      String ret = ResourceUtils.getMsgResource(
          pName,
          RESOURCE_BUNDLE_NAME,
          sResourceBundle);
      // A null result is treated as missing and reported the same way as an absent key.
      if (ret == null) {
        String errorMessage = "ERROR: Unable to load resource " + pName;
        System.err.println(errorMessage);
        throw new MissingResourceException(
            errorMessage,
            "atg.repository.linked.RepositoryLinkConstants",
            pName);
      }
      return ret;
    } catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + pName + ": " + exc);
      throw exc;
    }
  }

  /**
  * Returns an int from this package's resource bundle with the given name
  * @param pName the key into the resource bundle
  **/
  public static int getIntResource(String pName)
    throws MissingResourceException
  {
    String sval = ResourceUtils.getUserMsgResource(pName, RESOURCE_BUNDLE_NAME, sResourceBundle);
    // Throws NumberFormatException if the resource text is not a decimal integer.
    return Integer.valueOf(sval).intValue();
  }

  /** Resource bundle name */
  public static final String RESOURCE_BUNDLE_NAME = 
    "atg.repository.linked.LinkedRepositoryResources";

  /** resource bundle of this package */
  private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(
          RESOURCE_BUNDLE_NAME,
          Locale.getDefault());
      
  /** Localized message for user no linked repository property descriptor attribute */
  public static final String NO_LINKED_DESCRIPTOR_ATTRIBUTE =
      getStringResource("noLinkedRepositoryPropertyDescriptorAttribute");

  /** Localized message for user invalid local unique id*/
  public static final String INVALID_LOCAL_UNIQUE_ID =
    getStringResource("invalidLocalUniqueId");

  /** Localized message for property item descriptor*/
  public static final String NO_PROPERTY_ITEM_DESCRIPTOR =
    getStringResource("noPropertyItemDescriptor");
          
  /** Localized message for multiple linked items*/
  public static final String MULTI_LINKED_UNIQUE_IDS =
    getStringResource("multipleLinkedUniqueIds");

  /** Type name of the linked property descriptor */
  public static final String TYPE_NAME = "repositoryLink";

  /** Name of the attribute that defines the local unique id property */
  public static final String UNIQUE_ID_PROPERTY_LOCAL = "uniqueIdPropertyLocal";

  /** Name of the attribute that defines the remote unique id property */
  public static final String UNIQUE_ID_PROPERTY_REMOTE = "uniqueIdPropertyRemote";

  }
