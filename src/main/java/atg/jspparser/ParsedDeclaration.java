package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents a JSP declaration (java within &lt;%! ... %&gt;).
 */
public class ParsedDeclaration extends ParsedStringElement
{
  /** Create a new ParsedDeclaration. */
  ParsedDeclaration(String pValue, LocationRange pRange)
  {
    super(pValue, pRange);
  }

  /** Get the element name for use in toString() output. */
  String getElementName() { return "declaration"; }

  /**
   * Print the JSP representation; a "%&gt;" in the declaration is written
   * as "%\&gt;".
   */
  @Override
  public void printJsp(PrintStream out)
  {
    // Only "%>" could close the declaration early, so it is the one pair escaped.
    out.print("<%!" + escapeForJsp(getValue(), '%', '>') + "%>");
  }

  /** Print the XML JSP representation. */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    out.writeOpenTag("jsp:declaration", null);
    // In a CDATA section the '<' and '&' of the Java code need no entity escapes.
    out.writeCDataSection(getValue());
    out.writeCloseTag("jsp:declaration");
  }
}
