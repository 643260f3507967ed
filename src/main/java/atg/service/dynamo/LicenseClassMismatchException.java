package atg.service.dynamo;

import atg.nucleus.ValidationException;

/**
 * Thrown when a license does not match the class it was checked against. It carries an optional
 * message and no nested exception.
 */
public class LicenseClassMismatchException extends ValidationException {

    //-----------------------------------
    // Constants
    //-----------------------------------
    public static final String
        CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LicenseClassMismatchException.java#2 $ $Change: 878943 $";

    //-----------------------------------
    // Constructors
    //-----------------------------------

    /**
     * Constructs a LicenseClassMismatchException with no explanation and no
     * nested exception.
     */
    public LicenseClassMismatchException() {
        super();
    }

    /**
     * Constructs a LicenseClassMismatchException with an explanatory message
     * and no nested exception.
     */
    public LicenseClassMismatchException(String pMessage) {
        super(pMessage);
    }
}
