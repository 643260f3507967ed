package atg.security.opss.csf;

/**
 * This interface defines the methods a credential broker should implement.
 * 
 */
public interface CredentialBroker {
  /** Class version string */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialBroker.java#2 $$Change: 878943 $";
  
  /**
   * Retrieves the credentials associated with the specified map name and key.
   * 
   * @param pMapName
   *          String, the map name
   * @param pKey
   *          String, the key for the credentials wanted
   * @return CredentialProperties, the credentials requested.
   */
  public CredentialProperties getCredentials(
    String pMapName,
    String pKey);
}
