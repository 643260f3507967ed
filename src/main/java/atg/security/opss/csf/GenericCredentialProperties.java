package atg.security.opss.csf;

/**
 * This GenericCredentialProperties is specifically designed to allow any sort of plain-text password or single String credential 
 * to be injected into the CredentialStoreManager
 * 
 *
 */
public class GenericCredentialProperties extends CredentialProperties {
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/GenericCredentialProperties.java#2 $$Change: 878943 $";

	/** Private type for GenericCredential */
	private final String mCredentialType = "generic";

	/* Private variables for GenericCredential */
	private Object mSingleCredential;

	/**
	 * Will return the constant "generic"	
	 */
	public String getCredentialType() { return mCredentialType; }

	/**
	 * This getter method will return the actual credential object associated to this credential property
	 */
	public Object getSingleCredential() { return mSingleCredential; }
	
	/**
	 * This setter method will bind the actual credential object with the credential properties object
	 * 
	 * @param pSingleCredential
	 */
	public void setSingleCredential(Object pSingleCredential) { 
		// A null value is ignored and the previous credential is kept, so this setter cannot clear
		// it.
		if (pSingleCredential != null) this.mSingleCredential = pSingleCredential; 
	}

	/**
	 * This method will check to see if the gathered up CredentialProperties is actually a GenericCredentialProperties.   
	 * It will return true if this CredentialProperties is actually a GenericCredentialProperties
	 */	
	public boolean isValidCredentialType() { return (mCredentialType.equals("generic")) ? true : false; }

	/**
	 * This method will return true if the GenericCredentialProperties actually has a credential and a valid expiration time.
	 * It doesn't actually check the validity, but merely checks for the presence of credential data.
	 */
	public boolean hasValidCredentialData() { return (mSingleCredential != null && isValidExpirationTime()) ? true : false; }

	/**
	 * Will return the String representation of this object 
	 */
	public String toString() {
		// Masks the credential value, as the login toString does.
		return (mSingleCredential != null) ? "GenericCredential: ********" : "GenericCredential: There value is NULL";
	}	
}
