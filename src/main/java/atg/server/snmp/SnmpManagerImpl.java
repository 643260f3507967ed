package atg.server.snmp;

import atg.core.util.LongVector;
import atg.nucleus.ServiceException;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.BerTags;
import atg.service.scheduler.PeriodicSchedule;
import atg.service.scheduler.RelativeSchedule;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.net.InetAddress;

/**
 * The manager side of SNMP: it polls a list of managed entities (SNMP
 * agents, by host name and port) with a GetRequest for the poll
 * variables, every polling interval, through an SnmpPacketServer whose
 * agent it is, and schedules a check for entities that have not answered
 * within the delinquent check period. Being an SnmpAgent, it also
 * answers requests from its MIB. Subclasses handle the responses
 * (handleGetResponse) and the scheduled jobs (performScheduledTask): the
 * polling job has the id mPollingJobId, the re-poll check mRePollingJobId.
 */
public abstract class SnmpManagerImpl
  extends SnmpAgent
  implements Schedulable
{
  //-------------------------------------
  // properties

  boolean mEnabled = true;
  /** If false, the manager does not poll */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  protected SnmpPacketServer mSnmpPacketServer;
  /** Sets the packet server requests go out through, and responses come in from */
  public void setSnmpPacketServer(SnmpPacketServer pServer) { mSnmpPacketServer = pServer; }
  public SnmpPacketServer getSnmpPacketServer() { return mSnmpPacketServer; }

  Scheduler mScheduler;
  /** Sets the scheduler that runs the polling jobs */
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  /** The host names of the managed entities */
  protected String[] mManagedEntityHostnames;
  /** Sets the host names of the managed entities */
  public void setManagedEntityHostnameList(String[] pHostnames) { mManagedEntityHostnames = pHostnames; }
  public String[] getManagedEntityHostnameList() { return mManagedEntityHostnames; }

  /** The SNMP ports of the managed entities, one per host name */
  protected int[] mManagedEntityPorts;
  /** Sets the SNMP ports of the managed entities, one per host name */
  public void setManagedEntityPortList(int[] pPorts) { mManagedEntityPorts = pPorts; }
  public int[] getManagedEntityPortList() { return mManagedEntityPorts; }

  /** The variables polled: MIB keys (such as drpPort) or OIDs */
  protected String[] mPollVariables = new String[0];
  /** Sets the variables polled: MIB keys (such as drpPort) or OIDs */
  public void setPollVariables(String[] pVariables) { mPollVariables = pVariables; }
  public String[] getPollVariables() { return mPollVariables; }

  protected long mPollingInterval = 10000;
  /** Sets the milliseconds between polls */
  public void setPollingInterval(long pMillis) { mPollingInterval = pMillis; }
  public long getPollingInterval() { return mPollingInterval; }

  protected long mDelinquentCheckPeriod = 2000;
  /** Sets the milliseconds after which an unanswered request is re-sent */
  public void setDelinquentCheckPeriod(long pMillis) { mDelinquentCheckPeriod = pMillis; }
  public long getDelinquentCheckPeriod() { return mDelinquentCheckPeriod; }

  //-------------------------------------
  // state

  /** The managed entities, resolved */
  protected IpEntityList mManagedEntities = new IpEntityList();
  /** The outstanding requests to managed entities */
  protected RequestTracker mServerRequests = new RequestTracker();
  /** The time of the last response of each managed entity */
  protected LongVector mServerResponseTimes = new LongVector();
  /** The GetRequest sent to the managed entities; its request id is set per send */
  protected static SnmpMessage sServerPollMessage;
  /** The id of the polling job, or -1 */
  protected int mPollingJobId = -1;
  /** The id of the re-poll check job, or -1 */
  protected int mRePollingJobId = -1;

  //-------------------------------------
  /**
   * Resolves the managed entities, builds the poll message and starts
   * polling. Subclasses that need more set-up replace this.
   */
  public void doStartService() throws ServiceException {
    if (!getEnabled())
      return;
    // Host names and ports pair up by index, so both lists must be set and of equal length.
    if (mManagedEntityHostnames == null || mManagedEntityPorts == null ||
        mManagedEntityHostnames.length != mManagedEntityPorts.length)
      throw new ServiceException("managed entity host name and port lists missing or of unequal length");
    for (int i = 0; i < mManagedEntityHostnames.length; i++) {
      // Entities and response times are added at the same index; a time of 0 means no response
      // yet.
      if (!mManagedEntities.addEntry(mManagedEntityHostnames[i], mManagedEntityPorts[i]))
        throw new ServiceException("bad server entry " + mManagedEntityHostnames[i] + ":" +
                                   mManagedEntityPorts[i]);
      mServerResponseTimes.addElement(0);
    }
    // Built once per start; poll variables or community changed later are used only from the next
    // start.
    sServerPollMessage = buildServerPollingMessage();
    startPolling();
  }

  public void doStopService() throws ServiceException {
    // Both jobs are removed, so no poll or re-poll runs after the stop.
    stopPolling();
    unscheduleDelinquentServerCheck();
  }

  /**
   * Builds the GetRequest for the poll variables; MIB keys are turned
   * into OIDs through the MIB.
   * @return the message; its request id is set per send
   */
  protected SnmpMessage buildServerPollingMessage() {
    SnmpPdu pdu = new SnmpPdu().setPduType(160).setErrorStatus(kNoError).setErrorIndex(0);
    for (int i = 0; i < mPollVariables.length; i++) {
      String oid = mPollVariables[i];
      // An entry beginning with a digit or a dot is taken as an OID; anything else is a MIB key,
      // such as drpPort, looked up in the MIB.
      if (oid.length() > 0 && !Character.isDigit(oid.charAt(0)) && oid.charAt(0) != '.') {
        String mapped = (getMib() == null) ? null : getMib().getOidFromKey(oid);
        if (mapped == null) {
          if (isLoggingError())
            logError("unknown poll variable " + oid);
          // An unknown key is left out, so the message may hold fewer variables than pollVariables
          // and response indexes need not match it.
          continue;
        }
        oid = mapped;
      }
      // A GetRequest carries NULL values; the agent fills them in.
      pdu.appendVariable(oid, new AsnSimple(BerTags.NULL));
    }
    // Version 1 is the SNMP v2c number, which SnmpAgent answers like v1.
    return new SnmpMessage().setVersion(1).setCommunity(mCommunity).setPdu(pdu);
  }

  /** Schedules the polling job, every polling interval */
  protected synchronized void startPolling() {
    // Without a scheduler nothing is polled and no error is raised. The interval is read now:
    // 10000 ms polls every 10 seconds, and a later change needs a new job.
    if (mPollingJobId < 0 && mScheduler != null) {
      mPollingJobId = mScheduler.addScheduledJob(new ScheduledJob
        ("poll", "Polls the managed SNMP entities.", getAbsoluteName(),
         new PeriodicSchedule(mPollingInterval), this, false));
    }
  }

  /** Removes the polling job */
  protected synchronized void stopPolling() {
    if (mPollingJobId >= 0) {
      // Only reached with an id that mScheduler returned, so mScheduler is set here.
      mScheduler.removeScheduledJob(mPollingJobId);
      mPollingJobId = -1;
    }
  }

  /** Schedules one check for unanswered requests, after the delinquent check period */
  protected synchronized void scheduleDelinquentServerCheck() {
    // At most one check is pending. The id stays set after the one-shot job runs, so
    // unscheduleDelinquentServerCheck must be called before another check can be scheduled.
    if (mRePollingJobId < 0 && mScheduler != null) {
      mRePollingJobId = mScheduler.addScheduledJob(new ScheduledJob
        ("repoll", "Re-polls managed SNMP entities that did not answer.", getAbsoluteName(),
         new RelativeSchedule(mDelinquentCheckPeriod), this, false));
    }
  }

  /** Removes the check for unanswered requests */
  protected synchronized void unscheduleDelinquentServerCheck() {
    if (mRePollingJobId >= 0) {
      mScheduler.removeScheduledJob(mRePollingJobId);
      mRePollingJobId = -1;
    }
  }

  /**
   * Called for a GetResponse from a managed entity.
   * @param pAddr the sender's address
   * @param pPort the sender's port
   * @param pPdu the response PDU
   */
  protected abstract void handleGetResponse(InetAddress pAddr, int pPort, SnmpPdu pPdu);
}
