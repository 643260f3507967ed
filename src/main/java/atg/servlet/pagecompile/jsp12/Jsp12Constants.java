package atg.servlet.pagecompile.jsp12;

import atg.servlet.ParameterServlet;

/**
 * Constants of the JSP 1.2 page compiler: the interface every generated
 * page servlet must provide, and the messages of page compile errors.
 * Messages with arguments are java.text.MessageFormat patterns.
 */
public class Jsp12Constants
{
  /**
   * The interface a page's servlet must implement. If the base class of
   * the page does not implement it, the page class implements it itself.
   */
  public static final Class smRequiredServletInterface = ParameterServlet.class;

  //-------------------------------------
  // general
  public static final String UNEXPECTED_EXCEPTION =
    "Unexpected exception while compiling the page";

  //-------------------------------------
  // actions (custom and standard tags)
  /** {0}: the tag library URI or tag name */
  public static final String ACTION_TAGLIB_EXCEPTION =
    "Error loading the tag library for \"{0}\"";
  /** {0}: the attribute that should name the variable */
  public static final String ACTION_MISSING_VARNAME_ATTR =
    "The attribute \"{0}\" naming a scripting variable is missing";
  /** {0}: the scope given */
  public static final String ACTION_INVALID_SCOPE =
    "Invalid scope \"{0}\": must be page, request, session or application";
  /** {0}: value, {1}: property class, {2}: property editor class */
  public static final String ACTION_CANNOT_TYPECONVERT_ATTRVAL =
    "Cannot convert the attribute value \"{0}\" to {1} with the property editor {2}";
  /**
   * Takes no arguments, so the text holds no braces. A single quote added to it must be written
   * doubled, as in the scriptlet messages, or MessageFormat drops it when the text is formatted.
   */
  public static final String ACTION_UNKNOWN_PREFIX =
    "The tag prefix is not declared by a taglib directive";
  /**
   * Takes no arguments. Which tag is unknown comes from the element the exception carries, whose
   * location string prefixes the message.
   */
  public static final String ACTION_UNKNOWN_TAGNAME =
    "The tag is not defined in its tag library";
  /** {0}: attribute name */
  public static final String ACTION_REQUIRED_ATTR_MISSING =
    "The required attribute \"{0}\" is missing";
  /** {0}: attribute name */
  public static final String ACTION_ATTR_NO_RUNTIME =
    "The attribute \"{0}\" does not take a runtime expression";
  /** {0}: the attribute names */
  public static final String ACTION_INVALID_ATTRS =
    "Attributes not defined for this tag: {0}";
  /**
   * Takes no arguments. The tag must declare its scripting variables in only one place, either in
   * variable elements of its TLD or in its TagExtraInfo class.
   */
  public static final String ACTION_VARS_IN_TLD_AND_TEI =
    "The tag declares scripting variables both in its TLD and in its TagExtraInfo class";
  /** {0}: the tag's qualified name */
  public static final String ACTION_ATTR_TEI_VALIDATION_FAILED =
    "The attributes of tag {0} failed the validation of its TagExtraInfo class";
  /** {0}: the tag's qualified name */
  public static final String ACTION_TAGLIB_NOT_LOADED =
    "The tag library of tag {0} is not loaded";

  //-------------------------------------
  // scriptlets
  public static final String SCRIPTLET_UNTERMINATED_STRING =
    "Unterminated string or character literal in scripting element";
  /**
   * Takes no arguments. It is the comment counterpart of SCRIPTLET_UNTERMINATED_STRING, for a
   * comment still open at the end of a scripting element.
   */
  public static final String SCRIPTLET_UNTERMINATED_COMMENT =
    "Unterminated comment in scripting element";
  /** {0}: the character */
  public static final String SCRIPTLET_UNBAL_CHAR =
    "Unbalanced ''{0}'' in scripting element";
  /** {0}: the closer found, {1}: the opener it should close */
  public static final String SCRIPTLET_MISMATCHED_TOKEN =
    "''{0}'' does not match ''{1}'' in scripting element";
  /** {0}: the character, {1}: where the nesting is */
  public static final String SCRIPTLET_UNBAL_WITH_LOCATION =
    "Unbalanced ''{0}'' in scriptlets of the {1}";
  /** {0}: the closer, {1}: the opener, {2}: where the opener is */
  public static final String SCRIPTLET_MISMATCHED_TOKEN_WITH_LOCATION =
    "''{0}'' does not match ''{1}'' opened at {2}";
  /** The page as a place of scriptlet nesting */
  public static final String NESTINGLOCATION_JSPROOT = "page";
  /** {0}: the tag's qualified name, {1}: its location */
  public static final String NESTINGLOCATION_ENCLOSINGTAG =
    "enclosing tag {0} at {1}";

  //-------------------------------------
  // taglib directives
  /** {0}: attribute name */
  public static final String TAGLIBDIRECTIVE_BAD_ATTR =
    "Invalid attribute \"{0}\" in taglib directive";
  /** {0}: prefix, {1}: new URI, {2}: where it was first defined, {3}: first URI */
  public static final String TAGLIBDIRECTIVE_REDEFINE_URI =
    "The prefix \"{0}\" is bound to \"{1}\" but was bound at {2} to \"{3}\"";
  /** {0}: the missing attributes */
  public static final String TAGLIBDIRECTIVE_MISSING_ATTRS =
    "The taglib directive lacks the {0} attribute";
  /**
   * Takes no arguments. The load failure's own text belongs in the exception's cause, which
   * getLocatedMessage appends in parentheses.
   */
  public static final String TAGLIBDIRECTIVE_EXCEPTION =
    "Error loading the tag library of the taglib directive";
  /** {0}: URI, {1}: the validator messages */
  public static final String TAGLIB_VALIDATOR_FAILED =
    "The tag library {0} rejected the page: {1}";

  //-------------------------------------
  // page directives
  /** {0}: attribute name */
  public static final String PAGEDIRECTIVE_BAD_ATTR =
    "Invalid attribute \"{0}\" in page directive";
  /** {0}: attribute name, {1}: value */
  public static final String PAGEDIRECTIVE_BAD_VALUE =
    "Invalid value \"{1}\" for attribute \"{0}\" of the page directive";
  /** {0}: attribute name */
  public static final String PAGEDIRECTIVE_DUPLICATE_ATTR =
    "The page directive attribute \"{0}\" is given more than once";
  /** {0}: the class name */
  public static final String PAGEDIRECTIVE_BAD_EXTENDS =
    "The class \"{0}\" named by extends cannot be loaded";
}
