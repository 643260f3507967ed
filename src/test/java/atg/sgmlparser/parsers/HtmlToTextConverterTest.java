package atg.sgmlparser.parsers;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The HTML to text converter main turns HTML from standard input
 * into text for e-mail.
 */
public class HtmlToTextConverterTest
{
  @Test
  public void mainConvertsStandardInput() throws Exception
  {
    // The standard streams are saved and put back in finally so later tests keep the real ones.
    InputStream savedIn = System.in;
    PrintStream savedOut = System.out;
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(("<html><head><title>T</title></head><body>" +
      "<h1>Hello</h1><p>Tom &amp; Jerry</p><ul><li>one<li>two</ul></body></html>")
      .getBytes("UTF-8")));
    System.setOut(new PrintStream(bout, true));
    try {
      HtmlToTextConverter.main(new String[0]);
    }
    finally {
      System.setIn(savedIn);
      System.setOut(savedOut);
    }
    String out = bout.toString();
    assertTrue(out, out.startsWith("Result:"));
    assertTrue(out, out.contains("Hello"));
    assertTrue(out, out.contains("Tom & Jerry"));
    // The title text is left out, and no markup passes into the result.
    assertTrue(out, !out.contains("T\n") && !out.contains("<"));
  }

  @Test
  public void preformattedTextKeepsItsLines() throws Exception
  {
    String text = new HtmlToTextConverter().htmlToText("<pre>a  b\nc</pre>");
    // Inside pre, the double space and the newline survive.
    assertTrue(text, text.contains("a  b\nc"));
  }

  @Test
  public void contentOfAnUppercaseIgnorableTagIsLeftOut() throws Exception
  {
    HtmlToTextConverter converter = new HtmlToTextConverter();
    // The list names script in lower case, yet SCRIPT content is dropped, so tag names match
    // without regard to case.
    converter.setIgnorableContentTags(java.util.Arrays.asList("script"));
    String text = converter.htmlToText("<p>a</p><SCRIPT>var x;</SCRIPT><p>b</p>");
    assertTrue(text, text.contains("a") && text.contains("b") && !text.contains("var x"));
  }

  @Test
  public void unclosedCommentIsReportedWithTheResourceMessage() throws Exception
  {
    try {
      new HtmlToTextConverter().htmlToText("<p>x</p>\n<!-- open");
      fail("unclosed comment accepted");
    }
    catch (HtmlToTextConverterError err) {
      assertTrue(err.getMessage(), err.getMessage().contains("scanning error at line 2"));
    }
  }
}
