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

  /** Print the JSP representation. */
  public void printJsp(PrintStream out)
  {
    // Don't need to do anything fancy for templates; htis is the canonical
    // form
    out.print(quoteForJsp(getValue()));
  }

  /** Quote the resulting string if nessesary for inclusion into a JSP.
      This requires quoting any occurances of "<%" as "<\%". */
  private String quoteForJsp(String str)
  {
    StringBuffer buf = new StringBuffer(str);
    char last = '\0';
    for (int i = 0; i < buf.length(); i++) {
      // A backslash goes between '<' and '%', so "<%" becomes "<\%" and the text cannot open a
      // scriptlet when printed as JSP.
      if (last == '<' && buf.charAt(i) == '%') {
        buf.insert(i, '\\');
        // Steps over the inserted backslash; 'last' then becomes '%', so "<%%" gains only one
        // backslash.
        i++;
      }
      last = buf.charAt(i);
    }
    return buf.toString();
  }

  /** Escape characters produce no XML JSP output. */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
  }
}
