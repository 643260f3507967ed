package atg.service.email.pop;

import java.util.EventListener;

/**
 * Told by a StoreService about each message it reads.
 */
public interface POP3InboundMailListener
  extends EventListener
{
  /**
   * Called for every message read, bounced or not; see isBounced.
   */
  public void mailReceived(InboundMailEvent pEvent);
}
