package atg.net.ssl;

/**
 * An <i>SSLConfigurationException</i> is thrown when a Dynamo administrator
 * configures the SSLConfiguration component with erroneous
 * attributes.
 */
public class SSLConfigurationException extends Exception {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/net/ssl/SSLConfigurationException.java#2 $$Change: 878943 $";
	/**
	 * Carries only a message string; causes wrapped by callers are reduced to their message text.
	 */
	public SSLConfigurationException(String pMessage) {
		super(pMessage);
	}

}
