package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents a comment: a JSP comment
 * (&lt;%-- ... --%&gt;), or an XML comment in an XML JSP document.
 */
public class ParsedComment extends ParsedStringElement
{
  /** Create a new ParsedComment. */
  ParsedComment(String pValue, LocationRange pRange)
  {
    super(pValue, pRange);
  }

  /** Get the element name for use in toString() output. */
  String getElementName() { return "comment"; }

  /** Print the JSP representation, a JSP comment. */
  @Override
  public void printJsp(PrintStream out)
  {
    out.print("<%--" + getValue() + "--%>");
  }

  /**
   * Print the XML JSP representation, an XML comment. XML comments may
   * not hold "--" nor end with '-', so a space is put in such places.
   */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    out.writeBodyText("<!--" + toXmlComment(getValue()) + "-->");
  }

  /**
   * Make the given text safe as the body of an XML comment.
   */
  static String toXmlComment(String pText)
  {
    StringBuffer buf = new StringBuffer(pText.length() + 4);
    for (int i = 0; i < pText.length(); i++) {
      char ch = pText.charAt(i);
      // Compares with the output, so a space goes before each '-' that follows a '-'. "---"
      // becomes "- - - ", the last space coming from the end check.
      if (ch == '-' && buf.length() > 0 && buf.charAt(buf.length() - 1) == '-')
        buf.append(' ');
      buf.append(ch);
    }
    // A trailing '-' would join the closing "-->". Empty text stays empty.
    if (buf.length() > 0 && buf.charAt(buf.length() - 1) == '-')
      buf.append(' ');
    return buf.toString();
  }
}
