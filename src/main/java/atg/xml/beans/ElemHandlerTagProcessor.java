package atg.xml.beans;

import atg.xml.ParsedTag;
import atg.xml.TagProcessor;
import atg.xml.XMLFileEntityResolver;
import atg.xml.XMLTreeParser;
import atg.xml.comment.CommentedXMLTreePrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A TagProcessor that reads XML into Java objects, and prints them back,
 * through a set of ElemHandlers, one per element name.
 */
public class ElemHandlerTagProcessor
  implements TagProcessor
{
  /** The handlers by element name */
  Dictionary mHandlers = new Hashtable();

  /**
   * Creates a processor.
   * @param pHandlers the element handlers
   */
  public ElemHandlerTagProcessor(ElemHandler[] pHandlers)
  {
    // Handlers are keyed by element name: a later handler with the same name replaces an earlier
    // one, and a null name makes Hashtable throw a NullPointerException.
    for (int i = 0; i < pHandlers.length; i++)
      mHandlers.put(pHandlers[i].getElementName(), pHandlers[i]);
  }

  /** Returns the handler of an element, or null */
  public ElemHandler getElemHandler(String pElementName)
  {
    return (ElemHandler)mHandlers.get(pElementName);
  }

  /** Creates a tag with no attributes and no content */
  public ParsedTag createEmptyParsedTag(String pElementName)
  {
    return new ParsedTag(pElementName);
  }

  //-------------------------------------
  /**
   * Processes a tag with the handler of its element.
   */
  public Object processTag(ParsedTag pParsedTag) throws SAXException
  {
    ElemHandler handler = getElemHandler(pParsedTag.getName());
    if (handler == null) {
      // Elements without a handler fail the parse instead of being ignored.
      throw new SAXException(Constants.formatErrorMessage
        (pParsedTag, Constants.TAG_NOT_RECOGNIZED, new Object[] { pParsedTag.getName() }));
    }
    return handler.processTag(pParsedTag);
  }

  /**
   * Reads an XML document into objects.
   * @return the object of the root element
   */
  public Object parse(InputStream pIn) throws IOException, SAXException
  {
    XMLReader reader;
    try {
      reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
    }
    catch (javax.xml.parsers.ParserConfigurationException exc) {
      throw new SAXException(exc);
    }
    reader.setEntityResolver(new XMLFileEntityResolver());
    Object ret = new XMLTreeParser().parse(reader, pIn, this);
    // The root's ParsedElement wrapper is removed so callers get the bare value; anything else is
    // returned as it is.
    return (ret instanceof ParsedElement) ? ((ParsedElement)ret).getValue() : ret;
  }

  //-------------------------------------
  /**
   * Builds the tag of a value with the handler of the given element.
   */
  public ParsedTag printTag(String pElementName, Object pValue) throws SAXException
  {
    ElemHandler handler = getElemHandler(pElementName);
    if (handler == null) {
      // There is no tag here, so the message carries no location.
      throw new SAXException(MessageFormat.format(Constants.TAG_NOT_RECOGNIZED, pElementName));
    }
    return (ParsedTag)handler.printTag(pValue, this);
  }

  /**
   * Prints an object as an XML document; its element is that of the bean
   * handler for its class.
   * @param pValue the object
   * @param pIndent spaces per nesting level
   * @param pPublicId the public id of the DTD, or null
   * @param pSystemId the system id of the DTD, or null
   * @param pPrintXMLDeclaration true to print the XML declaration and
   *   DOCTYPE
   * @param pOut where to print
   */
  public void print(Object pValue, int pIndent, String pPublicId, String pSystemId,
                    boolean pPrintXMLDeclaration, PrintStream pOut)
    throws SAXException
  {
    java.util.Enumeration e = mHandlers.elements();
    while (e.hasMoreElements()) {
      Object h = e.nextElement();
      // The match is on the exact class, so a subclass of a bean class finds no handler. If
      // several handlers share the class, the first in Hashtable order wins. pValue must not be
      // null.
      if (h instanceof ElemToBean && ((ElemToBean)h).getBeanClass() == pValue.getClass()) {
        ParsedTag tag = printTag(((ElemToBean)h).getElementName(), pValue);
        // Comments are never printed, and the DOCTYPE only appears when the declaration is
        // printed.
        CommentedXMLTreePrinter.printFile(tag, pIndent, pPublicId, pSystemId,
                                          pPrintXMLDeclaration, false, pOut);
        return;
      }
    }
    throw new SAXException(MessageFormat.format(Constants.CANT_PRINT_OBJECT, "" + pValue));
  }
}
