package atg.nucleus;

/**
 * Decides whether Nucleus may create the component a configuration
 * describes. Components it refuses are not created, and references to them
 * are not reported as errors.
 */
public interface ConfigCreationFilter {
  /** Returns true if the component may be created. */
  public boolean shouldCreateComponent(Configuration pConfig);
}
