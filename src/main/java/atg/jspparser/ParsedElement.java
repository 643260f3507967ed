package atg.jspparser;

import java.io.PrintStream;

/**
 * The base class of everything the JSP parsers put into a ParsedFile:
 * template text, scripting elements, comments, directives, actions,
 * XML fragments and errors. Each element knows the range of the source
 * it came from and the file that holds it, and can print itself in JSP
 * syntax and in XML JSP syntax.
 */
public abstract class ParsedElement
{
  /**
   * The range of source characters this element was parsed from.
   */
  LocationRange mRange;

  /**
   * The file this element was added to; set by ParsedFile.addElement.
   */
  ParsedFile mParentFile;

  /**
   * Construct an element covering the given range.
   */
  ParsedElement(LocationRange pRange)
  {
    mRange = pRange;
  }

  /**
   * Return the range of source characters this element was parsed from.
   */
  public LocationRange getRange()
  {
    return mRange;
  }

  /**
   * Return the file that holds this element, or null if it was never
   * added to one.
   */
  public ParsedFile getParentFile()
  {
    return mParentFile;
  }

  /**
   * Called by ParsedFile.addElement; the location string depends on it.
   */
  void setParentFile(ParsedFile pParentFile)
  {
    mParentFile = pParentFile;
  }

  /**
   * Return where this element starts, as "uri:line:column", for
   * messages and for comments in generated code. The URI is left out
   * when the element belongs to no file.
   */
  public String getLocationString()
  {
    StringBuffer buf = new StringBuffer();
    if (mParentFile != null) {
      buf.append(mParentFile.getURI());
      buf.append(':');
    }
    // A null range or start prints '?' for line and column, for example "a.jsp:?".
    Location start = (mRange == null) ? null : mRange.getStart();
    if (start != null) {
      buf.append(start.getLine());
      buf.append(':');
      buf.append(start.getColumn());
    }
    else {
      buf.append('?');
    }
    return buf.toString();
  }

  /**
   * Print this element in JSP syntax, so that parsing the output gives
   * this element again.
   */
  public abstract void printJsp(PrintStream out);

  /**
   * Print this element in XML JSP syntax.
   * @param pExpandIncludes if true, include directives print the body of
   *   the included file in their place
   */
  public abstract void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes);

  /**
   * Put a backslash between the two characters of every occurrence of
   * the two character sequence pFirst pSecond in pValue; for example
   * "%&gt;" becomes "%\&gt;" and "&lt;%" becomes "&lt;\%". These are the
   * JSP escapes that keep a value from ending or opening a scripting
   * element.
   */
  static String escapeForJsp(String pValue, char pFirst, char pSecond)
  {
    StringBuffer buf = new StringBuffer(pValue.length() + 8);
    char last = '\0';
    for (int i = 0; i < pValue.length(); i++) {
      char ch = pValue.charAt(i);
      // last holds the source character, not the output, so each pair in a run is found. With '%'
      // and '>', "%>%>" becomes "%\>%\>". A backslash already in the value is not escaped.
      if (last == pFirst && ch == pSecond)
        buf.append('\\');
      buf.append(ch);
      last = ch;
    }
    return buf.toString();
  }
}
