package atg.server.loadmanagement;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Performs data collection only, in a simple mechanical way.
 * 
 */
public class SimpleLoadDataCollector implements LoadDataCollector {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/SimpleLoadDataCollector.java#2 $" +
    "$Change: 878943 $";


  //====================================================================
  //                 Member Variables
  //====================================================================

  // resources
  static final String MY_RESOURCE_NAME = "atg.server.loadmanagement.LoadManagementResources";

  /**
   * Loaded once per instance, using the licensed default locale.
   */
  ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.server.loadmanagement.LoadManagementResources",
                             LangLicense.getLicensedDefault());

  // delivered parameters
  protected double mLatency;
  protected long mSessions;
  protected long mCreatedSessions;
  protected long mRequestsServed;
  protected long mRequestsTime;
  
  // properties
  protected ApplicationLogging mApplicationLogging;



  //--------------------------------------------------------------------
  // Implementation
  //--------------------------------------------------------------------

  /**
   * Delivers the calculated average request time.
   * 
   * @return latency as accurate as one milli-second
   */
  public double getLatency() {
    return mLatency;
  }

  /**
   * Delivers the valid sessions parameter.
   * 
   * @return number of valid sessions, or -1 if it could not be read
   */
  public long getSessions() {
    return mSessions;
  }

  /**
   * Delivers the new sessions parameter.
   * 
   * @return number of new sessions since the last record
   */
  public long getCreatedSessions() {
    return mCreatedSessions;
  }
  
  /**
   * Delivers the requests handled parameter.
   * 
   * @return number of new requests processed since the last record
   */
  public long getRequestsServed() {
    return mRequestsServed;
  }

  /**
   * Delivers the requests time in milli-seconds
   * 
   * @return amount of time spent processing requests since the last record
   */
  public long getRequestsTime() {
    return mRequestsTime;
  }

   /**
   * Perform the collection.
   * 
   * @param pIndex the index into pStats that identifies the Dynamo to examine
   * @param pStats the source of raw data
   */
  @Override
  public void record(int pIndex, LoadDistStats pStats) {

    // -1 marks a value that was not read. Each lookup is made only if the one before it succeeded,
    // so a missing statistic also leaves every later one at -1.
    int validSessions = -1;
    int createdSessions = -1;
    int drpReqs = -1;
    long drpReqTime = -1;

    Number n = (Number) pStats.getByOid(pIndex, "1.3.6.1.4.1.2725.1.3.2");
    if (n!=null) {
      validSessions = n.intValue();

      n = (Number) pStats.getByOid(pIndex, "1.3.6.1.4.1.2725.1.3.1");
      if (n!=null) {
        createdSessions = n.intValue();

        n = (Number) pStats.getByOid(pIndex, "1.3.6.1.4.1.2725.1.4.3");
        if (n!=null) {
          drpReqs = n.intValue();

          n = (Number) pStats.getByOid(pIndex, "1.3.6.1.4.1.2725.1.4.4");
          if (n!=null) {
            drpReqTime = n.longValue();
          }
        }
      }
    }

    // Set before the completeness check, so getSessions() returns -1 when the valid-session count
    // itself could not be read.
    mSessions = validSessions;
    
    if (validSessions < 0 ||
        createdSessions < 0 ||
        drpReqs < 0 ||
        drpReqTime < 0) {
      // some of the current data is missing
      if (isLoggingError()) {
        Object[] mPatternArgs = { new Integer(pIndex) };
        logError(ResourceUtils.getMsgResource("simpleDataCollectorMissingVar", 
                                MY_RESOURCE_NAME, sResourceBundle, mPatternArgs));
      }
      // Incomplete data clears the new-sessions flag for this index, and the earlier differences
      // and latency are kept.
      pStats.setNewSessions(pIndex, false);
      return;
    }

    // have all currently needed data
    // if there is previous data, do some calcs...

    int oldCreatedSessions = -1;
    int oldDrpReqs = -1;
    long oldDrpReqTime = -1;

    // Need (for difference):
    //
    // mCreatedSessions, mRequestsServed, and mRequestsTime

    n = (Number) pStats.getOldByOid(pIndex, "1.3.6.1.4.1.2725.1.3.1");
    if (n!=null) {
      oldCreatedSessions = n.intValue();

      n = (Number) pStats.getOldByOid(pIndex, "1.3.6.1.4.1.2725.1.4.3");
      if (n!=null) {
        oldDrpReqs = n.intValue();

        n = (Number) pStats.getOldByOid(pIndex, "1.3.6.1.4.1.2725.1.4.4");
        if (n!=null) {
          oldDrpReqTime = n.longValue();
        }
      }
    }

    if (oldCreatedSessions < 0 ||
        oldDrpReqs < 0 ||
        oldDrpReqTime < 0) {
      // The warning for missing previous data is logged only when getFirstSet reports true for
      // this index; on every other early return here nothing is logged.
      if (pStats.getFirstSet(pIndex)) {
        if (isLoggingWarning()) {
          Object[] mPatternArgs = { new Integer(pIndex) };
          logWarning(ResourceUtils.getMsgResource("simpleDataCollectorNoPreviousVar", 
                                  MY_RESOURCE_NAME, sResourceBundle, mPatternArgs));
        }
      }
      // With no previous sample no difference can be formed, so all derived fields keep their
      // earlier values.
      return;
    }

    // if required
    if (isLoggingDebug()) {
      logDebug("[" + pIndex + "] load params = (validSessions=" +
                             validSessions +
                             ", newSessions=" +
                             (createdSessions-oldCreatedSessions) +
                             ", new requests handled=" +
                             (drpReqs-oldDrpReqs) +
                             ", new request time=" +
                             (drpReqTime-oldDrpReqTime) +
                             ", total request time=" +
			    drpReqTime +
                             ")");
    }

    // do difference
    createdSessions -= oldCreatedSessions;
    drpReqs -= oldDrpReqs;
    drpReqTime -= oldDrpReqTime;

    mCreatedSessions = createdSessions;
    mRequestsServed = drpReqs;
    mRequestsTime = drpReqTime;
    
    if (drpReqs != 0) {
      // This is long division, so the fraction is dropped before it is stored in the double: 1050
      // ms over 200 requests gives 5.0, not 5.25. When drpReqs is zero the earlier latency is
      // kept, which avoids dividing by zero.
      mLatency = (drpReqTime/drpReqs);
      
      // if required
      if (isLoggingDebug()) {
        logDebug("[" + pIndex + "] latency calculated = " +
                               mLatency);
      }

    }

  }

  /**
   * Get method for the application logging facility.
   * 
   * @return the ApplicationLogging object currently assigned to this loader
   */
  public ApplicationLogging getApplicationLog() {
    return mApplicationLogging;
  }


  /**
   * Set method for the application logging facility.
   * @param pApplicationLogging the ApplicationLogging instance to set this object to
   * */
  public void setApplicationLog(ApplicationLogging pApplicationLogging) {
    mApplicationLogging = pApplicationLogging;
  }


  //-----------------------------------------------------------------------
  // Logging methods
  //-----------------------------------------------------------------------

  protected boolean isLoggingDebug () {

    // Logging is optional: with no ApplicationLogging set, every level reports disabled and every
    // log call does nothing.
    if (mApplicationLogging == null) {
      return false;
    }

    return mApplicationLogging.isLoggingDebug();
  }

  protected boolean isLoggingError () {

    if (mApplicationLogging == null) {
      return false;
    }

    return mApplicationLogging.isLoggingError();
  }

  protected boolean isLoggingWarning () {

    if (mApplicationLogging == null) {
      return false;
    }

    return mApplicationLogging.isLoggingWarning();
  }

  protected void logDebug (String pDebugString) {
    
    if (mApplicationLogging == null) {
      return;
    }

    mApplicationLogging.logDebug(pDebugString);
  }

  protected void logWarning (String pWarningString) {

    if (mApplicationLogging == null) {
      return;
    }

    mApplicationLogging.logWarning(pWarningString);
  }

  protected void logError (String pErrorString) {
    
    if (mApplicationLogging == null) {
      return;
    }

    mApplicationLogging.logError(pErrorString);
  }

}
