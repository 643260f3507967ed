/*
 * Converts a Long to and from a stream as a type byte followed by eight bytes. unflatten reads
 * only the eight bytes, after the type byte has been consumed by its caller.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of Long objects.
 */
 
class FlattenLong 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenLong.java#2 $$Change: 878943 $";
  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (6); // type code
    pOut.writeLong (((Long)pVal).longValue());
  }
  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    return new Long (pIn.readLong());
  }
  public String toString (Object pVal) {
    // The suffix marks a long literal, so 42 prints as "42L".
    return pVal.toString() + "L";
  }
  public boolean equals (Object pVal1, Object pVal2) {
    return pVal1.equals (pVal2);
  }
}
