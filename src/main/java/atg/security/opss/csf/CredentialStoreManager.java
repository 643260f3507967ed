package atg.security.opss.csf;

import java.util.Set;

/**
 * This interface defines the methods a credential store manager should
 * implement.
 * 
 */
public interface CredentialStoreManager {

  /**
   * CLASS_VERSION is a String constant containing the version information for
   * this class.
   */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialStoreManager.java#2 $$Change: 878943 $";

  /**
   * This method stores the supplied credential using the supplied map name and
   * key. It will overwrite any credential already associated with that
   * combination of names. If there is no credential map present with the
   * specified name, one will be created.
   * 
   * @param pMapName
   *          String, the name of the map to store the credential in
   * @param pKey
   *          String, the key for the credential
   * @param pCredentialProperties
   *          CredentialProperties, the credential properties to store
   * @throws Exception
   *           If a problem occurs during storing the credential
   */
  public void storeCredential( String pMapName, String pKey, CredentialProperties pCredentialProperties )
    throws Exception;

  /**
   * This method deletes the credential from the map name and key given in
   * the parameters.
   * 
   * @param pMapName
   *          String, the name of the map to delete the credential from
   * @param pKey
   *          String, the key for the credential
   * @throws Exception
   *           If a problem occurs during deleting the credential
   */
  public void deleteCredential( String pMapName, String pKey )
    throws Exception;

  /**
   * This method deletes the credential map associated with the map name
   * supplied.
   * 
   * @param pMapName
   *          String, the name of the map to delete
   * @throws Exception
   *           If a problem occurs during deleting the credential map
   */
  public void deleteCredentialMap( String pMapName )
    throws Exception;

  /**
   * This method retrieves the properties of the credential associated with the
   * map name and key given.
   * 
   * @param pMapName
   *          String, the name of the map to get the credential from
   * @param pKey
   *          String, the key for the credential
   * @return CredentialProperties, the credential properties retrieved
   * @throws Exception
   *           If a problem occurs during retrieving the credential
   */
  public CredentialProperties retrieveCredentialProperties( String pMapName,
                                                            String pKey )
    throws Exception;

  /**
   * This method retrieves the properties of the map with the specified map name
   * given.
   * 
   * @param pMapName
   *          String, the name of the map to retrieve
   * @return CredentialMapProperties, the properties of the credential map
   * @throws Exception
   *           If a problem occurs during retrieving the credential map
   */
  public CredentialMapProperties retrieveCredentialMapProperties( String pMapName )
    throws Exception;

  /**
   * This method checks to see if the map with the given map name is present in
   * the credential store or not.
   * 
   * @param pMapName
   *          String, the name of the map to search for
   * @return boolean, true if the map is present in the credential store, false
   *         otherwise
   * @throws Exception
   *           If a problem occurs searching for the credential map
   */
  public boolean containsMap( String pMapName )
    throws Exception;

  /**
   * This method checks to see if the key given is in the credential map with
   * the given map name or not.
   * 
   * @param pMapName
   *          String, the name of the map to search for
   * @param pKey
   *          String, the key to look for in the map
   * @return boolean, true if the credential is present in the credential store,
   *         false otherwise
   * @throws Exception
   *           If a problem occurs searching for the credential
   */
  public boolean containsCredential( String pMapName,
                                     String pKey )
    throws Exception;

  /**
   * This method retrieves all of the credential map names that are keys in the
   * credential store.
   * 
   * @return Set<String>, the set of credential map names
   * @throws Exception
   *           If a problem occurs searching for the credential maps
   */
  public Set<String> retrieveMapNames()
    throws Exception;

  /**
   * This method returns true if the CSF is disabled and false otherwise.
   * 
   * @return boolean, disabled status
   */
  public boolean isCSFDisabled();

  /**
   * This method returns true if the CSF is enabled and false otherwise.
   * 
   * @return boolean, enabled status
   */
  public boolean isCSFEnabled();
}
