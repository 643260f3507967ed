package atg.server.snmp.asn;

/**
 * A constructed ASN.1 value: a SEQUENCE, or an SNMP PDU, holding an
 * ordered list of component objects. BerCoder reads the components
 * straight from contentData and contentCount.
 */
public class AsnStructured extends AsnObject {

  /** The components; only the first contentCount entries are used */
  AsnObject[] contentData = new AsnObject[4];

  /** The number of components */
  int contentCount = 0;

  /**
   * Creates an empty constructed value.
   * @param pAsnType the BER tag, e.g. 48 for SEQUENCE
   */
  public AsnStructured(int pAsnType) {
    super(pAsnType);
  }

  /**
   * Appends a component.
   * @param pComponent the component to add
   */
  public synchronized void addComponent(AsnObject pComponent) {
    // When the array is full it doubles (4, 8, 16 and so on), so appends stay cheap on average.
    if (contentCount == contentData.length) {
      AsnObject[] data = new AsnObject[contentData.length * 2];
      System.arraycopy(contentData, 0, data, 0, contentCount);
      contentData = data;
    }
    contentData[contentCount++] = pComponent;
  }

  /**
   * Returns the component at an index.
   * @param pIndex the zero-based index
   * @return the component
   * @exception ArrayIndexOutOfBoundsException if there is no such component
   */
  public AsnObject getComponent(int pIndex) {
    // Checked against contentCount, not the array length, so the unused null slots past the count
    // are never returned.
    if (pIndex < 0 || pIndex >= contentCount)
      throw new ArrayIndexOutOfBoundsException(pIndex);
    return contentData[pIndex];
  }

  /**
   * Returns the number of components.
   * @return the component count
   */
  public int countComponents() {
    return contentCount;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("{");
    for (int i = 0; i < contentCount; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(contentData[i]);
    }
    return sb.append("}").toString();
  }
}
