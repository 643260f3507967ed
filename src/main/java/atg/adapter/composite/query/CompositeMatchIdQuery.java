/*
 * Runs a match-by-id query for a composite view by handing one execution query to one underlying
 * repository view, then wrapping each returned item as a composite item. The builder, a
 * CompositeQueryBuilder, supplies the composite repository and composite view. The execution view
 * and execution query must be set through their setters before evaluate is called, because
 * evaluate uses both directly. The results are treated as all coming from the primary descriptor,
 * so no lookup of primary items is done. They are then sorted according to the caller's options.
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
import atg.repository.query.MatchIdQuery;

/**
 * the composite implementation of a MatchIdQuery
 */
public class CompositeMatchIdQuery extends MatchIdQuery implements CompositeQuery
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeMatchIdQuery.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // method: getCompositeRepository
  //---------------------------------------------------------------------------

  public CompositeRepository getCompositeRepository()
  {
    // The cast relies on the builder being a CompositeQueryBuilder, which is the parameter type
    // the constructor requires.
    return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository();
  }

  //---------------------------------------------------------------------------
  // property: Degenerate
  //---------------------------------------------------------------------------

  boolean mDegenerate = false;
  
  /**
   * A degenerate query must not be evaluated; evaluate throws a RepositoryException when this
   * returns true.
   */
  public boolean isDegenerate()
  {
    return mDegenerate;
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
  // property: ExecutionView
  //---------------------------------------------------------------------------

  RepositoryView mExecutionView;

  /**
   * Sets the view that evaluate both builds the wrapped options for and calls executeQuery on.
   */
  public void setExecutionView(RepositoryView pExecutionView)
  {
    mExecutionView = pExecutionView;
  }

  public RepositoryView getExecutionView()
  {
    return mExecutionView;
  }

  //---------------------------------------------------------------------------
  // property: ExecutionQuery
  //---------------------------------------------------------------------------

  Query mExecutionQuery;

  /**
   * Sets the query actually run against the execution view, as distinct from this composite query
   * object.
   */
  public void setExecutionQuery(Query pExecutionQuery)
  {
    mExecutionQuery = pExecutionQuery;
  }

  public Query getExecutionQuery()
  {
    return mExecutionQuery;
  }

  //---------------------------------------------------------------------------
  // property: AllItemsFromPrimaryDescriptor
  //---------------------------------------------------------------------------

  /**
   * by defintion all the items from a MatchIdQuery are from the primary descriptor.
   * this is not true with all filter queries (NotQuery, etc.)
   */
  public boolean isAllItemsFromPrimaryDescriptor()
  {
    // Returning true lets evaluate wrap the results directly, unlike CompositeNotQuery, which
    // fetches primary items when its element reports false.
    return true;
  }

  //---------------------------------------------------------------------------
  // method: evaluate
  //---------------------------------------------------------------------------

  public final RepositoryItem[] evaluate(QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // Checked first, so no view is queried for a degenerate query.
    if (isDegenerate())
      throw new RepositoryException("Don't call evaluate on degenerate queries");

    if (isLoggingDebug())
      debug("query : " + toString() + " does not span views", 8);
    
    // The caller's options are translated for the execution view, and both sets are kept so that
    // sortItems receives the originals and the translated ones.
    QueryOptions wrappedQueryOptions = Utils.getWrappedQueryOptions(pQueryOptions, getCompositeView(), getExecutionView());
    RepositoryItem[] items = getExecutionView().executeQuery(getExecutionQuery(), wrappedQueryOptions);
    //create the corresponding composite results - just wrap each item
    if (isLoggingDebug())
      debug("all items from query: " + getExecutionQuery() +  " are from the primary view.  skipping result set processing", 8);
    
    // Each underlying item is wrapped with the composite view's item descriptor, which is correct
    // only because every item comes from the primary descriptor.
    RepositoryItem[] ret = CompositeRepository.createCompositeItems(items, 
                                                                    ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor());

    //sort the items before returning them
    return Utils.sortItems(pQueryOptions, wrappedQueryOptions, ret);
  }

  //---------------------------------------------------------------------------
  // method: isLoggingDebug
  //---------------------------------------------------------------------------

  public boolean isLoggingDebug()
  {
    // The debug flag and the debug output both come from the composite repository, so logging for
    // this query follows that component's settings.
    return getCompositeRepository().isLoggingDebug();
  }

  //---------------------------------------------------------------------------
  // method: debug
  //---------------------------------------------------------------------------

  public void debug(String pMsg, int pLevel)
  {
    getCompositeRepository().debug(pMsg, pLevel);
  }

  //---------------------------------------------------------------------------
  // method: Constructor
  //---------------------------------------------------------------------------

  public CompositeMatchIdQuery(CompositeQueryBuilder pBuilder,
                          String[] pIds)
  {
    // Requiring a CompositeQueryBuilder here is what lets the builder casts elsewhere in the class
    // succeed.
    super(pBuilder, pIds);
  }
}
