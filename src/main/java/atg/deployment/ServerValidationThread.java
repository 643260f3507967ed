/*
 * Checks, from the originating deployment, whether the destination server threads that own thread
 * batch items are still alive, and takes over the batches of any that do not answer. run gathers
 * server:thread keys from the thread batch items into a shared set and broadcasts them in a server
 * alive request. It then sleeps for the configured wait time and restarts locally the batches for
 * every key still left in the set. handleServerAliveRequest runs on each receiving server and
 * replies once for each named thread that is alive there. handleServerAliveResponse runs back on
 * the originator and removes the key that answered, so only silent owners reach recoverBatches.
 * The set is guarded by synchronizing on the set itself, because responses arrive on other threads
 * while run is working.
 */
package atg.deployment;

import atg.deployment.messaging.DeploymentMessage;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Thread used by originating Deployment instance to validate destination server instances.
 */
public class ServerValidationThread extends Thread {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/ServerValidationThread.java#2 $$Change: 878943 $";

    /**
     * Keys of the form server:thread naming the owners of thread batch items; filled by run,
     * pruned by responses and consumed by recoverBatches, always under a lock on this set.
     */
    private Set mServerInstances = new HashSet(11);
    /**
     * Counts every thread batch item seen in run, including items with no owner, and drops by one
     * per accepted response. Example: items owned by hostA:T1, hostA:T1 and nobody give a count of
     * 3 but only one key in the set.
     */
    private int mThreadBatchCount = 0;
    private Deployment mDeployment = null;

    public Deployment getDeployment() {
        return mDeployment;
    }

    public void setDeployment(Deployment pDeployment) {
        mDeployment = pDeployment;
    }

    /**
     * The deployment must be set before start, since run, the response handler and recoverBatches
     * all read it through getDeployment.
     */
    public ServerValidationThread(Deployment pDeployment) {
        setDeployment(pDeployment);
    }

    /**
     * Run method that will validate servers and recover thread batches if necessary.
     */
    public void run() {
        Deployment deployment = getDeployment();
        Map data = new HashMap(11);

        try {
            try {
                // All three filters are null here, while recoverBatches later calls the same
                // lookup with a server and thread name.
                RepositoryItem[] items = deployment.getThreadBatchItems(null, null, null);
                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        String owner = (String) items[i].getPropertyValue("owner");
                        String threadName = (String) items[i].getPropertyValue("threadName");
                        // Items with a blank owner add to the count but get no key, so this thread
                        // never probes or recovers them.
                        if (owner != null && owner.trim().length() != 0) {
                            // We need to synchronize around this path, or we might get Concurrent modification errors
                            // when we try to remove entries from the Set.
                            synchronized (mServerInstances) {
                                // Example: owner "hostA" with thread "Worker-3" gives
                                // "hostA:Worker-3". Items that share an owner thread collapse into
                                // one Set entry.
                                mServerInstances.add(new StringBuffer().append(owner).append(":").append(threadName).toString());
                            }
                        }

                        mThreadBatchCount++;
                    }
                }

                // Receivers copy this name into each response as its destination, which lets
                // handleServerAliveResponse discard answers meant for other originators.
                data.put(Deployment.SOURCE_SERVERNAME, deployment.getDeploymentManager().
                                                                  getServerNameService().
                                                                  getServerName());
                data.put(Deployment.DESTINATION_SERVERANDTHREADNAMES, mServerInstances);
                deployment.sendMessage(Deployment.SERVER_ALIVE_REQUEST, data);
            }
            catch (DistributedDeploymentException e) {
                if (deployment.isLoggingError()) {
                    deployment.logError(DeploymentResources.getString("ServerValidationThread.UnableToSendServerAliveMessage"), e);
                }

                // If the request cannot be sent, the method returns without waiting or recovering;
                // the finally block still runs.
                return;
            }

            // Responses are handled on other threads during this sleep and remove keys from the
            // set.
            waitForResponseMessages();

            // Zero means either no items were found or one response came back for each item
            // counted, so no recovery is attempted.
            if (mThreadBatchCount == 0) {
                return;
            }

            // We need to synchronize around this path, or we might get Concurrent modification errors when
            // we try to remove entries from the Set.
            synchronized (mServerInstances) {
                // Holding the lock for the whole recovery makes late responses wait, and they then
                // remove a key that has already been processed.
                recoverBatches();
            }
        }
        finally {
            // Runs on every exit path, including both early returns, so the deployment's reference
            // to this validator is always cleared.
            deployment.clearServerValidationThread();
        }
    }

    /**
     * Handler method for a server alive response message. Will cancel any thread batch recovery if this Deployment
     * is still in progress.
     * @param pMessage deployment message
     */
    void handleServerAliveResponse(DeploymentMessage pMessage) {
        DeploymentManager dm = getDeployment().getDeploymentManager();
        Map data = pMessage.getData();
        String destinationServerName = (String)data.get(Deployment.DESTINATION_SERVERANDTHREADNAME);

        // A response counts only when its destination equals this server's name, the name run sent
        // as the request source.
        if (!destinationServerName.equals(dm.getServerNameService().getServerName())) {
            // Received a response for some other originating deployment server.
            if (dm.isLoggingDebug()) {
                dm.logDebug("Received server alive response for server instance other than this one. Ignoring.");
            }

            return;
        }

        if (dm.isLoggingDebug()) {
            dm.logDebug("Received server alive response for server instance which is processing a batch. Assuming server is still alive.");
        }

        // In a response this entry holds the server:thread key built when the reply was sent, in
        // the same format as the keys added in run.
        String sourceServerAndThreadName = (String)data.get(Deployment.SOURCE_SERVERNAME);

        synchronized (mServerInstances) {
            mServerInstances.remove(sourceServerAndThreadName);
        }

        // Decremented once for each accepted response, whether or not the key was still in the
        // set.
        mThreadBatchCount--;
    }

    /**
     * Handler method for server alive request message. Will respond to message if it asks about live threads
     * on this server.
     * @param pMessage deployment message
     * @param pDeployment deployment instance handling this message
     */
    static void handleServerAliveRequest(DeploymentMessage pMessage, Deployment pDeployment) {
        Map data = pMessage.getData();
        String requestSourceServerName = (String)data.get(Deployment.SOURCE_SERVERNAME);
        Set destinationServerAndThreadName = (Set)data.get(Deployment.DESTINATION_SERVERANDTHREADNAMES);

        // A request without the key set is ignored, and no response is sent.
        if (destinationServerAndThreadName == null) {
            if (pDeployment.isLoggingDebug()) {
                pDeployment.logDebug("Received server alive request with no server name data, ignoring.");
            }

            return;
        }

        String localHostAddress = pDeployment.getDeploymentManager().getServerNameService().getServerName();
        Set threadNames = new HashSet();
        Iterator iter = destinationServerAndThreadName.iterator();

        while (iter.hasNext()) {
            String serverAndThreadName = (String)iter.next();
            int endIndex = serverAndThreadName.lastIndexOf(':');
            String serverName = serverAndThreadName.substring(0, endIndex);

            if (serverName.equals(localHostAddress)) {
                threadNames.add(serverAndThreadName.substring(endIndex + 1));
            }
        }

        // The set of keys can name many servers, and this server answers only for the keys that
        // carry its own name.
        if (threadNames.isEmpty()) {
            if (pDeployment.isLoggingDebug()) {
                pDeployment.logDebug("Received server alive request for hosts other than this one, ignoring.");
            }

            return;
        }

        if (pDeployment.isLoggingDebug()) {
            pDeployment.logDebug("Received server alive request for this host. Sending response.");
        }

        ThreadGroup parent = pDeployment.getDeploymentWorkerThreadGroup();
        // The array gets three times the estimated count as headroom, because enumerate drops
        // threads that do not fit and threads may start between the two calls. Slots it does not
        // fill stay null, which is why the loop checks for null.
        Thread[] allThreads = new Thread[parent.activeCount() * 3];
        // Passing true includes threads in subgroups of the worker thread group.
        parent.enumerate(allThreads, true);

        iter = threadNames.iterator();

        while (iter.hasNext()) {
            String threadName = (String)iter.next();

            for (int i = 0; i < allThreads.length; i++) {
                // The check covers every array slot, so each live thread with a matching name gets
                // its own response.
                if (allThreads[i] != null && threadName.equals(allThreads[i].getName()) && allThreads[i].isAlive()) {
                    // This is a live thread batch, send a server alive
                    Map responseData = new HashMap(3);
                    responseData.put(Deployment.SOURCE_SERVERNAME, new StringBuffer().append(localHostAddress).append(":").append(threadName).toString());
                    // The requester's name becomes the destination, and it is checked when the
                    // response arrives.
                    responseData.put(Deployment.DESTINATION_SERVERANDTHREADNAME, requestSourceServerName);

                    try {
                        pDeployment.sendMessage(Deployment.SERVER_ALIVE_RESPONSE, responseData);
                    }
                    catch (DistributedDeploymentException e) {
                        if (pDeployment.isLoggingError()) {
                            pDeployment.logError(DeploymentResources.getString("ServerValidationThread.CouldNotSendServerAliveResponse"), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller must hold the lock on mServerInstances. For each key that got no answer, the
     * owner's items are fetched and each one is handed to a new local worker thread.
     */
    private void recoverBatches() {
        Deployment deployment = getDeployment();
        Iterator iter = mServerInstances.iterator();

        while (iter.hasNext()) {
            String serverAndThreadName = (String)iter.next();
            int endIndex = serverAndThreadName.lastIndexOf(':');
            String serverName = serverAndThreadName.substring(0, endIndex);
            String threadName = serverAndThreadName.substring(endIndex + 1);

            if (deployment.isLoggingDebug()) {
                deployment.logDebug("Attempting thread batch recovery for items/files owned by " + serverAndThreadName);
            }

            RepositoryItem[] items;

            try {
                items = deployment.getThreadBatchItems(serverName, threadName, null);
            } catch (DistributedDeploymentException e) {
                if (deployment.isLoggingError()) {
                    deployment.logError(
                            DeploymentResources.getString("ServerValidationThread.CouldNotGetBatchesForServer") +
                            serverName + DeploymentResources.getString("ServerValidationThread.abortingThreadBatchRecovery"), e);
                }
                // A failed lookup skips only this key, and recovery goes on with the remaining
                // keys.
                continue;
            }

            if (items == null) {
                if (deployment.isLoggingDebug()) {
                    deployment.logDebug("No thread batch items found for " + serverAndThreadName);
                }
            }

            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    String type = (String)items[i].getPropertyValue("type");
                    // The phase is read from the deployment item on each pass, so each new worker
                    // gets the deployment's current phase.
                    String phase = (String)deployment.getDeploymentItem().getPropertyValue("currentPhase");
                    DeploymentWorkerThread thread;

                    // Type "File" gets a file worker, and any other type gets a repository worker.
                    if (type.equals("File")) {
                        thread = mDeployment.getDeploymentManager().getThreadFactory().createFileWorkerThread(phase, deployment, items[i], deployment.getDeploymentWorkerThreadGroup());
                    } else {
                        thread = mDeployment.getDeploymentManager().getThreadFactory().createRepositoryWorkerThread(phase, deployment, items[i], deployment.getDeploymentWorkerThreadGroup());
                    }

                    TransactionDemarcation td = new TransactionDemarcation();
                    // rollback stays true unless both ownership updates finish, so the item keeps
                    // its old owner and thread name if the transaction cannot begin.
                    boolean rollback = true;

                    try {
                        td.begin(deployment.getDeploymentManager().getTransactionManager());
                        ((MutableRepositoryItem) items[i]).setPropertyValue("owner", deployment.getDeploymentManager().
                                                                                               getServerNameService().
                                                                                               getServerName());
                        ((MutableRepositoryItem) items[i]).setPropertyValue("threadName", thread.getName());
                        rollback = false;
                    }
                    catch (TransactionDemarcationException e) {
                        if (deployment.isLoggingError()) {
                            deployment.logError(
                                    DeploymentResources.getString("ServerValidationThread.CouldNotBeginTransactionResettingThreadBatch") +
                                    items[i].getRepositoryId() +
                                    DeploymentResources.getString("ServerValidationThread.willTryAgain"), e);
                        }
                    }
                    finally {
                        try {
                            td.end(rollback);
                            // The worker is started only when td.end returns without throwing,
                            // whether it committed or rolled back.
                            thread.start();
                        }
                        catch (TransactionDemarcationException e) {
                            if (deployment.isLoggingError()) {
                                deployment.logError(
                                        DeploymentResources.getString("ServerValidationThread.CouldNotCommitTransactionResettingThreadBatch") +
                                        items[i].getRepositoryId() +
                                        DeploymentResources.getString("ServerValidationThread.willTryAgain"), e);
                            }
                        }
                    }
                }
            }
        }
    }

    private void waitForResponseMessages() {
        Deployment dep = getDeployment();

        if (dep.isLoggingDebug()) {
            // The wait time is in milliseconds, and integer division truncates it: 2500 ms is
            // logged as 2 seconds.
            dep.logDebug("Waiting " + (dep.getDeploymentManager().getServerAliveMessageResponseWaitTime() / 1000) +
                    " seconds for server alive response messages.");
        }

        // Interrupts are swallowed and the full sleep starts over, so an interrupt lengthens the
        // wait. Example: an interrupt 3 seconds into a 5 second wait makes it about 8 seconds in
        // total.
        while (true) {
            try {
                Thread.sleep(dep.getDeploymentManager().getServerAliveMessageResponseWaitTime());
                return;
            }
            catch (InterruptedException e) {
            }
        }
    }
}
