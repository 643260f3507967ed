/*
 * Runs an unconstrained query over a composite view by executing one prepared query against a
 * single underlying repository view and wrapping the results as composite items. The caller must
 * set the execution view and the execution query before evaluate, because evaluate reads both.
 * Utils.getWrappedQueryOptions adapts the options for that view, and the results become composite
 * items of the composite view's item descriptor. Utils.sortItems then orders them, using both the
 * caller's options and the wrapped options. Unlike CompositeTextSearchQuery, it never maps results
 * through findPrimaryItems.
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
import atg.repository.query.UnconstrainedQuery;

/**
 * Unconstrained query over a composite view; all results come from the primary descriptor.
 */
public class CompositeUnconstrainedQuery
   extends UnconstrainedQuery
   implements CompositeQuery
{

    /** Class version string */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeUnconstrainedQuery.java#2 $$Change: 878943 $";
     
    /**
     * The builder must be a CompositeQueryBuilder, because every accessor below casts getBuilder()
     * to that type.
     */
    public CompositeUnconstrainedQuery(CompositeQueryBuilder pBuilder){
      super(pBuilder);
    }

    public CompositeRepository getCompositeRepository(){
      return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
    }
    
  
    public CompositeView getCompositeView(){
      return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
    }

    
    
  /**
   * Never degenerate, so the degenerate guard in evaluate cannot throw for this class.
   */
  public boolean isDegenerate(){
    return false;
  }
  

    /**
     * Both fields stay null until their setters run, and evaluate uses them as given.
     */
    RepositoryView mExecutionView;
    Query mExecutionQuery;
    
    public void setExecutionView( RepositoryView pExecutionView){
      mExecutionView = pExecutionView;
    }
    /**
     * @see atg.adapter.composite.query.CompositeQuery#getExecutionView()
     */
    public RepositoryView getExecutionView(){
      return mExecutionView;
    }
    
    public void setExecutionQuery( Query pExecutionQuery){
      mExecutionQuery = pExecutionQuery;
    }
    
    
    /**
     * @see atg.adapter.composite.query.CompositeQuery#getExecutionQuery()
     */
    public Query getExecutionQuery(){
      return mExecutionQuery;
    }
    
    /**
     * Always true, so evaluate puts the raw results straight into composite items and skips the
     * findPrimaryItems mapping.
     */
    public boolean isAllItemsFromPrimaryDescriptor() {
      return true;
    }

    
    public RepositoryItem[] evaluate( QueryOptions pQueryOptions) 
       throws RepositoryException {
    
      RepositoryItem[] ret = null;
      RepositoryItem[] items;
      
      if( isDegenerate() )
        throw new RuntimeException("don't call evaluate on degenerate queries");

    
      if (isLoggingDebug()){
        debug( "unconstrained query:", 8);
        debug( "execution view: " + getExecutionView().getViewName() + " from repository " + getExecutionView().getItemDescriptor().getRepository().getRepositoryName(), 
               8);
        debug( "execution query: " + getExecutionQuery(), 8);
        debug( "query : " + this.toString() + " does not span views", 8);
      }
      RepositoryView loneView = getExecutionView();
      // The options are adapted from the composite view to the lone view before execution. The
      // caller's own options are kept for the final sort.
      QueryOptions wrappedQueryOptions = Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView);
      items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
      if (isLoggingDebug())
        debug( "number of items from query: " + (((items  == null) ? 0 : items.length)+ "").toString(), 8);

        
      if (isLoggingDebug())
        debug( "all items from query: " + 
               getExecutionQuery() + 
               " are from the primary view.  skipping result set processing", 
               8);
      
      // Wraps each result as a composite item of the composite view's item descriptor.
      ret = CompositeRepository.createCompositeItems( items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
      // Sorting gets both option sets, so ordering can be applied in terms of the composite view
      // after the query ran against the lone view.
      return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);
    }
  
    
    /**
     *  pass through for debug.
     *  
     *  @return true if the verbose flag is set (inherits value from the repository)
     */
    public boolean isLoggingDebug() {
      // Whether debug is on comes from the composite repository, and debug messages go to it too.
      return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
    }
  
      
      /**
       *  pass through for debug.
       *  
       *  @param pMsg message to print
       *  @param pSeverity severity of message
       */
      public void debug(String pMsg, int pSeverity) {
        ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg, pSeverity);
      }
    
    
}
