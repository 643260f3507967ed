package atg.server.snmp.asn;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * A simple (primitive) ASN.1 value: its tag and a Java value. The value
 * is kept in the form BerCoder encodes for the tag:
 * <ul>
 * <li>INTEGER, Counter, Gauge, TimeTicks, Counter64: a Number; a Boolean
 *     becomes the SNMP TruthValue 1 (true) or 2 (false), a String is parsed.
 * <li>OCTET STRING and the other string types, OBJECT IDENTIFIER: a String;
 *     a byte[] becomes a String of one char per byte (ISO-8859-1).
 * <li>IpAddress: a dotted String; an InetAddress or a 4-byte array is converted.
 * <li>BOOLEAN: a Boolean.
 * <li>NULL: no value.
 * </ul>
 */
public class AsnSimple extends AsnObject {

  /** The value, in the form its tag is encoded from */
  protected Object mValue;

  /**
   * Creates a simple object holding no value, e.g. a NULL (tag 5).
   * @param pAsnType the BER tag
   */
  public AsnSimple(int pAsnType) {
    // A null value passes through convert unchanged, so this constructor suits any tag.
    this(pAsnType, null);
  }

  /**
   * Creates a simple object.
   * @param pAsnType the BER tag
   * @param pValue the value, converted as the class comment describes
   * @exception IllegalArgumentException if the value does not suit the tag
   */
  public AsnSimple(int pAsnType, Object pValue) {
    super(pAsnType);
    setValue(pValue);
  }

  /**
   * Returns the value.
   * @return the value, or null for NULL or an unset value
   */
  public Object getValue() {
    return mValue;
  }

  /**
   * Sets the value, converting it to the form of this object's tag.
   * @param pValue the new value
   * @return this object
   * @exception IllegalArgumentException if the value does not suit the tag
   */
  public synchronized AsnSimple setValue(Object pValue) {
    mValue = convert(mAsnType, pValue);
    return this;
  }

  /**
   * Returns true for the tags of single-valued types: everything
   * primitive except NULL.
   * @param pAsnType the BER tag
   * @return true if values of the type are held by an AsnSimple with a value
   */
  public static boolean isSimple(int pAsnType) {
    switch (pAsnType) {
      case BerTags.BOOLEAN:
      case BerTags.INTEGER:
      case BerTags.PRIMITIVE_BIT_STRING:
      case BerTags.PRIMITIVE_OCTET_STRING:
      case BerTags.OBJECT_IDENTIFIER:
      case BerTags.REAL:
      case BerTags.ENUMERATED:
      case BerTags.NumericString:
      case BerTags.PrintableString:
      case BerTags.TeletexString:
      case BerTags.VideotexString:
      case BerTags.IA5String:
      case BerTags.UTCTime:
      case BerTags.GeneralizedTime:
      case BerTags.GraphicString:
      case BerTags.VisibleString:
      case BerTags.GeneralString:
      case SnmpAsnTypes.kIpAddress:
      case SnmpAsnTypes.kCounter:
      case SnmpAsnTypes.kGauge:
      case SnmpAsnTypes.kTimeTicks:
      case SnmpAsnTypes.kOpaque:
      case SnmpAsnTypes.kCounter64:
        return true;
      default:
        return false;
    }
  }

  static Object convert(int pAsnType, Object pValue) {
    // Null is returned before the tag is looked at, so an unset value is allowed for every tag,
    // even INTEGER.
    if (pValue == null)
      return null;
    switch (pAsnType) {
      // A NULL never holds a value; whatever is given is dropped.
      case BerTags.NULL:
        return null;
      case BerTags.INTEGER:
      case BerTags.ENUMERATED:
      case SnmpAsnTypes.kCounter:
      case SnmpAsnTypes.kGauge:
      case SnmpAsnTypes.kTimeTicks:
      case SnmpAsnTypes.kCounter64:
        // Numbers are kept as given (Integer, Long and so on), with no range check for the tag.
        if (pValue instanceof Number)
          return pValue;
        if (pValue instanceof Boolean)
          return Integer.valueOf(((Boolean) pValue).booleanValue() ? 1 : 2);
        if (pValue instanceof Character)
          return Integer.valueOf(((Character) pValue).charValue());
        try {
          // Anything else is parsed as a decimal long after trimming, so " 42 " gives 42L. Text
          // that does not parse gives IllegalArgumentException.
          return Long.valueOf(pValue.toString().trim());
        }
        catch (NumberFormatException exc) {
          throw new IllegalArgumentException("not a number for ASN.1 type " + pAsnType + ": " + pValue);
        }
      case BerTags.BOOLEAN:
        if (pValue instanceof Boolean)
          return pValue;
        if (pValue instanceof Number)
          return Boolean.valueOf(((Number) pValue).intValue() == 1);
        // Boolean.valueOf gives true only for "true" in any case. Any other text gives false, with
        // no exception.
        return Boolean.valueOf(pValue.toString().trim());
      case SnmpAsnTypes.kIpAddress:
        if (pValue instanceof InetAddress)
          return ((InetAddress) pValue).getHostAddress();
        if (pValue instanceof byte[] && ((byte[]) pValue).length == 4) {
          byte[] b = (byte[]) pValue;
          return (b[0] & 0xff) + "." + (b[1] & 0xff) + "." + (b[2] & 0xff) + "." + (b[3] & 0xff);
        }
        return pValue.toString();
      default:
        if (pValue instanceof byte[])
          return new String((byte[]) pValue, StandardCharsets.ISO_8859_1);
        // Non-simple tags keep the object exactly as given.
        if (isSimple(pAsnType) && !(pValue instanceof String))
          return pValue.toString();
        return pValue;
    }
  }

  public String toString() {
    return (mValue == null) ? "NULL" : mValue.toString();
  }
}
