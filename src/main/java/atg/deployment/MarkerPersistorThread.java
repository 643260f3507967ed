package atg.deployment;

import atg.dtm.TransactionDemarcation;
import atg.repository.MutableRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A thread writing the markers of a deployment to the deployment
 * repository: it takes batches of markers from the deployment until none
 * are left, writing each batch in a transaction. When the last persistor
 * thread of the deployment ends, marker persistence is complete; a
 * failure fails the deployment.
 */
public class MarkerPersistorThread
  extends Thread
{
  /** The number of persistor threads of each deployment still running */
  static final Map sRunning = new HashMap();

  Deployment mDeployment;

  public MarkerPersistorThread(Deployment pDeployment)
  {
    super("MarkerPersistorThread-" + pDeployment.getDeploymentId());
    mDeployment = pDeployment;
    // Counted at construction, not in run, so the count cannot reach zero while a created thread
    // has yet to start; a thread that is never started keeps it above zero.
    synchronized (sRunning) {
      Integer n = (Integer) sRunning.get(pDeployment);
      sRunning.put(pDeployment, Integer.valueOf((n == null) ? 1 : n.intValue() + 1));
    }
  }

  public void run()
  {
    DeploymentManager dm = mDeployment.getDeploymentManager();
    MutableRepository rep = (MutableRepository) dm.getDeploymentRepository();
    boolean failed = false;
    try {
      Collection batch;
      // Stopping is checked only between batches, so a batch already begun is finished; a null
      // batch means none are left.
      while (!stopped() && (batch = mDeployment.getNextBatchOfMarkersForPersistence()) != null) {
        TransactionDemarcation td = new TransactionDemarcation();
        boolean rollback = true;
        td.begin(dm.getTransactionManager());
        try {
          for (Iterator i = batch.iterator(); i.hasNext(); )
            ((Marker) i.next()).persist(rep, mDeployment.getDeploymentId());
          rollback = false;
        }
        finally {
          // A failed batch is rolled back alone; batches committed before it stay.
          td.end(rollback);
        }
        if (mDeployment.isLoggingThreadDebug())
          mDeployment.logDebug(getName() + " persisted " + batch.size() + " markers");
      }
    }
    catch (Throwable t) {
      // FAILURE_RUNNING makes every other persistor thread of the deployment stop before its next
      // batch.
      failed = true;
      mDeployment.addSystemError("Persisting the markers of the deployment failed", t, null);
      mDeployment.setStatus(Deployment.FAILURE_RUNNING);
    }
    finally {
      boolean last;
      synchronized (sRunning) {
        // Decremented on every path, failure included, so the entry is removed once all threads
        // end.
        int n = ((Integer) sRunning.get(mDeployment)).intValue() - 1;
        last = (n == 0);
        if (last) sRunning.remove(mDeployment);
        else sRunning.put(mDeployment, Integer.valueOf(n));
      }
      // Only the last thread to end marks persistence complete, and only if no failure or cancel
      // came first.
      if (last && !failed && !stopped()) mDeployment.setStatus(Deployment.MARKER_PERSISTENCE_COMPLETE);
      // Waiters on the deployment are woken as each thread ends, not only the last.
      synchronized (mDeployment) {
        mDeployment.notifyAll();
      }
    }
  }

  /** True once the deployment failed or was cancelled */
  boolean stopped()
  {
    String status = mDeployment.getStatus();
    // The status must not be null.
    return status.equals(Deployment.FAILURE_RUNNING) || status.equals(Deployment.FAILURE_COMPLETE)
      || status.equals(Deployment.CANCEL_RUNNING) || status.equals(Deployment.CANCEL_COMPLETE);
  }
}
