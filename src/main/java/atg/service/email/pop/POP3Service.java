package atg.service.email.pop;

import atg.nucleus.ServiceException;
import atg.security.PasswordBrokerException;
import atg.service.email.EmailException;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * A StoreService for POP3 mailboxes. With usingJavaMailProvider (the
 * default) it reads the mailbox through javax.mail as StoreService does;
 * otherwise through its POP3 instance (the POP3 mail beans), saving the
 * attachments of the messages into attachmentDirectory when one is set. The
 * mail beans can only leave all messages or delete them all: on that path
 * the mailbox is emptied when removeEMail is set.
 */
public class POP3Service
  extends StoreService
  implements POP3StatusListener
{
  boolean mUsingJavaMailProvider = true;
  /** Sets whether the mailbox is read through javax.mail (true) or the POP3 mail beans (false) */
  public void setUsingJavaMailProvider(boolean pUsingJavaMailProvider) { mUsingJavaMailProvider = pUsingJavaMailProvider; }
  public boolean isUsingJavaMailProvider() { return mUsingJavaMailProvider; }

  POP3 mPOP3;
  /** Sets the POP3 client used when usingJavaMailProvider is false */
  public void setPOP3Instance(POP3 inPop) { mPOP3 = inPop; }
  public POP3 getPOP3Instance() { return mPOP3; }

  String mAttachmentDirectory;
  /** Sets the directory the attachments of messages read by the POP3 instance are saved in; none: not saved */
  public void setAttachmentDirectory(String pAttachmentDirectory) { mAttachmentDirectory = pAttachmentDirectory; }
  public String getAttachmentDirectory() { return mAttachmentDirectory; }

  public POP3Service()
  {
    setProtocol("pop3");
  }

  public void doStartService() throws ServiceException
  {
    // Only the instance present at start gets this service as status listener; one made or set
    // later is not logged.
    if (mPOP3 == null) mPOP3 = new POP3();
    mPOP3.addStatusListener(this);
    super.doStartService();
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    if (isEnabled()) {
      // Each scheduled run takes one of the two paths, and only while enabled.
      if (isUsingJavaMailProvider()) checkMail();
      else checkMailWithPOP3();
    }
  }

  /**
   * Reads the mailbox through the POP3 instance, shows each message to the
   * examiners and fires its events; returns how many messages were read.
   */
  public synchronized int checkMailWithPOP3()
  {
    POP3 pop = getPOP3Instance();
    if (pop == null) pop = mPOP3 = new POP3();
    pop.setHost(getHost());
    // A port of 0 or less keeps the POP3 instance's own port, 110 by default.
    if (getPort() > 0) pop.setPort(getPort());
    pop.setUsername(getUsername());
    // The mail beans delete all messages or none, so removeEMail empties the whole mailbox after
    // reading.
    pop.setLeaveMessagesOnServer(!getRemoveEMail());
    try {
      // The password is fetched on each run; a broker failure is logged below like a mail error.
      pop.setPassword(loginPassword());
      List<POP3MailMessage> messages = pop.receiveMessages();
      for (POP3MailMessage m : messages) {
        if (getAttachmentDirectory() != null) {
          try {
            m.saveAttachments(new File(getAttachmentDirectory()));
          }
          catch (IOException e) {
            // A failed save is only logged; the message is still handled.
            if (isLoggingError()) logError("Cannot save the attachments of " + m, e);
          }
        }
        try {
          handleMessage(m.getMessage());
        }
        catch (MessagingException e) {
          // A message that cannot be parsed is skipped; the rest are still handled.
          if (isLoggingWarning()) logWarning("Cannot read " + m + ": " + e);
        }
      }
      // The count includes messages that failed to parse.
      return messages.size();
    }
    catch (EmailException | PasswordBrokerException e) {
      if (isLoggingError()) logError(e.getMessage());
      // A failed reading returns 0, like an empty mailbox; only the log tells them apart.
      return 0;
    }
  }

  /** Tells the inbound listeners of a message read by the POP3 instance */
  public void fireInboundMailEvent(POP3MailMessage pMsg, boolean pBounced)
  {
    try {
      fireInboundMailEvent(pMsg.getMessage(), pBounced);
    }
    catch (MessagingException e) {
      // When the message cannot be parsed, no event is fired.
      if (isLoggingWarning()) logWarning("Cannot read " + pMsg + ": " + e);
    }
  }

  /** Logs the status of the POP3 instance (as debug) */
  public void pop3Status(MailStatusEvent evt)
  {
    if (isLoggingDebug()) logDebug("POP3: " + evt.getStatus());
  }
}
