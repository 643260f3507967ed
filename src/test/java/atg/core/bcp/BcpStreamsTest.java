package atg.core.bcp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The BCP stream mains copy delimited records. */
public class BcpStreamsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mainsCopyRecords() throws Exception {
    File in = tmp.newFile("in.bcp");
    // ASCII text with comma-separated fields and newline-terminated records.
    Files.write(in.toPath(), "a,b,c\n1,2,3\n".getBytes(StandardCharsets.US_ASCII));

    File out = new File(tmp.getRoot(), "out.bcp");
    BcpOutputStream.main(new String[] { in.getPath(), out.getPath() });
    assertEquals("a,b,c\n1,2,3\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));

    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      BcpInputStream.main(new String[] { in.getPath() });
    } finally {
      System.setOut(old);
    }
    // BcpInputStream's main prints the fields of each record joined by ';'.
    assertEquals("a;b;c\n1;2;3\n", buf.toString("US-ASCII"));
  }

  @Test
  public void lastRecordWithoutRecordDelimiterIsCopiedWhole() throws Exception {
    File in = tmp.newFile("last.bcp");
    Files.write(in.toPath(), "a,b,c\n1,2,3".getBytes(StandardCharsets.US_ASCII));
    File out = new File(tmp.getRoot(), "last.out");
    BcpOutputStream.main(new String[] { in.getPath(), out.getPath() });
    // A missing final record delimiter is added on output.
    assertEquals("a,b,c\n1,2,3\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
  }

  @Test
  public void bcpCheckReportsFailingRecords() throws Exception {
    File in = tmp.newFile("check.bcp");
    // Record 2 has a non-numeric second column, and records 1 and 3 share "a" in column 1.
    Files.write(in.toPath(), "a,1\nb,x\na,3\n".getBytes(StandardCharsets.US_ASCII));
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      // Each option applies to the preceding -c column: column 2 numeric (-n), column 1 unique
      // (-u).
      BcpCheck.main(new String[] { "-c", "2", "-n", "-c", "1", "-u", in.getPath() });
    } finally {
      System.setOut(old);
    }
    String out = buf.toString("US-ASCII");
    // Records are counted from 1, and the failing record is echoed on the next line.
    assertEquals(true, out.startsWith("Record #2, column 2: Column is not numeric\nb,x\n"));
    assertEquals(true, out.contains("Record #3, column 1"));
  }
}
