package atg.repository;

/**
 * Exception explicitly thrown to signal that a transaction has been marked for rollback.
 * 
 */
public class RepositoryRollbackException extends RepositoryException {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryRollbackException.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public RepositoryRollbackException(String pMessage) {
        // The message is passed to RepositoryException unchanged. This exception only signals a
        // transaction that has been marked for rollback.
        super(pMessage);
    }

    /**
     * Public constructor accepting a Throwable exception.
     */
    public RepositoryRollbackException(Throwable pException) {
        // Wraps an underlying cause so that callers can still catch it as a rollback signal.
        super(pException);
    }
}
