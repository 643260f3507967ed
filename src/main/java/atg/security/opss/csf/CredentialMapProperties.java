package atg.security.opss.csf;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class stores a map of credentials together to define the properties of a
 * credentialMap. The map contains a set of entries whose key is the credential
 * key and whose value is a CredentialProperties object.
 *
 *
 */
public class CredentialMapProperties {

  /**
   * CLASS_VERSION is a String constant containing the version information for
   * this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialMapProperties.java#2 $$Change: 878943 $";

  /**
   * This attribute is used to store the entry set of credentials for this
   * object (key - credential key, value - CredentialProperties object).
   */
  Map<String, CredentialProperties> mCredentialMap;

  /**
   * Constructor - initialize the credentialMap attribute
   */
  public CredentialMapProperties() {
    // HashMap allows a null key and null values, but put() rejects both, so they can only enter
    // through putAll().
    mCredentialMap = new HashMap<>();
  }

  /**
   * This method returns the stored credentialMap for this object.
   *
   * @return Map<String, CredentialProperties>, the stored map
   */
  public Map<String, CredentialProperties> getCredentialMap() {
    // This returns the live backing map, so changes made through it skip the key and value checks
    // that put() applies.
    return mCredentialMap;
  }

  /**
   * This method adds the key/value pair into the stored credentialMap attribute
   * if the values are valid, otherwise nothing is done.
   *
   * @param pKey
   *          String, the key to add
   * @param pCredentialProperties
   *          CredentialProperties, the credential properties to add
   */
  public void put(String pKey, CredentialProperties pCredentialProperties) {
    // An invalid pair is dropped silently with no exception, so a caller that needs to know must
    // check isValidMapEntry itself first.
    if (isValidMapEntry(pKey, pCredentialProperties)) {
      mCredentialMap.put(pKey, pCredentialProperties);
    }
  }

  /**
   * This method adds all of the key/value pairs to the stored credentialMap
   * attribute.
   *
   * @param pMap
   *          Map<String, CredentialProperties>, the map to copy
   */
  public void putAll(Map<String, CredentialProperties> pMap) {
    // No validation is done here, so null, blank-key or invalid entries from pMap are all copied
    // in as they are.
    mCredentialMap.putAll(pMap);
  }

  /**
   * This method returns the set of keys for the stored credentialMap attribute.
   *
   * @return Set<String>, the key set
   */
  public Set<String> keySet() {
    return mCredentialMap.keySet();
  }

  /**
   * This method checks to see if the specified key is in the map or not.
   * 
   * @param pKey
   *          String, the key to look for
   * @return boolean, true if key is in the map, false otherwise
   */
  public boolean containsKey(String pKey) {
    return mCredentialMap.containsKey(pKey);
  }

  /**
   * This method gets the credential associated with the key in the stored
   * credentialMap attribute.
   *
   * @param pKey
   *          String, the key for the credential wanted
   * @return CredentialProperties, the credential associated with the key
   */
  public CredentialProperties get(String pKey) {
    CredentialProperties props = null;

    // Null and whitespace-only keys return null without a lookup, so an entry stored under such a
    // key by putAll() can't be read back here.
    if ((pKey != null) && (!pKey.trim().isEmpty())) {
      props = mCredentialMap.get(pKey);
    }

    return props;
  }

  /**
   * This method checks to see if the stored credentialMap attribute is empty
   * and returns the result.
   *
   * @return boolean, true if empty
   */
  public boolean isEmpty() {
    return mCredentialMap.isEmpty();
  }

  /**
   * This method returns true if the key/value pair is valid (according to the
   * rules defined in isValidMapKey(), and isValidMapValue())
   *
   * @param pKey
   *          String, the key to validate
   * @param pValue
   *          CredentialProperties, the value to validate
   * @return boolean - true if the key/value pair is valid, false otherwise
   */
  public boolean isValidMapEntry(String pKey, CredentialProperties pValue) {
    return ((isValidMapKey(pKey)) && (isValidMapValue(pValue)));
  }

  /**
   * This method indicates whether the key for the map entry is valid. It
   * returns true if it is not null and it has a non-zero length.
   *
   * @param pKey
   *          String, the key to validate
   * @return boolean - true if the key is valid, false otherwise
   */
  public boolean isValidMapKey(String pKey) {
    boolean isValid = false;
    // A key such as "  " is rejected because it is trimmed before the empty check, but "a " is
    // stored untrimmed and is a different key from "a".
    if ((pKey != null) && (!pKey.trim().isEmpty())) {
      isValid = true;
    }

    return isValid;
  }

  /**
   * This method indicates whether the value for the map entry is valid. It
   * returns true if it is not null and represents a valid CredentialProperties
   * object.
   *
   * @param pValue
   *          CredentialProperties, the value to validate
   * @return boolean - true if the value is valid, false otherwise
   */
  public boolean isValidMapValue(CredentialProperties pValue) {
    boolean isValid = false;
    // Expiration is not part of this check, so an expired credential still counts as a valid map
    // value.
    if ((pValue != null) && (pValue.isValidCredential())) {
      isValid = true;
    }

    return isValid;
  }

}
