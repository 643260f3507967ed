/*
 * Evaluates an includes query, which checks whether a collection contains an item, for a composite
 * view by delegating it to a single underlying repository view. A builder first sets the execution
 * view and query and the degenerate and primary-descriptor flags. evaluate runs the query on that
 * view with options rewritten for it. If not every result is from the primary descriptor, it maps
 * the results through findPrimaryItems. It then wraps them as composite items and sorts them
 * against the caller's options. The view and query are read without checks, so they must be set
 * first.
 */
package atg.adapter.composite.query;

import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.adapter.composite.Utils;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.query.IncludesQuery;
import atg.repository.query.QueryExpressionImpl;

public class CompositeIncludesQuery 
  extends IncludesQuery
  implements CompositeQuery, CompositeQueryConstants
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeIncludesQuery.java#2 $$Change: 878943 $";
  public CompositeIncludesQuery(CompositeQueryBuilder pBuilder,
                   QueryExpressionImpl pCollection,
                   QueryExpressionImpl pItem)
  {
    // The collection and item expressions are handled by the base includes query; this class only
    // adds execution state and evaluation.
    super(pBuilder, pCollection, pItem);
  }

  /**
   * Operation code, 0 until set; evaluate does not use it.
   */
  int mEvaluateOperation = 0;

  public int  getEvaluateOperation() {
    return mEvaluateOperation;
  }

  public void setEvaluateOperation(int pOperation) {
    mEvaluateOperation = pOperation;
  }


  public CompositeRepository getCompositeRepository() {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
  }


  public CompositeView getCompositeView() {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
  }

  
  boolean mAllItemsFromPrimaryDescriptor = false;
  /**
   * Starts false under Java field defaults; when set true, evaluate throws before running
   * anything.
   */
  boolean mDegenerate;
  /**
   * A null view causes a NullPointerException at the first use in evaluate, in debug logging if
   * enabled, otherwise at executeQuery.
   */
  RepositoryView mExecutionView;
  Query mExecutionQuery;

  public boolean isAllItemsFromPrimaryDescriptor() {
    return mAllItemsFromPrimaryDescriptor;
  }

  public void setAllItemsFromPrimaryDescriptor
  (boolean pAllItemsFromPrimaryRepository)
  {
    mAllItemsFromPrimaryDescriptor = pAllItemsFromPrimaryRepository;
  }

  public boolean isDegenerate() {
    return mDegenerate;
  }
  
  public void setDegenerate(boolean pDegenerate) {
    mDegenerate = pDegenerate;
  }

  public void setExecutionView(RepositoryView pExecutionView) {
    mExecutionView = pExecutionView;
  }
  
  public RepositoryView getExecutionView() {
    return mExecutionView;
  }
  
  public void setExecutionQuery(Query pExecutionQuery) {
    mExecutionQuery = pExecutionQuery;
  }

  public Query getExecutionQuery() {
    return mExecutionQuery;
  }
  
  public RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // Degenerate queries are rejected with an unchecked exception, so callers must check
    // isDegenerate first.
    if (isDegenerate()) {
      throw new RuntimeException("don't call evaluate on degenerate queries");
    }
    
    if (isLoggingDebug()) {
      debug("includes query:",8);
      debug("execution view: " + getExecutionView().getViewName() + " from repository " +
        getExecutionView().getItemDescriptor().getRepository().getRepositoryName(),8);
      debug("execution query: " + getExecutionQuery(),8);
      debug("query : " + this.toString() + " does not span views",8);
    }
    
    RepositoryView loneView = getExecutionView();

    // The wrapped options apply to this view only, and the originals are still needed by
    // sortItems.
    QueryOptions  wrappedQueryOptions =  Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 
    RepositoryItem[] items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
    if (isLoggingDebug()) {
      debug("number of items from query: " + String.valueOf(items == null? 0 : items.length),8);
    }
    
    RepositoryItem[] ret = null;
    
    // When true, the primary lookup is skipped and the raw items are wrapped as they are.
    if (isAllItemsFromPrimaryDescriptor()) {
      if (isLoggingDebug()) {
        debug("all items from query: " + getExecutionQuery() +
          " are from the primary view.  skipping result set processing",8);
      }
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
    else {
      if (isLoggingDebug()) {
        debug ("processing query result set",8);
      }
      // The lookup's result replaces items, so the composite items are built from the primary
      // items rather than the view's raw items.
      items = getCompositeRepository().findPrimaryItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
   
    // The sort happens last and needs both option sets, for example the caller's sort request
    // together with the view-specific version given to executeQuery.
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);  
  }
  
  
  /**
   * Returns true if debug level is set to logDebug
   * 
   **/
  public boolean isLoggingDebug(){
  	// Casting the builder relies on it being the CompositeQueryBuilder given to the constructor.
  	return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
  }
  
  public void debug(String pMsg,int pLevel){
  	((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg,pLevel);
  }
  
}
