/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps;

import oracle.security.jps.service.credstore.CredentialStore;

/** Hands out the security services; here only the credential store. */
public class JpsContext {
  private final CredentialStore mStore;

  JpsContext(CredentialStore pStore) { mStore = pStore; }

  /** The service of the given type, or null if this context has none. */
  public Object getServiceInstance(Class pServiceClass) {
    return pServiceClass.isInstance(mStore) ? mStore : null;
  }
}
