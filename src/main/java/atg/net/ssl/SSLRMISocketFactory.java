package atg.net.ssl;

import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.ResourceBundle;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * RMI socket factory that creates its server sockets through a configured
 * SSLServerSocketFactory and its client sockets through a configured
 * SSLSocketFactory, so that RMI connections can run over SSL.
 */
public class SSLRMISocketFactory extends RMISocketFactory {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/net/ssl/SSLRMISocketFactory.java#2 $$Change: 878943 $";

	static final String MY_RESOURCE_NAME = "atg.net.ssl.SSLConfigurationResources";

	private static ResourceBundle sResourceBundle = null;

	ServerSocketFactory mServerSocketFactory;

	SocketFactory mClientSocketFactory;

	void setServerSocketFactory(ServerSocketFactory pServerSocketFactory) {
		mServerSocketFactory = pServerSocketFactory;
	}

	ServerSocketFactory getServerSocketFactory() {
		return mServerSocketFactory;
	}

	void setClientSocketFactory(SocketFactory pClientSocketFactory) {
		mClientSocketFactory = pClientSocketFactory;
	}

	SocketFactory getClientSocketFactory() {
		return mClientSocketFactory;
	}

	public void setSSLServerSocketFactory(SSLServerSocketFactory pSSLServerSocketFactory) {
		setServerSocketFactory(pSSLServerSocketFactory);
	}

	/**
	 * The cast succeeds only if the stored factory is an SSLServerSocketFactory or null;
	 * setServerSocketFactory is package-visible and can store any ServerSocketFactory.
	 */
	public SSLServerSocketFactory getSSLServerSocketFactory() {
		return (SSLServerSocketFactory) getServerSocketFactory();
	}

	public void setSSLClientSocketFactory(SSLSocketFactory pSSLClientSocketFactory) {
		setClientSocketFactory(pSSLClientSocketFactory);
	}

	public SSLSocketFactory getSSLClientSocketFactory() {
		return (SSLSocketFactory) getClientSocketFactory();
	}

	/**
	 * Port 0 with no default set lets the underlying factory choose a free port.
	 */
	private int mDefaultServerPort = 0;
	private boolean mDefaultServerPortSet = false;

	/**
	 * Setting any value, including 0, marks the default as set; setting 0 therefore behaves the
	 * same as never setting it, since zero is passed through either way.
	 */
	public void setDefaultServerPort(int pDefaultServerPort) {
		mDefaultServerPort = pDefaultServerPort;
		mDefaultServerPortSet = true;
	}

	public int getDefaultServerPort() {
		return mDefaultServerPort;
	}

	public boolean isDefaultServerPortSet() {
		return mDefaultServerPortSet;
	}

	/**
	 * Create a server socket over SSL, if the server port is 0, and a
	 * defaultServerPort was set, use the defaultServerPort value instead,
	 * otherwise, the server socket service will pick an available port.
	 * 
	 * @param pPort
	 *            - the port number to which the stub would like to connect
	 * @return A new server socket
	 * @exception IOException
	 *                if an IO error occurs
	 */
	public ServerSocket createServerSocket(int pPort) throws IOException {
		int port = pPort;

		// A missing factory is reported as an IOException so RMI callers see an ordinary socket
		// failure rather than a null pointer.
		if (getServerSocketFactory() == null) {

			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));

		}

		// Only a requested port of 0 is replaced; for example a request for 0 with default 1099
		// binds 1099, while a request for 2000 binds 2000 regardless of the default.
		if (isDefaultServerPortSet()) {
			port = (port == 0) ? getDefaultServerPort() : port;
		}

		return getServerSocketFactory().createServerSocket(port);

	}

	/**
	 * Create a new client socket over SSL connected to the given host and
	 * port.
	 * 
	 * @param pHost
	 *            - the host name for the server or VM to which to connect
	 * @param pPort
	 *            - the port number on the server to which to connect
	 * @return A new client socket that connects to the specified port on the
	 *         specified host.
	 * @exception IOException
	 *                if an IO error occurs.
	 */
	public Socket createSocket(String pHost, int pPort) throws IOException {
		// Same rule as for server sockets: without a client factory no connection is attempted.
		if (getClientSocketFactory() == null) {

			throw new IOException(ResourceUtils.getMsgResource("generalConfigError", MY_RESOURCE_NAME,
					getResourceBundle(), null));

		}
		return getClientSocketFactory().createSocket(pHost, pPort);

	}

	static ResourceBundle getResourceBundle() {
		if (sResourceBundle == null) {
			sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
		}

		return sResourceBundle;

	}
}
