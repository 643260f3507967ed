package atg.dynamometer;

import atg.server.snmp.SnmpMessage;
import atg.server.snmp.SnmpPdu;
import atg.server.snmp.asn.AsnSimple;

/**
 * Implements a set of simple PDUs that are not organized into a known
 * table.  This can be used to implement standard MIB tables, or to 
 * implement custom PDUs.  Each SimplePduRequest keeps its own SnmpPdu on 
 * which it can operate.
 * Each SimplePduRequest has a different SnmpPdu from which it makes its
 * requests and to which it refers when parsing responses.
 * SimplePDUs are sent as GetRequests and SetRequests.
 * Their PduType is a GetRequest by default.  When using a Set
 * request, it is necessary to set the PduType to a SetRequest. 
 * See setOneShot() 
 *
 */
public class SimplePduRequest extends PduRequest
{
  public  SimplePduRequest()
  {
    // 160 is used as the default PDU type; the class comment names GetRequest as the default.
    mPdu.setPduType(160);
  }

  public  SimplePduRequest(String oid)
  {
    mPdu.setPduType(160);
    addOid(oid);
  }

  public SimplePduRequest(String[] oids)
  {
    mPdu.setPduType(160);

    // A null array throws NullPointerException; an empty array leaves the PDU without variables.
    for(int i = 0; i < oids.length; i++)
      addOid(oids[i]);
  }

  public SimplePduRequest(String oid, int type)
  {
    mPdu.setPduType(type);
    addOid(oid);
  }

  public void setType(int type)
  {
    mPdu.setPduType(type);
  }

  /**
   * Add an oid and place a place-holder in the asn the response.
   */
  public void addOid(String oid)
  {
    // AsnSimple(5) is a placeholder value that the response fills.
    mPdu.appendVariable(oid, new AsnSimple(5));
  }

  /**
   * Add an oid and an int value.  Set a Set request and 
   * <code>isOneShot()</code> to true.
   * Set requests use the SnmpPdu's value and Tag in the assembleNext()'s
   * request.
   */
  public void addOid(String oid, int value)
  {
    // The variable is inserted at index 0, before any earlier oids, and the PDU type changes to
    // 163 for the whole request, including oids added earlier.
    mPdu.insertVariable(oid, new AsnSimple(2, new Integer(value)), 0);
    setType(163);
    
    setOneShot(true);
  }

  /**
   * Note: the mPdu is sent repeatedly for each machine.
   * For a simple PDU, we need only the fact that this gets called once to
   * indicate the end of this <code>Requestable</code>'s information.  
   * Return null to indicate that we have no data to send.
   */
  public  SnmpPdu assembleNext()
  {
    // mRequestID is post-incremented, so only the first call returns the PDU and every later call
    // returns null, until mRequestID is reset elsewhere.
    if(mRequestID++ > 0)
      return null;

    return mPdu;
  }

  /**
   * Turn each var/value pair into an easily consumed form and store the pair
   * in the mResults element of the given PduAddress.
   * addr is modified directly to avoid producing garbage objects.
   * @return the response's PDU, or null if no message was received.
   */
  public  SnmpPdu disassemble(PduAddress addr, SnmpMessage sm)
  {
    // A missing message marks the address as failed; a message that arrives clears any earlier
    // error.
    if(null == sm)
    {
      addr.setError(true);
      return null;
    }
    else
    {
      addr.setError(false);
    }
    
    SnmpPdu pdu           = sm.getPdu();
    AsnSimple asn         = null;
    int varCount          = pdu.getVariableCount();
    String key            = null;
    Object value          = null;

    for(int i = varCount - 1; i >= 0; i--)
    {
      asn   = (AsnSimple)pdu.getVariableAt(i);
      key   = pdu.getVariableNameAt(i);
      value = asn.getValue();
      
      // Variables that have no name or no value are skipped, so the earlier result for that key is
      // kept.
      if(null == key || null == value)
        continue;
      addr.getResults().put(pdu.getVariableNameAt(i), asn.getValue());
    }

    return pdu;
  }



  /**
   * A SimplePDU has only one SnmpPdu to send.
   */
  private SnmpPdu mPdu = new SnmpPdu();

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/SimplePduRequest.java#2 $$Change: 878943 $";

}
