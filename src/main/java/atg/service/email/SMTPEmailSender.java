package atg.service.email;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.security.AliasedPasswordBroker;
import atg.security.PasswordBrokerException;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * An EmailListener that sends e-mail through an SMTP server. Fields an event
 * or a call leaves out are taken from the default* properties. In dummy mode
 * messages are only logged; in test mode the service checks at start that it
 * can connect to the server.
 */
public class SMTPEmailSender
  extends GenericService
  implements EmailListener
{
  String mEmailHandlerHostName = "localhost";
  /** Sets the host of the SMTP server */
  public void setEmailHandlerHostName(String pHostName) { mEmailHandlerHostName = pHostName; }
  public String getEmailHandlerHostName() { return mEmailHandlerHostName; }

  int mEmailHandlerPort = 25;
  /** Sets the port of the SMTP server */
  public void setEmailHandlerPort(int pPort) { mEmailHandlerPort = pPort; }
  public int getEmailHandlerPort() { return mEmailHandlerPort; }

  String mProtocolName = "smtp";
  /** Sets the javax.mail transport protocol, e.g. smtp or smtps */
  public void setProtocolName(String pProtocolName) { mProtocolName = pProtocolName; }
  public String getProtocolName() { return mProtocolName; }

  String mUsername;
  /** Sets the user to log in to the server as; none means no login */
  public void setUsername(String pUsername) { mUsername = pUsername; }
  public String getUsername() { return mUsername; }

  String mPassword;
  /** Sets the password of the user */
  public void setPassword(String pPassword) { mPassword = pPassword; }
  public String getPassword() { return mPassword; }

  String mPasswordAlias;
  /** Sets the alias of the password in the password broker; it takes the place of password */
  public void setPasswordAlias(String pPasswordAlias) { mPasswordAlias = pPasswordAlias; }
  public String getPasswordAlias() { return mPasswordAlias; }

  AliasedPasswordBroker mPasswordBroker;
  /** Sets the broker the password is taken from, under passwordAlias */
  public void setPasswordBroker(AliasedPasswordBroker pBroker) { mPasswordBroker = pBroker; }
  public AliasedPasswordBroker getPasswordBroker() { return mPasswordBroker; }

  /** Returns the password to log in with: the broker's for passwordAlias if both are set, else password */
  String loginPassword() throws EmailException
  {
    // Both broker and alias are needed to use the broker; otherwise the plain password is used,
    // which may be null.
    if (mPasswordBroker == null || mPasswordAlias == null) return getPassword();
    try {
      return mPasswordBroker.getPassword(mPasswordAlias);
    }
    catch (PasswordBrokerException e) {
      throw new EmailException("Cannot get the password of alias " + mPasswordAlias, e);
    }
  }

  String mSourceHostName;
  /** Sets the host name this sender gives the server when it greets it */
  public void setSourceHostName(String pHostName) { mSourceHostName = pHostName; }
  public String getSourceHostName() { return mSourceHostName; }

  /**
   * Zero means a single attempt; N gives N+1 attempts, with no pause between them.
   */
  int mRetryConnectionCount = 0;
  /** Sets how many more times a failed connection is tried */
  public void setRetryConnectionCount(int pRetryConnectionCount) { mRetryConnectionCount = pRetryConnectionCount; }
  public int getRetryConnectionCount() { return mRetryConnectionCount; }

  /**
   * Used only when the session is built, so a change takes effect after the next start.
   */
  int mWaitForConnectionMillis = 30000;
  /** Sets how long to wait for the server to accept a connection */
  public void setWaitForConnectionMillis(int pWait) { mWaitForConnectionMillis = pWait; }
  public int getWaitForConnectionMillis() { return mWaitForConnectionMillis; }

  String[] mInvalidSenderExceptionTags;
  /** Sets texts which, in the server's refusal, tell that the sender address was refused */
  public void setInvalidSenderExceptionTags(String[] pTags) { mInvalidSenderExceptionTags = pTags; }
  public String[] getInvalidSenderExceptionTags() { return mInvalidSenderExceptionTags; }

  boolean mTestMode;
  /** Sets whether the service checks the connection to the server when it starts */
  public void setTestMode(boolean pTestMode) { mTestMode = pTestMode; }
  public boolean getTestMode() { return mTestMode; }

  boolean mDummyMode;
  /** Sets whether messages are only logged instead of sent */
  public void setDummyMode(boolean pDummyMode) { mDummyMode = pDummyMode; }
  public boolean getDummyMode() { return mDummyMode; }

  String mCharSet;
  /** Sets the character set of message bodies; none means the javax.mail default */
  public void setCharSet(String pCharSet) { mCharSet = pCharSet; }
  public String getCharSet() { return mCharSet; }

  String mDefaultFrom;
  public void setDefaultFrom(String pFrom) { mDefaultFrom = pFrom; }
  public String getDefaultFrom() { return mDefaultFrom; }

  String[] mDefaultRecipients;
  public void setDefaultRecipients(String[] pRecipients) { mDefaultRecipients = pRecipients; }
  public String[] getDefaultRecipients() { return mDefaultRecipients; }

  String mDefaultCc;
  public void setDefaultCc(String pCc) { mDefaultCc = pCc; }
  public String getDefaultCc() { return mDefaultCc; }

  String mDefaultBcc;
  public void setDefaultBcc(String pBcc) { mDefaultBcc = pBcc; }
  public String getDefaultBcc() { return mDefaultBcc; }

  String mDefaultSubject;
  public void setDefaultSubject(String pSubject) { mDefaultSubject = pSubject; }
  public String getDefaultSubject() { return mDefaultSubject; }

  String mDefaultBody;
  public void setDefaultBody(String pBody) { mDefaultBody = pBody; }
  public String getDefaultBody() { return mDefaultBody; }

  String[] mDefaultExtraHeaders;
  /** Sets headers, as "Name: value" lines, added to every message */
  public void setDefaultExtraHeaders(String[] pExtraHeaders) { mDefaultExtraHeaders = pExtraHeaders; }
  public String[] getDefaultExtraHeaders() { return mDefaultExtraHeaders; }

  /**
   * Built on first use and then kept; doStartService clears it so a restart picks up changed
   * server properties.
   */
  Session mSession;

  public void doStartService() throws ServiceException
  {
    mSession = null;
    // Dummy mode never contacts the server. A failed test is only logged and the service still
    // starts.
    if (getTestMode() && !getDummyMode()) {
      try {
        closeConnection(openConnection());
        if (isLoggingInfo()) logInfo("Connected to " + getEmailHandlerHostName() + ":" + getEmailHandlerPort());
      }
      catch (EmailException e) {
        if (isLoggingError()) logError(e.getMessage(), e.getSourceException());
      }
    }
  }

  /** Returns the mail session, made from the server properties */
  synchronized Session getSession()
  {
    if (mSession == null) {
      // The prefix follows the protocol, e.g. "smtps" gives mail.smtps.host.
      String p = "mail." + getProtocolName() + ".";
      Properties props = new Properties();
      props.setProperty(p + "host", getEmailHandlerHostName());
      props.setProperty(p + "port", String.valueOf(getEmailHandlerPort()));
      props.setProperty(p + "connectiontimeout", String.valueOf(getWaitForConnectionMillis()));
      if (getSourceHostName() != null) props.setProperty(p + "localhost", getSourceHostName());
      // Only marks that login is needed; the user and password are passed at connect.
      if (getUsername() != null) props.setProperty(p + "auth", "true");
      if (getCharSet() != null) props.setProperty("mail.mime.charset", getCharSet());
      mSession = Session.getInstance(props);
    }
    return mSession;
  }

  //-------------------------------------
  // Sending

  public void sendEmailEvent(EmailEvent pEvent) throws EmailException
  {
    // Null recipients here fall back to defaultRecipients. Events carry no tracking data, so their
    // headers are only added, never replaced.
    String[] recipients = pEvent.getRecipientList();
    sendEmailMessage(pEvent.getFrom(), recipients, pEvent.getSubject(), pEvent.getBody(), pEvent.getHeaders(), null);
  }

  /** Sends pBody to the default recipients */
  public void sendEmailMessage(String pBody) throws EmailException
  {
    // With every other argument null, all the default* properties are used.
    sendEmailMessage(null, (String[]) null, null, pBody, (String[]) null, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody) throws EmailException
  {
    sendEmailMessage(pFrom, split(pRecipient), pSubject, pBody, (String[]) null, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody, String pExtraHeader)
    throws EmailException
  {
    sendEmailMessage(pFrom, split(pRecipient), pSubject, pBody, header(pExtraHeader), null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody) throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, (String[]) null, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody, String[] pExtraHeaders)
    throws EmailException
  {
    sendEmailMessage(pFrom, split(pRecipient), pSubject, pBody, pExtraHeaders, null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody, String pExtraHeader)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, header(pExtraHeader), null);
  }

  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody, String[] pExtraHeaders)
    throws EmailException
  {
    sendEmailMessage(pFrom, pRecipients, pSubject, pBody, pExtraHeaders, null);
  }

  public void sendEmailMessage(String pFrom, String pRecipient, String pSubject, String pBody,
                               String[] pExtraHeaders, Map pTrackingData)
    throws EmailException
  {
    sendEmailMessage(pFrom, split(pRecipient), pSubject, pBody, pExtraHeaders, pTrackingData);
  }

  /**
   * Builds and sends a message; null arguments take the default* properties.
   * The tracking data entries become headers of the message.
   */
  public void sendEmailMessage(String pFrom, String[] pRecipients, String pSubject, String pBody,
                               String[] pExtraHeaders, Map pTrackingData)
    throws EmailException
  {
    String from = (pFrom != null) ? pFrom : getDefaultFrom();
    // An empty array is treated the same as null.
    String[] to = (pRecipients != null && pRecipients.length > 0) ? pRecipients : getDefaultRecipients();
    // Thrown before any connection is opened.
    if (to == null || to.length == 0) throw new EmailException("No recipients for the e-mail message");
    try {
      MimeMessage msg = new MimeMessage(getSession());
      if (from != null) msg.setFrom(new InternetAddress(from));
      // Each entry may itself be a comma-separated list, since InternetAddress.parse accepts
      // several addresses; addRecipients appends.
      for (String r : to) msg.addRecipients(Message.RecipientType.TO, InternetAddress.parse(r));
      // CC and BCC come only from the properties, never from the call.
      if (getDefaultCc() != null) msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(getDefaultCc()));
      if (getDefaultBcc() != null) msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(getDefaultBcc()));
      String subject = (pSubject != null) ? pSubject : getDefaultSubject();
      if (subject != null) msg.setSubject(subject, getCharSet());
      String body = (pBody != null) ? pBody : getDefaultBody();
      // The body is never null: with no body and no default, the text is empty.
      msg.setText((body == null) ? "" : body, getCharSet());
      msg.setSentDate(new Date());
      // Defaults go first, then the call's headers. addHeader appends, so the same name set in
      // both appears twice.
      addHeaders(msg, getDefaultExtraHeaders());
      addHeaders(msg, pExtraHeaders);
      if (pTrackingData != null) {
        for (Object o : pTrackingData.entrySet()) {
          Map.Entry e = (Map.Entry) o;
          // Applied last with setHeader, which replaces any header of that name, including ones
          // just added above.
          msg.setHeader(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
      }
      // An EmailException from sending passes through unwrapped; only build failures, such as an
      // address that cannot be parsed, are wrapped below.
      sendEmailMessage(msg);
    }
    catch (MessagingException e) {
      throw new EmailException("Cannot build the e-mail message: " + e.getMessage(), e);
    }
  }

  /** Sends a message over a connection of its own */
  public void sendEmailMessage(Message pMessage) throws EmailException
  {
    // Checked before a connection is opened, so dummy mode never touches the server.
    if (getDummyMode()) {
      printMessage(pMessage);
      return;
    }
    // Opened outside the try, so a failed open never reaches closeConnection; once open, the
    // connection is closed even when sending fails.
    Transport transport = openConnection();
    try {
      sendEmailMessage(pMessage, transport);
    }
    finally {
      closeConnection(transport);
    }
  }

  /** Sends a message over an open connection */
  public void sendEmailMessage(Message pMessage, Transport pTransport) throws EmailException
  {
    if (getDummyMode()) {
      printMessage(pMessage);
      return;
    }
    try {
      // Updates the derived headers of the message before it is sent.
      pMessage.saveChanges();
      // getAllRecipients includes CC and BCC as well as TO.
      pTransport.sendMessage(pMessage, pMessage.getAllRecipients());
      if (isLoggingDebug()) logDebug("Sent e-mail message \"" + pMessage.getSubject() + "\"");
    }
    catch (SendFailedException e) {
      // String.valueOf turns a null message or missing nested exception into "null" instead of
      // throwing, so the tag search always has text.
      String text = String.valueOf(e.getMessage()) + " " + String.valueOf(e.getNextException());
      if (mInvalidSenderExceptionTags != null) {
        for (String tag : mInvalidSenderExceptionTags) {
          // Case-sensitive substring match; null tags are skipped, and the first match decides the
          // message.
          if (tag != null && text.indexOf(tag) >= 0)
            throw new EmailException("The server refused the sender of the e-mail message: " + e.getMessage(), e);
        }
      }
      throw new EmailException("The server refused the e-mail message: " + e.getMessage(), e);
    }
    catch (MessagingException e) {
      throw new EmailException("Cannot send the e-mail message: " + e.getMessage(), e);
    }
  }

  //-------------------------------------
  // Connections

  /** Opens a connection to the server, trying retryConnectionCount more times when it fails */
  public Transport openConnection() throws EmailException
  {
    MessagingException last = null;
    // The bound is inclusive: a retry count of 2 gives 3 attempts.
    for (int i = 0; i <= getRetryConnectionCount(); i++) {
      try {
        Transport t = getSession().getTransport(getProtocolName());
        // The password is fetched on every attempt. An EmailException from loginPassword is not a
        // MessagingException, so it ends the loop without retrying.
        t.connect(getEmailHandlerHostName(), getEmailHandlerPort(), getUsername(), loginPassword());
        return t;
      }
      catch (MessagingException e) {
        last = e;
        if (isLoggingDebug()) logDebug("Connection " + (i + 1) + " to " + getEmailHandlerHostName() + " failed: " + e);
      }
    }
    throw new EmailException("Cannot connect to the mail server " + getEmailHandlerHostName() + ":" +
                             getEmailHandlerPort() + ": " + last.getMessage(), last);
  }

  /** Closes a connection; failures are logged */
  public void closeConnection(Transport pTransport)
  {
    // Null is accepted so callers need not check.
    if (pTransport == null) return;
    try {
      pTransport.close();
    }
    catch (MessagingException e) {
      if (isLoggingWarning()) logWarning("Cannot close the connection to the mail server: " + e);
    }
  }

  //-------------------------------------
  // Printing

  /** Logs the headers and text parts of a message */
  public void printMessage(Message pMessage)
  {
    try {
      StringBuilder sb = new StringBuilder("E-mail message:");
      Address[] from = pMessage.getFrom();
      if (from != null) for (Address a : from) sb.append("\n  From: ").append(a);
      Address[] to = pMessage.getAllRecipients();
      if (to != null) for (Address a : to) sb.append("\n  To: ").append(a);
      sb.append("\n  Subject: ").append(pMessage.getSubject());
      logInfo(sb.toString());
      printParts(pMessage);
    }
    catch (MessagingException e) {
      if (isLoggingError()) logError("Cannot print the e-mail message", e);
    }
  }

  /** Logs the text of a part, and of the parts it contains */
  public void printParts(Part p)
  {
    try {
      Object content = p.getContent();
      // Nested multiparts are walked in depth; parts that are not text are logged by content type
      // only.
      if (content instanceof Multipart) {
        Multipart mp = (Multipart) content;
        for (int i = 0; i < mp.getCount(); i++) printParts(mp.getBodyPart(i));
      }
      else if (p.isMimeType("text/*")) {
        logInfo(String.valueOf(content));
      }
      else {
        logInfo("[" + p.getContentType() + " part]");
      }
    }
    catch (MessagingException | IOException e) {
      if (isLoggingError()) logError("Cannot print the e-mail part", e);
    }
  }

  //-------------------------------------
  // Helpers

  static String[] split(String pList)
  {
    if (pList == null || pList.trim().length() == 0) return null; // no names: no recipients given
    String[] list = pList.split(",");
    for (int i = 0; i < list.length; i++) list[i] = list[i].trim();
    return list;
  }

  static String[] header(String pHeader)
  {
    // A null header gives a null array, not an array holding null.
    return (pHeader == null) ? null : new String[] { pHeader };
  }

  /** Adds "Name: value" lines as headers */
  static void addHeaders(Message pMessage, String[] pHeaders) throws MessagingException
  {
    if (pHeaders == null) return;
    for (String h : pHeaders) {
      // Lines that are null, lack a colon or start with one are skipped. The split is at the first
      // colon, so "X-Tag: a:b" gives name "X-Tag" and value "a:b".
      int colon = (h == null) ? -1 : h.indexOf(':');
      if (colon > 0) pMessage.addHeader(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
    }
  }

  /**
   * Sends one message: SMTPEmailSender host[:port] from to subject [body].
   * Without a body argument the body is read from standard input.
   */
  public static void main(String[] pArgs) throws Exception
  {
    if (pArgs.length < 4) {
      System.err.println("usage: SMTPEmailSender host[:port] from to subject [body]");
      System.exit(1);
    }
    SMTPEmailSender s = new SMTPEmailSender();
    // Split at the first colon: "mail:2525" gives host "mail" and port 2525; without a colon the
    // port stays 25.
    int colon = pArgs[0].indexOf(':');
    s.setEmailHandlerHostName((colon < 0) ? pArgs[0] : pArgs[0].substring(0, colon));
    // A port that is not a number throws NumberFormatException.
    if (colon >= 0) s.setEmailHandlerPort(Integer.parseInt(pArgs[0].substring(colon + 1)));
    // Bytes read from standard input are decoded with the platform's default charset.
    String body = (pArgs.length > 4) ? pArgs[4] : new String(readAll(System.in));
    // The "to" argument may be a comma-separated list.
    s.sendEmailMessage(pArgs[1], pArgs[2], pArgs[3], body);
    System.out.println("sent");
  }

  static byte[] readAll(java.io.InputStream pIn) throws IOException
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    // read returns -1 at the end of the stream, which stops the loop.
    for (int n; (n = pIn.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }
}
