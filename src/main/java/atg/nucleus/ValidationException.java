package atg.nucleus;

//------------------------------------------------------------------------------

/**
 * When a Validateable Nucleus component detects a validation error, it throws
 * this kind of exception
 * 
 **/

public class ValidationException extends Exception {
	//-------------------------------------
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ValidationException.java#2 $$Change: 878943 $";

	// --------------------------
	// Constructors
	// --------------------------

	/**
	 * Constructs a ValidationException with no detail message.
	 */

	public ValidationException() {
	}

	/**
	 * Constructs a ValidationException with detail message s.
	 * 
	 * @param s
	 *            the detail message
	 */

	public ValidationException(String s) {
		// The message is kept as the detail message, with no cause.
		super(s);
	}

	/**
	 * Constructs a ValidationException with root cause nested exception
	 * 
	 * @param rootCause
	 *            the root-cause Throwable
	 */

	public ValidationException(Throwable rootCause) {
		// The detail message becomes rootCause.toString(), or null if rootCause is null.
		super(rootCause);
	}

	/**
	 * Constructs a ValidationException with root cause nested exception and a
	 * detailed message
	 * 
	 * @param s
	 *            the detail message
	 * @param rootCause
	 *            the root-cause Throwable
	 */

	public ValidationException(String s, Throwable rootCause) {
		// This keeps both the caller's message and the cause. Validator uses it to wrap security
		// and introspection errors.
		super(s, rootCause);
	}
}
