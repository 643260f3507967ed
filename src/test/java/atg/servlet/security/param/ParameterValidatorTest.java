package atg.servlet.security.param;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The parameter validators: the ParameterValidatorImpl main on
 * standard input, and the OWASP sanitizer based XSSParameterValidator.
 */
public class ParameterValidatorTest
{
  @Test
  public void mainFlagsScriptLines() throws Exception {
    InputStream oldIn = System.in;
    PrintStream oldOut = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      // One input per line: plain text first, then a script line.
      System.setIn(new ByteArrayInputStream("hello world\n<script>alert(1)</script>\n".getBytes("UTF-8")));
      System.setOut(new PrintStream(out, true, "UTF-8"));
      ParameterValidatorImpl.main(new String[0]);
    }
    finally {
      System.setIn(oldIn);
      System.setOut(oldOut);
    }
    String text = out.toString("UTF-8");
    int first = text.indexOf("Was suspicious: false");
    int second = text.indexOf("Was suspicious: true");
    // The report for the plain line must come before the one for the script line.
    assertTrue(text, first >= 0 && second > first);
  }

  @Test
  public void sanitizerFlagsMarkupButNotText() {
    XSSParameterValidator validator = new XSSParameterValidator();
    // Markup with an event handler is flagged; plain text is not.
    assertTrue(validator.areParamValuesSuspicious("q", new String[] { "<img src=x onerror=alert(1)>" }));
    assertFalse(validator.areParamValuesSuspicious("q", new String[] { "shoes size 42" }));
  }
}
