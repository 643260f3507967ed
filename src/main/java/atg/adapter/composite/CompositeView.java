package atg.adapter.composite;

import atg.adapter.composite.query.CompositeQuery;
import atg.adapter.composite.query.CompositeQueryBuilder;
import atg.adapter.composite.query.CompositeQueryConstants;
import atg.nucleus.logging.LoggingSupport;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositorySorter;
import atg.repository.RepositoryView;
import atg.repository.SortDirectives;
import atg.repository.query.QueryImpl;
import atg.service.perfmonitor.PerformanceMonitor;

import java.util.HashSet;

import javax.transaction.Transaction;

/**
 * An implementation of the RepositoryView interface for Composite
 * Repositories.  Holds the composite repository this is a view into and
 * the query builder for this view, and executes queries against it.
 * 
 * @see atg.repository.RepositoryView
 **/
public class CompositeView 
extends LoggingSupport
implements RepositoryView, 
           CompositeRepositoryConstants, 
           CompositeQueryConstants{

  //---------------------------------------------------------------------------
  
  /** Class version string **/
  public static String  CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeView.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  
  /**
   * contains the repository that this view is currently operating on.
   */
  CompositeRepository mRepository;

  /**
   * the item descriptor for objects returned from this view
  **/

  RepositoryItemDescriptor mItemDescriptor; 
  
  
  //---------------------------------------------------------------------------
  /**
   * sets the properties we were passed.
  **/

  public CompositeView (String pViewName, CompositeRepository pRepository, CompositeItemDescriptor pDescriptor){
    // The repository is passed to the LoggingSupport superclass.
    super(pRepository);
    mViewName = pViewName;
    mRepository = pRepository;
    mItemDescriptor = (RepositoryItemDescriptor)pDescriptor;
    // The query builder is built with this view and the repository's group properties. It is
    // created once here, and the same builder is returned by getQueryBuilder.
    mQueryBuilder = new CompositeQueryBuilder(this, pRepository.getGroupProperties(), pRepository);

  } // end CompositeView

    //---------------------------------------------------------------------------
    // returns the query batch size
    public int getMaxBatchSize() {
	// The batch size is read from the repository on each call, not cached in this view.
	return getCompositeRepository().getQueryBatchSize();
    }
    
    //---------------------------------------------------------------------------  
  /**
   * sets the repository for this view.
   * 
   * @param pRepository
   */
  
  public void setRepository (CompositeRepository pRepository) {
    // This replaces only the repository reference. The query builder made in the constructor keeps
    // the repository it was given.
    mRepository = pRepository;
  } // end setRepository
  
  //---------------------------------------------------------------------------  
  /**
  * gets the repository this view is operating on.
  **/
   public CompositeRepository getRepository(){
    return( mRepository );
  } // end getRepository
  
  //---------------------------------------------------------------------------  
  /**
   * returns the item descriptor of this view.
   * @throws atg.repository.RepositoryException
  **/

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException{
    return( mItemDescriptor );
  } // end getItemDescriptor

  //---------------------------------------------------------------------------
    /** returns the itemDescriptor as a CompositeItemDescriptor **/
  public CompositeItemDescriptor getCompositeItemDescriptor() throws RepositoryException {
      // This cast succeeds only for descriptors set through the constructor, which takes a
      // CompositeItemDescriptor.
      return (CompositeItemDescriptor)mItemDescriptor;
  }
  
  //---------------------------------------------------------------------------  
  /**
   * viewName contains the name of this view.
   */
  String mViewName = null;
/**
 * Method getViewName.
 * @return String
 */
  public String getViewName(){
    return( mViewName );
  } // end getViewName

  //---------------------------------------------------------------------------  
  /**
   * contains an instance of a QueryBuilder tuned to this
   * instance of a RepositoryView
   */
  QueryBuilder mQueryBuilder = null;

  //---------------------------------------------------------------------------
  
  /**
   * Method getQueryBuilder.
   * @return QueryBuilder
   */
  public QueryBuilder getQueryBuilder(){
    return( mQueryBuilder );
  } // end getQueryBuilder

  
  
  //---------------------------------------------------------------------------  
  /**
   * The executeQuery method applies the filter to items in the
   * repository to find a collection of repository items that
   * match the query.
   *
   * @param pQuery -- the query that controls the iteration through the filtered
   * list.
   * @exception RepositoryException if an error occurs.
   *
   **/
  
   public RepositoryItem[] executeQuery(Query pQuery)
   throws RepositoryException {
      // The short forms of executeQuery all pass a starting index of 0 and an ending index of -1
      // unless given others, which means every result. All of them end in the QueryOptions
      // overload.
      return( executeQuery( pQuery, 0, -1, (SortDirectives)null));
   }
  //---------------------------------------------------------------------------
  
  /**
   * Method executeQuery.
   * @param pQuery
   * @param pSortDirectives
   * @return RepositoryItem[]
   * @throws RepositoryException
   */
  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives)
   throws RepositoryException {
    return(executeQuery(pQuery, 0, -1, pSortDirectives));
  } // executeQuery
  
  //---------------------------------------------------------------------------
  
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex)
  throws RepositoryException {
    return(executeQuery(pQuery, pStartingIndex, -1, (SortDirectives)null));
  } // executeQuery
  
  //---------------------------------------------------------------------------
  
  /**
   * Method executeQuery.
   * @param pQuery
   * @param pStartingIndex
   * @param pSortDirectives
   * @return RepositoryItem[]
   * @throws RepositoryException
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, 
                                       SortDirectives pSortDirectives)
  throws RepositoryException {
    return(executeQuery(pQuery, pStartingIndex, -1, pSortDirectives));
  } // executeQuery

  //---------------------------------------------------------------------------
  
  /**
   * Method executeQuery.
   * @param pQuery
   * @param pStartingIndex
   * @param pEndingIndex
   * @return RepositoryItem[]
   * @throws RepositoryException
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, 
                                       int pEndingIndex)
  throws RepositoryException {
    return(executeQuery(pQuery, pStartingIndex, pEndingIndex,
                        (SortDirectives)null));
  } // executeQuery

  //---------------------------------------------------------------------------

  /**
   * The executeQuery method applies the filter to items in the
   * repository to find a collection of repository items that
   * match the query. Results returned starting at the
   * startingIndex within the collection of query results
   * 
   * @param pQuery -- the query that controls the iteration through the filtered
   * list.
  * @param pStartingIndex
  * @param pEndingIndex
  * @param pSortDirectives
   * @exception RepositoryException if an error occurs.
   *
   **/
  
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex,
                                       int pEndingIndex,
                                       SortDirectives pSortDirectives)
   throws RepositoryException {
      // The index and sort arguments are wrapped into a QueryOptions object, and the last
      // constructor argument is passed as null.
      QueryOptions queryOptions = new QueryOptions(pStartingIndex, pEndingIndex,
                                                   pSortDirectives, null);
      return( executeQuery( pQuery, queryOptions));
  } // end executeQuery  

  
  //---------------------------------------------------------------------------
  /**
   * Method executeQuery.
 * @param pQuery A query to be executed.
 * @param pQueryOptions A QueryOptions object containing the start index,
 * end index and sort directives.
 * @return list of items from repository which satisfies query.
 * @throws RepositoryException
   */
  public RepositoryItem[] executeQuery(Query pQuery, 
                                       QueryOptions pQueryOptions)
  throws RepositoryException {
       if( isLoggingDebug() )
           debug("executing query=" + pQuery + " options=" + pQueryOptions +
                 " in composite view: " + getViewName(), 8);
    // need to handle the case where some joker from somewhere else has
    // instantiate their own query and is trying to run it.  This is a no-no.
    if( ! (pQuery instanceof QueryImpl) )
      throw new RepositoryException("Composite Repository can only execute queries made by the CompositeQueryBuilder");
    
      // The transaction is committed in the finally block only when ensureTransaction returned
      // null. The commit happens whether the method returns or throws.
      Transaction tr = getCompositeRepository().ensureTransaction();
      try {
          // The same key string, built from the query and its options, is used to start this
          // operation and to end it in the finally block. The two calls must therefore stay
          // matched.
          if( PerformanceMonitor.isEnabled() )
          {
              PerformanceMonitor.startOperation( PERF_EXECUTE_QUERY,
                                                 pQuery + "__" + pQueryOptions );
          }
          CompositeQuery compQuery = null;
          if( pQuery instanceof CompositeQuery )
              compQuery = (CompositeQuery)pQuery;
          // The query is evaluated longhand when it is not a CompositeQuery or when it reports
          // itself as degenerate. Every primary item is then wrapped and tested in memory, which
          // costs one pass over the whole primary view.
          if( compQuery == null || (compQuery != null && compQuery.isDegenerate()) )
          {
              debug("executing query longhand: " + pQuery, 8);
              RepositoryView primaryView = getCompositeItemDescriptor().getPrimaryItemDescriptor().getRepositoryView();
              int batchSize = getCompositeRepository().getQueryBatchSize();
              String lastQueryId = null;
              boolean done = false;
              Query unconstrainedPrimaryQuery =
              primaryView.getQueryBuilder().createUnconstrainedQuery();
              HashSet ret = new HashSet();
              QueryImpl query = (QueryImpl)pQuery;
              // this little ditty basically goes through the primary table,
              // determines if an arbitrary item matches the query, and then if so, add to
              // the result set.
              while( ! done ) {
                  RepositoryItem[] batch =
                  Utils.findNextBatch(getCompositeRepository(),
                                      unconstrainedPrimaryQuery, lastQueryId,
                                      "id", primaryView, null);
        
                  int numInstances = batch == null ? 0 : batch.length;
                  for(int i = 0; i < numInstances; i++) {
                      CompositeItem newItem = new
                      CompositeItem(batch[i],
                                    getCompositeItemDescriptor());
                      // Each item is matched in Java through doTest on its composite wrapper, not
                      // by the underlying store. This is why the whole primary view is paged
                      // through.
                      if( query.doTest(newItem) ) {
                          if( isLoggingDebug() )
                              debug("item: " + newItem.getRepositoryId() + " matches query parameters for query: " + query, 8);
                          ret.add(newItem);
                      }
                      else {
                          if( isLoggingDebug() )
                              debug("item : " + newItem.getRepositoryId() + " does not match query parameters for query: " + query, 8);
                      }
                  }
                  // A batch shorter than the query batch size means the primary view has no more
                  // rows, so paging stops. For example, with a batch size of 100, a batch of 100
                  // items starts another round from the last id, while a batch of 37 ends the
                  // loop. An empty or null batch counts as zero items and also ends it.
                  if(numInstances < batchSize) {
                      done = true;
                      lastQueryId = null;
                  }
                  else {
                      // returned a full batch, need to go again
                      RepositoryItem lastInstance = batch[batch.length-1];
                      // The id of the last item in a full batch becomes the starting point for the
                      // next call to findNextBatch. This relies on the batches being fetched in
                      // "id" order.
                      lastQueryId = lastInstance.getRepositoryId();
                  }
              }
              // When nothing matches, the result is null rather than an empty array. Callers,
              // including executeCountQuery, must handle null.
              if( ret.size() == 0 )
                  return null;
              
              RepositoryItem[] retArray = new RepositoryItem[ret.size()];
              System.arraycopy(ret.toArray(), 0, retArray, 0, ret.size());
        
              // The HashSet keeps no order, so sorting here is what gives the results a defined
              // order before the index window is applied.
              RepositoryItem[] sortedArray =
              RepositorySorter.sort(retArray,
                                    pQueryOptions.getSortDirectives());
              
              // A negative starting index is treated as 0.
              int startIndex = pQueryOptions.getStartingIndex() > 0 ?
              pQueryOptions.getStartingIndex() : 0;
  	
	      // A negative ending index means "through the last item", and any ending index past the
	      // end is clamped to the last position. For example, with 10 sorted items, an ending
	      // index of -1 or 20 both become 9.
	      int endIndex = 
		      (pQueryOptions.getEndingIndex() < 0) ?  sortedArray.length - 1 :
		      pQueryOptions.getEndingIndex();
	  
	      if (endIndex >= sortedArray.length - 1 ) {
		      endIndex = sortedArray.length - 1 ;
    	      } 

              // calc the total number of items returned and construct a retArray starting at the start index, and copying the
              // correct number of items.
              int numRealRetItems = Math.max(0, endIndex - startIndex + 1);
              RepositoryItem[] realRetArray = new RepositoryItem[numRealRetItems];
              if (numRealRetItems > 0)
                  System.arraycopy(sortedArray, startIndex, realRetArray, 0, numRealRetItems);
              return realRetArray;
          }
          else {
              if( isLoggingDebug() )
                  debug("executing non-degenerate query: " + compQuery, 8);
              // Non-degenerate composite queries are evaluated by the query itself, which is given
              // the full QueryOptions, including the index window and sort directives.
              return compQuery.evaluate(pQueryOptions);
          }
      } finally {
          if( tr == null )
              getCompositeRepository().commitTransaction();
          if( PerformanceMonitor.isEnabled() )
          {
              PerformanceMonitor.endOperation( PERF_EXECUTE_QUERY,
                                               pQuery + "__" + pQueryOptions,
                                               this );
          }
      }
  } // end executeQuery

  //---------------------------------------------------------------------------
  /**
   * Method executeCountQuery.  Will attempt to execute the query against the
   * view corresponding to the query object.  The query object needs to be created by this view for this to work.
   * @param pQuery A query to be executed.
   * @return the number of items from repository which satisfy the query.
   * @throws RepositoryException
   */
  public int executeCountQuery(Query pQuery)
  throws RepositoryException {
      if( isLoggingDebug() )
          debug("executing count query=" + pQuery, 8);
      // need to handle the case where some joker from somewhere else has
      // instantiate their own query and is trying to run it.  This is a no-no.
      if( ! (pQuery instanceof QueryImpl) )
          throw new RepositoryException("Composite Repository can only execute queries made by the CompositeQueryBuilder");
    
      // This follows the same transaction rule as executeQuery: the commit happens in the finally
      // block only when ensureTransaction returned null. The nested executeQuery call runs
      // ensureTransaction again inside this one.
      Transaction tr = getCompositeRepository().ensureTransaction();
      try {
          if( PerformanceMonitor.isEnabled() )
          {
              PerformanceMonitor.startOperation( PERF_EXECUTE_COUNT_QUERY,
                                                 pQuery.toString() );
          }
          CompositeQuery compQuery = null;
          if( pQuery instanceof CompositeQuery )
              compQuery = (CompositeQuery)pQuery;
          // A count is delegated straight to the execution view only when the composite query has
          // one. The execution query is then run there, and no items are built.
          if( compQuery != null && compQuery.getExecutionView() != null ) {
              RepositoryView executionView = compQuery.getExecutionView();
              if( isLoggingDebug() )
                  debug("executing count query on the execution view: " + executionView.getViewName() + " in the repository " + executionView.getItemDescriptor().getRepository().getRepositoryName() + " for the execution query: " + compQuery.getExecutionQuery().toString(), 8);
              return( executionView.executeCountQuery(compQuery.getExecutionQuery()) );
          }
          else {
              if( isLoggingDebug() )
                  debug("executing query + " + pQuery + " in order to count the results.  This is necessary because the query is degenerate or spans views.  Don't bother to execute count queries on queries of this nature.", 8);
              // Otherwise the count is taken by running the full query through executeQuery with
              // no window or sorting. A null result, meaning no matches, counts as 0.
              RepositoryItem[] items = executeQuery(pQuery);
              return( items == null ? 0 : items.length );
          }
      } finally {
          if( tr == null )
              getCompositeRepository().commitTransaction();
          if( PerformanceMonitor.isEnabled() )
          {
              PerformanceMonitor.endOperation( PERF_EXECUTE_COUNT_QUERY,
                                               pQuery.toString(), this );
          }
      }
  } // end executeCountQuery

    //---------------------------------------------------------------------------
    public CompositeRepository getCompositeRepository() {
        return getRepository();
    }
    
    //---------------------------------------------------------------------------
    public void debug(String pMsg, int pLevel) {
	// A message is logged only when the repository's debug level is at least pLevel and the
	// repository has debug logging enabled. Every call in this class passes level 8, so output
	// needs a debug level of 8 or more.
	if( getCompositeRepository().getDebugLevel() >= pLevel &&
	    getCompositeRepository().isLoggingDebug() )
	    getCompositeRepository().logDebug(pMsg);
    }
}
