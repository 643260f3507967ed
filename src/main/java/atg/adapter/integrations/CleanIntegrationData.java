/*
 * Deletes old integration-data items from a mutable repository on a schedule. Each scheduler run
 * calls cleanCache, which looks up the configured item descriptor and queries for items whose
 * last-run property is not later than now minus the expire period. It then removes each of those
 * items by id. If the delete-invalid-state flag is set, it also queries for and removes items
 * whose state property differs from the OK value. The repository, descriptor name, both property
 * names and the expire period must be set before a run. A repository failure is logged, and the
 * performance-monitor operation is then cancelled instead of ended.
 */
package atg.adapter.integrations;

import atg.repository.MutableRepository;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.service.scheduler.SingletonSchedulableService;

import java.sql.Date;
import java.text.MessageFormat;

/**
 * <p>This component removes old items from the Cache repository.</p>
 */
public class CleanIntegrationData extends SingletonSchedulableService {

  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/CleanIntegrationData.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** The value to enter into the PerformanceMonitor. */
  private static final String PERF_MONITOR_NAME = "CleanIntegrationData";
  
  //-------------------------------------
  // Properties
  //-------------------------------------

  //---------------------------------------------------------------------------
  // property: IntegrationData
  //---------------------------------------------------------------------------
  private MutableRepository mIntegrationData;
  /**
   * @param pIntegrationData the IntegrationData value to set
   */
  public void setIntegrationData(MutableRepository pIntegrationData) {
    mIntegrationData = pIntegrationData;
  }
  /**
   * @return the IntegrationData
   */
  public MutableRepository getIntegrationData() {
    return mIntegrationData;
  }
  
  //---------------------------------------------------------------------------
  // property: IntegrationDataDescriptorName
  //---------------------------------------------------------------------------
  private String mIntegrationDataDescriptorName;
  /**
   * @param pIntegrationDataDescriptorName the IntegrationDataDescriptorName value to set
   */
  public void setIntegrationDataDescriptorName(String pIntegrationDataDescriptorName) {
    mIntegrationDataDescriptorName = pIntegrationDataDescriptorName;
  }
  /**
   * @return the IntegrationDataDescriptorName
   */
  public String getIntegrationDataDescriptorName() {
    return mIntegrationDataDescriptorName;
  }
  
  //---------------------------------------------------------------------------
  // property: LastRunPropertyName
  //---------------------------------------------------------------------------
  private String mLastRunPropertyName;
  /**
   * @param pLastRunPropertyName the LastRunPropertyName value to set
   */
  public void setLastRunPropertyName(String pLastRunPropertyName) {
    mLastRunPropertyName = pLastRunPropertyName;
  }
  /**
   * @return the LastRunPropertyName
   */
  public String getLastRunPropertyName() {
    return mLastRunPropertyName;
  }
  
  //---------------------------------------------------------------------------
  // property: StatePropertyName
  //---------------------------------------------------------------------------
  private String mStatePropertyName;
  /**
   * @param pStatePropertyName the StatePropertyName value to set
   */
  public void setStatePropertyName(String pStatePropertyName) {
    mStatePropertyName = pStatePropertyName;
  }
  /**
   * @return the StatePropertyName
   */
  public String getStatePropertyName() {
    return mStatePropertyName;
  }
  
  //---------------------------------------------------------------------------
  // property: ExpireTimePeriod
  //---------------------------------------------------------------------------
  private long mExpireTimePeriod;
  /**
   * @param pExpireTimePeriod the ExpireTimePeriod value to set
   */
  public void setExpireTimePeriod(long pExpireTimePeriod) {
    // The value is read as seconds, because cleanCache multiplies it by 1000; 3600 keeps only
    // items whose last run falls within the past hour.
    mExpireTimePeriod = pExpireTimePeriod;
  }
  /**
   * @return the ExpireTimePeriod
   */
  public long getExpireTimePeriod() {
    return mExpireTimePeriod;
  }
  
  //---------------------------------------------------------------------------
  // property: DeleteInvalidStateItems
  //---------------------------------------------------------------------------
  private boolean mDeleteInvalidStateItems;
  
  /**
   * @param pDeleteInvalidStateItems the DeleteInvalidStateItems value to set
   */
  public void setDeleteInvalidStateItems(boolean pDeleteInvalidStateItems) {
    // When true, cleanCache runs a second pass after the expiry pass that removes every item whose
    // state property is not the OK value.
    mDeleteInvalidStateItems = pDeleteInvalidStateItems;
  }
  /**
   * @return the DeleteInvalidStateItems
   */
  public boolean getDeleteInvalidStateItems() {
    return mDeleteInvalidStateItems;
  }
      
  /**
   * @param scheduler {@inheritDoc}
   * @param scheduledJob {@inheritDoc}
   * @see   atg.service.scheduler.SingletonSchedulableService#doScheduledTask(Scheduler, ScheduledJob)
   */
  @Override
  public void doScheduledTask(Scheduler scheduler, ScheduledJob scheudledJob){
    // Each trigger runs one full cleanup pass with both the expiry and invalid-state steps.
    cleanCache();
  }
  /**
   * <p>This method deletes old integration data items from the ATG Cache Repository</p>
   *
   */
  public void cleanCache() {
        
    // Opens a monitor operation that the finally block either ends or cancels; the same name and
    // parameter must be passed there so the monitor's operation stack matches.
    PerformanceMonitor.startOperation(PERF_MONITOR_NAME, "doStartService");
    boolean perfCancelled = false;
    MutableRepository cache = getIntegrationData();
    // Example: with an expire period of 86400 seconds, timeLimit is now minus 86,400,000 ms, which
    // is exactly one day earlier.
    long now = System.currentTimeMillis();
    // expire time period is in seconds, need to convert
    // to milli seconds.
    long timeLimit = now - (getExpireTimePeriod() * 1000);
    try{
      RepositoryItemDescriptor cacheDescriptor = cache.getItemDescriptor(getIntegrationDataDescriptorName());
      RepositoryView cacheRepositoryView = cacheDescriptor.getRepositoryView();
      QueryBuilder cacheBuilder = cacheRepositoryView.getQueryBuilder();
     
      QueryExpression lastRunExpression = cacheBuilder.createPropertyQueryExpression(getLastRunPropertyName());
      // The cutoff is wrapped as a java.sql.Date constant so it can be compared against the
      // last-run property inside the repository query.
      QueryExpression expiredDate = cacheBuilder.createConstantQueryExpression(new Date(timeLimit));
      Query validItem = cacheBuilder.createComparisonQuery(lastRunExpression,
                                                         expiredDate,
                                                         QueryBuilder.GREATER_THAN);      
      // Negating the "later than cutoff" test selects items whose last run is at or before the
      // cutoff, so an item stamped exactly at the cutoff counts as expired.
      Query itemExpired = cacheBuilder.createNotQuery(validItem);
      RepositoryItem[] items = cacheRepositoryView.executeQuery(itemExpired);
      if ((items != null)) {
        // Logs how many items are about to be deleted, before any removal happens.
        if(items.length >=0 && isLoggingInfo()){
          Object[] args = {
            new Integer(items.length)
          };
          logInfo(MessageFormat.format(IntegrationRepositoryConstants.DELETE_OLD_ITEMS, args));
        }
        for (int i = 0; i < items.length; i++) {
          // Items are removed one at a time by id and descriptor name. A RepositoryException here
          // jumps to the catch, so earlier removals stay done while the remaining items and the
          // invalid-state pass are skipped.
          cache.removeItem(items[i].getRepositoryId(), getIntegrationDataDescriptorName());
        }
      }
      if(getDeleteInvalidStateItems()){
        QueryExpression stateExpression = cacheBuilder.createPropertyQueryExpression(getStatePropertyName());
        // Any state value other than IntegrationRepository.OK_VALUE marks an item for removal in
        // this pass.
        QueryExpression OKStateExpression = cacheBuilder.createConstantQueryExpression(IntegrationRepository.OK_VALUE);
        Query incorrectStateItemsQuery = cacheBuilder.createComparisonQuery(stateExpression,
                                                                            OKStateExpression,
                                                                            QueryBuilder.NOT_EQUALS);
        // Reuses the view and builder from the expiry query, so both passes act on the same
        // configured descriptor.
        items = cacheRepositoryView.executeQuery(incorrectStateItemsQuery);
        if(items != null){
          if(isLoggingInfo()){
            Object[] args = {
              new Integer(items.length)
            };
            logInfo(MessageFormat.format(IntegrationRepositoryConstants.DELETE_INVALID_ITEMS, args));
          } 
          for (int i = 0; i < items.length; i++) {
            cache.removeItem(items[i].getRepositoryId(), getIntegrationDataDescriptorName());
          }
        }        
      }
    } catch (RepositoryException re) {
      if (isLoggingError()) {
        logError(re);
      }
      // Marks the run as failed so the monitor operation is cancelled, and the failed run is not
      // recorded as a completed timing.
      perfCancelled = true;
    } finally {
      try{
        // Exactly one of end or cancel is called for the operation started at the top, whatever
        // path the cleanup took.
        if(!perfCancelled){
          PerformanceMonitor.endOperation(PERF_MONITOR_NAME, "doStartService");
        }else{
          PerformanceMonitor.cancelOperation(PERF_MONITOR_NAME, "doStartService");
        }

      }catch(PerfStackMismatchException e){
        // A mismatched monitor stack is only logged as a warning, so it does not turn a finished
        // cleanup into a thrown error.
        if(isLoggingWarning()){
          logWarning(e);
        }
      }                              
    }    
  } 
}
