package atg.server.loadmanagement;

import atg.core.util.IntVector;
import atg.core.util.LongVector;
import atg.core.util.ResourceUtils;
import atg.nucleus.ServiceException;
import atg.server.snmp.IpEntityList;
import atg.server.snmp.RequestTracker;
import atg.server.snmp.SnmpManagerImpl;
import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;
import atg.server.snmp.UdpPooledPacket;
import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.service.dynamo.LangLicense;
import atg.service.resourcepool.ResourcePoolException;
import atg.service.scheduler.RelativeSchedule;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The central portion of the load manager system. The LoadManagerImpl acts as
 * both a load distribution manager and a load distribution utility for the
 * CmAgent. If enabled, and if its index is "0" (based on the order of the
 * managing entity list), it will be the acting primary distribution
 * manager and poll the managed servers over SNMP for their load
 * values and the status of their DRP servers.
 *
 * <p>Managers that are not the acting primary poll the primary manager for
 * its CMLDRP information. When such a manager is notified of a CM request,
 * it assumes the role of acting primary manager and starts polling the
 * managed servers itself.
 *
 * <p>When in the role of primary load manager, the LoadManagerImpl acts as
 * a state store for the CmAgentImpl, as well as the load distribution utility.
 * Once new load data has been received from the DRP servers, the load
 * distribution probabilities are recalculated with the configured
 * LoadBalancer and the CmAgentImpl is told to refresh its CM response.
 */

public class LoadManagerImpl extends SnmpManagerImpl implements Schedulable {
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/LoadManagerImpl.java#2 $$Change: 878943 $";

  // Resource support

  /**
   * Resource name
   */
  static final String MY_RESOURCE_NAME = "atg.server.loadmanagement.LoadManagementResources";
  /**
   * Resource bundle
   */
  private static ResourceBundle sResourceBundle =
      ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * Scheduled job name for regularly checking for delinquent managers
   */
  protected static final String kDelinquentManagerCheckTaskName =
      "delinquentManagerCheck";
  /**
   * Scheduled job description string for regularly checking for delinquent managers
   */
  protected static final String kDelinquentManagerCheckTaskDescription =
      "Checks for delinquent manager responses.";
  /**
   * Scheduled job name for regularly checking an active primary manager
   */
  protected static final String kPrimaryCheckTaskName =
      "primaryCheck";
  /**
   * Scheduled job description string for regularly checking an active primary manager
   */
  protected static final String kPrimaryCheckTaskDescription =
      "Checks the primary manager for activity.";
  /**
   * Scheduled job name for regularly checking, from the acting primary state,
   * whether the CmAgentImpl is servicing requests
   */
  protected static final String kCmCheckTaskName =
      "cmCheck";
  /**
   * Scheduled job description for regularly checking, from the acting primary state,
   * whether the CmAgentImpl is servicing requests
   */
  protected static final String kCmCheckTaskDescription =
      "Checks for CM activity (from acting primary state).";

  /**
   * Set of host names for all managing entities.  *
   */
  protected String[] mManagingEntityHostnames = null;
  /**
   * Set of ports for all managing entities *
   */
  protected int[] mManagingEntityPorts = null;

  /**
   * The CmAgent associated with this load manager  *
   */
  protected CmAgentImpl mCmAgent = null;

  /**
   * The LoadBalancer implementation to use when balancing responses from the managed servers *
   */
  protected LoadBalancer mLoadBalancer = null;

  /**
   * The period of time that we should wait until a manager is considered delinquent.  The
   * stored period is in milliseconds (multiply by 1000).  *
   */
  protected long mDelinquentManagerCheckPeriod = 5000;

  /**
   * The multiple of the CmAgent poll interval that is used as the period
   * between checks of the primary manager.  *
   */
  protected int mPrimaryCheckMultiplier = 5;

  /**
   * The list of snmp managing entities.  The address list has a primary + non-primary server
   * list order and can be referenced directly via hostnames with mManagingEntities.getAddressListAsHostnames().  *
   */
  protected IpEntityList mManagingEntities = new IpEntityList();

  /**
   * The precomputed snmp GetRequest message used to poll a manager *
   */
  protected static SnmpMessage sManagerPollMessage = null;
  /**
   * Used for re-setting request id for snmp get requests to managers *
   */
  protected int mPrimaryPollRequestId = -1;
  /**
   * The precomputed datagram packet used to poll a manager *
   */
  protected static byte[] sManagerPollPacket = null;
  /**
   * The length of the precomputed datagram packet   *
   */
  protected static int sManagerPollPacketLength = -1;

  /**
   * The consolidated statistics for the polled DRP servers.   *
   */
  protected LoadDistStats mStats = new LoadDistStats(0);
  /**
   * The data collectors for the polled DRP servers.   *
   */
  protected Vector mLoadDataCollectors = new Vector();
  /**
   * Maps index positions in mLoadDataCollectors to index positions in mStats *
   */
  protected IntVector mLoadDataCollectorsMapping = new IntVector();

  /**
   * The index into the manager list of this manager's position
   * (index 0 means that it is the primary manager).  *
   */
  protected int mManagerIndex = -1;

  /**
   * True when this manager is the most primary of the active managers. *
   */
  protected boolean mIsActingPrimaryManager = false;

  // These fields are only used in case this manager switches to primary.
  /**
   * Index into mManagingEntities - who we think is the primary manager right now *
   */
  protected int mPrimaryManagerIndex = -1;
  /**
   * Address of the primary manager (needed to get CMLDRP information from it)*
   */
  protected InetAddress mPrimaryManagerAddress = null;
  /**
   * Port of the primary manager (needed to get CMLDRP information from it) *
   */
  protected int mPrimaryManagerPort = -1;
  /**
   * The job id for the delinquent manager check scheduled job *
   */
  protected int mDelinquentManagerCheckJobId = -1;
  /**
   * The job id for the primary manager check scheduled job *
   */
  protected int mPrimaryCheckJobId = -1;
  /**
   * Set to true when the primary check job has been executed
   * at least once *
   */
  protected boolean mPrimaryJobExecuted = false;
  /**
   * Used to compare with the current load info version.
   * When these differ, rebalancing should occur. *
   */
  protected int mLastLoadInfoVersion = -1;
  /**
   * The job id for the scheduled check for CmAgent activity *
   */
  protected int mCmCheckJobId = -1;
  /**
   * The total number of times that this load manager has been through its
   * polling cycle for the drp client servers
   */
  protected int mNumPollingCycles = 0;
  /**
   * True once initialization has been completed *
   */
  protected boolean mInitializationComplete = false;

  //
  // The following are used for logging statistics
  //
  /**
   * Last time that statistics were logged (milleseconds).  *
   */
  protected long mLastLoggingTime = 0;
  /**
   * How often statistics should be logged (milleseconds).  *
   */
  protected long mLogTimeMillis = 10 * 60 * 1000;  // every 10 minutes

  /**
   * Constructor.
   */
  public LoadManagerImpl() {
    initFormatter();
  }

  /**
   * The maximum number of servers that this dynamo manages in a loadManager
   */
  int mMaxDynamoServers = -1;

  /**
   * Lowers the maximum number of servers managed by this dynamo, or sets it
   * if it has not been set yet.
   *
   * @param pMaxDynamoServers the maximum number of servers managed in a
   *                          LoadManager system.
   */
  public void lowerMaxDynamoServers(int pMaxDynamoServers) {
    // -1 means unset. The first value is taken as given; after that only lower values that are not
    // -1 replace it, so the result is the minimum of all values set.
    if (mMaxDynamoServers == -1) // hasn't been set yet
      mMaxDynamoServers = pMaxDynamoServers;
    else if (pMaxDynamoServers != -1 && // now this was set to a value
                pMaxDynamoServers < mMaxDynamoServers)
      mMaxDynamoServers = pMaxDynamoServers;
  }

  /**
   * Get the maximum number of servers managed in a LoadManager system.
   *
   * @return the maximum number of servers managed, or -1 if not set.
   */
  public int getMaxDynamoServers() {
    return mMaxDynamoServers;
  }

  /**
   * Sets the entity hostname list, overrides any previous value.
   *
   * @param pManagingEntityAddresses an array of hostnames that identify all of the managing entities
   */
  public void setManagingEntityHostnameList(String[] pManagingEntityAddresses) {
    this.mManagingEntityHostnames = pManagingEntityAddresses;

  }

  /**
   * Sets the entity port list, overrides any previous value.
   *
   * @param pManagingEntityPorts an array of ports for the corresponding hostnames that identify
   *                             all of the managing entities
   */
  public void setManagingEntityPortList(int[] pManagingEntityPorts) {
    this.mManagingEntityPorts = pManagingEntityPorts;

  }

  /**
   * Sets the CmAgent that is associated with this load manager.
   *
   * @param pCmAgent the CmAgent that this load manager is notifying when an update occurs
   */
  public void setCmAgent(CmAgentImpl pCmAgent) {
    this.mCmAgent = pCmAgent;

  }

  /**
   * Sets the load balancer to use when balancing requests.
   *
   * @param pBalancer the load balancer
   */
  public void setLoadBalancer(LoadBalancer pBalancer) {
    this.mLoadBalancer = pBalancer;

  }

  /**
   * Sets the delay before a manager should be checked to see if it is dead, in seconds.
   *
   * @param pDelinquentCheckDelay the delay, in seconds
   */
  public void setDelinquentManagerCheckDelay(int pDelinquentCheckDelay) {
    // Seconds are stored as milliseconds: 5 gives 5000. Large values overflow the int
    // multiplication before it is widened to long.
    this.mDelinquentManagerCheckPeriod = (pDelinquentCheckDelay * 1000);

  }

  /**
   * Sets the multiplier to use while checking for primary manager load alive-ness.
   *
   * @param pMultiplier the multiplier of the CmAgent poll interval
   * @see atg.server.loadmanagement.LoadManagerImpl#mPrimaryCheckMultiplier
   */
  public void setPrimaryCheckMultiplier(int pMultiplier) {
    this.mPrimaryCheckMultiplier = pMultiplier;

  }

  /**
   * Returns the list of hostnames of the managing entities.
   *
   * @return the list of snmp managing entity hostnames
   * @see atg.server.loadmanagement.LoadManagerImpl#mManagingEntityHostnames
   * @see atg.server.loadmanagement.LoadManagerImpl#mManagingEntityPorts
   */
  public String[] getManagingEntityHostnameList() {
    return mManagingEntityHostnames;
  }

  /**
   * Returns the list of ports of the managing entities.  Indexes into the hostname array.
   *
   * @return the list of snmp managing entity ports
   * @see atg.server.loadmanagement.LoadManagerImpl#mManagingEntityHostnames
   * @see atg.server.loadmanagement.LoadManagerImpl#mManagingEntityPorts
   */
  public int[] getManagingEntityPortList() {
    return mManagingEntityPorts;
  }

  /**
   * Returns the CmAgent associated with this load manager.
   *
   * @return the CmAgent associated with this load manager
   */
  public CmAgentImpl getCmAgent() {
    return mCmAgent;
  }

  /**
   * Returns the LoadBalancer that this load manager is currently using.
   *
   * @return the LoadBalancer currently being used
   */
  public LoadBalancer getLoadBalancer() {
    return mLoadBalancer;
  }

  /**
   * Returns the delay before a manager should be checked to see if it is dead, in seconds.
   *
   * @return the number of seconds to wait before checking to see if a manager is dead.
   */
  public int getDelinquentManagerCheckDelay() {
    // The cast applies before the division, so the millisecond value is truncated to int first and
    // then divided by 1000.
    return (int) mDelinquentManagerCheckPeriod / 1000;
  }

  /**
   * Returns the multiplier of the CmAgent poll interval used between checks
   * of whether the primary manager is still active.
   *
   * @return the number of intervals between checks to see if the primary manager is still active
   * @see atg.server.loadmanagement.LoadManagerImpl#mPrimaryCheckMultiplier
   */
  public int getPrimaryCheckMultiplier() {
    return mPrimaryCheckMultiplier;
  }

  /**
   * Sets the logging time in milliseconds.
   *
   * @param pLogTimeMillis how often we should log in milliseconds
   */
  public void setLogTimeMillis(long pLogTimeMillis) {
    mLogTimeMillis = pLogTimeMillis;
  }

  /**
   * Returns the logging time in milliseconds.
   *
   * @return logging time interval in milliseconds
   * @see atg.server.loadmanagement.LoadManagerImpl#mLogTimeMillis
   */
  public long getLogTimeMillis() {
    return mLogTimeMillis;
  }

  /**
   * Invoked when the service starts, to validate the configuration and kick off the polling process.
   *
   * @exception ServiceException if the configuration is invalid or polling could not be initialized
   */
  public void doStartService()
      throws ServiceException {
    // When disabled, no validation is done and no polling is set up; the service starts but stays
    // idle.
    if (!getEnabled()) return;

    // Setup runs holding the current mStats monitor. mStats is replaced inside the block, so other
    // code locking on mStats afterwards uses a different object.
    synchronized (mStats) {
      if (mManagedEntityHostnames == null || mManagedEntityPorts == null) {
        Thread.dumpStack();
        throw new ServiceException
            ("managed entity list not specified");
      }
      if (mManagedEntityHostnames.length != mManagedEntityPorts.length) {
        throw new ServiceException
            ("length mismatch in entity hostname and port lists");
      }

      if (mManagedEntityHostnames.length == 0 &&
                  isLoggingError()) {
        logError("Configuration error: you have specified loadManagerEnabled=true but have not set any dynamoServers.  If you want this server to handle requests from your web server, set drpEnabled=true (and Dynamo will add this server to the list automatically).  Otherwise, specify the list of dynamoServers that this loadManager should manage.");

        throw new ServiceException
            ("no dynamoServers specified for load manager");
      }

      // go through the managed entity lists and add them to the hostname list
      for (int i = 0; i < mManagedEntityHostnames.length; i++) {
        if (!mManagedEntities.addEntry(mManagedEntityHostnames[i], mManagedEntityPorts[i])) {
          throw new ServiceException("bad server entry " +
              mManagedEntityHostnames[i] + ":" +
              mManagedEntityPorts[i]);
        }
      }

      // now that the managed entities have been validated, set them in the class
      mManagedEntityHostnames = mManagedEntities.getAddressListAsHostnames();
      mManagedEntityPorts = mManagedEntities.getPortList();

      // fill in the managing entity hostnames and ports lists
      if (mManagingEntityHostnames == null || mManagingEntityPorts == null) {
        // if no one has set the managing entity lists, just add the localhost
        // using the snmp packet server's port
        mManagingEntities.addEntry("localhost",
            mSnmpPacketServer.getPort());
      } else {
        if (mManagingEntityHostnames.length != mManagingEntityPorts.length) {
          throw new ServiceException
              ("length mismatch in entity hostname and port lists");
        }
        for (int i = 0; i < mManagingEntityHostnames.length; i++) {
          if (!mManagingEntities.addEntry(mManagingEntityHostnames[i], mManagingEntityPorts[i])) {
            throw new ServiceException("bad server entry " +
                mManagingEntityHostnames[i] + ":" +
                mManagingEntityPorts[i]);
          }
        }
      }
      // make sure that the order corresponds to the precomputed versions
      mManagingEntityHostnames = mManagingEntities.getAddressListAsHostnames();
      mManagingEntityPorts = mManagingEntities.getPortList();

      // manager order is determined by the ip address list in
      // mManagingEntities

      mPrimaryManagerIndex = 0;
      // Determine whether or not we are the primary
      if ((mManagerIndex = findManagerIndex()) < 0) {
        throw new ServiceException
            ("manager could not find self in managing entity list");
      }
      if (mManagerIndex == 0) {
        // this manager is the acting primary manager
        mIsActingPrimaryManager = true;
      }

      mStats = new LoadDistStats(mManagedEntities.getListCount());
      for (int i = 0; i < mStats.getNumEntries(); i++) {
        mStats.setLoadDataCollector(i,
            mLoadBalancer.makeLoadDataCollector());
      }

      // If we are the acting primary manager, we will not get any CMLDRP
      // responses from other managers to report our info from.  Therefore
      // we need to report it here (so we don't know initially if we're
      // the primary)

      mStats.setPrimaryManagerAddress
          (mManagingEntities.getAddress(mManagerIndex));
      mStats.setPrimaryManagerPort
          (mCmAgent.getCmldrpServer().getPort());

      // Need to add drpAddress and drpPort to the list of variables we want
      // to ask for

      String[] allVars = new String[mPollVariables.length + 2];
      allVars[0] = "drpAddress";
      allVars[1] = "drpPort";
      System.arraycopy(mPollVariables, 0, allVars, 2, mPollVariables.length);
      mPollVariables = allVars;

      // Need to make other info so we can track requests better, etc.
      mServerRequests = new RequestTracker();
      // One response time slot per managed entity, kept in step with additions and removals.
      mServerResponseTimes = new LongVector(mManagedEntities.getListCount());
      for (int i = 0; i < mManagedEntities.getListCount(); i++) {
        mServerResponseTimes.addElement(0);
      }

      // Do any prep for polling messages, etc.
      sManagerPollMessage = buildManagerPollingMessage();

      // The buffer is a fixed 500 bytes, so the id string written into it must fit in 492 bytes
      // after the 8 byte header.
      sManagerPollPacket = new byte[500];
      sManagerPollPacketLength = buildManagerPollingPacket(sManagerPollPacket);

      sServerPollMessage = buildServerPollingMessage();

      // Force the CmAgent to refresh the CMLDRP response
      mCmAgent.forceRefreshCmResponse();

      if (!initializePolling())
        throw new ServiceException("could not initialize polling");

    }

    // Let the administrator know what port we are listening (accepting messages) on

    if (isLoggingInfo()) {
      Object[] patternArgs = {getCmAgent().getUseTcpCmldrpServer() ? "TCP" : "UDP",
                              String.valueOf(getCmAgent().getCmldrpServer().getPort())};

      logInfo(ResourceUtils.getMsgResource
          ("loadManagerImplListening", MY_RESOURCE_NAME,
              sResourceBundle, patternArgs));
    }

  }

  /**
   * Invoked when the server is stopping and all related schedule tasks should be
   * stopped.
   *
   * @exception ServiceException if the server could not be stopped
   */
  public void doStopService()
      throws ServiceException {
    stopPolling();
    unscheduleDelinquentServerCheck();
    unscheduleDelinquentManagerCheck();
    unschedulePrimaryManagerCheck();
    unscheduleCheckForCmActivity();
  }

  /**
   * Handles polling taks, periodically invoking polling and checking
   * for delinquent servers.
   *
   * @param pScheduler the scheduler responsible for scheduling the job
   * @param pJob       the scheduled job to be run
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    // dispatch on the job that fired
    int jobId = pJob.getJobId();

    // Each one-shot job clears its stored id before its handler runs, so the handler can schedule
    // a new job. Polling is the only job whose id is left as it is.
    if (jobId == mPollingJobId) {
      poll();
    } else if (jobId == mRePollingJobId) {
      mRePollingJobId = -1;
      checkForDelinquentServers();
    } else if (jobId == mDelinquentManagerCheckJobId) {
      mDelinquentManagerCheckJobId = -1;
      checkForDelinquentManager();
    } else if (jobId == mPrimaryCheckJobId) {
      mPrimaryCheckJobId = -1;
      checkForPrimaryManagerActivity();
    } else if (jobId == mCmCheckJobId) {
      mCmCheckJobId = -1;
      checkForCmActivity();
    } else {
      if (isLoggingDebug()) {
        logDebug("perform request for unknown job ID with name : "
                 + pJob.getJobName());
      }
    }
  }

  /**
   * Adds a new snmp managed entity to the list of managed entities.
   *
   * @param pAddress the address of the new managed entity
   * @param pPort    the port of the new managed entity
   */
  public synchronized void addManagedEntity(InetAddress pAddress, int pPort) {
    // The stats and response-time lists are grown together so indexes stay aligned with the entity
    // list; polling then restarts so the new entity is included in the next cycle.
    mManagedEntities.addEntry(pAddress, pPort);

    // Update the statistics and make the polling data up to date
    mStats.addEntry();
    mServerResponseTimes.addElement(0);
    mManagedEntityHostnames = mManagedEntities.getAddressListAsHostnames();
    mManagedEntityPorts = mManagedEntities.getPortList();

    initializePolling();
  }

  /**
   * Removes an snmp managed entity from the list of managed entities.
   *
   * @param pAddress the address of the managed entity
   * @param pPort    the port of the managed entity
   * @return true when the managed entity was in the list of entities to manage
   */
  public synchronized boolean removeManagedEntity(InetAddress pAddress, int pPort) {
    // Update the statistics and make the polling data up to date
    int index = mManagedEntities.getIndex(pAddress, pPort);
    // An unknown entity changes nothing and does not restart polling.
    if(index < 0) {
      return false;
    }

    // The same index is removed from the entity list, stats and response times together so later
    // entries shift in step.
    mManagedEntities.removeEntry(index);
    mStats.removeEntry(index);
    mServerResponseTimes.removeElementAt(index);
    mManagedEntityHostnames = mManagedEntities.getAddressListAsHostnames();
    mManagedEntityPorts = mManagedEntities.getPortList();
    return initializePolling();
  }

  /**
   * Returns the index within the list of managing entities of this
   * manager.
   *
   * @return this LoadManagerImpl's index in the managing entity list
   */
  public int getManagerIndex() {
    return mManagerIndex;
  }

  /**
   * Returns true when this manager is the acting primary load
   * distribution manager.
   *
   * @return true when this manager is the acting primary load distribution manager
   */
  public boolean getIsPrimaryManager() {
    return mIsActingPrimaryManager;
  }

  /**
   * Get access to the LoadDistStats instance being used for
   * this load manager.
   *
   * @return the statistics associated with this load manager
   */
  public LoadDistStats getLoadDistStats() {
    return mStats;
  }

  /**
   * Returns the number of servers being managed.
   *
   * @return the number of snmp managed entities
   */
  public int getManagedCount() {
    return mStats.getNumEntries();
  }

  /**
   * Returns the ith managed server's SNMP address.
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @return the snmp address of the managed entity with the given index number
   */
  public InetAddress getManagedSnmpAddress(int pIndex) {
    return mManagedEntities.getAddress(pIndex);
  }

  /**
   * Returns the ith managed server's SNMP port.
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @return the snmp port of the managed entity with the given index number
   */
  public int getManagedSnmpPort(int pIndex) {
    return mManagedEntities.getPort(pIndex);
  }

  /**
   * Returns the probability that new sessions should be sent to
   * the ith server as a number out of 1000, so 500 means p = .500
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @return the probability as a 0-1000 ranged value where 500 corresponds to 50% (p = 0.5)
   */
  public int getManagedProbability(int pIndex) {
    // A probability of 0.4567 gives 456; the cast truncates toward zero.
    return (int) (mStats.getSessionProbability(pIndex) * 1000);
  }

  /**
   * Returns true when the ith server can accept new sessions.
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @return true when the server can accept new sessions
   */
  public boolean getManagedNewSessions(int pIndex) {
    return mStats.getNewSessions(pIndex);
  }

  /**
   * Returns the "canAcceptNewSessions" override value for the specified entity.
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @return -1 if there is no setting, or 1 if it should be able to accept new sessions, and 0 if it should't.
   */
  public int getManagedOverrideNewSessions(int pIndex) {
    return mStats.getOverrideNewSessions(pIndex);
  }

  /**
   * Sets the "canAcceptNewSessions" override value.
   *
   * @param pIndex the index of the managed entity in the list of entities to manage
   * @param pValue -1 if there is no setting, 1 if it should be able to accept new sessions, and 0 if it should't.
   */
  public void setManagedOverrideNewSessions(int pIndex, int pValue) {
    // Values other than -1, 0 and 1 are ignored.
    switch (pValue) {
      case -1:
        mStats.unsetOverrideNewSessions(pIndex);
        break;
      case 0:
        mStats.setOverrideNewSessions(pIndex, false);
        break;
      case 1:
        mStats.setOverrideNewSessions(pIndex, true);
        break;
    }
  }

  /**
   * Returns the number of times that this load manager has been through its
   * polling cycle for the drp client servers
   *
   * @return the number of polling cycles
   */

  public int getNumPollingCycles() {
    return mNumPollingCycles;
  }

  /**
   * Returns true once the polling process has been completed and load
   * data has been retrieved and data has been sent to the CmAgentImpl.
   *
   * @return true when initialization has been completed
   */

  public boolean getIsInitializationComplete() {
    return mInitializationComplete;
  }

  //-------------------------------------
  // Internal methods
  //-------------------------------------

  /**********************************************
   *   Implementation of SnmpManagerImpl hooks   *
   **********************************************/


  /**
   * When we have received an GetResponse message from one of the
   * servers or managers we must update our statistics or manager info.
   *
   * @param pAddr the source address of the response
   * @param pPort the source port of the response
   * @param pPdu  the response PDU
   */
  protected void handleGetResponse(InetAddress pAddr, int pPort, SnmpPdu pPdu) {
    if (isLoggingDebug())
      logDebug("received GetResponse from " + pAddr + ":" + pPort +
              " req id = " + pPdu.getRequestId());

    // If we get a response from the current primary manager, we must
    // record the primary manager's CMLDRP address/port as well
    if (mPrimaryPollRequestId == pPdu.getRequestId()) {
      handleManagerGetResponse(pAddr, pPort, pPdu);
    } else {
      handleServerGetResponse(pAddr, pPort, pPdu);
    }
  }

  /**
   * This is called from handleGetResponse, to do some extra checking.
   * Primarily making sure errored responses aren't counted.
   */

  protected void handleServerGetResponse(InetAddress pAddr, int pPort, SnmpPdu pPdu) {

    // Error responses are logged and dropped before the tracker is touched, so the request stays
    // outstanding and is later re-polled as delinquent.
    if (pPdu.getErrorStatus() != 0) {
      if (isLoggingInfo()) {
        logInfo(SnmpPdu.buildErrorString(pAddr, pPort, pPdu));
      }
      return;
    }

    // Check to make sure we are waiting for the request ID that this
    // response is addressed to ... otherwise it could be a duplicate
    // getResponse to a re-poll for which we have already received an
    // answer.
    int entityIndex = mServerRequests.removeRequest(pPdu.getRequestId());
    if (entityIndex < 0) {
      // OK, we shouldn't be waiting for this anymore ... it was
      // probably a duplicate getResponse to a re-poll (a previous
      // getResponse actually arrived)

      if (isLoggingInfo()) {
        Object[] patternArgs = {new Integer(pPdu.getRequestId()),
                                pAddr.toString(), String.valueOf(pPort)};

        logInfo(ResourceUtils.getMsgResource
            ("loadManagerImplNotWaiting", MY_RESOURCE_NAME,
                sResourceBundle, patternArgs));
      }
      return;
    }

    // Update our internal list for when the requests were made ...
    mServerResponseTimes.setElementAt(System.currentTimeMillis(), entityIndex);

    // Now we know for certain that we have gotten a response from a
    // managed entity
    mStats.setNewSessions(entityIndex, true);

    // Now we must put the information we have received into our stats

    for (int i = 0; i < pPdu.getVariableCount(); i++) {
      String oid = pPdu.getVariableNameAt(i);
      AsnObject value = pPdu.getVariableAt(i);
      if (value == null) {
        if (isLoggingWarning()) {
          Object[] patternArgs = {new Integer(entityIndex), oid};

          logWarning(ResourceUtils.getMsgResource
              ("loadManagerImplGetResponseNull", MY_RESOURCE_NAME,
                  sResourceBundle, patternArgs));
        }
      } else
        mStats.setByOid(entityIndex, oid, ((AsnSimple) value).getValue());
    }

    // Now that the new info is in, let the collector record it

    LoadDataCollector collector = mStats.getLoadDataCollector(entityIndex);
    // The collector records after all variables are stored, so it sees the complete set from this
    // response.
    collector.record(entityIndex, mStats);

    // got a getresponse so the count of delinquencies should go to zero
    mStats.setDelinquentCount(entityIndex, 0);

  }

  /**
   * This is called from handleGetResponse, if the request id
   * matches the request id that was given in a primary manager
   * poll attempt.
   * <p>We will update what we think is the CMLDRP address and port assuming
   * we can find them in the GetResponse PDU.
   * <p>If the other manager says it is not the current primary manager,
   * we change our idea of the primary manager.
   * <p>If any responses are missing in this method, we log an error and treat it as noone having
   * responded.
   */

  protected void handleManagerGetResponse(InetAddress pAddr, int pPort,
                                          SnmpPdu pPdu) {
    // Ignore responses to any request other than the current one
    if (mPrimaryPollRequestId != pPdu.getRequestId()) {
      return;
    }


    if (pPdu.getErrorStatus() != 0) {
      if (isLoggingInfo()) {
        logInfo(SnmpPdu.buildErrorString(pAddr, pPort, pPdu));
      }
      return;
    }

    // Our responses, in order,
    // are the primary manager's CMLDRP address, the primary manager's
    // CMLDRP port, and whether or not they think they are the current
    // primary manager.  So, for each of them, we look to see
    // if they were answered and if not, fail, which will treat the
    // response as if the Primary (from our perspective) did not get
    // the request.

    String badOid = null;

    // badOid always names the next variable being checked, so if a step fails the error log names
    // the first missing or unusable variable. The three are checked in a fixed order: address,
    // port, then the primary flag.
    badOid = "1.3.6.1.4.1.2725.1.2.5";
    AsnObject asnObj = pPdu.getVariable("1.3.6.1.4.1.2725.1.2.5");
    // Not getting back managerAddress means we have to fail
    // the response
    if (asnObj != null) {
      try {
        mPrimaryManagerAddress =
            InetAddress.getByName((String)
                ((AsnSimple) asnObj).getValue());
        badOid = null;
      } catch (UnknownHostException uhe) {
        if (isLoggingError()) {
          logError(ResourceUtils.getMsgResource
              ("loadManagerImplPrimary", MY_RESOURCE_NAME,
                  sResourceBundle), uhe);
        }
      }
    }

    if (badOid == null) {

      badOid = "1.3.6.1.4.1.2725.1.2.6";
      asnObj = pPdu.getVariable("1.3.6.1.4.1.2725.1.2.6");
      // Not getting back managerPort means we have to fail
      // the response
      if (asnObj != null) {
        mPrimaryManagerPort =
            ((Number) ((AsnSimple) asnObj).getValue()).intValue();


        badOid = "1.3.6.1.4.1.2725.1.2.3";
        asnObj = pPdu.getVariable("1.3.6.1.4.1.2725.1.2.3");
        // Not getting back whether they are the primary means we have
        // to fail the response.
        if (asnObj != null) {

          // If we are not currently the acting primary and the manager we
          // think is the primary says it is not, we should change our
          // primary manager.
          if (((Number) ((AsnSimple) asnObj).getValue()).longValue() == 0L &&
              !mIsActingPrimaryManager) {

            if (isLoggingDebug()) {
              logDebug("current primary manager [" + mPrimaryManagerIndex +
                       "] claims to be non-primary");
            }

            // Change our primary manager to the next manager in the list
            changePrimaryManager();

          }

          badOid = null;
        }
      }
    }

    // OK... if we passed the 3 tests above we are good and we assume that
    // we have received a response from the current primary manager.  If
    // not, it is as if no one has responded.
    if (badOid != null) {
      if (isLoggingError()) {
        Object[] patternArgs = {badOid, pAddr.toString(), String.valueOf(pPort)};
        logError(ResourceUtils.getMsgResource
            ("loadManagerImplMissingInSNMP", MY_RESOURCE_NAME,
                sResourceBundle, patternArgs));
      }
    } else {
      // Clearing the outstanding id before polling again keeps pollManager from treating this
      // answered request as unanswered and changing primaries.
      mPrimaryPollRequestId = -1;

      // Poll the manager again right away
      pollManager();

    }

  }


  /***********************************************
   *   Methods called from our owning CmAgentImpl  *
   ***********************************************/

  /**
   * This function is invoked by the CmAgentImpl whenever a valid
   * CM Balancer request is received.  If we are not acting as the
   * primary manager, then we need to assume that role and begin polling
   * the managed entities again.
   */

  protected void notifyOfCmRequest() {
    // If the manager is not currently the acting primary manager and
    // it has been notified of a CM request, the previous manager must
    // have died and we should become the primary manager, provided that
    // our initialization has been completed.
    if (!mIsActingPrimaryManager && mInitializationComplete) {
      // All jobs are cancelled first so non-primary manager polling cannot run alongside the
      // server polling started below.
      stopEverything();

      mIsActingPrimaryManager = true;

      if (isLoggingDebug()) {
        logDebug("assuming role of acting primary manager");
      }

      // We are now the acting primary, so this old stat stuff is not valid,
      // lets get rid of it and start new.
      synchronized (mStats) {
        // The stats are rebuilt from scratch, one new collector per managed entity, because data
        // gathered as a non-primary does not describe the servers.
        mStats = new LoadDistStats(mManagedEntities.getListCount());
        for (int i = 0; i < mStats.getNumEntries(); i++) {
          mStats.setLoadDataCollector(i, mLoadBalancer.makeLoadDataCollector());
        }

        // If we are the acting primary manager, we will not get any CMLDRP
        // responses from other managers to report our info from.  Therefore
        // we need to report it here.

        mStats.setPrimaryManagerAddress(mManagingEntities.getAddress(mManagerIndex));
        mStats.setPrimaryManagerPort(mCmAgent.getCmldrpServer().getPort());
      }

      // Resetting this makes the next rebalance in checkForDelinquentServers start the CmAgent
      // server again.
      mInitializationComplete = false;
      mNumPollingCycles = 0;
      initializePolling();

      // We need to check that we remain the active primary manager
      mPrimaryJobExecuted = false;
      schedulePrimaryManagerCheck();
    }
  }

  /**
   * When a response is received by the CmAgentImpl from a CMLDRP server,
   * it means that the actual primary manager is alive.
   */

  protected void notifyOfManagerCMLDRPResponse() {
    // If the primary check job has been executed, we need to remove the
    // scheduled primary check and start checking for CM activity
    if (mIsActingPrimaryManager && mPrimaryJobExecuted) {
      mPrimaryPollRequestId = -1;
      unschedulePrimaryManagerCheck();

      if (isLoggingDebug()) {
        logDebug("primary manager is alive :" +
                " received CM response from actual primary manager");
      }

      mStats.setPrimaryManagerAddress(mPrimaryManagerAddress);
      mStats.setPrimaryManagerPort(mPrimaryManagerPort);

      mCmAgent.forceRefreshCmResponse();

      // We need to check to see if the CmAgent is being handled
      scheduleCheckForCmActivity();

    }
  }


  /**
   * When receiving a CMLDRP request, we need to make sure that we don't have
   * incorrect information about the acting primary manager. We will
   * reset our record of the acting primary load distribution manager if
   * the request does not match it.
   *
   * @param pAddress the CMLDRP address specified by the primary manager
   * @param pPort    the CMLDRP port specified by the primary manager
   */

  protected void comparePrimaryManager(InetAddress pAddress, int pPort) {
    boolean changing = true;
    // mPrimaryManagerAddress is null after a reset or a primary change, and then never matches.
    if (mPrimaryManagerAddress != null && mPrimaryManagerAddress.equals(pAddress) &&
            mPrimaryManagerPort == pPort) {
      changing = false;
      // If the primary manager info matches our record,
      // lets just go ahead and finish the current attempt
      mPrimaryPollRequestId = -1;
    }

    if (changing) {
      // If we are getting a request from any other manager,
      // assume that we should reset our idea of the primary manager.

      mPrimaryManagerIndex = 0;
      mPrimaryManagerAddress = null;
      mPrimaryManagerPort = -1;

      if (isLoggingDebug()) {
        logDebug("resetting our primary manager due to current primary's request");
      }

    }
  }


  /*************************************
   *   Helper routines                   *
   *************************************/


  /**
   * Searches through the list of managers to find self and returns its index.
   *
   * @return the index of self
   */
  protected int findManagerIndex() {
    int index = -1;

    try {
      // Self lookup tries the host's own address first, then "localhost", both with the SNMP
      // packet server's port; the default managing list holds "localhost" with that same port.
      index = mManagingEntities.getIndex
          (InetAddress.getLocalHost(), mSnmpPacketServer.getPort());
      if (index < 0) {
        index = mManagingEntities.getIndex
            (InetAddress.getByName("localhost"), mSnmpPacketServer.getPort());

        if (index < 0) {
          // Couldn't find ourselves in the list of managing entities
          if (isLoggingError()) {
            logError(ResourceUtils.getMsgResource
                ("loadManagerImplCannotFindOrder", MY_RESOURCE_NAME,
                    sResourceBundle));
          }
        }
      }
    } catch (UnknownHostException uhe) {
      if (isLoggingError()) {
        logError("could not identify local host");
      }
      if (isLoggingDebug()) {
        logDebug("Caught UnknownHostException as follows : ", uhe);
      }
    }
    return index;
  }

  /**
   * Changes the primary manager assuming that the current manager is not
   * active anymore.
   */

  protected void changePrimaryManager() {
    int oldPrimary = mPrimaryManagerIndex;
    // Candidates cycle through indexes below this manager's own; once the index reaches
    // mManagerIndex it wraps to 0, so this manager never polls itself. For mManagerIndex 3 the
    // sequence is 0, 1, 2, 0. For mManagerIndex 1 it always stays 0.
    mPrimaryManagerIndex =
        (++mPrimaryManagerIndex < mManagerIndex) ?
            mPrimaryManagerIndex : 0;
    // Clearing the known CMLDRP address and port forces the next pollManager to fall back to an
    // SNMP poll of the new candidate through pollManagerForCMLDRP.
    mPrimaryManagerAddress = null;
    mPrimaryManagerPort = -1;

    if (isLoggingDebug()) {
      logDebug("changing primary manager to [" + mPrimaryManagerIndex +
               "] from [" + oldPrimary + "]");
    }
  }

  /**
   * Clears outstanding requests and restarts the polling process.
   *
   * @return true always
   */
  protected synchronized boolean initializePolling() {
    stopPolling();
    unscheduleDelinquentServerCheck();
    unscheduleDelinquentManagerCheck();
    // Pending server requests are dropped so replies to polls from before the restart are ignored
    // as unknown ids.
    mServerRequests.removeAllRequests();
    startPolling();

    return true;
  }

  /**
   * Stops the polling and all of the scheduled jobs assocaiated with it.
   */
  protected synchronized void stopEverything() {
    stopPolling();

    unscheduleDelinquentServerCheck();
    unscheduleDelinquentManagerCheck();
    unschedulePrimaryManagerCheck();
    unscheduleCheckForCmActivity();

  }

  /**
   * Builds the SNMP "get" message used for polling for manager info.
   *
   * @return the polling request
   */
  protected SnmpMessage buildManagerPollingMessage() {

    // The request PDU is a GetRequest for the three CMLDRP variables.
    SnmpPdu requestPdu = new SnmpPdu()
            .setPduType(160)
            .setErrorStatus(0)
            .appendVariable("1.3.6.1.4.1.2725.1.2.3", new AsnSimple(5))
            .appendVariable("1.3.6.1.4.1.2725.1.2.5", new AsnSimple(5))
            .appendVariable("1.3.6.1.4.1.2725.1.2.6", new AsnSimple(5));


    // Build the whole SnmpMessage
    SnmpMessage requestMessage = (new SnmpMessage())
            .setVersion(1)
            .setCommunity(mCommunity)
            .setPdu(requestPdu);

    return requestMessage;
  }

  /**
   * Builds a pre-computed UDP packet message, with the format
   *     [4 bytes flag]+[2 bytes sequence #]+[2 bytes id string length]+[our address:port + absolute name]
   *
   * @param oDataBuffer must be large enough to hold the header and the id string
   * @return the length of the precomputed message
   */
  protected int buildManagerPollingPacket(byte[] oDataBuffer) {
    // The id is this manager's own address and port from the managing list plus its absolute name,
    // so mManagerIndex must already be resolved before this runs.
    StringBuffer id = new StringBuffer(mManagingEntities.getAddress(mManagerIndex).toString());
    id.append(":");
    id.append(mManagingEntities.getPort(mManagerIndex));
    id.append(this.getAbsoluteName());

    int cnt = 0;
// The first 4 bytes are the flag that indicates that someone on the network is trying to ask us
// for an active primary manager address.
    oDataBuffer[cnt++] = 0;
    oDataBuffer[cnt++] = 1;
    oDataBuffer[cnt++] = (byte) 0xDA;
    oDataBuffer[cnt++] = (byte) 0xDA;

// The next 2 bytes are where the sequence number goes; it is filled in on each poll
    oDataBuffer[cnt++] = 0;
    oDataBuffer[cnt++] = 0;

// The next 2 bytes make up the size of the id string.
    oDataBuffer[cnt++] = (byte) ((id.length() >> 8) & 0xFF);
    oDataBuffer[cnt++] = (byte) ((id.length()) & 0xFF);

// Now put in the actual data
    id.toString().getBytes(0, id.length(), oDataBuffer, cnt);
    cnt += id.length();
    return cnt;
  }


  /**
   * Sets the probabilities for all DRP servers in our stats,
   * using the LoadBalancer reference.
   */
  protected synchronized void balance() {
    mLoadDataCollectors.removeAllElements();
    mLoadDataCollectorsMapping.removeAllElements();

    for (int i = 0; i < mStats.getNumEntries(); i++) {
      // Only those servers that are available, will accept
      // a new session, and are not delinquent should
      // be recipients of a new session.

      if (mStats.getAvailable(i) && mStats.getNewSessions(i)
              && mStats.getDelinquentCount(i) == 0) {
        mLoadDataCollectors.addElement(mStats.getLoadDataCollector(i));
        mLoadDataCollectorsMapping.addElement(i);
      }
    }

    // The balancer only sees eligible collectors, so probs[i] belongs to stats entry
    // mLoadDataCollectorsMapping.elementAt(i), not entry i.
    double[] probs = mLoadBalancer.balance(mLoadDataCollectors);

    // probs is only for passed-in collectors...
    // hence we must do some double bookkeeping here.

    for (int i = 0; i < mStats.getNumEntries(); i++) {
      // Every entry is zeroed first so servers left out of this round, being unavailable, closed
      // to new sessions or delinquent, get probability 0 rather than keeping a stale value.
      mStats.setSessionProbability(i, 0);
    }

    for (int i = 0; i < probs.length; i++) {
      mStats.setSessionProbability(mLoadDataCollectorsMapping.elementAt(i), probs[i]);
    }

    if (isLoggingDebug()) {
      for (int i = 0; i < mStats.getNumEntries(); i++) {
        logDebug("[" + i + "] probability = " + mStats.getSessionProbability(i));
      }
    }

    // Only logs on occasion, not every balance...
    long currentTime = System.currentTimeMillis();

    // A log interval of -1 turns periodic statistics logging off; otherwise at most one summary is
    // logged per interval, 10 minutes by default.
    if (isLoggingInfo() && currentTime > (mLastLoggingTime + getLogTimeMillis()) &&
            getLogTimeMillis() != -1) {
      mLastLoggingTime = currentTime;

      Object[] headerArgs = {new Integer(mStats.getNumEntries())};

      logInfo(ResourceUtils.getMsgResource
          ("loadManagerLogHeader", MY_RESOURCE_NAME,
              sResourceBundle, headerArgs));

      String hostNames[] = getManagedEntityHostnameList();
      int managedEntityPorts[] = getManagedEntityPortList();
      for (int i = 0; i < mStats.getNumEntries(); i++) {
        String hostName;
        // The hostname array can be shorter than the stats list after entities are added or
        // removed, so missing names print as "unknown".
        if (hostNames != null && hostNames.length > i) {
          hostName = hostNames[i];
        } else {
          hostName = "unknown";
        }

        // An override of -1 means no override, so the server's own overload and new-session state
        // decide the log line; 0 means forced off, and any other value is logged as a normal
        // entry.
        if (mStats.getOverrideNewSessions(i) == -1) {
          if (mStats.getIsOverloaded(i)) {
            Object[] entryArgs = {hostName,
                                  String.valueOf(managedEntityPorts[i])};

            logInfo(ResourceUtils.getMsgResource
                ("loadManagerPollOverloaded", MY_RESOURCE_NAME,
                    sResourceBundle, entryArgs));
          } else if (!mStats.getNewSessions(i)) {
            Object[] entryArgs = {hostName,
                                  String.valueOf(managedEntityPorts[i])};

            logInfo(ResourceUtils.getMsgResource
                ("loadManagerPollTurnedOff", MY_RESOURCE_NAME,
                    sResourceBundle, entryArgs));
          } else // Normal poll line
          {
            Object[] entryArgs = {hostName,
                                  String.valueOf(managedEntityPorts[i]),
                                  toPercent(mStats.getSessionProbability(i))};

            logInfo(ResourceUtils.getMsgResource
                ("loadManagerPoll", MY_RESOURCE_NAME,
                    sResourceBundle, entryArgs));
          }
        } else if (mStats.getOverrideNewSessions(i) == 0) {
          Object[] entryArgs = {hostName,
                                String.valueOf(managedEntityPorts[i])};

          logInfo(ResourceUtils.getMsgResource
              ("loadManagerPollOverriden", MY_RESOURCE_NAME,
                  sResourceBundle, entryArgs));
        } else // Normal poll line
        {
          Object[] entryArgs = {hostName,
                                String.valueOf(managedEntityPorts[i]),
                                toPercent(mStats.getSessionProbability(i))};

          logInfo(ResourceUtils.getMsgResource
              ("loadManagerPoll", MY_RESOURCE_NAME,
                  sResourceBundle, entryArgs));
        }
      }
    }
  }

  /**
   * Schedules a check to see if the primary manager is dead
   */
  protected void scheduleDelinquentManagerCheck() {
    // Each schedule method adds its job only when no job id is held; a held id stops duplicate
    // jobs, and the unschedule methods reset it to -1.
    if (mDelinquentManagerCheckJobId < 0) {
      mDelinquentManagerCheckJobId =
          getScheduler().addScheduledJob(new ScheduledJob
              (kDelinquentManagerCheckTaskName,
                  kDelinquentManagerCheckTaskDescription,
                  getAbsoluteName(),
                  new RelativeSchedule(mDelinquentManagerCheckPeriod),
                  this,
                  false));
    }
  }

  /**
   * Unschedules a check to see if the primary manager is dead
   */
  protected void unscheduleDelinquentManagerCheck() {
    if (mDelinquentManagerCheckJobId >= 0) {
      getScheduler().removeScheduledJob(mDelinquentManagerCheckJobId);
      mDelinquentManagerCheckJobId = -1;
    }
  }

  /**
   * Schedules a check to determine if the primary manager is dead.
   */
  protected void schedulePrimaryManagerCheck() {
    if (mPrimaryCheckJobId < 0) {

      // The period is in milliseconds: a 10 second CM poll interval with the default multiplier 5
      // gives a 50000 ms check.
      long period = mCmAgent.getCmPollInterval() * mPrimaryCheckMultiplier * 1000;

      mPrimaryCheckJobId =
          getScheduler().addScheduledJob(new ScheduledJob
              (kPrimaryCheckTaskName,
                  kPrimaryCheckTaskDescription,
                  getAbsoluteName(),
                  new RelativeSchedule(period),
                  this,
                  false));
    }
  }

  /**
   * Unschedule the check to determine if the primary manager is dead.
   */
  protected void unschedulePrimaryManagerCheck() {
    if (mPrimaryCheckJobId >= 0) {
      getScheduler().removeScheduledJob(mPrimaryCheckJobId);
      mPrimaryCheckJobId = -1;
    }
  }

  /**
   * Schedule a check to see if the CmAgent is still servicing requests.
   */
  protected void scheduleCheckForCmActivity() {
    if (mCmCheckJobId < 0) {

      long period = mCmAgent.getCmPollInterval() * 1000;

      // Allow two CM poll intervals between checks
      period *= 2;

      mCmCheckJobId =
          getScheduler().addScheduledJob(new ScheduledJob
              (kCmCheckTaskName,
                  kCmCheckTaskDescription,
                  getAbsoluteName(),
                  new RelativeSchedule(period),
                  this,
                  false));
    }
  }

  /**
   * Cancel check to see if the CmAgent is still servicing requests.
   */
  protected void unscheduleCheckForCmActivity() {
    if (mCmCheckJobId >= 0) {
      getScheduler().removeScheduledJob(mCmCheckJobId);
      mCmCheckJobId = -1;
    }
  }

  /**
   * Polls the appropriate entities according to whether we are currently
   * the acting primary manager.
   */
  protected synchronized void poll() {

    if (mIsActingPrimaryManager) {
      // We are the primary, so get all of the managed entities' values
      pollServers();
    } else {
      // We are not the primary, so we check to see if the primary manager
      // is still available.
      pollManager();

      // We need to schedule a check for the primary manager's response
      scheduleDelinquentManagerCheck();
    }
  }

  /**
   * Polls the servers associated with this manager for their data.
   */
  protected synchronized void pollServers() {
    unscheduleDelinquentServerCheck();

    int count = mManagedEntities.getListCount();

    for (int i = 0; i < count; i++) {
      // Clear any outstanding request for the same server
      if (mServerRequests.removeRequestForEntity(i)) {
        // We have removed a request ... we logically assume
        // we never got it ... a message is logged and
        // the server stops accepting new sessions
        if (isLoggingInfo()) {
          Object[] patternArgs = {mManagedEntities.getAddress(i).toString(),
                                  String.valueOf(mManagedEntities.getPort(i))};

          logInfo(ResourceUtils.getMsgResource
              ("loadManagerImplResponseNeverReceived", MY_RESOURCE_NAME,
                  sResourceBundle, patternArgs));
        }
        mStats.setNewSessions(i, false);

      }

      // The stats don't know about the new info yet...
      mStats.setDelinquentCount(i, 0);

      int requestId = mServerRequests.addRequest(i);

      if (isLoggingDebug())
        logDebug("polling server " + mManagedEntities.getAddress(i) + ":" +
                mManagedEntities.getPort(i) + " req id = " + requestId);

      // The shared static poll message is changed per send, which is why these polling methods are
      // synchronized.
      sServerPollMessage.getPdu().setRequestId(requestId);
      mSnmpPacketServer.sendMessage(mManagedEntities.getAddress(i),
              mManagedEntities.getPort(i),
              sServerPollMessage);

    }

    scheduleDelinquentServerCheck();
    mNumPollingCycles++;
  }

  /**
   * Polls the primary manager for its CMLDRP information.
   */
  protected synchronized void pollManager() {
    // stop checking for delinquent manager
    unscheduleDelinquentManagerCheck();

    // if there was an unanswered previous request, the specified manager
    // is assumed to be a bad primary manager for the time being.
    if (mPrimaryPollRequestId >= 0) {
      // we can assume that the manager is dead since it was not responsive to
      // our last request.  now we assume another manager must take responsibility
      if (isLoggingDebug()) {
        logDebug("primary manager never replied");
      }

      changePrimaryManager();
    }
    // check to see if we know the CMLDRP address/port of the acting primary manager

    if (mPrimaryManagerAddress != null && mPrimaryManagerPort >= 0) {
      // we know of the primary, we can use the CMLDRP port to send the request

      UdpPooledPacket tx = null;

      try {
        tx = getCmAgent().getCmldrpServer().getTxPacketPool().co("pollManager");

        tx.setAddress(mPrimaryManagerAddress);
        tx.setPort(mPrimaryManagerPort);
        tx.setLength(sManagerPollPacketLength);
        // The precomputed packet is copied into a pooled buffer so the shared static template
        // keeps zero sequence bytes and concurrent polls do not overwrite each other's sequence.
        System.arraycopy(sManagerPollPacket, 0, tx.getData(), 0, sManagerPollPacketLength);

        int sequence = mServerRequests.newRequestId();

        // The sequence number overwrites bytes 4 and 5 of the copied header, the two slots left
        // zero by buildManagerPollingPacket; only the low 16 bits are sent, so 0x12345 goes out as
        // 0x23 0x45.
        tx.getData()[4] = (byte) ((sequence >> 8) & 0xFF);
        tx.getData()[5] = (byte) (sequence & 0xFF);

        // Recording the sequence as the outstanding request makes the next pollManager treat a
        // missing reply as a dead primary and move on with changePrimaryManager.
        mPrimaryPollRequestId = sequence;   // request was sent

        if (isLoggingDebug())
          logDebug("polling via CM port manager [" + mPrimaryManagerIndex + "] " +
                  mPrimaryManagerAddress + ":" + mPrimaryManagerPort +
                  " sequence # = " + sequence);

        getCmAgent().getCmldrpServer().sendPacket(tx.getDatagramPacket());


      } catch (ResourcePoolException rpe) {
        if (isLoggingError())
          logError(rpe);
      } finally {
        try {
          // The pooled packet is checked back in on every path, including after a send failure, so
          // the transmit pool is not drained; tx stays null if checkout itself failed.
          if (tx != null)
            getCmAgent().getCmldrpServer().getTxPacketPool().ci(tx);
        } catch (ResourcePoolException rpe) {
          if (isLoggingError())
            logError(rpe);
        }
      }

    } else {
      // just use the SnmpPacketServer's port and send directly to the manager
      pollManagerForCMLDRP();
    }


  }

  /**
   * Polls the presumed primary manager over SNMP for its CMLDRP information.
   */
  protected synchronized void pollManagerForCMLDRP() {
    // Manager poll ids come from the same tracker as server request ids, so a manager reply cannot
    // be mistaken for a server reply.
    int requestId = mServerRequests.newRequestId();

    mPrimaryPollRequestId = requestId;   // request was sent

    if (isLoggingDebug())
      logDebug("polling manager [" + mPrimaryManagerIndex + "] " +
              mManagingEntities.getAddress(mPrimaryManagerIndex) + ":" +
              mManagingEntities.getPort(mPrimaryManagerIndex) + " req id = " + requestId);

    sManagerPollMessage.getPdu().setRequestId(requestId);
    mSnmpPacketServer.sendMessage(mManagingEntities.getAddress(mPrimaryManagerIndex),
            mManagingEntities.getPort(mPrimaryManagerIndex),
            sManagerPollMessage);


  }

  /**
   * Checks to see if any of the servers have timed out due to not receiving
   * a response to their get request within a specified time interval.
   * When delinquents exist, their nonresponse counters are incremented and
   * the delinquent objects are flagged as being un-selectable by the
   * balancer algorithm.  Each time an object times out, it is re-polled and
   * scheduled to be re-checked.  When new load info is available, the load
   * is re-balanced and the CmAgent is notified.
   */
  protected synchronized void checkForDelinquentServers() {
    // Only requests still outstanding after the delinquency period are re-sent; each one
    // increments the server's delinquent count, which keeps it out of balancing until it answers.
    if (mServerRequests.numRequests() > 0) {
      IntVector delinquents =
              mServerRequests.getEntitiesOlderThan(mDelinquentCheckPeriod);

      // We must mark these servers as being delinquent, meaning the probability
      // routines should not balance any new requests towards them.
      // We should also send the request again.

      if (delinquents != null && delinquents.size() > 0) {
        // We have found servers that have timed out ... we should
        // mark them in the stats.  The balancer will use that info
        for (int i = 0; i < delinquents.size(); i++) {
          int entity = delinquents.elementAt(i);

          mStats.setDelinquentCount(entity, mStats.getDelinquentCount(entity) + 1);

          // Re-use the same request ID
          sServerPollMessage.getPdu().setRequestId
              (mServerRequests.getRequestIdForEntity(entity));
          if (isLoggingDebug())
            logDebug("re-polling server " + mManagedEntities.getAddress(entity) + ":" +
                    mManagedEntities.getPort(entity) +
                    " req id = " + sServerPollMessage.getPdu().getRequestId());


          mSnmpPacketServer.sendMessage(mManagedEntities.getAddress(entity),
                  mManagedEntities.getPort(entity),
                  sServerPollMessage);
        }

        // We will re-schedule a repoll at the specified timeout interval
        scheduleDelinquentServerCheck();
      }
    }

    // If there is new load info since we've last checked, we must
    // re-balance and notify the owning agent
    if (mLastLoadInfoVersion != mStats.getInfoVersion()) {
      mLastLoadInfoVersion = mStats.getInfoVersion();

      balance();

      // The first balance after initialization starts the CmAgent's server
      boolean startServer = false;
      // The first balance after initialization or a role change marks initialization complete and
      // starts the CmAgent's server, only after real load data exists.
      if (!mInitializationComplete) {
        startServer = true;
        mInitializationComplete = true;
      }

      // The CM response is refreshed before the server is started, so the first answers it serves
      // already carry balanced probabilities.
      mCmAgent.refreshCmResponse();

      if (startServer) {
        mCmAgent.startServer();
      }
    }

  }


  /**
   * Checks to see if the primary manager has not answered our last poll.  If so
   * it re-polls and schedules another check.
   */
  protected synchronized void checkForDelinquentManager() {
    // A negative id means the last manager poll was answered, so nothing is re-sent.
    if (mPrimaryPollRequestId >= 0) {
      if (isLoggingDebug())
        logDebug("re-polling manager");

      pollManager();
      scheduleDelinquentManagerCheck();
    }
  }

  /**
   * This is called from the primary check job.
   */

  protected synchronized void checkForPrimaryManagerActivity() {
    if (isLoggingDebug()) {
      logDebug("'pinging' our primary manager");
    }

    mPrimaryJobExecuted = true;

    // "Ping" the primary manager
    pollManager();

    // If we don't get a response it will re-poll and finally
    // change primary after a delinquent check.
    scheduleDelinquentManagerCheck();

    // The next primary check is rescheduled here because the job id was cleared when this job
    // fired.
    schedulePrimaryManagerCheck();
  }

  /**
   * Checks to see if CmAgent is servicing requests.  If it isn't, this manager
   * stops being the acting primary manager and restarts polling.
   */
  protected synchronized void checkForCmActivity() {
    // While CM requests keep arriving the check repeats. Otherwise the manager returns to
    // non-primary polling and advertises its own CMLDRP address again.
    if (mCmAgent.getIsServicingCmRequests()) {
      scheduleCheckForCmActivity();
    } else {
      // From acting primary manager state, none of the
      // CM servers have been making requests to us, so we
      // go back to non-primary state
      mIsActingPrimaryManager = false;

      initializePolling();

      if (isLoggingDebug()) {
        logDebug("stopped being acting primary manager");
      }

      mStats.setPrimaryManagerAddress
          (mManagingEntities.getAddress(mManagerIndex));
      mStats.setPrimaryManagerPort
          (mCmAgent.getCmldrpServer().getPort());

      // Force the CmAgent to refresh the CMLDRP response
      mCmAgent.forceRefreshCmResponse();
    }

  }


  NumberFormat mFormatter = null;

  void initFormatter() {
    mFormatter = NumberFormat.getInstance();
    mFormatter.setMaximumFractionDigits(2);
    mFormatter.setMinimumFractionDigits(2);
  }

  /**
   * A fraction of 0.256 formats as "25.60%", always with two decimals in the default locale's
   * format.
   */
  String toPercent(double pFraction) {
    double val = pFraction * 100.0;

    // The formatter is built in the constructor but is also created here on demand if still null.
    if (mFormatter == null) {
      initFormatter();
    }

    return mFormatter.format(val) + "%";
  }

}
