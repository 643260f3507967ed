/*
 * Holds the repository items found by an RQL query as one object, which RQLLookup's map method
 * returns.
 */
package atg.eai.framework.toolkit;

import atg.repository.RepositoryItem;

class ResultWrapper
{
  RepositoryItem[] mItems;

  public ResultWrapper (RepositoryItem[] items)
  {
    mItems = items;
  }

  public RepositoryItem[] getResults() { return mItems; }
}
