package atg.server.snmp.asn;

/**
 * A basic PDU coder interface for encoding and decoding ASN.1 messages.
 * <p>
 */
public interface Coder {
  /**
   * Holds the version-control identity string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/Coder.java#2 $" + 
    "$Change: 878943 $";

  /**
   * Encode an ASN.1 AsnObject into the given buffer.
   *
   * @return the number of encoded bytes
   * @exception CodingException if anything goes wrong during the encoding.
   */
  public int encode(AsnObject object, byte[] pBuffer, int pLength) throws CodingException;

  /**
   * Decode an ASN.1 AsnObject.
   *
   * @param coding the encoded data of the AsnObject.
   * @param index the index of the first byte to be decoded.
   * @exception CodingException is thrown if anything goes wrong during the decoding.
   */
  public AsnObject decode(byte[] coding, int index) throws CodingException;
}
