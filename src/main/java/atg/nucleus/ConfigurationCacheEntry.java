package atg.nucleus;

/**
 * An entry of the Nucleus configuration cache.
 */
public class ConfigurationCacheEntry {
  /** The cached configuration */
  public Configuration configuration;

  /** True if the configuration may be used in any scope */
  public boolean anyScope;

  /** When the entry was made (0 if reloading is off) */
  public long timeDefined;

  /**
   * timeDefined is left at 0 here, so an entry counts as made with reloading off until a caller
   * sets it.
   */
  public ConfigurationCacheEntry(Configuration pConfiguration, boolean pAnyScope) {
    configuration = pConfiguration;
    anyScope = pAnyScope;
  }
}
