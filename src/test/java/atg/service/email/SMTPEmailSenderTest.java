package atg.service.email;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SMTP sender component, directly and behind an EmailListenerQueue, delivers e-mail to an in-process SMTP server. */
public class SMTPEmailSenderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void sendsEventsWithDefaults() throws Exception {
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    mail.start();
    Nucleus n = null;
    try {
      ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
        "test/Mailer.properties", "$class=atg.service.email.SMTPEmailSender\n" +
          "emailHandlerHostName=127.0.0.1\nemailHandlerPort=" + mail.getSmtp().getPort() + "\n" +
          "defaultFrom=server@example.com\ndefaultSubject=Notice\ndefaultExtraHeaders=X-Sender-Kind: test\n",
        "test/MailQueue.properties", "$class=atg.service.email.EmailListenerQueue\n"));
      n = ServiceTestSupport.start(tmp.getRoot(), new File(tmp.getRoot(), "config"));
      SMTPEmailSender s = (SMTPEmailSender) n.resolveName("/test/Mailer");
      // No from and no subject on the event, so both come from the sender's defaults; the two
      // comma-separated addresses are separate recipients.
      EmailEvent e = new EmailEvent(this, null, "a@example.com, b@example.com", null, "disk full");
      e.setHeaders(new String[] { "X-Priority: 1" });
      s.sendEmailEvent(e);
      // GreenMail keeps one copy per recipient, so the one event yields two received messages.
      assertTrue(mail.waitForIncomingEmail(5000, 2));
      MimeMessage m = mail.getReceivedMessages()[0];
      assertEquals("Notice", m.getSubject());
      assertEquals("server@example.com", m.getFrom()[0].toString());
      assertEquals(2, m.getAllRecipients().length);
      // The event's own header and the configured defaultExtraHeaders both reach the message.
      assertEquals("1", m.getHeader("X-Priority")[0]);
      assertEquals("test", m.getHeader("X-Sender-Kind")[0]);
      assertEquals("disk full", ((String) m.getContent()).trim());
      EmailListenerQueue q = (EmailListenerQueue) n.resolveName("/test/MailQueue");
      q.addEmailListener(s);                                  // handed on by the queue's thread
      // The header map entry becomes the header X-Track: 7 on the queued message.
      q.sendEmailMessage("q@example.com", "c@example.com", "queued", "b", new String[0], java.util.Collections.singletonMap("X-Track", "7"));
      // Counts are cumulative: the two earlier copies plus the queued one, which arrives later
      // from another thread.
      assertTrue(mail.waitForIncomingEmail(5000, 3));
      // Index 2 is the queued message, since indexes 0 and 1 hold the first event's copies.
      assertEquals("7", mail.getReceivedMessages()[2].getHeader("X-Track")[0]);
      try {
        s.sendEmailMessage("no recipients");                   // no defaultRecipients either
        fail();
      }
      catch (EmailException ex) { }
      try {
        s.sendEmailMessage("x@example.com", " ", "s", "b");    // an empty recipient list
        fail();
      }
      catch (EmailException ex) {
        assertTrue(ex.getMessage().startsWith("No recipients"));
      }
      // The new port applies to the next send without restarting the component.
      s.setEmailHandlerPort(1);                               // nothing listens there
      try {
        s.sendEmailMessage("x@example.com", "y@example.com", "s", "b");
        fail();
      }
      catch (EmailException ex) {
        assertTrue(ex.getMessage().startsWith("Cannot connect"));
      }
    }
    finally {
      if (n != null) n.stopService();
      mail.stop();
    }
  }
}
