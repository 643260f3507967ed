package atg.jspparser;

import java.io.PrintStream;

/**
 * One attribute of a directive, an action or an XML fragment tag, for
 * example <code>property="x"</code> in
 * <code>&lt;jsp:getProperty property="x" name="y"/&gt;</code>.
 * A runtime expression value such as <code>"&lt;%= x %&gt;"</code> is kept
 * as the expression body alone, with the runtime expression flag set.
 */
public class ParsedAttribute
{
  String mName;

  /** The value with the quoting and escapes of the source removed. */
  String mValue;

  /** True if the value is a runtime expression. */
  boolean mRuntimeExpression;

  LocationRange mRange;

  /**
   * Construct a ParsedAttribute.
   */
  ParsedAttribute(String pName,
                  String pValue,
                  boolean pRuntimeExpression,
                  LocationRange pRange)
  {
    mName = pName;
    mValue = pValue;
    mRuntimeExpression = pRuntimeExpression;
    mRange = pRange;
  }

  /** Return the attribute name. */
  public String getName()
  {
    return mName;
  }

  /**
   * Return the attribute value; for a runtime expression this is the
   * expression without "&lt;%=" and "%&gt;".
   */
  public String getValue()
  {
    return mValue;
  }

  /** Return true if the value is a runtime expression. */
  public boolean isRuntimeExpression()
  {
    return mRuntimeExpression;
  }

  /**
   * Print the attribute of an action in JSP syntax, with a leading space,
   * as <code> name="value"</code>; see printJsp(PrintStream, boolean).
   */
  public void printJsp(PrintStream out)
  {
    printJsp(out, true);
  }

  /**
   * Print the attribute in JSP syntax, with a leading space, as
   * <code> name="value"</code>. The value is written in double quotes
   * with the escapes the parser reads back: backslashes and double quotes
   * get a backslash, "%&gt;" is written "%\&gt;" and "&lt;%" is written
   * "&lt;\%" (so a value that starts with "&lt;%=" is not taken for a
   * runtime expression). A runtime expression is written as
   * <code>"&lt;%=expression%&gt;"</code>.
   * @param pAction true for an action attribute, whose values the parser
   *   also reads "&amp;quot;" and "&amp;apos;" in; an '&amp;' that would
   *   read as such an entity, or that stands before a backslash or double
   *   quote, then gets a backslash after it, which the parser drops.
   *   Directive values have no entities.
   */
  void printJsp(PrintStream out, boolean pAction)
  {
    out.print(" " + mName + "=\"");
    // A null value prints as an empty one, name="".
    String value = (mValue == null) ? "" : mValue;
    if (mRuntimeExpression) {
      // Only "%>" could end the expression early, so it alone is escaped. Quotes and backslashes
      // are written as they are.
      out.print("<%=" + ParsedElement.escapeForJsp(value, '%', '>') + "%>");
    }
    else {
      StringBuffer buf = new StringBuffer(value.length() + 8);
      // The character that can still start an escape sequence; an escaped
      // pair leaves none, as the parser has consumed both characters.
      char last = '\0';
      for (int i = 0; i < value.length(); i++) {
        char ch = value.charAt(i);
        // For example, a"%> prints as a\"%\> and %%> prints as %%\>.
        if (ch == '\\' || ch == '"' ||
            (last == '%' && ch == '>') || (last == '<' && ch == '%')) {
          buf.append('\\');
          buf.append(ch);
          // Reset so the next character pairs with nothing: "<%>" prints as "<\%>", and its '>'
          // stays bare.
          last = '\0';
        }
        else {
          buf.append(ch);
          last = ch;
        }
        // The test reads the source value, not the output, and the backslash goes after the '&':
        // "&quot;" prints as "&\quot;".
        if (pAction && ch == '&' &&
            (value.startsWith("quot;", i + 1) || value.startsWith("apos;", i + 1) ||
             value.startsWith("\"", i + 1) || value.startsWith("\\", i + 1))) {
          buf.append('\\');
          last = '\0';
        }
      }
      out.print(buf.toString());
    }
    out.print("\"");
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    return "(attribute:  " + mRange + "  name: \"" + mName + "\"  value: \"" +
      (mValue == null ? null : JspParser.formatJavaString(mValue)) + "\"" +
      (mRuntimeExpression ? "  runtimeExpression" : "") + ")";
  }
}
