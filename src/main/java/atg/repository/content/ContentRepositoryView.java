package atg.repository.content;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositorySorter;
import atg.repository.RepositoryView;
import atg.repository.SortDirectives;
import atg.repository.UnsupportedFeatureException;
import atg.repository.groups.GroupProperties;
import atg.repository.nucleus.RepositoryGroupContainer;
import atg.repository.query.AndQuery;
import atg.repository.query.ComparisonQuery;
import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.InFoldersQuery;
import atg.repository.query.IncludesAnyQuery;
import atg.repository.query.IncludesQuery;
import atg.repository.query.IsNullQuery;
import atg.repository.query.MatchIdQuery;
import atg.repository.query.NotIncludesAnyQuery;
import atg.repository.query.NotIncludesQuery;
import atg.repository.query.NotIsNullQuery;
import atg.repository.query.NotQuery;
import atg.repository.query.OrQuery;
import atg.repository.query.PatternMatchQuery;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.UnconstrainedQuery;
import atg.service.cache.AbstractCache;

import com.objectspace.jgl.OrderedMap;
import com.objectspace.jgl.OrderedMapIterator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p>This class implements <code>atg.repository.RepositoryView</code>
 * based on a <code>ContentIndex</code>.
 */
public class ContentRepositoryView extends atg.nucleus.GenericService implements RepositoryView
  {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/content/ContentRepositoryView.java#2 $$Change: 878943 $";

  //-------------------------------------
  Vector mLogListeners = null;

  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.repository.content.MessageResources";

  //-------------------------------------
  private static java.util.ResourceBundle sResourceBundle =
    java.util.ResourceBundle.getBundle(MY_RESOURCE_NAME, atg.service.dynamo.LangLicense.getLicensedDefault());

  //-------------------------------------
  // Property: contentRepository
  ContentRepositoryService mContentRepository;

  /**
   * Set the contentRepository property.
   * @beaninfo description: The ContentRepository for this view.
   **/
  public void setContentRepository(ContentRepositoryService pContentRepository)
  {
    mContentRepository = pContentRepository;
  }

  /**
   * Return the contentRepository property.
   */
  public ContentRepositoryService getContentRepository()
  {
    return mContentRepository;
  }

  //-------------------------------------
  // Property: viewName
  /**
   * The name of this view.
   */
  String mViewName;

  //-------------------------------------
  /**
   * Default constructor
   **/
  public ContentRepositoryView() {}


  //-------------------------------------
  /**
   * @param pName the name of this view
   * @param pRepository the description of the repository being viewed
   **/
  public ContentRepositoryView(String pName, ContentRepositoryService pRepository)
  {

    setContentRepository(pRepository);
    setViewName(pName);
    GroupProperties gp = null;
    // Group properties are used only when the repository has a group registry; otherwise the
    // builder gets null.
    RepositoryGroupContainer gr = pRepository.getGroupRegistry();
    if (gr != null)
    {
      gp = gr.getGroupProperties(pRepository.getRepositoryName());
    }
    try
    {
      // getItemDescriptor is called before the query builder is set; if it throws, the view is
      // left with a null query builder.
      GroupQueryBuilder queryBuilder = new GroupQueryBuilder(getItemDescriptor(), gp);
      setQueryBuilder(queryBuilder);
    }
    catch (RepositoryException exc) {}
  }

  //-------------------------------------
  /**
   * Set the name of this view.
   * @param pViewName the name of this view
   **/
  public void setViewName(String pViewName)
  {
    mViewName = pViewName;
  }

  //-------------------------------------
  /**
   * Return the name of this view.
   **/
  public String getViewName()
  {
    return mViewName;
  }

  //------------------------------------------------------------
  // <=========== Methods from interface atg.repository.RepositoryView ==========>
  //------------------------------------------------------------

  //-------------------------------------
  // Property: itemDescriptor
  /**
   * Returns the <code>RepositoryItemDescriptor</code> which describes
   * the pieces of the repository.
   */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException
  {  
    return mContentRepository.getItemDescriptor();
  }

  //-------------------------------------
  // Property: queryBuilder
  QueryBuilder mQueryBuilder = null;

  /**
   * Set the query builder for this view.
   **/
  public void setQueryBuilder(QueryBuilder pQueryBuilder)
  {
    mQueryBuilder = pQueryBuilder;
  }

  /**
   * Return the query builder for this view.
   **/
  public QueryBuilder getQueryBuilder()
  {
    return mQueryBuilder;
  }

  //------------------------------------------------------------

  /**
   * <p>Perform a query against the repository, returning an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>Calls executeQuery(pQuery, 0, -1, null)
   *
   * @see #executeQuery(Query,int,int,SortDirectives)
   */
  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException
  {
    return executeQuery(pQuery, 0, -1, null);
  }

  //------------------------------------------------------------

  /**
   * <p>Perform a query against the repository, and sort the
   * results.  Return an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>Calls executeQuery(pQuery, 0, -1, pSortDirectives)
   *
   * @see #executeQuery(Query,int,int,SortDirectives)
   */
  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives
                                       ) throws RepositoryException
  {
    return executeQuery(pQuery, 0, -1, pSortDirectives);
  }

  //------------------------------------------------------------

  /**
   * <p>Perform a query against the repository, and return a subarray of
   * the results.
   * Returns an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>Calls executeQuery(pQuery, pStartingIndex, -1, null)
   *
   * @see #executeQuery(Query,int,int,SortDirectives)
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex
                                       ) throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, -1, null);
  }

  //------------------------------------------------------------

  /**
   * <p>Perform a query against the repository, sort the results
   * and return a subarray of
   * the sorted results.
   * Returns an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>Calls executeQuery(pQuery, pStartingIndex, -1, pSortDirectives)
   *
   * @see #executeQuery(Query,int,int,SortDirectives)
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, SortDirectives pSortDirectives
                                       ) throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, -1, pSortDirectives);
  }

  //------------------------------------------------------------

  /**
   * <p>Perform a query against the repository, and return a subarray of
   * the results.
   * Returns an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>Calls executeQuery(pQuery, pStartingIndex, pEndingIndex, null)
   *
   * @see #executeQuery(Query,int,int,SortDirectives)
   */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartingIndex, int pEndingIndex
                                       ) throws RepositoryException
  {
    return executeQuery(pQuery, pStartingIndex, pEndingIndex, null);
  }

  //------------------------------------------------------------

  /**
   * <p>Run a query against the repository, sort the results and return a subarray of the
   * sorted results.
   * <p>Returns an
   * array of <code>RepositoryItem</code> instances.
   *
   * <p>If the contentRepository is set and the query cache is
   * enabled, the query cache is searched for the current
   * query.  Otherwise, the <code>ContentRepositoryView.performQuery</code>
   * method is used to return the result of the query.
   */
  public RepositoryItem[] executeQuery(Query pQuery,
                                       int pStartingIndex, int pEndingIndex,
                                       SortDirectives pSortDirectives
                                       ) throws RepositoryException
  {
    if (pQuery == null)
      return null;

    ContentRepositoryService crs = getContentRepository();
    if (crs != null && crs.isQueryCacheEnabled() && crs.getQueryCache() != null)
    {
      // Query cache is enabled
      QueryCacheKey queryKey = new QueryCacheKey(pQuery, pStartingIndex, pEndingIndex, pSortDirectives);
      AbstractCache queryCache = crs.getQueryCache();
      try
      {
        // The cache stores a RepositoryItem[] for a hit and a Boolean for a query known to have no
        // results, which is returned as null. Any other object falls through to a fresh query.
        Object results = queryCache.get( queryKey );
        if (results instanceof RepositoryItem[])
        {
          RepositoryItem[] rtnArray = (RepositoryItem[]) results;
          if (isLoggingDebug()) {
            logDebug("QueryCache hit: results.length=" + rtnArray.length
                     + "; pQuery=" + pQuery
                     + "; pStartingIndex=" + pStartingIndex
                     + "; pEndingIndex=" + pEndingIndex
                     + "; pSortDirectives=" + pSortDirectives
                     );
            for (int c=0; c<rtnArray.length; c++)
              logDebug(" query element: " + rtnArray[c]);
          }
          return rtnArray;
        }
        else if (results instanceof Boolean)
          return null;
      }
      catch (Exception exc)
      {
        if (isLoggingWarning())
          logWarning( exc );
      }
    }

    return performQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives);
  }

  //------------------------------------------------------------

  /**
   * Perform the query, using a <code>QueryOptions</code> to encapsulate indicator parameters.
   *
   * If pQueryOptions is null, calls executeQuery(pQuery, 0, -1, null).
   */
  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions
                                       ) throws RepositoryException
  {
    if (pQueryOptions == null)
      return executeQuery(pQuery, 0, -1, null);

    return executeQuery(pQuery,
                        pQueryOptions.getStartingIndex(),
                        pQueryOptions.getEndingIndex(),
                        pQueryOptions.getSortDirectives());
  }

  //------------------------------------------------------------

  /**
   * <p>Returns number of <code>RepositoryItem</code>s
   * satisfying the query.
   *
   * <p>Not implemented.
   *
   * @throws UnsupportedFeatureException
   */
  public int executeCountQuery(Query pQuery) throws RepositoryException
  {
    throw new UnsupportedFeatureException("executeCountQuery() not implemented");
  }

  //-------------------------------------
  /**
   * <p>Perform the query.
   *
   * <p>This method is used to process the query when the query
   * cache misses.
   *
   * <p>Calls the protected method performQuery(Query) and then
   * does some post-processing.
   */
  public RepositoryItem[] performQuery(Query pQuery, 
                                      int pStartingIndex, int pEndingIndex, 
                                      SortDirectives pSortDirectives
                                     )
       throws RepositoryException
  {
    // Check parameter values
    if ((pEndingIndex >= 0) && (pStartingIndex > pEndingIndex))
    {
      Object[] args = {new Integer(pStartingIndex), new Integer(pEndingIndex)};
      String msg = atg.core.util.ResourceUtils.getMsgResource("startIndexGTEndIndex",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle,
                                                              args);
      throw new RepositoryException(msg);
    }


    //-------------------------------------
    RepositoryItem[] riArray = performQuery(pQuery);
    if (riArray == null)
      return null;

    int len = riArray.length;
    // A start equal to the length is allowed and gives an empty array; only a start past the
    // length throws.
    if (pStartingIndex > len)
    {
      Object[] args = {new Integer(pStartingIndex), new Integer(len)};
      String msg = atg.core.util.ResourceUtils.getMsgResource("startIndexGTLength",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle,
                                                              args);
      throw new RepositoryException(msg);
    }

    // Sort results
    if ((pSortDirectives != null) && (len > 1))
      riArray = RepositorySorter.sort(riArray, pSortDirectives);

    //-----------------------------
    // The simplest case is if we are asking for the whole set of items in order
    if ((pStartingIndex == 0) && ((pEndingIndex < 0) || (pEndingIndex == len)))
      return riArray;

    //-----------------------------
    // Copy the requested portion of the array
    // Adjust pEndingIndex
    if ((pEndingIndex > len) ||
        (pEndingIndex < 0))
      pEndingIndex = len;

    // Get length of result array
    int num = pEndingIndex - pStartingIndex;

    // Copy
    RepositoryItem[] returnArray = new RepositoryItem[num];
    System.arraycopy(riArray, pStartingIndex, returnArray, 0, num);
    return returnArray;

  }

  //-------------------------------------
  // Do actual query.
  // Return array of repository items.
  // Returns null if no matches.
  protected RepositoryItem[] performQuery(Query pQuery) throws RepositoryException
  {
    // Get data set
    ContentIndex content = getContentRepository().getContentIndex();

    RepositoryItem[] riArray = null;

    // Handle unconstrained query
    if (pQuery instanceof UnconstrainedQuery)
    {
      // An unconstrained query returns the index's item array directly, without copying it.
      riArray = content.getItems();
    }
    else
    {
      // Run query

      // Null means no results
      Vector resultSet = performQuery(content, pQuery, null);
      
      // Determine size of result array
      int size = 0;
      if (resultSet != null)
        size = resultSet.size();

      // Make array
      if (size > 0)
      {
        // Copy into array
        riArray = new RepositoryItem[size];
        resultSet.copyInto(riArray);
      }
    }

    return riArray;
  }

  //-------------------------------------
  // Do actual query.
  // Return list of items.
  // Returns null if no matches.
  // Dispatcher for query expression.
  Vector performQuery(ContentIndex pDataSet, Query pQuery, Vector pResultSet
                      ) throws RepositoryException
  {
    if (isLoggingDebug())
      logDebug("performQuery: pQuery=" + pQuery);

    if (pQuery instanceof ComparisonQuery)
      return performComparisonQuery(pDataSet, (ComparisonQuery) pQuery, pResultSet);

    if (pQuery instanceof PatternMatchQuery)
      return performPatternMatchQuery(pDataSet, (PatternMatchQuery) pQuery, pResultSet);

    if (pQuery instanceof AndQuery)
      return performAndQuery(pDataSet, (AndQuery) pQuery, pResultSet);

    if (pQuery instanceof OrQuery)
      return performOrQuery(pDataSet, (OrQuery) pQuery, pResultSet);

    if (pQuery instanceof NotQuery)
      return performNotQuery(pDataSet, (NotQuery) pQuery, pResultSet);

    if (pQuery instanceof IncludesQuery)
      return performIncludesQuery(pDataSet, (IncludesQuery) pQuery, pResultSet);

    if (pQuery instanceof IncludesAnyQuery)
      return performIncludesAnyQuery(pDataSet, (IncludesAnyQuery) pQuery, pResultSet);

    if (pQuery instanceof InFoldersQuery)
      return performInFolderQuery(pDataSet, (InFoldersQuery) pQuery, pResultSet);

    if (pQuery instanceof MatchIdQuery)
      return performMatchIdQuery(pDataSet, (MatchIdQuery) pQuery, pResultSet);

    if (pQuery instanceof IsNullQuery)
      return performIsNullQuery(pDataSet, (IsNullQuery) pQuery, pResultSet);

    // Query types not listed above throw UnsupportedFeatureException; the return after this only
    // satisfies the compiler.
    throwUnsupportedQueryException(pQuery);

    // Never gets here
    return null;
  }

  //-------------------------------------
  // Do ID match query
  // This method is called to do actual work of MatchIdQuery.
  // Return: Vector of found items.
  // Add found items to pResultSet Vector.
  // Thus if pResultSet is empty & no items are found, returns empty Vector.
  // Will create Vector if pResultSet is null.
  Vector performMatchIdQuery(ContentIndex pDataSet, MatchIdQuery pQuery, Vector pResultSet)
      throws RepositoryException
  {
    if (pQuery == null) return pResultSet;
    
    // Set of IDs
    String[] ids = pQuery.getIds();

    // MatchId requires at least one id; an empty or null list throws rather than returning
    // nothing.
    if ((ids == null) || (ids.length == 0))
    {
      throw new RepositoryException(atg.core.util.ResourceUtils.getMsgResource
                                    ("noIdsGiven",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle
                                     ));
    }


    Vector itemSet;
    int len = ids.length;

    // Use temporary Vector to collect all found items
    itemSet = new Vector(len);

    // Run through every ID, look for corresponding RepositoryItem 
    for (int c=0; c < len; c++)
    {
      // Unknown ids are skipped, and the found items keep the order of the ids.
      Object obj = pDataSet.getItem(ids[c]);  // may be null
      if (obj != null)
        itemSet.addElement(obj);
    }

    return mergeItemList(itemSet, pResultSet);
  }

  //-------------------------------------
  // Do InFolders query
  // Returns a vector of RepositoryItem instances contained in the folder..
  Vector performInFolderQuery(ContentIndex pDataSet, InFoldersQuery pQuery, Vector pResultSet)
      throws RepositoryException
  {
    if (pQuery == null) return pResultSet;
    String[] folderIds = pQuery.getFolderIds();
    if ((folderIds == null) || (folderIds.length == 0))
    {
      throw new RepositoryException(atg.core.util.ResourceUtils.getMsgResource
                                    ("noFoldersGiven",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle
                                     ));
    }

    // Ok, we've got some folder IDs to work with.
    Vector itemSet = null;

    int len = folderIds.length;

    for (int c=0; c<len; c++)
    {
      // Get folder.
      ContentRepositoryFolder folder = pDataSet.getFolder(folderIds[c]);
      if (folder != null)
      {
        // Got the folder; add all its children
        itemSet = getContentChildren(pDataSet, folder, itemSet);
      }
    }

    return mergeItemList(itemSet, pResultSet);
  }

  //-------------------------------------
  // Scrounge for contained items for the given folder,
  // including all items contained by children folders
  // and their children folders etc.
  Vector getContentChildren(ContentIndex pDataSet,
                            ContentRepositoryFolder pFolder,
                            Vector pResultSet
                            )
  {
    if (pFolder == null)
      return pResultSet;

    Vector itemSet = null;
    String ids[];

    //-------------------------
    // Get set of contained items
    ids = pFolder.getChildContentIds();
    if (ids != null)
    {
      int len = ids.length;
      itemSet = new Vector(len);

      // Run through every ID, look for corresponding RepositoryItem 
      for (int c=0; c < len; c++)
      {
        // Get corresponding RepositoryItem
        Object item = pDataSet.getItem(ids[c]);  // may be null
        if (item != null)
          itemSet.addElement(item);
      }
    }

    //-------------------------
    // Process all children folders
    ids = pFolder.getChildFolderIds();
    if (ids != null)
    {
      int len = ids.length;

      // Run through Folder IDs, look for corresponding ContentRepositoryFolder
      for (int c=0; c<len; c++)
      {
        // Get folder.
        ContentRepositoryFolder folder = pDataSet.getFolder(ids[c]);
        if (folder != null)
        {
          // Got the folder; add all its children
          itemSet = getContentChildren(pDataSet, folder, itemSet);
        }
      }
    }

    // Add whatever we found to the full result set.
    Vector resultSet = mergeItemList(itemSet, pResultSet);

    return resultSet;
  }


  //-------------------------------------
  // Do Not query.
  // Re-factor into a new query and pass that back to query handler.
  Vector performNotQuery(ContentIndex pDataSet, NotQuery pQuery, Vector pResultSet)
      throws RepositoryException
  {
    if (pQuery == null)
      return null;

    // Re-factor Not constraint
    Query qElement = pQuery.getElement();
    // NOT is pushed down into the inner query, so the dispatcher never has to handle NotQuery
    // directly. Query types that cannot be inverted throw.
    Query newQuery = reverseQuery(qElement);

    if (isLoggingDebug()) logDebug("new NOT query=" + newQuery);

    // Re-cycle query back to dispatcher
    return performQuery(pDataSet, newQuery, pResultSet);
  }


  //-------------------------------------
  // Flip a NOT query using DeMorgan's rule.
  // Return new query; throws if the query type can't be handled.
  Query reverseQuery(Query pQuery) throws RepositoryException
  {
    if (pQuery == null) return null;

    // De Morgan's rule: NOT(a AND b) becomes NOT a OR NOT b, and each clause is inverted
    // recursively. If the element array is null, the code drops to the unsupported-query
    // exception.
    if (pQuery instanceof AndQuery)
    {
      // AND query --> OR query
      Query[] qElements = ((AndQuery)pQuery).getElements();
      if (qElements != null)
      {
        // Re-factor sub-clauses
        int num = qElements.length;
        Query[] newQElements = new Query[num];
        for (int c=0; c<num; c++)
          newQElements[c] = reverseQuery(qElements[c]);

        // Construct new query
        return new OrQuery(newQElements);
      }
    }
    else if (pQuery instanceof OrQuery)
    {
      // OR query --> AND query
      Query[] qElements = ((OrQuery)pQuery).getElements();
      if (qElements != null)
      {
        // Re-factor sub-clauses
        int num = qElements.length;
        Query[] newQElements = new Query[num];
        for (int c=0; c<num; c++)
          newQElements[c] = reverseQuery(qElements[c]);

        // Construct new query
        return new AndQuery(newQElements);
      }
    }
    else if
      (pQuery instanceof ComparisonQuery)
    {
      ComparisonQuery cmpQuery = (ComparisonQuery) pQuery;
      // The negated relation may be -1 if the code has no inverse; that value is only rejected
      // later, when the comparison runs.
      int newCmpRelation = reverseComparisonRelation(cmpQuery.getComparisonRelation());
      return new ComparisonQuery(cmpQuery.getQueryExpression1(),
                                 cmpQuery.getQueryExpression2(),
                                 newCmpRelation);
    }
    else if (pQuery instanceof NotQuery)
    {
      // Double negative -- just return element of not.
      Query qElement = ((NotQuery)pQuery).getElement();
      // Two negations cancel, so the inner query is returned unchanged.
      return qElement;
    }
    else if
      (pQuery instanceof NotIncludesQuery)
    {
      NotIncludesQuery includesQuery = (NotIncludesQuery) pQuery;
      return new IncludesQuery(includesQuery.getCollection(), includesQuery.getItem());
    }
    else if
      (pQuery instanceof IncludesQuery)
    {
      IncludesQuery includesQuery = (IncludesQuery) pQuery;
      return new NotIncludesQuery(includesQuery.getCollection(), includesQuery.getItem());
    }
    else if
      (pQuery instanceof NotIncludesAnyQuery)
    {
      NotIncludesAnyQuery includesAnyQuery = (NotIncludesAnyQuery) pQuery;
      return new IncludesAnyQuery(includesAnyQuery.getCollection1(), includesAnyQuery.getCollection2());
    }
    else if
      (pQuery instanceof IncludesAnyQuery)
    {
      IncludesAnyQuery includesAnyQuery = (IncludesAnyQuery) pQuery;
      return new NotIncludesAnyQuery(includesAnyQuery.getCollection1(), includesAnyQuery.getCollection2());
    }
    else if (pQuery instanceof IsNullQuery && !(pQuery instanceof NotIsNullQuery))
    {
      IsNullQuery isNullQuery = (IsNullQuery) pQuery;
      return new NotIsNullQuery(isNullQuery.getProperty());
    }
    else if (pQuery instanceof NotIsNullQuery)
    {
      NotIsNullQuery notIsNullQuery = (NotIsNullQuery) pQuery;
      return new IsNullQuery(notIsNullQuery.getProperty());
    }

    throwUnsupportedQueryException(pQuery);
    // Never gets here
    return null;
  }


  //-------------------------------------
  // Intersect the results of the AND clause's elements
  // with the running result set.
  Vector performAndQuery(ContentIndex pDataSet, AndQuery pQuery, Vector pResultSet)
      throws RepositoryException
  {
    if (pQuery == null)
      return null;

    Query[] qElements = pQuery.getElements();
    if (qElements == null)
    {
      throw new RepositoryException(atg.core.util.ResourceUtils.getMsgResource
                                    ("noQueryElements",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle
                                     ));
    }
 
    //-------------------------------------
    // Use pResultSet for a running vector of the contained query AND
    Vector resultSet = pResultSet;

    // Process sub-elements
    int len = qElements.length;
    for (int c=0; c<len; c++)
    {
      // Each clause is evaluated against a fresh null set so that its own matches can be
      // intersected with the running set.
      Vector subSet = performQuery(pDataSet, qElements[c], null);
      if (isLoggingDebug()) logDebug("AndQuery: subSet=" + subSet);
      // An empty clause makes the whole AND empty, so evaluation stops early and returns null,
      // which means no results.
      if (subSet == null)
        return null;

      // The first clause becomes the running set. If pResultSet was non-null on entry, it is
      // intersected as well, not unioned.
      if (resultSet == null)
        resultSet = subSet;
      else
      {
        //-------------------------------------
        // Construct the intersection of the sub-set with our running
        // result set
        Vector newSet = new Vector();

        int subSetSize = subSet.size();
        int resultSetSize = resultSet.size();

        // Run through smaller build new result vector
        if (subSetSize < resultSetSize)
        {
          for (int i=0; i<subSetSize; i++)
          {
            Object obj = subSet.elementAt(i);
            if (resultSet.contains(obj))
              newSet.addElement(obj);
          }
        }
        else // (resultSetSize <= subSetSize)
        {
          for (int i=0; i<resultSetSize; i++)
          {
            Object obj = resultSet.elementAt(i);
            if (subSet.contains(obj))
              newSet.addElement(obj);
          }
        }
        resultSet = newSet;
      }
      if (isLoggingDebug()) logDebug("AndQuery: resultSet=" + resultSet);
    }

    //-------------------------------------
    return resultSet;
  }

  //-------------------------------------
  // Merge the results of the OR clause's elements
  // into the running result set.
  Vector performOrQuery(ContentIndex pDataSet, OrQuery pQuery, Vector pResultSet)
      throws RepositoryException
  {
    if (pQuery == null)
      return null;

    Query[] qElements = pQuery.getElements();
    if (qElements == null)
    {
      throw new RepositoryException(atg.core.util.ResourceUtils.getMsgResource
                                    ("noQueryElements",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle
                                     ));
    }
 
    //-------------------------------------
    // Use pResultSet for a running vector of the contained query OR
    Vector resultSet = pResultSet;

    // Process sub-elements
    int len = qElements.length;
    for (int c=0; c<len; c++)
    {
      Vector subSet = performQuery(pDataSet, qElements[c], null);
      if (isLoggingDebug()) logDebug("OrQuery: subSet=" + subSet);
      // A clause with no matches adds nothing to the OR, so it is skipped.
      if (subSet == null)
        continue;

      if (resultSet == null)
        resultSet = subSet;
      else
      {
        //-------------------------------------
        // Construct the union of the sub-set with our running
        // result set
        resultSet = mergeItemList(subSet, resultSet);
      }
      if (isLoggingDebug()) logDebug("OrQuery: resultSet=" + resultSet);
    }

    //-------------------------------------
    return resultSet;
  }

  //-------------------------------------
  // Dig value out of QueryExpression
  Object getQueryExpressionValue(QueryExpression pExpression) throws RepositoryException
  {
    // Only constant expressions can supply a value; any other kind throws
    // UnsupportedFeatureException.
    if (pExpression instanceof ConstantQueryExpression)
      return ((ConstantQueryExpression) pExpression).getValue();

    throwUnsupportedQueryExpressionException(pExpression);
    // Never gets here
    return null;
  }

  //-----------------------------------------
  // IsNull (or NotIsNull) query
  Vector performIsNullQuery(ContentIndex pDataSet, IsNullQuery pQuery, Vector pResultSet
                            ) throws RepositoryException
  {
    if (pQuery == null)
      return null;

    QueryExpression queryExpression = pQuery.getProperty();
    if (queryExpression instanceof PropertyQueryExpression)
    {
      PropertyQueryExpression pqe = (PropertyQueryExpression) queryExpression;
      if (pQuery instanceof NotIsNullQuery)
        return performNotIsNullQuery(pDataSet, pqe, pResultSet);
      else
        return performIsNullQuery(pDataSet, pqe, pResultSet);
    }
    else
      throw new RepositoryException("Property is not PropertyQueryExpression");
  }

  //-----------------------------------------
  // IsNull query: equality comparison against the empty string
  Vector performIsNullQuery(ContentIndex pDataSet, PropertyQueryExpression pProperty,
                            Vector pResultSet
                           ) throws RepositoryException
  {
    // IsNull is treated as the property being equal to the empty string (code 4), so items whose
    // value is a real null are not matched by this test.
    return performComparisonQuery(pDataSet, pProperty.getPropertyName(),
                                  "", 4, pResultSet);
  }

  //-----------------------------------------
  // NotIsNull query: inequality comparison against the empty string
  Vector performNotIsNullQuery(ContentIndex pDataSet, PropertyQueryExpression pProperty,
                            Vector pResultSet
                           ) throws RepositoryException
  {
    // NotIsNull is treated as the property not being equal to the empty string (code 5).
    return performComparisonQuery(pDataSet, pProperty.getPropertyName(),
                                  "", 5, pResultSet);
  }

  //-----------------------------------------
  // Includes or NotIncludes query
  Vector performIncludesQuery(ContentIndex pDataSet,
                               IncludesQuery pQuery, Vector pResultSet) throws RepositoryException
  {
    if (pQuery == null) return null;

    QueryExpression collectionQE = pQuery.getCollection();
    QueryExpression containedItemQE = pQuery.getItem();

    if (collectionQE instanceof PropertyQueryExpression)
    {
      PropertyQueryExpression pqe = (PropertyQueryExpression) collectionQE;
      if (pQuery instanceof NotIncludesQuery)
        return performNotIncludesQuery
          (pDataSet, pqe, containedItemQE, pResultSet);
      else
        return performIncludesQuery
          (pDataSet, pqe, containedItemQE, pResultSet);
    }

    // When the item side is the property, the call goes to the overload that takes (value
    // collection, property).
    if (containedItemQE instanceof PropertyQueryExpression)
    {
      PropertyQueryExpression pqe = (PropertyQueryExpression) containedItemQE;
      if (pQuery instanceof NotIncludesQuery)
        return performNotIncludesQuery
          (pDataSet, collectionQE, pqe, pResultSet);
      else
        return performIncludesQuery
          (pDataSet, collectionQE, pqe, pResultSet);
    }

    // Neither side is a property, so the query yields no results rather than an exception.
    return null;
  }


  //-----------------------------------------
  // Includes query.
  // Return Vector of matching RepositoryItems
  // Add to pResultSet Vector.
  Vector performIncludesQuery(ContentIndex pDataSet,
                               QueryExpression pPropertyValue,
                               PropertyQueryExpression pPropertyName,
                               Vector pResultSet) throws RepositoryException
  {
    if (pPropertyName == null)
    {
      throw new RepositoryException("PropertyQueryExpression=null");
    }
    if (pPropertyValue == null)
    {
      throw new RepositoryException("QueryExpression=null");
    }

    // Get property name
    String propertyName = pPropertyName.getPropertyName();

    // Test for known property
    validatePropertyName(propertyName);

    // Dig constant value out of expressions.
    Object propertyValue = getQueryExpressionValue(pPropertyValue);

    // Test for seq value.
    validateSequenceObject(propertyValue);

    //-------------------------------------
    Vector resultSet = pResultSet;
    // Get set
    OrderedMap valuesMap = pDataSet.getPropertyValuesMap(propertyName);
    if ((valuesMap == null) || (valuesMap.size() == 0))
    {
      return resultSet;
    }

    Vector itemsSet;

    // Each element of the sequence is looked up as a key, and the matching items are unioned. Keys
    // that are absent give null, which the merge ignores.
    if (propertyValue instanceof Object[])
    {
      Object[] sequence = (Object[]) propertyValue;
      int len = sequence.length;
      for (int c=0; c<len; c++)
      {
        // For each match value, add any corresponding items
        // to our result list
        Object value = sequence[c];
        itemsSet = (Vector) valuesMap.get(value);
        resultSet = mergeItemList(itemsSet, resultSet);
      }

      return resultSet;
    }

    else if (propertyValue instanceof List)
    {
      List sequence = (List) propertyValue;
      int len = sequence.size();
      for (int c=0; c<len; c++)
      {
        // For each match value, add any corresponding items
        // to our result list
        Object value = sequence.get(c);
        itemsSet = (Vector) valuesMap.get(value);
        resultSet = mergeItemList(itemsSet, resultSet);
      }

      return resultSet;
    }

    else if (propertyValue instanceof Collection)
    {
      Collection sequence = (Collection) propertyValue;
      Iterator iterator = sequence.iterator();
      while (iterator.hasNext())
      {
        // For each match value, add any corresponding items
        // to our result list
        Object value = iterator.next();
        itemsSet = (Vector) valuesMap.get(value);
        resultSet = mergeItemList(itemsSet, resultSet);
      }

      return resultSet;
    }

    // Unreachable in practice: validateSequenceObject has already required an array or Collection.
    return null;
  }


  //-----------------------------------------
  // NotIncludes query.
  // Return Vector of matching RepositoryItems
  // Add to pResultSet Vector.
  Vector performNotIncludesQuery(ContentIndex pDataSet,
                                 QueryExpression pPropertyValue,
                                 PropertyQueryExpression pPropertyName,
                                 Vector pResultSet) throws RepositoryException
  {
    if (pPropertyName == null)
    {
      throw new RepositoryException("PropertyQueryExpression=null");
    }
    if (pPropertyValue == null)
    {
      throw new RepositoryException("QueryExpression=null");
    }

    // Get property name
    String propertyName = pPropertyName.getPropertyName();

    // Test for known property
    validatePropertyName(propertyName);

    // Dig constant value out of expressions.
    Object propertyValue = getQueryExpressionValue(pPropertyValue);

    // Test for seq value.
    validateSequenceObject(propertyValue);

    //-------------------------------------
    // Get set
    Vector resultSet = pResultSet;
    OrderedMap valuesMap = pDataSet.getPropertyValuesMap(propertyName);
    if ((valuesMap == null) || (valuesMap.size() == 0))
    {
      return resultSet;
    }

    // Set up vector of items that have the target value(s)
    // (in order to exclude) and the set of all items
    // (in order to include).
    Vector hasValueSet = null;
    Vector allItems= null;

    // Run through all properties in the general index and build hasValueSet and allItems sets.
    // After the scan, filter items
    // that have the target value(s) out of allItems.
    if (propertyValue instanceof Object[])
    {
      Object[] list = (Object[]) propertyValue;
      int len = list.length;

      // One pass over every indexed value: items under a listed value go into hasValueSet, and the
      // rest go into allItems.
      OrderedMapIterator iterator = valuesMap.begin();
      while (!iterator.atEnd())
      {
        boolean haveObj = false;

        Object obj = iterator.key();

        for (int c=0; c<len; c++)
        {
          if (obj.equals(list[c]))
          {
            haveObj = true;
            break;
          }
        }

        Vector itemsSet = (Vector) iterator.value();
        if (haveObj)
          hasValueSet = mergeItemList(itemsSet, hasValueSet);
        else
        {
          // We've just added something to the list of
          // items will all the possible items.
          // Items in hasValueSet are removed after the scan.
          allItems = mergeItemList(itemsSet, allItems);
        }

        iterator.advance();
      }
    }

    else if (propertyValue instanceof List)
    {
      List list = (List) propertyValue;
      int len = list.size();

      OrderedMapIterator iterator = valuesMap.begin();
      while (!iterator.atEnd())
      {
        boolean haveObj = false;

        Object obj = iterator.key();

        for (int c=0; c<len; c++)
        {
          if (obj.equals(list.get(c)))
          {
            haveObj = true;
            break;
          }
        }

        Vector itemsSet = (Vector) iterator.value();
        if (haveObj)
          hasValueSet = mergeItemList(itemsSet, hasValueSet);
        else
        {
          // We've just added something to the list of
          // items will all the possible items.
          // Items in hasValueSet are removed after the scan.
          allItems = mergeItemList(itemsSet, allItems);
        }

        iterator.advance();
      }
    }

    else if (propertyValue instanceof Collection)
    {
      Collection collection = (Collection) propertyValue;

      OrderedMapIterator iterator = valuesMap.begin();
      while (!iterator.atEnd())
      {
        boolean haveObj = false;

        Object obj = iterator.key();

        Iterator collectionIterator = collection.iterator();
        while (collectionIterator.hasNext())
        {
          if (obj.equals(collectionIterator.next()))
          {
            haveObj = true;
            break;
          }
        }

        Vector itemsSet = (Vector) iterator.value();
        if (haveObj)
          hasValueSet = mergeItemList(itemsSet, hasValueSet);
        else
        {
          // We've just added something to the list of
          // items will all the possible items.
          // Items in hasValueSet are removed after the scan.
          allItems = mergeItemList(itemsSet, allItems);
        }

        iterator.advance();
      }
    }

    // Drop the items that have a target value, whether they joined hasValueSet before or after
    // they were added to allItems.
    if (allItems != null && hasValueSet != null)
      allItems.removeAll(hasValueSet);

    // And add whatever we found to the full result set.
    resultSet = mergeItemList(allItems, resultSet);

    return resultSet;
  }

  //-----------------------------------------
  // Includes query with the property as the collection.
  Vector performIncludesQuery(ContentIndex pDataSet,
                               PropertyQueryExpression pPropertyName,
                               QueryExpression pPropertyValue,
                               Vector pResultSet) throws RepositoryException
  {
    if (pPropertyName == null)
    {
      throw new RepositoryException("PropertyQueryExpression=null");
    }
    if (pPropertyValue == null)
    {
      throw new RepositoryException("QueryExpression=null");
    }

    // Get property name
    String propertyName = pPropertyName.getPropertyName();

    // Test for known property
    validatePropertyName(propertyName);

    // Test property type
    validateSequencePropertyType(propertyName);

    // Dig constant value out of expressions.
    Object propertyValue = getQueryExpressionValue(pPropertyValue);

    //-------------------------------------
    Vector resultSet = pResultSet;
    // A null search value matches nothing; the running result is returned as it is.
    if (pDataSet == null || propertyValue == null)
      return resultSet;

    // Get set
    OrderedMap valuesMap = pDataSet.getPropertyValuesMap(propertyName);
    if (isLoggingDebug()) logDebug("IncludesQuery: property=" + propertyName
                                      + "; value=" + propertyValue
                                      + "; set=" + valuesMap);

    if ((valuesMap == null) || (valuesMap.size() == 0))
    {
      return resultSet;
    }

    Vector itemsSet = (Vector) valuesMap.get(propertyValue);
    resultSet = mergeItemList(itemsSet, resultSet);

    return resultSet;
  }

  //-----------------------------------------
  // NotIncludes query with the property as the collection.
  Vector performNotIncludesQuery(ContentIndex pDataSet,
                                 PropertyQueryExpression pPropertyName,
                                 QueryExpression pPropertyValue,
                                 Vector pResultSet) throws RepositoryException
  {
    if (pPropertyName == null)
    {
      throw new RepositoryException("PropertyQueryExpression=null");
    }
    if (pPropertyValue == null)
    {
      throw new RepositoryException("QueryExpression=null");
    }

    // Get property name
    String propertyName = pPropertyName.getPropertyName();

    // Test for known property
    validatePropertyName(propertyName);

    // Test property type
    validateSequencePropertyType(propertyName);

    // Dig constant value out of expressions.
    Object propertyValue = getQueryExpressionValue(pPropertyValue);

    //-------------------------------------
    Vector resultSet = pResultSet;
    if (pDataSet == null)
      return resultSet;

    // Get set
    OrderedMap valuesMap = pDataSet.getPropertyValuesMap(propertyName);
    if (isLoggingDebug()) logDebug("NotIncludesQuery: property=" + propertyName
                                      + "; value=" + propertyValue
                                      + "; set=" + valuesMap);

    if ((valuesMap == null) || (valuesMap.size() == 0))
    {
      return resultSet;
    }

    // Run through values set looking for keys that are NOT
    // the target propertyValue
    Vector hasValueSet = (Vector) valuesMap.get(propertyValue);

    OrderedMapIterator iterator = valuesMap.begin();
    while (!iterator.atEnd())
    {
      Vector itemsSet = null;
      // If the value is not indexed, no item has it, so every indexed item is kept.
      if (hasValueSet != null)
      {
        Object obj = iterator.key();
        // Keys other than the target are kept, but any item that also holds the target value is
        // dropped. Keys equal to the target yield null and add nothing.
        if (!propertyValue.equals(obj))
        {
          Vector items = (Vector) iterator.value();
          itemsSet = new Vector();

          // Make sure items don't have the target value
          int size = items.size();
          for (int c=0; c<size; c++)
          {
            if (!hasValueSet.contains(items.elementAt(c)))
              itemsSet.addElement(items.elementAt(c));
          }
        }
      }
      else
        itemsSet = (Vector) iterator.value();

      resultSet = mergeItemList(itemsSet, resultSet);

      iterator.advance();
    }

    return resultSet;
  }

  //-----------------------------------------
  // Includes any or NotIncludes any query
  Vector performIncludesAnyQuery(ContentIndex pDataSet, IncludesAnyQuery pQuery, Vector pResultSet
                               ) throws RepositoryException
  {
    if (pQuery == null) return null;

    QueryExpression collection1QE = pQuery.getCollection1();
    QueryExpression collection2QE = pQuery.getCollection2();

    QueryExpression qe;
    PropertyQueryExpression pqe;

	//-------------------------------------
	// One of them MUST be a PropertyQueryExpression
	if (collection1QE instanceof PropertyQueryExpression)
	{
      pqe = (PropertyQueryExpression) collection1QE;
	  qe = collection2QE;
	}
	else if (collection2QE instanceof PropertyQueryExpression)
	{
      pqe = (PropertyQueryExpression) collection2QE;
	  qe = collection1QE;
	}
	else
	    return null;

    //-------------------------------------
    // Test for known property
    String propertyName = pqe.getPropertyName();
    validatePropertyName(propertyName);

    // Test property type
    validateSequencePropertyType(propertyName);

    //-------------------------------------
    // Get & execute query
    if (pQuery instanceof NotIncludesAnyQuery)
      return performNotIncludesQuery(pDataSet, qe, pqe, pResultSet);

    else
      return performIncludesQuery(pDataSet, qe, pqe, pResultSet);

  }


  //-----------------------------------------
  // Check for literal match for property name
  void validatePropertyName(String pPropertyName) throws RepositoryException
  {
    // Test for known property
    if ((pPropertyName == null) ||
        (getItemDescriptor() != null) && !getItemDescriptor().hasProperty(pPropertyName))
    {
      if (pPropertyName == null)
        pPropertyName = "null";

      Object[] args = {pPropertyName};
      String msg = atg.core.util.ResourceUtils.getMsgResource("unknownPropertyName",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle,
                                                              args);
      throw new RepositoryException(msg);
    }
  }

  //-----------------------------------------
  // Check for sequence value type
  void validateSequenceObject(Object pValue) throws RepositoryException
  {
    // Test for seq value.
    if (!(pValue instanceof Object[]) &&
        !(pValue instanceof Collection)
        )
    {
      Object[] args = {pValue, "INCLUDES"};
      String msg = atg.core.util.ResourceUtils.getMsgResource("invalidObjectForQuery",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle,
                                                              args);
      throw new RepositoryException(msg);
    }
  }

  //-----------------------------------------
  // Check for sequence property type -- must be array or Collection
  void validateSequencePropertyType(String pPropertyName) throws RepositoryException
  {
    // Without a descriptor, the check always fails. With one, a missing property descriptor makes
    // rpd null.
    if (getItemDescriptor() != null)
    {
      // Check type
      DynamicPropertyDescriptor rpd = getItemDescriptor().
        getPropertyDescriptor(pPropertyName);
      // The property type must be an array or a Collection for INCLUDES to apply.
      Class propertyType = rpd.getPropertyType();
      if (propertyType.isArray())
        return;
      if (Collection.class.isAssignableFrom(propertyType))
        return;
    }
    // Not OK
    Object[] args = {pPropertyName, "INCLUDES"};
    String msg = atg.core.util.ResourceUtils.getMsgResource("invalidPropertyTypeForQuery",
                                                            MY_RESOURCE_NAME,
                                                            sResourceBundle,
                                                            args);
    throw new RepositoryException(msg);
  }


  //-----------------------------------------
  // Do pattern matching operation on string property.
  // Return Vector of matching RepositoryItems
  // Add to pResultSet Vector.
  Vector performPatternMatchQuery(ContentIndex pDataSet, PatternMatchQuery pQuery, Vector pResultSet)
    throws RepositoryException
  {
    // Pattern matching scans every item rather than using the value index. A null item list yields
    // null, meaning no results.
    RepositoryItem[] itemList = pDataSet.getItems();
    if (pQuery == null || itemList == null)
    {
      return null;
    }
    
    else
    {
      // Any ClassCastException here, from a wrong expression type or a non-String constant, is
      // reported as a malformed query.
      try
      {
        PropertyQueryExpression containerExpression = 
          (PropertyQueryExpression) pQuery.getContainerString();
        String propertyName = containerExpression.getPropertyName();
        
        ConstantQueryExpression subExpression = 
          (ConstantQueryExpression) pQuery.getSubString();
        String subString = (String) subExpression.getValue();
        
        int operator = pQuery.getOperation();
        
        boolean ignoreCase = pQuery.getIgnoreCase();
        
        Vector matchingItems = new Vector();
        for (int i = 0; i < itemList.length; i++)
        {
          Object obj = itemList[i].getPropertyValue(propertyName);
          // A null property value cannot match and is skipped without error.
          if (obj == null)
          {
            // no matches possible
          }
          else if (!(obj instanceof String))
          {
            String msg = "attempting to pattern match on a non-String property";
            throw new RepositoryException(msg);
          }
          else
          {
            switch (operator)
            {
              case QueryBuilder.CONTAINS : // contains
              if (ignoreCase)
              {
                // Case-insensitive matching lowercases both sides using the default locale.
                if (((String) obj).toLowerCase().indexOf(subString.toLowerCase()) >= 0)
                  matchingItems.addElement(itemList[i]);
              }
              else
              {
                if (((String) obj).indexOf(subString) >= 0)
                  matchingItems.addElement(itemList[i]);
              }
              break;
              
              case QueryBuilder.STARTS_WITH : // starts with
              if (ignoreCase)
              {
                if (((String) obj).toLowerCase().startsWith(subString.toLowerCase()))
                  matchingItems.addElement(itemList[i]);
              }
              else
              {
                if (((String) obj).startsWith(subString))
                  matchingItems.addElement(itemList[i]);
              }
              break;
              
              case QueryBuilder.ENDS_WITH : // ends with
              if (ignoreCase)
              {
                if (((String) obj).toLowerCase().endsWith(subString.toLowerCase()))
                  matchingItems.addElement(itemList[i]);
              }
              else
              {
                if (((String) obj).endsWith(subString))
                  matchingItems.addElement(itemList[i]);
              }
              break;
              
              // Only operators 10 (contains), 11 (starts with) and 12 (ends with) are supported;
              // any other operator throws on the first non-null String value found.
              default :
              String msg = "unrecognized PatternMatchQuery operator";
              throw new RepositoryException(msg);
            }
          }
        }
        
        return mergeItemList(matchingItems, pResultSet);
      }
      catch (ClassCastException cce)
      {
        String msg = "mal-formed query, must be of form PropertyQueryExpression " +
                     "operation ConstantQueryExpression";
        throw new RepositoryException(msg);
      }
    }
  }

  //-----------------------------------------
  // Comparison query
  Vector performComparisonQuery(ContentIndex pDataSet, ComparisonQuery pQuery, Vector pResultSet
                                ) throws RepositoryException
  {
    if (pQuery == null)
      return null;

    QueryExpression qe1 = pQuery.getQueryExpression1();
    QueryExpression qe2 = pQuery.getQueryExpression2();
    int cmpRelation = pQuery.getComparisonRelation();

    PropertyQueryExpression pqe;

    //-------------------------------------
    // One of them MUST be a PropertyQueryExpression
    if (qe1 instanceof PropertyQueryExpression)
    {
      pqe = (PropertyQueryExpression) qe1;

      // Dig constant value out of expressions.
      Object val = getQueryExpressionValue(qe2);

      return performComparisonQuery(pDataSet, pqe.getPropertyName(), val,
                                    cmpRelation, pResultSet);
    }
    else if (qe2 instanceof PropertyQueryExpression)
    {
      pqe = (PropertyQueryExpression) qe2;

      // Dig constant value out of expressions.
      Object val = getQueryExpressionValue(qe1);

      // The property is on the right, so the relation is mirrored to keep the property on the
      // left.
      return performComparisonQuery(pDataSet, pqe.getPropertyName(), val,
                                    flipComparisonRelation(cmpRelation),
                                    pResultSet);
    }
    else
      return null;
  }

  //-----------------------------------------
  // Swap the sides of a comparison: less-than <-> greater-than,
  // less-or-equal <-> greater-or-equal.
  int flipComparisonRelation(int pCode)
  {
    // Used when the property is on the right-hand side: "5 < prop" becomes "prop > 5". Equal and
    // not-equal keep their code because they are symmetric.
    switch (pCode)
    {
    case QueryBuilder.LESS_THAN:
      return QueryBuilder.GREATER_THAN;
    case QueryBuilder.GREATER_THAN:
      return QueryBuilder.LESS_THAN;
    case QueryBuilder.LESS_THAN_OR_EQUALS:
      return QueryBuilder.GREATER_THAN_OR_EQUALS;
    case QueryBuilder.GREATER_THAN_OR_EQUALS:
      return QueryBuilder.LESS_THAN_OR_EQUALS;
    default:
      return pCode;
    }
  }

  //-----------------------------------------
  // Negate a comparison relation; -1 if it can't be negated.
  int reverseComparisonRelation(int pCode)
  {
    // Gives the negation used by NOT: less-than becomes greater-or-equal, and so on. Any other
    // code returns -1, which later fails the validComparisonRelation check with an exception.
    switch (pCode)
    {
    case QueryBuilder.EQUALS:
      return QueryBuilder.NOT_EQUALS;
    case QueryBuilder.NOT_EQUALS:
      return QueryBuilder.EQUALS;
    case QueryBuilder.LESS_THAN:
      return QueryBuilder.GREATER_THAN_OR_EQUALS;
    case QueryBuilder.GREATER_THAN:
      return QueryBuilder.LESS_THAN_OR_EQUALS;
    case QueryBuilder.LESS_THAN_OR_EQUALS:
      return QueryBuilder.GREATER_THAN;
    case QueryBuilder.GREATER_THAN_OR_EQUALS:
      return QueryBuilder.LESS_THAN;
    default:
      return -1;
    }
  }

  //-----------------------------------------
  // Return true for the comparison relations this view handles.
  boolean validComparisonRelation(int pCode)
  {
    // Only codes 4 through 9 (equal, not equal, less, greater, less-or-equal, greater-or-equal)
    // are accepted; any other code makes performComparisonQuery throw.
    switch (pCode)
    {
    case QueryBuilder.EQUALS:
    case QueryBuilder.NOT_EQUALS:
    case QueryBuilder.LESS_THAN:
    case QueryBuilder.GREATER_THAN:
    case QueryBuilder.LESS_THAN_OR_EQUALS:
    case QueryBuilder.GREATER_THAN_OR_EQUALS:
      return true;
    default:
      return false;
    }
  }

  //-----------------------------------------
  // Comparison query
  Vector performComparisonQuery(ContentIndex pDataSet, String pPropertyName, Object pPropertyValue,
                                int pComparisonRelation, 
                                Vector pResultSet
                                ) throws RepositoryException
  {
    validatePropertyName(pPropertyName);

    // Check for valid code
    if (!validComparisonRelation(pComparisonRelation))
    {
      Object[] args = {new Integer(pComparisonRelation)};
      String msg = atg.core.util.ResourceUtils.getMsgResource("unknownComparisonRelation",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle,
                                                              args);
      throw new RepositoryException(msg);
    }

    //-------------------------------------
    // Use pResultSet for a running vector of the contained query AND
    Vector resultSet = pResultSet;

    if (pDataSet == null)
      return resultSet;

    // Get set
    OrderedMap valuesMap = pDataSet.getPropertyValuesMap(pPropertyName);
    if (isLoggingDebug()) logDebug("ComparisonQuery: property=" + pPropertyName
                                   + "; value=" + pPropertyValue
                                   + "; set=" + valuesMap);

    // Null change results
    if ((valuesMap == null) || (valuesMap.size() == 0))
    {
      return resultSet;
    }


    Vector itemsSet;
    OrderedMapIterator iterator;

    // Do comparison based on code
    switch (pComparisonRelation)
    {
    case QueryBuilder.EQUALS: // equals
      // An equality test against null matches nothing and leaves the running result unchanged.
      if (pPropertyValue == null)
      {
        return resultSet;
      }
      else
      {
        itemsSet = (Vector) valuesMap.get(pPropertyValue);
        resultSet = mergeItemList(itemsSet, resultSet);
      }
      break;

    case QueryBuilder.NOT_EQUALS: // not equal
      iterator = valuesMap.begin();
      // Numeric values are compared as doubles, so an Integer 3 and a Double 3.0 count as equal
      // and are excluded; keys that are not Numbers are skipped entirely in this branch.
      if (pPropertyValue instanceof Number)
      {
        // Iterate through all items and find values that
        // aren't equivalent to pPropertyValue.
        double numValue = ((Number) pPropertyValue).doubleValue();
        while (!iterator.atEnd())
        {
          Object obj = iterator.key();
          if (obj instanceof Number)
          {
            itemsSet = null;
            double compValue = ((Number)obj).doubleValue();
            if ( numValue != compValue )
              itemsSet = (Vector)iterator.value();

            resultSet = mergeItemList(itemsSet, resultSet);
          }
          iterator.advance();
        }
      }
      else  // Not a number
      {
        while (!iterator.atEnd())
        {
          itemsSet = null;
          // With a null value every key counts as not equal, so all indexed items are returned.
          if (pPropertyValue != null)
          {
            Object obj = iterator.key();
            if (!pPropertyValue.equals( obj) )
              itemsSet = (Vector) iterator.value();
          }
          else
            itemsSet = (Vector) iterator.value();

          resultSet = mergeItemList(itemsSet, resultSet);

          iterator.advance();
        }
      }
      break;

    // Less-or-equal adds the items for an exact match and then falls through to the less-than
    // scan, giving the union of both.
    case QueryBuilder.LESS_THAN_OR_EQUALS: // less than or equal to
      if (pPropertyValue != null)
      {
        // For less-or-equals, use corresponding items.
        itemsSet = (Vector) valuesMap.get(pPropertyValue);
        resultSet = mergeItemList(itemsSet, resultSet);
      }
      // Note fall-through

    case QueryBuilder.LESS_THAN: // less than
      // Start just below the lower bound of 'pPropertyValue'
      // so the value itself is not included.
      iterator = valuesMap.lowerBound(pPropertyValue);

      // Iterate backwards to get all values less than 'pPropertyValue'
      if (!iterator.atBegin()) iterator.retreat();
      // Walks backwards from the entry just below the bound; the loop stops on the first entry
      // without merging it, so that entry is checked separately below.
      while (!iterator.atBegin())
      {
        // Accumulate all items up to this point
        itemsSet = (Vector) iterator.value();
        resultSet = mergeItemList(itemsSet, resultSet);

        // Back up one
        iterator.retreat();
      }

      // Do last one
      if (testLessThan(iterator.key(), pPropertyValue))
      {
        // Accumulate all items up to this point
        itemsSet = (Vector) iterator.value();
        resultSet = mergeItemList(itemsSet, resultSet);
      }

      break;

    // Greater-or-equal adds the items for an exact match and then falls through to the
    // greater-than scan.
    case QueryBuilder.GREATER_THAN_OR_EQUALS: // greater than or equal to
      if (pPropertyValue != null)
      {
        // Get items for value
        itemsSet = (Vector) valuesMap.get(pPropertyValue);
        resultSet = mergeItemList(itemsSet, resultSet);
      }
      // Note fall-through

    case QueryBuilder.GREATER_THAN: // greater than

      // If 'pPropertyValue' is not in valuesMap, 
      // upperBound will return a one-after-the-upper-bound
      // iterator.  If index "value" is in the map, don't
      // include items for that value.
      iterator = valuesMap.upperBound(pPropertyValue);

      // Iterate to get all values greater than 'pPropertyValue'
      while (!iterator.atEnd())
      {
        // Get items for this key value.
        itemsSet = (Vector) iterator.value();
        resultSet = mergeItemList(itemsSet, resultSet);

        iterator.advance();
      }
      break;
    }

    return resultSet;
  }

  //-----------------------------------------
  // Add items in pSource to resultSet
  Vector mergeItemList(Vector pSource, Vector pTarget)
  {
    if (isLoggingDebug()) logDebug("copying " + pSource + " into " + pTarget);

    // pTarget is modified in place and returned. When it is null, a clone of pSource is returned
    // so the index's own vectors are never changed through later merges.
    Vector resultSet = pTarget;

    // Size of set of items.
    if (pSource == null)
      return resultSet;

    // Make new set?
    if (resultSet == null)
    {
      // New Vector; just copy
      return (Vector) pSource.clone();
    }

    // Add each element to the results
    int size = pSource.size();
    // Duplicates are removed using equals with a linear scan, so merging costs about source size
    // times target size.
    for (int c=0; c<size; c++)
    {
      Object obj = pSource.elementAt(c);

      // See if we already have this item
      boolean isFound = false;
      int resultSetSize = resultSet.size();
      for (int i=0; i<resultSetSize; i++)
      {
        // Use .equals() since we may be dealing with RepositoryItems now
        if (resultSet.elementAt(i).equals(obj))
        {
          isFound = true;
          break;
        }
      }
      if (!isFound)
        resultSet.addElement(obj);
    }

    return resultSet;
  }

  //-------------------------------------
  // Return true if pFirstObject is less than pSecondObject
  // Handle strings, Dates & most everything else.
  static final boolean testLessThan(Object pFirstObject, Object pSecondObject)
  {
    if (pFirstObject instanceof String && pSecondObject instanceof String)
    {
      if (((String)pFirstObject).compareTo((String)pSecondObject) < 0)
        return true;
      else
        return false;
    }
    else if (pFirstObject instanceof java.util.Date
             && pSecondObject instanceof java.util.Date)
    {
      return ((java.util.Date)pFirstObject).before((java.util.Date)pSecondObject);
    }
    // Numbers are compared by value, as the index keeps its map keys
    else if (pFirstObject instanceof Number && pSecondObject instanceof Number)
    {
      return ((Number)pFirstObject).doubleValue() < ((Number)pSecondObject).doubleValue();
    }
    // For other types the order is by hash code, which may not match the order the map keys are
    // kept in.
    return (pFirstObject.hashCode() < pSecondObject.hashCode());
  }

  //-------------------------------------
  final void throwUnsupportedQueryException(Query pQuery) throws RepositoryException
  {
    Object[] args = new Object[1];
    if (pQuery != null)
      args[0] = pQuery.getClass().getName();
    else
      args[0] = "null";

    String msg = atg.core.util.ResourceUtils.getMsgResource("unsupportedQuery",
                                              MY_RESOURCE_NAME,
                                              sResourceBundle,
                                              args);
    throw new UnsupportedFeatureException(msg);
  }

  //-------------------------------------
  final void throwUnsupportedQueryExpressionException(QueryExpression pExpression)
       throws RepositoryException
  {
    Object[] args = new Object[1];
    if (pExpression != null)
      args[0] = pExpression.getClass().getName();
    else
      args[0] = "null";
    
    String msg = atg.core.util.ResourceUtils.getMsgResource("unsupportedQueryExpression",
                                                            MY_RESOURCE_NAME,
                                                            sResourceBundle,
                                                            args);
    throw new UnsupportedFeatureException(msg);
  }

  //-----------------------------------------------------------------
  // <=========== Methods from interface LogListener ==========>
  //-----------------------------------------------------------------

  /**
   * @param pListener the LogListener to add to the listener list
   */
  public synchronized void addLogListener(LogListener pListener)
  {
    // The listener vector is created on first add; a null vector stands for no listeners.
    if (mLogListeners == null)
      mLogListeners = new Vector();
    mLogListeners.addElement(pListener);
  }

  //-------------------------------------
  /**
   * @param pListener the LogListener to remove from the listener list
   */
  public synchronized void removeLogListener(LogListener pListener)
  {
    if (mLogListeners != null)
      mLogListeners.removeElement(pListener);
  }

  //-------------------------------------
  /**
   * Get count of registered LogListeners.
   * @returns Number of registered LogListeners.
   */
  public int getLogListenerCount()
  {
    // Not synchronized, so the count may be out of date while other threads add or remove
    // listeners.
    return (mLogListeners == null) ? 0 : mLogListeners.size();
  }

  //-------------------------------------
  /**
   * Get current set of registered LogListeners.
   * @returns a set of LogListener instances; may be empty.
   */
  public synchronized LogListener[] getLogListeners()
  {
    if (mLogListeners == null)
      return new LogListener[0];
    
    // Use typed array
    LogListener[] ret = new LogListener[mLogListeners.size()];
    mLogListeners.copyInto(ret);
    return ret;
  }

  //-------------------------------------
  /**
   * Set the log listeners property.
   * @param pListeners An array of log listeners.
   */
  public synchronized void setLogListeners(LogListener[] pListeners)
  {
    // An empty or null array clears the listeners. The array is copied, so later changes to the
    // caller's array have no effect.
    if (pListeners != null && pListeners.length > 0)
    {
      // Copy array into Vector & store
      int num = pListeners.length;
      Vector v = new Vector(num);
      for (int c=0; c<num; c++)
        v.addElement(pListeners[c]);

      mLogListeners = v;
    }
    else
      mLogListeners = null;
  }

  //-------------------------------------
  /**
   * Send the specified log event to all the listeners.
   *
   * @param pLogEvent is the event to be sent
   */
  public synchronized void sendLogEvent(LogEvent pLogEvent)
  {
    if (mLogListeners != null)
    {
      // Listeners are called while this object's lock is held, so a listener that calls back into
      // add or remove on another thread will block.
      for(int len = mLogListeners.size(), i = 0; i < len; i++)
        ((LogListener) mLogListeners.elementAt(i)).logEvent(pLogEvent);
    }
  }


  //-------------------------------------
}
