package atg.xml.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The XML declaration sniffing that the XML repository and the
 * charset typer use.
 */
public class XMLDeclarationParserTest
{
  /**
   * BufferedInputStream supports mark and reset. The parser must leave the stream positioned at
   * its first byte.
   */
  XMLDeclaration parse(byte[] pBytes) throws Exception
  {
    InputStream in = new BufferedInputStream(new ByteArrayInputStream(pBytes));
    XMLDeclaration decl = new XMLDeclarationParser().parseXMLDeclaration(in);
    // read returns 0 to 255 while a byte is signed, hence the mask. For example, the UTF-16LE byte
    // order mark starts with 0xFF, which is -1 as a byte but 255 from read.
    assertEquals("stream reset", pBytes[0] & 0xff, in.read());
    return decl;
  }

  @Test
  public void declaredEncodingVersionAndStandalone() throws Exception
  {
    XMLDeclaration d = parse("<?xml version='1.1' encoding=\"ISO-8859-1\" standalone='yes'?><a/>"
                             .getBytes("ISO-8859-1"));
    assertTrue(d.getWasDeclared());
    assertEquals("1.1", d.getXMLVersion());
    assertEquals("ISO-8859-1", d.getXMLEncoding());
    assertEquals("ISO-8859-1", d.getJavaEncoding());
    assertTrue(d.getStandalone());
  }

  @Test
  public void byteOrderMarkWithoutDeclarationAndUnknownEncoding() throws Exception
  {
    // A byte order mark with no declaration still gives a Java encoding, but no declared XML
    // encoding.
    XMLDeclaration d = parse("\uFEFF<a/>".getBytes("UTF-16LE"));
    assertFalse(d.getWasDeclared());
    assertNull(d.getXMLEncoding());
    assertEquals("UTF-16LE", d.getJavaEncoding());
    // An unknown encoding name is kept as declared, with a null Java encoding.
    d = parse("<?xml version=\"1.0\" encoding=\"no-such\"?><a/>".getBytes("UTF-8"));
    assertEquals("no-such", d.getXMLEncoding());
    assertNull(d.getJavaEncoding());
  }
}
