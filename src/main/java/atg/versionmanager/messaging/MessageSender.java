package atg.versionmanager.messaging;

import atg.dms.patchbay.MessageSourceContext;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;

import javax.jms.JMSException;

/**
 * <p>This component handles sending Messages to output ports. It provides one public method:
 * <ul>
 * <li>sendMessage.</li>
 * </ul>
 * The sendMessage method should be called by another component to send a
 * <code>VMMessage</code> via an output port of the bean's
 * parent Patchbay.
 * <p>The sendMessage method uses the <code>getMessageSourceName</code>
 * method to obtain the sender name for the
 * following properties within the sent message:<br>
 * <blockquote>
 * <code> messageSource <br>
 *</code>
 * </blockquote>
 * The <code>id</code> of the message is assigned
 * the next available value from the specified <code>MessageIdGenerator</code>
 * service bean.<br>
 * The specified <code>MessageSourceContext</code> service is used to send the
 * <code>VMMessage</code> using the specified <code>portName</code>
 * property.
 * <p>The server must notify this message sender that message handling is started. This
 * component will not send messages prior to notification from the server.
 * <p>This component implements the MessageSource interface describing methods for
 * starting and stopping the event of message sending.
 */
public class MessageSender
  extends SourceSinkTemplate
{
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/MessageSender.java#2 $$Change: 878943 $";

  //-------------------------------------
  //  Default constants
  //-------------------------------------
  static public final String DEFAULT_MESSAGE_SOURCE_NAME = "MessageSender";

  //-------------------------------------
  //  Properties
  //-------------------------------------
  // property: PortName
  private String m_portName;
  public void setPortName(String portName) { m_portName = portName; }
  public String getPortName() { return m_portName; }

  //-------------------------------------
  // property: MessageSourceName
  private String m_messageSourceName = DEFAULT_MESSAGE_SOURCE_NAME;
  public void setMessageSourceName(String messageSourceName) { m_messageSourceName = messageSourceName; }
  public String getMessageSourceName() { return m_messageSourceName; }

  //-------------------------------------
  // property: MessageSourceContext
  private MessageSourceContext m_messageSourceContext;
  public void setMessageSourceContext(MessageSourceContext pMessageSourceContext) { m_messageSourceContext = pMessageSourceContext; }
  public MessageSourceContext getMessageSourceContext() { return m_messageSourceContext; }

  //-------------------------------------
  // property: AllowMessageSending
  private boolean m_allowMessageSending = false;
  public void setAllowMessageSending(boolean allowMessageSending) { m_allowMessageSending = allowMessageSending; }
  public boolean allowMessageSending() { return m_allowMessageSending; }

  //-------------------------------------
  // property: MessageIdGenerator
  private IdGenerator m_messageIdGenerator;
  public void setMessageIdGenerator (IdGenerator pMessageIdGenerator) { m_messageIdGenerator = pMessageIdGenerator; }
  public IdGenerator getMessageIdGenerator () { return m_messageIdGenerator; }

  //-------------------------------------
  // property: MessageIdSpaceName
  private String m_messageIdSpaceName;
  public void setMessageIdSpaceName(String pMessageIdSpaceName) { m_messageIdSpaceName = pMessageIdSpaceName; }
  public String getMessageIdSpaceName() { return m_messageIdSpaceName; }


  //-------------------------------------
  //  Implementation MessageSource methods
  //-------------------------------------
  public void startMessageSource() {

    if (isLoggingDebug())
      logDebug("You can now start sending messages");

    m_allowMessageSending = true;
  }

  //-------------------------------------
  public void stopMessageSource() {
    m_allowMessageSending = false;
  }

  //-------------------------------------
  /**
   * Sends a message over the configured port.
   * @param message - the VMMessage to be sent
   * @throws JMSException
   */
  public void sendMessage(VMMessage message)
    throws JMSException
  {
    // Preserve the original sender and id.
    if (message instanceof AbstractVMMessage) {
      // Only AbstractVMMessage has setters for the original fields; other VMMessage types lose
      // their prior source and ID.
      AbstractVMMessage vmMessage = (AbstractVMMessage) message;
      // This must run before the next two lines overwrite the source and ID.
      vmMessage.setOriginalSource(message.getSource());
      vmMessage.setOriginalID(message.getID());
    }

    // Update the message source and id
    message.setSource(getMessageSourceName());
    // May be null when no generator is set or generation fails.
    message.setID(getNextMessageId());

    // Goes through the inherited send, which waits once and may drop the message if sending is
    // still not allowed.
    sendMessage(message, getPortName());
  }

  //-------------------------------------
  /**
   * <p> Returns the next message id. Uses the message id generator
   * injected in if available. Returns a String
   */
  public String getNextMessageId()
  {
    IdGenerator idGen = getMessageIdGenerator();
    String space = getMessageIdSpaceName();

    // With no generator configured, the ID is null instead of an error.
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
      // A generator failure is logged and gives a null ID.
      return null;
    }
  }

} // end of class
