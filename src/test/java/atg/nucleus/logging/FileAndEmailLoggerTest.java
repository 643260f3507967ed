package atg.nucleus.logging;

import static org.junit.Assert.*;

import atg.service.email.EmailEvent;
import atg.service.email.EmailListener;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rotating file logger archives its file; the e-mail logger batches events.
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

    logger.setArchiveCompressed(true);
    logger.doStartService();
    logger.rotateLogs();
    try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(log.getPath() + ".1.gz"))) {
      assertTrue(new String(in.readAllBytes()).contains("message 4"));
    }
    logger.doStopService();
  }

  @Test
  public void emailLoggerSendsBatchAtThresholdAndOnStop () throws Exception {
    final List<EmailEvent> sent = new ArrayList<EmailEvent>();
    EmailLogger logger = new EmailLogger();
    logger.addEmailListener(new EmailListener() {
      public void sendEmailEvent (EmailEvent pEvent) { sent.add(pEvent); }
    });
    logger.setDefaultRecipients(new String[] { "ops@localhost", "dev@localhost" });
    logger.setDefaultFrom("server@localhost");
    logger.setDefaultSubject("errors");
    logger.setLogEventThreshold(2);
    logger.logEvent(new ErrorLogEvent("one", "/A"));
    assertEquals(0, sent.size());
    logger.logEvent(new ErrorLogEvent("two", "/A"));
    assertEquals(1, sent.size());
    assertTrue(sent.get(0).getBody().contains("\t/A\tone\n"));
    assertTrue(sent.get(0).getBody().contains("\t/A\ttwo\n"));
    assertEquals("dev@localhost", sent.get(0).getRecipientList()[1]);
    logger.logEvent(new ErrorLogEvent("three", "/A"));
    logger.doStopService();
    assertEquals(2, sent.size());
    logger.flushLogEventQueue();
    assertEquals(2, sent.size());
  }
}
