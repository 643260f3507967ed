/*
 * Defines string constants shared by the EAI framework: transport names, the DMS port names and
 * JMS types that EAIEventSender uses when it sends envelopes, a default route name, an HTTP
 * encoding value and parameter keys.
 */
package atg.eai.framework;

//--------------------------------------------------------------------------

/**
 * The collection of constants necessary to accompany the EAI infrastructure
 */
public abstract class EAIConstants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIConstants.java#2 $$Change: 878943 $";

  //----------------------------------------
  // CONSTANTS
  //----------------------------------------
  public static final String TRANSPORT_HTTP = "HTTP";
  public static final String TRANSPORT_JMS = "JMS";
  public static final String TRANSPORT_EJB = "EJB";
  public static final String TRANSPORT_FILE = "FILE";
  public static final String TRANSPORT_UNKNOWN = "UNKNOWN";

  /**
   * EAIEventSender passes the same name to both createObjectMessage and sendMessage, so each
   * message is created for the port it is sent on.
   */
  public final static String IN_PORT_NAME  = "Incoming";
  public final static String OUT_PORT_NAME = "Outgoing";

  /**
   * These are default JMS types: for an incoming envelope, EAIEventSender replaces IN_MSG_TYPE
   * with the incoming route's own JMS type when that route defines one, while outgoing envelopes
   * always carry OUT_MSG_TYPE.
   */
  public final static String IN_MSG_TYPE  = "atg.eai.IncomingMessage";
  public final static String OUT_MSG_TYPE = "atg.eai.OutgoingMessage";

  public final static String DEFAULT_ROUTE = "default_route";

  public final static String HTTP_ENCODING = "application/xxx-urlencoded";

  public final static String PARAM_MESSAGE = "message";

  public final static String PARAM_REPOSITORY_ITEM = "item";
  public final static String PARAM_REPOSITORY_ITEM_TYPE = "itemType";
  public final static String PARAM_REPOSITORY_ID = "repositoryId";
  public final static String PARAM_REPOSITORY = "repository";

  public final static String PARAM_ROUTE = "route";

  public final static String PARAM_MATCH_PROPERTY = "matchProperty";
  public final static String PARAM_MATCH_PROPERTIES = "matchProperties";
  public final static String PARAM_JNDI_REF = "jndi";

  public final static String PARAM_METHOD_NAME = "method";
  public final static String PARAM_METHOD_ARGS = "arguments";

  
} // end of class
