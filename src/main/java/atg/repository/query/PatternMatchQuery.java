package atg.repository.query;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * Matches the items where a string value contains, starts with or ends
 * with another (QueryBuilder CONTAINS, STARTS_WITH, ENDS_WITH), optionally
 * ignoring case. Unknown when either value is null.
 */
public class PatternMatchQuery extends QueryImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  QueryExpressionImpl mContainerString;
  QueryExpressionImpl mSubString;
  int mOperation;
  boolean mIgnoreCase;

  public PatternMatchQuery(QueryBuilderImpl pBuilder, QueryExpressionImpl pContainerString,
                           QueryExpressionImpl pSubString, int pOperation, boolean pIgnoreCase) {
    super(pBuilder);
    mContainerString = pContainerString;
    mSubString = pSubString;
    mOperation = pOperation;
    mIgnoreCase = pIgnoreCase;
  }

  public PatternMatchQuery(QueryExpressionImpl pContainerString, QueryExpressionImpl pSubString,
                           int pOperation, boolean pIgnoreCase) {
    this(null, pContainerString, pSubString, pOperation, pIgnoreCase);
  }

  public QueryExpressionImpl getContainerString() { return mContainerString; }
  public QueryExpressionImpl getSubString() { return mSubString; }
  /** Returns CONTAINS, STARTS_WITH or ENDS_WITH */
  public int getOperation() { return mOperation; }
  public boolean getIgnoreCase() { return mIgnoreCase; }

  public Boolean match(Object pTarget) {
    Object container = mContainerString.evaluate(pTarget);
    Object sub = mSubString.evaluate(pTarget);
    // A value reached through a collection holds if any element holds. An empty list gives false,
    // and an unknown element stays unknown unless another is true.
    if (container instanceof PropertyQueryExpression.ValueList) {
      Boolean result = Boolean.FALSE;
      for (Object element : (PropertyQueryExpression.ValueList) container)
        result = or(result, test(element, sub));
      return result;
    }
    return test(container, sub);
  }

  Boolean test(Object pContainer, Object pSub) {
    // Null on either side gives unknown, per element when the container is a list.
    if (pContainer == null || pSub == null)
      return null;
    // Values that are not strings compare by their toString: the number 123 contains "2".
    String container = pContainer.toString(), sub = pSub.toString();
    if (mIgnoreCase) {
      // Both sides are lowered with the default locale, so "ABC" with ignore case contains "b".
      container = container.toLowerCase();
      sub = sub.toLowerCase();
    }
    switch (mOperation) {
      case QueryBuilder.CONTAINS: return Boolean.valueOf(container.contains(sub));
      case QueryBuilder.STARTS_WITH: return Boolean.valueOf(container.startsWith(sub));
      case QueryBuilder.ENDS_WITH: return Boolean.valueOf(container.endsWith(sub));
      // The builder refuses other operators, so only a query constructed directly can reach here.
      default: throw new IllegalStateException("Unknown pattern operator " + mOperation);
    }
  }

  public String toString() {
    // Any operator other than STARTS_WITH or ENDS_WITH prints as CONTAINS.
    String op = (mOperation == QueryBuilder.STARTS_WITH) ? "STARTS WITH"
      : (mOperation == QueryBuilder.ENDS_WITH) ? "ENDS WITH" : "CONTAINS";
    // Example: name STARTS WITH IGNORECASE ?0
    return mContainerString + " " + op + (mIgnoreCase ? " IGNORECASE " : " ") + mSubString;
  }

  /** Makes this expression again with pBuilder */
  public Query rebuild(QueryBuilder pBuilder) throws RepositoryException {
    return pBuilder.createPatternMatchQuery(mContainerString.rebuild(pBuilder), mSubString.rebuild(pBuilder),
                                            mOperation, mIgnoreCase);
  }
}
