package atg.deployment.agent;

import atg.adapter.gsa.SelectiveCacheInvalidationEvent;

/**
 * A data store with a staging and a live side that a deployment can switch,
 * where the switch can be prepared with the cache entries it makes stale, so
 * repositories on the store drop only those entries when it is performed.
 */
public interface SelectiveCacheInvalidationSwitchable
{
  /** Gets the staging side ready to become live. */
  public void prepareSwitch() throws Exception;

  /**
   * Gets the staging side ready to become live; the events name the cached
   * items that the switch makes stale.
   */
  public void prepareSwitch(SelectiveCacheInvalidationEvent[] pSelectiveCacheInvalidationEvents)
    throws Exception;

  /** Undoes {@link #prepareSwitch}. */
  public void revertPrepareSwitch() throws Exception;

  /** Makes the prepared staging side live. */
  public void performSwitch();

  public String[] getDataStoreNames();
  public Object[] getDataStores();
  /**
   * Which store is live changes with every performSwitch; read it again after a switch rather than
   * keep it.
   */
  public String getLiveDataStoreName();
  public Object getLiveDataStore();
  /**
   * Names the side that prepareSwitch makes ready.
   */
  public String getStagingDataStoreName();
  public Object getStagingDataStore();
}
