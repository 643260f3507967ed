package atg.nucleus.logging;

import static org.junit.Assert.*;

import atg.service.email.SMTPEmailSender;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rotating file logger archives its file; the e-mail logger batches events
 * and sends them through an SMTP sender to an in-process SMTP server.
 */
public class FileAndEmailLoggerTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  static String read (File pFile) throws Exception {
    return new String(Files.readAllBytes(pFile.toPath()));
  }

  @Test
  public void rotationKeepsNewestArchivesOnly () throws Exception {
    File log = new File(mTmp.getRoot(), "logs/info.log");
    RotatingFileLogger logger = new RotatingFileLogger();
    logger.setLogFilePath(log.getPath());
    // Two archives are kept. After three rotations, .1 holds message 3 and .2 holds message 2, and
    // message 1 would have been .3, which must not exist.
    logger.setMaximumArchiveCount(2);
    logger.doStartService();
    for (int i = 1; i <= 3; i++) {
      logger.logEvent(new InfoLogEvent("message " + i, "/L"));
      logger.rotateLogs();
    }
    logger.logEvent(new InfoLogEvent("message 4", "/L"));
    logger.doStopService();
    assertTrue(read(log).contains("message 4"));
    assertTrue(read(new File(log.getPath() + ".1")).contains("message 3"));
    assertTrue(read(new File(log.getPath() + ".2")).contains("message 2"));
    assertFalse(new File(log.getPath() + ".3").exists());

    // With compression on, the next rotation writes the archive as .1.gz. That archive holds
    // message 4, the file left from the last run.
    logger.setArchiveCompressed(true);
    logger.doStartService();
    logger.rotateLogs();
    try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(log.getPath() + ".1.gz"))) {
      assertTrue(new String(in.readAllBytes()).contains("message 4"));
    }
    logger.doStopService();
  }

  @Test
  public void emailLoggerSendsBatchOverSmtpAtThresholdAndOnStop () throws Exception {
    // Port 0 with dynamicPort picks a free port. The sender below is given the port actually
    // bound.
    GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    mail.start();
    try {
      SMTPEmailSender sender = new SMTPEmailSender();
      sender.setEmailHandlerHostName("127.0.0.1");
      sender.setEmailHandlerPort(mail.getSmtp().getPort());
      EmailLogger logger = new EmailLogger();
      logger.addEmailListener(sender);
      logger.setDefaultRecipients(new String[] { "ops@localhost", "dev@localhost" });
      logger.setDefaultFrom("server@localhost");
      logger.setDefaultSubject("errors");
      // With a threshold of 2, the first event only queues and nothing is sent until the second
      // arrives.
      logger.setLogEventThreshold(2);
      logger.logEvent(new ErrorLogEvent("one", "/A"));
      assertEquals(0, mail.getReceivedMessages().length);
      logger.logEvent(new ErrorLogEvent("two", "/A"));
      // GreenMail counts one received message per recipient, so one batch to two addresses counts
      // 2.
      assertTrue(mail.waitForIncomingEmail(5000, 2));     // one message, two recipients
      MimeMessage m = mail.getReceivedMessages()[0];
      assertEquals("errors", m.getSubject());
      String body = (String) m.getContent();
      // Each event is a line holding tab, origin, tab, message.
      assertTrue(body, body.contains("\t/A\tone") && body.contains("\t/A\ttwo"));
      logger.logEvent(new ErrorLogEvent("three", "/A"));
      // Stopping sends the queued third event as another batch: 2 more deliveries, 4 in all.
      logger.doStopService();
      assertTrue(mail.waitForIncomingEmail(5000, 4));
      // The queue is already empty after stop, so flushing adds no mail.
      logger.flushLogEventQueue();
      assertEquals(4, mail.getReceivedMessages().length);
    }
    finally {
      mail.stop();
    }
  }
}
