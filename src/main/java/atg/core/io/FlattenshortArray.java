package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of short[] objects.
 */
 
class FlattenshortArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id$";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    // unflatten does not read this byte back; it starts at the length, so the byte must already be
    // consumed.
    pOut.write (16); // type code
    short[] val = (short[])pVal;
    // Layout: code byte, 4-byte length, 2 bytes per element. Example: {1, 2} takes 1 + 4 + 4 = 9
    // bytes.
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      pOut.writeShort (val[i]);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    // A negative length read here makes the allocation throw NegativeArraySizeException.
    short[] val = new short [size];
    for (int i = 0; i < size; ++i) {
      val[i] = pIn.readShort();
    }
    return val;
  }

  public String toString (Object pVal) {
    short[] val = (short[])pVal;
    int size = val.length;
    // Elements are separated by single spaces: {1, 2} gives "short[1 2]".
    StringBuffer buf = new StringBuffer ("short[");
    for (int i = 0; i < size; ++i) {
      buf.append (val[i]);
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    short[] v1 = (short[])pVal1;
    short[] v2 = (short[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      if (v1[i] != v2[i]) return false;
    }
    return true;
  }
}
