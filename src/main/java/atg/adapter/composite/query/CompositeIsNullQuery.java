/*
 * Evaluates an is-null test on one property for a composite view by running a stored query against
 * a single underlying repository view. A builder sets the execution view, the execution query and
 * the degenerate and primary-descriptor flags on the instance before evaluate is called. evaluate
 * adapts the caller's options to the view and executes the query there. Unless all results are
 * already from the primary descriptor, it passes them through the composite repository's
 * findPrimaryItems. It then creates composite items and returns them sorted against the caller's
 * options.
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
import atg.repository.query.IsNullQuery;
import atg.repository.query.QueryExpressionImpl;

public class CompositeIsNullQuery
  extends IsNullQuery
  implements CompositeQuery, CompositeQueryConstants {
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeIsNullQuery.java#2 $$Change: 878943 $";
  

    /**
     * True makes evaluate throw; it stays false until setDegenerate changes it.
     */
    boolean mDegenerate = false;

    public boolean isDegenerate() {
     return mDegenerate;
    }

    public void setDegenerate(boolean pDegenerate) {
        mDegenerate = pDegenerate;
    }


    /**
     * True means the view's results can be wrapped without the findPrimaryItems step.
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
        return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
    }


    public CompositeView getCompositeView() {
        return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
    }


    public CompositeIsNullQuery(CompositeQueryBuilder pBuilder,
        QueryExpressionImpl pProperty)
    {
        // Only the property expression goes to the base class; execution uses the separately set
        // view and query.
        super(pBuilder, pProperty);
    }


    public RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
    {
        // The failure is an unchecked RuntimeException, not the declared RepositoryException.
        if (isDegenerate()) {
            throw new RuntimeException("don't call evaluate on degenerate queries");
        }


        // With debug on, getExecutionView is dereferenced here, so a missing view fails even
        // before the query runs.
        if (isLoggingDebug()) {
            debug("is null query:",8);
            debug("execution view: " + getExecutionView().getViewName() +
                " from repository " +
                getExecutionView().getItemDescriptor().getRepository
                        ().getRepositoryName(),8);
            debug("execution query: " + getExecutionQuery(),8);
            debug("query : " + this.toString() + " does not span views",8);
        }


        RepositoryView loneView = getExecutionView();

        // The caller's options are adapted to the lone view, and the unwrapped originals are kept
        // for sorting.
        QueryOptions  wrappedQueryOptions =  Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 

        RepositoryItem[] items =
            loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);

        if (isLoggingDebug()) {
            debug("number of items from query: " +
                String.valueOf(items == null? 0 : items.length),8);
        }

        RepositoryItem[] ret = null;

        // Both branches end in createCompositeItems; the flag decides only whether
        // findPrimaryItems reshapes the array first.
        if (isAllItemsFromPrimaryDescriptor()) {
            if (isLoggingDebug()) {
                debug("all items from query: "+getExecutionQuery()+" are from the primary view.  skipping result set processing",8);
            }
            ret = CompositeRepository.createCompositeItems
                    (items,
                    ((CompositeQueryBuilder)getBuilder()).getCompositeView()
                            .getCompositeItemDescriptor());
        }
        else {
            // The items variable is overwritten with the lookup result, so the raw view items are
            // not wrapped on this branch.
            items = getCompositeRepository().findPrimaryItems
                    (items,
                    ((CompositeQueryBuilder)getBuilder()).getCompositeView()
                            .getCompositeItemDescriptor());
            ret = CompositeRepository.createCompositeItems
                    (items,
                    ((CompositeQueryBuilder)getBuilder()).getCompositeView()
                    .getCompositeItemDescriptor());
        }
        // Sorting is applied to the composite items using both the original and the wrapped
        // options.
        return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);
    }


    /**
     * Operation code, default 0, returned by the getter and never read in evaluate.
     */
    int mEvaluateOperation = 0;

    public int  getEvaluateOperation() {
        return mEvaluateOperation;
    }

    public void setEvaluateOperation(int pOperation) {
        mEvaluateOperation = pOperation;
    }

    /**
     * The one view that runs the query; it must be set before evaluate.
     */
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
     // Whether debug output appears is decided by the composite repository's logging setting,
     // reached through the CompositeQueryBuilder cast.
     return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
   }
   
   public void debug(String pMsg,int pLevel){
   	 ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg,pLevel);
   }
}
