/*
 * Worker thread that repeatedly takes a batch from its CacheWarmingService and runs id-matching
 * queries so the matching items are loaded into the repository caches. run calls doCacheWarming
 * and, in every case, calls dcrWarmingThreadCount on the service. Each batch runs inside its own
 * transaction, and errors thrown while processing a batch are logged before the loop moves to the
 * next batch. A repository path that does not resolve, or an item descriptor lookup that fails,
 * instead ends the whole loop. Extra properties to preload come from the service configuration for
 * each repository and item descriptor.
 */
package atg.adapter.gsa.warming;

import atg.adapter.gsa.ExternalCacheContext;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.query.Builder;
import atg.dtm.TransactionDemarcation;
import atg.nucleus.Nucleus;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.util.Map;

public class CacheWarmingThread extends Thread {

    @SuppressWarnings("unused")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/warming/CacheWarmingThread.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------------------------------
    // constructors
    //---------------------------------------------------------------------------------------
    public CacheWarmingThread(CacheWarmingService pCacheWarmingService, ThreadGroup pThreadGroup, String pThreadName) {
        super(pThreadGroup, pThreadName);
        mCacheWarmingService = pCacheWarmingService;
    }

    //---------------------------------------------------------------------------------------
    // member var's and property methods
    //---------------------------------------------------------------------------------------
    CacheWarmingService mCacheWarmingService;    
    /**
     * Holds the current batch; it is replaced on each successful getNextWarmingInfo call.
     */
    CacheWarmingRepositoryInfo mCacheWarmingRepositoryInfo;

    //---------------------------------------------------------------------------------------
    // methods
    //---------------------------------------------------------------------------------------


    void doCacheWarming() {
      // The loop stops when the service returns null or an empty batch.
      while(getNextWarmingInfo()) {
        TransactionDemarcation td = null;
        try {
            PerformanceMonitor.startOperation("Process next warming",
                    Thread.currentThread().getName());
            Map<String, String[]> itemDescriptorToIdsMap = mCacheWarmingRepositoryInfo
                    .getItemDescriptorToIdsMap();
            GSARepository repository = (GSARepository) Nucleus.getGlobalNucleus().resolveName(
                    mCacheWarmingRepositoryInfo.getRepositoryPath());
            if (repository == null){
                if (mCacheWarmingService.isLoggingError()) {
                    mCacheWarmingService.logError("can't find repository from path: "
                            + mCacheWarmingRepositoryInfo.getRepositoryPath() + ", info=\n"
                            + mCacheWarmingRepositoryInfo + ".");
                }
                // Returning ends this thread's whole loop rather than skipping the batch; the
                // finally block still ends the performance operation.
                return;
            }

            if (mCacheWarmingService.isLoggingDebug()) {
                mCacheWarmingService.logDebug(getName() + " doCacheWarming:\n"
                        + mCacheWarmingRepositoryInfo.dump());
            }
            // The transaction starts only after the repository resolves, and the finally block
            // ends it whether the batch succeeds or throws.
            td = new TransactionDemarcation();
            td.begin(mCacheWarmingService.getTransactionManager());
            for (String itemDescriptorName : itemDescriptorToIdsMap.keySet()) {
                GSAItemDescriptor desc;
                try {
                    desc = (GSAItemDescriptor) repository.getItemDescriptor(itemDescriptorName);
                } catch (RepositoryException e) {
                    if (mCacheWarmingService.isLoggingError()) {
                        mCacheWarmingService.logError("can't find item descriptor: " + itemDescriptorName
                                + ", info=\n" + mCacheWarmingRepositoryInfo
                                + ".", e);
                    }
                    return;
                }

                // check if warm the cache for external repository is enable, otherwise just skip this repository
                if (!desc.getGSARepository().getWarmCacheIfExternal()
                        && desc.getCacheLocality().equals("external")) {
                    continue;
                }

                Builder b = (Builder) desc.getRepositoryView().getQueryBuilder();
                String[] ids = itemDescriptorToIdsMap.get(itemDescriptorName);
                // Issues one query per item descriptor per batch, covering all of that
                // descriptor's ids in the batch.
                Query q = b.createIdMatchingQuery(ids);
                
                String[] precachedPropertyNames = mCacheWarmingService.getConfiguration().
                  getExtraProperties(mCacheWarmingRepositoryInfo.getRepositoryPath(), itemDescriptorName);
                //QueryOptions(int startIndex, int maxResult, Map itemDescriptorSortProperties, 
                //             String[] precachedPropertyNames)
                QueryOptions qo = new QueryOptions(0,-1,null,precachedPropertyNames);
                
                boolean setExternalCacheSave=false;
                try {
                    // when external caches are not warmed, keep mixed-locality results out of the external cache
                    setExternalCacheSave = 
                        !desc.getGSARepository().getWarmCacheIfExternal() &&
                        desc.getCacheLocality().equals("mixed");
                    if( setExternalCacheSave ) {
                        ExternalCacheContext.pushSaveToExternalCache( false );
                    }
                    // executing the queries trickles results into the cache hierarchy
                    desc.getRepositoryView().executeQuery(q, qo);
                }
                finally {
                    // The pop happens only when a push happened, so the external-cache flag stays
                    // balanced even if executeQuery throws.
                    if( setExternalCacheSave ) {
                        ExternalCacheContext.popSaveToExternalCache();
                    }
                }
            }
        } catch (Throwable e) {
            if (mCacheWarmingService != null && mCacheWarmingService.isLoggingError()) {
                mCacheWarmingService.logError(e);
            }
        } finally {
            if (td != null) {
                try {
                    // Any exception from ending the transaction is dropped so that the performance
                    // operation is still ended.
                    td.end();
                } catch (Exception e) {}
            }
            PerformanceMonitor
                    .endOperation("Process next warming", Thread.currentThread().getName());
        }
      }
    }

    boolean getNextWarmingInfo() {
        CacheWarmingRepositoryInfo info = mCacheWarmingService.getNextWarmingInfo();
        // An empty batch is treated like the end of work, and it leaves the previous batch in
        // place.
        if(info == null || info.isEmpty()) return false;
        mCacheWarmingRepositoryInfo = info;
        return true;
    }

    @Override
    public void run() {
      try{
        doCacheWarming();
      } catch(Throwable t) {
        if (mCacheWarmingService != null && mCacheWarmingService.isLoggingError()) {
          mCacheWarmingService.logError(t);
        }
      } finally {
        // Runs whether doCacheWarming returns normally or throws, so the service's count of
        // running threads always drops.
        mCacheWarmingService.dcrWarmingThreadCount();
      }
      return;
    }


    
}
