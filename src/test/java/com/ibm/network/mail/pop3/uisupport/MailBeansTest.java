package com.ibm.network.mail.pop3.uisupport;

import static org.junit.Assert.*;

import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.MimeMultipart;
import com.ibm.network.mail.pop3.decoder.MimeDecoderBean;
import com.ibm.network.mail.pop3.event.BodyPartFoundListener;
import com.ibm.network.mail.pop3.event.POP3ErrorEvent;
import com.ibm.network.mail.pop3.event.POP3ErrorListener;
import com.ibm.network.mail.pop3.protocol.CoreProtocolBean;
import com.ibm.network.mail.smtp.encoder.MimeEncoderBean;
import com.ibm.network.mail.smtp.event.StatusEvent;
import com.ibm.network.mail.smtp.event.StatusListener;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.InternetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The SMTP and POP3 mail beans send, list, read and delete mail on an in-process mail server. */
public class MailBeansTest {
  GreenMail mail;
  GreenMailUser box;
  /**
   * Each POP3 error listener call is recorded as "method name: event message".
   */
  final List<String> errors = new ArrayList<String>();

  @Before
  public void start() {
    // Port 0 with dynamicPort lets the SMTP and POP3 servers take free loopback ports, so no fixed
    // port has to be free.
    mail = new GreenMail(new ServerSetup[] {
      new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
      new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3).dynamicPort() });
    mail.start();
    box = mail.setUser("box@example.com", "box", "secret");
  }

  @After
  public void stop() { mail.stop(); }

  /** A POP3UISupport wired to protocol and decoder beans as a UI builder would, logged in as pUser. */
  POP3UISupport reader(String pUser, String pPassword, boolean pLeave) {
    POP3UISupport ui = new POP3UISupport();
    ui.setCoreProtocolBean(new CoreProtocolBean());
    ui.setMimeDecoderBean(new MimeDecoderBean());
    ui.setPop3HostName("127.0.0.1");
    ui.setPop3Port(mail.getPop3().getPort());
    ui.setPopLoginId(pUser);
    ui.setPassword(pPassword);
    ui.setContentTypesSupported("text/plain,text/html");
    ui.setLeaveMessagesOnServer(pLeave);
    // A dynamic proxy records every POP3ErrorListener method by name, for example "networkError:
    // ...". Returning null is enough because those methods are void.
    ui.addPOP3ErrorListener((POP3ErrorListener) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { POP3ErrorListener.class }, (p, m, a) -> {
        errors.add(m.getName() + ": " + ((POP3ErrorEvent) a[0]).getMessage()); return null; }));
    // The two configure calls copy the settings into the beans. A port set later only takes effect
    // after configureServerOptions is called again.
    ui.configureServerOptions();
    ui.configureUserOptions();
    return ui;
  }

  static void await(POP3UISupport pUi, CoreProtocolBean pCore) throws Exception {
    // the bean is ready a moment before its closing status reaches the UI: wait for the "ready" change
    // the receiving thread fires after that status
    final java.util.concurrent.CountDownLatch ready = new java.util.concurrent.CountDownLatch(1);
    final Thread caller = Thread.currentThread();
    // The listener is added before receiveMessages so that the ready change cannot be missed. A
    // ready change raised on the calling thread does not release the wait.
    pCore.addPropertyChangeListener(e -> {
      if (Thread.currentThread() != caller && "ready".equals(e.getPropertyName()) && Boolean.TRUE.equals(e.getNewValue())) ready.countDown(); });
    pUi.receiveMessages();
    // The wait is bounded at 5 seconds, so a receive that never ends fails the test instead of
    // hanging it.
    assertTrue(ready.await(5, TimeUnit.SECONDS));
  }

  static CoreProtocolBean core(POP3UISupport pUi) throws Exception {
    // reader() does not keep its CoreProtocolBean, so the one in use is read from the private
    // field.
    java.lang.reflect.Field f = POP3UISupport.class.getDeclaredField("coreProtocolBean");
    f.setAccessible(true);
    return (CoreProtocolBean) f.get(pUi);
  }

  @Test
  public void sendsReadsAndDeletes() throws Exception {
    // build a message with a text body and a GIF attachment, encode it, send it by SMTP
    MimeMessage m = new MimeMessage();
    m.setHeader("From", "sender@example.com");
    m.setHeader("To", "box@example.com");
    m.setHeader("Subject", "report");
    MimeMultipart mixed = new MimeMultipart("mixed");
    // The line starting with a dot checks SMTP dot transparency. It must arrive as ".leading dot
    // line", as checked below.
    mixed.addBodyPart(new MimeBodyPart("see the picture\n.leading dot line\n"));
    byte[] gif = new byte[300];
    // i * 7 wraps modulo 256 and yields bytes outside printable text, so the encoder must choose
    // base64.
    for (int i = 0; i < gif.length; i++) gif[i] = (byte) (i * 7);
    MimeBodyPart pic = new MimeBodyPart(gif, "image/gif");
    pic.setDisposition(MimeBodyPart.ATTACHMENT);
    pic.setFileName("p.gif");
    mixed.addBodyPart(pic);
    m.setContent(mixed);
    new MimeEncoderBean().encodeMessage(m);
    assertEquals("base64", pic.getHeader("Content-Transfer-Encoding"));

    com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp = new com.ibm.network.mail.smtp.protocol.CoreProtocolBean();
    smtp.setSmtpServerHost("127.0.0.1");
    smtp.setSmtpServerPort(mail.getSmtp().getPort());
    final BlockingQueue<StatusEvent> done = new ArrayBlockingQueue<StatusEvent>(4);
    smtp.addStatusListener(new StatusListener() {
      public void processStatus(StatusEvent e) { }
      public void operationComplete(StatusEvent e) { done.add(e); }
    });
    smtp.sendMessage(m);
    // poll returns null after 10 seconds without a completion, and the next line then fails.
    StatusEvent end = done.poll(10, TimeUnit.SECONDS);
    assertFalse(end.getStatusString(), end.isError());
    javax.mail.internet.MimeMessage got = mail.getReceivedMessages()[0];
    assertEquals("report", got.getSubject());
    // The body text is split on CRLF or LF, and its second line must keep its single leading dot.
    assertEquals(".leading dot line", ((javax.mail.Multipart) got.getContent()).getBodyPart(0).getContent().toString().split("\r?\n")[1]);

    // a second, plain message straight into the box; then read both through the POP3 beans
    javax.mail.internet.MimeMessage plain = new javax.mail.internet.MimeMessage((javax.mail.Session) null);
    plain.setFrom(new InternetAddress("other@example.com"));
    plain.setSubject("hello");
    plain.setText("hi there");
    box.deliver(plain);

    // Leave-on-server is off here, so both messages are deleted once all of them have been read.
    POP3UISupport ui = reader("box", "secret", false);
    final List<String> found = new ArrayList<String>();
    ui.addBodyPartFoundListener((BodyPartFoundListener) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { BodyPartFoundListener.class }, (p, meth, a) -> { found.add(meth.getName()); return null; }));
    await(ui, core(ui));
    assertEquals("Received 2 of 2.", ui.getStatus());
    ui.obtainFirstMessage();
    assertEquals("report", ui.getSubject());
    // One listener method is called per part type, in part order.
    assertEquals(Arrays.asList("textPlainBodyPart", "attachmentBodyPart"), found);                 // text/plain, then the attachment
    assertEquals("p.gif", ui.getCurrentFileName());
    assertArrayEquals(gif, ui.getCurrentBodyPart());
    ui.obtainNextMessage();
    assertEquals("hello", ui.getSubject());
    assertEquals("hi there", new String(ui.getCurrentBodyPart(), "US-ASCII").trim());
    // Moving past the last message reports messageDoesNotExist to the error listener instead of
    // throwing.
    ui.obtainNextMessage();                                   // there is no third
    assertEquals(Arrays.asList("messageDoesNotExist: There is no such message."), errors);
    assertEquals(0, mail.getManagers().getImapHostManager().getInbox(box).getMessageCount()); // both deleted after reading
  }

  @Test
  public void badLoginIsANetworkError() throws Exception {
    // A wrong password with leave-on-server on.
    POP3UISupport ui = reader("box", "wrong", true);
    await(ui, core(ui));
    assertEquals(1, errors.size());
    // The server's error reply to the login arrives as exactly one networkError.
    assertTrue(errors.get(0), errors.get(0).startsWith("networkError: Server replied with an error"));
  }

  @Test
  public void malformedMessageIsSkippedAndNothingDeleted() throws Exception {
    // The multipart's boundary never occurs in its body, so this message cannot be decoded. It is
    // skipped while the other message is still received.
    box.deliver(new javax.mail.internet.MimeMessage(null, new java.io.ByteArrayInputStream((
      "Subject: broken\r\nContent-Type: multipart/mixed; boundary=\"never-used\"\r\n\r\nno boundary line in here\r\n").getBytes("US-ASCII"))));
    javax.mail.internet.MimeMessage ok = new javax.mail.internet.MimeMessage((javax.mail.Session) null);
    ok.setSubject("fine");
    ok.setText("body");
    box.deliver(ok);
    POP3UISupport ui = reader("box", "secret", false);
    await(ui, core(ui));
    assertEquals("Received only 1 of 2. Error receiving others.", ui.getStatus());
    ui.obtainFirstMessage();
    assertEquals("fine", ui.getSubject());
    // Not every message was read, so nothing is deleted, even with leave-on-server off.
    assertEquals(2, mail.getManagers().getImapHostManager().getInbox(box).getMessageCount()); // not all read: none deleted
  }

  @Test
  public void refusedSmtpSendingEndsInError() throws Exception {
    com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp = new com.ibm.network.mail.smtp.protocol.CoreProtocolBean();
    smtp.setSmtpServerHost("127.0.0.1");
    smtp.setSmtpServerPort(mail.getSmtp().getPort());
    final BlockingQueue<StatusEvent> done = new ArrayBlockingQueue<StatusEvent>(4);
    smtp.addStatusListener(new StatusListener() {
      public void processStatus(StatusEvent e) { }
      public void operationComplete(StatusEvent e) { done.add(e); }
    });
    MimeMessage m = new MimeMessage();
    m.setHeader("From", "sender@example.com");
    // The To header is not an address. Sending ends in an error, and the bean is ready again
    // afterwards.
    m.setHeader("To", "not an address <<");
    m.setText("x");
    smtp.sendMessage(m);
    StatusEvent end = done.poll(10, TimeUnit.SECONDS);
    assertTrue(end.isError());
    assertTrue(end.getStatusString(), end.getStatusString().startsWith("Invalid To address"));
    assertTrue(smtp.isReady());
  }

  @Test
  public void connectionClosedDuringRetrievalIsReported() throws Exception {
    // This is a fake POP3 server on a loopback port with a backlog of 1. It greets, answers USER
    // and PASS, reports one message of 100 octets for STAT, then starts the RETR reply and closes
    // without the terminating "." line.
    final java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
    Thread pop = new Thread(() -> {
      try (java.net.Socket s = server.accept()) {
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), "US-ASCII"));
        java.io.OutputStream out = s.getOutputStream();
        out.write("+OK ready\r\n".getBytes("US-ASCII"));
        for (String reply : new String[] { "+OK", "+OK", "+OK 1 100", "+OK\r\nSubject: cut off" }) {
          in.readLine();                                      // USER, PASS, STAT, RETR 1
          out.write((reply + "\r\n").getBytes("US-ASCII"));
        }
      } catch (java.io.IOException e) { }
    });
    pop.start();
    try {
      POP3UISupport ui = reader("box", "secret", true);
      // The port changes after reader() has configured the beans, so the server options are
      // applied again.
      ui.setPop3Port(server.getLocalPort());
      ui.configureServerOptions();
      await(ui, core(ui));
      assertEquals(Arrays.asList("networkError: Error occured while receiving data from server"), errors);
    }
    finally {
      // Closing the server and joining ensure the fake server thread does not outlive the test.
      server.close();
      pop.join(5000);
    }
  }

  @Test
  public void failedDisplayDoesNotBlockNavigation() throws Exception {
    for (String subject : new String[] { "first", "second" }) {
      javax.mail.internet.MimeMessage m = new javax.mail.internet.MimeMessage((javax.mail.Session) null);
      m.setSubject(subject);
      m.setText(subject);
      box.deliver(m);
    }
    POP3UISupport ui = reader("box", "secret", true);
    await(ui, core(ui));
    java.lang.reflect.Field decoder = POP3UISupport.class.getDeclaredField("mimeDecoderBean");
    decoder.setAccessible(true);
    // The decoder field is cleared directly, so displaying the first message fails with
    // IllegalArgumentException.
    decoder.set(ui, null);
    try {
      ui.obtainFirstMessage();
      fail();
    } catch (IllegalArgumentException e) { }                  // no decoder bean
    ui.setMimeDecoderBean(new MimeDecoderBean());
    // The failed display still moved to the first message, so next gives the second.
    ui.obtainNextMessage();
    assertEquals("second", ui.getSubject());
  }

  @Test
  public void alternativesAreChosenPerMessage() throws Exception {
    javax.mail.internet.MimeMessage first = new javax.mail.internet.MimeMessage((javax.mail.Session) null);
    first.setSubject("first");
    javax.mail.internet.MimeMultipart alt = new javax.mail.internet.MimeMultipart("alternative");
    alt.addBodyPart(textPart("plain", "text/plain"));
    alt.addBodyPart(textPart("<b>html</b>", "text/html"));
    first.setContent(alt);
    box.deliver(first);
    javax.mail.internet.MimeMessage second = new javax.mail.internet.MimeMessage((javax.mail.Session) null);
    second.setSubject("second");
    javax.mail.internet.MimeMultipart inner = new javax.mail.internet.MimeMultipart("alternative");
    inner.addBodyPart(textPart("body", "text/plain"));
    inner.addBodyPart(textPart("body", "text/enriched"));
    javax.mail.internet.MimeBodyPart innerPart = new javax.mail.internet.MimeBodyPart();
    innerPart.setContent(inner);
    javax.mail.internet.MimeMultipart mixed = new javax.mail.internet.MimeMultipart();
    mixed.addBodyPart(textPart("intro", "text/plain"));
    mixed.addBodyPart(innerPart);
    second.setContent(mixed);
    box.deliver(second);

    POP3UISupport ui = reader("box", "secret", true);
    // Spaces after the comma in the type list must be accepted. The user options are configured
    // again to apply the list.
    ui.setContentTypesSupported("text/plain, text/html");
    ui.configureUserOptions();
    final List<String> found = new ArrayList<String>();
    ui.addBodyPartFoundListener((BodyPartFoundListener) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { BodyPartFoundListener.class }, (p, meth, a) -> { found.add(meth.getName()); return null; }));
    await(ui, core(ui));
    ui.obtainFirstMessage();
    // Both alternatives are supported, and the later listed one, text/html, is the one shown.
    assertEquals(Arrays.asList("textHtmlBodyPart"), found);                     // the later listed alternative
    found.clear();
    ui.obtainNextMessage();
    // text/enriched is not supported, so the inner alternative falls back to its plain part after
    // the intro.
    assertEquals(Arrays.asList("textPlainBodyPart", "textPlainBodyPart"), found); // intro, then the plain alternative
  }

  static javax.mail.internet.MimeBodyPart textPart(String pText, String pType) throws Exception {
    javax.mail.internet.MimeBodyPart part = new javax.mail.internet.MimeBodyPart();
    // The content type is set on the data source, so the part carries exactly that type.
    part.setDataHandler(new javax.activation.DataHandler(new javax.mail.util.ByteArrayDataSource(pText.getBytes("US-ASCII"), pType)));
    return part;
  }

  static MimeMessage note() {
    MimeMessage m = new MimeMessage();
    m.setHeader("From", "sender@example.com");
    m.setHeader("To", "box@example.com");
    m.setText("x");
    return m;
  }

  @Test
  public void encoderWorksAfterSerialization() throws Exception {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    // A deserialized encoder must still encode, and it must keep the message it was given.
    try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) { out.writeObject(new MimeEncoderBean()); }
    MimeEncoderBean encoder = (MimeEncoderBean) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
    MimeMessage m = note();
    encoder.encodeMessage(m);
    assertSame(m, encoder.getMessage());
  }

  @Test
  public void sevenBitEncodingCopiesTheWholeStream() throws Exception {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    // A SequenceInputStream read stops at the end of each substream. An encoder that quit at the
    // first short read would copy only "first ".
    new MimeEncoderBean().encodeData(new java.io.SequenceInputStream(new java.io.ByteArrayInputStream("first ".getBytes("US-ASCII")),
      new java.io.ByteArrayInputStream("second".getBytes("US-ASCII"))), out, "7bit");
    assertEquals("first second", out.toString("US-ASCII").trim());
  }

  /** An SMTP bean for 127.0.0.1 at pPort that puts each completion into pDone. */
  com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp(int pPort, final BlockingQueue<StatusEvent> pDone) {
    com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp = new com.ibm.network.mail.smtp.protocol.CoreProtocolBean();
    smtp.setSmtpServerHost("127.0.0.1");
    smtp.setSmtpServerPort(pPort);
    smtp.addStatusListener(new StatusListener() {
      public void processStatus(StatusEvent e) { }
      public void operationComplete(StatusEvent e) { pDone.add(e); }
    });
    return smtp;
  }

  @Test
  public void portOutOfRangeEndsInError() throws Exception {
    BlockingQueue<StatusEvent> done = new ArrayBlockingQueue<StatusEvent>(4);
    // 70000 is above the largest TCP port, 65535. Sending ends in an error, and the bean is ready
    // again.
    com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp = smtp(70000, done);
    smtp.sendMessage(note());
    StatusEvent end = done.poll(10, TimeUnit.SECONDS);
    assertTrue(end.isError());
    assertTrue(smtp.isReady());
    // the POP3 beans end in an error too, and are ready again
    POP3UISupport ui = reader("box", "secret", true);
    // The POP3 beans get the same out-of-range port and must report exactly one error.
    ui.setPop3Port(70000);
    ui.configureServerOptions();
    await(ui, core(ui));
    assertEquals(errors.toString(), 1, errors.size());
  }

  @Test
  public void abortBeforeConnectingSendsNothing() throws Exception {
    final com.ibm.network.mail.smtp.protocol.CoreProtocolBean smtp = smtp(mail.getSmtp().getPort(), new ArrayBlockingQueue<StatusEvent>(4));
    final BlockingQueue<Thread> sender = new ArrayBlockingQueue<Thread>(1);
    smtp.addStatusListener(new StatusListener() {
      public void processStatus(StatusEvent e) {
        // Aborting at the "Contacting host" status stops the send before any connection is made.
        // The sending thread is kept so it can be joined.
        if (e.getStatusString().startsWith("Contacting host")) { sender.add(Thread.currentThread()); smtp.abort(); }
      }
      public void operationComplete(StatusEvent e) { }
    });
    smtp.sendMessage(note());
    // Joining the sending thread makes sure it has finished before the server is checked for mail.
    sender.poll(10, TimeUnit.SECONDS).join(10000);
    assertEquals(0, mail.getReceivedMessages().length);
    assertTrue(smtp.isReady());
  }
}
