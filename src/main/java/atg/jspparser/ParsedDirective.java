package atg.jspparser;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a JSP directive, for example
 * <code>&lt;%@ page contentType="text/html" %&gt;</code> or
 * <code>&lt;%@ taglib prefix="c" uri="/c.tld" %&gt;</code>.
 * Include directives are ParsedIncludeDirectives.
 */
public class ParsedDirective extends ParsedElement
{
  /**
   * The directive name, for example <code>page</code>.
   */
  String mName;

  /**
   * The attributes of the directive; never null.
   */
  List mAttributes;

  /**
   * Construct a ParsedDirective. A null attribute list means no
   * attributes.
   */
  ParsedDirective(String pName,
                  ArrayList pAttributes,
                  LocationRange pRange)
  {
    super(pRange);
    mName = pName;
    // A null list maps to ParsedAction.sNoAttributes, so mAttributes is never null. A given list
    // is wrapped as a read-only view, so later changes to pAttributes still show through.
    mAttributes =
      pAttributes == null ? ParsedAction.sNoAttributes :
      Collections.unmodifiableList(pAttributes);
  }

  /**
   * Return the directive name, for example "page" for
   * <code>&lt;%@ page ... %&gt;</code>.
   */
  public String getName()
  {
    return mName;
  }

  /**
   * Return the number of attributes of the directive.
   */
  public int getAttributeCount()
  {
    return mAttributes.size();
  }

  /**
   * Return the n'th attribute of the directive, or null if there is no
   * such attribute.
   */
  public ParsedAttribute getAttribute(int pAttributeNumber)
  {
    // Any index out of range, a negative one included, gives null rather than an exception.
    if (pAttributeNumber < 0 || pAttributeNumber >= getAttributeCount())
      return null;
    return (ParsedAttribute) mAttributes.get(pAttributeNumber);
  }

  /**
   * Return the first attribute of the given name, or null if there is
   * none.
   */
  public ParsedAttribute getAttribute(String pAttributeName)
  {
    for (int i = 0; i < mAttributes.size(); i++) {
      ParsedAttribute attr = (ParsedAttribute) mAttributes.get(i);
      // Names compare case-sensitively. Unnamed attributes never match, and a null pAttributeName
      // matches nothing.
      if (attr.getName() != null && attr.getName().equals(pAttributeName))
        return attr;
    }
    return null;
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("(directive:  " + mRange + "  name:\"" + getName() + "\"");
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
   * Print the directive in JSP syntax, as
   * <code>&lt;%@ name attr="value" ... %&gt;</code>.
   */
  @Override
  public void printJsp(PrintStream out)
  {
    out.print("<%@ " + getName());
    for (int i = 0; i < getAttributeCount(); i++) {
      // Passes false because directive values have no entities, so an '&' is printed as it is.
      getAttribute(i).printJsp(out, false);
    }
    out.print(" %>");
  }

  /**
   * Print the directive in XML JSP syntax, as an empty
   * <code>jsp:directive.name</code> element. A taglib directive prints
   * nothing here: in XML JSP it is the namespace declaration the file
   * writes on jsp:root.
   */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    if (! "taglib".equals(getName()))
      out.writeEmptyTag("jsp:directive." + getName(), mAttributes);
  }
}
