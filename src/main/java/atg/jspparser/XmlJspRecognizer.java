package atg.jspparser;

import atg.xml.tools.DefaultXMLToolsFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/*
 * Class for detecting XML JSP's.
 */

public class XmlJspRecognizer
  implements ContentHandler, ErrorHandler, EntityResolver, XmlJspParserConstants
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/XmlJspRecognizer.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Member variables
  //-------------------------------------

  // XML related states, parameters and parsers
  XMLReader mXmlReader;
  boolean mXmlJsp;
  String mXmlJspPrefix;
  
  //-------------------------------------
  // Public methods
  //-------------------------------------

  /** 
   * Constructor.
   */
  public XmlJspRecognizer ()
  {
    // Initialize XML parser.
    try {
      // Namespaces must be on so startElement gets the namespace URI and local name the check
      // depends on.
      mXmlReader = DefaultXMLToolsFactory.getInstance().createXMLReader();
      mXmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
    } catch (SAXException exc) {
      throw new RuntimeException(exc.toString());
    }
    mXmlReader.setContentHandler(this);
    mXmlReader.setErrorHandler(this);
    mXmlReader.setEntityResolver(this);
    try {
      // Turn off DTD validation.
      mXmlReader.setFeature("http://xml.org/sax/features/validation", false);
      // Do not load external entities or external DTD's.
      mXmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      mXmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      mXmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (SAXException e) {
    }
  }

  //-------------------------------------

  /**
   * Method to recognize a file as XML JSP.
   *
   * @return true if file is XML JSP.
   */
  public synchronized boolean recognizeXmlJsp(ParserHandler pHandler,
                                 String pURI)
  {
    // Clears the result of any earlier call before parsing.
    reset();
    InputStream in = null;
    try {
      in = pHandler.getInputStreamForURI(pURI);
      InputSource inSource = new InputSource(in);
      // Parse file.
      try {
        // Parsing is always stopped by the exception that startElement throws at the first
        // element, so only the prologue and root are read.
        mXmlReader.parse(inSource);
      } catch (SAXException exc) {
        // Ignore this exception.
      }
    } catch (IOException ioexc) {
      // Ignore this exception as well.
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch(IOException exc) {}
      }
    }
    return mXmlJsp;
  }

  //-------------------------------------
  void reset(){
    mXmlJsp = false;
  }
  
  //-------------------------------------
  // Implementation of interface ContentHandler
  
  public void setDocumentLocator(Locator locator) {
  }

  public void startDocument() throws SAXException {
  }
  
  public void endDocument() throws SAXException {
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
  }

  public void endPrefixMapping(String prefix) throws SAXException {
  }

  public void startElement(String namespaceURI, String localName, 
                           String qName, Attributes atts) throws SAXException
  {
    // Every valid xml JSP must have jsp as namespace whose localName is "root" and
    // the uri is http://java.sun.com/JSP/Page
    if (namespaceURI != null && namespaceURI.equals("http://java.sun.com/JSP/Page") &&
			 localName != null && localName.equals("root"))
		{
      mXmlJsp = true;
    }
	
	// We need not go further. So throw an exception.
	throw new SAXException("done");
  }

  public void endElement(String namespaceURI, String localName, String qName) {
  }
  
  public void characters(char[] ch, int start, int length) throws SAXException {
  }
  
  //-------------------------------------
  // These ContentHandler events are ignored at this time.

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
  }

  public void processingInstruction(String target, String data) throws SAXException {
  }

  public void skippedEntity(String name) throws SAXException {
  }

  //-------------------------------------
  // Implementation of interface ErrorHandler
  
  public void warning(SAXParseException exception) throws SAXException {
  }

  public void error(SAXParseException exception) throws SAXException {
  }

  public void fatalError(SAXParseException exception) throws SAXException {
  }

  //-------------------------------------
  // Implementation of interface EntityResolver
  
  /**
   * Returns null so that the parser uses its default entity resolution.
   */
  public InputSource resolveEntity(String publicId, String systemId) 
    throws SAXException, IOException  
  {
    return null;
  }

  public static void main(String[] pArgs) throws IOException {
    if (pArgs.length != 2) {
      usage();
      System.exit(1);
    }
    final File rootDir = new File(pArgs[0]);
    final String uri = pArgs[1];
    ParserHandler parserHandler = new ParserHandler() {
        public InputStream getInputStreamForURI(String pURI)
          throws FileNotFoundException, IOException
        {
          // The leading character of the URI is dropped, expecting a path such as "/test.jsp"
          // relative to rootDir.
          File f = new File(rootDir, pURI.substring(1));
          return new BufferedInputStream(new FileInputStream(f));
        }
      };
    boolean isXmlJsp = new XmlJspRecognizer().recognizeXmlJsp(parserHandler, uri);
    if (isXmlJsp) {
      System.out.println("File is XML JSP");
    } else {
      System.out.println("File is not XML JSP");
    }
  }

  static void usage() {
    System.err.println("usage: java atg.jspparser.XmlJspRecognizer " +
                       " <root-directory> <filename> ");
    System.err.println("  Example: java atg.jspparser.XmlJspRecognizer " +
                       " . /test.jsp ");
  }
}
