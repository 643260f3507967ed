package atg.repository.content;

import atg.repository.Query;
import atg.repository.SortDirectives;

import java.util.Objects;

/**
 * The key of the cached result of a query of a content repository: the
 * query, the range of results and their order.
 */
public class QueryCacheKey {
  public static String CLASS_VERSION = "$Id$";

  final Query mQuery;
  final int mStartingIndex;
  final int mEndingIndex;
  final SortDirectives mSortDirectives;

  public QueryCacheKey(Query pQuery, int pStartingIndex, int pEndingIndex, SortDirectives pSortDirectives) {
    mQuery = pQuery;
    mStartingIndex = pStartingIndex;
    mEndingIndex = pEndingIndex;
    mSortDirectives = pSortDirectives;
  }

  public Query getQuery() { return mQuery; }
  public int getStartingIndex() { return mStartingIndex; }
  public int getEndingIndex() { return mEndingIndex; }
  public SortDirectives getSortDirectives() { return mSortDirectives; }

  /** Keys are equal when their queries read the same and the rest is equal */
  public boolean equals(Object pOther) {
    // Also false for null.
    if (!(pOther instanceof QueryCacheKey))
      return false;
    QueryCacheKey other = (QueryCacheKey) pOther;
    // Queries and sort directives compare by their string forms, so distinct objects that print
    // alike count as equal. String.valueOf makes two null queries equal.
    return mStartingIndex == other.mStartingIndex && mEndingIndex == other.mEndingIndex
      && String.valueOf(mQuery).equals(String.valueOf(other.mQuery))
      && String.valueOf(mSortDirectives).equals(String.valueOf(other.mSortDirectives));
  }

  public int hashCode() {
    // Leaves out the sort directives. Equal keys still get equal hashes, because equal keys have
    // equal query strings and indexes.
    return Objects.hash(String.valueOf(mQuery), mStartingIndex, mEndingIndex);
  }

  public String toString() {
    return mQuery + " [" + mStartingIndex + ", " + mEndingIndex + "] " + mSortDirectives;
  }
}
