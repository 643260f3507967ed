/*
 * Holds the shared progress of one import: its state, the committed and complete flags, a running
 * count of committed rows and the errors raised. Recording any error switches the state to FAILED.
 * Marking the import complete moves it to COMPLETE unless it has already failed.
 */
package atg.adapter.gsa.sqlimport;

import java.util.Collection;
import java.util.HashSet;

public class ImportStatus {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ImportStatus.java#2 $$Change: 878943 $";

	private ImportState mState;
    private boolean mCommitted;
    private boolean mComplete;
    private ImportLogger mLogger;
    /**
     * Changed only by addToCommittedCount under the object lock, so several threads can add to it.
     */
    private int mCommittedCount;
    private Collection<Throwable> mErrors;

    public void setState(ImportState pState) {
        mState = pState;
    }

    public ImportState getState() {
        return mState;
    }

    public synchronized void addToCommittedCount(int pCommittedCount) {
    	mCommittedCount += pCommittedCount;
    }
    
    public synchronized int getCommittedCount() {
    	return mCommittedCount;
    }
    public synchronized boolean isCommitted() {
        return mCommitted;
    }

    public synchronized void setCommitted(boolean pCommitted) {
        mCommitted = pCommitted;
    }

    public synchronized boolean isComplete() {
        return mComplete;
    }
    
    public void setLogger(ImportLogger pLogger) {
        mLogger = pLogger;
    }
    public ImportLogger getLogger() {
        return mLogger;
    }

    public synchronized void setComplete(boolean pComplete) {
        mComplete = pComplete;
        if (getState() != ImportState.FAILED) {
            setState(ImportState.COMPLETE);
        }
    }

    public synchronized Collection<Throwable> getErrors() {
    	return mErrors;
    }
    public synchronized void addError(Throwable pError) {
        // The set is created on the first error, so getErrors returns null until an error has been
        // added.
        if(mErrors == null)
            mErrors = new HashSet<Throwable>(0);
        mErrors.add(pError);
        mState = ImportState.FAILED;
    }

}
