/*
 * Exercises the core I/O helpers on temporary files and in-memory streams. Flatten, and the binary
 * object writer and reader, must give back values equal to those written. FileUtils.main copies
 * and deletes directory trees, Tail pages backwards through a file, SystemOutRecorder tees
 * System.out into a file, and BeanPrinter numbers the objects it prints.
 */
package atg.core.io;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Flatten round trips; FileUtils, SystemOutRecorder and BeanPrinter. */
public class FileToolsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void flattenRoundTrip() throws Exception {
    Hashtable<String, Object> h = new Hashtable<String, Object>();
    h.put("n", Integer.valueOf(-7));
    h.put("s", "caf\u00e9");
    Vector<Object> v = new Vector<Object>();
    // 1L << 40 is 1099511627776, beyond int range, so the round trip must keep it a Long.
    v.add(Long.valueOf(1L << 40));
    v.add(Boolean.TRUE);
    h.put("v", v);
    // The same table must survive both the byte form and the hex-string form.
    assertEquals(h, Flatten.fromByteArray(Flatten.toByteArray(h)));
    assertEquals(h, Flatten.fromHexString(Flatten.toHexString(h)));
    Object[] arrays = { new short[] { -2 }, new int[] { 3 }, new long[] { 1L << 40 }, new float[] { 1.5f } };
    // assertArrayEquals compares the nested primitive arrays element by element, so each of the
    // four kinds must come back with its own type and value.
    assertArrayEquals(arrays, (Object[]) Flatten.fromByteArray(Flatten.toByteArray(arrays)));
    try {
      // A plain Object is not a kind Flatten handles, so it must throw CannotFlattenException.
      Flatten.toByteArray(new Object());
      fail();
    }
    catch (CannotFlattenException e) {
    }
  }

  @Test
  public void binaryObjectRoundTrip() throws Exception {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    Hashtable<String, Object> h = new Hashtable<String, Object>();
    h.put("k", new Vector<Object>(java.util.Arrays.asList("a", "b")));
    Object[] values = { "s", h };
    BinaryObjectWriter w = new BinaryObjectWriter(bytes);
    for (Object v : values)
      w.writeValue(v);
    // Values are read back in the order they were written, one readValue for each writeValue.
    BinaryObjectReader r = new BinaryObjectReader(new java.io.ByteArrayInputStream(bytes.toByteArray()));
    for (Object v : values)
      assertEquals(v, r.readValue());
  }

  @Test
  public void fileUtilsMainCopiesDirectory() throws Exception {
    File src = tmp.newFolder("src");
    new File(src, "a").mkdir();
    Files.write(new File(src, "a/x.txt").toPath(), "x".getBytes());
    File dst = new File(tmp.getRoot(), "dst");
    // dst does not exist yet; the nested directory a and its file are copied beneath it.
    FileUtils.main(new String[] { "copyDir", src.getPath(), dst.getPath() });
    assertEquals("x", new String(Files.readAllBytes(new File(dst, "a/x.txt").toPath())));
  }

  @Test
  public void fileUtilsMainDeletesDirectoryButNotWhatItLinksTo() throws Exception {
    File shared = tmp.newFolder("shared");
    Files.write(new File(shared, "keep.txt").toPath(), "k".getBytes());
    File dir = tmp.newFolder("dir");
    Files.createSymbolicLink(new File(dir, "link").toPath(), shared.toPath());
    // The link inside dir is removed along with dir, while the directory it points to keeps its
    // file.
    FileUtils.main(new String[] { "deleteDir", dir.getPath(), "-" });
    assertFalse(dir.exists());
    assertTrue(new File(shared, "keep.txt").exists());
  }

  @Test
  public void tailPagesThroughFile() throws Exception {
    File f = tmp.newFile("lines.txt");
    Files.write(f.toPath(), "1\n2\n3\n4\n5\n".getBytes());
    Tail tail = new Tail(f.getPath(), 2);
    assertEquals("4\n5", tail.tail().trim());
    assertEquals("2\n3", tail.prev().trim());
  }

  @Test
  public void systemOutRecorderTeesToFile() throws Exception {
    File log = new File(tmp.getRoot(), "out.log");
    SystemOutRecorder.pushLogFile(log.getPath(), false, false);
    try {
      System.out.print("recorded");
      System.out.flush();
    } finally {
      // Popping in finally restores System.out even if the print fails.
      SystemOutRecorder.popLogFile();
    }
    assertEquals("recorded", new String(Files.readAllBytes(log.toPath())));
  }

  @Test
  public void systemOutRecorderPopAfterFailedPushRestoresStreams() throws Exception {
    PrintStream console = System.out;
    SystemOutRecorder.pushLogFile(new File(tmp.getRoot(), "out.log").getPath(), false, false);
    try {
      SystemOutRecorder.pushLogFile(new File(tmp.getRoot(), "missing/x.log").getPath(), false, false);
      fail();
    } catch (java.io.IOException e) {
    } finally {
      // One pop after one successful and one failed push must bring back the console, so the
      // failed push leaves nothing on the stack to pop.
      SystemOutRecorder.popLogFile();
    }
    assertSame(console, System.out);
  }

  @Test
  public void beanPrinterNumbersEqualCollectionsApart() {
    List<Object> self = new ArrayList<Object>();
    self.add(self);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The two empty lists are equal but distinct objects, so the second gets its own number #2
    // rather than a back reference; the self-containing list's element [0] is the list itself and
    // prints as "was #3".
    BeanPrinter.printObject(new Object[] { new ArrayList<Object>(), new ArrayList<Object>(), self }, new PrintStream(bytes));
    String s = bytes.toString();
    assertTrue(s, s.contains("[1]: java.util.ArrayList <#2>"));
    assertTrue(s, s.contains("[0]: java.util.ArrayList <was #3>"));
  }
}
