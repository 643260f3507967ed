package atg.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Builds a tree of ParsedTag objects from the SAX callbacks of an
 * XMLReader.  When a tag is complete it is handed to the TagProcessor (if
 * any), and the result takes the place of the tag in its enclosing tag.
 * The result for the root tag is returned by parse.
 */
public class XMLTreeParser
  implements ContentHandler
{
  /** The locator of the current parse */
  protected Locator mLocator;

  /** The open tags of the current parse */
  protected Stack mStack;

  /** The processor of the current parse */
  protected TagProcessor mTagProcessor;

  //-------------------------------------
  // property: preserveWhitespace
  boolean mPreserveWhitespace;

  /**
   * Sets whether character data that is only whitespace is kept in the
   * tags' content.  By default it is dropped.
   */
  public void setPreserveWhitespace(boolean pPreserveWhitespace)
  {
    mPreserveWhitespace = pPreserveWhitespace;
  }

  //-------------------------------------
  /**
   * Parses an XML stream into a tree.
   * @param pParser the reader to use; its ContentHandler is replaced
   * @param pInput the XML
   * @param pTagProcessor processes each completed tag, or null to keep the
   *   ParsedTag objects
   * @return the result for the root tag
   */
  public synchronized Object parse(XMLReader pParser,
                                   InputStream pInput,
                                   TagProcessor pTagProcessor)
    throws SAXException, IOException
  {
    return parse(pParser, new InputSource(pInput), pTagProcessor);
  }

  /**
   * Parses an XML input source into a tree.
   */
  public synchronized Object parse(XMLReader pParser,
                                   InputSource pSource,
                                   TagProcessor pTagProcessor)
    throws SAXException, IOException
  {
    // The per-parse state lives in fields, which is why parse is synchronized. One instance parses
    // one document at a time.
    mLocator = null;
    mTagProcessor = pTagProcessor;
    mStack = new Stack();
    try {
      // The reader's ContentHandler is replaced and not restored afterwards.
      pParser.setContentHandler(this);
      prepareReader(pParser);
      pParser.parse(pSource);
      // After the root tag ends, the stack holds only the root's result. It is empty only if no
      // element was read.
      return mStack.empty() ? null : mStack.pop();
    }
    finally {
      // The state is cleared even when the parse throws, so no tags or processor stay referenced.
      mStack = null;
      mTagProcessor = null;
      mLocator = null;
    }
  }

  /**
   * Called before parsing; subclasses set further handlers here.
   */
  protected void prepareReader(XMLReader pParser)
    throws SAXException
  {
  }

  /**
   * Creates the tag object for a start tag.
   */
  protected ParsedTag createParsedTag(String pName, Attributes pAttributes)
  {
    return new ParsedTag(pName, pAttributes);
  }

  /**
   * Returns the innermost open tag, or null outside the root tag.
   */
  protected ParsedTag getCurrentTag()
  {
    if (mStack == null || mStack.empty()) return null;
    Object top = mStack.peek();
    // After the root ends, the top is the root's result, which is a ParsedTag only when no
    // processor replaced it.
    return (top instanceof ParsedTag) ? (ParsedTag)top : null;
  }

  //-------------------------------------
  // ContentHandler
  public void setDocumentLocator(Locator pLocator) { mLocator = pLocator; }

  public void startDocument() throws SAXException { }

  public void endDocument() throws SAXException { }

  public void startElement(String pNamespaceURI, String pLocalName,
                           String pRawName, Attributes pAttributes)
    throws SAXException
  {
    // The qualified name is preferred. The local name is used when the reader reports an empty
    // qualified name.
    String name = (pRawName == null || pRawName.length() == 0) ? pLocalName : pRawName;
    ParsedTag tag = createParsedTag(name, pAttributes);
    if (mLocator != null) {
      tag.setLocator(mLocator);
      // Start and end of the open tag both get the one position the locator reports for this
      // event.
      tag.setStartOpenTagLineAndColumn(mLocator.getLineNumber(), mLocator.getColumnNumber());
      tag.setEndOpenTagLineAndColumn(mLocator.getLineNumber(), mLocator.getColumnNumber());
    }
    mStack.push(tag);
  }

  public void endElement(String pNamespaceURI, String pLocalName, String pRawName)
    throws SAXException
  {
    // Only ParsedTags are pushed while tags are open. Processed results go into content, never
    // onto the stack, so this cast holds.
    ParsedTag tag = (ParsedTag)mStack.pop();
    if (mLocator != null) {
      tag.setStartCloseTagLineAndColumn(mLocator.getLineNumber(), mLocator.getColumnNumber());
      tag.setEndCloseTagLineAndColumn(mLocator.getLineNumber(), mLocator.getColumnNumber());
    }
    // Children end before their parent, so the processor sees the tag's content already processed.
    Object obj = (mTagProcessor == null) ? tag : mTagProcessor.processTag(tag);
    // An empty stack means the root has ended. Its result is pushed so that parse can pop it.
    if (mStack.empty())
      mStack.push(obj);
    else
      ((ParsedTag)mStack.peek()).addContentElement(obj);
  }

  public void characters(char[] pChars, int pStart, int pLength) throws SAXException
  {
    ParsedTag tag = getCurrentTag();
    if (tag != null)
      tag.addContentElement(new String(pChars, pStart, pLength), mPreserveWhitespace);
  }

  public void ignorableWhitespace(char[] pChars, int pStart, int pLength) throws SAXException
  {
    ParsedTag tag = getCurrentTag();
    // Ignorable whitespace is kept only when preserving whitespace. It is passed with true since
    // it is already known to be whitespace.
    if (tag != null && mPreserveWhitespace)
      tag.addContentElement(new String(pChars, pStart, pLength), true);
  }

  public void processingInstruction(String pTarget, String pData) throws SAXException { }

  public void startPrefixMapping(String pPrefix, String pURI) throws SAXException { }

  public void endPrefixMapping(String pPrefix) throws SAXException { }

  public void skippedEntity(String pName) throws SAXException { }
}
