package atg.dms.patchbay;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

/**
 * What a message source creates and sends messages through.  Messages are
 * created for an output port and sent to all the destinations the port is
 * connected to; the methods without a port name use the port "DEFAULT".
 */
public interface MessageSourceContext
{
  /**
   * Each JMS message type has two forms. The form without a port name works like passing
   * "DEFAULT", so create a message for the port it will be sent on.
   */
  public BytesMessage createBytesMessage() throws JMSException;
  public BytesMessage createBytesMessage(String pPortName) throws JMSException;
  public MapMessage createMapMessage() throws JMSException;
  public MapMessage createMapMessage(String pPortName) throws JMSException;
  public ObjectMessage createObjectMessage() throws JMSException;
  public ObjectMessage createObjectMessage(String pPortName) throws JMSException;
  public StreamMessage createStreamMessage() throws JMSException;
  public StreamMessage createStreamMessage(String pPortName) throws JMSException;
  public TextMessage createTextMessage() throws JMSException;
  public TextMessage createTextMessage(String pPortName) throws JMSException;

  /** Sends the message on the port "DEFAULT" */
  public void sendMessage(Message pMessage) throws JMSException;

  /** Sends the message to every destination of the named output port */
  public void sendMessage(String pPortName, Message pMessage) throws JMSException;
}
