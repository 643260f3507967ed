package atg.server.snmp;

import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.AsnStructured;
import atg.server.snmp.asn.BerCoder;
import atg.server.snmp.asn.Coder;
import atg.server.snmp.asn.CodingException;

/**
 * ASN.1 representation of an SNMP message.
 * <p>
 * support methods are available for parsing an SNMP message out of an array of
 * bytes and for constructing an SNMP message so that it can be converted into
 * an array of bytes or in other words, can be converted into an actual SNMP
 * packet which can be sent over a network link. Please see the SnmpPdu class
 * for more information on the content of the data in an SNMP message.
 */
public class SnmpMessage {

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/SnmpMessage.java#2 $$Change: 878943 $";

  protected int mVersion;
  protected String mCommunity;
  protected SnmpPdu mPdu;

  /**
   * Construct an empty message object.
   */
  public SnmpMessage() {
    // -1 marks the version as unset; encode would still write it as-is.
    mVersion = -1;
    mCommunity = null;
    mPdu = null;
  }

  /**
   * Construct an SNMP message object by unmarshalling a packet.
   * Take an array of bytes representing an SNMP message, unmarshalls it, and
   * creates a new SnmpMessage object with the unmarshalled data.
   * 
   * @param pEncodedMessage
   *          An array of bytes holding the encoded SNMP message.
   * @param pLength
   *          The length in bytes of the data encoded in the pEncodedMessage
   *          parameter; bytes past it are not decoded.
   * @param pDecoder
   *          An ASN.1 decoder to use to perform the decoding of the message.
   * @exception CodingException
   *              When the ASN.1 decoder is unable to decode the byte stream
   *              passed into pEncodedMessage
   */
  public SnmpMessage(byte[] pEncodedMessage,int pLength,Coder pDecoder)
      throws CodingException {
    // The decoder is cast to BerCoder regardless of its declared type, so passing any other Coder
    // fails with ClassCastException; decoding starts at offset 0 and stops at pLength.
    if (pLength < pEncodedMessage.length)
      pEncodedMessage = java.util.Arrays.copyOf(pEncodedMessage, Math.max(pLength, 0));
    atg.server.snmp.asn.AsnObject obj = ((atg.server.snmp.asn.BerCoder) pDecoder)
        .decodeSnmpMessage(pEncodedMessage,0);
    // 48 = SEQUENCE
    if ((obj instanceof atg.server.snmp.asn.AsnStructured)
        && (obj.getAsnType() == 48)) {
      AsnStructured contents = (AsnStructured) obj;

      // parse out the version number from the message (2 = INTEGER)
      if (contents.countComponents() != 3) {
        // Exactly three components are required: version, community and PDU, in that order.
        throw (new CodingException("SNMP message length should be 3, not "
            + contents.countComponents()));
      } else if (contents.getComponent(0).getAsnType() != 2) {
        throw (new CodingException("bad SNMP message : version should be "
            + "of type INTEGER"));
      } else {
        // The INTEGER value is read as a Number and narrowed to int, so values outside int range
        // are truncated.
        mVersion =
            ((Number) ((AsnSimple) contents.getComponent(0)).getValue())
                .intValue();

        // parse out the community string from the message (4 = OCTET_STRING)
        if (contents.getComponent(1).getAsnType() != 4) {
          throw (new CodingException("bad SNMP message : community should "
              + "be of type OCTET_STRING"));
        } else {
          mCommunity =
              (String) ((AsnSimple) contents.getComponent(1)).getValue();
          // Component 2 is cast to AsnStructured without a type check; a non-structured third
          // element raises ClassCastException rather than CodingException.
          mPdu = new SnmpPdu((AsnStructured) contents.getComponent(2));
        }
      }
    } else {
      throw (new CodingException("given byte array did not decode to an "
          + "ASN.1 SEQUENCE"));
    }
  }

  /**
   * get the version number contained in the SNMP message.
   * @return Version being used by sender
   */
  public int getVersion() {
    return (mVersion);
  }

  /**
   * get the community name contained in the SNMP message.
   * @return Community name
   */
  public String getCommunity() {
    return (mCommunity);
  }

  /**
   * get the Protocol Data Unit (SnmpPdu) contained in the SNMP message.
   * @return The PDU for this request
   */
  public SnmpPdu getPdu() {
    return (mPdu);
  }

  /**
   * set the version number contained in an SNMP message.
   * @param pVersion
   *          Version being used by sender
   * @return This object
   */
  public SnmpMessage setVersion(int pVersion) {
    mVersion = pVersion;
    return (this);
  }

  /**
   * set the community name to send along in an SNMP message.
   * @param pCommunity Community name
   * @return This object
   */
  public SnmpMessage setCommunity(String pCommunity) {
    mCommunity = pCommunity;
    return (this);
  }

  /**
   * set the Protocol Data Unit (SnmpPdu) to send along in an SNMP message.
   * @param pPdu The PDU for this request
   * @return This object
   */
  public SnmpMessage setPdu(SnmpPdu pPdu) {
    mPdu = pPdu;
    return (this);
  }

  /**
   * Create an array of bytes representing an SNMP message.
   * marshalls the SnmpMessage object into an array of bytes. The resulting
   * array of bytes is suitable for putting into a UDP datagram packet.
   * 
   * @param pByteBuffer
   *          An array of bytes to place the resulting message into.
   * @param pEncoder
   *          An ASN.1 encoder to use to perform the encoding of the message.
   * @return The offset which has been written to in the byte array
   * @exception CodingException
   *              When the ASN.1 encoder is unable to encode the message to an
   *              array of bytes
   */
  synchronized public int encode(byte[] pByteBuffer,Coder pEncoder)
      throws CodingException {

    // 48 = SEQUENCE, 2 = INTEGER, 4 = OCTET_STRING
    AsnStructured contents = new AsnStructured(48);
    // Component order here must match the order the decoding constructor checks: version,
    // community, PDU.
    contents.addComponent(new AsnSimple(2,new Integer(mVersion)));
    contents
        .addComponent(new AsnSimple(4,mCommunity));
    // A message with no PDU set fails here with NullPointerException.
    contents.addComponent(mPdu.marshall());

    // The whole buffer length is offered to the encoder, so the caller must pass a buffer it can
    // overwrite from the start.
    return (pEncoder.encode(contents,pByteBuffer,pByteBuffer.length));
  }

  /**
   * Like encode, this requires a PDU to be set.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("[").append(mVersion).append(", ")
        .append(mCommunity).append(", ").append(mPdu.toString()).append("]");
    return (sb.toString());
  }
}
