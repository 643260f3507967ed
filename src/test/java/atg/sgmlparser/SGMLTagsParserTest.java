package atg.sgmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

/**
 * The SGML tags parser main reads HTML/JSP from standard input and
 * prints the tree it builds.
 */
public class SGMLTagsParserTest
{
  @Test
  public void mainPrintsTheTreeOfStandardInput() throws Exception
  {
    // The standard streams are saved and put back in finally so later tests keep the real ones.
    InputStream savedIn = System.in;
    PrintStream savedOut = System.out;
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream
      ("<html><body bgcolor=\"#fff\">Hi<!-- c --><%= x %></body></html>".getBytes("UTF-8")));
    System.setOut(new PrintStream(bout, true));
    try {
      SGMLTagsParser.main(new String[0]);
    }
    finally {
      System.setIn(savedIn);
      System.setOut(savedOut);
    }
    String out = bout.toString();
    assertTrue(out, out.contains("Here is your tree:"));
    assertTrue(out, out.contains("body bgcolor=\"#fff\""));
    // "Hi" starts at 27, after the 6 chars of <html> and the 21 of the body tag; the end offset 28
    // is that of its last char.
    assertTrue(out, out.contains("Text[start: 27 end: 28 Hi]"));
    assertTrue(out, out.contains("%="));
  }

  @Test
  public void attributeValuesAndOffsets() throws Exception
  {
    SGMLTreeBuilder b = new SGMLTreeBuilder();
    SGMLTagsParser.parse(new StringReader("<a href='x.html' name=n checked>t</a>"), b);
    TagSGMLTree tag = (TagSGMLTree)b.getTop().getNode(0);
    assertEquals("a", tag.getTagName());
    Attributes atts = tag.getAttributes();
    assertEquals(3, atts.numAttributes());
    // The lookup by "HREF" finds href, so attribute names match without regard to case.
    AttributeValue href = atts.getAttributeValue("HREF");
    assertEquals('\'', href.getQuoteChar());
    // Offsets cover the value without its quotes: x at 9 through the final l at 14.
    assertEquals(9, href.getStartOffset());
    assertEquals(14, href.getEndOffset());
    assertEquals("n", atts.getAttributeStringValue("name"));
    // checked is given with no '=' and no value.
    assertTrue(!atts.getAttributeValue("checked").hasEquals());
  }

  @Test
  public void enclosingNodesTakeTheirContentUpToTheEndTag() throws Exception
  {
    SGMLTreeBuilder b = new SGMLTreeBuilder() {
        public Class getTagClass(String pTagName, Attributes pAttributes) {
          // Only b builds an enclosing node; i and its end tag stay flat nodes, so the b node
          // holds "bold", <i>, "y" and </i>.
          return "b".equalsIgnoreCase(pTagName) ? EnclosingTagSGMLTree.class : null;
        }
      };
    // </B> closes <b> even though the case differs.
    SGMLTagsParser.parse(new StringReader("x<b>bold<i>y</i></B>z"), b);
    EnclosingTagSGMLTree root = b.getTop();
    assertEquals(3, root.numNodes());
    EnclosingTagSGMLTree bold = (EnclosingTagSGMLTree)root.getNode(1);
    assertTrue(bold.isClosed());
    assertEquals(4, bold.numNodes());
    assertEquals("z", root.getNode(2).getText());
  }

  @Test
  public void unclosedCommentIsAParseErrorWithTheOffset() throws Exception
  {
    try {
      SGMLTagsParser.parse(new StringReader("ab<!-- never closed"), new SGMLTreeBuilder());
      fail("unclosed comment accepted");
    }
    catch (ParseError err) {
      // Offset 19 is the input's length: the parser ran off the end while inside the comment.
      assertTrue(err.getMessage(), err.getMessage().contains("character offset 19"));
    }
  }
}
