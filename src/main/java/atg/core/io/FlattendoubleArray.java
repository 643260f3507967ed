/*
 * Writes a double[] as a type byte, its length and eight bytes per element, and reads them back
 * into a new array of that length. toString lists the values separated by spaces, and equals
 * compares them one by one.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of double[] objects.
 */
 
class FlattendoubleArray 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattendoubleArray.java#2 $$Change: 878943 $";

  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (20); // type code
    double[] val = (double[])pVal;
    pOut.writeInt (val.length);
    for (int i = 0; i < val.length; ++i) {
      pOut.writeDouble (val[i]);
    }
  }

  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    int size = pIn.readInt();
    double[] val = new double [size];
    for (int i = 0; i < size; ++i) {
      val[i] = pIn.readDouble();
    }
    return val;
  }

  public String toString (Object pVal) {
    double[] val = (double[])pVal;
    int size = val.length;
    StringBuffer buf = new StringBuffer ("double[");
    for (int i = 0; i < size; ++i) {
      // Each value uses Java's double text form, so {1.0, 2.5} prints as "double[1.0 2.5]".
      buf.append (val[i]);
      if (i < size-1) buf.append (" ");
    }
    buf.append ("]");
    return buf.toString();
  }

  public boolean equals (Object pVal1, Object pVal2) {
    double[] v1 = (double[])pVal1;
    double[] v2 = (double[])pVal2;
    if (v1.length != v2.length) return false;
    for (int i = 0; i < v1.length; ++i) {
      // The primitive != comparison means an array holding NaN never equals another array, while
      // 0.0 and -0.0 compare equal.
      if (v1[i] != v2[i]) return false;
    }
    return true;
  }
}
