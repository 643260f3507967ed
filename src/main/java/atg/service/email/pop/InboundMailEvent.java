package atg.service.email.pop;

import atg.service.email.examiner.EmailExaminer;

import java.util.EventObject;

import javax.mail.Message;

/**
 * Tells that a message was read from a mailbox, whether it is a bounce and
 * which examiner recognised it as one.
 */
public class InboundMailEvent
  extends EventObject
{
  final Message mMessage;
  final boolean mBounced;
  final EmailExaminer mExaminer;

  /**
   * pSource must not be null (EventObject rejects it); pExaminer is null when no examiner
   * recognised a bounce.
   */
  public InboundMailEvent(Object pSource, Message pMessage, boolean pBounced, EmailExaminer pExaminer)
  {
    super(pSource);
    mMessage = pMessage;
    mBounced = pBounced;
    mExaminer = pExaminer;
  }

  public Message getMessage() { return mMessage; }
  public boolean isBounced() { return mBounced; }
  /** Returns the examiner that recognised the bounce, or null */
  public EmailExaminer getExaminer() { return mExaminer; }
}
