package atg.jspparser;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a start or end tag of a plain XML element (an
 * "XML fragment") in an XML JSP document, that is an element that is
 * neither a jsp: element nor a tag library action. It is template
 * output.
 */
public class XmlParsedTag extends ParsedElement
{
  /** The qualified name of the element. */
  String mName;

  /** The attributes of a start tag; never null. */
  List mAttributes;

  /** 1 for a start tag, 2 for an end tag. */
  int mTagType;

  /**
   * Construct an XmlParsedTag.
   * @param pTagType 1 for a start tag, 2 for an end tag
   */
  XmlParsedTag(String pName, ArrayList pAttributes, int pTagType,
               LocationRange pRange)
  {
    super(pRange);
    mName = pName;
    // A null list becomes the shared empty list, so callers never test for null. Otherwise the
    // caller's list is wrapped read-only, and the caller can still change it underneath.
    mAttributes =
      pAttributes == null ? ParsedAction.sNoAttributes :
      Collections.unmodifiableList(pAttributes);
    mTagType = pTagType;
  }

  /** Return the qualified name of the element. */
  public String getName()
  {
    return mName;
  }

  /** Return 1 for a start tag, 2 for an end tag. */
  public int getTagType()
  {
    return mTagType;
  }

  /** Return the number of attributes of the tag. */
  public int getAttributeCount()
  {
    return mAttributes.size();
  }

  /**
   * Return the n'th attribute of the tag, or null if there is no such
   * attribute.
   */
  public ParsedAttribute getAttribute(int pAttributeNumber)
  {
    // An index out of range gives null instead of throwing. This covers negative indexes and a tag
    // with no attributes.
    if (pAttributeNumber < 0 || pAttributeNumber >= getAttributeCount())
      return null;
    return (ParsedAttribute) mAttributes.get(pAttributeNumber);
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("(xmlTag:  " + mRange + "  name: \"" + mName + "\"" +
               (mTagType == 1 ? "  start" : "  end"));
    if (mAttributes.size() > 0) {
      buf.append("  attributes: [");
      for (int i = 0; i < mAttributes.size(); i++) {
        if (i > 0)
          buf.append(",");
        buf.append(mAttributes.get(i));
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * Print the tag in JSP syntax, where it is template text: the start
   * tag with its attributes in double quotes, or the end tag. In
   * values '"', '&amp;' and '&lt;' are written as entities, and a value
   * read as "%=...%" gets that form back, as it is plain text outside
   * actions.
   */
  @Override
  public void printJsp(PrintStream out)
  {
    StringBuffer buf = new StringBuffer();
    // Any tag type other than 1 is written as an end tag. Its attributes are dropped.
    if (mTagType == 1) {
      buf.append("<" + mName);
      for (int i = 0; i < getAttributeCount(); i++) {
        ParsedAttribute attr = getAttribute(i);
        buf.append(" " + attr.getName() + "=\"");
        String value = attr.getValue();
        // The "%=...%" wrapping happens before escaping, so quotes, '&' and '<' inside the
        // expression are escaped too.
        if (attr.isRuntimeExpression())
          value = "%=" + value + "%";
        for (int j = 0; j < value.length(); j++) {
          char ch = value.charAt(j);
          // For example, the value a"b&c is written as a&quot;b&amp;c. The '>' character is left
          // as it is.
          if (ch == '"') buf.append("&quot;");
          else if (ch == '&') buf.append("&amp;");
          else if (ch == '<') buf.append("&lt;");
          else buf.append(ch);
        }
        buf.append("\"");
      }
      buf.append(">");
    }
    else {
      buf.append("</" + mName + ">");
    }
    out.print(buf.toString());
  }

  /**
   * Print the tag in XML JSP syntax.
   */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // As in printJsp, a type other than 1 closes the element.
    if (mTagType == 1)
      out.writeOpenTag(mName, mAttributes);
    else
      out.writeCloseTag(mName);
  }
}
