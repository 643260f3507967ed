package atg.xml.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * The XMLDeclAndPIParser main lists the processing instructions,
 * encoding and declarations of a file.
 */
public class XMLDeclAndPIParserTest
{
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void mainListsPIsEncodingAndDoctype() throws Exception
  {
    File f = mFolder.newFile("d.xml");
    FileWriter w = new FileWriter(f);
    // The XML declaration is listed as PI #0 and the DOCTYPE as Decl #0.
    w.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
            "<!DOCTYPE items SYSTEM \"items.dtd\">\n<items/>\n");
    w.close();
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream saved = System.out;
    // main prints its listing to System.out. The listing is captured here, and the stream is
    // restored in finally.
    System.setOut(new PrintStream(bout, true));
    try {
      XMLDeclAndPIParser.main(new String[] { f.getPath() });
    }
    finally {
      System.setOut(saved);
    }
    String out = bout.toString();
    assertTrue(out, out.contains("PI #0: xml version=\"1.0\" encoding=\"ISO-8859-1\""));
    assertTrue(out, out.contains("ISO-8859-1"));
    assertTrue(out, out.contains("Decl #0: DOCTYPE items SYSTEM \"items.dtd\""));
    assertTrue(out, out.contains("DTDRootElementName=items"));
  }

  @Test
  public void stylesheetPIKeepsTheDeclaredEncoding() throws Exception
  {
    XMLDeclAndPIParser parser = new XMLDeclAndPIParser();
    // A later processing instruction must not replace the encoding taken from the XML declaration.
    parser.parse(new java.io.ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
      "<?xml-stylesheet href=\"a.xsl\" type=\"text/xsl\"?>\n<a/>\n").getBytes()));
    assertTrue(parser.toString(), "ISO-8859-1".equals(parser.getCharEncoding()));
  }

  @Test
  public void processingInstructionAfterACdataSectionKeepsItsText() throws Exception
  {
    XMLDeclAndPIParser parser = new XMLDeclAndPIParser();
    // The PI after a CDATA section is reported as target and data joined by a space, with no CDATA
    // text mixed in.
    parser.parse(new ByteArrayInputStream("<a><![CDATA[x]]><?app data?></a>".getBytes()));
    assertEquals("[app data]", String.valueOf(parser.getProcessingInstructions()));
  }

  @Test
  public void reusedParserForgetsThePreviousDocument() throws Exception
  {
    // Parsing a document with no declaration or DOCTYPE must clear what the previous parse found.
    // Both the byte stream path and the reader path are checked; a reader has no bytes to sniff.
    XMLDeclAndPIParser parser = new XMLDeclAndPIParser();
    byte[] declared = ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" +
      "<!DOCTYPE items SYSTEM \"items.dtd\">\n<items/>\n").getBytes();
    parser.parse(new ByteArrayInputStream(declared));
    parser.parse(new InputSource(new ByteArrayInputStream("<a/>".getBytes())));
    assertNull(parser.toString(), parser.getCharEncoding());
    assertNull(parser.toString(), parser.getDTDRootElementName());
    parser.parse(new ByteArrayInputStream(declared));
    parser.parse(new InputSource(new StringReader("<a/>")));
    assertNull(parser.toString(), parser.getCharEncoding());
    assertNull(parser.toString(), parser.getDocTypeSystemID());
  }
}
