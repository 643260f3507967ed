package atg.service.email.pop;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The POP3Service component reads a mailbox through the POP3 mail beans, finds a Postfix bounce with a RegEx examiner, saves attachments. */
public class POP3ServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsBouncesThroughMailBeans() throws Exception {
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3).dynamicPort());
    mail.start();
    Nucleus n = null;
    try {
      GreenMailUser box = mail.setUser("box@example.com", "box", "secret");
      // No session is needed, since both messages go straight into the mailbox with deliver.
      MimeMessage bounce = new MimeMessage((javax.mail.Session) null);
      bounce.setFrom(new InternetAddress("MAILER-DAEMON@example.com", "Mail Delivery System"));
      bounce.setSubject("Undelivered Mail Returned to Sender");
      bounce.setText("<gone@example.com>: host mx.example.com[127.0.0.1] said: 550 5.1.1\n" +
        "    <gone@example.com>... User unknown (in reply to RCPT TO command)\n");
      box.deliver(bounce);
      MimeMessage order = new MimeMessage((javax.mail.Session) null);
      order.setFrom(new InternetAddress("buyer@example.com"));
      order.setSubject("order");
      MimeMultipart mixed = new MimeMultipart();
      MimeBodyPart text = new MimeBodyPart();
      text.setText("see attached");
      mixed.addBodyPart(text);
      MimeBodyPart file = new MimeBodyPart();
      // Byte 200 lies above 127, so the comparison of the saved file checks that high bytes come
      // through unchanged.
      file.setDataHandler(new DataHandler(new ByteArrayDataSource(new byte[] { 1, 2, 3, (byte) 200 }, "application/pdf")));
      file.setFileName("order.pdf");
      file.setDisposition("attachment");
      mixed.addBodyPart(file);
      order.setContent(mixed);
      box.deliver(order);

      File attachments = new File(tmp.getRoot(), "att");
      // In properties files a backslash is an escape, so the path uses forward slashes. (?s) lets
      // .* cross line breaks; the address pattern takes the first <...> followed by a colon.
      ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
        "test/Postfix.properties", "$class=atg.service.email.examiner.RegExEmailExaminer\n" +
          "MTAIdentifierHeaderKey=From\nMTAIdentifierHeaderValueRegEx=.*MAILER-DAEMON.*\n" +
          "bouncedEmailAddressRegEx=(?s).*?<([^<>@ ]+@[^<>@ ]+)>:.*\nbouncedReplyCodeRegEx=(?s).*? said: ([0-9]{3}) .*\n",
        "test/Bounces.properties", "$class=atg.service.email.pop.POP3Service\nhost=127.0.0.1\nport=" +
          mail.getPop3().getPort() + "\nusername=box\npassword=secret\nemailExaminers=/test/Postfix\n" +
          "usingJavaMailProvider=false\nremoveEMail=true\nfireInboundMailEvents=true\nattachmentDirectory=" +
          attachments.getPath().replace('\\', '/') + "\n"));
      n = ServiceTestSupport.start(tmp.getRoot(), new File(tmp.getRoot(), "config"));
      POP3Service s = (POP3Service) n.resolveName("/test/Bounces");
      final List<MailBounceEvent> bounces = new ArrayList<MailBounceEvent>();
      final List<InboundMailEvent> inbound = new ArrayList<InboundMailEvent>();
      // Listeners are added before the first check so no event from it is missed.
      s.addBounceListener(e -> bounces.add(e));
      s.addInboundListener(e -> inbound.add(e));
      s.setPassword("wrong");
      assertEquals(0, s.checkMailWithPOP3());                 // login refused: nothing read or deleted
      s.setPassword("secret");
      // Both messages are read; inbound events fire for both, a bounce event only for the one
      // matching MAILER-DAEMON.
      assertEquals(2, s.checkMailWithPOP3());
      assertEquals(1, bounces.size());
      assertEquals("gone@example.com", bounces.get(0).getAddress());
      assertFalse(bounces.get(0).isSoftBounce());             // 550
      assertEquals(2, inbound.size());
      assertTrue(inbound.get(0).isBounced());
      assertEquals("order", inbound.get(1).getMessage().getSubject());
      // The attachment is saved under its own file name in a directory the test never creates.
      assertArrayEquals(new byte[] { 1, 2, 3, (byte) 200 }, Files.readAllBytes(new File(attachments, "order.pdf").toPath()));
      assertEquals(0, s.checkMailWithPOP3());                 // removeEMail emptied the mailbox
    }
    finally {
      if (n != null) n.stopService();
      mail.stop();
    }
  }
}
