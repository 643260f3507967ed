package atg.nucleus;

/**
 * A started component that remembers the Nucleus and the configuration it
 * was started with.
 */
public interface Service extends ServiceListener {
  /** Returns the Nucleus that started the service. */
  public Nucleus getNucleus();

  /** Returns the configuration the service was started with. */
  public Configuration getServiceConfiguration();

  /** Returns true between startService and stopService. */
  public boolean isRunning();
}
