package atg.adapter.integrations;

import atg.integrations.Command;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.io.Serializable;
import java.util.Date;

/**
 *
 * Provides support for local caching of external data.  This class maintains
 * a local repository that tracks data that's been imported from external
 * systems.  It then provides the framework for informing the integration
 * repository whether a local item is valid or not when it is asked.
 *
 * <p>The primary purpose of this class is to provide long-term local storage of
 * integrated data maintained by remote systems.</p>
 *
 * @beta
 */
public class PersistentCacheManager extends GenericService implements Serializable {
    
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/PersistentCacheManager.java#2 $$Change: 878943 $";

    /**
     * Item type of every cache row. getItemType always returns it, so rows for all descriptors
     * share one type and are told apart only by their key.
     */
    public static String INTEGRATION_DATA_ITEM = "integration-data";
    public static String STATE = "state";
    public static String LAST_IMPORT_TIME = "lastImportTime";
    /**
     * Separator placed between the id, the descriptor name and the repository name in getKey.
     */
    public static String KEY_DELIMITER = ":";

    private static final String PERF_MONITOR_NAME = "PersistentCacheManager";

    //-------------------------------------
    // property: IntegrationData
    private transient MutableRepository mIntegrationData;

    /**
     * The integrated item cache repository.  We use this to drive our external cache.
     */
    public void setIntegrationData(MutableRepository pIntegrationData) {
        mIntegrationData = pIntegrationData;
    }

    /**
     * The integrated item cache repository.  We use this to drive our external cache.
     */
    public MutableRepository getIntegrationData() {
        return mIntegrationData;
    }

    //-------------------------------------
    // property: TransientCacheData
    /**
     * Defines the transient behavior of the cache data.  Some cache managers may not
     * want their data permanently stored and so can set this property to true. 
     */
    private boolean mTransientCacheData = false;
    
    /**
     * Set the TransientCacheData property.  Some cache managers may not
     * want their data permanently stored and so can set this property to true. 
     *
     * @param pTransientCacheData true if the cache data should be stored transiently.
     */
    public void setTransientCacheData(boolean pTransientCacheData) {
        mTransientCacheData = pTransientCacheData;
    }
    
    /**
     * @return true if the cache data should be stored transiently.
     */
    public boolean isTransientCacheData() {
        return mTransientCacheData;
    }


    //-------------------------------------
    /**
     * This is the indicator that tells us whether we should refersh the value of
     * the item or not.
     *
     * @param   pId     The id of the item to refresh.
     * @param   pItemDescriptor     The integrated item descriptor for the item to refresh.
     * @param   pCommand    The command being invoked.  Null if not invoked.
     */
    public boolean isLocalItemInvalid(String pId, IntegrationRepositoryItemDescriptor pItemDescriptor,
                                      Command pCommand) {

        // The checks run in a fixed order. A null command or a non-integrated descriptor reports
        // the item valid before the id is looked at, so a null id with a null command still counts
        // as valid.
        if (isLoggingDebug())
            logDebug("Check validity of item of type " + pItemDescriptor.getItemDescriptorName() +
                     " with id " + pId);
        String perfName = "isLocalItemInvalid";
        // Every startOperation is paired with endOperation or cancelOperation in the finally
        // block, including on the early returns.
        PerformanceMonitor.startOperation(PERF_MONITOR_NAME, perfName);
        boolean perfCancelled = false;
        try {
            if (pCommand == null) {
                if (isLoggingDebug())
                    logDebug("Command was null.  Local item is valid.");
                return false;
            }

            if (!pItemDescriptor.isIntegrated()) {
                if (isLoggingDebug())
                    logDebug("Item is not integrated.  Local item is valid.");
                return false;
            }

            if (pId == null) {
                if (isLoggingDebug())
                    logDebug("Id was null.  Local item is invalid.");
                return true;
            }

            // A timeout below 10 means the descriptor keeps no local cache, so the item is always
            // refetched. importedRemoteItem uses the same threshold, so no cache rows exist for
            // such descriptors.
            if (pItemDescriptor.getLocalValueTimeout() < 10) {
                if (isLoggingDebug())
                    logDebug("no local cache, item is invalid");
                return true;
            }

            Repository cache = getIntegrationData();

            String key = getKey(pId, pItemDescriptor);
            String itemType = getItemType(pId, pItemDescriptor);

            // Get the cache item for the validity check.
            RepositoryItem cacheData = null;
            try {
                // A failed lookup counts as invalid, so the caller refetches instead of serving
                // data whose freshness is unknown.
                cacheData = cache.getItem(key, itemType);
            } catch (RepositoryException r) {
                if (isLoggingError())
                    logError(r);
                return true;
            }

            if (cacheData == null) {
                if (isLoggingDebug())
                    logDebug("No cache data for " + key);
                return true;
            }

            // A state of UNKNOWN or INVALID forces a refresh no matter how recent the import was.
            Integer state = (Integer)cacheData.getPropertyValue(STATE);
            Integer version = (Integer)cacheData.getPropertyValue("version");

            if (isLoggingDebug())
                logDebug("Data's state is " + state);
            if (isLoggingDebug())
                logDebug("Data's version is " + version);

            if (state.equals(IntegrationRepository.UNKNOWN_VALUE) ||
                    state.equals(IntegrationRepository.INVALID_VALUE))
                return true;

            // Initialize so we can be sure that things are valid.
            Date imported = null;
            long now = System.currentTimeMillis();

            // Determine if the data has been set to invalid.
            imported = (Date)cacheData.getPropertyValue(LAST_IMPORT_TIME);
            if (isLoggingDebug())
                logDebug("Item was lasted imported at " + imported);

            // If our imported time was not set, consider this invalid.
            if (imported == null)
                return true;

            // Get the local timeout from the item descriptor
            int timeout = pItemDescriptor.getLocalValueTimeout();
            if (isLoggingDebug())
                logDebug("Local item timeout is " + timeout +
                         " milliseconds");
            // For example, an import at 1,000,000 ms with a 60,000 ms timeout expires at
            // 1,060,000. Because the test is a strict greater-than, the item is still valid at
            // exactly 1,060,000.
            long expireInMillis = imported.getTime() + timeout;
            if (now > expireInMillis) {
                if (isLoggingDebug())
                    logDebug("Item has expired.  Item is invalid.");
                return true;
            } else {
                if (isLoggingDebug())
                    logDebug("Item expires in " + (expireInMillis - now) +
                             " milliseconds.");
            }

            // If we got here, we're good.
            if (isLoggingDebug())
                logDebug("No problems.  Item is valid.");
            return false;
        } finally {
            // A PerfStackMismatchException is only logged, so monitoring trouble never replaces
            // the method's result.
            try {
                if(!perfCancelled){
                    PerformanceMonitor.endOperation(PERF_MONITOR_NAME, perfName);
                }else{
                    PerformanceMonitor.cancelOperation(PERF_MONITOR_NAME, perfName);
                }  
            } catch (PerfStackMismatchException e) {
                if (isLoggingWarning()) logWarning(e);
            }
        }

    }

    //-------------------------------------
    /**
     * Flips the state of the item to the passed-in value.
     * @param   pId     The id of the item to refresh.
     * @param   pItemDescriptor     The integrated item descriptor for the item to refresh.
     * @param   pState  The new state of the item.
     */
    public void changeItemState(String pId, IntegrationRepositoryItemDescriptor pItemDescriptor,
                                Integer pState) {

        // Only an existing cache row is changed. An item that was never imported has no row, and
        // the call does nothing for it.
        if (isLoggingDebug())
            logDebug("Change state of " + pItemDescriptor.getItemDescriptorName() +
                     " with id " + pId + " to " + pState);

        String perfName = "changeItemState";
        PerformanceMonitor.startOperation(PERF_MONITOR_NAME, perfName);
        boolean perfCancelled = false;
        try {
            if (pId == null) {
                if (isLoggingDebug())
                    logDebug("Id was null, can't mark it invalid.");
                return;
            }

            if (!pItemDescriptor.isIntegrated()) {
                if (isLoggingDebug())
                    logDebug("Item is not integrated.  Local item is always valid.");
                return;
            }

            MutableRepository cache = getIntegrationData();

            String key = getKey(pId, pItemDescriptor);
            String itemType = getItemType(pId, pItemDescriptor);

            // Get the cache item for the update.
            MutableRepositoryItem cacheData = null;
            try {
                // getItemForUpdate returns a mutable item, and the new state is kept only once
                // updateItem succeeds.
                cacheData = cache.getItemForUpdate(key, itemType);
            } catch (RepositoryException r) {
                if (isLoggingError())
                    logError(r);
                return;
            }

            if (cacheData == null) {
                if (isLoggingDebug())
                    logDebug("No cache data for " + key);
                return;
            }

            // Set the item's new state and update it.
            cacheData.setPropertyValue(STATE, pState);
            try {
                cache.updateItem(cacheData);
            } catch (RepositoryException r) {
                if (isLoggingError())
                    logError(r);
                return;
            }
        } finally {
            try {
                if(!perfCancelled){
                    PerformanceMonitor.endOperation(PERF_MONITOR_NAME, perfName);
                }else{
                    PerformanceMonitor.cancelOperation(PERF_MONITOR_NAME, perfName);
                }  
            } catch (PerfStackMismatchException e) {
                if (isLoggingWarning()) logWarning(e);
            }
       }
    }

    /**
     * This method handles the imported remote item logic.
     */
    public void importedRemoteItem(RepositoryItem pItem,
                                   IntegrationRepositoryItemDescriptor pItemDescriptor,
                                   Command pCommand) {
        if (isLoggingDebug())
            logDebug("Item was imported: " + pItem);
        if (pItem == null)
            return;

        // If local items are not configured for timeout, we don't
        // want to create any state information for them
        if (pItemDescriptor.getLocalValueTimeout() < 10) {
            if (isLoggingDebug())
                logDebug("no persistent local cache, item is invalid");
            return;
        }

        // The performance operation name differs from the method name, so the timings appear under
        // this label.
        String perfName = "updateCommandTime:get";
        PerformanceMonitor.startOperation(PERF_MONITOR_NAME, perfName);
        boolean perfCancelled = false;
        try {

            // Get the state repository, and update the state for the command
            MutableRepository cache = getIntegrationData();

            String id = pItem.getRepositoryId();
            String key = getKey(id, pItemDescriptor);
            String itemType = getItemType(id, pItemDescriptor);

            // If not created yet, create a new one with the key as its id.
            MutableRepositoryItem cacheData = cache.getItemForUpdate(key, itemType);
            // The row is created with the key as its id, so isLocalItemInvalid and getState find
            // the same row later.
            if (cacheData == null) {
                if (isLoggingDebug())
                    logDebug("Creating command status information.");

                cacheData = cache.createItem(key, itemType);
                // With TransientCacheData set, the new item is not added to the repository. Only
                // the persistent case stores it with addItem.
                if (!isTransientCacheData())
                    cache.addItem(cacheData);
            }

            // Set the time that we imported the item
            cacheData.setPropertyValue(LAST_IMPORT_TIME, new Date());
            // The import time and the OK state are set together, so the expiry check in
            // isLocalItemInvalid counts from this import.
            cacheData.setPropertyValue(STATE, IntegrationRepository.OK_VALUE);
            cache.updateItem(cacheData);

        } catch (RepositoryException r) {
            if (isLoggingError())
                logError(r);
            // A repository failure cancels the performance operation instead of ending it, so
            // failed imports are not timed.
            perfCancelled = true;
        } finally {
            try {
                if(!perfCancelled){
                    PerformanceMonitor.endOperation(PERF_MONITOR_NAME, perfName);
                }else{
                    PerformanceMonitor.cancelOperation(PERF_MONITOR_NAME, perfName);
                }  
            } catch (PerfStackMismatchException e) {
                if (isLoggingWarning()) logWarning(e);
            }
        }
    }


    /**
     * This method handles any update logic.
     */
    public void updatedRemoteItem(RepositoryItem pItem,
                                   IntegrationRepositoryItemDescriptor pItemDescriptor,
                                   Command pCommand) {
    }


    /**
     * This method handles the added remote item logic.
     */
    public void addedRemoteItem(RepositoryItem pItem,
                                IntegrationRepositoryItemDescriptor pItemDescriptor,
                                Command pCommand) {
    }


    /**
     * This method handles the removed remote item logic.
     */
    public void removedRemoteItem(String pId,
                                   IntegrationRepositoryItemDescriptor pItemDescriptor,
                                   Command pCommand) {
    }

    //-------------------------------------
    /**
     * Finds the state of the item.
     * @param   pItem   The item to check.
     */
    public Integer getState(RepositoryItem pItem) {

        String perfName = "getState";
        PerformanceMonitor.startOperation(PERF_MONITOR_NAME, perfName);
        boolean perfCancelled = false;
        try {
            // Returns null for a null item, a failed lookup or a missing cache row. It returns OK
            // for descriptors that are not integrated.
            if (pItem == null) {
                if (isLoggingDebug())
                    logDebug("integration repository item was null.");
                return null;
            }

            IntegrationRepositoryItemDescriptor itemDescriptor = null;
            try {
                itemDescriptor = (IntegrationRepositoryItemDescriptor)pItem.getItemDescriptor();
            } catch (RepositoryException r) {
                if (isLoggingError())
                    logError(r);
                perfCancelled = true;
                return null;
            }
            
            if (!itemDescriptor.isIntegrated()) {
                if (isLoggingDebug())
                    logDebug("Item is not integrated.  Local item is always valid.");
                return IntegrationRepository.OK_VALUE;
            }

            Repository cache = getIntegrationData();

            String key = getKey(pItem.getRepositoryId(), itemDescriptor);
            String itemType = getItemType(pItem.getRepositoryId(), itemDescriptor);

            // Get the cache item holding the state.
            RepositoryItem cacheData = null;
            try {
                cacheData = cache.getItem(key, itemType);
            } catch (RepositoryException r) {
                if (isLoggingError())
                    logError(r);
                perfCancelled = true;
                return null;
            }

            if (cacheData == null) {
                if (isLoggingDebug())
                    logDebug("No cache data for " + key);
                return null;
            }

            Integer state = (Integer)cacheData.getPropertyValue(STATE);
            return state;
        } finally {
            try {
                if(!perfCancelled){
                    PerformanceMonitor.endOperation(PERF_MONITOR_NAME, perfName);
                }else{
                    PerformanceMonitor.cancelOperation(PERF_MONITOR_NAME, perfName);
                }  
            } catch (PerfStackMismatchException e) {
                if (isLoggingWarning()) logWarning(e);
            }
        }
        
    }

    //-------------------------------------
    /**
     * Converts the state integer into a string value.
     * @param   state  The state integer.
     * @param   repository The integration repository object.
     */
    public String getStringState(Integer state, IntegrationRepository repository) {
        // Any value other than OK or INVALID, UNKNOWN included, maps to "UNKNOWN".
        if (state.equals(IntegrationRepository.OK_VALUE)) return "OK";
        else if (state.equals(IntegrationRepository.INVALID_VALUE)) return "INVALID";

        // Unknown value, or any other value.
        return "UNKNOWN";
    }

    //-------------------------------------
    /**
     * Creates a cache key by concatenating id, descriptor, and repository name.
     * @param pId The repository item identifier.
     * @param pItemDescriptor The item descriptor.
     * @return The unique key for admin data related to the given item.
     */
    public String getKey(String pId, RepositoryItemDescriptor pItemDescriptor) {
        // For example, id "a1", descriptor "product" and repository "Catalog" give
        // "a1:product:Catalog".
        String id = pId;
        String descriptor = pItemDescriptor.getItemDescriptorName();

        String repository =  pItemDescriptor.getRepository().getRepositoryName();

        StringBuffer key = new StringBuffer(id);
        key.append(KEY_DELIMITER);
        key.append(descriptor);
        key.append(KEY_DELIMITER);
        key.append(repository);

        return key.toString();
    }

    //-------------------------------------
    /**
     * Gets the nucleus name of this command.
     * @param   pCommand    The command object to get the name of.
     */
    public String getCommandName(Command pCommand) {
        // The command must be a GenericService registered in the global Nucleus; any other type
        // makes the cast throw ClassCastException.
        return Nucleus.getGlobalNucleus().
                       getAbsoluteName((GenericService)pCommand);
    }

    /**
     * Gets the item type for this id.
     * @param   pId The id of the item to access.
     * @param pItemDescriptor The item descriptor the item belongs to.
     */
    public String getItemType(String pId,
                              RepositoryItemDescriptor pItemDescriptor) {
        // The arguments are ignored, and every id and descriptor maps to the same item type.
        return INTEGRATION_DATA_ITEM;
    }

}
