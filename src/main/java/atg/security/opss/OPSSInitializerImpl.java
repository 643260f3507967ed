package atg.security.opss;

import atg.nucleus.GenericService;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * Finds out at start whether the platform security services are there: the credential store
 * services are enabled if the <code>enabled</code> property is true and a credential store
 * can be had from the security context.
 */
public class OPSSInitializerImpl extends GenericService {
  private boolean mEnabled = true;
  private boolean mCredentialStoreServicesEnabled;

  /** Whether the services are to be used at all. */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }

  /** Whether a credential store was found at start. */
  public boolean isCredentialStoreServicesEnabled() {
    return mCredentialStoreServicesEnabled;
  }

  @Override
  public void doStartService() {
    // Reset first, so a restart after a failed lookup or after enabled was set false never keeps
    // an earlier true.
    mCredentialStoreServicesEnabled = false;
    if (!mEnabled)
      return;
    try {
      Object store = JpsContextFactory.getContextFactory().getContext()
        .getServiceInstance(CredentialStore.class);
      mCredentialStoreServicesEnabled = (store != null);
      if (store == null && isLoggingError())
        logError("No credential store in the security context");
    } catch (JpsException ex) {
      if (isLoggingError())
        logError(ex);
    }
  }

  @Override
  public void doStopService() {
    // After a stop, callers see the services as disabled until the next start finds a store again.
    mCredentialStoreServicesEnabled = false;
  }
}
