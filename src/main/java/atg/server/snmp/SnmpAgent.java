package atg.server.snmp;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.BerTags;
import atg.service.dynamo.LangLicense;

import java.net.InetAddress;
import java.util.ResourceBundle;

/**
 * An SNMP v1 agent: it answers the GetRequest, GetNextRequest and
 * SetRequest messages an SnmpPacketServer receives, from its MIB. A
 * message whose community differs from the agent's is dropped, as RFC
 * 1157 has it. Responses carry the request's version (0 for SNMP v1; 1,
 * as SNMP v2c managers and the tree's own manager send, is answered the
 * same way) and the request's variable list, with the values filled in;
 * on an error the list is returned as it came, with the error status and
 * the 1-based index of the failing variable.
 * <p>
 * GetResponse messages go to handleGetResponse, which subclasses that
 * poll other agents (SnmpManagerImpl) override.
 */
public class SnmpAgent
  extends GenericService
  implements SnmpErrorStatuses
{
  static final String MY_RESOURCE_NAME = "atg.server.snmp.SnmpResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  // properties

  protected String mCommunity = "public";
  /** Sets the community requests must carry, and that requests sent by this component carry */
  public void setCommunity(String pCommunity) { mCommunity = pCommunity; }
  public String getCommunity() { return mCommunity; }

  Mib mMib;
  /** Sets the MIB the agent answers from */
  public void setMib(Mib pMib) { mMib = pMib; }
  public Mib getMib() { return mMib; }

  boolean mSetsEnabled = false;
  /** If false, SetRequests are refused with noSuchName */
  public void setSetsEnabled(boolean pEnabled) { mSetsEnabled = pEnabled; }
  public boolean getSetsEnabled() { return mSetsEnabled; }

  //-------------------------------------
  // statistics

  int mRequestCount;
  int mBadCommunityCount;
  /** Returns the number of requests answered */
  public synchronized int getRequestCount() { return mRequestCount; }
  /** Returns the number of messages dropped for a wrong community */
  public synchronized int getBadCommunityCount() { return mBadCommunityCount; }

  //-------------------------------------
  /**
   * Handles a message received by a packet server.
   * @param pAddr the sender's address
   * @param pPort the sender's port
   * @param pMessage the message
   * @param pServer the packet server that received it, through which replies go
   */
  public void handleSnmpMessage(InetAddress pAddr, int pPort,
                                SnmpMessage pMessage, SnmpPacketServer pServer)
  {
    // A null community accepts every message. A mismatch gets no reply at all, only the count and
    // a warning.
    if (mCommunity != null && !mCommunity.equals(pMessage.getCommunity())) {
      synchronized (this) {
        mBadCommunityCount++;
      }
      if (isLoggingWarning()) {
        Object[] args = { pAddr + ":" + pPort, pMessage.getCommunity() };
        logWarning(ResourceUtils.getMsgResource("snmpAgentBadCommunity",
                                                MY_RESOURCE_NAME, sResourceBundle, args));
      }
      return;
    }

    SnmpPdu pdu = pMessage.getPdu();
    switch (pdu.getPduType()) {
      // GetRequest, GetNextRequest and SetRequest each get a GetResponse.
      case 160:
      case 161:
      case 163:
        SnmpMessage response = new SnmpMessage()
          .setVersion(pMessage.getVersion())
          .setCommunity(pMessage.getCommunity())
          .setPdu(answer(pdu));
        synchronized (this) {
          // Counted before the send, so a reply the packet server fails to send still counts.
          mRequestCount++;
        }
        pServer.sendMessage(pAddr, pPort, response);
        break;
      // A GetResponse, from an agent this component polled.
      case 162:
        handleGetResponse(pAddr, pPort, pdu);
        break;
      default:
        if (isLoggingDebug())
          logDebug("ignored PDU type " + pdu.getPduType() + " from " + pAddr + ":" + pPort);
    }
  }

  /**
   * Builds the GetResponse PDU for a GetRequest (160), GetNextRequest
   * (161) or SetRequest (163).
   * @param pRequest the request PDU
   * @return the response PDU
   */
  public SnmpPdu answer(SnmpPdu pRequest) {
    SnmpPdu response = new SnmpPdu()
      .setPduType(162)
      .setRequestId(pRequest.getRequestId())
      .setErrorStatus(kNoError)
      .setErrorIndex(0);
    // Variables are answered in order and the first failure stops the loop, so later variables of
    // a SetRequest are not set though earlier ones stay set.
    int count = pRequest.getVariableCount();
    for (int i = 0; i < count; i++) {
      String oid = pRequest.getVariableNameAt(i);
      int status;
      try {
        switch (pRequest.getPduType()) {
          case 160:
            status = get(response, oid);
            break;
          case 161:
            status = getNext(response, oid);
            break;
          // Any type other than 160 and 161 is handled as a SetRequest; handleSnmpMessage calls
          // this only with 160, 161 or 163.
          default:
            status = set(response, oid, pRequest.getVariableAt(i));
        }
      }
      catch (RuntimeException exc) {
        if (isLoggingError())
          logError("SNMP request for " + oid + " failed", exc);
        status = kGenErr;
      }
      // The partly filled response is dropped. Example: three variables with the second unknown
      // give noSuchName, error index 2, and all three variables as sent.
      if (status != kNoError) {
        // the request's variables go back as they came
        SnmpPdu error = new SnmpPdu()
          .setPduType(162)
          .setRequestId(pRequest.getRequestId())
          .setErrorStatus(status)
          .setErrorIndex(i + 1);
        for (int j = 0; j < count; j++)
          error.appendVariable(pRequest.getVariableNameAt(j), pRequest.getVariableAt(j));
        return error;
      }
    }
    return response;
  }

  /** Appends the value of pOid, or returns noSuchName */
  int get(SnmpPdu pResponse, String pOid) {
    if (mMib == null)
      return kNoSuchName;
    AsnObject value = mMib.getValue(pOid);
    if (value == null)
      return kNoSuchName;
    pResponse.appendVariable(pOid, encodable(value));
    return kNoError;
  }

  /** Appends the variable following pOid, or returns noSuchName at the end of the MIB */
  int getNext(SnmpPdu pResponse, String pOid) {
    if (mMib == null)
      return kNoSuchName;
    String next = mMib.getNextOid(pOid);
    // Entries without a value are skipped, so the walk goes on to the next OID that has one; null
    // from getNextOid ends the MIB.
    while (next != null) {
      AsnObject value = mMib.getValue(next);
      if (value != null) {
        pResponse.appendVariable(next, encodable(value));
        return kNoError;
      }
      next = mMib.getNextOid(next);
    }
    return kNoSuchName;
  }

  /** Sets pOid and appends it, or returns noSuchName */
  int set(SnmpPdu pResponse, String pOid, AsnObject pValue) {
    // Order matters: setValue is not called while sets are disabled. A refused or unknown variable
    // is reported as noSuchName, not readOnly or badValue.
    if (mMib == null || !mSetsEnabled || !mMib.setValue(pOid, pValue))
      return kNoSuchName;
    // The response echoes the value as requested, not as read back.
    pResponse.appendVariable(pOid, pValue);
    return kNoError;
  }

  /**
   * A simple value that has none (a service getter that returned null)
   * is sent as an ASN.1 NULL, which every type can stand for.
   */
  static AsnObject encodable(AsnObject pValue) {
    // A value already of type NULL is kept as it is.
    if (pValue instanceof AsnSimple && ((AsnSimple) pValue).getValue() == null &&
        pValue.getAsnType() != BerTags.NULL)
      return new AsnSimple(BerTags.NULL);
    return pValue;
  }

  /**
   * Called for a GetResponse; an agent that sends no requests ignores it.
   * @param pAddr the sender's address
   * @param pPort the sender's port
   * @param pPdu the response PDU
   */
  protected void handleGetResponse(InetAddress pAddr, int pPort, SnmpPdu pPdu) {
    if (isLoggingDebug())
      logDebug("ignored GetResponse from " + pAddr + ":" + pPort);
  }
}
