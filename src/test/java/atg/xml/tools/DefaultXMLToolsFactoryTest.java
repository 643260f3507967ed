/*
 * Tests the XML tools obtained from the default factory: parsing strings into DOM, XPath selection
 * and matching, formatting to bytes, stylesheet compilation with nested imports, and parser
 * feature settings. Several tests run the same input and expectation against both the default
 * implementation and the JAX factory's implementation. They put the implementation's toString, or
 * the output, in the failure message to show which one failed. A TemporaryFolder rule gives each
 * test a fresh directory for the stylesheet files written by write.
 */
package atg.xml.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.xml.tools.jax.JAXXMLToolsFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The default XML tools factory (no Nucleus) parses, queries and
 * prints DOM documents.
 */
public class DefaultXMLToolsFactoryTest
{
  /**
   * JUnit creates this folder before each test and deletes it afterwards, so files never carry
   * over between tests.
   */
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void parseQueryAndFormat() throws Exception
  {
    XMLToolsFactory factory = DefaultXMLToolsFactory.getInstance();
    Document doc = factory.createXMLToDOMParser().parse
      (new InputSource(new StringReader("<a><b n='1'/><b n='2'/></a>")), false, null);
    // select returns an Enumeration, so the loop below drains it to count the matches.
    Enumeration e = factory.createXSLQueryEngine().select("/a/b", doc, null);
    int count = 0;
    while (e.hasMoreElements()) { e.nextElement(); count++; }
    assertEquals(2, count);
    // match yields a single node, and the predicate picks out the second b.
    Element second = (Element)factory.createXSLQueryEngine().match("/a/b[@n='2']", doc, null);
    assertEquals("2", second.getAttribute("n"));
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    factory.createDocumentFormatter().formatToXML(doc, bout, "UTF-8", true, false, 0);
    // Decoded with the same charset the formatter was given.
    String xml = bout.toString("UTF-8");
    // The input's single-quoted attribute must come out double-quoted, and the empty element
    // self-closed.
    assertTrue(xml, xml.contains("<b n=\"2\"/>"));
  }

  @Test
  public void unionSplitsOnlyAtTopLevelBars() throws Exception
  {
    Document doc = DefaultXMLToolsFactory.getInstance().createXMLToDOMParser().parse
      (new InputSource(new StringReader("<a><b><c/></b><d><c/></d><e n='1|2'/></a>")), false, null);
    // Both engines must handle the same union expression.
    XSLQueryEngine[] engines = { new XSLQueryEngineImpl(), new JAXXMLToolsFactory().createXSLQueryEngine() };
    for (XSLQueryEngine engine : engines) {
      Enumeration e = engine.select("(/a/b|/a/d)/c|/a/*[@n='1|2']", doc, null);
      int count = 0;
      while (e.hasMoreElements()) { e.nextElement(); count++; }
      assertEquals(3, count);
    }
  }

  @Test
  public void formattersKeepTheDocumentDoctype() throws Exception
  {
    DOMImplementation impl =
      DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();
    // The doctype carries both a public and a system identifier, and both must be written back.
    Document doc = impl.createDocument(null, "a", impl.createDocumentType("a", "-//X//DTD A//EN", "a.dtd"));
    DocumentFormatter[] formatters = { DefaultXMLToolsFactory.getInstance().createDocumentFormatter(),
                                       new JAXXMLToolsFactory().createDocumentFormatter() };
    for (DocumentFormatter formatter : formatters) {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      formatter.formatToXML(doc, bout, "UTF-8", false, false, 0);
      String xml = bout.toString("UTF-8");
      assertTrue(formatter + xml, xml.contains("<!DOCTYPE a PUBLIC \"-//X//DTD A//EN\" \"a.dtd\">"));
    }
  }

  @Test
  public void parserFeaturesStayOnAfterAnotherFeatureIsSet() throws Exception
  {
    Properties features = new Properties();
    // Passed to the constructor, this setting must survive the later setFeature call.
    features.setProperty("http://xml.org/sax/features/namespaces", "true");
    XMLToDOMParser parser = new XMLToDOMParserImpl(features);
    parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
    Document doc = parser.parse(new InputSource(new StringReader("<p:a xmlns:p='u'/>")), false, null);
    // A parser that is not namespace-aware creates Level 1 nodes whose getLocalName is null, so a
    // result of a shows the namespaces feature was kept.
    assertEquals("a", doc.getDocumentElement().getLocalName());
  }

  @Test
  public void jaxReaderGetsTheConfiguredFeatures() throws Exception
  {
    Properties features = new Properties();
    features.setProperty("http://xml.org/sax/features/namespace-prefixes", "true");
    JAXXMLToolsFactory factory = new JAXXMLToolsFactory();
    factory.setParserFeatures(features);
    // The reader is created after setParserFeatures, so it must carry the feature set through the
    // factory.
    assertTrue(factory.createXMLReader().getFeature("http://xml.org/sax/features/namespace-prefixes"));
  }

  @Test
  public void nestedImportResolvesAgainstTheImportingStylesheet() throws Exception
  {
    String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>";
    write("top.xsl", xsl + "<xsl:import href='sub/mid.xsl'/></xsl:stylesheet>");
    // leaf.xsl is relative to mid.xsl, so it must resolve to sub/leaf.xsl. Resolving against
    // top.xsl's directory would look for a file that does not exist.
    write("sub/mid.xsl", xsl + "<xsl:import href='leaf.xsl'/></xsl:stylesheet>");
    write("sub/leaf.xsl", xsl + "<xsl:output method='text'/><xsl:template match='/'>leaf</xsl:template></xsl:stylesheet>");
    // A file URI gives the stylesheet a base for resolving its relative imports.
    String top = new File(mFolder.getRoot(), "top.xsl").toURI().toString();
    Document doc = DefaultXMLToolsFactory.getInstance().createXMLToDOMParser().parse
      (new InputSource(new StringReader("<a/>")), false, null);
    XSLProcessor[] processors = { DefaultXMLToolsFactory.getInstance().createXSLProcessor(),
                                  new JAXXMLToolsFactory().createXSLProcessor() };
    for (XSLProcessor processor : processors) {
      StringWriter out = new StringWriter();
      processor.process(doc, processor.compileStylesheet(new InputSource(top), top), null, out, null);
      // The text output method leaves only the template's literal, with no XML declaration.
      assertEquals(processor.toString(), "leaf", out.toString());
    }
  }

  void write(String pPath, String pText) throws Exception
  {
    File f = new File(mFolder.getRoot(), pPath);
    // Creates the sub directory that nested paths such as sub/mid.xsl need.
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(pText);
    w.close();
  }
}
