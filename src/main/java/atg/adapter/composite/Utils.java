package atg.adapter.composite;

import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositorySorter;
import atg.repository.RepositoryView;
import atg.repository.SortDirectives;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helpers shared by the composite repository and its query classes: resource strings,
 * message formatting, query options for wrapped views, sorting and paging of results.
 */
public class Utils
{
  /** Name of the bundle the composite repository's messages come from. */
  static final String BUNDLE_NAME = "atg.adapter.composite.CompositeRepositoryResources";

  /**
   * Loaded on first use with the default locale and reused. If loading throws, it stays null and
   * is tried again on the next call.
   */
  static ResourceBundle sBundle;

  /**
   * Returns the string stored under pKey in the composite repository resources, or the key
   * itself when the bundle has no such entry.
   */
  public static String getStringResource(String pKey) {
    try {
      if (sBundle == null)
        sBundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());
      return sBundle.getString(pKey);
    }
    catch (MissingResourceException e) {
      // A missing key yields the key itself, so messages stay readable without the bundle.
      return pKey;
    }
  }

  /** Formats a message pattern with its arguments ({0}, {1}, ...). */
  public static String fillInArgs(String pPattern, Object[] pArgs) {
    // A null pattern gives null instead of an exception.
    if (pPattern == null)
      return null;
    // MessageFormat fills {n} from pArgs[n] and treats single quotes as escapes. For example, "{0}
    // of {1}" with {"a", "b"} gives "a of b".
    return MessageFormat.format(pPattern, pArgs);
  }

  /** Formats a message pattern with string arguments. */
  public static String fillInArgs(String pPattern, String[] pArgs) {
    // The cast selects the Object[] overload. Without it this method would call itself forever.
    return fillInArgs(pPattern, (Object[])pArgs);
  }

  /**
   * Returns the options to run a query on a wrapped view for a composite query. Sort directives
   * name composite properties and the index window applies to the composite result, so neither
   * is handed down: the wrapped view returns all matches, and sortItems applies both afterwards.
   * The precached and cache settings are kept.
   */
  public static QueryOptions getWrappedQueryOptions(QueryOptions pQueryOptions,
                                                    CompositeView pCompositeView,
                                                    RepositoryView pWrappedView)
  {
    // No options in means none are passed to the wrapped view.
    if (pQueryOptions == null)
      return null;
    // Start index 0, end index -1 and no sort directives make the wrapped view return every match
    // unsorted.
    QueryOptions ret = new QueryOptions(0, -1, null, null);
    // Uncached items are copied only when set, so an unset value is not turned into an explicit
    // one.
    if (pQueryOptions.isUncachedItemsSet())
      ret.setUncachedItems(pQueryOptions.getUncachedItems());
    ret.setDoNotCacheQuery(pQueryOptions.getDoNotCacheQuery());
    return ret;
  }

  /**
   * Sorts composite items by the caller's sort directives and applies the caller's index window
   * (starting index inclusive, ending index exclusive, -1 for no end).
   * Returns null for no items, as the wrapped views do.
   */
  public static RepositoryItem[] sortItems(QueryOptions pQueryOptions,
                                           QueryOptions pWrappedQueryOptions,
                                           RepositoryItem[] pItems)
  {
    // Null items, or no options, return the input unchanged.
    if (pItems == null || pQueryOptions == null)
      return pItems;
    RepositoryItem[] sorted = pItems;
    SortDirectives directives = pQueryOptions.getSortDirectives();
    if (directives != null && !directives.isEmpty())
      sorted = RepositorySorter.sort(pItems, directives);
    // A negative start counts as 0.
    int start = Math.max(0, pQueryOptions.getStartingIndex());
    int end = pQueryOptions.getEndingIndex();
    // A negative end, or one past the array, means the end of the array. For example, with 10
    // items, start 2 and end 5 give items 2, 3 and 4; end -1 or 20 runs to item 9.
    if (end < 0 || end > sorted.length)
      end = sorted.length;
    // A full window returns the sorted array itself, with no copy.
    if (start == 0 && end == sorted.length)
      return sorted;
    // An empty window gives null, matching the no-items result. For example, start 12 with 10
    // items.
    if (start >= end)
      return null;
    return Arrays.copyOfRange(sorted, start, end);
  }

  /**
   * Returns the next batch of at most the repository's query batch size of the items matching
   * pQuery in pView, in repository id order, starting after the item with id pLastId (from the
   * start when pLastId is null). pSortProperty names the id property the batches are ordered by;
   * pQueryOptions, when given, carries further settings for the wrapped view.
   */
  public static RepositoryItem[] findNextBatch(CompositeRepository pRepository,
                                               Query pQuery,
                                               String pLastId,
                                               String pSortProperty,
                                               RepositoryView pView,
                                               QueryOptions pQueryOptions)
    throws RepositoryException
  {
    // The whole query runs on every call; batching happens only afterwards, in memory.
    RepositoryItem[] all = pView.executeQuery(pQuery, pQueryOptions);
    if (all == null)
      return null;
    // Sorted on a copy so the array the view returned is not reordered.
    RepositoryItem[] byId = all.clone();
    // Ids compare as strings, so "10" sorts before "9".
    Arrays.sort(byId, Comparator.comparing(RepositoryItem::getRepositoryId));
    int batchSize = pRepository.getQueryBatchSize();
    // A batch size of zero or less means no limit.
    if (batchSize <= 0)
      batchSize = Integer.MAX_VALUE;
    List ret = new ArrayList();
    for (int i = 0; i < byId.length && ret.size() < batchSize; i++) {
      // Strictly greater, so the item with pLastId is not repeated. For example, with batch size 2
      // and ids a, b, c, d, the first call gives a and b, and passing "b" gives c and d.
      if (pLastId == null || byId[i].getRepositoryId().compareTo(pLastId) > 0)
        ret.add(byId[i]);
    }
    return (RepositoryItem[])ret.toArray(new RepositoryItem[ret.size()]);
  }
}
