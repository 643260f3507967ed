package atg.service.email.examiner;

import atg.service.email.EmailException;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Examines received e-mail messages, chiefly to tell bounced e-mail and to
 * read from a bounce the address, reply code, enhanced status code and error
 * message of the failed delivery.
 */
public interface EmailExaminer
{
  /** Returns the name of the mail transport agent whose messages this examiner reads */
  public String getMTAName();

  /** Returns whether the message is a bounced e-mail */
  public boolean isBouncedEmail(Message pMessage) throws MessagingException, EmailException;

  /** Returns the address whose delivery failed, or null */
  public String getBouncedEmailAddress(Message pMessage) throws MessagingException, EmailException;

  /** Returns the SMTP reply code of the failed delivery, or null */
  public String getBouncedReplyCode(Message pMessage) throws MessagingException, EmailException;

  /** Returns the error message of the failed delivery, or null */
  public String getBouncedErrorMessage(Message pMessage) throws MessagingException, EmailException;

  /** Returns the enhanced status code (e.g. 5.1.1) of the failed delivery, or null */
  public String getBouncedEnhancedStatusCode(Message pMessage) throws MessagingException, EmailException;

  /** Returns what else the examiner reads from the message, or null */
  public Object examineEmail(Message pMessage) throws MessagingException, EmailException;
}
