package atg.security.opss.csf;

import atg.core.util.StringUtils;

/**
 * This LoginCredential is specifically designed for the encapsulation of a Login Credential
 * into the CredentialStoreManager
 * 
 *
 */
public class LoginCredentialProperties extends CredentialProperties {
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/LoginCredentialProperties.java#2 $$Change: 878943 $";

	/** Private type for LoginCredential */
	private final String mCredentialType = "login";

	/* Private variables for LoginCredential */
	private String mUsername;
	private String mPassword;

	/**
	 * Will return the constant "login"	
	 */
	public String getCredentialType() {
		return mCredentialType;
	}

	/**
	 * 
	 * @return Return the String representation of the login username associated to this credential property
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
	 * This method will check to see if the gathered up CredentialProperties is actually a LoginCredentialProperties.   
	 * It will return true if this CredentialProperties is actually a LoginCredentialProperties
	 */
	public boolean isValidCredentialType() {
		// Always true, because the field is a final constant.
		return (mCredentialType.equals("login")) ? true : false;
	}

	/**
	 * This method will return true if the LoginCredentialProperties actually has real data that would be used for valid or invalid login.
	 * It doesn't actually check the validity, but merely checks for the presence of credential data.
	 */
	public boolean hasValidCredentialData() {		 
		/* Check the Username, the password and the Expiration Time */
		return (containsUsername() && containsPassword() && isValidExpirationTime())? true : false;
	}

	/**
	 * Username and password must both be non-empty, and the expiration time must also be valid,
	 * before the credential counts as present.
	 */
	protected boolean containsUsername() { return (StringUtils.isNotEmpty(mUsername)) ? true : false; }

	protected boolean containsPassword() { return (StringUtils.isNotEmpty(mPassword)) ? true : false; }

	/**
	 * Will return the String representation of this object 
	 */
	public String toString() { return "LoginCredential: { username: " + mUsername + " password: " + maskValue(mPassword) + " }"; }	
}
