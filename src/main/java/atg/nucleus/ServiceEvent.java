package atg.nucleus;

import java.util.EventObject;

/**
 * The event passed to {@link ServiceListener#startService}: which service is
 * started, by which Nucleus, with which configuration.
 */
public class ServiceEvent extends EventObject {
  static final long serialVersionUID = 1L;

  /**
   * These fields are transient, so a deserialized event has a null service, Nucleus and
   * configuration. Only the live event passed to startService carries them.
   */
  transient Object mService;
  transient Nucleus mNucleus;
  transient Configuration mServiceConfiguration;

  /**
   * Constructs a new event.
   * @param pSource the object that starts the service
   * @param pService the service started
   * @param pNucleus the Nucleus the service lives in
   * @param pServiceConfiguration the configuration of the service, or null
   */
  public ServiceEvent(Object pSource, Object pService, Nucleus pNucleus, Configuration pServiceConfiguration) {
    super(pSource);
    mService = pService;
    mNucleus = pNucleus;
    mServiceConfiguration = pServiceConfiguration;
  }

  /** Returns the service being started. */
  public Object getService() {
    return mService;
  }

  /** Returns the Nucleus of the service. */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** Returns the configuration of the service, or null. */
  public Configuration getServiceConfiguration() {
    return mServiceConfiguration;
  }
}
