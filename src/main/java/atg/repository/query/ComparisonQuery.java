package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Compares two expressions with one of the QueryBuilder operators (EQUALS,
 * NOT_EQUALS, LESS_THAN, ...). The answer is unknown when a value is null
 * or the values can not be ordered. When an expression reaches a property
 * through a collection, the query holds if it holds for any element.
 */
public class ComparisonQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The RQL symbols of the comparison operators, in the order of operatorIndex */
  public static final String[] OPERATORS = { "=", "!=", "<", ">", "<=", ">=" };

  /** The index of a QueryBuilder comparison operator in OPERATORS, or -1 */
  public static int operatorIndex(int pOperator) {
    switch (pOperator) {
      case QueryBuilder.EQUALS: return 0;
      case QueryBuilder.NOT_EQUALS: return 1;
      case QueryBuilder.LESS_THAN: return 2;
      case QueryBuilder.GREATER_THAN: return 3;
      case QueryBuilder.LESS_THAN_OR_EQUALS: return 4;
      case QueryBuilder.GREATER_THAN_OR_EQUALS: return 5;
      default: return -1;
    }
  }

  QueryExpressionImpl mQueryExpression1;
  QueryExpressionImpl mQueryExpression2;
  int mComparisonRelation;

  public ComparisonQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pQueryExpression1,
                         QueryExpressionImpl pQueryExpression2, int pComparisonRelation) {
    super(pBuilder);
    mQueryExpression1 = pQueryExpression1;
    mQueryExpression2 = pQueryExpression2;
    mComparisonRelation = pComparisonRelation;
  }

  public ComparisonQuery(QueryExpressionImpl pQueryExpression1, QueryExpressionImpl pQueryExpression2,
                         int pComparisonRelation) {
    this(null, pQueryExpression1, pQueryExpression2, pComparisonRelation);
  }

  public QueryExpressionImpl getQueryExpression1() { return mQueryExpression1; }
  public QueryExpressionImpl getQueryExpression2() { return mQueryExpression2; }

  /** Returns the QueryBuilder operator */
  public int getComparisonRelation() { return mComparisonRelation; }

  public Boolean match(Object pTarget) {
    Object value1 = mQueryExpression1.evaluate(pTarget);
    Object value2 = mQueryExpression2.evaluate(pTarget);
    // A value reached through a collection is a ValueList: the comparison holds if any element
    // holds. An empty list gives FALSE; no TRUE but some unknown gives unknown.
    if (value1 instanceof PropertyQueryExpression.ValueList) {
      Boolean result = Boolean.FALSE;
      for (Object element : (PropertyQueryExpression.ValueList) value1)
        result = or(result, test(element, value2));
      return result;
    }
    // Only one side is expanded: when value1 is a ValueList, value2 is passed to test as it is.
    if (value2 instanceof PropertyQueryExpression.ValueList) {
      Boolean result = Boolean.FALSE;
      for (Object element : (PropertyQueryExpression.ValueList) value2)
        result = or(result, test(value1, element));
      return result;
    }
    return test(value1, value2);
  }

  /** Compares two single values */
  Boolean test(Object pValue1, Object pValue2) {
    // A null on either side makes every operator unknown, NOT_EQUALS included.
    if (pValue1 == null || pValue2 == null)
      return null;
    Integer cmp = compare(pValue1, pValue2);
    switch (mComparisonRelation) {
      case QueryBuilder.EQUALS:
        // Equality falls back to equals when the values cannot be ordered, so for non-null values
        // it is never unknown; e.g. two unlike objects are simply unequal.
        return Boolean.valueOf((cmp != null) ? cmp.intValue() == 0 : pValue1.equals(pValue2));
      case QueryBuilder.NOT_EQUALS:
        return Boolean.valueOf((cmp != null) ? cmp.intValue() != 0 : !pValue1.equals(pValue2));
      default:
        break;
    }
    // Ordering operators need an order: unorderable values give unknown. A negative cmp means
    // pValue1 sorts first, e.g. 3 and 5 make LESS_THAN true.
    if (cmp == null)
      return null;
    switch (mComparisonRelation) {
      case QueryBuilder.LESS_THAN: return Boolean.valueOf(cmp.intValue() < 0);
      case QueryBuilder.GREATER_THAN: return Boolean.valueOf(cmp.intValue() > 0);
      case QueryBuilder.LESS_THAN_OR_EQUALS: return Boolean.valueOf(cmp.intValue() <= 0);
      case QueryBuilder.GREATER_THAN_OR_EQUALS: return Boolean.valueOf(cmp.intValue() >= 0);
      default: throw new IllegalStateException("Unknown comparison operator " + mComparisonRelation);
    }
  }

  public String toString() {
    int i = operatorIndex(mComparisonRelation);
    // An operator outside OPERATORS prints as "?" and its number, e.g. "?9".
    String op = (i >= 0) ? OPERATORS[i] : "?" + mComparisonRelation;
    return mQueryExpression1 + " " + op + " " + mQueryExpression2;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createComparisonQuery(mQueryExpression1.rebuild(pBuilder), mQueryExpression2.rebuild(pBuilder),
                                          mComparisonRelation);
  }
}
