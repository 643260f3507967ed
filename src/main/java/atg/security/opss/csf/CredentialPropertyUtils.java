package atg.security.opss.csf;

import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.DataSourceCredential;
import oracle.security.jps.service.credstore.GenericCredential;
import oracle.security.jps.service.credstore.PasswordCredential;

/**
 * This class acts as a facade between Credential objects and their associated
 * CredentialProperties objects. It contains methods that generate the needed
 * Credentials given their properties and methods that generate properties from
 * given credentials. It also has methods that perform the same functions for
 * credential maps.
 *
 *
 */
public class CredentialPropertyUtils {

  /**
   * CLASS_VERSION is a String constant containing the version information for
   * this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialPropertyUtils.java#2 $$Change: 878943 $";
  
  /**
   * This is set once, in the static block below, to the loader that loaded this class. Every
   * conversion below installs it as the thread's context loader while it runs.
   */
  static ClassLoader mClassLoader;

  /**
   * This method generates a Credential for the given Database credential
   * properties.
   *
   * @param pDatabaseCredentialProperties
   *          DatabaseCredentialProperties, the credentials it's based upon
   * @return DataSourceCredential, the credential for the given properties
   * @throws CredentialInvalidException
   *           If the properties are found to be invalid when creating the
   *           credential.
   * @throws CredStoreException
   *           Thrown if there are any problems performing credential store
   *           operations
   */
  public static DataSourceCredential
      generateDatabaseCredentialFromProperties(DatabaseCredentialProperties pDatabaseCredentialProperties)
          throws CredentialInvalidException, CredStoreException {

    // The caller's context loader is saved here and put back in the finally block, so an exception
    // from the factory still leaves the thread as it was.
    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    DataSourceCredential credential = null;
    try
    {
      // An invalid input gives a null return, not an exception. A null argument throws
      // NullPointerException before the try, after the context loader has already been swapped, so
      // the loader is not restored in that case.
      if (pDatabaseCredentialProperties.isValidCredential()) {
        // The overload that takes an expiry is used only when one is set, so a credential with no
        // expiry is created without one.
        if (pDatabaseCredentialProperties.getExpirationTime() != null) {
          credential =
              CredentialFactory
                  .newDataSourceCredential(pDatabaseCredentialProperties.getResourceLocation(),
                                           pDatabaseCredentialProperties.getPort(),
                                           pDatabaseCredentialProperties.getUsername(),
                                           pDatabaseCredentialProperties.getPassword().toCharArray(),
                                           pDatabaseCredentialProperties.getExpirationTime());
        } else {
          credential =
              CredentialFactory
                  .newDataSourceCredential(pDatabaseCredentialProperties.getResourceLocation(),
                                           pDatabaseCredentialProperties.getPort(),
                                           pDatabaseCredentialProperties.getUsername(),
                                           pDatabaseCredentialProperties.getPassword().toCharArray());
        }
      }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
      return credential;
  }

  /**
   * This method generates a Credential for the given Login credential
   * properties.
   *
   * @param pLoginCredentialProperties
   *          LoginCredentialProperties
   * @return PasswordCredential, the credential for the given properties
   * @throws CredentialInvalidException
   *           If the properties are found to be invalid when creating the
   *           credential.
   * @throws CredStoreException
   *           Thrown if there are any problems performing credential store
   *           operations
   */
  public static PasswordCredential generateLoginCredentialFromProperties(LoginCredentialProperties pLoginCredentialProperties)
      throws CredentialInvalidException, CredStoreException {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    PasswordCredential credential = null;
    try
    {
	    if (pLoginCredentialProperties.isValidCredential()) {
	      if (pLoginCredentialProperties.getExpirationTime() != null) {
	        credential =
	            CredentialFactory.newPasswordCredential(pLoginCredentialProperties.getUsername(),
	                                                    pLoginCredentialProperties.getPassword().toCharArray(),
	                                                    pLoginCredentialProperties.getExpirationTime());
	      } else {
	        credential =
	            CredentialFactory.newPasswordCredential(pLoginCredentialProperties.getUsername(),
                                                    pLoginCredentialProperties.getPassword().toCharArray());
      }
	    }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
      return credential;
  }
  
  /**
   * This runs when the class is initialized, before any static method can use mClassLoader.
   */
  static
  {
    mClassLoader = CredentialPropertyUtils.class.getClassLoader();
  }

  /**
   * This method generates a credential for the given Generic credential
   * properties.
   *
   * @param pGenericCredentialProperties
   *          GenericCredentialProperties
   * @return GenericCredential, the credential for the properties
   * @throws CredentialInvalidException
   *           If the properties are found to be invalid when creating the
   *           credential.
   * @throws CredStoreException
   *           Thrown if there are any problems performing credential store
   *           operations
   */
  public static GenericCredential generateGenericCredentialFromProperties(GenericCredentialProperties pGenericCredentialProperties)
      throws CredentialInvalidException, CredStoreException {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    GenericCredential credential = null;
    try
    {
	    if (pGenericCredentialProperties.isValidCredential()) {
	      if (pGenericCredentialProperties.getExpirationTime() != null) {
	        credential =
	            CredentialFactory
	                .newGenericCredential(pGenericCredentialProperties.getSingleCredential(),
                                        pGenericCredentialProperties.getExpirationTime());
	      } else {
	        credential =
	            CredentialFactory.newGenericCredential(pGenericCredentialProperties.getSingleCredential());
      }
	    }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
      return credential;
  }

  /**
   * This method generates a credential for the given credential properties.
   *
   * @param pCredentialProperties
   *          CredentialProperties, the credentials it's based upon
   * @return Credential, the credential for the properties
   * @throws CredentialInvalidException
   *           If the properties are found to be invalid when creating the
   *           credential.
   * @throws CredStoreException
   *           Thrown if there are any problems performing credential store
   *           operations
   */
  public static Credential generateCredentialFromProperties(CredentialProperties pCredentialProperties)
      throws CredentialInvalidException, CredStoreException {

    // Dispatch is by the declared type string, not by instanceof, so a subclass whose type string
    // doesn't match its class causes a ClassCastException. An unknown type returns null.
    if (CredentialFrameworkConstants.GENERIC.equals(pCredentialProperties.getCredentialType())) {
      return generateGenericCredentialFromProperties((GenericCredentialProperties)pCredentialProperties);
    } else if (CredentialFrameworkConstants.LOGIN.equals(pCredentialProperties.getCredentialType())) {
      return generateLoginCredentialFromProperties((LoginCredentialProperties)pCredentialProperties);
    } else if (CredentialFrameworkConstants.DATABASE.equals(pCredentialProperties.getCredentialType())) {
      return generateDatabaseCredentialFromProperties((DatabaseCredentialProperties)pCredentialProperties);
    }

    return null;
  }

  /**
   * This method generates a GenericCredentialProperties object for the given
   * credential.
   *
   * @param pCredential
   *          GenericCredential, the credentials it's based upon
   * @return GenericCredentialProperties, the properties for the given
   *         credential
   */
  public static GenericCredentialProperties createGenericPropertiesFromCredential(GenericCredential pCredential) {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    GenericCredentialProperties gcp = null;
    try
    {
      if (pCredential != null) {
        gcp = new GenericCredentialProperties();
        gcp.setSingleCredential(pCredential.getCredential());
        // setExpirationTime ignores null, so a credential with no expiry leaves the new object's
        // expiration as null.
        gcp.setExpirationTime(pCredential.getExpiryTime());
      }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
      return gcp;
  }

  /**
   * This method generates a DatabaseCredentialProperties object for the given
   * credential.
   *
   * @param pDataSourceCredential
   *          DataSourceCredential, the credential it's based upon
   * @return DatabaseCredentialProperties, the properties for the given
   *         credential
   */
  public static DatabaseCredentialProperties createDatabasePropertiesFromCredential(DataSourceCredential pDataSourceCredential) {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    DatabaseCredentialProperties dcp = null;
    try
    {
	    if (pDataSourceCredential != null) {
	      dcp = new DatabaseCredentialProperties();
	      dcp.setUsername(pDataSourceCredential.getName());
	      // The password char array is copied into a String, so the clear text stays in memory as
	      // an immutable String.
	      dcp.setPassword(new String(pDataSourceCredential.getPassword()));
	      dcp.setResourceLocation(pDataSourceCredential.getURL());
	      dcp.setPort(pDataSourceCredential.getPort());
        dcp.setExpirationTime(pDataSourceCredential.getExpiryTime());
	    }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
	    return dcp;
  }

  /**
   * This method generates a LoginCredentialProperties object for the given
   * credential.
   *
   * @param pCredential
   *          PasswordCredential, the credential it's based upon
   * @return LoginCredentialProperties, the properties for the given credential
   */
  public static LoginCredentialProperties createLoginPropertiesFromCredential(PasswordCredential pCredential) {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    LoginCredentialProperties lcp = null;
    try
    {
	    if (pCredential != null) {
	      lcp = new LoginCredentialProperties();
	      lcp.setUsername(pCredential.getName());
	      lcp.setPassword(new String(pCredential.getPassword()));
        lcp.setExpirationTime(pCredential.getExpiryTime());
	    }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
	    return lcp;
  }

  /**
   * This method generates a CredentialProperties object for the given
   * credential. The exact CredentialProperties class created depends on the
   * type of the given credential.
   *
   * @param pCredential
   *          Credential, the credential it's based on
   * @return CredentialProperties, the properties for the given credential
   */
  public static CredentialProperties generateCredentialPropertiesFromCredential(Credential pCredential) {

    CredentialProperties credProperties = null;

    // DataSourceCredential is tested before PasswordCredential because it can also be a
    // PasswordCredential. Moving this branch lower would turn database credentials into login
    // properties.
    if (pCredential instanceof DataSourceCredential) {
      credProperties = createDatabasePropertiesFromCredential((DataSourceCredential)pCredential);
    } else if (pCredential instanceof PasswordCredential) {
      credProperties = createLoginPropertiesFromCredential((PasswordCredential)pCredential);
    } else if (pCredential instanceof GenericCredential) {
      credProperties = createGenericPropertiesFromCredential((GenericCredential)pCredential);
    }

    // A null or unrecognised credential type gives null here, and that null is still stored by the
    // map conversion below.
    return credProperties;
  }

  /**
   * This method generates a Map of CredentialProperties objects for the given
   * CredentialMap.
   *
   * @param pMap
   *          CredentialMap, the map to convert
   * @return Map, the mapping of key (String) to properties
   *         (CredentialProperties)
   */
  public static Map<String, CredentialProperties> generatePropertiesFromCredentialMap(CredentialMap pMap) {

    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(mClassLoader);
    Map<String, CredentialProperties> newCredentialMap = new HashMap<String, CredentialProperties>();
    try
    {
      // A null map gives an empty result, not null.
      if (pMap != null) {
          try {
            // A CredStoreException on any key ends the loop and is rethrown unchecked, so the
            // caller never receives a partial result.
            for (String key : pMap.keySet()) {
              CredentialProperties credProperties = generateCredentialPropertiesFromCredential(pMap.getCredential(key));

              newCredentialMap.put(key, credProperties);
            }
          } catch (CredStoreException e) {
            throw new IllegalStateException(e);
          }
      }
    }
    finally
    {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
      return newCredentialMap;
  }

  /**
   * This method creates a CredentialMapProperties object for a given
   * CredentialMap.
   *
   * @param pCredentialMap
   *          CredentialMap, the map to convert
   * @return CredentialMapProperties, a corresponding CredentialMapProperties
   *         object
   */
  public static CredentialMapProperties createCredentialMapPropertiesFromCredentialMap(CredentialMap pCredentialMap) {

    CredentialMapProperties cmp = null;

    if (pCredentialMap != null) {
      cmp = new CredentialMapProperties();
      // putAll is used here instead of put so that null or invalid converted entries are kept
      // rather than dropped.
      cmp.putAll(generatePropertiesFromCredentialMap(pCredentialMap));
    }

    return cmp;
  }

}
