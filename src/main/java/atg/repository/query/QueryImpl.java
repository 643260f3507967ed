package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The base of the queries made by a QueryBuilderImpl. A query can be tested
 * against one item in memory: {@link #match} gives TRUE, FALSE or null
 * when the answer is unknown (a comparison with a null value), with the
 * three-valued logic of SQL, so that a query tested in memory selects the
 * same items as the same query run by a database. {@link #doTest} is true
 * only for TRUE.
 */
public abstract class QueryImpl extends QueryExpressionImpl implements Query
{
  public static String CLASS_VERSION =
    "$Id$";

  protected QueryImpl() {
  }

  protected QueryImpl(QueryBuilderImpl pBuilder) {
    super(pBuilder);
  }

  //-------------------------------------
  /**
   * Tests pTarget: TRUE if it matches, FALSE if not, null if unknown.
   */
  public abstract Boolean match(Object pTarget);

  /** Returns true if pTarget matches this query */
  public boolean doTest(Object pTarget) {
    // An unknown (null) result selects nothing, as in an SQL WHERE clause.
    return Boolean.TRUE.equals(match(pTarget));
  }

  /** The value of a query as an expression is its match of pTarget */
  public Object evaluate(Object pTarget) {
    // Gives a Boolean or null, so a query can stand wherever an expression is evaluated.
    return match(pTarget);
  }

  /**
   * Runs this query in the view of its builder.
   *
   * @exception RepositoryException if the query was made without a view
   */
  public RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // A query deserialized or made without a builder has no view and can only be tested in memory.
    RepositoryView view = (getBuilder() == null) ? null : getBuilder().getRepositoryView();
    if (view == null)
      throw new RepositoryException("Query " + this + " has no view to run in");
    return view.executeQuery(this, pQueryOptions);
  }

  //-------------------------------------
  // value helpers shared by the queries

  /** Returns the elements of a collection, array or map (its values); empty for null, a list of one for a value */
  public static List toList(Object pValue) {
    if (pValue == null)
      return Collections.EMPTY_LIST;
    // A List is returned as is, not copied, so callers must not change the result.
    if (pValue instanceof List)
      return (List) pValue;
    if (pValue instanceof Collection)
      return new ArrayList((Collection) pValue);
    if (pValue instanceof Map)
      return new ArrayList(((Map) pValue).values());
    // Elements of a primitive array are boxed one by one through reflection.
    if (pValue.getClass().isArray()) {
      // Arrays.asList is a view that writes through to the array.
      if (pValue instanceof Object[])
        return Arrays.asList((Object[]) pValue);
      List list = new ArrayList();
      for (int i = 0; i < Array.getLength(pValue); i++)
        list.add(Array.get(pValue, i));
      return list;
    }
    return Collections.singletonList(pValue);
  }

  /** Returns true if pValue holds several values */
  public static boolean isMultiValued(Object pValue) {
    return pValue instanceof Collection || pValue instanceof Map ||
      (pValue != null && pValue.getClass().isArray());
  }

  /** Returns true if the two values are equal as query values (see compare) */
  public static boolean valuesEqual(Object pValue1, Object pValue2) {
    // Null equals only null here; unlike match, this gives no unknown.
    if (pValue1 == null || pValue2 == null)
      return pValue1 == pValue2;
    Integer cmp = compare(pValue1, pValue2);
    // Values with no order fall back to equals. Integer 5 and String "5.0" are equal through
    // compare, while an Integer and a Date are not.
    return (cmp != null) ? cmp.intValue() == 0 : pValue1.equals(pValue2);
  }

  /**
   * Compares two non-null query values: numbers by value, a number with a
   * numeric string, dates by time, items by id (also with a string id),
   * booleans with "true"/"false", strings and other Comparables naturally.
   * Returns null if the values can not be ordered.
   */
  public static Integer compare(Object pValue1, Object pValue2) {
    // Integer 5 and "5.0" become BigDecimal 5 and 5.0; compareTo ignores scale, so they compare as
    // 0 where BigDecimal.equals would be false.
    Object v1 = normalize(pValue1), v2 = normalize(pValue2);
    if (v1 instanceof BigDecimal && v2 instanceof String)
      v2 = toNumber((String) v2);
    else if (v2 instanceof BigDecimal && v1 instanceof String)
      v1 = toNumber((String) v1);
    else if (v1 instanceof Boolean && v2 instanceof String)
      v2 = Boolean.valueOf((String) v2);
    else if (v2 instanceof Boolean && v1 instanceof String)
      v1 = Boolean.valueOf((String) v1);
    // A non-numeric string against a number gives null. Against a Boolean, any string other than
    // "true" (in any case) is false.
    if (v1 == null || v2 == null)
      return null;
    // v2 must be of v1's class or a subclass, so a Long (date) against a BigDecimal (number)
    // cannot be ordered.
    if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
      try {
        // signum keeps results to -1, 0 or 1.
        return Integer.valueOf(Integer.signum(((Comparable) v1).compareTo(v2)));
      }
      catch (ClassCastException exc) {
        return null;
      }
    }
    return null;
  }

  static Object normalize(Object pValue) {
    // Goes through toString, so Double 0.1 becomes BigDecimal 0.1 rather than its binary
    // expansion. NaN and Infinity fail to parse and become null.
    if (pValue instanceof Number)
      return toNumber(pValue.toString());
    if (pValue instanceof Date)
      return Long.valueOf(((Date) pValue).getTime());
    // An item compares by its id, so it equals a String holding the same id.
    if (pValue instanceof RepositoryItem)
      return ((RepositoryItem) pValue).getRepositoryId();
    // A Character compares equal to the one-character String.
    if (pValue instanceof Character)
      return pValue.toString();
    return pValue;
  }

  static BigDecimal toNumber(String pValue) {
    try {
      // Surrounding spaces are allowed: " 5 " reads as 5.
      return new BigDecimal(pValue.trim());
    }
    catch (NumberFormatException exc) {
      return null;
    }
  }

  /** The AND of three-valued results */
  static Boolean and(Boolean pA, Boolean pB) {
    // FALSE wins over unknown: FALSE AND null is FALSE, TRUE AND null is null.
    if (Boolean.FALSE.equals(pA) || Boolean.FALSE.equals(pB))
      return Boolean.FALSE;
    return (pA == null || pB == null) ? null : Boolean.TRUE;
  }

  /** The OR of three-valued results */
  static Boolean or(Boolean pA, Boolean pB) {
    // TRUE wins over unknown: TRUE OR null is TRUE, FALSE OR null is null.
    if (Boolean.TRUE.equals(pA) || Boolean.TRUE.equals(pB))
      return Boolean.TRUE;
    return (pA == null || pB == null) ? null : Boolean.FALSE;
  }

  /** The NOT of a three-valued result */
  static Boolean not(Boolean pA) {
    return (pA == null) ? null : Boolean.valueOf(!pA.booleanValue());
  }

  /** Returns the expressions of a list as a string "a,b,c" */
  static String join(Object[] pElements, String pSeparator) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pElements.length; i++)
      sb.append(i == 0 ? "" : pSeparator).append(pElements[i]);
    return sb.toString();
  }

  /** Makes each of pQueries again with pBuilder */
  static Query[] rebuildAll(Query[] pQueries, QueryBuilder pBuilder) throws RepositoryException {
    // Each element must be a QueryImpl, or the cast throws ClassCastException.
    Query[] queries = new Query[pQueries.length];
    for (int i = 0; i < queries.length; i++)
      queries[i] = ((QueryImpl) pQueries[i]).rebuild(pBuilder);
    return queries;
  }

  /** Makes this query again with pBuilder */
  public abstract Query rebuild(QueryBuilder pBuilder) throws RepositoryException;


}
