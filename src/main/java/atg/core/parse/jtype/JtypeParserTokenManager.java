package atg.core.parse.jtype;

import java.io.IOException;

/**
 * Splits Jtype text into tokens. The lexical rules are Java's where
 * they overlap: white space and // and slash-star comments are skipped;
 * integer literals are decimal (optionally signed), hex (0x..) or octal
 * (0..), with an l/L suffix for long; floating literals have a fraction
 * or an exponent (optionally signed) and are float with an f/F suffix,
 * double otherwise; character and string literals take Java's escapes;
 * true, false and null are keywords; a name is a Java identifier with
 * dots allowed inside, and a name directly followed by '(' starts a
 * function call. Punctuation: { } [ ] , : ).
 */
public class JtypeParserTokenManager implements JtypeParserConstants {

  ASCII_UCodeESC_CharStream input_stream;
  /** The character just read, or -1 at the end of the input */
  int mChar;

  public JtypeParserTokenManager(ASCII_UCodeESC_CharStream pStream) {
    input_stream = pStream;
  }

  public void ReInit(ASCII_UCodeESC_CharStream pStream) {
    input_stream = pStream;
  }

  /** Reads the next character into mChar (-1 at the end). */
  int next() {
    try {
      mChar = input_stream.readChar();
    }
    catch (IOException exc) {
      mChar = -1;
    }
    return mChar;
  }

  /** Gives back the last character read, unless it was the end. */
  void unread() {
    // At the end nothing was added to the buffer, so backing up would give back an earlier real
    // character.
    if (mChar >= 0)
      input_stream.backup(1);
  }

  /**
   * The image and positions cover everything read since BeginToken. Call unread first if the last
   * character is lookahead.
   */
  Token token(int pKind) {
    Token t = new Token();
    t.kind = pKind;
    t.image = input_stream.GetImage();
    t.beginLine = input_stream.getBeginLine();
    t.beginColumn = input_stream.getBeginColumn();
    t.endLine = input_stream.getEndLine();
    t.endColumn = input_stream.getEndColumn();
    return t;
  }

  /**
   * The position reported is that of the last character read.
   */
  ParseError lexicalError(String pWhat) {
    String msg = "Lexical error at line " + input_stream.getEndLine() + ", column "
      + input_stream.getEndColumn() + ".  " + pWhat;
    System.out.println(msg);
    return new ParseError(msg);
  }

  static boolean isDigit(int c) { return c >= '0' && c <= '9'; }

  /** Returns the next token; a token of kind EOF at the end. */
  public Token getNextToken() throws ParseError {
    int c;
    while (true) {
      try {
        c = input_stream.BeginToken();
      }
      catch (IOException exc) {
        // The EOF token has an empty image, and all its positions are 0.
        Token t = new Token();
        t.kind = EOF;
        t.image = "";
        return t;
      }
      if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f')
        continue;
      if (c == '/') {
        int d = next();
        if (d == '/') {
          // A // comment runs through its newline or to end of input.
          while (next() >= 0 && mChar != '\n')
            ;
          continue;
        }
        if (d == '*') {
          int prev = 0;
          while (next() >= 0 && !(prev == '*' && mChar == '/'))
            prev = mChar;
          if (mChar < 0)
            throw lexicalError("Unterminated comment.");
          continue;
        }
        // A lone '/' is not a token.
        throw lexicalError("Encountered: \"/\"");
      }
      break;
    }
    // number() and name() take the first character from mChar, which may still hold a character
    // from the previous token.
    mChar = c;
    switch (c) {
      case '{': return token(LBRACE);
      case '}': return token(RBRACE);
      case '[': return token(LBRACKET);
      case ']': return token(RBRACKET);
      case ',': return token(COMMA);
      case ':': return token(COLON);
      case ')': return token(RPAREN);
      case '\'': return quoted('\'', CHARACTER_LITERAL);
      case '"': return quoted('"', STRING_LITERAL);
    }
    // A sign or '.' always starts a number, so "+x" is a "Bad number." error.
    if (isDigit(c) || c == '+' || c == '-' || c == '.')
      return number();
    if (Character.isJavaIdentifierStart((char) c))
      return name();
    throw lexicalError("Encountered: \"" + JtypeParser.add_escapes(String.valueOf((char) c)) + "\"");
  }

  /** A character or string literal; the opening quote is read. */
  Token quoted(char pQuote, int pKind) throws ParseError {
    int count = 0;
    while (true) {
      int c = next();
      if (c < 0 || c == '\n' || c == '\r')
        throw lexicalError("Unterminated literal.");
      if (c == pQuote)
        break;
      // A backslash takes the next character with it, so \" does not end a string. Escapes are not
      // checked here.
      if (c == '\\' && next() < 0)
        throw lexicalError("Unterminated literal.");
      // An escape counts once. For example, '\101' counts 3 and passes only through the octal
      // pattern below.
      count++;
    }
    if (pKind == CHARACTER_LITERAL && count != 1) {
      String image = input_stream.GetImage();
      // a one-character literal may hold an octal escape of up to three digits
      if (!image.matches("'\\\\[0-7]{1,3}'"))
        throw lexicalError("Bad character literal " + image);
    }
    return token(pKind);
  }

  /** A name, keyword or function start; the first letter is read. */
  Token name() {
    // Dots may come anywhere after the first letter, as in "a.b.c".
    while (next() >= 0 && (Character.isJavaIdentifierPart((char) mChar) || mChar == '.'))
      ;
    // The '(' stays in the FUNCTION_START image, as in "max(".
    if (mChar == '(')
      return token(FUNCTION_START);
    unread();
    Token t = token(NAME);
    // Only a whole name becomes a keyword, so "true.x" is a NAME.
    if (t.image.equals("true")) t.kind = TRUE;
    else if (t.image.equals("false")) t.kind = FALSE;
    else if (t.image.equals("null")) t.kind = NULL;
    return t;
  }

  /** A number; its first character (digit, sign or '.') is read. */
  Token number() throws ParseError {
    // A signed number is never hex or octal. "-017" is DECIMAL_LITERAL, and "-0x1f" lexes as "-0"
    // followed by the name "x1f".
    boolean signed = (mChar == '+' || mChar == '-');
    int c = signed ? next() : mChar;
    if (!signed && c == '0') {
      int d = next();
      if (d == 'x' || d == 'X') {
        int n = 0;
        // At end of input, next() gives -1. mChar >= 0 stops the loop there.
        while (Character.digit((char) next(), 16) >= 0 && mChar >= 0)
          n++;
        if (n == 0)
          throw lexicalError("Bad hex literal.");
        if (mChar == 'l' || mChar == 'L')
          return token(HEX_LONG_LITERAL);
        unread();
        return token(HEX_LITERAL);
      }
      // After a lone "0", or a "0" followed by a digit, the character read ahead goes back and
      // mChar is '0' again, so the loop below counts it.
      unread();
      mChar = c;
    }
    int intDigits = 0;
    boolean octal = (c == '0');
    boolean octalDigitsOnly = true;
    while (isDigit(mChar)) {
      if (mChar > '7')
        octalDigitsOnly = false;
      intDigits++;
      next();
    }
    boolean floating = false;
    int fracDigits = 0;
    // "5." and ".5" are both doubles.
    if (mChar == '.') {
      floating = true;
      while (isDigit(next()))
        fracDigits++;
    }
    // A sign or '.' with no digit at all is an error.
    if (intDigits + fracDigits == 0)
      throw lexicalError("Bad number.");
    if (mChar == 'e' || mChar == 'E') {
      floating = true;
      next();
      if (mChar == '+' || mChar == '-')
        next();
      int expDigits = 0;
      while (isDigit(mChar)) {
        expDigits++;
        next();
      }
      if (expDigits == 0)
        throw lexicalError("Bad exponent.");
    }
    // An f/F or d/D suffix makes a floating literal even without a fraction ("1f"). The suffix
    // stays in the image.
    if (mChar == 'f' || mChar == 'F')
      return token(FLOAT_LITERAL);
    if (mChar == 'd' || mChar == 'D')
      return token(DOUBLE_LITERAL);
    if (floating) {
      unread();
      return token(DOUBLE_LITERAL);
    }
    // Octal requires no sign, a leading 0 and more than one digit. "0" is decimal, "017" is octal
    // and "09" is an error, but "09.5" returned above as a double.
    boolean isOctal = !signed && octal && intDigits > 1;
    if (isOctal && !octalDigitsOnly)
      throw lexicalError("Bad octal literal.");
    // The l/L suffix stays in the image.
    if (mChar == 'l' || mChar == 'L')
      return token(isOctal ? OCTAL_LONG_LITERAL : DECIMAL_LONG_LITERAL);
    unread();
    return token(isOctal ? OCTAL_LITERAL : DECIMAL_LITERAL);
  }
}
