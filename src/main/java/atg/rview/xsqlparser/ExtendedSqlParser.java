package atg.rview.xsqlparser;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parser for extended SQL, the SQL templates of relational view
 * definitions (subview where and orderby clauses, function SQL, custom
 * insert and update SQL).  Plain SQL passes through; these forms are
 * substitutions:
 *
 * <pre>
 *   :name              a named parameter
 *   :0, :1, ...        a parameter by (zero-based) position
 *   :name{VARCHAR}     either of the above with a JDBC type
 *   :rview.property    the column a rowmap property maps to
 *   :rview.columns()   the selected columns of a rowmap
 *   :rview.tables()    the tables of a rowmap
 * </pre>
 *
 * where <code>rview</code> is a relational view name or <code>this</code>.
 * Text in single or double quotes is not scanned, and <code>::</code>
 * (a type cast in some databases) is kept as it is.
 */
public class ExtendedSqlParser {

  /**
   * Maps an upper-case JDBC type name to its java.sql.Types code. sqlType() upper-cases the name
   * before the lookup, so ":x{varchar}" and ":x{VARCHAR}" give the same code.
   */
  static final Map<String, Integer> sJdbcTypes = new HashMap<String, Integer>();
  static {
    // Alternating name and code pairs. The loop below relies on the even length.
    Object[] jdbc = {
      "BIGINT", Types.BIGINT, "BINARY", Types.BINARY, "BIT", Types.BIT, "BLOB", Types.BLOB,
      "BOOLEAN", Types.BOOLEAN, "CHAR", Types.CHAR, "CLOB", Types.CLOB, "DATE", Types.DATE,
      "DECIMAL", Types.DECIMAL, "DOUBLE", Types.DOUBLE, "FLOAT", Types.FLOAT,
      "INTEGER", Types.INTEGER, "LONGVARBINARY", Types.LONGVARBINARY,
      "LONGVARCHAR", Types.LONGVARCHAR, "NUMERIC", Types.NUMERIC, "OTHER", Types.OTHER,
      "REAL", Types.REAL, "SMALLINT", Types.SMALLINT, "TIME", Types.TIME,
      "TIMESTAMP", Types.TIMESTAMP, "TINYINT", Types.TINYINT, "VARBINARY", Types.VARBINARY,
      "VARCHAR", Types.VARCHAR };
    for (int i = 0; i < jdbc.length; i += 2)
      sJdbcTypes.put((String) jdbc[i], (Integer) jdbc[i + 1]);
  }

  /** The statement text (one char per input byte) */
  String mIn;

  /** The read position */
  int mPos;

  /** The read error, reported when parsing */
  IOException mReadError;

  //-------------------------------------
  /**
   * Creates a parser reading the statement from the given stream, one
   * character per byte.
   */
  public ExtendedSqlParser(InputStream pIn) {
    // Each byte becomes the char of the same value (0-255). A multi-byte UTF-8 character therefore
    // turns into several chars.
    StringBuilder buf = new StringBuilder();
    try {
      int ch;
      while ((ch = pIn.read()) >= 0)
        buf.append((char) ch);
    }
    catch (IOException exc) {
      // The error is kept, not thrown, and ParsedStatement() reports it. The text read up to the
      // failure is still stored.
      mReadError = exc;
    }
    mIn = buf.toString();
  }

  //-------------------------------------
  /**
   * Parses the whole statement.
   *
   * @exception ParseException if a substitution is malformed or a quote
   *   is not closed
   */
  public ParsedStatement ParsedStatement() throws ParseException {
    // The read error from the constructor is reported here, before any scanning.
    if (mReadError != null)
      throw new ParseException("Can't read the statement: " + mReadError);
    StringBuilder text = new StringBuilder();
    List<SqlSubstitution> subs = new ArrayList<SqlSubstitution>();
    mPos = 0;
    while (mPos < mIn.length()) {
      char ch = mIn.charAt(mPos);
      if (ch == '\'' || ch == '"') {
        // The first matching quote closes the text, with no escape handling. 'it''s' reads as two
        // quoted runs, 'it' and 's', both copied unchanged.
        int end = mIn.indexOf(ch, mPos + 1);
        if (end < 0)
          throw error("Unterminated quoted text", mPos);
        text.append(mIn, mPos, end + 1);
        mPos = end + 1;
      }
      else if (ch == ':' && mPos + 1 < mIn.length() && mIn.charAt(mPos + 1) == ':') {
        text.append("::");
        mPos += 2;
      }
      else if (ch == ':') {
        // The ':' form is not copied into the text, so its position is the current text length.
        // For "a = :x" that is 4.
        subs.add(substitution(text.length()));
      }
      else {
        text.append(ch);
        mPos++;
      }
    }
    return new ParsedStatement(text.toString(), subs);
  }

  //-------------------------------------
  /** Reads one substitution starting at the ':' */
  SqlSubstitution substitution(int pPosition) throws ParseException {
    int start = mPos;
    mPos++;
    // The digit branch returns before any '.' check. In ":0.name" only ":0" is a parameter, and
    // ".name" stays as plain text.
    if (mPos < mIn.length() && Character.isDigit(mIn.charAt(mPos))) {
      int index = 0;
      while (mPos < mIn.length() && Character.isDigit(mIn.charAt(mPos)))
        index = index * 10 + (mIn.charAt(mPos++) - '0');
      int type = sqlType();
      return new NumericParameterSubstitution(pPosition, index, type != Integer.MIN_VALUE, type);
    }
    String name = identifier(start);
    // A '.' counts only if a name start follows it. Otherwise the '.' stays in the text, as in
    // ":x." at the end of a sentence.
    if (mPos < mIn.length() && mIn.charAt(mPos) == '.'
        && mPos + 1 < mIn.length() && Character.isJavaIdentifierStart(mIn.charAt(mPos + 1))) {
      mPos++;
      String member = identifier(start);
      if (mIn.startsWith("()", mPos)) {
        mPos += 2;
        if (member.equals("columns"))
          return new ColumnsSubstitution(pPosition, name);
        if (member.equals("tables"))
          return new TablesSubstitution(pPosition, name);
        throw error("Unknown function \"" + member + "()\" (columns() or tables() expected)", start);
      }
      // No "{TYPE}" is read after a column reference. A following '{' is left as plain text.
      return new ColumnSubstitution(pPosition, name, member);
    }
    int type = sqlType();
    return new NamedParameterSubstitution(pPosition, name, type != Integer.MIN_VALUE, type);
  }

  /**
   * Errors point at the ':' (pStart), not at the character that failed.
   */
  String identifier(int pStart) throws ParseException {
    int begin = mPos;
    if (mPos >= mIn.length() || !Character.isJavaIdentifierStart(mIn.charAt(mPos)))
      throw error("Expected a name, a number or a column reference after ':'", pStart);
    while (mPos < mIn.length() && Character.isJavaIdentifierPart(mIn.charAt(mPos)))
      mPos++;
    return mIn.substring(begin, mPos);
  }

  /** Reads an optional "{TYPE}", returning Integer.MIN_VALUE if absent */
  int sqlType() throws ParseException {
    if (mPos >= mIn.length() || mIn.charAt(mPos) != '{')
      return Integer.MIN_VALUE;
    // The first '}' closes the type. Blanks inside the braces are trimmed.
    int end = mIn.indexOf('}', mPos);
    if (end < 0)
      throw error("Unterminated JDBC type", mPos);
    String name = mIn.substring(mPos + 1, end).trim();
    Integer type = sJdbcTypes.get(name.toUpperCase());
    if (type == null)
      throw error("Unknown JDBC type \"" + name + "\"", mPos);
    mPos = end + 1;
    return type.intValue();
  }

  ParseException error(String pMessage, int pOffset) {
    int line = 1, col = 1;
    for (int i = 0; i < pOffset && i < mIn.length(); i++) {
      if (mIn.charAt(i) == '\n') {
        line++;
        col = 1;
      }
      else
        col++;
    }
    return new ParseException(pMessage, line, col);
  }
}
