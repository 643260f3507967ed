package atg.xml.beans;

import atg.xml.ParsedTag;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 *
 * Create a tree-structured document from the SAX callbacks.
 * 
 */
public class ExtendedXMLTreeParser
  implements ContentHandler
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ExtendedXMLTreeParser.java#2 $" +
    "$Change: 878943 $";

  // Saved information
  Locator mLocator;
  /**
   * The stack is shared across callbacks, which is why parse is synchronized. A second parse on
   * the same instance would otherwise replace the stack in the middle of a document.
   */
  Stack mStack;
  ExtendedTagProcessor mExtendedTagProcessor;
    
  /**
   * Parse an XML stream, and create an "ExtendedParsedTag" tree
   */
  public synchronized Object parse(XMLReader pParser, 
                                   InputStream pInput, 
                                   ExtendedTagProcessor pTagProcessor,
                                   ErrorHandler pErrorHandler) throws SAXException, IOException {
    // Initialize data structures
    mLocator = null;
    // With no processor, the raw ExtendedParsedTag objects are what get nested and returned.
    mExtendedTagProcessor = pTagProcessor;
    mStack = new Stack();

    // Create an input source
    InputSource source = new InputSource(pInput);

    // Initialize the parser
    pParser.setContentHandler(this);
    // The stack is discarded only on the normal path. If parse throws, the stack and the processor
    // are still referenced until the next call.
    pParser.setErrorHandler(pErrorHandler);
    
    // parse the input.
    pParser.parse(source);

    // Get the top element
    Object ret = mStack.empty() ? null : mStack.pop();

    // Null out structures
    mStack = null;
    // These are cleared after a successful parse, so the parser does not keep the result tree or
    // the processor alive.
    mExtendedTagProcessor = null;
    mLocator = null;

    // Return the top element as the result
    return ret;
    }

  /**
   * Document information received (Locator)
   */
  @Override
  public void setDocumentLocator(Locator pLocator) {
    // The locator is saved, but none of the callbacks shown read it.
    mLocator = pLocator;
    }

  /**
   * Start of document
   */
  @Override
  public void startDocument() throws SAXException { }

  /**
   * End of document
   */
  @Override
  public void endDocument() throws SAXException { }
    
  /**
   * Start of an element found
   */
  @Override
  public void startElement(String pNamespaceURI, String pLocalName, String pRawName, Attributes pAttributes) throws SAXException {
    // Create an extended parsed tag
    ExtendedParsedTag tag = new ExtendedParsedTag(pRawName, pAttributes);

    // Put it on the stack
    mStack.push(tag);
    }

  /**
   * End of an element found
   */
  @Override
  public void endElement(String pNamespaceURI, String pLocalName, String pRawName) throws SAXException {
    // Pop the top element, process it, and store result (paired with
    // element name).
    ExtendedParsedTag tag = (ExtendedParsedTag)mStack.pop();
      
    // Process the tag
    Object obj = mExtendedTagProcessor == null ? (Object)tag : mExtendedTagProcessor.processTag(tag);

    // Add processed tag to the enclosing element on the stack
    ExtendedParsedTag enclosing = mStack.empty() ? null : (ExtendedParsedTag)mStack.peek();

    // If there is no enclosing element, push the result back for the
    // enclosing context to pick up again (ie. createInstance()).
    if(enclosing == null) mStack.push(obj);

    // Otherwise, add the processed tag to the enclosing one
    else {
      // Results are stored under the raw (qualified) tag name, so sibling tags with the same name
      // build up, in document order, under a single name.
      String name = tag.getName();
      enclosing.addContentElement(name, obj);
      }
    }
    
  /**
   * Content information found
   */
  @Override
  public void characters(char[] pChars, int pStart, int pLength) throws SAXException {
    // Bean-ify the strings
    String str = new String(pChars, pStart, pLength);
      
    // Ignore all content outside of an open tag
    if(str.length() > 0 && !mStack.empty()) {
      // Tack the characters onto the current open tag
      ParsedTag tag = (ParsedTag)mStack.peek();
		
      // Add to the ParsedTag's content elements
      tag.addContentElement(str, false);
      }
    }

  /**
   * Whitespace information found
   */
  @Override
  public void ignorableWhitespace(char[] pChars, int pStart, int pLength) throws SAXException {
    // Bean-ify the strings
    String str = new String(pChars, pStart, pLength);
      
    // Ignore all content outside of an open tag
    if(str.length() > 0 && !mStack.empty()) {
      // Tack the ignorable whitepace onto the current open tag
      ParsedTag tag = (ParsedTag)mStack.peek();
		
      // Add to the ParsedTag's content elements
      tag.addContentElement(str, false);
      }
    }

  /**
   * Processing instruction info found
   */
  @Override
  public void processingInstruction(String pTarget, String pData) throws SAXException { }

  /**
   * Any other namespaces
   */
  @Override
  public  void startPrefixMapping(String pPrefix, String pURI) throws SAXException {}
  @Override
  public  void endPrefixMapping(String pPrefix) throws SAXException {}
  @Override
  public  void skippedEntity(String pName) throws SAXException {}
  }
