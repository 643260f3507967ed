package atg.jspparser;

import java.text.MessageFormat;

/**
 * This class represents an error found while parsing an XML JSP
 * document: an error the XML parser reported, or a breach of the JSP
 * document rules. The error code picks the message from the
 * atg.jspparser.XmlResources bundle (see XmlConstants).
 */
public class XmlParsedError extends ParsedError
{
  //-------------------------------------
  // Error codes
  //-------------------------------------

  /** A warning of the XML parser; its message is in mMessage. */
  static final int XMLPARSER_WARNING = 1;
  /** An error of the XML parser; its message is in mMessage. */
  static final int XMLPARSER_ERROR = 2;
  /** A fatal error of the XML parser; its message is in mMessage. */
  static final int XMLPARSER_FATALERROR = 3;
  /** The root element is not jsp:root. */
  static final int ROOTTAG_NOT_JSPROOT = 4;
  /** An element inside a directive, declaration, scriptlet or expression. */
  static final int UNEXPECTED_NESTING = 5;
  /** Attributes on an element that takes none. */
  static final int NO_ATTRBUTES_ALLOWED = 6;
  /** Text outside jsp:root or inside a directive. */
  static final int UNEXPECTED_CHARS = 7;
  /** The jsp prefix mapped to another namespace than the JSP one. */
  static final int JSP_NAMESPACE_WRONG_URI = 8;
  /** A "%=" attribute value without the closing '%'. */
  static final int MISFORMED_RUNTIME_ATT = 9;
  /** jsp:root without a version attribute. */
  static final int MISSING_VERSION_ATT = 10;
  /** jsp:root with a version other than 1.2. */
  static final int INVALID_VERSION_ATT = 11;

  /** The message of the XML parser, or null. */
  String mMessage;

  /**
   * Construct an XmlParsedError with the given error code.
   */
  XmlParsedError(int pErrorCode, LocationRange pRange)
  {
    // For errors that have no XML parser message; the pattern then gets an empty string.
    this(pErrorCode, pRange, null);
  }

  /**
   * Construct an XmlParsedError with the given error code and the
   * message of the XML parser.
   */
  XmlParsedError(int pErrorCode, LocationRange pRange, String pMessage)
  {
    // These codes use ParsedError's numbers with other meanings, which is why getErrorMessage is
    // overridden here.
    super(pErrorCode, pRange);
    mMessage = pMessage;
  }

  /**
   * Return the message describing the error; for errors of the XML
   * parser it holds the parser's message.
   */
  @Override
  public String getErrorMessage()
  {
    String pattern;
    switch (mErrorCode) {
    case XMLPARSER_WARNING: pattern = XmlConstants.XMLPARSER_WARNING; break;
    case XMLPARSER_ERROR: pattern = XmlConstants.XMLPARSER_ERROR; break;
    case XMLPARSER_FATALERROR: pattern = XmlConstants.XMLPARSER_FATALERROR; break;
    case ROOTTAG_NOT_JSPROOT: pattern = XmlConstants.ROOTTAG_NOT_JSPROOT; break;
    case UNEXPECTED_NESTING: pattern = XmlConstants.UNEXPECTED_NESTING; break;
    case NO_ATTRBUTES_ALLOWED: pattern = XmlConstants.NO_ATTRBUTES_ALLOWED; break;
    case UNEXPECTED_CHARS: pattern = XmlConstants.UNEXPECTED_CHARS; break;
    case JSP_NAMESPACE_WRONG_URI: pattern = XmlConstants.JSP_NAMESPACE_WRONG_URI; break;
    case MISFORMED_RUNTIME_ATT: pattern = XmlConstants.MISFORMED_RUNTIME_ATT; break;
    case MISSING_VERSION_ATT: pattern = XmlConstants.MISSING_VERSION_ATT; break;
    case INVALID_VERSION_ATT: pattern = XmlConstants.INVALID_VERSION_ATT; break;
    // An unknown code keeps the parser message, if any, after the number.
    default: return "XML JSP parse error " + mErrorCode +
               (mMessage == null ? "" : ": " + mMessage);
    }
    // Every pattern gets the parser message as argument 0, or an empty string; a pattern without
    // {0} ignores it. Patterns follow MessageFormat quoting, so a single quote in one must be
    // doubled to print.
    return MessageFormat.format(pattern, new Object[] { mMessage == null ? "" : mMessage });
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    // Labelled xmlError so debug output tells it from a ParsedError with the same number.
    return "(xmlError:  " + mRange + "  code: " + mErrorCode +
      "  message: \"" + getErrorMessage() + "\")";
  }
}
