/*
 * Evaluates an AND of composite-repository subqueries and returns composite item wrappers. The
 * constructor inspects the subqueries once. It marks the query degenerate if any subquery is not a
 * CompositeQuery or is itself degenerate; otherwise it records either one shared execution view or
 * the spans-views flag. evaluate then takes one of three routes: it rejects degenerate queries,
 * runs the execution query in the single shared view, or, when views differ, groups subqueries by
 * view, runs each group and joins the per-view result sets into composite items in memory.
 * sortArrays orders two result sets by their link keys so that the join loop can stop scanning
 * early.
 */
package atg.adapter.composite.query;

import atg.adapter.composite.CompositeItem;
import atg.adapter.composite.CompositeItemDescriptor;
import atg.adapter.composite.CompositeRepository;
import atg.adapter.composite.CompositeView;
import atg.adapter.composite.ItemLink;
import atg.adapter.composite.Utils;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.query.AndQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A CompositeAndQuery specialized to work with the underlying service QueryBuilder.
 */

public class CompositeAndQuery extends AndQuery implements CompositeQuery, NegateableQuery, ViewSpanQuery {

  //-------------------------------------------------------------------------
  // constants
  //-------------------------------------------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/CompositeAndQuery.java#2 $$Change: 878943 $";

  /**
   * get the composite repository owning this query
   */

  public CompositeRepository getCompositeRepository () {
    // The cast assumes getBuilder returns a CompositeQueryBuilder, which is the type the
    // constructor requires for the builder it passes to super.
    return ((CompositeQueryBuilder) getBuilder()).getCompositeRepository();
  }

  /**
   * get the composite view owning this query
   */

  public CompositeView getCompositeView () {
    // The composite view supplies the composite item descriptor used to wrap results, and it is
    // passed to Utils.getWrappedQueryOptions on both evaluation paths.
    return ((CompositeQueryBuilder) getBuilder()).getCompositeView();
  }

  /**
   * property ExecutionQuery
   */

  Query mExecutionQuery;

  /**
   * Holds the query run against the execution view on the single-view path of evaluate. The
   * constructor never sets it, so that path runs whatever was supplied through this setter.
   */
  public void setExecutionQuery (Query pExecutionQuery) {
    mExecutionQuery = pExecutionQuery;
  }

  /**
   * When this query is a subquery of a spanning AND, that query's evaluate reads this value
   * through the CompositeQuery interface and places it in the group for getExecutionView.
   */
  public Query getExecutionQuery () {
    return mExecutionQuery;
  }

  /**
   * property ExecutionView
   */

  RepositoryView mExecutionView;

  /**
   * The constructor sets this to the view shared by every element, or to null when the query is
   * degenerate or spans views.
   */
  public void setExecutionView (RepositoryView pExecutionView) {
    mExecutionView = pExecutionView;
  }

  public RepositoryView getExecutionView () {
    return mExecutionView;
  }

  /**
   * property AllItemsFromPrimaryDescriptor
   * indicates whether we can skip results processing
   */

  boolean mAllItemsFromPrimaryDescriptor = true;

  /**
   * Defaults to true. When true, evaluate wraps the raw results of the execution query directly as
   * composite items. When false, it first maps each result to its primary item through
   * findPrimaryItems.
   */
  public boolean isAllItemsFromPrimaryDescriptor () {
      return mAllItemsFromPrimaryDescriptor;
  }

  public void setAllItemsFromPrimaryDescriptor (boolean pValue) {
      mAllItemsFromPrimaryDescriptor = pValue;
  }

  /**
   * property Degenerate
   */

  boolean mDegenerate = false;

  /**
   * True when any element is not a CompositeQuery or reports itself degenerate, so degeneracy
   * propagates up through nested composite queries; evaluate refuses to run such a query.
   */
  public boolean isDegenerate () {
    return mDegenerate;
  }

  public void setDegenerate (boolean pDegenerate) {
    mDegenerate = pDegenerate;
  }

  /**
   * property spansViews
   */

  boolean mSpansViews = false;

  /**
   * The constructor sets this when two elements report execution views that are not equal. It
   * selects the in-memory multi-view join in evaluate.
   */
  public void setSpansViews (boolean pSpansViews) {
      mSpansViews = pSpansViews;
  }

  public boolean isSpansViews () {
      return mSpansViews;
  }

  /**
   * property Negated
   */

  boolean mNegated = false;

  /**
   * Toggles rather than sets, so negating twice restores the original state. Example: false, then
   * negate() gives true, then negate() gives false again.
   */
  public void negate () {
    mNegated = (mNegated == true ? false : true);
  }

  /**
   * In evaluate, negation is read only on the spans-views path, where it turns the AND into an OR
   * of negated subqueries.
   */
  public boolean isNegated () {
    return mNegated;
  }

  //-------------------------------------------------------------------------
  // constructors
  //-------------------------------------------------------------------------

  /**
   * construct from builder and array of subqueries
   */

  public CompositeAndQuery (CompositeQueryBuilder pBuilder, Query[] pElements) {
    super (pBuilder, pElements);

    // The degeneracy scan stops at the first element that is not a CompositeQuery or is
    // degenerate. A null or empty element array leaves the query non-degenerate.
    if (pElements != null && pElements.length > 0) {
        int i ;
        for (i = 0 ; i < pElements.length ; i++) {
          if (!(pElements[i] instanceof CompositeQuery)) {
             // we've encountered a degenerate query
             setDegenerate(true);
             break ;
          }
          else {
            CompositeQuery query = (CompositeQuery) pElements[i] ;
            if (query.isDegenerate()) {
                setDegenerate(true) ;
                break ;
            }
          }
        }
    }

    // Compares each element's execution view with the first non-null one using equals. Example:
    // views V, V, W set spansViews at the third element and leave the execution view null, while
    // views V, V keep V as the execution view.
    RepositoryView theView = null ;
    if (!isDegenerate()) {
        // check for equality of all sub views.  if they're equal, set that to be this queries
        // execution view.  If they're not equal, then we span views. what a pain in the ass.
        if (pElements != null && pElements.length > 0) {
            int i ;
            for (i = 0 ; i < pElements.length ; i++) {
                // The cast cannot fail here, because when the query is not degenerate the scan
                // above ran to the end and found only CompositeQuery elements.
                CompositeQuery query = (CompositeQuery) pElements[i];
                if (theView == null) {
                    theView = query.getExecutionView() ;
                }
                else if (!theView.equals(query.getExecutionView())) {
                    setSpansViews (true) ;
                    // need to really break out.  set to null
                    theView = null ;
                    break ;
               }
            }
        }
    }

    // Runs on every path, so a degenerate or spanning query always ends with a null execution
    // view.
    setExecutionView (theView) ;
  }

  /**
   * evaluate, delegating to underlying view
   */

  public RepositoryItem[] evaluate (QueryOptions pQueryOptions)
    throws RepositoryException {

      // Degenerate queries are rejected before any view is touched.
      if (isDegenerate()) {
          throw new RepositoryException ("don't evaluate degenerate queries") ;
      }

      QueryOptions wrappedQueryOptions = null ;

      // Spans-views route: the subqueries run in different views, so each view gets its own query
      // and the resulting item sets are joined in memory.
      if (isSpansViews()) {
          // uh-oh.  Now it is true hell.
          if (isLoggingDebug()) {
              debug ("query " + this.toString() + " spans views" , 8) ;
          }

          Query[] subQueries = getElements() ;
          int numSubQueries = subQueries == null ? 0 : subQueries.length ;

          // An empty element list yields null rather than an empty array.
          if (numSubQueries == 0) {
              if (isLoggingDebug())
                  debug ("no subqueries. returning null", 8) ;
              return null ;
          }

          // if this AND query is negated, we'll convert it to an OR of the
          // negated subqueries. Otherwise, we'll just intersect.

          if (isNegated()) {
              if (isLoggingDebug()) {
                  debug ("AND query is negated", 8) ;
              }
              Query [] negatedSubQueries = new Query[numSubQueries] ;
              CompositeQuery subQuery = null ;
              int i ;

              for (i = 0 ; i < numSubQueries ; i++) {
                  subQuery = (CompositeQuery) subQueries[i] ;
                  negatedSubQueries[i] = getBuilder().createNotQuery(subQuery) ;
              }

              // convert to OR

              CompositeOrQuery orQuery = (CompositeOrQuery) getBuilder().createOrQuery(negatedSubQueries) ;
              return orQuery.evaluate(pQueryOptions) ;
          }

          // Groups the subqueries' execution queries by execution view, with the view object as
          // the HashMap key. Views equal under equals and hashCode therefore share one group.
          // Example: A on V1, B on V2 and C on V1 give V1 -> [A', C'] and V2 -> [B'].
          HashMap combinedSubqueryMap = new HashMap() ;

          // fill the map, accumulating queries for like views
          int i ;
          for (i = 0 ; i < numSubQueries ; i++) {
              CompositeQuery subQuery = (CompositeQuery) subQueries[i] ;
              RepositoryView executionView = subQuery.getExecutionView() ;
              if (isLoggingDebug()) {
                  debug ("current subquery has execution view: " + executionView.getViewName() + " from repository: " +
                          executionView.getItemDescriptor().getRepository().getRepositoryName(),
                          8) ;
              }
              ArrayList queryList = (ArrayList) combinedSubqueryMap.get(subQuery.getExecutionView()) ;
              // The first subquery for a view creates that view's list, so every list in the map
              // holds at least one query.
              if (queryList == null) {
                  queryList = new ArrayList() ;
                  combinedSubqueryMap.put(subQuery.getExecutionView(), queryList) ;
                  if (isLoggingDebug()) {
                      debug ("creating new query group list for the combined subquery map", 8) ;
                  }
              }
              else {
                  if (isLoggingDebug()) {
                      debug ("found existing query list for this view", 8) ;
                  }
              }

              // Stores the subquery's own execution query, which is expressed against that view,
              // not the composite subquery itself.
              queryList.add (subQuery.getExecutionQuery()) ;

          }

          // A HashMap keySet is never null, so this is simply the number of distinct views.
          int numberOfExecutionViews = combinedSubqueryMap.keySet() == null ? 0 : combinedSubqueryMap.keySet().size() ;

          Query[] combinedSubQueries = new Query[numberOfExecutionViews] ;
          RepositoryView[] combinedSubqueryViews = new RepositoryView[numberOfExecutionViews] ;

          // if a map entry contains more than one query, AND together else just get the lone query
          i = 0 ;
          RepositoryView executionView = null ;
          Iterator executionViewIterator = combinedSubqueryMap.keySet().iterator() ;

          while (executionViewIterator.hasNext()) {
              executionView = (RepositoryView) executionViewIterator.next() ;
              if (isLoggingDebug()) {
                  debug ("getting combined query group for execution view: " + executionView.getViewName() +
                          " in repository: " + executionView.getItemDescriptor().getRepository().getRepositoryName(),
                          8) ;
              }
              ArrayList queryGroup = (ArrayList) combinedSubqueryMap.get(executionView) ;
              if (isLoggingDebug()) {
                  debug ("elements in query group array list: ", 8) ;
                  debugArray (queryGroup.toArray(), 8) ;
              }
              // Each group is combined with the view's own QueryBuilder, since its queries belong
              // to that view rather than to the composite builder.
              QueryBuilder builder = executionView.getQueryBuilder() ;
              Query[] queryGroupArray = new Query[queryGroup.size()] ;
              queryGroupArray = (Query[]) queryGroup.toArray(queryGroupArray) ;

              if (isLoggingDebug()) {
                  debug ("query group array: ", 8) ;
                  for (int f = 0 ; f < queryGroupArray.length ; f++) {
                      debug ("class = " + queryGroupArray[f].getClass(), 8) ;
                      debug ("string rep = " + queryGroupArray[f].toString(), 8) ;
                  }
              }

              Query combinedQuery = null ;

              // if there are more than one, AND together, else pick the lone query
              if (queryGroupArray.length > 1) {
                  // Example: V1 -> [A', C'] becomes AND(A', C') built by V1's builder, while V2 ->
                  // [B'] uses B' unchanged. Index 0 always exists because no group is empty.
                  combinedQuery = builder.createAndQuery (queryGroupArray) ;
              }
              else {
                  combinedQuery = queryGroupArray[0] ;
              }

              combinedSubQueries[i] = combinedQuery ;
              combinedSubqueryViews[i] = executionView ;
              i++ ;
          }

          // execute all of the queries
          RepositoryItem[][] resultSets = new RepositoryItem[combinedSubQueries.length][] ;
          // Runs each combined query in its view, with options rewrapped for that view. Result set
          // i may be null or empty, which the join below treats as having no intersection.
          for (i = 0 ; i < combinedSubQueries.length ; i++) {

              executionView = combinedSubqueryViews[i] ;
              Query subQuery = combinedSubQueries[i] ;
              if (isLoggingDebug()) {
                  debug ("executing combined subquery: " + subQuery, 8) ;
              }
              wrappedQueryOptions = Utils.getWrappedQueryOptions (pQueryOptions, getCompositeView(), executionView) ;

              RepositoryItem[] items = executionView.executeQuery(subQuery,
                                                                  wrappedQueryOptions) ;

              if (isLoggingDebug()) {
                  debug ("results: ", 8) ;
                  int numitems = items == null ? 0 : items.length ;
                  for (int f = 0 ; f < numitems ; f++) {
                      debug (items[f].getRepositoryId(), 8) ;
                  }
              }

              resultSets[i] = items ;
          }

          // ok.  now we do interset processing.  get the composite descriptor
          CompositeItemDescriptor compDesc = ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor() ;

          // if we only have one resultset, do the normal processing
          // ( find primary items and create composite item wrappers )

          if (resultSets.length == 1) {

              // A single result set means only one view group formed, so its items just need
              // mapping to primary items and wrapping as composite items.
              RepositoryItem[] primaryItems = getCompositeRepository().findPrimaryItems(resultSets[0], compDesc) ;
              return CompositeRepository.createCompositeItems(primaryItems, compDesc) ;
          }
          else {
              List overallIntersectionList = null ;
              RepositoryItem[] resultSetT = null ;
              RepositoryItem[] resultSetI = resultSetT = resultSets[0] ;

              // An empty first set means the AND cannot match, so null is returned rather than an
              // empty array.
              if (resultSetI == null || resultSetI.length == 0) {
                  return null ;
              }

              // iterate through all the tupples and intersect away!
              for (int c = 1 ; c < resultSets.length ; c++) {
                  if (isLoggingDebug()) {
                      debug ("processing result set T #" + c, 8) ;
                  }
                  resultSetT = resultSets[c] ;

                  // Each set is treated as homogeneous: the descriptor of its first item decides
                  // how the whole set links to the primary item.
                  if (resultSetT != null && resultSetT.length != 0) {
                     // First, take a look at the first item in resultSetI
                     // and take a peep at the descriptor
                     RepositoryItemDescriptor Idesc = getCompositeRepository().findComponentItemDescriptorForItem(getCompositeView().getCompositeItemDescriptor(), resultSetI[0]) ;
                     if (isLoggingDebug()) {
                         debug ("component item descriptor for item in result set I : " + resultSetI[0] + " and composite descriptor: " +
                                 getCompositeView().getCompositeItemDescriptor() + " : " + Idesc, 8) ;
                     }
                     // A null descriptor means the item does not belong to any component of the
                     // composite descriptor, which aborts the evaluation.
                     if (Idesc == null) {
                         throw new RepositoryException ("Fatal Error in composite AND query evaluation: could not find item descriptor in composite descriptor: " + getCompositeView().getCompositeItemDescriptor() + " for item: " + resultSetI[0]) ;
                     }

                     ItemLink IprimaryLink = null ;
                     // if the item is from the primary view, set the link value to null.  note that if
                     // this value is null, set T cannot also have its elements in the primary view.
                     if (!Idesc.equals(compDesc.getPrimaryItemDescriptor())) {
                          // A non-primary set gets its link from the contributing item descriptor
                          // map, keyed by its component descriptor. The join loop reads the link's
                          // type and property pairs.
                          IprimaryLink = (ItemLink) compDesc.getContributingItemDescriptorMap().get(Idesc) ;
                     }
                     if (IprimaryLink == null && isLoggingDebug()) {
                          debug ("items in set I are from primary view : " +
                                 Idesc.getItemDescriptorName() + " in repository: " + Idesc.getRepository().getRepositoryName(), 8) ;
                     }


                     // we check primariness of T here
                     RepositoryItemDescriptor Tdesc = getCompositeRepository().findComponentItemDescriptorForItem(getCompositeView().getCompositeItemDescriptor(), resultSetT[0]) ;

                     if (isLoggingDebug()) {
                         debug ("component item descriptor for item in result set T : " + resultSetT[0] + " and composite descriptor: " +
                                 getCompositeView().getCompositeItemDescriptor() + " : " + Tdesc, 8) ;
                     }

                     if (Tdesc == null) {
                         throw new RepositoryException ("Fatal Error in composite AND query evaluation: could not find item descriptor in composite descriptor: " + getCompositeView().getCompositeItemDescriptor() + " for item: " + resultSetT[0]) ;
                     }

                     ItemLink TprimaryLink = null ;
                     // if the item is from the primary view, set the link value to null.  note that if
                     // this value is null, that means set T is guaranteed to have its elements in the
                     // primary view.
                     if (!Tdesc.equals(compDesc.getPrimaryItemDescriptor())) {
                         TprimaryLink = (ItemLink) compDesc.getContributingItemDescriptorMap().get(Tdesc) ;
                     }
                     if (TprimaryLink == null && isLoggingDebug()) {
                         debug ("items in set T are from primary view : " +
                                 Tdesc.getItemDescriptorName() + " in repository: " + Tdesc.getRepository().getRepositoryName(), 8) ;

                     }

                     // Two primary sets are rejected, because the join below needs one
                     // contributing link to match items.
                     if (TprimaryLink == null && IprimaryLink == null) {
                         // uh-oh.  how the hell is this possible?
                         // throw an error
                         throw new RepositoryException ("fatal error in composite AND query evaluation") ;
                     }

                     List twoSetIntersectionList = null ;
                     // there are some optimizations. if both links are not null, perform a list intersection

                     if (IprimaryLink != null && TprimaryLink != null) {
                         // this is problematic because we need to find the primary items for each set in order to guarantee
                         // that we don't go against semantics.
                        RepositoryItem[] IprimaryItems = getCompositeRepository().findPrimaryItems(resultSetI, compDesc) ;
                        RepositoryItem[] TprimaryItems = getCompositeRepository().findPrimaryItems(resultSetT, compDesc) ;
                        List IList = new ArrayList(Arrays.asList(IprimaryItems)) ;
                        List TList = Arrays.asList(TprimaryItems) ;
                        // retainAll relies on equals of the primary items. IList is a fresh
                        // ArrayList because the list from Arrays.asList is fixed-size and would
                        // reject removals.
                        IList.retainAll(TList) ;
                        twoSetIntersectionList = new ArrayList(Arrays.asList(CompositeRepository.createCompositeItems(IList.toArray(), compDesc))) ;
                     }
                     else {
                         twoSetIntersectionList = new ArrayList(resultSetI.length > resultSetT.length ? resultSetI.length : resultSetT.length) ;

                         // sort the input arrays by the repository property on the item link
                         // if the input link is non-null
                         sortArrays (resultSetI, resultSetT, IprimaryLink, TprimaryLink) ;

                        // walk the sorted arrays and build up the list of composite items that result from the intersection
                        for (int i1 = 0 ; i1 < resultSetI.length ; i1++) {
                            // Nested scan after sortArrays has reordered both arrays in place,
                            // which means result set 0 is re-sorted on every pass. For each item
                            // of I, T is scanned from the start until a match is found or the sort
                            // order shows that no later item can match.
                            RepositoryItem itemI = resultSetI[i1] ;
                            if (isLoggingDebug()) {
                                debug ("processing item #" + i1 + " from result set I", 8) ;
                            }
                            for (int t = 0 ; t < resultSetT.length ; t++) {
                                if (isLoggingDebug()) {
                                    debug ("processing item #" + t + " from result set T", 8) ;
                                }
                                RepositoryItem itemT = resultSetT[t] ;

                                RepositoryItem primaryItem = IprimaryLink == null ? itemI : itemT;
                                RepositoryItem contributingItem = IprimaryLink == null ? resultSetT[t] : resultSetI[i1];
                                ItemLink contributingLink = IprimaryLink != null ? IprimaryLink : TprimaryLink;

                                // link type 0: linked by id
                                if (contributingLink.getLinkType() == 0) {
                                    // Link type 0 joins by equal repository ids. A match wraps the
                                    // primary item, attaches the contributing item, and stops
                                    // scanning T for this item of I.
                                    if (primaryItem.getRepositoryId().equals(contributingItem.getRepositoryId())) {
                                        CompositeItem compItem = new CompositeItem (primaryItem, compDesc) ;
                                        // The contributing item is attached under its own item
                                        // descriptor, so the composite item carries both halves of
                                        // the join.
                                        compItem.addContributingItem(contributingItem.getItemDescriptor(),
                                                                     contributingItem) ;
                                        if (isLoggingDebug()) {
                                            debug ("the items : " + primaryItem.getRepositoryId() + " and " + contributingItem.getRepositoryId()
                                                    + " are parts of the same composite item because their Ids match.", 8) ;
                                        }
                                        twoSetIntersectionList.add (compItem) ;
                                        break ;
                                    }
                                    else  {
                                        // The early exit assumes T is sorted ascending by id in
                                        // String order. Example: itemI id "b" and T ids "a", "c",
                                        // "d": "a" is passed, then at "c" the test "b" < "c"
                                        // holds, so scanning stops without reaching "d".
                                        if (itemI.getRepositoryId() != null && itemT.getRepositoryId() != null &&
                                                itemI.getRepositoryId().compareTo(itemT.getRepositoryId()) < 0) {
                                            if (isLoggingDebug()) {
                                                debug ("we're never going to find item I with Id : " + itemI.getRepositoryId() +
                                                    " in result set T because there's a sorted Id : " + itemT.getRepositoryId() +
                                                    " that's greater than Item I's Id and we haven't found item I yet.", 8) ;
                                            }
                                            break ;
                                        }
                                    }

                                }
                                // link type 1: linked by properties
                                else if (contributingLink.getLinkType() == 1) {
                                    // Link type 1 joins on pairs of properties: for every index w,
                                    // the primary item's property w must equal the contributing
                                    // item's property w.
                                    RepositoryPropertyDescriptor[] primaryDescs = contributingLink.getPrimaryPropertyDescriptors() ;
                                    RepositoryPropertyDescriptor[] contributingDescs = contributingLink.getContributingPropertyDescriptors() ;

                                    boolean allPropertiesMatch = true ;
                                    // primaryDescs and contributingDescs are paired by index, so
                                    // both arrays are expected to have equal length. A null
                                    // primary value counts as a non-match.
                                    for (int w = 0 ; w < primaryDescs.length ; w++) {
                                        Object primaryValue = primaryItem.getPropertyValue (primaryDescs[w].getName()) ;
                                        Object contributingValue = contributingItem.getPropertyValue (contributingDescs[w].getName()) ;
                                        if (primaryValue == null || !primaryValue.equals(contributingValue)) {
                                            allPropertiesMatch = false ;
                                            break;
                                        }
                                    }

                                    // A full property match yields exactly one composite item for
                                    // this item of I, and the scan of T ends.
                                    if (allPropertiesMatch) {
                                        if (isLoggingDebug()) {
                                            debug ("the items : " + primaryItem.getRepositoryId() + " and " + contributingItem.getRepositoryId()
                                                    + " are parts of the same composite item because their link properties match.", 8) ;
                                        }
                                        CompositeItem compItem = new CompositeItem (primaryItem, compDesc) ;
                                        compItem.addContributingItem(contributingItem.getItemDescriptor(),
                                                                     contributingItem) ;
                                        twoSetIntersectionList.add (compItem) ;
                                        break ;
                                    }
                                    else {
                                        // see if we can make the leap toward more optimization
                                        // ok.  get the sort property from this link
                                        RepositoryPropertyDescriptor primarySortProperty = contributingLink.getPrimaryPropertyDescriptors()[contributingLink.getSortPropertyIndex()] ;
                                        // The sort property is the pair at getSortPropertyIndex,
                                        // the same pair sortArrays sorted by. Comparing I's value
                                        // with T's value therefore tells whether T has already
                                        // passed I's key.
                                        RepositoryPropertyDescriptor contributingSortProperty = contributingLink.getContributingPropertyDescriptors()[contributingLink.getSortPropertyIndex()] ;
                                        // does the primary sort property correspond to the item from the link i?
                                        if (itemI.equals(primaryItem)) {
                                            if ((itemI.getPropertyValue(primarySortProperty.getName()) instanceof String) && (itemT.getPropertyValue(contributingSortProperty.getName()) instanceof String) &&
                                                 ((String)itemI.getPropertyValue(primarySortProperty.getName())).compareTo((String)itemT.getPropertyValue(contributingSortProperty.getName())) < 0) {
                                                if (isLoggingDebug()) {
                                                    debug ("we're never going to find item I with primary sort property : " + primarySortProperty.getName() +
                                                            " value : " + itemI.getPropertyValue(primarySortProperty.getName()) +
                                                            " in result set T because there's a sorted contributing property value : " + itemT.getPropertyValue(contributingSortProperty.getName()) +
                                                            " that's greater than Item I's property value and we haven't found item I yet.", 8) ;
                                                }
                                                // leap from loop
                                                break ;
                                            }
                                        }
                                        else {
                                            if ((itemI.getPropertyValue(contributingSortProperty.getName()) instanceof String) && (itemT.getPropertyValue(primarySortProperty.getName()) instanceof String) &&
                                                 ((String)itemI.getPropertyValue(contributingSortProperty.getName())).compareTo((String)itemT.getPropertyValue(primarySortProperty.getName())) < 0) {
                                                if (isLoggingDebug()) {
                                                    debug ("we're never going to find item I with contributing sort property : " + contributingSortProperty.getName() +
                                                            " value : " + itemI.getPropertyValue(contributingSortProperty.getName()) +
                                                            " in result set T because there's a sorted primary property value : " + itemT.getPropertyValue(primarySortProperty.getName()) +
                                                            " that's greater than Item I's property value and we haven't found item I yet.", 8) ;
                                                }
                                                // leap from loop
                                                break ;
                                            }
                                        }
                                        // if we didn't hit this one, there isn't any way to short-circuit
                                        // to the next iteration.  so just keep going
                                    }
                                }
                                else {
                                    // Only link types 0 and 1 are handled; any other type aborts
                                    // the whole evaluation.
                                    throw new RepositoryException ("fatal error: unknown link item for contributing item: " +
                                            contributingItem.getRepositoryId() + " from view: " + contributingItem.getItemDescriptor().getItemDescriptorName() +
                                            " in repository: " + contributingItem.getRepository().getRepositoryName()) ;
                                }
                            }
                        }
                     }

                     if (isLoggingDebug()) {
                         debug ("two set intersection list: ", 8) ;
                         Iterator it = twoSetIntersectionList.iterator() ;
                         while (it.hasNext()) {
                             debug (it.next().toString(), 8) ;
                         }
                     }

                     // The first pair result seeds the overall list. Later pair results narrow it
                     // with retainAll, which relies on equals of the composite items.
                     if (overallIntersectionList == null) {
                          if (isLoggingDebug()) {
                              debug ("overall list is null.  making two set list the overall list", 8) ;
                          }
                          overallIntersectionList = twoSetIntersectionList ;
                     }
                     // perform the intersection
                     else if (overallIntersectionList != null) {
                         if (isLoggingDebug()) {
                             debug ("overall list: ", 8) ;
                             Iterator overIt = overallIntersectionList.iterator() ;
                             while (overIt.hasNext()) {
                                 debug (overIt.next().toString(), 8) ;
                             }
                         }
                         overallIntersectionList.retainAll(twoSetIntersectionList) ;
                         if (isLoggingDebug()) {
                             debug ("after intersecting two set list and overall list: ", 8) ;
                             Iterator overIt = overallIntersectionList.iterator() ;
                             while (overIt.hasNext()) {
                                 debug (overIt.next().toString(), 8) ;
                             }
                         }
                     }
                     else {
                         if (isLoggingDebug()) {
                             debug ("overall intersection is null and we did not perform an intersection", 8) ;
                         }
                     }
                  }
                  else {
                      if (isLoggingDebug()) {
                          debug ("there can be no intersection with an empty or null list.", 8) ;
                      }
                      // An empty later set empties the whole conjunction, so null is returned at
                      // once and any partial intersection is dropped.
                      return null ;
                  }
              }

              // The list left after all pairs becomes the result array, in list order.
              RepositoryItem[] ret = new RepositoryItem[overallIntersectionList.size()] ;
              ret = (RepositoryItem[]) overallIntersectionList.toArray(ret) ;
              return ret ;
          }
      }
      else {
        // Single-view route: one execution query runs in the shared view, and its results are
        // wrapped as composite items.
        if (isLoggingDebug()) {
            debug ("evaluating composite AND query", 8) ;
        }
        // Options are rewrapped for the execution view, and the wrapped copy is passed to
        // sortItems together with the caller's options.
        wrappedQueryOptions = Utils.getWrappedQueryOptions (pQueryOptions, getCompositeView(), getExecutionView()) ;

        RepositoryItem[] items = getExecutionView().executeQuery(getExecutionQuery(),
                                                                 wrappedQueryOptions) ;
        RepositoryItem[] ret = null ;

        if (isAllItemsFromPrimaryDescriptor()) {
            if (isLoggingDebug()) {
                debug ("all items from query: " + getExecutionQuery() +
                        " are from the primary view.  skipping result set processing", 8) ;
            }
            ret = CompositeRepository.createCompositeItems (items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor()) ;
        }
        else {
            if (isLoggingDebug()) {
                debug ("NOT all items from query : " + getExecutionQuery() +
                        " are from the primary view. Finding the primary items." , 8) ;
            }
            // Results may include items of contributing descriptors, so each is first mapped to
            // its primary item before wrapping.
            items = getCompositeRepository().findPrimaryItems (items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor()) ;
            ret = CompositeRepository.createCompositeItems (items, ((CompositeQueryBuilder)getBuilder()).getCompositeView().getCompositeItemDescriptor()) ;
        }

        // Ordering of the final composite items is delegated to Utils.sortItems, which receives
        // both the caller's options and the wrapped options.
        return Utils.sortItems (pQueryOptions, wrappedQueryOptions, ret);
      }
    }

    /**
     * indicates debugging desired
     */

    public boolean isLoggingDebug () {
        // Logging goes through the composite repository, so its debug switch controls output from
        // this query. Callers check this first to avoid building messages that would be discarded.
        return ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().isLoggingDebug() ;
    }

    /**
     * debugging entry point
     */

    public void debug (String pMsg, int pLevel) {
        ((CompositeQueryBuilder)getBuilder()).getCompositeRepository().debug (pMsg, pLevel) ;
    }

    /**
     * debugs the contents of the specified array
     */

    private void debugArray (Object[] pArray, int pDebugLevel) {
        // Logs one element per debug line. A null array and an empty array each get a single note
        // instead.
        if (pArray == null) {
            debug ("array is null", pDebugLevel) ;
            return ;
        }

        if (pArray.length == 0) {
            debug ("array is empty", pDebugLevel) ;
            return ;
        }

        for (int i = 0 ; i < pArray.length ; i++) {
            debug (pArray[i].toString(), pDebugLevel) ;
        }
    }

    /**
     * sorts the specified arrays according to their links
     */

    private void sortArrays (Object[] pArray1, Object[] pArray2, ItemLink pArray1Link, ItemLink pArray2Link)
                             throws RepositoryException {

        // Precondition: both arrays are present and at least one link is non-null, otherwise it
        // throws. Both arrays are sorted in place, so the caller sees the reordered arrays
        // afterwards.
        if (pArray1 == null || pArray2 == null || (pArray1Link == null && pArray2Link == null)) {
            throw new RepositoryException ("bad sortArrays parameters");
        }


        // Exactly one link is null, which means one array holds primary items and the other holds
        // contributing items.
        if ((pArray1Link == null && pArray2Link != null) || (pArray2Link == null && pArray1Link != null)) {
        // if one of the links is null, then sort the arrays by the link's properties.
        // if the items are linked by id, then sort by id
            if (isLoggingDebug()) debug ("sorting one array of primary items and one array of contributing items", 8) ;

            // The single non-null link describes how the contributing array joins the primary
            // array, and it decides the sort keys for both arrays.
            ItemLink primaryLink = pArray1Link != null ? pArray1Link : pArray2Link ;

            // Property-linked: the primary array is sorted by the primary side of the sort pair
            // and the contributing array by the contributing side. Both arrays then follow the key
            // order that the early exits in evaluate assume.
            if (primaryLink.getLinkType() == 1) {
                RepositoryPropertyDescriptor primarySortProperty = primaryLink.getPrimaryPropertyDescriptors()[primaryLink.getSortPropertyIndex()];
                RepositoryPropertyDescriptor contributingSortProperty = primaryLink.getContributingPropertyDescriptors()[primaryLink.getSortPropertyIndex()];
                CompositeItemLinkPropertyComparator primaryComparator = new CompositeItemLinkPropertyComparator(primarySortProperty.getName());
                CompositeItemLinkPropertyComparator contributingComparator = new CompositeItemLinkPropertyComparator(contributingSortProperty.getName());

                // A null first link means array 1 holds the primary items, so it takes the primary
                // comparator.
                if (pArray1Link == null ) {
                   if (isLoggingDebug()) {
                     debug ("sorting result set I by property: " + primarySortProperty.getName(), 8) ;
                     debug ("before sort: ", 8) ;
                     debugArray (pArray1, 8) ;
                   }
                   Arrays.sort (pArray1, primaryComparator) ;
                   if (isLoggingDebug()) {
                     debug ("after sort: ", 8) ;
                     debugArray (pArray1, 8) ;
                   }

                   if (isLoggingDebug()) {
                     debug ("sorting result set T by property: " + contributingSortProperty.getName(), 8) ;
                     debug ("before sort: ", 8) ;
                     debugArray (pArray2, 8) ;
                   }
                   Arrays.sort (pArray2, contributingComparator) ;
                   if (isLoggingDebug()) {
                     debug ("after sort: ", 8) ;
                     debugArray (pArray2, 8) ;
                   }

                }
                else {
                   // Array 1 is contributing here, so the two comparators swap roles.
                   if (isLoggingDebug()) {
                     debug ("sorting result set I by property: " + contributingSortProperty.getName(), 8) ;
                     debug ("before sort: ", 8) ;
                     debugArray (pArray1, 8) ;
                   }
                   Arrays.sort (pArray1, contributingComparator) ;
                   if (isLoggingDebug()) {
                     debug ("after sort: ", 8) ;
                     debugArray (pArray1, 8) ;

                     debug ("sorting result set T by property: " + primarySortProperty.getName(), 8) ;
                     debug ("before sort: ", 8) ;
                     debugArray (pArray2, 8) ;
                   }
                   Arrays.sort (pArray2, primaryComparator) ;
                   if (isLoggingDebug()) {
                     debug ("after sort: ", 8) ;
                     debugArray (pArray2, 8) ;
                   }

                }
            }
            else if (primaryLink.getLinkType() == 0) {
                // Id-linked: both arrays are sorted with one id comparator. Link types other than
                // 0 and 1 leave both arrays unsorted.
                CompositeItemIdLinkComparator idComparator = new CompositeItemIdLinkComparator () ;
                if (isLoggingDebug()) {
                    debug ("sorting result set I by id", 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray1, 8) ;
                }
                Arrays.sort (pArray1, idComparator) ;

                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray1, 8) ;

                    debug ("sorting result set T by id", 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
                Arrays.sort (pArray2, idComparator) ;
                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
            }
        }
        else {
        // we sort two arrays of non-primary items. We sort by the specified contributing property
            if (isLoggingDebug()) debug ("sorting two arrays of contributing items", 8) ;
            // Both arrays contributing: each array is sorted by its own link, by that link's
            // contributing sort property for type 1 or by id for type 0. Other types leave that
            // array unsorted.
            if (pArray1Link.getLinkType() == 1) {
                RepositoryPropertyDescriptor contributingSortProperty = pArray1Link.getContributingPropertyDescriptors()[pArray1Link.getSortPropertyIndex()];
                CompositeItemLinkPropertyComparator contributingComparator = new CompositeItemLinkPropertyComparator(contributingSortProperty.getName());
                if (isLoggingDebug()) {
                    debug ("sorting array 1 by property: " + contributingSortProperty.getName(), 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray1, 8) ;
                }
                Arrays.sort (pArray1, contributingComparator) ;
                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray1, 8) ;
                }
            }

            if (pArray2Link.getLinkType() == 1) {
                RepositoryPropertyDescriptor contributingSortProperty = pArray2Link.getContributingPropertyDescriptors()[pArray2Link.getSortPropertyIndex()];
                CompositeItemLinkPropertyComparator contributingComparator = new CompositeItemLinkPropertyComparator(contributingSortProperty.getName());
                if (isLoggingDebug()) {
                    debug ("sorting array2 by property: " + contributingSortProperty.getName(), 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
                Arrays.sort (pArray2, contributingComparator) ;
                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
            }

            // not too sure if both arrays will be id linked as well, but sort just for the hell of it

            if (pArray1Link.getLinkType() == 0) {
                // A link has one type, so each array is sorted at most once across these four
                // checks.
                CompositeItemIdLinkComparator idComparator = new CompositeItemIdLinkComparator () ;
                if (isLoggingDebug()) {
                    debug ("sorting array 1 by id", 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray1, 8) ;
                }
                Arrays.sort (pArray1, idComparator) ;
                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray1, 8) ;
                }
            }

            if (pArray2Link.getLinkType() == 0) {
                CompositeItemIdLinkComparator idComparator = new CompositeItemIdLinkComparator () ;
                if (isLoggingDebug()) {
                    debug ("sorting array 2 by id", 8) ;
                    debug ("before sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
                Arrays.sort (pArray2, idComparator) ;
                if (isLoggingDebug()) {
                    debug ("after sort: ", 8) ;
                    debugArray (pArray2, 8) ;
                }
            }
        }
    }
}
