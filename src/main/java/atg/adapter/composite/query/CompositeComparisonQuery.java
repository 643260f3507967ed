/*
 * Runs a comparison query for a composite view by handing it to a single underlying repository
 * view chosen in advance. A builder stores the execution view and execution query through the
 * setters, and may mark the query as degenerate or as returning only primary-descriptor items.
 * evaluate runs the stored query against that view with options adapted to it. Unless every item
 * is already primary, it passes the raw items through the composite repository's findPrimaryItems.
 * It then wraps the items as composite items and sorts them against the caller's options. The view
 * and query must be set before evaluate, which reads both without a null check.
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
import atg.repository.query.ComparisonQuery;
import atg.repository.query.QueryExpressionImpl;

public class CompositeComparisonQuery
  extends  ComparisonQuery
  implements CompositeQuery, CompositeQueryConstants {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeComparisonQuery.java#2 $$Change: 878943 $";

  
  /**
   * When true, evaluate refuses to run; it starts false and changes only through setDegenerate.
   */
  boolean mDegenerate = false;

  public boolean isDegenerate() {
    return mDegenerate;
  }

  public void setDegenerate(boolean pDegenerate) {
    mDegenerate = pDegenerate;
  }


  /**
   * When true, evaluate skips findPrimaryItems and wraps the view's raw results directly.
   */
  boolean mAllItemsFromPrimaryDescriptor = false;

  public boolean isAllItemsFromPrimaryDescriptor() {
    return mAllItemsFromPrimaryDescriptor;
  }

  public void setAllItemsFromPrimaryDescriptor
    (boolean pAllItemsFromPrimaryRepository)
  {
    mAllItemsFromPrimaryDescriptor = pAllItemsFromPrimaryRepository;
  }


  public CompositeRepository getCompositeRepository() {
    // The cast succeeds only while the builder is the CompositeQueryBuilder given to the
    // constructor; any other builder type would throw ClassCastException here and in the logging
    // methods.
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
  }


  public CompositeView getCompositeView() {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
  }


  public CompositeComparisonQuery(CompositeQueryBuilder pBuilder,
                                  QueryExpressionImpl pQueryExpression1,
                                  QueryExpressionImpl pQueryExpression2,
                                  int pComparisonRelation)
  {
    super(pBuilder, pQueryExpression1, pQueryExpression2, pComparisonRelation);
  }

  public RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // A degenerate query fails with an unchecked RuntimeException rather than a
    // RepositoryException, so callers should test isDegenerate before evaluating.
    if (isDegenerate()) {
      throw new RuntimeException("don't call evaluate on degenerate queries");
    }

    if(isLoggingDebug()){
      debug("comparison query:",8);
      debug("execution view: " + getExecutionView().getViewName() + " from repository " +
            getExecutionView().getItemDescriptor().getRepository().getRepositoryName(),8);
      debug("execution query: "+getExecutionQuery(),8);
      debug("query : "+this.toString()+" does not span views",8);
    }

    RepositoryView loneView = getExecutionView();

    // Both the caller's options and the wrapped options are kept, because sortItems needs both at
    // the end.
    QueryOptions  wrappedQueryOptions =  Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 

    RepositoryItem[] items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);

    if (isLoggingDebug()) {
      // A null result array is logged as zero items instead of failing.
      debug("number of items from query: " + String.valueOf(items == null? 0 : items.length),8);
    }

    RepositoryItem[] ret = null;

    if (isAllItemsFromPrimaryDescriptor()) {
      if (isLoggingDebug()) {
        debug("all items from query: "+getExecutionQuery()+" are from the primary view.  skipping result set processing",8);
      }
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
    else {
      // The raw items are replaced by the array findPrimaryItems returns for the composite item
      // descriptor, and only that array is wrapped.
      items = getCompositeRepository().findPrimaryItems
                    (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
   
    // Sorting runs after wrapping, so it orders the composite items rather than the view's raw
    // items.
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);  
  }

  
  /**
   * An operation code kept for callers through the getter and setter; it defaults to 0, and
   * evaluate does not read it.
   */
  int mEvaluateOperation = 0;

  public int  getEvaluateOperation() {
    return mEvaluateOperation;
  }

  public void setEvaluateOperation(int pOperation) {
    mEvaluateOperation = pOperation;
  }

  RepositoryView mExecutionView;

  public void setExecutionView(RepositoryView pExecutionView) {
    mExecutionView = pExecutionView;
  }

  public RepositoryView getExecutionView() {
    return mExecutionView;
  }

  Query mExecutionQuery;

  public void setExecutionQuery(Query pExecutionQuery) {
    mExecutionQuery = pExecutionQuery;
  }

  public Query getExecutionQuery() {
    return mExecutionQuery;
  }

  /**
   * Returns true if debug level is set to logDebug
   * 
   **/
  public boolean isLoggingDebug(){
      // The debug setting comes from the composite repository, so enabling debug there turns on
      // these messages for queries built on it.
      return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
  }

  public void debug(String pMsg,int pLevel){
  	((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg,pLevel);
  }

}
