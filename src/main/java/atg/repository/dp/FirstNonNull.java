package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.PropertyQueryExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of the first expression whose value is not null; the override
 * property, when the derivation has one, comes first. Writable when there
 * is an override property: writes go to it. A query holds for an item when
 * it holds for the expression that gives the item's value.
 */
public class FirstNonNull extends DerivationMethodImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(FIRST_NON_NULL, FirstNonNull.class);
  }

  public FirstNonNull() {
    setName(FIRST_NON_NULL);
    setDisplayName("First non-null");
    setShortDescription("The value of the first expression that is not null");
  }

  public Object derivePropertyValue(RepositoryItemImpl pItem) throws RepositoryException {
    return derivePropertyValue((Object) pItem);
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    // Passing false picks the first expression with a value; the expressions up to it are
    // evaluated, and the chosen one again for the result.
    Expression origin = getPropertyOrigin(pBean, false);
    return (origin == null) ? null : origin.evaluate(pBean);
  }

  /** Returns the override expression if asked and set, else the first expression with a value */
  public Expression getPropertyOrigin(RepositoryItemImpl pItem, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    return getPropertyOrigin((Object) pItem, pConsiderOverrideProperty);
  }

  public Expression getPropertyOrigin(Object pBean, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    // When asked (as for a write), the override is the origin even while its value is null.
    if (pConsiderOverrideProperty && getDerivation().getOverrideExpression() != null)
      return getDerivation().getOverrideExpression();
    for (Object e : getExpressions()) {
      Expression expression = (Expression) e;
      if (expression.evaluate(pBean) != null)
        return expression;
    }
    // Null when every expression is null.
    return null;
  }

  public boolean isWritable() {
    // Writable only with an override property, which is where writes go.
    return getDerivation() != null && getDerivation().getOverrideProperty() != null;
  }

  public boolean isQueryable() {
    return true;
  }

  /**
   * IS NULL holds when every expression is null; any other query is the OR,
   * for each expression, of "the ones before are null and the query holds
   * for this one".
   */
  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                              QueryExpression pOther, int pOperator, boolean pIgnoreCase,
                              QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
                              QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                              List pChildPropertyList)
    throws RepositoryException
  {
    List expressions = getExpressions();
    List nulls = new ArrayList();
    List alternatives = new ArrayList();
    for (Object e : expressions) {
      PropertyExpression pe = (PropertyExpression) e;
      // For expressions a, b, c and query Q this gives Q(a) OR (a null AND Q(b)) OR (a null AND b
      // null AND Q(c)); IS NULL gives a null AND b null AND c null.
      Query isNull = pBuilder.createIsNullQuery(toQueryExpression(pe, pBuilder, pParentProperty, pChildPropertyList));
      if (pQueryType != IS_NULL_QUERY) {
        List parts = new ArrayList(nulls);
        parts.add(createQueryOn(pe, pQueryType, pDerivedPropertyOnLeft, pCountDerivedProperty, pOther, pOperator,
                                pIgnoreCase, pMinScore, pSearchStringFormat, pItemQuery, pBuilder,
                                pParentProperty, pChildPropertyList));
        alternatives.add(and(pBuilder, parts));
      }
      // Added after this expression's alternative is built, so each alternative requires only the
      // earlier expressions to be null.
      nulls.add(isNull);
    }
    if (pQueryType == IS_NULL_QUERY)
      return and(pBuilder, nulls);
    // A single alternative is returned as it is, without an OR around it.
    if (alternatives.size() == 1)
      return (Query) alternatives.get(0);
    return pBuilder.createOrQuery((Query[]) alternatives.toArray(new Query[alternatives.size()]));
  }

  static Query and(QueryBuilder pBuilder, List pQueries) throws RepositoryException {
    // A single query is returned as it is, without an AND around it.
    if (pQueries.size() == 1)
      return (Query) pQueries.get(0);
    return pBuilder.createAndQuery((Query[]) pQueries.toArray(new Query[pQueries.size()]));
  }
}
