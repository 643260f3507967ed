package atg.server.snmp.asn;

/**
 * The base of the ASN.1 value model: an object that carries its BER tag
 * (its "ASN type"), such as 2 for INTEGER, 4 for OCTET STRING, 48 for
 * SEQUENCE or 160 for an SNMP GetRequest PDU. Simple values are
 * AsnSimple, constructed ones AsnStructured; BerCoder encodes and
 * decodes both.
 */
public abstract class AsnObject {

  /** The BER tag of this object */
  protected int mAsnType;

  /**
   * Creates an object of the given tag.
   * @param pAsnType the BER tag, e.g. 2 for INTEGER
   */
  protected AsnObject(int pAsnType) {
    // The tag decides how AsnSimple converts values and whether AsnType builds a constructed
    // object.
    mAsnType = pAsnType;
  }

  /**
   * Returns the BER tag of this object.
   * @return the tag, e.g. 2 for INTEGER or 48 for SEQUENCE
   */
  public int getAsnType() {
    return mAsnType;
  }
}
