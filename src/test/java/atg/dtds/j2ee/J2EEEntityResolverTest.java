package atg.dtds.j2ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The J2EE DTDs are resolved from the files shipped on the class
 * path, so descriptors validate without a network fetch.
 */
public class J2EEEntityResolverTest
{
  /**
   * The resolver must map this public and system id to the DTD shipped on the class path.
   */
  static final String WEB_XML_HEAD =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE web-app PUBLIC " +
    "\"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" " +
    "\"http://java.sun.com/dtd/web-app_2_3.dtd\">\n";

  @Test
  public void mainPrintsTheVersionOfEachSystemId()
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream saved = System.out;
    // main prints to System.out, so the output is captured and the real stream restored in
    // finally.
    System.setOut(new PrintStream(bout, true));
    try {
      J2EEEntityResolver.main(new String[0]);
    }
    finally {
      System.setOut(saved);
    }
    String out = bout.toString();
    assertTrue(out, out.contains("Version for http://java.sun.com/dtd/web-app_2_3.dtd = 1.3"));
    assertTrue(out, out.contains("Version for http://java.sun.com/j2ee/dtds/web-app_2_2.dtd = 1.2"));
  }

  Document parse(String pXml) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Validation forces the DTD to be loaded. The handler turns errors into exceptions so an
    // invalid document fails the test, and warnings are ignored.
    f.setValidating(true);
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver(new J2EEEntityResolver());
    b.setErrorHandler(new ErrorHandler() {
        public void warning(SAXParseException e) { }
        public void error(SAXParseException e) throws SAXException { throw e; }
        public void fatalError(SAXParseException e) throws SAXException { throw e; }
      });
    return b.parse(new ByteArrayInputStream(pXml.getBytes("UTF-8")));
  }

  @Test
  public void webXmlValidatesAgainstTheShippedDTD() throws Exception
  {
    Document doc = parse(WEB_XML_HEAD +
      "<web-app><display-name>d</display-name>" +
      "<servlet><servlet-name>s</servlet-name><servlet-class>x.S</servlet-class>" +
      "<load-on-startup>1</load-on-startup></servlet>" +
      "<servlet-mapping><servlet-name>s</servlet-name><url-pattern>/s</url-pattern>" +
      "</servlet-mapping></web-app>");
    assertEquals("web-app", doc.getDocumentElement().getTagName());
  }

  @Test
  public void localUrlIsTheShippedFileNotTheRemoteOne() throws Exception
  {
    java.net.URL url =
      J2EEEntityResolver.mapSystemIDToLocalURL("http://java.sun.com/dtd/application_1_3.dtd");
    assertNotNull(url);
    assertTrue(url.toString(), url.toString().endsWith("atg/dtds/j2ee/application_1_3.dtd"));
    // A non-http URL means validating needs no network access.
    assertTrue(url.toString(), !url.getProtocol().startsWith("http"));
  }
}
