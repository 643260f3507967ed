package atg.server.snmp.asn;

/**
 * BER tag values and the class and form masks they are built from. There
 * are omissions, especially with regards to context specific tags, since
 * they vary from encoding to encoding.
 * <p>
 */

public interface BerTags {
  
  /**
   * Holds the version-control identity string for this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/BerTags.java#2 $" + 
    "$Change: 878943 $";

  //------------------------------------
  // First assemble the individual masks

  /** The universal class */
  static final int UNIVERSAL = 0x00;
  /** The application class */
  static final int APPLICATION = 0x40;
  /** The context specific class */
  static final int CONTEXT_SPECIFIC = 0x80;
  /** The private class */
  static final int PRIVATE = 0xc0; // (0xc0 & 0x80 == 0x80)

  /** The primitive type mask */
  static final int PRIMITIVE = 0x00;
  /** The constructed type mask */
  static final int CONSTRUCTED = 0x20;

  //-------------------------------------------------------------
  // And now the actual tags (which are consequently bitmasks ;-))

  // universal class, primitive types
  /** Boolean type tag */
  static final int BOOLEAN = (0x01 | UNIVERSAL | PRIMITIVE);
  /** Integer type tag */
  static final int INTEGER = (0x02 | UNIVERSAL | PRIMITIVE);
  /** Bit string type tag */
  static final int PRIMITIVE_BIT_STRING = (0x03 | UNIVERSAL | PRIMITIVE);
  /** Octet string type tag */
  static final int PRIMITIVE_OCTET_STRING = (0x04 | UNIVERSAL | PRIMITIVE);
  /** Real type tag */
  static final int REAL = (0x09 | UNIVERSAL | PRIMITIVE);
  /** Enumerated type tag */
  static final int ENUMERATED = (0x0a | UNIVERSAL | PRIMITIVE);
  /** Null type tag */
  static final int NULL = (0x05 | UNIVERSAL | PRIMITIVE);
  /** Object identifier type tag */
  static final int OBJECT_IDENTIFIER = (0x06 | UNIVERSAL | PRIMITIVE);
  /** Constructed bit string type tag */
  static final int CONSTRUCTED_BIT_STRING = (0x03 | UNIVERSAL | CONSTRUCTED);
  /** Constructed octet string type tag */
  static final int CONSTRUCTED_OCTET_STRING = (0x04 | UNIVERSAL | CONSTRUCTED);

  // universal class, constructed types
  /** Sequence type tag */
  static final int SEQUENCE = (0x10 | UNIVERSAL | CONSTRUCTED);
  /** Set type tag */
  static final int SET = (0x11 | UNIVERSAL | CONSTRUCTED);

  // special universal class types
  /** Object descriptor type tag */
  static final int Object_descriptor = (0x07 | UNIVERSAL | PRIMITIVE);

  // least commonly used universal class types
  /** Numeric string type tag */
  static final int NumericString = 18;
  /** Printable string type tag */
  static final int PrintableString = 19;
  /** Teletex string type tag */
  static final int TeletexString = 20;
  /** Videotex string type tag */
  static final int VideotexString = 21;
  /** IA 5 string type tag */
  static final int IA5String = 22;
  /** Graphic string type tag */
  static final int GraphicString = 25;
  /** Visible string type tag */
  static final int VisibleString = 26;
  /** General string type tag */
  static final int GeneralString = 27;
  /** External ASN.1 object type tag */
  static final int EXTERNAL = 8;
  /** UTC time type tag */
  static final int UTCTime = 23;
  /** General time type tag */
  static final int GeneralizedTime = 24;
}
