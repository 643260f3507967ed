package atg.xml.beans;

import atg.xml.ParsedTag;

import java.text.MessageFormat;

import org.xml.sax.SAXException;

/**
 * Maps one XML element to Java objects and back: processTag builds the
 * value of a parsed tag (as a ParsedElement), printTag builds the tag for a
 * value.  Handlers are collected in an ElemHandlerTagProcessor.
 */
public abstract class ElemHandler
{
  /** The element name */
  protected String mElementName;

  /**
   * Creates a handler for the named element.
   */
  public ElemHandler(String pElementName)
  {
    mElementName = pElementName;
  }

  /** Returns the element name */
  public String getElementName() { return mElementName; }

  /**
   * Builds the value of a tag whose content has been processed.
   * @return a ParsedElement with the element name and the value, or null
   */
  protected abstract Object processTag(ParsedTag pParsedTag) throws SAXException;

  /**
   * Builds the tag for a value.
   * @return a ParsedTag
   */
  protected abstract Object printTag(Object pValue, ElemHandlerTagProcessor pProcessor)
    throws SAXException;

  /**
   * Returns the text content of a tag, trimmed; null if it has none.
   * @exception SAXException if the tag holds anything but text
   */
  protected String getStringValue(ParsedTag pParsedTag) throws SAXException
  {
    StringBuffer buf = null;
    for (int i = 0; i < pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      // Any element that is not text, including a nested tag or a null, is rejected rather than
      // skipped.
      if (!(obj instanceof String))
        throw new SAXException(Constants.formatErrorMessage
                               (pParsedTag, Constants.TAG_NOT_CONTENT_ONLY,
                                new Object[] { pParsedTag.getName() }));
      if (buf == null) buf = new StringBuffer();
      buf.append((String)obj);
    }
    // The pieces are joined before trimming, so whitespace between them is kept; null means no
    // content elements at all, while blank text gives an empty string.
    return (buf == null) ? null : buf.toString().trim();
  }

  /**
   * Creates a tag holding a value as text.
   */
  protected ParsedTag createAtomTag(String pText, ElemHandlerTagProcessor pProcessor)
  {
    ParsedTag ret = pProcessor.createEmptyParsedTag(mElementName);
    ret.addContentElement(pText);
    // The atom flag keeps the printers from moving this text onto its own indented line.
    ret.setAtom(true);
    return ret;
  }

  public String toString()
  {
    // E.g. atg.xml.beans.ElemToAtom(<name>) for an ElemToAtom handling <name>.
    return MessageFormat.format("{0}(<{1}>)", getClass().getName(), mElementName);
  }
}
