package atg.nucleus;

/**
 * Writes and deletes component configurations in a layer of the config
 * path, and tells ConfigurationListeners about it.
 */
public interface ConfigurationUpdater {
  /**
   * Listeners receive a ConfigurationEvent, UPDATED or DELETED, for each change made through this
   * updater.
   */
  public void addConfigurationListener(ConfigurationListener pListener);

  public void removeConfigurationListener(ConfigurationListener pListener);

  /**
   * Writes the configuration of a component.
   * @param pPath the component path
   * @param pState the configured values
   * @param pRequester who asks (for logging)
   * @return true if written
   */
  public boolean updateConfiguration(String pPath, ConfigurationState pState, Object pRequester);

  /**
   * Deletes the configuration of a component from the layer.
   * @return true if it existed and was deleted
   */
  public boolean deleteConfiguration(String pPath);
}
