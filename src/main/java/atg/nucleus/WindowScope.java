package atg.nucleus;

//------------------------------------------------------------------------------

/**
 * Marker interface for the window scope.
 **/

public interface WindowScope {
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/WindowScope.java#2 $$Change: 878943 $";
}
