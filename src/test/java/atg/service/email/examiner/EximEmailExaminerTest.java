package atg.service.email.examiner;

import static org.junit.Assert.*;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

/** Bounce examiners read an Exim bounce report built here. */
public class EximEmailExaminerTest {

  /**
   * Builds a report bounce with X-Failed-Recipients and a notice line carrying pCode, enhanced
   * status 5.1.1 and the error text; only the reply code varies.
   */
  static MimeMessage bounce(String pCode) throws Exception {
    MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
    m.setHeader("X-Failed-Recipients", "bob@example.com");
    MimeMultipart report = new MimeMultipart("report");
    MimeBodyPart notice = new MimeBodyPart();
    notice.setText("This message was created automatically by mail delivery software.\n\n" +
      "  bob@example.com\n    SMTP error from remote mail server after RCPT TO:<bob@example.com>:\n" +
      "    host mx.example.com [127.0.0.1]: " + pCode + " 5.1.1 <bob@example.com>... User unknown\n");
    report.addBodyPart(notice);
    m.setContent(report);
    m.saveChanges();
    return new MimeMessage(m);                         // as parsed after receipt
  }

  @Test
  public void readsEximBounces() throws Exception {
    EximEmailExaminer ex = new EximEmailExaminer();
    MimeMessage m = bounce("550");
    assertTrue(ex.isBouncedEmail(m));                 // no monitored codes: any bounce counts
    assertEquals("bob@example.com", ex.getBouncedEmailAddress(m));
    assertEquals("550", ex.getBouncedReplyCode(m));
    assertEquals("5.1.1", ex.getBouncedEnhancedStatusCode(m));
    assertEquals("User unknown", ex.getBouncedErrorMessage(m));
    ex.setMonitoredBounceReplyCodes(new String[] { "999" });
    // With only 999 monitored, 550 no longer counts as a bounce, while 552 and 421 below still do.
    assertFalse(ex.isBouncedEmail(m));
    assertTrue(ex.isBouncedEmail(bounce("552")));     // a configured soft bounce code
    assertTrue(ex.isBouncedEmail(bounce("421")));
    // A message with no failure header or report body is not a bounce and raises nothing.
    assertFalse(ex.isBouncedEmail(new MimeMessage(Session.getInstance(new Properties()))));
    try {
      // A null message throws EmailException instead of returning false.
      ex.isBouncedEmail(null);
      fail();
    }
    catch (atg.service.email.EmailException e) {
      assertTrue(e.getMessage().endsWith("No e-mail message was given to examine."));
    }
  }

  @Test
  public void monitoredCodeWithoutItsLeadingDigitMatches() throws Exception {
    EximEmailExaminer ex = new EximEmailExaminer();
    ex.setMonitoredBounceReplyCodes(new String[] { "50" });   // as documented: without the leading 5
    // The monitored code is compared with the reply code's last two digits: 550 gives "50" and
    // matches, 551 gives "51" and does not.
    assertTrue(ex.isBouncedEmail(bounce("550")));
    assertFalse(ex.isBouncedEmail(bounce("551")));
  }
}
