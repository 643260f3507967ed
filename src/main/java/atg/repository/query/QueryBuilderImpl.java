package atg.repository.query;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.ParameterSupportQueryBuilder;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.UnsupportedFeatureException;
import atg.repository.dp.DerivedPropertyQueryBuilder;
import atg.repository.dp.TranslationContext;

/**
 * The query builder of a RepositoryView. It makes the query objects of
 * this package, which a view can run by testing its items in memory, and
 * checks what it is given: operands must be expressions made by a builder
 * of this kind, and property names must be properties of the items (of
 * the view, or of the items a parent property holds).
 */
public class QueryBuilderImpl implements ParameterSupportQueryBuilder, DerivedPropertyQueryBuilder
{
  public static String CLASS_VERSION =
    "$Id$";

  RepositoryView mRepositoryView;

  /** The number of parameter expressions made */
  int mParameterCount;

  public QueryBuilderImpl(RepositoryView pView) {
    mRepositoryView = pView;
  }

  /** Returns the view whose queries this builder makes */
  public RepositoryView getRepositoryView() { return mRepositoryView; }

  //-------------------------------------
  // checks

  /** Returns pExpression as a QueryExpressionImpl, or throws */
  protected QueryExpressionImpl expression(QueryExpression pExpression, String pRole)
    throws RepositoryException
  {
    if (pExpression == null)
      throw new RepositoryException("No " + pRole + " expression given");
    // Only QueryExpressionImpl operands are taken, since every query here evaluates its operands
    // through that class.
    if (!(pExpression instanceof QueryExpressionImpl))
      throw new RepositoryException("The " + pRole + " expression " + pExpression +
                                    " was not made by a query builder of this view");
    return (QueryExpressionImpl) pExpression;
  }

  /** Returns pQuery as a QueryImpl, or throws */
  protected QueryImpl query(Query pQuery) throws RepositoryException {
    if (pQuery == null)
      throw new RepositoryException("No query given");
    if (!(pQuery instanceof QueryImpl))
      throw new RepositoryException("The query " + pQuery + " was not made by a query builder of this view");
    return (QueryImpl) pQuery;
  }

  Query[] queries(Query[] pQueryElements) throws RepositoryException {
    if (pQueryElements == null)
      throw new RepositoryException("No query elements given");
    // Every element is checked before any query is made, so one bad element fails the whole call.
    for (int i = 0; i < pQueryElements.length; i++)
      query(pQueryElements[i]);
    // Copies the array, so later changes to the caller's array do not change the query. The
    // elements themselves are shared.
    return pQueryElements.clone();
  }

  /**
   * Returns the descriptor of the property pName of the items of
   * pItemDescriptor; throws if the descriptor names its properties and pName
   * is not one. Returns null when there is no descriptor to check against.
   */
  DynamicPropertyDescriptor property(RepositoryItemDescriptor pItemDescriptor, String pName)
    throws RepositoryException
  {
    // An empty name is refused even when there is no descriptor to check it against.
    if (pName == null || pName.length() == 0)
      throw new RepositoryException("No property name given");
    // Nothing to check against: any name passes, and the descriptor stays null.
    if (pItemDescriptor == null)
      return null;
    DynamicPropertyDescriptor pd = pItemDescriptor.getPropertyDescriptor(pName);
    if (pd == null) {
      DynamicPropertyDescriptor[] all = pItemDescriptor.getPropertyDescriptors();
      // A descriptor that lists no properties can't be checked, so an unknown name passes with a
      // null descriptor.
      if (all != null && all.length > 0)
        throw new RepositoryException("Item descriptor " + pItemDescriptor.getItemDescriptorName() +
                                      " has no property " + pName);
    }
    return pd;
  }

  /** The descriptor of the items of the view, or null */
  protected RepositoryItemDescriptor viewItemDescriptor() {
    try {
      // A view whose descriptor can't be read counts as having none: names go unchecked and every
      // kind is supported.
      return (mRepositoryView == null) ? null : mRepositoryView.getItemDescriptor();
    }
    catch (RepositoryException exc) {
      return null;
    }
  }

  /**
   * Returns false if the item descriptor of the view publishes
   * SupportedQueries and switches off the kind pKind (as in its
   * is&lt;pKind&gt;Supported property).
   */
  protected boolean isSupported(String pKind) {
    RepositoryItemDescriptor desc = viewItemDescriptor();
    // Looks for the SupportedQueries object under its class name among the values of the bean
    // descriptor.
    Object supported = (desc == null || desc.getBeanDescriptor() == null) ? null
      : desc.getBeanDescriptor().getValue(SupportedQueries.class.getName());
    // No such value, or one of another type, means every kind is supported.
    if (!(supported instanceof SupportedQueries))
      return true;
    SupportedQueries sq = (SupportedQueries) supported;
    switch (pKind) {
      case "IncludesAllQuery": return sq.isIncludesAllQuerySupported();
      case "ElementAtQueryExpression": return sq.isElementAtQueryExpressionSupported();
      case "IndexOfQueryExpression": return sq.isIndexOfQueryExpressionSupported();
      case "CountQueryExpression": return sq.isCountQueryExpressionSupported();
      case "PropertyOfExpressionQueryExpression": return sq.isPropertyOfExpressionQueryExpressionSupported();
      // Kinds not listed here are always supported.
      default: return true;
    }
  }

  void supported(boolean pSupported, String pWhat) throws RepositoryException {
    if (!pSupported)
      throw new UnsupportedFeatureException("The repository of view " +
                                            (mRepositoryView == null ? null : mRepositoryView.getViewName()) +
                                            " can not query " + pWhat);
  }

  //-------------------------------------
  // queries

  public Query createAndQuery(Query[] pQueryElements) throws RepositoryException {
    return new AndQuery(this, queries(pQueryElements));
  }

  public Query createOrQuery(Query[] pQueryElements) throws RepositoryException {
    return new OrQuery(this, queries(pQueryElements));
  }

  public Query createNotQuery(Query pQuery) throws RepositoryException {
    return new NotQuery(this, query(pQuery));
  }

  public Query createComparisonQuery(QueryExpression pOperand1, QueryExpression pOperand2,
                                     int pComparisonOperator) throws RepositoryException
  {
    // A negative operator index means the operator is unknown.
    if (ComparisonQuery.operatorIndex(pComparisonOperator) < 0)
      throw new RepositoryException("Unknown comparison operator " + pComparisonOperator);
    return new ComparisonQuery(this, expression(pOperand1, "first"), expression(pOperand2, "second"),
                               pComparisonOperator);
  }

  public Query createUnconstrainedQuery() throws RepositoryException {
    return new UnconstrainedQuery(this);
  }

  public Query createIsNullQuery(QueryExpression pExpression) throws RepositoryException {
    return new IsNullQuery(this, expression(pExpression, "tested"));
  }

  public Query createIdMatchingQuery(String[] pIds) throws RepositoryException {
    if (pIds == null)
      throw new RepositoryException("No ids given");
    // Copied, so later changes to the caller's array do not change the query.
    return new MatchIdQuery(this, pIds.clone());
  }

  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException
  {
    return new IncludesQuery(this, expression(pCollection, "collection"), expression(pValue, "value"));
  }

  public Query createIncludesAnyQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException
  {
    return new IncludesAnyQuery(this, expression(pCollection1, "collection"), expression(pCollection2, "values"));
  }

  public Query createIncludesAllQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException
  {
    supported(isSupported("IncludesAllQuery"), "INCLUDES ALL");
    return new IncludesAllQuery(this, expression(pCollection1, "collection"), expression(pCollection2, "values"));
  }

  public Query createIncludesItemQuery(QueryExpression pCollection, Query pQuery)
    throws RepositoryException
  {
    return new IncludesItemQuery(this, expression(pCollection, "collection"), query(pQuery));
  }

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator) throws RepositoryException
  {
    return createPatternMatchQuery(pExpression, pPattern, pOperator, false);
  }

  public Query createPatternMatchQuery(QueryExpression pExpression, QueryExpression pPattern,
                                       int pOperator, boolean pIgnoreCase)
    throws RepositoryException
  {
    // Only these three operators pass, so PatternMatchQuery never reaches its default branch
    // through this builder.
    if (pOperator != CONTAINS && pOperator != STARTS_WITH && pOperator != ENDS_WITH)
      throw new RepositoryException("Unknown pattern operator " + pOperator);
    return new PatternMatchQuery(this, expression(pExpression, "string"), expression(pPattern, "pattern"),
                                 pOperator, pIgnoreCase);
  }

  public Query createTextSearchQuery(QueryExpression pTextContent, QueryExpression pTextFormat,
                                     QueryExpression pScore) throws RepositoryException
  {
    // Format and score are cast without the operand check, so they may be null. Another type
    // throws ClassCastException, not RepositoryException.
    return new TextSearchQuery(this, null, expression(pTextContent, "search"),
                               (QueryExpressionImpl) pTextFormat, (QueryExpressionImpl) pScore);
  }

  public Query createTextSearchQuery(QueryExpression pTextExpression, QueryExpression pTextContent,
                                     QueryExpression pTextFormat, QueryExpression pScore)
    throws RepositoryException
  {
    QueryExpressionImpl text = expression(pTextExpression, "text");
    // Only a property can be searched. A constant or other expression is refused here.
    if (!(text instanceof PropertyQueryExpression))
      throw new RepositoryException("Text search needs a property, not " + text);
    return new TextSearchQuery(this, (PropertyQueryExpression) text, expression(pTextContent, "search"),
                               (QueryExpressionImpl) pTextFormat, (QueryExpressionImpl) pScore);
  }

  //-------------------------------------
  // expressions

  public QueryExpression createPropertyQueryExpression(String pPropertyName)
    throws RepositoryException
  {
    DynamicPropertyDescriptor pd = property(viewItemDescriptor(), pPropertyName);
    return new PropertyQueryExpression(this, null, pPropertyName, pd);
  }

  public QueryExpression createPropertyQueryExpression(QueryExpression pQuery, String pPropertyName)
    throws RepositoryException
  {
    QueryExpressionImpl parent = expression(pQuery, "parent");
    // Checked after the parent is validated, so a foreign or null parent reports that first.
    supported(isSupported("PropertyOfExpressionQueryExpression"), "a property of another expression");
    RepositoryItemDescriptor parentItems = null;
    if (parent instanceof PropertyQueryExpression) {
      DynamicPropertyDescriptor pd = ((PropertyQueryExpression) parent).getPropertyDescriptor();
      if (pd instanceof RepositoryPropertyDescriptor) {
        RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) pd;
        // the entry of a key of a map property
        if (pd.getPropertyType() != null && java.util.Map.class.isAssignableFrom(pd.getPropertyType()))
          return new PropertyQueryExpression(this, parent, pPropertyName, new MapPropertyDescriptor(rpd, pPropertyName));
        // The element items of a collection property come first, else the items of a single
        // item-valued property. For any other parent, parentItems stays null and any name passes.
        parentItems = (rpd.getComponentItemDescriptor() != null) ? rpd.getComponentItemDescriptor()
          : rpd.getPropertyItemDescriptor();
      }
    }
    DynamicPropertyDescriptor pd = property(parentItems, pPropertyName);
    return new PropertyQueryExpression(this, parent, pPropertyName, pd);
  }

  /** Makes the next parameter: the first made is ?0 */
  public synchronized QueryExpression createParameterQueryExpression() throws RepositoryException {
    return new ParameterQueryExpression(this, mParameterCount++);
  }

  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException {
    return new ConstantQueryExpression(this, pValue);
  }

  public QueryExpression createCountQueryExpression(QueryExpression pCollection)
    throws RepositoryException
  {
    supported(isSupported("CountQueryExpression"), "COUNT");
    return new CountQueryExpression(this, expression(pCollection, "collection"));
  }

  public QueryExpression createElementAtQueryExpression(QueryExpression pIndex,
                                                        QueryExpression pCollection)
    throws RepositoryException
  {
    supported(isSupported("ElementAtQueryExpression"), "ELEMENTAT");
    return new ElementAtQueryExpression(this, expression(pIndex, "index"), expression(pCollection, "collection"));
  }

  public QueryExpression createIndexOfQueryExpression(QueryExpression pValue,
                                                      QueryExpression pCollection)
    throws RepositoryException
  {
    supported(isSupported("IndexOfQueryExpression"), "INDEXOF");
    return new IndexOfQueryExpression(this, expression(pValue, "value"), expression(pCollection, "collection"));
  }

  //-------------------------------------
  /** Returns pQuery made again with the builder of pContext (this builder if it names none) */
  public Query rebuild(Query pQuery, TranslationContext pContext) throws RepositoryException {
    // A context with no builder of its own rebuilds with this builder.
    QueryBuilder builder = (pContext == null || pContext.getBuilder() == null) ? this : pContext.getBuilder();
    // pQuery is checked first, so one made elsewhere fails with a RepositoryException.
    return query(pQuery).rebuild(builder);
  }
}
