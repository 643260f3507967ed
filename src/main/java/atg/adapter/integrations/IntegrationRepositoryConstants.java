/*
 * Loads the localized message strings of the integration repository from one resource bundle,
 * using the licensed default locale. Each public constant is resolved through getStringResource
 * when the class is initialized. If any key cannot be found, the MissingResourceException escapes
 * from static initialization and the class fails to load, so no constant from it can be used.
 * Static fields initialize in textual order, so sServerResources has to stay above the constants
 * that read it.
 */
package atg.adapter.integrations;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class holds all our constants
 */
public class IntegrationRepositoryConstants {
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationRepositoryConstants.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Static constants
  //-------------------------------------
  // Get resource bundles for the ServerResources class
  static ResourceBundle sServerResources = ResourceBundle.getBundle("atg.adapter.integrations.IntegrationRepositoryServerResources", LangLicense.getLicensedDefault());

  // localized message strings loaded from the resource bundle
  public static final String NO_REMOTE_ITEM = getStringResource("noRemoteItem", sServerResources);
  /**
   * Each constant holds the bundle text for its key, fixed once at class initialization; a key
   * missing from the bundle makes the whole class fail to initialize rather than leaving this one
   * constant empty.
   */
  public static final String ITEM_DESCRIPTOR_DONT_MATCH = getStringResource("itemDescriptorDontMatch", sServerResources);
  public static final String STARTUP_COMPLETE = getStringResource("startupComplete", sServerResources);
  public static final String DELETE_OLD_ITEMS = getStringResource("deleteOldItems", sServerResources);
  public static final String DELETE_INVALID_ITEMS = getStringResource("deleteInvalidItems", sServerResources);
  public static final String LOCAL_NOT_MUTABLE = getStringResource("localNotMutable", sServerResources);
  public static final String NULL_TRANSACTION_MANAGER = getStringResource("nullTransactionManager", sServerResources);
  public static final String CANT_READ_CONFIG = getStringResource("cantReadConfig", sServerResources);
  public static final String MISSING_VIEW = getStringResource("missingView", sServerResources);
  public static final String NULL_ADD_COMMAND = getStringResource("nullAddCommand", sServerResources);
  public static final String NULL_UPDATE_COMMAND = getStringResource("nullUpdateCommand", sServerResources);
  public static final String NULL_REMOVE_COMMAND = getStringResource("nullRemoveCommand", sServerResources);
  public static final String WRONG_ITEM_CLASS_TYPE = getStringResource("wrongItemClassType", sServerResources);
  public static final String MISSING_EXTERNAL_ID = getStringResource("missingExternalId", sServerResources);
  public static final String EXTERNAL_ID_PROPERTY_WAS_NULL = getStringResource("externalIdPropertyWasNull", sServerResources);
  public static final String GET_COMMAND_RETURNED_NULL = getStringResource("getCommandReturnedNull", sServerResources);
  public static final String ERROR_MISSING_FILE_NAME = getStringResource("errorMissingFileName", sServerResources);
  public static final String PARSING_FILE = getStringResource("parsingFile", sServerResources);
  public static final String PARSED_CONFIGURATION = getStringResource("parsedConfiguration", sServerResources);
  /**
   * Resolved the same way as the other constants, from the key pBufNull.
   */
  public static final String PBUF_NULL = getStringResource("pBufNull", sServerResources);
  public static final String MESSAGE_PORT_NOT_SET = getStringResource("messagePortNotSet", sServerResources);
  public static final String ERROR_INVALID_ITEM_DESCRIPTOR_REFERENCED = getStringResource("errorInvalidItemDescriptorReferenced", sServerResources);
  public static final String REMOTE_ID_DOESNT_MATCH_LOCAL = getStringResource("remoteIdDoesntMatchLocal", sServerResources);
  public static final String EXTERNAL_ID_DOESNT_MATCH = getStringResource("externalIdDoesntMatch", sServerResources);
  public static final String INVALID_ITEM_FOR_UPDATE = getStringResource("invalidItemForUpdate", sServerResources);
  public static final String NULL_QUERY_COMMAND = getStringResource("nullQueryCommand", sServerResources);
  public static final String CANT_RECEIVE_EVENT = getStringResource("cantReceiveEvent", sServerResources);
  public static final String MISSING_ITEM_DESC = getStringResource("missingItemDesc", sServerResources);
  public static final String CANT_SEND_MSG = getStringResource("cantSendMsg", sServerResources);
  public static final String SEND_MSG_NOT_ALLOWED = getStringResource("sendMsgNotAllowed", sServerResources);
  public static final String INVALID_DERIVED_PROP = getStringResource("invalidDerivedProp", sServerResources);
  public static final String INVALID_REFERENCED_PROP = getStringResource("invalidReferencedProp", sServerResources);
  public static final String NO_PARENT_PROP = getStringResource("noParentProp", sServerResources);
  public static final String NO_PARENT_ITEMS = getStringResource("noParentItems", sServerResources);
  public static final String NEED_REPOSITORY_ITEM = getStringResource("needRepositoryItem", sServerResources);
  /**
   * New messages follow the same pattern: add the key to the bundle and a constant here, below
   * sServerResources.
   */
  public static final String NEED_INTEG_ITEM = getStringResource("needIntegItem", sServerResources);
  
  
  /**
   * Get the localized string associated with the given resource name.
   */
  public static String getStringResource(String pResourceName, ResourceBundle pBundle) throws MissingResourceException {
    // The lookup and the null check share one try, so any MissingResourceException, whether thrown
    // by getString or built here, passes through the same catch and is printed before it
    // propagates.
    try {
      String ret =  pBundle.getString(pResourceName);
      // For a missing key ResourceBundle.getString throws rather than returning null, so the usual
      // failure path is the catch below.
      if (ret == null){
	String str = "ERROR: Unable to load resource "+ pResourceName;
	System.err.println(str);
	throw new MissingResourceException(str,
					   "atg.integrations.tibco.TibcoConstants",
					   pResourceName);
      }
      return(ret);
    }  catch (MissingResourceException exc) {
      // The key name goes to standard error before the exception is rethrown, so it is visible
      // even when the failure surfaces only as a class-initialization error.
      System.err.println("ERROR: Unable to load resource "+ pResourceName+": "+exc);
      throw exc;
    }
  }

}
