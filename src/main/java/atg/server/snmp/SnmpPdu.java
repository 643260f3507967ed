package atg.server.snmp;

import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.AsnStructured;
import atg.server.snmp.asn.CodingException;

import java.net.InetAddress;
import java.util.Vector;

/**
 * PDU in an SNMP message.
 * <p>
 * The "protocol data unit" in an SNMP message contains the actual SNMP message
 * data. Two predominate uses of the data in SNMP messages are reads and writes
 * of data from SNMP agent to SNMP manager and visa versa. These two 
 * forms of data transfer are accomplished by using the PDUs of the message to
 * contain a list of pairs of Object IDs and values. This object IDs are 
 * intended to uniquely identify variables which have values. A read request
 * would encode a set of object IDs, and do so without values. The reply to
 * such a read request would again encode the same list of object IDs, but this
 * time with the attached values constituting the data read for each supplied
 * object. A write request just specifies values, and again the reply simply
 * specifies the values which were successfully written. The errors are encoded
 * indicating which variables failed, if any, and why.
 * <p>
 * This class is only a data structure providing the collection of information 
 * which encodes into the PDU of an SNMP packet.
 */
public class SnmpPdu implements SnmpErrorStatuses {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/SnmpPdu.java#2 $$Change: 878943 $";

  //---------------------------
  // member variables
  //---------------------------
    
  protected int mPduType = -1;
  /**
   * -1 for request ID and error index mean unset; buildErrorString names a variable only for an
   * error index from 1 to the variable count.
   */
  protected int mRequestId = -1;
  protected int mErrorStatus = 0;
  protected int mErrorIndex = -1;
  protected Vector mVariableNames = new Vector();
  protected Vector mVariableValues = new Vector();

  //---------------------------
  /**
   * Construct an empty, uninitialized SNMP PDU object.
   */
  public SnmpPdu() {
  }

  //---------------------------
  /**
   * Constructor to create a a new object from a unmarshalled ASN.1 object.
   * <p>
   * builds a new SnmpPdu object from an object which was created by 
   * unmarshalling a received SNMP packet.
   * 
   * @param pPdu
   *          An instance of an AsnObject which represents a unmarshalled SNMP
   *          message PDU. This ASN object an be created by converting the
   *          data extracted from the packet data buffer received via a UDP
   *          datagram.
   * @exception CodingException if the PDU is malformed.
   */
  public SnmpPdu(AsnStructured pPdu) throws CodingException {
    unmarshall(pPdu);
  }

  //---------------------------
  /**
   * get the request type of the received SNMP packet.
   * <p>
   * The value is the ASN.1 tag of the PDU: 160 GetRequest, 161 GetNextRequest,
   * 162 GetResponse, 163 SetRequest, 164 Trap.
   * 
   *  @return A value representing the SNMP message packet type.
   */
  public int getPduType() {
    return (mPduType);
  }

  //---------------------------
  /**
   * get the request id contained in an SNMP message PDU.
   * <p>
   * returns the variable made available to the SNMP agent which handled 
   * receiving this SNMP message. Each SNMP request encodes an application- 
   * specific number which uniquely identifies the request. This allows a
   * manager to assign unique request IDs to requests and accurately process
   * the responses as they arrive.
   * 
   * @return the request ID of the message this object represents.
   */
  public int getRequestId() {
    return (mRequestId);
  }

  //---------------------------
  /**
   * get the error status included in an SNMP message PDU.
   * <p>
   * returns the variable which the SNMP agent that created this object used
   * to encode an reported error. The constant values which the integer error 
   * status can assume are defined as constants in the SnmpErrorStatuses 
   * interface.
   * 
   * @return the error status of the SNMP message PDU.
   */
  public int getErrorStatus() {
    return (mErrorStatus);
  }

  //-----------------------------------------
  /**
   * get the error index included in an SNMP message PDU.
   * <p>
   * returns the index of the variable binding to which the reported error
   * applies.
   * 
   * @return the error index of the SNMP message PDU.
   */
  public int getErrorIndex() {
    return (mErrorIndex);
  }

  //---------------------------
  /**
   * get the number of variables contained in an SNMP message PDU.
   * <p>
   * returns the quantity of variable names encoded in the SNMP PDU. Notice
   * that the objects are stored in a variable length vector, so this is not
   * directly related to the size of the SNMP packet to which it corresponds.
   * 
   * @return the number of variables contained in the SNMP PDU.
   */
  public int getVariableCount() {
    return (mVariableNames.size());
  }

  //------------------------------
  /**
   * get the vector of object IDs made available to the SNMP agent which 
   * handled receiving an SNMP message.
   * <p>
   * returns a copy of the vector of object IDs specified in the PDU.
   * 
   * @return the vector containing all the object IDs whose values are being
   *  requested.
   */
  public Vector getVariableNames() {
    // The returned Vector is a shallow clone; changing it does not change this PDU's names.
    return ((Vector) mVariableNames.clone());
  }

  //---------------------------
  /**
   * get a variable name in the list of object IDs specified in the message.
   * <p>
   * returns the object ID indicated by the given index position in the list of 
   * objects IDs received in an SNMP request. The value returned is the object
   * ID (in essence the variable name) to which the requester is interested in
   * obtaining a value.
   * 
   * @param pIndex
   *          The index position of the variable object ID to retrieve from the
   *          list of requested objects.
   * @return The simple textual representation of the object ID indicated by the
   *          index position pIndex in the list of requested objects.
   */
  public String getVariableNameAt(int pIndex) {
    return ((String) mVariableNames.elementAt(pIndex));
  }

  // -----------------------------------
  /**
   * gets the value to which an object ID specified is bound.
   * @param pName
   *          The object ID (variable name) whose value is desired.
   * @return Value bound to the object ID, or null if the name is not present.
   */
  synchronized public AsnObject getVariable(String pName) {
    // Lookup uses equals on the name, so only the first binding with a duplicated name is found.
    int index = mVariableNames.indexOf(pName);

    if (index >= 0) {
      return ((AsnObject) mVariableValues.elementAt(index));
    }

    return null;
  }

  //---------------------------
  /**
   * get a variable value for a bound variable name whose index is indicated.
   * <p>
   * returns the value component of a variable name/value pair whose index is
   * given. Say for example that the three objects 
   * 1.3.6.1.2.1.6.6, 1.3.6.1.2.1.6.7, and 1.3.6.1.2.1.6.8 are requested. The 
   * list of variable values would contain three entries, where requesting the 
   * variable values at indexes 0, 1, and 2 would return the three values 
   * related to object ids 1.3.6.1.2.1.6.6, 1.3.6.1.2.1.6.7, and 
   * 1.3.6.1.2.1.6.8 respectively.
   * 
   * @param pIndex
   *          the zero-based index of the variable object value desired.
   * @return the value of the variable object represented by the given index 
   *          in the list of variable values
   */
  public AsnObject getVariableAt(int pIndex) {
    return ((AsnObject) mVariableValues.elementAt(pIndex));
  }

  //-----------------------------------
  /**
   * sets the request type of the SNMP packet.
   * <p>
   * The value is the ASN.1 tag of the PDU: 160 GetRequest, 161 GetNextRequest,
   * 162 GetResponse, 163 SetRequest, 164 Trap.
   * @param pPduType
   *          The new PDU type.
   * @return This object
   */
  public SnmpPdu setPduType(int pPduType) {
    mPduType = pPduType;
    return (this);
  }

  // ------------------------------------
  /**
   * set the request id contained in an SNMP message PDU.
   * <p>
   * sets the request ID of the message being constructed. Each SNMP request 
   * encodes an application-specific number which uniquely identifies the
   * request. This allows a manager to assign unique request IDs to requests and
   * accurately process the responses as they arrive.
   * @param pRequestId
   *          The new request ID.
   * @return This object
   */
  public SnmpPdu setRequestId(int pRequestId) {
    mRequestId = pRequestId;
    return (this);
  }

  //-----------------------------------
  /**
   * set the error status of the SNMP message PDU.
   * <p>
   * sets the error status variable which is be encoded to indicated what error 
   * occurred. The constant values which the integer error status parameter can
   * assume are defined as constants in the SnmpErrorStatuses interface. 
   * @param pErrorStatus
   *          The new error status code.
   * @return This object
   */
  public SnmpPdu setErrorStatus(int pErrorStatus) {
    mErrorStatus = pErrorStatus;
    return (this);
  }

  //------------------------------------
  /**
   * sets the error index of the SNMP message PDU.
   * <p>
   * Sets the error index variable which is to be encoded to indicate which 
   * variable binding is affected by the error.
   * @param pErrorIndex
   *          The new error index.
   * @return This object
   */
  public SnmpPdu setErrorIndex(int pErrorIndex) {
    mErrorIndex = pErrorIndex;
    return (this);
  }

  // -----------------------------------
  /**
   * sets the value to which an object ID specified is bound.
   * @param pName
   *          The object ID whose value is to be set.
   * @param pValue
   *          Value bound to the object ID.
   * @return This object
   */
  synchronized public SnmpPdu setVariable(String pName,AsnObject pValue) {
    int index = mVariableNames.indexOf(pName);
    // A name that is not present gives index -1, and setElementAt then throws
    // ArrayIndexOutOfBoundsException.
    mVariableValues.setElementAt(pValue,index);
    return (this);
  }

  //-----------------------------------
  /**
   * sets a variable value for a bound variable name whose index is indicated.
   * <p>
   * Sets the value component of a variable name/value pair whose index is given. 
   * Say for example that the three objects 
   * 1.3.6.1.2.1.6.6, 1.3.6.1.2.1.6.7, and 1.3.6.1.2.1.6.8 are requested. The 
   * list of variable values would contain three entries, where requesting the 
   * variable values at indexes 0, 1, and 2 would return the three values 
   * related to object ids 1.3.6.1.2.1.6.6, 1.3.6.1.2.1.6.7, and 
   * 1.3.6.1.2.1.6.8 respectively.
   * @param pIndex
   *          The zero-based index of the variable object value to set.
   * @param pValue
   *          The new value of the variable object represented by the given
   *          index in the list of variable values
   * @return This object
   */
  synchronized public SnmpPdu setVariableAt(int pIndex,AsnObject pValue) {
    mVariableValues.setElementAt(pValue,pIndex);
    return (this);
  }

  //-----------------------------
  /**
   * Sets a variable name in the list of object IDs specified in the message.
   * @param pIndex
   *          The index position of the variable object ID to set in the list 
   *          of requested objects.
   * @param pName
   *          The string representation of the object ID to place at pIndex in
   *          the list of requested objects.
   * @return This object
   */
  synchronized public SnmpPdu setVariableNameAt(int pIndex,String pName) {
    mVariableNames.setElementAt(pName,pIndex);
    return (this);
  }

  //--------------------------------------------------
  /**
   * Appends a new name/value pair to the object pairs encoded in this PDU.
   * @param pName
   *          The object identifier to bind to the value in pValue
   * @param pValue
   *          The value of the object identified with pName
   * @return This object
   */
  synchronized public SnmpPdu appendVariable(String pName,AsnObject pValue) {
    mVariableNames.addElement(pName);
    mVariableValues.addElement(pValue);
    return (this);
  }

  //--------------------------------------------------
  /**
   * Inserts a new name/value pair as the first object pair in this PDU.
   * @param pName
   *          The object identifier to bind to the value in pValue
   * @param pValue
   *          The value of the object identified with pName
   * @return This object
   */
  synchronized public SnmpPdu prependVariable(String pName,AsnObject pValue) {
    // Both lists are changed at the same position to keep names and values paired by index.
    mVariableNames.insertElementAt(pName,0);
    mVariableValues.insertElementAt(pValue,0);
    return (this);
  }

  //--------------------------------------------------
  /**
   * Inserts a new name/value pair at the position in the PDU indicated.
   * @param pName
   *          The object identifier to bind to the value in pValue
   * @param pValue
   *          The value of the object identified with pName
   * @param pIndex
   *          The index position at which to place the new variable binding.
   * @return This object
   */
  synchronized public SnmpPdu insertVariable(String pName,AsnObject pValue,
      int pIndex) {
    mVariableNames.insertElementAt(pName,pIndex);
    mVariableValues.insertElementAt(pValue,pIndex);
    return (this);
  }

  //--------------------------------------------------
  /**
   * Removes an object name/value pair from the PDU.
   * @param pName
   *          The object identifier to remove (based the String representation 
   *          of the ID).
   * @return This object
   */
  synchronized public SnmpPdu removeVariable(String pName) {
    int index = mVariableNames.indexOf(pName);
    // As with setVariable, removing an absent name throws because indexOf returns -1.
    mVariableNames.removeElementAt(index);
    mVariableValues.removeElementAt(index);
    return (this);
  }

  // -----------------------------------
  /**
   * create a formatted version of the error status contained in an SNMP 
   * message.
   * <p>
   * builds a readable version of the error notification. This includes a
   * name for the error, the origin of the packet and, if the error index is
   * positive, the name of the variable it counts to (from 1).
   * @param pAddr
   *          The origination address of the SNMP message.
   * @param pPort
   *          The origination port of the SNMP packet.
   * @param pPdu
   *          The PDU containing the SNMP message error status and error index.
   * @return Error string to use elsewhere
   */
  public static String buildErrorString(InetAddress pAddr,int pPort,
      SnmpPdu pPdu) {

    StringBuffer sb = new StringBuffer("SNMP ");

    switch (pPdu.getErrorStatus()) {
      case 0:
        sb.append("NoError");

        break;

      case 1:
        sb.append("TooBig");

        break;

      case 2:
        sb.append("NoSuchName");

        break;

      case 3:
        sb.append("BadValue");

        break;

      case 4:
        sb.append("ReadOnly");

        break;

      case 5:
        sb.append("GenError");

        break;

      // -1 and -2 are not wire error codes in the standard range 0 to 5 handled above.
      case -1:
        sb.append("UnknownError");

        break;

      case -2:
        sb.append("TimeoutError");

        break;

      default:
        sb.append("unknown");
    }

    sb.append(" error packet from ").append(pAddr).append(":").append(pPort);

    // The error index counts the variables from 1 (RFC 1157); 0 names none.
    if (pPdu.getErrorIndex() > 0 && pPdu.getErrorIndex() <= pPdu.getVariableCount()) {
      sb.append(" due to variable ").append(pPdu.getVariableNameAt(pPdu.getErrorIndex() - 1));
    }

    return (sb.toString());
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("[");

    // Unknown PDU types print nothing before the first comma.
    switch (mPduType) {
      case 160:
        sb.append("GetRequest");

        break;

      case 161:
        sb.append("GetNextRequest");

        break;

      case 162:
        sb.append("GetResponse");

        break;

      case 163:
        sb.append("SetRequest");

        break;

      case 164:
        sb.append("Trap");

        break;
    }

    sb.append(", ").append(mRequestId).append(", ").append(mErrorStatus)
      .append(", ").append(mErrorIndex).append(", ");

    for (int i = 0; i < mVariableNames.size(); i++) {
      sb.append(mVariableNames.elementAt(i)).append("=");

      // The guard covers value lists shorter than the name list, printing "(null)" for missing
      // values.
      if (i < mVariableValues.size()) {
        sb.append(mVariableValues.elementAt(i));
      } else {
        sb.append("(null)");
      }
    }

    sb.append("]");

    return (sb.toString());
  }

  //------------------------------------------
  // package methods
  //------------------------------------------

  //---------------------------
  /**
   * creates an ASN.1 version of the representative object to be encapsulated
   * into the PDU of an SNMP message.
   * 
   * @return the ASN.1 structure holding request ID, error status, error index
   *  and the variable bindings.
   */
  synchronized AsnObject marshall() {
    // 2 = INTEGER, 48 = SEQUENCE, 6 = OBJECT IDENTIFIER
    AsnStructured pdu = new AsnStructured(mPduType);
    // Order of components must match unmarshall: request ID, error status, error index, then the
    // binding list.
    pdu.addComponent(new AsnSimple(2,new Integer(mRequestId)));
    pdu.addComponent(new AsnSimple(2,new Integer(mErrorStatus)));
    pdu.addComponent(new AsnSimple(2,new Integer(mErrorIndex)));

    AsnStructured variableBindings = new AsnStructured(48);
    pdu.addComponent(variableBindings);

    for (int i = 0; i < mVariableNames.size(); i++) {
      AsnStructured binding = new AsnStructured(48);
      // Names are encoded from their string form as OBJECT IDENTIFIER values; each value is taken
      // as already an AsnObject.
      binding.addComponent(new AsnSimple(6,mVariableNames.elementAt(i)));
      binding.addComponent((AsnObject) mVariableValues.elementAt(i));

      variableBindings.addComponent(binding);
    }

    return (pdu);
  }

  //---------------------------
  /**
   * converts an ASN.1 version of the representive object encapsulated in the
   * PDU of an SNMP message into native Java format for easy access by Java 
   * classes.
   * 
   * @param pPdu the decoded ASN.1 PDU structure
   * @exception CodingException if the PDU is malformed.
   */
  synchronized void unmarshall(AsnStructured pPdu) throws CodingException {
    // The PDU type is stored before validation, so a rejected PDU still leaves its tag here.
    mPduType = pPdu.getAsnType();

    // only GetRequest, GetNextRequest, GetResponse and SetRequest are accepted
    if ((mPduType != 160) && (mPduType != 161)
        && (mPduType != 162) && (mPduType != 163)) {
      // Trap (164) is rejected here even though toString names it; only the four request/response
      // types decode.
      throw (new CodingException("unrecongized SNMP PDU type" + mPduType));
    } else if (pPdu.countComponents() != 4) {
      throw (new CodingException("SNMP PDU length should be 4, not "
          + pPdu.countComponents()));
    } else if (pPdu.getComponent(0).getAsnType() != 2) {
      throw (new CodingException("bad PDU : request-id should be of type "
          + "INTEGER"));
    } else {
      mRequestId =
          ((Number) ((AsnSimple) pPdu.getComponent(0)).getValue()).intValue();

      if (pPdu.getComponent(1).getAsnType() != 2) {
        throw (new CodingException("bad PDU : error-status should be of type "
            + "INTEGER"));
      } else {
        mErrorStatus =
            ((Number) ((AsnSimple) pPdu.getComponent(1)).getValue()).intValue();

        if (pPdu.getComponent(2).getAsnType() != 2) {
          throw (new CodingException(
              "bad PDU : error-index should be of type " + "INTEGER"));
        } else {
          mErrorIndex =
              ((Number)((AsnSimple) pPdu.getComponent(2)).getValue()).intValue();

          if (pPdu.getComponent(3).getAsnType() != 48) {
            throw (new CodingException("bad PDU : variable-binding should"
                + " be of type SEQUENCE"));
          } else {
            AsnStructured variableBindings =
                (AsnStructured) pPdu.getComponent(3);

            // Bindings are appended to the existing lists, so unmarshalling into a PDU that
            // already holds variables adds to them rather than replacing them.
            for (int i = 0; i < variableBindings.countComponents(); i++) {
              AsnObject varObj = variableBindings.getComponent(i);

              // Each binding must itself be a SEQUENCE of exactly two items: an OBJECT IDENTIFIER
              // then any value.
              if ((!(varObj instanceof AsnStructured))
                  || (varObj.getAsnType() != 48)) {
                throw (new CodingException("bad element in VarBindList "
                    + varObj.getAsnType()));
              } else {
                AsnStructured binding = (AsnStructured) varObj;

                if (binding.countComponents() != 2) {
                  throw (new CodingException("VarBind length should be "
                      + "2, not " + binding.countComponents()));
                } else {
                  AsnObject asnoid = binding.getComponent(0);
                  AsnObject asnvalue = binding.getComponent(1);

                  if (asnoid.getAsnType() != 6) {
                    throw (new CodingException("bad element in VarBindList : "
                        + "non-oid : " + asnoid.getAsnType()));
                  } else {
                    // Names and values are added together so both lists keep the same length and
                    // index i pairs name i with value i.
                    mVariableNames.addElement(
                        ((AsnSimple)asnoid).getValue());
                    // A failure partway through leaves the bindings read so far in the lists.
                    mVariableValues.addElement(asnvalue);
                  }
                }
              }
            }
          }
        }
      }
    }
  }
} // end of class
