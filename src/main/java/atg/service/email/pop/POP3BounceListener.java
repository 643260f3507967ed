package atg.service.email.pop;

import java.util.EventListener;

/**
 * Told by a StoreService about each bounced e-mail it finds.
 */
public interface POP3BounceListener
  extends EventListener
{
  /**
   * Called once for each bounce found, with its address and tracking data.
   */
  public void mailBounced(MailBounceEvent pEvent);
}
