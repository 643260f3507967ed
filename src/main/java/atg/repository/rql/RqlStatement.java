package atg.repository.rql;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed statement of RQL, the repository query language, such as
 * <pre>
 *   age &gt;= ?0 AND (name STARTS WITH IGNORECASE "jo" OR tags INCLUDES "vip")
 *     ORDER BY name SORT ASC CASE IGNORECASE RANGE 10+20
 * </pre>
 * (see RqlParser for the grammar). The statement is parsed once; each run
 * makes its query with the query builder of the view it runs in and the
 * parameters ?0, ?1, ... it is given, and its QueryOptions from ORDER BY and
 * RANGE.
 */
public class RqlStatement
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The most statements kept by the parse cache */
  static final int CACHE_SIZE = 500;

  /** The statements parsed with pCache true, by text; least recently used go first */
  static final Map sCache = Collections.synchronizedMap(new LinkedHashMap(64, 0.75f, true) {
      protected boolean removeEldestEntry(Map.Entry pEldest) {
        return size() > CACHE_SIZE;
      }
    });

  final String mText;
  RqlNode mWhere;
  final List mOrderBy = new ArrayList();
  RqlNode.Expr mRangeStart;
  RqlNode.Expr mRangeCount;

  RqlStatement(String pText) {
    mText = pText;
  }

  //-------------------------------------
  /**
   * Parses an RQL statement.
   *
   * @exception RepositoryException on a syntax error
   */
  public static RqlStatement parseRqlStatement(String pStatement) throws RepositoryException {
    if (pStatement == null)
      throw new RepositoryException("No RQL statement given");
    RqlStatement statement = new RqlStatement(pStatement);
    new RqlParser(pStatement).parseStatement(statement);
    return statement;
  }

  /**
   * Parses an RQL statement; if pCache, a statement of the same text parsed
   * before with pCache is returned without parsing again (a parsed statement
   * is not changed by running it, so it can be shared).
   */
  public static RqlStatement parseRqlStatement(String pStatement, boolean pCache) throws RepositoryException {
    if (!pCache)
      return parseRqlStatement(pStatement);
    // A null text is not looked up, so the parse below throws for it. Nothing is cached when
    // parsing throws, so only valid statements are kept.
    RqlStatement statement = (pStatement == null) ? null : (RqlStatement) sCache.get(pStatement);
    // The get and the put are separate calls. Two threads may therefore both parse the same text,
    // and either result stays in the cache.
    if (statement == null) {
      statement = parseRqlStatement(pStatement);
      sCache.put(pStatement, statement);
    }
    return statement;
  }

  /** Parses the RQL statement read from pStream as UTF-8 text */
  public static RqlStatement parseRqlStatement(InputStream pStream) throws RepositoryException {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      // The stream is read to its end and is not closed here; the caller keeps ownership of it.
      for (int n; (n = pStream.read(buf)) > 0; )
        bytes.write(buf, 0, n);
      return parseRqlStatement(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
    catch (IOException exc) {
      throw new RepositoryException("Can not read an RQL statement", exc);
    }
  }

  //-------------------------------------
  /** Makes the query of this statement with pBuilder and the parameters */
  public Query getQuery(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
    // mWhere is never null here, because the parser refuses an empty statement.
    return mWhere.build(pBuilder, pParameters);
  }

  /**
   * Returns the QueryOptions of the ORDER BY and RANGE of this statement, or
   * null if it has neither.
   */
  public QueryOptions getQueryOptions(Object[] pParameters) throws RepositoryException {
    // Returning null makes executeQuery use the call without options.
    if (mOrderBy.isEmpty() && mRangeStart == null && mRangeCount == null)
      return null;
    SortDirectives sort = null;
    if (!mOrderBy.isEmpty()) {
      sort = new SortDirectives();
      for (Object o : mOrderBy) {
        RqlNode.Sort s = (RqlNode.Sort) o;
        SortDirective directive = new SortDirective(s.propertyName(pParameters),
                                                    s.mDescending ? SortDirective.DIR_DESCENDING : SortDirective.DIR_ASCENDING);
        directive.setSortCaseSensitive(!s.mIgnoreCase);
        sort.addDirective(directive);
      }
    }
    // An absent start means 0. An absent count gives end -1, which sets no end.
    int start = (mRangeStart == null) ? 0 : rangeValue(mRangeStart, pParameters);
    // The end is the start plus the count: "RANGE 10+20" gives start 10 and end 30, and "RANGE +5"
    // gives 0 and 5.
    int end = (mRangeCount == null) ? -1 : start + rangeValue(mRangeCount, pParameters);
    return new QueryOptions(start, end, sort, null);
  }

  static int rangeValue(RqlNode.Expr pExpr, Object[] pParameters) throws RepositoryException {
    Object value = pExpr.value(pParameters);
    int n;
    try {
      // A Number goes through intValue(), so 2.9 gives 2. Any other value is parsed from its
      // trimmed text, so " 7 " gives 7.
      n = (value instanceof Number) ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }
    catch (NumberFormatException exc) {
      throw new RepositoryException("RQL RANGE value " + pExpr + " is not a whole number: " + value);
    }
    if (n < 0)
      throw new RepositoryException("RQL RANGE value " + pExpr + " is negative: " + n);
    return n;
  }

  /**
   * Runs the statement in pView with the parameters; returns the items, or
   * null if none match.
   */
  public RepositoryItem[] executeQuery(RepositoryView pView, Object[] pParameters) throws RepositoryException {
    if (pView == null)
      throw new RepositoryException("No view to run \"" + mText + "\" in");
    Query query = getQuery(pView.getQueryBuilder(), pParameters);
    QueryOptions options = getQueryOptions(pParameters);
    return (options == null) ? pView.executeQuery(query) : pView.executeQuery(query, options);
  }

  /** Returns the number of items of pView the statement matches (RANGE and ORDER BY aside) */
  public int executeCountQuery(RepositoryView pView, Object[] pParameters) throws RepositoryException {
    if (pView == null)
      throw new RepositoryException("No view to run \"" + mText + "\" in");
    // Only the constraint is used; ORDER BY and RANGE do not affect the count.
    return pView.executeCountQuery(getQuery(pView.getQueryBuilder(), pParameters));
  }

  /** Returns the text the statement was parsed from */
  public String getText() { return mText; }

  /** Returns the statement as parsed, in RQL */
  public String toString() {
    // The text is rebuilt from the parsed nodes; getText() returns the text as it was given.
    StringBuilder sb = new StringBuilder(String.valueOf(mWhere));
    if (!mOrderBy.isEmpty())
      sb.append(" ORDER BY ").append(RqlNode.join(mOrderBy, ", "));
    if (mRangeStart != null || mRangeCount != null)
      sb.append(" RANGE ").append(mRangeStart == null ? "" : mRangeStart.toString()).append('+')
        .append(mRangeCount == null ? "" : mRangeCount.toString());
    return sb.toString();
  }
}
