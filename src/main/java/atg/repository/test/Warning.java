package atg.repository.test;

import atg.core.exception.ContainerException;

/**
 * Should only be thrown and contained by true "Warnings". Any non-warning exception should 
 * derive from atg.core.exception.ContainerException.
 *
 */
public class Warning extends ContainerException
{
  /**
   * Kept separate from the error exceptions so that callers can handle warnings apart from real
   * failures.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/test/Warning.java#2 $$Change: 878943 $";

    public Warning() {
        super();
    }

    /**
     * @param pMsg
     */
    public Warning(String pMsg) {
        super(pMsg);
    }

    /**
     * @param pErr
     */
    public Warning(Throwable pErr) {
        super(pErr);
    }

    /**
     * @param pMsg
     * @param pErr
     */
    public Warning(String pMsg, Throwable pErr) {
        super(pMsg, pErr);
    }

}
