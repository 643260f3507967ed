package atg.deployment;

import atg.adapter.gsa.GSAItem;
import atg.repository.RemovedItemException;
import atg.repository.RepositoryItem;

/**
 * <p>Reflects the current progress of the deployment.</p>
 *
 */
public class DeploymentProgress {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentProgress.java#2 $$Change: 878943 $";

    private String mMessage = null;

    /**
     * Getter for property Message.
     *
     * @return Value of property Message.
     */
    public String getMessage() {

        return mMessage;
    }

    /**
     * Setter for property Message.
     *
     * @param pMessage New value of property Message.
     */
    public void setMessage(String pMessage) {

        mMessage = pMessage;
    }

    private long mWorkCompleted = 0;

    /**
     * Getter for property WorkCompleted.
     *
     * @return Value of property WorkCompleted.
     */
    public long getWorkCompleted() {

        return mWorkCompleted;
    }

    /**
     * Setter for property WorkCompleted.
     *
     * @param pWorkCompleted New value of property WorkCompleted.
     */
    public void setWorkCompleted(long pWorkCompleted) {

        mWorkCompleted = pWorkCompleted;
    }

    private long mTotalWork = 0;

    /**
     * Getter for property TotalWork.
     *
     * @return Value of property TotalWork.
     */
    public long getTotalWork() {

        return mTotalWork;
    }

    /**
     * Setter for property TotalWork.
     *
     * @param pTotalWork New value of property TotalWork.
     */
    public void setTotalWork(long pTotalWork) {

        mTotalWork = pTotalWork;
    }

    /**
     * Constructor.
     *
     * @param pDeploymentProgressItem The repository item representing the deployment progress info.
     * @param pMessage The progress message.
     */
    public DeploymentProgress(RepositoryItem pDeploymentProgressItem, String pMessage) {
        // The cast requires a GSAItem; any other RepositoryItem type throws ClassCastException.
        if (pDeploymentProgressItem != null && !((GSAItem) pDeploymentProgressItem).isRemoved()) {
            // The item can be removed between the isRemoved check and the reads, so
            // RemovedItemException is caught and treated as done.
            try {
                Long workCompleted = (Long) pDeploymentProgressItem
                        .getPropertyValue("workCompleted");

                // A null workCompleted or totalWork property throws NullPointerException, since it
                // is unboxed.
                setWorkCompleted(workCompleted.longValue());

                Long totalWork = (Long) pDeploymentProgressItem
                        .getPropertyValue("totalWork");

                setTotalWork(totalWork.longValue());
            } catch (RemovedItemException e) {
                markAsComplete();
            }
        } else if (pDeploymentProgressItem != null
                && ((GSAItem) pDeploymentProgressItem).isRemoved()) {
            // The progress item has been removed, so mark the deployment as complete.
            markAsComplete();
        } else {
            // With no item, the result is 0 of 1, so the bar shows nothing done and no division by
            // zero.
            setTotalWork(1);
        }
        // The message is set on every path, including the complete and missing-item ones.
        setMessage(pMessage);
    }

    /**
     * 1 of 1 means finished, whatever the real totals were.
     */
    private void markAsComplete() {
        // Setting these so that the deployment progress bar will be rendered as complete.
        setWorkCompleted(1);
        setTotalWork(1);
    }
}
