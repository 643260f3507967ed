package atg.service.email.pop;

import java.util.EventObject;

/**
 * Status of a mailbox transaction, given to POP3StatusListeners.
 */
public class MailStatusEvent
  extends EventObject
{
  final String mStatus;

  /**
   * pSource must not be null, as EventObject requires.
   */
  public MailStatusEvent(Object pSource, String pStatus)
  {
    super(pSource);
    mStatus = pStatus;
  }

  /** Returns the text of the status */
  public String getStatus() { return mStatus; }

  public String toString() { return "MailStatusEvent[" + mStatus + "]"; }
}
