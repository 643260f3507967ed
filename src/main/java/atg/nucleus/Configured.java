package atg.nucleus;

/**
 * A component that keeps the Configuration it was configured from.
 */
public interface Configured {
  /** Returns the configuration of this component, or null. */
  public Configuration getServiceConfiguration();
}
