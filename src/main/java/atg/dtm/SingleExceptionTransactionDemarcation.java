package atg.dtm;

import javax.transaction.TransactionManager;

/**
 * A single exception AutoCloseable TransactionDemarcation instance for use with try-with-resources. It ends the transaction
 * when it leaves its scope, rolling back unless its success flag is set to true.
 */
public  abstract class SingleExceptionTransactionDemarcation<E extends Exception> extends TransactionDemarcation implements AutoCloseable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/SingleExceptionTransactionDemarcation.java#2 $$Change: 890014 $";


    private boolean mSuccess;

    /**
     * If set true, this instance of SingleExceptionTransactionDemarcation will end successfully
     * @param pSuccess whether the transaction should end successfully
     */
    public void setSuccess(boolean pSuccess) {
        mSuccess = pSuccess;
    }

    /**
     * Access to the success
     * @return the success flag
     */
    public boolean isSuccess() {
        return mSuccess;
    }



    /**
     * Creates a SingleExceptionTransactionDemarcation instance and begins a transaction on the
     * TransactionManager.
     * @param pManager the transaction manager.
     */
    public SingleExceptionTransactionDemarcation(TransactionManager pManager) throws E {
        // A begin failure is turned into the subclass's single exception type E, so callers catch
        // one type for begin and close.
        try {
            begin(pManager);
        } catch (TransactionDemarcationException  e) {
            throw wrapTransactionDemarcationException(e);
        }
    }

    /**
     * Creates a SingleExceptionTransactionDemarcation instance and begins a transaction on the
     * TransactionManager with the given transaction attribute.
     * @param pManager the transaction manager.
     * @param pTransactionAttribute - one of:  NOT_SUPPORTED, REQUIRED, SUPPORTS,REQUIRES_NEW,
     *             MANDATORY, and NEVER.
     */
    public SingleExceptionTransactionDemarcation(TransactionManager pManager,int pTransactionAttribute) throws E {
        try {
            begin(pManager, pTransactionAttribute);
        } catch (TransactionDemarcationException e) {
            throw wrapTransactionDemarcationException(e);
        }

    }

    /**
     * Begins nothing; a subclass using it must call begin before close.
     */
    protected SingleExceptionTransactionDemarcation() {

    }


    /**
     * Must return, not throw, the exception; the constructor and close throw the result
     * themselves.
     */
    protected abstract E wrapTransactionDemarcationException(TransactionDemarcationException pException);


    /**
     * close the SingleExceptionTransactionDemarcation, rolling back unless the success flag is set
     * @throws E the wrapped TransactionDemarcationException
     */
    @Override
    public void close() throws E {
        try {
            // Rolls back unless setSuccess(true) was called, so an exception leaving the block
            // without that call rolls back.
            end(!isSuccess());
        } catch (TransactionDemarcationException e) {
            throw wrapTransactionDemarcationException(e);
        }
    }
}
