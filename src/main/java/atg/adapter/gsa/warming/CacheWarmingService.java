package atg.adapter.gsa.warming;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.query.Clause;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.transaction.TransactionManager;

/**
 * Fills the item caches of SQL repositories when it starts. For each
 * repository of <code>repositories</code> not excluded by the
 * configuration (those of the configuration's priority list first, in
 * list order, then the others by path), and each of its item descriptors
 * (those the priority list names first), it selects the ids of the items,
 * up to <code>maxCacheWarmingItemCount</code> in all (-1: no limit), and
 * cuts them into batches of <code>maxBatchLoadingSize</code>. The
 * configuration's threshold controller may veto the warming. The batches
 * are then loaded by up to <code>maxCacheWarmingThreadCount</code>
 * CacheWarmingThreads, in the background or before the start returns
 * (<code>backGroundWarming</code>).
 */
public class CacheWarmingService extends GenericService {

    //-------------------------------------
    CacheWarmingServiceConfiguration mConfiguration;
    /** Sets the settings of the warming */
    public void setConfiguration(CacheWarmingServiceConfiguration pConfiguration) { mConfiguration = pConfiguration; }
    public CacheWarmingServiceConfiguration getConfiguration() { return mConfiguration; }

    TransactionManager mTransactionManager;
    /** Sets the transaction manager each batch is loaded in */
    public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
    public TransactionManager getTransactionManager() { return mTransactionManager; }

    GSARepository[] mRepositories;
    /** Sets the repositories whose caches are warmed */
    public void setRepositories(GSARepository[] pRepositories) { mRepositories = pRepositories; }
    public GSARepository[] getRepositories() { return mRepositories; }

    //-------------------------------------
    LinkedList<CacheWarmingRepositoryInfo> mPending = new LinkedList<CacheWarmingRepositoryInfo>();
    int mWarmingThreadCount;
    int mBatchCount;
    long mStartTime;

    /** Returns the number of warming threads still running */
    public synchronized int getWarmingThreadCount() { return mWarmingThreadCount; }

    /** Returns the number of batches planned by the last warming */
    public synchronized int getBatchCount() { return mBatchCount; }

    /** Hands out the next batch to a warming thread, or null when none is left */
    synchronized CacheWarmingRepositoryInfo getNextWarmingInfo() {
        // poll returns null once the list is empty, which tells the thread no batch is left.
        return mPending.poll();
    }

    /** Called by a warming thread when it ends */
    synchronized void dcrWarmingThreadCount() {
        mWarmingThreadCount--;
        // The last thread to end logs the time taken and wakes waitForWarming.
        if (mWarmingThreadCount == 0) {
            if (isLoggingInfo())
                logInfo("cache warming of " + mBatchCount + " batches done in "
                        + (System.currentTimeMillis() - mStartTime) + " ms");
            notifyAll();
        }
    }

    //-------------------------------------
    /**
     * Plans the batches and starts the warming threads.
     * @exception ServiceException if there is no configuration or transaction manager
     */
    public void doStartService() throws ServiceException {
        if (mConfiguration == null)
            throw new ServiceException("CacheWarmingService " + getAbsoluteName() + ": no configuration");
        if (mTransactionManager == null)
            throw new ServiceException("CacheWarmingService " + getAbsoluteName() + ": no transactionManager");
        // In background mode, planning (including the id selects) runs on a daemon thread. The
        // start returns at once, and the thread does not keep the JVM alive.
        if (mConfiguration.isBackGroundWarming()) {
            Thread t = new Thread(getAbsoluteName() + "-CacheWarming") {
                public void run() { warmCaches(); }
            };
            t.setDaemon(true);
            t.start();
        }
        else {
            warmCaches();
            // 0 waits without limit, so the service starts only after every batch is loaded.
            waitForWarming(0);
        }
    }

    /**
     * Waits until the warming threads have ended, at most pMillis ms (0:
     * no limit); returns true if they have.
     */
    public synchronized boolean waitForWarming(long pMillis) {
        long end = System.currentTimeMillis() + pMillis;
        while (mWarmingThreadCount > 0) {
            // wait(0) waits until notified. The loop checks the count again after each wake-up.
            long left = (pMillis == 0) ? 0 : end - System.currentTimeMillis();
            if (pMillis != 0 && left <= 0) return false;
            try {
                wait(left);
            }
            catch (InterruptedException e) {
                // An interrupt ends the wait with false.
                return false;
            }
        }
        return true;
    }

    /** Plans the batches, applies the threshold and starts the threads */
    void warmCaches() {
        mStartTime = System.currentTimeMillis();
        CacheWarmingRepositoryInfo[] infos = planBatches();
        CacheWarmingThresholdController controller = mConfiguration.getCacheWarmingThresholdController();
        // The controller may shorten or replace the batches. A null or empty result means no
        // warming.
        if (controller != null)
            infos = controller.applyThreshold(infos);
        if (infos == null || infos.length == 0) {
            if (isLoggingInfo()) logInfo("no cache warming: nothing to warm or vetoed by " + controller);
            return;
        }
        // At least 1 thread and at most one per batch. With 10 batches and a maximum of 4, 4
        // threads run; 2 batches give 2; a maximum of 0 still gives 1.
        int threads = Math.max(1, Math.min(mConfiguration.getMaxCacheWarmingThreadCount(), infos.length));
        ThreadGroup group = new ThreadGroup(getAbsoluteName() + "-CacheWarming");
        List<CacheWarmingThread> started = new ArrayList<CacheWarmingThread>();
        // Queue and count are set under the lock before any thread starts. This way a thread that
        // ends at once cannot take the count to 0 early or find an empty list.
        synchronized (this) {
            mPending.clear();
            mPending.addAll(Arrays.asList(infos));
            mBatchCount = infos.length;
            mWarmingThreadCount = threads;
            for (int i = 0; i < threads; i++)
                started.add(new CacheWarmingThread(this, group, group.getName() + "-" + i));
        }
        for (CacheWarmingThread t : started) {
            t.setDaemon(true);
            t.start();
        }
    }

    /**
     * Returns the batches of ids to load, in priority order, no more than
     * maxCacheWarmingItemCount ids in all.
     */
    CacheWarmingRepositoryInfo[] planBatches() {
        List<CacheWarmingRepositoryInfo> infos = new ArrayList<CacheWarmingRepositoryInfo>();
        if (mRepositories == null) return new CacheWarmingRepositoryInfo[0];
        List<String> repositoryPriority = (mConfiguration.getRepositoryPrioritySet() == null) ? null
            : new ArrayList<String>(mConfiguration.getRepositoryPrioritySet());
        List<GSARepository> repositories = new ArrayList<GSARepository>(Arrays.asList(mRepositories));
        final PriorityListComparator byPath = new PriorityListComparator(repositoryPriority);
        repositories.sort((r1, r2) -> byPath.compare(r1.getAbsoluteName(), r2.getAbsoluteName()));
        // A negative value means no limit. 0 selects no ids at all, as the loop breaks at once.
        int left = mConfiguration.getMaxCacheWarmingItemCount();
        int batchSize = mConfiguration.getMaxBatchLoadingSize();
        for (GSARepository repository : repositories) {
            String path = repository.getAbsoluteName();
            if (mConfiguration.isInExcludeRepositoryList(path)) continue;
            List<String> descPriority = (mConfiguration.getRepositoryToItemDescriptorPriorityMap() == null
                || mConfiguration.getRepositoryToItemDescriptorPriorityMap().get(path) == null) ? null
                : new ArrayList<String>(mConfiguration.getRepositoryToItemDescriptorPriorityMap().get(path));
            List<String> names = new ArrayList<String>(Arrays.asList(repository.getItemDescriptorNames()));
            names.sort(new PriorityListComparator(descPriority));
            for (String name : names) {
                // Leaves only this repository's descriptors, but every later repository breaks
                // here too.
                if (left == 0) break;
                GSAItemDescriptor desc = repository.getGSAItemDescriptor(name);
                // A descriptor with no item cache has nothing to warm.
                if (desc == null || desc.getItemCacheSize() <= 0) continue;
                // At most the cache size, and under a limit at most what is left. With 250 left
                // and a cache of 1000, 250 ids are selected.
                List ids = selectIds(desc, (left < 0) ? desc.getItemCacheSize() : Math.min(left, desc.getItemCacheSize()));
                // With no limit, left stays negative.
                if (left > 0) left -= ids.size();
                // A batch size of 0 or less gives one batch per descriptor. 230 ids with a batch
                // size of 100 give batches of 100, 100 and 30.
                int step = (batchSize <= 0) ? Math.max(1, ids.size()) : batchSize;
                for (int i = 0; i < ids.size(); i += step) {
                    // subList is a view of ids, and toArray copies it. The ids must be Strings to
                    // fit the array.
                    List part = ids.subList(i, Math.min(ids.size(), i + step));
                    // Each batch holds the ids of one descriptor of one repository.
                    CacheWarmingRepositoryInfo info = new CacheWarmingRepositoryInfo(path);
                    info.addIds(name, (String[]) part.toArray(new String[part.size()]));
                    infos.add(info);
                }
            }
        }
        if (isLoggingDebug()) logDebug("cache warming batches: " + infos);
        return infos.toArray(new CacheWarmingRepositoryInfo[infos.size()]);
    }

    /** Selects up to pMax ids of the items of pDesc; none if the select fails */
    List selectIds(GSAItemDescriptor pDesc, int pMax) {
        Connection c = null;
        try {
            c = pDesc.getGSARepository().getDataSource().getConnection();
            Clause all = (Clause) pDesc.getQueryBuilder().createUnconstrainedQuery();
            return pDesc.executeSingleQuery(all, (java.util.List) null, 0, pMax, c);
        }
        catch (Exception e) {
            // A failed select only logs. Warming goes on with the other descriptors, with no ids
            // from this one.
            if (isLoggingError())
                logError("cannot select the ids of " + pDesc.getItemDescriptorName() + " to warm", e);
            return new ArrayList();
        }
        finally {
            if (c != null) {
                // Each select uses its own connection, closed here; a failure to close is ignored.
                try { c.close(); } catch (SQLException e) { }
            }
        }
    }
}
