package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents the end tag of a JSP action, for example
 * <code>&lt;/jsp:useBean&gt;</code>.
 */
public class ParsedEndAction extends ParsedElement
{
  /**
   * The prefix in the action name, for example <code>jsp</code>.
   */
  String mPrefix;

  /**
   * The name in the action name, for example <code>useBean</code>.
   */
  String mName;

  /**
   * Construct a ParsedEndAction.
   */
  ParsedEndAction(String pPrefix, String pName, LocationRange pRange)
  {
    super(pRange);
    mPrefix = pPrefix;
    mName = pName;
  }

  /**
   * Return the prefix of the end tag, for example "jsp" for
   * <code>&lt;/jsp:useBean&gt;</code>.
   */
  public String getPrefix()
  {
    return mPrefix;
  }

  /**
   * Return the name of the end tag, for example "useBean" for
   * <code>&lt;/jsp:useBean&gt;</code>.
   */
  public String getName()
  {
    return mName;
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    return "(endAction:  " + mRange + "  prefix: \"" + mPrefix + "\"" +
      "  name: \"" + mName + "\")";
  }

  /**
   * Print the end tag in JSP syntax.
   */
  @Override
  public void printJsp(PrintStream out)
  {
    // No attributes or whitespace are kept in an end tag. A null prefix prints as "null".
    out.print("</" + mPrefix + ":" + mName + ">");
  }

  /**
   * Print the end tag in XML JSP syntax.
   */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // Written apart from its start tag. The writer gets only the qualified name, for example
    // "jsp:useBean".
    out.writeCloseTag(mPrefix + ":" + mName);
  }
}
