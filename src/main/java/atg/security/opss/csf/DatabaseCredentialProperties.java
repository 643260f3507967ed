package atg.security.opss.csf;

import atg.core.util.StringUtils;

/**
 * This DatabaseCredential is specifically designed for the encapsulation of a Database Credential
 * into the CredentialStoreManager
 * 
 *
 */
public class DatabaseCredentialProperties extends CredentialProperties {
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/DatabaseCredentialProperties.java#2 $$Change: 878943 $";

	/** Private type for DatabaseCredential */
	private final String mCredentialType = "database";

	/* Private variables for DatabaseCredential */
	private String mUsername;
	private String mPassword;
	private String mResourceLocation;
	/**
	 * A primitive with a default of 0, which isValidPort treats as invalid.
	 */
	private int mPort;

	public DatabaseCredentialProperties() {
	}
	/**
	 * Will return the constant "database"	
	 */
	public String getCredentialType() {
		return mCredentialType;
	}

	/**
	 * 
	 * @return Return the String representation of the schema username associated to this credential property
	 */
	public String getUsername() {
		return mUsername;
	}

	/**
	 * Set the username from a String
	 * 
	 * @param pUsername
	 */
	public void setUsername(String pUsername) {
		// Empty and null values are ignored, so a value once set can never be cleared through this
		// setter; the same applies to the other string setters.
		if (StringUtils.isNotEmpty(pUsername)) this.mUsername = pUsername;
	}

	/**
	 * @return the String representation of the password associated to this credential property
	 */
	public String getPassword() {
		return mPassword;
	}

	/**
	 * Set the password from a String
	 * 
	 * @param pPassword
	 */
	public void setPassword(String pPassword) {
		if (StringUtils.isNotEmpty(pPassword)) this.mPassword = pPassword;
	}

	/**
	 * @return the String representation of the resource location (url) of the database
	 */
	public String getResourceLocation() {
		return mResourceLocation;
	}

	/**
	 * Set the resourceLocation from a String
	 * 
	 * @param pResourceLocation
	 */
	public void setResourceLocation(String pResourceLocation) {
		if (StringUtils.isNotEmpty(pResourceLocation)) this.mResourceLocation = pResourceLocation;
	}

	/**
	 * @return the port of the database associated to this Credentialproperties 
	 */
	public int getPort() {
		return mPort;
	}

	public void setPort(int pPort) {		
		this.mPort = pPort;
	}

	/**
	 * This method will check to see if the gathered up CredentialProperties is actually a DatabaseCredentialProperties.   
	 * It will return true if this CredentialProperties is actually a DatabaseCredentialProperties
	 */
	public boolean isValidCredentialType() {
		// Compares a final constant with itself, so the result is always true.
		return (mCredentialType.equals("database")) ? true : false;
	}

	/**
	 * This method will return true if the DatabaseCredentialProperties actually has real data that would be used for valid or invalid Database login.
	 * It doesn't actually check the validity, but merely checks for the presence of credential data.
	 */
	public boolean hasValidCredentialData() {
		boolean isValid = false;
		/* Check the Username, Password, Resource Location and Expiration Time */
		if ( containsUsername() && containsPassword() && containsResourceLocation() && isValidExpirationTime() ) {
			/* The port is checked but does not affect the result */
			isValidPort();
			// The port plays no part in validity, so a credential with port 0 still passes.
			isValid = true;
		}

		return isValid;
	}

	protected boolean containsUsername() {
		return (StringUtils.isNotEmpty(mUsername)) ? true : false;
	}

	protected boolean containsPassword() { return (StringUtils.isNotEmpty(mPassword)) ? true : false; }

	protected boolean containsResourceLocation() { return (StringUtils.isNotEmpty(mResourceLocation)) ? true : false; }

	/**
	 * Any positive int passes, since no int can exceed Integer.MAX_VALUE; for example 0 and -1
	 * fail, and 1 and 70000 pass.
	 */
	protected boolean isValidPort() { return (mPort > 0 && mPort <= Integer.MAX_VALUE); }

	/**
	 * Will return the String representation of this object 
	 */
	public String toString() { return "DatabaseCredential: { url : " + mResourceLocation + " " + "username: " + mUsername + " " + "port: " + new Integer(mPort).toString() + " }"; }

}
