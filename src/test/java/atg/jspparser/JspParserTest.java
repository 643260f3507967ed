package atg.jspparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the JSP parser mains on pages in a temporary root directory, and
 * checks the parse rules and error reports they rest on.
 */
public class JspParserTest
{
  @Rule
  public TemporaryFolder mRoot = new TemporaryFolder();

  /** A page with directives, scripting elements, actions, escapes and an include. */
  static final String PAGE =
    "<%@ page contentType=\"text/html\" %>\n" +
    "<%@ taglib prefix=\"c\" uri=\"urn:core\" %>\n" +
    "<%-- note --%><%! int n; %>\n" +
    "<% if (n < 1) { %>Item <%= n %> is 5% and <\\% kept<% } %>\n" +
    "<jsp:useBean id=\"b\" class=\"java.util.Date\"><jsp:setProperty name=\"b\" property=\"time\" value=\"<%= 0L %>\"/></jsp:useBean>\n" +
    "<c:out value=\"a \\\"q\\\" \\\\ &amp; 100%>\"/><x:y>template</x:y>\n" +
    "<%@ include file=\"inc.jsp\" %>\n";

  File write(String pName, String pText, String pCharset) throws IOException
  {
    File f = new File(mRoot.getRoot(), pName);
    Files.write(f.toPath(), pText.getBytes(pCharset));
    return f;
  }

  String read(File pFile) throws IOException
  {
    return new String(Files.readAllBytes(pFile.toPath()), StandardCharsets.ISO_8859_1);
  }

  ParserHandler handler()
  {
    return new ParserHandler() {
      public InputStream getInputStreamForURI(String pURI) throws IOException {
        // URIs are root-relative with a leading '/', which is dropped to resolve them under the
        // temporary root.
        return new FileInputStream(new File(mRoot.getRoot(), pURI.substring(1)));
      }
    };
  }

  ParsedFile parse(String pText) throws IOException
  {
    write("p.jsp", pText, "ISO-8859-1");
    return JspParser.parse(handler(), "/p.jsp");
  }

  String errors(ParsedFile pFile)
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush ensures the bytes are in the buffer before toString.
    pFile.printParseErrors(new PrintStream(bytes, true));
    return bytes.toString();
  }

  String jsp(ParsedFile pFile)
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    pFile.printJsp(new PrintStream(bytes, true));
    return bytes.toString();
  }

  //-------------------------------------
  // The mains

  /** JspParser -jsp writes the page back as JSP that parses to the same output. */
  @Test
  public void testJspParserMainRoundTrip() throws Exception
  {
    write("p.jsp", PAGE, "ISO-8859-1");
    write("inc.jsp", "<p><%= 2 %></p>", "ISO-8859-1");
    File out = new File(mRoot.getRoot(), "out.jsp");
    JspParser.main(new String[] { mRoot.getRoot().getPath(), "/p.jsp", "-jsp", out.getPath() });
    String first = read(out);
    // The only change on writing back is the "%>" inside the quoted c:out value, which is written
    // as "%\>". The include directive stays a directive.
    assertEquals(PAGE.replace("\\\"q\\\" \\\\ &amp; 100%>", "\\\"q\\\" \\\\ &amp; 100%\\>"), first);

    // Parsing the output again must give the same text, so the written form is stable.
    write("p.jsp", first, "ISO-8859-1");
    JspParser.main(new String[] { mRoot.getRoot().getPath(), "/p.jsp", "-jsp", out.getPath() });
    assertEquals(first, read(out));
  }

  /** ExtendedJspParser -xml writes an XML JSP document that parses back to the same page. */
  @Test
  public void testExtendedJspParserMainXml() throws Exception
  {
    write("p.jsp", "<%@ taglib prefix=\"c\" uri=\"urn:core\" %>A <%= x %><c:out value=\"<%= y %>\"/>", "ISO-8859-1");
    File out = new File(mRoot.getRoot(), "x.jsp");
    ExtendedJspParser.main(new String[] { mRoot.getRoot().getPath(), "/p.jsp", "-xml", out.getPath() });
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                 "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"1.2\" xmlns:c=\"urn:core\">" +
                 "<jsp:text><![CDATA[A ]]></jsp:text><jsp:expression><![CDATA[ x ]]></jsp:expression>" +
                 "<c:out value=\"%= y %\"/></jsp:root>", read(out).replace("\r", ""));

    ParsedFile back = ExtendedJspParser.parse(handler(), "/x.jsp");
    // printParseErrors returns true when there are errors, so this asserts that the XML form
    // parses cleanly.
    assertFalse(errors(back), back.printParseErrors(new PrintStream(new ByteArrayOutputStream())));
    // The empty c:out tag comes back as a start tag and an end tag.
    assertEquals("<%@ taglib prefix=\"c\" uri=\"urn:core\" %>A <%= x %><c:out value=\"<%= y %>\"></c:out>", jsp(back));
  }

  /** XmlJspRecognizer tells an XML JSP document from a standard page. */
  @Test
  public void testXmlJspRecognizerMain() throws Exception
  {
    write("x.jsp", "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"1.2\"/>", "UTF-8");
    // A jsp:root inside other markup does not make the page XML JSP.
    write("p.jsp", "<html><jsp:root/></html>", "UTF-8");
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The recognizer prints to System.out, so System.out is swapped for a buffer and restored in
    // finally.
    System.setOut(new PrintStream(bytes, true));
    try {
      XmlJspRecognizer.main(new String[] { mRoot.getRoot().getPath(), "/x.jsp" });
      XmlJspRecognizer.main(new String[] { mRoot.getRoot().getPath(), "/p.jsp" });
    }
    finally {
      System.setOut(old);
    }
    assertEquals("File is XML JSP\nFile is not XML JSP\n", bytes.toString().replace("\r", ""));
  }

  //-------------------------------------
  // Parse rules and errors

  /** An unterminated element is one error at its '<', and the text before it stays. */
  @Test
  public void testUnterminatedScriptletAtEof() throws Exception
  {
    ParsedFile pf = parse("line one\nab<% x = 1;");
    assertEquals(2, pf.getElementCount());
    assertEquals("line one\nab", ((ParsedTemplateText) pf.getElement(0)).getValue());
    assertEquals("/p.jsp:2:3: " + Constants.UNEXPECTED_EOF + "\n", errors(pf).replace("\r", ""));
  }

  /** Tag syntax errors are reported with the code's messages, and parsing goes on. */
  @Test
  public void testTagErrors() throws Exception
  {
    ParsedFile pf = parse("<jsp:a x/><jsp:b/ ><%@ page y %></jsp:c d><jsp:e v=\"<%= 1 %>z\"/><%@ include %>");
    // Each error is reported at the column of its construct's '<'. For example, 11 follows the 10
    // characters of "<jsp:a x/>", and 65 follows the 22-character jsp:e tag that starts at 43.
    assertEquals("/p.jsp:1:1: " + Constants.ATTRIBUTE_VALUE_REQUIRED + "\n" +
                 "/p.jsp:1:11: " + Constants.TAG_END_EXPECTED + "\n" +
                 "/p.jsp:1:20: " + Constants.DIRECTIVE_VALUE_REQUIRED + "\n" +
                 "/p.jsp:1:33: " + Constants.END_TAG_EXPECTED + "\n" +
                 "/p.jsp:1:43: " + Constants.BAD_RUNTIME_EXPRESSION + "\n" +
                 "/p.jsp:1:65: " + Constants.INCLUDE_WITHOUT_FILE_ATTR + "\n",
                 errors(pf).replace("\r", ""));
  }

  /** A prefix is an action only after its taglib; a taglib for a prefix already used as template is an error. */
  @Test
  public void testTaglibPrefixRules() throws Exception
  {
    ParsedFile pf = parse("<t:a/><%@ taglib prefix=\"t\" uri=\"u\" %><%@ taglib prefix=\"c\" uri=\"u\" %><c:a/>");
    assertTrue(pf.getElement(0) instanceof ParsedTemplateText);
    // The error sits in the element list right after the taglib directive it concerns, which puts
    // c:a at index 4.
    assertEquals(Constants.TAGLIB_PREFIX_WAS_TEMPLATE, ((ParsedError) pf.getElement(2)).getErrorMessage());
    assertEquals("c:a", ((ParsedAction) pf.getElement(4)).getQName());
  }

  /** A chain of includes back to a file being parsed fails that include only. */
  @Test
  public void testCircularInclude() throws Exception
  {
    write("a.jsp", "A<%@ include file=\"b.jsp\" %>", "ISO-8859-1");
    write("b.jsp", "B<%@ include file=\"/a.jsp\" %>", "ISO-8859-1");
    ParsedFile pf = parse("P<%@ include file=\"a.jsp\" %>");
    // Element 1 of each file is the include directive that follows its one-letter text.
    ParsedIncludeDirective toB = (ParsedIncludeDirective) ((ParsedIncludeDirective) pf.getElement(1)).getFile().getElement(1);
    ParsedIncludeDirective toA = (ParsedIncludeDirective) toB.getFile().getElement(1);
    assertTrue(toA.getError() instanceof CircularIncludeException);
    // The "/a.jsp" in b.jsp reaches a file still being parsed. The error is reported at the
    // directive in b.jsp, and only that include fails.
    assertEquals("/b.jsp:1:2: Circular include: /a.jsp is already being included.  (included from /a.jsp:1:2)\n",
                 errors(pf).replace("\r", ""));
  }

  /** With escape splitting, "<\%" gives text, an escape element for the backslash, and text. */
  @Test
  public void testSplitTemplateEscapes() throws Exception
  {
    write("p.jsp", "<\\%a<\\%", "ISO-8859-1");
    // The third argument turns escape splitting on.
    ParsedFile pf = ExtendedJspParser.parse(handler(), "/p.jsp", true);
    // The five elements start with "<", an escape and "%a<". The second "<\%" splits the same way,
    // and printing restores the original text.
    assertEquals(5, pf.getElementCount());
    assertEquals("<", ((ParsedTemplateText) pf.getElement(0)).getValue());
    assertTrue(pf.getElement(1) instanceof ParsedTemplateEscapeChar);
    assertEquals("%a<", ((ParsedTemplateText) pf.getElement(2)).getValue());
    assertEquals("<\\%a<\\%", jsp(pf));
  }

  /** Attribute values: escapes and entities are decoded, and printing writes them so they read back. */
  @Test
  public void testAttributeValuesRoundTrip() throws Exception
  {
    ParsedFile pf = parse("<jsp:a v='&quot;x&apos;\\'' w=\"<\\%= &amp;quot; &\\quot; %\\> \\\\\"/>");
    ParsedAction action = (ParsedAction) pf.getElement(0);
    // Of the entities, &quot; and &apos; are decoded here, and \' gives '.
    assertEquals("\"x''", action.getAttribute("v").getValue());
    // In w, "&amp;quot;" stays as written while "&\quot;" gives "&quot;". Because the value starts
    // with "<\%", it is plain text, not a runtime expression.
    assertEquals("<%= &amp;quot; &quot; %> \\", action.getAttribute("w").getValue());
    assertFalse(action.getAttribute("w").isRuntimeExpression());

    ParsedAction again = (ParsedAction) parse(jsp(pf)).getElement(0);
    assertEquals(action.getAttribute("v").getValue(), again.getAttribute("v").getValue());
    assertEquals(action.getAttribute("w").getValue(), again.getAttribute("w").getValue());
    assertFalse(again.getAttribute("w").isRuntimeExpression());
  }

  /** A page encoding other than Latin-1 makes the parser read the page again in it. */
  @Test
  public void testPageEncodingReparse() throws Exception
  {
    // The € sign has no Latin-1 byte, so it reads correctly only after the page is read again in
    // UTF-8. Element 0 is the page directive.
    write("p.jsp", "<%@ page pageEncoding=\"UTF-8\" %>caf\u00e9 \u20ac<%@ include file=\"a.jsp\" %>", "UTF-8");
    write("a.jsp", "A<%@ include file=\"b.jsp\" %>", "UTF-8");
    write("b.jsp", "\u00e9", "UTF-8");
    ParsedFile pf = JspParser.parse(handler(), "/p.jsp");
    assertEquals("caf\u00e9 \u20ac", ((ParsedTemplateText) pf.getElement(1)).getValue());
    assertEquals("UTF-8", pf.getOutputCharset());
    // a file included by an included file is read in the page's encoding too
    ParsedIncludeDirective toB = (ParsedIncludeDirective) ((ParsedIncludeDirective) pf.getElement(2)).getFile().getElement(1);
    assertEquals("\u00e9", ((ParsedTemplateText) toB.getFile().getElement(0)).getValue());
  }

  /** XML JSP: XHTML default-namespace elements are fragments; a bad version is one error. */
  @Test
  public void testXmlJspDocument() throws Exception
  {
    write("p.jsp", "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" xmlns=\"http://www.w3.org/1999/xhtml\" version=\"2.0\">" +
          "<p class=\"%=k%\"><jsp:scriptlet><![CDATA[ a < b ]]></jsp:scriptlet></p></jsp:root>", "UTF-8");
    ParsedFile pf = ExtendedJspParser.parse(handler(), "/p.jsp");
    // Version 2.0 gives a single error element at index 0, and the content still parses after it.
    assertEquals(XmlConstants.INVALID_VERSION_ATT, ((ParsedError) pf.getElement(0)).getErrorMessage());
    XmlParsedTag p = (XmlParsedTag) pf.getElement(1);
    // "%=k%" is the XML form of a runtime expression, with k as its value.
    assertEquals("k", p.getAttribute(0).getValue());
    assertTrue(p.getAttribute(0).isRuntimeExpression());
    assertEquals(" a < b ", ((ParsedScriptlet) pf.getElement(2)).getValue());
    assertEquals(2, ((XmlParsedTag) pf.getElement(3)).getTagType());
    assertEquals(4, pf.getElementCount());
  }

  /** A broken XML JSP document reports the XML parser's fatal error. */
  @Test
  public void testXmlJspFatalError() throws Exception
  {
    // jsp:text is never closed, which the XML parser treats as a fatal error.
    write("p.jsp", "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"1.2\"><jsp:text>x</jsp:root>", "UTF-8");
    ParsedFile pf = ExtendedJspParser.parse(handler(), "/p.jsp");
    String errors = errors(pf);
    // Only the line is checked, because the column comes from the XML parser.
    assertTrue(errors, errors.startsWith("/p.jsp:1:"));
    assertTrue(errors, errors.contains("XML parser fatal error: ") && errors.contains("jsp:text"));
  }
}
