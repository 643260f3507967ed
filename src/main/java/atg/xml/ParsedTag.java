package atg.xml;

import atg.xml.beans.CloseTagLocation;
import atg.xml.beans.OpenTagLocation;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A tag read by the XMLTreeParser (or built by hand for printing): its
 * name, its attributes and its content elements.  A content element is a
 * String (character data), a ParsedTag, or whatever a TagProcessor made
 * of a nested tag.
 */
public class ParsedTag
  implements OpenTagLocation, CloseTagLocation
{
  /** The tag name */
  String mName;

  /** The attributes, never null */
  AttributesImpl mAttributes;

  /** The content elements */
  Vector mContentElements = new Vector();

  /** True if the content is a single value printed on the tag's line */
  boolean mAtom;

  /** The locator of the parse that read this tag, if any */
  Locator mLocator;

  /**
   * -1 means the position was not recorded, as for tags built by hand or parsed without a locator.
   */
  int mStartOpenTagLineNumber = -1;
  int mStartOpenTagColumnNumber = -1;
  int mEndOpenTagLineNumber = -1;
  int mEndOpenTagColumnNumber = -1;
  int mStartCloseTagLineNumber = -1;
  int mStartCloseTagColumnNumber = -1;
  int mEndCloseTagLineNumber = -1;
  int mEndCloseTagColumnNumber = -1;

  //-------------------------------------
  /**
   * Creates a tag with no attributes.
   * @param pName the tag name
   */
  public ParsedTag(String pName)
  {
    // Null attributes become an empty AttributesImpl, so mAttributes is never null.
    this(pName, null);
  }

  /**
   * Creates a tag.  The attributes are copied.
   * @param pName the tag name
   * @param pAttributes the attributes, or null
   */
  public ParsedTag(String pName, Attributes pAttributes)
  {
    mName = pName;
    // The attributes are copied because a SAX reader may reuse its Attributes object after
    // startElement returns.
    mAttributes = (pAttributes == null) ?
      new AttributesImpl() : new AttributesImpl(pAttributes);
  }

  //-------------------------------------
  /** Returns the tag name */
  public String getName() { return mName; }

  /** Returns the attributes */
  public Attributes getAttributes() { return mAttributes; }

  /**
   * Returns the value of the named attribute.
   * @param pName the qualified attribute name
   * @return the value, or null if the tag has no such attribute
   */
  public String getAttributeValue(String pName)
  {
    return mAttributes.getValue(pName);
  }

  /**
   * Sets the value of the named attribute, adding the attribute if
   * needed.
   */
  public void setAttributeValue(String pName, String pValue)
  {
    // The lookup is by qualified name. A new attribute gets an empty namespace URI, a local name
    // equal to the qualified name, and type CDATA.
    int index = mAttributes.getIndex(pName);
    if (index >= 0)
      mAttributes.setValue(index, pValue);
    else
      mAttributes.addAttribute("", pName, pName, "CDATA", pValue);
  }

  /**
   * Removes the named attribute, if present.
   */
  public void removeAttribute(String pName)
  {
    int index = mAttributes.getIndex(pName);
    if (index >= 0) mAttributes.removeAttribute(index);
  }

  //-------------------------------------
  /** Returns the number of content elements */
  public int getContentElementCount() { return mContentElements.size(); }

  /** Returns the content element at the given index */
  public Object getContentElement(int pIndex)
  {
    return mContentElements.elementAt(pIndex);
  }

  /** Returns the content elements as a Vector; changes to it change the tag */
  public Vector getContentElements() { return mContentElements; }

  /**
   * Adds a content element.
   * @param pContentElement the element; null is ignored
   */
  public void addContentElement(Object pContentElement)
  {
    // Null is skipped, so the vector never holds null. A TagProcessor that returns null drops the
    // tag from its parent's content.
    if (pContentElement != null) mContentElements.addElement(pContentElement);
  }

  /**
   * Adds character data.  Data that directly follows other character data
   * is joined to it, since a parser may report one text in pieces.
   * @param pString the characters
   * @param pPreserveWhitespace if false, character data that is only
   *   whitespace is dropped
   */
  public void addContentElement(String pString, boolean pPreserveWhitespace)
  {
    // The whitespace test looks at each piece as it is passed, not at the joined text.
    if (pString == null || pString.length() == 0) return;
    if (!pPreserveWhitespace && pString.trim().length() == 0) return;
    int last = mContentElements.size() - 1;
    // Text is joined only when the last element is a String. Text after a nested tag starts a new
    // element, so "ab" then "cd" gives "abcd", but "ab", a tag, then "cd" gives three elements.
    if (last >= 0 && mContentElements.elementAt(last) instanceof String) {
      mContentElements.setElementAt(mContentElements.elementAt(last) + pString, last);
    }
    else {
      mContentElements.addElement(pString);
    }
  }

  //-------------------------------------
  /** True if the content is a single value printed on the tag's line */
  public boolean isAtom() { return mAtom; }

  /** Sets whether the content is a single value printed on the tag's line */
  public void setAtom(boolean pAtom) { mAtom = pAtom; }

  /** Returns the locator of the parse that read this tag, or null */
  public Locator getLocator() { return mLocator; }

  /** Sets the locator */
  public void setLocator(Locator pLocator) { mLocator = pLocator; }

  //-------------------------------------
  // OpenTagLocation
  public void setStartOpenTagLineAndColumn(int pLineNumber, int pColumnNumber)
  {
    mStartOpenTagLineNumber = pLineNumber;
    mStartOpenTagColumnNumber = pColumnNumber;
  }
  public int getStartOpenTagLineNumber() { return mStartOpenTagLineNumber; }
  public int getStartOpenTagColumnNumber() { return mStartOpenTagColumnNumber; }
  public void setEndOpenTagLineAndColumn(int pLineNumber, int pColumnNumber)
  {
    mEndOpenTagLineNumber = pLineNumber;
    mEndOpenTagColumnNumber = pColumnNumber;
  }
  public int getEndOpenTagLineNumber() { return mEndOpenTagLineNumber; }
  public int getEndOpenTagColumnNumber() { return mEndOpenTagColumnNumber; }

  // CloseTagLocation
  public void setStartCloseTagLineAndColumn(int pLineNumber, int pColumnNumber)
  {
    mStartCloseTagLineNumber = pLineNumber;
    mStartCloseTagColumnNumber = pColumnNumber;
  }
  public int getStartCloseTagLineNumber() { return mStartCloseTagLineNumber; }
  public int getStartCloseTagColumnNumber() { return mStartCloseTagColumnNumber; }
  public void setEndCloseTagLineAndColumn(int pLineNumber, int pColumnNumber)
  {
    mEndCloseTagLineNumber = pLineNumber;
    mEndCloseTagColumnNumber = pColumnNumber;
  }
  public int getEndCloseTagLineNumber() { return mEndCloseTagLineNumber; }
  public int getEndCloseTagColumnNumber() { return mEndCloseTagColumnNumber; }

  /**
   * Copies the open tag positions of this tag to the given object.
   */
  public void copyOpenTagLocationTo(OpenTagLocation pTarget)
  {
    // Unrecorded positions are copied as -1.
    pTarget.setStartOpenTagLineAndColumn(mStartOpenTagLineNumber, mStartOpenTagColumnNumber);
    pTarget.setEndOpenTagLineAndColumn(mEndOpenTagLineNumber, mEndOpenTagColumnNumber);
  }

  /**
   * Copies the close tag positions of this tag to the given object.
   */
  public void copyCloseTagLocationTo(CloseTagLocation pTarget)
  {
    pTarget.setStartCloseTagLineAndColumn(mStartCloseTagLineNumber, mStartCloseTagColumnNumber);
    pTarget.setEndCloseTagLineAndColumn(mEndCloseTagLineNumber, mEndCloseTagColumnNumber);
  }

  //-------------------------------------
  public String toString()
  {
    return "<" + mName + "> (" + mContentElements.size() + " content elements)";
  }
}
