/*
 * Adds per-request comparison flags to URLHammerRequest: reference found, output compared, output
 * matched and reference updated. reset clears them along with the base state, so a reset request
 * carries no earlier result.
 */
package atg.test.http;

import atg.core.net.URLHammerRequest;

public class TestHammerRequest extends URLHammerRequest {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/"
        + "test/http/TestHammerRequest.java#2 $$Change: 878943 $";

	boolean foundReference = false;
	boolean compared = false;
	boolean same = false;
	boolean updated = false;	// reference file was updated

	@Override
	public void reset () {
		super.reset ();

		foundReference = false;
		compared = false;
		same = false;
		updated = false;
	}


} //end-class
