package atg.service.email;

import java.util.EventListener;

/**
 * Receives EmailEvents, each describing an e-mail message to send.
 */
public interface EmailListener
  extends EventListener
{
  /**
   * Sends the message the event describes.
   *
   * @exception EmailException if the message cannot be sent
   */
  public void sendEmailEvent(EmailEvent pEvent)
    throws EmailException;
}
