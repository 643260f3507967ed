/*
 * Feeds text through JtypeParser and checks the values it builds: numeric, char, string and
 * boolean literals, arrays, dictionaries with call keys, a backslash escape, and the ParseError
 * thrown on bad input.
 */
package atg.core.parse.jtype;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.PrintStream;
import java.util.Dictionary;

import org.junit.Test;

/** The Jtype parser reads literals, arrays, dictionaries and calls. */
public class JtypeParserTest {

  static JtypeParser parser(String pText) {
    return new JtypeParser(new ByteArrayInputStream(pText.getBytes()));
  }

  @Test
  public void parsesLiterals() throws Exception {
    // 0x1F is hex 31 and 017 is octal 15; the L and f suffixes give Long and Float, a bare 3.5
    // gives a Double, and the trailing // comment is ignored.
    Dictionary d = (Dictionary) parser(
      "{ \"a\" : [1, 2L, 0x1F, 017, 3.5, 2f, -4, 'c', \"x\\ty\", true], f(n, 1) : {} } // end")
      .inputElement();
    Object[] a = (Object[]) d.get("a");
    assertArrayEquals(new Object[] { 1, 2L, 31, 15, 3.5d, 2f, -4, 'c', "x\ty", Boolean.TRUE }, a);
    Object key = null;
    for (java.util.Enumeration e = d.keys(); e.hasMoreElements();) {
      Object k = e.nextElement();
      if (k instanceof FunctionCall) key = k;
    }
    assertEquals("f", ((FunctionCall) key).getFunctionName());
    // The bare word n comes back as the string "n", next to the integer argument.
    assertArrayEquals(new Object[] { "n", 1 }, ((FunctionCall) key).getArguments());
  }

  @Test
  public void escapedBackslashBeforeUIsNoUnicodeEscape() throws Exception {
    assertEquals("C:\\users", parser("\"C:\\\\users\"").inputElement());
  }

  @Test
  public void reportsParseError() {
    PrintStream old = System.out;
    // Anything printed during the failing parse is discarded; the console stream is put back in
    // finally.
    System.setOut(new PrintStream(new java.io.ByteArrayOutputStream()));
    try {
      // The colon between key and value is missing.
      parser("{ \"a\" 1 }").input();
      fail();
    } catch (ParseError expected) {
    } finally {
      System.setOut(old);
    }
    try {
      // the dictionary made without a factory is a Hashtable, which holds no null
      parser("{ \"a\" : null }").inputElement();
      fail();
    } catch (ParseError expected) {
    }
  }
}
