package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of float[] objects.
 */
 
class FlattenfloatArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id$";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    // unflatten does not read this byte back; it starts at the length, so the byte must already be
    // consumed.
    pOut.write (19); // type code
    float[] val = (float[])pVal;
    // Layout: code byte, 4-byte length, 4 bytes per element. Example: {1.5f, 2f} takes 1 + 4 + 8 =
    // 13 bytes.
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      pOut.writeFloat (val[i]);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    // A negative length read here makes the allocation throw NegativeArraySizeException.
    float[] val = new float [size];
    for (int i = 0; i < size; ++i) {
      val[i] = pIn.readFloat();
    }
    return val;
  }

  public String toString (Object pVal) {
    float[] val = (float[])pVal;
    int size = val.length;
    StringBuffer buf = new StringBuffer ("float[");
    for (int i = 0; i < size; ++i) {
      buf.append (val[i]);
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    float[] v1 = (float[])pVal1;
    float[] v2 = (float[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      // A NaN element never matches, not even another NaN, and 0.0f matches -0.0f.
      if (v1[i] != v2[i]) return false;
    }
    return true;
  }
}
