package atg.servlet.pagecompile.jsp11;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The messages of the JSP 1.1 page compiler (JSPConstants.sResourceBundle
 * loads this bundle), and helpers that format them.
 */
public class JSPResources
  extends ListResourceBundle
{
  /**
   * Keys must be unique and must match the ones passed to printError and formatError; an unknown
   * key makes getString throw MissingResourceException. The texts are MessageFormat patterns in
   * which {0} and {1} are filled and a single quote would start a quoted section.
   */
  static final Object[][] CONTENTS = {
    { "pageNoAutoflushRequiresBuffer", "autoFlush=\"false\" needs a buffer: it cannot go with buffer=\"none\"" },
    { "jspNotSupportedOutsideOfWebApps", "a JSP page compiled outside a web application has no tag libraries of its own" },
    { "tagsNotSupportedOutsideOfWebApps", "line {0}: the tag {1} is compiled outside a web application" },
    { "directiveIncludeFileNotFound", "line {0}: the included file {1} was not found" },
    { "directiveIncludeFileNotReadable", "line {0}: the included file {1} cannot be read" },
    { "directiveIncludeCircularity", "line {0}: the file includes itself: {1}" },
    { "directiveIncludeException", "line {0}: error including a file: {1}" },
    { "directiveIncludeMissingFile", "the include directive needs a file attribute" },
    { "directiveUnquotedAttributeValueError", "the value of attribute {0} must be quoted" },
    { "directiveAttributeNotDynamic", "the value of attribute {0} must not be an expression" },
    { "directiveUnknownAttributeError", "unknown attribute {0}" },
    { "directiveTaglibMissingAttribute", "the taglib directive needs a uri and a prefix" },
    { "directiveTaglibNotFound", "the tag library {0} was not found" },
    { "tagLibException", "error in the tag library {0}: {1}" },
    { "tagInvalidAttributes", "the attributes of tag {0} are not valid" },
    { "tagIdReusedError", "tag {0}: the id {1} is already used" },
    { "tagDeclaredInvalidVariable", "tag {0} declares an invalid variable: {1}" },
    { "tagAttributeRequired", "tag {0} needs the attribute {1}" },
    { "tagUnquotedAttributeValueError", "tag {0}: the value of attribute {1} must be quoted" },
    { "tagAttributeNotDynamic", "tag {0}: the value of attribute {1} must not be an expression" },
    { "tagInvalidAttribute", "tag {0} has no attribute {1}" },
    { "tagAttributeDuplicated", "tag {0}: the attribute {1} is given twice" },
    { "tagAttributeInvalidType", "the value of attribute {0} is not a {1}" },
    { "tagPrefixRequired", "line {0}: a custom tag needs a prefix" },
    { "tagUnknownPrefix", "line {0}: no tag library has the prefix {1}" },
    { "tagUnknownTagName", "line {0}: the tag library has no tag {1}" },
    { "unbalancedEndTag", "line {0}: the end tag {1} has no start tag" },
    { "tagPartialAttributeValueError", "tag {0}: an expression must be the whole attribute value" },
    { "tagMixedQuotesAttributeValueError", "tag {0}: the expression of attribute {1} holds the quote around it" },
    { "tagNotInitialized", "tag {0} was not set up" },
    { "tagShouldBeEmpty", "tag {0} must have no body" },
  };

  protected Object[][] getContents()
  {
    return CONTENTS;
  }

  /** The bundle of these messages */
  public static final ResourceBundle sResourceBundle = new JSPResources();

  /** Returns a message */
  public static String getStringResource(String pKey)
  {
    // This returns the raw text with its placeholders unfilled; use formatError to fill them.
    return sResourceBundle.getString(pKey);
  }

  /** Returns a message about a page line */
  public static String formatError(String pKey, int pLine)
  {
    return MessageFormat.format(getStringResource(pKey), new Object[] { Integer.valueOf(pLine) });
  }

  /** Returns a message about a page line, with one argument */
  public static String formatError(String pKey, int pLine, String pArg)
  {
    // The line always fills {0} and pArg fills {1}, so messages whose {0} is not a line number get
    // the line there anyway.
    return MessageFormat.format(getStringResource(pKey), new Object[] { Integer.valueOf(pLine), pArg });
  }
}
