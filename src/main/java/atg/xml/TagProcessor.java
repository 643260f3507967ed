package atg.xml;

import org.xml.sax.SAXException;

/**
 * Called by the XMLTreeParser when a tag has been completely read.  The
 * object returned takes the place of the tag in the content of its
 * enclosing tag (or becomes the result of the parse for the root tag).
 */
public interface TagProcessor
{
  /**
   * Processes a parsed tag.
   * @param pParsedTag the tag, with its content already processed
   * @return the object that stands for the tag
   * @exception SAXException if the tag is in error
   */
  public Object processTag(ParsedTag pParsedTag) throws SAXException;
}
