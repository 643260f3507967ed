package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents template text in a JSP (things that aren't
 * JSP directives or scriptlets).
 **/
public class ParsedTemplateText extends ParsedStringElement
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParsedTemplateText.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedTemplateText.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Create a new ParsedTemplateText. */
  ParsedTemplateText(String pValue,
                     LocationRange pRange)
  {
    super(pValue, pRange);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /** Get the element name for use in toString() output. */
  String getElementName() { return "templateText"; }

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
      // A backslash goes between '<' and '%', so "a<%b" prints as "a<\%b" and is not read back as
      // a scriptlet.
      if (last == '<' && buf.charAt(i) == '%') {
        buf.insert(i, '\\');
        i++;
      }
      last = buf.charAt(i);
    }
    return buf.toString();
  }

  /** Print the JSP representation. */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // The XML form gets the raw value; any escaping there is left to the writer.
    out.writeTemplateText(getValue());
  }
}
