package atg.dms.patchbay;

import atg.service.dynamo.LangLicense;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the Patch Bay, loaded from atg.dms.patchbay.Resources.
 */
class Constants
{
  /**
   * Static initialisers run in textual order, so this bundle must stay declared above the
   * constants that read from it. It is loaded once, for the licensed default locale.
   */
  static ResourceBundle sResources = ResourceBundle.getBundle("atg.dms.patchbay.Resources",
                                                              LangLicense.getLicensedDefault());

  /**
   * Each message is read while the class initialises. If one key is absent, loading fails with
   * ExceptionInInitializerError, and any later use of Constants gets NoClassDefFoundError.
   */
  public static final String CANT_CREATE_CONSUMER = getStringResource("CANT_CREATE_CONSUMER");
  public static final String CANT_START_CONNECTION = getStringResource("CANT_START_CONNECTION");
  public static final String ERROR_RECEIVING_MESSAGE = getStringResource("ERROR_RECEIVING_MESSAGE");
  public static final String GET_SESSION_NO_TRANSACTION = getStringResource("GET_SESSION_NO_TRANSACTION");
  public static final String LIMBO_BAD_PROP_TYPE = getStringResource("LIMBO_BAD_PROP_TYPE");
  public static final String LIMBO_ERR_CLASS_MISMATCH = getStringResource("LIMBO_ERR_CLASS_MISMATCH");
  public static final String LIMBO_ERR_ID_CREATE = getStringResource("LIMBO_ERR_ID_CREATE");
  public static final String LIMBO_ERR_ID_QUERY = getStringResource("LIMBO_ERR_ID_QUERY");
  public static final String LIMBO_ERR_LIMBOING_MSG = getStringResource("LIMBO_ERR_LIMBOING_MSG");
  public static final String LIMBO_ERR_MSG_DESERIALIZE = getStringResource("LIMBO_ERR_MSG_DESERIALIZE");
  public static final String LIMBO_ERR_MSG_QUERY = getStringResource("LIMBO_ERR_MSG_QUERY");
  public static final String LIMBO_ERR_MSG_SERIALIZE = getStringResource("LIMBO_ERR_MSG_SERIALIZE");
  public static final String LIMBO_ERR_NON_SERIALIZABLE_DEST = getStringResource("LIMBO_ERR_NON_SERIALIZABLE_DEST");
  public static final String LIMBO_ERR_STARTUP_FAILURE = getStringResource("LIMBO_ERR_STARTUP_FAILURE");
  public static final String LIMBO_ERR_TYPE_MESSAGE = getStringResource("LIMBO_ERR_TYPE_MESSAGE");
  public static final String NO_SUCH_OUTPUT_PORT = getStringResource("NO_SUCH_OUTPUT_PORT");
  public static final String QUEUE_CONNECTION_JMS_EXCEPTION = getStringResource("QUEUE_CONNECTION_JMS_EXCEPTION");
  public static final String QUEUE_CONNECTION_NAMING_EXCEPTION = getStringResource("QUEUE_CONNECTION_NAMING_EXCEPTION");
  public static final String QUEUE_CONNECTION_NOT_DEFINED = getStringResource("QUEUE_CONNECTION_NOT_DEFINED");
  public static final String QUEUE_CONNECTION_NOT_FACTORY = getStringResource("QUEUE_CONNECTION_NOT_FACTORY");
  public static final String QUEUE_CONNECTION_NOT_FOUND = getStringResource("QUEUE_CONNECTION_NOT_FOUND");
  public static final String QUEUE_SESSION_NO_FACTORY = getStringResource("QUEUE_SESSION_NO_FACTORY");
  public static final String SESSION_CANT_END_TRANSACTION = getStringResource("SESSION_CANT_END_TRANSACTION");
  public static final String SESSION_TRANSACTION_EXCEPTION = getStringResource("SESSION_TRANSACTION_EXCEPTION");
  public static final String TOPIC_CONNECTION_JMS_EXCEPTION = getStringResource("TOPIC_CONNECTION_JMS_EXCEPTION");
  public static final String TOPIC_CONNECTION_NAMING_EXCEPTION = getStringResource("TOPIC_CONNECTION_NAMING_EXCEPTION");
  public static final String TOPIC_CONNECTION_NOT_DEFINED = getStringResource("TOPIC_CONNECTION_NOT_DEFINED");
  public static final String TOPIC_CONNECTION_NOT_FACTORY = getStringResource("TOPIC_CONNECTION_NOT_FACTORY");
  public static final String TOPIC_CONNECTION_NOT_FOUND = getStringResource("TOPIC_CONNECTION_NOT_FOUND");
  public static final String TOPIC_SESSION_NO_FACTORY = getStringResource("TOPIC_SESSION_NO_FACTORY");
  public static final String UNABLE_TO_CLOSE_CONSUMER = getStringResource("UNABLE_TO_CLOSE_CONSUMER");
  public static final String XA_QUEUE_CONNECTION_JMS_EXCEPTION = getStringResource("XA_QUEUE_CONNECTION_JMS_EXCEPTION");
  public static final String XA_QUEUE_CONNECTION_NAMING_EXCEPTION = getStringResource("XA_QUEUE_CONNECTION_NAMING_EXCEPTION");
  public static final String XA_QUEUE_CONNECTION_NOT_DEFINED = getStringResource("XA_QUEUE_CONNECTION_NOT_DEFINED");
  public static final String XA_QUEUE_CONNECTION_NOT_FACTORY = getStringResource("XA_QUEUE_CONNECTION_NOT_FACTORY");
  public static final String XA_QUEUE_CONNECTION_NOT_FOUND = getStringResource("XA_QUEUE_CONNECTION_NOT_FOUND");
  public static final String XA_TOPIC_CONNECTION_JMS_EXCEPTION = getStringResource("XA_TOPIC_CONNECTION_JMS_EXCEPTION");
  public static final String XA_TOPIC_CONNECTION_NAMING_EXCEPTION = getStringResource("XA_TOPIC_CONNECTION_NAMING_EXCEPTION");
  public static final String XA_TOPIC_CONNECTION_NOT_DEFINED = getStringResource("XA_TOPIC_CONNECTION_NOT_DEFINED");
  public static final String XA_TOPIC_CONNECTION_NOT_FACTORY = getStringResource("XA_TOPIC_CONNECTION_NOT_FACTORY");
  public static final String XA_TOPIC_CONNECTION_NOT_FOUND = getStringResource("XA_TOPIC_CONNECTION_NOT_FOUND");
  /**
   * These are MessageFormat patterns filled positionally by their callers. For example,
   * NO_SUCH_COMPONENT gets the component name and then the definition file name.
   */
  public static final String CANT_PARSE_DEFINITION_FILE = getStringResource("CANT_PARSE_DEFINITION_FILE");
  public static final String NO_SUCH_COMPONENT = getStringResource("NO_SUCH_COMPONENT");
  public static final String NOT_A_MESSAGE_SOURCE = getStringResource("NOT_A_MESSAGE_SOURCE");
  public static final String NOT_A_MESSAGE_SINK = getStringResource("NOT_A_MESSAGE_SINK");
  public static final String NO_SUCH_PROVIDER = getStringResource("NO_SUCH_PROVIDER");
  /**
   * Filled with the destination name, the provider name and the exception text, in that order.
   */
  public static final String CANT_FIND_DESTINATION = getStringResource("CANT_FIND_DESTINATION");
  public static final String NO_SUCH_FAILURE_PORT = getStringResource("NO_SUCH_FAILURE_PORT");
  /**
   * Filled with the message id, sink name, port name, attempt number and exception text, as
   * arguments 0 to 4.
   */
  public static final String REDELIVERY_FAILED = getStringResource("REDELIVERY_FAILED");

  /**
   * Returns the resource of the given name; a missing one is reported on
   * stderr, as it surfaces inside class initialisation.
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    try {
      return sResources.getString(pResourceName);
    }
    catch (MissingResourceException exc) {
      // Printing the key before rethrowing keeps it visible even when the exception only surfaces
      // wrapped in a class initialisation error.
      System.err.println("ERROR: Unable to load resource " + pResourceName + ": " + exc);
      throw exc;
    }
  }
}
