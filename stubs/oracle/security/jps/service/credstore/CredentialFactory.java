/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps.service.credstore;

import java.util.Calendar;

/** Makes credentials, checking their parts. */
public class CredentialFactory {
  public static GenericCredential newGenericCredential(Object pCredential) throws CredStoreException {
    return newGenericCredential(pCredential, null);
  }

  public static GenericCredential newGenericCredential(Object pCredential, Calendar pExpiry) throws CredStoreException {
    if (pCredential == null)
      throw new CredentialInvalidException("null credential");
    return new GenericCredential(pCredential, pExpiry);
  }

  public static PasswordCredential newPasswordCredential(String pName, char[] pPassword) throws CredStoreException {
    return newPasswordCredential(pName, pPassword, null);
  }

  public static PasswordCredential newPasswordCredential(String pName, char[] pPassword, Calendar pExpiry) throws CredStoreException {
    if (pName == null || pName.length() == 0 || pPassword == null)
      throw new CredentialInvalidException("name and password are required");
    return new PasswordCredential(pName, pPassword, pExpiry);
  }

  public static DataSourceCredential newDataSourceCredential(String pURL, int pPort, String pName, char[] pPassword)
    throws CredStoreException {
    return newDataSourceCredential(pURL, pPort, pName, pPassword, null);
  }

  public static DataSourceCredential newDataSourceCredential(String pURL, int pPort, String pName, char[] pPassword,
                                                             Calendar pExpiry) throws CredStoreException {
    if (pURL == null || pName == null || pPassword == null || pPort <= 0)
      throw new CredentialInvalidException("url, port, name and password are required");
    return new DataSourceCredential(pURL, pPort, pName, pPassword, pExpiry);
  }
}
