/*
 * Evaluates an includes-item query, which tests an item collection against a subquery, for a
 * composite view by delegating it to one underlying repository view. Builder code fills in the
 * execution view, the execution query, the degenerate flag and the primary-descriptor flag before
 * evaluate is called. evaluate executes the stored query on that view with view-adapted options.
 * It applies findPrimaryItems only when the results are not already all primary. It then turns the
 * items into composite items and sorts them against the caller's original options. Missing view or
 * query state surfaces as a NullPointerException, since none of it is checked.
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
import atg.repository.query.IncludesItemQuery;
import atg.repository.query.QueryExpressionImpl;
import atg.repository.query.QueryImpl;

public class CompositeIncludesItemQuery 
  extends IncludesItemQuery
  implements CompositeQuery, CompositeQueryConstants {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeIncludesItemQuery.java#2 $$Change: 878943 $";

  
  public CompositeIncludesItemQuery(CompositeQueryBuilder pBuilder,
                    QueryExpressionImpl pItemCollection,
                    QueryImpl pQuery)
  {
    // The collection expression and the subquery go to the base class; composite execution uses
    // the separately stored execution query, not the subquery directly.
    super(pBuilder, pItemCollection, pQuery);
  }

  /**
   * An operation code that defaults to 0; the getter returns whatever was last set, and evaluate
   * ignores it.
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

  
  /**
   * Decides in evaluate whether findPrimaryItems runs: false, the default, runs it, and true skips
   * it.
   */
  boolean mAllItemsFromPrimaryDescriptor = false;
  /**
   * Defaults to false through Java field initialization; setting it true makes evaluate throw.
   */
  boolean mDegenerate;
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
    // A RuntimeException is thrown instead of a RepositoryException, so this failure escapes the
    // method's declared exception type.
    if (isDegenerate()) {
      throw new RuntimeException("don't call evaluate on degenerate queries");
    }
    if (isLoggingDebug()) {
      debug("includes item query:",8);
      debug("execution view: " + getExecutionView().getViewName() +" from repository " +
      getExecutionView().getItemDescriptor().getRepository().getRepositoryName(),8);
      debug("execution query: " + getExecutionQuery(),8);
      debug("query : " + this.toString() + " does not span views",8);
    }
    
    RepositoryView loneView = getExecutionView();

    // Options are adapted to the lone view before execution; the unwrapped ones are reused by the
    // sort at the end.
    QueryOptions  wrappedQueryOptions =  Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 

    // Every result comes from this one view, which is why the debug text says the query does not
    // span views.
    RepositoryItem[] items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
    if (isLoggingDebug()) {
      debug("number of items from query: " + String.valueOf(items == null? 0 : items.length),8);
    }
    
    RepositoryItem[] ret = null;
    
    // On the true branch, the raw items become composite items directly; on the false branch, they
    // are first replaced by findPrimaryItems' result.
    if (isAllItemsFromPrimaryDescriptor()) {
      if (isLoggingDebug()) {
        debug ("all items from query: " + getExecutionQuery() + 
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
      items = getCompositeRepository().findPrimaryItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
   
    // Sorting uses both option sets and applies to the composite items built above.
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);  
  }
  
  /**
   * Returns true if debug level is set to logDebug
   * 
   **/
  public boolean isLoggingDebug(){
    // Debug output follows the composite repository's setting rather than a per-query setting.
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
  }
  
  public void debug(String pMsg,int pLevel){
  	((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg,pLevel);
  }
}
