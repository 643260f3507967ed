package atg.core.reflect;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** MethodUtils main lists a class's public method signatures, sorted. */
public class MethodUtilsTest {

  @Test
  public void mainListsSignatures() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // main prints to System.out, so its output is caught in buf and the stream is restored before
    // the asserts.
    System.setOut(new PrintStream(buf, true));
    try {
      MethodUtils.main(new String[] { "java.lang.Comparable" });
    } finally {
      System.setOut(old);
    }
    String out = buf.toString();
    assertTrue(out, out.contains("# Methods = 1"));
    // Comparable's type parameter erases to Object, so the one public method is listed as
    // compareTo(java.lang.Object).
    assertTrue(out, out.contains("int compareTo(java.lang.Object)"));
  }
}
