/*
 * Serves a fixed SNMP MIB tree of server, load-management, session, request-processor and
 * connection-pool statistics through the Mib lookup, walk, get and set calls. The constructor
 * first fills static tables that map each named OID to an index, map each index to its key and
 * type tag, and fix the walk order through a successor table. doStartService then puts a MibNode
 * or placeholder MibLeaf for each named OID into the shared static sAllOids map, so it must run
 * after those tables exist. The first read of a leaf not yet marked initialized runs the group
 * initializers, which bind leaves to configured Nucleus services and add one row of leaves per
 * load-managed entity and per pool service. getNextOid follows successor links past nodes until it
 * reaches a leaf, so table rows join the walk only once those initializers have linked them in.
 */
package atg.server.snmp;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.server.loadmanagement.CmAgentImpl;
import atg.server.loadmanagement.CmldrpServer;
import atg.server.loadmanagement.LoadManagerImpl;
import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.service.dynamo.LangLicense;

import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Extends GenericService for its Nucleus access, name context and the isLoggingDebug and
 * isLoggingInfo checks used before each log call; all MIB state lives in the static fields below,
 * so every instance reads and writes the same tree.
 */
public class DynamoMibImpl
  extends GenericService
  implements Mib
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/DynamoMibImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** My resource name */
  static final String MY_RESOURCE_NAME = "atg.server.snmp.SnmpResources";

  /** Resources */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  /** The OID prefix for all defined OIDs. */
  public static final String kOidPrefix = "1.3.6.1.4.1";

  //-------------------------------------
  /** The OID's for all of the managed object groups and some mib2 oid's. */
  public static final String kOID_mib2 = "1.3.6.1.2.1";
  /**
   * Each group OID adds one arc under kOID_dynamo3 and each scalar leaf one more arc under its
   * group; a table cell is addressed by appending a row number to a column OID, e.g.
   * kOID_dbMinConn + ".2" for the second pool's minimum.
   */
  public static final String kOID_atg = "1.3.6.1.4.1.2725";
  public static final String kOID_dynamo3 = "1.3.6.1.4.1.2725.1";
  public static final String kOID_d3System = "1.3.6.1.4.1.2725.1.1";
  public static final String kOID_sysServerName = "1.3.6.1.4.1.2725.1.1.1";
  public static final String kOID_sysStatus = "1.3.6.1.4.1.2725.1.1.2";
  public static final String kOID_sysUpTime = "1.3.6.1.4.1.2725.1.1.3";
  public static final String kOID_sysTotalMem = "1.3.6.1.4.1.2725.1.1.4";
  public static final String kOID_sysFreeMem = "1.3.6.1.4.1.2725.1.1.5";
  public static final String kOID_sysNumInfoMsgs = "1.3.6.1.4.1.2725.1.1.6";
  public static final String kOID_sysNumWarningMsgs = "1.3.6.1.4.1.2725.1.1.7";
  public static final String kOID_sysNumErrorMsgs = "1.3.6.1.4.1.2725.1.1.8";
  /**
   * The load-management group holds six scalar leaves and then a table whose entry OID
   * kOID_lmMngdEnttyEntry has six columns; doStartService stores the table, entry and column OIDs
   * as MibNode objects, and only suffixed row OIDs carry values.
   */
  public static final String kOID_d3LoadManagement = "1.3.6.1.4.1.2725.1.2";
  public static final String kOID_lmIsManager = "1.3.6.1.4.1.2725.1.2.1";
  public static final String kOID_lmManagerIndex = "1.3.6.1.4.1.2725.1.2.2";
  public static final String kOID_lmIsPrimaryManager = "1.3.6.1.4.1.2725.1.2.3";
  public static final String kOID_lmServicingCMs = "1.3.6.1.4.1.2725.1.2.4";
  public static final String kOID_lmCMLDRPAddress = "1.3.6.1.4.1.2725.1.2.5";
  public static final String kOID_lmCMLDRPPort = "1.3.6.1.4.1.2725.1.2.6";
  /**
   * These table and column OIDs are never readable on their own: getValue on them only logs a
   * non-leaf request, and getNextOid steps past them to the next leaf.
   */
  public static final String kOID_lmMngdEnttyTable = "1.3.6.1.4.1.2725.1.2.7";
  public static final String kOID_lmMngdEnttyEntry = "1.3.6.1.4.1.2725.1.2.7.1";
  public static final String kOID_lmIndex = "1.3.6.1.4.1.2725.1.2.7.1.1";
  public static final String kOID_lmSNMPAddress = "1.3.6.1.4.1.2725.1.2.7.1.2";
  public static final String kOID_lmSNMPPort = "1.3.6.1.4.1.2725.1.2.7.1.3";
  public static final String kOID_lmProbability = "1.3.6.1.4.1.2725.1.2.7.1.4";
  public static final String kOID_lmNewSessions = "1.3.6.1.4.1.2725.1.2.7.1.5";
  public static final String kOID_lmNewSessionOverride = "1.3.6.1.4.1.2725.1.2.7.1.6";
  public static final String kOID_d3SessionTracking = "1.3.6.1.4.1.2725.1.3";
  public static final String kOID_stCreatedSessionCnt = "1.3.6.1.4.1.2725.1.3.1";
  public static final String kOID_stValidSessionCnt = "1.3.6.1.4.1.2725.1.3.2";
  public static final String kOID_stRestoredSessionCnt = "1.3.6.1.4.1.2725.1.3.3";
  public static final String kOID_stDictionaryServerStatus = "1.3.6.1.4.1.2725.1.3.4";
  public static final String kOID_d3DRPServer = "1.3.6.1.4.1.2725.1.4";
  public static final String kOID_drpAddress = "1.3.6.1.4.1.2725.1.4.1";
  public static final String kOID_drpPort = "1.3.6.1.4.1.2725.1.4.2";
  public static final String kOID_drpTotalReqsServed = "1.3.6.1.4.1.2725.1.4.3";
  public static final String kOID_drpTotalReqTime = "1.3.6.1.4.1.2725.1.4.4";
  public static final String kOID_drpAvgReqTime = "1.3.6.1.4.1.2725.1.4.5";
  public static final String kOID_drpNewSessions = "1.3.6.1.4.1.2725.1.4.6";
  public static final String kOID_drpAvailable = "1.3.6.1.4.1.2725.1.4.7";
  public static final String kOID_drpId = "1.3.6.1.4.1.2725.1.4.8";
  /**
   * The pool group mirrors the load-management layout: a table, one entry and nine columns, with
   * one row per configured pool service once initializeDBConnectionPoolGroup has run.
   */
  public static final String kOID_d3DBConnPooling = "1.3.6.1.4.1.2725.1.5";
  public static final String kOID_dbPoolsTable = "1.3.6.1.4.1.2725.1.5.1";
  public static final String kOID_dbPoolsEntry = "1.3.6.1.4.1.2725.1.5.1.1";
  public static final String kOID_dbIndex = "1.3.6.1.4.1.2725.1.5.1.1.1";
  public static final String kOID_dbPoolID = "1.3.6.1.4.1.2725.1.5.1.1.2";
  public static final String kOID_dbMinConn = "1.3.6.1.4.1.2725.1.5.1.1.3";
  public static final String kOID_dbMaxConn = "1.3.6.1.4.1.2725.1.5.1.1.4";
  public static final String kOID_dbMaxFreeConn = "1.3.6.1.4.1.2725.1.5.1.1.5";
  public static final String kOID_dbBlocking = "1.3.6.1.4.1.2725.1.5.1.1.6";
  public static final String kOID_dbConnOut = "1.3.6.1.4.1.2725.1.5.1.1.7";
  public static final String kOID_dbFreeResources = "1.3.6.1.4.1.2725.1.5.1.1.8";
  public static final String kOID_dbTotalResources = "1.3.6.1.4.1.2725.1.5.1.1.9";

  //-------------------------------------
  /** Hashtable keys matching the managed object group ID's. */

  public static final String kKey_mib2 = "mib2";
  /**
   * Each key string equals its constant's suffix; sKeyToIndexHash and sIndexToKeyArray tie a key
   * to the same kIDX value as the OID of the same suffix, which is how getKeyFromOid and
   * getOidFromKey translate one into the other.
   */
  public static final String kKey_atg = "atg";
  public static final String kKey_dynamo3 = "dynamo3";
  public static final String kKey_d3System = "d3System";
  public static final String kKey_sysServerName = "sysServerName";
  public static final String kKey_sysStatus = "sysStatus";
  public static final String kKey_sysUpTime = "sysUpTime";
  public static final String kKey_sysTotalMem = "sysTotalMem";
  public static final String kKey_sysFreeMem = "sysFreeMem";
  public static final String kKey_sysNumInfoMsgs = "sysNumInfoMsgs";
  public static final String kKey_sysNumWarningMsgs = "sysNumWarningMsgs";
  public static final String kKey_sysNumErrorMsgs = "sysNumErrorMsgs";
  public static final String kKey_d3LoadManagement = "d3LoadManagement";
  public static final String kKey_lmIsManager = "lmIsManager";
  public static final String kKey_lmManagerIndex = "lmManagerIndex";
  public static final String kKey_lmIsPrimaryManager = "lmIsPrimaryManager";
  public static final String kKey_lmServicingCMs = "lmServicingCMs";
  public static final String kKey_lmCMLDRPAddress = "lmCMLDRPAddress";
  public static final String kKey_lmCMLDRPPort = "lmCMLDRPPort";
  public static final String kKey_lmMngdEnttyTable = "lmMngdEnttyTable";
  public static final String kKey_lmMngdEnttyEntry = "lmMngdEnttyEntry";
  public static final String kKey_lmIndex = "lmIndex";
  public static final String kKey_lmSNMPAddress = "lmSNMPAddress";
  public static final String kKey_lmSNMPPort = "lmSNMPPort";
  public static final String kKey_lmProbability = "lmProbability";
  public static final String kKey_lmNewSessions = "lmNewSessions";
  public static final String kKey_lmNewSessionOverride = "lmNewSessionOverride";
  public static final String kKey_d3SessionTracking = "d3SessionTracking";
  public static final String kKey_stCreatedSessionCnt = "stCreatedSessionCnt";
  public static final String kKey_stValidSessionCnt = "stValidSessionCnt";
  public static final String kKey_stRestoredSessionCnt = "stRestoredSessionCnt";
  public static final String kKey_stDictionaryServerStatus = "stDictionaryServerStatus";
  public static final String kKey_d3DRPServer = "d3DRPServer";
  public static final String kKey_drpAddress = "drpAddress";
  public static final String kKey_drpPort = "drpPort";
  public static final String kKey_drpTotalReqsServed = "drpTotalReqsServed";
  public static final String kKey_drpTotalReqTime  = "drpTotalReqTime";
  public static final String kKey_drpAvgReqTime = "drpAvgReqTime";
  public static final String kKey_drpNewSessions = "drpNewSessions";
  public static final String kKey_drpAvailable = "drpAvailable";
  public static final String kKey_drpId = "drpId";
  public static final String kKey_d3DBConnPooling = "d3DBConnPooling";
  public static final String kKey_dbPoolsTable = "dbPoolsTable";
  public static final String kKey_dbPoolsEntry = "dbPoolsEntry";
  public static final String kKey_dbIndex = "dbIndex";
  public static final String kKey_dbPoolID = "dbPoolID";
  public static final String kKey_dbMinConn = "dbMinConn";
  public static final String kKey_dbMaxConn = "dbMaxConn";
  public static final String kKey_dbMaxFreeConn = "dbMaxFreeConn";
  public static final String kKey_dbBlocking = "dbBlocking";
  public static final String kKey_dbConnOut = "dbConnOut";
  public static final String kKey_dbFreeResources = "dbFreeResources";
  public static final String kKey_dbTotalResources = "dbTotalResources";

  //-------------------------------------
  /** Array indices representing the OID's, keys, types, etc. */
  public static final int kIDX_atg = 0;
  /**
   * Indices 11 to 13 are not assigned and kIDX_drpId and kIDX_mib2 sit at the end, so these
   * numbers do not follow OID order; walk order comes only from sNextOidHash, and the indices
   * serve only as slots in the arrays built by initializeStaticMembers.
   */
  public static final int kIDX_dynamo3 = 1;
  public static final int kIDX_d3System = 2;
  public static final int kIDX_sysServerName = 3;
  public static final int kIDX_sysStatus = 4;
  public static final int kIDX_sysUpTime = 5;
  public static final int kIDX_sysTotalMem = 6;
  public static final int kIDX_sysFreeMem = 7;
  public static final int kIDX_sysNumInfoMsgs = 8;
  public static final int kIDX_sysNumWarningMsgs = 9;
  public static final int kIDX_sysNumErrorMsgs = 10;
  public static final int kIDX_d3LoadManagement = 14;
  public static final int kIDX_lmIsManager = 15;
  public static final int kIDX_lmManagerIndex = 16;
  public static final int kIDX_lmIsPrimaryManager = 17;
  public static final int kIDX_lmServicingCMs = 18;
  public static final int kIDX_lmCMLDRPAddress = 19;
  public static final int kIDX_lmCMLDRPPort = 20;
  public static final int kIDX_lmMngdEnttyTable = 21;
  public static final int kIDX_lmMngdEnttyEntry = 22;
  public static final int kIDX_lmIndex = 23;
  public static final int kIDX_lmSNMPAddress = 24;
  public static final int kIDX_lmSNMPPort = 25;
  public static final int kIDX_lmProbability = 26;
  public static final int kIDX_lmNewSessions = 27;
  public static final int kIDX_lmNewSessionOverride = 28;
  public static final int kIDX_d3SessionTracking = 29;
  public static final int kIDX_stCreatedSessionCnt = 30;
  public static final int kIDX_stValidSessionCnt = 31;
  public static final int kIDX_stRestoredSessionCnt = 32;
  public static final int kIDX_stDictionaryServerStatus = 33;
  public static final int kIDX_d3DRPServer = 34;
  public static final int kIDX_drpAddress = 35;
  public static final int kIDX_drpPort = 36;
  public static final int kIDX_drpTotalReqsServed = 37;
  public static final int kIDX_drpTotalReqTime = 38;
  public static final int kIDX_drpAvgReqTime = 39;
  public static final int kIDX_drpNewSessions = 40;
  public static final int kIDX_drpAvailable = 41;
  /**
   * kIDX_drpId is 54, out of sequence with the other request-processor indices, so a lookup by
   * index must use the constant rather than assume kIDX_drpAvailable + 1.
   */
  public static final int kIDX_drpId = 54;
  public static final int kIDX_d3DBConnPooling = 42;
  public static final int kIDX_dbPoolsTable = 43;
  public static final int kIDX_dbPoolsEntry = 44;
  public static final int kIDX_dbIndex = 45;
  public static final int kIDX_dbPoolID = 46;
  public static final int kIDX_dbMinConn = 47;
  public static final int kIDX_dbMaxConn = 48;
  public static final int kIDX_dbMaxFreeConn = 49;
  public static final int kIDX_dbBlocking = 50;
  public static final int kIDX_dbConnOut = 51;
  public static final int kIDX_dbFreeResources = 52;
  public static final int kIDX_dbTotalResources = 53;
  /**
   * 55 is the largest index, which is why the index arrays are sized kNumSamples = 56; an entry
   * added with a higher index needs kNumSamples raised, or its array store in
   * initializeStaticMembers throws ArrayIndexOutOfBoundsException.
   */
  public static final int kIDX_mib2 = 55;

  //-------------------------------------
  // Size of the index arrays

  final static int kNumSamples = 56;

  //-------------------------------------
  // CONFIGURATION PROPERTIES

  boolean mEnableMIBSets = false;

  /**
   * Each of these holds a Nucleus component name, resolved only when the group initializers run on
   * the first read of an uninitialized leaf; a null name, or one that does not resolve, leaves
   * that group's leaves at their placeholder values.
   */
  String mInfoLoggingService = null;
  String mWarningLoggingService = null;
  String mErrorLoggingService = null;
  String mVmSystemService = null;
  String mLoadManagerService = null;
  String mCmAgentService = null;
  String mSessionManagerService = null;
  String mSessionSaverService = null;
  String mDrpService = null;
  /**
   * One table row is built per element, in array order, with row number equal to position + 1; a
   * null element or one that fails to resolve leaves the whole pool table out, because
   * areDbPoolServicesActive requires all of them.
   */
  String[] mDbPoolServices = null;
  String mServerNameService = null;

  //-------------------------------------
  /* THE MIB ITSELF */

  /** Mib */
  static Hashtable sAllOids = new Hashtable();

  /** cache for OID index hashtables */
  static Hashtable sOidToIndexHash = null;
  /**
   * Static caches built once by initializeStaticMembers and shared by all instances;
   * sOidToIndexHash and sKeyToIndexHash give a kIDX index, which then selects the OID, key or type
   * from the three arrays.
   */
  static Hashtable sKeyToIndexHash = null;
  static String[] sIndexToOidArray = null;
  static String[] sIndexToKeyArray = null;
  static int[] sIndexToTypeArray = null;
  /**
   * Maps each named OID to the OID after it in walk order; doStartService copies each entry into
   * its node, and the row builders reuse it as the successor of a column's last row.
   */
  static Hashtable sNextOidHash = null;


  //-------------------------------------
  /** Constructor */
  public DynamoMibImpl()
  {
    // Must run before doStartService, which reads sNextOidHash and sIndexToTypeArray; each table
    // is built only while its field is still null, so later instances reuse the tables built by
    // the first.
    initializeStaticMembers();
  }

  //-------------------------------------
  // Service Configuration

  public void setEnableMIBSets(boolean pValue)
  { mEnableMIBSets = pValue; }
  /**
   * These setters only store names; nothing is resolved until a group initializer runs, so a name
   * set after the first lazy initialization matters only if a later read of an uninitialized leaf
   * runs the initializers again.
   */
  public void setInfoLoggingService(String pServiceName)
  { mInfoLoggingService = pServiceName; }
  public void setWarningLoggingService(String pServiceName)
  { mWarningLoggingService = pServiceName; }
  public void setErrorLoggingService(String pServiceName)
  { mErrorLoggingService = pServiceName; }
  public void setVmSystemService(String pServiceName)
  { mVmSystemService = pServiceName; }
  public void setLoadManagerService(String pServiceName)
  { mLoadManagerService = pServiceName; }
  public void setCmAgentService(String pServiceName)
  { mCmAgentService = pServiceName; }
  public void setSessionManagerService(String pServiceName)
  { mSessionManagerService = pServiceName; }
  public void setSessionSaverService(String pServiceName)
  { mSessionSaverService = pServiceName; }
  public void setDrpService(String pServiceName)
  { mDrpService = pServiceName; }
  /**
   * The array reference is stored as passed in, and its length later fixes the number of pool
   * table rows.
   */
  public void setDbPoolServices(String[] pServiceNames)
  { mDbPoolServices = pServiceNames; }
  public void setServerNameService(String pServiceName)
  { mServerNameService = pServiceName; }

  //-------------------------------------
  // Service Configuration
  public boolean getEnableMIBSets()
  { return mEnableMIBSets; }
  /**
   * Getters return the stored configuration as-is, including null for any service that was never
   * set.
   */
  public String getInfoLoggingService()
  { return mInfoLoggingService; }
  public String getWarningLoggingService()
  { return mWarningLoggingService; }
  public String getErrorLoggingService()
  { return mErrorLoggingService; }
  public String getVmSystemService()
  { return mVmSystemService; }
  public String getLoadManagerService()
  { return mLoadManagerService; }
  public String getCmAgentService()
  { return mCmAgentService; }
  public String getSessionManagerService()
  { return mSessionManagerService; }
  public String getDrpService()
  { return mDrpService; }
  /**
   * Returns the same array reference held in the field, so changes made through it affect the next
   * pool table build.
   */
  public String[] getDbPoolServices()
  { return mDbPoolServices; }
  public String getServerNameService()
  { return mServerNameService; }

  //-------------------------------------
  // initialize the mib
  
  /**
    * Builds the static MIB tree of nodes and placeholder
    * leaves. The leaves are bound to their services
    * lazily, the first time an uninitialized leaf is read.
    **/
  @Override
  public synchronized void doStartService()
    throws ServiceException
  {
    // Every entry below takes its walk successor from sNextOidHash; of the named OIDs only
    // kOID_dbTotalResources has no entry there, so its node's successor is null and the walk ends
    // at it.
    MibNode tmpNode = null;
    MibLeaf tmpLeaf = null;

    // MIB 2 resides at 1.3.6.1.2.1
    tmpNode = new MibNode();
    // kOID_mib2 is the only node outside the ATG branch; its successor is kOID_atg, so a walk from
    // mib2 passes the atg, dynamo3 and d3System nodes and returns kOID_sysServerName as the first
    // leaf.
    tmpNode.setOid(kOID_mib2);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_mib2));
    sAllOids.put(kOID_mib2, tmpNode);

    // ATG resides at 1.3.6.1.4.1.2725.
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_atg);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_atg));
    sAllOids.put(kOID_atg, tmpNode);

    // Dynamo3 resides at 1.3.6.1.4.1.2725.1
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dynamo3);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dynamo3));
    sAllOids.put(kOID_dynamo3, tmpNode);

    // D3 System basic info
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_d3System);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_d3System));
    sAllOids.put(kOID_d3System, tmpNode);
    // server name
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysServerName);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysServerName]);
    tmpLeaf.setValue("unknown"); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysServerName));
    sAllOids.put(kOID_sysServerName, tmpLeaf);
    // system status
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysStatus);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysStatus]);
    // sysStatus and sysUpTime are marked initialized here with fixed values and no initializer
    // touches them, so reading them does not trigger group initialization.
    tmpLeaf.setValue("system-up");
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysStatus));
    tmpLeaf.setInitialized(true);
    sAllOids.put(kOID_sysStatus, tmpLeaf);
    // uptime
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysUpTime);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysUpTime]);
    // The value is the Date string taken when doStartService ran, and it is not refreshed, so this
    // leaf reports the start time rather than an elapsed duration.
    tmpLeaf.setValue(new Date().toString()); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysUpTime));
    tmpLeaf.setInitialized(true);
    sAllOids.put(kOID_sysUpTime, tmpLeaf);
    // total memory
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysTotalMem);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysTotalMem]);
    // -1 stays in place when no VM system service is configured or it does not resolve, since
    // initializeSystemGroup then only logs an info message.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysTotalMem));
    sAllOids.put(kOID_sysTotalMem, tmpLeaf);
    // free memory
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysFreeMem);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysFreeMem]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysFreeMem));
    sAllOids.put(kOID_sysFreeMem, tmpLeaf);
    // number of information messages
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysNumInfoMsgs);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysNumInfoMsgs]);
    // The three message-count leaves start at -1 and are each bound independently to their own
    // logging service, so one missing service leaves only its own leaf at -1.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysNumInfoMsgs));
    sAllOids.put(kOID_sysNumInfoMsgs, tmpLeaf);
    // number of warning messages
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysNumWarningMsgs);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysNumWarningMsgs]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysNumWarningMsgs));
    sAllOids.put(kOID_sysNumWarningMsgs, tmpLeaf);
    // number of error messages
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_sysNumErrorMsgs);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_sysNumErrorMsgs]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_sysNumErrorMsgs));
    sAllOids.put(kOID_sysNumErrorMsgs, tmpLeaf);

    // Load Management group
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_d3LoadManagement);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_d3LoadManagement));
    sAllOids.put(kOID_d3LoadManagement, tmpNode);
    // only servers configured as load managers
    // have actual values
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmIsManager);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmIsManager]);
    // initializeLoadManagementGroup replaces this with the constant 1 when both the load manager
    // and the CM agent resolve; this leaf is never bound to a service.
    tmpLeaf.setValue(Integer.valueOf(2)); // placeholder (2 == false and disabled)
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmIsManager));
    sAllOids.put(kOID_lmIsManager, tmpLeaf);
    // the index of the manager from an ordered list of managers
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmManagerIndex);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmManagerIndex]);
    // -1 remains when the load manager is not configured, as the manager index leaf is bound only
    // together with the rest of the group.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmManagerIndex));
    sAllOids.put(kOID_lmManagerIndex, tmpLeaf);
    // is this server the primary manager
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmIsPrimaryManager);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmIsPrimaryManager]);
    tmpLeaf.setValue(Integer.valueOf(2)); // placeholder (2 == false and disabled)
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmIsPrimaryManager));
    sAllOids.put(kOID_lmIsPrimaryManager, tmpLeaf);
    // currently servicing cm requests
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmServicingCMs);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmServicingCMs]);
    tmpLeaf.setValue(Integer.valueOf(2)); // placeholder (2 == false and disabled)
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmServicingCMs));
    sAllOids.put(kOID_lmServicingCMs, tmpLeaf);
    // cm loadmanagerd remote procedure call server address
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmCMLDRPAddress);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmCMLDRPAddress]);
    // The address placeholder is a dotted string here, while the leaf type comes from
    // sIndexToTypeArray the same way as for the bound value.
    tmpLeaf.setValue("0.0.0.0"); // placeholder - disabled
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmCMLDRPAddress));
    sAllOids.put(kOID_lmCMLDRPAddress, tmpLeaf);
    // cm loadmanagerd remote procedure call server port
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_lmCMLDRPPort);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_lmCMLDRPPort]);
    // If rows are built, initializeLoadManagementGroup makes this leaf's successor kOID_lmIndex +
    // ".1", which is how the walk enters the managed entity table.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmCMLDRPPort));
    sAllOids.put(kOID_lmCMLDRPPort, tmpLeaf);
    // managed entity table
    tmpNode = new MibNode();
    // Until rows exist, a walk from kOID_lmCMLDRPPort reaches the kOID_lmIndex node and passes
    // through the six column nodes to kOID_stCreatedSessionCnt, skipping the table entirely.
    tmpNode.setOid(kOID_lmMngdEnttyTable);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmMngdEnttyTable));
    sAllOids.put(kOID_lmMngdEnttyTable, tmpNode);
    // managed entity table entries
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmMngdEnttyEntry);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmMngdEnttyEntry));
    sAllOids.put(kOID_lmMngdEnttyEntry, tmpNode);
    // managed entity table columns
    tmpNode = new MibNode();
    // Column OIDs are nodes, not leaves: their cells are separate leaves at the column OID plus
    // ".1", ".2" and so on, and after rows are built each column node points to its own row 1.
    tmpNode.setOid(kOID_lmIndex);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmIndex));
    sAllOids.put(kOID_lmIndex, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmSNMPAddress);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmSNMPAddress));
    sAllOids.put(kOID_lmSNMPAddress, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmSNMPPort);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmSNMPPort));
    sAllOids.put(kOID_lmSNMPPort, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmProbability);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmProbability));
    sAllOids.put(kOID_lmProbability, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmNewSessions);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmNewSessions));
    sAllOids.put(kOID_lmNewSessions, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_lmNewSessionOverride);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_lmNewSessionOverride));
    sAllOids.put(kOID_lmNewSessionOverride, tmpNode);
    // end of managed entity table entry items

    // Session Tracking group
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_d3SessionTracking);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_d3SessionTracking));
    sAllOids.put(kOID_d3SessionTracking, tmpNode);
    // created sessions
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_stCreatedSessionCnt);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_stCreatedSessionCnt]);
    // The created and valid session counts stay at -1 unless the session manager service resolves.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_stCreatedSessionCnt));
    sAllOids.put(kOID_stCreatedSessionCnt, tmpLeaf);
    // valid sessions
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_stValidSessionCnt);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_stValidSessionCnt]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_stValidSessionCnt));
    sAllOids.put(kOID_stValidSessionCnt, tmpLeaf);
    // restored sessions
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_stRestoredSessionCnt);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_stRestoredSessionCnt]);
    // Unlike sysStatus, this leaf is not marked initialized, so reading it still runs the group
    // initializers even though it already holds 0.
    tmpLeaf.setValue(Integer.valueOf(0)); // starts at 0
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_stRestoredSessionCnt));
    sAllOids.put(kOID_stRestoredSessionCnt, tmpLeaf);
    // status of dynamo dictionary server
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_stDictionaryServerStatus);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_stDictionaryServerStatus]);
    // Bound to the session saver together with the restored count, so both keep their start values
    // if that service is missing.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_stDictionaryServerStatus));
    sAllOids.put(kOID_stDictionaryServerStatus, tmpLeaf);

    // Dynamo RequestProcessor group
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_d3DRPServer);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_d3DRPServer));
    sAllOids.put(kOID_d3DRPServer, tmpNode);
    // server ip address
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpAddress);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpAddress]);
    tmpLeaf.setValue(new AsnSimple(5)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpAddress));
    sAllOids.put(kOID_drpAddress, tmpLeaf);
    // server port
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpPort);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpPort]);
    // Each request-processor leaf below is bound to the same resolved service object in
    // initializeDRPServerGroup, except the new-sessions leaf, which uses the session manager.
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpPort));
    sAllOids.put(kOID_drpPort, tmpLeaf);
    // total number of request served
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpTotalReqsServed);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpTotalReqsServed]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpTotalReqsServed));
    sAllOids.put(kOID_drpTotalReqsServed, tmpLeaf);
    // total request time
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpTotalReqTime);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpTotalReqTime]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpTotalReqTime));
    sAllOids.put(kOID_drpTotalReqTime, tmpLeaf);
    // average request time
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpAvgReqTime);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpAvgReqTime]);
    tmpLeaf.setValue(Integer.valueOf(-1)); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpAvgReqTime));
    sAllOids.put(kOID_drpAvgReqTime, tmpLeaf);
    // accepting new sessions
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpNewSessions);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpNewSessions]);
    tmpLeaf.setValue(Integer.valueOf(2)); // placeholder (2 == false and disabled)
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpNewSessions));
    sAllOids.put(kOID_drpNewSessions, tmpLeaf);
    // available or not
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpAvailable);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpAvailable]);
    // Stays 2 when the request-processor service is not configured or does not resolve.
    tmpLeaf.setValue(Integer.valueOf(2)); // placeholder (2 == false and disabled)
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpAvailable));
    sAllOids.put(kOID_drpAvailable, tmpLeaf);
    // the request processor's id
    tmpLeaf = new MibLeaf(this);
    tmpLeaf.setOid(kOID_drpId);
    tmpLeaf.setType(sIndexToTypeArray[kIDX_drpId]);
    // A six-byte array placeholder, typed from sIndexToTypeArray like the other leaves and
    // replaced by the service's id once bound.
    tmpLeaf.setValue(new byte[] {0,0,0,0,0,0}); // placeholder
    tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_drpId));
    // kOID_drpId is the last leaf before the pool table; its successor is later replaced by
    // kOID_dbIndex + ".1" when pool rows are built.
    sAllOids.put(kOID_drpId, tmpLeaf);

    // Dynamo Data Base Connection Pooling group
    tmpNode = new MibNode();
    // Until pool rows exist, a walk from kOID_drpId passes the nine column nodes and, since
    // kOID_dbTotalResources has no successor, returns null as the end of the MIB.
    tmpNode.setOid(kOID_d3DBConnPooling);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_d3DBConnPooling));
    sAllOids.put(kOID_d3DBConnPooling, tmpNode);
    // the pools table
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbPoolsTable);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbPoolsTable));
    sAllOids.put(kOID_dbPoolsTable, tmpNode);
    // the entries in the table
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbPoolsEntry);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbPoolsEntry));
    sAllOids.put(kOID_dbPoolsEntry, tmpNode);
    // the columns of each pool entry
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbIndex);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbIndex));
    sAllOids.put(kOID_dbIndex, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbPoolID);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbPoolID));
    sAllOids.put(kOID_dbPoolID, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbMinConn);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbMinConn));
    sAllOids.put(kOID_dbMinConn, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbMaxConn);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbMaxConn));
    sAllOids.put(kOID_dbMaxConn, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbMaxFreeConn);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbMaxFreeConn));
    sAllOids.put(kOID_dbMaxFreeConn, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbBlocking);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbBlocking));
    sAllOids.put(kOID_dbBlocking, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbConnOut);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbConnOut));
    sAllOids.put(kOID_dbConnOut, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbFreeResources);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbFreeResources));
    sAllOids.put(kOID_dbFreeResources, tmpNode);
    tmpNode = new MibNode();
    tmpNode.setOid(kOID_dbTotalResources);
    tmpNode.setNextOid((String)sNextOidHash.get(kOID_dbTotalResources));
    sAllOids.put(kOID_dbTotalResources, tmpNode);
    // end of data base pooling group

  }

  //-------------------------------------
  // Mib Implementation
  
  // Mib.getKeyFromOid() implementation
  @Override
  public String getKeyFromOid(String pOid)
  {
    // Translates a named OID to its key through its index. Example: ".1.3.6.1.4.1.2725.1.1.3.0"
    // trims to "1.3.6.1.4.1.2725.1.1.3", which maps to index 5 and key "sysUpTime".
    String rtnStr = null;
    Integer tmpIndex = null;

    if((pOid == null) || (pOid.length() == 0))
      return null;

    pOid = trimOid(pOid);

    // Only the 53 named OIDs are in sOidToIndexHash, so a row instance such as kOID_dbIndex + ".1"
    // returns null here.
    tmpIndex = (Integer)sOidToIndexHash.get(pOid);
    if(tmpIndex == null)
      return null;

    rtnStr = sIndexToKeyArray[tmpIndex.intValue()];

    return rtnStr;
  }

  // Mib.getOidFromKey() implementation
  @Override
  public String getOidFromKey(String pKey)
  {
    // The key is looked up exactly as given, with no trimming; an unknown key returns null.
    // Example: "drpPort" maps to index 36 and returns "1.3.6.1.4.1.2725.1.4.2".
    String rtnStr = null;
    Integer tmpIndex = null;
    tmpIndex = (Integer)sKeyToIndexHash.get(pKey);
    if(tmpIndex == null)
      return null;
    rtnStr = sIndexToOidArray[tmpIndex.intValue()];
    return rtnStr;
  }

  // Mib.getNextOid() implementation
  @Override
  public String getNextOid(String pOid)
  {
    // Returns the next leaf OID in walk order, in trimmed form without a leading '.' or trailing
    // ".0"; null input, an unknown OID, or the end of the chain gives null.
    if((pOid == null) || (pOid.length() == 0))
      return null;

    pOid = trimOid(pOid);

    Object mibEntry = sAllOids.get(pOid);
    if(mibEntry == null)
    {
      if(isLoggingDebug())
        logDebug("get next request of unknown OID :" + pOid);
      return null;
    }

    // Both nodes and leaves answer getNextOid, so a walk may start from either; the result is a
    // stored successor OID, which may itself be a node.
    String nextOid = ((MibNode) mibEntry).getNextOid();
    if(nextOid == null)
    {
      if(isLoggingDebug())
        logDebug("get next request of OID " + pOid + " returns a null OID");
      return null;
    }

    // If the successor is a leaf, it is the answer; otherwise the search recurses from it, so each
    // group, table, entry or column node in between is skipped one step at a time.
    Object nextEntry = sAllOids.get(nextOid);
    if(nextEntry instanceof MibLeaf)
      return nextOid;

    // Example with two managed entities after initialization: from kOID_lmCMLDRPPort the successor
    // is lmIndex.1, then lmIndex.2, whose successor kOID_lmSNMPAddress is a node pointing at
    // lmSNMPAddress.1, so the table is walked one column at a time, all rows of a column before
    // the next column.
    return getNextOid(nextOid);
  }

  // Mib.getType() implementation
  @Override
  public int getType(String pOid)
  {
    // Returns 0 for null, empty or unknown OIDs, including row instance OIDs, which are not in
    // sOidToIndexHash. Example: "1.3.6.1.4.1.2725.1.1.4.0" trims to index 6 and returns 2.
    int rtnType = 0;
    Integer tmpIndex = null;

    if((pOid == null) || (pOid.length() == 0))
      return rtnType;

    pOid = trimOid(pOid);

    tmpIndex = (Integer)sOidToIndexHash.get(pOid);
    if(tmpIndex == null)
      return rtnType;

    rtnType = sIndexToTypeArray[tmpIndex.intValue()];

    return rtnType;
  }

  // Mib.getValue() implementation
  @Override
  public AsnObject getValue(String pOid)
  {
    // Returns null for null or empty input, for an unknown OID and for a non-leaf node; only a
    // leaf yields a value.
    AsnObject asnObj = null;

    if((pOid == null) || (pOid.length() == 0))
      return null;

    pOid = trimOid(pOid);

    Object tmp = sAllOids.get(pOid);
    if(tmp == null)
    {
      if(isLoggingDebug())
        logDebug("get request of unknown OID : " + pOid);
    }
    else if(tmp instanceof MibLeaf)
    {
      MibLeaf leaf = (MibLeaf) tmp;
      // Any uninitialized leaf triggers initializeMibGroup, which reruns all five group
      // initializers; a leaf whose service never resolves stays uninitialized, so each later read
      // of it repeats the full initialization and rebuilds the table row leaves.
      if(!leaf.isInitialized())
        initializeMibGroup(pOid);
      asnObj = leaf.getValue();
      if((asnObj == null) && isLoggingDebug())
        logDebug("leaf returned null value : " + pOid);
      if(isLoggingDebug())
        logDebug("get " + pOid + " = " + asnObj);
    }
    else if(tmp instanceof MibNode)
    {
      if(isLoggingDebug())
        logDebug("get request of non-leaf node : " + pOid);
    }
    return asnObj;
  }

  // Mib.getNextValue() implementation
  public AsnObject getNextValue(String pOid)
  {
    // Combines the walk and the read: the value of the next leaf in walk order, or null at the end
    // of the MIB, since getValue returns null for a null OID.
    String nextOid = getNextOid(pOid);
    return getValue(nextOid);
  }

  // Mib.setValue() implementation
  @Override
  public boolean setValue(String pOid, AsnObject pValue)
  {
    // The OID is looked up exactly as given, without trimOid, so it must match a stored key; true
    // is returned only when it names a leaf, and that leaf's setValue decides what the value does.
    if((pOid == null) || (pOid.length() == 0))
      return false;

    Object tmp = sAllOids.get(pOid);

    if(tmp == null)
    {
      if(isLoggingDebug())
        logDebug("set request of unknown OID : " + pOid);
    }
    else if(tmp instanceof MibLeaf)
    {
      if(isLoggingDebug())
        logDebug("set " + pOid + " = " + pValue);
      ((MibLeaf) tmp).setValue(pValue);
      return true;
    }
    else if(tmp instanceof MibNode)
    {
      if(isLoggingDebug())
        logDebug("set request of non-leaf node : " + pOid);
    }
    else
    {
      if(isLoggingDebug())
        logDebug("set request failed : " + pOid);
    }
    return false;
  }

  // Dynamo mib specific public methods

  public static int getOidIndex(String pOid)
  {
    // Returns the kIDX index of a named OID or -1 when absent; there is no trimming, so a form
    // with a leading '.' or trailing ".0" gives -1.
    Integer indexObj = null;

    indexObj = (Integer)sOidToIndexHash.get(pOid);
    if(indexObj == null)
      return -1;
    else
      return indexObj.intValue();
  }

  //-------------------------------------
  // Package Private Methods

  /** Get a service given the service name */
  Object getService(String pServiceName)
  {
    // Resolves a component name against this service's name context, passing false as the third
    // argument of resolveName; the server-name and pool checks pass true instead.
    Object rtn = null;
    rtn = getNucleus().resolveName(pServiceName,
                                   getNameContext(),
                                   false);
    return rtn;
  }

  //-------------------------------------
  /**
   * Strip a leading '.' and a trailing ".0" instance
   * suffix from an OID for indexing.
   * Note, this does not trim any other '.' in the OID.
   **/
  static String trimOid(String pOid)
  {
    // Callers reject null and empty strings first, since charAt(0) needs at least one character.
    // Example: ".1.3.6.1.4.1.2725.1.4.2.0" gives start 1 and end length - 2, returning
    // "1.3.6.1.4.1.2725.1.4.2".
    int startIndex = 0;
    int endIndex = 0;

    // leading period
    if(pOid.charAt(0) == '.')
      startIndex = 1;

    // end in .0
    if((pOid.charAt(pOid.length() - 1) == '0') && (pOid.charAt(pOid.length() - 2) == '.'))
      endIndex = pOid.length() - 2;
    else
      endIndex = pOid.length();

    // When there is nothing to strip, the original string object is returned rather than a
    // substring.
    if((startIndex > 0) || (endIndex < pOid.length()))
      return pOid.substring(startIndex, endIndex);
    else
      return pOid;
  }

  // MIB Managed Groups
  //-------------------------------------
  // Binds the leaves of each managed group to the
  // configured services that supply their values.

  void initializeMibGroup(String pOid)
  {
    // sysXXX
    initializeSystemGroup();
    // loadManagement
    initializeLoadManagementGroup();
    // sessionTracking
    initializeSessionTrackingGroup();
    // drpServer
    initializeDRPServerGroup();
    // dbConnectionPool
    initializeDBConnectionPoolGroup();
  }

  //-------------------------------------
  /** Initialize the system section */
  void initializeSystemGroup()
  {
    // Each of the five bindings is checked and done on its own, so a missing service affects only
    // its leaves and logs one info message from the resource bundle.
    MibLeaf tmpLeaf = null;
    Object svc = null;

    // server name
    if(mServerNameService != null && ((svc = getNucleus().resolveName(mServerNameService, getNameContext(), true)) != null))
    {
      // The server name leaf is bound only when the lookup with true as the third resolveName
      // argument returns a component.
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysServerName);
      tmpLeaf.setService(svc);
      tmpLeaf.setValueGetMethodName("serverName");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplServerNameServiceNotFound",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // system server vm stats services
    if(mVmSystemService != null && (getService(mVmSystemService) != null))
    {
      // total memory
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysTotalMem);
      // Both memory leaves are bound to the same VM system service, reading "totalMemory" and
      // "freeMemory" from it.
      tmpLeaf.setService(getService(mVmSystemService));
      tmpLeaf.setValueGetMethodName("totalMemory");
      tmpLeaf.setInitialized(true);
      // free memory
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysFreeMem);
      tmpLeaf.setService(getService(mVmSystemService));
      tmpLeaf.setValueGetMethodName("freeMemory");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSystemGroupIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // info messages
    if(mInfoLoggingService != null && (getService(mInfoLoggingService) != null))
    {
      // The info, warning and error leaves each read "writtenEventCount", but from three different
      // configured logging services.
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysNumInfoMsgs);
      tmpLeaf.setService(getService(mInfoLoggingService));
      tmpLeaf.setValueGetMethodName("writtenEventCount");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSysNumInfoIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // warning messages
    if(mWarningLoggingService != null && (getService(mWarningLoggingService) != null))
    {
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysNumWarningMsgs);
      tmpLeaf.setService(getService(mWarningLoggingService));
      tmpLeaf.setValueGetMethodName("writtenEventCount");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSysNumWarningIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // error messages
    if(mErrorLoggingService != null && (getService(mErrorLoggingService) != null))
    {
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_sysNumErrorMsgs);
      tmpLeaf.setService(getService(mErrorLoggingService));
      tmpLeaf.setValueGetMethodName("writtenEventCount");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSysNumErrorIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
  }

    //-------------------------------------
    /** Initialize the load management section */
  void initializeLoadManagementGroup()
  {
    // Both the load manager and the CM agent names must be set and resolve; otherwise no leaf
    // changes, lmIsManager keeps 2, and no message is logged for this group.
    MibLeaf tmpLeaf = null;
    MibNode tmpNode = null;
    Object lmSvc = null;
    Object cmSvc = null;

    // both load manager and CM agent services must be up, else void
    if((mLoadManagerService != null) && (mCmAgentService != null) &&
       ((lmSvc = getService(mLoadManagerService)) != null) &&
       ((cmSvc = getService(mCmAgentService)) != null))
    {
      // only servers configured as load managers can
      // have anything other than 2, false
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmIsManager);
      // lmIsManager is given the constant 1 directly and no service, as being here means this
      // server is configured as a load manager.
      tmpLeaf.setValue(Integer.valueOf(1)); // true
      tmpLeaf.setInitialized(true);
      // managers managersIndex
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmManagerIndex);
      tmpLeaf.setService(lmSvc);
      tmpLeaf.setValueGetMethodName("managerIndex");
      tmpLeaf.setInitialized(true);
      // is this manager the primary
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmIsPrimaryManager);
      tmpLeaf.setService(lmSvc);
      tmpLeaf.setValueGetMethodName("isPrimaryManager");
      tmpLeaf.setInitialized(true);
      // is this load manager active
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmServicingCMs);
      // The servicing leaf reads from the CM agent, while the manager index and primary flags read
      // from the load manager.
      tmpLeaf.setService(cmSvc);
      tmpLeaf.setValueGetMethodName("isServicingCmRequests");
      tmpLeaf.setInitialized(true);
      // CmldrpServer
      CmldrpServer cps = ((CmAgentImpl) getService(mCmAgentService)).getCmldrpServer();
      // cmldrpc address
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmCMLDRPAddress);
      // The CM agent component must be a CmAgentImpl or the cast above throws ClassCastException;
      // address and port are then read from the CmldrpServer it returns.
      tmpLeaf.setService(cps);
      tmpLeaf.setValueGetMethodName("hostAddr");
      tmpLeaf.setInitialized(true);
      // cmldrpc port
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_lmCMLDRPPort);
      tmpLeaf.setService(cps);
      tmpLeaf.setValueGetMethodName("port");
      tmpLeaf.setInitialized(true);

      // if the load manager has managed entities, link the
      // table nodes to the first row and build one row
      // per entity
      LoadManagerImpl lm = ((LoadManagerImpl) getService(mLoadManagerService));
      // Rows are built only when the hostname list is non-null and non-empty, and the number of
      // rows equals its length.
      if(lm.getManagedEntityHostnameList() != null && lm.getManagedEntityHostnameList().length > 0)
      {
        // cmldrpc port leads into the table
        tmpNode = (MibNode) sAllOids.get(kOID_lmCMLDRPPort);
        // kOID_lmCMLDRPPort, the table, entry and lmIndex nodes all point to lmIndex.1, and each
        // other column node points to its own row 1, so the walk enters the first row of each
        // column in turn.
        tmpNode.setNextOid(kOID_lmIndex + ".1");
        tmpLeaf.setInitialized(true);
        // loadManagedEntityTable
        tmpNode = (MibNode) sAllOids.get(kOID_lmMngdEnttyTable);
        tmpNode.setNextOid(kOID_lmIndex + ".1");
        tmpLeaf.setInitialized(true);
        // loadManagedEntityEntry
        tmpNode = (MibNode) sAllOids.get(kOID_lmMngdEnttyEntry);
        tmpNode.setNextOid(kOID_lmIndex + ".1");
        tmpLeaf.setInitialized(true);
        // index
        tmpNode = (MibNode) sAllOids.get(kOID_lmIndex);
        tmpNode.setNextOid(kOID_lmIndex + ".1");
        tmpLeaf.setInitialized(true);
        // snmp address
        tmpNode = (MibNode) sAllOids.get(kOID_lmSNMPAddress);
        tmpNode.setNextOid(kOID_lmSNMPAddress + ".1");
        tmpLeaf.setInitialized(true);
        // snmp port
        tmpNode = (MibNode) sAllOids.get(kOID_lmSNMPPort);
        tmpNode.setNextOid(kOID_lmSNMPPort + ".1");
        tmpLeaf.setInitialized(true);
        // probability
        tmpNode = (MibNode) sAllOids.get(kOID_lmProbability);
        tmpNode.setNextOid(kOID_lmProbability + ".1");
        tmpLeaf.setInitialized(true);
        // NewSessions
        tmpNode = (MibNode) sAllOids.get(kOID_lmNewSessions);
        tmpNode.setNextOid(kOID_lmNewSessions + ".1");
        tmpLeaf.setInitialized(true);
        // Override NewSessions
        tmpNode = (MibNode) sAllOids.get(kOID_lmNewSessionOverride);
        tmpNode.setNextOid(kOID_lmNewSessionOverride + ".1");
        tmpLeaf.setInitialized(true);

        int numEntities = lm.getManagedEntityHostnameList().length;
        // i is the zero-based position passed to the getter methods, while tbIdx = i + 1 is the
        // row number in the OID. Example: with three hosts, position 2 becomes row ".3" and its
        // getters receive 2.
        for(int i=0, tbIdx=1; i<numEntities; ++i, ++tbIdx)
        {
          String oid = null;
          // argTypes and args are made once per row and shared by that row's five service-bound
          // leaves, so each cell of a row queries the same entity position.
          Class[] argTypes = new Class[] { int.class };
          Object[] args = new Object[] { Integer.valueOf(i) };
          
          // index
          oid = kOID_lmIndex + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmIndex]);
          // The index column carries the row number itself as a constant value, with no service.
          tmpLeaf.setValue(Integer.valueOf(tbIdx));
          tmpLeaf.setInitialized(true);          
          // Each row links to the next row of its column; the last row links to the column's
          // successor from sNextOidHash, here the kOID_lmSNMPAddress node, which now leads to
          // lmSNMPAddress.1.
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmIndex + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmIndex));
          // put replaces any leaf left at the same OID by an earlier run of this method, so
          // re-initialization rebinds existing rows instead of duplicating them.
          sAllOids.put(oid, tmpLeaf);
          // snmp address
          oid = kOID_lmSNMPAddress + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmSNMPAddress]);
          // The SNMP address, port, probability and new-sessions cells call the load manager's
          // getter with the entity position as the single int argument.
          tmpLeaf.setService(getService(mLoadManagerService));
          tmpLeaf.setValueGetMethodName("getManagedSnmpAddress");
          tmpLeaf.setValueGetMethodArgTypes(argTypes);
          tmpLeaf.setValueGetMethodArgs(args);
          tmpLeaf.setInitialized(true);          
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmSNMPAddress + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmSNMPAddress));
          sAllOids.put(oid, tmpLeaf);
          // snmp port
          oid = kOID_lmSNMPPort + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmSNMPPort]);
          tmpLeaf.setService(getService(mLoadManagerService));
          tmpLeaf.setValueGetMethodName("getManagedSnmpPort");
          tmpLeaf.setValueGetMethodArgTypes(argTypes);
          tmpLeaf.setValueGetMethodArgs(args);
          tmpLeaf.setInitialized(true);          
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmSNMPPort + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmSNMPPort));
          sAllOids.put(oid, tmpLeaf);
          // probability
          oid = kOID_lmProbability + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmProbability]);
          tmpLeaf.setService(getService(mLoadManagerService));
          tmpLeaf.setValueGetMethodName("getManagedProbability");
          tmpLeaf.setValueGetMethodArgTypes(argTypes);
          tmpLeaf.setValueGetMethodArgs(args);
          tmpLeaf.setInitialized(true);          
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmProbability + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmProbability));
          sAllOids.put(oid, tmpLeaf);
          // new sessions
          oid = kOID_lmNewSessions + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmNewSessions]);
          tmpLeaf.setService(getService(mLoadManagerService));
          tmpLeaf.setValueGetMethodName("getManagedNewSessions");
          tmpLeaf.setValueGetMethodArgTypes(argTypes);
          tmpLeaf.setValueGetMethodArgs(args);
          tmpLeaf.setInitialized(true);          
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmNewSessions + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmNewSessions));
          sAllOids.put(oid, tmpLeaf);
          // Override New Sessions
          Class[] setArgTypes = new Class[] { int.class, int.class };
          oid = kOID_lmNewSessionOverride + "." + tbIdx;
          tmpLeaf = new MibLeaf(this);
          tmpLeaf.setOid(oid);
          tmpLeaf.setType(sIndexToTypeArray[kIDX_lmNewSessionOverride]);
          tmpLeaf.setService(getService(mLoadManagerService));
          tmpLeaf.setValueGetMethodName("getManagedOverrideNewSessions");
          tmpLeaf.setValueGetMethodArgTypes(argTypes);
          tmpLeaf.setValueGetMethodArgs(args);
          // A set method is registered for the override column only when mEnableMIBSets is true;
          // otherwise the leaf has getter details only.
          if(mEnableMIBSets)
          {
            tmpLeaf.setValueSetMethodName("setManagedOverrideNewSessions");
            tmpLeaf.setValueSetMethodArgTypes(setArgTypes);
            tmpLeaf.setValueSetMethodArgs(args);
          }
          tmpLeaf.setInitialized(true);
          // For the last row of this final column the successor from sNextOidHash is
          // kOID_stCreatedSessionCnt, a leaf, so the walk leaves the table directly for the
          // session tracking group.
          if(i+1 < numEntities)
            tmpLeaf.setNextOid(kOID_lmNewSessionOverride + "." + (tbIdx+1));
          else
            tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_lmNewSessionOverride));
          sAllOids.put(oid, tmpLeaf);
        }
      } // end if managedEntityHostnameList > 0
      else
      {
        // Without managed entities the column nodes keep their default chain, so walks skip the
        // table as they did before initialization.
        if(isLoggingDebug())
          logDebug("no managed entities in load manager");
      }
    }
  }
  
  //-------------------------------------
  /** initialize the session tracking section */
  void initializeSessionTrackingGroup()
  {
    // The session manager and session saver halves are checked separately; each logs its own info
    // message when its service is missing.
    MibLeaf tmpLeaf = null;
    // session tracker statistics
    if((mSessionManagerService != null) && (getService(mSessionManagerService) != null))
    {
      // total number of sessions created
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_stCreatedSessionCnt);
      // Created and valid counts both come from the session manager, read as "createdSessionCount"
      // and "validSessionCount".
      tmpLeaf.setService(getService(mSessionManagerService));
      tmpLeaf.setValueGetMethodName("createdSessionCount");
      tmpLeaf.setInitialized(true);
      // total number of valid sessions
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_stValidSessionCnt);
      tmpLeaf.setService(getService(mSessionManagerService));
      tmpLeaf.setValueGetMethodName("validSessionCount");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSessionTrackingIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // session saver statistics
    if((mSessionSaverService != null) && (getService(mSessionSaverService) != null))
    {
      // total number of sessions restored
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_stRestoredSessionCnt);
      // The restored count and dictionary server status come from the session saver; until bound,
      // they keep 0 and -1.
      tmpLeaf.setService(getService(mSessionSaverService));
      tmpLeaf.setValueGetMethodName("restoredSessionCount");
      tmpLeaf.setInitialized(true);
      // dynamo dictionary server status
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_stDictionaryServerStatus);
      tmpLeaf.setService(getService(mSessionSaverService));
      tmpLeaf.setValueGetMethodName("dictionaryServerStatus");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplSessionSaverIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
  }
  
  //-------------------------------------
  /** Initialize DRP Server Group */
  void initializeDRPServerGroup()
  {
    // The request-processor service is resolved once into drpSvc and shared by all seven leaves
    // bound in the first branch.
    MibLeaf tmpLeaf = null;
    Object drpSvc = null;

    // drp server statistics
    if((mDrpService != null) && ((drpSvc = getService(mDrpService)) != null))
    {
      // server ip address
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpAddress);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("drpHostAddr");
      tmpLeaf.setInitialized(true);
      // server port
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpPort);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("port");
      tmpLeaf.setInitialized(true);
      // number of requests handled
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpTotalReqsServed);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("handledDrpRequestCount");
      tmpLeaf.setInitialized(true);
      // total request handling time
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpTotalReqTime);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("totalDrpRequestHandlingTime");
      tmpLeaf.setInitialized(true);
      // average request handling time
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpAvgReqTime);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("averageDrpRequestHandlingTime");
      tmpLeaf.setInitialized(true);
      // available or not
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpAvailable);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("available");
      tmpLeaf.setInitialized(true);
      // id
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpId);
      tmpLeaf.setService(drpSvc);
      tmpLeaf.setValueGetMethodName("id");
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplDRPGroupIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
    // accepting new sessions; without a session manager
    // the leaf keeps its disabled placeholder
    if((mSessionManagerService != null) && (getService(mSessionManagerService) != null))
    {
      // This leaf is bound independently of the request-processor service, so it can report the
      // session manager's state even when the request-processor group is missing; both else
      // branches log the same message key.
      tmpLeaf = (MibLeaf) sAllOids.get(kOID_drpNewSessions);
      tmpLeaf.setService(getService(mSessionManagerService));
      tmpLeaf.setValueGetMethodName("acceptingNewSessions"); 
      tmpLeaf.setInitialized(true);
    }
    else
    {
      if(isLoggingInfo())
        logInfo(ResourceUtils.getMsgResource("dynamoMibImplDRPGroupIsVoid",
                                             MY_RESOURCE_NAME, sResourceBundle));
    }
  }

  //-------------------------------------
  /** Are all of the database pool services active? */
  boolean areDbPoolServicesActive()
  {
    // Returns false for a null array, for any null name and for any name that does not resolve
    // with true as the third resolveName argument; an empty array returns true, since the loop has
    // nothing to reject.
    if(mDbPoolServices != null)
    {
      for(int i=0; i<mDbPoolServices.length; ++i)
      {
        if(mDbPoolServices[i] == null)
          return false;
        if(getNucleus().resolveName(mDbPoolServices[i], getNameContext(), true) == null)
          return false;
      }
      return true;
    }
    return false;
  }

  //-------------------------------------
  /**
   * Initialize database connection pooling group,
   * one table row per configured pool service.
   **/
  void initializeDBConnectionPoolGroup()
  {
    // All pool services must resolve or no rows are built; with an empty but non-null array the
    // check passes, yet no node is relinked and no rows are made, so the walk still ends at null
    // after the pool columns.
    MibNode tmpNode = null;
    MibLeaf tmpLeaf = null;

    // all or none must be started
    if(areDbPoolServicesActive())
    {
      // update the dbPoolEntries
      if(mDbPoolServices.length > 0)
      {
        // drp id leads into the table
        tmpNode = (MibNode) sAllOids.get(kOID_drpId);
        // kOID_drpId, the group, table, entry and dbIndex nodes all point to dbIndex.1, and each
        // other column node points to its own row 1, mirroring the load-management table.
        tmpNode.setNextOid(kOID_dbIndex + ".1");
        // table
        tmpNode = (MibNode) sAllOids.get(kOID_d3DBConnPooling);
        tmpNode.setNextOid(kOID_dbIndex + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbPoolsTable);
        tmpNode.setNextOid(kOID_dbIndex + ".1");
        // entry
        tmpNode = (MibNode) sAllOids.get(kOID_dbPoolsEntry);
        tmpNode.setNextOid(kOID_dbIndex + ".1");
        // values
        tmpNode = (MibNode) sAllOids.get(kOID_dbIndex);
        tmpNode.setNextOid(kOID_dbIndex + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbPoolID);
        tmpNode.setNextOid(kOID_dbPoolID + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbMinConn);
        tmpNode.setNextOid(kOID_dbMinConn + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbMaxConn);
        tmpNode.setNextOid(kOID_dbMaxConn + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbMaxFreeConn);
        tmpNode.setNextOid(kOID_dbMaxFreeConn + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbBlocking);
        tmpNode.setNextOid(kOID_dbBlocking + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbConnOut);
        tmpNode.setNextOid(kOID_dbConnOut + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbFreeResources);
        tmpNode.setNextOid(kOID_dbFreeResources + ".1");
        tmpNode = (MibNode) sAllOids.get(kOID_dbTotalResources);
        tmpNode.setNextOid(kOID_dbTotalResources + ".1");
        // end values
        // end entry
        // end table
      }

      // for each pool service
      for(int i=0, tbIdx=1; i<mDbPoolServices.length; ++i, ++tbIdx)
      {
        // Row i + 1 describes pool service i; each service-bound cell resolves mDbPoolServices[i]
        // again through getService. Example: with two pools, the walk runs dbIndex.1, dbIndex.2,
        // dbPoolID.1, dbPoolID.2 and so on through dbTotalResources.2.
        String oid = null;
        // index
        oid = kOID_dbIndex + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbIndex]);
        // The index column holds the row number as a constant, like lmIndex in the load-management
        // table.
        tmpLeaf.setValue(Integer.valueOf(tbIdx));
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbIndex + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbIndex));
        sAllOids.put(oid, tmpLeaf);
        // pool id
        oid = kOID_dbPoolID + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbPoolID]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        // The pool id cell reads "name" from the pool service; the seven cells that follow read
        // the pool's limits and resource counts from the same service.
        tmpLeaf.setValueGetMethodName("name");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbPoolID + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbPoolID));
        sAllOids.put(oid, tmpLeaf);
        // min connections
        oid = kOID_dbMinConn + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbMinConn]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("min");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbMinConn + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbMinConn));
        sAllOids.put(oid, tmpLeaf);
        // max connections
        oid = kOID_dbMaxConn + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbMaxConn]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("max");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbMaxConn + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbMaxConn));
        sAllOids.put(oid, tmpLeaf);
        // max free connections
        oid = kOID_dbMaxFreeConn + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbMaxFreeConn]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("maxFree");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbMaxFreeConn + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbMaxFreeConn));
        sAllOids.put(oid, tmpLeaf);
        // blocking
        oid = kOID_dbBlocking + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbBlocking]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("blocking");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbBlocking + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbBlocking));
        sAllOids.put(oid, tmpLeaf);
        // connections out
        oid = kOID_dbConnOut + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbConnOut]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("numCheckedOutResources");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbConnOut + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbConnOut));
        sAllOids.put(oid, tmpLeaf);
        // free resources
        oid = kOID_dbFreeResources + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbFreeResources]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("numFreeResources");
        tmpLeaf.setInitialized(true);          
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbFreeResources + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbFreeResources));
        sAllOids.put(oid, tmpLeaf);
        // total resources
        oid = kOID_dbTotalResources + "." + tbIdx;
        tmpLeaf = new MibLeaf(this);
        tmpLeaf.setOid(oid);
        tmpLeaf.setType(sIndexToTypeArray[kIDX_dbTotalResources]);
        tmpLeaf.setService(getService(mDbPoolServices[i]));
        tmpLeaf.setValueGetMethodName("numTotalResources");
        tmpLeaf.setInitialized(true);          
        // For the last row of this final column sNextOidHash has no entry, so the successor is
        // null and the walk of the whole MIB ends at this cell.
        if(i+1 < mDbPoolServices.length)
          tmpLeaf.setNextOid(kOID_dbTotalResources + "." + (tbIdx+1));
        else
          tmpLeaf.setNextOid((String)sNextOidHash.get(kOID_dbTotalResources));
        sAllOids.put(oid, tmpLeaf);
      }
    }
    else
    {
      // Logged at debug level, unlike the other groups' missing-service messages, which are logged
      // at info level.
      if(isLoggingDebug())
        logDebug(ResourceUtils.getMsgResource("dynamoMibImplDBPoolingIsVoid",
                                              MY_RESOURCE_NAME, sResourceBundle));
    }
  }

  //-------------------------------------
  // Here we'll create a list of all the OIDs for our static hash tables on first run
  static void initializeStaticMembers()
  {
    // Each of the six tables is built only if its field is still null, so once a table is set it
    // is not rebuilt by later constructor calls.
    Object mutex = new Object();

    if(sOidToIndexHash == null)
    {
      synchronized(mutex)
        {
          if(sOidToIndexHash == null)
            {
              // The 53 named OIDs each map to their kIDX index; any other string, including row
              // instance OIDs, misses and leads callers to return null, 0 or -1.
              sOidToIndexHash = new Hashtable();
              // load each of the oids w/ index into table
              sOidToIndexHash.put(kOID_mib2, Integer.valueOf(kIDX_mib2));
              sOidToIndexHash.put(kOID_atg, Integer.valueOf(kIDX_atg));
              sOidToIndexHash.put(kOID_dynamo3, Integer.valueOf(kIDX_dynamo3));
              sOidToIndexHash.put(kOID_d3System, Integer.valueOf(kIDX_d3System));
              sOidToIndexHash.put(kOID_sysServerName, Integer.valueOf(kIDX_sysServerName));
              sOidToIndexHash.put(kOID_sysStatus, Integer.valueOf(kIDX_sysStatus));
              sOidToIndexHash.put(kOID_sysUpTime, Integer.valueOf(kIDX_sysUpTime));
              sOidToIndexHash.put(kOID_sysTotalMem, Integer.valueOf(kIDX_sysTotalMem));
              sOidToIndexHash.put(kOID_sysFreeMem, Integer.valueOf(kIDX_sysFreeMem));
              sOidToIndexHash.put(kOID_sysNumInfoMsgs, Integer.valueOf(kIDX_sysNumInfoMsgs));
              sOidToIndexHash.put(kOID_sysNumWarningMsgs, Integer.valueOf(kIDX_sysNumWarningMsgs));
              sOidToIndexHash.put(kOID_sysNumErrorMsgs, Integer.valueOf(kIDX_sysNumErrorMsgs));
              sOidToIndexHash.put(kOID_d3LoadManagement, Integer.valueOf(kIDX_d3LoadManagement));
              sOidToIndexHash.put(kOID_lmIsManager, Integer.valueOf(kIDX_lmIsManager));
              sOidToIndexHash.put(kOID_lmManagerIndex, Integer.valueOf(kIDX_lmManagerIndex));
              sOidToIndexHash.put(kOID_lmIsPrimaryManager, Integer.valueOf(kIDX_lmIsPrimaryManager));
              sOidToIndexHash.put(kOID_lmServicingCMs, Integer.valueOf(kIDX_lmServicingCMs));
              sOidToIndexHash.put(kOID_lmCMLDRPAddress, Integer.valueOf(kIDX_lmCMLDRPAddress));
              sOidToIndexHash.put(kOID_lmCMLDRPPort, Integer.valueOf(kIDX_lmCMLDRPPort));
              sOidToIndexHash.put(kOID_lmMngdEnttyTable, Integer.valueOf(kIDX_lmMngdEnttyTable));
              sOidToIndexHash.put(kOID_lmMngdEnttyEntry, Integer.valueOf(kIDX_lmMngdEnttyEntry));
              sOidToIndexHash.put(kOID_lmIndex, Integer.valueOf(kIDX_lmIndex));
              sOidToIndexHash.put(kOID_lmSNMPAddress, Integer.valueOf(kIDX_lmSNMPAddress));
              sOidToIndexHash.put(kOID_lmSNMPPort, Integer.valueOf(kIDX_lmSNMPPort));
              sOidToIndexHash.put(kOID_lmProbability, Integer.valueOf(kIDX_lmProbability));
              sOidToIndexHash.put(kOID_lmNewSessions, Integer.valueOf(kIDX_lmNewSessions));
              sOidToIndexHash.put(kOID_lmNewSessionOverride, Integer.valueOf(kIDX_lmNewSessionOverride));
              sOidToIndexHash.put(kOID_d3SessionTracking, Integer.valueOf(kIDX_d3SessionTracking));
              sOidToIndexHash.put(kOID_stCreatedSessionCnt, Integer.valueOf(kIDX_stCreatedSessionCnt));
              sOidToIndexHash.put(kOID_stValidSessionCnt, Integer.valueOf(kIDX_stValidSessionCnt));
              sOidToIndexHash.put(kOID_stRestoredSessionCnt, Integer.valueOf(kIDX_stRestoredSessionCnt));
              sOidToIndexHash.put(kOID_stDictionaryServerStatus, Integer.valueOf(kIDX_stDictionaryServerStatus));
              sOidToIndexHash.put(kOID_d3DRPServer, Integer.valueOf(kIDX_d3DRPServer));
              sOidToIndexHash.put(kOID_drpAddress, Integer.valueOf(kIDX_drpAddress));
              sOidToIndexHash.put(kOID_drpPort, Integer.valueOf(kIDX_drpPort));
              sOidToIndexHash.put(kOID_drpTotalReqsServed, Integer.valueOf(kIDX_drpTotalReqsServed));
              sOidToIndexHash.put(kOID_drpTotalReqTime, Integer.valueOf(kIDX_drpTotalReqTime));
              sOidToIndexHash.put(kOID_drpAvgReqTime, Integer.valueOf(kIDX_drpAvgReqTime));
              sOidToIndexHash.put(kOID_drpNewSessions, Integer.valueOf(kIDX_drpNewSessions));
              sOidToIndexHash.put(kOID_drpAvailable, Integer.valueOf(kIDX_drpAvailable));
              sOidToIndexHash.put(kOID_drpId, Integer.valueOf(kIDX_drpId));
              sOidToIndexHash.put(kOID_d3DBConnPooling, Integer.valueOf(kIDX_d3DBConnPooling));
              sOidToIndexHash.put(kOID_dbPoolsTable, Integer.valueOf(kIDX_dbPoolsTable));
              sOidToIndexHash.put(kOID_dbPoolsEntry, Integer.valueOf(kIDX_dbPoolsEntry));
              sOidToIndexHash.put(kOID_dbIndex, Integer.valueOf(kIDX_dbIndex));
              sOidToIndexHash.put(kOID_dbPoolID, Integer.valueOf(kIDX_dbPoolID));
              sOidToIndexHash.put(kOID_dbMinConn, Integer.valueOf(kIDX_dbMinConn));
              sOidToIndexHash.put(kOID_dbMaxConn, Integer.valueOf(kIDX_dbMaxConn));
              sOidToIndexHash.put(kOID_dbMaxFreeConn, Integer.valueOf(kIDX_dbMaxFreeConn));
              sOidToIndexHash.put(kOID_dbBlocking, Integer.valueOf(kIDX_dbBlocking));
              sOidToIndexHash.put(kOID_dbConnOut, Integer.valueOf(kIDX_dbConnOut));
              sOidToIndexHash.put(kOID_dbFreeResources, Integer.valueOf(kIDX_dbFreeResources));
              sOidToIndexHash.put(kOID_dbTotalResources, Integer.valueOf(kIDX_dbTotalResources));
            }
        }
    }

    if(sKeyToIndexHash == null)
    {
      synchronized(mutex)
        {
          if(sKeyToIndexHash == null)
            {
              // Same 53 entries as sOidToIndexHash, keyed by key string instead of OID, so an OID
              // and its key resolve to the same index.
              sKeyToIndexHash = new Hashtable();
              // load each of the keys w/ index into table
              sKeyToIndexHash.put(kKey_mib2, Integer.valueOf(kIDX_mib2));
              sKeyToIndexHash.put(kKey_atg, Integer.valueOf(kIDX_atg));
              sKeyToIndexHash.put(kKey_dynamo3, Integer.valueOf(kIDX_dynamo3));
              sKeyToIndexHash.put(kKey_d3System, Integer.valueOf(kIDX_d3System));
              sKeyToIndexHash.put(kKey_sysServerName, Integer.valueOf(kIDX_sysServerName));
              sKeyToIndexHash.put(kKey_sysStatus, Integer.valueOf(kIDX_sysStatus));
              sKeyToIndexHash.put(kKey_sysUpTime, Integer.valueOf(kIDX_sysUpTime));
              sKeyToIndexHash.put(kKey_sysTotalMem, Integer.valueOf(kIDX_sysTotalMem));
              sKeyToIndexHash.put(kKey_sysFreeMem, Integer.valueOf(kIDX_sysFreeMem));
              sKeyToIndexHash.put(kKey_sysNumInfoMsgs, Integer.valueOf(kIDX_sysNumInfoMsgs));
              sKeyToIndexHash.put(kKey_sysNumWarningMsgs, Integer.valueOf(kIDX_sysNumWarningMsgs));
              sKeyToIndexHash.put(kKey_sysNumErrorMsgs, Integer.valueOf(kIDX_sysNumErrorMsgs));
              sKeyToIndexHash.put(kKey_d3LoadManagement, Integer.valueOf(kIDX_d3LoadManagement));
              sKeyToIndexHash.put(kKey_lmIsManager, Integer.valueOf(kIDX_lmIsManager));
              sKeyToIndexHash.put(kKey_lmManagerIndex, Integer.valueOf(kIDX_lmManagerIndex));
              sKeyToIndexHash.put(kKey_lmIsPrimaryManager, Integer.valueOf(kIDX_lmIsPrimaryManager));
              sKeyToIndexHash.put(kKey_lmServicingCMs, Integer.valueOf(kIDX_lmServicingCMs));
              sKeyToIndexHash.put(kKey_lmCMLDRPAddress, Integer.valueOf(kIDX_lmCMLDRPAddress));
              sKeyToIndexHash.put(kKey_lmCMLDRPPort, Integer.valueOf(kIDX_lmCMLDRPPort));
              sKeyToIndexHash.put(kKey_lmMngdEnttyTable, Integer.valueOf(kIDX_lmMngdEnttyTable));
              sKeyToIndexHash.put(kKey_lmMngdEnttyEntry, Integer.valueOf(kIDX_lmMngdEnttyEntry));
              sKeyToIndexHash.put(kKey_lmIndex, Integer.valueOf(kIDX_lmIndex));
              sKeyToIndexHash.put(kKey_lmSNMPAddress, Integer.valueOf(kIDX_lmSNMPAddress));
              sKeyToIndexHash.put(kKey_lmSNMPPort, Integer.valueOf(kIDX_lmSNMPPort));
              sKeyToIndexHash.put(kKey_lmProbability, Integer.valueOf(kIDX_lmProbability));
              sKeyToIndexHash.put(kKey_lmNewSessions, Integer.valueOf(kIDX_lmNewSessions));
              sKeyToIndexHash.put(kKey_lmNewSessionOverride, Integer.valueOf(kIDX_lmNewSessionOverride));
              sKeyToIndexHash.put(kKey_d3SessionTracking, Integer.valueOf(kIDX_d3SessionTracking));
              sKeyToIndexHash.put(kKey_stCreatedSessionCnt, Integer.valueOf(kIDX_stCreatedSessionCnt));
              sKeyToIndexHash.put(kKey_stValidSessionCnt, Integer.valueOf(kIDX_stValidSessionCnt));
              sKeyToIndexHash.put(kKey_stRestoredSessionCnt, Integer.valueOf(kIDX_stRestoredSessionCnt));
              sKeyToIndexHash.put(kKey_stDictionaryServerStatus, Integer.valueOf(kIDX_stDictionaryServerStatus));
              sKeyToIndexHash.put(kKey_d3DRPServer, Integer.valueOf(kIDX_d3DRPServer));
              sKeyToIndexHash.put(kKey_drpAddress, Integer.valueOf(kIDX_drpAddress));
              sKeyToIndexHash.put(kKey_drpPort, Integer.valueOf(kIDX_drpPort));
              sKeyToIndexHash.put(kKey_drpTotalReqsServed, Integer.valueOf(kIDX_drpTotalReqsServed));
              sKeyToIndexHash.put(kKey_drpTotalReqTime, Integer.valueOf(kIDX_drpTotalReqTime));
              sKeyToIndexHash.put(kKey_drpAvgReqTime, Integer.valueOf(kIDX_drpAvgReqTime));
              sKeyToIndexHash.put(kKey_drpNewSessions, Integer.valueOf(kIDX_drpNewSessions));
              sKeyToIndexHash.put(kKey_drpAvailable, Integer.valueOf(kIDX_drpAvailable));
              sKeyToIndexHash.put(kKey_drpId, Integer.valueOf(kIDX_drpId));
              sKeyToIndexHash.put(kKey_d3DBConnPooling, Integer.valueOf(kIDX_d3DBConnPooling));
              sKeyToIndexHash.put(kKey_dbPoolsTable, Integer.valueOf(kIDX_dbPoolsTable));
              sKeyToIndexHash.put(kKey_dbPoolsEntry, Integer.valueOf(kIDX_dbPoolsEntry));
              sKeyToIndexHash.put(kKey_dbIndex, Integer.valueOf(kIDX_dbIndex));
              sKeyToIndexHash.put(kKey_dbPoolID, Integer.valueOf(kIDX_dbPoolID));
              sKeyToIndexHash.put(kKey_dbMinConn, Integer.valueOf(kIDX_dbMinConn));
              sKeyToIndexHash.put(kKey_dbMaxConn, Integer.valueOf(kIDX_dbMaxConn));
              sKeyToIndexHash.put(kKey_dbMaxFreeConn, Integer.valueOf(kIDX_dbMaxFreeConn));
              sKeyToIndexHash.put(kKey_dbBlocking, Integer.valueOf(kIDX_dbBlocking));
              sKeyToIndexHash.put(kKey_dbConnOut, Integer.valueOf(kIDX_dbConnOut));
              sKeyToIndexHash.put(kKey_dbFreeResources, Integer.valueOf(kIDX_dbFreeResources));
              sKeyToIndexHash.put(kKey_dbTotalResources, Integer.valueOf(kIDX_dbTotalResources));
            }
        }
    }
  
    if(sIndexToOidArray == null)
    {
      synchronized(mutex)
        {
          if(sIndexToOidArray == null)
            {
              // Slots 11 to 13 are never written, so they stay null here and in sIndexToKeyArray.
              sIndexToOidArray = new String[kNumSamples];
              sIndexToOidArray[kIDX_mib2] = kOID_mib2;
              sIndexToOidArray[kIDX_atg] = kOID_atg;
              sIndexToOidArray[kIDX_dynamo3] = kOID_dynamo3;
              sIndexToOidArray[kIDX_d3System] = kOID_d3System;
              sIndexToOidArray[kIDX_sysServerName] = kOID_sysServerName;
              sIndexToOidArray[kIDX_sysStatus] = kOID_sysStatus;
              sIndexToOidArray[kIDX_sysUpTime] = kOID_sysUpTime;
              sIndexToOidArray[kIDX_sysTotalMem] = kOID_sysTotalMem;
              sIndexToOidArray[kIDX_sysFreeMem] = kOID_sysFreeMem;
              sIndexToOidArray[kIDX_sysNumInfoMsgs] = kOID_sysNumInfoMsgs;
              sIndexToOidArray[kIDX_sysNumWarningMsgs] = kOID_sysNumWarningMsgs;
              sIndexToOidArray[kIDX_sysNumErrorMsgs] = kOID_sysNumErrorMsgs;
              sIndexToOidArray[kIDX_d3LoadManagement] = kOID_d3LoadManagement;
              sIndexToOidArray[kIDX_lmIsManager] = kOID_lmIsManager;
              sIndexToOidArray[kIDX_lmManagerIndex] = kOID_lmManagerIndex;
              sIndexToOidArray[kIDX_lmIsPrimaryManager] = kOID_lmIsPrimaryManager;
              sIndexToOidArray[kIDX_lmServicingCMs] = kOID_lmServicingCMs;
              sIndexToOidArray[kIDX_lmCMLDRPAddress] = kOID_lmCMLDRPAddress;
              sIndexToOidArray[kIDX_lmCMLDRPPort] = kOID_lmCMLDRPPort;
              sIndexToOidArray[kIDX_lmMngdEnttyTable] = kOID_lmMngdEnttyTable;
              sIndexToOidArray[kIDX_lmMngdEnttyEntry] = kOID_lmMngdEnttyEntry;
              sIndexToOidArray[kIDX_lmIndex] = kOID_lmIndex;
              sIndexToOidArray[kIDX_lmSNMPAddress] = kOID_lmSNMPAddress;
              sIndexToOidArray[kIDX_lmSNMPPort] = kOID_lmSNMPPort;
              sIndexToOidArray[kIDX_lmProbability] = kOID_lmProbability;
              sIndexToOidArray[kIDX_lmNewSessions] = kOID_lmNewSessions;
              sIndexToOidArray[kIDX_lmNewSessionOverride] = kOID_lmNewSessionOverride;
              sIndexToOidArray[kIDX_d3SessionTracking] = kOID_d3SessionTracking;
              sIndexToOidArray[kIDX_stCreatedSessionCnt] = kOID_stCreatedSessionCnt;
              sIndexToOidArray[kIDX_stValidSessionCnt] = kOID_stValidSessionCnt;
              sIndexToOidArray[kIDX_stRestoredSessionCnt] = kOID_stRestoredSessionCnt;
              sIndexToOidArray[kIDX_stDictionaryServerStatus] = kOID_stDictionaryServerStatus;
              sIndexToOidArray[kIDX_d3DRPServer] = kOID_d3DRPServer;
              sIndexToOidArray[kIDX_drpAddress] = kOID_drpAddress;
              sIndexToOidArray[kIDX_drpPort] = kOID_drpPort;
              sIndexToOidArray[kIDX_drpTotalReqsServed] = kOID_drpTotalReqsServed;
              sIndexToOidArray[kIDX_drpTotalReqTime] = kOID_drpTotalReqTime;
              sIndexToOidArray[kIDX_drpAvgReqTime] = kOID_drpAvgReqTime;
              sIndexToOidArray[kIDX_drpNewSessions] = kOID_drpNewSessions;
              sIndexToOidArray[kIDX_drpAvailable] = kOID_drpAvailable;
              sIndexToOidArray[kIDX_drpId] = kOID_drpId;
              sIndexToOidArray[kIDX_d3DBConnPooling] = kOID_d3DBConnPooling;
              sIndexToOidArray[kIDX_dbPoolsTable] = kOID_dbPoolsTable;
              sIndexToOidArray[kIDX_dbPoolsEntry] = kOID_dbPoolsEntry;
              sIndexToOidArray[kIDX_dbIndex] = kOID_dbIndex;
              sIndexToOidArray[kIDX_dbPoolID] = kOID_dbPoolID;
              sIndexToOidArray[kIDX_dbMinConn] = kOID_dbMinConn;
              sIndexToOidArray[kIDX_dbMaxConn] = kOID_dbMaxConn;
              sIndexToOidArray[kIDX_dbMaxFreeConn] = kOID_dbMaxFreeConn;
              sIndexToOidArray[kIDX_dbBlocking] = kOID_dbBlocking;
              sIndexToOidArray[kIDX_dbConnOut] = kOID_dbConnOut;
              sIndexToOidArray[kIDX_dbFreeResources] = kOID_dbFreeResources;
              sIndexToOidArray[kIDX_dbTotalResources] = kOID_dbTotalResources;
            }
        }
    }

    if(sIndexToKeyArray == null)
    {
      synchronized(mutex)
        {
          if(sIndexToKeyArray == null)
            {
              sIndexToKeyArray = new String[kNumSamples];
              sIndexToKeyArray[kIDX_mib2] = kKey_mib2;
              sIndexToKeyArray[kIDX_atg] = kKey_atg;
              sIndexToKeyArray[kIDX_dynamo3] = kKey_dynamo3;
              sIndexToKeyArray[kIDX_d3System] = kKey_d3System;
              sIndexToKeyArray[kIDX_sysServerName] = kKey_sysServerName;
              sIndexToKeyArray[kIDX_sysStatus] = kKey_sysStatus;
              sIndexToKeyArray[kIDX_sysUpTime] = kKey_sysUpTime;
              sIndexToKeyArray[kIDX_sysTotalMem] = kKey_sysTotalMem;
              sIndexToKeyArray[kIDX_sysFreeMem] = kKey_sysFreeMem;
              sIndexToKeyArray[kIDX_sysNumInfoMsgs] = kKey_sysNumInfoMsgs;
              sIndexToKeyArray[kIDX_sysNumWarningMsgs] = kKey_sysNumWarningMsgs;
              sIndexToKeyArray[kIDX_sysNumErrorMsgs] = kKey_sysNumErrorMsgs;
              sIndexToKeyArray[kIDX_d3LoadManagement] = kKey_d3LoadManagement;
              sIndexToKeyArray[kIDX_lmIsManager] = kKey_lmIsManager;
              sIndexToKeyArray[kIDX_lmManagerIndex] = kKey_lmManagerIndex;
              sIndexToKeyArray[kIDX_lmIsPrimaryManager] = kKey_lmIsPrimaryManager;
              sIndexToKeyArray[kIDX_lmServicingCMs] = kKey_lmServicingCMs;
              sIndexToKeyArray[kIDX_lmCMLDRPAddress] = kKey_lmCMLDRPAddress;
              sIndexToKeyArray[kIDX_lmCMLDRPPort] = kKey_lmCMLDRPPort;
              sIndexToKeyArray[kIDX_lmMngdEnttyTable] = kKey_lmMngdEnttyTable;
              sIndexToKeyArray[kIDX_lmMngdEnttyEntry] = kKey_lmMngdEnttyEntry;
              sIndexToKeyArray[kIDX_lmIndex] = kKey_lmIndex;
              sIndexToKeyArray[kIDX_lmSNMPAddress] = kKey_lmSNMPAddress;
              sIndexToKeyArray[kIDX_lmSNMPPort] = kKey_lmSNMPPort;
              sIndexToKeyArray[kIDX_lmProbability] = kKey_lmProbability;
              sIndexToKeyArray[kIDX_lmNewSessions] = kKey_lmNewSessions;
              sIndexToKeyArray[kIDX_lmNewSessionOverride] = kKey_lmNewSessionOverride;
              sIndexToKeyArray[kIDX_d3SessionTracking] = kKey_d3SessionTracking;
              sIndexToKeyArray[kIDX_stCreatedSessionCnt] = kKey_stCreatedSessionCnt;
              sIndexToKeyArray[kIDX_stValidSessionCnt] = kKey_stValidSessionCnt;
              sIndexToKeyArray[kIDX_stRestoredSessionCnt] = kKey_stRestoredSessionCnt;
              sIndexToKeyArray[kIDX_stDictionaryServerStatus] = kKey_stDictionaryServerStatus;
              sIndexToKeyArray[kIDX_d3DRPServer] = kKey_d3DRPServer;
              sIndexToKeyArray[kIDX_drpAddress] = kKey_drpAddress;
              sIndexToKeyArray[kIDX_drpPort] = kKey_drpPort;
              sIndexToKeyArray[kIDX_drpTotalReqsServed] = kKey_drpTotalReqsServed;
              sIndexToKeyArray[kIDX_drpTotalReqTime] = kKey_drpTotalReqTime;
              sIndexToKeyArray[kIDX_drpAvgReqTime] = kKey_drpAvgReqTime;
              sIndexToKeyArray[kIDX_drpNewSessions] = kKey_drpNewSessions;
              sIndexToKeyArray[kIDX_drpAvailable] = kKey_drpAvailable;
              sIndexToKeyArray[kIDX_drpId] = kKey_drpId;
              sIndexToKeyArray[kIDX_d3DBConnPooling] = kKey_d3DBConnPooling;
              sIndexToKeyArray[kIDX_dbPoolsTable] = kKey_dbPoolsTable;
              sIndexToKeyArray[kIDX_dbPoolsEntry] = kKey_dbPoolsEntry;
              sIndexToKeyArray[kIDX_dbIndex] = kKey_dbIndex;
              sIndexToKeyArray[kIDX_dbPoolID] = kKey_dbPoolID;
              sIndexToKeyArray[kIDX_dbMinConn] = kKey_dbMinConn;
              sIndexToKeyArray[kIDX_dbMaxConn] = kKey_dbMaxConn;
              sIndexToKeyArray[kIDX_dbMaxFreeConn] = kKey_dbMaxFreeConn;
              sIndexToKeyArray[kIDX_dbBlocking] = kKey_dbBlocking;
              sIndexToKeyArray[kIDX_dbConnOut] = kKey_dbConnOut;
              sIndexToKeyArray[kIDX_dbFreeResources] = kKey_dbFreeResources;
              sIndexToKeyArray[kIDX_dbTotalResources] = kKey_dbTotalResources;
            }
        }
    }

    if(sIndexToTypeArray == null)
    {
      synchronized(mutex)
        {
          if(sIndexToTypeArray == null)
            {
              // ASN.1 type tags of each entry
              sIndexToTypeArray = new int[kNumSamples];
              // Group, table and entry nodes all get 5; table columns get the type that their row
              // leaves copy through setType, and unwritten slots keep 0, the same value getType
              // returns for unknown OIDs.
              sIndexToTypeArray[kIDX_mib2] = 5;
              sIndexToTypeArray[kIDX_atg] = 5;
              sIndexToTypeArray[kIDX_dynamo3] = 5;
              sIndexToTypeArray[kIDX_d3System] = 5;
              sIndexToTypeArray[kIDX_sysServerName] = 4;
              sIndexToTypeArray[kIDX_sysStatus] = 4;
              sIndexToTypeArray[kIDX_sysUpTime] = 4;
              sIndexToTypeArray[kIDX_sysTotalMem] = 2;
              sIndexToTypeArray[kIDX_sysFreeMem] = 2;
              sIndexToTypeArray[kIDX_sysNumInfoMsgs] = 70;
              sIndexToTypeArray[kIDX_sysNumWarningMsgs] = 70;
              sIndexToTypeArray[kIDX_sysNumErrorMsgs] = 70;
              sIndexToTypeArray[kIDX_d3LoadManagement] = 5;
              sIndexToTypeArray[kIDX_lmIsManager] = 2;
              sIndexToTypeArray[kIDX_lmManagerIndex] = 2;
              sIndexToTypeArray[kIDX_lmIsPrimaryManager] = 2;
              sIndexToTypeArray[kIDX_lmServicingCMs] = 2;
              sIndexToTypeArray[kIDX_lmCMLDRPAddress] = 64;
              sIndexToTypeArray[kIDX_lmCMLDRPPort] = 2;
              sIndexToTypeArray[kIDX_lmMngdEnttyTable] = 5;
              sIndexToTypeArray[kIDX_lmMngdEnttyEntry] = 5;
              sIndexToTypeArray[kIDX_lmIndex] = 2;
              sIndexToTypeArray[kIDX_lmSNMPAddress] = 64;
              sIndexToTypeArray[kIDX_lmSNMPPort] = 2;
              sIndexToTypeArray[kIDX_lmProbability] = 2;
              sIndexToTypeArray[kIDX_lmNewSessions] = 2;
              sIndexToTypeArray[kIDX_lmNewSessionOverride] = 2;
              sIndexToTypeArray[kIDX_d3SessionTracking] = 5;
              sIndexToTypeArray[kIDX_stCreatedSessionCnt] = 70;
              sIndexToTypeArray[kIDX_stValidSessionCnt] = 2;
              sIndexToTypeArray[kIDX_stRestoredSessionCnt] = 70;
              sIndexToTypeArray[kIDX_stDictionaryServerStatus] = 2;
              sIndexToTypeArray[kIDX_d3DRPServer] = 5;
              sIndexToTypeArray[kIDX_drpAddress] = 64;
              sIndexToTypeArray[kIDX_drpPort] = 2;
              sIndexToTypeArray[kIDX_drpTotalReqsServed] = 70;
              sIndexToTypeArray[kIDX_drpTotalReqTime] = 70;
              sIndexToTypeArray[kIDX_drpAvgReqTime] = 2;
              sIndexToTypeArray[kIDX_drpNewSessions] = 2;
              sIndexToTypeArray[kIDX_drpAvailable] = 2;
              sIndexToTypeArray[kIDX_drpId] = 4;
              sIndexToTypeArray[kIDX_d3DBConnPooling] = 5;
              sIndexToTypeArray[kIDX_dbPoolsTable] = 5;
              sIndexToTypeArray[kIDX_dbPoolsEntry] = 5;
              sIndexToTypeArray[kIDX_dbIndex] = 2;
              sIndexToTypeArray[kIDX_dbPoolID] = 4;
              sIndexToTypeArray[kIDX_dbMinConn] = 2;
              sIndexToTypeArray[kIDX_dbMaxConn] = 2;
              sIndexToTypeArray[kIDX_dbMaxFreeConn] = 2;
              sIndexToTypeArray[kIDX_dbBlocking] = 2;
              sIndexToTypeArray[kIDX_dbConnOut] = 2;
              sIndexToTypeArray[kIDX_dbFreeResources] = 2;
              sIndexToTypeArray[kIDX_dbTotalResources] = 2;
            }
        }
    }

    if(sNextOidHash == null)
    {
      synchronized(mutex)
        {
          if(sNextOidHash == null)
            {
              // Group nodes point at their first leaf rather than their first child node, e.g.
              // kOID_d3LoadManagement to kOID_lmIsManager, and the last leaf of a group points to
              // the first leaf of the next, e.g. kOID_sysNumErrorMsgs to kOID_lmIsManager.
              sNextOidHash = new Hashtable();
              sNextOidHash.put(kOID_mib2, kOID_atg);
              sNextOidHash.put(kOID_atg, kOID_dynamo3);
              sNextOidHash.put(kOID_dynamo3, kOID_d3System);
              sNextOidHash.put(kOID_d3System, kOID_sysServerName);
              sNextOidHash.put(kOID_sysServerName, kOID_sysStatus);
              sNextOidHash.put(kOID_sysStatus, kOID_sysUpTime);
              sNextOidHash.put(kOID_sysUpTime, kOID_sysTotalMem);
              sNextOidHash.put(kOID_sysTotalMem, kOID_sysFreeMem);
              sNextOidHash.put(kOID_sysFreeMem, kOID_sysNumInfoMsgs);
              sNextOidHash.put(kOID_sysNumInfoMsgs, kOID_sysNumWarningMsgs);
              sNextOidHash.put(kOID_sysNumWarningMsgs, kOID_sysNumErrorMsgs);
              sNextOidHash.put(kOID_sysNumErrorMsgs, kOID_lmIsManager);
              sNextOidHash.put(kOID_d3LoadManagement, kOID_lmIsManager);
              sNextOidHash.put(kOID_lmIsManager, kOID_lmManagerIndex);
              sNextOidHash.put(kOID_lmManagerIndex, kOID_lmIsPrimaryManager);
              sNextOidHash.put(kOID_lmIsPrimaryManager, kOID_lmServicingCMs);
              sNextOidHash.put(kOID_lmServicingCMs, kOID_lmCMLDRPAddress);
              sNextOidHash.put(kOID_lmCMLDRPAddress, kOID_lmCMLDRPPort);
              // kOID_lmCMLDRPPort leads into the column chain, and the table and entry nodes point
              // straight at kOID_lmIndex, so from any of them the walk follows the columns in
              // order.
              sNextOidHash.put(kOID_lmCMLDRPPort, kOID_lmIndex);
              sNextOidHash.put(kOID_lmMngdEnttyTable, kOID_lmIndex);
              sNextOidHash.put(kOID_lmMngdEnttyEntry, kOID_lmIndex);
              sNextOidHash.put(kOID_lmIndex, kOID_lmSNMPAddress);
              sNextOidHash.put(kOID_lmSNMPAddress, kOID_lmSNMPPort);
              sNextOidHash.put(kOID_lmSNMPPort, kOID_lmProbability);
              sNextOidHash.put(kOID_lmProbability, kOID_lmNewSessions);
              sNextOidHash.put(kOID_lmNewSessions, kOID_lmNewSessionOverride);
              sNextOidHash.put(kOID_lmNewSessionOverride, kOID_stCreatedSessionCnt);
              sNextOidHash.put(kOID_d3SessionTracking, kOID_stCreatedSessionCnt);
              sNextOidHash.put(kOID_stCreatedSessionCnt, kOID_stValidSessionCnt);
              sNextOidHash.put(kOID_stValidSessionCnt, kOID_stRestoredSessionCnt);
              sNextOidHash.put(kOID_stRestoredSessionCnt, kOID_stDictionaryServerStatus);
              sNextOidHash.put(kOID_stDictionaryServerStatus, kOID_drpAddress);
              sNextOidHash.put(kOID_d3DRPServer, kOID_drpAddress);
              sNextOidHash.put(kOID_drpAddress, kOID_drpPort);
              sNextOidHash.put(kOID_drpPort, kOID_drpTotalReqsServed);
              sNextOidHash.put(kOID_drpTotalReqsServed, kOID_drpTotalReqTime);
              sNextOidHash.put(kOID_drpTotalReqTime, kOID_drpAvgReqTime);
              sNextOidHash.put(kOID_drpAvgReqTime, kOID_drpNewSessions);
              sNextOidHash.put(kOID_drpNewSessions, kOID_drpAvailable);
              sNextOidHash.put(kOID_drpAvailable, kOID_drpId);
              // kOID_drpId leads into the pool columns, which run from kOID_dbIndex through
              // kOID_dbFreeResources to kOID_dbTotalResources.
              sNextOidHash.put(kOID_drpId, kOID_dbIndex);
              sNextOidHash.put(kOID_d3DBConnPooling, kOID_dbIndex);
              sNextOidHash.put(kOID_dbPoolsTable, kOID_dbIndex);
              sNextOidHash.put(kOID_dbPoolsEntry, kOID_dbIndex);
              sNextOidHash.put(kOID_dbIndex, kOID_dbPoolID);
              sNextOidHash.put(kOID_dbPoolID, kOID_dbMinConn);
              sNextOidHash.put(kOID_dbMinConn, kOID_dbMaxConn);
              sNextOidHash.put(kOID_dbMaxConn, kOID_dbMaxFreeConn);
              sNextOidHash.put(kOID_dbMaxFreeConn, kOID_dbBlocking);
              sNextOidHash.put(kOID_dbBlocking, kOID_dbConnOut);
              sNextOidHash.put(kOID_dbConnOut, kOID_dbFreeResources);
              // No entry is added for kOID_dbTotalResources, so the successor lookup for it
              // returns null and the MIB walk ends there.
              sNextOidHash.put(kOID_dbFreeResources, kOID_dbTotalResources);
            }
        }
    }
  }
  
}
