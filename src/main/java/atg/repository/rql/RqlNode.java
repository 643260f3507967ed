package atg.repository.rql;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.query.PropertyQueryExpression;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of a parsed RQL constraint. A node makes its query with the query
 * builder of the view the statement runs in, taking the values of the
 * parameters (?0, ?1, ...) of that run; so one parsed statement serves
 * every view and every set of parameters.
 */
abstract class RqlNode
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Makes the query of this node */
  abstract Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException;

  /**
   * Every node gets the same parameter array; the order of the queries follows the nodes.
   */
  static Query[] buildAll(List pNodes, QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
    Query[] queries = new Query[pNodes.size()];
    for (int i = 0; i < queries.length; i++)
      queries[i] = ((RqlNode) pNodes.get(i)).build(pBuilder, pParameters);
    return queries;
  }

  static String join(List pNodes, String pSeparator) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pNodes.size(); i++)
      sb.append(i == 0 ? "" : pSeparator).append(pNodes.get(i));
    return sb.toString();
  }

  //-------------------------------------
  // expressions

  /** An operand: a property path, a constant, a parameter, a list, a count */
  abstract static class Expr {
    abstract QueryExpression build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException;
    /** Returns the value of a constant operand (a constant, parameter or list) */
    Object value(Object[] pParameters) throws RepositoryException {
      // Only Constant and its subclasses give a value, so a path or COUNT used as an ID IN list or
      // sort parameter throws here.
      throw new RepositoryException("RQL operand " + this + " is not a value");
    }
  }

  static class Path extends Expr {
    final Path mParent;
    final String mName;
    Path(Path pParent, String pName) { mParent = pParent; mName = pName; }
    QueryExpression build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // "a.b" is Path(Path(null, "a"), "b"), built from the root: the expression for a, then its
      // property b.
      return (mParent == null) ? pBuilder.createPropertyQueryExpression(mName)
        : pBuilder.createPropertyQueryExpression(mParent.build(pBuilder, pParameters), mName);
    }
    /**
     * Rebuilds the path as written, e.g. "a.b"; Sort uses it as the property name.
     */
    public String toString() { return (mParent == null) ? mName : mParent + "." + mName; }
  }

  static class Count extends Expr {
    final Expr mCollection;
    Count(Expr pCollection) { mCollection = pCollection; }
    QueryExpression build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createCountQueryExpression(mCollection.build(pBuilder, pParameters));
    }
    public String toString() { return "COUNT(" + mCollection + ")"; }
  }

  static class Constant extends Expr {
    final Object mValue;
    Constant(Object pValue) { mValue = pValue; }
    QueryExpression build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // Goes through value(), so Param and ListValue become constants of their values for this
      // run.
      return pBuilder.createConstantQueryExpression(value(pParameters));
    }
    Object value(Object[] pParameters) throws RepositoryException { return mValue; }
    /**
     * A string shows in quotes, any other value through String.valueOf, so null shows as null.
     */
    public String toString() { return (mValue instanceof String) ? "\"" + mValue + "\"" : String.valueOf(mValue); }
  }

  static class Param extends Constant {
    final int mIndex;
    /**
     * mValue stays null; value() gives the parameter instead.
     */
    Param(int pIndex) { super(null); mIndex = pIndex; }
    Object value(Object[] pParameters) throws RepositoryException {
      // With 2 parameters, ?2 and beyond throw, naming the count given.
      if (pParameters == null || mIndex >= pParameters.length)
        throw new RepositoryException("RQL parameter ?" + mIndex + " was not given (" +
                                      (pParameters == null ? 0 : pParameters.length) + " parameters)");
      // A null parameter is passed on as a null constant.
      return pParameters[mIndex];
    }
    public String toString() { return "?" + mIndex; }
  }

  static class ListValue extends Constant {
    final List mValues;
    ListValue(List pValues) { super(null); mValues = pValues; }
    Object value(Object[] pParameters) throws RepositoryException {
      // Resolved again on each build, so a list holding parameters follows each run's values.
      List values = new ArrayList();
      // Each element must be a constant or parameter; anything else throws through Expr.value.
      for (Object value : mValues)
        values.add(((Expr) value).value(pParameters));
      return values;
    }
    public String toString() { return "{" + join(mValues, ",") + "}"; }
  }

  //-------------------------------------
  // queries

  static class Or extends RqlNode {
    final List mElements;
    Or(List pElements) { mElements = pElements; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // Each element is built with this builder; only INCLUDES ITEM switches builder.
      return pBuilder.createOrQuery(buildAll(mElements, pBuilder, pParameters));
    }
    public String toString() { return "(" + join(mElements, " OR ") + ")"; }
  }

  static class And extends RqlNode {
    final List mElements;
    And(List pElements) { mElements = pElements; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createAndQuery(buildAll(mElements, pBuilder, pParameters));
    }
    public String toString() { return "(" + join(mElements, " AND ") + ")"; }
  }

  static class Not extends RqlNode {
    final RqlNode mElement;
    Not(RqlNode pElement) { mElement = pElement; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createNotQuery(mElement.build(pBuilder, pParameters));
    }
    public String toString() { return "NOT " + mElement; }
  }

  static class All extends RqlNode {
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createUnconstrainedQuery();
    }
    public String toString() { return "ALL"; }
  }

  static class IdIn extends RqlNode {
    final Expr mIds;
    IdIn(Expr pIds) { mIds = pIds; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // A collection, an array or a single value; null gives no ids.
      Object value = mIds.value(pParameters);
      List ids = new ArrayList();
      if (value instanceof Collection)
        ids.addAll((Collection) value);
      else if (value != null && value.getClass().isArray()) {
        for (int i = 0; i < Array.getLength(value); i++)
          ids.add(Array.get(value, i));
      }
      else if (value != null)
        ids.add(value);
      // Ids are passed as strings: {1,2} gives "1","2", and a null element gives "null".
      String[] strings = new String[ids.size()];
      for (int i = 0; i < strings.length; i++)
        strings[i] = String.valueOf(ids.get(i));
      return pBuilder.createIdMatchingQuery(strings);
    }
    public String toString() { return "ID IN " + mIds; }
  }

  static class Compare extends RqlNode {
    /**
     * An operator missing from ComparisonQuery.OPERATORS has indexOf -1 and makes build throw
     * ArrayIndexOutOfBoundsException, so only listed operators may be passed.
     */
    static final List OPERATORS = java.util.Arrays.asList(atg.repository.query.ComparisonQuery.OPERATORS);
    static final int[] OPERATOR_NUMBERS = { QueryBuilder.EQUALS, QueryBuilder.NOT_EQUALS, QueryBuilder.LESS_THAN,
      QueryBuilder.GREATER_THAN, QueryBuilder.LESS_THAN_OR_EQUALS, QueryBuilder.GREATER_THAN_OR_EQUALS };
    final Expr mLeft, mRight;
    final String mOperator;
    Compare(Expr pLeft, String pOperator, Expr pRight) { mLeft = pLeft; mOperator = pOperator; mRight = pRight; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // OPERATORS in the order of the QueryBuilder operators in OPERATOR_NUMBERS
      return pBuilder.createComparisonQuery(mLeft.build(pBuilder, pParameters), mRight.build(pBuilder, pParameters),
                                            OPERATOR_NUMBERS[OPERATORS.indexOf(mOperator)]);
    }
    public String toString() { return mLeft + " " + mOperator + " " + mRight; }
  }

  static class IsNull extends RqlNode {
    final Expr mExpr;
    final boolean mNot;
    IsNull(Expr pExpr, boolean pNot) { mExpr = pExpr; mNot = pNot; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      // IS NOT NULL is NOT of IS NULL.
      Query query = pBuilder.createIsNullQuery(mExpr.build(pBuilder, pParameters));
      return mNot ? pBuilder.createNotQuery(query) : query;
    }
    public String toString() { return mExpr + (mNot ? " IS NOT NULL" : " IS NULL"); }
  }

  static class Pattern extends RqlNode {
    /**
     * The QueryBuilder constants. toString shows any other operator as CONTAINS.
     */
    static final int STARTS_WITH = QueryBuilder.STARTS_WITH, ENDS_WITH = QueryBuilder.ENDS_WITH,
      CONTAINS = QueryBuilder.CONTAINS;
    final Expr mString, mPattern;
    final int mOperator;
    final boolean mIgnoreCase;
    Pattern(Expr pString, int pOperator, boolean pIgnoreCase, Expr pPattern) {
      mString = pString; mOperator = pOperator; mIgnoreCase = pIgnoreCase; mPattern = pPattern;
    }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createPatternMatchQuery(mString.build(pBuilder, pParameters),
                                              mPattern.build(pBuilder, pParameters), mOperator, mIgnoreCase);
    }
    public String toString() {
      String op = (mOperator == STARTS_WITH) ? "STARTS WITH" : (mOperator == ENDS_WITH) ? "ENDS WITH" : "CONTAINS";
      return mString + " " + op + (mIgnoreCase ? " IGNORECASE " : " ") + mPattern;
    }
  }

  static class Includes extends RqlNode {
    /**
     * Any mode but ANY or ALL builds a plain INCLUDES.
     */
    static final int ONE = 0, ANY = 1, ALL = 2;
    final Expr mCollection, mValue;
    final int mMode;
    Includes(Expr pCollection, int pMode, Expr pValue) { mCollection = pCollection; mMode = pMode; mValue = pValue; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      QueryExpression collection = mCollection.build(pBuilder, pParameters);
      QueryExpression value = mValue.build(pBuilder, pParameters);
      switch (mMode) {
        case ANY: return pBuilder.createIncludesAnyQuery(collection, value);
        case ALL: return pBuilder.createIncludesAllQuery(collection, value);
        default: return pBuilder.createIncludesQuery(collection, value);
      }
    }
    public String toString() {
      return mCollection + " INCLUDES " + (mMode == ANY ? "ANY " : mMode == ALL ? "ALL " : "") + mValue;
    }
  }

  static class IncludesItem extends RqlNode {
    final Expr mCollection;
    final RqlNode mQuery;
    IncludesItem(Expr pCollection, RqlNode pQuery) { mCollection = pCollection; mQuery = pQuery; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      QueryExpression collection = mCollection.build(pBuilder, pParameters);
      // The sub-query uses the same parameters as the outer statement, so ?n numbers one sequence
      // across the whole statement.
      return pBuilder.createIncludesItemQuery(collection, mQuery.build(itemBuilder(pBuilder, collection), pParameters));
    }
    /**
     * The sub-query is about the items of the collection: it is made by the
     * builder of their view when the collection property names their type.
     */
    static QueryBuilder itemBuilder(QueryBuilder pBuilder, QueryExpression pCollection) throws RepositoryException {
      // Falls back to the outer builder when the collection is not a property, not a repository
      // property, has no component item type, or its view has no builder.
      if (pCollection instanceof PropertyQueryExpression) {
        DynamicPropertyDescriptor pd = ((PropertyQueryExpression) pCollection).getPropertyDescriptor();
        if (pd instanceof RepositoryPropertyDescriptor) {
          RepositoryItemDescriptor items = ((RepositoryPropertyDescriptor) pd).getComponentItemDescriptor();
          RepositoryView view = (items == null) ? null : items.getRepositoryView();
          if (view != null && view.getQueryBuilder() != null)
            return view.getQueryBuilder();
        }
      }
      return pBuilder;
    }
    public String toString() { return mCollection + " INCLUDES ITEM (" + mQuery + ")"; }
  }

  static class TextSearch extends RqlNode {
    final Expr mText, mSearch, mFormat;
    TextSearch(Expr pText, Expr pSearch, Expr pFormat) { mText = pText; mSearch = pSearch; mFormat = pFormat; }
    Query build(QueryBuilder pBuilder, Object[] pParameters) throws RepositoryException {
      return pBuilder.createTextSearchQuery(mText.build(pBuilder, pParameters), mSearch.build(pBuilder, pParameters),
                                            (mFormat == null) ? null : mFormat.build(pBuilder, pParameters), null);
    }
    public String toString() { return mText + " MATCHES " + mSearch + (mFormat == null ? "" : " USING " + mFormat); }
  }

  //-------------------------------------
  /** An ORDER BY directive */
  static class Sort {
    final Expr mProperty;
    final boolean mDescending, mIgnoreCase;
    Sort(Expr pProperty, boolean pDescending, boolean pIgnoreCase) {
      mProperty = pProperty; mDescending = pDescending; mIgnoreCase = pIgnoreCase;
    }
    /** Returns the property sorted by: the path, or the value of the parameter */
    String propertyName(Object[] pParameters) throws RepositoryException {
      // A path names the property as written, e.g. "a.b"; any other operand must give a value,
      // whose string is the property name.
      if (mProperty instanceof Path)
        return mProperty.toString();
      Object value = mProperty.value(pParameters);
      if (value == null)
        throw new RepositoryException("RQL sort parameter " + mProperty + " is null");
      // A parameter "price" sorts by the property price.
      return value.toString();
    }
    public String toString() {
      return mProperty + (mDescending ? " SORT DESC" : " SORT ASC") + (mIgnoreCase ? " CASE IGNORECASE" : "");
    }
  }
}
