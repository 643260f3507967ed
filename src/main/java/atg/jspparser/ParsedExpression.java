package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents a JSP expression (java within &lt;%= ... %&gt;).
 */
public class ParsedExpression extends ParsedStringElement
{
  /** Create a new ParsedExpression. */
  ParsedExpression(String pValue, LocationRange pRange)
  {
    super(pValue, pRange);
  }

  /** Get the element name for use in toString() output. */
  String getElementName() { return "expression"; }

  /**
   * Print the JSP representation; a "%&gt;" in the expression is written
   * as "%\&gt;".
   */
  @Override
  public void printJsp(PrintStream out)
  {
    // Only "%>" could close the expression early, so it is the one pair escaped.
    out.print("<%=" + escapeForJsp(getValue(), '%', '>') + "%>");
  }

  /** Print the XML JSP representation. */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    out.writeOpenTag("jsp:expression", null);
    // In a CDATA section the '<' and '&' of the Java expression need no entity escapes.
    out.writeCDataSection(getValue());
    out.writeCloseTag("jsp:expression");
  }
}
