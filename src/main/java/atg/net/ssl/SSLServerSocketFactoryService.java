package atg.net.ssl;

import atg.core.util.ResourceUtils;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;
import atg.service.dynamo.LangLicense;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ResourceBundle;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The SSLServerSocketFactoryService class extends SSLServerSocketFactory.
 * The underlying server socket factory is built on service start from the
 * protocol, providers, key store and trust store set in the
 * SSLConfiguration component. Server sockets it creates require client
 * authentication when the configuration asks for it.
 */
public class SSLServerSocketFactoryService extends SSLServerSocketFactory  implements ServiceListener {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/net/ssl/SSLServerSocketFactoryService.java#2 $$Change: 878943 $";
	

	static final String MY_RESOURCE_NAME = "atg.net.ssl.SSLConfigurationResources";

	private static ResourceBundle sResourceBundle = null;

	ServerSocketFactory mServerSocketFactory;

	private SSLConfiguration mConfiguration;

	void setServerSocketFactory (ServerSocketFactory pServerSocketFactory) {
		mServerSocketFactory = pServerSocketFactory;
	}

	ServerSocketFactory getServerSocketFactory() {
		return mServerSocketFactory;
	}

	protected void setSSLServerSocketFactory (SSLServerSocketFactory pSSLServerSocketFactory) {
		setServerSocketFactory(pSSLServerSocketFactory);		
	}

	protected SSLServerSocketFactory getSSLServerSocketFactory() {
		return (SSLServerSocketFactory) getServerSocketFactory();		
	}

	public void setConfiguration(SSLConfiguration pConfiguration) {
		mConfiguration = pConfiguration;
	}

	public SSLConfiguration getConfiguration() {
		return mConfiguration;
	}


	/**
	 * Initialize the security for SSL.
	 * 
	 * @throws SSLConfigurationException if the SSL security cannot be set up
	 */
	protected void initialize() throws SSLConfigurationException {

		// A configuration that failed its own start check leaves the socket factory null, so every
		// createServerSocket call later fails with an IOException instead of startup failing here.
		if (getConfiguration().isConfigError()) {
			return;
		}

		try {

			SSLContext context = null;

			// A null provider means the platform's provider lookup is used; the same rule applies
			// to each factory and store below.
			if (getConfiguration().getSecureSocketProvider() == null) {
				// Instantiate SSLContext without specifying provider
				context = SSLContext.getInstance(getConfiguration().getSecureSocketProtocol());

			} else {

				context = SSLContext.getInstance(getConfiguration().getSecureSocketProtocol(), getConfiguration()
						.getSecureSocketProvider());

			}

			KeyManagerFactory keyManagerFactory = null;

			if (getConfiguration().getKeyManagerProvider() == null) {
				keyManagerFactory = KeyManagerFactory.getInstance(getConfiguration().getKeyManagerAlgorithm());
			} else {
				keyManagerFactory = KeyManagerFactory.getInstance(getConfiguration().getKeyManagerAlgorithm(),
						getConfiguration().getKeyManagerProvider());				
			}
			
			KeyStore keyStore = null;						
			if (getConfiguration().getKeyStoreProvider() == null) {
				
				keyStore = KeyStore.getInstance(getConfiguration().getKeyStoreType());
				
			} else {

				keyStore = KeyStore.getInstance(getConfiguration().getKeyStoreType(), getConfiguration()
						.getKeyStoreProvider());	
			}
			
			// The same password both opens the key store and recovers the private keys, so keys
			// protected by a different password fail with UnrecoverableKeyException.
			keyStore.load	(new FileInputStream(getConfiguration().getKeyStore()),
					getConfiguration().getKeyStorePassword().toCharArray());			
	        keyManagerFactory.init(keyStore, getConfiguration().getKeyStorePassword().toCharArray());			
	
			
	        TrustManagerFactory trustManagerFactory = null;
	        
	        if (getConfiguration().getTrustManagerProvider() == null) {
	        	
	    		trustManagerFactory = TrustManagerFactory.getInstance(getConfiguration().getTrustManagerAlgorithm());

	        } else {
	        
	        	trustManagerFactory = TrustManagerFactory.getInstance(getConfiguration().getTrustManagerAlgorithm(), 
	        			getConfiguration().getTrustManagerProvider());
	        }
			
	        KeyStore trustStore = null;
	        if (getConfiguration().getTrustStoreProvider() == null) {
	        	trustStore = KeyStore.getInstance(getConfiguration().getTrustStoreType());	        
	        } else {
	        	trustStore = KeyStore.getInstance(getConfiguration().getTrustStoreType(), 
	        			getConfiguration().getTrustStoreProvider());
	        	
	        }
	        
	        
        	// The trust store password is used only to load the store; trust managers need no key
        	// password.
        	trustStore.load	(new FileInputStream(getConfiguration().getTrustStore()),
					getConfiguration().getTrustStorePassword().toCharArray());			
			
	        trustManagerFactory.init (trustStore);
	        
			context.init (keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(),
		        		getConfiguration().getSecureRandom());
			
			// Populate ServerSocketFactory

			setServerSocketFactory (context.getServerSocketFactory());						

		} catch (NoSuchAlgorithmException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (KeyManagementException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (KeyStoreException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (CertificateException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (UnrecoverableKeyException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (FileNotFoundException e) {
			throw new SSLConfigurationException (e.getMessage());
		} catch (IOException e) {
			throw new SSLConfigurationException (e.getMessage());
		}

	}

	/**
	 * Creates an unbound ServerSocket, bound later by its caller.
	 * 
	 * @return the ServerSocket
	 * @exception IOException if an I/O error occurs when creating the socket.
	 */
	public ServerSocket createServerSocket() throws IOException {
		if (getServerSocketFactory() ==null) {
			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));
		}
		SSLServerSocket socket = (SSLServerSocket) getServerSocketFactory().createServerSocket();
		socket.setNeedClientAuth(getConfiguration().isNeedClientAuth());
		return socket;
	}

	/**
	 * Creates a ServerSocket on a specific port.
	 * 
	 * @param pPort
	 *            -the port
	 * @return the ServerSocket
	 * @exception IOException if an I/O error occurs when creating the socket.
	 */
	public ServerSocket createServerSocket(int pPort) throws IOException {
		if (getServerSocketFactory() ==null) {
			
			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));
			
		} 
		// The cast relies on the factory coming from an SSLContext, which creates SSLServerSocket
		// instances.
		SSLServerSocket socket = (SSLServerSocket) getServerSocketFactory().createServerSocket(pPort);
		// Client authentication is applied per socket at creation time from the current
		// configuration.
		socket.setNeedClientAuth(getConfiguration().isNeedClientAuth());

		return socket;
	}

	/**
	 * Creates a ServerSocket on a specific port with a specified number of 
	 * backlogs.
	 * 
	 * @param pPort
	 *            - the port
	 * @param pBacklog
	 *            - the maximum queue length for incoming connection
	 *            indications (a request to connect).
	 * @return the ServerSocket
	 * @exception IOException if an I/O error occurs when creating the socket.
	 */
	public ServerSocket createServerSocket(int pPort, int pBacklog) throws IOException {
		if (getServerSocketFactory() ==null) {
			
			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));
			
		}
		SSLServerSocket socket = (SSLServerSocket) getServerSocketFactory().createServerSocket(pPort, pBacklog);
		socket.setNeedClientAuth(getConfiguration().isNeedClientAuth());		
		return socket;
	}

	/**
	 * Creates a ServerSocket on a specific port with a specified number of 
	 * backlogs and a specified local IP address to bind to. The <i>ifAddress
	 * </i>
	 * argument can be used on a multi-homed host so that a 
	 * ServerSocket will
	 * only accept connections to its address on a particular network interface.
	 * 
	 * @param pPort
	 *            - the port
	 * @param pBacklog
	 *            - the maximum queue length for incoming connection
	 *            indications (a request to connect).
	 * @param pIfAddress
	 *            - the local InetAddress the server will bind to
	 * @return the ServerSocket
	 * @exception IOException if an I/O error occurs when creating the socket.
	 */
	public ServerSocket createServerSocket(int pPort, int pBacklog, InetAddress pIfAddress) throws IOException {
		if (getServerSocketFactory() ==null) {
			
			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));
			
		}
		SSLServerSocket socket = (SSLServerSocket) getServerSocketFactory().createServerSocket(pPort, pBacklog, pIfAddress);
		socket.setNeedClientAuth(getConfiguration().isNeedClientAuth());		
		return socket;
	}

	/**
	 * Returns the default cipher suites.
	 * 
	 * @see atg.net.ssl.SSLServerSocketFactoryService#getSupportedCipherSuites()
	 */
	public String[] getDefaultCipherSuites() {
		// With no factory built this throws a NullPointerException, unlike the createServerSocket
		// methods which throw IOException.
		return getSSLServerSocketFactory().getDefaultCipherSuites();
	}

	/**
	 * Returns a list of cipher suites that are supported and can be enabled
	 * 
	 * @see atg.net.ssl.SSLServerSocketFactoryService#getDefaultCipherSuites()
	 */
	public String[] getSupportedCipherSuites() {
		return getSSLServerSocketFactory().getSupportedCipherSuites();
	}

	/**
	 * Implements atg.nucleus.ServiceListener
	 * @param pEvent is the serviceEvent
	 * @exception ServiceException is thrown if something goes wrong.
	 */
	public void startService(ServiceEvent pEvent) throws ServiceException {
		try {
			// Startup failures are turned into a ServiceException so the listener's start is
			// reported as failed.
			initialize();
		} catch (SSLConfigurationException e) {
			throw new ServiceException(e);
		}
	}
	/**
	 * Implements atg.nucleus.ServiceListener
	 * @exception ServiceException is thrown if something goes wrong.
	 */
	public void stopService() throws ServiceException {
	}

	static ResourceBundle getResourceBundle() {
		if (sResourceBundle == null) {
			sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
		}

		return sResourceBundle;

	}

}
