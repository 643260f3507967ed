/*
 * Writes a byte[] as a type byte, its length and the raw bytes in a single write, and reads
 * exactly that many bytes back. toString prints each byte, and equals compares the lengths and
 * then each byte.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of byte[] objects.
 *
 */
 
class FlattenbyteArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenbyteArray.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (15); // type code
    byte[] val = (byte[])pVal;
    pOut.writeInt (val.length);
    pOut.write(val);
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    byte[] val = new byte [size];
    // readFully blocks until all size bytes arrive and throws EOFException if the stream ends
    // first, so a short stream never yields a partly filled array.
    pIn.readFully(val);
    return val;
  }

  public String toString (Object pVal) {
    byte[] val = (byte[])pVal;
    int size = val.length;
    StringBuffer buf = new StringBuffer ("byte[");
    for (int i = 0; i < size; ++i) {
      // Bytes print as signed decimals, so {1, -2} gives "byte[1 -2]".
      buf.append (val[i]);
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    byte[] v1 = (byte[])pVal1;
    byte[] v2 = (byte[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      if (v1[i] != v2[i]) return false;
    }
    return true;
  }
}
