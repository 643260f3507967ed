package atg.adapter.gsa;

import atg.repository.RepositoryImpl;

/**
 * The SQL repository: items of its item descriptors are stored in the
 * tables of a JDBC data source. Only the part that a SwitchingDataSource
 * consults is here yet; the SQL engine (item descriptors, items, queries,
 * the item caches) is still to be written.
 */
public abstract class GSARepository
  extends RepositoryImpl
{
  //-------------------------------------
  // Properties
  //-------------------------------------

  boolean mSelectiveCacheInvalidationEnabled;
  /**
   * Sets whether a switch of a SwitchingDataSource drops only the cached
   * items named by the events the switch was prepared with.
   */
  public void setSelectiveCacheInvalidationEnabled(boolean pEnabled)
  {
    mSelectiveCacheInvalidationEnabled = pEnabled;
  }
  public boolean isSelectiveCacheInvalidationEnabled() { return mSelectiveCacheInvalidationEnabled; }
}
