package atg.versionmanager.messaging;

import atg.dms.patchbay.MessageSourceContext;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.versionmanager.exceptions.VersionException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

/**
 * <p> A class which does not generate messages of its own, but instead
 *     takes messages it receives and forwards them onto the appropriate ports
 * based on message type. The property <code>messageTypes</code>
 * defines those messages supported by this class, and their destination
 * message port names.
 *
 * <p>Elements on the left side of the "=" are the types of messages accepted
 * by the class, while elements on the right side of the "=" are the
 * whitespace separated names of the ports each message type is forwarded to.
 * Each time a message is received, it is forwarded to the corresponding
 * ports specified in the property:
 * <blockquote>
 * <code>messageTypes=<br>
 * &nbsp;&nbsp;&nbsp;atg.versionmanager.messaging.Checkout=AllBroadcast <br>
 * &nbsp;&nbsp;&nbsp;atg.versionmanager.messaging.Checkin=AllBroadcast <br>
</code>
 * </blockquote>
*/
public class MessageForwardFilter
  extends SourceSinkTemplate
{
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/MessageForwardFilter.java#2 $$Change: 878943 $";

  //-------------------------------------
  //  Default constants
  //-------------------------------------
  static public final String DEFAULT_MESSAGE_SOURCE_NAME = "MessageForwardFilter";

  //-------------------------------------
  //  Properties
  //-------------------------------------
  // property: MessageTypes
  private Properties m_messageTypes;

  /**
   * Returns the raw Properties; the parsed port lists live in messageTypesToPorts.
   */
  public Properties getMessageTypes() { return m_messageTypes; }

  private HashMap m_messageTypesToPorts;

  /**
   * Null until setMessageTypes has run.
   */
  public HashMap getMessageTypesToPorts() { return m_messageTypesToPorts; }

  public void setMessageTypes(Properties messageTypes)
  {
    // The port table is rebuilt from scratch, so earlier mappings do not survive a new setting.
    m_messageTypes = messageTypes;

    m_messageTypesToPorts = new HashMap();

    // Build up hash table of messages to ports
    Enumeration names = messageTypes.propertyNames();
    String name = null;

    // propertyNames also includes names from the Properties defaults.
    while (names.hasMoreElements())
    {
      name = (String) names.nextElement();
      String ports = messageTypes.getProperty(name);
      // For example "AllBroadcast Local" becomes the list [AllBroadcast, Local]; a blank value
      // gives an empty list, which drops the message silently.
      List portList = stringToList(ports);

      m_messageTypesToPorts.put(name, portList);
    }
  }

  // property: MessageSourceName
  private String m_messageSourceName = DEFAULT_MESSAGE_SOURCE_NAME;
  public void setMessageSourceName(String messageSourceName) { m_messageSourceName = messageSourceName; }
  public String getMessageSourceName() { return m_messageSourceName; }

  //-------------------------------------
  // property: messageSourceContext
  private MessageSourceContext m_messageSourceContext;
  public void setMessageSourceContext(MessageSourceContext messageSourceContext) { m_messageSourceContext = messageSourceContext; }
  public MessageSourceContext getMessageSourceContext() { return m_messageSourceContext; }

  //-------------------------------------
  // property: MessageIdGenerator
  private IdGenerator m_messageIdGenerator;

  /**
   * Set the id generator to use to generate message ids.
   */
  public void setMessageIdGenerator (IdGenerator messageIdGenerator) {
    m_messageIdGenerator = messageIdGenerator;
  }

  /**
   * Get the id generator used to generate message ids.
   */
  public IdGenerator getMessageIdGenerator () {
    return m_messageIdGenerator;
  }

  //-------------------------------------
  private String m_messageIdSpaceName;

  /**
   * Set message id space name
   */
  public void setMessageIdSpaceName(String messageIdSpaceName)
  {
    m_messageIdSpaceName = messageIdSpaceName;
  }

  /**
   * Get message id space name
   */
  public String getMessageIdSpaceName()
  {
    return m_messageIdSpaceName;
  }

  //-------------------------------------
  // property: AllowMessageSending
  boolean m_allowMessageSending = false;
  public void setAllowMessageSending(boolean allowMessageSending) {
    m_allowMessageSending = allowMessageSending;
  }
  public boolean allowMessageSending() {
    return m_allowMessageSending;
  }

  //-------------------------------------
  //  Implementation MessageSource methods
  //-------------------------------------
  public void startMessageSource() {

    if (isLoggingDebug())
      logDebug("You can now start sending messages");

    // Inherited sendMessage checks this flag before it sends anything.
    m_allowMessageSending = true;
  }

  //-------------------------------------
  public void stopMessageSource() {
    m_allowMessageSending = false;
  }

  //-------------------------------------
  //  Implementation MessageSink methods
  //-------------------------------------
  /**
   * Forwards the received message to the ports configured for its JMS type.
   */
  public void receiveMessage (String portName, Message message)
    throws JMSException
    {
      if (isLoggingDebug()) {
        logDebug("Just got a message in MessageForwardFilter on: " + portName);
      }
      try
      {
        // The cast throws ClassCastException for non-object messages, which the catch below does
        // not handle.
        ObjectMessage oMessage = (ObjectMessage)message;
        String messageType = message.getJMSType();

        if (isLoggingDebug()) {
          logDebug("Message type = " + messageType);
        }

        // Get the forwarding table for the appropriate message type
        List ports = (List)getMessageTypesToPorts().get(messageType);

        // Die quietly if the message is not in table
        if (ports == null)
        {
          if (isLoggingDebug()) {
            logDebug("Did not find a part for message of type " + messageType);
          }

          // Unmapped types are dropped, with only a debug log.
          return;
        }

        // Give the message to be forwarded a new source and id
        VMMessage vmMessage = getUpdatedMessage(oMessage);

        // Send the message to each port
        Iterator portI = ports.iterator();

        while (portI.hasNext())
        {
          String port = (String) portI.next();

          // A JMSException on one port ends the loop, so later ports get nothing.
          sendMessage(vmMessage, port);
        }
      }
      catch (VersionException c)
      {
        if (isLoggingError())
          logError(c);
        return;
      }
    } // end of method

  //-------------------------------------
  /**
   * Utility method: updates the source and id of the wrapped message.
   * @param objectMessage - the <code>ObjectMessage</code> of type <code>VMMessage</code>
   * @return the updated <code>VMMessage</code>
   */
  protected VMMessage getUpdatedMessage(ObjectMessage objectMessage)
    throws VersionException, JMSException
    {
    // The payload must be a VMMessage, or the cast fails.
    VMMessage message = (VMMessage)objectMessage.getObject();

    // Update the message source and id
    message.setSource(getMessageSourceName());
    // Unlike MessageSender, the previous source and ID are not saved into the original fields.
    message.setID(getNextMessageID());

    return message;
  }

  //-------------------------------------
  /**
   * <p> Returns the next message id. Uses the message id generator
   * injected in if available. Returns a String
   */
  public String getNextMessageID() {

    IdGenerator idGen = getMessageIdGenerator();
    String space = getMessageIdSpaceName();

    // With no generator configured, messages go out with a null ID.
    if(idGen == null)
      return null;

    try
    {
      return idGen.generateStringId(space);
    }
    catch(IdGeneratorException ie)
    {
      if(isLoggingError())
        logError(ie);
      // A generator failure is logged and also yields a null ID rather than stopping the send.
      return null;
    }
  }

  //-------------------------------------
  /**
   * Private utility method to transform String of the form:
   * &nbsp;&nbsp;&nbsp;portname1 rotname2 portname3 ...
   * into a list of individual tokens
   *
   * @param str - String to parse
   * @return List of subsrings
   */
  private List stringToList(String str)
  {
    // Splits on the default whitespace set (space, tab, newline, carriage return, form feed), so
    // runs of whitespace give no empty tokens.
    StringTokenizer st = new StringTokenizer(str);
    List l = new ArrayList();
    while (st.hasMoreTokens())
    {
      l.add(st.nextToken());
    }
    return l;
  }

} // end of class
