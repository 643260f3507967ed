package atg.repository.test;

import atg.core.exception.ContainerException;

/**
 * Exception class used when validation fails for reasons NOT related to a RepositoryException
 * 
 */
public class ValidationException extends ContainerException {
  /**
   * Used for validation failures that are not repository errors; the parser rewraps them as
   * FileFormatException.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/test/ValidationException.java#2 $$Change: 878943 $";

    public ValidationException() {
        super();
    }

    /**
     * @param pMsg
     */
    public ValidationException(String pMsg) {
        super(pMsg);
    }

    /**
     * @param pErr
     */
    public ValidationException(Throwable pErr) {
        super(pErr);
    }

    /**
     * @param pMsg
     * @param pErr
     */
    public ValidationException(String pMsg, Throwable pErr) {
        super(pMsg, pErr);
    }

}
