package atg.service.email.pop;

import atg.security.AliasedPasswordBroker;
import atg.security.PasswordBrokerException;
import atg.service.email.EmailException;
import atg.service.email.examiner.EmailExaminer;
import atg.service.email.examiner.EmailExaminerImpl;
import atg.service.scheduler.SchedulableService;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetHeaders;

/**
 * Reads the messages of a mailbox (a javax.mail Store, POP3 by default) on
 * its schedule. Each message is shown to the email examiners; a bounce is
 * told to the bounce listeners, and every message, if wanted, to the inbound
 * listeners. Bounced, malformed or badly encoded messages, or all messages,
 * are then removed from the mailbox as configured.
 */
public class StoreService
  extends SchedulableService
{
  String mHost = "localhost";
  public void setHost(String pHost) { mHost = pHost; }
  public String getHost() { return mHost; }

  int mPort = -1;
  /** Sets the port of the mail server; -1 means the protocol's default */
  public void setPort(int pPort) { mPort = pPort; }
  public int getPort() { return mPort; }

  String mProtocol = "pop3";
  /** Sets the javax.mail store protocol, e.g. pop3 or imap */
  public void setProtocol(String pProtocol) { mProtocol = pProtocol; }
  public String getProtocol() { return mProtocol; }

  String mUsername;
  public void setUsername(String pUsername) { mUsername = pUsername; }
  public String getUsername() { return mUsername; }

  String mPassword;
  public void setPassword(String pPassword) { mPassword = pPassword; }
  public String getPassword() { return mPassword; }

  String mPasswordAlias;
  /** Sets the alias of the password in the password broker; it takes the place of password */
  public void setPasswordAlias(String pPasswordAlias) { mPasswordAlias = pPasswordAlias; }
  public String getPasswordAlias() { return mPasswordAlias; }

  /** The password to log in with: the broker's for the alias if both are set, else password */
  String loginPassword() throws PasswordBrokerException
  {
    // The broker is used only when both it and an alias are set; an alias without a broker falls
    // back to the plain password.
    return (mPasswordBroker != null && mPasswordAlias != null) ? mPasswordBroker.getPassword(mPasswordAlias) : getPassword();
  }

  AliasedPasswordBroker mPasswordBroker;
  /** Sets the broker the password is taken from, under passwordAlias */
  public void setPasswordBroker(AliasedPasswordBroker pBroker) { mPasswordBroker = pBroker; }
  public AliasedPasswordBroker getPasswordBroker() { return mPasswordBroker; }

  String mFolder = "INBOX";
  public void setFolder(String pFolder) { mFolder = pFolder; }
  public String getFolder() { return mFolder; }

  int mBatchSize = 0;
  /** Sets how many messages one run reads at most; 0 means all */
  public void setBatchSize(int pBatchSize) { mBatchSize = pBatchSize; }
  public int getBatchSize() { return mBatchSize; }

  boolean mEnabled = true;
  /** Sets whether the scheduled runs read the mailbox */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }

  boolean mFireBouncedMailEvents = true;
  public void setFireBouncedMailEvents(boolean pFire) { mFireBouncedMailEvents = pFire; }
  public boolean isFireBouncedMailEvents() { return mFireBouncedMailEvents; }

  boolean mFireInboundMailEvents = false;
  public void setFireInboundMailEvents(boolean pFire) { mFireInboundMailEvents = pFire; }
  public boolean isFireInboundMailEvents() { return mFireInboundMailEvents; }

  boolean mRemoveEMail = false;
  /** Sets whether every message read is removed */
  public void setRemoveEMail(boolean pRemove) { mRemoveEMail = pRemove; }
  public boolean getRemoveEMail() { return mRemoveEMail; }

  boolean mRemoveBouncedEMail = true;
  public void setRemoveBouncedEMail(boolean pRemove) { mRemoveBouncedEMail = pRemove; }
  public boolean getRemoveBouncedEMail() { return mRemoveBouncedEMail; }

  boolean mRemoveMalformedEmail = true;
  /** Sets whether messages that cannot be read are removed */
  public void setRemoveMalformedEmail(boolean pRemove) { mRemoveMalformedEmail = pRemove; }
  public boolean getRemoveMalformedEmail() { return mRemoveMalformedEmail; }

  boolean mRemoveUnsupportedEncodingEMail = true;
  /** Sets whether messages in an unknown character set are removed */
  public void setRemoveUnspportedEncodingEMail(boolean pRemove) { mRemoveUnsupportedEncodingEMail = pRemove; }
  public boolean getRemoveUnsupportedEncodingEMail() { return mRemoveUnsupportedEncodingEMail; }

  /**
   * Replaced, not cleared, by setEmailExaminers. Readers take a copy through getEmailExaminers, so
   * a run works on the list as it was when the message was examined.
   */
  List<EmailExaminer> mEmailExaminers = new ArrayList<EmailExaminer>();
  public synchronized void setEmailExaminers(EmailExaminer[] pExaminers)
  {
    mEmailExaminers = new ArrayList<EmailExaminer>();
    if (pExaminers != null) for (EmailExaminer e : pExaminers) mEmailExaminers.add(e);
  }
  public synchronized EmailExaminer[] getEmailExaminers()
  {
    return mEmailExaminers.toArray(new EmailExaminer[mEmailExaminers.size()]);
  }
  public synchronized void addEmailExaminer(EmailExaminer pExaminer) { mEmailExaminers.add(pExaminer); }
  public synchronized void removeEmailExaminer(EmailExaminer pExaminer) { mEmailExaminers.remove(pExaminer); }

  final List<POP3BounceListener> mBounceListeners = new ArrayList<POP3BounceListener>();
  final List<POP3InboundMailListener> mInboundListeners = new ArrayList<POP3InboundMailListener>();

  public synchronized void addBounceListener(POP3BounceListener pListener) { mBounceListeners.add(pListener); }
  public synchronized void removeBounceListener(POP3BounceListener pListener) { mBounceListeners.remove(pListener); }
  public synchronized void addInboundListener(POP3InboundMailListener pInboundListener) { mInboundListeners.add(pInboundListener); }
  public synchronized void removeInboundListener(POP3InboundMailListener pInboundListener) { mInboundListeners.remove(pInboundListener); }

  //-------------------------------------
  // Events

  /** Tells the bounce listeners of a hard bounce */
  public void fireMailBounceEvent(String pAddress, String pDate, int pId)
  {
    // A hard bounce: soft is false, and no headers or tracking data are passed.
    fireMailBounceEvent(pAddress, pDate, pId, false, null, null);
  }

  /** Tells the bounce listeners of a bounce */
  public void fireMailBounceEvent(String pAddress, String pDate, int pId, boolean pSoftBounce,
                                  Map pHeaders, Map pTrackingData)
  {
    MailBounceEvent event = new MailBounceEvent(this, pAddress, pDate, pId, pSoftBounce, pHeaders, pTrackingData);
    POP3BounceListener[] listeners;
    // Listeners are called on a copy, so a listener may add or remove listeners while it is being
    // called.
    synchronized (this) {
      listeners = mBounceListeners.toArray(new POP3BounceListener[mBounceListeners.size()]);
    }
    if (isLoggingDebug()) logDebug("Firing " + event + " to " + listeners.length + " listeners");
    for (POP3BounceListener l : listeners) l.mailBounced(event);
  }

  public void fireInboundMailEvent(Message pMsg, boolean pBounced)
  {
    fireInboundMailEvent(pMsg, pBounced, null);
  }

  /** Tells the inbound listeners of a message read */
  public void fireInboundMailEvent(Message pMessage, boolean pBounced, EmailExaminer pExaminer)
  {
    InboundMailEvent event = new InboundMailEvent(this, pMessage, pBounced, pExaminer);
    POP3InboundMailListener[] listeners;
    synchronized (this) {
      listeners = mInboundListeners.toArray(new POP3InboundMailListener[mInboundListeners.size()]);
    }
    for (POP3InboundMailListener l : listeners) l.mailReceived(event);
  }

  //-------------------------------------
  // Reading the mailbox

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    // Only the scheduled run checks enabled; checkMail can still be called directly.
    if (isEnabled()) checkMail();
  }

  /** Reads up to batchSize messages of the folder and handles them; returns how many were read */
  public synchronized int checkMail()
  {
    Store store = null;
    Folder folder = null;
    int read = 0;
    try {
      // A new session and connection are made for each run and closed in the finally block.
      store = Session.getInstance(new Properties()).getStore(getProtocol());
      store.connect(getHost(), getPort(), getUsername(), loginPassword());
      folder = store.getFolder(getFolder());
      folder.open(Folder.READ_WRITE);
      int count = folder.getMessageCount();
      if (getBatchSize() > 0 && count > getBatchSize()) count = getBatchSize();
      // javax.mail numbers messages from 1. With 250 messages and batchSize 100, messages 1 to 100
      // are read.
      for (int i = 1; i <= count; i++) {
        // A MessagingException here ends the loop. Messages already marked removed are still
        // expunged when the folder closes, and read counts only the messages handled before the
        // failure.
        handleMessage(folder.getMessage(i));
        read++;
      }
    }
    catch (MessagingException | PasswordBrokerException e) {
      // Failures are logged, not thrown, and the count read so far is returned.
      if (isLoggingError()) logError("Cannot read the mailbox " + getUsername() + "@" + getHost(), e);
    }
    finally {
      try {
        // Messages are removed only here: close(true) expunges every message flagged DELETED. The
        // folder must close before the store.
        if (folder != null && folder.isOpen()) folder.close(true);     // expunges removed messages
        if (store != null) store.close();
      }
      catch (MessagingException e) {
        if (isLoggingWarning()) logWarning("Cannot close the mailbox: " + e);
      }
    }
    return read;
  }

  /** Examines one message, fires its events and marks it removed as configured */
  void handleMessage(Message pMessage) throws MessagingException
  {
    boolean bounced = false;
    // Starts from removeEMail. The rules below can only turn removal on, never off.
    boolean remove = getRemoveEMail();
    try {
      EmailExaminer examiner = null;
      // The first examiner that reports a bounce is used, so the order of examiners decides which
      // one reads the bounce.
      for (EmailExaminer e : getEmailExaminers()) {
        if (e.isBouncedEmail(pMessage)) {
          examiner = e;
          bounced = true;
          break;
        }
      }
      if (bounced && isFireBouncedMailEvents()) {
        // examiner is not null here, because bounced is set only together with it.
        String code = examiner.getBouncedReplyCode(pMessage);
        // A null code counts as a hard bounce. A code starting with "4" (a transient SMTP reply,
        // e.g. 450) is soft, as are codes an EmailExaminerImpl is configured to treat as soft.
        boolean soft = (code != null) && (code.startsWith("4") ||
          (examiner instanceof EmailExaminerImpl && ((EmailExaminerImpl) examiner).getConfiguredSoftBounceCodes(code)));
        Date date = pMessage.getSentDate();
        fireMailBounceEvent(examiner.getBouncedEmailAddress(pMessage), (date == null) ? null : date.toString(),
                            pMessage.getMessageNumber(), soft, headers(pMessage.getAllHeaders(), null),
                            returnedHeaders(pMessage));
      }
      // Fired for every message, bounced or not, after any bounce event. examiner is null when the
      // message is not a bounce.
      if (isFireInboundMailEvents()) fireInboundMailEvent(pMessage, bounced, examiner);
      if (bounced && getRemoveBouncedEMail()) remove = true;
    }
    catch (UnsupportedEncodingException e) {
      if (isLoggingWarning()) logWarning("Message " + pMessage.getMessageNumber() + " has an unsupported encoding: " + e.getMessage());
      if (getRemoveUnsupportedEncodingEMail()) remove = true;
    }
    catch (EmailException | MessagingException | IOException e) {
      if (isLoggingWarning()) logWarning("Cannot read message " + pMessage.getMessageNumber() + ": " + e);
      if (getRemoveMalformedEmail()) remove = true;
    }
    // This only flags the message; checkMail removes it when the folder is closed.
    if (remove) pMessage.setFlag(Flags.Flag.DELETED, true);
  }

  /** Returns the headers as a map of name to first value; with pPrefix only names starting with it */
  static Map<String, String> headers(Enumeration pHeaders, String pPrefix)
  {
    // Keeps header order.
    Map<String, String> map = new LinkedHashMap<String, String>();
    while (pHeaders.hasMoreElements()) {
      Header h = (Header) pHeaders.nextElement();
      // The prefix match ignores case, but the duplicate check compares exact names. For two
      // Received headers, only the first value is kept.
      if ((pPrefix == null || h.getName().regionMatches(true, 0, pPrefix, 0, pPrefix.length())) && !map.containsKey(h.getName()))
        map.put(h.getName(), h.getValue());
    }
    return map;
  }

  /**
   * Returns the X- headers of the returned message of a bounce report (a
   * message/rfc822 or text/rfc822-headers part), or null when there is none.
   */
  static Map<String, String> returnedHeaders(Part pPart) throws MessagingException, IOException
  {
    if (pPart.isMimeType("message/rfc822")) {
      Object content = pPart.getContent();
      // The returned message's X- headers are taken from its own header block, not from the
      // bounce's.
      if (content instanceof Part) return headers(((Part) content).getAllHeaders(), "X-");
    }
    if (pPart.isMimeType("text/rfc822-headers")) {
      Object content = pPart.getContent();
      // The content may be a String or a stream. A String is turned back into bytes with
      // ISO-8859-1, so each char gives one byte.
      InputStream in = (content instanceof String)
        ? new ByteArrayInputStream(((String) content).getBytes("ISO-8859-1")) : (InputStream) content;
      return headers(new InternetHeaders(in).getAllHeaders(), "X-");
    }
    if (pPart.isMimeType("multipart/*")) {
      Multipart mp = (Multipart) pPart.getContent();
      // Parts are searched depth first, and the first part yielding returned headers wins.
      for (int i = 0; i < mp.getCount(); i++) {
        Map<String, String> found = returnedHeaders(mp.getBodyPart(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
