package atg.service.configuration.db;

/**
 * This class defines an exception that gets thrown to represent errors that
 * occur while handling component configuration.
 */
public class ComponentConfigurationException extends Exception {
	// -----------------------------------
	// CLASS VERSION
	//
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/db/ComponentConfigurationException.java#2 $$Change: 890014 $";

	// -----------------------------------
	// CLASS METHODS
	//

	/**
	 * This constructor creates an ComponentConfigurationException with a root
	 * cause.
	 * 
	 * @param pRootCause - error that caused the exception
	 */
	public ComponentConfigurationException(Throwable pRootCause) {
		// The root cause is kept so its stack trace can be followed from this exception.
		super(pRootCause);
	}

	/**
	 * This constructor creates an ComponentConfigurationException with the
	 * specified message.
	 * 
	 * @param pMessage - exception message
	 */
	public ComponentConfigurationException(String pMessage) {
		super(pMessage);
	}

	/**
	 * This constructor creates an ComponentConfigurationException with the
	 * specified message and root cause.
	 * 
	 * @param pMessage - exception message
	 * @param pRootCause - error that caused the exception
	 */
	public ComponentConfigurationException(String pMessage, Throwable pRootCause) {
		// Carries both a readable message and the underlying error.
		super(pMessage, pRootCause);
	}

} // end of class
