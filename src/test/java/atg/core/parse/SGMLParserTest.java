package atg.core.parse;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The SGML lexer and parser build a tree of the known tags. */
public class SGMLParserTest {

  @Test
  public void parseBuildsTree() throws Exception {
    // Covers quoted, bare and valueless attributes, and a backquoted name and value.
    String html = "<html><body bgcolor=\"#fff\" width=100 checked>"
      + "<a href=foo.html `x`=`y z`>link &amp; more</a><input type=text></body></html>";
    SGMLParseTree root = new SGMLParser().parse(new ByteArrayInputStream(html.getBytes()));
    // The root holds HTML, whose first child is BODY.
    SGMLParseTree body = root.getTag(0).getTag(0);
    assertEquals("BODY", body.getTagName());
    // Tag and attribute names are uppercased, but the backquoted name keeps its case.
    assertEquals("#fff", body.getAttribute("BGCOLOR"));
    assertEquals("100", body.getAttribute("WIDTH"));
    SGMLParseTree a = body.getTag(0);
    assertEquals("foo.html", a.getAttribute("HREF"));
    assertEquals("y z", a.getAttribute("x"));
    assertTrue(a.isAttributeValueBackquoted("x"));
    // Entities are kept as written in the content.
    assertEquals("link &amp; more", a.getContent());
    // INPUT has no close tag, so it is a simple tag.
    assertTrue(body.getTag(1).isSimple());
  }

  @Test
  public void unclosedListItemKeepsTheWholeDocument() throws Exception {
    String html = "<HTML><BODY><UL><LI>one<LI>two</UL>after</BODY></HTML>";
    SGMLParseTree root = new SGMLParser().parse(new ByteArrayInputStream(html.getBytes()));
    // The root is an unnamed container, and the unclosed LI items must not cut off the rest of the
    // document.
    assertNull(root.getTagName());
    SGMLParseTree body = root.getTag(0).getTag(0);
    assertEquals("BODY", body.getTagName());
    assertEquals("UL", body.getTag(0).getTagName());
  }

  @Test
  public void testMainPrintsTheLastToken() throws Exception {
    java.io.InputStream in = System.in;
    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream("<b>x</b>".getBytes()));
    System.setOut(new java.io.PrintStream(buf, true));
    // Streams are restored in finally, so a failing main cannot leave them swapped.
    try { SGMLTest.main(new String[0]); } finally { System.setIn(in); System.setOut(out); }
    assertTrue(buf.toString(), buf.toString().trim().endsWith("TagClose  token: '>'"));
  }

  @Test
  public void tokensAcrossWrites() {
    final StringBuilder seen = new StringBuilder();
    SGMLLexer lexer = new SGMLLexer(new SGMLProcessor() {
        protected void acceptStart(String pToken, String pConstruct) { seen.append("S:" + pConstruct + " "); }
        protected void acceptComment(String pToken, String pConstruct) { seen.append("C:" + pConstruct + " "); }
        protected void acceptData(String pToken) { seen.append("D:" + pToken + " "); }
        protected void acceptTagClose(String pToken) { seen.append("> "); }
      });
    byte[] in = "<b>x<!-- c -->y".getBytes();
    // Feeds one byte per write, so tokens must be assembled across writes.
    for (byte b : in)
      lexer.write(b);
    // -1 ends the input and flushes the trailing data "y".
    lexer.write(-1);
    // Comment text keeps its spaces, and the comment's end is reported as a tag close.
    assertEquals("S:B > D:x C: c  > D:y ", seen.toString());
  }
}
