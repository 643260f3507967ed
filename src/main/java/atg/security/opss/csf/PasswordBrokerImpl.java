package atg.security.opss.csf;

import atg.nucleus.GenericService;
import atg.security.AliasedPasswordBroker;
import atg.security.PasswordBrokerException;

/**
 * The implementation for the CredentialStoreManager based PasswordBroker
 * 
 * <p>
 * Reads and writes passwords from the Credential Store. 
 * 
 * @see atg.security.AliasedPasswordBroker
 *
 */
public class PasswordBrokerImpl extends GenericService implements
AliasedPasswordBroker {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/PasswordBrokerImpl.java#2 $$Change: 878943 $";

	/**
	 * The default map name is used when none is configured; setCredentialMapName also accepts
	 * null.
	 */
	private String mCredentialMapName = "atg.security.opss.csf.PasswordBroker";
	private CredentialStoreManager mCredentialStoreManager;


	/**
	 * Public accessor method to set the CredentialMapName, which this PasswordBrokerImpl
	 * will use for password properties out of the credential store
	 * 
	 * @param pCredentialMapName
	 */
	public void setCredentialMapName(String pCredentialMapName) {
		// No check is made here; a null or empty name only fails later, when the manager validates
		// the map name.
		mCredentialMapName = pCredentialMapName;
	}

	/**
	 * Returns the CredentialMapName, which has a default value even if it hasn't been set
	 */
	public String getCredentialMapName() {
		return mCredentialMapName;
	}

	/**
	 * Public accessor method to set the CredentialStoreManger, which this PasswordBrokerImpl
	 * will poll for password properties out of the credential store
	 * 
	 * @param pCredentialStoreManager
	 */
	public void setCredentialStoreManager(CredentialStoreManager pCredentialStoreManager) {
		// No null check here; if it is never set, the first password call fails with a
		// NullPointerException, which is wrapped in a PasswordBrokerException.
		mCredentialStoreManager = pCredentialStoreManager;
	}

	/**
	 * Returns the CredentialStoreManager, or null if it hasn't been set.
	 */
	public CredentialStoreManager getCredentialStoreManager() {
		return mCredentialStoreManager;
	}

	public PasswordBrokerImpl() {}

	/** 
	 * Stores a password in the credential store under the given alias.
	 * @param pAlias same semantics as in <code>getPassword</code>
	 * @param pPassword the password that is associated with the alias and
	 * is to be stored in the credential store
	 * @exception PasswordBrokerException if the password associated with the given alias
	 * could not be stored in the credential store
	 */
	public boolean setPassword(String pAlias, String pPassword) throws PasswordBrokerException {
		try {
			// Stores the password as a generic credential; getPassword casts it back to that type.
			GenericCredentialProperties credProps = new GenericCredentialProperties();
			// A null password is ignored by setSingleCredential, and storeCredential then rejects
			// the empty properties, which surfaces as a PasswordBrokerException.
			credProps.setSingleCredential(pPassword);
			// The alias is used as the key in the configured map.
			getCredentialStoreManager().storeCredential(getCredentialMapName(), pAlias, credProps);
			// Only ever returns true; every failure is reported by throwing instead.
			return true;
		}
		catch (Exception e) { throw new PasswordBrokerException(e); }
	}

	/**
	 *
	 * Retrieve a password from the credential store. 
	 *
	 * <p>The alias is used as a "key" into the credential map.</p>
	 *
	 * @param pAlias a String that is used as a lookup key into the
	 * credential store 
	 * @return the password associated with the alias from the credential store, else null
	 * @exception PasswordBrokerException if the password could not be retrieved from
	 * the credential store 
	 *
	 */
	public String getPassword(String pAlias) throws PasswordBrokerException {
		try {
			// The cast throws a ClassCastException if the alias holds a non-generic credential,
			// and that exception is wrapped in a PasswordBrokerException.
			GenericCredentialProperties properties =  (GenericCredentialProperties) getCredentialStoreManager().retrieveCredentialProperties(getCredentialMapName(), pAlias);
			// A missing or invalid entry gives null, not an exception.
			if (properties == null || !properties.hasValidCredentialData()) return null;
			// The cast assumes the value was stored as a String, as setPassword does.
			return (String) properties.getSingleCredential();
		}
		catch (Exception e) { throw new PasswordBrokerException(e); }
	}
}
