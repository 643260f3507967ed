package atg.adapter.composite.query;

import atg.adapter.composite.CompositeItemDescriptor;
import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.adapter.composite.Utils;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.query.OrQuery;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * OR of composite queries. When all elements run on the same execution view, the OR runs there
 * as one query; otherwise each element is evaluated and the composite results are united.
 * Negating it turns it into the AND of the negated elements (De Morgan), evaluated as such.
 */
public class CompositeOrQuery extends OrQuery implements CompositeQuery, NegateableQuery, ViewSpanQuery {

  Query mExecutionQuery;
  RepositoryView mExecutionView;
  boolean mAllItemsFromPrimaryDescriptor = true;
  boolean mDegenerate = false;
  boolean mSpansViews = false;
  boolean mNegated = false;

  /**
   * Builds the OR of pElements; it is degenerate if an element is no composite query or is
   * degenerate, and spans views if the elements' execution views differ.
   */
  public CompositeOrQuery(CompositeQueryBuilder pBuilder, Query[] pElements) {
    super(pBuilder, pElements);
    RepositoryView view = null;
    for (int i = 0; pElements != null && i < pElements.length; i++) {
      // The first non-composite or degenerate element stops the scan, leaving no execution view.
      if (!(pElements[i] instanceof CompositeQuery) || ((CompositeQuery)pElements[i]).isDegenerate()) {
        mDegenerate = true;
        return;
      }
      CompositeQuery q = (CompositeQuery)pElements[i];
      // An element that spans views makes the OR span views. Its null execution view is never
      // compared.
      if (q instanceof ViewSpanQuery && ((ViewSpanQuery)q).isSpansViews())
        mSpansViews = true;
      else if (view == null)
        view = q.getExecutionView();
      else if (!view.equals(q.getExecutionView()))
        mSpansViews = true;
      mAllItemsFromPrimaryDescriptor &= q.isAllItemsFromPrimaryDescriptor();
    }
    // With no elements the view stays null, so no execution query is built.
    mExecutionView = mSpansViews ? null : view;
  }

  public CompositeRepository getCompositeRepository() {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
  }

  public CompositeView getCompositeView() {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
  }

  public void setExecutionQuery(Query pExecutionQuery) { mExecutionQuery = pExecutionQuery; }
  public Query getExecutionQuery() { return mExecutionQuery; }

  public void setExecutionView(RepositoryView pExecutionView) { mExecutionView = pExecutionView; }
  public RepositoryView getExecutionView() { return mExecutionView; }

  public boolean isAllItemsFromPrimaryDescriptor() { return mAllItemsFromPrimaryDescriptor; }
  public void setAllItemsFromPrimaryDescriptor(boolean pValue) { mAllItemsFromPrimaryDescriptor = pValue; }

  public boolean isDegenerate() { return mDegenerate; }
  public void setDegenerate(boolean pDegenerate) { mDegenerate = pDegenerate; }

  public boolean isSpansViews() { return mSpansViews; }

  /** Each call toggles the flag. */
  public void negate() { mNegated = !mNegated; }
  public boolean isNegated() { return mNegated; }

  /**
   * Runs the query: on the lone execution view, or element by element with the composite
   * results united (in the order first found).
   */
  public RepositoryItem[] evaluate(QueryOptions pQueryOptions) throws RepositoryException {
    // A degenerate OR has no execution view and no execution query, so it can only be tested item
    // by item.
    if (isDegenerate())
      throw new RepositoryException("don't evaluate degenerate queries");
    CompositeItemDescriptor compDesc = getCompositeView().getCompositeItemDescriptor();
    Query[] elements = getElements();
    // By De Morgan, NOT (a OR b) is NOT a AND NOT b. Building both through the builder lets each
    // NOT and the AND get their own execution queries where they can.
    if (isNegated()) {
      Query[] negated = new Query[elements.length];
      for (int i = 0; i < elements.length; i++)
        negated[i] = getBuilder().createNotQuery(elements[i]);
      return ((CompositeQuery)getBuilder().createAndQuery(negated)).evaluate(pQueryOptions);
    }
    // The execution query is set only by the builder, and only when there is one view. Without it
    // the elements are evaluated one by one below.
    if (!isSpansViews() && mExecutionQuery != null) {
      QueryOptions wrapped = Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), mExecutionView);
      RepositoryItem[] items = mExecutionView.executeQuery(mExecutionQuery, wrapped);
      // Items from a contributing view must be mapped to their primary items before composite
      // items can be made.
      if (!isAllItemsFromPrimaryDescriptor())
        items = getCompositeRepository().findPrimaryItems(items, compDesc);
      return Utils.sortItems(pQueryOptions, wrapped, CompositeRepository.createCompositeItems(items, compDesc));
    }
    // A linked set drops items found by more than one element and keeps the order first found.
    Set union = new LinkedHashSet();
    for (int i = 0; i < elements.length; i++) {
      // Elements run without options so that sorting and ranges apply once, to the whole union.
      RepositoryItem[] items = ((CompositeQuery)elements[i]).evaluate(null);
      for (int j = 0; items != null && j < items.length; j++)
        union.add(items[j]);
    }
    // Per CompositeQuery.evaluate, an empty result is null, not an empty array.
    if (union.isEmpty())
      return null;
    RepositoryItem[] ret = (RepositoryItem[])union.toArray(new RepositoryItem[union.size()]);
    return Utils.sortItems(pQueryOptions, null, ret);
  }
}
