package atg.service.dynamo;

import atg.nucleus.ValidationException;

/**
 * Thrown when a license does not match the address of this machine. It carries an optional message
 * and no nested exception.
 */
public class LicenseAddressMismatchException extends ValidationException {

    //-----------------------------------
    // Constants
    //-----------------------------------
    public static final String
        CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LicenseAddressMismatchException.java#2 $ $Change: 878943 $";

    //-----------------------------------
    // Constructors
    //-----------------------------------

    /**
     * Constructs a LicenseAddressMismatchException with no explanation and no
     * nested exception.
     */
    public LicenseAddressMismatchException() {
        super();
    }

    /**
     * Constructs a LicenseAddressMismatchException with an explanatory message
     * and no nested exception.
     */
    public LicenseAddressMismatchException(String pMessage) {
        super(pMessage);
    }
}
