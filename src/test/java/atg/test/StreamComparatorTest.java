/*
 * Runs the StreamComparator and HtmlFileComparator command-line mains on small files in a JUnit
 * temporary folder and checks the text they print. The run helper points System.out at a buffer
 * for one call, restores it in finally and returns what was printed. Default comparison accepts
 * files that differ only in spacing, while -e makes it exact.
 */
package atg.test;

import static org.junit.Assert.*;

import atg.test.http.HtmlFileComparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The StreamComparator and HtmlFileComparator mains. */
public class StreamComparatorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  File write(String pPath, String pText) throws Exception {
    File f = new File(tmp.getRoot(), pPath);
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), pText);
    return f;
  }

  /**
   * Lets a main be passed as a method reference; main throws checked exceptions, so a standard
   * Consumer would not fit.
   */
  interface Main { void run(String[] pArgs) throws Exception; }

  String run(Main pMain, String... pArgs) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush makes every printed line reach the buffer before it is read.
    System.setOut(new PrintStream(buf, true));
    try {
      pMain.run(pArgs);
    } finally {
      System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  public void streamComparatorMainIgnoresWhitespaceUnlessExact() throws Exception {
    String a = write("a.txt", "Hello  world\n1.0 2\n").getPath();
    // Differs from a.txt only in spacing, including leading spaces on the second line.
    String b = write("b.txt", "Hello world\n  1.0   2\n").getPath();
    assertTrue(run(StreamComparator::main, a, b).contains("Files are equivalent."));
    // With -e the same pair of files differs.
    assertTrue(run(StreamComparator::main, "-e", "-v", "0", a, b).contains("FILES DIFFER!"));
    // Given a single file, main prints a checksum instead of comparing.
    assertTrue(run(StreamComparator::main, a).startsWith("Checksum = "));
  }

  @Test
  public void exactComparisonReportsEveryExtraLine() throws Exception {
    String a = write("c.txt", "a\nb\n").getPath(), b = write("d.txt", "a\nb\nc\nd\n").getPath();
    String out = run(StreamComparator::main, "-e", a, b);
    // The extra lines c and d count as one difference over 4 lines, and c is reported with a > +
    // prefix.
    assertTrue(out, out.contains("> + c") && out.contains("4 lines; 1 difference."));
  }

  @Test
  public void tokenComparisonCountsExtraTrailingTokens() throws Exception {
    String a = write("e.txt", "a 1\n").getPath(), b = write("f.txt", "a 1 b 2\n").getPath();
    assertTrue(run(StreamComparator::main, "-v", "0", a, b).contains("FILES DIFFER!"));
    // The order is swapped to show that extra trailing tokens count on either side.
    assertTrue(run(StreamComparator::main, "-v", "0", b, a).contains("FILES DIFFER!"));
  }

  @Test
  public void htmlFileComparatorMainComparesDirectoriesMaskingSessionIds() throws Exception {
    write("ref/p.html", "<a href=\"/x;jsessionid=ABCDEF123456\">x</a>\n");
    write("ref/sub/q.html", "<p>same</p>\n");
    // Only the session ids in the links differ between the ref and out trees.
    write("out/p.html", "<a href=\"/x;jsessionid=ZZZZZZ999999\">x</a>\n");
    write("out/sub/q.html", "<p>same</p>\n");
    String ref = new File(tmp.getRoot(), "ref").getPath(), out = new File(tmp.getRoot(), "out").getPath();
    assertTrue(run(HtmlFileComparator::main, "-v", "0", ref, out).contains("Files are equivalent."));
    // Removing a file that ref still has makes the directories differ.
    new File(out, "sub/q.html").delete();
    assertTrue(run(HtmlFileComparator::main, "-v", "0", ref, out).contains("FILES DIFFER!"));
  }
}
