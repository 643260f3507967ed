package atg.service.dynamo;

import atg.nucleus.ValidationException;

/**
 * Thrown when a license is no longer valid because it has expired. It carries an optional message
 * and no nested exception.
 */
public class LicenseExpiredException extends ValidationException {

    //-----------------------------------
    // Constants
    //-----------------------------------
    public static final String
        CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LicenseExpiredException.java#2 $ $Change: 878943 $";

    //-----------------------------------
    // Constructors
    //-----------------------------------

    /**
     * Constructs a LicenseExpiredException with no explanation and no
     * nested exception.
     */
    public LicenseExpiredException() {
        super();
    }

    /**
     * Constructs a LicenseExpiredException with an explanatory message
     * and no nested exception.
     */
    public LicenseExpiredException(String pMessage) {
        super(pMessage);
    }
}
