/*
 * Evaluates an includes-any test between two collection expressions for a composite view by
 * running a stored query against one underlying repository view. Before evaluation, a builder sets
 * the execution view and query and the degenerate and primary-descriptor flags on the instance.
 * evaluate adapts the caller's options to that view and executes the query there. When the results
 * are not all from the primary descriptor, it first sends them through the composite repository's
 * findPrimaryItems. It then builds composite items from the results and sorts them. evaluate has
 * no null checks, so it needs the view and query already in place.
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
import atg.repository.query.IncludesAnyQuery;
import atg.repository.query.QueryExpressionImpl;

public class CompositeIncludesAnyQuery 
  extends IncludesAnyQuery
  implements CompositeQuery, CompositeQueryConstants
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeIncludesAnyQuery.java#2 $$Change: 878943 $";

  
  public CompositeIncludesAnyQuery(CompositeQueryBuilder pBuilder,
                   QueryExpressionImpl pCollection1,
                   QueryExpressionImpl pCollection2)
  {
    // Both collection expressions go unchanged to the base includes-any query; this class adds
    // only the composite execution state.
    super(pBuilder, pCollection1, pCollection2);
  }

  
  /**
   * Operation code with a default of 0, stored and returned for callers; evaluate never consults
   * it.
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
   * Has no initializer, so it starts false under Java field defaults, like the explicitly
   * initialized primary flag above.
   */
  boolean mDegenerate;
  /**
   * Only this view runs the query; a null value causes a NullPointerException in evaluate.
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
    // The unchecked exception means a degenerate query must be caught by the caller testing
    // isDegenerate, not by catching RepositoryException.
    if (isDegenerate()) {
      throw new RuntimeException("don't call evaluate on degenerate queries");
    }
    
    if(isLoggingDebug()){
      debug("includes any query:",8);
      debug("execution view: " + getExecutionView().getViewName() + " from repository " +
          getExecutionView().getItemDescriptor().getRepository().getRepositoryName(),8);
      debug("execution query: " + getExecutionQuery(),8);
      debug("query : " + this.toString() + " does not span views",8);
    }
    
    RepositoryView loneView = getExecutionView();

    // The wrapped options target the lone view; the original options stay in hand for the final
    // sort.
    QueryOptions  wrappedQueryOptions =  Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 

    RepositoryItem[] items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
    
    if (isLoggingDebug()) {
      // Null results are reported as a count of 0.
      debug("number of items from query: " + String.valueOf(items == null? 0 : items.length), 8);
    }
    
    RepositoryItem[] ret = null;
    
    if (isAllItemsFromPrimaryDescriptor()) {
      if (isLoggingDebug()) {
        debug ("all items from query: " + getExecutionQuery() + 
          " are from the primary view.  skipping result set processing", 8);
      }
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
    else {
      if (isLoggingDebug()) {
        debug ("processing query result set", 8);
      }
      // The items variable is overwritten, so the composite items are built from findPrimaryItems'
      // output rather than from the view's raw results.
      items = getCompositeRepository().findPrimaryItems
                    (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
      ret = CompositeRepository.createCompositeItems
              (items, ((CompositeQueryBuilder) getBuilder()).getCompositeView().
                    getCompositeItemDescriptor());
    }
   
    // The caller's options and the wrapped options are both passed in, so sortItems can compare
    // what the view received with what the caller asked for.
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);  
  }
  
  
  /**
   * Returns true if debug level is set to logDebug
   * 
   **/
  public boolean isLoggingDebug(){
      // The cast assumes the builder is the CompositeQueryBuilder passed to the constructor.
      return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
  }
  
  public void debug(String pMsg,int pLevel){
  	((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg,pLevel);
  }
  
}
