package atg.nucleus;

//------------------------------------------------------------------------------

/**
 * Any Nucleus component that wishes to provide a more user-friendly output of
 * itself can implement this interface.
 **/

public interface ValueFormatter {
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ValueFormatter.java#2 $$Change: 878943 $";

	/**
	 * Returns a short string description of the component.
	 **/

	public String formatValue();

	/**
	 * Returns a long string describing the component.
	 **/

	public String formatLongValue();

}
