package atg.repository.rql;

import atg.repository.RepositoryException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the text of an RQL statement into the parts of an RqlStatement:
 * the constraint (a tree of {@link RqlNode}s), the ORDER BY directives and
 * the RANGE. Keywords are case-insensitive. The grammar:
 * <pre>
 * statement  := query [ORDER BY sort {, sort}] [RANGE [n] + [m]]
 * query      := and {OR and}
 * and        := not {AND not}
 * not        := NOT not | ( query ) | ALL | ID IN ids | condition
 * condition  := expr op expr                      op is = != &lt;&gt; &lt; &lt;= &gt; &gt;=
 *             | expr IS [NOT] NULL
 *             | expr [NOT] (STARTS WITH | ENDS WITH | CONTAINS) [IGNORECASE] expr
 *             | expr [NOT] INCLUDES [ANY | ALL] expr
 *             | expr INCLUDES ITEM ( query )
 *             | expr MATCHES expr [USING expr]
 * expr       := COUNT ( path ) | path | "string" | number | TRUE | FALSE | ?n | { value, ... }
 * sort       := path | ?n, then [SORT] [ASC | DESC] [CASE IGNORECASE]
 * </pre>
 * A syntax error is a RepositoryException that names the offset in the text.
 */
class RqlParser
{
  /**
   * The version string is not read by the parser.
   */
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // tokens

  static final int END = 0, WORD = 1, STRING = 2, NUMBER = 3, PARAM = 4, SYMBOL = 5;

  /**
   * A lexical unit of the statement; mOffset is its index of its first character in mText, and
   * errors report that offset.
   */
  static class Token {
    final int mType;
    final String mText;
    final int mOffset;
    Token(int pType, String pText, int pOffset) { mType = pType; mText = pText; mOffset = pOffset; }
    boolean isWord(String pWord) { return mType == WORD && mText.equalsIgnoreCase(pWord); }
    boolean isSymbol(String pSymbol) { return mType == SYMBOL && mText.equals(pSymbol); }
    public String toString() { return (mType == END) ? "end of statement" : (mType == STRING ? "\"" + mText + "\"" : mText); }
  }

  final String mText;
  /**
   * After tokenize() this list always ends with exactly one END token, so peek() can never run
   * past the end of the list.
   */
  final List mTokens = new ArrayList();
  int mPos;

  RqlParser(String pText) throws RepositoryException {
    mText = pText;
    tokenize();
  }

  RepositoryException error(String pMessage, Token pToken) {
    return new RepositoryException("RQL syntax error at offset " + pToken.mOffset + " (" + pToken + "): " +
                                   pMessage + " in \"" + mText + "\"");
  }

  void tokenize() throws RepositoryException {
    String s = mText;
    int i = 0, n = s.length();
    while (i < n) {
      char c = s.charAt(i);
      if (Character.isWhitespace(c)) {
        i++;
      }
      else if (c == '"' || c == '\'') {
        StringBuilder sb = new StringBuilder();
        int start = i++;
        while (true) {
          if (i >= n)
            throw error("unterminated string", new Token(STRING, s.substring(start), start));
          char d = s.charAt(i++);
          if (d == c)
            break;
          if (d == '\\' && i < n)
            d = s.charAt(i++);
          sb.append(d);
        }
        mTokens.add(new Token(STRING, sb.toString(), start));
      }
      else if (c == '?') {
        int start = i++;
        while (i < n && Character.isDigit(s.charAt(i)))
          i++;
        // A bare "?" without digits is rejected here, so every PARAM token holds at least one
        // digit.
        if (i == start + 1)
          throw error("a parameter needs a number", new Token(PARAM, "?", start));
        mTokens.add(new Token(PARAM, s.substring(start + 1, i), start));
      }
      else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
        int start = i++;
        while (i < n && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'))
          i++;
        mTokens.add(new Token(NUMBER, s.substring(start, i), start));
      }
      else if (Character.isJavaIdentifierStart(c)) {
        int start = i++;
        while (i < n && Character.isJavaIdentifierPart(s.charAt(i)))
          i++;
        mTokens.add(new Token(WORD, s.substring(start, i), start));
      }
      else {
        // Two-character operators are tried first, so "<=" is never split into "<" and "=". "<>"
        // is stored as "!=", so the parser only has to handle "!=".
        String two = (i + 1 < n) ? s.substring(i, i + 2) : "";
        if (two.equals("!=") || two.equals("<>") || two.equals("<=") || two.equals(">=")) {
          mTokens.add(new Token(SYMBOL, two.equals("<>") ? "!=" : two, i));
          i += 2;
        }
        else if ("=<>(){},.+".indexOf(c) >= 0) {
          mTokens.add(new Token(SYMBOL, String.valueOf(c), i));
          i++;
        }
        else
          throw error("unexpected character '" + c + "'", new Token(SYMBOL, String.valueOf(c), i));
      }
    }
    // END sits at offset n, so an error at the end of the text names the length of the text.
    mTokens.add(new Token(END, "", n));
  }

  Token peek() { return (Token) mTokens.get(mPos); }
  /**
   * A look-ahead past the end stops at the END token instead of going out of range.
   */
  Token peek(int pAhead) { return (Token) mTokens.get(Math.min(mPos + pAhead, mTokens.size() - 1)); }
  /**
   * next() stays on END, so repeated calls at the end keep returning END.
   */
  Token next() { Token t = peek(); if (t.mType != END) mPos++; return t; }

  boolean acceptWord(String pWord) {
    if (peek().isWord(pWord)) { mPos++; return true; }
    return false;
  }

  boolean acceptSymbol(String pSymbol) {
    if (peek().isSymbol(pSymbol)) { mPos++; return true; }
    return false;
  }

  void expectWord(String pWord) throws RepositoryException {
    if (!acceptWord(pWord))
      throw error("expected " + pWord, peek());
  }

  void expectSymbol(String pSymbol) throws RepositoryException {
    if (!acceptSymbol(pSymbol))
      throw error("expected '" + pSymbol + "'", peek());
  }

  //-------------------------------------
  // statement

  /** Parses the whole text into pStatement */
  void parseStatement(RqlStatement pStatement) throws RepositoryException {
    // A blank statement, or one of white space only, is refused here rather than failing as a
    // missing property.
    if (peek().mType == END)
      throw error("empty statement", peek());
    pStatement.mWhere = parseQuery();
    if (acceptWord("ORDER")) {
      expectWord("BY");
      do {
        pStatement.mOrderBy.add(parseSort());
      } while (acceptSymbol(","));
    }
    if (acceptWord("RANGE")) {
      RqlNode.Expr start = null, count = null;
      // The start is optional: "RANGE +5" gives only a count, "RANGE 10+" only a start, and "RANGE
      // 10+20" both. At least one must be given.
      if (!peek().isSymbol("+"))
        start = parseRangeValue();
      expectSymbol("+");
      if (peek().mType == NUMBER || peek().mType == PARAM)
        count = parseRangeValue();
      if (start == null && count == null)
        throw error("RANGE needs a start or a count", peek());
      pStatement.mRangeStart = start;
      pStatement.mRangeCount = count;
    }
    // Each clause is optional but their order is fixed, so ORDER BY after RANGE ends up here.
    if (peek().mType != END)
      throw error("unexpected text after the statement", peek());
  }

  RqlNode.Expr parseRangeValue() throws RepositoryException {
    Token t = next();
    if (t.mType == PARAM)
      return new RqlNode.Param(Integer.parseInt(t.mText));
    // Decimals and negative numbers are refused here. A parameter is checked later, in
    // RqlStatement.rangeValue.
    if (t.mType == NUMBER && t.mText.indexOf('.') < 0 && !t.mText.startsWith("-"))
      return new RqlNode.Constant(Integer.valueOf(t.mText));
    throw error("RANGE needs a whole number or a parameter", t);
  }

  RqlNode.Sort parseSort() throws RepositoryException {
    RqlNode.Expr property;
    if (peek().mType == PARAM)
      property = new RqlNode.Param(Integer.parseInt(next().mText));
    else
      property = parsePath();
    // SORT is a noise word, and ASC is the default direction.
    acceptWord("SORT");
    boolean descending = false;
    if (acceptWord("DESC"))
      descending = true;
    else
      acceptWord("ASC");
    boolean ignoreCase = false;
    if (acceptWord("CASE")) {
      expectWord("IGNORECASE");
      ignoreCase = true;
    }
    return new RqlNode.Sort(property, descending, ignoreCase);
  }

  //-------------------------------------
  // queries

  RqlNode parseQuery() throws RepositoryException {
    List elements = new ArrayList();
    elements.add(parseAnd());
    while (acceptWord("OR"))
      elements.add(parseAnd());
    // A single operand is returned unwrapped, so the tree has no one-element Or or And. The same
    // holds in parseAnd.
    return (elements.size() == 1) ? (RqlNode) elements.get(0) : new RqlNode.Or(elements);
  }

  RqlNode parseAnd() throws RepositoryException {
    List elements = new ArrayList();
    elements.add(parseNot());
    while (acceptWord("AND"))
      elements.add(parseNot());
    return (elements.size() == 1) ? (RqlNode) elements.get(0) : new RqlNode.And(elements);
  }

  RqlNode parseNot() throws RepositoryException {
    // NOT binds tighter than AND and OR: "NOT a = 1 AND b = 2" negates only the first condition.
    if (acceptWord("NOT"))
      return new RqlNode.Not(parseNot());
    if (acceptSymbol("(")) {
      RqlNode query = parseQuery();
      expectSymbol(")");
      return query;
    }
    // A lone ALL matches every item. When a '.' follows it, it is the start of a property path
    // such as ALL.x.
    if (peek().isWord("ALL") && !isPathContinuing(1)) {
      next();
      return new RqlNode.All();
    }
    // Both words must be present; "ID = 5" stays a condition on a property named ID.
    if (peek().isWord("ID") && peek(1).isWord("IN")) {
      mPos += 2;
      return new RqlNode.IdIn(parseValue());
    }
    return parseCondition();
  }

  /** Returns true if the token after a word at pAhead makes it a property (a '.' follows) */
  boolean isPathContinuing(int pAhead) {
    return peek(pAhead).isSymbol(".");
  }

  static final List COMPARISONS = java.util.Arrays.asList(new String[] { "=", "!=", "<", "<=", ">", ">=" });

  RqlNode parseCondition() throws RepositoryException {
    RqlNode.Expr left = parseExpr();
    Token t = peek();
    if (t.mType == SYMBOL && COMPARISONS.contains(t.mText)) {
      next();
      return new RqlNode.Compare(left, t.mText, parseExpr());
    }
    if (acceptWord("IS")) {
      boolean not = acceptWord("NOT");
      expectWord("NULL");
      return new RqlNode.IsNull(left, not);
    }
    // A NOT here wraps the following pattern or INCLUDES node in a Not node. "IS NOT NULL" is
    // handled above with a flag instead.
    boolean not = acceptWord("NOT");
    if (acceptWord("STARTS")) {
      expectWord("WITH");
      return negate(patternRest(left, RqlNode.Pattern.STARTS_WITH), not);
    }
    if (acceptWord("ENDS")) {
      expectWord("WITH");
      return negate(patternRest(left, RqlNode.Pattern.ENDS_WITH), not);
    }
    if (acceptWord("CONTAINS"))
      return negate(patternRest(left, RqlNode.Pattern.CONTAINS), not);
    if (acceptWord("INCLUDES")) {
      if (acceptWord("ANY"))
        return negate(new RqlNode.Includes(left, RqlNode.Includes.ANY, parseExpr()), not);
      if (acceptWord("ALL"))
        return negate(new RqlNode.Includes(left, RqlNode.Includes.ALL, parseExpr()), not);
      if (acceptWord("ITEM")) {
        expectSymbol("(");
        RqlNode sub = parseQuery();
        expectSymbol(")");
        return negate(new RqlNode.IncludesItem(left, sub), not);
      }
      // INCLUDES with none of ANY, ALL or ITEM tests for a single value.
      return negate(new RqlNode.Includes(left, RqlNode.Includes.ONE, parseExpr()), not);
    }
    // MATCHES cannot be negated; "NOT MATCHES" ends at the error below.
    if (!not && acceptWord("MATCHES")) {
      RqlNode.Expr search = parseExpr();
      RqlNode.Expr format = acceptWord("USING") ? parseExpr() : null;
      return new RqlNode.TextSearch(left, search, format);
    }
    // The error points at the token after the left expression, even when a NOT was consumed first.
    throw error("expected a comparison, IS NULL, STARTS WITH, ENDS WITH, CONTAINS, INCLUDES or MATCHES after " +
                left, t);
  }

  RqlNode negate(RqlNode pNode, boolean pNot) {
    return pNot ? new RqlNode.Not(pNode) : pNode;
  }

  RqlNode patternRest(RqlNode.Expr pLeft, int pOperator) throws RepositoryException {
    boolean ignoreCase = acceptWord("IGNORECASE");
    return new RqlNode.Pattern(pLeft, pOperator, ignoreCase, parseExpr());
  }

  //-------------------------------------
  // expressions

  RqlNode.Expr parseExpr() throws RepositoryException {
    // COUNT is a keyword only when "(" follows; otherwise it is read as a property name.
    if (peek().isWord("COUNT") && peek(1).isSymbol("(")) {
      mPos += 2;
      RqlNode.Expr path = parsePath();
      expectSymbol(")");
      return new RqlNode.Count(path);
    }
    Token t = peek();
    // NULL goes to parseValue, which refuses it, so NULL is only valid after IS.
    if (t.mType == WORD && !t.isWord("TRUE") && !t.isWord("FALSE") && !t.isWord("NULL"))
      return parsePath();
    return parseValue();
  }

  RqlNode.Expr parsePath() throws RepositoryException {
    Token t = next();
    if (t.mType != WORD)
      throw error("expected a property name", t);
    // "a.b.c" becomes Path(Path(Path(null, a), b), c); each segment holds its parent.
    RqlNode.Path path = new RqlNode.Path(null, t.mText);
    while (acceptSymbol(".")) {
      Token name = next();
      if (name.mType != WORD)
        throw error("expected a property name after '.'", name);
      path = new RqlNode.Path(path, name.mText);
    }
    return path;
  }

  RqlNode.Expr parseValue() throws RepositoryException {
    Token t = next();
    switch (t.mType) {
      case STRING:
        return new RqlNode.Constant(t.mText);
      case NUMBER:
        return new RqlNode.Constant(number(t));
      case PARAM:
        return new RqlNode.Param(Integer.parseInt(t.mText));
      case WORD:
        if (t.isWord("TRUE") || t.isWord("FALSE"))
          return new RqlNode.Constant(Boolean.valueOf(t.mText.toLowerCase()));
        break;
      case SYMBOL:
        if (t.isSymbol("{")) {
          List values = new ArrayList();
          // "{}" gives an empty list. Elements are values only, not property paths, though lists
          // may nest.
          if (!acceptSymbol("}")) {
            do {
              values.add(parseValue());
            } while (acceptSymbol(","));
            expectSymbol("}");
          }
          return new RqlNode.ListValue(values);
        }
        break;
      default:
        break;
    }
    throw error("expected a value", t);
  }

  Object number(Token pToken) throws RepositoryException {
    try {
      if (pToken.mText.indexOf('.') >= 0)
        return Double.valueOf(pToken.mText);
      long value = Long.parseLong(pToken.mText);
      // "5" gives Integer 5, "3000000000" gives Long, and "1.5" gives Double. A value outside the
      // long range, or one with two dots, becomes a syntax error.
      return (value == (int) value) ? (Object) Integer.valueOf((int) value) : (Object) Long.valueOf(value);
    }
    catch (NumberFormatException exc) {
      throw error("bad number", pToken);
    }
  }
}
