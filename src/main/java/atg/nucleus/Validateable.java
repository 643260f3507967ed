package atg.nucleus;

//------------------------------------------------------------------------------

/**
 * Nucleus components that support validation when started can implement this
 * interface to perform their own special-case validation.
 **/

public interface Validateable {
	/** Class version string. */
	String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/Validateable.java#2 $$Change: 878943 $";

	/**
	 * Validate this component.
	 * 
	 * @exception ValidationException
	 *                if the component is not valid
	 **/

	public void validateService() throws ValidationException;

}
