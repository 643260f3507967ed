package atg.servlet.pagecompile.jsp12;

import atg.jspparser.Location;
import atg.jspparser.ParsedElement;

/**
 * Reports an error found while turning a JSP 1.2 page tree into Java
 * source. It carries the parsed element at fault, so the message can name
 * the page and the line and column where the error lies.
 */
public class Jsp12PageCompileException extends Exception
{
  /** The parsed element at fault, or null if the error has no place */
  ParsedElement mParsedElement;

  /**
   * @param pParsedElement the element at fault, may be null
   * @param pMessage what is wrong
   */
  public Jsp12PageCompileException(ParsedElement pParsedElement, String pMessage)
  {
    super(pMessage);
    mParsedElement = pParsedElement;
  }

  /**
   * @param pParsedElement the element at fault, may be null
   * @param pMessage what is wrong
   * @param pCause the exception behind the error
   */
  public Jsp12PageCompileException(ParsedElement pParsedElement, String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
    mParsedElement = pParsedElement;
  }

  /** Returns the page line of the error, or -1 if it is not known */
  public int getLine()
  {
    // An element may have no range, and a range may have no start. Each case yields -1 instead of
    // a NullPointerException.
    if (mParsedElement == null || mParsedElement.getRange() == null)
      return -1;
    Location start = mParsedElement.getRange().getStart();
    return (start == null) ? -1 : start.getLine();
  }

  /**
   * Returns the message prefixed with the place of the error
   * ("uri:line:column: message"), and the cause's message if there is one.
   */
  public String getLocatedMessage()
  {
    StringBuffer buf = new StringBuffer();
    // With no element the message has no place prefix and starts with the text itself.
    if (mParsedElement != null) {
      buf.append(mParsedElement.getLocationString());
      buf.append(": ");
    }
    buf.append(getMessage());
    // A cause without a message adds nothing, so no "(null)" is appended.
    if (getCause() != null && getCause().getMessage() != null) {
      buf.append(" (");
      buf.append(getCause().getMessage());
      buf.append(')');
    }
    return buf.toString();
  }
}
