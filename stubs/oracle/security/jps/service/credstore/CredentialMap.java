/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.util.Set;

/** The credentials of one map, by key. */
public interface CredentialMap {
  public Set<String> keySet() throws CredStoreException;
  public Credential getCredential(String pKey) throws CredStoreException;
}
