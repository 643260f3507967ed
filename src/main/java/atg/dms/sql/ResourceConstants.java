package atg.dms.sql;

import atg.service.dynamo.LangLicense;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of the SQL JMS provider, loaded from atg.dms.sql.Resources.
 */
class ResourceConstants
{
  /**
   * Loaded once, when the class initializes, for the licensed default locale. A missing bundle
   * makes the class fail to initialize, and so does a missing key in the lookups below; every key
   * listed here must exist in each localized bundle.
   */
  static ResourceBundle sResources = ResourceBundle.getBundle("atg.dms.sql.Resources",
                                                              LangLicense.getLicensedDefault());

  static final String ALREADY_EXISTS = sResources.getString("ALREADY_EXISTS");
  static final String BODY_END = sResources.getString("BODY_END");
  static final String BODY_WRITE_ONLY = sResources.getString("BODY_WRITE_ONLY");
  static final String CANNOT_DELETE_TOPIC = sResources.getString("CANNOT_DELETE_TOPIC");
  static final String CLOSED_MSG_CONSUMER = sResources.getString("CLOSED_MSG_CONSUMER");
  static final String CLOSED_MSG_PRODUCER = sResources.getString("CLOSED_MSG_PRODUCER");
  static final String CLOSED_SESSION = sResources.getString("CLOSED_SESSION");
  static final String CLOSED_CONNECTION = sResources.getString("CLOSED_CONNECTION");
  static final String DOES_NOT_EXIST = sResources.getString("DOES_NOT_EXIST");
  static final String ERROR_CLOSING_TOPIC_CON = sResources.getString("ERROR_CLOSING_TOPIC_CON");
  static final String FAILED_CONSUMER_ACTIVATION = sResources.getString("FAILED_CONSUMER_ACTIVATION");
  static final String FAILED_CONSUMER_DEACTIVATION = sResources.getString("FAILED_CONSUMER_DEACTIVATION");
  static final String FAILED_MSG_DESERIALIZATION = sResources.getString("FAILED_MSG_DESERIALIZATION");
  static final String FAILED_MSG_ID_GEN = sResources.getString("FAILED_MSG_ID_GEN");
  static final String FAILED_MSG_SERIALIZATION = sResources.getString("FAILED_MSG_SERIALIZATION");
  static final String FAILED_PUBLISH = sResources.getString("FAILED_PUBLISH");
  static final String FAILED_RECEIVER_CREATION = sResources.getString("FAILED_RECEIVER_CREATION");
  static final String FAILED_SUBSCRIBER_CREATION = sResources.getString("FAILED_SUBSCRIBER_CREATION");
  static final String ILLEGAL_CONVERSION = sResources.getString("ILLEGAL_CONVERSION");
  static final String ILLEGAL_MSG_ID = sResources.getString("ILLEGAL_MSG_ID");
  static final String INVALID_BODY_DATATYPE = sResources.getString("INVALID_BODY_DATATYPE");
  static final String INVALID_DATATYPE = sResources.getString("INVALID_DATATYPE");
  static final String INVALID_OBJECT_MSG_INIT_CLASS = sResources.getString("INVALID_OBJECT_MSG_INIT_CLASS");
  static final String MSG_READ_ONLY = sResources.getString("MSG_READ_ONLY");
  static final String NO_SUCH_DESTINATION_ID = sResources.getString("NO_SUCH_DESTINATION_ID");
  static final String NO_SUCH_DESTINATION_NAME = sResources.getString("NO_SUCH_DESTINATION_NAME");
  static final String NOT_SQL_DESTINATION = sResources.getString("NOT_SQL_DESTINATION");
  static final String NULL_MSG = sResources.getString("NULL_MSG");

  /** Fills the {0}, {1}... of a message with the arguments */
  static String fillInArgs(String pMessage, Object[] pArgs)
  {
    // Standard MessageFormat rules apply: a message "{0} does not exist" with { "orders" } gives
    // "orders does not exist". A single quote in the bundle text starts a quoted section, so a
    // literal apostrophe must be written twice.
    return MessageFormat.format(pMessage, pArgs);
  }
}
