/*
 * Loads the patch bay editor's user-visible text (labels, titles, explanations, prompts and
 * confirmation messages) from the resource bundle "atg.dms.patchbay.editor.Resources" and exposes
 * each entry as a static final String. Every constant is filled by calling getStringResource
 * during static initialization, in declaration order, after sResources has been assigned. A key
 * missing from the bundle is logged to System.err and the MissingResourceException is rethrown.
 * Because that exception is unchecked, it aborts class initialization as an
 * ExceptionInInitializerError, and later uses of the class then fail with NoClassDefFoundError.
 * getIntResource reads an entry through the same path and parses it as an int.
 */
package atg.dms.patchbay.editor;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Package-private holder that the editor's other classes read text from. All its constants are
 * resolved together on first use of the class, so one bad key makes every constant unavailable,
 * not just the one affected.
 */
class Constants
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/Constants.java#2 $$Change: 878943 $";

  /** Resources for configuring entities */
  static ResourceBundle sResources =
  ResourceBundle.getBundle("atg.dms.patchbay.editor.Resources",
                           LangLicense.getLicensedDefault());

  /**
   * Constants are initialized in textual order, and getStringResource reads sResources. That field
   * is declared above, so it is assigned first. If a constant were moved above the sResources
   * declaration, it would call getString on a null bundle, and the resulting NullPointerException
   * is not caught by getStringResource's handler.
   */
  public final static String USAGE = getStringResource("USAGE");
  /**
   * Each key passed in is spelled exactly like the field name, so adding a constant means adding
   * an entry with that same key to the bundle for every locale it may resolve to. Otherwise class
   * initialization fails.
   */
  public final static String FILE = getStringResource("FILE");
  public final static String SAVE = getStringResource("SAVE");
  public final static String EXIT = getStringResource("EXIT");
  public final static String CONFIRM_EXIT_NO_SAVE = getStringResource("CONFIRM_EXIT_NO_SAVE");
  public final static String CONFIRM_EXIT_NO_SAVE_TITLE = getStringResource("CONFIRM_EXIT_NO_SAVE_TITLE");
  /**
   * Even this value is read from the bundle rather than written here, so changing it means editing
   * the bundle entry, not this class.
   */
  public final static String DTD_URL = getStringResource("DTD_URL");
  public final static String NULL_DEFINITION_FILE = getStringResource("NULL_DEFINITION_FILE");
  public final static String CANT_READ_DEFINITION_FILE = getStringResource("CANT_READ_DEFINITION_FILE");
  public final static String CANT_PARSE_DEFINITION_FILE = getStringResource("CANT_PARSE_DEFINITION_FILE");
  public final static String CANT_FIND_DEFINITION_FILE = getStringResource("CANT_FIND_DEFINITION_FILE");
  public final static String MESSAGING_SYSTEM = getStringResource("MESSAGING_SYSTEM");
  public final static String LOCAL_JMS = getStringResource("LOCAL_JMS");
  public final static String EDITOR_TITLE = getStringResource("EDITOR_TITLE");
  public final static String EDITOR_EXPLANATION = getStringResource("EDITOR_EXPLANATION");
  public final static String LOCAL_JMS_TITLE = getStringResource("LOCAL_JMS_TITLE");
  public final static String LOCAL_JMS_EXPLANATION = getStringResource("LOCAL_JMS_EXPLANATION");
  public final static String CARD_NONE = getStringResource("CARD_NONE");

  /**
   * Generic column or field captions, separate from the more specific PROPERTY_NAME_* labels
   * defined for each entity further down.
   */
  public final static String PROPERTY_NAME = getStringResource("PROPERTY_NAME");
  public final static String PROPERTY_VALUE = getStringResource("PROPERTY_VALUE");

  // Local JMS Topics
  public final static String REMOVE = getStringResource("REMOVE");
  public final static String EDIT = getStringResource("EDIT");
  public final static String LOCAL_JMS_TOPICS = getStringResource("LOCAL_JMS_TOPICS");
  public final static String LOCAL_JMS_TOPICS_TITLE = getStringResource("LOCAL_JMS_TOPICS_TITLE");
  public final static String LOCAL_JMS_TOPICS_EXPLANATION = getStringResource("LOCAL_JMS_TOPICS_EXPLANATION");

  // Local JMS Topic
  public final static String LOCAL_JMS_TOPIC_TITLE = getStringResource("LOCAL_JMS_TOPIC_TITLE");
  public final static String LOCAL_JMS_TOPIC_EXPLANATION = getStringResource("LOCAL_JMS_TOPIC_EXPLANATION");
  /**
   * Removal prompts come in pairs, a message and a _TITLE key, and both entries must exist in the
   * bundle for initialization to succeed.
   */
  public final static String CONFIRM_REMOVE_LOCAL_JMS_TOPIC = getStringResource("CONFIRM_REMOVE_LOCAL_JMS_TOPIC");
  public final static String CONFIRM_REMOVE_LOCAL_JMS_TOPIC_TITLE = getStringResource("CONFIRM_REMOVE_LOCAL_JMS_TOPIC_TITLE");

  // Edit local JMS Topic
  public final static String EDIT_LOCAL_JMS_TOPIC_TITLE = getStringResource("EDIT_LOCAL_JMS_TOPIC_TITLE");
  public final static String EDIT_LOCAL_JMS_TOPIC_INSTRUCTIONS = getStringResource("EDIT_LOCAL_JMS_TOPIC_INSTRUCTIONS");
  /**
   * PROPERTY_NAME_* constants hold only the displayed caption for a property, read from the bundle
   * like every other constant here.
   */
  public final static String PROPERTY_NAME_JNDI_PREFIX = getStringResource("PROPERTY_NAME_JNDI_PREFIX");
  public final static String PROPERTY_NAME_TOPIC_NAME = getStringResource("PROPERTY_NAME_TOPIC_NAME");

  // Edit local JMS
  public final static String EDIT_LOCAL_JMS_TITLE = getStringResource("EDIT_LOCAL_JMS_TITLE");
  public final static String EDIT_LOCAL_JMS_INSTRUCTIONS = getStringResource("EDIT_LOCAL_JMS_INSTRUCTIONS");

  // Buttons
  public final static String OK = getStringResource("OK");
  public final static String CANCEL = getStringResource("CANCEL");
  public final static String ADD_TOPIC = getStringResource("ADD_TOPIC");

  // Local JMS Queues
  public final static String LOCAL_JMS_QUEUES = getStringResource("LOCAL_JMS_QUEUES");
  public final static String LOCAL_JMS_QUEUES_TITLE = getStringResource("LOCAL_JMS_QUEUES_TITLE");
  public final static String LOCAL_JMS_QUEUES_EXPLANATION = getStringResource("LOCAL_JMS_QUEUES_EXPLANATION");

  // Local JMS Queue
  public final static String LOCAL_JMS_QUEUE_TITLE = getStringResource("LOCAL_JMS_QUEUE_TITLE");
  public final static String LOCAL_JMS_QUEUE_EXPLANATION = getStringResource("LOCAL_JMS_QUEUE_EXPLANATION");
  public final static String CONFIRM_REMOVE_LOCAL_JMS_QUEUE = getStringResource("CONFIRM_REMOVE_LOCAL_JMS_QUEUE");
  public final static String CONFIRM_REMOVE_LOCAL_JMS_QUEUE_TITLE = getStringResource("CONFIRM_REMOVE_LOCAL_JMS_QUEUE_TITLE");

  // Edit local JMS Queue
  public final static String EDIT_LOCAL_JMS_QUEUE_TITLE = getStringResource("EDIT_LOCAL_JMS_QUEUE_TITLE");
  public final static String EDIT_LOCAL_JMS_QUEUE_INSTRUCTIONS = getStringResource("EDIT_LOCAL_JMS_QUEUE_INSTRUCTIONS");
  public final static String ADD_QUEUE = getStringResource("ADD_QUEUE");
  public final static String PROPERTY_NAME_QUEUE_NAME = getStringResource("PROPERTY_NAME_QUEUE_NAME");

  // Providers
  public final static String PROVIDERS = getStringResource("PROVIDERS");
  public final static String PROVIDERS_TITLE = getStringResource("PROVIDERS_TITLE");
  public final static String PROVIDERS_EXPLANATION = getStringResource("PROVIDERS_EXPLANATION");
  public final static String ADD_PROVIDER = getStringResource("ADD_PROVIDER");

  // Provider
  public final static String PROPERTY_NAME_PROVIDER_NAME = getStringResource("PROPERTY_NAME_PROVIDER_NAME");
  public final static String PROPERTY_NAME_TOPIC_CONNECTION_FACTORY_NAME = getStringResource("PROPERTY_NAME_TOPIC_CONNECTION_FACTORY_NAME");
  public final static String PROPERTY_NAME_QUEUE_CONNECTION_FACTORY_NAME = getStringResource("PROPERTY_NAME_QUEUE_CONNECTION_FACTORY_NAME");
  public final static String PROPERTY_NAME_XA_TOPIC_CONNECTION_FACTORY_NAME = getStringResource("PROPERTY_NAME_XA_TOPIC_CONNECTION_FACTORY_NAME");
  public final static String PROPERTY_NAME_XA_QUEUE_CONNECTION_FACTORY_NAME = getStringResource("PROPERTY_NAME_XA_QUEUE_CONNECTION_FACTORY_NAME");
  public final static String PROPERTY_NAME_SUPPORTS_TRANSACTIONS = getStringResource("PROPERTY_NAME_SUPPORTS_TRANSACTIONS");
  public final static String PROPERTY_NAME_SUPPORTS_XA_TRANSACTIONS = getStringResource("PROPERTY_NAME_SUPPORTS_XA_TRANSACTIONS");
  public final static String PROPERTY_NAME_USERNAME = getStringResource("PROPERTY_NAME_USERNAME");
  public final static String PROPERTY_NAME_PASSWORD = getStringResource("PROPERTY_NAME_PASSWORD");
  public final static String PROPERTY_NAME_CLIENT_ID = getStringResource("PROPERTY_NAME_CLIENT_ID");

  public final static String PROVIDER_TITLE = getStringResource("PROVIDER_TITLE");
  public final static String PROVIDER_EXPLANATION = getStringResource("PROVIDER_EXPLANATION");
  public final static String CONFIRM_REMOVE_PROVIDER = getStringResource("CONFIRM_REMOVE_PROVIDER");
  public final static String CONFIRM_REMOVE_PROVIDER_TITLE = getStringResource("CONFIRM_REMOVE_PROVIDER_TITLE");

  public final static String EDIT_PROVIDER_TITLE = getStringResource("EDIT_PROVIDER_TITLE");
  public final static String EDIT_PROVIDER_INSTRUCTIONS = getStringResource("EDIT_PROVIDER_INSTRUCTIONS");
  /**
   * TRUE and FALSE are localized display text, not Boolean values. Comparing user input against
   * them depends on the bundle's wording for the active locale.
   */
  public final static String TRUE = getStringResource("TRUE");
  public final static String FALSE = getStringResource("FALSE");

  // Message Families
  public final static String ADD_MESSAGE_FAMILY = getStringResource("ADD_MESSAGE_FAMILY");
  public final static String ADD_MESSAGE_TYPE = getStringResource("ADD_MESSAGE_TYPE");
  public final static String PROPERTY_NAME_MESSAGE_FAMILY_NAME = getStringResource("PROPERTY_NAME_MESSAGE_FAMILY_NAME");
  public final static String MESSAGE_FAMILY_TITLE = getStringResource("MESSAGE_FAMILY_TITLE");
  public final static String MESSAGE_FAMILY_EXPLANATION = getStringResource("MESSAGE_FAMILY_EXPLANATION");

  // Message Types
  public final static String PROPERTY_NAME_JMS_TYPE = getStringResource("PROPERTY_NAME_JMS_TYPE");
  public final static String PROPERTY_NAME_MESSAGE_CLASS = getStringResource("PROPERTY_NAME_MESSAGE_CLASS");
  public final static String MESSAGE_TYPE_TITLE = getStringResource("MESSAGE_TYPE_TITLE");
  public final static String MESSAGE_TYPE_EXPLANATION = getStringResource("MESSAGE_TYPE_EXPLANATION");

  // Message Registry
  public final static String MESSAGE_REGISTRY = getStringResource("MESSAGE_REGISTRY");
  public final static String MESSAGE_REGISTRY_TITLE = getStringResource("MESSAGE_REGISTRY_TITLE");
  public final static String MESSAGE_REGISTRY_EXPLANATION = getStringResource("MESSAGE_REGISTRY_EXPLANATION");

  // Edit Message Type
  public final static String EDIT_MESSAGE_TYPE_TITLE = getStringResource("EDIT_MESSAGE_TYPE_TITLE");
  public final static String EDIT_MESSAGE_TYPE_INSTRUCTIONS = getStringResource("EDIT_MESSAGE_TYPE_INSTRUCTIONS");

  // Remove Message Type

  public final static String CONFIRM_REMOVE_MESSAGE_TYPE = getStringResource("CONFIRM_REMOVE_MESSAGE_TYPE");
  public final static String CONFIRM_REMOVE_MESSAGE_TYPE_TITLE = getStringResource("CONFIRM_REMOVE_MESSAGE_TYPE_TITLE");

  // Edit Message Family
  public final static String EDIT_MESSAGE_FAMILY_TITLE = getStringResource("EDIT_MESSAGE_FAMILY_TITLE");
  public final static String EDIT_MESSAGE_FAMILY_INSTRUCTIONS = getStringResource("EDIT_MESSAGE_FAMILY_INSTRUCTIONS");
  public final static String CONFIRM_REMOVE_MESSAGE_FAMILY = getStringResource("CONFIRM_REMOVE_MESSAGE_FAMILY");
  public final static String CONFIRM_REMOVE_MESSAGE_FAMILY_TITLE = getStringResource("CONFIRM_REMOVE_MESSAGE_FAMILY_TITLE");

  // Patch Bay
  public final static String PATCH_BAY = getStringResource("PATCH_BAY");
  public final static String PATCH_BAY_TITLE = getStringResource("PATCH_BAY_TITLE");
  public final static String PATCH_BAY_EXPLANATION = getStringResource("PATCH_BAY_EXPLANATION");
  public final static String ADD_MESSAGE_SOURCE = getStringResource("ADD_MESSAGE_SOURCE");

  // Message Sourcess
  public final static String MESSAGE_SOURCES_TITLE = getStringResource("MESSAGE_SOURCES_TITLE");
  public final static String MESSAGE_SOURCES_EXPLANATION = getStringResource("MESSAGE_SOURCES_EXPLANATION");
  public final static String MESSAGE_SOURCES = getStringResource("MESSAGE_SOURCES");

  // Edit Message Source
  public final static String EDIT_MESSAGE_SOURCE_TITLE = getStringResource("EDIT_MESSAGE_SOURCE_TITLE");
  public final static String EDIT_MESSAGE_SOURCE_INSTRUCTIONS = getStringResource("EDIT_MESSAGE_SOURCE_INSTRUCTIONS");
  /**
   * Caption for the nucleus name property of a message source, in the same bundle-driven way as
   * the other property captions.
   */
  public final static String PROPERTY_NAME_NUCLEUS_NAME = getStringResource("PROPERTY_NAME_NUCLEUS_NAME");

  // Message Source
  public final static String MESSAGE_SOURCE_TITLE = getStringResource("MESSAGE_SOURCE_TITLE");
  public final static String MESSAGE_SOURCE_EXPLANATION = getStringResource("MESSAGE_SOURCE_EXPLANATION");
  public final static String CONFIRM_REMOVE_MESSAGE_SOURCE = getStringResource("CONFIRM_REMOVE_MESSAGE_SOURCE");
  public final static String CONFIRM_REMOVE_MESSAGE_SOURCE_TITLE = getStringResource("CONFIRM_REMOVE_MESSAGE_SOURCE_TITLE");

  // Add Output Port
  public final static String ADD_OUTPUT_PORT = getStringResource("ADD_OUTPUT_PORT");

  // Output Ports
  public final static String OUTPUT_PORTS_TITLE = getStringResource("OUTPUT_PORTS_TITLE");
  public final static String OUTPUT_PORTS_EXPLANATION = getStringResource("OUTPUT_PORTS_EXPLANATION");
  public final static String OUTPUT_PORTS = getStringResource("OUTPUT_PORTS");

  // Edit Output Port
  public final static String EDIT_OUTPUT_PORT_TITLE = getStringResource("EDIT_OUTPUT_PORT_TITLE");
  public final static String EDIT_OUTPUT_PORT_INSTRUCTIONS = getStringResource("EDIT_OUTPUT_PORT_INSTRUCTIONS");
  public final static String PROPERTY_NAME_PORT_NAME = getStringResource("PROPERTY_NAME_PORT_NAME");

  // Output Port
  public final static String OUTPUT_PORT_TITLE = getStringResource("OUTPUT_PORT_TITLE");
  public final static String OUTPUT_PORT_EXPLANATION = getStringResource("OUTPUT_PORT_EXPLANATION");
  public final static String CONFIRM_REMOVE_OUTPUT_PORT = getStringResource("CONFIRM_REMOVE_OUTPUT_PORT");
  public final static String CONFIRM_REMOVE_OUTPUT_PORT_TITLE = getStringResource("CONFIRM_REMOVE_OUTPUT_PORT_TITLE");

  // Add new OutputDestination
  public final static String ADD_OUTPUT_DESTINATION = getStringResource("ADD_OUTPUT_DESTINATION");

  // Edit Output Destination
  public final static String PROPERTY_NAME_DESTINATION_NAME = getStringResource("PROPERTY_NAME_DESTINATION_NAME");
  public final static String PROPERTY_NAME_DESTINATION_TYPE = getStringResource("PROPERTY_NAME_DESTINATION_TYPE");
  /**
   * Priority and delivery-mode captions are plain strings here; getIntResource is the method to
   * use if a numeric entry is ever needed.
   */
  public final static String PROPERTY_NAME_PRIORITY = getStringResource("PROPERTY_NAME_PRIORITY");
  public final static String PROPERTY_NAME_DELIVERY_MODE = getStringResource("PROPERTY_NAME_DELIVERY_MODE");

  // Output Destination
  public final static String OUTPUT_DESTINATION_TITLE = getStringResource("OUTPUT_DESTINATION_TITLE");
  public final static String OUTPUT_DESTINATION_EXPLANATION = getStringResource("OUTPUT_DESTINATION_EXPLANATION");
  public final static String CONFIRM_REMOVE_OUTPUT_DESTINATION = getStringResource("CONFIRM_REMOVE_OUTPUT_DESTINATION");
  public final static String CONFIRM_REMOVE_OUTPUT_DESTINATION_TITLE = getStringResource("CONFIRM_REMOVE_OUTPUT_DESTINATION_TITLE");

  // Edit Output Destination
  public final static String EDIT_OUTPUT_DESTINATION_TITLE = getStringResource("EDIT_OUTPUT_DESTINATION_TITLE");
  public final static String EDIT_OUTPUT_DESTINATION_INSTRUCTIONS = getStringResource("EDIT_OUTPUT_DESTINATION_INSTRUCTIONS");

  // Generic
  public final static String TOPIC = getStringResource("TOPIC");
  public final static String QUEUE = getStringResource("QUEUE");
  /**
   * Display labels for delivery modes, read from the bundle like the TOPIC and QUEUE labels above.
   */
  public final static String PERSISTENT = getStringResource("PERSISTENT");
  public final static String NON_PERSISTENT = getStringResource("NON_PERSISTENT");

  // Add Message Sink
  public final static String ADD_MESSAGE_SINK = getStringResource("ADD_MESSAGE_SINK");

  // Message Sinks
  public final static String MESSAGE_SINKS_TITLE = getStringResource("MESSAGE_SINKS_TITLE");
  public final static String MESSAGE_SINKS_EXPLANATION = getStringResource("MESSAGE_SINKS_EXPLANATION");
  public final static String MESSAGE_SINKS = getStringResource("MESSAGE_SINKS");

  // Edit Message Sink
  public final static String EDIT_MESSAGE_SINK_TITLE = getStringResource("EDIT_MESSAGE_SINK_TITLE");
  public final static String EDIT_MESSAGE_SINK_INSTRUCTIONS = getStringResource("EDIT_MESSAGE_SINK_INSTRUCTIONS");

  // Message Sink
  public final static String MESSAGE_SINK_TITLE = getStringResource("MESSAGE_SINK_TITLE");
  public final static String MESSAGE_SINK_EXPLANATION = getStringResource("MESSAGE_SINK_EXPLANATION");
  public final static String CONFIRM_REMOVE_MESSAGE_SINK = getStringResource("CONFIRM_REMOVE_MESSAGE_SINK");
  public final static String CONFIRM_REMOVE_MESSAGE_SINK_TITLE = getStringResource("CONFIRM_REMOVE_MESSAGE_SINK_TITLE");

  // Add Input Port
  public final static String ADD_INPUT_PORT = getStringResource("ADD_INPUT_PORT");

  // Input Ports
  public final static String INPUT_PORTS_TITLE = getStringResource("INPUT_PORTS_TITLE");
  public final static String INPUT_PORTS_EXPLANATION = getStringResource("INPUT_PORTS_EXPLANATION");
  public final static String INPUT_PORTS = getStringResource("INPUT_PORTS");

  // Edit Input Port
  public final static String EDIT_INPUT_PORT_TITLE = getStringResource("EDIT_INPUT_PORT_TITLE");
  public final static String EDIT_INPUT_PORT_INSTRUCTIONS = getStringResource("EDIT_INPUT_PORT_INSTRUCTIONS");

  // Input Port
  public final static String INPUT_PORT_TITLE = getStringResource("INPUT_PORT_TITLE");
  public final static String INPUT_PORT_EXPLANATION = getStringResource("INPUT_PORT_EXPLANATION");
  public final static String CONFIRM_REMOVE_INPUT_PORT = getStringResource("CONFIRM_REMOVE_INPUT_PORT");
  public final static String CONFIRM_REMOVE_INPUT_PORT_TITLE = getStringResource("CONFIRM_REMOVE_INPUT_PORT_TITLE");

  // Add new InputDestination
  public final static String ADD_INPUT_DESTINATION = getStringResource("ADD_INPUT_DESTINATION");

  // Input Destination
  public final static String INPUT_DESTINATION_TITLE = getStringResource("INPUT_DESTINATION_TITLE");
  public final static String INPUT_DESTINATION_EXPLANATION = getStringResource("INPUT_DESTINATION_EXPLANATION");
  public final static String CONFIRM_REMOVE_INPUT_DESTINATION = getStringResource("CONFIRM_REMOVE_INPUT_DESTINATION");
  public final static String CONFIRM_REMOVE_INPUT_DESTINATION_TITLE = getStringResource("CONFIRM_REMOVE_INPUT_DESTINATION_TITLE");

  // Edit Input Destination
  public final static String EDIT_INPUT_DESTINATION_TITLE = getStringResource("EDIT_INPUT_DESTINATION_TITLE");
  public final static String EDIT_INPUT_DESTINATION_INSTRUCTIONS = getStringResource("EDIT_INPUT_DESTINATION_INSTRUCTIONS");
  public final static String PROPERTY_NAME_DURABLE_SUBSCRIBER_NAME = getStringResource("PROPERTY_NAME_DURABLE_SUBSCRIBER_NAME");
  /**
   * Captions for the input-destination edit form. As everywhere in this class, a missing key stops
   * the whole class from initializing, not just this form.
   */
  public final static String PROPERTY_NAME_MESSAGE_SELECTOR = getStringResource("PROPERTY_NAME_MESSAGE_SELECTOR");
  public final static String PROPERTY_NAME_NO_LOCAL = getStringResource("PROPERTY_NAME_NO_LOCAL");

  // Add new MessageFilter
  public final static String ADD_MESSAGE_FILTER = getStringResource("ADD_MESSAGE_FILTER");

  // Message Filters
  public final static String MESSAGE_FILTERS_TITLE = getStringResource("MESSAGE_FILTERS_TITLE");
  public final static String MESSAGE_FILTERS_EXPLANATION = getStringResource("MESSAGE_FILTERS_EXPLANATION");
  public final static String MESSAGE_FILTERS = getStringResource("MESSAGE_FILTERS");

  // Edit Message Filter
  public final static String EDIT_MESSAGE_FILTER_TITLE = getStringResource("EDIT_MESSAGE_FILTER_TITLE");
  public final static String EDIT_MESSAGE_FILTER_INSTRUCTIONS = getStringResource("EDIT_MESSAGE_FILTER_INSTRUCTIONS");

  // Message Filter
  public final static String MESSAGE_FILTER_TITLE = getStringResource("MESSAGE_FILTER_TITLE");
  public final static String MESSAGE_FILTER_EXPLANATION = getStringResource("MESSAGE_FILTER_EXPLANATION");
  public final static String CONFIRM_REMOVE_MESSAGE_FILTER = getStringResource("CONFIRM_REMOVE_MESSAGE_FILTER");
  public final static String CONFIRM_REMOVE_MESSAGE_FILTER_TITLE = getStringResource("CONFIRM_REMOVE_MESSAGE_FILTER_TITLE");

  // Generic
  public final static String DEFAULT = getStringResource("DEFAULT");

  /**
   * Returns the bundle text for pResourceName using the locale chosen when sResources was built.
   * Every constant above is initialized through here at class-load time. A missing key is logged
   * to System.err and then rethrown, so both the log line and the exception name the key. A null
   * pResourceName or a non-String bundle value raises an exception type that the handler below
   * does not catch, so it passes through without the log line.
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {

    // The try covers both the lookup and the explicit null branch, so any MissingResourceException
    // raised inside it reaches the single handler below.
    try {
      // ResourceBundle.getString searches this bundle and then its parent chain. If no bundle in
      // the chain has the key, it throws MissingResourceException, which is caught below.
      String ret = sResources.getString(pResourceName);
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        throw new MissingResourceException(str,
                                           "atg.dms.patchbay.editor.Constants",
                                           pResourceName
          );
      }
      // On success the bundle's string is returned as is, with no trimming or formatting, so any
      // placeholders in it stay for callers to fill.
      return ret;
    } catch (MissingResourceException exc) {
      // Logs before rethrowing, because during static initialization the exception reaches callers
      // wrapped in ExceptionInInitializerError. The stderr line is then the quickest place to see
      // which key failed.
      System.err.println("ERROR: Unable to load resource " + pResourceName
                         + ": "
                         + exc
        );
      // Rethrows the same exception object, so callers keep its class-name and key fields for
      // their own handling.
      throw exc;
    }
  }

  /**
   * Reads an entry through getStringResource and converts it to an int. It therefore shares that
   * method's logging and its MissingResourceException on a missing key. Non-numeric text throws
   * NumberFormatException, which this method does not declare or catch.
   */
  public static int getIntResource(String pResourceName)
    throws MissingResourceException
  {

    // A missing key propagates from here as MissingResourceException after getStringResource has
    // logged it, so there is no default value.
    String sval = getStringResource(pResourceName);
    // Integer.valueOf parses decimal text and the Integer result is auto-unboxed to int. For
    // example, "42" gives 42 and "-7" gives -7, while " 42" (with a leading space), "4.2" or
    // "2147483648" (one past Integer.MAX_VALUE) each throw NumberFormatException.
    return Integer.valueOf(sval);
  }
}
