package atg.classfile;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

/** ClassFileWriter main copies a class file byte for byte through ClassFileReader. */
public class ClassFileWriterTest {

  /**
   * The resource name is taken relative to the class's package, and the simple name matches the
   * file only for top-level classes. A nested class lives in an Outer$Inner.class file.
   */
  static byte[] classBytes(Class pClass) throws IOException {
    try (InputStream in = pClass.getResourceAsStream(pClass.getSimpleName() + ".class")) {
      return in.readAllBytes();
    }
  }

  /**
   * Swaps System.in and System.out so that main reads the given bytes and writes into a buffer.
   * The finally block restores both streams, even when main throws, so later tests keep the real
   * ones.
   */
  static byte[] runMain(byte[] pInput) throws IOException {
    InputStream oldIn = System.in;
    PrintStream oldOut = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(pInput));
    System.setOut(new PrintStream(buf, true));
    try {
      ClassFileWriter.main(new String[0]);
    } finally {
      System.setIn(oldIn);
      System.setOut(oldOut);
    }
    return buf.toByteArray();
  }

  @Test
  public void mainRoundTripsClassFiles() throws Exception {
    // javac 17 output: stack maps, inner classes, invokedynamic constants
    for (Class c : new Class[] { ClassFileReader.class, ClassFileWriterTest.class, String.class }) {
      byte[] original = classBytes(c);
      // The output must equal the input byte for byte. The class name is the failure message, so a
      // failure shows which class broke.
      assertArrayEquals(c.getName(), original, runMain(original));
    }
  }

  @Test
  public void readerModelsKnownAttributes() throws Exception {
    ClassFile cf = ClassFileReader.readClassFile(
      new DataInputStream(new ByteArrayInputStream(classBytes(ClassFileReader.class))));
    // Constant pool indexes start at 1, so the count is one more than the entries and slot 0 stays
    // null.
    assertEquals(cf.getConstantPool().length + 1, cf.getConstantPoolCount());
    assertNull(cf.getConstantPool()[0]);
    boolean sawCode = false, sawLines = false;
    for (MethodInfo m : cf.getMethods()) {
      for (AttributeInfo a : m.getAttributes()) {
        if (a instanceof CodeAttributeInfo) {
          sawCode = true;
          // LineNumberTable is nested inside the Code attribute, not attached to the method.
          for (AttributeInfo inner : ((CodeAttributeInfo) a).getAttributes())
            sawLines |= inner instanceof LineNumberTableAttributeInfo;
        }
      }
    }
    assertTrue(sawCode && sawLines);
  }

  @Test(expected = IOException.class)
  public void readerRejectsNonClassFiles() throws Exception {
    // Input that is no class file must fail with IOException.
    ClassFileReader.readClassFile(new DataInputStream(new ByteArrayInputStream("not a class".getBytes())));
  }
}
