package atg.service.email.pop;

import java.util.EventListener;

/**
 * <p>This interface should be implemented by any object that wishes to be notified
 * about status from POP3 transactions.
 */
public interface POP3StatusListener extends EventListener {
  /**
   * Version marker string; the interface methods do not use it.
   */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/email/pop/POP3StatusListener.java#2 $$Change: 878943 $";

  /**
   * This method receives a notification of status from the POP3 service.
   * @param pEvent Object that contains status information about a POP3 transaction.
   * @see atg.service.email.pop.MailStatusEvent
   */
  public void pop3Status(MailStatusEvent pEvent);
}
