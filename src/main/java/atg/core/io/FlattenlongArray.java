package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of long[] objects.
 */
 
class FlattenlongArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id$";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    // unflatten does not read this byte back; it starts at the length, so the byte must already be
    // consumed.
    pOut.write (18); // type code
    long[] val = (long[])pVal;
    // Layout: code byte, 4-byte length, 8 bytes per element. Example: {5L, 6L} takes 1 + 4 + 16 =
    // 21 bytes.
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      pOut.writeLong (val[i]);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    // A negative length read here makes the allocation throw NegativeArraySizeException.
    long[] val = new long [size];
    for (int i = 0; i < size; ++i) {
      val[i] = pIn.readLong();
    }
    return val;
  }

  public String toString (Object pVal) {
    long[] val = (long[])pVal;
    int size = val.length;
    // Elements are separated by single spaces: {5, 6} gives "long[5 6]".
    StringBuffer buf = new StringBuffer ("long[");
    for (int i = 0; i < size; ++i) {
      buf.append (val[i]);
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    long[] v1 = (long[])pVal1;
    long[] v2 = (long[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      if (v1[i] != v2[i]) return false;
    }
    return true;
  }
}
