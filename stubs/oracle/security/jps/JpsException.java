/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps;

public class JpsException extends Exception {
  public JpsException(String pMessage) { super(pMessage); }
  public JpsException(String pMessage, Throwable pCause) { super(pMessage, pCause); }
}
