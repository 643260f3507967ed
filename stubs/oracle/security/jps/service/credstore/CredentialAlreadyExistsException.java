/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

public class CredentialAlreadyExistsException extends CredStoreException {
  public CredentialAlreadyExistsException(String pMessage) { super(pMessage); }
}
