package atg.core.parse.jtype;

/**
 * Token kinds of the Jtype literal language, and their printable images
 * for error messages.
 */
public interface JtypeParserConstants {

  int EOF = 0;
  /**
   * Whitespace and comment kinds are skipped by the token manager and never appear in a returned
   * token.
   */
  int SPACE = 1;
  int TAB = 2;
  int NEWLINE = 3;
  int RETURN = 4;
  int SINGLE_LINE_COMMENT = 5;
  int MULTI_LINE_COMMENT = 6;
  int DECIMAL_LITERAL = 7;
  int HEX_LITERAL = 8;
  int OCTAL_LITERAL = 9;
  int EXPONENT = 10;
  int DECIMAL_LONG_LITERAL = 11;
  int HEX_LONG_LITERAL = 12;
  int OCTAL_LONG_LITERAL = 13;
  int FLOAT_LITERAL = 14;
  int DOUBLE_LITERAL = 15;
  int FORMFEED = 16;
  int CHARACTER_LITERAL = 17;
  int STRING_LITERAL = 18;
  int TRUE = 19;
  int FALSE = 20;
  int NULL = 21;
  int NAME = 22;
  int FUNCTION_START = 23;
  /**
   * The token manager never returns LETTER, DIGIT, PART or EXPONENT, but they still hold their
   * places in tokenImage.
   */
  int LETTER = 24;
  int DIGIT = 25;
  int PART = 26;
  int LBRACE = 27;
  int RBRACE = 28;
  int LBRACKET = 29;
  int RBRACKET = 30;
  int COMMA = 31;
  int COLON = 32;
  int RPAREN = 33;

  /**
   * The index is the token kind, so a new kind needs its image at the same position. Quoted images
   * are literal text, and bracketed ones name a class of tokens.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<SINGLE_LINE_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<OCTAL_LITERAL>",
    "<EXPONENT>",
    "<DECIMAL_LONG_LITERAL>",
    "<HEX_LONG_LITERAL>",
    "<OCTAL_LONG_LITERAL>",
    "<FLOAT_LITERAL>",
    "<DOUBLE_LITERAL>",
    "\"\\f\"",
    "<CHARACTER_LITERAL>",
    "<STRING_LITERAL>",
    "\"true\"",
    "\"false\"",
    "\"null\"",
    "<NAME>",
    "<FUNCTION_START>",
    "<LETTER>",
    "<DIGIT>",
    "<PART>",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\",\"",
    "\":\"",
    "\")\"",
  };
}
