package atg.dms.mselector;

import java.io.IOException;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import javax.jms.JMSException;

/**
 * Parses a JMS message selector (the SQL-92 conditional subset of the JMS
 * specification) into an Expression tree.  Precedence, lowest first: OR,
 * AND, NOT, comparison (= &lt;&gt; &lt; &gt; &lt;= &gt;=, [NOT] BETWEEN,
 * [NOT] IN, [NOT] LIKE, IS [NOT] NULL), + -, * /, unary sign.
 */
public class MessageSelectorParser
{
  //-------------------------------------
  // Tokens
  //-------------------------------------

  static final int EOF = 0, IDENT = 1, STRING = 2, NUMBER = 3, OP = 4;

  /**
   * The whole selector, read up front; the lexer works on this string only.
   */
  String mText;
  int mPos;
  int mTokenType;
  /**
   * Raw text of the current token; "<end>" at EOF, used in error messages.
   */
  String mToken;
  /**
   * Decoded value: the unquoted text for STRING, a Long or Double for NUMBER, otherwise null.
   */
  Object mTokenValue;
  /**
   * Start offset of the current token, reported as the ParseException position.
   */
  int mTokenStart;

  /**
   * Creates a parser reading the selector from the given reader.
   */
  public MessageSelectorParser(Reader pIn)
  {
    StringBuilder buf = new StringBuilder();
    try {
      char[] chars = new char[256];
      int n;
      // Reading stops at the first read that returns no characters.
      while ((n = pIn.read(chars)) > 0)
        buf.append(chars, 0, n);
    }
    catch (IOException exc) {
      // The readers used are in memory; a failing one leaves the text read so far
    }
    mText = buf.toString();
  }

  //-------------------------------------
  /**
   * Parses the whole selector.
   * @return the expression, or null for an empty selector
   */
  public Expression MessageSelector()
    throws ParseException
  {
    next();
    // An empty or all-whitespace selector yields null.
    if (mTokenType == EOF)
      return null;
    Expression ret = orExpression();
    // The whole text must be consumed: "a = 1 b" fails at "b".
    if (mTokenType != EOF)
      throw error("unexpected \"" + mToken + "\"");
    return ret;
  }

  ParseException error(String pMessage)
  {
    return new ParseException(pMessage + " in \"" + mText + "\"", mTokenStart);
  }

  void next()
    throws ParseException
  {
    int len = mText.length();
    while (mPos < len && Character.isWhitespace(mText.charAt(mPos)))
      mPos++;
    mTokenStart = mPos;
    mTokenValue = null;
    if (mPos >= len) {
      mTokenType = EOF;
      mToken = "<end>";
      return;
    }
    char c = mText.charAt(mPos);
    // Keywords come out as IDENT too; isKeyword recognises them ignoring case.
    if (Character.isJavaIdentifierStart(c)) {
      while (mPos < len && Character.isJavaIdentifierPart(mText.charAt(mPos)))
        mPos++;
      mTokenType = IDENT;
      mToken = mText.substring(mTokenStart, mPos);
    }
    else if (c == '\'') {
      StringBuilder buf = new StringBuilder();
      mPos++;
      for (;;) {
        if (mPos >= len)
          throw error("unterminated string");
        char d = mText.charAt(mPos++);
        // A doubled quote stands for one quote: 'it''s' gives it's.
        if (d == '\'') {
          if (mPos < len && mText.charAt(mPos) == '\'') {
            buf.append('\'');
            mPos++;
          }
          else break;
        }
        else buf.append(d);
      }
      mTokenType = STRING;
      mTokenValue = buf.toString();
      mToken = mText.substring(mTokenStart, mPos);
    }
    else if (Character.isDigit(c) || (c == '.' && mPos + 1 < len && Character.isDigit(mText.charAt(mPos + 1)))) {
      boolean floating = false;
      while (mPos < len && Character.isDigit(mText.charAt(mPos))) mPos++;
      if (mPos < len && mText.charAt(mPos) == '.') {
        floating = true;
        mPos++;
        while (mPos < len && Character.isDigit(mText.charAt(mPos))) mPos++;
      }
      // An exponent makes the literal floating: "1e3" gives 1000.0, while "1e" with no digits
      // fails as a bad number.
      if (mPos < len && (mText.charAt(mPos) == 'e' || mText.charAt(mPos) == 'E')) {
        floating = true;
        mPos++;
        if (mPos < len && (mText.charAt(mPos) == '+' || mText.charAt(mPos) == '-')) mPos++;
        while (mPos < len && Character.isDigit(mText.charAt(mPos))) mPos++;
      }
      String num = mText.substring(mTokenStart, mPos);
      boolean isLong = false;
      // The suffix is consumed but left out of num: "5f" gives 5.0, and "1.5L" fails because
      // Long.valueOf rejects "1.5".
      if (mPos < len && (mText.charAt(mPos) == 'l' || mText.charAt(mPos) == 'L')) { mPos++; isLong = true; }
      else if (mPos < len && "fFdD".indexOf(mText.charAt(mPos)) >= 0) { mPos++; floating = true; }
      try {
        // Literals are only ever Long or Double; an integer too large for a long, such as
        // 99999999999999999999, becomes a parse error.
        mTokenValue = floating && !isLong ? (Object) Double.valueOf(num) : (Object) Long.valueOf(num);
      }
      catch (NumberFormatException exc) {
        throw error("bad number " + num);
      }
      mTokenType = NUMBER;
      mToken = mText.substring(mTokenStart, mPos);
    }
    else {
      // Two-character operators are tried first, so "<=" is not split into "<" and "=".
      String two = (mPos + 1 < len) ? mText.substring(mPos, mPos + 2) : "";
      if (two.equals("<>") || two.equals("<=") || two.equals(">=")) {
        mPos += 2;
        mToken = two;
      }
      else if ("=<>+-*/(),".indexOf(c) >= 0) {
        mPos++;
        mToken = String.valueOf(c);
      }
      else
        throw error("unexpected character '" + c + "'");
      mTokenType = OP;
    }
  }

  /**
   * Only IDENT tokens count, so the string literal 'AND' is never a keyword.
   */
  boolean isKeyword(String pWord)
  {
    return mTokenType == IDENT && mToken.equalsIgnoreCase(pWord);
  }

  boolean isOp(String pOp)
  {
    return mTokenType == OP && mToken.equals(pOp);
  }

  void expectKeyword(String pWord)
    throws ParseException
  {
    if (!isKeyword(pWord))
      throw error("expected " + pWord + " but found \"" + mToken + "\"");
    next();
  }

  void expectOp(String pOp)
    throws ParseException
  {
    if (!isOp(pOp))
      throw error("expected \"" + pOp + "\" but found \"" + mToken + "\"");
    next();
  }

  //-------------------------------------
  // Grammar
  //-------------------------------------

  Expression orExpression() throws ParseException
  {
    Expression ret = andExpression();
    // Left-associative: a OR b OR c groups as (a OR b) OR c.
    while (isKeyword("OR")) {
      next();
      ret = CompoundExpression.createBinaryExpression(ret, andExpression(), CompoundExpression.OR);
    }
    return ret;
  }

  Expression andExpression() throws ParseException
  {
    Expression ret = notExpression();
    while (isKeyword("AND")) {
      next();
      ret = CompoundExpression.createBinaryExpression(ret, notExpression(), CompoundExpression.AND);
    }
    return ret;
  }

  Expression notExpression() throws ParseException
  {
    if (isKeyword("NOT")) {
      next();
      // NOT binds looser than comparison: NOT a = 1 means NOT (a = 1); NOT NOT is allowed.
      return new NotExpression(notExpression());
    }
    return comparison();
  }

  Expression comparison() throws ParseException
  {
    Expression left = additive();
    // At most one comparison operator is taken, so in "a = b = c" the second "=" is left over and
    // reported by the caller.
    if (mTokenType == OP) {
      int op = 0;
      if (mToken.equals("=")) op = CompoundExpression.EQ;
      else if (mToken.equals("<>")) op = CompoundExpression.NE;
      else if (mToken.equals("<")) op = CompoundExpression.LT;
      else if (mToken.equals(">")) op = CompoundExpression.GT;
      else if (mToken.equals("<=")) op = CompoundExpression.LE;
      else if (mToken.equals(">=")) op = CompoundExpression.GE;
      if (op != 0) {
        next();
        return CompoundExpression.createBinaryExpression(left, additive(), op);
      }
      // Any other operator, such as ")" or ",", ends the operand and is left for the caller.
      return left;
    }
    if (isKeyword("IS")) {
      next();
      boolean not = false;
      if (isKeyword("NOT")) { next(); not = true; }
      expectKeyword("NULL");
      Expression ret = new IsNullExpression(left);
      return not ? new NotExpression(ret) : ret;
    }
    // A NOT here can only belong to BETWEEN, IN or LIKE.
    boolean not = false;
    if (isKeyword("NOT")) { next(); not = true; }
    Expression ret;
    if (isKeyword("BETWEEN")) {
      next();
      Expression low = additive();
      expectKeyword("AND");
      Expression high = additive();
      // x BETWEEN 1 AND 5 becomes (x >= 1) AND (x <= 5), with the same left node in both
      // comparisons. The bounds are additive, so the AND is consumed here, not by andExpression.
      ret = CompoundExpression.createBinaryExpression
        (CompoundExpression.createBinaryExpression(left, low, CompoundExpression.GE),
         CompoundExpression.createBinaryExpression(left, high, CompoundExpression.LE),
         CompoundExpression.AND);
    }
    else if (isKeyword("IN")) {
      next();
      expectOp("(");
      List values = new ArrayList();
      // The list needs at least one entry, and every entry must be a string literal.
      values.add(stringLiteral());
      while (isOp(",")) {
        next();
        values.add(stringLiteral());
      }
      expectOp(")");
      ret = new InExpression(left, (String[]) values.toArray(new String[values.size()]));
    }
    else if (isKeyword("LIKE")) {
      next();
      // The escape length is checked in LikeExpression.prepare, not while parsing.
      String pattern = stringLiteral();
      String escape = null;
      if (isKeyword("ESCAPE")) {
        next();
        escape = stringLiteral();
      }
      ret = new LikeExpression(left, pattern, escape);
    }
    else if (not)
      throw error("expected BETWEEN, IN or LIKE after NOT but found \"" + mToken + "\"");
    else
      return left;
    // NOT wraps the whole BETWEEN, IN or LIKE test.
    return not ? new NotExpression(ret) : ret;
  }

  String stringLiteral() throws ParseException
  {
    if (mTokenType != STRING)
      throw error("expected a string literal but found \"" + mToken + "\"");
    String ret = (String) mTokenValue;
    next();
    return ret;
  }

  Expression additive() throws ParseException
  {
    Expression ret = multiplicative();
    while (isOp("+") || isOp("-")) {
      int op = isOp("+") ? CompoundExpression.PLUS : CompoundExpression.MINUS;
      next();
      ret = CompoundExpression.createBinaryExpression(ret, multiplicative(), op);
    }
    return ret;
  }

  Expression multiplicative() throws ParseException
  {
    Expression ret = unary();
    while (isOp("*") || isOp("/")) {
      int op = isOp("*") ? CompoundExpression.TIMES : CompoundExpression.DIVIDE;
      next();
      ret = CompoundExpression.createBinaryExpression(ret, unary(), op);
    }
    return ret;
  }

  Expression unary() throws ParseException
  {
    if (isOp("-")) {
      next();
      // Recursive, so "--5" negates twice; a unary plus is simply dropped.
      return new NegateExpression(unary());
    }
    if (isOp("+")) {
      next();
      return unary();
    }
    return primary();
  }

  Expression primary() throws ParseException
  {
    if (isOp("(")) {
      next();
      Expression ret = orExpression();
      expectOp(")");
      return ret;
    }
    if (mTokenType == STRING || mTokenType == NUMBER) {
      Object val = mTokenValue;
      next();
      return new ConstantExpression(val);
    }
    if (mTokenType == IDENT) {
      String name = mToken;
      // TRUE and FALSE in any case become Boolean constants.
      if (isKeyword("TRUE") || isKeyword("FALSE")) {
        next();
        return new ConstantExpression(Boolean.valueOf(name.equalsIgnoreCase("TRUE")));
      }
      // Reserved words can never name a property; NULL is valid only after IS.
      if (isKeyword("NULL") || isKeyword("AND") || isKeyword("OR") || isKeyword("NOT") ||
          isKeyword("BETWEEN") || isKeyword("IN") || isKeyword("LIKE") || isKeyword("IS") ||
          isKeyword("ESCAPE"))
        throw error("unexpected keyword " + name);
      next();
      // Header names match case-sensitively, so "jmspriority" is an ordinary property; 0 means the
      // name is no header.
      int header = headerOf(name);
      if (header != 0)
        return new HeaderExpression(header);
      return new IdentifierExpression(name);
    }
    throw error("unexpected \"" + mToken + "\"");
  }

  static int headerOf(String pName)
  {
    // Only these six names are headers; any other JMS name is read as a property.
    if (pName.equals("JMSDeliveryMode")) return HeaderExpression.JMSDELIVERYMODE;
    if (pName.equals("JMSPriority")) return HeaderExpression.JMSPRIORITY;
    if (pName.equals("JMSMessageID")) return HeaderExpression.JMSMESSAGEID;
    if (pName.equals("JMSTimestamp")) return HeaderExpression.JMSTIMESTAMP;
    if (pName.equals("JMSCorrelationID")) return HeaderExpression.JMSCORRELATIONID;
    if (pName.equals("JMSType")) return HeaderExpression.JMSTYPE;
    return 0;
  }

  //-------------------------------------
  // Expressions only the parser builds
  //-------------------------------------

  static String className(Object pVal)
  {
    return (pVal == null) ? "null" : pVal.getClass().getName();
  }

  /** A literal value */
  static class ConstantExpression extends Expression
  {
    Object mValue;
    ConstantExpression(Object pValue) { mValue = pValue; }
    public void prepare(String pMessageSelector) {}
    public Object evaluate(EvaluationContext pContext, String pMessageSelector) { return mValue; }
    public String toString() { return (mValue instanceof String) ? "'" + mValue + "'" : "" + mValue; }
  }

  /** NOT, keeping unknown as unknown */
  static class NotExpression extends Expression
  {
    Expression mExpression;
    NotExpression(Expression pExpression) { mExpression = pExpression; }
    public void prepare(String pMessageSelector) throws JMSException { mExpression.prepare(pMessageSelector); }
    public Object evaluate(EvaluationContext pContext, String pMessageSelector)
      throws JMSException, EvaluationWarningException
    {
      // Three-valued logic: unknown (null) stays unknown, and a non-Boolean operand raises a
      // warning.
      Object val = mExpression.evaluate(pContext, pMessageSelector);
      if (val == null)
        return null;
      if (val instanceof Boolean)
        return Boolean.valueOf(!((Boolean) val).booleanValue());
      throw new EvaluationWarningException(MessageFormat.format(Constants.NOT_EXPRESSION_MISMATCH,
        new Object[] { "" + val, className(val), pMessageSelector }));
    }
    public String toString() { return "NOT (" + mExpression + ")"; }
  }

  /** Unary minus */
  static class NegateExpression extends Expression
  {
    Expression mExpression;
    NegateExpression(Expression pExpression) { mExpression = pExpression; }
    public void prepare(String pMessageSelector) throws JMSException { mExpression.prepare(pMessageSelector); }
    public Object evaluate(EvaluationContext pContext, String pMessageSelector)
      throws JMSException, EvaluationWarningException
    {
      Object val = mExpression.evaluate(pContext, pMessageSelector);
      if (val instanceof Number) {
        Number n = (Number) val;
        // Floating values stay Double, and all others become Long; negating Long.MIN_VALUE
        // overflows back to Long.MIN_VALUE.
        return isFloatingPoint(n) ? (Object) Double.valueOf(-n.doubleValue()) : (Object) Long.valueOf(-n.longValue());
      }
      throw new EvaluationWarningException(MessageFormat.format(Constants.UNARY_EXPRESSION_MISMATCH,
        new Object[] { "-", "" + val, className(val), pMessageSelector }));
    }
    public String toString() { return "-(" + mExpression + ")"; }
  }

  /** IS NULL */
  static class IsNullExpression extends Expression
  {
    Expression mExpression;
    IsNullExpression(Expression pExpression) { mExpression = pExpression; }
    public void prepare(String pMessageSelector) throws JMSException { mExpression.prepare(pMessageSelector); }
    public Object evaluate(EvaluationContext pContext, String pMessageSelector)
      throws JMSException, EvaluationWarningException
    {
      // Always true or false, never unknown.
      return Boolean.valueOf(mExpression.evaluate(pContext, pMessageSelector) == null);
    }
    public String toString() { return "(" + mExpression + ") IS NULL"; }
  }

  /** LIKE with % and _ wildcards and an optional escape character */
  static class LikeExpression extends Expression
  {
    Expression mExpression;
    String mPattern;
    String mEscape;
    Pattern mRegex;

    LikeExpression(Expression pExpression, String pPattern, String pEscape)
    {
      mExpression = pExpression;
      mPattern = pPattern;
      mEscape = pEscape;
    }

    /** Turns the LIKE pattern into a regular expression */
    public void prepare(String pMessageSelector) throws JMSException
    {
      mExpression.prepare(pMessageSelector);
      // The escape must be exactly one character; this surfaces at prepare time, not as a
      // ParseException.
      if (mEscape != null && mEscape.length() != 1)
        throw new JMSException(MessageFormat.format(Constants.BAD_LIKE_ESCAPE,
          new Object[] { mEscape, pMessageSelector }));
      StringBuilder regex = new StringBuilder();
      for (int i = 0; i < mPattern.length(); i++) {
        char c = mPattern.charAt(i);
        // The character after the escape is literal: 'a\_%' with escape '\' matches "a_" followed
        // by anything. An escape as the last character is an error.
        if (mEscape != null && c == mEscape.charAt(0)) {
          if (i + 1 >= mPattern.length())
            throw new JMSException(MessageFormat.format(Constants.BAD_LIKE_ESCAPE_CHAR,
              new Object[] { mEscape, mPattern, pMessageSelector }));
          // Every literal character is quoted, so a regex character such as '.' matches only
          // itself.
          regex.append(Pattern.quote(String.valueOf(mPattern.charAt(++i))));
        }
        else if (c == '%')
          regex.append(".*");
        else if (c == '_')
          regex.append('.');
        else
          regex.append(Pattern.quote(String.valueOf(c)));
      }
      // DOTALL lets % and _ match line terminators, and matches() needs the whole string: 'ab%'
      // matches "abc" but not "xabc".
      mRegex = Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    public Object evaluate(EvaluationContext pContext, String pMessageSelector)
      throws JMSException, EvaluationWarningException
    {
      Object val = mExpression.evaluate(pContext, pMessageSelector);
      // A null operand gives unknown; any other non-String raises a warning.
      if (val == null)
        return null;
      if (!(val instanceof String))
        throw new EvaluationWarningException(MessageFormat.format(Constants.LIKE_EXPRESSION_MISMATCH,
          new Object[] { "" + val, className(val), pMessageSelector }));
      return Boolean.valueOf(mRegex.matcher((String) val).matches());
    }

    public String toString() { return "(" + mExpression + ") LIKE '" + mPattern + "'"; }
  }
}
