package atg.server.snmp.asn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** BER encodings of the forms SNMP v1 uses (X.690). */
public class BerCoderTest {
  /**
   * Encodes into a 512-byte buffer and keeps only the returned length.
   */
  static byte[] encode(AsnObject pObject) throws Exception {
    byte[] buf = new byte[512];
    int len = new BerCoder().encode(pObject, buf, buf.length);
    byte[] out = new byte[len];
    System.arraycopy(buf, 0, out, 0, len);
    return out;
  }

  static byte[] bytes(int... pValues) {
    byte[] b = new byte[pValues.length];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte) pValues[i];
    return b;
  }

  @Test
  public void testPrimitiveEncodings() throws Exception {
    // 128 needs a leading 0x00, since 0x80 alone would decode as negative. -129 is 0xff7f in two's
    // complement.
    assertArrayEquals(bytes(0x02, 0x02, 0x00, 0x80), encode(new AsnSimple(2, 128)));
    assertArrayEquals(bytes(0x02, 0x02, 0xff, 0x7f), encode(new AsnSimple(2, -129)));
    assertArrayEquals(bytes(0x41, 0x02, 0x00, 0xc8), encode(new AsnSimple(65, 200)));
    // The first two arcs join as 40 × 1 + 3 = 0x2b. 2725 = 21 × 128 + 37 takes two base-128 bytes:
    // 0x95 (0x80 | 21), then 0x25.
    assertArrayEquals(bytes(0x06, 0x07, 0x2b, 0x06, 0x01, 0x04, 0x01, 0x95, 0x25),
                      encode(new AsnSimple(6, "1.3.6.1.4.1.2725")));
    // Type 64 takes dotted text and encodes it as its four bytes.
    assertArrayEquals(bytes(0x40, 0x04, 127, 0, 0, 1), encode(new AsnSimple(64, "127.0.0.1")));
    assertArrayEquals(bytes(0x04, 0x02, 0x00, 0xfe), encode(new AsnSimple(4, new byte[] { 0, (byte) 0xfe })));
  }

  @Test
  public void testLongFormLengthAndDecodeToTheLastByte() throws Exception {
    AsnStructured seq = new AsnStructured(0x30);
    seq.addComponent(new AsnSimple(4, new String(new char[200]).replace('\0', 'x')));
    seq.addComponent(new AsnSimple(5));
    byte[] b = encode(seq);
    // 200 bytes exceed 127, so the string's length takes the long form 0x81 0xc8. The sequence
    // holds 3 + 200 + 2 = 205 = 0xcd bytes.
    assertArrayEquals(bytes(0x30, 0x81, 0xcd, 0x04, 0x81, 0xc8), java.util.Arrays.copyOf(b, 6));
    // the NULL ends at the array's last byte
    AsnStructured back = (AsnStructured) new BerCoder().decode(b, 0);
    assertEquals(2, back.countComponents());
    assertEquals(200, ((String) ((AsnSimple) back.getComponent(0)).getValue()).length());
    assertEquals(5, back.getComponent(1).getAsnType());
  }
}
