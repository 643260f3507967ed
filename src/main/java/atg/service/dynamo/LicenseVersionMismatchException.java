package atg.service.dynamo;

import atg.nucleus.ValidationException;

/**
 * Thrown when a license version does not match the one that is expected. It carries an optional
 * message and no nested exception.
 */
public class LicenseVersionMismatchException extends ValidationException {

    //-----------------------------------
    // Constants
    //-----------------------------------
    public static final String
        CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LicenseVersionMismatchException.java#2 $ $Change: 878943 $";

    //-----------------------------------
    // Constructors
    //-----------------------------------

    /**
     * Constructs a LicenseVersionMismatchException with no explanation and no
     * nested exception.
     */
    public LicenseVersionMismatchException() {
        super();
    }

    /**
     * Constructs a LicenseVersionMismatchException with an explanatory message
     * and no nested exception.
     */
    public LicenseVersionMismatchException(String pMessage) {
        super(pMessage);
    }
}
