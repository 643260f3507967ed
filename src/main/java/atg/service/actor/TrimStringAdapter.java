/*
 * Trims attribute text read from XML and turns blank text into null, while strings written back
 * out are left unchanged.
 */
package atg.service.actor;

import atg.core.util.StringUtils;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class TrimStringAdapter extends XmlAdapter<String, String> {
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/TrimStringAdapter.java#2 $$Change: 878943 $";

	@Override
	public String marshal(String pString) throws Exception {
		return pString;
	}

	@Override
	public String unmarshal(String pString) throws Exception {
		String trimmedString = null;
		// Example: "  foo " becomes "foo", while "" or "   " becomes null, so callers' null checks
		// also catch blank attributes.
		if(!StringUtils.isBlank(pString)){
			trimmedString = pString.trim();
		}
		return trimmedString;
	}

}
