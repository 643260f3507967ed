package atg.beans;

/**
 * Thrown when a {@link BeanPropertyFinder} can't get bean info for its bean,
 * can't get a property value, or an inspector reports an error.
 */
public class BeanPropertyFinderException extends Exception {
    /**
     * Version keyword string expanded by source control.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanPropertyFinderException.java#2 $$Change: 878943 $";


    public BeanPropertyFinderException() {
        super();
    }// end constructor


    public BeanPropertyFinderException(String pMsg, Throwable pSourceException) {
        super(pMsg, pSourceException);
    }// end constructor


    public BeanPropertyFinderException(String pMsg) {
        super(pMsg);
    }// end constructor


    public BeanPropertyFinderException(Throwable pCause) {
        super(pCause);
    }// end constructor
}
