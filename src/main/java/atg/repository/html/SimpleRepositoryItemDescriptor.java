/*
 * Re-exposes the same-named atg.adapter.html class here, adding a version string and a fixed
 * serialVersionUID.
 */
package atg.repository.html;

public class SimpleRepositoryItemDescriptor extends atg.adapter.html.SimpleRepositoryItemDescriptor
{
	/**
	 * Fixed so serialized forms stay compatible across recompiles.
	 */
	static final long serialVersionUID = 8441766321920440757L;

	/**
	 *  Class version string.
	 */
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/repository/html/SimpleRepositoryItemDescriptor.java#2 $$Change: 878943 $";
}
