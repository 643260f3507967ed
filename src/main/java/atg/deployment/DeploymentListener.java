package atg.deployment;

/**
 * Callbacks fired at the end of a deployment, each given the deployment's unique name.
 */
public interface DeploymentListener {
    String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentListener.java#2 $$Change: 878943 $";

    /**
     * This event notifies the listener that the deployment has finished successfully.
     *
     * @param pDeploymentName - the unique name of the deployment that completed.
     */
    void deploymentCompleted(String pDeploymentName);

    /**
     * This event notifies the listener that the deployment has failed.
     *
     * @param pDeploymentName - the unique name of the deployment that failed.
     */
    void deploymentFailed(String pDeploymentName);

    /**
     * This event notifies the listener that the deployment has been cancelled.
     *
     * @param pDeploymentName - the unique name of the deployment that was cancelled.
     */
    void deploymentCancelled(String pDeploymentName);

    /**
     * This event notifies the listener that all data from the given Deployment object has been deleted.
     *
     * @param pDeploymentName - the unique name for the deployment that has been deleted.
     */
    void deleteAllComplete(String pDeploymentName);
}
