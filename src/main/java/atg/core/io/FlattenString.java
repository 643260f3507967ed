/*
 * Converts a String to and from a stream as a type byte followed by its writeUTF encoding, which
 * carries its own length. toString wraps the text in double quotes, and equals compares the
 * contents.
 */
package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This class handles flatten/unflatten of String objects.
 */
 
class FlattenString 
  implements FlattenObject
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/FlattenString.java#2 $$Change: 878943 $";
  public void flatten (Object pVal, DataOutput pOut) throws IOException, CannotFlattenException {
    pOut.write (7); // type code
    pOut.writeUTF ((String)pVal);
  }
  public Object unflatten (DataInput pIn) throws IOException, CannotUnflattenException {
    return Flatten.readUTF (pIn);
  }
  public String toString (Object pVal) {
    return "\"" + pVal + "\"";
  }
  public boolean equals (Object pVal1, Object pVal2) {
    // Both arguments are cast to String, so a non-String argument throws ClassCastException.
    return (((String)pVal1).compareTo((String)pVal2) == 0);
  }
}
