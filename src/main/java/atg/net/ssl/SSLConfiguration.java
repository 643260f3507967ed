/*
 * Holds the SSL settings (protocol, providers, key and trust stores, random source, client-auth
 * flag) as service properties, and checks the required ones on service start. The checks run in a
 * fixed order, and the first missing value stops the rest. The failure is caught inside
 * doStartService, so the start itself still succeeds: it only sets the config-error flag and logs
 * the message. SSLServerSocketFactoryService reads that flag in initialize and skips building its
 * SSL context when it is true.
 */
package atg.net.ssl;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.io.File;
import java.security.SecureRandom;
import java.util.ResourceBundle;

/**
 * Use this service to define the various security elements used in the SSL
 * protocol. You can set the following properties required to configure your
 * SSL server.
 * 
 */
public class SSLConfiguration extends GenericService {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/net/ssl/SSLConfiguration.java#3 $$Change: 882941 $";

	static final String MY_RESOURCE_NAME = "atg.net.ssl.SSLConfigurationResources";

	/**
	 * Cached bundle for the error messages, filled on the first call to getResourceBundle.
	 */
	private static ResourceBundle sResourceBundle = null;

	public void setSecureSocketProtocol(String pSecureSocketProtocol) {
		mSecureSocketProtocol = pSecureSocketProtocol;
	}

	public String getSecureSocketProtocol() {
		return mSecureSocketProtocol;
	}

	/**
	 * A null provider is allowed; the factory service then calls SSLContext.getInstance with the
	 * protocol alone, so the platform picks the provider.
	 */
	public void setSecureSocketProvider(String pSecureSocketProvider) {
		mSecureSocketProvider = pSecureSocketProvider;
	}

	public String getSecureSocketProvider() {
		return mSecureSocketProvider;
	}

	public void setKeyManagerAlgorithm(String pKeyManagerAlgorithm) {
		mKeyManagerAlgorithm = pKeyManagerAlgorithm;
	}

	public String getKeyManagerAlgorithm() {
		return mKeyManagerAlgorithm;
	}

	public void setKeyManagerProvider(String pKeyManagerProvider) {
		mKeyManagerProvider = pKeyManagerProvider;
	}

	public String getKeyManagerProvider() {
		return mKeyManagerProvider;
	}

	public void setKeyStore(File pKeyStore) {
		mKeyStore = pKeyStore;
	}

	public File getKeyStore() {
		return mKeyStore;
	}

	public void setKeyStoreType(String pKeyStoreType) {
		mKeyStoreType = pKeyStoreType;
	}

	public String getKeyStoreType() {
		return mKeyStoreType;
	}

	public void setKeyStorePassword(String pKeyStorePassword) {
		mKeyStorePassword = pKeyStorePassword;
	}

	public String getKeyStorePassword() {
		return mKeyStorePassword;
	}

	public void setKeyStoreProvider(String pKeyStoreProvider) {
		mKeyStoreProvider = pKeyStoreProvider;
	}

	public String getKeyStoreProvider() {
		return mKeyStoreProvider;
	}

	public void setTrustManagerAlgorithm(String pTrustManagerAlgorithm) {
		mTrustManagerAlgorithm = pTrustManagerAlgorithm;
	}

	public String getTrustManagerAlgorithm() {
		return mTrustManagerAlgorithm;
	}

	public void setTrustManagerProvider(String pTrustManagerProvider) {
		mTrustManagerProvider = pTrustManagerProvider;
	}

	public String getTrustManagerProvider() {
		return mTrustManagerProvider;
	}

	public void setTrustStore(File pTrustStore) {
		mTrustStore = pTrustStore;
	}

	public File getTrustStore() {
		return mTrustStore;
	}

	public void setTrustStoreType(String pTrustStoreType) {
		mTrustStoreType = pTrustStoreType;
	}

	public String getTrustStoreType() {
		return mTrustStoreType;
	}

	public void setTrustStorePassword(String pTrustStorePassword) {
		mTrustStorePassword = pTrustStorePassword;
	}

	public String getTrustStorePassword() {
		return mTrustStorePassword;
	}

	public void setTrustStoreProvider(String pTrustStoreProvider) {
		mTrustStoreProvider = pTrustStoreProvider;
	}

	public String getTrustStoreProvider() {
		return mTrustStoreProvider;
	}

	/**
	 * Passed straight to SSLContext.init; when null, the context uses its default random source.
	 */
	public void setSecureRandom(SecureRandom pSecureRandom) {
		mSecureRandom = pSecureRandom;
	}

	public SecureRandom getSecureRandom() {
		return mSecureRandom;
	}

	/**
	 * Once true, only this setter clears it; a later successful doStartService never resets it to
	 * false.
	 */
	public void setConfigError(boolean pConfigError) {
		mConfigError = pConfigError;
	}

	public boolean isConfigError() {
		return mConfigError;
	}

	/**
	 * Applied to every server socket that SSLServerSocketFactoryService creates, so clients must
	 * then present a certificate.
	 */
	public void setNeedClientAuth(boolean pNeedClientAuth) {
		mNeedClientAuth = pNeedClientAuth;
	}

	public boolean isNeedClientAuth() {
		return mNeedClientAuth;
	}

	private String mSecureSocketProtocol;
	private String mSecureSocketProvider;
	private String mKeyManagerAlgorithm;
	private String mKeyManagerProvider;
	private File mKeyStore;
	private String mKeyStoreType;
	private String mKeyStorePassword;
	private String mKeyStoreProvider;
	private String mTrustManagerAlgorithm;
	private String mTrustManagerProvider;
	private File mTrustStore;
	private String mTrustStoreType;
	private String mTrustStorePassword;
	private String mTrustStoreProvider;
	/**
	 * Provider fields (the four ending in Provider) may stay null and are never checked; all other
	 * store and algorithm fields are required by doStartService.
	 */
	SecureRandom mSecureRandom;

	private boolean mConfigError;

	boolean mNeedClientAuth;

	/**
	 * Starts with no configuration error, so the factory service builds its context unless
	 * doStartService finds a gap.
	 */
	public SSLConfiguration() {
		setConfigError(false);
	}

	@Override
	public void doStartService() {
		// Order of checks: protocol, key manager algorithm, key store trio, trust manager
		// algorithm, trust store trio. For example, a missing protocol and a missing trust store
		// log only the protocol message.
		try {
			// SecureSocketProtocol is required
			if (getSecureSocketProtocol() == null) {

				throw new SSLConfigurationException(
						ResourceUtils.getMsgResource("noSecureSocketProtocolSet", MY_RESOURCE_NAME,
								getResourceBundle(), null));
			}

			// KeyManagerAlgorithm and the key store settings are required
        	if (getKeyManagerAlgorithm() == null) {
        		throw new SSLConfigurationException (ResourceUtils.getMsgResource ("noKeyManagerAlgorithmSet",
					MY_RESOURCE_NAME, getResourceBundle(), null));
        	}
        	// All three must be set because the factory service opens the file, picks the store
        	// type and uses the password both to load the store and to recover its keys.
        	if (getKeyStore() == null || getKeyStoreType() == null ||
        		getKeyStorePassword() == null) {
				throw new SSLConfigurationException (ResourceUtils.getMsgResource ("keyStoreConfigError",
					MY_RESOURCE_NAME, getResourceBundle(), null));
        	}			

			// TrustManagerAlgorithm and the trust store settings are required
			if (getTrustManagerAlgorithm() == null) {
				throw new SSLConfigurationException(ResourceUtils.getMsgResource("noTrustManagerAlgorithmSet",
						MY_RESOURCE_NAME, getResourceBundle(), null));

			}

			// The trust store password is also required here, since the factory service always
			// passes it when loading the trust store.
			if (getTrustStore() == null || getTrustStoreType() == null ||
        		getTrustStorePassword() == null) {
				throw new SSLConfigurationException(	ResourceUtils.getMsgResource("trustStoreConfigError",
						MY_RESOURCE_NAME, getResourceBundle(), null));

			}

		} catch (SSLConfigurationException e) {
			// Set configerror to prevent the SSLServerSocketFactoryService from
			// initializing
			setConfigError(true);

			// Log error
			if (isLoggingError()) {
				// The exception is logged, not rethrown, so the service still starts even though
				// the configuration is unusable.
				logError(e.toString());
			}
		}
	}

	static ResourceBundle getResourceBundle() {
		// Loaded once with the licensed default locale, then reused on every later call.
		if (sResourceBundle == null) {
			sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
		}

		return sResourceBundle;

	}
}
