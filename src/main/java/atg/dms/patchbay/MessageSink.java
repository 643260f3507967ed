package atg.dms.patchbay;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * A component that receives messages from the Patch Bay, on the input
 * ports the definition file connects to destinations.
 */
public interface MessageSink
{
  /**
   * Receives a message that arrived on the named input port.  An exception
   * thrown in a transactional delivery makes the message be delivered
   * again.
   */
  public void receiveMessage(String pPortName, Message pMessage)
    throws JMSException;
}
