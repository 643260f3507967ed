package atg.server.snmp.asn;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Basic encoder and decoder of ASN.1 objects according to the Basic Encoding
 * Rules (BER), aimed at ASN.1 based SNMP messages. It is not altogether
 * complete, either w.r.t. the various ASN.1 types available, nor w.r.t the
 * encodings supported.
 * <p>
 */
public class BerCoder implements Coder {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/BerCoder.java#2 $" + 
    "$Change: 878943 $";

  private final static int BUFFER_SIZE = 8192;

  /**
   * Encode an ASN.1 AsnObject according to the Basic Encoding Rules (BER) of
   * ASN.1. The object is encoded backwards from position pLength of the
   * buffer and the result is then moved to the start of the buffer.
   *
   * @return the number of encoded bytes at the start of pBuffer
   * @exception CodingException is thrown if anything goes wrong during the
   *   encoding.
   */
  public int encode(AsnObject object,
		    byte[] pBuffer, int pLength)
       throws CodingException {

    int i;
    // Locking the object keeps its components from changing while it is being encoded. It does not
    // guard pBuffer, so callers must not share one buffer between threads.
    synchronized (object) {
      try {
	// Every encoder writes backwards. It takes the index one past the free space and returns the
	// index of the first byte it wrote, so nested objects are placed in front of the bytes that
	// follow them.
	i = encodeObject(object, pBuffer, pLength);
      } catch (ArrayIndexOutOfBoundsException e) {
	// An object that does not fit runs below index 0, and that overflow is reported as a too-small
	// buffer. The part of pBuffer already written is left changed.
	throw new BufferTooSmallException("ASN.1 object too big");
      }
    }

    // The encoding fills pBuffer from i up to pLength. For example, with pLength 100 and i 88,
    // there are 12 bytes, which are moved to positions 0 to 11.
    int realLength = pLength - i;
    System.arraycopy(pBuffer, i, pBuffer, 0, realLength);

    return realLength;
  }

  /**
   * Decode an ASN.1 AsnObject according to the Basic Encoding Rules
   * (BER) of ASN.1.
   *
   * @param pCoding the encoded data of the AsnObject.
   * @param pIndex the index of the first byte to be decoded.
   * @return the decoded ASN.1 object
   * @exception CodingException is thrown if anything goes wrong during the decoding.
   */
  public AsnObject decode(byte[] pCoding, final int pIndex) throws CodingException {
    // This is a one-element array so that decodeObject can pass the advanced read position back to
    // the caller.
    final int[] index = new int[1];
    index[0] = pIndex;

    return decodeObject(pCoding, index);
  }
  
  /**
   * Decode an SNMP message: a sequence holding two objects followed by
   * a PDU whose tag is read as an unsigned byte.
   */
  public AsnObject decodeSnmpMessage(final byte[] pCoding, int pIndex) throws CodingException {
    final int[] index = new int[1];
    index[0] = pIndex;
    
    AsnStructured o = new AsnStructured(BerTags.SEQUENCE);
    
    // skip the sequence tag
    pIndex++;

    // index[0] now points past the outer sequence length. The length value itself is not used for
    // checks.
    int length = decodeLength(pCoding, pIndex, index);
    // The first two components are decoded generically, and each call moves index[0] past its
    // object.
    o.addComponent(decodeObject(pCoding, index));
    o.addComponent(decodeObject(pCoding, index));

    if (index[0] < 0 || index[0] > pCoding.length - 1) {
      throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
    }

    // The PDU tag is masked to 0..255 because PDU tags (160 to 164) are negative as signed bytes.
    // decodeObject would see them as negative and reject them.
    AsnStructured pdu = new AsnStructured(pCoding[index[0]++] & 0xff);

    o.addComponent(pdu);
    
    int PDUindex = index[0];
    
    // PDUindex points at the PDU length bytes. After this call index[0] points at the first byte
    // of the PDU contents.
    length = decodeLength(pCoding, PDUindex, index);
    decodeSequence(pdu, pCoding, index[0], length);
    return o;
  }
  
  //------------------------
  // internal part of coding
  // 

  protected static int encodeObject(AsnObject object,
				    byte[] coding, int index)
       throws CodingException {
    
    // Encoding is dispatched on the raw tag value. A type without a case here cannot be encoded,
    // even if decodeObject can read it.
    switch (object.getAsnType()) {
    case BerTags.INTEGER : 
      return encodeInteger((AsnSimple)object, coding, index);
    case BerTags.PRIMITIVE_OCTET_STRING :
      return encodeString((AsnSimple)object, coding, index);
    case BerTags.NULL :
      return encodeNull((AsnSimple)object, coding, index);
    case BerTags.SEQUENCE :
      return encodeSequence((AsnStructured)object, coding, index);
    case SnmpAsnTypes.kIpAddress:
      return encodeIpAddress((AsnSimple)object, coding, index);
    case SnmpAsnTypes.kGetRequest:
    case SnmpAsnTypes.kGetNextRequest:
    case SnmpAsnTypes.kSetRequest:
    case SnmpAsnTypes.kGetResponse:
    case SnmpAsnTypes.kTrap:
      return encodeSnmpPdu((AsnStructured)object, coding, index);
    case BerTags.OBJECT_IDENTIFIER :
      return encodeOid((AsnSimple)object, coding, index);
    case BerTags.BOOLEAN :
      return encodeBoolean((AsnSimple)object, coding, index);
    case SnmpAsnTypes.kCounter :
    case SnmpAsnTypes.kGauge :
    case SnmpAsnTypes.kTimeTicks :
      return encodeUnsigned((AsnSimple)object, coding, index);
    case SnmpAsnTypes.kCounter64:
      // Counter64 uses the signed integer encoder, so values with the top bit set come out as
      // negative integers.
      return encodeInteger((AsnSimple)object, coding, index);
    case BerTags.PRIMITIVE_BIT_STRING :
      throw new CodingException("Bitstring coding not implemented");
    case BerTags.Object_descriptor :
      throw new CodingException("ObjectDesc coding not implemented");
    case BerTags.REAL :
      throw new CodingException("Real coding not implemented");
    case BerTags.ENUMERATED :
      throw new CodingException("Enumerated coding not implemented");
    // The literal 17 is the set tag number without the constructed bit. The SET constant includes
    // that bit (0x31), so it would not match here.
    case 17 : // set tag number without the constructed bit
      throw new CodingException("Set coding not implemented");
    case BerTags.EXTERNAL :
      throw new CodingException("External ASN.1 data not supported");
    case SnmpAsnTypes.kOpaque :
      throw new CodingException("Snmp Opaque coding not implemented");
    default :
      throw new CodingException("Unknown ASN.1 type "+object.getAsnType());
    }
  }

  /**
   * The tag is written as a single byte, so only values 0..255 round-trip, and high-tag-number
   * forms are not produced.
   */
  protected static int encodeTag(int pAsnType,
				 byte[] coding, int index)
	throws CodingException {
    // take tag as is
    coding[--index] = (byte)pAsnType;

    return index;
  }

  protected static int encodeLength(int length,
				    byte[] coding, int index) {
    int end = index;

    // A negative length is treated as unsigned and takes the long form.
    if (length < 0 || length > 0x7f) {
      // need extra length byte(s)
      while (length != 0) {
	coding[--index] = (byte)length;
	length >>>= 8;
      }
      // The prefix byte gives the count of length bytes with the top bit set. For example, length
      // 300 is written as 0x82 0x01 0x2C.
      coding[--index] = (byte)((end - index - 1) | 0x80);

    } else {
      // just one byte
      coding[--index] = (byte)length;
    }

    return index;
  }

  protected static int encodeBoolean(AsnSimple object,
				     byte[] coding, int index)
	    throws CodingException {
    Boolean v = (Boolean)object.getValue();
  
    // now write the data first
		  coding[--index] = (byte)(v.booleanValue() ? 1 : 2);
		  // and finally the length byte
		  coding[--index] = 1; 
      index = encodeTag(object.getAsnType(), coding, index);
		  
		  return index;

  }

  protected static int encodeInteger(AsnSimple object,
				     byte[] coding, int index)
       throws CodingException {
    // get the integer value to be encoded
    int end = index;
    long v = ((Number)object.getValue()).longValue();
  
    // now write the data first
    do {
      // This writes the minimal two's-complement form. The loop stops once the remaining bits are
      // pure sign, either all 0 or all 1.
      coding[--index] = (byte)v;
      v >>= 8;
    } while (v != 0 && v != -1);

    // does an extra signedness byte need to be inserted?
    if (v == 0 && coding[index] < 0 ||
        v == -1 && coding[index] >= 0) {
      // A sign byte is added when the top content byte's sign bit disagrees with the value's sign.
      // For example, 128 is written as 00 80, and -129 as FF 7F.
      coding[--index] = (byte)v;
    }

    // and finally the length byte
    coding[--index] = (byte)(end - index - 1);
    index = encodeTag(object.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeUnsigned(AsnSimple object,
				     byte[] coding, int index)
      throws CodingException {
    // get the integer value to be encoded
    int end = index;
    long v = ((Number)object.getValue()).longValue();
  
    // now write the data first
    do {
      coding[--index] = (byte)v;
      // The unsigned shift makes a negative long emit all 8 bytes and end at zero.
      v >>>= 8;
    } while (v != 0);

    // does an extra signedness byte need to be inserted?
    if (coding[index] < 0) {
      // v is 0 here, so a leading 0x00 stops the value from reading back as negative. For example,
      // 200 is written as 00 C8.
      coding[--index] = (byte)v;
    }

    // and finally the length byte
    coding[--index] = (byte)(end - index - 1);
    index = encodeTag(object.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeString(AsnSimple object,
				    byte[] coding, int index)
       throws CodingException {
    // one byte per char (ISO-8859-1), so any octet string round-trips
    String v = (String)object.getValue();
    byte[] ary = v.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    // now write the data first
    int length = ary.length;
    index -= length;
    System.arraycopy(ary, 0, coding, index, length);

    // then the length byte
    index = encodeLength(length, coding, index);
    // and finally the tag
    index = encodeTag(object.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeNull(AsnSimple object,
				  byte[] coding, int index)
	throws CodingException {
    coding[--index] = 0; // i.e. length of contents

    index = encodeTag(object.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeOid(AsnSimple object,
				 byte[] coding, int index)
       throws CodingException {
    // split OID into parts delimited by .
    int end = index;
    String v = (String)object.getValue();
    StringTokenizer st = new StringTokenizer(v, ".");
    String[] subid = new String[st.countTokens()];
    for (int i=0; i<subid.length; i++) {
      subid[i] = st.nextToken();
    }

    // Sub-ids from index 2 onward are written last to first, in base-128. Only the final byte of
    // each sub-id has the continuation bit clear.
    for (int i=subid.length-1; i>1; i--) {
      long si = Long.parseLong(subid[i]);

      // write, last byte without continuation bit
      coding[--index] = (byte)si;
      coding[index] &= 0x7f;
      si >>>= 7;

      // if more than seven bits, write these first
      while (si > 0) {
        coding[--index] = (byte)si;
        coding[index] |= 0x80;
        si >>>= 7;
      }
    }

    // the first two subids need to be combined a special way
    if (subid.length > 0) {
      // The first two sub-ids share one byte, first*40 + second. For example, "1.3" becomes 43. A
      // missing second sub-id counts as 0. Results above 255 wrap, because only one byte is
      // written.
      coding[--index] = (byte)(oidSubId(subid, 0) * 40);
      coding[index] += (byte)oidSubId(subid, 1);
    }

    // get length of what we've written, then pass it on
    index = encodeLength(end - index, coding, index);
    index = encodeTag(object.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeIpAddress(AsnSimple object,
				       byte[] coding, int index)
       throws CodingException {
    // get IP address bytes
    int end = index;
    byte[] netbytes;
    Object value = object.getValue();

    try {
      // A host name is resolved through the platform resolver. getAddress returns 16 bytes for an
      // IPv6 result.
      netbytes = InetAddress.getByName((String)value).getAddress();
    } catch (UnknownHostException e) {
      // if unknown host, then assume an attempt at a numeric IP address
      // and parse accordingly
      netbytes = parseNumericAddress((String)value);
    } catch (SecurityException e) {
      // lookup not permitted, parse as a numeric address as well
      netbytes = parseNumericAddress((String)value);
    }

    // then write the data
    index -= netbytes.length;
    System.arraycopy(netbytes, 0, coding, index, netbytes.length);
    // and finally the length and tag bytes
    coding[--index] = (byte)(end - index - 1);
    // The tag is written directly, without going through encodeTag.
    coding[--index] = (byte)object.getAsnType();

    return index;
  }

  protected static int encodeSequence(AsnStructured sequence,
				      byte[] coding, int index)
      throws CodingException {
    // put down the encoded components in 'coding' from last to first,
    // then prepend length and tag
    int end = index;
    int i = sequence.contentCount - 1;

    while (i >= 0) {
      // Components are encoded from last to first, so that the finished bytes read first to last.
      index = encodeObject(sequence.contentData[i], coding, index);
      i--;
    }

    index = encodeLength(end - index, coding, index);
    index = encodeTag(sequence.getAsnType(), coding, index);

    return index;
  }

  protected static int encodeSnmpPdu(AsnStructured sequence,
				      byte[] coding, int index)
      throws CodingException {
    // put down the encoded components in 'coding' from last to first,
    // then prepend length and tag
    int end = index;
    int i = sequence.contentCount - 1;

    while (i >= 0) {
      index = encodeObject(sequence.contentData[i], coding, index);
      i--;
    }

    index = encodeLength(end - index, coding, index);
    // The PDU tag is written as a raw byte. Tags 160 to 164 become negative bytes, and
    // decodeSnmpMessage reads them back unsigned.
    coding[--index] = (byte)sequence.getAsnType(); // write the tag

    return index;
  }

  protected static AsnObject decodeObject(byte[] coding, int[]indexp)
       throws CodingException {
    int index = indexp[0];

    if (index < 0 || index > coding.length - 1) {
      throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
    }
    
    // decode tag and length of encoded object
    int tag = coding[index++];
    int length = decodeLength(coding, index, indexp);
    index = indexp[0];

    // The contents must lie inside coding; they may end at its last byte. The check also
    // rejects overflow of index + length.
    if (index < 0 || index > coding.length || length < 0 ||
	index + length < 0 || index + length > coding.length) {
      throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
    }

    // create ASN.1 object for decoding the new object
    AsnObject o = AsnType.create(tag);
    
    // and do the actual decoding
    switch (tag) {
    case BerTags.BOOLEAN :
      decodeBoolean((AsnSimple)o, coding, index, length);
      break;
    case BerTags.INTEGER :
      decodeInteger((AsnSimple)o, coding, index, length);
      break;
    case BerTags.PRIMITIVE_BIT_STRING :
      throw new CodingException("Bitstring coding not implemented");
    case BerTags.PRIMITIVE_OCTET_STRING :
    case BerTags.VisibleString :
    case BerTags.GeneralString :
      decodeString((AsnSimple)o, coding, index, length);
      break;
    case BerTags.NULL :
      decodeNull((AsnSimple)o, coding, index, length);
      break;
    case BerTags.OBJECT_IDENTIFIER :
      decodeOID((AsnSimple)o, coding, index, length);
      break;
    case SnmpAsnTypes.kCounter :
    case SnmpAsnTypes.kGauge :
    case SnmpAsnTypes.kTimeTicks :
      decodeUnsigned((AsnSimple)o, coding, index, length);
      break;
    case SnmpAsnTypes.kCounter64:
      decodeInteger((AsnSimple)o, coding, index, length);
      break;
    case BerTags.Object_descriptor :
      throw new CodingException("ObjectDesc coding not implemented");
    case BerTags.REAL :
      throw new CodingException("Real coding not implemented");
    case BerTags.ENUMERATED :
      throw new CodingException("Enumerated coding not implemented");
    case BerTags.SEQUENCE :
      decodeSequence((AsnStructured)o, coding, index, length);
      break;
    case 17 : // set tag number without the constructed bit
      throw new CodingException("Set coding not implemented");
    case BerTags.EXTERNAL :
      throw new CodingException("External ASN.1 data not supported");
    case SnmpAsnTypes.kIpAddress:
      decodeIpAddress((AsnSimple)o, coding, index, length);
      break;
    case SnmpAsnTypes.kOpaque:
       throw new CodingException("Snmp Opaque coding not implemented");
    case SnmpAsnTypes.kTrap:
    case SnmpAsnTypes.kGetRequest:
    case SnmpAsnTypes.kGetNextRequest:
    case SnmpAsnTypes.kSetRequest:
    case SnmpAsnTypes.kGetResponse:
      decodeSequence((AsnStructured)o, coding, index, length);
      break;
    default :
      throw new CodingException("Unrecognized ASN.1 TAG " + tag
				     + " at index " + (index-1));
    }
    
    // update the index to point beyond the decoded object
    indexp[0] += length;

    // and we're done
    return o;
  }

  /**
   * This reads a BER length at index and stores the position after it in indexp[0]. The indefinite
   * form, 0x80, is refused.
   */
  protected static int decodeLength(byte[] coding, int index, int[]indexp)
       throws CodingException {
    if (index < 0 || index > coding.length - 1) {
      throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
    }
    
    int firstbyte = (coding[index++]) & 0xff;

    if (firstbyte <= 127) {
      indexp[0] = index;
      return firstbyte;
    } else if (firstbyte == 128) {
      throw new CodingException("Indefinite format not supported.");
    } else {
      // num octets storing actual length; maximum value is four bytes
      // because we use internal integers for this; we do not support
      // longer length values than this
      firstbyte &= 0x7f;
      // At most 4 length bytes are accepted. Four bytes can still produce a negative int, and
      // callers check for that.
      if (firstbyte > 4) {
	// the decoded length does not fit inside an integer, so abort
	// with an error of some sort
	throw new CodingException("Too large ASN.1 object");
      }

      if (index + firstbyte > coding.length) {
	throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
      }

      int length = 0;
      while (--firstbyte >= 0) {
	// The length is big-endian. For example, 0x82 0x01 0x2C decodes to 300.
	length = (length << 8) | ((coding[index++]) & 0xff);
      }

      indexp[0] = index;
      return length;
    }
  }

  protected static void decodeBoolean(AsnSimple o,
				      byte[] coding, int index, int length)
	    throws CodingException {
    if (length != 1) {
      throw new CodingException("Boolean length not one, length="+length);
    }
    
    byte val = coding[index++];
    if (val == 1) {
      o.setValue(Boolean.TRUE);
    } else if (val == 2) {
      o.setValue(Boolean.FALSE);
    } else {
      throw new CodingException("TruthValue neither 1 nor 2 (true or false)");
    }
  }

  protected static void decodeInteger(AsnSimple o,
				      byte[] coding, int index, int length)
       throws CodingException {
    // Lengths up to 8 bytes fit in a long. An integer has at least one content byte (X.690).
    if (length > 8) {
      throw new CodingException("BER encoded integer exceeds accepted max size of eight bytes");
    }
    if (length < 1) {
      throw new CodingException("BER encoded integer has no content");
    }
    
    // Shifting the signed first byte right by 8 gives 0 or -1. This seeds the sign bits so that
    // short negatives, such as FF (which decodes to -1), come out correctly.
    long v = coding[index] >> 8; // signedness extension
  
    while (--length >= 0) {
      v = (v << 8) | ((coding[index++]) & 0xff);
    }
    o.setValue(new Long(v));
  }

  protected static void decodeUnsigned(AsnSimple o,
				       byte[] coding, int index, int length)
       throws CodingException {
    // Five bytes allow a leading 00 pad before 4 value bytes. The result is kept in an int, so
    // values of 2^31 and above come out negative.
    if (length > 5 || length < 1) {
      throw new CodingException("Bad integer length="+length);
    }

    // If high order bit is set in first byte this is a negative, i.e. large
    // number if treated as unsigned
    if (coding[index] < 0) {
      throw new CodingException("Signed integer when expecting unsigned");
    }

    int v = 0;
    
    while (--length >= 0) {
      v = (v << 8) | ((coding[index++]) & 0xff);
    }

    o.setValue(new Integer(v));
  }

  protected static void decodeString(AsnSimple o,
				     byte[] coding, int index, int length)
       throws CodingException {
    // one char per byte (ISO-8859-1), the same as in encodeString
    byte[] ary = new byte[length];
    System.arraycopy(coding, index, ary, 0, length);
    o.setValue(new String(ary, java.nio.charset.StandardCharsets.ISO_8859_1));
  }

  protected static void decodeNull(AsnSimple o,
				   byte[] coding, int index, int length)
	throws CodingException {
    // The contents are ignored, whatever length was given.
    o.setValue(null);
  }

  protected static void decodeOID(AsnSimple o,
				  byte[] coding, int index, int length)
       throws CodingException {
    StringBuffer buffer = new StringBuffer(56);

    // The first byte contains the first two sub-ids
    if (--length >= 0) {
      int byt = (coding[index++]) & 0xff;
      
      // the various possibilities for the first two sub-ids
      int first = byt < 40 ? 0 : (byt < 80 ? 1 : 2);
      int second = byt - (first * 40);
	
      buffer.append(first);
      buffer.append('.');
      buffer.append(second);
    }
      
    while (length > 0) {
      buffer.append('.');
      int sid = 0;
      
      // Each sub-id is read as base-128 groups, with a top bit of 1 meaning more bytes follow. For
      // example, 86 48 decodes to 840. The value is kept in an int, so large sub-ids can overflow.
      sid = (sid << 7) | (coding[index] & 0x7f);
      if (--length > 0 && (coding[index] & 0x80) == 0x80) {
	while (length > 0 && (coding[index] & 0x80) == 0x80) {
	  sid = (sid << 7) | (coding[++index] & 0x7f);
	  length--;
	}
      }
      index++;
      buffer.append(sid);
    }

    o.setValue(new String(buffer));
  }

  protected static void decodeIpAddress(AsnSimple o,
					byte[] coding, int index, int length)
       throws CodingException {
    // Sanity check on IP address length
    if (length != 4) {
      throw new CodingException("Bad IP address length: " + length);
    }

    // build the dotted string directly, without creating an InetAddress
    String host = (coding[index++] & 0xff) + "."
                  + (coding[index++] & 0xff) + "."
		  + (coding[index++] & 0xff) + "."
		  + (coding[index++] & 0xff);
    o.setValue(host);
  }

  protected static void decodeSequence(AsnStructured o,
				       byte[] coding, int index, int length)
       throws CodingException {
    if (index < 0 || length < 0 || index + length < 0 ||
	index + length > coding.length) {
      throw new CodingException("bad BER encoded ASN.1 object : encoded index/length is out of range");
    }

    int indexp[] = new int[1];

    // remember the start index to know when we're done
    indexp[0] = index;

    // and do the actual decoding
    while (indexp[0] < index + length) {
      // Components are decoded until the read position reaches the end of the contents. A
      // component that runs past that end is accepted as long as it stays within coding.
      o.addComponent(decodeObject(coding, indexp));
    }
  }

  //----------
  // helpers
  //

  private static long oidSubId(String[] subid, int index)
       throws CodingException {
    // A missing sub-id counts as 0. This lets a one-part OID encode as first*40.
    if (index >= subid.length) {
      return 0;
    } else {
      return Long.parseLong(subid[index]);
    }
  }

  private static byte[] parseNumericAddress(String text)
       throws CodingException {
    // split address into parts
    StringTokenizer st = new StringTokenizer(text, ".");
    
    // sanity check
    if (st.countTokens() != 4) {
      throw new CodingException("Bad IP address:" + text);
    }

    // and parse numbers one by one to create ip address bytes
    byte[] address = new byte[4];
    for (int i=0; i < address.length; i++) {
      try {
	// Each part is cast to a byte without a range check, so 256 wraps to 0.
	address[i] = (byte)Integer.parseInt(st.nextToken());
      } catch (NumberFormatException e) {
	// no can do
	throw new CodingException("Bad IP address:" + text);
      }
    }

    return address;
  }

  /**
   * This returns the class bits and the primitive/constructed bit for a tag, and throws for tags
   * it does not list.
   */
  static int getTagEncodingInfo(int pAsnType)
      throws CodingException {
    // Class and primitive/constructed bits for the given tag.
    switch (pAsnType) {
    case BerTags.BOOLEAN:
    case BerTags.INTEGER:
    case BerTags.PRIMITIVE_BIT_STRING:
    case BerTags.PRIMITIVE_OCTET_STRING:
    case BerTags.NULL:
    case BerTags.OBJECT_IDENTIFIER:
    case BerTags.REAL:
    case BerTags.ENUMERATED:
      return BerTags.PRIMITIVE | BerTags.UNIVERSAL;
    case BerTags.SEQUENCE:
    case 17: // set tag number without the constructed bit
      return BerTags.CONSTRUCTED | BerTags.UNIVERSAL;
    case SnmpAsnTypes.kIpAddress:
    case SnmpAsnTypes.kGetRequest:
    case SnmpAsnTypes.kGetNextRequest:
    case SnmpAsnTypes.kSetRequest:
    case SnmpAsnTypes.kGetResponse:
    case SnmpAsnTypes.kTrap:
      return BerTags.CONSTRUCTED | BerTags.APPLICATION;
    case SnmpAsnTypes.kCounter:
    case SnmpAsnTypes.kGauge:
    case SnmpAsnTypes.kTimeTicks:
    case SnmpAsnTypes.kOpaque:
      return BerTags.PRIMITIVE | BerTags.APPLICATION;
    default:
      throw new CodingException("Unknown ASN.1 tag : " + pAsnType);
    }
  }
}
