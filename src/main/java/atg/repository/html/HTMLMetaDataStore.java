/*
 * Re-exposes the same-named atg.adapter.html class in this package, adding only a version string.
 */
package atg.repository.html;

public class HTMLMetaDataStore extends atg.adapter.html.HTMLMetaDataStore 
{

	/**
	 *  Class version string.
	 */
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/repository/html/HTMLMetaDataStore.java#2 $$Change: 878943 $";
}
