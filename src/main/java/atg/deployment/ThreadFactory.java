package atg.deployment;

import atg.deployment.file.FileWorkerThread;
import atg.deployment.repository.RepositoryWorkerThread;
import atg.repository.RepositoryItem;

/**
 * This class is used by the Deployment infrastructure to create Deployment thread
 * objects.
 */
public interface ThreadFactory {
    /**
     * Version identifier string; it is public, static and not final.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/ThreadFactory.java#2 $$Change: 878943 $";

    /**
     * Create a worker thread for use by the repository side of deployment.
     *
     * @param pPhase        the phase of the deployment for which this thread worked
     * @param pDeployment   the Deployment object instance that calls this method
     * @param pThreadGroup  the ThreadGroup in which the thread will be created
     *
     * @return              RepositoryWorkerThread belonging to ThreadGroup of type java.lang.ThreadGroup
     */
    public RepositoryWorkerThread createRepositoryWorkerThread(String pPhase, Deployment pDeployment, ThreadGroup pThreadGroup);

    /**
     * Create a worker thread for use by the repository side of deployment.
     *
     * @param pPhase        the phase of the deployment for which this thread worked
     * @param pDeployment   the Deployment object instance that calls this method
     * @param pThreadBatch  the thread batch object for which to create thread
     * @param pThreadGroup  the ThreadGroup in which the thread will be created
     *
     * @return              RepositoryWorkerThread belonging to ThreadGroup of type
     *                      java.lang.ThreadGroup
     */
    public RepositoryWorkerThread createRepositoryWorkerThread(String pPhase, Deployment pDeployment, RepositoryItem pThreadBatch, ThreadGroup pThreadGroup);

    /**
     * Create a worker thread for the file side of deployment.
     *
     * @param pPhase        the phase of the deployment for which this thread worked
     * @param pDeployment   the Deployment object instance that calls this method
     * @param pThreadGroup  the ThreadGroup in which the thread will be created
     *
     * @return              FileWorkerThread belonging to ThreadGroup of type
     *                      java.lang.ThreadGroup
     */
    public FileWorkerThread createFileWorkerThread(String pPhase, Deployment pDeployment, ThreadGroup pThreadGroup);


    /**
     * Create a worker thread for the file side of deployment.
     *
     * @param pPhase        the phase of the deployment for which this thread worked
     * @param pDeployment   the Deployment object instance that calls this method
     * @param pThreadBatch  the thread batch object for which to create thread
     * @param pThreadGroup  the ThreadGroup in which the thread will be created
     *
     * @return              FileWorkerThread belonging to ThreadGroup of type
     *                      java.lang.ThreadGroup
     */
    public FileWorkerThread createFileWorkerThread(String pPhase, Deployment pDeployment, RepositoryItem pThreadBatch, ThreadGroup pThreadGroup);
}
