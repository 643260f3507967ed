/*
 * Writes an Object[] as a type byte, its length and each element through Flatten.flatten, so every
 * element uses the handler for its own type. unflatten reads the length and fills a new array in
 * the same index order. toString and equals delegate element by element to Flatten.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of java.lang.Object[] objects.
 */
 
class FlattenObjectArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenObjectArray.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (21); // type code
    Object[] val = (Object[])pVal;
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      Flatten.flatten (val[i], pOut);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    // The array is sized straight from the stream's count, and a negative count throws
    // NegativeArraySizeException.
    Object[] val = new Object [size];
    for (int i = 0; i < size; ++i) {
      val[i] = Flatten.unflatten(pIn);
    }
    return val;
  }

  public String toString (Object pVal) {
    Object[] val = (Object[])pVal;
    int size = val.length;
    StringBuffer buf = new StringBuffer ("Object[");
    for (int i = 0; i < size; ++i) {
      buf.append (Flatten.toString (val[i]));
      // The separator goes only between elements, so two elements give "Object[x y]" and an empty
      // array gives "Object[]".
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  /**
   * Arrays are equal when their lengths match and each pair of elements at the same index is equal
   * according to Flatten.equals.
   */
  public boolean equals (Object pVal1, Object pVal2) {
    Object[] v1 = (Object[])pVal1;
    Object[] v2 = (Object[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      if (! Flatten.equals (v1[i], v2[i])) return false;
    }
    return true;
  }
}
