package atg.adapter.composite.query;

import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.adapter.composite.Utils;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.query.NotQuery;
import atg.repository.query.QueryImpl;

/**
 * the composite implementation of a composite NotQuery
 */
public class CompositeNotQuery extends NotQuery
  implements CompositeQuery, NegateableQuery, ViewSpanQuery
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeNotQuery.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // method: getCompositeRepository
  //---------------------------------------------------------------------------

  public CompositeRepository getCompositeRepository()
  {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
  }

  //---------------------------------------------------------------------------
  // method: getCompositeElement
  //---------------------------------------------------------------------------

  public CompositeQuery getCompositeElement()
  {
    // Returns null when the wrapped element is not a composite query; every caller below treats
    // that null as a sign that the element cannot be evaluated.
    if (getElement() instanceof CompositeQuery)
      return (CompositeQuery) getElement();

    return null;
  }

  //---------------------------------------------------------------------------
  // property: AllItemsFromPrimaryDescriptor
  //---------------------------------------------------------------------------

  /**
   * the NOT query returns the all-items-from-primary-descriptor status of the
   * query it wraps.  if the wrapped query (the single element) is NULL this is false
   */
  public boolean isAllItemsFromPrimaryDescriptor()
  {
    CompositeQuery compQuery = getCompositeElement();
    if (compQuery == null)
      return false;
    
    return compQuery.isAllItemsFromPrimaryDescriptor();
  }

  //---------------------------------------------------------------------------
  // property: Degenerate
  //---------------------------------------------------------------------------

  /**
   * according to the composite query description, the NOT query returns degenerate
   * status of the query it wraps.  if the wrapped query (the single element) is NULL
   * the NOT query returns DEGENERATE
   */
  public boolean isDegenerate()
  {
    CompositeQuery compQuery = getCompositeElement();
    if (compQuery == null)
      return true;

    // A NOT over a degenerate element is itself degenerate, so evaluate refuses it too.
    return compQuery.isDegenerate();
  }

  //---------------------------------------------------------------------------
  // property: ExecutionView
  //---------------------------------------------------------------------------

  /**
   * according to the composite query description, the NOT query returns degenerate
   * status of the query it wraps.  if the wrapped query (the single element) is NULL
   * the NOT query returns DEGENERATE so we also return NULL as the execution view
   */
  public RepositoryView getExecutionView()
  {
    CompositeQuery compQuery = getCompositeElement();
    if (compQuery == null)
      return null;
    
    return compQuery.getExecutionView();
  }

  /**
   * gets a reference to the composite view being executed andinvolved with a particular instance of a composite query.
   * @return a CompositeView instance
   */
  public CompositeView getCompositeView()
  {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeView();
  }

  //---------------------------------------------------------------------------
  // property: ExecutionQuery
  //---------------------------------------------------------------------------

  Query mExecutionQuery;

  public void setExecutionQuery(Query pExecutionQuery)
  {
    mExecutionQuery = pExecutionQuery;
  }

  public Query getExecutionQuery()
  {
    return mExecutionQuery;
  }

  //---------------------------------------------------------------------------
  // property: Negated
  //---------------------------------------------------------------------------

  boolean mNegated = false;

  /**
   * negates the query
   */
  public void negate()
  {
    // Negation toggles, so calling negate twice restores the original meaning.
    mNegated = ! mNegated;
  }

  /**
   * tells whether this query has been negated
   */
  public boolean isNegated()
  {
    return mNegated;
  }

  //---------------------------------------------------------------------------
  // property: SpansViews
  //---------------------------------------------------------------------------

  /**
   * we span views by definition if the query we wrap spans views.
   */
  public boolean isSpansViews()
  {
    // Only elements that know about view spanning can span views; any other element is treated as
    // single-view.
    if (getElement() instanceof ViewSpanQuery)
      return ((ViewSpanQuery)getElement()).isSpansViews();
    
    return false;
  }

  //---------------------------------------------------------------------------
  // method: Constructor
  //---------------------------------------------------------------------------

  public CompositeNotQuery(CompositeQueryBuilder pBuilder,
                           QueryImpl pElement)
  {
    super(pBuilder, pElement);
  }

  //---------------------------------------------------------------------------
  // method: evaluate
  //---------------------------------------------------------------------------

  public RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // A degenerate NOT has no element to evaluate and, when the element is missing, no execution
    // view either.
    if (isDegenerate())
      throw new RuntimeException("don't call evaluate on degenerate queries");

    //if we span views we need to do an exclusion comparison of queries
    //we can only do this if we're dealing with a NegateableQuery

    //if this doesn't span views, then this just implementes the query's
    //own evaluate method and then we create a composite item wrapper for
    //each of the result items returned
    
    RepositoryItem[] ret = null;

    QueryOptions wrappedQueryOptions = null;
    RepositoryView loneView = null;
    
    // A NOT across views cannot run as one query; it is pushed into the element by negating it and
    // evaluating the element instead.
    if (isSpansViews())
      {
        //negate the single element and then call evalaute on the element
        if (isLoggingDebug())
          {
            debug("not query:", 8);
            debug("query : " + toString() + " spans views", 8);
          }
        
        // The element is negated only when this NOT is not itself negated, so a negated NOT is a
        // double negation and keeps the element unchanged. Because negate toggles state on the
        // element, the element is negated back once it has been evaluated.
        if (getElement() instanceof NegateableQuery)
        {
          //negate the element only if this query hasn't been negated
          CompositeQuery subQuery = (CompositeQuery) getElement();
          if (! isNegated())
            {
              if (isLoggingDebug())
                debug("NOT query negating subquery", 8);
              
              ((NegateableQuery)subQuery).negate();
            }

          //evaluate the subquery - this wouldn't have been requested if all the elements were in the
          //same view so we need to do the subquery evaluation
          try
            {
              return subQuery.evaluate(pQueryOptions);
            }
          finally
            {
              //restore the element's original negation
              if (! isNegated())
                ((NegateableQuery)subQuery).negate();
            }
          
        }
        else
          throw new RepositoryException("if a query spans views, it must be negatable");
      }
    else
      {
        //need to print out result set information since we're only dealing with a single view
        //(the execution query)

        if (isLoggingDebug())
          {
            debug("not query:", 8);

            debug("execution view: " + getExecutionView().getViewName() + " from repository " + getExecutionView().getItemDescriptor().getRepository().getRepositoryName(), 8);
            debug("execution query: " + getExecutionQuery(), 8);
            
            debug("query : " + toString() + " does not span views", 8);
          }
        
        // A single-view NOT runs its execution query directly against the execution view.
        loneView = getExecutionView();
        RepositoryItem[] items;
        wrappedQueryOptions = Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), loneView);
        items = loneView.executeQuery(getExecutionQuery(), wrappedQueryOptions);
        if (isLoggingDebug())
        {
          // A null result array is reported as zero items.
          debug("number of items from query: " + (items == null ? "0" : Integer.valueOf(items.length).toString()), 8);
        }
        
              //if all items are from the primary table, skip the result set processing, otherwise process the items
              if (isAllItemsFromPrimaryDescriptor())
                {
                  //create the corresponding composite results - just wrap each item
                  if (isLoggingDebug())
                    debug("all items from query: " + getExecutionQuery() +  " are from the primary view.  skipping result set processing", 8);
                  
                  // When every result belongs to the primary descriptor, the items are only
                  // wrapped; otherwise the matching primary items have to be found first.
                  ret = CompositeRepository.createCompositeItems(items, 
                                                                  ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
                }
              else
                {
                  //otherwise we need to run over the result set and get the primary items
                  //fetch the primary items
                  items = getCompositeRepository().findPrimaryItems(items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
                  
                  ret = CompositeRepository.createCompositeItems(items, 
                                                                  ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());
                }
      }

    //sort the items before returning them
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);
  }
  
  //---------------------------------------------------------------------------
  // method: isLoggingDebug
  //---------------------------------------------------------------------------

  public boolean isLoggingDebug()
  {
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug();
  }

  //---------------------------------------------------------------------------
  // method: debug
  //---------------------------------------------------------------------------

  public void debug(String pMsg, int pLevel)
  {
    ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug(pMsg, pLevel);
  }
}
