/*
 * Writes a String[] as a type byte, its length and, for each element, a presence flag followed by
 * the text when present, so null elements survive the round trip. The strings are written directly
 * rather than through Flatten.flatten.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of java.lang.String[] objects.
 */
 
class FlattenStringArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenStringArray.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (22); // type code
    String[] val = (String[])pVal;
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      // writeUTF cannot take null, so a flag precedes each element. {"a", null} becomes the count
      // 2, then true, "a", false.
      if (val[i] == null) {
        pOut.writeBoolean (false);
      } else {
        pOut.writeBoolean (true);
        pOut.writeUTF (val[i]);
      }
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    String[] val = new String [size];
    for (int i = 0; i < size; ++i) {
      if (pIn.readBoolean()) {
        val[i] = Flatten.readUTF(pIn);
      } else {
        val[i] = null;
      }
    }
    return val;
  }

  public String toString (Object pVal) {
    String[] val = (String[])pVal;
    int size = val.length;
    StringBuffer buf = new StringBuffer ("String[");
    for (int i = 0; i < size; ++i) {
      buf.append (Flatten.toString (val[i]));
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }


  public boolean equals (Object pVal1, Object pVal2) {
    String[] v1 = (String[])pVal1;
    String[] v2 = (String[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      // Two non-null strings are compared by content. If either is null, the pair matches only
      // when both are null.
      if (! ( v1[i] == null || v2[i] == null) ) {
        if (v1[i].compareTo(v2[i]) != 0) return false;
      } else {
        if (v1[i] != v2[i]) return false;
      }
    }
    return true;
  }
}
