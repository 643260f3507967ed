package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents an escape character in the template of a JSP
 */
public class ParsedTemplateEscapeChar extends ParsedStringElement
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParsedTemplateEscapeChar.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedTemplateEscapeChar.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Create a new ParsedTemplateEscapeChar. */
  ParsedTemplateEscapeChar(String pValue,
                           LocationRange pRange)
  {
    super(pValue, pRange);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /** Get the element name for use in toString() output. */
  String getElementName() { return "templateEscapeChar"; }

  /** Print the JSP representation: the escape character itself. The
      value (such as "<%") is the sequence it escapes; its characters are
      held by the template texts on either side, so a backslash between
      them rebuilds "<\%". */
  public void printJsp(PrintStream out)
  {
    out.print('\\');
  }

  /** Escape characters produce no XML JSP output. */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
  }
}
