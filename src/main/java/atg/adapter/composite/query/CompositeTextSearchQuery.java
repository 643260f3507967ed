package atg.adapter.composite.query;

import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.adapter.composite.Utils;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;
import atg.repository.query.TextSearchQuery;

/****************************************************************************************************************
 * TextSearchQuery wrapper. When evaluated, this will get its query view, 
 * run the query and wrap it into composite items
 ****************************************************************************************************************/
public class CompositeTextSearchQuery 

extends TextSearchQuery
implements CompositeQuery,
           CompositeQueryConstants {

   /** Class version string */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeTextSearchQuery.java#2 $$Change: 878943 $";
    
    
    //-----------------------------------------------------------------------
    //  Member variables
    //-----------------------------------------------------------------------
    
    /** flag for degeneration; degenerate queries must not be evaluated
     */
    boolean mDegenerate = false;

    /**
     *  get the flag for degeneration.
     *  
     *  @return true if the query has degenerated
     */
    public boolean isDegenerate(){
      // When this is true, evaluate throws instead of running the query.
      return mDegenerate;
    }

    /**
     *  set the flag for degeneration.
     *  
     *  @param pDegenerate whether or not the query has degenerated
     */
    public void setDegenerate( boolean pDegenerate){
      mDegenerate = pDegenerate;
    }
  

    /** flag for all items from the primary descriptor
     */
    boolean mAllItemsFromPrimaryDescriptor = false;


    
    /** flag for all items' ids from the primary descriptor
     */
    public boolean isAllItemsFromPrimaryDescriptor(){
      // When this is true, evaluate wraps the query results as they are and does not map them to
      // primary items.
      return mAllItemsFromPrimaryDescriptor;
    }

    /** flag for all items' ids from the primary descriptor
     *  
     *  @param pAllItemsFromPrimaryRepository flag to set.
     */
    public void setAllItemsFromPrimaryDescriptor( boolean pAllItemsFromPrimaryRepository ){
      mAllItemsFromPrimaryDescriptor = pAllItemsFromPrimaryRepository;
    }

    
    /** get the composite repository for this query.
     * 
     *  @return the composite repository for this query
     */
    public CompositeRepository getCompositeRepository(){
      // This relies on getBuilder returning the CompositeQueryBuilder given to the constructor.
      // The same cast is repeated in evaluate, isLoggingDebug and debug.
      return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
    }
    

    /** get the composite view for this query
     * 
     *  @return the composite view for this query.
     */
    public CompositeView getCompositeView(){
      return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
    }
    

    //-----------------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------------

    /** constructor
     * 
     *  send the parameters up to the parent
     *  
     *  @param pBuilder builder of this query
     *  @param pProperty property of the query
     *  @param pString search string
     *  @param pFormat search format specification
     *  @param pMinScore minimum score to use
     */
    public CompositeTextSearchQuery(CompositeQueryBuilder pBuilder, 
                                    PropertyQueryExpression pProperty, 
                                    QueryExpressionImpl pString, 
                                    QueryExpressionImpl pFormat, 
                                    QueryExpressionImpl pMinScore) {
      super(pBuilder, pProperty, pString, pFormat, pMinScore);
    }  

    //------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------

    /** evaluate the query
     * 
     *  run the execution query through the execution view,
     *  map the results to primary items if needed,
     *  wrap them into composite items and sort them.
     *  
     *  @param pQueryOptions query options for this query
     *  @return composite items that belong to this query.
     *  @throws RepositoryException if there is an error running the query.
     */
    @SuppressWarnings("cast")
    public RepositoryItem[] evaluate( QueryOptions pQueryOptions) 
                                throws RepositoryException {
     
      RepositoryItem[] ret = null;
      RepositoryItem[] items;
      
      // Evaluate refuses degenerate queries before logging or running anything, and it throws an
      // unchecked exception rather than a RepositoryException.
      if( isDegenerate() )
        throw new RuntimeException("don't call evaluate on degenerate queries");
      if (isLoggingDebug()) {
        debug( "text search query:", 8);
        debug( "execution view: " + getExecutionView().getViewName() + " from repository " + getExecutionView().getItemDescriptor().getRepository().getRepositoryName(), 
                                                                                                                                                        8);
        debug( "execution query: " + getExecutionQuery(), 8);
        debug( "query : " + this.toString() + " does not span views", 
                                                                        8);
      }
      // setExecutionView and setExecutionQuery must be called before evaluate. A null execution
      // view fails here with a NullPointerException, or earlier in the debug block when debug
      // logging is on.
      RepositoryView loneView = getExecutionView();
      // Both the caller's options and the wrapped options are kept, because sortItems at the end
      // needs both.
      QueryOptions wrappedQueryOptions = Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView); 
      items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
      // A null result is logged as zero items.
      if (isLoggingDebug()) {
        debug( "number of items from query: " + (((items  == null) ? 0 : items.length)+ "").toString(), 
                                                                   8);
      }

        
      // if this query results in items all from the primary view, no need to process the result set
      // any further than putting it into composite items...
      if( isAllItemsFromPrimaryDescriptor() ){
        if (isLoggingDebug()) {
          debug( "all items from query: " + 
                 getExecutionQuery() + 
                 " are from the primary view.  skipping result set processing", 
                 8);
        }
        ret = CompositeRepository.createCompositeItems( items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
      }
      else {
        // map the result items to their primary items first
        items = getCompositeRepository().findPrimaryItems( items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
        ret = CompositeRepository.createCompositeItems( items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
      }
      // Sorting runs on the composite items, after wrapping, using the original and wrapped
      // options together.
      return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);
    }


    //-----------------------------------------------------------------------
    //  Execution attributes
    //-----------------------------------------------------------------------

    int mEvaluateOperation = 0;
    RepositoryView mExecutionView;
    Query mExecutionQuery;
    //-----

    public int getEvaluateOperation(){
      return mEvaluateOperation;
    }
    
    public void setEvaluateOperation( int pOperation){
      mEvaluateOperation = pOperation;
    }

    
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
    //-----
    
    
      /**
       *  pass through for debug.
       *  
       *  @return true if the verbose flag is set (inherits value from the repository)
       */
      public boolean isLoggingDebug() {
        // There is no per-query flag. Debug output follows the composite repository's setting at
        // each call.
        return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
      }
  
  
      /**
       *  pass through for debug.
       *  
       * @param pMsg message to print
       * @param pSeverity level of message
       */
      public void debug(String pMsg, int pSeverity) {
        ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg, pSeverity);
      }
}
