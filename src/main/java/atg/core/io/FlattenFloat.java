/*
 * Converts a Float to and from a stream as a type byte followed by four bytes. unflatten reads
 * only the four bytes, and toString marks the value as a float literal.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of Float objects.
 */
 
class FlattenFloat 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenFloat.java#2 $$Change: 878943 $";
  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (4); // type code
    pOut.writeFloat (((Float)pVal).floatValue());
  }
  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    return new Float (pIn.readFloat());
  }
  public String toString (Object pVal) {
    // The suffix makes 1.5 print as "1.5f".
    return pVal.toString() + "f";
  }
  public boolean equals (Object pVal1, Object pVal2) {
    return pVal1.equals (pVal2);
  }
}
