package atg.servlet.pagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.GenericHttpServletRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The HTML URL filter parser main, and the URL rewriting rules it
 * rests on.
 */
public class HtmlFilterParserTest
{
  @Test
  public void mainFiltersStandardInput() throws Exception {
    String html = "<html><a href=\"foo.jsp?a=1\">x</a><img src=\"i.gif\"><!DOCTYPE x></html>\n";
    InputStream oldIn = System.in;
    PrintStream oldOut = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      // ISO-8859-1 maps each byte to one char, so the echoed text compares exactly with the input.
      System.setIn(new ByteArrayInputStream(html.getBytes("ISO-8859-1")));
      System.setOut(new PrintStream(out, true, "ISO-8859-1"));
      HtmlFilterParser.main(new String[0]);
    }
    finally {
      System.setIn(oldIn);
      System.setOut(oldOut);
    }
    String text = out.toString("ISO-8859-1");
    // main echoes the input before the offsets it reports.
    assertTrue(text, text.startsWith(html));
    // the href value starts at offset 15 and is 11 characters long
    assertTrue(text, text.contains("(15, 11)"));
  }

  @Test
  public void hrefsGetTheRequestsDelimiterAndPIsPassThrough() throws Exception {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    request.setRequest(new GenericHttpServletRequest());
    // With the XML delimiter, "&" in a query becomes "&amp;"; the mailto href and the <?xml ?>
    // instruction pass through unchanged.
    request.setUseXmlParamDelimiter(Boolean.TRUE);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLFilterParser parser = new XMLFilterParser(out, request, 0L);
    parser.parse("<?xml version=\"1.0\"?><a href=\"b.jsp?x=1&y=2\">b</a><a href=\"mailto:x@y\">m</a>");
    assertEquals("<?xml version=\"1.0\"?><a href=\"b.jsp?x=1&amp;y=2\">b</a><a href=\"mailto:x@y\">m</a>",
                 out.toString("ISO-8859-1"));
  }

  @Test
  public void writerOutputKeepsTextAndLoneLessThanSigns() throws Exception {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    request.setRequest(new GenericHttpServletRequest());
    StringWriter out = new StringWriter();
    HtmlFilterParser parser = new HtmlFilterParser(out, request, 0L);
    // Non-Latin text and a lone "<" followed by a space must come through the Writer unchanged.
    String html = "<p>Caf\u00e9 \u041c\u043e\u0441\u043a\u0432\u0430 \u6771\u4eac: 1 < 2</p>";
    parser.parse(html);
    assertEquals(html, out.toString());
  }
}
