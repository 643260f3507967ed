package atg.jspparser;

import java.io.PrintStream;

/**
 * This class represents a syntax error found while parsing a JSP. The
 * parser records the error in place of the broken element and goes on.
 * The error code picks the message from the atg.jspparser.Resources
 * bundle (see Constants).
 */
public class ParsedError extends ParsedElement
{
  //-------------------------------------
  // Error codes
  //-------------------------------------

  /** Whitespace or end of file inside the end tag of an action. */
  static final int END_TAG_EXPECTED = 1;
  /** "&lt;%@&gt;": a directive without a name. */
  static final int UNEXPECTED_DIRECTIVE_END_TAG = 2;
  /** "&lt;%@%": a directive without a name. */
  static final int UNEXPECTED_DIRECTIVE_PERCENT = 3;
  /** A '%' in a directive not followed by '&gt;'. */
  static final int DIRECTIVE_END_TAG_EXPECTED = 4;
  /** A directive attribute without a double-quoted value. */
  static final int DIRECTIVE_VALUE_REQUIRED = 5;
  /** A '/' in a tag not followed by '&gt;'. */
  static final int TAG_END_EXPECTED = 6;
  /** An action attribute without a quoted value. */
  static final int ATTRIBUTE_VALUE_REQUIRED = 7;
  /** Text after the "%&gt;" of a runtime expression attribute value. */
  static final int BAD_RUNTIME_EXPRESSION = 8;
  /** The file ended inside an element. */
  static final int UNEXPECTED_EOF = 9;
  /** A taglib directive without a prefix attribute. */
  static final int TAGLIB_WITHOUT_PREFIX_ATTR = 10;
  /** A taglib directive without a uri attribute. */
  static final int TAGLIB_WITHOUT_URI_ATTR = 11;
  /** A taglib prefix that earlier template text already used for tags. */
  static final int TAGLIB_PREFIX_WAS_TEMPLATE = 12;

  // The codes as objects, for the action parameters of the state table.
  static final Integer END_TAG_EXPECTED_OBJ = Integer.valueOf(END_TAG_EXPECTED);
  /**
   * Integer.valueOf hands back cached instances for such small values, so equal codes may be one
   * object. Still compare them with equals.
   */
  static final Integer UNEXPECTED_DIRECTIVE_END_TAG_OBJ = Integer.valueOf(UNEXPECTED_DIRECTIVE_END_TAG);
  static final Integer UNEXPECTED_DIRECTIVE_PERCENT_OBJ = Integer.valueOf(UNEXPECTED_DIRECTIVE_PERCENT);
  static final Integer DIRECTIVE_END_TAG_EXPECTED_OBJ = Integer.valueOf(DIRECTIVE_END_TAG_EXPECTED);
  static final Integer DIRECTIVE_VALUE_REQUIRED_OBJ = Integer.valueOf(DIRECTIVE_VALUE_REQUIRED);
  static final Integer TAG_END_EXPECTED_OBJ = Integer.valueOf(TAG_END_EXPECTED);
  static final Integer ATTRIBUTE_VALUE_REQUIRED_OBJ = Integer.valueOf(ATTRIBUTE_VALUE_REQUIRED);
  static final Integer BAD_RUNTIME_EXPRESSION_OBJ = Integer.valueOf(BAD_RUNTIME_EXPRESSION);

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** One of the error codes above. */
  int mErrorCode;

  /**
   * Construct a ParsedError with the given error code.
   */
  ParsedError(int pErrorCode, LocationRange pRange)
  {
    super(pRange);
    // The code is not checked here; an unknown one falls to the default message.
    mErrorCode = pErrorCode;
  }

  /**
   * Return the message describing the error.
   */
  public String getErrorMessage()
  {
    // The meaning of a code depends on the class. XmlParsedError reuses the numbers 1 to 11 for
    // other errors and overrides this method. An unknown code still names its number, for example
    // "JSP parse error 13".
    switch (mErrorCode) {
    case END_TAG_EXPECTED: return Constants.END_TAG_EXPECTED;
    case UNEXPECTED_DIRECTIVE_END_TAG: return Constants.UNEXPECTED_DIRECTIVE_END_TAG;
    case UNEXPECTED_DIRECTIVE_PERCENT: return Constants.UNEXPECTED_DIRECTIVE_PERCENT;
    case DIRECTIVE_END_TAG_EXPECTED: return Constants.DIRECTIVE_END_TAG_EXPECTED;
    case DIRECTIVE_VALUE_REQUIRED: return Constants.DIRECTIVE_VALUE_REQUIRED;
    case TAG_END_EXPECTED: return Constants.TAG_END_EXPECTED;
    case ATTRIBUTE_VALUE_REQUIRED: return Constants.ATTRIBUTE_VALUE_REQUIRED;
    case BAD_RUNTIME_EXPRESSION: return Constants.BAD_RUNTIME_EXPRESSION;
    case UNEXPECTED_EOF: return Constants.UNEXPECTED_EOF;
    case TAGLIB_WITHOUT_PREFIX_ATTR: return Constants.TAGLIB_WITHOUT_PREFIX_ATTR;
    case TAGLIB_WITHOUT_URI_ATTR: return Constants.TAGLIB_WITHOUT_URI_ATTR;
    case TAGLIB_PREFIX_WAS_TEMPLATE: return Constants.TAGLIB_PREFIX_WAS_TEMPLATE;
    default: return "JSP parse error " + mErrorCode;
    }
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    return "(error:  " + mRange + "  code: " + mErrorCode +
      "  message: \"" + getErrorMessage() + "\")";
  }

  /**
   * An error has no JSP text of its own; it prints as a JSP comment
   * holding its message.
   */
  @Override
  public void printJsp(PrintStream out)
  {
    // Keeps the error visible when the file is printed again. Reading the output back gives a
    // comment, not this error.
    out.print("<%-- " + getErrorMessage() + " --%>");
  }

  /**
   * An error prints as an XML comment holding its message.
   */
  @Override
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // Goes through toXmlComment so a "--" in the message cannot break the XML comment. The spaces
    // around it keep a leading or trailing '-' off the delimiters.
    out.writeBodyText("<!-- " + ParsedComment.toXmlComment(getErrorMessage()) + " -->");
  }
}
