package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.PropertyQueryExpression;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The set of the values of all the expressions: the elements of the
 * collection (or array, or map values) values and the single values, each
 * once, in the order met; nulls are left out. Not writable. A query on an
 * element (INCLUDES, INCLUDES ANY, INCLUDES ITEM, or a comparison or pattern
 * that holds for an element) holds when it holds for one of the
 * expressions; IS NULL when all are null. INCLUDES ALL and COUNT can not be
 * split among the expressions and are not supported.
 */
public class Union extends DerivationMethodImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(UNION, Union.class);
  }

  public Union() {
    this(UNION, "Union", "The set of the values of its expressions");
  }

  protected Union(String pName, String pDisplayName, String pDescription) {
    setName(pName);
    setDisplayName(pDisplayName);
    setShortDescription(pDescription);
  }

  /** Returns the collection the values are gathered into */
  protected Collection newCollection() {
    // A LinkedHashSet drops duplicates by equals and keeps first-met order. Subclasses can return
    // another collection.
    return new LinkedHashSet();
  }

  /** Adds pValue to pValues: the elements of a collection, array or map, else the value itself */
  protected void addValue(Collection pValues, Object pValue) {
    if (pValue == null)
      return;
    if (pValue instanceof Collection) {
      // Elements that are themselves collections are added as single elements, not flattened
      // further.
      for (Object element : (Collection) pValue)
        if (element != null)
          pValues.add(element);
    }
    else if (pValue instanceof Map)
      addValue(pValues, ((Map) pValue).values());
    else if (pValue.getClass().isArray()) {
      // Reflection lets primitive arrays be read too, with their elements boxed.
      for (int i = 0; i < Array.getLength(pValue); i++)
        if (Array.get(pValue, i) != null)
          pValues.add(Array.get(pValue, i));
    }
    else
      pValues.add(pValue);
  }

  public Object derivePropertyValue(RepositoryItemImpl pItem) throws RepositoryException {
    return derivePropertyValue((Object) pItem);
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    Collection values = newCollection();
    for (Object e : getExpressions())
      addValue(values, ((Expression) e).evaluate(pBean));
    return values;
  }

  public boolean isQueryable() {
    return true;
  }

  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                              QueryExpression pOther, int pOperator, boolean pIgnoreCase,
                              QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
                              QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                              List pChildPropertyList)
    throws RepositoryException
  {
    // COUNT and INCLUDES ALL cannot be split among expressions. With the derived property on the
    // right, only comparisons are handled.
    if (pCountDerivedProperty || pQueryType == INCLUDES_ALL_QUERY ||
        (!pDerivedPropertyOnLeft && pQueryType != COMPARISON_QUERY))
      throw unsupportedQuery();
    List parts = new ArrayList();
    for (Object e : getExpressions())
      parts.add(createQueryOn((PropertyExpression) e, pQueryType, pDerivedPropertyOnLeft, false, pOther, pOperator,
                              pIgnoreCase, pMinScore, pSearchStringFormat, pItemQuery, pBuilder,
                              pParentProperty, pChildPropertyList));
    // A single expression's query is returned without a wrapper.
    if (parts.size() == 1)
      return (Query) parts.get(0);
    Query[] queries = (Query[]) parts.toArray(new Query[parts.size()]);
    // IS NULL needs every expression null, and the rest need any one. Example: INCLUDES x over a
    // and b becomes (a INCLUDES x) OR (b INCLUDES x).
    return (pQueryType == IS_NULL_QUERY) ? pBuilder.createAndQuery(queries) : pBuilder.createOrQuery(queries);
  }
}
