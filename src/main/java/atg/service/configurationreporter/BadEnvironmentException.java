package atg.service.configurationreporter;

/**
 * This class extends Exception as a way of designating a problem with the current
 * working environment or the file system on which this class will run.
 *
 * @see Exception
 */
public class BadEnvironmentException extends Exception {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/BadEnvironmentException.java#2 $$Change: 878943 $";
    /**
	 *  public constructor
	 */
 	public BadEnvironmentException (String message) {
		// The message describes what is wrong with the environment or file system.
		super(message);
	}
    public BadEnvironmentException () {
    }
}
