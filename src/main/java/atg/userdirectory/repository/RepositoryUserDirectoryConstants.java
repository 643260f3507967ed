/*
 * Holds the constants shared by the repository user directory classes and loads its message
 * strings from a resource bundle once, while the class initializes. The bundle is opened into
 * sResourceBundle with the default locale, and each message constant below is then filled by
 * calling getStringResource with a bundle key. A key that cannot be resolved throws out of that
 * static initializer, so the class fails to initialize instead of holding a null message. The two
 * getStringResource forms log failures to standard error and rethrow them, while getIntResource
 * parses a bundle value as an int without that handling.
 */
package atg.userdirectory.repository;

import atg.core.util.ResourceUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class represents a collection of static constants which are used in
 * the RepositoryUserDirectory implementation classes.  These constants
 * were collected and isolated to facilitate maintenance and ensure a
 * consistent look and feel in exception and log messages.  Message
 * strings are loaded from a resource bundle.
 *
 **/
public class RepositoryUserDirectoryConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryUserDirectoryConstants.java#2 $$Change: 878943 $";

  /**
   * Integer codes, 0 through 3, one for each kind of directory object whose primary key is
   * handled; the four values are distinct, so any one of them identifies a single kind.
   */
  public static final int PRIMARY_KEY_TYPE_USER   = 0;
  public static final int PRIMARY_KEY_TYPE_ORGANIZATION  = 1;
  public static final int PRIMARY_KEY_TYPE_ROLE   = 2;
  public static final int PRIMARY_KEY_TYPE_ROLE_FOLDER    = 3;

  // ---------------------------------------------------------------------
  // Name of the folder holding profile group roles.
  // ---------------------------------------------------------------------

  public static final String PROFILE_GROUP_FOLDER_NAME = "Profile Group Folder";


  // ---------------------------------------------------------------------
  // Give the user directory a name, as well as other strings used
  // within error messages and external exception processing.
  // ---------------------------------------------------------------------

  public static final String USER_DIRECTORY_NAME = "RepositoryUserDirectory";
  public static final String USER_DISPLAY_STRING = "user";
  public static final String FOLDER_DISPLAY_STRING = "folder";
  public static final String ORGANIZATION_DISPLAY_STRING = "organization";
  public static final String ROLE_DISPLAY_STRING = "role";
  public static final String PROFILE_GROUP_ROLE_DISPLAY_STRING = 
    "profile group role";
  public static final String GROUP_ROLE_IDENTIFIER = "__grouprole";
  public static final String ROOT_ORGANIZATION_NAME = "root";
  public static final String ROOT_ROLEFOLDER_NAME = "rootFolder";
  public static final String PATH_SEPARATOR = "/";


  // ---------------------------------------------------------------------
  // Strings which are used for resource identification
  // ---------------------------------------------------------------------

  public static final String RESOURCE_BUNDLE_NAME =
    "atg.userdirectory.repository.RepositoryUserDirectoryResources";
  /**
   * Static initializers run in textual order, and every message constant below calls
   * getStringResource, which reads this field, so this declaration has to stay above them.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle (RESOURCE_BUNDLE_NAME, Locale.getDefault());

  // General strings used as function argument error messages
  // Exceptions
  public static final String USER_NO_RELATIVE_ROLES = getStringResource
    ("userNoRelativeRoles");
  /**
   * Each message constant is resolved when the class loads; adding one whose key is absent from
   * the bundle stops class initialization with an error.
   */
  public static final String NO_FUNCTION_NAME = getStringResource
    ("noFunctionName");
  public static final String CREATE_ROLE_FAIL = getStringResource
    ("createRoleFail");
  public static final String GROUP_ROLE_NOT_MUTABLE = getStringResource
    ("groupRoleNotMutable");
  public static final String GROUP_FOLDER_NOT_MUTABLE = getStringResource
    ("groupFolderNotMutable");
  public static final String NO_ROLE_RELATIVE_ROLES = getStringResource
    ("noRoleRelativeRoles");
  public static final String ROLE_NOT_ASSIGNABLE = getStringResource
    ("roleNotAssignable");
  public static final String ROLE_IN_MULTIPLE_FOLDERS = getStringResource
    ("roleInMutlipleFolders");
  public static final String ROLE_NAME_CONTAINS_SEPARATOR = getStringResource
    ("roleNameContainsSeparator");
  public static final String NO_FOLDER_NAME = getStringResource
    ("noFolderName");
  public static final String NO_SUCH_VIEW = getStringResource
    ("noSuchView");
  public static final String REMOVE_CHILD_FAIL = getStringResource
    ("removeChildFail");
  public static final String CANNOT_ADD_ROOT_AS_CHILD = getStringResource
    ("cannotAddRootAsChild");
  public static final String CANNOT_ADD_CIRCULAR_REFERENCE = getStringResource
    ("cannotAddCircularReference");
  public static final String CANNOT_REMOVE_FROM_ROOT_ORG = getStringResource
    ("cannotRemoveFromRootOrg");
  public static final String ROOT_ORG_KEY_CHANGE = getStringResource
    ("rootOrgKeyChange");
  public static final String REPOSITORY_NOT_MUTABLE = getStringResource
    ("repositoryNotMutable");
  public static final String LOGIN_PROPERTY_NOT_UNIQUE = getStringResource
    ("loginPropertyNotUnique");
  public static final String PROPERTY_NOT_SET = getStringResource
    ("propertyNotSet");
  public static final String ENTITY_NOT_DETACHED_FROM_PARENT = 
    getStringResource ("entityNotDetachedFromParent");

  // Manager level strings
  public static final String ORGANIZATION_NOT_ORGANIZATION_IMPL =
    getStringResource
    ("orgNotOrganizationImpl");
  public static final String NO_ORGANIZATION = getStringResource
    ("noOrganization");
  public static final String USER_NOT_USER_IMPL =
    getStringResource
    ("userNotUserImpl");
  public static final String NO_USER = getStringResource
    ("noUser");

  
  // ---------------------------------------------------------------------
  // These methods are used to retrieve strings with exception handling
  // and parameter replacement
  // ---------------------------------------------------------------------

  public static String getStringResource (String pResourceName)
    throws MissingResourceException
  {
    try
      {
        // The bundle name is passed along with the loaded bundle; a null result is handled below
        // exactly like a missing key.
        String ret = ResourceUtils.getMsgResource 
          (pResourceName,
           RESOURCE_BUNDLE_NAME, sResourceBundle);
        // Turning a null lookup into MissingResourceException means callers, and the static
        // constants above, never receive a null message.
        if (ret == null)
          {
            String str = "ERROR: Unable to load resource " + pResourceName;
            System.err.println (str);
            throw new MissingResourceException
              (str, RESOURCE_BUNDLE_NAME, pResourceName);
          }
        return ret;
      }
    catch (MissingResourceException exc)
      {
        // This catches both the exception thrown just above and any raised by the lookup itself,
        // logs the key with the cause, and rethrows the same exception object unchanged.
        System.err.println ("ERROR: Unable to load resource " + 
                            pResourceName + ": " + exc);
        throw exc;
      }
  }

  /**
   * Works like the one-argument form, but pArgs go to the lookup for parameter replacement in the
   * message text; the null check and the logging on failure are the same.
   */
  public static String getStringResource (String pResourceName, Object[]
                                          pArgs)
    throws MissingResourceException
  {
    try
      {
        String ret = ResourceUtils.getMsgResource 
          (pResourceName, RESOURCE_BUNDLE_NAME,
           sResourceBundle, pArgs);
        if (ret == null)
          {
            String str = "ERROR: Unable to load resource " + pResourceName;
            System.err.println (str);
            throw new MissingResourceException
              (str, RESOURCE_BUNDLE_NAME, pResourceName);
          }
        return ret;
      }
    catch (MissingResourceException exc)
      {
        System.err.println ("ERROR: Unable to load resource " + 
                            pResourceName + ": " + exc);
        throw exc;
      }
  }

  /**
   * Unlike the string lookups, this method neither checks for null nor logs, and it uses
   * getUserMsgResource instead of getMsgResource.
   */
  public static int getIntResource (String pResourceName)
    throws MissingResourceException
  {
    String sval = ResourceUtils.getUserMsgResource (pResourceName, RESOURCE_BUNDLE_NAME, sResourceBundle);
    // A bundle value of "42" returns 42; a value that is null or not a decimal integer makes
    // Integer.valueOf throw NumberFormatException, which is not caught here and is not a
    // MissingResourceException.
    return (Integer.valueOf (sval)).intValue ();
  }

}
