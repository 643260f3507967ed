package atg.server.snmp.asn;

/**
 * Creates the ASN.1 object that suits a BER tag: an AsnStructured when
 * the tag has the constructed bit (SEQUENCE, SET, SNMP PDUs), otherwise
 * an AsnSimple.
 */
public final class AsnType {

  private AsnType() {
  }

  /**
   * Creates an empty object for a tag.
   * @param pTag the BER tag
   * @return an AsnStructured or an AsnSimple holding no value
   */
  public static AsnObject create(int pTag) {
    return create(pTag, null);
  }

  /**
   * Creates an object for a tag.
   * @param pTag the BER tag
   * @param pValue the value of a simple object; ignored for a constructed one
   * @return an AsnStructured or an AsnSimple
   */
  public static AsnObject create(int pTag, Object pValue) {
    // Tests the BER constructed bit. SEQUENCE (48) and GetRequest (160) have it, INTEGER (2) has
    // not. The value is ignored for constructed tags.
    if ((pTag & BerTags.CONSTRUCTED) != 0)
      return new AsnStructured(pTag);
    return new AsnSimple(pTag, pValue);
  }
}
