package atg.adapter.composite.query;

import atg.adapter.composite.CompositeItem;
import atg.adapter.composite.CompositeItemDescriptor;
import atg.adapter.composite.CompositePropertyDescriptor;
import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.groups.GroupProperties;
import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;
import atg.repository.query.QueryImpl;

/**
 * Query builder of a composite view. Each query it makes is also translated, where it can be,
 * into an execution query on the wrapped view that holds the properties it tests: composite
 * properties become the wrapped properties, composite item constants their primary items.
 * A query that cannot be translated (a property path, a property of a group, an expression of
 * another kind) is marked degenerate, and the composite view then tests it item by item.
 */
public class CompositeQueryBuilder extends atg.repository.query.QueryBuilderImpl {

  CompositeView mCompositeView;
  GroupProperties mGroupProperties;
  CompositeRepository mCompositeRepository;

  public CompositeQueryBuilder(CompositeView pView, GroupProperties pGroupProperties,
                               CompositeRepository pRepository) {
    super(pView);
    mCompositeView = pView;
    mGroupProperties = pGroupProperties;
    mCompositeRepository = pRepository;
  }

  public CompositeView getCompositeView() { return mCompositeView; }
  public CompositeRepository getCompositeRepository() { return mCompositeRepository; }
  public GroupProperties getGroupProperties() { return mGroupProperties; }

  CompositeItemDescriptor compositeDescriptor() {
    try {
      return mCompositeView.getCompositeItemDescriptor();
    }
    catch (RepositoryException e) {
      // Rethrown unchecked so the translation helpers need not declare RepositoryException.
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  RepositoryView primaryView() {
    return compositeDescriptor().getPrimaryItemDescriptor().getRepositoryView();
  }

  //-------------------------------------
  // translation of expressions

  /**
   * Returns the wrapped view that holds the composite property of pExpression, or null when
   * pExpression is no plain composite property.
   */
  RepositoryView viewOf(QueryExpression pExpression) {
    RepositoryPropertyDescriptor wrapped = wrappedProperty(pExpression);
    if (wrapped == null || wrapped.getItemDescriptor() == null)
      return null;
    RepositoryItemDescriptor owner = wrapped.getItemDescriptor();
    // A property of the primary descriptor maps to the view taken from the composite descriptor,
    // so it compares equal to primaryView() in commonView and isPrimary.
    if (owner.equals(compositeDescriptor().getPrimaryItemDescriptor()))
      return primaryView();
    return owner.getRepositoryView();
  }

  RepositoryPropertyDescriptor wrappedProperty(QueryExpression pExpression) {
    if (!(pExpression instanceof PropertyQueryExpression))
      return null;
    PropertyQueryExpression p = (PropertyQueryExpression)pExpression;
    // A property path such as a.b is not translated, so the query becomes degenerate.
    if (p.getParentPropertyExpression() != null)
      return null;
    Object pd = compositeDescriptor().getPropertyDescriptor(p.getPropertyName());
    // A name that is no composite property (for instance a group property) has no wrapped property
    // and is not translated.
    if (!(pd instanceof CompositePropertyDescriptor))
      return null;
    return ((CompositePropertyDescriptor)pd).getWrappedPropertyDescriptor();
  }

  /**
   * Translates pExpression for the builder of pView; null if it cannot be.
   */
  QueryExpression translate(QueryExpression pExpression, RepositoryView pView) throws RepositoryException {
    QueryBuilder builder = pView.getQueryBuilder();
    if (pExpression instanceof PropertyQueryExpression) {
      // A property held by another view than pView cannot be used, so the whole query becomes
      // degenerate.
      if (!pView.equals(viewOf(pExpression)))
        return null;
      return builder.createPropertyQueryExpression(wrappedProperty(pExpression).getName());
    }
    if (pExpression instanceof ConstantQueryExpression) {
      Object value = ((ConstantQueryExpression)pExpression).getValue();
      // Wrapped views know only primary items, so a composite item constant becomes its primary
      // item.
      if (value instanceof CompositeItem)
        value = ((CompositeItem)value).getPrimaryItem();
      return builder.createConstantQueryExpression(value);
    }
    // Any other kind of expression makes the query degenerate.
    return null;
  }

  /** The one view the property expressions among pExpressions belong to, or null. */
  RepositoryView commonView(QueryExpression[] pExpressions) {
    RepositoryView view = null;
    for (int i = 0; i < pExpressions.length; i++) {
      // Constants do not fix a view. If no operand is a property, the result is null, so comparing
      // two constants is degenerate.
      if (pExpressions[i] instanceof PropertyQueryExpression) {
        RepositoryView v = viewOf(pExpressions[i]);
        if (v == null || (view != null && !view.equals(v)))
          return null;
        view = v;
      }
    }
    return view;
  }

  boolean isPrimary(RepositoryView pView) {
    try {
      return pView.getItemDescriptor().equals(compositeDescriptor().getPrimaryItemDescriptor());
    }
    catch (RepositoryException e) {
      // A view whose descriptor cannot be read counts as a contributing view, so its results are
      // mapped to primary items.
      return false;
    }
  }

  //-------------------------------------
  // queries

  /** Checks that every element is a query of this builder's kind; returns a copy. */
  Query[] elements(Query[] pQueryElements) throws RepositoryException {
    // A null array is rejected before any element is checked.
    if (pQueryElements == null)
      throw new RepositoryException("No query elements given");
    for (int i = 0; i < pQueryElements.length; i++)
      query(pQueryElements[i]);
    // The copy is shallow: only the array is copied, not the queries.
    return pQueryElements.clone();
  }

  public Query createComparisonQuery(QueryExpression pOperand1, QueryExpression pOperand2,
                                     int pComparisonOperator) throws RepositoryException {
    // The operator is checked before any query object is built.
    if (atg.repository.query.ComparisonQuery.operatorIndex(pComparisonOperator) < 0)
      throw new RepositoryException("Unknown comparison operator " + pComparisonOperator);
    CompositeComparisonQuery q = new CompositeComparisonQuery(this, expression(pOperand1, "first"),
                                                              expression(pOperand2, "second"), pComparisonOperator);
    // Both operands must belong to one view, or the comparison is degenerate.
    RepositoryView view = commonView(new QueryExpression[]{pOperand1, pOperand2});
    QueryExpression a = view == null ? null : translate(pOperand1, view);
    QueryExpression b = view == null ? null : translate(pOperand2, view);
    if (a == null || b == null)
      q.setDegenerate(true);
    else {
      q.setExecutionView(view);
      q.setExecutionQuery(view.getQueryBuilder().createComparisonQuery(a, b, pComparisonOperator));
      // Results from a contributing view are contributing items and need mapping to primary items
      // when evaluated.
      q.setAllItemsFromPrimaryDescriptor(isPrimary(view));
    }
    return q;
  }

  public Query createIsNullQuery(QueryExpression pExpression) throws RepositoryException {
    CompositeIsNullQuery q = new CompositeIsNullQuery(this, expression(pExpression, "tested"));
    RepositoryView view = commonView(new QueryExpression[]{pExpression});
    QueryExpression a = view == null ? null : translate(pExpression, view);
    // a null contributing value also holds for primary items without a contributing item, which
    // a query on the contributing view cannot find: only primary properties translate
    if (a == null || !isPrimary(view))
      q.setDegenerate(true);
    else {
      q.setExecutionView(view);
      q.setExecutionQuery(view.getQueryBuilder().createIsNullQuery(a));
      q.setAllItemsFromPrimaryDescriptor(true);
    }
    return q;
  }

  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue)
    throws RepositoryException {
    CompositeIncludesQuery q = new CompositeIncludesQuery(this, expression(pCollection, "collection"),
                                                          expression(pValue, "value"));
    RepositoryView view = commonView(new QueryExpression[]{pCollection, pValue});
    QueryExpression a = view == null ? null : translate(pCollection, view);
    QueryExpression b = view == null ? null : translate(pValue, view);
    if (a == null || b == null)
      q.setDegenerate(true);
    else {
      q.setExecutionView(view);
      q.setExecutionQuery(view.getQueryBuilder().createIncludesQuery(a, b));
      q.setAllItemsFromPrimaryDescriptor(isPrimary(view));
    }
    return q;
  }

  public Query createIncludesAnyQuery(QueryExpression pCollection1, QueryExpression pCollection2)
    throws RepositoryException {
    CompositeIncludesAnyQuery q = new CompositeIncludesAnyQuery(this, expression(pCollection1, "collection"),
                                                                expression(pCollection2, "values"));
    RepositoryView view = commonView(new QueryExpression[]{pCollection1, pCollection2});
    QueryExpression a = view == null ? null : translate(pCollection1, view);
    QueryExpression b = view == null ? null : translate(pCollection2, view);
    if (a == null || b == null)
      q.setDegenerate(true);
    else {
      q.setExecutionView(view);
      q.setExecutionQuery(view.getQueryBuilder().createIncludesAnyQuery(a, b));
      q.setAllItemsFromPrimaryDescriptor(isPrimary(view));
    }
    return q;
  }

  public Query createAndQuery(Query[] pQueryElements) throws RepositoryException {
    CompositeAndQuery q = new CompositeAndQuery(this, elements(pQueryElements));
    if (!q.isDegenerate() && !q.isSpansViews() && q.getExecutionView() != null) {
      Query[] exec = new Query[pQueryElements.length];
      boolean primary = true;
      for (int i = 0; i < exec.length; i++) {
        CompositeQuery element = (CompositeQuery)pQueryElements[i];
        // If any element spans views, the AND runs element by element: it is marked as spanning
        // views with no execution view or execution query.
        if (element instanceof ViewSpanQuery && ((ViewSpanQuery)element).isSpansViews()) {
          q.setSpansViews(true);
          q.setExecutionView(null);
          return q;
        }
        exec[i] = element.getExecutionQuery();
        // The AND returns only primary items if every element does.
        primary &= element.isAllItemsFromPrimaryDescriptor();
      }
      q.setExecutionQuery(q.getExecutionView().getQueryBuilder().createAndQuery(exec));
      q.setAllItemsFromPrimaryDescriptor(primary);
    }
    return q;
  }

  public Query createOrQuery(Query[] pQueryElements) throws RepositoryException {
    CompositeOrQuery q = new CompositeOrQuery(this, elements(pQueryElements));
    // The constructor has already found the one view and whether all items are primary. Only the
    // execution query is left to build.
    if (!q.isDegenerate() && !q.isSpansViews() && q.getExecutionView() != null) {
      Query[] exec = new Query[pQueryElements.length];
      for (int i = 0; i < exec.length; i++)
        exec[i] = ((CompositeQuery)pQueryElements[i]).getExecutionQuery();
      q.setExecutionQuery(q.getExecutionView().getQueryBuilder().createOrQuery(exec));
    }
    return q;
  }

  public Query createNotQuery(Query pQuery) throws RepositoryException {
    CompositeNotQuery q = new CompositeNotQuery(this, query(pQuery));
    // NOT on a contributing view would miss primary items without a contributing item, so only
    // NOT of a primary-only element runs as one execution query
    if (!q.isDegenerate() && !q.isSpansViews() && q.getExecutionView() != null
        && q.isAllItemsFromPrimaryDescriptor())
      q.setExecutionQuery(q.getExecutionView().getQueryBuilder()
                          .createNotQuery(((CompositeQuery)pQuery).getExecutionQuery()));
    return q;
  }

  public Query createUnconstrainedQuery() throws RepositoryException {
    CompositeUnconstrainedQuery q = new CompositeUnconstrainedQuery(this);
    // Every primary item has a composite item, so the unconstrained query runs on the primary
    // view.
    RepositoryView view = primaryView();
    q.setExecutionView(view);
    q.setExecutionQuery(view.getQueryBuilder().createUnconstrainedQuery());
    return q;
  }

  public Query createIdMatchingQuery(String[] pIds) throws RepositoryException {
    // A null array is rejected. An empty one is passed on.
    if (pIds == null)
      throw new RepositoryException("No ids given");
    // The composite query keeps its own copy of the ids, while the execution query gets the array
    // as given.
    CompositeMatchIdQuery q = new CompositeMatchIdQuery(this, pIds.clone());
    RepositoryView view = primaryView();
    q.setExecutionView(view);
    q.setExecutionQuery(view.getQueryBuilder().createIdMatchingQuery(pIds));
    return q;
  }
}
