package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents a JSP scriptlet (java within <% ... %>).
 **/
public class ParsedScriptlet extends ParsedStringElement
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParsedScriptlet.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedScriptlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Create a new ParsedScriptlet. */
  ParsedScriptlet(String pValue,
                  LocationRange pRange)
  {
    super(pValue, pRange);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /** Get the element name for use in toString() output. */
  String getElementName() { return "scriptlet"; }

  /** Print the JSP representation. */
  public void printJsp(PrintStream out)
  {
    // Only the body is quoted; the surrounding "<%" and "%>" delimiters are written unchanged.
    out.print("<%" + quoteForJsp(getValue()) + "%>");
  }

  /** Quote the resulting string if nessesary for inclusion into a JSP.
      This requires quoting any occurances of "%>" as "%\>". */
  private String quoteForJsp(String str)
  {
    StringBuffer buf = new StringBuffer(str);
    char last = '\0';
    for (int i = 0; i < buf.length(); i++) {
      // A backslash is inserted before the '>' of "%>" so "a%>b" becomes "a%\>b" and the scriptlet
      // body cannot close early.
      if (last == '%' && buf.charAt(i) == '>') {
        buf.insert(i, '\\');
        // Skips past the inserted backslash so the same '>' is not examined twice.
        i++;
      }
      last = buf.charAt(i);
    }
    return buf.toString();
  }

  /** Print the JSP representation. */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    out.writeOpenTag("jsp:scriptlet", null);
    // The XML form uses a CDATA section instead of JSP quoting, so the raw value is written
    // unchanged.
    out.writeCDataSection(getValue());
    out.writeCloseTag("jsp:scriptlet");
  }
}
