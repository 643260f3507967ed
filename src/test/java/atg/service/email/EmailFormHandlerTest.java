package atg.service.email;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The EmailFormHandler component sends the form's e-mail through the SMTP sender component. */
public class EmailFormHandlerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void sendsTheFormsEmail() throws Exception {
    // The Mailer config below reads back the SMTP port GreenMail picked, so the server is started
    // before the config is written.
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    mail.start();
    Nucleus n = null;
    try {
      ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
        "test/Mailer.properties", "$class=atg.service.email.SMTPEmailSender\nemailHandlerHostName=127.0.0.1\n" +
          "emailHandlerPort=" + mail.getSmtp().getPort() + "\n",
        "test/MailForm.properties", "$class=atg.service.email.EmailFormHandler\n$scope=global\n" +
          "emailSenderService=/test/Mailer\nsender=site@example.com\nsubject=Contact\n"));
      n = ServiceTestSupport.start(tmp.getRoot(), new File(tmp.getRoot(), "config"));
      EmailFormHandler f = (EmailFormHandler) n.resolveName("/test/MailForm");
      f.setRecipient("owner@example.com");
      f.setBody("please call");
      DynamoHttpServletRequest req = new DynamoHttpServletRequest();
      assertTrue(f.handleSendEmail(req, new DynamoHttpServletResponse()));
      assertTrue(mail.waitForIncomingEmail(5000, 1));
      assertEquals("Contact", mail.getReceivedMessages()[0].getSubject());
      assertNull(req.getAttribute(EmailFormHandler.ERROR_ATTRIBUTE));
      f.setRecipient(" ");                                    // no address given
      // A blank recipient still returns true; the failure is reported only through the request's
      // error attribute.
      assertTrue(f.handleSendEmail(req, new DynamoHttpServletResponse()));
      assertEquals("Please give the address to send the e-mail to.", req.getAttribute(EmailFormHandler.ERROR_ATTRIBUTE));
      // Still one message, so the blank-recipient call sent nothing.
      assertEquals(1, mail.getReceivedMessages().length);
    }
    finally {
      // n stays null if config or startup throws, so only a started Nucleus is stopped; the mail
      // server is always stopped.
      if (n != null) n.stopService();
      mail.stop();
    }
  }
}
