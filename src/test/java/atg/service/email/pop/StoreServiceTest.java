package atg.service.email.pop;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The StoreService component reads a POP3 mailbox, reports bounces and removes them. */
public class StoreServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Returns a plain message, or an Exim-style bounce with X-Failed-Recipients, a notice with reply
   * code 452 and the returned original as a message/rfc822 part.
   */
  static MimeMessage message(boolean pBounce) throws Exception {
    Session s = Session.getInstance(new Properties());
    MimeMessage m = new MimeMessage(s);
    m.setFrom(new javax.mail.internet.InternetAddress("mailer@example.com"));
    m.setRecipients(MimeMessage.RecipientType.TO, "box@example.com");
    m.setSubject(pBounce ? "Mail delivery failed" : "hello");
    if (!pBounce) {
      m.setText("hi");
    }
    else {
      m.setHeader("X-Failed-Recipients", "gone@example.com");
      MimeMultipart report = new MimeMultipart("report");
      MimeBodyPart notice = new MimeBodyPart();
      notice.setText("host mx.example.com [127.0.0.1]: 452 4.2.2 <gone@example.com>... Mailbox full\n");
      report.addBodyPart(notice);
      // The X-Mailing header on the returned original is what the bounce event gives back as
      // tracking data.
      MimeMessage original = new MimeMessage(s);
      original.setHeader("X-Mailing", "42");
      original.setSubject("offer");
      original.setText("buy");
      MimeBodyPart returned = new MimeBodyPart();
      returned.setContent(original, "message/rfc822");
      report.addBodyPart(returned);
      m.setContent(report);
    }
    // saveChanges sets the headers, such as the multipart Content-Type, before the message is
    // delivered.
    m.saveChanges();
    return m;
  }

  @Test
  public void reportsAndRemovesBounces() throws Exception {
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3).dynamicPort());
    mail.start();
    Nucleus n = null;
    try {
      GreenMailUser box = mail.setUser("box@example.com", "box", "secret");
      // The bounce is delivered first, so it is at index 0 in both event lists.
      box.deliver(message(true));
      box.deliver(message(false));
      // removeEMail is not set, yet the second check shows the bounce removed and the plain
      // message kept.
      ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
        "test/Exim.properties", "$class=atg.service.email.examiner.EximEmailExaminer\n",
        "test/Bounces.properties", "$class=atg.service.email.pop.StoreService\nhost=127.0.0.1\nport=" +
          mail.getPop3().getPort() + "\nusername=box\npassword=secret\nemailExaminers=/test/Exim\nfireInboundMailEvents=true\n"));
      n = ServiceTestSupport.start(tmp.getRoot(), new File(tmp.getRoot(), "config"));
      StoreService s = (StoreService) n.resolveName("/test/Bounces");
      final List<MailBounceEvent> bounces = new ArrayList<MailBounceEvent>();
      final List<InboundMailEvent> inbound = new ArrayList<InboundMailEvent>();
      s.addBounceListener(new POP3BounceListener() { public void mailBounced(MailBounceEvent e) { bounces.add(e); } });
      s.addInboundListener(new POP3InboundMailListener() { public void mailReceived(InboundMailEvent e) { inbound.add(e); } });
      // Both messages are read; only the bounce raises a bounce event.
      assertEquals(2, s.checkMail());
      assertEquals(1, bounces.size());
      MailBounceEvent b = bounces.get(0);
      assertEquals("gone@example.com", b.getAddress());
      assertTrue(b.isSoftBounce());                           // reply code 452
      assertEquals("42", b.getTrackingData().get("X-Mailing"));
      assertEquals(2, inbound.size());
      assertTrue(inbound.get(0).isBounced());
      assertFalse(inbound.get(1).isBounced());
      assertEquals(1, s.checkMail());                         // the bounce was removed
      // The second pass sees only the plain message, so no new bounce event is added.
      assertEquals(1, bounces.size());
    }
    finally {
      if (n != null) n.stopService();
      mail.stop();
    }
  }
}
