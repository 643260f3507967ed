package atg.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.xml.comment.CommentPreservingXMLTreeParser;
import atg.xml.comment.CommentedXMLTreePrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

/**
 * The xml-combine rules that XMLFile applies between config layers.
 */
public class CombinerTest
{
  static ParsedTag parse(String pXml) throws Exception
  {
    XMLTreeParser p = new CommentPreservingXMLTreeParser();
    // Whitespace is kept in the tree but stripped at output, so comparisons ignore layout.
    p.setPreserveWhitespace(true);
    return (ParsedTag)p.parse(SAXParserFactory.newInstance().newSAXParser().getXMLReader(),
                              new ByteArrayInputStream(pXml.getBytes("UTF-8")), null);
  }

  static String combine(String pBase, String pLayer) throws Exception
  {
    ParsedTag tag = Combiner.combineFiles(parse(pBase), parse(pLayer), null);
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    CommentedXMLTreePrinter.printFile(tag, 0, null, null, false, true, new PrintStream(bout, true));
    // All whitespace goes, which is why the expected strings read "personid".
    return bout.toString().replaceAll("\\s+", "");
  }

  /**
   * Joe has an attribute and a comment, so the tests can see how each mode treats them.
   */
  static final String BASE =
    "<people><person id='joe' title='CTO'><!--c--><interest>golf</interest></person>" +
    "<person id='bob'><interest>ski</interest></person></people>";

  @Test
  public void appendMatchesNestedTagsByIdAndReplacesThemByDefault() throws Exception
  {
    // Joe's title is replaced, his comment kept, and interest matched by name and replaced. Bob is
    // untouched, and ann matches nothing and goes at the end.
    String out = combine(BASE,
      "<people><person id='joe' xml-combine='append' title='CEO'><interest>chess</interest>" +
      "</person><person id='ann'/></people>");
    assertEquals("<people><personid=\"joe\"title=\"CEO\"><!--c--><interest>chess</interest>" +
                 "</person><personid=\"bob\"><interest>ski</interest></person>" +
                 "<personid=\"ann\"/></people>", out);
  }

  @Test
  public void removeAndWithoutMatchingAndPrepend() throws Exception
  {
    // Bob goes. Joe's layer children go before his base children unmatched, so golf appears twice;
    // the title stays because the layer sets none.
    String out = combine(BASE,
      "<people><person id='bob' xml-combine='remove'/>" +
      "<person id='joe' xml-combine='prepend-without-matching'><interest>golf</interest>" +
      "</person></people>");
    assertEquals("<people><personid=\"joe\"title=\"CTO\"><interest>golf</interest><!--c-->" +
                 "<interest>golf</interest></person></people>", out);
  }

  @Test
  public void tagsWithoutIdMatchByName() throws Exception
  {
    // With no id, tags match by their name attribute. Link y differs from x, so it is added after
    // it.
    String out = combine("<chains><chain name='a'><link name='x'/></chain><chain name='b'/></chains>",
      "<chains><chain name='b' xml-combine='remove'/>" +
      "<chain name='a' xml-combine='append'><link name='y'/></chain></chains>");
    assertEquals("<chains><chainname=\"a\"><linkname=\"x\"/><linkname=\"y\"/></chain></chains>", out);
  }

  @Test
  public void badModeAndDifferentRootsAreErrors() throws Exception
  {
    try {
      // An unknown mode is an error that names it.
      combine(BASE, "<people><person id='joe' xml-combine='merge'/></people>");
      fail("bad mode accepted");
    }
    catch (XMLFileException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("merge"));
    }
    try {
      // Roots with different names cannot combine; the error names the layer's root.
      combine(BASE, "<persons/>");
      fail("different roots accepted");
    }
    catch (XMLFileException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("persons"));
    }
  }
}
