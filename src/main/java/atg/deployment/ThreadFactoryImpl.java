package atg.deployment;

import atg.deployment.file.FileWorkerThread;
import atg.deployment.repository.RepositoryWorkerThread;
import atg.repository.RepositoryItem;

/**
 * This class is used by the Deployment infrastructure to create Deployment thread
 * objects.
 */
public class ThreadFactoryImpl implements ThreadFactory {
    /**
     * Version identifier string; it is public, static and not final, so any code can reassign it.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/deployment/ThreadFactoryImpl.java#2 $$Change: 878943 $";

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
    public FileWorkerThread createFileWorkerThread (
        String pPhase,
        Deployment pDeployment,
        ThreadGroup pThreadGroup) {

      // A new thread is built on every call and is never started here; callers start it.
      return new FileWorkerThread(pPhase, pDeployment,
                                  pThreadGroup);
    }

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
    public FileWorkerThread createFileWorkerThread (
        String pPhase,
        Deployment pDeployment,
        RepositoryItem pThreadBatch,
        ThreadGroup pThreadGroup) {

      // The batch item is passed through unchanged. Recovery rewrites its owner and thread name
      // only after this constructor returns.
      return new FileWorkerThread(pPhase, pDeployment, pThreadBatch,
                                  pThreadGroup);
    }

    /**
     * Create a worker thread for use by the repository side of deployment.
     *
     * @param pPhase        the phase of the deployment for which this thread worked
     * @param pDeployment   the Deployment object instance that calls this method
     * @param pThreadGroup  the ThreadGroup in which the thread will be created
     *
     * @return              RepositoryWorkerThread belonging to ThreadGroup of type
     *                      java.lang.ThreadGroup
     */
    public RepositoryWorkerThread createRepositoryWorkerThread (
        String pPhase,
        Deployment pDeployment,
        ThreadGroup pThreadGroup) {

      // Returns a new unstarted worker in the given group. Callers that scan that group by name
      // rely on the thread being placed there.
      return new RepositoryWorkerThread(pPhase, pDeployment, pThreadGroup);
    }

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
    public RepositoryWorkerThread createRepositoryWorkerThread (
        String pPhase,
        Deployment pDeployment,
        RepositoryItem pThreadBatch,
        ThreadGroup pThreadGroup) {

      // Each call builds a distinct thread for the given batch, so calling it twice for the same
      // batch yields two workers.
      return new RepositoryWorkerThread(pPhase, pDeployment, pThreadBatch, pThreadGroup);
    }
}
