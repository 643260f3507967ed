package atg.dtm;

import javax.transaction.TransactionManager;

/**
 * An AutoCloseable TransactionDemarcation instance for use with try-with-resources. It ends the transaction
 * when it leaves its scope, rolling back unless its success flag is set to true.
 */
public class AutoCloseTransactionDemarcation extends TransactionDemarcation implements AutoCloseable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dtm/AutoCloseTransactionDemarcation.java#2 $$Change: 890014 $";


    private boolean mSuccess;

    /**
     * If set true, this instance of AutoCloseTransactionDemarcation will end successfully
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
     * Creates an AutoCloseTransactionDemarcation instance and begins a transaction on the
     * TransactionManager.
     * @param pManager the transaction manager.
     */
    public AutoCloseTransactionDemarcation(TransactionManager pManager) throws TransactionDemarcationException {
        // The transaction is begun in the constructor, so an instance that exists has already
        // begun; a failed begin throws before try-with-resources can call close.
        begin(pManager);
    }

    /**
     * Creates an AutoCloseTransactionDemarcation instance and begins a transaction on the
     * TransactionManager with the given transaction attribute.
     * @param pManager the transaction manager.
     * @param pTransactionAttribute - one of:  NOT_SUPPORTED, REQUIRED, SUPPORTS,REQUIRES_NEW,
     *             MANDATORY, and NEVER.
     */
    public AutoCloseTransactionDemarcation(TransactionManager pManager,int pTransactionAttribute) throws TransactionDemarcationException {
        begin(pManager, pTransactionAttribute);
    }

    /**
     * Begins no transaction; a subclass using this must call begin itself before close is reached.
     */
    protected AutoCloseTransactionDemarcation() {

    }

    /**
     * close the AutoCloseTransactionDemarcation, rolling back unless the success flag is set
     */
    @Override
    public void close() throws TransactionDemarcationException {
        // The success flag defaults to false, so leaving the block without calling
        // setSuccess(true), including by exception, ends with rollback.
        end(!isSuccess());
    }
}
