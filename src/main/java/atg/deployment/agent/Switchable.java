package atg.deployment.agent;

/**
 * A data store with a staging and a live side that a deployment can switch:
 * the staging side is prepared, then becomes live.
 */
public interface Switchable
{
  /**
   * Life cycle of the store as a whole; each step may fail with a SwitchableException.
   */
  public void initialize() throws SwitchableException;
  public void shutdown() throws SwitchableException;
  public void reset() throws SwitchableException;

  /** Gets the staging side ready to become live. */
  public void prepareSwitch() throws SwitchableException;

  /** Undoes {@link #prepareSwitch}. */
  public void revertPrepareSwitch() throws SwitchableException;

  /** Makes the prepared staging side live. */
  public void performSwitch() throws SwitchableException;

  /**
   * All the data stores; the getters below give the name and store of each side.
   */
  public String[] getDataStoreNames();
  public Object[] getDataStores();
  public String getLiveDataStoreName();
  public Object getLiveDataStore();
  public String getStagingDataStoreName();
  public Object getStagingDataStore();
}
