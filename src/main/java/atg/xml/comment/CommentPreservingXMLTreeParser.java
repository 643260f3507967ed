package atg.xml.comment;

import atg.xml.ParsedTag;
import atg.xml.XMLTreeParser;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

/**
 * An XMLTreeParser that keeps the comments inside the root tag as
 * XMLComment content elements, so that they can be printed again by the
 * CommentedXMLTreePrinter.
 */
public class CommentPreservingXMLTreeParser
  extends XMLTreeParser
  implements LexicalHandler
{
  /** True while the DTD is being read; its comments are not kept */
  boolean mInDTD;

  protected void prepareReader(XMLReader pParser)
    throws SAXException
  {
    // Reset so that a parse that stopped inside a DTD does not suppress comments in the next
    // parse.
    mInDTD = false;
    // A reader without lexical-handler support throws a SAXException here.
    pParser.setProperty("http://xml.org/sax/properties/lexical-handler", this);
  }

  //-------------------------------------
  // LexicalHandler
  public void comment(char[] pChars, int pStart, int pLength) throws SAXException
  {
    ParsedTag tag = getCurrentTag();
    // Comments outside the root tag, where there is no current tag, and comments in the DTD are
    // dropped.
    if (tag != null && !mInDTD)
      tag.addContentElement(new XMLComment(new String(pChars, pStart, pLength)));
  }

  public void startDTD(String pName, String pPublicId, String pSystemId) { mInDTD = true; }

  public void endDTD() { mInDTD = false; }

  public void startEntity(String pName) { }

  public void endEntity(String pName) { }

  public void startCDATA() { }

  public void endCDATA() { }
}
